/*
 * Drives the post-creation screen end to end under Robolectric, with one test for a public photo
 * post started from the main screen's add menu item and one for a private post that must have text
 * and a chosen audience. Each test signs users in, builds every next activity from the intent the
 * previous screen started, clicks through it, and then checks both the dialogs shown and the
 * records in StandIn.server().store. Network answers and uploads arrive asynchronously, so
 * settle() and StandIn.waitFor pump the main looper between steps. The helpers feedOf, list, fetch
 * and find turn server replies, JSON arrays, URLs and view trees into values the assertions can
 * compare.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.fragments.SocialFeedsFragment;
import howdy.app.com.howdy.fragments.SocialFeedsFragmentTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "post a status / photo / video": the "+" on the Social tab opens FeedAdd. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FeedAddTest {

    /**
     * Bytes served for the chosen gallery Uri. The first test fetches the uploaded attachment's
     * s3_url and asserts that exactly these bytes come back, so any change here flows straight
     * into that comparison.
     */
    private static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, 5, 6, 7, 8};

    /** The gallery app's content provider, as the picker hands its choice back: its type (the bytes are registered below). */
    public static class Gallery extends ContentProvider {

        /**
         * setupContentProvider creates this provider, and returning true reports that creation
         * succeeded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Answers the same type for every Uri, so the resolver's type lookup for the chosen
            // photo reports a JPEG image.
            return "image/jpeg";
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Rows are never queried in these tests, and only the type and the stream registered
            // on the resolver are used.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void aPhotoPostFromTheSocialPlusIsStoredAndShowsInTheFeed() throws Exception {
        // The returned user JSON supplies the id that every later store lookup filters on.
        JSONObject me = StandIn.signIn("Nila");
        // setup() takes MainActivity through create, start and resume, so the Social tab's feed
        // exists before the menu click.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = host.get();
        RecyclerView feed = SocialFeedsFragmentTest.feedsTab(main);

        // The menu click only records a started intent, and FeedAdd is then built from that same
        // intent so it gets whatever extras MainActivity put on it.
        shadowOf(main).clickMenuItem(R.id.action_add);
        FeedAdd add = Robolectric.buildActivity(FeedAdd.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Lets the screen's startup requests finish before the text is typed.
        settle();
        ((EditText) add.findViewById(R.id.statuscontent)).setText("Sunday league photos");

        // the photo picker (an outside gallery app) hands back one photo
        Uri chosen = Uri.parse("content://soc.gallery/photos/7");
        // The authority "soc.gallery" must match the chosen Uri's authority. The stream registered
        // next is what a read of that Uri returns, and both must be in place before the result is
        // delivered.
        Robolectric.setupContentProvider(Gallery.class, "soc.gallery");
        shadowOf(add.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(PHOTO));
        add.findViewById(R.id.imagebutton).performClick();
        // The image button must have started an ACTION_GET_CONTENT request for a result.
        // receiveResult then plays the picker's part, returning RESULT_OK with the Uri as data.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        // The upload runs in the background, so the test waits for an attachments row owned by
        // this user and then settles so the screen holds the attachment before Send is pressed.
        StandIn.waitFor(() -> !StandIn.server().store.where("attachments", "user_id", me.getString("id")).isEmpty());
        settle();

        add.findViewById(R.id.sendImg).performClick();
        // Waits for the success box, and its neutral button closes it. The looper is idled so that
        // click's handling has run before isFinishing is checked.
        StandIn.waitFor(() -> "Successfully posted".equals(SocialFeedsFragmentTest.message(ShadowDialog.getLatestDialog())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isFinishing());

        // This is the user's first and only status update. Privacy was never toggled here, so it
        // is stored as 0, while the private test expects 1.
        JSONObject post = StandIn.server().store.where("statusupdates", "user_id", me.getString("id")).get(0);
        assertEquals("Sunday league photos", post.getString("subject"));
        assertEquals(0, post.getInt("privacy"));
        // The post's first attachment id leads back to the uploaded attachment row.
        JSONObject photo = StandIn.server().store.get("attachments", post.getJSONArray("attachment_ids").get(0));
        assertArrayEquals("the uploaded photo is served at its address", PHOTO, fetch(photo.getString("s3_url")));

        // back on the feed, it reloads and shows the new post with its photo
        assertTrue(SocialFeedsFragment.reload);
        host.pause().resume();
        View row = SocialFeedsFragmentTest.waitForRow(feed, "Sunday league photos");
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageViewfeed).getVisibility());
    }

    @Test
    public void aPrivatePostNeedsTextAndAnAudienceAndOnlyThatAudienceSeesIt() throws Exception {
        // Three users sign in. Nila, signed in last, is the author whose id the store is queried
        // by, Zara becomes the audience and Omar's token serves as an outsider's view.
        JSONObject zara = StandIn.signIn("Zara");
        String other = StandIn.signIn("Omar").getString("access_token");
        JSONObject me = StandIn.signIn("Nila");
        // FeedAdd is built directly with the new-post extras. The detail-screen test shows
        // "statusupdateedittime" as the edit-mode value of the same key.
        FeedAdd add = Robolectric.buildActivity(FeedAdd.class, new Intent(RuntimeEnvironment.getApplication(), FeedAdd.class)
                .putExtra("statusupdatefirsttime", "statusupdatefirsttime").putExtra("user_idprofile", "0")).setup().get();
        settle();
        EditText text = add.findViewById(R.id.statuscontent);

        // Sending with empty text sets an error on the field instead of posting.
        add.findViewById(R.id.sendImg).performClick();
        assertEquals("Field cannot be empty", String.valueOf(text.getError()));

        text.setText("Team dinner at eight");
        // The privacy button toggles the label to PRIVATE, and a private post with no members,
        // events or groups is refused with a box while nothing is stored.
        add.findViewById(R.id.privacyImg).performClick();
        assertEquals("PRIVATE", ((TextView) add.findViewById(R.id.txtPublic)).getText().toString());
        add.findViewById(R.id.sendImg).performClick();
        assertEquals("Please select users, events or groups", SocialFeedsFragmentTest.message(ShadowDialog.getLatestDialog()));
        assertTrue(StandIn.server().store.where("statusupdates", "user_id", me.getString("id")).isEmpty());

        // the members picker: Zara
        add.findViewById(R.id.searchMultiSpinnerUser).performClick();
        // The members picker is an AlertDialog whose ListView is found by walking its decor view.
        // The loop keeps the index of the last item equal to "Zara".
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView people = find(picker.getWindow().getDecorView(), ListView.class);
        int zaraAt = -1;
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            zaraAt = "Zara".equals(people.getAdapter().getItem(i)) ? i : zaraAt;
        }
        shadowOf(people).performItemClick(zaraAt);
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the positive button's handling so the selection is applied before Send.
        shadowOf(Looper.getMainLooper()).idle();

        add.findViewById(R.id.sendImg).performClick();
        StandIn.waitFor(() -> "Successfully posted".equals(SocialFeedsFragmentTest.message(ShadowDialog.getLatestDialog())));
        JSONObject post = StandIn.server().store.where("statusupdates", "user_id", me.getString("id")).get(0);
        // A private post is stored with privacy 1 and member_ids holding exactly Zara's id,
        // compared as a List so that order and count both matter.
        assertEquals(1, post.getInt("privacy"));
        assertEquals(Arrays.asList(zara.getInt("id")), list(post.getJSONArray("member_ids")));
        // Zara's feed returns the post and Omar's does not, judged by a substring search over the
        // raw JSON text.
        assertTrue(feedOf(zara.getString("access_token")).contains("Team dinner at eight"));
        assertFalse(feedOf(other).contains("Team dinner at eight"));

        // a feed opened after the post lists it once
        RecyclerView feed = SocialFeedsFragmentTest.feedsTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        SocialFeedsFragmentTest.waitForRow(feed, "Team dinner at eight");
        settle();
        // Layout makes the RecyclerView create its child rows. Each child containing the text
        // counts once, so a duplicate row would give 2.
        SocialFeedsFragmentTest.layout(feed);
        int copies = 0;
        for (int i = 0; i < feed.getChildCount(); i++) {
            copies += StandIn.texts(feed.getChildAt(i)).contains("Team dinner at eight") ? 1 : 0;
        }
        assertEquals(1, copies);
    }

    private static String feedOf(String token) throws Exception {
        // The filter JSON asks for id desc with limit 50 and skip 0, URL-encoded as a query value.
        // The data array is returned as text so that callers can test it with contains.
        return StandIn.call("GET", "statusupdate/all/0/all?token=" + token + "&filter="
                + URLEncoder.encode("{\"order\":\"id desc\",\"limit\":\"50\",\"skip\":\"0\"}", "UTF-8"), null).getJSONArray("data").toString();
    }

    private static List<Object> list(JSONArray a) throws Exception {
        // Copies the JSONArray into a List so it can be compared with Arrays.asList. Elements keep
        // the types the JSON parser gave them, such as Integer for the member ids compared against
        // getInt.
        Object[] out = new Object[a.length()];
        for (int i = 0; i < a.length(); i++) {
            out[i] = a.get(i);
        }
        return Arrays.asList(out);
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1. try-with-resources closes the
            // stream even if a read throws.
            for (int n; (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            return b.toByteArray();
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Searches depth-first in pre-order and returns the first view of the type, the root
        // included. It returns null when none is found.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the screen's background tasks and network answers arrive. */
    private static void settle() throws Exception {
        // Runs for about 1.5 s of wall time. Each pass advances the main looper by 50 ms and then
        // sleeps 20 ms so that other threads can post their answers.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
