/*
 * Tests editing an event's agenda. setUp signs an organiser in, creates an event four days ahead
 * and stores one agenda item on the server. The tests open Edit_Event_Agenda, change the items and
 * check the event's stored agenda. The first test comes in from the admin menu and saves through
 * the helpers shared from Edit_Event_TitleTest. The second builds the screen from the static
 * CommonUtils.event_id and checks that a blank item is refused.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.utils.CommonUtils;

import static howdy.app.com.howdy.activity.Edit_Event_TitleTest.saveUntilUpdated;
import static howdy.app.com.howdy.activity.Edit_Event_TitleTest.successDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job "Edit an event's agenda": admin menu "Edit agenda" -> Edit_Event_Agenda -> eventsupdate. */
@RunWith(RobolectricTestRunner.class)
public class Edit_Event_AgendaTest {

    /**
     * Set fresh by setUp for each test.
     */
    private String token;
    private String eventId;
    /**
     * The event's date as yyyy/MM/dd, the form used inside the stored agenda datetime.
     */
    private String day;

    @Before
    public void setUp() throws Exception {
        token = StandIn.signIn("Mani").getString("access_token");
        // Four days ahead is 4 × 24 × 3,600,000 = 345,600,000 ms after now.
        long start = System.currentTimeMillis() + 4 * 24 * 3600000L;
        eventId = EventAdminActivityTest.createEvent(token, "Poetry evening", "0", start);
        // Locale.US keeps the digits and separators fixed, so the date matches the server's text
        // exactly.
        day = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date(start));
        // An agenda item is sent as description and datetime joined by "~". Here it is "Doors
        // open" at 05:30 PM on the event's day.
        StandIn.call("POST", "eventsupdate/" + eventId + "?token=" + token,
                "agenda=" + EventAdminActivityTest.enc("Doors open~" + day + " 05:30 PM"));
    }

    // The organiser rewords the loaded item, adds a second one and saves: the event's agenda holds both.
    @Test
    public void organiserRewordsAnItemAndAddsAnother() throws Exception {
        Activity admin = EventAdminActivityTest.open(eventId);
        admin.findViewById(R.id.llyout_edit_agenda).performClick();
        final Activity edit = Robolectric.buildActivity(Edit_Event_Agenda.class, shadowOf(admin).getNextStartedActivity()).setup().get();
        final EditText first = (EditText) edit.findViewById(R.id.edt_notes_agenda_add_note);
        // The item loads after the screen opens, so the test waits for its text before checking
        // the time label split out of the datetime.
        StandIn.waitFor(() -> first.getText().toString().equals("Doors open"));
        assertEquals("05:30 PM", ((TextView) edit.findViewById(R.id.notes_agenda_timetv)).getText().toString());

        first.setText("Doors open at half five");
        // The add button appends a second editable row below the loaded one.
        edit.findViewById(R.id.img_add_note_agenda).performClick();
        ViewGroup rows = (ViewGroup) edit.findViewById(R.id.scroll_linear_lyotu);
        assertEquals(2, rows.getChildCount());
        ((EditText) rows.getChildAt(1).findViewById(R.id.edt_notes_agenda_add_note)).setText("Readings");
        saveUntilUpdated(edit);

        JSONArray agenda = StandIn.call("GET", "eventsview/" + eventId + "?token=" + token, null)
                .getJSONObject("data").getJSONArray("agenda");
        assertEquals(2, agenda.length());
        assertEquals("Doors open at half five", agenda.getJSONObject(0).getString("desc"));
        // The edited item keeps its original date and time; only its description changed.
        assertEquals(day + " 05:30 PM", agenda.getJSONObject(0).getString("datetime"));
        assertEquals("Readings", agenda.getJSONObject(1).getString("desc"));
        // substring(5) of "yyyy/MM/dd" is "MM/dd", and characters 5 to 10 of the stored datetime
        // are the same part. The added item gets the event's month and day, whatever time it was
        // given.
        assertEquals("an added item is on the event's day", day.substring(5), agenda.getJSONObject(1).getString("datetime").substring(5, 10));
        successDialog().findViewById(R.id.rly_button_ok).performClick();
        // OK on the success box goes back to the admin menu.
        assertEquals(EventAdminActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyItemIsRefused() throws Exception {
        // With an empty intent, the screen finds its event through this static field.
        CommonUtils.event_id = eventId;
        final Activity edit = Robolectric.buildActivity(Edit_Event_Agenda.class, new Intent()).setup().get();
        final EditText first = (EditText) edit.findViewById(R.id.edt_notes_agenda_add_note);
        StandIn.waitFor(() -> first.getText().toString().equals("Doors open"));
        // A single space counts as empty, so the check must trim before testing.
        first.setText(" ");
        edit.findViewById(R.id.img_btn_next).performClick();
        // The refusal is an immediate toast; nothing waits on the network.
        assertEquals("Agenda description cannot be empty", ShadowToast.getTextOfLatestToast());
        assertNull(successDialog());
        // The server still holds the original description, so nothing was sent.
        assertEquals("Doors open", StandIn.call("GET", "eventsview/" + eventId + "?token=" + token, null)
                .getJSONObject("data").getJSONArray("agenda").getJSONObject(0).getString("desc"));
    }
}
