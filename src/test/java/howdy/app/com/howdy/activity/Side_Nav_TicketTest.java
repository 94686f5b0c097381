/*
 * Robolectric tests of the ticket list a guest reaches from the main screen's drawer, and of the
 * ticket codes shown from it. In the tests that have tickets, the data is built first through
 * StandIn calls: an organiser creates an event, sets one ticket type and gives the guest tickets
 * with ticketsGiven. Then signInAgain puts the guest's session back before any screen is built.
 * fromTheDrawer drives MainActivity's drawer and returns the list screen it launched. The tests
 * wait on that screen's adapter, then open the codes popup or the event row, and compare the
 * result with what purchase_event and ticket_index returned.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.fragments.TicketsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "See my purchased tickets": drawer Tickets -> Side_Nav_Ticket (purchase_event). */
@RunWith(RobolectricTestRunner.class)
public class Side_Nav_TicketTest {

    // Anand was given two tickets: his list shows the event, its ticket icon lists both codes, and the row opens the
    // event's detail view.
    @Test
    public void guestSeesHisTicketsAndTheirCodes() throws Exception {
        JSONObject guest = StandIn.signIn("Anand");
        String organiser = StandIn.signIn("Rukmini").getString("access_token");
        // The event starts 3 * 24 * 3600000 ms (259,200,000 ms, three days) from now.
        String eventId = EventAdminActivityTest.createEvent(organiser, "Temple music festival", "1", System.currentTimeMillis() + 3 * 24 * 3600000L);
        Edit_Event_TicketpricingTest.setTickets(organiser, eventId, "INR", "Front row", "800", "10");
        ticketsGiven(organiser, eventId, guest, "Anand", 2);
        // The id of the event's first ticket type. Each row of the codes popup is expected to show
        // it beside its ticket's code.
        String type = StandIn.call("GET", "ticket_index/" + eventId + "?token=" + organiser, null).getJSONArray("data").getJSONObject(0).getString("id");
        // The guest's first purchase's TicketDetails holds one entry per ticket. Entries 0 and 1
        // give the two codes the popup must list in that order.
        JSONArray tickets = StandIn.call("GET", "purchase_event?token=" + guest.getString("access_token"), null)
                .getJSONArray("data").getJSONObject(0).getJSONArray("TicketDetails");
        // This must follow every organiser call above, so that the drawer screen loads this
        // guest's purchases.
        signInAgain(guest);

        Activity list = fromTheDrawer(R.id.nav_tickets, Side_Nav_Ticket.class);
        final ListView events = (ListView) list.findViewById(R.id.listview_event);
        // The list fills after a network answer, so the test waits until the adapter exists and
        // holds this guest's single event.
        StandIn.waitFor(() -> events.getAdapter() != null && events.getAdapter().getCount() == 1);
        View row = events.getAdapter().getView(0, null, events);
        assertTrue(StandIn.texts(row).contains("Temple music festival"));
        // The row's ticket icon must be visible before it is clicked. Otherwise the popup check
        // below would test nothing.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_icon_4).getVisibility());

        row.findViewById(R.id.img_icon_4).performClick();
        // The popup opened by the click is the latest dialog at this point. It is kept so that the
        // Tickets tab's dialog can be told apart from it later.
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView codes = (ListView) popup.findViewById(R.id.listview_tickets_details);
        List<String> shown = new ArrayList<>();
        // The texts of all rows are joined in order. With two tickets this gives four strings, a
        // type and a code for each row.
        for (int i = 0; i < codes.getAdapter().getCount(); i++) {
            shown.addAll(StandIn.texts(codes.getAdapter().getView(i, null, codes)));
        }
        // The order matters: type, first code, type, second code. A popup that swapped the rows or
        // dropped the type fails here.
        assertEquals(Arrays.asList(type, tickets.getJSONObject(0).getString("ticket_otp"), type, tickets.getJSONObject(1).getString("ticket_otp")), shown);
        // The popup is closed, so the later check can only pass on a new dialog that is showing.
        popup.findViewById(R.id.imageView_cancel).performClick();

        // Tapping row 0 must start the detail screen for this event's id.
        events.performItemClick(row, 0, 0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(EventDetailView.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(eventId, toDetail.getStringExtra("event_id"));

        // opened from here, with no is_paid of its own, the paid event's Tickets tab lists the codes
        EventDetailView detail = Robolectric.buildActivity(EventDetailView.class, toDetail).setup().get();
        BottomNavigationView tabs = detail.findViewById(R.id.navigation);
        // The tab is switched only after the event's title view exists. Switching earlier would
        // act on a screen whose event is not yet loaded.
        StandIn.waitFor(() -> detail.findViewById(R.id.txt_event_title) != null);
        tabs.setSelectedItemId(R.id.navigation_tickets);
        // getLatestDialog keeps returning the earlier popup until a new dialog appears. The check
        // d != popup makes the wait end on the Tickets tab's own dialog.
        StandIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != popup && d.isShowing() && d.findViewById(R.id.listview_tickets_details) != null;
        });
        // Two codes are listed, one per ticket given above.
        assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_tickets_details)).getAdapter().getCount());
    }

    // With show_id "4" left by another screen, a tap on the ticket list's row still opens its event.
    @Test
    public void aRowTapInShowIdFourOpensTheEvent() throws Exception {
        JSONObject guest = StandIn.signIn("Lalitha");
        String organiser = StandIn.signIn("Gopal").getString("access_token");
        String eventId = EventAdminActivityTest.createEvent(organiser, "Harbour regatta", "1", System.currentTimeMillis() + 3 * 24 * 3600000L);
        Edit_Event_TicketpricingTest.setTickets(organiser, eventId, "INR", "Deck", "500", "10");
        ticketsGiven(organiser, eventId, guest, "Lalitha", 1);
        signInAgain(guest);

        Activity list = fromTheDrawer(R.id.nav_tickets, Side_Nav_Ticket.class);
        // show_id is set after fromTheDrawer, because that helper resets it to "0". Set before the
        // call, the value would be overwritten.
        howdy.app.com.howdy.utils.CommonUtils.show_id = "4";
        final ListView events = (ListView) list.findViewById(R.id.listview_event);
        // The wait ends once the list holds its single event. Only then is there a row to tap.
        StandIn.waitFor(() -> events.getAdapter() != null && events.getAdapter().getCount() == 1);
        events.performItemClick(events.getAdapter().getView(0, null, events), 0, 0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(EventDetailView.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(eventId, toDetail.getStringExtra("event_id"));
    }

    // The event's Tickets page, opened by a guest who bought one, lists that ticket's code in its dialog.
    @Test
    public void theTicketsPageListsTheGuestsCode() throws Exception {
        JSONObject guest = StandIn.signIn("Sunita");
        String organiser = StandIn.signIn("Mohan").getString("access_token");
        String eventId = EventAdminActivityTest.createEvent(organiser, "Kite festival", "1", System.currentTimeMillis() + 3 * 24 * 3600000L);
        Edit_Event_TicketpricingTest.setTickets(organiser, eventId, "INR", "Terrace", "200", "10");
        ticketsGiven(organiser, eventId, guest, "Sunita", 1);
        signInAgain(guest);

        // These arguments stand in for what the detail screen hands the fragment: a paid event, a
        // non-admin viewer, the event's id, and an event_array whose first object has attend "1".
        Bundle args = new Bundle();
        args.putString("is_paid", "1");
        args.putString("admin", "0");
        args.putString("event_id", eventId);
        args.putString("event_array", "[{\"attend\":\"1\"}]");
        TicketsFragment tickets = new TicketsFragment();
        tickets.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its start-up runs before the wait below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tickets).commitNow();
        // No tab or button is tapped. The fragment opens the codes dialog itself, and the test
        // waits for that dialog to hold the code list.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview_tickets_details) != null);
        ListView codes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_tickets_details);
        assertEquals(1, codes.getAdapter().getCount());
    }

    /**
     * A user with no purchases sees the list's empty-state box rather than rows. The second text
     * inside the box reads "Create event".
     */
    @Test
    public void noTicketsShowsTheEmptyState() throws Exception {
        StandIn.signIn("Kiran");
        Activity list = fromTheDrawer(R.id.nav_tickets, Side_Nav_Ticket.class);
        StandIn.waitFor(() -> list.findViewById(R.id.rly_default_create_txt).getVisibility() == View.VISIBLE);
        // Index 1 is the box's second text, as StandIn.texts lists it.
        assertEquals("Create event", StandIn.texts(list.findViewById(R.id.rly_default_create_txt)).get(1));
    }

    /** The organiser gives the guest count free tickets of the event's first ticket type; returns the purchase's txn_id. */
    static String ticketsGiven(String organiser, String eventId, JSONObject guest, String firstName, int count) throws Exception {
        // Entry 0 of ticket_index, the event's first ticket type, is the one given.
        String type = StandIn.call("GET", "ticket_index/" + eventId + "?token=" + organiser, null).getJSONArray("data").getJSONObject(0).getString("id");
        // The form body is url-encoded through EventAdminActivityTest.enc. For count 2 and type id
        // "t", ticket_detail is [{"ticket_count":2,"ticket_id":"t"}], and the guest is named by
        // username in invite_mobile. The returned txn_id is what TicketQrResultTest passes as the
        // scanned code.
        return StandIn.call("POST", "offline_payment?token=" + organiser, "event_id=" + eventId + "&first_name=" + firstName + "&invite_mobile="
                + EventAdminActivityTest.enc(guest.getString("username")) + "&ticket_detail="
                + EventAdminActivityTest.enc("[{\"ticket_count\":" + count + ",\"ticket_id\":\"" + type + "\"}]")).getJSONObject("data").getString("txn_id");
    }

    /** MainActivity's drawer item: the event list it opens, which must be screen. */
    static <T extends Activity> T fromTheDrawer(int item, Class<T> screen) {
        // the row tap reads CommonUtils.show_id, which other screens change: its value at app start
        howdy.app.com.howdy.utils.CommonUtils.show_id = "0";
        // MainActivity is built fully. Whatever it starts during setup is cleared next, so the
        // next started activity can only come from the drawer item.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        // onNavigationItemSelected is called directly with the drawer menu's item. No drawer swipe
        // or tap is needed.
        main.onNavigationItemSelected(drawer.getMenu().findItem(item));
        Intent toList = shadowOf(main).getNextStartedActivity();
        // The helper fails if the item opened anything but the expected screen.
        assertEquals(screen.getName(), toList.getComponent().getClassName());
        // The screen is built from the drawer's own intent, so it receives whatever extras the
        // drawer set.
        return Robolectric.buildActivity(screen, toList).setup().get();
    }

    /** The guest's session on this device (the organiser's sign-in replaced it). */
    private static void signInAgain(JSONObject guest) throws Exception {
        // The session expires one day (86400000 ms) from now. This keeps it unexpired, unlike the
        // past date SignInTest uses to force a new sign-in. The last three fields are left empty.
        howdy.app.com.howdy.session.LoginSessionManagement.createOtpSession(org.robolectric.RuntimeEnvironment.getApplication(),
                guest.getString("access_token"), String.valueOf(new java.util.Date(System.currentTimeMillis() + 86400000L)),
                guest.getString("username"), guest.getString("id"), "", "", "");
    }
}
