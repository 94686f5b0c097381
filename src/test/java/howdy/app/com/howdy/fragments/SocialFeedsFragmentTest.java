/*
 * Drives the Social Feeds tab of MainActivity under Robolectric against the server that StandIn
 * reaches. Each test first signs users in and creates posts over HTTP. It then builds the activity
 * and clicks rows, menus and dialogs, checking both the views and the records in the server's
 * store. The viewer is always signed in last, because the activity takes the session that the most
 * recent signIn left behind. The static helpers are shared by the other fragment tests: socialTab
 * pages to a tab, waitForRow polls until a row appears, and layout sizes views by hand so
 * RecyclerView binds children without a window.
 */
package howdy.app.com.howdy.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.net.URLEncoder;
import java.time.Duration;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.activity.FeedComments;
import howdy.app.com.howdy.activity.LiveVideoplayerview;
import howdy.app.com.howdy.activity.MainActivity;
import howdy.app.com.howdy.activity.ProfileImageViewData;
import howdy.app.com.howdy.activity.VideoPlayerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs "read the social feed", "like, comment, share, delete a post", "block / report an author", "watch a video". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SocialFeedsFragmentTest {

    @Test
    public void theFeedsTabListsPostsPagesOnAndTakesNewCountsFromTheSync() throws Exception {
        // Devika adds sixteen text posts and then the photo, 17 in all, so the oldest post cannot
        // be on the first page and the photo is the newest.
        String dev = StandIn.signIn("Devika").getString("access_token");
        for (int i = 1; i <= 16; i++) {
            post(dev, "Training day " + i, null);
        }
        // The photo's id is kept so Chitra can later like and comment on it without Bala touching
        // it.
        String photo = post(dev, "Harbour at dawn", "harbour.jpg");
        String chitra = StandIn.signIn("Chitra").getString("access_token");
        // Bala signs in last, so the activity runs as Bala and Devika's posts are someone else's.
        StandIn.signIn("Bala");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = feedsTab(main);
        View row = waitForRow(feed, "Harbour at dawn");
        assertEquals("Devika", text(row, R.id.titleTextView));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageViewfeed).getVisibility());
        // editImageView is the delete icon, which the second test clicks on the viewer's own post.
        // It is hidden here because Bala did not write this post.
        assertEquals(View.GONE, row.findViewById(R.id.editImageView).getVisibility());
        // row() only searches attached children, so null means the post was not bound after the
        // first load.
        assertNull("the oldest post is on the next page", row(feed, "Training day 1"));

        // scrolled to the end, the next page comes
        feed.requestLayout();
        // The idle lets the requested layout pass run, so the adapter count and child positions
        // are current before the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling to the last item triggers the next page. The wait passes once more than 15
        // items are present.
        feed.smoothScrollToPosition(feed.getAdapter().getItemCount() - 1);
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return feed.getAdapter().getItemCount() > 15;
        });

        // someone else likes and comments on the photo: the 30 s sync brings the counts
        StandIn.call("PUT", "statusupdatelike/" + photo + "?token=" + chitra, null);
        // Only Chitra acts and the app does not reload, so the counts can only reach Bala's screen
        // through the periodic sync.
        StandIn.call("POST", "statuspostcomment?token=" + chitra, "status_id=" + photo + "&content=Lovely");
        // The feed scrolls back to the top so the photo row is among the attached children that
        // row() searches.
        feed.scrollToPosition(0);
        StandIn.waitFor(() -> {
            // Each poll advances the main looper by 10 s, so a 30 s timer fires within about three
            // polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            layout(feed, 600); // the sync asks for the posts around the last one on screen
            View r = row(feed, "Harbour at dawn");
            // Both counters are compared as text: one like and one comment, both Chitra's.
            return r != null && "1".equals(text(r, R.id.likeCounterTextView)) && "1".equals(text(r, R.id.commtTextView));
        });
    }

    @Test
    public void aPostIsLikedCommentedSharedAndItsAuthorDeletesIt() throws Exception {
        // Bala is the viewer and also the author of "My first post", which later shows the
        // author-only controls.
        String asha = StandIn.signIn("Asha").getString("access_token");
        String id = post(asha, "Cup final tonight", null);
        JSONObject bala = StandIn.signIn("Bala");
        String own = post(bala.getString("access_token"), "My first post", null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = feedsTab(main);
        View row = waitForRow(feed, "Cup final tonight");

        row.findViewById(R.id.likesImageView).performClick();
        // The like request is asynchronous, so the test polls until the counter text changes.
        StandIn.waitFor(() -> "1".equals(text(row, R.id.likeCounterTextView)));
        // The post is read back with Bala's token. liked_user equal to 1 shows that this user's
        // like was stored, not just counted.
        JSONObject stored = view(bala.getString("access_token"), id);
        assertEquals(1, stored.getInt("like_count"));
        assertEquals(1, stored.getInt("liked_user"));

        // The share icon starts a chooser. The send intent carrying the post's link is wrapped
        // inside it as EXTRA_INTENT.
        row.findViewById(R.id.dateImageView).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://social.example/feeds/viewstatus/" + id, share.getStringExtra(Intent.EXTRA_TEXT));

        // The comments icon only records a start of FeedComments. The test builds that activity
        // itself from the same intent, so it receives the post's extras.
        row.findViewById(R.id.commentsCountImageView).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedComments.class.getName(), open.getComponent().getClassName());
        FeedComments comments = Robolectric.buildActivity(FeedComments.class, open).setup().get();
        EditText box = comments.findViewById(R.id.edittext_chatbox);
        // Sending with an empty box only sets the error text, and no comment is stored; the count
        // checked below is 1.
        comments.findViewById(R.id.button_chatbox_send).performClick();
        assertEquals("Say something", String.valueOf(box.getError()));
        box.setText("Good luck!");
        comments.findViewById(R.id.button_chatbox_send).performClick();
        RecyclerView list = comments.findViewById(R.id.reyclerview_message_list);
        // The list is laid out by hand on each poll, because without a window the RecyclerView
        // would never bind the new comment.
        StandIn.waitFor(() -> {
            layout(list);
            return StandIn.texts(list).contains("Good luck!");
        });
        // The comment row names the commenter, which is the session user Bala.
        assertTrue(StandIn.texts(list).contains("Commented by Bala"));
        assertEquals(1, view(bala.getString("access_token"), id).getInt("comment_count"));

        // the author's own post has the delete icon and no block/report menu
        View mine = waitForRow(feed, "My first post");
        // textViewOptions opens the block/report menu. It is hidden on the viewer's own post.
        assertEquals(View.GONE, mine.findViewById(R.id.textViewOptions).getVisibility());
        mine.findViewById(R.id.editImageView).performClick();
        // The latest shadow dialog is the delete confirmation that the icon click just opened.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete the post?", message(confirm));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The test first waits for the record to leave the store, then for the list to drop the
        // row after the app reacts.
        StandIn.waitFor(() -> StandIn.server().store.get("statusupdates", own) == null);
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            layout(feed);
            return row(feed, "My first post") == null;
        });
    }

    @Test
    public void blockingAnAuthorHidesTheirPostsAndAReportIsFiled() throws Exception {
        // Rudra writes the post and Kiran signs in last, so Kiran is the viewer who reports and
        // blocks.
        String rude = StandIn.signIn("Rudra").getString("access_token");
        String id = post(rude, "Buy followers here", null);
        JSONObject me = StandIn.signIn("Kiran");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = feedsTab(main);
        View row = waitForRow(feed, "Buy followers here");

        // menu2 is the report item. Its confirmation is accepted straight away.
        menu(row, R.id.menu2);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The result dialog replaces the confirmation. Requiring a different dialog stops the
        // confirmation's own message from being read as the result.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != ask
                && "Your report has been submitted".equals(message(ShadowDialog.getLatestDialog())));
        // The report is filed against the post: its module_id is the post id.
        assertEquals(1, StandIn.server().store.where("reports", "module_id", id).size());

        menu(row, R.id.menu1);
        AlertDialog block = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to block this user?", message(block));
        block.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != block
                && "User blocked successfully".equals(message(ShadowDialog.getLatestDialog())));
        // The feed is fetched directly with Kiran's token (id desc, limit 50, skip 0). The blocked
        // author's subject must be absent from the returned data.
        assertTrue(StandIn.call("GET", "statusupdate/all/0/all?token=" + me.getString("access_token")
                + "&filter=" + URLEncoder.encode("{\"order\":\"id desc\",\"limit\":\"50\",\"skip\":\"0\"}", "UTF-8"), null)
                .getJSONArray("data").toString().indexOf("Buy followers here") < 0);

        // blocking again: the server says so and the app tells it apart
        menu(row, R.id.menu1);
        // A second block of the same user must produce the distinct "already blocked" message, not
        // the success message.
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != again
                && "User already blocked".equals(message(ShadowDialog.getLatestDialog())));

        // the author's name opens their profile
        row.findViewById(R.id.titleTextView).performClick();
        // The profile extra "feedstextname" carries the author's user_id from the stored post, not
        // a display name.
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileImageViewData.class.getName(), profile.getComponent().getClassName());
        assertEquals(StandIn.server().store.get("statusupdates", id).getString("user_id"), profile.getStringExtra("feedstextname"));
    }

    @Test
    public void aVideoPostPlaysInItsCardAndThePlayersPlayTheirAddress() throws Exception {
        // Asha posts a single mp4 attachment, and Bala, signed in last, views it.
        String asha = StandIn.signIn("Asha").getString("access_token");
        post(asha, "Goal of the week", "goal.mp4");
        StandIn.signIn("Bala");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = feedsTab(main);
        View row = waitForRow(feed, "Goal of the week");
        // An mp4 attachment shows the card's video view in place of the image view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.imageViewfeed).getVisibility());
        // the overlay that would open the full-screen player is hidden: the card's own player plays it
        assertEquals(View.GONE, row.findViewById(R.id.viewClick).getVisibility());

        // This URL is built the same way post() builds its s3_url, so it is the address of the
        // uploaded video.
        String url = StandIn.server().baseUrl() + "/media/goal.mp4";
        // The player activity is built directly with the "url" extra, without going through the
        // feed.
        VideoPlayerView player = Robolectric.buildActivity(VideoPlayerView.class,
                new Intent(main, VideoPlayerView.class).putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView)).getVideoPath());
        // Back must finish the player activity.
        player.onBackPressed();
        assertTrue(player.isFinishing());

        String live = StandIn.server().baseUrl() + "/media/live/stream.m3u8";
        // With type "live", video_view is a container, and the VideoView is its first child.
        LiveVideoplayerview replay = Robolectric.buildActivity(LiveVideoplayerview.class,
                new Intent(main, LiveVideoplayerview.class).putExtra("type", "live").putExtra("url", live)).setup().get();
        android.widget.VideoView stream = (android.widget.VideoView) ((android.view.ViewGroup) replay.findViewById(R.id.video_view)).getChildAt(0);
        assertEquals("the replay starts playing its stream", live, shadowOf(stream).getVideoURIString());
    }

    // ---- arrangement ----

    /** A post made as FeedAdd makes one (with one uploaded photo or video when media is given); returns its id. */
    public static String post(String token, String subject, String media) throws Exception {
        // An empty string means the post request gets no attachment parameter.
        String attachments = "";
        if (media != null) {
            String url = StandIn.server().baseUrl() + "/media/" + media;
            // mimetype is the text after the last dot: "goal.mp4" gives "mp4" and "harbour.jpg"
            // gives "jpg". A name with no dot gives the whole name, since lastIndexOf returns -1.
            // The upload's "data" value is the attachment id.
            String a = StandIn.call("POST", "attachmentviamobile?token=" + token, "filename=" + media + "&class=StatusMobile&mimetype="
                    + media.substring(media.lastIndexOf('.') + 1) + "&description=via+mobile&s3_url=" + URLEncoder.encode(url, "UTF-8"))
                    .getString("data");
            // The single attachment id is wrapped in brackets as a one-element list and
            // URL-encoded.
            attachments = "&attachment_id=" + URLEncoder.encode("[" + a + "]", "UTF-8");
        }
        // Every post is sent with flag, content and privacy fixed. The new post's "id" from the
        // response is returned for later store lookups.
        return StandIn.call("POST", "statusupdate?token=" + token, "flag=status&content=status&privacy=0&subject="
                + URLEncoder.encode(subject, "UTF-8") + attachments).getString("id");
    }

    /**
     * Reads one post as the given user, so per-user fields such as liked_user reflect that token.
     * The post is the first element of "data".
     */
    private static JSONObject view(String token, String id) throws Exception {
        return StandIn.call("GET", "statusupdate/view/" + id + "/all?token=" + token, null).getJSONArray("data").getJSONObject(0);
    }

    /** Bottom navigation Social, tab Feeds: its list. */
    public static RecyclerView feedsTab(MainActivity main) {
        // Index 0 of the Social pager is the Feeds tab.
        return socialTab(main, SocialFeedsFragment.class, 0).getView().findViewById(R.id.recyclerview);
    }

    /** Bottom navigation Social, then the tab at index (Feeds, Coach, Network, Players, Topics). */
    public static <T extends Fragment> T socialTab(MainActivity main, Class<T> type, int index) {
        // Item 1 of the bottom navigation is Social. Its view is found by the item id and clicked
        // as a user would.
        MenuItem social = MainActivity.bottomNavigationView.getMenu().getItem(1);
        MainActivity.bottomNavigationView.findViewById(social.getItemId()).performClick();
        // The 300 ms idle lets the fragment transaction commit before rootLayout is queried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The fragment in rootLayout hosts the ViewPager whose pages are the Social tabs.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        ((ViewPager) home.getView().findViewById(R.id.vpPager)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Child fragments are matched on their exact class, so a subclass would not match. A tab
        // the pager has not created yet ends in the AssertionError.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " tab");
    }

    /**
     * Each poll idles the main looper for 20 ms and forces a layout, so asynchronous loads get
     * posted and bound before the next check.
     */
    public static View waitForRow(RecyclerView list, String subject) throws Exception {
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            layout(list);
            return row(list, subject) != null;
        });
        // The row is searched again after the wait, because the lambda cannot hand its match out.
        return row(list, subject);
    }

    /**
     * Only currently attached children are searched. A row matches when StandIn.texts of its
     * subtree contains the subject, and the first match wins. If none matches, the result is null.
     */
    public static View row(RecyclerView list, String subject) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (StandIn.texts(child).contains(subject)) {
                return child;
            }
        }
        return null;
    }

    public static void layout(View v) {
        // The 8000-pixel height binds many rows at once, so the row looked for is rarely off
        // screen.
        layout(v, 8000);
    }

    static void layout(View v, int height) {
        // The width is fixed at exactly 1080 and the height is the given value, followed by a
        // layout at the origin. The 600 used by the sync test binds only the top rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    public static String text(View row, int id) {
        // The view under id must be a TextView, or the cast throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void menu(View row, int item) {
        // The options view is clicked first so the row's own popup becomes the latest one.
        row.findViewById(R.id.textViewOptions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the chosen item, which is the same path a
        // tap on the item would take. The item must exist in that menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    public static String message(Dialog d) {
        // For anything other than an AlertDialog this returns null, so a poll comparing messages
        // simply stays false.
        return d instanceof AlertDialog ? String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText()) : null;
    }
}
