/*
 * Drives the group page's Invite and Members buttons end to end under Robolectric. Each test signs
 * users in and creates its own group through StandIn.call, opens Group_Details_View as the owner,
 * clicks a button, and builds the next activity from the intent the page started. The pick helper
 * feeds a contact-picker result back into MultipleContactActivity and returns the text of the
 * confirmation dialog. rowTexts reads the label each member row shows. Server state is then
 * checked by querying the invite list, and the tests share no fields.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import mx.com.quiin.contactpicker.SimpleContact;
import mx.com.quiin.contactpicker.ui.ContactPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs "Invite contacts to a group / class / team" (Group_Details_View "Invite" -> MultipleContactActivity) and
 * "See members and invitations" (Group_Details_View "Members" -> GroupMemberList).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GroupMemberListTest {

    @Test
    public void theOwnerInvitesContactsAndAgainIsToldTheyAreAlreadyInvited() throws Exception {
        String owner = StandIn.signIn("Host").getString("access_token");
        // Type 3 is a class, and the assertions below expect that type to be forwarded to the
        // contact screen and to pick the class wording and endpoint.
        String id = group(owner, "Board games night", 3);

        Group_Details_View page = ownersPage(id);
        assertEquals(View.VISIBLE, page.findViewById(R.id.invite_btn).getVisibility());
        page.findViewById(R.id.invite_btn).performClick();
        Intent toContacts = shadowOf(page).getNextStartedActivity();
        assertEquals(MultipleContactActivity.class.getName(), toContacts.getComponent().getClassName());
        // A default of 0 makes a missing extra fail the check instead of passing by accident.
        assertEquals(3, toContacts.getIntExtra("group_type", 0));

        // The second pick reuses the same started intent with a number that is already invited, so
        // the server's duplicate answer changes the dialog text.
        assertEquals("Contacts invited to the class", pick(toContacts, "+919800011122", "+919800011133"));
        assertEquals("Group Contact already Invited", pick(toContacts, "+919800011122"));

        // The "class" path segment matches the group's type 3. Rows are expected in the order the
        // numbers were picked, and only the first row's attend value is checked.
        JSONArray rows = StandIn.call("GET", "eventsinvitelist/" + id + "/class?token=" + owner, null).getJSONArray("data");
        assertEquals(2, rows.length());
        assertEquals("+919800011122", rows.getJSONObject(0).getString("to_user"));
        assertEquals("+919800011133", rows.getJSONObject(1).getString("to_user"));
        assertEquals("2", rows.getJSONObject(0).getString("attend"));
    }

    @Test
    public void membersListsTheJoinedAndTheInvitedWithTheirCounts() throws Exception {
        String kavya = StandIn.signIn("Kavya").getString("access_token");
        // Host signs in after Kavya, and ownersPage then waits for the owner's EDIT label.
        String owner = StandIn.signIn("Host").getString("access_token");
        String id = group(owner, "Street cricket", 1);
        // Kavya joins by posting an invite with her own token. The owner's PUT invites a number
        // with no account, which gives one joined member and one pending invite.
        StandIn.call("POST", "group_contact_invites?token=" + kavya, "group_contact_id=" + id);
        StandIn.call("PUT", "group_contacts/" + id + "?token=" + owner,
                "{\"group_invite\":[{\"mobiles\":[{\"number\":\"+919800077777\"}]}],\"types\":\"group\"}");

        Group_Details_View page = ownersPage(id);
        page.findViewById(R.id.members_btn).performClick();
        Intent toMembers = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupMemberList.class.getName(), toMembers.getComponent().getClassName());

        GroupMemberList members = Robolectric.buildActivity(GroupMemberList.class, toMembers).setup().get();
        ListView list = members.findViewById(R.id.listview_contacts);
        // The adapter is filled asynchronously, so this polls until both rows are present.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Street cricket", ((TextView) members.findViewById(R.id.txt_event_title)).getText().toString());
        // The black counter shows both rows (2), and the green one shows only the joined member
        // (1), which the filter click below relies on.
        assertEquals("2", ((TextView) members.findViewById(R.id.txt_inside_contact_black)).getText().toString());
        assertEquals("1", ((TextView) members.findViewById(R.id.txt_inside_contact_green)).getText().toString());
        // The invited number has no name, so rowTexts falls back to the number. The page masks all
        // but its last five digits: +919800077777 is 13 characters and shows as 8 stars plus
        // 77777.
        assertEquals(Arrays.asList("Kavya", "********77777"), rowTexts(list));

        // Tapping the green counter narrows the list to joined members, so one row (Kavya)
        // remains.
        members.findViewById(R.id.rlyout_contact_green).performClick();
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Kavya", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.contact_name)).getText().toString());
    }

    @Test
    public void theFeedsTabLeavesNoLoadingBoxOpen() throws Exception {
        String owner = StandIn.signIn("Host").getString("access_token");
        Group_Details_View page = ownersPage(group(owner, "Chess club", 1));
        page.findViewById(R.id.members_btn).performClick();
        GroupMemberList members = Robolectric.buildActivity(GroupMemberList.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // Waits until the title has loaded and the latest dialog is closed, so the loading box
        // from the first fetch is gone before the tab is switched.
        StandIn.waitFor(() -> "Chess club".equals(((TextView) members.findViewById(R.id.txt_event_title)).getText().toString())
                && !ShadowDialog.getLatestDialog().isShowing());

        members.findViewById(R.id.rlyout_bottom_chat).performClick();
        assertEquals(View.VISIBLE, members.findViewById(R.id.feedsLayout).getVisibility());
        // Switching to the feed tab must not leave a loading dialog on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The owner's page of the group, loaded. */
    private static Group_Details_View ownersPage(String id) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Group_Details_View.class);
        i.putExtra("event_id", id);
        Group_Details_View page = Robolectric.buildActivity(Group_Details_View.class, i).setup().get();
        // EDIT is the label the owner's view shows, and waiting for it makes sure the details have
        // loaded before any button is clicked.
        StandIn.waitFor(() -> ((TextView) page.findViewById(R.id.join_btn)).getText().toString().equals("EDIT"));
        return page;
    }

    /** Opens MultipleContactActivity as the page started it, picks the contacts, returns the confirmation shown. */
    private static String pick(Intent toContacts, String... numbers) throws Exception {
        MultipleContactActivity contacts = Robolectric.buildActivity(MultipleContactActivity.class, toContacts).setup().get();
        // Setting up MultipleContactActivity starts the picker for a result, and the captured
        // intent is used to send that result back.
        ShadowActivity.IntentForResult picker = shadowOf(contacts).getNextStartedActivityForResult();
        assertEquals(ContactPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // TreeSet needs SimpleContact to be comparable. The whole set goes back as the
        // Serializable CP_SELECTED_CONTACTS extra, with each contact named "Divya " plus its
        // number.
        TreeSet<SimpleContact> chosen = new TreeSet<>();
        for (String number : numbers) {
            chosen.add(new SimpleContact("Divya " + number, number));
        }
        // Remembering the last dialog lets the wait below tell a new confirmation apart from one
        // left by an earlier pick call.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(contacts).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(ContactPickerActivity.CP_SELECTED_CONTACTS, chosen));
        StandIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d.isShowing() && d.findViewById(R.id.textView_display_msg) != null;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_display_msg)).getText().toString();
    }

    private static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.contact_name)).getText().toString();
            // Rows without a name show the number field instead.
            out.add(name.isEmpty() ? ((TextView) row.findViewById(R.id.contact_number)).getText().toString() : name);
        }
        return out;
    }

    /** A free public group (1), team (2) or class (3) of the owner; returns its id. */
    private static String group(String token, String title, int type) throws Exception {
        // The form body holds fixed free, public settings (is_paid_group=0). Only the title is
        // URL-encoded, for example "Board games night" becomes "Board+games+night".
        JSONObject g = StandIn.call("POST", "group_contacts?token=" + token,
                "title=" + URLEncoder.encode(title, "UTF-8") + "&group_type=" + type + "&is_group=1&category_id=1&sub_category_id=1"
                        + "&privacy_id=1&min_age=1&max_age=100&gender_id=3&is_paid_group=0&is_active=1&description=Fun"
                        + "&admin_only_post=0&guest_invite=1&is_donate=0&terms_and_conditions=&currency_id=");
        // Reading the id through toString accepts it whether the JSON holds a number or a string.
        return g.get("id").toString();
    }
}
