/*
 * Checks ProfilePageActivity in register mode. A fresh user is created on the server and written
 * into the session, then the form opens with profile=register. Two invalid submissions are
 * followed by a valid one. The invalid ones must start no activity, leave is_registered false and
 * leave the server's name and e-mail empty. The valid one must start an activity and store the
 * e-mail.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.session.LoginSessionManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Registration's own rule: it saves nothing until it has a name and a well-formed e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageActivityTest {

    @Test
    public void anEmptyNameOrAMalformedEmailIsRefusedAndAWellFormedOneIsSaved() throws Exception {
        // a user just signed in with no profile yet, as LoginOtpActivity leaves the session
        String before = StandIn.call("GET", "oauth/token/all", null).getString("access_token");
        String mobile = "+91" + StandIn.newMobile();
        // The plus sign is sent as %2B because a raw + in form data reads as a space.
        JSONObject login = StandIn.call("POST", "users/fire_login?token=" + before,
                "mobile=" + mobile.replace("+", "%2B") + "&firebase_id=uid" + mobile.substring(1) + "&platform_device=android&partner_id=0");
        String token = login.getString("access_token");
        String id = login.getString("id");
        Context ctx = RuntimeEnvironment.getApplication();
        // The session expires a day ahead: 86400000 ms is 24 hours.
        LoginSessionManagement.createOtpSession(ctx, token, String.valueOf(new Date(System.currentTimeMillis() + 86400000L)),
                login.getString("username"), id, "", "", "");

        Activity profile = Robolectric.buildActivity(ProfilePageActivity.class,
                new Intent(ctx, ProfilePageActivity.class).putExtra("profile", "register")).setup().get();
        EditText name = (EditText) profile.findViewById(R.id.register_first_name);
        EditText email = (EditText) profile.findViewById(R.id.register_email);

        // A name of only spaces must be refused like an empty one.
        name.setText("  ");
        email.setText("ravi@mail.example");
        profile.findViewById(R.id.register_save).performClick();
        // Waits 0.7 s so that any save the click started would already have reached the server
        // before the checks below.
        settle();
        assertEquals("Please enter a name", String.valueOf(name.getError()));

        name.setText("Ravi");
        email.setText("ravi@mail");
        profile.findViewById(R.id.register_save).performClick();
        settle();
        assertEquals("Please enter Valid Email", String.valueOf(email.getError()));

        assertNull(shadowOf(profile).getNextStartedActivity());
        assertFalse(profile.getSharedPreferences("preference", 0).getBoolean("is_registered", false));
        JSONObject user = StandIn.call("GET", "users/" + id + "?token=" + token, null).getJSONObject("data");
        assertEquals("", user.getString("first_name"));
        assertEquals("", user.getString("email"));

        // a hyphen in a later part of the domain is well formed
        email.setText("ravi@mail.my-company.example");
        profile.findViewById(R.id.register_save).performClick();
        StandIn.waitFor(() -> shadowOf(profile).getNextStartedActivity() != null);
        assertEquals("ravi@mail.my-company.example", StandIn.call("GET", "users/" + id + "?token=" + token, null)
                .getJSONObject("data").getString("email"));
    }

    /**
     * Loops for 700 ms. Each round calls waitFor with a condition that holds at once, then sleeps
     * 50 ms, so pending work gets time to run.
     */
    private static void settle() throws Exception {
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end) {
            StandIn.waitFor(() -> true);
            Thread.sleep(50);
        }
    }
}
