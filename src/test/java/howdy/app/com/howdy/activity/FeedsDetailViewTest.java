/*
 * Covers the single-post screen in two ways: reached from a feed row by the author, who can hand
 * off to FeedAdd in edit mode, and reached from a push intent by another user, who gets no edit
 * control. The push test also checks that back first closes the full-size photo and then leaves
 * for MainActivity. Posts are created directly through StandIn.call by postPhoto, so the screens
 * only read them. layout gives each RecyclerView a fixed size so its rows exist and can be
 * clicked.
 */
package howdy.app.com.howdy.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.fragments.SocialFeedsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedsDetailViewTest {

    /** A photo post made on the stand-in by the signed-in user, as FeedAdd makes one; returns its id. */
    private static String postPhoto(String token, String subject, String photo) throws Exception {
        // The attachment is created first, and its s3_url points under the server's /media path.
        // The "data" of the reply is then sent as the post's attachment_id, wrapped in brackets
        // and URL-encoded, with privacy 0.
        String url = StandIn.server().baseUrl() + "/media/" + photo;
        String attachment = StandIn.call("POST", "attachmentviamobile?token=" + token,
                "filename=" + photo + "&class=StatusMobile&mimetype=jpg&description=via+mobile&s3_url="
                        + URLEncoder.encode(url, "UTF-8")).getString("data");
        JSONObject post = StandIn.call("POST", "statusupdate?token=" + token,
                "flag=status&content=status&privacy=0&subject=" + URLEncoder.encode(subject, "UTF-8")
                        + "&attachment_id=" + URLEncoder.encode("[" + attachment + "]", "UTF-8"));
        return post.getString("id");
    }

    private static void layout(View v) {
        // Measures the view at exactly 1080 by 4000 and lays it out. Until this runs, a
        // RecyclerView has no children for getChildAt to return.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    @Test
    public void openOnePostFromTheFeedAndEditIt() throws Exception {
        String token = StandIn.signIn("Asha").getString("access_token");
        String postId = postPhoto(token, "Sunset over the bay", "sunset.jpg");

        // A bare AppCompatActivity hosts the fragment. commitNow adds it synchronously, so the
        // recyclerview can be found right away.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SocialFeedsFragment()).commitNow();
        RecyclerView feed = (RecyclerView) host.findViewById(R.id.recyclerview);
        // Waits for the feed to load, lays it out, and keeps the last row whose status text equals
        // the subject.
        StandIn.waitFor(() -> feed.getAdapter().getItemCount() > 0);
        layout(feed);
        View row = null;
        for (int i = 0; i < feed.getChildCount(); i++) {
            View child = feed.getChildAt(i);
            if ("Sunset over the bay".equals(((TextView) child.findViewById(R.id.statusmesssage)).getText().toString())) {
                row = child;
            }
        }
        assertNotNull("the post is in the feed", row);
        // Tapping the row's main layout starts FeedsDetailView, and the detail screen is built
        // from that exact intent.
        row.findViewById(R.id.layoutmain1).performClick();

        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(FeedsDetailView.class.getName(), open.getComponent().getClassName());
        FeedsDetailView detail = Robolectric.buildActivity(FeedsDetailView.class, open).setup().get();
        RecyclerView media = (RecyclerView) detail.findViewById(R.id.feedsdetailrecycler);
        // A post with one attachment yields exactly one media item.
        StandIn.waitFor(() -> media.getAdapter().getItemCount() == 1);

        View screen = detail.getWindow().getDecorView();
        assertTrue(StandIn.texts(screen).contains("Asha"));
        assertTrue(StandIn.texts(screen).contains("Sunset over the bay"));
        layout(media);
        assertEquals(View.VISIBLE, media.getChildAt(0).findViewById(R.id.imageViewfeed).getVisibility());

        // the author edits it: FeedAdd in edit mode for this post
        View edit = detail.findViewById(R.id.editImageView);
        // The edit control is visible because Asha, the viewer, is also the author. Its intent
        // carries the post id, the edit-mode value and private 0, which matches the public post.
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        Intent editing = shadowOf(detail).getNextStartedActivity();
        assertEquals(FeedAdd.class.getName(), editing.getComponent().getClassName());
        assertEquals(postId, editing.getStringExtra("statusupdateiddetails"));
        assertEquals("statusupdateedittime", editing.getStringExtra("statusupdatefirsttime"));
        assertEquals(0, editing.getIntExtra("private", -1));
    }

    @Test
    public void aNotificationOpensSomeoneElsesPostWithoutEditAndBackGoesHome() throws Exception {
        String bala = StandIn.signIn("Bala").getString("access_token");
        String postId = postPhoto(bala, "Match day", "match.jpg");
        // Chitra signs in after Bala, so the viewer is not the author and the edit control must be
        // GONE.
        StandIn.signIn("Chitra");

        // The intent carries the post id and fromPush 1, as a notification would, and this is the
        // case in which the final back is expected to start MainActivity.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), FeedsDetailView.class);
        push.putExtra("statusupdateiddetails", postId);
        push.putExtra("fromPush", 1);
        FeedsDetailView detail = Robolectric.buildActivity(FeedsDetailView.class, push).setup().get();
        RecyclerView media = (RecyclerView) detail.findViewById(R.id.feedsdetailrecycler);
        StandIn.waitFor(() -> media.getAdapter().getItemCount() == 1);

        assertEquals("Bala", ((TextView) detail.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Match day", ((TextView) detail.findViewById(R.id.statusmesssage)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.editImageView).getVisibility());

        // a tapped photo opens full size; back closes it first, then leaves for the home screen
        layout(media);
        // Tapping a media frame shows the full-size photo layout. The first back only hides it and
        // the activity stays, while the second back finishes it and starts MainActivity.
        media.getChildAt(0).findViewById(R.id.frame).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.photoLayoutD).getVisibility());
        detail.onBackPressed();
        assertEquals(View.GONE, detail.findViewById(R.id.photoLayoutD).getVisibility());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
