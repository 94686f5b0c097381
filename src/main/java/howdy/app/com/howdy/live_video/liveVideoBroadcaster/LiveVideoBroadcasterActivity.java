/*
 * Publishing runs as a chain of requests: toggleBroadcasting starts the RTMP stream, addLiveVideo
 * registers its playback file as an attachment, that reply's data id feeds postLiveStatus, and the
 * post's id feeds liveNotification. Each step starts only from the previous step's successful
 * reply, so a failure ends the chain there. The intent's type picks which audience extras
 * postLiveStatus reads. streamName is state shared between steps: it is set on each start and read
 * by addLiveVideo to name the file.
 */
package howdy.app.com.howdy.live_video.liveVideoBroadcaster;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.FormPostRequest;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import live.broadcaster.LiveVideoBroadcaster;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goes live: the camera preview and a start/stop button. When publishing starts, the stream is posted
 * to the feed as a video post (its .m3u8 address, which the feed plays with LiveVideoplayerview) for the
 * audience the caller chose, and that audience is notified (postmessenger/{post}/add).
 * type "live" (FeedAdd): the post's description, privacy, members, events, groups and categories;
 * type "event" (FeedsFragment, Edit_GoTo_Event): event_id and category_id; type "room" (Group_Details_View):
 * the group (grouppesuroomid) and its categoryid/subcategoryid lists.
 */
public class LiveVideoBroadcasterActivity extends HowdyAppCompatActivity {

    /**
     * Both addresses are completed with the stream name: the encoder publishes to the RTMP one and
     * the post points at the HLS one with .m3u8 appended, so both must use the same streamName.
     */
    private static final String RTMP_URL = "rtmp://live.eventapp.example/live/";
    private static final String HLS_URL = "https://live.eventapp.example/live/";

    LiveVideoBroadcaster mLiveVideoBroadcaster;
    Button broadcastControlButton;
    /**
     * type and accesstoken are read from the intent once in onCreate; streamName is rebuilt on
     * every start.
     */
    String type, accesstoken, streamName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_video_broadcaster);

        type = getIntent().getStringExtra("type");
        accesstoken = getIntent().getStringExtra("accesstoken");

        // The broadcaster draws its camera preview into preview_area; its isBroadcasting is the
        // only record of whether the stream runs.
        mLiveVideoBroadcaster = new LiveVideoBroadcaster(this, (FrameLayout) findViewById(R.id.preview_area));

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        broadcastControlButton = (Button) findViewById(R.id.toggle_broadcasting);
        broadcastControlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBroadcasting();
            }
        });
    }

    /**
     * Example: user id 42 starting at 1000 ms gives stream 42_1000, published to RTMP_URL plus
     * that name and shared as 42_1000.m3u8; the millisecond suffix keeps each start distinct for
     * the same user. The post is made only when startBroadcasting reports success, and stopping
     * only ends the stream without touching the post.
     */
    public void toggleBroadcasting() {
        if (!mLiveVideoBroadcaster.isBroadcasting()) {
            streamName = LoginSessionManagement.getUserId(getApplicationContext()) + "_" + System.currentTimeMillis();
            if (mLiveVideoBroadcaster.startBroadcasting(RTMP_URL + streamName)) {
                broadcastControlButton.setText(R.string.Stop);
                addLiveVideo();
            } else {
                CommonUtils.toastShort(this, "Failed to start the live video");
            }
        } else {
            mLiveVideoBroadcaster.stopBroadcasting();
            broadcastControlButton.setText("Go live");
        }
    }

    /** Registers the stream's playback address as the post's video (attachmentviamobile). */
    private void addLiveVideo() {
        String url = HowdyUtils.attachmentviamobile(accesstoken);
        Log.e("attachmentviamobile", url);
        Map<String, String> params = new HashMap<>();
        // filename and s3_url both use streamName plus .m3u8, the HLS playlist name, so the
        // attachment points at this very stream.
        params.put("filename", streamName + ".m3u8");
        params.put("class", "StatusMobile");
        // ddMMyyyyHHmmss gives a 14-digit stamp of day, month, year, hour, minute and second in
        // the device's default time zone.
        params.put("dir", "Status/" + new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date()));
        params.put("mimetype", "m3u8");
        // Size, dimensions and thumb are fixed values, as only the stream's address is registered
        // and no file is sent.
        params.put("filesize", String.valueOf(0));
        params.put("height", String.valueOf(100));
        params.put("width", String.valueOf(100));
        params.put("thumb", String.valueOf(0));
        params.put("description", "via mobile");
        params.put("s3_url", HLS_URL + streamName + ".m3u8");
        // The reply's data field is the attachment id that postLiveStatus wraps in brackets.
        CommonUtils.timeOutError(this, url, new FormPostRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("responSEOFatt", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        postLiveStatus(jsonObject.getString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparsable reply leaves the stream live with no post pointing at it,
                        // so it is stopped; going through toggleBroadcasting also resets the
                        // button text.
                        if (mLiveVideoBroadcaster.isBroadcasting()) {
                            toggleBroadcasting();
                        }
                        CommonUtils.toastShort(LiveVideoBroadcasterActivity.this, "Failed to share the live video");
                    }
                }
            }
        }));
    }

    /** The live post, addressed as the caller chose (STATUS_UPDATE). */
    private void postLiveStatus(final String attachmentId) {
        // Every category field starts as an empty JSON list and only the branch for type
        // overwrites some; with any other type, subject and privacy are not sent at all.
        String url = HowdyUtils.STATUS_UPDATE(accesstoken);
        Map<String, String> params = new HashMap<>();
        params.put("flag", "status");
        params.put("content", "status");
        params.put("is_active", "1");
        params.put("module_name", "all");
        params.put("meta_keywords", "all");
        params.put("meta_description", "all");
        params.put("statusfrom", "android");
        params.put("videos", "");
        params.put("image_data", "");
        // Example: attachment id 57 is sent as the text [57].
        params.put("attachment_id", "[" + attachmentId + "]");
        params.put("select_members_categories", "[]");
        params.put("select_event_categories", "[]");
        params.put("sub_event_categories_id", "[]");
        params.put("select_events_categories", "[]");
        params.put("select_groups_categories", "[]");
        if ("live".equalsIgnoreCase(type)) {
            params.put("subject", getIntent().getStringExtra("streamnamedescription"));
            params.put("privacy", getIntent().getStringExtra("simpleswitchprivacy"));
            params.put("select_members_categories", getIntent().getStringExtra("select_members_categories"));
            params.put("itemselectedcategories", getIntent().getStringExtra("itemselectedcategories"));
            params.put("itemselectedsubcategories", getIntent().getStringExtra("itemselectedsubcategories"));
            // String.valueOf on a list gives its toString form, such as [3, 7]; a missing extra
            // gives the text null.
            params.put("select_event_categories", String.valueOf(getIntent().getStringArrayListExtra("select_event_categories")));
            // FeedAdd sends the sub-categories as a list from its private branch and as the list's text from its public one
            params.put("sub_event_categories_id", String.valueOf(getIntent().getExtras().get("sub_event_categories_id")));
            params.put("select_events_categories", String.valueOf(getIntent().getStringArrayListExtra("select_events_categories")));
            params.put("select_groups_categories", String.valueOf(getIntent().getStringArrayListExtra("select_groups_categories")));
        } else if ("event".equalsIgnoreCase(type)) {
            params.put("subject", "Live");
            params.put("privacy", "1");
            // event and room posts get subject Live and privacy 1, and their single ids are
            // wrapped as one-element lists, e.g. event 12 gives [12].
            params.put("select_events_categories", "[" + getIntent().getStringExtra("event_id") + "]");
            params.put("select_event_categories", "[" + getIntent().getStringExtra("category_id") + "]");
        } else if ("room".equalsIgnoreCase(type)) {
            params.put("subject", "Live");
            params.put("privacy", "1");
            params.put("select_groups_categories", "[" + getIntent().getStringExtra("grouppesuroomid") + "]");
            // Here the category extras are lists, so their toString form is sent as is.
            params.put("select_event_categories", String.valueOf(getIntent().getStringArrayListExtra("categoryid")));
            params.put("sub_event_categories_id", String.valueOf(getIntent().getStringArrayListExtra("subcategoryid")));
        }
        // When CommonUtils.partner_id is non-zero the session's domain id is added as partner_id;
        // the same switch picks the notification address in liveNotification.
        if (CommonUtils.partner_id != 0) {
            params.put("partner_id", LoginSessionManagement.getDomainID(getApplicationContext()));
        }
        Log.e("paramsoflivestatus", String.valueOf(params));
        CommonUtils.timeOutError(this, url, new FormPostRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("responSEOFlivestatus", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only error.code 0 leads to the notification; other codes and parse
                        // errors end the chain with just a log, while the stream keeps running.
                        if (jsonObject.getJSONObject("error").getInt("code") == 0) {
                            liveNotification(jsonObject.getString("id"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    //Live Notification
    private void liveNotification(String statusupdateid) {
        String url;
        if (CommonUtils.partner_id != 0) {
            url = HowdyUtils.get_livenoification_idp(statusupdateid, accesstoken);
        } else {
            url = HowdyUtils.get_livenoification_id(statusupdateid, accesstoken);
        }
        // A POST with no body fields; the post id travels in the address.
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        Log.e("live notification", String.valueOf(response));
                    }
                }, FormPostRequest.LOG_ERROR);
        CommonUtils.timeOutError(this, url, request);
    }

    @Override
    protected void onDestroy() {
        // Stops the stream when the screen goes away, so leaving by the close button or back does
        // not keep publishing.
        if (mLiveVideoBroadcaster.isBroadcasting()) {
            mLiveVideoBroadcaster.stopBroadcasting();
        }
        super.onDestroy();
    }
}
