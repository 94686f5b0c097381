/*
 * Has an organiser create two events with event_type_id=2 and one with default fields, then
 * invites the guest to only one of them by username through events/invite.json. The Invited tab,
 * opened as the guest, must list only the invited event, and tapping its card must open
 * Event_Buy_Activity for that event's id. The tab and card helpers come from
 * EventExploreFragmentTest, where tab selects pager index 2 for this class and card waits for a
 * row holding the title.
 */
package howdy.app.com.howdy.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.activity.Event_Buy_Activity;
import howdy.app.com.howdy.activity.MainActivity;

import static howdy.app.com.howdy.activity.Event_Buy_ActivityTest.enc;
import static howdy.app.com.howdy.activity.Event_Buy_ActivityTest.event;
import static howdy.app.com.howdy.fragments.EventExploreFragmentTest.card;
import static howdy.app.com.howdy.fragments.EventExploreFragmentTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Events I'm invited to: bottom navigation Events, tab Invited lists the events others invited the user to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EventInvitedFragmentTest {

    @Test
    public void theEventsTheUserIsInvitedToShowInTheInvitedTab() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        String dinner = event(gopal, "Family dinner", "event_type_id=2");
        // An event of the same type without an invitation, showing that the tab filters by
        // invitation rather than by type.
        event(gopal, "Board meeting", "event_type_id=2");
        event(gopal, "Temple street fair", "");
        // The guest signs in last, so the screens built below run as the guest, while the
        // invitation is still sent with the organiser's token.
        String asha = StandIn.signIn("Asha").getString("username");
        StandIn.call("POST", "events/invite.json?token=" + gopal, "event_id=" + dinner + "&username=" + enc(asha));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = tab(main, EventInvitedFragment.class).recyclerView;
        // card has already waited for the invited event, so the absence checks below run on a
        // loaded list.
        View card = card(list, "Family dinner");
        assertFalse(StandIn.texts(list).contains("Board meeting"));
        assertFalse(StandIn.texts(list).contains("Temple street fair"));

        // view_foreground is the card's tappable area; the started activity is read from
        // MainActivity's shadow.
        card.findViewById(R.id.view_foreground).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Event_Buy_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(dinner, open.getStringExtra("event_id"));
    }
}
