/*
 * Drives Group_Details_View the way a group card opens it, covering the visitor view, the owner's
 * tabs, joining and leaving, the feed, chat and blocking. Each test creates a group with create as
 * one user and may sign in another before calling open. open reads the group back with the current
 * session token to fill the intent extras. okOn waits for the page's message dialog, presses OK
 * and expects the page to finish, and nextAlert waits for a new AlertDialog. tearDown resets the
 * static GroupMyFragment.reload flag, which the leave test sets, so it does not leak into later
 * tests.
 */
package howdy.app.com.howdy.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.fragments.GroupMyFragment;
import howdy.app.com.howdy.session.LoginSessionManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group / class / team page (Group_Details_View) as a group card opens it: view, join, leave, feed, chat, block. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class Group_Details_ViewTest {

    @After
    public void tearDown() {
        // reload is static, so a value set by one test would otherwise still be there in the next.
        GroupMyFragment.reload = false;
    }

    // Job "View a group / class / team page": details, tabs and the share link.
    @Test
    public void aVisitorSeesTheDetailsTheTabsAndSharesTheLink() throws Exception {
        String owner = StandIn.signIn("Owner").getString("access_token");
        // Type 3 is opened with grouptype "class", and that word appears as the path segment of
        // the expected share link.
        String id = create(owner, "Pottery guild", 3);
        StandIn.signIn("Visitor");

        Group_Details_View page = open(id, "class");
        // Details load asynchronously, so the title is the signal that the page has been filled.
        StandIn.waitFor(() -> text(page, R.id.txt_adds).equals("Pottery guild"));
        // min_age 1 and max_age 100 from create show as "1 - 100", and gender_id 3 shows as
        // "Both".
        assertEquals("1 - 100", text(page, R.id.txt_age_values));
        assertEquals("Both", text(page, R.id.txt_gender_value));
        assertEquals("Clay on Sundays", text(page, R.id.description_txt));
        assertEquals("Join", text(page, R.id.join_btn));
        assertEquals(View.VISIBLE, page.findViewById(R.id.invite_btn).getVisibility());
        // the tabs, the member list and the chat are for members
        assertEquals(View.GONE, page.findViewById(R.id.tabBar).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.members_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.startchat_btn).getVisibility());

        page.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // Sharing goes through a chooser, and the real send intent sits inside it under
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://share.example/class/" + id, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // The owner lands on the Feed tab; Details shows "EDIT" and "Members", Community its own panel.
    @Test
    public void theOwnerGetsTheTabsEditAndMembersInsteadOfJoin() throws Exception {
        String owner = StandIn.signIn("Owner").getString("access_token");
        String id = create(owner, "Owner's circle", 1);

        Group_Details_View page = open(id, "group");
        StandIn.waitFor(() -> text(page, R.id.join_btn).equals("EDIT"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tabBar).getVisibility());
        // The owner's page opens on the Feed tab.
        assertEquals(View.VISIBLE, page.findViewById(R.id.feedsLayout).getVisibility());
        page.findViewById(R.id.community_btn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.communitylayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.feedsLayout).getVisibility());
        page.findViewById(R.id.detail_btn).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.communitylayout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.members_btn).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.join_btn).getVisibility());
        // For the owner, the join button opens the edit screen.
        page.findViewById(R.id.join_btn).performClick();
        assertEquals(EditGroupEventActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    // Job "Join a free group, leave": the button flips Join -> Leave -> Join, and the server keeps the membership.
    @Test
    public void joiningAndLeavingAFreeGroup() throws Exception {
        String owner = StandIn.signIn("Owner").getString("access_token");
        String id = create(owner, "Sunday runners", 1);
        JSONObject me = StandIn.signIn("Runner");
        String token = me.getString("access_token");

        Group_Details_View page = open(id, "group");
        StandIn.waitFor(() -> text(page, R.id.txt_adds).equals("Sunday runners"));
        page.findViewById(R.id.join_btn).performClick();
        // okOn also asserts that the page finishes, which is why a fresh page is opened for the
        // leave step.
        okOn(page, "Joined successfully");
        JSONArray joined = membership(token, id, me.getString("id"));
        assertEquals(1, joined.length());
        assertEquals(1, joined.getJSONObject(0).getInt("is_joined"));

        Group_Details_View again = open(id, "group");
        StandIn.waitFor(() -> text(again, R.id.join_btn).equals("Leave"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.startchat_btn).getVisibility());
        again.findViewById(R.id.join_btn).performClick();
        okOn(again, "Left successfully");
        // Leaving deletes the invite record (none remain) and does not just reset is_joined.
        assertEquals(0, membership(token, id, me.getString("id")).length());
        assertTrue(GroupMyFragment.reload);
        // The same page resets its button to Join after leaving.
        assertEquals("Join", text(again, R.id.join_btn));
    }

    // Job "Group feed": a member sees the group's posts (not the others), and "+" posts to the group.
    @Test
    public void aMemberSeesTheGroupFeed() throws Exception {
        String owner = StandIn.signIn("Owner").getString("access_token");
        String id = create(owner, "Garden share", 1);
        // One post is aimed at this group and one at no group, so the feed check can tell a group
        // filter from showing every post.
        post(owner, "Tomatoes are ripe", "[" + id + "]");
        post(owner, "Elsewhere news", "");
        String member = StandIn.signIn("Gardener").getString("access_token");
        StandIn.call("POST", "group_contact_invites?token=" + member, "group_contact_id=" + id);

        Group_Details_View page = open(id, "group");
        // A one-element array lets the lambda store the RecyclerView it finds, because a lambda
        // cannot assign to a local variable.
        RecyclerView[] list = new RecyclerView[1];
        StandIn.waitFor(() -> (list[0] = page.findViewById(R.id.rootFeedLayout).findViewById(R.id.recyclerview)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0);
        RecyclerView feed = list[0];
        // Measuring and laying out the list makes the RecyclerView bind its rows. Without this
        // StandIn.texts would find no children to read.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 4000);
        assertTrue(StandIn.texts(feed).contains("Tomatoes are ripe"));
        assertFalse(StandIn.texts(feed).contains("Elsewhere news"));

        page.findViewById(R.id.event_add_image).performClick();
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals(FeedAdd.class.getName(), add.getComponent().getClassName());
        // The add-post intent must mark the post private (1) and carry the group id as an int.
        assertEquals(1, add.getIntExtra("private", 0));
        assertEquals(Integer.parseInt(id), add.getIntExtra("group_id", 0));

        // The live-video option passes the group id as a string room id with type "room".
        page.findViewById(R.id.live_video_layout).performClick();
        Intent live = shadowOf(page).getNextStartedActivity();
        assertEquals("room", live.getStringExtra("type"));
        assertEquals(id, live.getStringExtra("grouppesuroomid"));
    }

    // Job "Chat in a group": the messenger app when it is installed, else its store page.
    @Test
    public void chatOpensTheMessengerOrItsStorePage() throws Exception {
        String owner = StandIn.signIn("Owner").getString("access_token");
        String id = create(owner, "Chatty folks", 1);
        String member = StandIn.signIn("Talker").getString("access_token");
        StandIn.call("POST", "group_contact_invites?token=" + member, "group_contact_id=" + id);

        Group_Details_View page = open(id, "group");
        // "Leave" shows that membership has loaded, and the chat button is available for members.
        StandIn.waitFor(() -> text(page, R.id.join_btn).equals("Leave"));
        page.findViewById(R.id.startchat_btn).performClick();
        // No messenger package is registered yet, so the click falls back to a VIEW intent for its
        // store page.
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.howdy.messenger"), store.getData());

        ComponentName messenger = new ComponentName("com.howdy.messenger", "com.howdy.messenger.Home");
        // Registering a launcher activity for the package lets the second click resolve and start
        // the app directly.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(messenger);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(messenger, launcher);
        page.findViewById(R.id.startchat_btn).performClick();
        assertEquals(messenger, shadowOf(page).getNextStartedActivity().getComponent());
    }

    // Job "Report / block": blocking the owner from the page.
    @Test
    public void blockingTheOwnerFromThePage() throws Exception {
        String owner = StandIn.signIn("Troll").getString("access_token");
        String id = create(owner, "Loud opinions", 1);
        StandIn.signIn("Calm");

        Group_Details_View page = open(id, "group");
        StandIn.waitFor(() -> text(page, R.id.txt_adds).equals("Loud opinions"));
        // img_icon_6 first asks for confirmation, and the positive button sends the block.
        page.findViewById(R.id.img_icon_6).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // nextAlert is given the confirmation dialog so it waits for the separate answer dialog.
        assertEquals("User blocked from the group successfully", message(nextAlert(ask)));

        page.findViewById(R.id.img_icon_6).performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Blocking the same owner again gets the already-blocked answer.
        assertEquals("User already blocked", message(nextAlert(again)));
    }

    /** Waits for the page's answer: an AlertDialog shown after the given one. */
    private static AlertDialog nextAlert(Dialog after) throws Exception {
        // The latest dialog must be an AlertDialog, differ from the given one and be showing, so a
        // dialog still open from before cannot match.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != after && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog d) {
        // android.R.id.message is the standard message view inside an AlertDialog.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Starts the page as a group card does (GroupListAdapter). */
    private static Group_Details_View open(String id, String type) throws Exception {
        // The group is read with the current session's token, so open must be called after the
        // user who should see the page has signed in.
        JSONObject g = StandIn.call("GET", "group_contacts/" + id + "?token="
                + LoginSessionManagement.getAccessToken(RuntimeEnvironment.getApplication()), null).getJSONObject("data");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Group_Details_View.class);
        i.putExtra("event_id", id);
        i.putExtra("title", g.getString("title"));
        i.putExtra("grouptype", type);
        // blockuserid carries the owner's user_id, which the block action on the page acts on.
        i.putExtra("blockuserid", g.getString("user_id"));
        return Robolectric.buildActivity(Group_Details_View.class, i).setup().get();
    }

    private static String text(Group_Details_View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Waits for the page's message dialog with this text and presses OK; the page closes. */
    private static void okOn(Group_Details_View page, String message) throws Exception {
        StandIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The latest dialog can be null before any dialog has been shown, so it is checked
            // before its view is looked up.
            TextView msg = d == null ? null : (TextView) d.findViewById(R.id.textView_display_msg);
            return d != null && d.isShowing() && msg != null && msg.getText().toString().equals(message);
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.rly_button_ok).performClick();
        assertTrue(page.isFinishing());
    }

    private static JSONArray membership(String token, String groupId, String userId) throws Exception {
        return StandIn.call("GET", "group_contact_invites?token=" + token + "&filter=" + URLEncoder.encode(
                "{\"where\":{\"group_contact_id\":" + groupId + ",\"to_user_id\":\"" + userId + "\"}}", "UTF-8"), null)
                .getJSONArray("data");
    }

    private static void post(String token, String text, String groups) throws Exception {
        // Posts are sent as status updates with privacy 0. The group list is URL-encoded, for
        // example "[42]" becomes "%5B42%5D", and an empty string targets no group.
        StandIn.call("POST", "statusupdate?token=" + token, "flag=status&content=status&privacy=0&subject="
                + URLEncoder.encode(text, "UTF-8") + "&select_groups_categories=" + URLEncoder.encode(groups, "UTF-8"));
    }

    /** A free public group (1), team (2) or class (3) as AddGroupEventActivity creates it; returns its id. */
    static String create(String token, String title, int type) throws Exception {
        // The description "Clay+on+Sundays" decodes to the "Clay on Sundays" the visitor test
        // expects.
        JSONObject g = StandIn.call("POST", "group_contacts?token=" + token,
                "title=" + URLEncoder.encode(title, "UTF-8") + "&group_type=" + type + "&is_group=1&category_id=1&sub_category_id=1"
                        + "&privacy_id=1&min_age=1&max_age=100&gender_id=3&is_paid_group=0&is_active=1&description=Clay+on+Sundays"
                        + "&admin_only_post=0&guest_invite=1&is_donate=0&terms_and_conditions=&currency_id=");
        return g.get("id").toString();
    }
}
