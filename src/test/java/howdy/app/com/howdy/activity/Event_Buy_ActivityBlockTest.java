/*
 * Checks the "offensive?" and block icons of Event_Buy_Activity against the explore list a second
 * user sees. The organiser's event must stay listed after the offensive prompt and disappear after
 * a confirmed block. The block helper goes through the same warning each time, so a second block
 * from a newly opened page shows a different answer. Pages count as loaded once the address text
 * is filled.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job "Report or block an event organiser": Event_Buy_Activity's icons -> event_block_user. */
@RunWith(RobolectricTestRunner.class)
public class Event_Buy_ActivityBlockTest {

    /**
     * Category 0 and coordinates 0,0, with the token parameter last so listed can append the token
     * directly.
     */
    private static final String EXPLORE = "exploreevents?categoryid=0&latitude=0&longitude=0&token=";

    // The "offensive?" icon only asks; the block icon, confirmed, blocks the organiser, whose events leave the user's
    // explore list; blocking again says the user is already blocked.
    @Test
    public void userBlocksTheOrganiserOfAnEvent() throws Exception {
        String organiser = StandIn.signIn("Prakash").getString("access_token");
        // The event is four days ahead: 4 * 24 * 3600000L = 345,600,000 ms, and the L keeps the
        // product in long arithmetic.
        String eventId = EventAdminActivityTest.createEvent(organiser, "Midnight drag race", "0", System.currentTimeMillis() + 4 * 24 * 3600000L);
        String token = StandIn.signIn("Joseph").getString("access_token");
        assertTrue(listed(token, eventId));

        Activity page = open(eventId);
        page.findViewById(R.id.img_icon_5).performClick();
        Dialog offensive = ShadowDialog.getLatestDialog();
        assertEquals("Do you find this event or its content offensive?", message(offensive));
        offensive.findViewById(R.id.rly_button_ok).performClick();
        // OK on the offensive prompt must not block anyone, so the event stays listed.
        assertTrue(listed(token, eventId));

        assertEquals("User blocked successfully", block(page));
        assertFalse(listed(token, eventId));
        // Blocking again from a newly opened page must give the already-blocked answer rather than
        // success.
        assertEquals("User already blocked", block(open(eventId)));
    }

    /** Opens the event as EventListAdapter does for an event the user hasn't answered, and waits for it to load. */
    private static Activity open(String eventId) throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Event_Buy_Activity.class).putExtra("event_id", eventId)
                .putExtra("str_title", "Midnight drag race").putExtra("is_paid", "0").putExtra("is_admin", "0")
                .putExtra("currency_id", "INR");
        final Activity page = Robolectric.buildActivity(Event_Buy_Activity.class, in).setup().get();
        StandIn.waitFor(() -> ((TextView) page.findViewById(R.id.txt_address)).getText().length() > 0);
        return page;
    }

    /** The block icon, OK on its warning; returns the answer the app shows. */
    private static String block(Activity page) throws Exception {
        page.findViewById(R.id.img_icon_6).performClick();
        final Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("You can't unblock this event", message(warning));
        warning.findViewById(R.id.rly_button_ok).performClick();
        // The answer comes in a new dialog, so the wait requires the latest dialog to differ from
        // the warning, be showing and hold a message view.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != warning && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.textView_display_msg) != null);
        return message(ShadowDialog.getLatestDialog());
    }

    private static boolean listed(String token, String eventId) throws Exception {
        JSONArray rows = StandIn.call("GET", EXPLORE + token, null).optJSONArray("data");
        // optJSONArray gives null when data is missing or not an array; the loop condition then
        // stops at once and the method returns false.
        for (int i = 0; rows != null && i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("id").equals(eventId)) {
                return true;
            }
        }
        return false;
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.textView_display_msg)).getText().toString();
    }
}
