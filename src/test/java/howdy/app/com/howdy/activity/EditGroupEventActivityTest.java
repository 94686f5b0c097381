/*
 * Tests the group-editing job end to end on Robolectric. Each test signs an owner in, creates a
 * group through StandIn.call, then walks the app from the owner's group page to the edit screen
 * with EDIT. For a paid group it goes on with NEXT to the plans screen. The test changes fields
 * there, saves, and reads the group back from the server to check what was stored. The helpers run
 * in a chain: group() makes the data, editFromPage() opens the edit screen, plansFromPage() goes
 * on from it, and stored() fetches the saved record. group() clears the static
 * EditGroupEventActivity.subcategoryid before each group is made, and editFromPage() waits on it.
 */
package howdy.app.com.howdy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Edit my group and its paid plans": "EDIT" on the owner's group page, EditGroupEventActivity, Edit_Paid_Group_Activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EditGroupEventActivityTest {

    @Test
    public void theOwnerRenamesAFreeGroup() throws Exception {
        // The same token creates the group and later reads it back, so the stored record is the
        // one this owner owns.
        String token = StandIn.signIn("Owner").getString("access_token");
        // Paid flag "0" and an empty plan list make a free group, so the edit screen saves
        // directly instead of leading on to the plans screen.
        String id = group(token, "Tuesday quiz", "0", "");

        EditGroupEventActivity edit = editFromPage(id);
        assertEquals("Tuesday quiz", ((EditText) edit.findViewById(R.id.edt_add_event)).getText().toString());
        // the stand-in's six categories are listed once (the sub-categories load after them)
        Spinner subcategories = edit.findViewById(R.id.Spinner2);
        // The sub-category spinner fills only after the categories arrive, so once it has entries
        // the category spinner is complete and its count of 6 can be checked.
        StandIn.waitFor(() -> subcategories.getAdapter() != null && subcategories.getAdapter().getCount() > 0);
        assertEquals(6, ((Spinner) edit.findViewById(R.id.Spinner1)).getAdapter().getCount());
        ((EditText) edit.findViewById(R.id.edt_add_event)).setText("Thursday quiz");
        ((EditText) edit.findViewById(R.id.edt_group_desc)).setText("Moved to Thursdays");
        // Saving happens on the edit screen itself, which is the path for a free group.
        edit.findViewById(R.id.img_btn_save).performClick();
        // Waits for an alert whose message is exactly the success text. Any other alert, or one
        // still loading, keeps the wait going.
        StandIn.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && shadowOf(d).getMessage() != null
                    && shadowOf(d).getMessage().toString().equals("Groups updated successfully");
        });
        // The neutral button is the success alert's only action; clicking it is what leads the
        // screen to finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the work queued on the main looper by the click, so isFinishing() reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());

        // Reading back from the server proves the edit was sent and stored, not just typed into
        // the fields.
        JSONObject g = stored(token, id);
        assertEquals("Thursday quiz", g.getString("title"));
        assertEquals("Moved to Thursdays", g.getString("description"));
        // The group stays active after the edit.
        assertEquals(1, g.getInt("is_active"));
    }

    @Test
    public void theOwnerChangesThePriceOfAPaidGroupsPlan() throws Exception {
        String token = StandIn.signIn("Owner").getString("access_token");
        // Paid flag "1" with one plan, Term fee at 300, so the plans screen opens with a single
        // row.
        String id = group(token, "Swim squad", "1",
                "[{\"name\":\"Term fee\",\"amount\":\"300\",\"description\":\"\",\"term\":\"\"}]");

        Edit_Paid_Group_Activity plans = plansFromPage(id);
        LinearLayout rows = plans.findViewById(R.id.scrollview_llayout);
        EditText price = rows.getChildAt(0).findViewById(R.id.edt_txt_price);
        // The plan rows are filled after the screen loads, so the test waits until the first row's
        // price shows 300 before editing it.
        StandIn.waitFor(() -> price.getText().toString().equals("300"));
        assertEquals("Term fee", ((EditText) rows.getChildAt(0).findViewById(R.id.edt_txt_type)).getText().toString());
        price.setText("350");
        // On the plans screen, NEXT is what sends the whole edit, group and plans together.
        plans.findViewById(R.id.img_btn_next).performClick();
        // The success box here is a plain Dialog with its own message TextView, not an
        // AlertDialog; the wait ends once that message has text.
        StandIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView msg = d == null ? null : (TextView) d.findViewById(R.id.textView_display_msg);
            return d.isShowing() && msg != null && msg.getText().length() > 0;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.rly_button_ok).performClick();
        // isFinishing() is checked straight after OK, with no looper idle, unlike the free-group
        // test.
        assertTrue(plans.isFinishing());

        JSONObject g = stored(token, id);
        assertEquals("Swim squad", g.getString("title"));
        assertEquals(1, g.getInt("is_group"));
        assertEquals(1, g.getInt("group_type"));
        JSONArray memberships = g.getJSONArray("group_contact_memberships");
        // Exactly one membership remains, so the edited plan replaced the old one rather than
        // being added beside it.
        assertEquals(1, memberships.length());
        assertEquals("Term fee", memberships.getJSONObject(0).getString("name"));
        assertEquals("350", memberships.getJSONObject(0).getString("amount"));
    }

    @Test
    public void aRupeeGroupsPlansKeepTheRupeeAndDollarLabels() throws Exception {
        // Same setup as the previous test, but with a single Drop-in plan at 150.
        String token = StandIn.signIn("Owner").getString("access_token");
        String id = group(token, "Yoga circle", "1",
                "[{\"name\":\"Drop-in\",\"amount\":\"150\",\"description\":\"\",\"term\":\"\"}]");

        Edit_Paid_Group_Activity plans = plansFromPage(id);
        EditText price = ((LinearLayout) plans.findViewById(R.id.scrollview_llayout)).getChildAt(0).findViewById(R.id.edt_txt_price);
        // Waiting for the loaded price makes sure the screen has finished filling in before its
        // labels are checked.
        StandIn.waitFor(() -> price.getText().toString().equals("150"));
        assertEquals("INR", ((TextView) plans.findViewById(R.id.txt_inr)).getText().toString());
        assertEquals("USD", ((TextView) plans.findViewById(R.id.txt_usd)).getText().toString());
        // The INR button must stay enabled on a group with plans.
        assertTrue(plans.findViewById(R.id.btn_inr).isEnabled());
    }

    /** "NEXT" on the edit screen of a paid group: the plans screen it starts. */
    private static Edit_Paid_Group_Activity plansFromPage(String id) throws Exception {
        // The edit screen of a paid group shows NEXT instead of saving, and the plans screen is
        // reached through it.
        EditGroupEventActivity edit = editFromPage(id);
        edit.findViewById(R.id.img_btn_next).performClick();
        // A one-slot array lets the waitFor lambda store the started intent, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf(edit).getNextStartedActivity()) != null);
        // Fails fast if NEXT started any screen other than the plans screen.
        assertEquals(Edit_Paid_Group_Activity.class.getName(), next[0].getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and loading
        // are live.
        return Robolectric.buildActivity(Edit_Paid_Group_Activity.class, next[0]).setup().get();
    }

    /** The owner's group page, and "EDIT" on it: the edit screen it starts. */
    private static EditGroupEventActivity editFromPage(String id) throws Exception {
        // Opens the group page the way the app does, with the group id under event_id and
        // grouptype "group".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Group_Details_View.class);
        i.putExtra("event_id", id);
        i.putExtra("grouptype", "group");
        Group_Details_View page = Robolectric.buildActivity(Group_Details_View.class, i).setup().get();
        // Waits until the page's join button reads EDIT, the label the owner gets. Clicking it any
        // earlier would not lead to the edit screen.
        StandIn.waitFor(() -> ((TextView) page.findViewById(R.id.join_btn)).getText().toString().equals("EDIT"));
        page.findViewById(R.id.join_btn).performClick();
        // Taken right after the click with no wait, so the click starts the edit screen at once.
        Intent toEdit = shadowOf(page).getNextStartedActivity();
        EditGroupEventActivity edit = Robolectric.buildActivity(EditGroupEventActivity.class, toEdit).setup().get();
        // The edit screen has loaded its data once subcategoryid is set and non-empty. group()
        // clears it first, so this wait can only pass on this run's value.
        StandIn.waitFor(() -> EditGroupEventActivity.subcategoryid != null && !EditGroupEventActivity.subcategoryid.isEmpty());
        return edit;
    }

    /** A public group (paid "1" with its plans) of the signed-in owner; returns its id. */
    private static String group(String token, String title, String paid, String plans) throws Exception {
        // Clears the static field that editFromPage() waits on.
        EditGroupEventActivity.subcategoryid = null;
        // The title and the plan JSON are URL-encoded because the body is form-encoded. An empty
        // plans string encodes to an empty value.
        JSONObject g = StandIn.call("POST", "group_contacts?token=" + token,
                "title=" + URLEncoder.encode(title, "UTF-8") + "&group_type=1&is_group=1&category_id=1&sub_category_id=1"
                        + "&privacy_id=1&min_age=1&max_age=100&gender_id=3&is_paid_group=" + paid + "&is_active=1&description=Fun"
                        + "&admin_only_post=0&guest_invite=1&is_donate=0&terms_and_conditions=&currency_id=1&group_contact_memberships="
                        + URLEncoder.encode(plans, "UTF-8"));
        // toString() gives the id as text whether the server sends it as a number or a string.
        return g.get("id").toString();
    }

    private static JSONObject stored(String token, String id) throws Exception {
        // The record sits under "data" in the response.
        return StandIn.call("GET", "group_contacts/" + id + "?token=" + token, null).getJSONObject("data");
    }
}
