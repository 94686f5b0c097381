/*
 * Drives the ticket purchase from the event page through Ticket_PayActivity to PayActivity under
 * Robolectric. Events, tickets, promo codes and discounts are set up through StandIn calls and
 * direct inserts into its server store. Each test opens the event page with the helpers shared
 * from Event_Buy_ActivityTest, clicks Buy through buy, then raises ticket counts with add, which
 * waits until the net total text matches an expected figure so that later steps see a settled
 * total. payBy clicks Pay, ticks the upayu radio button in the gateway dialog, confirms, and
 * builds PayActivity from the captured intent. ShadowPostingWebView, registered in @Config, keeps
 * what postUrl received so the posted order can be read back as text.
 */
package howdy.app.com.howdy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static howdy.app.com.howdy.activity.Event_Buy_ActivityTest.event;
import static howdy.app.com.howdy.activity.Event_Buy_ActivityTest.open;
import static howdy.app.com.howdy.activity.Event_Buy_ActivityTest.text;
import static howdy.app.com.howdy.activity.Event_Buy_ActivityTest.tickets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying tickets for a paid event: Event_Buy_Activity's Buy opens Ticket_PayActivity; ticket counts and
 * totals (the server's calc), promo code and early-bird discount, then the gateway choice hands over to PayActivity,
 * which posts the order to the payment service. The payment service is a billing service that isn't rebuilt: the test
 * ends at that page and nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp", shadows = Ticket_PayActivityTest.ShadowPostingWebView.class) // a phone tall enough for the ticket list
public class Ticket_PayActivityTest {

    /** Robolectric's WebView, which also keeps what postUrl was given (Robolectric's own drops it). */
    @Implements(WebView.class)
    public static class ShadowPostingWebView extends ShadowWebView {
        /**
         * Null until a postUrl call on this WebView; each call overwrites the previous URL and
         * body.
         */
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    @Test
    public void twoTicketsArePricedAndTheOrderReachesThePaymentPage() throws Exception {
        // Gopal creates the event; Asha signs in last, and the posted URL is checked for her
        // token, so the app acts as the most recently signed-in user.
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        String id = event(gopal, "Dance night", "");
        // One ticket type, Regular at 250, with 10 left; the one-seat test below passes 1 here and
        // gets the one-ticket-left refusal.
        tickets(gopal, id, "Regular", "250", 10);
        String asha = StandIn.signIn("Asha").getString("access_token");

        Event_Buy_Activity page = open(id, "Dance night", "1");
        // Start and end price are both 250 because the event has only one ticket type.
        assertEquals("Registration Starts From 250 to 250 INR", text(page, R.id.txt_ticket_price_start_end));
        Ticket_PayActivity pay = buy(page);
        // No event_discounts row exists for this event, so the early-bird button stays hidden; the
        // promo test inserts one and sees it shown.
        assertEquals(View.GONE, pay.findViewById(R.id.btn_early_bird_discount).getVisibility());
        View row = firstRow(pay);
        assertEquals("Regular", ((TextView) row.findViewById(R.id.txt_ticket_type)).getText().toString());
        // Each add waits for the server's total: one ticket gives 250.00, and the second gives 2 ×
        // 250 = 500.00.
        add(pay, row, "250.00");
        add(pay, row, "500.00");
        assertEquals("2", ((TextView) row.findViewById(R.id.txt_count)).getText().toString());
        // the gateway choice closed, then Pay again: the order still holds two tickets
        pay.findViewById(R.id.img_btn_next).performClick();
        // Closing the dialog must leave the selection intact, which payBy then checks by finding
        // 500.00 in the reopened dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        PayActivity gateway = payBy(pay, "500.00");
        Intent toGateway = gateway.getIntent();
        assertEquals("paypal", toGateway.getStringExtra("gateway"));
        assertEquals(2, toGateway.getIntExtra("total_ticket", 0));
        ShadowPostingWebView web = Shadow.extract(gateway.findViewById(R.id.webView));
        // The URL is passed as the assertion message so a failure prints what was actually posted.
        assertTrue(web.postedUrl, web.postedUrl.startsWith("https://api.eventhost.example/api/v1/eventpayment?token=" + asha));
        // The body arrives as bytes; decoding as UTF-8 lets the form fields be searched, and the
        // surrounding & in each check matches a whole field rather than a prefix.
        String order = new String(web.postedData, StandardCharsets.UTF_8);
        assertTrue(order, order.contains("payment_gateway=paypal&"));
        assertTrue(order, order.contains("&final_amount=500.00&ticket=2&"));
        assertTrue(order, order.contains("&event_id=" + id + "&"));
        // the payment is never completed here: the user holds no ticket
        assertEquals("true", StandIn.call("GET", "purchase_event?token=" + asha, null).getString("Error"));
    }

    // A dollar order posts its own totals to the PayPal payment page.
    @Test
    public void aDollarOrderPostsItsTotals() throws Exception {
        // Same organiser and buyer roles as the first test, but the price is set through the
        // ticket-pricing screen's helper so the currency can be USD.
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        String id = event(gopal, "Jazz brunch", "");
        Edit_Event_TicketpricingTest.setTickets(gopal, id, "USD", "Regular", "25", "10");
        // Flags the event as paid through the update endpoint, since this event's tickets were not
        // added with the tickets helper.
        StandIn.call("POST", "eventsupdate/" + id + "?token=" + gopal, "is_paid=1");
        // The result is unused; signing in only makes Asha the acting user.
        StandIn.signIn("Asha");

        Ticket_PayActivity pay = buy(open(id, "Jazz brunch", "1"));
        View row = firstRow(pay);
        add(pay, row, "25.00");
        add(pay, row, "50.00");
        ShadowPostingWebView web = Shadow.extract(payBy(pay, "50.00").findViewById(R.id.webView));
        // A USD order posts to its own payment path, not to the eventpayment URL the INR order
        // used.
        assertTrue(web.postedUrl, web.postedUrl.endsWith("/events/payment_paypal/"));
        String order = new String(web.postedData, StandardCharsets.UTF_8);
        // With no discount, receiver_amount equals final_amount: 2 × 25 = 50.00.
        assertTrue(order, order.contains("&final_amount=50.00&currency_code=USD&receiver_amount=50.00&"));
    }

    // A promo code: refused before tickets are chosen, refused when unknown or expired, else it takes its percentage
    // off; an early-bird discount of the event is passed on with the order.
    @Test
    public void promoCodeAndEarlyBirdDiscountGoWithTheOrder() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        String id = event(gopal, "Dance night", "");
        tickets(gopal, id, "Regular", "250", 10);
        // An unexpired 10% code for this event.
        StandIn.server().store.insert("event_promocodes", new JSONObject().put("event_id", id).put("code", "FEST10")
                .put("percentage", "10").put("expired_date", "2099-12-31"));
        // A 5% code whose expiry has already passed, so it must be refused as expired rather than
        // as unknown.
        StandIn.server().store.insert("event_promocodes", new JSONObject().put("event_id", id).put("code", "OLD5")
                .put("percentage", "5").put("expired_date", "2020-01-01"));
        // An early-bird discount of 15% for this event, which makes the early-bird button visible.
        StandIn.server().store.insert("event_discounts", new JSONObject().put("event_id", id).put("days", "1")
                .put("percentage", "15"));
        StandIn.signIn("Asha");

        Ticket_PayActivity pay = buy(open(id, "Dance night", "1"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.btn_early_bird_discount).getVisibility());
        // Applying a code before any ticket is chosen is refused with the ChooseTickets toast.
        pay.findViewById(R.id.btn_promocode).performClick();
        assertEquals(pay.getString(R.string.ChooseTickets), ShadowToast.getTextOfLatestToast());
        View row = firstRow(pay);
        add(pay, row, "250.00");
        add(pay, row, "500.00");

        promo(pay, "NOPE");
        assertEquals(pay.getString(R.string.invalid_promo_code), ShadowToast.getTextOfLatestToast());
        promo(pay, "OLD5");
        assertEquals(pay.getString(R.string.Promocodewasexpired), ShadowToast.getTextOfLatestToast());
        // The refused codes leave the net total at 2 × 250 = 500.00.
        assertEquals("500.00", text(pay, R.id.txt_ticket_nettotal_int));
        promo(pay, "FEST10");
        // A 10% code takes 50 off 500, which gives 450.00.
        StandIn.waitFor(() -> text(pay, R.id.txt_ticket_nettotal_int).equals("450.00"));
        assertEquals("FEST10 10.00", text(pay, R.id.txt_promocode));

        // Pay totals the tickets again at their calculated prices; the code goes with the order on its own
        Intent toGateway = payBy(pay, "500.00").getIntent();
        // The code's percentage arrives formatted as 10.0, while the early-bird percentage keeps
        // its stored form 15.
        assertEquals("10.0", toGateway.getStringExtra("promocode_percent"));
        assertEquals("FEST10", toGateway.getStringExtra("promocodetext"));
        assertEquals("15", toGateway.getStringExtra("early_bird_discount_percent"));
    }

    // Paying with no tickets chosen is refused, also after tickets were chosen and taken off again, and no more
    // tickets can be chosen than are left.
    @Test
    public void noTicketsOrMoreThanAreLeftCannotBeBought() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        String id = event(gopal, "Dance night", "");
        // Only one seat exists, so the second plus click must be refused.
        tickets(gopal, id, "Last seat", "250", 1);
        StandIn.signIn("Asha");

        Ticket_PayActivity pay = buy(open(id, "Dance night", "1"));
        View row = firstRow(pay);
        // Pay with nothing chosen: a toast instead of the gateway dialog or a new screen.
        pay.findViewById(R.id.img_btn_next).performClick();
        assertEquals(pay.getString(R.string.ChooseTickets), ShadowToast.getTextOfLatestToast());
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Either no alert was ever shown, or the latest one lacks the amount view that only the
        // gateway dialog has.
        assertTrue("no gateway choice", latest == null || latest.findViewById(R.id.amount) == null);
        assertNull(shadowOf(pay).getNextStartedActivity());

        add(pay, row, "250.00");
        // A second ticket would exceed the one left; the count and the total stay at 1.
        row.findViewById(R.id.img_plus).performClick();
        assertEquals("Only one ticket available of this type ticket count", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) row.findViewById(R.id.txt_count)).getText().toString());
        assertEquals("1", text(pay, R.id.textView_total_ticket));
        // The total is read only once the progress dialog is gone, so it reflects the finished
        // recalculation.
        StandIn.waitFor(() -> !progress());
        assertEquals("250.00", text(pay, R.id.txt_ticket_nettotal_int));

        pay.findViewById(R.id.img_btn_next).performClick();
        AlertDialog gateways = ShadowAlertDialog.getLatestAlertDialog();
        gateways.dismiss();
        // Taking the ticket off brings the total back to 0.00, and Pay must then refuse exactly as
        // it did before anything was chosen.
        row.findViewById(R.id.img_minus).performClick();
        StandIn.waitFor(() -> text(pay, R.id.txt_ticket_nettotal_int).equals("0.00"));
        pay.findViewById(R.id.img_btn_next).performClick();
        assertEquals(pay.getString(R.string.ChooseTickets), ShadowToast.getTextOfLatestToast());
        latest = ShadowAlertDialog.getLatestAlertDialog();
        // Either the latest alert is still the dismissed gateway dialog, so no new one opened, or
        // it is some other alert without the amount view.
        assertTrue("no gateway choice", latest == gateways || latest.findViewById(R.id.amount) == null);
    }

    /** Buy on the event page, and the ticket screen it opens. */
    private static Ticket_PayActivity buy(Event_Buy_Activity page) {
        // Clicking Buy only records the started intent; the next screen is built from that intent
        // so that its extras carry through.
        page.findViewById(R.id.img_buy).performClick();
        Intent toPay = shadowOf(page).getNextStartedActivity();
        assertEquals(Ticket_PayActivity.class.getName(), toPay.getComponent().getClassName());
        return Robolectric.buildActivity(Ticket_PayActivity.class, toPay).setup().get();
    }

    /**
     * The first visible child of the list; the tall h640dp screen keeps rows laid out from the
     * top.
     */
    private static View firstRow(Ticket_PayActivity pay) throws Exception {
        RecyclerView list = pay.findViewById(R.id.listView_tickets_price_listing);
        // Each poll advances the main looper by 20 ms so the adapter's posted updates and layout
        // run before the child count is checked.
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() > 0;
        });
        return list.getChildAt(0);
    }

    /** One more ticket of the row; waits for the server's new total. */
    private static void add(Ticket_PayActivity pay, View row, String total) throws Exception {
        row.findViewById(R.id.img_plus).performClick();
        StandIn.waitFor(() -> text(pay, R.id.txt_ticket_nettotal_int).equals(total));
    }

    /**
     * Opens the promo dialog, types the code, applies it, and returns once no progress dialog is
     * showing.
     */
    private static void promo(Ticket_PayActivity pay, String code) throws Exception {
        pay.findViewById(R.id.btn_promocode).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edittext_promocode)).setText(code);
        d.findViewById(R.id.rly_apply).performClick();
        StandIn.waitFor(() -> !progress());
    }

    /**
     * True only while the latest dialog is a showing ProgressDialog; any later dialog of another
     * kind makes it false.
     */
    private static boolean progress() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof android.app.ProgressDialog && d.isShowing();
    }

    /** Pay, then PayPal in the gateway choice that shows the total; returns the payment page. */
    private static PayActivity payBy(Ticket_PayActivity pay, String total) throws Exception {
        pay.findViewById(R.id.img_btn_next).performClick();
        AlertDialog gateways = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's amount must match the expected total before a gateway is picked.
        assertEquals(total, ((TextView) gateways.findViewById(R.id.amount)).getText().toString());
        ((RadioButton) gateways.findViewById(R.id.upayu)).setChecked(true);
        gateways.findViewById(R.id.addcsh).performClick();
        Intent toGateway = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), toGateway.getComponent().getClassName());
        // The intent to PayActivity carries the same total as a string in finalamount.
        assertEquals(total, toGateway.getStringExtra("finalamount"));
        return Robolectric.buildActivity(PayActivity.class, toGateway).setup().get();
    }
}
