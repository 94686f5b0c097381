package howdy.app.com.howdy.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.activity.EventAdminActivity;
import howdy.app.com.howdy.activity.EventDetailView;
import howdy.app.com.howdy.activity.Event_Buy_Activity;
import howdy.app.com.howdy.activity.MainActivity;

import static howdy.app.com.howdy.activity.Event_Buy_ActivityTest.event;
import static howdy.app.com.howdy.activity.Event_Buy_ActivityTest.tickets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exploring events: bottom navigation Events, tab Explore lists public events as cards with their
 * price or the user's answer, shares an event's link, pages on, and a tapped card opens the screen for the user's
 * part: the organiser's menu, the event page of an event the user goes to, else the page to answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough for the cards to be laid out
public class EventExploreFragmentTest {

    @Test
    public void aPublicEventIsListedSharedAndOpenedToAnswer() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        String id = event(gopal, "Temple street fair", "description=Madurai");
        event(gopal, "Family dinner", "event_type_id=2");
        StandIn.signIn("Asha");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = tab(main, EventExploreFragment.class).recyclerView;
        View card = card(list, "Temple street fair");
        List<String> texts = StandIn.texts(card);
        assertTrue(texts.toString(), texts.contains("Madurai") && texts.contains("Join"));
        assertTrue("a private event isn't explored", !StandIn.texts(list).contains("Family dinner"));

        card.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://share.example/event/" + id,
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        card.findViewById(R.id.view_foreground).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Event_Buy_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("event_id"));
        assertEquals("0", open.getStringExtra("is_paid"));
    }

    // The card's label and the screen a tap opens follow the user's part in the event.
    @Test
    public void aCardShowsAndOpensByTheUsersPart() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        String going = event(gopal, "Temple street fair", "");
        String declined = event(gopal, "Kite festival", "");
        String paid = event(gopal, "Dance night", "");
        tickets(gopal, paid, "Regular", "250", 10);
        JSONObject asha = StandIn.signIn("Asha");
        String token = asha.getString("access_token");
        String number = asha.getString("username").replace("+", "");
        StandIn.call("POST", "eventattend/" + going + "/1/1/" + number + "?token=" + token, "");
        StandIn.call("POST", "eventattend/" + declined + "/0/0/" + number + "?token=" + token, "");
        StandIn.call("POST", "eventscreate?token=" + token, "title=Beach+clean-up");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = tab(main, EventExploreFragment.class).recyclerView;
        assertEquals(EventAdminActivity.class.getName(), tap(main, list, "Beach clean-up", "Edit"));
        assertEquals(EventDetailView.class.getName(), tap(main, list, "Temple street fair", "Going"));
        assertEquals(Event_Buy_Activity.class.getName(), tap(main, list, "Kite festival", "Join"));
        assertEquals(Event_Buy_Activity.class.getName(), tap(main, list, "Dance night", "INR 250"));
    }

    // A page holds 15 events; the 16th comes when the list is scrolled to its end.
    @Test
    @Config(qualifiers = "h640dp")
    public void theNextPageComesWhenTheListIsScrolledToItsEnd() throws Exception {
        EventExploreFragment explore = sixteenFairsExplored();
        RecyclerView list = explore.recyclerView;
        assertEquals("Fair 2", explore.eventsObjectArray.get(14).getTitle());
        scrollForTheNextPage(list);
        assertEquals("Fair 1", explore.eventsObjectArray.get(15).getTitle());
    }

    // Pulling to refresh after the last page starts the paging over: the second page comes again.
    @Test
    @Config(qualifiers = "h640dp")
    public void theNextPageComesAgainAfterARefresh() throws Exception {
        EventExploreFragment explore = sixteenFairsExplored();
        RecyclerView list = explore.recyclerView;
        java.lang.reflect.Field lastPage = EventExploreFragment.class.getDeclaredField("isLoadMoreCompleted");
        lastPage.setAccessible(true);
        while (!lastPage.getBoolean(explore)) {
            int rows = list.getAdapter().getItemCount();
            list.smoothScrollToPosition(rows - 1);
            StandIn.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return list.getAdapter().getItemCount() > rows || lastPage.getBoolean(explore);
            });
        }

        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(explore.mSwipeRefreshLayout)).onRefresh();
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 15);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        scrollForTheNextPage(list);
    }

    /** Gopal's sixteen new fairs in Asha's Explore tab, once its first page of 15 is listed. */
    private static EventExploreFragment sixteenFairsExplored() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        for (int i = 1; i <= 16; i++) {
            event(gopal, "Fair " + i, "");
        }
        StandIn.signIn("Asha");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventExploreFragment explore = tab(main, EventExploreFragment.class);
        StandIn.waitFor(() -> explore.recyclerView.getAdapter().getItemCount() == 15);
        return explore;
    }

    /** Scrolls to the last row of the first page and waits for the next page. */
    private static void scrollForTheNextPage(RecyclerView list) throws Exception {
        list.smoothScrollToPosition(14);
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() > 15;
        });
    }

    /** Taps the event's card (after checking its label) and returns the screen it opens. */
    private static String tap(MainActivity main, RecyclerView list, String title, String label) throws Exception {
        View card = card(list, title);
        assertEquals(title, label, ((android.widget.TextView) card.findViewById(R.id.event_type)).getText().toString());
        card.findViewById(R.id.view_foreground).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** The card of the event with this title, once the list shows it. */
    public static View card(RecyclerView list, String title) throws Exception {
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return StandIn.texts(list).contains(title);
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandIn.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** The Events module as the bottom navigation opens it, showing its tab of this class. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        MenuItem events = MainActivity.bottomNavigationView.getMenu().getItem(2);
        MainActivity.bottomNavigationView.findViewById(events.getItemId()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        ViewPager pager = home.getView().findViewById(R.id.vpPager);
        int index = type == EventExploreFragment.class ? 0 : type == EventMyFragment.class ? 1 : 2;
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return (T) f;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }
}
