/*
 * Stand-in for the EasyGifView library (com.medialablk), which no registry here serves: an
 * ImageView-like view that shows a GIF drawable resource (its first frame; it does not animate).
 */
package com.medialablk.easygifview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EasyGifView extends ImageView {

    public EasyGifView(Context context) {
        this(context, null);
    }

    public EasyGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifFromResource(int resId) {
        setImageResource(resId);
    }
}
