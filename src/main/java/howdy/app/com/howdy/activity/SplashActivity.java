package howdy.app.com.howdy.activity;

import android.content.Intent;
import android.os.Bundle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

/**
 * The launcher: a saved session whose token is not past the expiry that LoginOtpActivity stored
 * opens the main screen; anything else opens the sign-in screen, which asks to sign in again when the saved
 * session has expired. A tapped notification's link (extra click_action) is followed after sign-in.
 */
public class SplashActivity extends HowdyAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean saved = !LoginSessionManagement.getAccessToken(this).isEmpty();
        boolean signedIn = saved && !expired(LoginSessionManagement.getExpiresIn(this));
        CommonUtils.loggedOutAutomatically = saved && !signedIn;
        String clickAction = getIntent().getStringExtra("click_action");
        if (clickAction != null) {
            CommonUtils.push_click_action = clickAction;
        }
        startActivity(new Intent(this, signedIn ? MainActivity.class : MobileNumberActivity.class));
        finish();
    }

    // LoginOtpActivity stores the expiry as String.valueOf(Date)
    private static boolean expired(String expiresAt) {
        try {
            return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(expiresAt).before(new Date());
        } catch (ParseException e) {
            return true;
        }
    }
}
