/*
 * Robolectric tests of the ticket step in the event-creation wizard. An event is created through
 * EventAdminActivityTest, and its id is put in the session, where the wizard screens look for the
 * event being made. The first test chooses public and paid on EventTypeActivity, confirms the
 * draft box, then fills one ticket row on TicketPricingActivity and confirms. It then checks that
 * ticket_index holds that row and eventsview reports is_paid "1". The second test opens the
 * pricing screen directly and checks that a row with no price gives a toast and stores nothing.
 * shown finds the box that is showing by its message.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.session.LoginSessionManagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The create wizard's paid step: EventTypeActivity "paid" -> TicketPricingActivity -> event_ticket. */
@RunWith(RobolectricTestRunner.class)
public class TicketPricingActivityTest {

    @Test
    public void aPaidEventGetsItsTicketsInTheWizard() throws Exception {
        String token = StandIn.signIn("Rekha").getString("access_token");
        // The event is created with "0" and starts six days (6 * 24 * 3600000 ms) ahead. The later
        // is_paid check shows that the wizard marks it paid.
        String eventId = EventAdminActivityTest.createEvent(token, "Dance workshop", "0", System.currentTimeMillis() + 6 * 24 * 3600000L);
        // as MapActivity keeps the event the wizard is making
        LoginSessionManagement.create_event_id_Session(RuntimeEnvironment.getApplication(), eventId);

        Activity type = Robolectric.buildActivity(EventTypeActivity.class, new Intent()).setup().get();
        // Ten milliseconds of main-looper time lets the screen's posted start-up work run before
        // the clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        type.findViewById(R.id.txt_choose_event_type_public).performClick();
        type.findViewById(R.id.txt_paid_event_yes).performClick();
        type.findViewById(R.id.img_btn_next).performClick();
        // The draft box appears after a network answer. The next screen starts only once its OK
        // button is pressed.
        StandIn.waitFor(() -> shown("Draft has been saved") != null);
        shown("Draft has been saved").findViewById(R.id.rly_button_ok).performClick();
        Intent toPricing = shadowOf(type).getNextStartedActivity();
        assertEquals(TicketPricingActivity.class.getName(), toPricing.getComponent().getClassName());

        Activity pricing = Robolectric.buildActivity(TicketPricingActivity.class, toPricing).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        ((EditText) pricing.findViewById(R.id.edt_txt_type)).setText("Full day");
        ((EditText) pricing.findViewById(R.id.edt_txt_price)).setText("1500");
        ((EditText) pricing.findViewById(R.id.edt_txt_seats)).setText("30");
        // After the save is answered, the confirmation box must be dismissed before the wizard
        // moves to the category screen.
        pricing.findViewById(R.id.img_btn_next).performClick();
        StandIn.waitFor(() -> shown("Ticket details updated") != null);
        shown("Ticket details updated").findViewById(R.id.rly_button_ok).performClick();
        assertEquals(ChooseEventCategoryActivity.class.getName(), shadowOf(pricing).getNextStartedActivity().getComponent().getClassName());

        JSONObject stored = StandIn.call("GET", "ticket_index/" + eventId + "?token=" + token, null).getJSONArray("data").getJSONObject(0);
        assertEquals("Full day", stored.getString("type"));
        assertEquals("1500", stored.getString("price"));
        assertEquals("30", stored.getString("ticket"));
        // No currency was typed, yet INR is stored.
        assertEquals("INR", stored.getString("currency_type"));
        assertEquals("1", StandIn.call("GET", "eventsview/" + eventId + "?token=" + token, null).getJSONObject("data").getString("is_paid"));
    }

    // A row without a price is not sent.
    @Test
    public void aTicketWithoutAPriceIsNotSaved() throws Exception {
        String token = StandIn.signIn("Sundar").getString("access_token");
        String eventId = EventAdminActivityTest.createEvent(token, "Dance workshop", "1", System.currentTimeMillis() + 6 * 24 * 3600000L);
        LoginSessionManagement.create_event_id_Session(RuntimeEnvironment.getApplication(), eventId);
        // The pricing screen needs no extras here. It takes the event from the session id stored
        // just before.
        Activity pricing = Robolectric.buildActivity(TicketPricingActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        ((EditText) pricing.findViewById(R.id.edt_txt_type)).setText("Full day");
        ((EditText) pricing.findViewById(R.id.edt_txt_seats)).setText("30");
        pricing.findViewById(R.id.img_btn_next).performClick();
        // The missing price is reported at once through a toast, without waiting for any network
        // answer.
        assertEquals("Enter price", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(R.id.text)).getText().toString());
        // ticket_index returns Error "true" when nothing was stored for the event.
        assertEquals("true", StandIn.call("GET", "ticket_index/" + eventId + "?token=" + token, null).getString("Error"));
    }

    /** The showing box whose message is the text, if any. */
    private static Dialog shown(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked. An older box with the same text, still showing, is
        // not found.
        TextView msg = d == null ? null : (TextView) d.findViewById(R.id.textView_display_msg);
        return d != null && d.isShowing() && msg != null && msg.getText().toString().equals(text) ? d : null;
    }
}
