/*
 * Tests the ticket pricing screen reached from an event's admin menu. Each test seeds ticket types
 * through the event_ticket API, opens the screen, edits its rows and presses Save, then reads the
 * tickets back through ticket_index to check what was stored. ShadowDialog only exposes the latest
 * dialog, so otpDialog and success tell the confirm, OTP and success boxes apart by a view that
 * only that box contains. The open helper must finish before any row is touched, because the rows
 * and the payout e-mail field fill in asynchronously.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Set ticket types and prices": admin menu "Ticket pricing" -> Edit_Event_Ticketpricing -> event_ticket;
 * tickets in a currency other than INR first need the organiser's PayPal payout e-mail confirmed with a mailed OTP.
 */
@RunWith(RobolectricTestRunner.class)
public class Edit_Event_TicketpricingTest {

    // Gold goes up to 600, Silver is dropped and a Student type is added.
    @Test
    public void organiserChangesTheTicketTypes() throws Exception {
        String token = StandIn.signIn("Priya").getString("access_token");
        // The event is paid ("1") and starts 5 * 24 * 3600000 = 432,000,000 ms, five days, from
        // now, so the ticket pricing row is usable.
        String eventId = EventAdminActivityTest.createEvent(token, "Food festival", "1", System.currentTimeMillis() + 5 * 24 * 3600000L);
        // The values are read in triples of type, price and seats: Gold at 500 with 10 seats and
        // Silver at 200 with 50, in INR, so Save needs no e-mail check.
        setTickets(token, eventId, "INR", "Gold", "500", "10", "Silver", "200", "50");
        final Activity edit = open(eventId);
        final ViewGroup rows = (ViewGroup) edit.findViewById(R.id.scrollview_llayout);
        assertEquals("Gold", field(rows, 0, R.id.edt_txt_type).getText().toString());
        assertEquals("Silver", field(rows, 1, R.id.edt_txt_type).getText().toString());

        // Row 0 is Gold; only its price changes, so its type and seat count should come back
        // unchanged.
        field(rows, 0, R.id.edt_txt_price).setText("600");
        // Removing the Silver row leaves only Gold, so the row that the next add appends takes
        // index 1.
        rows.getChildAt(1).findViewById(R.id.img_btn_minus).performClick();
        edit.findViewById(R.id.img_btn_add).performClick();
        field(rows, 1, R.id.edt_txt_type).setText("Student");
        field(rows, 1, R.id.edt_txt_price).setText("100");
        field(rows, 1, R.id.edt_txt_seats).setText("20");
        edit.findViewById(R.id.img_btn_next).performClick();
        // Saving is asynchronous, so the test polls until the success box is showing before it
        // reads the message.
        StandIn.waitFor(() -> success() != null);
        assertEquals("Event tickets edited successfully", ((TextView) success().findViewById(R.id.textView_display_msg)).getText().toString());

        JSONArray stored = StandIn.call("GET", "ticket_index/" + eventId + "?token=" + token, null).getJSONArray("data");
        // Two entries means the removed Silver type was deleted on the server rather than kept
        // beside the new row.
        assertEquals(2, stored.length());
        assertEquals("Gold 600 10 INR", type(stored.getJSONObject(0)));
        assertEquals("Student 100 20 INR", type(stored.getJSONObject(1)));
        success().findViewById(R.id.rly_button_ok).performClick();
        // Pressing OK on the success box returns to the admin menu.
        assertEquals(EventAdminActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    // Dollar tickets: Save asks the organiser to confirm the PayPal e-mail; a wrong OTP is refused and asked again,
    // the mailed one verifies the e-mail and the tickets are saved.
    @Test
    public void dollarTicketsWaitForThePaypalEmailCheck() throws Exception {
        // The whole sign-in answer is kept because its id is needed later to find this organiser's
        // stored OTP.
        JSONObject organiser = StandIn.signIn("Grace");
        String token = organiser.getString("access_token");
        String eventId = EventAdminActivityTest.createEvent(token, "Jazz brunch", "1", System.currentTimeMillis() + 5 * 24 * 3600000L);
        StandIn.call("POST", "eventsupdate/" + eventId + "?token=" + token, "address=Austin%2C+Texas%2C+United+States");
        // One USD type, Brunch, at 25 with 40 seats; because the currency is not INR, Save must
        // first confirm the payout e-mail.
        setTickets(token, eventId, "USD", "Brunch", "25", "40");
        final Activity edit = open(eventId);
        field((ViewGroup) edit.findViewById(R.id.scrollview_llayout), 0, R.id.edt_txt_price).setText("30");

        edit.findViewById(R.id.img_btn_next).performClick();
        // No save has happened yet; the latest dialog is the request to confirm the e-mail with an
        // OTP.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Confirm your Email-ID by submitting the OTP recieved in your Email",
                ((TextView) confirm.findViewById(R.id.textView_display_msg)).getText().toString());
        // Pressing OK asks the server to mail an OTP; the OTP entry dialog then opens and a toast
        // names the address it was sent to.
        confirm.findViewById(R.id.rly_button_ok).performClick();
        StandIn.waitFor(() -> otpDialog() != null);
        assertEquals("OTP sent to grace@mail.example", ShadowToast.getTextOfLatestToast());

        enterOtp("000000");
        // Both conditions are needed: the refusal toast, and the OTP dialog still showing so that
        // another code can be entered.
        StandIn.waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()) && otpDialog() != null);
        // The code the server mailed is read from the first paypal_emails row stored for this
        // organiser's user id.
        String otp = StandIn.server().store.where("paypal_emails", "user_id", organiser.getString("id")).get(0).getString("otp");
        enterOtp(otp);
        StandIn.waitFor(() -> success() != null);

        JSONObject index = StandIn.call("GET", "ticket_index/" + eventId + "?token=" + token, null);
        // After verification the index answer carries the confirmed e-mail as merchant_id, beside
        // the saved ticket at the new price of 30.
        assertEquals("grace@mail.example", index.getString("merchant_id"));
        assertEquals("Brunch 30 40 USD", type(index.getJSONArray("data").getJSONObject(0)));
    }

    /**
     * Posts the tickets as a JSON body; typePriceSeats must hold whole triples, since each loop
     * step reads i + 2. For example, 6 values give two tickets, at i = 0 and i = 3.
     */
    static void setTickets(String token, String eventId, String currency, String... typePriceSeats) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < typePriceSeats.length; i += 3) {
            // Each ticket is marked is_donate "0"; seats go under the "ticket" key, which type()
            // reads back.
            list.put(new JSONObject().put("type", typePriceSeats[i]).put("price", typePriceSeats[i + 1])
                    .put("ticket", typePriceSeats[i + 2]).put("is_donate", "0"));
        }
        StandIn.call("POST", "event_ticket/" + eventId + "?token=" + token,
                new JSONObject().put("ticket", list).put("currency_type", currency).toString());
    }

    /** From the admin menu; waits until the ticket rows and the PayPal check have loaded. */
    private static Activity open(String eventId) throws Exception {
        Activity admin = EventAdminActivityTest.open(eventId);
        admin.findViewById(R.id.llyout_ticket_pricing).performClick();
        // The admin menu's started Intent is replayed into the ticket screen, so it gets the same
        // extras the menu passed.
        final Activity edit = Robolectric.buildActivity(Edit_Event_Ticketpricing.class, shadowOf(admin).getNextStartedActivity()).setup().get();
        final EditText email = (EditText) edit.findViewById(R.id.edittext_email_editfield);
        // A lookup from the activity root finds the first match, which is the first ticket row's
        // type field.
        final EditText first = (EditText) edit.findViewById(R.id.edt_txt_type);
        // Loading is done when the first row and the e-mail field are filled and the latest dialog
        // exists but has been dismissed; without this wait, edits could land before the loaded
        // values.
        StandIn.waitFor(() -> first.getText().length() > 0 && email.getText().length() > 0 && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        return edit;
    }

    private static void enterOtp(String otp) {
        Dialog d = otpDialog();
        ((EditText) d.findViewById(R.id.edittext_otp_editfield)).setText(otp);
        d.findViewById(R.id.btn_otp_submit).performClick();
    }

    private static Dialog otpDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The OTP dialog is the showing dialog that holds the OTP field; otherwise null, which
        // lets waitFor poll on it.
        return d != null && d.isShowing() && d.findViewById(R.id.edittext_otp_editfield) != null ? d : null;
    }

    private static EditText field(ViewGroup rows, int row, int id) {
        // A row is the child of the container at that index, so indices shift when a row is
        // removed.
        return (EditText) rows.getChildAt(row).findViewById(id);
    }

    private static String type(JSONObject t) throws Exception {
        // Flattens a stored ticket to "type price seats currency", for example "Gold 600 10 INR".
        return t.getString("type") + " " + t.getString("price") + " " + t.getString("ticket") + " " + t.getString("currency_type");
    }

    private static Dialog success() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The success box is recognised by its textView_howdy view, so the e-mail confirm box,
        // which also has a message view, is not taken for it.
        return d != null && d.isShowing() && d.findViewById(R.id.textView_howdy) != null ? d : null;
    }
}
