/*
 * Robolectric tests of the Social tab's Coach page (pager index 1) and Players page (index 3).
 * Each test seeds the StandIn server with users and their sports, signs in last as the viewer, and
 * opens the page through socialTab. It then drives the rows, the message dialog, the search dialog
 * and the scroll paging, and checks what is shown, the records the server stores and the intents
 * that are started. The row, text and layout helpers come from SocialFeedsFragmentTest, and the
 * sport picking comes from GroupExploreFragmentTest. The h2000dp qualifier on the class gives a
 * screen tall enough for every row to be laid out.
 */
package howdy.app.com.howdy.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.activity.MainActivity;
import howdy.app.com.howdy.activity.ProfileImageViewData;
import howdy.app.com.howdy.activity.WebViewCoaches;

import static howdy.app.com.howdy.fragments.SocialFeedsFragmentTest.message;
import static howdy.app.com.howdy.fragments.SocialFeedsFragmentTest.socialTab;
import static howdy.app.com.howdy.fragments.SocialFeedsFragmentTest.text;
import static howdy.app.com.howdy.fragments.SocialFeedsFragmentTest.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs "find a coach and message them" (Social tab Coach) and "find players" (tab Players). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SocialCoachFragmentTest {

    @Test
    public void aCoachIsFoundAndMessagedAndTheCardLeadsToTheProfiles() throws Exception {
        // Kavin signs in before Lalit, so Lalit ends up as the signed-in viewer and Kavin is only
        // a listed coach.
        JSONObject coach = StandIn.signIn("Kavin");
        // Kavin is a cricket coach (the profile's "Coach or Trainer" section sets the sub-category)
        StandIn.call("PUT", "updateusers/" + coach.getString("id") + "?token=" + coach.getString("access_token"), "sub_category=1");
        JSONObject me = StandIn.signIn("Lalit");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = socialTab(main, SocialCoachFragment.class, 1).getView().findViewById(R.id.recyclerviewstatuscoaches);
        View card = waitForRow(list, "Kavin");
        // Sub-category 1, set on the profile above, is shown on the card as "Cricket".
        assertEquals("Cricket", text(card, R.id.detailsTextVieworganization));

        card.findViewById(R.id.contactcoach).performClick();
        AlertDialog write = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText message = write.findViewById(R.id.edt_comment);
        write.findViewById(R.id.buttonSubmit).performClick();
        // Submitting an empty message sets an error on the field instead of sending, and the
        // dialog stays open for the second attempt.
        assertEquals("Please enter a message", String.valueOf(message.getError()));
        message.setText("Can you train my son on Saturdays?");
        write.findViewById(R.id.buttonSubmit).performClick();
        assertTrue(!write.isShowing());
        // After the write dialog closes, a new dialog reports the outcome, so the test polls for
        // the latest dialog's message.
        StandIn.waitFor(() -> "Message sent successfully".equals(message(ShadowDialog.getLatestDialog())));
        // Rows are looked up by the sender's id. Each check reads only the first of them, because
        // this test sends exactly one message.
        List<JSONObject> sent = StandIn.server().store.where("coach_messages", "user_id", me.getString("id"));
        assertEquals(coach.getString("id"), sent.get(0).getString("coach_id"));
        assertEquals("Can you train my son on Saturdays?", sent.get(0).getString("content"));
        assertEquals("sms", sent.get(0).getString("send_via"));

        card.findViewById(R.id.titleTextViewname).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileImageViewData.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the user's id under the "feedstextname" extra.
        assertEquals(coach.getString("id"), profile.getStringExtra("feedstextname"));

        // the coaching label opens the coach's web profile
        card.findViewById(R.id.detailsTextVieworganization).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewCoaches.class.getName(), web.getComponent().getClassName());
        // The started intent is handed to a real WebViewCoaches activity, so the URL it loads can
        // be checked from the intent alone.
        WebViewCoaches page = Robolectric.buildActivity(WebViewCoaches.class, web).setup().get();
        assertEquals("https://coaches.example/profile/" + coach.getString("id"),
                shadowOf((WebView) page.findViewById(R.id.webView_ask_question)).getLastLoadedUrl());
    }

    @Test
    public void theSearchNarrowsTheCoachesToOneSport() throws Exception {
        JSONObject cricket = StandIn.signIn("Ishaan");
        StandIn.call("PUT", "updateusers/" + cricket.getString("id") + "?token=" + cricket.getString("access_token"), "sub_category=1");
        JSONObject football = StandIn.signIn("Farah");
        // Sub-category 2 is the sport later shown and searched for as "Football".
        StandIn.call("PUT", "updateusers/" + football.getString("id") + "?token=" + football.getString("access_token"), "sub_category=2");
        StandIn.signIn("Lalit");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = socialTab(main, SocialCoachFragment.class, 1).getView().findViewById(R.id.recyclerviewstatuscoaches);
        waitForRow(list, "Ishaan");
        waitForRow(list, "Farah");

        searchFor("Football");

        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Two rows shrink to one only when the search result replaces the list, so the count
            // is a sign that the search has finished.
            return list.getAdapter().getItemCount() == 1;
        });
        // The further second of idling lets any remaining posted work settle before the row is
        // laid out and read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SocialFeedsFragmentTest.layout(list);
        // The texts come in layout order: the name, the sport label, then the contact button's
        // text.
        assertEquals(Arrays.asList("Farah", "Football", "Contact"), StandIn.texts(list));
    }

    @Test
    public void everySportPickedIsSearched() throws Exception {
        coach("Anand", 3);
        coach("Chitra", 4);
        coach("Bala", 1);
        StandIn.signIn("Lalit");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SocialCoachFragment tab = socialTab(main, SocialCoachFragment.class, 1);
        waitForRow(tab.getView().findViewById(R.id.recyclerviewstatuscoaches), "Bala");
        searchFor("Tennis", "Swimming");
        // Bala's sport was not picked, so his absence shows that the search result has replaced
        // the first list. A non-empty list alone could still be the first one.
        StandIn.waitFor(() -> !tab.modelListcoaches.isEmpty() && !names(tab).contains("Bala"));
        assertTrue(names(tab).containsAll(Arrays.asList("Anand", "Chitra")));
    }

    // The Players tab's search lists the coaches of the sports picked.
    @Test
    public void thePlayersSearchAsksForEverySportPicked() throws Exception {
        coach("Dinesh", 3);
        coach("Esha", 4);
        StandIn.signIn("Lalit");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlayersFragment tab = socialTab(main, PlayersFragment.class, 3);
        // The search starts before any row is awaited, so both coaches must come from the search
        // result rather than from the plain list.
        searchFor("Tennis", "Swimming");
        RecyclerView list = tab.getView().findViewById(R.id.recyclerviewstatuscoaches);
        waitForRow(list, "Dinesh");
        waitForRow(list, "Esha");
    }

    @Test
    public void aPlayerIsListedWithTheirSportAndCanBeMessaged() throws Exception {
        JSONObject player = StandIn.signIn("Priya");
        // Priya plays football (a sports entry of her profile)
        StandIn.call("PUT", "updateusersotherdetails/" + player.getString("id") + "/category?token=" + player.getString("access_token"),
                "category=2&category_id=1&title=Striker&user_id=" + player.getString("id"));
        JSONObject me = StandIn.signIn("Manoj");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = socialTab(main, PlayersFragment.class, 3).getView().findViewById(R.id.recyclerviewstatuscoaches);
        View card = waitForRow(list, "Priya");
        assertEquals("Football", text(card, R.id.detailsTextVieworganization));

        card.findViewById(R.id.contactcoach).performClick();
        AlertDialog write = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.edt_comment)).setText("Join our Sunday five-a-side?");
        write.findViewById(R.id.buttonSubmit).performClick();
        StandIn.waitFor(() -> !StandIn.server().store.where("coach_messages", "user_id", me.getString("id")).isEmpty());
        // Messages to a player go to the same coach_messages records, with the player's id as
        // coach_id.
        assertEquals(player.getString("id"), StandIn.server().store.where("coach_messages", "user_id", me.getString("id")).get(0).getString("coach_id"));

        card.findViewById(R.id.authorImageView).performClick();
        // The author image opens the profile just as the name does on the coach card.
        assertEquals(player.getString("id"), shadowOf(main).getNextStartedActivity().getStringExtra("feedstextname"));
    }

    @Test
    public void aSearchLeftAsPreselectedFindsTheCoachesOfTheFirstSport() throws Exception {
        coach("Rohan", 1);
        coach("Tara", 3);
        StandIn.signIn("Lalit");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = socialTab(main, SocialCoachFragment.class, 1).getView().findViewById(R.id.recyclerviewstatuscoaches);
        // Waiting for Tara, whose sport is not the first one, ensures that the plain list has
        // loaded before the search runs.
        waitForRow(list, "Tara");
        search();
        // Sports and its first sport, Cricket, are preselected: the search asks for them
        StandIn.waitFor(() -> {
            SocialFeedsFragmentTest.layout(list);
            // Layout runs on each poll so that texts() sees the rows for the current adapter
            // contents.
            return !StandIn.texts(list).contains("Tara") && StandIn.texts(list).contains("Rohan");
        });
    }

    @Test
    public void afterASearchTheTabShownAgainPagesItsListAndSearchesAfresh() throws Exception {
        coach("Pitch", 1);
        for (int i = 1; i <= 6; i++) {
            // Six coaches of a second sport give a plain list with more than one page. Pitch alone
            // matches the preselected first sport.
            coach("Pager" + i, 3);
        }
        StandIn.signIn("Lalit");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SocialCoachFragment tab = socialTab(main, SocialCoachFragment.class, 1);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerviewstatuscoaches);
        waitForRow(list, "Pager6");
        search();
        StandIn.waitFor(() -> !tab.modelListcoaches.isEmpty() && !names(tab).contains("Pager6"));
        // The size of the first search's result is kept to compare with a repeated search after
        // paging.
        int found = tab.modelListcoaches.size();

        ViewPager pager = main.getSupportFragmentManager().findFragmentById(R.id.rootLayout).getView().findViewById(R.id.vpPager);
        pager.setCurrentItem(2);
        // Moving the pager away and back makes the tab show its plain list again, starting with
        // the newest coach.
        pager.setCurrentItem(1);
        waitForRow(list, "Pager6");
        stopScrolling(list);
        // the next page is the plain list's: the oldest of the six coaches
        waitForRow(list, "Pager1");

        search();
        StandIn.waitFor(() -> !tab.modelListcoaches.isEmpty() && !names(tab).contains("Pager6"));
        // An equal size shows that the second search starts from an empty list, with no rows left
        // over from the plain list's pages.
        assertEquals(found, tab.modelListcoaches.size());
    }

    @Test
    public void scrollingStoppedTwiceBeforeThePageArrivesAddsItOnce() throws Exception {
        for (int i = 1; i <= 6; i++) {
            coach("Twice" + i, 3);
        }
        StandIn.signIn("Lalit");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SocialCoachFragment tab = socialTab(main, SocialCoachFragment.class, 1);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerviewstatuscoaches);
        waitForRow(list, "Twice6");
        stopScrolling(list);
        // Two stops before the page arrives could each ask for the same next page.
        stopScrolling(list);
        waitForRow(list, "Twice1");
        // The sleep and idle give a second, duplicate reply time to arrive and be added before the
        // count is taken.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, java.util.Collections.frequency(names(tab), "Twice1"));
    }

    /** A coach of the given sport (sub-category). */
    private static void coach(String name, int sport) throws Exception {
        JSONObject c = StandIn.signIn(name);
        // The sub-category set here is the coach's sport, which the card shows and the search
        // filters on.
        StandIn.call("PUT", "updateusers/" + c.getString("id") + "?token=" + c.getString("access_token"), "sub_category=" + sport);
    }

    /** The search icon, then the dialog's search button once the sports have arrived. */
    private static void search() throws Exception {
        MainActivity.searchIcon.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        com.androidbuts.multispinnerfilter.MultiSpinnerSearch sports = dialog.findViewById(R.id.searchMultiSpinnerLimit);
        // The search button is pressed only once the spinner holds a selection, since the sports
        // list is fetched after the dialog opens and its first sport is then preselected.
        StandIn.waitFor(() -> !sports.getSelectedItems().isEmpty());
        dialog.findViewById(R.id.searchcontent).performClick();
    }

    /** The search icon, then only the given sports picked once they have arrived, then the dialog's search button. */
    private static void searchFor(String... picked) throws Exception {
        MainActivity.searchIcon.performClick();
        android.app.Dialog search = ShadowDialog.getLatestDialog();
        // the layout's placeholder text shows until the sports arrive; then the first one is preselected
        GroupExploreFragmentTest.pick(search, R.id.searchMultiSpinnerLimit, picked);
        search.findViewById(R.id.searchcontent).performClick();
    }

    /** A fling near the list's end, stopped by a touch. */
    private static void stopScrolling(RecyclerView list) {
        SocialFeedsFragmentTest.layout(list);
        // Scrolling by one pixel and then stopping moves the scroll state away from idle and back,
        // the state change the paging tests use to load the next page.
        list.smoothScrollBy(0, 1);
        list.stopScroll();
    }

    private static List<String> names(SocialCoachFragment tab) throws Exception {
        List<String> names = new java.util.ArrayList<>();
        for (howdy.app.com.howdy.adapters.FeedsListModelcoaches row : tab.modelListcoaches) {
            // Names are read from the model list, not from the views, so rows that are off screen
            // and duplicate rows are counted too.
            names.add(row.getObject().getString("first_name"));
        }
        return names;
    }
}
