/*
 * Tests the screen that edits an event's type and permissions, reached from the admin menu. A
 * chosen option is shown in white text, so the test reads selections through getCurrentTextColor
 * both before saving and after reopening. loaded waits until the screen has applied the event's
 * stored choices, because they arrive asynchronously. Saving and the success box come from the
 * title test's helpers.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.utils.CommonUtils;

import static howdy.app.com.howdy.activity.Edit_Event_TitleTest.saveUntilUpdated;
import static howdy.app.com.howdy.activity.Edit_Event_TitleTest.successDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job "Edit an event's type": admin menu "Edit event type" -> Edit_Event_Type -> eventsupdate. */
@RunWith(RobolectricTestRunner.class)
public class Edit_Event_TypeTest {

    // A public, free, open-chat event becomes private, paid, with guests who may invite others and an admin-only
    // chat; reopened, the screen shows those choices again.
    @Test
    public void organiserMakesTheEventPrivateAndPaid() throws Exception {
        String token = StandIn.signIn("Selvi").getString("access_token");
        // The event starts free ("0"), so choosing paid later is a real change.
        String eventId = EventAdminActivityTest.createEvent(token, "Chess meet", "0", System.currentTimeMillis() + 5 * 24 * 3600000L);
        Activity admin = EventAdminActivityTest.open(eventId);
        admin.findViewById(R.id.llyout_edit_event_type).performClick();
        Activity edit = loaded(shadowOf(admin).getNextStartedActivity());
        // White text marks the selected option, and Public is the selection before any edit.
        assertEquals(Color.WHITE, ((TextView) edit.findViewById(R.id.txt_choose_event_type_public)).getCurrentTextColor());

        edit.findViewById(R.id.txt_choose_event_type_private).performClick();
        edit.findViewById(R.id.txt_can_guest_invite_others_yes).performClick();
        edit.findViewById(R.id.txt_paid_event_yes).performClick();
        // The four taps choose private, guests may invite, paid, and admin-only posting.
        edit.findViewById(R.id.tv_edit_event_type_who_can_post_admin).performClick();
        saveUntilUpdated(edit);

        JSONObject stored = StandIn.call("GET", "eventsview/" + eventId + "?token=" + token, null).getJSONObject("data");
        assertEquals("Private", stored.getJSONObject("event_type").getString("name"));
        assertEquals("1", stored.getString("guest_invite"));
        // The server stores the yes choices as "1".
        assertEquals("1", stored.getString("is_paid"));
        successDialog().findViewById(R.id.rly_button_ok).performClick();
        assertEquals(EventAdminActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // An empty Intent works because EventAdminActivityTest.open has already set
        // CommonUtils.event_id to this event.
        Activity again = loaded(new Intent());
        for (int chosen : new int[]{R.id.txt_choose_event_type_private, R.id.txt_can_guest_invite_others_yes,
                R.id.txt_paid_event_yes, R.id.tv_edit_event_type_who_can_post_admin}) {
            // Each option chosen before saving must come back white, showing the stored choices
            // are loaded into the screen.
            assertEquals(Color.WHITE, ((TextView) again.findViewById(chosen)).getCurrentTextColor());
        }
    }

    /** Opens Edit_Event_Type for CommonUtils.event_id and waits until it shows the event's choices. */
    private static Activity loaded(Intent in) throws Exception {
        final Activity edit = Robolectric.buildActivity(Edit_Event_Type.class, in).setup().get();
        final TextView anyone = (TextView) edit.findViewById(R.id.tv_edit_event_type_who_can_post_all);
        final TextView admin = (TextView) edit.findViewById(R.id.tv_edit_event_type_who_can_post_admin);
        // Exactly one who-can-post option is white once the event's choices are applied, so either
        // one turning white signals the load is done.
        StandIn.waitFor(() -> anyone.getCurrentTextColor() == Color.WHITE || admin.getCurrentTextColor() == Color.WHITE);
        return edit;
    }
}
