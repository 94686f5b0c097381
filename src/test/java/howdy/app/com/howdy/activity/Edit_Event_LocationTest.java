/*
 * Tests editing an event's place. Geocoding goes through PlaceGeocoder, a Robolectric shadow that
 * knows one place name. setUp stores an event whose typed place is "Town hall" with a separate
 * address and coordinates. One test types the known place, saves, checks that the server holds the
 * geocoder's address and coordinates, and sees the new venue on the admin menu. The other types an
 * unknown name and checks that nothing is saved.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static howdy.app.com.howdy.activity.Edit_Event_TitleTest.fromAdminMenu;
import static howdy.app.com.howdy.activity.Edit_Event_TitleTest.organisersEvent;
import static howdy.app.com.howdy.activity.Edit_Event_TitleTest.saveRefused;
import static howdy.app.com.howdy.activity.Edit_Event_TitleTest.saveUntilUpdated;
import static howdy.app.com.howdy.activity.Edit_Event_TitleTest.stored;
import static howdy.app.com.howdy.activity.Edit_Event_TitleTest.successDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Edit an event's place": admin menu row "Edit location" -> Edit_Event_Location -> eventsupdate.
 * The device's geocoding service is stood in for by PlaceGeocoder, which knows one place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Edit_Event_LocationTest.PlaceGeocoder.class)
public class Edit_Event_LocationTest {

    /** Geocoder stand-in: "Marina Beach, Chennai" is Kamarajar Salai at 13.05, 80.2824; no other name is found. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reporting the service as present lets the screen call getFromLocationName.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            // Returns an empty list, never null, for any name it does not know; maxResults is
            // ignored.
            List<Address> found = new ArrayList<>();
            // The match is exact, so a different spelling or spacing is not found.
            if (locationName.equals("Marina Beach, Chennai")) {
                Address a = new Address(Locale.US);
                a.setLatitude(13.05);
                a.setLongitude(80.2824);
                a.setAddressLine(0, "Kamarajar Salai, Chennai 600005");
                found.add(a);
            }
            return found;
        }
    }

    private String eventId;

    @Before
    public void setUp() throws Exception {
        // The description is the place text shown in the field, while address and
        // latitude/longitude are stored alongside it.
        eventId = organisersEvent(
                "title=" + URLEncoder.encode("Beach clean-up", "UTF-8") + "&description=" + URLEncoder.encode("Town hall", "UTF-8")
                        + "&address=" + URLEncoder.encode("Main road, Chennai", "UTF-8") + "&latitude=13.0827&longitude=80.2707");
    }

    @Test
    public void organiserMovesTheEventToATypedAddress() throws Exception {
        final Activity edit = fromAdminMenu(eventId, "Beach clean-up", R.id.llyout_edit_location, Edit_Event_Location.class);
        final AutoCompleteTextView place = (AutoCompleteTextView) edit.findViewById(R.id.location_addressatv);
        // The field is filled from the stored description after the screen loads.
        StandIn.waitFor(() -> place.getText().toString().equals("Town hall"));

        place.setText("Marina Beach, Chennai");
        saveUntilUpdated(edit);

        JSONObject stored = stored(eventId);
        // The typed text becomes the description, while the address line and coordinates come from
        // the geocoder's result.
        assertEquals("Marina Beach, Chennai", stored.getString("description"));
        assertEquals("Kamarajar Salai, Chennai 600005", stored.getString("address"));
        // The coordinates are stored as strings, so they are parsed and compared with a small
        // tolerance instead of as exact text.
        assertEquals(13.05, Double.parseDouble(stored.getString("latitude")), 1e-9);
        assertEquals(80.2824, Double.parseDouble(stored.getString("longitude")), 1e-9);

        // back on the admin menu, the event's venue is the new place
        successDialog().findViewById(R.id.rly_button_ok).performClick();
        Intent menu = shadowOf(edit).getNextStartedActivity();
        assertEquals(EventAdminActivity.class.getName(), menu.getComponent().getClassName());
        // Reopening the admin menu from the intent shows what it reads from the server.
        final Activity again = Robolectric.buildActivity(EventAdminActivity.class, menu).setup().get();
        StandIn.waitFor(() -> ((TextView) again.findViewById(R.id.txt_address)).getText().toString()
                .equals("Venue: Marina Beach, Chennai"));
    }

    @Test
    public void anAddressTheGeocoderCannotPlaceIsNotSaved() throws Exception {
        // The screen is built directly, with the old coordinates passed as string extras.
        Intent in = new Intent().putExtra("event_id", eventId).putExtra("latitude", "13.0827").putExtra("longitude", "80.2707");
        final Activity edit = Robolectric.buildActivity(Edit_Event_Location.class, in).setup().get();
        final AutoCompleteTextView place = (AutoCompleteTextView) edit.findViewById(R.id.location_addressatv);
        StandIn.waitFor(() -> place.getText().toString().equals("Town hall"));

        place.setText("Nowhere in particular");
        // The geocoder finds nothing for this name, so the save must be refused.
        saveRefused(edit);

        assertEquals("Please choose a place", ShadowToast.getTextOfLatestToast());
        JSONObject stored = stored(eventId);
        // Description, address and latitude all keep their setUp values, so nothing was sent.
        assertEquals("Town hall", stored.getString("description"));
        assertEquals("Main road, Chennai", stored.getString("address"));
        assertEquals("13.0827", stored.getString("latitude"));
    }
}
