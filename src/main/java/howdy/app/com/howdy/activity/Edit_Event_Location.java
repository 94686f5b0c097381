package howdy.app.com.howdy.activity;

import android.os.Bundle;
import android.view.View;

import howdy.app.com.howdy.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
Admin menu "Edit location": the place MapActivity set when the event was created. The venue is typed and
placed on the map (EventPlace); it is saved as the description (the "Venue" of the event's pages) with the
Geocoder's address and point. A venue the Geocoder cannot place is not saved, so the stored point always
belongs to it.
 */
public class Edit_Event_Location extends EventEditActivity {

    EventPlace place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        event_id = getIntent().getStringExtra("event_id");
        setContentView(R.layout.add_event_map, R.string.save);
        place = new EventPlace(Edit_Event_Location.this, getIntent().getStringExtra("latitude"), getIntent().getStringExtra("longitude"));
        loadEvent();

        img_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_place = place.chosenPlace();
                if (str_place != null) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("description", str_place);
                    params.put("address", place.str_address);
                    params.put("latitude", place.latitude);
                    params.put("longitude", place.longitude);
                    saveEvent(params);
                }
            }
        });
    }

    @Override
    protected void showEvent(JSONObject data) throws JSONException {
        place.show(data.getString("description"), data.getString("address"), data.getString("latitude"), data.getString("longitude"));
    }
}
