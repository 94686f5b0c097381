/*
 * Checks the My tab of the Teams module. The Coach creates two entries through
 * GroupMyFragmentTest.create, one with 2 and one with 1. Nila joins both and, being signed in
 * last, is the viewer. After the drawer opens Teams, only the entry made with 2 appears in the My
 * list.
 */
package howdy.app.com.howdy.fragments;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.activity.MainActivity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job "My teams": drawer Teams, tab My lists the teams the user has joined. */
@RunWith(RobolectricTestRunner.class)
public class TeamMyFragmentTest {

    @Test
    public void theTeamsTheUserJoinedShowInTheMyTab() throws Exception {
        String owner = StandIn.signIn("Coach").getString("access_token");
        String team = GroupMyFragmentTest.create(owner, "Harbour rowing team", 2);
        String group = GroupMyFragmentTest.create(owner, "Rowing fans", 1);
        String member = StandIn.signIn("Nila").getString("access_token");
        // Nila joins both entries, so the filter is on the kind of entry, not on membership.
        GroupMyFragmentTest.join(member, team);
        GroupMyFragmentTest.join(member, group);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_team));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        TeamMyFragment my = null;
        // The loop keeps the last TeamMyFragment it finds. If none exists, my stays null and the
        // field read below throws NullPointerException.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.getClass() == TeamMyFragment.class) {
                my = (TeamMyFragment) f;
            }
        }

        // The fragment's recyclerView field is read directly and polled until the joined team
        // appears.
        View list = my.recyclerView;
        GroupMyFragmentTest.waitForText(list, "Harbour rowing team");
        assertFalse(StandIn.texts(list).contains("Rowing fans"));
    }
}
