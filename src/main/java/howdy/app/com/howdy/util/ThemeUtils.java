package howdy.app.com.howdy.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

/*
Values of the current theme's attributes.
 */
public class ThemeUtils {

    // The color an attribute of the theme holds, either directly or as a color resource.
    public static int getColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }
}
