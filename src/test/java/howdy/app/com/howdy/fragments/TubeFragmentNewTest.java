/*
 * Robolectric tests that drive the Tube pager inside a fully built MainActivity. Each test first
 * signs in an author who posts a video, and usually signs in a second user, before building the
 * activity, so the last user signed in is the one who likes, reports or blocks. firstPage waits
 * for the video list to arrive and returns the view of the first pager fragment. The tests then
 * click that page's controls and check the started intents and the rows in the server's store.
 * menu fires an item of a page's options popup through the popup's shadow listener.
 */
package howdy.app.com.howdy.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.VideoView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.activity.FeedComments;
import howdy.app.com.howdy.activity.MainActivity;
import howdy.app.com.howdy.activity.ProfileImageViewData;
import howdy.app.com.howdy.services.MyApplication;

import static howdy.app.com.howdy.fragments.SocialFeedsFragmentTest.message;
import static howdy.app.com.howdy.fragments.SocialFeedsFragmentTest.post;
import static howdy.app.com.howdy.fragments.SocialFeedsFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "the Tube": MainActivity opens on it; one full-screen page per video, newest first. */
@RunWith(RobolectricTestRunner.class)
public class TubeFragmentNewTest {

    /**
     * Each click that starts a screen is followed at once by getNextStartedActivity, so the clicks
     * and the intent reads must stay in the same order.
     */
    @Test
    public void theNewestVideoPlaysAndIsLikedCommentedSharedAndLeadsToItsAuthor() throws Exception {
        JSONObject asha = StandIn.signIn("Asha");
        String id = post(asha.getString("access_token"), "Skate park line", "skate.mp4");
        // The player and the share text must both carry this address: the server's base URL, then
        // /media/, then the uploaded file name.
        String url = StandIn.server().baseUrl() + "/media/skate.mp4";
        // This second sign-in makes the viewer a different user from the author, so the like below
        // is counted on someone else's post.
        JSONObject bala = StandIn.signIn("Bala");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = firstPage(main);
        assertEquals("Skate park line", text(page, R.id.textViewTitle));
        assertEquals("Asha", text(page, R.id.userHandle));

        page.findViewById(R.id.pauseplayLayout).performClick();
        // The VideoView is the first child of the video_view container, and its shadow reports the
        // URI it was given to play.
        VideoView surface = (VideoView) ((ViewGroup) page.findViewById(R.id.video_view)).getChildAt(0);
        assertEquals(url, shadowOf(surface).getVideoURIString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.pauseplayImage).getVisibility());

        page.findViewById(R.id.like).performClick();
        // likeCount changes only after the server answers, so the test waits for it before it
        // reads the stored like_count.
        StandIn.waitFor(() -> "1".equals(text(page, R.id.likeCount)));
        assertEquals(1, StandIn.server().store.get("statusupdates", id).getInt("like_count"));

        page.findViewById(R.id.comment).performClick();
        Intent comments = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedComments.class.getName(), comments.getComponent().getClassName());
        assertEquals(id, comments.getStringExtra("statusidpost"));

        page.findViewById(R.id.share).performClick();
        // Sharing starts a chooser, and the share intent itself is the chooser's EXTRA_INTENT,
        // which carries the video address and the post title.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Skate park line", share.getStringExtra(Intent.EXTRA_TITLE));

        page.findViewById(R.id.userHandle).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileImageViewData.class.getName(), profile.getComponent().getClassName());
        assertEquals(asha.getString("id"), profile.getStringExtra("feedstextname"));
    }

    @Test
    public void aVideosAuthorIsReportedAndBlockedFromItsMenu() throws Exception {
        JSONObject rudra = StandIn.signIn("Rudra");
        String id = post(rudra.getString("access_token"), "Click my link", "spam.mp4");
        JSONObject me = StandIn.signIn("Kiran");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = firstPage(main);
        assertEquals("Click my link", text(page, R.id.textViewTitle));

        // Reporting first asks for confirmation; pressing its positive button sends the report,
        // and the success dialog then becomes the latest dialog.
        menu(page, R.id.menu2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> "Your report has been submitted successfully. We will act on it within 24 hours."
                .equals(message(ShadowDialog.getLatestDialog())));
        // The report row is found by module_id, which is the post id, and the test expects its
        // module to be "feeds".
        assertEquals("feeds", StandIn.server().store.where("reports", "module_id", id).get(0).getString("module"));

        menu(page, R.id.menu1);
        AlertDialog block = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to block this user?", message(block));
        block.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> "User blocked successfully".equals(message(ShadowDialog.getLatestDialog())));
        // The block row links the viewer, as user_id, to the author, as blocked_user_id.
        assertEquals(rudra.getString("id"), StandIn.server().store.where("blocked_users", "user_id", me.getString("id")).get(0).getString("blocked_user_id"));
        // The viewer's video list is fetched with a percent-encoded filter, and a plain text
        // search of the returned array shows that the blocked author's post is gone.
        assertTrue("no more of the author's videos", StandIn.call("GET", "album/videos?token=" + me.getString("access_token")
                + "&filter=%7B%22limit%22%3A%2250%22%7D", null).getJSONArray("data").toString().indexOf("Click my link") < 0);
    }

    // Pulling to refresh shows each video once, not the old pages followed by the new ones.
    @Test
    public void aRefreshShowsEachVideoOnce() throws Exception {
        JSONObject asha = StandIn.signIn("Asha");
        post(asha.getString("access_token"), "Tide pools", "tide.mp4");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        firstPage(main);
        // MainActivity opens on the Tube, so the fragment in rootLayout is a TubeFragmentNew.
        TubeFragmentNew tube = (TubeFragmentNew) main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        ViewPager pager = tube.getView().findViewById(R.id.viewPager);
        // A refresh is detected by the pager getting a new adapter instance. The page count
        // staying the same shows that the new list replaced the old pages rather than being added
        // after them.
        PagerAdapter before = pager.getAdapter();
        int pages = before.getCount();
        // SwipeRefreshLayout offers no public way to fire its listener, so reflection reads the
        // private mListener and calls onRefresh as a pull would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tube.mSwipeRefreshLayout)).onRefresh();
        StandIn.waitFor(() -> pager.getAdapter() != before);
        assertEquals(pages, pager.getAdapter().getCount());
    }

    // A like answered after the user has left the Tube for another tab is dropped, not a crash.
    @Test
    public void aLikeAnsweredAfterTheTubeIsLeftDoesNotCrash() throws Exception {
        JSONObject asha = StandIn.signIn("Asha");
        String id = post(asha.getString("access_token"), "Dune at noon", "dune.mp4");
        StandIn.signIn("Bala");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = firstPage(main);
        boolean[] answered = {false};
        // Records when the like request finishes. The |= keeps the flag true once it is set, even
        // after other requests finish.
        MyApplication.getInstance().getmRequestQueue().addRequestFinishedListener(r -> answered[0] |= r.getUrl().contains("statusupdatelike/"));
        page.findViewById(R.id.like).performClick();
        // Moving to the second bottom tab and running the pending transactions right away replaces
        // the Tube before the like's answer can be handled.
        main.MenuSelect(MainActivity.bottomNavigationView.getMenu().getItem(1));
        main.getSupportFragmentManager().executePendingTransactions();
        StandIn.waitFor(() -> answered[0]);
        // A stored count of 1 shows the request reached the server even though its answer came
        // after the Tube was gone.
        assertEquals(1, StandIn.server().store.get("statusupdates", id).getInt("like_count"));
    }

    /** The Tube's first page (the newest video), once the list has arrived. */
    private static View firstPage(MainActivity main) throws Exception {
        TubeFragmentNew tube = (TubeFragmentNew) main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        ViewPager pager = tube.getView().findViewById(R.id.viewPager);
        // Each check idles the main looper for 20 ms so queued callbacks can run. The test waits
        // until the pager has an adapter with at least one page and page 0's fragment has a view.
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                    && ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView() != null;
        });
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    /**
     * Clicks the options button to show the popup, then calls its item listener with the chosen
     * menu item instead of tapping the popup on screen.
     */
    private static void menu(View page, int item) {
        page.findViewById(R.id.textViewOptions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }
}
