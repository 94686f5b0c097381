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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLEncoder;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.utils.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job "Edit an event's title" (jobs.md #24): admin menu row "Edit title" -> Edit_Event_Title -> eventsupdate. */
@RunWith(RobolectricTestRunner.class)
public class Edit_Event_TitleTest {

    private String token;
    private String eventId;

    @Before
    public void setUp() throws Exception {
        token = StandIn.signIn("Organiser").getString("access_token");
        JSONObject created = StandIn.call("POST", "eventscreate?token=" + token,
                "title=" + enc("Old title") + "&description=" + enc("Town hall") + "&event_description=" + enc("A first event")
                        + "&website_url=" + enc("http://old.example") + "&video_url=&address=" + enc("Main road, Chennai")
                        + "&latitude=13.0827&longitude=80.2707");
        eventId = created.getJSONObject("data").get("event_id").toString();
    }

    @Test
    public void organiserChangesTheTitleFromTheAdminMenu() throws Exception {
        // as EventListAdapter opens the admin menu of an event the user organises
        CommonUtils.event_id = eventId;
        Intent in = new Intent().putExtra("event_id", eventId).putExtra("is_admin", "1");
        final Activity admin = Robolectric.buildActivity(EventAdminActivity.class, in).setup().get();
        StandIn.waitFor(() -> ((TextView) admin.findViewById(R.id.txt_name)).getText().toString().equals("Old title"));

        admin.findViewById(R.id.llyout_edit_title).performClick();
        Intent next = shadowOf(admin).getNextStartedActivity();
        assertEquals(Edit_Event_Title.class.getName(), next.getComponent().getClassName());

        final Activity edit = Robolectric.buildActivity(Edit_Event_Title.class, next).setup().get();
        final EditText title = (EditText) edit.findViewById(R.id.edt_event_title);
        StandIn.waitFor(() -> title.getText().toString().equals("Old title"));
        assertEquals("A first event", ((EditText) edit.findViewById(R.id.edt_event_description)).getText().toString());

        title.setText("Harbour music night");
        ((Button) edit.findViewById(R.id.img_btn_next)).performClick();
        StandIn.waitFor(() -> successDialog() != null);
        assertEquals("Event updated successfully",
                ((TextView) successDialog().findViewById(R.id.textView_display_msg)).getText().toString());

        JSONObject stored = StandIn.call("GET", "eventsview/" + eventId + "?token=" + token, null).getJSONObject("data");
        assertEquals("Harbour music night", stored.getString("title"));
        assertEquals("Town hall", stored.getString("description"));
        assertEquals("http://old.example", stored.getString("website_url"));

        successDialog().findViewById(R.id.rly_button_ok).performClick();
        assertEquals(EventAdminActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBlankTitleIsRefusedAndNothingIsSaved() throws Exception {
        CommonUtils.event_id = eventId;
        final Activity edit = Robolectric.buildActivity(Edit_Event_Title.class, new Intent()).setup().get();
        final EditText title = (EditText) edit.findViewById(R.id.edt_event_title);
        StandIn.waitFor(() -> title.getText().toString().equals("Old title"));

        title.setText("   ");
        ((Button) edit.findViewById(R.id.img_btn_next)).performClick();
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            StandIn.waitFor(() -> true);
            Thread.sleep(50);
        }

        assertEquals("Title must be filled out", String.valueOf(title.getError()));
        assertNull(successDialog());
        JSONObject stored = StandIn.call("GET", "eventsview/" + eventId + "?token=" + token, null).getJSONObject("data");
        assertEquals("Old title", stored.getString("title"));
    }

    @Test
    public void aPictureChosenFromTheGalleryIsSavedWithTheEvent() throws Exception {
        CommonUtils.event_id = eventId;
        final Activity edit = Robolectric.buildActivity(Edit_Event_Title.class, new Intent()).setup().get();
        final EditText title = (EditText) edit.findViewById(R.id.edt_event_title);
        StandIn.waitFor(() -> title.getText().toString().equals("Old title"));

        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        shadowOf(edit.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(png.toByteArray()));

        edit.findViewById(R.id.img_event).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        ((Button) edit.findViewById(R.id.img_btn_next)).performClick();
        StandIn.waitFor(() -> successDialog() != null);

        JSONObject stored = StandIn.call("GET", "eventsview/" + eventId + "?token=" + token, null).getJSONObject("data");
        assertEquals("Old title", stored.getString("title"));
        Bitmap saved = BitmapFactory.decodeStream(new URL(stored.getString("image_url")).openStream());
        assertEquals(40, saved.getWidth());
        assertEquals(20, saved.getHeight());
    }

    /** The "Event updated successfully" box (custom_dialog_box), if it is showing. */
    private static Dialog successDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.textView_display_msg) != null ? d : null;
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
