/*
 * Tests the screen that edits an event's start, end and stop-selling hours. setUp creates an event
 * starting at 10:30 UTC three days ahead. The tests open Edit_Event_datatime, wait for its start
 * field to fill, pick new dates through AddEventActivityTest.pick, then check either the stored
 * values or the refusal when the end falls before the start. Saving and the success box come from
 * the title test's helpers.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static howdy.app.com.howdy.activity.AddEventActivityTest.pick;
import static howdy.app.com.howdy.activity.Edit_Event_TitleTest.saveUntilUpdated;
import static howdy.app.com.howdy.activity.Edit_Event_TitleTest.successDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job "Edit an event's date and time": admin menu "Edit date" -> Edit_Event_datatime -> eventsupdate. */
@RunWith(RobolectricTestRunner.class)
public class Edit_Event_datatimeTest {

    private String token;
    private String eventId;
    private Calendar start;

    @Before
    public void setUp() throws Exception {
        token = StandIn.signIn("Kala").getString("access_token");
        // The start is built in UTC, three days ahead at 10:30:00, so the test is not bound to the
        // machine's time zone; the milliseconds are left as they are.
        start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        start.add(Calendar.DAY_OF_MONTH, 3);
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 30);
        start.set(Calendar.SECOND, 0);
        eventId = EventAdminActivityTest.createEvent(token, "Book fair", "1", start.getTimeInMillis());
    }

    // The organiser moves the event to later day, 9:00 AM to 6:30 PM, and stops selling tickets two hours before.
    @Test
    public void organiserMovesTheEventToAnotherDay() throws Exception {
        Activity admin = EventAdminActivityTest.open(eventId);
        admin.findViewById(R.id.llyout_edit_date).performClick();
        final Activity edit = Robolectric.buildActivity(Edit_Event_datatime.class, shadowOf(admin).getNextStartedActivity()).setup().get();
        final EditText from = (EditText) edit.findViewById(R.id.et_start_date);
        StandIn.waitFor(() -> from.getText().length() > 0);
        // The screen shows the start as day-month-year, three-letter month, then "10:30 AM"; utc()
        // keeps the UTC calendar date so the day formats the same in the local zone.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(utc(start)) + " 10:30 AM", from.getText().toString());

        Calendar day = Calendar.getInstance();
        // The new day is five days from now in the local zone, two days after the original start.
        day.add(Calendar.DAY_OF_MONTH, 5);
        from.performClick();
        // pick answers the date and time pickers that tapping the field opens, here 9:00 on the
        // new day.
        pick(day, 9, 0);
        edit.findViewById(R.id.et_end_date).performClick();
        pick(day, 18, 30);
        edit.findViewById(R.id.img_plus).performClick();
        // Each plus tap adds one hour, from 0 to 2.
        edit.findViewById(R.id.img_plus).performClick();
        assertEquals("2", ((TextView) edit.findViewById(R.id.txt_stopselling_ticket_hrs)).getText().toString());
        saveUntilUpdated(edit);

        JSONObject stored = StandIn.call("GET", "eventsview/" + eventId + "?token=" + token, null).getJSONObject("data");
        // event_date holds only the two-digit day of the month, not a full date.
        assertEquals(new SimpleDateFormat("dd", Locale.US).format(day.getTime()), stored.getString("event_date"));
        assertEquals("09:00 AM", stored.getString("event_time"));
        // end_date_time comes back as yyyy-MM-dd, "T18:30:00", then "+0000".
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + "T18:30:00+0000",
                stored.getString("end_date_time"));
        assertEquals("2", stored.getString("stop_selling_ticket"));
        successDialog().findViewById(R.id.rly_button_ok).performClick();
        assertEquals(EventAdminActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    // An end before the start is refused when picked, and Save then asks for an end; nothing is stored.
    @Test
    public void anEndBeforeTheStartIsRefused() throws Exception {
        // With an empty Intent the screen loads the event named by CommonUtils.event_id.
        howdy.app.com.howdy.utils.CommonUtils.event_id = eventId;
        final Activity edit = Robolectric.buildActivity(Edit_Event_datatime.class, new Intent()).setup().get();
        final EditText from = (EditText) edit.findViewById(R.id.et_start_date);
        StandIn.waitFor(() -> from.getText().length() > 0);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 5);
        from.performClick();
        pick(day, 15, 0);
        EditText to = (EditText) edit.findViewById(R.id.et_end_date);
        to.performClick();
        // An 11:00 end on the day of a 15:00 start is before the start, so the screen shows a
        // toast and leaves the end field empty.
        pick(day, 11, 0);
        assertEquals("End Date and Time cannot be before Start Date and Time", ShadowToast.getTextOfLatestToast());
        assertEquals("", to.getText().toString());

        edit.findViewById(R.id.img_btn_next).performClick();
        // Save checks the empty end field first, sets its error, and shows no success box.
        assertEquals("End date must be filled out", String.valueOf(to.getError()));
        assertNull(successDialog());
        // The stored start time is still 10:30 AM, so nothing was saved.
        assertEquals("10:30 AM", StandIn.call("GET", "eventsview/" + eventId + "?token=" + token, null)
                .getJSONObject("data").getString("event_time"));
    }

    /**
     * Copies only the year, month and day into a local calendar; the time of day stays as now,
     * which does not matter because only the date is formatted.
     */
    private static java.util.Date utc(Calendar c) {
        Calendar local = Calendar.getInstance();
        local.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return local.getTime();
    }
}
