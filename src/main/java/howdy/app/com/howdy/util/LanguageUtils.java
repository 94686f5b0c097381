package howdy.app.com.howdy.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Locale;

/*
The app's language: the locale picked in LanguagePickerActivity is kept in the "preference"
SharedPreferences (MobileNumberActivity reads the same key) and applied to the resources.
 */
public class LanguageUtils {

    private static final String PREFERENCES = "preference";
    private static final String APPLICATION_LOCALE_LANGUAGE_KEY = "APPLICATION_LOCALE_LANGUAGE_KEY";

    // Stores the locale and switches the app and this activity to it.
    public static void updateApplicationLocale(Locale locale, Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putString(APPLICATION_LOCALE_LANGUAGE_KEY, locale.toLanguageTag()).apply();
        setLocale(activity.getApplicationContext(), locale);
        setLocale(activity, locale);
    }

    // Applies the stored locale, if one was picked, to the app and this context.
    public static void applySavedLocale(Context context) {
        String language = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(APPLICATION_LOCALE_LANGUAGE_KEY, "");
        if (!language.isEmpty()) {
            Locale locale = Locale.forLanguageTag(language);
            setLocale(context.getApplicationContext(), locale);
            setLocale(context, locale);
        }
    }

    private static void setLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void tintMenuIcons(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                Drawable tinted = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTint(tinted, color);
                item.setIcon(tinted);
            }
        }
    }
}
