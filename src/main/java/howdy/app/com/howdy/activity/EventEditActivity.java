/*
 * loadEvent and saveEvent both build their URL from event_id and the session's access token, and
 * both go through EventFormActivity.request. A subclass sets event_id and its layout, then calls
 * loadEvent. showEvent runs only when the answer's error flag is "false" and the answer carries
 * data.
 */
package howdy.app.com.howdy.activity;

import android.content.Intent;

import com.android.volley.Request;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
The admin menu's edits of the event event_id (Edit_Event_Title, Edit_Event_Location): it is loaded from
eventsview into the screen (showEvent) and saved to eventsupdate; the saved box and the back key return
to EventAdminActivity.
 */
public abstract class EventEditActivity extends EventFormActivity {

    /**
     * Null until a subclass sets it in onCreate; both URLs embed it.
     */
    String event_id;

    protected abstract void showEvent(JSONObject data) throws JSONException;

    protected void loadEvent() {
        String event_viewlist_data_url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        request(Request.Method.GET, event_viewlist_data_url, null, new Answer() {
            @Override
            public void answered(JSONObject obj) throws JSONException {
                // This answer's flags are read under "error", unlike sendEvent's "Error"; a
                // missing key throws JSONException, which request only prints.
                String strerror = obj.getString("error");
                String strmessage = obj.getString("message");
                if (strerror.equals("false")) {
                    if (obj.has("data")) {
                        showEvent(obj.getJSONObject("data"));
                    }
                } else {
                    CommonUtils.toastShort(getApplicationContext(), strmessage);
                }
            }
        });
    }

    protected void saveEvent(Map<String, String> params) {
        sendEvent(HowdyUtils.Event_Edit_add(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id),
                params, R.string.Event_updated_successfully, EventAdminActivity.class);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and EventAdminActivity is opened again in its
        // place.
        super.onBackPressed();
        Intent intent = new Intent(EventEditActivity.this, EventAdminActivity.class);
        startActivity(intent);
        finish();
    }
}
