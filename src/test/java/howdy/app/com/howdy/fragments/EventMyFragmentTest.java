/*
 * Two accounts each create an event through eventscreate. The second account, signed in last,
 * opens the Events module from bottom-navigation item 2, and its My tab must list its own event
 * but not the other's. The tab's fragment is looked up among the module page's child fragments
 * without selecting its tab, and the list is polled by text while the main looper runs.
 */
package howdy.app.com.howdy.fragments;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.time.Duration;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.activity.MainActivity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job "My events": bottom navigation Events, tab My lists the events the user organises. */
@RunWith(RobolectricTestRunner.class)
public class EventMyFragmentTest {

    @Test
    public void theUsersOwnEventShowsInTheMyTab() throws Exception {
        String other = StandIn.signIn("Gopal").getString("access_token");
        // Form fields are URL-encoded, so the title goes out as Temple+street+fair.
        StandIn.call("POST", "eventscreate?token=" + other, "title=" + enc("Temple street fair") + "&address=" + enc("Madurai"));
        String mine = StandIn.signIn("Asha").getString("access_token");
        StandIn.call("POST", "eventscreate?token=" + mine, "title=" + enc("Beach clean-up") + "&address=" + enc("Besant Nagar"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuItem events = MainActivity.bottomNavigationView.getMenu().getItem(2);
        MainActivity.bottomNavigationView.findViewById(events.getItemId()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        // Stays null if no EventMyFragment is among the children; reading its list below would
        // then throw NullPointerException.
        EventMyFragment my = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.getClass() == EventMyFragment.class) {
                my = (EventMyFragment) f;
            }
        }

        final View list = my.recyclerView;
        // Each check runs 20 ms of main-looper work so the list's answer can be bound.
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return StandIn.texts(list).contains("Beach clean-up");
        });
        // Checked only after the user's own event shows, so an empty list cannot pass.
        assertFalse(StandIn.texts(list).contains("Temple street fair"));
    }

    private static String enc(String s) throws Exception {
        // Spaces become + and characters other than letters, digits and a few marks become
        // percent-escaped UTF-8 bytes.
        return URLEncoder.encode(s, "UTF-8");
    }
}
