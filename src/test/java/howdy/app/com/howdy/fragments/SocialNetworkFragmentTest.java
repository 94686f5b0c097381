/*
 * Covers the Network tab (pager index 2) and the Topics tab (index 4). The main test plays both
 * sides of one friend request. use() switches the stored session before each new MainActivity is
 * built: Meenakshi sends and follows, Ravindra accepts, then each opens the other's contact card.
 * card() waits for the ACTION_VIEW launch and reads the vCard file that the intent's content URI
 * names in the app cache.
 */
package howdy.app.com.howdy.fragments;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.activity.MainActivity;
import howdy.app.com.howdy.activity.ProfileImageViewData;
import howdy.app.com.howdy.session.LoginSessionManagement;

import static howdy.app.com.howdy.fragments.SocialFeedsFragmentTest.socialTab;
import static howdy.app.com.howdy.fragments.SocialFeedsFragmentTest.text;
import static howdy.app.com.howdy.fragments.SocialFeedsFragmentTest.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "network": people, friend requests (Contact, Accept), follow, vCard; and the Topics placeholder tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SocialNetworkFragmentTest {

    @Test
    public void aFriendRequestIsSentAcceptedAndTheContactCardSavedAndAFollowCounts() throws Exception {
        JSONObject ravi = StandIn.signIn("Ravindra");
        // Meenakshi signs in last, so the first activity runs as her.
        JSONObject meena = StandIn.signIn("Meenakshi");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = waitForRow(network(main), "Ravindra");
        // likesImageView shows the state of the relationship. The test sees it go from Contact to
        // Pending for the sender, then Waiting and Accept on the receiver's side.
        assertEquals("Contact", text(row, R.id.likesImageView));
        assertEquals("Follow", text(row, R.id.followbutton));

        row.findViewById(R.id.likesImageViewSocial).performClick();
        StandIn.waitFor(() -> "Pending".equals(text(row, R.id.likesImageView)));
        // The server record reads InProgress while the sender's button reads Pending.
        List<JSONObject> asked = StandIn.server().store.where("user_friends", "user_id", meena.getString("id"));
        assertEquals(ravi.getString("id"), asked.get(0).getString("other_user_id"));
        assertEquals("InProgress", asked.get(0).getString("status"));

        row.findViewById(R.id.followbutton).performClick();
        StandIn.waitFor(() -> "Unfollow".equals(text(row, R.id.followbutton)));
        // The follower count on the row goes up to 1 as soon as the follow is made.
        assertEquals("1", text(row, R.id.commentsCountImageViewcount));
        // follow_user_id is compared with Ravindra's id as an int.
        assertEquals(1, StandIn.server().store.where("user_followers", "follow_user_id", ravi.getInt("id")).size());

        row.findViewById(R.id.titleTextViewname).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileImageViewData.class.getName(), profile.getComponent().getClassName());
        // The profile extra carries the user's id, not the shown name.
        assertEquals(ravi.getString("id"), profile.getStringExtra("feedstextname"));

        // Ravindra sees Meenakshi waiting and accepts
        use(ravi, "Ravindra");
        // This activity is built after use(), so it reads Ravindra's session.
        MainActivity his = Robolectric.buildActivity(MainActivity.class).setup().get();
        View request = waitForRow(network(his), "Meenakshi");
        assertEquals("Waiting", text(request, R.id.likesImageView));
        request.findViewById(R.id.likesImageViewSocial).performClick();
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        // Submitting with neither box checked shows the condition warning and answers nothing.
        answer.findViewById(R.id.buttonSubmit).performClick();
        assertEquals(View.VISIBLE, answer.findViewById(R.id.condition).getVisibility());
        ((CheckBox) answer.findViewById(R.id.Accept)).setChecked(true);
        answer.findViewById(R.id.buttonSubmit).performClick();
        // The same record is looked up by the id it had when it was sent.
        StandIn.waitFor(() -> "Accept".equals(StandIn.server().store.get("user_friends", asked.get(0).get("id")).getString("status")));
        // his card of her, at once and after re-entering the tab
        StandIn.waitFor(() -> "Accept".equals(text(request, R.id.likesImageView)));
        // On an accepted row the same button opens the contact card instead of sending a request.
        request.findViewById(R.id.likesImageViewSocial).performClick();
        assertTrue(card(his).contains("FN:Meenakshi"));
        // A fresh activity shows the accepted state as it is reloaded from the server, not the
        // in-place update.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        View accepted = waitForRow(network(again), "Meenakshi");
        assertEquals(View.VISIBLE, accepted.findViewById(R.id.likesImageViewcountt).getVisibility());
        accepted.findViewById(R.id.likesImageViewcountt).performClick();
        assertTrue(card(again).contains("FN:Meenakshi"));

        // back as Meenakshi: the accepted request offers Ravindra's contact card
        use(meena, "Meenakshi");
        MainActivity hers = Robolectric.buildActivity(MainActivity.class).setup().get();
        View friend = waitForRow(network(hers), "Ravindra");
        assertEquals("Accept", text(friend, R.id.likesImageView));
        assertEquals(View.VISIBLE, friend.findViewById(R.id.likesImageViewcountt).getVisibility());
        friend.findViewById(R.id.likesImageViewcountt).performClick();
        String card = card(hers);
        assertTrue(card, card.contains("FN:Ravindra"));
    }

    /** The contact card that the screen opened. */
    private static String card(MainActivity main) throws Exception {
        // The card may be written and opened asynchronously. peekNextStartedActivity waits without
        // consuming the intent, and getNextStartedActivity then takes it.
        StandIn.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/x-vcard", open.getType());
        // handed on through the app's file provider from its own cache, not as a file on shared storage
        assertEquals("content", open.getData().getScheme());
        // The file name is the URI's last path segment, inside the vcf_howdy folder of the cache
        // directory.
        File saved = new File(main.getCacheDir() + "/vcf_howdy", open.getData().getLastPathSegment());
        return new String(Files.readAllBytes(saved.toPath()), "UTF-8");
    }

    @Test
    public void theTopicsTabIsAnEmptyPlaceholder() throws Exception {
        StandIn.signIn("Tara");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TopicFragment topics = socialTab(main, TopicFragment.class, 4);
        // the coaches' screen layout with nothing behind it: its loading bar and an empty list, no request
        assertEquals(java.util.Collections.singletonList(main.getString(R.string.loading)), StandIn.texts(topics.getView()));
        // A null adapter shows that no list was ever bound.
        assertNull(((RecyclerView) topics.getView().findViewById(R.id.recyclerviewstatuscoaches)).getAdapter());
    }

    private static RecyclerView network(MainActivity main) {
        // The same lookup as feedsTab, but for the Network pager page and its list.
        return socialTab(main, SocialNetworkFragment.class, 2).getView().findViewById(R.id.recyclerviewstatussocial);
    }

    /** Makes an already signed-in user the app's user again, as signIn leaves the session. */
    private static void use(JSONObject login, String name) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The session is rebuilt from the stored login with an expiry 86 400 000 ms (one day)
        // after now.
        LoginSessionManagement.createOtpSession(ctx, login.getString("access_token"),
                String.valueOf(new Date(System.currentTimeMillis() + 86400000L)), login.getString("username"), login.getString("id"), "", "", "");
        // The name is written to the "preference" file in mode 0 (MODE_PRIVATE) under "firstname".
        ctx.getSharedPreferences("preference", 0).edit().putString("firstname", name).apply();
    }
}
