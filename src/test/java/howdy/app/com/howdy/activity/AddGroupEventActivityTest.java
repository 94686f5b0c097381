/*
 * Tests the group and class creation screen reached through MainActivity's bottom navigation and
 * "+" menu, then reads the created row back from the server with StandIn.call. fromPlus builds
 * MainActivity, selects a bottom item, answers the free/paid dialog and builds
 * AddGroupEventActivity from the Intent that was started, waiting for its subcategories to load.
 * Tests then fill in the fields, press Next, and closeOn waits for the result dialog. mine and
 * explored query group_contacts with JSON where-filters to check the stored fields and whether
 * another user can see the row. AddGroupEventActivity.categoryid and subcategoryid are static
 * fields shared across tests; fromPlus clears subcategoryid before each build.
 */
package howdy.app.com.howdy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.Duration;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Create a free group / class / team": MainActivity's "+" on the module, "Free", AddGroupEventActivity, publish. */
@RunWith(RobolectricTestRunner.class)
public class AddGroupEventActivityTest {

    /**
     * Compared by exact string equality in closeOn, so any change to the wording shown after a
     * public group request breaks the public-group test.
     */
    static final String PUBLIC_GROUP_SENT = "Your public group creation request has been sent to Super Admin. Your request will be "
            + "reviewed in 2 working days. This group will not be visible till this is approved.";

    @Test
    public void aPublicGroupFromThePlusButtonIsPublishedAndOthersFindIt() throws Exception {
        String token = StandIn.signIn("Maker").getString("access_token");
        // Bottom item 3 leads to the group question and item 4 to the class question; each test
        // answers with the positive button.
        AddGroupEventActivity add = fromPlus(3, "What type of group do you want to create?", DialogInterface.BUTTON_POSITIVE);
        ((EditText) add.findViewById(R.id.edt_add_event)).setText("Lakeside anglers");
        ((EditText) add.findViewById(R.id.edt_group_desc)).setText("Fishing every Saturday");
        add.findViewById(R.id.public_groups).performClick();
        add.findViewById(R.id.img_btn_next).performClick();
        // A public group ends with the approval-request message rather than the "Group created"
        // message the other group tests wait for.
        closeOn(add, PUBLIC_GROUP_SENT);

        JSONObject g = mine(token, "Lakeside anglers");
        // group_type is 1 for a group and 3 for a class; privacy_id is 1 after tapping the public
        // option and 3 when it is left untouched.
        assertEquals(1, g.getInt("group_type"));
        assertEquals(1, g.getInt("privacy_id"));
        assertEquals(0, g.getInt("is_paid_group"));
        assertEquals(1, g.getInt("is_active"));
        assertEquals("Fishing every Saturday", g.getString("description"));
        // The stored category matches whatever the screen holds in its static categoryid at the
        // end of the test.
        assertEquals(AddGroupEventActivity.categoryid, g.getString("category_id"));
        String other = StandIn.signIn("Angler").getString("access_token");
        // explored excludes privacy_id 3, so only the public group can be found by another user.
        assertTrue(explored(other, 1, g.getString("id")));
    }

    @Test
    public void aClassLeftPrivateIsCreatedAtOnceButStaysOutOfExplore() throws Exception {
        String token = StandIn.signIn("Teacher").getString("access_token");
        AddGroupEventActivity add = fromPlus(4, "What type of class do you want to create?", DialogInterface.BUTTON_POSITIVE);
        ((EditText) add.findViewById(R.id.edt_add_event)).setText("Evening sitar");
        ((EditText) add.findViewById(R.id.edt_group_desc)).setText("Beginners welcome");
        add.findViewById(R.id.img_btn_next).performClick();
        closeOn(add, "Class created");

        JSONObject c = mine(token, "Evening sitar");
        assertEquals(3, c.getInt("group_type"));
        assertEquals(3, c.getInt("privacy_id"));
        String other = StandIn.signIn("Student").getString("access_token");
        // The private class has privacy_id 3, which the Explore filter excludes, so it is missing
        // from another user's list even though it is active.
        assertFalse(explored(other, 3, c.getString("id")));
    }

    @Test
    public void anEmptyTitleAndDescriptionAreRefused() throws Exception {
        String token = StandIn.signIn("Hasty").getString("access_token");
        AddGroupEventActivity add = fromPlus(3, "What type of group do you want to create?", DialogInterface.BUTTON_POSITIVE);
        add.findViewById(R.id.img_btn_next).performClick();

        // With both fields empty, both get the same "Title must be filled out" error, including
        // the description field.
        assertEquals("Title must be filled out", ((EditText) add.findViewById(R.id.edt_add_event)).getError().toString());
        assertEquals("Title must be filled out", ((EditText) add.findViewById(R.id.edt_group_desc)).getError().toString());
        // No group row exists for the user, so validation stopped the request before anything was
        // sent.
        assertEquals(0, StandIn.call("GET", "me/group_contacts?token=" + token, null).getJSONArray("data").length());
    }

    @Test
    public void anEmptyTitleWithADescriptionIsRefused() throws Exception {
        StandIn.signIn("Rushed");
        AddGroupEventActivity add = fromPlus(3, "What type of group do you want to create?", DialogInterface.BUTTON_POSITIVE);
        ((EditText) add.findViewById(R.id.edt_group_desc)).setText("Fishing every Saturday");
        add.findViewById(R.id.img_btn_next).performClick();

        assertEquals("Title must be filled out", ((EditText) add.findViewById(R.id.edt_add_event)).getError().toString());
        // The absence of a progress dialog shows that no create request was started once the title
        // failed validation.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void anotherCategorySendsOnlyItsOwnSubcategory() throws Exception {
        String token = StandIn.signIn("Dancer").getString("access_token");
        AddGroupEventActivity add = fromPlus(3, "What type of group do you want to create?", DialogInterface.BUTTON_POSITIVE);
        // Tapping both category names changes the chosen category; the subcategory spinner then
        // reloads for the new category.
        tap(add, R.id.searchMultiSpinnercategory, "Sports", "Dance");
        // The wait ends only when the subcategory spinner reads "Salsa", and the stored
        // sub_category_id is then "5", with no id from the earlier category.
        StandIn.waitFor(() -> ((android.widget.TextView) add.findViewById(R.id.searchMultiSpinnerLimit)).getText().toString().equals("Salsa"));
        ((EditText) add.findViewById(R.id.edt_add_event)).setText("Salsa nights");
        ((EditText) add.findViewById(R.id.edt_group_desc)).setText("Thursdays");
        add.findViewById(R.id.img_btn_next).performClick();
        closeOn(add, "Group created");

        assertEquals("5", mine(token, "Salsa nights").getString("sub_category_id"));
    }

    @Test
    public void everyPickedSubcategoryIsSent() throws Exception {
        String token = StandIn.signIn("Sporty").getString("access_token");
        AddGroupEventActivity add = fromPlus(3, "What type of group do you want to create?", DialogInterface.BUTTON_POSITIVE);
        // One tap on "Football" toggles only that item in the subcategory spinner.
        tap(add, R.id.searchMultiSpinnerLimit, "Football");
        ((EditText) add.findViewById(R.id.edt_add_event)).setText("Ball games");
        ((EditText) add.findViewById(R.id.edt_group_desc)).setText("Cricket and football");
        add.findViewById(R.id.img_btn_next).performClick();
        closeOn(add, "Group created");

        // After a single tap the stored value holds two ids joined by ", ", so the value sent
        // covers every checked item in the spinner, not only the tapped one.
        assertEquals("1, 2", mine(token, "Ball games").getString("sub_category_id"));
    }

    /** Opens a multi-select spinner, taps the named items (each tap checks or unchecks one) and presses OK. */
    static void tap(AddGroupEventActivity add, int spinner, String... names) {
        add.findViewById(spinner).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Relies on the dialog's custom view having the ListView as its second child; any other
        // layout makes the cast throw.
        ListView list = (ListView) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1);
        for (String name : names) {
            // Each name is matched against every position, so a name listed twice toggles its item
            // twice and ends up unchanged.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(list.getAdapter().getItem(i))) {
                    shadowOf(list).performItemClick(i);
                }
            }
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by OK, such as reloading dependent spinners,
        // before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens MainActivity, the bottom navigation item, "+" and answers the free/paid question; returns the create screen. */
    static AddGroupEventActivity fromPlus(int bottomItem, String question, int button) throws Exception {
        // MainActivity is built without an Intent; bottomNavigationView is a static field the
        // activity sets during setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuItem item = MainActivity.bottomNavigationView.getMenu().getItem(bottomItem);
        MainActivity.bottomNavigationView.findViewById(item.getItemId()).performClick();
        // The 300 ms idle lets the selected bottom tab's content settle before the "+" menu item
        // is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(main).clickMenuItem(R.id.action_add);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message confirms that the tab asked about the expected kind: group for item
        // 3, class for item 4.
        assertEquals(question, shadowOf(ask).getMessage().toString());
        ask.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = null;
        // Drains every started activity and keeps the last one aimed at AddGroupEventActivity; if
        // none is found, start stays null and is passed to buildActivity as null.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(AddGroupEventActivity.class.getName())) {
                start = i;
            }
        }
        // Clearing the static field first means the wait below passes only after this screen has
        // loaded its subcategories, not because of a value left by an earlier test.
        AddGroupEventActivity.subcategoryid = null;
        AddGroupEventActivity add = Robolectric.buildActivity(AddGroupEventActivity.class, start).setup().get();
        StandIn.waitFor(() -> AddGroupEventActivity.subcategoryid != null && !AddGroupEventActivity.subcategoryid.isEmpty());
        // The extra idle lets the views that show the loaded subcategories finish updating before
        // the test types or taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return add;
    }

    /** Waits for the screen's closing message, presses OK and sees the screen finish. */
    static void closeOn(AddGroupEventActivity add, String message) throws Exception {
        StandIn.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && shadowOf(d).getMessage() != null && shadowOf(d).getMessage().toString().equals(message);
        });
        // The neutral button is the dialog's OK; the screen must finish once it is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isFinishing());
    }

    /** The caller's own group with this title, as the server stored it. */
    static JSONObject mine(String token, String title) throws Exception {
        // The where-filter on title returns only this user's rows with that exact title.
        JSONArray rows = StandIn.call("GET", "me/group_contacts?token=" + token + "&filter="
                + URLEncoder.encode("{\"where\":{\"title\":\"" + title + "\"}}", "UTF-8"), null).getJSONArray("data");
        // Exactly one row is required, so a duplicate or a missing group fails here rather than in
        // a later field check.
        assertEquals(1, rows.length());
        return rows.getJSONObject(0);
    }

    /** Whether the group is in another user's Explore list of its kind (the filter the Explore tabs send). */
    static boolean explored(String token, int type, String id) throws Exception {
        // Repeats the filter the Explore tabs send: groups only, of the given type, not private
        // (privacy_id not 3), active and not deleted.
        JSONArray rows = StandIn.call("GET", "group_contacts?token=" + token + "&filter=" + URLEncoder.encode(
                "{\"where\":{\"is_group\":1,\"group_type\":" + type + ",\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}}",
                "UTF-8"), null).getJSONArray("data");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("id").equals(id)) {
                return true;
            }
        }
        return false;
    }
}
