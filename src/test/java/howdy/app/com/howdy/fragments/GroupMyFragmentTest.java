/*
 * Robolectric tests of the Groups module's "My" tab, run against the StandIn server. Each test
 * first creates groups with an owner's token and joins them with a second user, who signs in last
 * and so is the user the activity runs as. It then opens the tab through the bottom navigation and
 * polls the recycler view's texts while idling the main looper. The static reload flags that the
 * tests and fragments share are reset after each test.
 */
package howdy.app.com.howdy.fragments;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.time.Duration;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.activity.MainActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "My groups": bottom navigation Groups, tab My lists the groups the user has joined. */
@RunWith(RobolectricTestRunner.class)
public class GroupMyFragmentTest {

    @After
    public void tearDown() {
        // The reload flags are static, so they outlive each activity; a test that ends with a flag
        // still set would change how the next test's tab loads.
        GroupMyFragment.reload = false;
        ClassMyFragment.reload = false;
    }

    @Test
    public void theGroupsTheUserJoinedShowInTheMyTab() throws Exception {
        String owner = StandIn.signIn("Owner").getString("access_token");
        // Type 1 makes a free group and type 3 a class, so only the first should appear in the
        // Groups "My" tab.
        String chess = create(owner, "Chess circle", 1);
        String guitar = create(owner, "Guitar lessons", 3);
        String member = StandIn.signIn("Kavya").getString("access_token");
        join(member, chess);
        join(member, guitar);

        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        View list = groupsTab(host.get()).recyclerView;
        waitForText(list, "Chess circle");
        // Waiting for the chess row first means the list has loaded before the absence of the
        // class-type group is checked.
        assertFalse(StandIn.texts(list).contains("Guitar lessons"));
    }

    @Test
    @Config(qualifiers = "h2000dp") // tall enough for both rows to be laid out
    public void leavingAGroupReloadsTheTabWhenItComesBackAndLeavesTheClassesFlagAlone() throws Exception {
        String owner = StandIn.signIn("Owner").getString("access_token");
        String chess = create(owner, "Chess circle", 1);
        String hiking = create(owner, "Hiking club", 1);
        String member = StandIn.signIn("Ravi").getString("access_token");
        // The join's id is kept because leaving deletes that join record by its id.
        String chessJoin = join(member, chess);
        join(member, hiking);

        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        View list = groupsTab(host.get()).recyclerView;
        waitForText(list, "Chess circle");
        waitForText(list, "Hiking club");

        // Group_Details_View: the member leaves the group, then marks the Groups "My" tab for reloading
        StandIn.call("DELETE", "group_contact_invites/" + chessJoin + "?token=" + member, null);
        GroupMyFragment.reload = true;
        ClassMyFragment.reload = true;
        // Pausing and resuming the activity is what prompts the fragment to look at its reload
        // flag.
        host.pause().resume();
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The poll idles the looper 20 ms per round, so the refetch and the adapter update can
            // run.
            return !StandIn.texts(list).contains("Chess circle");
        });
        assertTrue(StandIn.texts(list).contains("Hiking club"));
        // The fragment clears its own flag once it reloads, while the classes flag set on the line
        // before stays untouched.
        assertFalse(GroupMyFragment.reload);
        assertTrue(ClassMyFragment.reload);
    }

    /** The Groups module as the bottom navigation opens it, and its "My" tab. */
    static GroupMyFragment groupsTab(MainActivity main) {
        // Menu item 3 is the Groups entry; clicking the view found by its item id goes through the
        // same listener a tap would use.
        MenuItem groups = MainActivity.bottomNavigationView.getMenu().getItem(3);
        MainActivity.bottomNavigationView.findViewById(groups.getItemId()).performClick();
        // The 300 ms idle lets the fragment transaction commit and the tab pager attach its child
        // fragments before the lookup below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // The class is compared exactly, so a subclass of GroupMyFragment would not be
            // returned.
            if (f.getClass() == GroupMyFragment.class) {
                return (GroupMyFragment) f;
            }
        }
        throw new AssertionError("no My tab");
    }

    /** A free group (1), team (2) or class (3) as AddGroupEventActivity creates it; returns its id. */
    static String create(String token, String title, int type) throws Exception {
        // The title is URL-encoded because it is sent in a form body, where spaces and "&" would
        // break the fields.
        JSONObject g = StandIn.call("POST", "group_contacts?token=" + token,
                "title=" + URLEncoder.encode(title, "UTF-8") + "&group_type=" + type + "&is_group=1&category_id=1&sub_category_id=1"
                        + "&privacy_id=1&min_age=1&max_age=100&gender_id=3&is_paid_group=0&is_active=1&description=Weekly");
        // toString() is used so the id comes back as a string whether the server returns it as a
        // number or as text.
        return g.get("id").toString();
    }

    /** Joins a free group as Group_Details_View's Join does; returns the join's id. */
    static String join(String token, String groupId) throws Exception {
        // The created join sits under "data" in the reply, unlike a group's id, which is at the
        // top level.
        return StandIn.call("POST", "group_contact_invites?token=" + token, "group_contact_id=" + groupId)
                .getJSONObject("data").get("id").toString();
    }

    static void waitForText(final View root, final String text) throws Exception {
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return StandIn.texts(root).contains(text);
        });
    }
}
