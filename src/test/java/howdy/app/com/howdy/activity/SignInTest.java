/*
 * Robolectric tests of launch and sign-in. Each test goes from SplashActivity through
 * MobileNumberActivity and LoginOtpActivity, then checks which screen is started next and what
 * session or server record results. otpScreen drives the launcher, the number screen and the send
 * tap, and returns the code screen. nextScreen and nextStarted read the started intents: the first
 * reads them at once, the second waits for one to appear. The code to type is read back from
 * PhoneAuthProvider.getLastCode. The tests read the session through LoginSessionManagement, and
 * the server's store and users endpoint through StandIn.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.PhoneAuthProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import apistub.ApiServer;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.session.LoginSessionManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and sign-in: the launcher without a session opens the number screen; the number and the
 * texted code sign a new user in on users/fire_login; the new user registers a name and e-mail and reaches the
 * main screen, and the next launch goes straight there. A wrong code signs nobody in. An expired session asks to
 * sign in again; a tapped notification's link is followed after sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void aNewUserSignsInRegistersAndTheNextLaunchOpensTheMainScreen() throws Exception {
        // A new number is used so the code leads to the register profile screen, not straight to
        // the main screen.
        String mobile = StandIn.newMobile();
        Activity otp = otpScreen(mobile);

        // the code the stand-in "texted" to the phone
        ((EditText) otp.findViewById(R.id.confirm_otp_noet)).setText(PhoneAuthProvider.getLastCode());
        otp.findViewById(R.id.confirm_otptv).performClick();
        // Verification answers arrive later, so the next screen is awaited rather than read at
        // once.
        Intent toProfile = nextStarted(otp);
        assertEquals(ProfilePageActivity.class.getName(), toProfile.getComponent().getClassName());
        assertEquals("register", toProfile.getStringExtra("profile"));
        String token = LoginSessionManagement.getAccessToken(otp);
        String userId = LoginSessionManagement.getUserId(otp);
        // A correct code must leave a non-empty access token in the session before registration.
        assertFalse(token.isEmpty());
        // pre-registered with the typed number
        StandIn.waitFor(() -> !StandIn.server().store.where("preregisters", "mobile", mobile).isEmpty());

        Activity profile = Robolectric.buildActivity(ProfilePageActivity.class, toProfile).setup().get();
        ((EditText) profile.findViewById(R.id.register_first_name)).setText("Meena");
        ((EditText) profile.findViewById(R.id.register_email)).setText("meena@mail.example");
        profile.findViewById(R.id.register_save).performClick();
        Intent toMain = nextStarted(profile);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The profile screen finishes itself when it moves to the main screen, so Back does not
        // return to the form.
        assertTrue(profile.isFinishing());

        JSONObject user = StandIn.call("GET", "users/" + userId + "?token=" + token, null).getJSONObject("data");
        // The stored username is the typed number with "+91" in front: 9800000000 becomes
        // "+919800000000".
        assertEquals("+91" + mobile, user.getString("username"));
        assertEquals("Meena", user.getString("first_name"));
        assertEquals("meena@mail.example", user.getString("email"));
        // The profile screen also copies the registered state, name and e-mail into the
        // "preference" file, in private mode (0).
        SharedPreferences prefs = profile.getSharedPreferences("preference", 0);
        assertTrue(prefs.getBoolean("is_registered", false));
        assertEquals("Meena", prefs.getString("firstname", ""));
        assertEquals("meena@mail.example", prefs.getString("email", ""));

        Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // As in settle, a waitFor whose condition already holds gives pending answers a turn
        // before the checks.
        StandIn.waitFor(() -> true);
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_navigation).getVisibility());
        // bottomNavigationView is a static field of MainActivity, filled by the screen just built.
        assertTrue(MainActivity.bottomNavigationView.getMenu().size() > 0);

        // A second launch now finds a valid session and skips the number screen.
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(again).getComponent().getClassName());
    }

    @Test
    public void aWrongCodeSignsNobodyIn() throws Exception {
        String mobile = StandIn.newMobile();
        Activity otp = otpScreen(mobile);
        EditText code = (EditText) otp.findViewById(R.id.confirm_otp_noet);

        // The typed code always differs from the real one. If the real code is "000000", "111111"
        // is typed instead.
        code.setText(PhoneAuthProvider.getLastCode().equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.confirm_otptv).performClick();
        // A wrong code starts no screen, so there is nothing to wait for. settle gives the answer
        // a fixed second instead.
        settle();

        assertEquals("Invalid Code Auth failure", String.valueOf(code.getError()));
        assertNull(nextScreen(otp));
        assertEquals("", LoginSessionManagement.getAccessToken(otp));
        // No user record may exist for the number after a failed code.
        assertTrue(StandIn.server().store.where("users", "username", "+91" + mobile).isEmpty());
    }

    @Test
    public void anExpiredSessionOpensTheNumberScreenAskingToSignInAgain() throws Exception {
        // The session expired 60000 ms (one minute) ago.
        LoginSessionManagement.createOtpSession(RuntimeEnvironment.getApplication(), "old-token",
                String.valueOf(new Date(System.currentTimeMillis() - 60000)), "+919800000000", "1", "", "", "");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toNumber = nextScreen(splash);
        assertEquals(MobileNumberActivity.class.getName(), toNumber.getComponent().getClassName());

        Robolectric.buildActivity(MobileNumberActivity.class, toNumber).setup();
        // The number screen opened for an expired session shows the re-login box. otpScreen checks
        // that a fresh launch does not.
        assertTrue(reloginBoxShown());
    }

    @Test
    public void aTappedNotificationsLinkOpensItsEventAfterSignIn() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        String id = Event_Buy_ActivityTest.event(gopal, "Harbour walk", "");
        // The second user is signed in only to get a registered username. The clearSharedPrefs
        // call that follows removes the session, so the launch goes through the number screen.
        String ravi = StandIn.signIn("Ravi").getString("username");
        LoginSessionManagement.clearSharedPrefs(RuntimeEnvironment.getApplication());
        // The notification's click_action is an API address whose url parameter carries the
        // event's share link ending in its id.
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("click_action",
                StandIn.server().baseUrl() + ApiServer.API_PREFIX + "country_codes?url=https://share.example/event/" + id);
        // substring(3) drops the "+91" prefix: "+919812345678" becomes "9812345678", the digits
        // the number screen expects.
        Activity otp = otpScreen(tapped, ravi.substring(3));

        ((EditText) otp.findViewById(R.id.confirm_otp_noet)).setText(PhoneAuthProvider.getLastCode());
        otp.findViewById(R.id.confirm_otptv).performClick();
        Intent toEvent = nextStarted(otp);
        // After sign-in the saved link is followed to the event's buy screen, not to the main
        // screen.
        assertEquals(Event_Buy_Activity.class.getName(), toEvent.getComponent().getClassName());
        assertEquals(id, toEvent.getStringExtra("event_id"));
    }

    private static Activity otpScreen(String mobile) throws Exception {
        // The launch intent used when no notification is involved.
        return otpScreen(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), mobile);
    }

    /** From the launcher with no session: the number screen, the number typed and sent, the code screen. */
    private static Activity otpScreen(Intent launch, String mobile) throws Exception {
        StandIn.server();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent toNumber = nextScreen(splash);
        assertEquals(MobileNumberActivity.class.getName(), toNumber.getComponent().getClassName());

        final Activity number = Robolectric.buildActivity(MobileNumberActivity.class, toNumber).setup().get();
        // A first launch must not show the re-login box. This separates it from the
        // expired-session case.
        assertFalse(reloginBoxShown());
        // The number is typed only after the screen has stored its pre-login token, which the send
        // step relies on.
        StandIn.waitFor(() -> !LoginSessionManagement.beforeLogin_getAccessToken(number).isEmpty());
        ((EditText) number.findViewById(R.id.otp_phoneno_et)).setText(mobile);
        number.findViewById(R.id.otp_sendtv).performClick();
        // Sending starts the code screen at once, so nextScreen is read without waiting.
        Intent toOtp = nextScreen(number);
        assertEquals(LoginOtpActivity.class.getName(), toOtp.getComponent().getClassName());

        Activity otp = Robolectric.buildActivity(LoginOtpActivity.class, toOtp).setup().get();
        StandIn.waitFor(() -> true);
        return otp;
    }

    private static boolean reloginBoxShown() {
        // Every shown dialog is checked, not only the latest, since other boxes may open after the
        // re-login box.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && StandIn.texts(d.getWindow().getDecorView()).contains("Kindly re-login to access")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A one-slot array holds the result, because the lambda cannot assign a local variable. Each
     * poll consumes started intents, so the intent that ends the wait is kept here.
     */
    private static Intent nextStarted(final Activity a) throws Exception {
        final Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = nextScreen(a)) != null);
        return next[0];
    }

    /** The next screen the activity started, past the system's permission requests; null if none. */
    private static Intent nextScreen(Activity a) {
        // Intents without a component are consumed and skipped. With no component, the first call
        // returns null.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null) {
                return i;
            }
        }
        return null;
    }

    /** Lets the app's network answers arrive for a second. */
    private static void settle() throws Exception {
        // About twenty rounds: one second in 50 ms sleeps, each preceded by a waitFor that lets
        // queued answers through.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            StandIn.waitFor(() -> true);
            Thread.sleep(50);
        }
    }
}
