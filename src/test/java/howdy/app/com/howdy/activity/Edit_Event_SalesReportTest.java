/*
 * Tests the sales report screen against tickets given away free through offline_payment. Each test
 * signs in an organiser, creates a paid event, sets its ticket types with
 * Edit_Event_TicketpricingTest.setTickets, and gives some tickets free with giveFree(). It then
 * opens Edit_Event_SalesReport, from the admin menu or straight from CommonUtils.event_id. The
 * tests check the per-type rows, the overall totals, the value of the free tickets, and the box
 * shown when nothing has been sold. text() reads a TextView on the report by id.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job "See the sales report": admin menu "Sales report" -> Edit_Event_SalesReport (sales_report). */
@RunWith(RobolectricTestRunner.class)
public class Edit_Event_SalesReportTest {

    // Two Gold and three Silver tickets were given free: the report counts them per type and values the free ones.
    @Test
    public void organiserSeesTicketsSoldPerType() throws Exception {
        String token = StandIn.signIn("Latha").getString("access_token");
        String eventId = EventAdminActivityTest.createEvent(token, "Craft fair", "1", System.currentTimeMillis() + 5 * 24 * 3600000L);
        // Two types: Gold at 500 with 10 available, and Silver at 200 with 50.
        Edit_Event_TicketpricingTest.setTickets(token, eventId, "INR", "Gold", "500", "10", "Silver", "200", "50");
        // The ticket ids come from ticket_index in the order the types were set, so index 0 is
        // Gold and index 1 is Silver.
        JSONArray types = StandIn.call("GET", "ticket_index/" + eventId + "?token=" + token, null).getJSONArray("data");
        giveFree(token, eventId, types.getJSONObject(0).getString("id"), 2);
        giveFree(token, eventId, types.getJSONObject(1).getString("id"), 3);

        Activity admin = EventAdminActivityTest.open(eventId);
        admin.findViewById(R.id.llyout_sales_report).performClick();
        final Activity report = Robolectric.buildActivity(Edit_Event_SalesReport.class, shadowOf(admin).getNextStartedActivity()).setup().get();
        final ViewGroup sold = (ViewGroup) report.findViewById(R.id.llyout_scroll);
        // Waits for one row per ticket type.
        StandIn.waitFor(() -> sold.getChildCount() == 2);

        assertEquals("Craft fair", text(report, R.id.textView_title));
        // Each row shows type, total, unsold and sold. Gold: 10 total, 2 given, so 8 unsold.
        assertEquals(Arrays.asList("Gold", "10", "8", "2"), StandIn.texts(sold.getChildAt(0)));
        // Silver: 50 total, 3 given, so 47 unsold.
        assertEquals(Arrays.asList("Silver", "50", "47", "3"), StandIn.texts(sold.getChildAt(1)));
        // Totals across types: 10 + 50 = 60 tickets, 8 + 47 = 55 unsold, 2 + 3 = 5 sold.
        assertEquals("60 55 5", text(report, R.id.txt_inside_overalltotal_ticket) + " " + text(report, R.id.txt_inside_overalltotal_unsold)
                + " " + text(report, R.id.txt_inside_overalltotal_sold));
        List<String> free = StandIn.texts(report.findViewById(R.id.freeticket_details));
        // Free tickets are valued at their price: 2 × 500 = 1000 and 3 × 200 = 600.
        assertEquals(Arrays.asList("Gold", "2", "1000", "Silver", "3", "600"), free);
        // 1000 + 600 = 1600.
        assertEquals("1600", text(report, R.id.txt_inside_freeticket_total_sales_amount_int));
        // No paid sales, so the sales amount is 0.00 while the gross still counts the free value
        // of 1600.
        assertEquals("0.00", text(report, R.id.txt_inside_total_sales_amount_int));
        assertEquals("1600", text(report, R.id.txt_gross_amount_int));
    }

    // Free tickets of a type priced with paise are valued exactly.
    @Test
    public void freeTicketsOfADecimalPriceAreValued() throws Exception {
        String token = StandIn.signIn("Lakshmi").getString("access_token");
        String eventId = EventAdminActivityTest.createEvent(token, "Book fair", "1", System.currentTimeMillis() + 5 * 24 * 3600000L);
        Edit_Event_TicketpricingTest.setTickets(token, eventId, "INR", "Gold", "99.50", "10");
        giveFree(token, eventId, StandIn.call("GET", "ticket_index/" + eventId + "?token=" + token, null)
                .getJSONArray("data").getJSONObject(0).getString("id"), 2);
        howdy.app.com.howdy.utils.CommonUtils.event_id = eventId;
        // Built with no intent, the report finds its event through CommonUtils.event_id.
        final Activity report = Robolectric.buildActivity(Edit_Event_SalesReport.class).setup().get();
        StandIn.waitFor(() -> ((ViewGroup) report.findViewById(R.id.llyout_scroll)).getChildCount() == 1);
        // 2 × 99.50 = 199.00, with the paise kept and no rounding to whole rupees.
        assertEquals(Arrays.asList("Gold", "2", "199.00"), StandIn.texts(report.findViewById(R.id.freeticket_details)));
        // The gross shows the same 199 with no decimals.
        assertEquals("199", text(report, R.id.txt_gross_amount_int));
    }

    // Nothing sold yet: the app's "Zero tickets sold" box, whose OK goes back to the admin menu.
    @Test
    public void noSalesShowsZeroTicketsSold() throws Exception {
        String token = StandIn.signIn("Hari").getString("access_token");
        String eventId = EventAdminActivityTest.createEvent(token, "Craft fair", "1", System.currentTimeMillis() + 5 * 24 * 3600000L);
        Edit_Event_TicketpricingTest.setTickets(token, eventId, "INR", "Gold", "500", "10");
        howdy.app.com.howdy.utils.CommonUtils.event_id = eventId;
        Activity report = Robolectric.buildActivity(Edit_Event_SalesReport.class).setup().get();
        // Waits for a dialog that has the no button, which is the zero-sales box rather than a
        // loading one.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rly_button_no) != null);
        Dialog zero = ShadowDialog.getLatestDialog();
        assertEquals("Zero tickets sold", ((TextView) zero.findViewById(R.id.textView_display_msg)).getText().toString());
        // The calculation area is hidden, not removed, when nothing is sold.
        assertEquals(View.INVISIBLE, report.findViewById(R.id.llyout_ticke_calculation_field).getVisibility());
        zero.findViewById(R.id.rly_button_ok).performClick();
        assertEquals(EventAdminActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }

    /** The organiser gives free tickets of a type to a new number (as Ticket_PayActivity does with offline=1). */
    static JSONObject giveFree(String token, String eventId, String ticketId, int count) throws Exception {
        // invite_mobile is "%2B91", the URL-encoded "+91", followed by a fresh number.
        // ticket_detail is a one-element JSON array holding the ticket count and type id,
        // URL-encoded for the form body.
        return StandIn.call("POST", "offline_payment?token=" + token, "event_id=" + eventId + "&invite_mobile=%2B91"
                + StandIn.newMobile() + "&first_name=Guest&ticket_detail="
                + EventAdminActivityTest.enc(new JSONArray().put(new JSONObject().put("ticket_count", count).put("ticket_id", ticketId)).toString()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
