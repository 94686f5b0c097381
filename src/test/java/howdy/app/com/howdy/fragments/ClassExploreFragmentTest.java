/*
 * Runs the Classes module of MainActivity as a second account. Classes are made through
 * GroupExploreFragmentTest.create with type 3, then the Explore and Invited tabs are opened by
 * index and their lists checked by text. Groups of type 1 made alongside show that the class tabs
 * leave them out. The local search helper opens the dialog from MainActivity's static search icon
 * and waits until an expected row disappears, because the old list stays until the answer replaces
 * it.
 */
package howdy.app.com.howdy.fragments;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.activity.MainActivity;

import static howdy.app.com.howdy.fragments.GroupExploreFragmentTest.CLASSES;
import static howdy.app.com.howdy.fragments.GroupExploreFragmentTest.tab;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job "Explore / search classes": bottom navigation Classes, tab Explore and its search dialog, tab Invited. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ClassExploreFragmentTest {

    @Test
    public void exploreListsClassesAndTheSearchNarrowsThemByKeyword() throws Exception {
        String owner = StandIn.signIn("Teacher").getString("access_token");
        // Type 3 with privacy 1 is a public class; the third call makes a public group (type 1),
        // which must not be listed.
        GroupExploreFragmentTest.create(owner, "Watercolour basics", 3, 1);
        GroupExploreFragmentTest.create(owner, "Guitar for adults", 3, 1);
        GroupExploreFragmentTest.create(owner, "Watercolour fans", 1, 1);
        // The account signed in last is the viewer, so the owner's classes belong to someone else.
        StandIn.signIn("Pupil");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClassExploreFragment explore = tab(main, CLASSES, ClassExploreFragment.class, 0);
        // Waiting for both classes means the whole first answer is shown before the group's
        // absence is checked.
        GroupMyFragmentTest.waitForText(explore.recyclerView, "Guitar for adults");
        GroupMyFragmentTest.waitForText(explore.recyclerView, "Watercolour basics");
        assertFalse(StandIn.texts(explore.recyclerView).contains("Watercolour fans"));

        // The guitar class leaving the list is the sign that the search answer has arrived; after
        // that, only the matching class should remain.
        search(explore.recyclerView, "watercolour", "Guitar for adults");
        GroupMyFragmentTest.waitForText(explore.recyclerView, "Watercolour basics");
        assertFalse(StandIn.texts(explore.recyclerView).contains("Watercolour fans"));
    }

    @Test
    public void invitedTabListsTheClassesTheUserWasInvitedTo() throws Exception {
        String owner = StandIn.signIn("Teacher").getString("access_token");
        // Privacy 2 is private; the book circle is a group (type 1), so the guest is invited to
        // both but only the class belongs in this tab.
        String yoga = GroupExploreFragmentTest.create(owner, "Dawn yoga", 3, 2);
        String book = GroupExploreFragmentTest.create(owner, "Book circle", 1, 2);
        String guest = StandIn.signIn("Guest").getString("username");
        GroupExploreFragmentTest.invite(owner, yoga, guest);
        GroupExploreFragmentTest.invite(owner, book, guest);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Invited tab sits at index 2 of the module's pager header.
        ClassInvitedFragment invited = tab(main, CLASSES, ClassInvitedFragment.class, 2);
        GroupMyFragmentTest.waitForText(invited.recyclerView, "Dawn yoga");
        assertFalse(StandIn.texts(invited.recyclerView).contains("Book circle"));
    }

    @Test
    public void invitedSearchFindsAKeywordWithAnAmpersand() throws Exception {
        String owner = StandIn.signIn("Teacher").getString("access_token");
        String rock = GroupExploreFragmentTest.create(owner, "Rock & roll", 3, 2);
        String jazz = GroupExploreFragmentTest.create(owner, "Jazz steps", 3, 2);
        String guest = StandIn.signIn("Guest").getString("username");
        GroupExploreFragmentTest.invite(owner, rock, guest);
        GroupExploreFragmentTest.invite(owner, jazz, guest);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClassInvitedFragment invited = tab(main, CLASSES, ClassInvitedFragment.class, 2);
        GroupMyFragmentTest.waitForText(invited.recyclerView, "Jazz steps");

        // The keyword holds a space-padded ampersand, and the search must still find the class
        // titled with it.
        search(invited.recyclerView, "rock & roll", "Jazz steps");
        GroupMyFragmentTest.waitForText(invited.recyclerView, "Rock & roll");
    }

    /** Searches by keyword from the shared search icon and waits until the row titled gone has left the list. */
    private static void search(RecyclerView list, String keyword, String gone) throws Exception {
        // Unlike GroupExploreFragmentTest.search, this does not wait for the dialog's category
        // spinner to fill before pressing search.
        MainActivity.searchIcon.performClick();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) search.findViewById(R.id.keywordsearchh)).setText(keyword);
        search.findViewById(R.id.searchcontentgroupdata).performClick();
        // Each check first runs 20 ms of main-looper work so the answer's handlers can update the
        // list.
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return !StandIn.texts(list).contains(gone);
        });
    }
}
