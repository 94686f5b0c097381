/*
 * Drives EventDetailView in Robolectric against data that each test arranges itself through
 * StandIn.call requests and the static helpers of Event_Buy_ActivityTest. Each test signs users
 * in, creates an event as the organiser and records other users' answers. It then opens the
 * activity with the same extras the other page tests use and switches its bottom navigation tabs,
 * waiting for content that arrives after setup before asserting. Invites and "not coming" answers
 * are checked on screen and also in the organiser's guest list. The intent helper always sets
 * is_admin to "0" and the currency to INR, so every page is seen by a non-admin attendee.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import mx.com.quiin.contactpicker.SimpleContact;
import mx.com.quiin.contactpicker.ui.ContactPickerActivity;

import static howdy.app.com.howdy.activity.Event_Buy_ActivityTest.confirmation;
import static howdy.app.com.howdy.activity.Event_Buy_ActivityTest.enc;
import static howdy.app.com.howdy.activity.Event_Buy_ActivityTest.event;
import static howdy.app.com.howdy.activity.Event_Buy_ActivityTest.guests;
import static howdy.app.com.howdy.activity.Event_Buy_ActivityTest.text;
import static howdy.app.com.howdy.activity.Event_Buy_ActivityTest.tickets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Using an event I attend: EventDetailView as the explore list opens it for an event the user is going
 * to, with its tabs Feed, Agenda, Guests, Map and (paid events) Tickets, and "not coming" on the agenda tab.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailViewTest {

    /**
     * Covers four tabs in one pass. The status update must appear in the frame before any tab is
     * selected, so the feed is what the page shows right after loading.
     */
    @Test
    public void anAttendeeSeesTheFeedAgendaGuestsAndPlace() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        // The agenda carries one entry whose title the agenda tab is later expected to show. It is
        // URL-encoded so the spaces, slash and separator survive the form body.
        String id = event(gopal, "Beach music night", "description=Marina+Beach&latitude=13.05&longitude=80.28"
                + "&agenda=" + enc("Opening set~2031/01/05 10:30AM"));
        // Listing the event id inside a JSON array in select_events_categories ties the status
        // update to this event, so it can appear in the event's feed.
        StandIn.call("POST", "statusupdate?token=" + gopal, "subject=Bring+water&content=It+is+hot&privacy=1"
                + "&select_events_categories=" + enc("[\"" + id + "\"]"));
        // Two answers set up the guest counts below: one user answers "0" with no people, the
        // other answers "1" with "2" people.
        answer(StandIn.signIn("Ravi"), id, "0", "0");
        answer(StandIn.signIn("Asha"), id, "1", "2");

        EventDetailView detail = open(id, "Beach music night", "0");
        View frame = detail.findViewById(R.id.frameLayout);
        StandIn.waitFor(() -> StandIn.texts(frame).contains("Bring water"));
        BottomNavigationView tabs = detail.findViewById(R.id.navigation);
        // The menu item itself is looked up, not its visibility, so a free event (is_paid "0")
        // must leave it out of the menu; findItem then returns null.
        assertNull("a free event has no Tickets tab", tabs.getMenu().findItem(R.id.navigation_tickets));

        tabs.setSelectedItemId(R.id.navigation_agenda);
        StandIn.waitFor(() -> StandIn.texts(frame).contains("Opening set"));

        tabs.setSelectedItemId(R.id.navigation_contacts);
        // Waiting on the green count shows that the guest data has arrived, so the red and black
        // counts are read without waiting. Green 1 matches the single "1" answer and red 1 matches
        // the single "0" answer.
        StandIn.waitFor(() -> text(detail, R.id.txt_inside_contact_green).equals("1"));
        assertEquals("1", text(detail, R.id.txt_inside_contact_red));
        assertEquals("2", text(detail, R.id.txt_inside_contact_black));
        ListView list = detail.findViewById(R.id.listview_contacts);
        List<String> names = new ArrayList<>();
        // Rows are built straight from the adapter with a null convertView rather than read from
        // the list's children, so the check does not depend on which rows are laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.addAll(StandIn.texts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(names.toString(), names.contains("Asha") && names.contains("Ravi"));

        tabs.setSelectedItemId(R.id.navigation_map);
        // The null check keeps the condition from failing before the map tab's layout exists,
        // since findViewById returns null until then.
        StandIn.waitFor(() -> detail.findViewById(R.id.textView_venue) != null
                && text(detail, R.id.textView_venue).equals("Venue: Marina Beach"));
        // A one-element array lets the callback store the map, because a lambda can only capture
        // effectively final locals.
        GoogleMap[] shown = new GoogleMap[1];
        ((MapView) detail.findViewById(R.id.map)).getMapAsync(m -> shown[0] = m);
        // getMapAsync may answer later, so the slot is checked for null before the markers are
        // read.
        StandIn.waitFor(() -> shown[0] != null && !shown[0].getMarkers().isEmpty());
        assertEquals(13.05, shown[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        // The expected directions URI is built from the latitude 13.05 and longitude 80.28 the
        // event was created with.
        detail.findViewById(R.id.btn_rly_open_map).performClick();
        assertEquals("http://maps.google.com/maps?&daddr=13.05,80.28",
                shadowOf(detail).getNextStartedActivity().getDataString());
    }

    // From the Guests tab, a contact invited there shows in the list when the event page comes back.
    @Test
    public void aContactInvitedFromTheGuestsTabJoinsTheList() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        String id = event(gopal, "Beach music night", "guest_invite=1");
        answer(StandIn.signIn("Asha"), id, "1", "1");

        // The controller is kept, unlike in open, so the page can later be paused and resumed.
        ActivityController<EventDetailView> page = Robolectric.buildActivity(EventDetailView.class, intent(id, "Beach music night", "0")).setup();
        EventDetailView detail = page.get();
        // The tab is switched only after the title view exists, meaning the page layout has
        // loaded.
        StandIn.waitFor(() -> detail.findViewById(R.id.txt_event_title) != null);
        ((BottomNavigationView) detail.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_contacts);
        StandIn.waitFor(() -> detail.findViewById(R.id.txt_inside_contact_green) != null
                && text(detail, R.id.txt_inside_contact_green).equals("1"));
        // The plus-contact image starts MultipleContactActivity, and its add_from extra marks the
        // Guests tab as where the invite came from.
        detail.findViewById(R.id.event_add_image_plus_contact).performClick();
        Intent toContacts = shadowOf(detail).getNextStartedActivity();
        assertEquals("contact_fragment", toContacts.getStringExtra("add_from"));
        MultipleContactActivity contacts = Robolectric.buildActivity(MultipleContactActivity.class, toContacts).setup().get();
        TreeSet<SimpleContact> chosen = new TreeSet<>();
        chosen.add(new SimpleContact("Ravi", "+919812345670"));
        // receiveResult hands back the chosen set under CP_SELECTED_CONTACTS as if the contact
        // picker had returned it, so no real picker runs.
        shadowOf(contacts).receiveResult(shadowOf(contacts).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(ContactPickerActivity.CP_SELECTED_CONTACTS, chosen));
        assertEquals(contacts.getString(R.string.EventInviteAdded), confirmation());

        // The new guest is only expected after the page comes back to the foreground. The list
        // then grows from 1 row (the earlier attendee) to 2.
        page.pause().resume();
        ListView list = detail.findViewById(R.id.listview_contacts);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 1 is the invited contact. Its number appears masked as eight stars and the last five
        // digits, thirteen characters, the same length as the number invited.
        assertTrue(StandIn.texts(list.getAdapter().getView(1, null, list)).contains("********45670"));
    }

    // "Not coming" on the agenda tab turns the answer to not going and closes the event.
    @Test
    public void notComingIsStoredAndClosesTheEvent() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        String id = event(gopal, "Beach music night", "");
        // An existing "going" answer is recorded first, so the agenda tab's button changes an
        // answer rather than creating one.
        answer(StandIn.signIn("Asha"), id, "1", "1");

        EventDetailView detail = open(id, "Beach music night", "0");
        StandIn.waitFor(() -> detail.findViewById(R.id.txt_event_title) != null);
        ((BottomNavigationView) detail.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_agenda);
        StandIn.waitFor(() -> detail.findViewById(R.id.btn_rly_not_coming) != null);
        detail.findViewById(R.id.btn_rly_not_coming).performClick();

        assertEquals("Event updated successfully", confirmation());
        // Only one user answered, so row 0 is that user, and attend "0" is the stored "not going".
        assertEquals("0", guests(gopal, id).getJSONObject(0).getString("attend"));
        // Pressing OK on the confirmation dialog is what finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.rly_button_ok).performClick();
        assertTrue(detail.isFinishing());
    }

    // The Tickets tab of a paid event lists the holder's tickets with their codes.
    @Test
    public void aTicketHolderSeesTheirTicketCodes() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        String id = event(gopal, "Dance night", "");
        tickets(gopal, id, "Regular", "250", 10);
        // Reads back the id of the ticket type just created, which the ticket_detail JSON below
        // must name.
        String type = StandIn.call("GET", "events/" + id + "?token=" + gopal, null).getJSONObject("data")
                .getJSONArray("event_ticket").getJSONObject(0).getString("id");
        JSONObject asha = StandIn.signIn("Asha");
        // the organiser gives Asha two free tickets (no payment is ever completed here)
        StandIn.call("POST", "offline_payment?token=" + gopal, "event_id=" + id + "&invite_mobile="
                + enc(asha.getString("username")) + "&ticket_detail="
                + enc("[{\"ticket_count\":2,\"ticket_id\":" + type + "}]"));
        // The holder's own view of the event returns the ticket codes, and the first one is
        // compared with the first row shown in the app.
        JSONArray held = StandIn.call("GET", "eventsview/" + id + "?token=" + asha.getString("access_token"), null)
                .getJSONObject("data").getJSONArray("TicketDetails");

        // is_paid "1" in the intent is what makes the Tickets tab present.
        EventDetailView detail = open(id, "Dance night", "1");
        StandIn.waitFor(() -> detail.findViewById(R.id.txt_event_title) != null);
        BottomNavigationView tabs = detail.findViewById(R.id.navigation);
        assertNotNull(tabs.getMenu().findItem(R.id.navigation_tickets));
        tabs.setSelectedItemId(R.id.navigation_tickets);
        // Ticket details appear in a dialog, not in the frame, so the wait looks for a showing
        // dialog that contains the tickets list.
        StandIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.listview_tickets_details) != null;
        });
        ListView codes = ShadowDialog.getLatestDialog().findViewById(R.id.listview_tickets_details);
        // Two rows, one for each ticket given to the holder.
        assertEquals(2, codes.getAdapter().getCount());
        List<String> row = StandIn.texts(codes.getAdapter().getView(0, null, codes));
        assertTrue(row.toString(), row.contains("Regular"));
        assertTrue(row.toString(), row.contains(held.getJSONObject(0).getString("ticket_otp")));
    }

    /** The user's answer to the event, as Event_Buy_Activity sends it. */
    private static void answer(JSONObject user, String id, String attend, String people) throws Exception {
        // Builds the path eventattend/id/attend/people/username with every "+" removed from the
        // username, and sends an empty body.
        StandIn.call("POST", "eventattend/" + id + "/" + attend + "/" + people + "/"
                + user.getString("username").replace("+", "") + "?token=" + user.getString("access_token"), "");
    }

    /** EventDetailView as EventListAdapter opens it for an event the user is going to. */
    private static EventDetailView open(String id, String title, String isPaid) {
        // setup() takes the activity through create, start and resume. Unlike the
        // Event_Buy_ActivityTest helper, this one waits for nothing.
        return Robolectric.buildActivity(EventDetailView.class, intent(id, title, isPaid)).setup().get();
    }

    private static Intent intent(String id, String title, String isPaid) {
        return new Intent(RuntimeEnvironment.getApplication(), EventDetailView.class)
                .putExtra("event_id", id).putExtra("str_title", title).putExtra("is_paid", isPaid)
                .putExtra("is_admin", "0").putExtra("currency_id", "INR");
    }
}
