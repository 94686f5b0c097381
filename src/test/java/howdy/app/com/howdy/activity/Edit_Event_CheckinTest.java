/*
 * Tests the check-in job by a typed 6-digit code and by scanning a purchase's QR code. setUp makes
 * a paid event with one ticket type and gives a guest two free tickets, then reads their codes
 * from the guest's purchase. The tests enter from the drawer, from the admin menu, or by building
 * Edit_Event_Checkin directly. They check the dialogs and toasts shown and, through ticket(), the
 * is_checkin flag in StandIn's store. answer() finds the app's answer box among the dialogs, and
 * scan() hands the purchase's transaction id to the barcode fragment and opens the TicketQrResult
 * it starts.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import info.androidhive.barcode.BarcodeReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Check in attendees": drawer Check-in -> Side_Nav -> Edit_Event_Checkin, by typed 6-digit code
 * (checkview_events / checkin_events) or by QR (the scanner's code -> TicketQrResult -> qrscans / qrcheckin).
 */
@RunWith(RobolectricTestRunner.class)
public class Edit_Event_CheckinTest {

    private String token;
    private String eventId;
    private String txnId;
    /**
     * The guest's TicketDetails, one entry per ticket, each carrying its ticket_otp code.
     */
    private JSONArray codes;

    /** Meera holds two free Balcony tickets of the organiser's paid event. */
    @Before
    public void setUp() throws Exception {
        // The guest signs in first; the organiser's token becomes the one the tests use.
        JSONObject guest = StandIn.signIn("Meera");
        token = StandIn.signIn("Vasanth").getString("access_token");
        eventId = EventAdminActivityTest.createEvent(token, "Open air cinema", "1", System.currentTimeMillis() + 2 * 24 * 3600000L);
        // One ticket type, Balcony at 300 with 20 available.
        Edit_Event_TicketpricingTest.setTickets(token, eventId, "INR", "Balcony", "300", "20");
        // Gives the guest two tickets and returns the transaction id, which scan() later feeds as
        // the QR content.
        txnId = Side_Nav_TicketTest.ticketsGiven(token, eventId, guest, "Meera", 2);
        // The purchase's codes are read from the guest's side, and the first purchase holds them.
        codes = StandIn.call("GET", "purchase_event?token=" + guest.getString("access_token"), null)
                .getJSONArray("data").getJSONObject(0).getJSONArray("TicketDetails");
    }

    // From the drawer: the organiser views a typed code's holder, checks the ticket in, and a second check-in is refused.
    // With show_id "4" left by a group page opened before, a tap on the check-in list's row still opens its event.
    @Test
    public void aRowTapInShowIdFourOpensTheCheckIn() throws Exception {
        Activity events = Side_Nav_TicketTest.fromTheDrawer(R.id.nav_checkin, Side_Nav.class);
        // show_id is set after the drawer screen opens and before the row tap, so the tap must not
        // depend on it.
        howdy.app.com.howdy.utils.CommonUtils.show_id = "4";
        final ListView list = (ListView) events.findViewById(R.id.listview_event);
        // Only the organiser's one event should be listed.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(eventId, shadowOf(events).getNextStartedActivity().getStringExtra("event_id"));
    }

    @Test
    public void organiserChecksInATypedCodeFromTheDrawer() throws Exception {
        Activity events = Side_Nav_TicketTest.fromTheDrawer(R.id.nav_checkin, Side_Nav.class);
        final ListView list = (ListView) events.findViewById(R.id.listview_event);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(StandIn.texts(row).contains("Open air cinema"));
        list.performItemClick(row, 0, 0);
        Intent toCheckin = shadowOf(events).getNextStartedActivity();
        assertEquals(eventId, toCheckin.getStringExtra("event_id"));

        Activity checkin = Robolectric.buildActivity(Edit_Event_Checkin.class, toCheckin).setup().get();
        assertEquals("Open air cinema", ((TextView) checkin.findViewById(R.id.textView_event_title)).getText().toString());
        // The first ticket's code is used for both the lookup and the check-in.
        String code = codes.getJSONObject(0).getString("ticket_otp");
        ((EditText) checkin.findViewById(R.id.editText_checkin)).setText(code);
        // This button looks the holder up without checking the ticket in.
        checkin.findViewById(R.id.rly_txt_view).performClick();
        StandIn.waitFor(() -> answer() != null);
        AlertDialog holder = answer();
        // The holder's name, ticket type and price come back in the answer box.
        assertEquals("Meera", ((TextView) holder.findViewById(R.id.textView2)).getText().toString());
        assertEquals("Balcony", ((TextView) holder.findViewById(R.id.textView_type_ans)).getText().toString());
        assertEquals("300", ((TextView) holder.findViewById(R.id.textView_price_ans)).getText().toString());
        holder.findViewById(R.id.img_icon_cancel).performClick();

        // A second button on the same screen does the actual check-in with the typed code.
        checkin.findViewById(R.id.rly_txt_checkin).performClick();
        StandIn.waitFor(() -> "Checked in successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The ticket's flag in the store turns to "1" after the check-in.
        assertEquals("1", ticket(code).getString("is_checkin"));
        // Checking the same code in again is refused with its own toast.
        checkin.findViewById(R.id.rly_txt_checkin).performClick();
        StandIn.waitFor(() -> "Ticket already checked in".equals(ShadowToast.getTextOfLatestToast()));
    }

    // From the admin menu, by QR: one ticket was checked in at the gate already, the scan offers the other one, and
    // after it a second scan says the tickets are already checked in.
    @Test
    public void organiserChecksInTheRestOfAPurchaseByQr() throws Exception {
        // Checks the first ticket in directly on the server, so only one of the two is left for
        // the scan.
        StandIn.call("GET", "checkin_events/" + codes.getJSONObject(0).getString("ticket_otp") + "/" + eventId + "?token=" + token, null);
        Activity admin = EventAdminActivityTest.open(eventId);
        admin.findViewById(R.id.llyout_checkin).performClick();
        Activity checkin = Robolectric.buildActivity(Edit_Event_Checkin.class, shadowOf(admin).getNextStartedActivity()).setup().get();
        checkin.findViewById(R.id.btnScan).performClick();
        // The scan button shows the scanner area.
        assertEquals(View.VISIBLE, checkin.findViewById(R.id.relativescan).getVisibility());

        Activity result = scan(checkin);
        final RecyclerView rows = (RecyclerView) result.findViewById(R.id.recyclerviewticket);
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        // The single row shows the type, the purchase's two tickets and the one still to check in.
        assertEquals(Arrays.asList("Balcony", "2", "1"), StandIn.texts(rows.getChildAt(0)));
        result.findViewById(R.id.submitpendd).performClick();
        StandIn.waitFor(() -> answer() != null);
        AlertDialog done = answer();
        assertEquals("CheckIn has been completed", shadowOf(done).getMessage().toString());
        // The neutral button closes the box. Idling the main looper then runs the queued work
        // before isFinishing() is checked.
        done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.isFinishing());
        // Both tickets of the purchase are now checked in.
        for (int i = 0; i < codes.length(); i++) {
            assertEquals("1", ticket(codes.getJSONObject(i).getString("ticket_otp")).getString("is_checkin"));
        }

        scan(checkin);
        // `answer() != done` makes the wait end only on a new answer box, not the one already
        // closed.
        StandIn.waitFor(() -> answer() != null && answer() != done);
        assertEquals("Already checked in", shadowOf(answer()).getMessage().toString());
    }

    @Test
    public void aShortOrUnknownCodeIsRefused() throws Exception {
        Activity checkin = Robolectric.buildActivity(Edit_Event_Checkin.class, new Intent().putExtra("event_id", eventId)
                .putExtra("from", "1").putExtra("event_title", "Open air cinema")).setup().get();
        EditText code = (EditText) checkin.findViewById(R.id.editText_checkin);
        // Five digits fail the length check at once with a toast, so no wait is needed.
        code.setText("12345");
        checkin.findViewById(R.id.rly_txt_checkin).performClick();
        assertEquals("Enter a valid 6-digit number", ShadowToast.getTextOfLatestToast());
        // Six digits pass the local check and go to the server, so the refusal toast arrives later
        // and is waited for.
        code.setText("000001");
        checkin.findViewById(R.id.rly_txt_checkin).performClick();
        StandIn.waitFor(() -> "Invalid ticket code".equals(ShadowToast.getTextOfLatestToast()));
        // The guest's real ticket is unchanged by the failed attempts.
        assertEquals("0", ticket(codes.getJSONObject(0).getString("ticket_otp")).getString("is_checkin"));
    }

    /** The scanner reads the purchase's QR code; returns the TicketQrResult it opens. */
    private Activity scan(Activity checkin) {
        BarcodeReader reader = (BarcodeReader) ((Edit_Event_Checkin) checkin).getSupportFragmentManager().findFragmentById(R.id.barcode_scanner);
        // The purchase's transaction id is handed to the reader as the scanned code.
        reader.feedCode(txnId);
        Intent toResult = shadowOf(checkin).getNextStartedActivity();
        assertEquals(TicketQrResult.class.getName(), toResult.getComponent().getClassName());
        return Robolectric.buildActivity(TicketQrResult.class, toResult).setup().get();
    }

    /** The app's answer box (not a progress box), if one is showing. */
    private static AlertDialog answer() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is itself an AlertDialog, so it is excluded here. Otherwise a loading box
        // would pass as the answer.
        return d != null && d.isShowing() && !(d instanceof ProgressDialog) ? d : null;
    }

    private JSONObject ticket(String code) {
        // Reads the ticket row straight from StandIn's store by its code, and returns the first
        // match.
        return StandIn.server().store.where("event_ticket_details", "ticket_otp", code).get(0);
    }
}
