/*
 * Exercises MainActivity against the server reached through StandIn. Data is first put in place
 * with direct calls: sign-ins, a group, posts, a wallet row. Then the screen is opened, left to
 * settle for a second, and driven through the bottom navigation, the toolbar's add item and the
 * drawer. Assertions read views, started intents, toasts and dialogs. Server effects are read from
 * the badges endpoint or straight from the store's rows. The helpers follow one pattern: act, idle
 * or wait, then take the next started intent past WalletNew starts.
 * MainActivity.bottomNavigationView is read as a static, so each test calls open() before module()
 * or any badge check.
 */
package howdy.app.com.howdy.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.fragments.MainHomeFragment;
import howdy.app.com.howdy.fragments.TubeFragmentNew;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import mx.com.quiin.contactpicker.SimpleContact;
import mx.com.quiin.contactpicker.ui.ContactPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen and its opening calls: the bottom navigation's modules with
 * their unread badges, the "+" action per module, the drawer's balance, invite, contact and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theModulesOpenTheirTabsWithUnreadBadgesAndOpeningSocialMarksTheFeedRead() throws Exception {
        // The first user owns the group and writes the posts; the user signed in second is the one
        // whose screen is checked.
        String other = StandIn.signIn("Asha").getString("access_token");
        // The form sets is_group=1 and is_paid_group=0; the answer's id is used for the invite and
        // for the third post's target.
        String group = StandIn.call("POST", "group_contacts?token=" + other, "title=Chess+circle&group_type=1&is_group=1"
                + "&category_id=1&sub_category_id=1&privacy_id=1&is_paid_group=0&is_active=1").get("id").toString();
        // Signing in again makes the second user the signed-in one, so open() below runs as them.
        String me = StandIn.signIn("Bala").getString("access_token");
        StandIn.call("PUT", "sync/feed/0/0?token=" + me, "");
        // The second user is invited to the group, which the GROUPS badge below depends on.
        StandIn.call("POST", "group_contact_invites?token=" + me, "group_contact_id=" + group);
        // Two posts without a group, then one aimed at the group: select_groups_categories is the
        // URL-encoded array [id]. These give the expected 2 on SOCIAL and 1 on GROUPS.
        post(other, "subject=Morning+run");
        post(other, "subject=Evening+walk");
        post(other, "subject=Opening+move&select_groups_categories=%5B" + group + "%5D");

        MainActivity main = open();
        // Tube is the module shown right after open.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof TubeFragmentNew);
        // Badges arrive from the network after open, so the test waits for the "2" before reading
        // the whole list.
        StandIn.waitFor(() -> StandIn.texts(MainActivity.bottomNavigationView).contains("2"));
        // texts() lists labels in view order with each badge right after its module: 2 unread on
        // SOCIAL, 1 on GROUPS.
        assertEquals(Arrays.asList("Tube", "SOCIAL", "2", "EVENTS", "GROUPS", "1", "CLASSES"), StandIn.texts(MainActivity.bottomNavigationView));

        // Indices follow the menu: 0 Tube, 1 Social, 2 Events, 3 Groups, 4 Classes. Groups is
        // opened first, so its own "1" is still on its tabs.
        assertEquals(Arrays.asList("Explore", "My", "1", "Invited", "Admin"), tabs(module(main, 3)));
        assertEquals(Arrays.asList("Explore", "My", "Invited"), tabs(module(main, 2)));
        assertEquals(Arrays.asList("Explore", "My", "Invited", "Admin"), tabs(module(main, 4)));
        // Social is opened last among the modules because opening it is what marks the feed read;
        // the checks after it depend on that order.
        assertEquals(Arrays.asList("Feeds", "2", "Coach", "Network", "Players", "Topics"), tabs(module(main, 1)));
        // The server's feed count must drop to 0 while its group count stays at 1.
        StandIn.waitFor(() -> badges(me).getString("feed").equals("0"));
        assertEquals("1", badges(me).getString("group"));
        // the next poll clears the read badge and keeps one of the other
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        StandIn.waitFor(() -> !StandIn.texts(MainActivity.bottomNavigationView).contains("2"));
        assertEquals(Arrays.asList("Tube", "SOCIAL", "EVENTS", "GROUPS", "1", "CLASSES"), StandIn.texts(MainActivity.bottomNavigationView));
        // Going back to index 0 puts Tube in the root layout again.
        module(main, 0);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof TubeFragmentNew);
    }

    @Test
    public void theOpeningCallsShowTheBalanceInTheDrawerAndKeepTheScreenOpen() throws Exception {
        JSONObject login = StandIn.signIn("Chitra");
        // A wallet credit of 250 (status 1, debit 0) written straight into the store; it is the
        // balance the drawer must show.
        StandIn.server().store.insert("wallet", new JSONObject().put("user_id", login.getInt("id")).put("module", "users")
                .put("action_type", "add to wallet").put("amount", "250").put("status", "1").put("debit", "0"));

        MainActivity main = open();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The balance item is hidden until its call answers, so the test waits for it to show.
        StandIn.waitFor(() -> drawer.getMenu().findItem(R.id.nav_balance).isVisible());
        // The spacing and rupee sign are compared exactly, so any change to the title format must
        // change this string too.
        assertEquals("My balance   ₹ 250", drawer.getMenu().findItem(R.id.nav_balance).getTitle().toString());
        assertTrue(drawer.getMenu().findItem(R.id.share).isVisible());
        // CommonUtils.paypaldescription is a static field the test expects to hold this text once
        // the screen has loaded.
        assertEquals("(cards and PayPal balance, charged in US dollars)", CommonUtils.paypaldescription);
        // The opening calls must leave the screen open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void thePlusActionOpensTheCreateScreenOfTheModuleShown() throws Exception {
        StandIn.signIn("Deepa");
        MainActivity main = open();

        // Before any module is tapped, "+" on Tube opens FeedAdd.
        assertEquals(FeedAdd.class.getName(), plus(main).getComponent().getClassName());
        module(main, 1);
        Intent feed = plus(main);
        assertEquals(FeedAdd.class.getName(), feed.getComponent().getClassName());
        // From Social, FeedAdd also gets the statusupdatefirsttime extra, whose value equals its
        // key.
        assertEquals("statusupdatefirsttime", feed.getStringExtra("statusupdatefirsttime"));
        module(main, 2);
        assertEquals(AddEventActivity.class.getName(), plus(main).getComponent().getClassName());

        module(main, 3);
        // Groups asks free or paid, and the positive button is free: free_group "free group",
        // crated_msg "group_list" and group 1.
        Intent group = choose(main, "What type of group do you want to create?", DialogInterface.BUTTON_POSITIVE);
        assertEquals(AddGroupEventActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("free group", group.getStringExtra("free_group"));
        assertEquals("group_list", group.getStringExtra("crated_msg"));
        assertEquals(1, group.getIntExtra("group", -1));

        module(main, 4);
        // Classes with the negative button gives the paid variant: "paid group", crated_msg
        // "class_list" and group 0.
        Intent paidClass = choose(main, "What type of class do you want to create?", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(AddGroupEventActivity.class.getName(), paidClass.getComponent().getClassName());
        assertEquals("paid group", paidClass.getStringExtra("free_group"));
        assertEquals("class_list", paidClass.getStringExtra("crated_msg"));
        assertEquals(0, paidClass.getIntExtra("group", -1));
    }

    @Test
    public void logoutWipesTheSessionAndReturnsToTheNumberScreen() throws Exception {
        StandIn.signIn("Elan");
        MainActivity main = open();

        drawer(main, R.id.nav_logout);

        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        Intent next = next(main);
        assertEquals(MobileNumberActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        // The stored token is cleared and is_registered is reset, so a new SplashActivity then
        // routes to the number screen as on a first run.
        assertEquals("", LoginSessionManagement.getAccessToken(main));
        assertFalse(main.getSharedPreferences("preference", 0).getBoolean("is_registered", false));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MobileNumberActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void contactUsOpensTheOperatorsFormInTheBrowser() throws Exception {
        StandIn.signIn("Farah");
        MainActivity main = open();

        drawer(main, R.id.nav_contact);

        // Taken raw rather than through next(): a browser ACTION_VIEW intent carries no component,
        // and next() would skip it.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the host and the /forms/ path prefix are checked, so the form's own id can change
        // without breaking this.
        assertEquals("docs.google.com", browser.getData().getHost());
        assertTrue(browser.getData().getPath().startsWith("/forms/"));
    }

    @Test
    public void inviteFriendsSendsThePickedNumbersToTheServer() throws Exception {
        JSONObject login = StandIn.signIn("Gita");
        MainActivity main = open();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The drawer is used only after the opening calls have made its share item visible.
        StandIn.waitFor(() -> drawer.getMenu().findItem(R.id.share).isVisible());

        drawer(main, R.id.nav_share);
        // The share action asks for READ_CONTACTS; grantContacts answers as the system would.
        grantContacts(main, true);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invite this contact to Howdy", shadowOf(ask).getMessage().toString());
        // Confirming the prompt starts MultipleContactActivity with key 1.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toInvite = next(main);
        assertEquals(MultipleContactActivity.class.getName(), toInvite.getComponent().getClassName());
        assertEquals(1, toInvite.getIntExtra("key", 0));

        MultipleContactActivity invite = Robolectric.buildActivity(MultipleContactActivity.class, toInvite).setup().get();
        // The invite screen starts the contact picker for a result; the test delivers that result
        // itself.
        ShadowActivity.IntentForResult picker = shadowOf(invite).getNextStartedActivityForResult();
        assertEquals(ContactPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Two contacts are passed under CP_SELECTED_CONTACTS, so two invites are expected.
        TreeSet<SimpleContact> picked = new TreeSet<>();
        picked.add(new SimpleContact("Hari", "9876500011"));
        picked.add(new SimpleContact("Uma", "9876500022"));
        shadowOf(invite).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("CP_SELECTED_CONTACTS", picked));

        // getLatestDialog may be null before any dialog shows, hence the guard before looking up
        // the message view.
        StandIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView msg = d == null ? null : d.findViewById(R.id.textView_display_msg);
            return msg != null && d.isShowing() && "Contacts invited".contentEquals(msg.getText());
        });
        // The inviter's app_invites rows, read from the store; the assertions expect them in the
        // order the numbers were picked.
        List<JSONObject> sent = StandIn.server().store.where("app_invites", "user_id", login.getInt("id"));
        assertEquals("one invite per picked contact", 2, sent.size());
        assertEquals("9876500011", sent.get(0).getString("mobile"));
        assertEquals("9876500022", sent.get(1).getString("mobile"));
        // OK on the result dialog finishes the invite screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.rly_button_ok).performClick();
        assertTrue(invite.isFinishing());
    }

    @Test
    public void inviteWithoutTheContactsPermissionStopsWithANotice() throws Exception {
        StandIn.signIn("Indu");
        MainActivity main = open();

        // The floating button starts the same invite flow, beginning with the contacts permission
        // request.
        main.findViewById(R.id.fab).performClick();
        grantContacts(main, false);

        // On denial only a toast appears: no confirm dialog and no started screen.
        assertEquals("Can't continue due to a missing permission", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(next(main));
    }

    /** The main screen as the launcher opens it for the signed-in user, with its opening answers in. */
    private static MainActivity open() throws Exception {
        // setup() takes the activity through create, start and resume; settle() then gives the
        // network answers time to arrive.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Taps a bottom navigation item (0 Tube ... 4 Classes) and returns what the screen then shows. */
    private static Fragment module(MainActivity main, int index) throws Exception {
        // Items are fetched by position and clicked through their views by id, so index must be
        // below the menu's item count.
        int id = MainActivity.bottomNavigationView.getMenu().getItem(index).getItemId();
        MainActivity.bottomNavigationView.findViewById(id).performClick();
        // 300 ms of main-looper time lets the fragment switch run before the root is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
    }

    private static List<String> tabs(Fragment home) {
        // Modules 1 to 4 all show MainHomeFragment, with their tabs in the pager_header TabLayout.
        assertTrue(home instanceof MainHomeFragment);
        TabLayout tabs = home.getView().findViewById(R.id.pager_header);
        return StandIn.texts(tabs);
    }

    private static void drawer(MainActivity main, int item) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(item, 0);
        // Idling runs the work the menu action posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system's answer to the app's contacts permission request. */
    private static void grantContacts(MainActivity main, boolean granted) {
        // Only the first requested permission is checked; the request code is passed back
        // unchanged, as the system does.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        if (granted) {
            // Granting on the shadow application makes later permission checks agree with the
            // result passed below.
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    private static Intent plus(MainActivity main) {
        // Clicks the toolbar's add item directly through the shadow, without opening the menu.
        shadowOf(main).clickMenuItem(R.id.action_add);
        return next(main);
    }

    /** "+" on a groups/classes module: the free/paid question, answered with the given button. */
    private static Intent choose(MainActivity main, String question, int button) {
        shadowOf(main).clickMenuItem(R.id.action_add);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(ask).getMessage().toString());
        ask.getButton(button).performClick();
        // Idling lets the button's posted work run before the started screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        return next(main);
    }

    /** The next screen the activity started, past the WalletNew promo and the system's requests; null if none. */
    private static Intent next(Activity a) {
        // Intents returned are removed from the queue, so skipped ones are gone for later calls.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null && !i.getComponent().getClassName().equals(WalletNew.class.getName())) {
                return i;
            }
        }
        return null;
    }

    private static void post(String token, String form) throws Exception {
        // Each post is a status with privacy 0; form adds the subject and, optionally, the target
        // groups.
        StandIn.call("POST", "statusupdate?token=" + token, "flag=status&privacy=0&" + form);
    }

    private static JSONObject badges(String token) throws Exception {
        // Returns the answer's data object, whose counts the tests read as strings such as "0" and
        // "1".
        return StandIn.call("GET", "sync/badges/0?token=" + token, null).getJSONObject("data");
    }

    /** Lets the app's network answers arrive for a second. */
    private static void settle() throws Exception {
        // Wall-clock time rather than looper time, since the answers come from the network; the
        // loop calls waitFor about every 50 ms for one second, about 20 rounds.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            StandIn.waitFor(() -> true);
            Thread.sleep(50);
        }
    }
}
