/*
 * Tests EventSearch as reached from MainActivity's Events tab through its static search icon. The
 * ShadowMadurai shadow replaces Geocoder for both tests: only the name "Madurai" resolves, to a
 * single address, and reverse lookups find nothing. Events are created first with the shared event
 * helper from Event_Buy_ActivityTest. Results are read from the RecyclerView by waitForText, which
 * runs the main looper forward between checks.
 */
package howdy.app.com.howdy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.fragments.EventExploreFragment;
import howdy.app.com.howdy.fragments.EventExploreFragmentTest;

import static howdy.app.com.howdy.activity.Event_Buy_ActivityTest.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching events: the search icon of the Events tab opens EventSearch; a keyword, or a category
 * ticked for a place the Geocoder finds, lists the matching events; each new search
 * replaces the last one's results. (Google Places suggestions need a key, which is
 * empty here: the place is typed.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp", shadows = EventSearchTest.ShadowMadurai.class)
public class EventSearchTest {

    /** A Geocoder that knows Madurai (Robolectric's own answers a name lookup only after a time-out). */
    @Implements(Geocoder.class)
    public static class ShadowMadurai {
        /**
         * Any other name yields an empty list, not null, so the page finds no place instead of
         * failing.
         */
        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            if (!locationName.equals("Madurai")) {
                return new ArrayList<>();
            }
            // The address lies about 0.01 degrees from the events created at 9.93, 78.11, and far
            // from the one at 13.05, 80.28.
            Address a = new Address(Locale.US);
            a.setLatitude(9.92);
            a.setLongitude(78.12);
            return Collections.singletonList(a);
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Reverse lookups always return an empty list, whatever the coordinates.
            return new ArrayList<>();
        }
    }

    @Test
    public void aKeywordFindsTheEventsThatMentionIt() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        event(gopal, "Temple street fair", "description=Madurai");
        event(gopal, "Beach clean-up", "description=Chennai");
        StandIn.signIn("Asha");

        EventSearch search = fromTheSearchIcon();
        EditText keyword = search.findViewById(R.id.search_edit);
        search.findViewById(R.id.search_btn_key).performClick();
        // With the keyword field empty, the search is refused by an error set on the field itself.
        assertEquals(search.getString(R.string.EnterSearchValue), keyword.getError().toString());

        keyword.setText("temple");
        search.findViewById(R.id.search_btn_key).performClick();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // The lower-case keyword must find a title that starts with a capital, and the other
        // event's title and description do not contain it.
        waitForText(list, "Temple street fair");
        assertFalse(StandIn.texts(list).contains("Beach clean-up"));

        // a new search replaces the last one's results, also when it finds nothing
        keyword.setText("beach");
        search.findViewById(R.id.search_btn_key).performClick();
        waitForText(list, "Beach clean-up");
        assertFalse(StandIn.texts(list).contains("Temple street fair"));
        keyword.setText("qqzzx");
        search.findViewById(R.id.search_btn_key).performClick();
        // A search with no hits must clear the earlier results, so the wait is for an empty list.
        StandIn.waitFor(() -> StandIn.texts(list).isEmpty());
    }

    // A category needs a place first; with one, the events of that category near the place are listed.
    @Test
    public void aCategoryNearAPlaceFindsItsEvents() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        // Two events share category 1 but only one is near the place. The event of category 2 is
        // near but must be left out.
        event(gopal, "Temple music night", "category_id=1&latitude=9.93&longitude=78.11");
        event(gopal, "Temple cricket", "category_id=2&latitude=9.93&longitude=78.11");
        event(gopal, "Beach jazz", "category_id=1&latitude=13.05&longitude=80.28");
        StandIn.signIn("Asha");

        EventSearch search = fromTheSearchIcon();
        GridView categories = search.findViewById(R.id.gridView_category);
        // The category grid is filled after setup, so its adapter is waited on before the first
        // cell is built.
        StandIn.waitFor(() -> categories.getAdapter() != null);
        View music = categories.getAdapter().getView(0, null, categories);
        assertEquals("Music", ((TextView) music.findViewById(R.id.category_name)).getText().toString());
        ((CheckBox) music.findViewById(R.id.checkBox)).setChecked(true);
        // Ticking a category with no place typed shows this dialog instead of searching.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(search.getString(R.string.Chooseplace),
                ((TextView) refused.findViewById(R.id.textView_display_msg)).getText().toString());
        refused.findViewById(R.id.rly_button_ok).performClick();

        ((AutoCompleteTextView) search.findViewById(R.id.location_addressatv)).setText("Madurai", false);
        ((CheckBox) music.findViewById(R.id.checkBox)).setChecked(false);
        ((CheckBox) music.findViewById(R.id.checkBox)).setChecked(true);
        // The box was already ticked, so it is unticked and ticked again to report a fresh change
        // now that the place is typed. Passing false to setText above keeps the suggestions filter
        // from running.
        RecyclerView list = search.findViewById(R.id.recyclerView);
        waitForText(list, "Temple music night");
        assertFalse(StandIn.texts(list).contains("Temple cricket"));
        assertFalse(StandIn.texts(list).contains("Beach jazz"));
    }

    /** Events tab, then its search icon. */
    private static EventSearch fromTheSearchIcon() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventExploreFragmentTest.tab(main, EventExploreFragment.class);
        // searchIcon is a static field of MainActivity and is expected to be visible once the
        // Events tab is showing.
        assertEquals(View.VISIBLE, MainActivity.searchIcon.getVisibility());
        MainActivity.searchIcon.performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        assertEquals(EventSearch.class.getName(), toSearch.getComponent().getClassName());
        return Robolectric.buildActivity(EventSearch.class, toSearch).setup().get();
    }

    private static void waitForText(View root, String text) throws Exception {
        StandIn.waitFor(() -> {
            // Each check advances the main looper by 20 ms, so posted UI work such as adapter
            // updates runs between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return StandIn.texts(root).contains(text);
        });
    }
}
