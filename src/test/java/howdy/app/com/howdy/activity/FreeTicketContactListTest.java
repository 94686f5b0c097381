/*
 * Each test starts from an event that setUp creates with one ticket type, then walks
 * FreeTicketContactList through one way of naming a recipient, building each next activity from
 * the intent the previous one started. The shared assign drives Ticket_PayActivity to its
 * confirmation box and returns that text for the tests to compare, and then server data such as
 * purchases, ticket details or invite lists is checked. Message boxes are found through
 * ShadowDialog and read through their textView_display_msg view by box and text.
 */
package howdy.app.com.howdy.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.TreeSet;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import mx.com.quiin.contactpicker.SimpleContact;
import mx.com.quiin.contactpicker.ui.ContactPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Give free tickets": admin menu "Free tickets" -> FreeTicketContactList (a typed number, a phone
 * contact through FreeTicketContactPick, or contacts invited through MultipleContactActivity) -> Ticket_PayActivity
 * with offline=1 -> offline_payment; each ticket gets a 6-digit code.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeTicketContactListTest {

    /**
     * guest is the recipient Meera, token belongs to the organiser Nirmala, and eventId is the
     * event created in setUp.
     */
    private JSONObject guest;
    private String token;
    private String eventId;

    @Before
    public void setUp() throws Exception {
        guest = StandIn.signIn("Meera");
        token = StandIn.signIn("Nirmala").getString("access_token");
        // The event starts one week ahead: 7 × 24 × 3600000 ms, which is 604,800,000 ms. Balcony
        // is the only ticket type, so it is the first row that assign increments.
        eventId = EventAdminActivityTest.createEvent(token, "Film club premiere", "1", System.currentTimeMillis() + 7 * 24 * 3600000L);
        Edit_Event_TicketpricingTest.setTickets(token, eventId, "INR", "Balcony", "300", "20");
    }

    // The organiser types a guest's number and name and sends two Balcony tickets; the guest's ticket list holds
    // them, each with its own 6-digit code.
    @Test
    public void organiserSendsTwoFreeTicketsToATypedNumber() throws Exception {
        // The country code goes into its own field, so +91 is stripped from the username to leave
        // the local number.
        String number = guest.getString("username").replace("+91", "");

        Activity admin = EventAdminActivityTest.open(eventId);
        admin.findViewById(R.id.llyout_free_tickets).performClick();
        // Confirms the admin screen's free-ticket box, which starts FreeTicketContactList.
        ShadowDialog.getLatestDialog().findViewById(R.id.rly_button_ok).performClick();
        Activity list = Robolectric.buildActivity(FreeTicketContactList.class, shadowOf(admin).getNextStartedActivity()).setup().get();
        ((EditText) list.findViewById(R.id.edt_country_code)).setText("+91");
        ((EditText) list.findViewById(R.id.edt_contact)).setText(number);
        ((EditText) list.findViewById(R.id.edt_textcontent)).setText("Meera");
        list.findViewById(R.id.rlyout_btn_contact_add).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        // The invite box wraps the full number in brackets and ends with a newline.
        assertEquals("You are about to invite [+91" + number + "]\n", text(invite));
        invite.findViewById(R.id.rly_button_ok).performClick();

        String done = assign(shadowOf(list).getNextStartedActivity(), 2, "Meera [+91" + number + "]");
        assertEquals("Your 2 free tickets have been assigned to Meera [+91" + number + "].", done);

        // The guest's first purchase is this event, and its TicketDetails hold the 2 tickets. Each
        // code must be exactly six digits and each ticket must be of type Balcony.
        JSONObject mine = StandIn.call("GET", "purchase_event?token=" + guest.getString("access_token"), null).getJSONArray("data").getJSONObject(0);
        assertEquals(eventId, mine.getString("id"));
        JSONArray tickets = mine.getJSONArray("TicketDetails");
        assertEquals(2, tickets.length());
        for (int i = 0; i < 2; i++) {
            assertTrue(tickets.getJSONObject(i).getString("ticket_otp").matches("\\d{6}"));
            assertEquals("Balcony", tickets.getJSONObject(i).getJSONObject("event_ticket").getString("type"));
        }
    }

    // A contact picked from the phone (FreeTicketContactPick) gets the ticket under the contact's number.
    @Test
    public void aPhoneContactGetsAFreeTicket() throws Exception {
        // The contact number has a space after the country code. The stored and displayed form
        // drops it, so "+91 " followed by the digits becomes "+91" followed by the same digits.
        String contact = "+91 " + StandIn.newMobile();
        PhoneContacts.install(contact);
        Activity list = Robolectric.buildActivity(FreeTicketContactList.class,
                new Intent().putExtra("event_id", eventId).putExtra("view_id", "0")).setup().get();
        assertTrue(list.findViewById(R.id.rly_btn_default_add_contacts).isShown());
        list.findViewById(R.id.rly_btn_default_add_contacts).performClick();
        // The button asks for READ_CONTACTS. The test grants it and then calls
        // onRequestPermissionsResult itself, since Robolectric does not deliver that callback.
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // The picker lists the one installed contact. Clicking it with a view from the adapter
        // returns to a new FreeTicketContactList, which opens an invite box naming the contact
        // Ravi.
        Activity pick = Robolectric.buildActivity(FreeTicketContactPick.class, shadowOf(list).getNextStartedActivity()).setup().get();
        final ListView contacts = (ListView) pick.findViewById(R.id.contacts_list);
        StandIn.waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 1);
        contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);

        String number = contact.replace(" ", "");
        Activity back = Robolectric.buildActivity(FreeTicketContactList.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        Dialog invite = ShadowDialog.getLatestDialog();
        assertEquals("You are about to invite Ravi with [" + number + "]\n", text(invite));
        invite.findViewById(R.id.rly_button_ok).performClick();

        assertEquals("Your 1 free tickets have been assigned to Ravi [" + number + "].",
                assign(shadowOf(back).getNextStartedActivity(), 1, "Ravi [" + number + "]"));
        // The ticket row stored for this event records the space-free number as its mobile.
        JSONObject given = StandIn.server().store.where("event_ticket_details", "event_id", eventId).get(0);
        assertEquals(number, given.getString("mobile"));
    }

    // "Pick from contacts" invites the picked contacts to the event and comes back to the free-ticket screen.
    @Test
    public void contactsPickedThroughTheInviteScreenAreInvitedAndListed() throws Exception {
        Activity list = Robolectric.buildActivity(FreeTicketContactList.class,
                new Intent().putExtra("event_id", eventId).putExtra("view_id", "0")).setup().get();
        // Starts MultipleContactActivity tagged with add_from "free_ticket", and that screen at
        // once starts a contact picker for a result.
        list.findViewById(R.id.Add_contacts).performClick();
        Intent toInvite = shadowOf(list).getNextStartedActivity();
        assertEquals("free_ticket", toInvite.getStringExtra("add_from"));
        MultipleContactActivity invite = Robolectric.buildActivity(MultipleContactActivity.class, toInvite).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(invite).getNextStartedActivityForResult();
        String number = "+91" + StandIn.newMobile();
        TreeSet<SimpleContact> chosen = new TreeSet<>();
        chosen.add(new SimpleContact("Kumar", number));
        // The picker's answer is a TreeSet of SimpleContact under CP_SELECTED_CONTACTS. The test
        // waits for the shown box that has an OK button before confirming the invite.
        shadowOf(invite).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(ContactPickerActivity.CP_SELECTED_CONTACTS, chosen));
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rly_button_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.rly_button_ok).performClick();

        // After the invite, the flow returns to FreeTicketContactList, which lists the number. The
        // event's invite list on the server has it as to_user.
        Activity back = Robolectric.buildActivity(FreeTicketContactList.class, shadowOf(invite).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) back.findViewById(R.id.txt_contact_number)).getText().toString().contains(number));
        JSONArray guests = StandIn.call("GET", "eventsinvitelist/" + eventId + "/event?token=" + token, null).getJSONArray("data");
        assertEquals(number, guests.getJSONObject(0).getString("to_user"));
    }

    @Test
    public void aShortNumberIsRefused() throws Exception {
        Activity list = Robolectric.buildActivity(FreeTicketContactList.class,
                new Intent().putExtra("event_id", eventId).putExtra("view_id", "0")).setup().get();
        ((EditText) list.findViewById(R.id.edt_country_code)).setText("+91");
        EditText mobile = (EditText) list.findViewById(R.id.edt_contact);
        // A five-digit number is refused with an error on the field, and no activity is started.
        mobile.setText("98765");
        ((EditText) list.findViewById(R.id.edt_textcontent)).setText("Meera");
        list.findViewById(R.id.rlyout_btn_contact_add).performClick();
        assertEquals("Enter a valid mobile number", String.valueOf(mobile.getError()));
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    /**
     * Ticket_PayActivity for free tickets: OK on its hint, count tickets of the first type, Assign, Send; returns the
     * text of the box that confirms the assignment.
     */
    static String assign(Intent toPay, int count, String to) throws Exception {
        // Builds Ticket_PayActivity from the intent the caller's screen started.
        assertEquals(Ticket_PayActivity.class.getName(), toPay.getComponent().getClassName());
        final Activity pay = Robolectric.buildActivity(Ticket_PayActivity.class, toPay).setup().get();
        // box() is used instead of the latest dialog because a progress box may be the most recent
        // one shown.
        Dialog hint = box();
        assertEquals("Now choose the number of free tickets and the category of tickets for " + to + ".", text(hint));
        hint.findViewById(R.id.rly_button_ok).performClick();
        final RecyclerView types = (RecyclerView) pay.findViewById(R.id.listView_tickets_price_listing);
        StandIn.waitFor(() -> types.getChildCount() > 0);
        // Each plus click waits until no box is showing and the count reads i. For count 2, it
        // waits for "1" and then "2", so clicks never overlap a pending request.
        for (int i = 1; i <= count; i++) {
            types.getChildAt(0).findViewById(R.id.img_plus).performClick();
            final String n = String.valueOf(i);
            StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()
                    && ((TextView) types.getChildAt(0).findViewById(R.id.txt_count)).getText().toString().equals(n));
        }
        // Next opens the send confirmation. After OK, the test waits for a different, showing box
        // with a message view, which is the assignment result.
        pay.findViewById(R.id.img_btn_next).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        assertEquals("You are about to send " + count + " free tickets to " + to + ". You cannot revoke these free tickets.", text(send));
        send.findViewById(R.id.rly_button_ok).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != send && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.textView_display_msg) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        String shown = text(done);
        // Closing the result box finishes the pay screen.
        done.findViewById(R.id.rly_button_ok).performClick();
        assertTrue(pay.isFinishing());
        return shown;
    }

    /** The last shown box with a message that is still showing (progress boxes come and go over it). */
    private static Dialog box() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest shown dialog back to the oldest. It returns the first one still
        // showing with a message view, or null if there is none.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.textView_display_msg) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static String text(Dialog d) {
        // Expects a dialog that has the message view, and returns its text unchanged, including
        // any trailing newline.
        return ((TextView) d.findViewById(R.id.textView_display_msg)).getText().toString();
    }
}
