/*
 * Robolectric tests that press toggle_broadcasting in LiveVideoBroadcasterActivity and check the
 * post the broadcast leaves in the server's store. One test reaches the activity through an event
 * feed's live button; the other builds its intent directly in both forms a feed-add screen can
 * send. Each waits until lastPostOf finds the user's newest post and notifications counts the
 * expected number of logged "Notification queued" answers.
 */
package howdy.app.com.howdy.live_video.liveVideoBroadcaster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.fragments.FeedsFragment;
import howdy.app.com.howdy.session.LoginSessionManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoBroadcasterActivityTest {

    /** The newest post of the given user on the stand-in. */
    private static JSONObject lastPostOf(String userId) {
        // Scans every statusupdates row in store order and keeps the last match, so the row added
        // last wins; returns null when the user has no post. optString gives "" for a missing
        // user_id, so such rows never match.
        JSONObject last = null;
        for (JSONObject p : StandIn.server().store.all("statusupdates")) {
            if (p.optString("user_id").equals(userId)) {
                last = p;
            }
        }
        return last;
    }

    /** How many live notifications the stand-in has answered in this test (the app logs each answer). */
    private static int notifications() {
        int n = 0;
        // Counts only messages under the "live notification" tag that contain "Notification
        // queued". The count grows through a test, and the second test's loop relies on this.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("live notification")) {
            if (item.msg.contains("Notification queued")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void goLiveFromAnEventFeed() throws Exception {
        JSONObject me = StandIn.signIn("Devi");
        String token = me.getString("access_token");
        String eventId = StandIn.call("POST", "eventscreate?token=" + token, "title=Harbour+run")
                .getJSONObject("data").getString("event_id");

        // The arguments give the feed an event id, the private flag 1 and is_Admin "1". commitNow
        // attaches the fragment at once, so the live button can be found right after.
        Fragment feeds = new FeedsFragment();
        Bundle args = new Bundle();
        args.putInt("private", 1);
        args.putString("event_id", eventId);
        args.putString("str_title", "Harbour run");
        args.putString("is_Admin", "1");
        feeds.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feeds).commitNow();
        host.findViewById(R.id.live).performClick();

        Intent live = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveVideoBroadcasterActivity.class.getName(), live.getComponent().getClassName());
        // The broadcaster is built with the captured intent, so it receives the extras the feed
        // put on it.
        LiveVideoBroadcasterActivity broadcaster = Robolectric.buildActivity(LiveVideoBroadcasterActivity.class, live).setup().get();
        Button toggle = (Button) broadcaster.findViewById(R.id.toggle_broadcasting);
        toggle.performClick();
        StandIn.waitFor(() -> lastPostOf(me.getString("id")) != null && notifications() == 1);

        assertEquals(broadcaster.getString(R.string.Stop), toggle.getText().toString());
        // the stand-in holds the live post in the event's feed, its video the stream's .m3u8 address
        JSONObject feed = StandIn.call("GET", "statusupdate/all/" + eventId + "/events?token=" + token
                + "&filter=%7B%22order%22:%22id%20desc%22,%22limit%22:%2215%22,%22skip%22:%220%22%7D", null);
        // The feed is fetched with a filter ordered newest first, so item 0 is the live post.
        JSONObject post = feed.getJSONArray("data").getJSONObject(0);
        assertEquals(me.getString("id"), post.getString("user_id"));
        JSONArray videos = post.getJSONArray("status_videos");
        assertEquals(1, videos.length());
        assertTrue(videos.getString(0).endsWith(".m3u8"));
    }

    @Test
    public void feedAddsSubCategoriesReachThePostAsListOrAsText() throws Exception {
        JSONObject me = StandIn.signIn("Ezhil");
        // The subcategories 7 and 9 are sent as a list when form is 0. When form is 1 they are
        // sent as the list's text, String.valueOf giving "[7, 9]". Both forms must give [7,9] on
        // the stored post.
        ArrayList<String> subcategories = new ArrayList<>(Arrays.asList("7", "9"));
        ArrayList<String> none = new ArrayList<>();
        for (int form = 0; form < 2; form++) {
            Intent live = new Intent(RuntimeEnvironment.getApplication(), LiveVideoBroadcasterActivity.class);
            live.putExtra("type", "live");
            live.putExtra("streamnamedescription", "Nets practice " + form);
            live.putExtra("simpleswitchprivacy", "0");
            // The remaining categories are empty JSON arrays or empty lists, so the two forms
            // differ only in the subcategory extra.
            live.putExtra("select_members_categories", "[]");
            live.putExtra("itemselectedcategories", "[]");
            live.putExtra("itemselectedsubcategories", "[]");
            if (form == 0) {
                live.putStringArrayListExtra("sub_event_categories_id", subcategories);  // FeedAdd's private branch
            } else {
                live.putExtra("sub_event_categories_id", String.valueOf(subcategories));  // FeedAdd's public branch
            }
            live.putStringArrayListExtra("select_events_categories", none);
            live.putStringArrayListExtra("select_groups_categories", none);
            live.putStringArrayListExtra("select_event_categories", none);
            // The token is read from the session that signIn filled.
            live.putExtra("accesstoken", LoginSessionManagement.getAccessToken(RuntimeEnvironment.getApplication()));
            LiveVideoBroadcasterActivity broadcaster = Robolectric.buildActivity(LiveVideoBroadcasterActivity.class, live).setup().get();
            broadcaster.findViewById(R.id.toggle_broadcasting).performClick();
            // The subject check keeps the first form's post from being taken for the second.
            // Because notifications accumulate over the loop, the second form waits for 2 rather
            // than 1.
            String subject = "Nets practice " + form;
            int sent = form + 1;
            StandIn.waitFor(() -> lastPostOf(me.getString("id")) != null
                    && subject.equals(lastPostOf(me.getString("id")).optString("subject")) && notifications() == sent);

            JSONObject post = lastPostOf(me.getString("id"));
            assertNotNull(post);
            // Compares the JSON text, so both the ids and their order must match.
            assertEquals("[7,9]", post.getJSONArray("subcategory_ids").toString());
        }
    }
}
