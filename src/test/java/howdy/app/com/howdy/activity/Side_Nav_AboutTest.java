/*
 * Tests Side_Nav_About, the screen that lists members grouped by committee. Each test picks a
 * build by setting the static CommonUtils.partner_id and writes the community's owner into the
 * session through community or subDomain. It then signs users in, adds members through the
 * user_about endpoint, opens the screen and waits for a name to appear. After an add or a delete
 * the screen shows an alert whose OK finishes the screen and starts it again. afterAlert checks
 * this and returns the restart Intent, which open builds again.
 */
package howdy.app.com.howdy.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community "About" committee: the drawer's About lists the members by committee; the
 * community's admin (a partner build's owner) adds a member by mobile number and deletes one; the add form checks
 * its fields, also in the default build.
 */
@RunWith(RobolectricTestRunner.class)
public class Side_Nav_AboutTest {

    /**
     * The second test uses PARTNER + 1, so its users and members carry a different partner id from
     * the first test's.
     */
    private static final int PARTNER = 7;

    @After
    public void defaultBuild() {
        // partner_id is static, so without this reset a test's partner build would carry into
        // tests that expect the default of 0.
        CommonUtils.partner_id = 0;
    }

    @Test
    public void theAdminAddsAMemberByMobileAndDeletesOne() throws Exception {
        CommonUtils.partner_id = PARTNER;
        JSONObject mani = signIn("Mani", PARTNER);
        JSONObject lakshmi = signIn("Lakshmi", PARTNER);
        JSONObject admin = signIn("Admin", PARTNER);
        String token = admin.getString("access_token");
        // The admin's username is stored as the community owner, and this test expects the owner
        // to see the add button.
        community(admin.getString("username"));
        // Members are added by mobile, given as the last ten digits that tenDigits takes from the
        // username.
        StandIn.call("POST", "user_about?token=" + token, "team=Committee&mobile=" + tenDigits(mani));

        Side_Nav_About about = open(new Intent(RuntimeEnvironment.getApplication(), Side_Nav_About.class), "Mani");
        // The list reads as each committee title followed by its member names in order.
        assertEquals(Arrays.asList("Committee", "Mani"), members(about));
        assertEquals(View.VISIBLE, about.findViewById(R.id.event_add_image_plus).getVisibility());

        about.findViewById(R.id.event_add_image_plus).performClick();
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) add.findViewById(R.id.mobilenum_text)).setText(tenDigits(lakshmi));
        ((EditText) add.findViewById(R.id.committe_text)).setText("Committee");
        add.findViewById(R.id.rly_button_ok).performClick();
        // The new screen instance is opened and waited on until Lakshmi shows.
        Intent again = afterAlert(about, "Member added");
        about = open(again, "Lakshmi");
        assertEquals(Arrays.asList("Committee", "Mani", "Lakshmi"), members(about));

        View maniRow = row(about, "Mani");
        maniRow.findViewById(R.id.textViewOptions).performClick();
        PopupMenu options = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with menu1, the item this test uses to delete.
        shadowOf(options).getOnMenuItemClickListener().onMenuItemClick(options.getMenu().findItem(R.id.menu1));
        about = open(afterAlert(about, "Member deleted"), "Lakshmi");
        assertEquals(Arrays.asList("Committee", "Lakshmi"), members(about));

        // Only Lakshmi is left for this partner, under the team name typed into the form.
        List<JSONObject> stored = StandIn.server().store.where("user_about", "partner_id", String.valueOf(PARTNER));
        assertEquals(1, stored.size());
        assertEquals(lakshmi.getInt("id"), stored.get(0).getInt("user_id"));
        assertEquals("Committee", stored.get(0).getString("team"));
    }

    // The admin is a member too and listed last: the add button stays, only the admin's own row has no options.
    @Test
    public void theAdminListedLastKeepsTheAddButton() throws Exception {
        CommonUtils.partner_id = PARTNER + 1;
        JSONObject mani = signIn("Mani", PARTNER + 1);
        JSONObject admin = signIn("Admin", PARTNER + 1);
        String token = admin.getString("access_token");
        community(admin.getString("username"));
        StandIn.call("POST", "user_about?token=" + token, "team=Committee&mobile=" + tenDigits(mani));
        StandIn.call("POST", "user_about?token=" + token, "team=Committee&mobile=" + tenDigits(admin));

        // Admin is listed last, so waiting for that name means the whole list is built.
        Side_Nav_About about = open(new Intent(RuntimeEnvironment.getApplication(), Side_Nav_About.class), "Admin");
        assertEquals(Arrays.asList("Committee", "Mani", "Admin"), members(about));
        assertEquals(View.GONE, row(about, "Admin").findViewById(R.id.textViewOptions).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.event_add_image_plus).getVisibility());
    }

    // In the default build (no partner, no theme colour) the form checks its fields, then saves the member.
    @Test
    public void theAddFormRefusesAWrongMobileOrAnEmptyCommitteeThenSaves() throws Exception {
        JSONObject mani = StandIn.signIn("Mani");
        JSONObject admin = StandIn.signIn("Admin");
        // Makes the admin the owner with partner id 0 and empty values, the session of the default
        // build.
        LoginSessionManagement.subDomain(RuntimeEnvironment.getApplication(), admin.getString("username"), "0",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0, 0);
        StandIn.call("POST", "user_about?token=" + admin.getString("access_token"), "team=Helpers&mobile=" + tenDigits(mani));
        Side_Nav_About about = open(new Intent(RuntimeEnvironment.getApplication(), Side_Nav_About.class), "Mani");

        about.findViewById(R.id.event_add_image_plus).performClick();
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        EditText mobile = add.findViewById(R.id.mobilenum_text);
        EditText committee = add.findViewById(R.id.committe_text);
        // Five digits are too few for a mobile number and must be refused.
        mobile.setText("98765");
        committee.setText("Committee");
        add.findViewById(R.id.rly_button_ok).performClick();
        assertEquals("Please enter a valid mobile number", String.valueOf(mobile.getError()));

        mobile.setText(tenDigits(admin));
        committee.setText("");
        add.findViewById(R.id.rly_button_ok).performClick();
        assertEquals("Please enter a title", String.valueOf(committee.getError()));
        // Gives any request time to land, so the empty-store check below shows that the refused
        // submissions sent nothing.
        settle();
        assertTrue(add.isShowing());
        assertTrue(StandIn.server().store.where("user_about", "user_id", admin.getInt("id")).isEmpty());

        committee.setText("Helpers");
        add.findViewById(R.id.rly_button_ok).performClick();
        open(afterAlert(about, "Member added"), "Admin");
        // In the default build the saved member carries partner_id 0.
        assertEquals("0", StandIn.server().store.where("user_about", "user_id", admin.getInt("id")).get(0).getString("partner_id"));
    }

    @Test
    public void fromTheDrawerOthersSeeTheListWithoutAddOrDelete() throws Exception {
        JSONObject mani = StandIn.signIn("Mani");
        String someone = StandIn.signIn("Ravi").getString("access_token");
        StandIn.call("POST", "user_about?token=" + someone, "team=Volunteers&mobile=" + tenDigits(mani));
        StandIn.signIn("Selvi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        Intent toAbout = null;
        // MainActivity may start other activities too, so the loop takes started Intents until one
        // targets Side_Nav_About. toAbout stays null if none is queued.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null && toAbout == null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(Side_Nav_About.class.getName())) {
                toAbout = i;
            }
        }

        Side_Nav_About about = open(toAbout, "Mani");
        // containsAll only requires these two entries, whatever else the list holds.
        assertTrue(members(about).containsAll(Arrays.asList("Volunteers", "Mani")));
        assertEquals(View.GONE, about.findViewById(R.id.event_add_image_plus).getVisibility());
        assertEquals(View.GONE, row(about, "Mani").findViewById(R.id.textViewOptions).getVisibility());
    }

    /** Signs a user of the given community in, as StandIn.signIn does for the default build. */
    private static JSONObject signIn(String name, int partner) throws Exception {
        // Follows the steps of StandIn.signIn but sends the given partner_id to fire_login. It
        // then sets the first name and writes the session with a day-long expiry.
        String before = StandIn.call("GET", "oauth/token/all", null).getString("access_token");
        String mobile = "+91" + StandIn.newMobile();
        JSONObject login = StandIn.call("POST", "users/fire_login?token=" + before, "mobile=" + mobile.replace("+", "%2B")
                + "&firebase_id=uid" + mobile.substring(1) + "&platform_device=android&partner_id=" + partner);
        StandIn.call("PUT", "updateusers/" + login.getString("id") + "?token=" + login.getString("access_token"), "first_name=" + name);
        Context ctx = RuntimeEnvironment.getApplication();
        LoginSessionManagement.createOtpSession(ctx, login.getString("access_token"),
                String.valueOf(new Date(System.currentTimeMillis() + 86400000L)), login.getString("username"), login.getString("id"), "", "", "");
        return login;
    }

    /** The community's branding as the partner answer stores it at sign-in, with the given owner. */
    private static void community(String ownerUsername) {
        // Stores the given owner and the current CommonUtils.partner_id with fixed branding
        // values; these tests check only the owner and the partner id.
        LoginSessionManagement.subDomain(RuntimeEnvironment.getApplication(), ownerUsername, String.valueOf(CommonUtils.partner_id),
                "Riverside", "riverside", "1", StandIn.server().baseUrl() + "/media/riverside.png", "community", "[feeds]", "[feeds]", "-16777216", "-1", "1",
                "-1", "-16777216", "-7829368", "[feeds]", 0, 0);
    }

    private static String tenDigits(JSONObject login) throws Exception {
        String username = login.getString("username");
        // substring throws StringIndexOutOfBoundsException when the username has fewer than ten
        // characters.
        return username.substring(username.length() - 10);
    }

    private static Side_Nav_About open(Intent intent, String waitFor) throws Exception {
        Side_Nav_About about = Robolectric.buildActivity(Side_Nav_About.class, intent).setup().get();
        // Members arrive from the server after setup, so this polls until the name is listed.
        StandIn.waitFor(() -> members(about).contains(waitFor));
        return about;
    }

    /** Committee titles and member names, without the rows' options marks. */
    private static List<String> members(Side_Nav_About about) {
        List<String> texts = StandIn.texts(about.findViewById(R.id.linear_lyout_scrollview));
        // removeAll drops every occurrence, leaving one entry per committee title and member name.
        texts.removeAll(Arrays.asList("⋮"));
        return texts;
    }

    private static View row(Side_Nav_About about, String name) {
        ViewGroup committees = about.findViewById(R.id.linear_lyout_scrollview);
        // Walks each committee block and its linear_lyout_scrollview1 rows, and returns the first
        // row whose texts include the name.
        for (int c = 0; c < committees.getChildCount(); c++) {
            ViewGroup rows = committees.getChildAt(c).findViewById(R.id.linear_lyout_scrollview1);
            for (int r = 0; r < rows.getChildCount(); r++) {
                if (StandIn.texts(rows.getChildAt(r)).contains(name)) {
                    return rows.getChildAt(r);
                }
            }
        }
        throw new AssertionError("no row for " + name);
    }

    /** Waits for the server's answer and its alert, taps OK and returns the screen's restart. */
    private static Intent afterAlert(Side_Nav_About about, String message) throws Exception {
        StandIn.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        // The alert's neutral button is its OK. Idling the looper lets the click's finish and
        // restart run before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(about.isFinishing());
        Intent again = shadowOf(about).getNextStartedActivity();
        assertEquals(Side_Nav_About.class.getName(), again.getComponent().getClassName());
        // A second started activity would mean the screen was restarted twice.
        assertNull(shadowOf(about).getNextStartedActivity());
        return again;
    }

    private static void settle() throws Exception {
        // Loops for 700 ms. Each round calls waitFor with a condition that holds at once, then
        // sleeps 50 ms so pending requests can finish.
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end) {
            StandIn.waitFor(() -> true);
            Thread.sleep(50);
        }
    }
}
