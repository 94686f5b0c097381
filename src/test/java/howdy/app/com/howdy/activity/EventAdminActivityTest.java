/*
 * Tests the admin menu that an organiser's own event opens, and provides helpers the edit-screen
 * tests share: createEvent posts a new event, open shows the menu, and enc URL-encodes form
 * values. The first test reaches the menu from the Events tab, checks that every row opens its
 * screen or says "Coming soon", and runs tracking from start to end. The second checks what a free
 * event far ahead refuses. Tracking state is read back through the geotrackstart check endpoint.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.fragments.EventMyFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Run my event": the admin menu that an organiser's own event card opens. */
@RunWith(RobolectricTestRunner.class)
public class EventAdminActivityTest {

    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 3600000L;

    // The organiser taps the card of a paid event starting within the hour in Events > My: the admin menu shows the
    // event, each row opens its screen, the rows not built yet say "Coming soon", and Track starts and ends tracking.
    @Test
    public void organiserRunsAPaidEventFromItsCard() throws Exception {
        String token = StandIn.signIn("Devi").getString("access_token");
        // A paid event starting one hour from now is near enough for the Track button to show.
        String eventId = createEvent(token, "Harbour jazz night", "1", System.currentTimeMillis() + HOUR);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuItem events = MainActivity.bottomNavigationView.getMenu().getItem(2);
        // The Events tab is the third bottom navigation item, at index 2.
        MainActivity.bottomNavigationView.findViewById(events.getItemId()).performClick();
        // Runs queued main-thread work for 300 ms so the tab's fragments are attached before they
        // are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        EventMyFragment my = null;
        // EventMyFragment is a child fragment of the fragment in rootLayout; if it is not there,
        // my stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.rootLayout).getChildFragmentManager().getFragments()) {
            if (f.getClass() == EventMyFragment.class) {
                my = (EventMyFragment) f;
            }
        }
        final RecyclerView list = my.recyclerView;
        StandIn.waitFor(() -> {
            // Each poll also idles the main looper 20 ms so the list can bind rows as data
            // arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return StandIn.texts(list).contains("Harbour jazz night");
        });
        // The new event is the only one this organiser has, so it is the first row.
        list.getChildAt(0).findViewById(R.id.view_foreground).performClick();
        Intent toAdmin = shadowOf(main).getNextStartedActivity();
        assertEquals(EventAdminActivity.class.getName(), toAdmin.getComponent().getClassName());
        assertEquals("1", toAdmin.getStringExtra("is_admin"));

        final Activity admin = Robolectric.buildActivity(EventAdminActivity.class, toAdmin).setup().get();
        final Button track = (Button) admin.findViewById(R.id.img_btn_next);
        // Track only becomes visible once the event has loaded, so waiting for it also waits for
        // the name and address.
        StandIn.waitFor(() -> track.getVisibility() == View.VISIBLE);
        assertEquals("Harbour jazz night", ((TextView) admin.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Venue: Town hall", ((TextView) admin.findViewById(R.id.txt_address)).getText().toString());
        // The promo code and early-bird row is shown only for a paid event.
        assertEquals(View.VISIBLE, admin.findViewById(R.id.rlyout_row_promocode_early_dis).getVisibility());
        assertEquals("Track", track.getText().toString());

        track.performClick();
        // The first tap starts tracking: the button turns to Stop and the server reports "start".
        StandIn.waitFor(() -> track.getText().toString().equals("Stop"));
        assertEquals("start", trackOf(token, eventId));
        track.performClick();
        // The second tap ends tracking: the button is hidden and the server reports "end".
        StandIn.waitFor(() -> track.getVisibility() == View.GONE);
        assertEquals("end", trackOf(token, eventId));

        assertOpens(admin, R.id.llyout_goto_event, EventDetailView.class);
        assertOpens(admin, R.id.llyout_checkin, Edit_Event_Checkin.class);
        assertOpens(admin, R.id.llyout_edit_date, Edit_Event_datatime.class);
        assertOpens(admin, R.id.llyout_edit_agenda, Edit_Event_Agenda.class);
        assertOpens(admin, R.id.llyout_edit_event_type, Edit_Event_Type.class);
        assertOpens(admin, R.id.llyout_edit_category, Edit_Event_Category.class);
        assertOpens(admin, R.id.llyout_ticket_pricing, Edit_Event_Ticketpricing.class);
        assertOpens(admin, R.id.llyout_sales_report, Edit_Event_SalesReport.class);

        admin.findViewById(R.id.llyout_free_tickets).performClick();
        Dialog free = ShadowDialog.getLatestDialog();
        // Free tickets first shows an explanation box; only its OK button opens the contact list.
        assertEquals("Give free tickets to your guests through Howdy. Guests receive them in their tickets list.",
                ((TextView) free.findViewById(R.id.textView_display_msg)).getText().toString());
        free.findViewById(R.id.rly_button_ok).performClick();
        Intent toFree = shadowOf(admin).getNextStartedActivity();
        assertEquals(FreeTicketContactList.class.getName(), toFree.getComponent().getClassName());
        // The contact list gets the event id as an extra.
        assertEquals(eventId, toFree.getStringExtra("event_id"));

        for (int row : new int[]{R.id.llyout_checker, R.id.llyout_ask_question, R.id.llyout_early_bird_discounts,
                R.id.llyout_promo_code, R.id.llyout_cancel_event}) {
            admin.findViewById(row).performClick();
            AlertDialog soon = ShadowAlertDialog.getLatestAlertDialog();
            // Each of these rows shows the same alert, dismissed with its positive button before
            // the next row is tried.
            assertEquals("Coming soon", shadowOf(soon).getMessage().toString());
            soon.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // The title is unchanged after every row has been tried, so opening rows changed nothing
        // on the server.
        assertEquals("Harbour jazz night", StandIn.call("GET", "eventsview/" + eventId + "?token=" + token, null)
                .getJSONObject("data").getString("title"));
    }

    // A free event far ahead: no Track button, and the paid-only rows refuse with the app's messages.
    @Test
    public void freeEventRefusesThePaidOnlyRows() throws Exception {
        String token = StandIn.signIn("Ilango").getString("access_token");
        // Free ("0") and ten days ahead, so no Track button and no paid-only rows.
        String eventId = createEvent(token, "Park yoga", "0", System.currentTimeMillis() + 10 * 24 * HOUR);
        final Activity admin = open(eventId);
        assertEquals(View.GONE, admin.findViewById(R.id.rlyout_row_promocode_early_dis).getVisibility());
        assertEquals(View.GONE, admin.findViewById(R.id.img_btn_next).getVisibility());

        admin.findViewById(R.id.llyout_checkin).performClick();
        assertEquals("Do you want to check in guests for this event?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        admin.findViewById(R.id.llyout_ticket_pricing).performClick();
        assertEquals("This is not a paid event",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_display_msg)).getText().toString());
        admin.findViewById(R.id.llyout_free_tickets).performClick();
        assertEquals("This is not a paid event", ShadowToast.getTextOfLatestToast());
        // None of the three rows started a screen, since the check-in alert was never confirmed
        // and the other two refused.
        assertEquals(null, shadowOf(admin).getNextStartedActivity());
        // An event that was never tracked reports an empty track value.
        assertEquals("", trackOf(token, eventId));
    }

    /** Opens the admin menu as EventListAdapter does and waits for the event to load. */
    static Activity open(String eventId) throws Exception {
        howdy.app.com.howdy.utils.CommonUtils.event_id = eventId;
        Intent in = new Intent().putExtra("event_id", eventId).putExtra("is_admin", "1");
        final Activity admin = Robolectric.buildActivity(EventAdminActivity.class, in).setup().get();
        // The event has loaded once the name field is not empty.
        StandIn.waitFor(() -> ((TextView) admin.findViewById(R.id.txt_name)).getText().length() > 0);
        return admin;
    }

    /** Creates an event of the signed-in organiser at Town hall, starting at start and lasting two hours. */
    static String createEvent(String token, String title, String paid, long start) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Dates are sent as UTC "yyyy-MM-dd HH:mm:ss"; the end is start + 2 × 3,600,000 ms, two
        // hours later.
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject created = StandIn.call("POST", "eventscreate?token=" + token,
                "title=" + enc(title) + "&description=" + enc("Town hall") + "&address=" + enc("Town hall, Chennai, India")
                        + "&latitude=13.08&longitude=80.27&is_paid=" + paid + "&date_time=" + enc(f.format(new Date(start)))
                        + "&end_date_time=" + enc(f.format(new Date(start + 2 * HOUR))));
        // get().toString() accepts event_id whether the server sends it as a number or as a
        // string.
        return created.getJSONObject("data").get("event_id").toString();
    }

    private static void assertOpens(Activity admin, int row, Class<?> screen) {
        admin.findViewById(row).performClick();
        Intent next = shadowOf(admin).getNextStartedActivity();
        // The message names the screen the row was expected to open if the row started nothing or
        // something else.
        assertTrue("row opens " + screen.getSimpleName(), next != null && next.getComponent().getClassName().equals(screen.getName()));
    }

    private static String trackOf(String token, String eventId) throws Exception {
        // The tracking state is the track field of the first entry in the check answer's data.
        return StandIn.call("GET", "geotrackstart/event/" + eventId + "/check?token=" + token, null)
                .getJSONArray("data").getJSONObject(0).getString("track");
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
