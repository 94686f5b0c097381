/*
 * Checks that MapActivity refuses a place name the Geocoder cannot resolve, even after an earlier
 * name was resolved, and that no event reaches the server. The event's other details are put into
 * CommonUtils statics before the screen is built. ShadowPlaces replaces Geocoder's name lookup
 * with a fixed table, so the test controls which names resolve.
 */
package howdy.app.com.howdy.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.utils.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapActivityTest.ShadowPlaces.class)
public class MapActivityTest {

    /**
     * The Geocoder of these tests: it knows the places in PLACES (Robolectric's own Geocoder answers a
     * name lookup only after a time-out).
     */
    @Implements(Geocoder.class)
    public static class ShadowPlaces {
        /**
         * Keyed by the exact text typed; any other text, even one differing only in case or
         * spacing, finds nothing.
         */
        static final Map<String, Address> PLACES = new HashMap<>();

        static {
            Address marina = new Address(Locale.US);
            marina.setLatitude(13.05);
            marina.setLongitude(80.28);
            marina.setAddressLine(0, "Marina Beach, Chennai, Tamil Nadu 600005, India");
            PLACES.put("Marina Beach, Chennai", marina);
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            Address a = PLACES.get(locationName);
            // An unknown name gives an empty list, not null, which is how Geocoder reports that
            // nothing was found.
            return a == null ? new ArrayList<Address>() : Collections.singletonList(a);
        }
    }

    // A place the Geocoder cannot find is refused, even after another place was found first: the event
    // must not be created with the earlier place's point under the new name.
    @Test
    public void placeTheGeocoderCannotFindIsRefused() throws Exception {
        StandIn.server();
        String token = StandIn.signIn("Ravi").getString("access_token");
        CommonUtils.add_event_name = "Beach clean-up";
        CommonUtils.event_description = "";
        CommonUtils.event_website_url = "";
        CommonUtils.videoUrl = "";
        CommonUtils.picture_filePath = "";
        // Both dates fall in 2031, so they stay in the future; the two fields use different
        // formats, as set here.
        CommonUtils.event_dateandtime = "05-Jan-2031 10:30 AM";
        CommonUtils.end_date_time = "2031-01-05 12:00 PM";
        CommonUtils.stopselling_ticket_hrs = "0";
        CommonUtils.event_type = "";
        MapActivity map = Robolectric.buildActivity(MapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)).setup().get();
        AutoCompleteTextView place = map.findViewById(R.id.location_addressatv);

        // Next with the field empty sets an error on the field itself.
        map.findViewById(R.id.img_btn_next).performClick();
        assertEquals("Please choose a place", place.getError().toString());

        place.setText("Marina Beach, Chennai");
        // The search action looks the name up; it is in PLACES, so a point is found.
        place.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The text is replaced after the lookup and not searched again, so the earlier point must
        // not be used for "Atlantis".
        place.setText("Atlantis");
        map.findViewById(R.id.img_btn_next).performClick();

        // This time the refusal is a toast, and no next screen starts.
        assertEquals("Please choose a place", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());
        JSONObject mine = StandIn.call("GET", "myevents?token=" + token, null);
        // The server's myevents answer carries Error "true", which the test takes to mean the user
        // has no event.
        assertEquals("true", mine.getString("Error"));
    }
}
