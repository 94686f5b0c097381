package howdy.app.com.howdy.activity;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
Place step of creating an event, after EventStartEndDateActivity: the venue is typed and placed on the
map (EventPlace). Next creates the event (eventscreate) with what AddEventActivity and the date step left
in CommonUtils; its id is kept for the later steps (EventTypeActivity, categories, agenda, invites),
which update it.
 */
public class MapActivity extends EventFormActivity {

    EventPlace place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_event_map, R.string.next);
        place = new EventPlace(MapActivity.this, "", "");

        img_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_place = place.chosenPlace();
                if (str_place != null) {
                    Event_create(str_place);
                }
            }
        });
    }

    // The picture chosen in AddEventActivity, as the image_data the server takes ("" when none).
    private String encodedPicture() {
        if (CommonUtils.picture_filePath == null || CommonUtils.picture_filePath.equals("")) {
            return "";
        }
        File file = new File(CommonUtils.picture_filePath);
        byte[] bytes = new byte[(int) file.length()];
        try {
            FileInputStream inputStream = new FileInputStream(file);
            int read = 0;
            while (read < bytes.length) {
                int n = inputStream.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            inputStream.close();
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void Event_create(String str_place) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", CommonUtils.add_event_name);
        params.put("description", str_place);
        params.put("address", place.str_address);
        params.put("latitude", place.latitude);
        params.put("longitude", place.longitude);
        params.put("date_time", CommonUtils.event_dateandtime);
        params.put("end_date_time", CommonUtils.end_date_time);
        params.put("stop_selling_ticket", CommonUtils.stopselling_ticket_hrs);
        params.put("event_description", CommonUtils.event_description);
        params.put("website_url", CommonUtils.event_website_url);
        params.put("video_url", CommonUtils.videoUrl);
        params.put("is_funding", CommonUtils.event_type.equals("fund") ? "1" : "0");
        if (CommonUtils.partner_id != 0) {
            params.put("partner_id", LoginSessionManagement.getDomainID(getApplicationContext()));
        }
        String encoded = encodedPicture();
        if (!encoded.equals("")) {
            params.put("image_data", encoded);
        }
        sendEvent(HowdyUtils.Event_Add(LoginSessionManagement.getAccessToken(getApplicationContext())),
                params, R.string.Drafthasbeensaved, EventTypeActivity.class);
    }

    // The later steps update this event: they read the session's id, the invite picker CommonUtils'.
    @Override
    protected void eventSent(JSONObject data) throws JSONException {
        String event_id = data.getString("event_id");
        LoginSessionManagement.create_event_id_Session(MapActivity.this, event_id);
        CommonUtils.event_id = event_id;
    }
}
