package howdy.app.com.howdy.fragments;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.activity.MainActivity;

import static howdy.app.com.howdy.fragments.GroupExploreFragmentTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job "Explore teams": the drawer's Teams opens the module (no bottom navigation, no search icon); tabs Explore and Admin. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TeamExploreFragmentTest {

    @Test
    public void theDrawersTeamsListsPublicTeamsAndTheOwnersAdminTab() throws Exception {
        String coach = StandIn.signIn("Coach").getString("access_token");
        GroupExploreFragmentTest.create(coach, "Harbour rowers", 2, 1);
        GroupExploreFragmentTest.create(coach, "Harbour fans", 1, 1);
        String captain = StandIn.signIn("Captain").getString("access_token");
        GroupExploreFragmentTest.create(captain, "Captain's eleven", 2, 3);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = teams(main);
        assertEquals(View.GONE, MainActivity.bottomNavigationView.getVisibility());
        assertEquals(View.GONE, MainActivity.searchIcon.getVisibility());
        TeamExploreFragment explore = tab(home, TeamExploreFragment.class, 0);
        GroupMyFragmentTest.waitForText(explore.recyclerView, "Harbour rowers");
        assertFalse(StandIn.texts(explore.recyclerView).contains("Harbour fans"));
        assertFalse(StandIn.texts(explore.recyclerView).contains("Captain's eleven"));

        TeamAdminFragment admin = tab(home, TeamAdminFragment.class, 3);
        GroupMyFragmentTest.waitForText(admin.recyclerView, "Captain's eleven");
        assertFalse(StandIn.texts(admin.recyclerView).contains("Harbour rowers"));
    }

    private static Fragment teams(MainActivity main) {
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_team));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
    }
}
