package howdy.app.com.howdy.helpers;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/*
Image view drawn as a circle (profile pictures).
 */
public class CircleImage extends CircleImageView {

    public CircleImage(Context context) {
        super(context);
    }

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
