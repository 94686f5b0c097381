/*
 * Opens the Teams module from the navigation drawer and checks what its Explore and Admin tabs
 * list. The Coach and the Captain create teams through GroupExploreFragmentTest.create, and the
 * Captain, signed in last, is the viewer. From the Explore list, a team card launches
 * Group_Details_View with grouptype "team". Blocking the owner on that page stores a blocked_users
 * record whose module is "team". The tabs are reached with GroupExploreFragmentTest.tab on the
 * fragment that teams() leaves in rootLayout.
 */
package howdy.app.com.howdy.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.activity.Group_Details_View;
import howdy.app.com.howdy.activity.MainActivity;

import static howdy.app.com.howdy.fragments.GroupExploreFragmentTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Explore teams": the drawer shows Teams, which opens the module (no bottom navigation, no search icon); tabs
 * Explore and Admin; a team card opens the team's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TeamExploreFragmentTest {

    @Test
    public void theDrawersTeamsListsPublicTeamsAndTheOwnersAdminTab() throws Exception {
        String coach = StandIn.signIn("Coach").getString("access_token");
        // Of the three teams, only "Harbour rowers" is expected in Explore, and only "Captain's
        // eleven" in Admin.
        GroupExploreFragmentTest.create(coach, "Harbour rowers", 2, 1);
        GroupExploreFragmentTest.create(coach, "Harbour fans", 1, 1);
        // The Captain signs in last and is the viewer.
        JSONObject captain = StandIn.signIn("Captain");
        GroupExploreFragmentTest.create(captain.getString("access_token"), "Captain's eleven", 2, 3);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = teams(main);
        // The module hides the bottom navigation and the search icon, both read through
        // MainActivity's static fields.
        assertEquals(View.GONE, MainActivity.bottomNavigationView.getVisibility());
        assertEquals(View.GONE, MainActivity.searchIcon.getVisibility());
        TeamExploreFragment explore = tab(home, TeamExploreFragment.class, 0);
        GroupMyFragmentTest.waitForText(explore.recyclerView, "Harbour rowers");
        // Both other teams must be absent, even though one belongs to the same owner as the listed
        // team.
        assertFalse(StandIn.texts(explore.recyclerView).contains("Harbour fans"));
        assertFalse(StandIn.texts(explore.recyclerView).contains("Captain's eleven"));

        // a team card opens its page as a team's: blocking its owner there is filed under "team"
        GroupExploreFragmentTest.row(explore.recyclerView, "Harbour rowers").performClick();
        // The started intent carries grouptype "team", which the page passes on when filing a
        // block.
        Intent toPage = shadowOf(main).getNextStartedActivity();
        assertEquals("team", toPage.getStringExtra("grouptype"));
        // The page activity is built from the recorded intent. The test waits until it has loaded
        // the team's name.
        Group_Details_View page = Robolectric.buildActivity(Group_Details_View.class, toPage).setup().get();
        StandIn.waitFor(() -> ((TextView) page.findViewById(R.id.txt_adds)).getText().toString().equals("Harbour rowers"));
        // This icon opens the block confirmation, which is accepted straight away.
        page.findViewById(R.id.img_icon_6).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The block reaches the store asynchronously, so the test waits for the record keyed by
        // the Captain's id.
        StandIn.waitFor(() -> !StandIn.server().store.where("blocked_users", "user_id", captain.getInt("id")).isEmpty());
        assertEquals("team", StandIn.server().store.where("blocked_users", "user_id", captain.getInt("id")).get(0).getString("module"));

        // Index 3 of the Teams pager is the Admin tab.
        TeamAdminFragment admin = tab(home, TeamAdminFragment.class, 3);
        GroupMyFragmentTest.waitForText(admin.recyclerView, "Captain's eleven");
        // Admin lists only teams the Captain created, not the Coach's team the Captain just
        // viewed.
        assertFalse(StandIn.texts(admin.recyclerView).contains("Harbour rowers"));
    }

    private static Fragment teams(MainActivity main) {
        // The drawer's Teams item must be visible, and is then selected through the activity's own
        // listener instead of opening the drawer.
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().findItem(R.id.nav_team).isVisible());
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_team));
        // The 300 ms idle lets the fragment switch commit, so rootLayout holds the Teams fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
    }
}
