/*
 * Tests the screen that edits an event's title, description and picture, and holds helpers that
 * the type and date tests reuse. Each test creates a fresh event, opens Edit_Event_Title either
 * through the admin menu or straight from CommonUtils.event_id, waits for the stored values to
 * load, then saves and reads the event back through eventsview. saveUntilUpdated and saveRefused
 * cover the two outcomes of Save: a success box, or no box at all. successDialog recognises the
 * success box by its message view.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLEncoder;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job "Edit an event's title": admin menu row "Edit title" -> Edit_Event_Title -> eventsupdate. */
@RunWith(RobolectricTestRunner.class)
public class Edit_Event_TitleTest {

    /**
     * Set again before every test, so each test edits its own newly created event.
     */
    private String eventId;

    @Before
    public void setUp() throws Exception {
        // The body is form-encoded; video_url is sent empty, and the other fields are set so the
        // tests can check that saving a new title leaves them alone.
        eventId = organisersEvent(
                "title=" + enc("Old title") + "&description=" + enc("Town hall") + "&event_description=" + enc("A first event")
                        + "&website_url=" + enc("http://old.example") + "&video_url=&address=" + enc("Main road, Chennai")
                        + "&latitude=13.0827&longitude=80.2707");
    }

    @Test
    public void organiserChangesTheTitleFromTheAdminMenu() throws Exception {
        // Only opens once the admin menu shows "Old title", so the edit screen starts from a
        // loaded event.
        final Activity edit = fromAdminMenu(eventId, "Old title", R.id.llyout_edit_title, Edit_Event_Title.class);
        final EditText title = (EditText) edit.findViewById(R.id.edt_event_title);
        // The fields fill in asynchronously; editing only after "Old title" appears means the new
        // text goes onto the loaded values.
        StandIn.waitFor(() -> title.getText().toString().equals("Old title"));
        assertEquals("A first event", ((EditText) edit.findViewById(R.id.edt_event_description)).getText().toString());

        title.setText("Harbour music night");
        saveUntilUpdated(edit);

        JSONObject stored = stored(eventId);
        assertEquals("Harbour music night", stored.getString("title"));
        // The description and website sent at creation must survive an update that changed only
        // the title.
        assertEquals("Town hall", stored.getString("description"));
        assertEquals("http://old.example", stored.getString("website_url"));

        successDialog().findViewById(R.id.rly_button_ok).performClick();
        assertEquals(EventAdminActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBlankTitleIsRefusedAndNothingIsSaved() throws Exception {
        // With an empty Intent the screen relies on the static CommonUtils.event_id to know which
        // event to load.
        CommonUtils.event_id = eventId;
        final Activity edit = Robolectric.buildActivity(Edit_Event_Title.class, new Intent()).setup().get();
        final EditText title = (EditText) edit.findViewById(R.id.edt_event_title);
        StandIn.waitFor(() -> title.getText().toString().equals("Old title"));

        // Spaces alone count as blank; the screen must trim before checking.
        title.setText("   ");
        saveRefused(edit);

        // String.valueOf turns a missing error into "null", so the assertion fails rather than
        // throwing.
        assertEquals("Title must be filled out", String.valueOf(title.getError()));
        JSONObject stored = stored(eventId);
        assertEquals("Old title", stored.getString("title"));
    }

    @Test
    public void aPictureChosenFromTheGalleryIsSavedWithTheEvent() throws Exception {
        CommonUtils.event_id = eventId;
        final Activity edit = Robolectric.buildActivity(Edit_Event_Title.class, new Intent()).setup().get();
        final EditText title = (EditText) edit.findViewById(R.id.edt_event_title);
        StandIn.waitFor(() -> title.getText().toString().equals("Old title"));

        // A 40 × 20 blue picture; the size is what proves later that the uploaded image is this
        // one.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        // Registers the PNG bytes under the content URI so the screen can open the picked image
        // through its ContentResolver.
        shadowOf(edit.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(png.toByteArray()));

        edit.findViewById(R.id.img_event).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returns RESULT_OK with the chosen URI, as the gallery would, to the Intent that the
        // picture tap started.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        saveUntilUpdated(edit);

        JSONObject stored = stored(eventId);
        assertEquals("Old title", stored.getString("title"));
        // Downloads the stored image_url and decodes it; a 40 × 20 result shows the picture was
        // saved with the event while the title stayed the same.
        Bitmap saved = BitmapFactory.decodeStream(new URL(stored.getString("image_url")).openStream());
        assertEquals(40, saved.getWidth());
        assertEquals(20, saved.getHeight());
    }

    /** Signs "Organiser" in, who creates the event of form; returns its id. */
    static String organisersEvent(String form) throws Exception {
        String token = StandIn.signIn("Organiser").getString("access_token");
        // get().toString() accepts event_id whether the server sends it as a number or as a
        // string.
        return StandIn.call("POST", "eventscreate?token=" + token, form).getJSONObject("data").get("event_id").toString();
    }

    /** The event as stored, asked by the signed-in user. */
    static JSONObject stored(String eventId) throws Exception {
        // Reads as whoever the app's session holds, that is, the user who signed in last.
        String token = LoginSessionManagement.getAccessToken(RuntimeEnvironment.getApplication());
        return StandIn.call("GET", "eventsview/" + eventId + "?token=" + token, null).getJSONObject("data");
    }

    /**
     * As EventListAdapter opens the admin menu of an event the user organises: once it shows the event's
     * title, the row is pressed; returns the edit screen it opens, which must be screen.
     */
    static Activity fromAdminMenu(String eventId, String title, int row, Class<? extends Activity> screen) throws Exception {
        CommonUtils.event_id = eventId;
        // The same extras EventListAdapter passes: the event id, and is_admin "1".
        Intent in = new Intent().putExtra("event_id", eventId).putExtra("is_admin", "1");
        final Activity admin = Robolectric.buildActivity(EventAdminActivity.class, in).setup().get();
        StandIn.waitFor(() -> ((TextView) admin.findViewById(R.id.txt_name)).getText().toString().equals(title));

        admin.findViewById(row).performClick();
        Intent next = shadowOf(admin).getNextStartedActivity();
        // Fails here, with both class names, if the row opens some other screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Presses Save and waits for the "Event updated successfully" box. */
    static void saveUntilUpdated(Activity edit) throws Exception {
        ((Button) edit.findViewById(R.id.img_btn_next)).performClick();
        // Save is asynchronous, so the test waits for the box before checking that it says the
        // event was updated.
        StandIn.waitFor(() -> successDialog() != null);
        assertEquals("Event updated successfully",
                ((TextView) successDialog().findViewById(R.id.textView_display_msg)).getText().toString());
    }

    /** Presses Save on a value the screen refuses: after a second of answers, no box has shown. */
    static void saveRefused(Activity edit) throws Exception {
        ((Button) edit.findViewById(R.id.img_btn_next)).performClick();
        // A refused save produces no event to wait for, so the test gives the app one second, in
        // about twenty rounds of waitFor plus a 50 ms sleep, to prove nothing appears.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            StandIn.waitFor(() -> true);
            Thread.sleep(50);
        }
        assertNull(successDialog());
    }

    /** The "Event updated successfully" box (custom_dialog_box), if it is showing. */
    static Dialog successDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Any showing dialog with a textView_display_msg view counts, so the caller checks the
        // message itself.
        return d != null && d.isShowing() && d.findViewById(R.id.textView_display_msg) != null ? d : null;
    }

    private static String enc(String s) throws Exception {
        // Form values are URL-encoded as UTF-8, so "Old title" is sent as "Old+title".
        return URLEncoder.encode(s, "UTF-8");
    }
}
