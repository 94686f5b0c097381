/*
 * Drives the Groups module of MainActivity, and through shared static helpers the Classes tests
 * too, against the server that StandIn calls. Each test creates groups through group_contacts with
 * one account, signs in the viewing account last, builds the activity, opens a module and tab by
 * index, and waits for rows by their text. The search helpers run in a fixed order: search opens
 * the dialog and types, pick adjusts its spinners, and submit presses search and waits for a known
 * row to leave. Report and block answers are read from support-library AlertDialogs, and the block
 * outcome is confirmed with a direct list request.
 */
package howdy.app.com.howdy.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.Duration;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.activity.Group_Details_View;
import howdy.app.com.howdy.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Explore / search groups": bottom navigation Groups, tabs Explore, Invited and Admin, the search dialog, report/block on a card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GroupExploreFragmentTest {

    @Test
    public void exploreListsPublicGroupsOfOthersAndOpensOne() throws Exception {
        String owner = StandIn.signIn("Owner").getString("access_token");
        // Type 1 with privacy 1 is a public group; the secret group (privacy 3) and the public
        // class (type 3) must both stay off this tab.
        String chess = create(owner, "Chess circle", 1, 1);
        create(owner, "Secret society", 1, 3);
        create(owner, "Chess class", 3, 1);
        StandIn.signIn("Viewer");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupExploreFragment explore = tab(main, GROUPS, GroupExploreFragment.class, 0);
        GroupMyFragmentTest.waitForText(explore.recyclerView, "Chess circle");
        // The absence checks follow the wait for the public group, so they run on a list that has
        // loaded.
        assertFalse(StandIn.texts(explore.recyclerView).contains("Secret society"));
        assertFalse(StandIn.texts(explore.recyclerView).contains("Chess class"));

        row(explore.recyclerView, "Chess circle").findViewById(R.id.share_btn).performClick();
        // The share button starts a chooser; the text to share sits in the intent wrapped under
        // EXTRA_INTENT and ends with the group's id.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://portal.example/group/" + chess, share.getStringExtra(Intent.EXTRA_TEXT));

        // row returns the card's rlyout_parent, the view whose click opens the group's page.
        row(explore.recyclerView, "Chess circle").performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Group_Details_View.class.getName(), page.getComponent().getClassName());
        // The group's id travels under the extra named event_id, and grouptype marks the page as a
        // group.
        assertEquals(chess, page.getStringExtra("event_id"));
        assertEquals("group", page.getStringExtra("grouptype"));
    }

    @Test
    public void aGroupWithTwoSubcategoriesIsListedToo() throws Exception {
        String owner = StandIn.signIn("Owner").getString("access_token");
        // the add form sends the picked subcategories as "1, 2"; the answer then has no sub_category object
        StandIn.call("POST", "group_contacts?token=" + owner, "title=Dance+and+chess&group_type=1&is_group=1&category_id=1"
                + "&sub_category_id=1%2C+2&privacy_id=1&min_age=1&max_age=100&gender_id=3&is_paid_group=0&is_active=1");
        // A plain public group to wait for, so the list is known to be loaded when the
        // two-subcategory group is checked without waiting.
        create(owner, "Chess circle", 1, 1);
        StandIn.signIn("Viewer");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupExploreFragment explore = tab(main, GROUPS, GroupExploreFragment.class, 0);
        GroupMyFragmentTest.waitForText(explore.recyclerView, "Chess circle");
        assertTrue(StandIn.texts(explore.recyclerView).contains("Dance and chess"));
    }

    @Test
    public void searchByKeywordShowsOnlyMatchingGroupsAndAnEmptySearchIsRefused() throws Exception {
        String owner = StandIn.signIn("Owner").getString("access_token");
        create(owner, "Riverside chess club", 1, 1);
        create(owner, "Riverside hiking", 1, 1);
        StandIn.signIn("Seeker");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupExploreFragment explore = tab(main, GROUPS, GroupExploreFragment.class, 0);
        GroupMyFragmentTest.waitForText(explore.recyclerView, "Riverside hiking");

        // The search icon is a static view of MainActivity and is visible while this tab is shown.
        assertEquals(View.VISIBLE, MainActivity.searchIcon.getVisibility());
        MainActivity.searchIcon.performClick();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        View searchButton = search.findViewById(R.id.searchcontentgroupdata);
        // With no keyword the dialog refuses: after half a second of looper work it is still open,
        // its button is still enabled, and its window shows the prompt.
        searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(search.isShowing());
        assertTrue(searchButton.isEnabled());
        assertTrue(StandIn.texts(search.getWindow().getDecorView()).contains("Please enter something to search"));

        ((EditText) search.findViewById(R.id.keywordsearchh)).setText("chess");
        searchButton.performClick();
        // A keyword closes the dialog at once, within the click, before any answer arrives.
        assertFalse(search.isShowing());
        // the old list stays on screen until the search's answer replaces it
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return !StandIn.texts(explore.recyclerView).contains("Riverside hiking");
        });
        // The match is awaited only after the other row has left, so the list is not read between
        // the old answer and the new one.
        GroupMyFragmentTest.waitForText(explore.recyclerView, "Riverside chess club");
        assertFalse(StandIn.texts(explore.recyclerView).contains("Riverside hiking"));
    }

    @Test
    public void invitedTabListsTheGroupsTheUserWasInvitedToAndAdminTabTheOwnGroups() throws Exception {
        String owner = StandIn.signIn("Owner").getString("access_token");
        // A private group (privacy 2) that the guest is invited to by phone number; the public
        // group gets no invitation and must not show under Invited.
        String book = create(owner, "Book club", 1, 2);
        create(owner, "Not invited", 1, 1);
        JSONObject guest = StandIn.signIn("Guest");
        String guestToken = guest.getString("access_token");
        invite(owner, book, guest.getString("username"));
        // Made with the guest's own token, so it belongs in the Admin tab, while the invited group
        // does not.
        create(guestToken, "Guest own circle", 1, 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupInvitedFragment invited = tab(main, GROUPS, GroupInvitedFragment.class, 2);
        GroupMyFragmentTest.waitForText(invited.recyclerView, "Book club");
        assertFalse(StandIn.texts(invited.recyclerView).contains("Not invited"));

        // Admin sits at tab index 3 and Invited at 2.
        GroupAdminFragment admin = tab(main, GROUPS, GroupAdminFragment.class, 3);
        GroupMyFragmentTest.waitForText(admin.recyclerView, "Guest own circle");
        assertFalse(StandIn.texts(admin.recyclerView).contains("Book club"));
    }

    // Job "Report / block a group or its owner" from a group card.
    @Test
    public void reportingAGroupAndBlockingItsOwnerFromTheCard() throws Exception {
        JSONObject ownerLogin = StandIn.signIn("Spammer");
        String spam = create(ownerLogin.getString("access_token"), "Cheap watches", 1, 1);
        String me = StandIn.signIn("Careful").getString("access_token");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupExploreFragment explore = tab(main, GROUPS, GroupExploreFragment.class, 0);
        GroupMyFragmentTest.waitForText(explore.recyclerView, "Cheap watches");
        View card = row(explore.recyclerView, "Cheap watches");

        // img_icon_55 asks whether to report; the positive button sends the report, and a second
        // dialog confirms it.
        card.findViewById(R.id.img_icon_55).performClick();
        android.support.v7.app.AlertDialog ask = latestAlert();
        assertEquals("Do you want to report this group?", message(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Your report has been submitted", message(nextAlert(ask)));
        // Exactly one reports row in the server's store names the group as its module_id.
        assertEquals(1, StandIn.server().store.where("reports", "module_id", spam).size());

        // img_icon_66 on the same card asks whether to block the group's owner; confirming shows
        // the success message.
        card.findViewById(R.id.img_icon_66).performClick();
        android.support.v7.app.AlertDialog block = latestAlert();
        block.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("User blocked from the group successfully", message(nextAlert(block)));

        // the blocked owner's groups leave the explore list
        JSONArray rows = StandIn.call("GET", "group_contacts?token=" + me + "&filter="
                + URLEncoder.encode("{\"where\":{\"group_type\":1}}", "UTF-8"), null).getJSONArray("data");
        // No returned group may carry the reported group's id; an empty list also passes.
        for (int i = 0; i < rows.length(); i++) {
            assertFalse(rows.getJSONObject(i).getString("id").equals(spam));
        }
    }

    // A search by keyword whose first letters read as hex digits still finds the invited group.
    @Test
    public void anInvitedSearchFindsAKeywordStartingWithHexLetters() throws Exception {
        String owner = StandIn.signIn("Owner").getString("access_token");
        String dance = create(owner, "Dance troupe", 1, 2);
        String book = create(owner, "Book club", 1, 2);
        String guest = StandIn.signIn("Guest").getString("username");
        invite(owner, dance, guest);
        invite(owner, book, guest);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupInvitedFragment invited = tab(main, GROUPS, GroupInvitedFragment.class, 2);
        GroupMyFragmentTest.waitForText(invited.recyclerView, "Book club");
        // The invited list must first drop Book club, which does not match the keyword, before the
        // dance group is awaited.
        submit(search("dance"), invited.recyclerView, "Book club");
        GroupMyFragmentTest.waitForText(invited.recyclerView, "Dance troupe");
    }

    @Test
    public void anExploreSearchByCategoryAloneListsThatCategory() throws Exception {
        String owner = StandIn.signIn("Owner").getString("access_token");
        create(owner, "Cricket nets", 1, 1);
        // Uses a different category and subcategory from create's fixed category_id=1 and
        // sub_category_id=1.
        group(owner, "Salsa socials", "category_id=2&sub_category_id=5");
        StandIn.signIn("Seeker");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupExploreFragment explore = tab(main, GROUPS, GroupExploreFragment.class, 0);
        GroupMyFragmentTest.waitForText(explore.recyclerView, "Cricket nets");
        // An empty keyword: here a picked category alone is expected to start the search.
        Dialog search = search("");
        // After pick, Dance is the only category left checked.
        pick(search, R.id.searchMultiSpinnercategory, "Dance");
        submit(search, explore.recyclerView, "Cricket nets");
        GroupMyFragmentTest.waitForText(explore.recyclerView, "Salsa socials");
    }

    @Test
    public void anAdminSearchByKeywordCategoryAndSubcategoryKeepsToThem() throws Exception {
        String token = StandIn.signIn("Host").getString("access_token");
        create(token, "Chess on Sundays", 1, 1);
        group(token, "Salsa on Sundays", "category_id=2&sub_category_id=5");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupAdminFragment admin = tab(main, GROUPS, GroupAdminFragment.class, 3);
        GroupMyFragmentTest.waitForText(admin.recyclerView, "Chess on Sundays");
        // Keyword, category and subcategory together; the chess group matches the keyword but not
        // the category.
        Dialog search = search("sundays");
        pick(search, R.id.searchMultiSpinnercategory, "Dance");
        pick(search, R.id.searchMultiSpinnersubcat, "Salsa");
        submit(search, admin.recyclerView, "Chess on Sundays");
        GroupMyFragmentTest.waitForText(admin.recyclerView, "Salsa on Sundays");
    }

    // A keyword with an expertise level lists all twelve matching groups on its first page.
    @Test
    public void anAdminSearchByKeywordAndLevelListsMoreThanTenGroups() throws Exception {
        String token = StandIn.signIn("Coach").getString("access_token");
        for (int i = 1; i <= 12; i++) {
            // Twelve groups at level 1 and one at level 3, all matching the keyword yoga.
            group(token, "Yoga morning " + i, "level=1");
        }
        group(token, "Yoga masters", "level=3");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = tab(main, GROUPS, GroupAdminFragment.class, 3).recyclerView;
        // All thirteen show before the search, so a count of twelve afterwards comes from the
        // level filter.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 13);
        Dialog search = search("yoga");
        pick(search, R.id.searchMultiSpinnerexpertise, "Beginner");
        // Yoga masters leaving marks the answer; the count check then shows all twelve level-1
        // groups arrive on the first page.
        submit(search, list, "Yoga masters");
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    // After a search, pulling to refresh lists the admin groups again and scrolling pages on through them.
    @Test
    @Config(qualifiers = "h640dp")
    public void aRefreshAfterASearchPagesOnThroughTheAdminGroups() throws Exception {
        // With 22 own groups the first page lists 20, as the wait below shows, and the kite search
        // narrows the list to 2.
        String token = StandIn.signIn("Host").getString("access_token");
        create(token, "Kite flyers 1", 1, 1);
        create(token, "Kite flyers 2", 1, 1);
        for (int i = 1; i <= 20; i++) {
            create(token, "Circle " + i, 1, 1);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupAdminFragment admin = tab(main, GROUPS, GroupAdminFragment.class, 3);
        RecyclerView list = admin.recyclerView;
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 20);
        submit(search("kite"), list, "Circle 20");
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly runs the same refresh that a pull would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(admin.mSwipeRefreshLayout)).onRefresh();
        // The refresh replaces the search result with the first page of 20 again.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling to the last row of that page must load the remaining two, for 22 rows.
        list.smoothScrollToPosition(19);
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == 22;
        });
    }

    /** A public group (1) with more fields, such as "level=1"; later fields override earlier ones. Returns its id. */
    static String group(String token, String title, String fields) throws Exception {
        // Appends the given fields after the fixed ones and returns the created row's id as text.
        return StandIn.call("POST", "group_contacts?token=" + token, "title=" + URLEncoder.encode(title, "UTF-8")
                + "&group_type=1&is_group=1&category_id=1&sub_category_id=1&privacy_id=1&min_age=1&max_age=100&gender_id=3"
                + "&is_paid_group=0&is_active=1&" + fields).get("id").toString();
    }

    /** Opens the search dialog of the tab shown, once its categories are listed, with the keyword typed. */
    static Dialog search(String keyword) throws Exception {
        MainActivity.searchIcon.performClick();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        // The category spinner has no selected items until the categories have loaded, so waiting
        // on it shows that the dialog is ready.
        MultiSpinnerSearch categories = search.findViewById(R.id.searchMultiSpinnercategory);
        StandIn.waitFor(() -> !categories.getSelectedItems().isEmpty());
        ((EditText) search.findViewById(R.id.keywordsearchh)).setText(keyword);
        return search;
    }

    /** Leaves only the items named checked in one of the dialog's spinners, once it has items. */
    static void pick(Dialog search, int spinner, String... named) throws Exception {
        MultiSpinnerSearch items = search.findViewById(spinner);
        StandIn.waitFor(() -> !items.getSelectedItems().isEmpty());
        // Opens the spinner's own picker dialog, which holds a ListView of names with check
        // states.
        items.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView names = listIn(picker.getWindow().getDecorView());
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            // An item is toggled when its check state differs from whether it is named; for
            // example, with A and B checked and only B named, A is clicked off and B is left
            // alone.
            if (names.isItemChecked(i) != java.util.Arrays.asList(named).contains(names.getAdapter().getItem(i))) {
                shadowOf(names).performItemClick(i);
            }
        }
        // The positive button applies the choice to the spinner; idling then runs the work it
        // queued.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView listIn(View v) {
        // Searches depth-first, visiting children in order, and only while v itself is not a
        // ListView.
        for (int i = 0; !(v instanceof ListView) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Returns v when it is a ListView, or null when no descendant was one.
        return v instanceof ListView ? (ListView) v : null;
    }

    /** Presses search and waits until the row titled gone has left the list. */
    static void submit(Dialog search, RecyclerView list, String gone) throws Exception {
        // The dialog's search button; the keyword and spinner choices set before it stay in place.
        search.findViewById(R.id.searchcontentgroupdata).performClick();
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return !StandIn.texts(list).contains(gone);
        });
    }

    /** A group (1), team (2) or class (3) with a privacy (1 public, 2 private, 3 secret); returns its id. */
    static String create(String token, String title, int type, int privacy) throws Exception {
        // Besides title, type and privacy, every field is fixed: category 1, subcategory 1, ages 1
        // to 100, gender 3, unpaid and active.
        JSONObject g = StandIn.call("POST", "group_contacts?token=" + token,
                "title=" + URLEncoder.encode(title, "UTF-8") + "&group_type=" + type + "&is_group=1&category_id=1&sub_category_id=1"
                        + "&privacy_id=" + privacy + "&min_age=1&max_age=100&gender_id=3&is_paid_group=0&is_active=1&description=Weekly"
                        + "&admin_only_post=0&guest_invite=1&is_donate=0&terms_and_conditions=&currency_id=");
        return g.get("id").toString();
    }

    /** Invites a phone number to a group as MultipleContactActivity does. */
    static void invite(String token, String groupId, String number) throws Exception {
        // A PUT with a JSON body naming one mobile number and types group; the number is placed
        // into the JSON as given.
        StandIn.call("PUT", "group_contacts/" + groupId + "?token=" + token,
                "{\"group_invite\":[{\"mobiles\":[{\"number\":\"" + number + "\"}]}],\"types\":\"group\"}");
    }

    /** The bottom navigation's items of the Groups and Classes modules. */
    static final int GROUPS = 3;
    /**
     * Bottom-navigation menu indexes: Groups is item 3 and Classes is item 4.
     */
    static final int CLASSES = 4;

    /** Opens the module (GROUPS, CLASSES) from the bottom navigation and the tab at index; returns its fragment. */
    static <T extends Fragment> T tab(MainActivity main, int module, Class<T> type, int index) {
        MenuItem item = MainActivity.bottomNavigationView.getMenu().getItem(module);
        // Clicks the menu item's view, found by its id, as a tap would; 300 ms of looper work lets
        // the module's fragment attach to rootLayout.
        MainActivity.bottomNavigationView.findViewById(item.getItemId()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return tab(main.getSupportFragmentManager().findFragmentById(R.id.rootLayout), type, index);
    }

    /** Selects the tab at index of a module's page (home); returns its fragment. */
    static <T extends Fragment> T tab(Fragment home, Class<T> type, int index) {
        ((TabLayout) home.getView().findViewById(R.id.pager_header)).getTabAt(index).select();
        // Lets the tab change finish so the pager's fragment is among the module's children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Matches the exact class, so a subclass of type would not be returned.
            if (f.getClass() == type) {
                return type.cast(f);
            }
        }
        // The test fails here when no fragment of the class is among the children.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The newest dialog, an AlertDialog of the support library as the app's screens make them. */
    static android.support.v7.app.AlertDialog latestAlert() {
        // Throws ClassCastException if the newest dialog is a framework AlertDialog rather than a
        // support one.
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for the app's answer: a support AlertDialog shown after the given one. */
    static android.support.v7.app.AlertDialog nextAlert(Dialog after) throws Exception {
        // The new dialog must be a support AlertDialog, a different object from the one given, and
        // showing.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog() != after && ShadowDialog.getLatestDialog().isShowing());
        // Returns the newest dialog, the one the wait found.
        return latestAlert();
    }

    static String message(Dialog d) {
        // Reads the message view that AlertDialog lays out under android.R.id.message.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** The card of the list whose texts hold the title. */
    static View row(RecyclerView list, String title) {
        // Only children currently attached to the list are searched, so the row must be laid out
        // on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandIn.texts(list.getChildAt(i)).contains(title)) {
                // Returns the card's rlyout_parent rather than the child itself, since the tests
                // click that view.
                return list.getChildAt(i).findViewById(R.id.rlyout_parent);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
