/*
 * Stand-in for the PhotoView library (com.github.chrisbanes), which no registry here serves: an
 * ImageView that shows the photo the app loads into it (pinch zoom is left out).
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
