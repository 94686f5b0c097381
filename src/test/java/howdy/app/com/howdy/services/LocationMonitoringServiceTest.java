/*
 * Robolectric tests that open EventDetailView for a guest and check whether
 * LocationMonitoringService is started. The first test starts tracking on the event, captures the
 * started-service intent and runs the service by hand with the intent's extras. It grants location
 * permissions, enables GPS and simulates two locations, then reads the track_points rows posted
 * for the guest. The second test leaves the event untracked and checks that no service was
 * started.
 */
package howdy.app.com.howdy.services;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.activity.EventDetailView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background location tracking during an event: while the organiser tracks the event, a guest's
 * event page starts the tracking service, which posts each move of the phone to backgroundtrack.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationMonitoringServiceTest {

    @Test
    public void aGuestsMovesArePostedWhileTheOrganiserTracksTheEvent() throws Exception {
        String organiser = StandIn.signIn("Vani").getString("access_token");
        String event = event(organiser, "Coastal ride");
        // Tracking is started with the organiser's token before the guest signs in, so the event
        // is already tracked when the guest's page loads.
        StandIn.call("GET", "geotrackstart/event/" + event + "/start?token=" + organiser, null);
        JSONObject guest = StandIn.signIn("Wasim");
        Application app = RuntimeEnvironment.getApplication();

        Robolectric.buildActivity(EventDetailView.class, page(event, "Coastal ride")).setup();
        // peekNextStartedService leaves the intent queued, so getNextStartedService can still take
        // it on the next line.
        StandIn.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocationMonitoringService.class.getName(), start.getComponent().getClassName());
        assertEquals("event", start.getStringExtra("module"));
        assertEquals(event, start.getStringExtra("module_id"));

        // Permissions and the GPS provider are set before the service is created, so they are in
        // place when it first asks for locations.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Robolectric does not run a service from a startService call, so the test builds the
        // service from the captured intent, with flags 0 and start id 1.
        Robolectric.buildService(LocationMonitoringService.class, start).create().startCommand(0, 1);
        shadowOf(locations).simulateLocation(at(13.0827, 80.2707));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // the service asks for a point a minute
        shadowOf(locations).simulateLocation(at(13.0604, 80.2496));

        // Rows come in insertion order. The first row's "to" is the first fix, and the second row
        // goes from that fix to the second one, each written as "latitude,longitude", for example
        // 13.0827,80.2707.
        StandIn.waitFor(() -> StandIn.server().store.where("track_points", "user_id", guest.getInt("id")).size() == 2);
        List<JSONObject> moves = StandIn.server().store.where("track_points", "user_id", guest.getInt("id"));
        assertEquals("event", moves.get(0).getString("module"));
        assertEquals(event, moves.get(0).getString("module_id"));
        assertEquals("android", moves.get(0).getString("device"));
        assertEquals("13.0827,80.2707", moves.get(0).getString("to"));
        assertEquals("13.0827,80.2707", moves.get(1).getString("from"));
        assertEquals("13.0604,80.2496", moves.get(1).getString("to"));
    }

    @Test
    public void anEventThatIsNotTrackedStartsNoTracking() throws Exception {
        String organiser = StandIn.signIn("Xavier").getString("access_token");
        String event = event(organiser, "Quiet walk");
        StandIn.signIn("Yamini");
        Application app = RuntimeEnvironment.getApplication();

        Robolectric.buildActivity(EventDetailView.class, page(event, "Quiet walk")).setup();
        // With nothing to wait for, the test loops for one second: it calls waitFor with an
        // already-true condition, then sleeps 50 ms. This gives a late answer time to start a
        // service before the null check.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            StandIn.waitFor(() -> true);
            Thread.sleep(50);
        }

        assertNull(shadowOf(app).getNextStartedService());
    }

    /** The event page as EventListAdapter opens it for an event the user attends. */
    private static Intent page(String event, String title) {
        // is_admin "0" opens the page as a non-organiser, and is_paid "0" marks the event as free.
        return new Intent(RuntimeEnvironment.getApplication(), EventDetailView.class).putExtra("event_id", event)
                .putExtra("str_title", title).putExtra("is_paid", "0").putExtra("is_admin", "0").putExtra("currency_id", "INR");
    }

    /**
     * Spaces become '+' for the form body, so "Coastal ride" is sent as
     * title=Coastal+ride&address=Chennai. get(...).toString() returns the id as text whether it is
     * stored as a number or a string.
     */
    private static String event(String token, String title) throws Exception {
        return StandIn.call("POST", "eventscreate?token=" + token, "title=" + title.replace(' ', '+') + "&address=Chennai")
                .getJSONObject("data").get("event_id").toString();
    }

    private static Location at(double latitude, double longitude) {
        // Each fix is stamped with the current wall time and elapsed-realtime nanos, so it carries
        // the moment it was simulated.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }
}
