/*
 * Drives the event-creation screens under Robolectric, building each screen from the Intent the
 * previous one started, then reads the stored event back through StandIn.call to check the fields
 * the screens sent. The helpers throughDates, createAt and okOnDraftSaved each take one step's
 * Intent and return the next step's Intent, so a test has to call them in screen order:
 * AddEventActivity or AddFundingActivity, then EventStartEndDateActivity, MapActivity,
 * EventTypeActivity and the later steps. Several steps end with a "Draft has been saved" dialog
 * whose OK button starts the next screen and finishes the current one. Static fields such as
 * CommonUtils.event_dateandtime and CalendarAdapter.dayString are read directly by the assertions.
 */
package howdy.app.com.howdy.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Base64;
import java.util.Calendar;
import java.util.Locale;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.utils.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapActivityTest.ShadowPlaces.class)
public class AddEventActivityTest {

    /**
     * Explore-list query with category 0, coordinates 0 and a URL-encoded filter_search of
     * {"where":{"is_funding":0}}, so funding rows are left out; callers append the token of the
     * user whose list is read.
     */
    private static final String EXPLORE = "exploreevents?categoryid=0&latitude=0&longitude=0"
            + "&filter_search=%7B%22where%22%3A%7B%22is_funding%22%3A0%7D%7D&token=";
    // a 1x1 PNG
    private static final String PICTURE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    // The create-event job: MainActivity's "+" opens AddEventActivity with no extras; name, picture and
    // details, then dates, place, a free public event, a category, an agenda item, the guest list.
    @Test
    public void createsAFreeEventThroughEveryStep() throws Exception {
        StandIn.server();
        // The token is used only for the direct server reads at the end; the screens are driven
        // through their views.
        String token = StandIn.signIn("Meena").getString("access_token");

        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked straight away.
        AddEventActivity first = Robolectric.buildActivity(AddEventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddEventActivity.class)).setup().get();
        ((EditText) first.findViewById(R.id.edt_add_event)).setText("Beach music night");
        ((EditText) first.findViewById(R.id.edt_event_description)).setText("Bands on the sand");
        ((EditText) first.findViewById(R.id.edt_event_website)).setText("https://beach.example");
        ((EditText) first.findViewById(R.id.edt_event_video)).setText("https://video.example/beach");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        first.findViewById(R.id.add_event_chooseImageiv).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the chooser is the gallery choice, as the ACTION_PICK assertion on the next
        // started activity confirms.
        shadowOf(choose).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The decoded bytes are written to a real file in the cache directory, so the Uri handed
        // back points at readable content; the stored image_url later has to end in ".png".
        Files.write(picked.toPath(), Base64.getDecoder().decode(PICTURE));
        // receiveResult delivers RESULT_OK and the file Uri to the activity's onActivityResult, as
        // a real gallery pick would.
        shadowOf(first).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Next on the first step must start EventStartEndDateActivity; throughDates asserts that
        // class before using the Intent.
        first.findViewById(R.id.img_btn_next).performClick();

        Calendar day = Calendar.getInstance();
        // The event is three days ahead. Only its two-digit day of month is compared with
        // event_date below, so a day falling on the 7th is expected as "07".
        day.add(Calendar.DAY_OF_MONTH, 3);
        Intent toMap = throughDates(shadowOf(first).getNextStartedActivity(), day);
        // Typing the place and pressing Next on MapActivity creates the event, and the draft
        // dialog leads to EventTypeActivity.
        Intent toType = createAt(toMap, "Marina Beach, Chennai");

        EventTypeActivity type = Robolectric.buildActivity(EventTypeActivity.class, toType).setup().get();
        // Running the main looper for 10 ms lets work the screen posted during setup finish before
        // the public option is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        type.findViewById(R.id.txt_choose_event_type_public).performClick();
        type.findViewById(R.id.img_btn_next).performClick();
        Intent toCategory = okOnDraftSaved(type);
        assertEquals(ChooseEventCategoryActivity.class.getName(), toCategory.getComponent().getClassName());

        final ChooseEventCategoryActivity category = Robolectric.buildActivity(ChooseEventCategoryActivity.class, toCategory).setup().get();
        final GridView grid = category.findViewById(R.id.gridView_category);
        // The grid gets its adapter only after the categories have loaded, so the test waits for
        // it before asking for a cell.
        StandIn.waitFor(() -> grid.getAdapter() != null);
        View cell = grid.getAdapter().getView(0, null, grid);
        // The id of the entry at position 0 is kept so it can be compared with the stored
        // category_id at the end.
        String categoryId = category.beanListofCategoryList_Array.get(0).getId();
        ((CheckBox) cell.findViewById(R.id.checkBox)).setChecked(true);
        category.findViewById(R.id.img_btn_next).performClick();
        Intent toAgenda = okOnDraftSaved(category);

        final Agenda_Activity agenda = Robolectric.buildActivity(Agenda_Activity.class, toAgenda).setup().get();
        // The agenda screen shows the start time picked in throughDates (10:30) as "10:30AM" once
        // it has loaded; the stored event_time below has a space, "10:30 AM".
        StandIn.waitFor(() -> ((TextView) agenda.findViewById(R.id.notes_agenda_timetv)).getText().toString().equals("10:30AM"));
        ((EditText) agenda.findViewById(R.id.edt_notes_agenda_add_note)).setText("Opening set");
        agenda.findViewById(R.id.img_btn_next).performClick();
        Intent toInvites = okOnDraftSaved(agenda);

        ContactInvitesActivity invites = Robolectric.buildActivity(ContactInvitesActivity.class, toInvites).setup().get();
        // Taken right after setup, this is the loading dialog; once it stops showing, the contact
        // screen has finished loading and its default content should be visible.
        final Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.waitFor(() -> !loading.isShowing());
        assertEquals(View.VISIBLE, invites.findViewById(R.id.rly_default_content).getVisibility());

        // the event as stored, and in the explore list that EventExploreFragment loads, also for another user
        JSONObject mine = StandIn.call("GET", "myevents?token=" + token, null).getJSONArray("data").getJSONObject(0);
        // The first row of myevents is the event this user just created, since this user creates
        // no other event in the test; its id opens the full event view.
        JSONObject event = StandIn.call("GET", "eventsview/" + mine.getString("id") + "?token=" + token, null).getJSONObject("data");
        assertEquals("Beach music night", event.getString("title"));
        assertEquals("Bands on the sand", event.getString("event_description"));
        assertEquals("https://beach.example", event.getString("website_url"));
        assertEquals("https://video.example/beach", event.getString("video_url"));
        assertTrue(event.getString("image_url").endsWith(".png"));
        assertEquals("Marina Beach, Chennai", event.getString("description"));
        // The address and coordinates are not typed in; they come from resolving the typed place
        // text.
        assertEquals("Marina Beach, Chennai, Tamil Nadu 600005, India", event.getString("address"));
        assertEquals(13.05, Double.parseDouble(event.getString("latitude")), 1e-9);
        assertEquals(80.28, Double.parseDouble(event.getString("longitude")), 1e-9);
        assertEquals(new SimpleDateFormat("dd", Locale.US).format(day.getTime()), event.getString("event_date"));
        assertEquals("10:30 AM", event.getString("event_time"));
        // Event type id "1" follows from tapping the public option; is_paid and is_funding are
        // both "0" for a free plain event.
        assertEquals("1", event.getJSONObject("event_type").getString("id"));
        assertEquals("0", event.getString("is_paid"));
        assertEquals("0", event.getString("is_funding"));
        JSONArray items = event.getJSONArray("agenda");
        assertEquals(1, items.length());
        assertEquals("Opening set", items.getJSONObject(0).getString("desc"));
        assertEquals(categoryId, event.getString("category_id"));

        // A second user reads the explore list with their own token, showing that the public event
        // is visible beyond its creator.
        String other = StandIn.signIn("Arun").getString("access_token");
        assertTrue("the public event is in another user's explore list",
                listed(StandIn.call("GET", EXPLORE + other, null), mine.getString("id")));
    }

    @Test
    public void firstStepRefusesAnEmptyTitle() throws Exception {
        StandIn.server();
        StandIn.signIn("Lata");
        AddEventActivity first = Robolectric.buildActivity(AddEventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddEventActivity.class)).setup().get();
        EditText title = first.findViewById(R.id.edt_add_event);
        // A title of spaces only must count as empty: the error is set and no activity is started,
        // so the check works on trimmed text.
        title.setText("   ");
        ((EditText) first.findViewById(R.id.edt_event_description)).setText("No name yet");

        first.findViewById(R.id.img_btn_next).performClick();

        assertEquals("Title must be filled out", title.getError().toString());
        // A null next activity means Next stopped at validation and did not move on to the date
        // step.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    // DateTimeSelectActivity: the time picked first (3, PM, 30), then a day of next month; the event
    // starts on that day at 15:30, not today.
    @Test
    public void dayPickedAfterTheTimeIsTheEventsDay() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DateTimeSelectActivity.class);
        // Each of the seven keys is given the value "x", so the activity finds every extra present
        // without needing a real event.
        for (String key : new String[]{"add_event_name", "add_event_address", "picture_filePath",
                "event_description", "event_website_url", "videoUrl", "stopselling_ticket_hrs"}) {
            open.putExtra(key, "x");
        }
        DateTimeSelectActivity select = Robolectric.buildActivity(DateTimeSelectActivity.class, open).setup().get();
        // Hour 03 with PM and minute 30 gives 3 + 12 = 15 hours, which is why the expected time is
        // "15:30".
        select.findViewById(R.id.hr03tv).performClick();
        select.findViewById(R.id.pmtv).performClick();
        select.findViewById(R.id.min30tv).performClick();
        select.findViewById(R.id.next).performClick();
        GridView grid = select.findViewById(R.id.gridview);
        // Cell 14 is picked after moving to the next month; the expected text is read from the
        // adapter's own dayString at the same position, so the test holds whatever weekday the
        // month starts on.
        grid.performItemClick(grid.getAdapter().getView(14, null, grid), 14, 14);
        select.findViewById(R.id.img_btn_next).performClick();

        // The expected value is that cell's date string followed by " 15:30", showing the picked
        // day replaces today's date and the earlier time is kept.
        assertEquals(CalendarAdapter.dayString.get(14) + " 15:30", CommonUtils.event_dateandtime);
    }

    // AddFundingActivity makes a fund-raiser (is_funding 1: in the funding lists, not in events'), and
    // the next plain event is an event again.
    @Test
    public void fundRaiserIsCreatedAsFundingAndTheNextEventIsNot() throws Exception {
        StandIn.server();
        String token = StandIn.signIn("Kavya").getString("access_token");
        AddFundingActivity fund = Robolectric.buildActivity(AddFundingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddFundingActivity.class)).setup().get();
        ((EditText) fund.findViewById(R.id.edt_add_event)).setText("School roof");
        // Next on the funding screen also starts EventStartEndDateActivity, but with the bottom
        // layout hidden.
        fund.findViewById(R.id.img_btn_next).performClick();
        Intent toDates = shadowOf(fund).getNextStartedActivity();
        EventStartEndDateActivity dates = Robolectric.buildActivity(EventStartEndDateActivity.class, toDates).setup().get();
        assertEquals(View.GONE, dates.findViewById(R.id.bottomLayout).getVisibility());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 5);
        // The same date and place helpers create the fund-raiser; the Intent returned for the type
        // step is not used here.
        createAt(throughDates(toDates, day), "Marina Beach, Chennai");

        // is_funding=1 in the query selects funding rows, and the only one for this user is the
        // fund-raiser.
        JSONObject funding = StandIn.call("GET", "myevents?is_funding=1&token=" + token, null).getJSONArray("data").getJSONObject(0);
        assertEquals("School roof", funding.getString("title"));
        assertEquals("1", funding.getString("is_funding"));
        // The explore query filters on is_funding 0, so the fund-raiser must be missing even from
        // its creator's own list.
        assertFalse(listed(StandIn.call("GET", EXPLORE + token, null), funding.getString("id")));

        AddEventActivity next = Robolectric.buildActivity(AddEventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddEventActivity.class)).setup().get();
        ((EditText) next.findViewById(R.id.edt_add_event)).setText("Roof party");
        next.findViewById(R.id.img_btn_next).performClick();
        EventStartEndDateActivity eventDates = Robolectric.buildActivity(EventStartEndDateActivity.class,
                shadowOf(next).getNextStartedActivity()).setup().get();
        // A plain event started after the fund-raiser shows the bottom layout again, so funding
        // mode does not carry over to the next event.
        assertEquals(View.VISIBLE, eventDates.findViewById(R.id.bottomLayout).getVisibility());
    }

    /** Whether a list answer (newest first) holds the event. */
    private static boolean listed(JSONObject answer, String id) throws Exception {
        // optJSONArray gives null when "data" is missing or not an array; the loop condition then
        // fails at once and the method returns false.
        JSONArray rows = answer.optJSONArray("data");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The date step: start on day at 10:30, end the next day at 12:00; returns its start of MapActivity. */
    private static Intent throughDates(Intent toDates, Calendar day) {
        // Fails early with a clear message if the previous step started some other screen.
        assertEquals(EventStartEndDateActivity.class.getName(), toDates.getComponent().getClassName());
        EventStartEndDateActivity dates = Robolectric.buildActivity(EventStartEndDateActivity.class, toDates).setup().get();
        dates.findViewById(R.id.et_start_date).performClick();
        pick(day, 10, 30);
        // The end day is a clone, so adding to it leaves the caller's day unchanged for the later
        // event_date check; Calendar.add rolls over months, so a start on the 31st ends on the 1st
        // of the next month.
        Calendar end = (Calendar) day.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        dates.findViewById(R.id.et_end_date).performClick();
        pick(end, 12, 0);
        dates.findViewById(R.id.img_btn_next).performClick();
        Intent toMap = shadowOf(dates).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), toMap.getComponent().getClassName());
        return toMap;
    }

    /** Answers the date picker the tap opened with the day, then the time picker after it with hour:minute. */
    static void pick(Calendar day, int hour, int minute) {
        // The tap must have opened a DatePickerDialog as the latest dialog; if it did not, the
        // cast throws ClassCastException.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button fires the date-set listener, which opens the time picker
        // that becomes the latest dialog.
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        // Confirming the time fires the time-set listener, so the screen stores the full date and
        // time before the caller moves on.
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
    }

    /** The place step: types the place, Next creates the event; returns its start of EventTypeActivity. */
    private static Intent createAt(Intent toMap, String place) throws Exception {
        MapActivity map = Robolectric.buildActivity(MapActivity.class, toMap).setup().get();
        ((EditText) map.findViewById(R.id.location_addressatv)).setText(place);
        map.findViewById(R.id.img_btn_next).performClick();
        Intent toType = okOnDraftSaved(map);
        assertEquals(EventTypeActivity.class.getName(), toType.getComponent().getClassName());
        return toType;
    }

    /** Waits for a step's "Draft has been saved" dialog, presses OK and returns the next step's start. */
    private static Intent okOnDraftSaved(Activity step) throws Exception {
        // The wait passes only when the latest dialog exists, is showing and its message view
        // reads exactly "Draft has been saved"; each null check keeps the condition from throwing
        // while the dialog is not there yet.
        StandIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView msg = d == null ? null : (TextView) d.findViewById(R.id.textView_display_msg);
            return d != null && d.isShowing() && msg != null && msg.getText().toString().equals("Draft has been saved");
        });
        // OK on the draft dialog is what starts the next screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.rly_button_ok).performClick();
        Intent next = shadowOf(step).getNextStartedActivity();
        // The step must also finish itself, so Back does not return to a step that was already
        // saved.
        assertTrue(step.isFinishing());
        return next;
    }
}
