package howdy.app.com.howdy.helpers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import howdy.app.com.howdy.util.LanguageUtils;

/*
Base of the app's screens: each one starts in the language chosen in LanguagePickerActivity.
 */
public class HowdyAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LanguageUtils.applySavedLocale(this);
        super.onCreate(savedInstanceState);
    }
}
