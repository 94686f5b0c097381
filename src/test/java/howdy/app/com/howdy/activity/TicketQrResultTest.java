/*
 * Robolectric tests of TicketQrResult, the screen opened with a purchase's txn_id as its "code"
 * extra. Each test builds a one-type event, gives a guest tickets through
 * Side_Nav_TicketTest.ticketsGiven, and passes the returned txn_id to the screen. It then waits
 * for the RecyclerView to show the purchase's single ticket type. The second test edits that row's
 * count field and binds the row again to check what the field keeps.
 */
package howdy.app.com.howdy.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The QR check-in result: the scanned purchase's ticket types with the count still to check in,
 * which the organiser may edit before submitting.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketQrResultTest {

    // In a partner's community the scanned purchase's ticket types load as well.
    @Test
    public void aPartnersScanListsTheTicketTypes() throws Exception {
        JSONObject guest = StandIn.signIn("Farida");
        String token = StandIn.signIn("Joseph").getString("access_token");
        String eventId = EventAdminActivityTest.createEvent(token, "Book fair", "1", System.currentTimeMillis() + 2 * 24 * 3600000L);
        Edit_Event_TicketpricingTest.setTickets(token, eventId, "INR", "Entry", "50", "20");
        String txnId = Side_Nav_TicketTest.ticketsGiven(token, eventId, guest, "Farida", 1);
        // The partner id and a logo_url under the server's media path are set before the screen is
        // built, which it reads at start-up. CommonUtils.partner_id is static, so the value stays
        // for later code in the same process.
        CommonUtils.partner_id = 7;
        LoginSessionManagement.storeTempShared("logo_url", StandIn.server().baseUrl() + "/media/logo.png", RuntimeEnvironment.getApplication());

        TicketQrResult result = Robolectric.buildActivity(TicketQrResult.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketQrResult.class).putExtra("code", txnId)).setup().get();
        RecyclerView rows = (RecyclerView) result.findViewById(R.id.recyclerviewticket);
        // One row is expected, because the purchase has one ticket type.
        StandIn.waitFor(() -> rows.getChildCount() == 1);
    }

    // The organiser clears a row's count; when the row is bound again it stays an editable, empty field.
    @Test
    public void aClearedCountSurvivesTheRowBeingBoundAgain() throws Exception {
        JSONObject guest = StandIn.signIn("Meera");
        String token = StandIn.signIn("Vasanth").getString("access_token");
        String eventId = EventAdminActivityTest.createEvent(token, "Open air cinema", "1", System.currentTimeMillis() + 2 * 24 * 3600000L);
        Edit_Event_TicketpricingTest.setTickets(token, eventId, "INR", "Balcony", "300", "20");
        // Two tickets are given, so the row's count to check in starts at "2".
        String txnId = Side_Nav_TicketTest.ticketsGiven(token, eventId, guest, "Meera", 2);

        TicketQrResult result = Robolectric.buildActivity(TicketQrResult.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketQrResult.class).putExtra("code", txnId)).setup().get();
        RecyclerView rows = (RecyclerView) result.findViewById(R.id.recyclerviewticket);
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        EditText count = (EditText) row.itemView.findViewById(R.id.txt_inside_unsold);
        assertEquals("2", count.getText().toString());

        count.setText("");
        // Binding again after clearing the field must not bring back "2". The field must stay
        // empty and editable.
        rows.getAdapter().bindViewHolder(row, 0);
        assertEquals("", count.getText().toString());
        assertTrue(count.isEnabled());
    }
}
