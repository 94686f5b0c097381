/*
 * Tests the attendee page Event_Buy_Activity and the screens it starts: agenda, web page, map,
 * donation, contact and group invites, plus the questions web page. Each test signs users in and
 * creates the event as the organiser with the static event helper. It opens the page through open,
 * which waits for the title, and follows each started intent by building the next activity from
 * it. Answers are checked on screen through confirmation and on the organiser's side through
 * guests. EventDetailViewTest and EventSearchTest reuse these static helpers, so changing their
 * form fields or waits affects those tests too.
 */
package howdy.app.com.howdy.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import mx.com.quiin.contactpicker.SimpleContact;
import mx.com.quiin.contactpicker.ui.ContactPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The attendee's event page: Event_Buy_Activity as the explore list opens it for an event
 * the user hasn't answered: its details, agenda, map and web page; going / not going / maybe; donating up to the
 * payment gateway's page; inviting contacts or the user's groups.
 */
@RunWith(RobolectricTestRunner.class)
public class Event_Buy_ActivityTest {

    // The details, then the agenda, the map and the web page reached from the page.
    @Test
    public void theUserLooksAtTheEventItsAgendaMapAndWebPage() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        // date_time is given here, so event() adds none of its own. The month, day and time
        // asserted below come from this value, and the HTML description is expected with its tags
        // gone.
        String id = event(gopal, "Beach music night", "description=Marina+Beach&address=" + enc("Marina Beach, Chennai")
                + "&latitude=13.05&longitude=80.28&date_time=" + enc("05-Jan-2031 10:30 AM") + "&event_description=" + enc("<b>Bands</b> on the sand")
                + "&agenda=" + enc("Opening set~2031/01/05 10:30AM"));
        StandIn.signIn("Asha");

        Event_Buy_Activity page = open(id, "Beach music night", "0");
        // "Venue: " is followed by the description field, with "+" decoded to a space, while the
        // map pin's title below comes from the address field.
        assertEquals("Venue: Marina Beach", text(page, R.id.txt_address));
        assertEquals("Jan", text(page, R.id.txt_month_and_date));
        assertEquals("05", text(page, R.id.txt_month_date));
        assertEquals("10:30 AM", text(page, R.id.txt_time));
        assertEquals("Bands on the sand", text(page, R.id.txt_description));
        // A free event hides the ticket row.
        assertEquals(View.GONE, page.findViewById(R.id.rlyout_ticket_txt).getVisibility());

        page.findViewById(R.id.img_info).performClick();
        Intent toAgenda = shadowOf(page).getNextStartedActivity();
        assertEquals(ViewAgenda_Activity.class.getName(), toAgenda.getComponent().getClassName());
        ViewAgenda_Activity agenda = Robolectric.buildActivity(ViewAgenda_Activity.class, toAgenda).setup().get();
        View items = agenda.findViewById(R.id.linear_lyout_scrollview);
        // Agenda items arrive after setup, so they are waited on before the month text is checked.
        StandIn.waitFor(() -> StandIn.texts(items).contains("Opening set"));
        assertTrue(StandIn.texts(items).contains("Jan"));
        assertEquals("Beach music night", text(agenda, R.id.textView_title));

        agenda.findViewById(R.id.textView_more_info).performClick();
        Intent toWeb = shadowOf(agenda).getNextStartedActivity();
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, toWeb).setup().get();
        // The web page's address is expected to end with the event id.
        assertEquals("https://app.example/event/" + id,
                shadowOf((WebView) web.findViewById(R.id.webView_ask_question)).getLastLoadedUrl());

        agenda.findViewById(R.id.rlyout_bottom_map).performClick();
        Intent toMap = shadowOf(agenda).getNextStartedActivity();
        assertEquals(Event_Buy_info_mapActivity.class.getName(), toMap.getComponent().getClassName());
        Event_Buy_info_mapActivity map = Robolectric.buildActivity(Event_Buy_info_mapActivity.class, toMap).setup().get();
        StandIn.waitFor(() -> text(map, R.id.textView_venue).equals("Venue: Marina Beach"));
        assertEquals("10:30 AM", text(map, R.id.textView_time));
        GoogleMap[] shown = new GoogleMap[1];
        // The map fragment is reached through the activity's mapFragment field, and its map is
        // captured in a one-element array because the lambda needs an effectively final local.
        map.mapFragment.getMapAsync(m -> shown[0] = m);
        StandIn.waitFor(() -> shown[0] != null && !shown[0].getMarkers().isEmpty());
        Marker pin = shown[0].getMarkers().get(0);
        assertEquals("Marina Beach, Chennai", pin.getTitle());
        assertEquals(13.05, pin.getPosition().latitude, 1e-9);
        assertEquals(80.28, pin.getPosition().longitude, 1e-9);
    }

    // Going with one guest opens the event's own page; the server stores the answer and the head count.
    @Test
    public void goingWithAGuestOpensTheEventAndIsStored() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        String id = event(gopal, "Temple street fair", "is_guest=1");
        StandIn.signIn("Asha");

        Event_Buy_Activity page = open(id, "Temple street fair", "0");
        page.findViewById(R.id.img_plus).performClick();
        // One tap on plus raises the guest count from 0 to 1. The stored head count below is 2:
        // the user plus that guest.
        assertEquals("1", text(page, R.id.txt_count));
        page.findViewById(R.id.img_buy).performClick();

        // peekNextStartedActivity waits without using up the intent, and getNextStartedActivity
        // then takes it.
        StandIn.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(EventDetailView.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("event_id"));
        assertTrue(page.isFinishing());
        EventDetailView detail = Robolectric.buildActivity(EventDetailView.class, next).setup().get();
        StandIn.waitFor(() -> detail.findViewById(R.id.txt_event_title) != null
                && text(detail, R.id.txt_event_title).equals("Temple street fair"));
        JSONObject guest = guests(gopal, id).getJSONObject(0);
        assertEquals("1", guest.getString("attend"));
        assertEquals("2", guest.getString("no_people_coming"));
    }

    // "not going" and "maybe" are stored and confirmed; once selling has stopped, no answer is taken.
    @Test
    public void notGoingAndMaybeAreStoredButNotAfterSellingStopped() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        String id = event(gopal, "Temple street fair", "");
        // A date a day in the past stands for an event whose selling has already stopped.
        String started = event(gopal, "Morning run", "date_time=" + enc(day(-1)));
        StandIn.signIn("Asha");

        Event_Buy_Activity page = open(id, "Temple street fair", "0");
        // img_close is the "not going" answer, stored as attend "0".
        page.findViewById(R.id.img_close).performClick();
        assertEquals("Event updated successfully", confirmation());
        assertEquals("0", guests(gopal, id).getJSONObject(0).getString("attend"));
        ShadowDialog.getLatestDialog().findViewById(R.id.rly_button_ok).performClick();
        assertTrue(page.isFinishing());

        Event_Buy_Activity again = open(id, "Temple street fair", "0");
        // A fresh page for the same event. img_alert replaces the earlier answer in the single
        // guest row with attend "2".
        again.findViewById(R.id.img_alert).performClick();
        assertEquals("Event updated successfully", confirmation());
        assertEquals("2", guests(gopal, id).getJSONObject(0).getString("attend"));

        Event_Buy_Activity late = open(started, "Morning run", "0");
        late.findViewById(R.id.img_buy).performClick();
        assertEquals("You are not allowed to change the status of this event.Event Opening time was closed",
                ShadowToast.getTextOfLatestToast());
        StandIn.waitFor(() -> true);
        // The organiser's invite list for the past event reports Error "true", which shows that no
        // answer was stored.
        assertEquals("true", StandIn.call("GET", "eventsinvitelist/" + started + "/event?token=" + gopal, null).getString("Error"));
    }

    // A donation goes up to the payment gateway's page (the gateway is a billing service: it stays unpaid);
    // a one-digit amount is refused.
    @Test
    public void donatingReachesTheGatewayPage() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        String id = event(gopal, "School roof appeal", "is_donate=1");
        StandIn.signIn("Asha");

        Event_Buy_Activity page = open(id, "School roof appeal", "0");
        assertEquals(View.VISIBLE, page.findViewById(R.id.donatelay).getVisibility());
        page.findViewById(R.id.donate).performClick();
        Intent toDonate = shadowOf(page).getNextStartedActivity();
        WalletAddcash donate = Robolectric.buildActivity(WalletAddcash.class, toDonate).setup().get();
        EditText amount = donate.findViewById(R.id.amountadd);

        // A one-digit amount leaves the button enabled and the amount card visible, so no gateway
        // page is loaded.
        amount.setText("7");
        donate.findViewById(R.id.addcsh).performClick();
        assertTrue(donate.findViewById(R.id.addcsh).isEnabled());
        assertEquals(View.VISIBLE, donate.findViewById(R.id.cardvieewaddcash).getVisibility());

        amount.setText("250");
        donate.findViewById(R.id.addcsh).performClick();
        WebView gateway = donate.findViewById(R.id.webView);
        // The gateway form is loaded through loadDataWithBaseURL, so the wait is for any such load
        // to be recorded.
        StandIn.waitFor(() -> shadowOf(gateway).getLastLoadDataWithBaseURL() != null);
        String form = shadowOf(gateway).getLastLoadDataWithBaseURL().data;
        assertTrue(form, form.contains("action='https://api.wallet-service.example/api/v1/thirdparty_payment/paypal'"));
        assertTrue(form, form.contains("name='amount' value='250'"));
        // The donation row is read back from the server store by event id; status "0" because no
        // payment ever completes.
        JSONObject stored = StandIn.server().store.where("donations", "module_id", id).get(0);
        assertEquals("event", stored.getString("module"));
        assertEquals(id, stored.getString("module_id"));
        assertEquals("250", stored.getString("amount"));
        assertEquals("0", stored.getString("status"));
    }

    // The user invites a phone contact, then one of the user's groups, whose members join the guest list.
    @Test
    public void invitingAContactAndAGroupAddsThemToTheGuestList() throws Exception {
        String gopal = StandIn.signIn("Gopal").getString("access_token");
        String id = event(gopal, "Temple street fair", "guest_invite=1");
        JSONObject meena = StandIn.signIn("Meena");
        String asha = StandIn.signIn("Asha").getString("access_token");
        // Creates a group owned by the inviting user and reads its id. The next call adds an
        // invite row for the other user with that group id, so the group has a member whose
        // username must reach the guest list.
        String chess = StandIn.call("POST", "group_contacts?token=" + asha, "title=Chess+circle&group_type=1&is_group=1"
                + "&category_id=1&sub_category_id=1&privacy_id=1&is_paid_group=0&is_active=1").get("id").toString();
        StandIn.call("POST", "group_contact_invites?token=" + meena.getString("access_token"), "group_contact_id=" + chess);

        Event_Buy_Activity page = open(id, "Temple street fair", "0");
        // The invite dialog is opened only after the page has filled Group_invite_ArrayList.
        StandIn.waitFor(() -> page.Group_invite_ArrayList != null);
        page.findViewById(R.id.rl_event_buy_invite_contacts).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.invite_contacts).performClick();
        // The permission is granted on the shadow application, then the result callback is called
        // by hand with request code 200, as if the system prompt had answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        page.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent toContacts = shadowOf(page).getNextStartedActivity();
        assertEquals(MultipleContactActivity.class.getName(), toContacts.getComponent().getClassName());
        MultipleContactActivity contacts = Robolectric.buildActivity(MultipleContactActivity.class, toContacts).setup().get();
        // MultipleContactActivity is expected to start the contact picker for a result as soon as
        // it is set up.
        ShadowActivity.IntentForResult picker = shadowOf(contacts).getNextStartedActivityForResult();
        assertEquals(ContactPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        TreeSet<SimpleContact> chosen = new TreeSet<>();
        chosen.add(new SimpleContact("Ravi", "+919812345678"));
        chosen.add(new SimpleContact("Uma", "+919812345679"));
        shadowOf(contacts).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(ContactPickerActivity.CP_SELECTED_CONTACTS, chosen));
        assertEquals(contacts.getString(R.string.EventInviteAdded), confirmation());

        page.findViewById(R.id.rl_event_buy_invite_contacts).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.invite_groups).performClick();
        Intent toGroups = shadowOf(page).getNextStartedActivity();
        GroupInviteList groups = Robolectric.buildActivity(GroupInviteList.class, toGroups).setup().get();
        ListView list = groups.findViewById(R.id.lvMain);
        assertEquals("Chess circle", list.getAdapter().getItem(0));
        // Selecting row 0 and then pressing next invites that group.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        groups.findViewById(R.id.img_btn_next).performClick();
        assertEquals(groups.getString(R.string.GroupInviteAdded), confirmation());

        // Each to_user is followed by a space, so every check matches a whole value and not the
        // prefix of a longer number.
        StringBuilder invited = new StringBuilder();
        JSONArray list2 = guests(gopal, id);
        for (int i = 0; i < list2.length(); i++) {
            invited.append(list2.getJSONObject(i).getString("to_user")).append(' ');
        }
        assertTrue(invited.toString(), invited.toString().contains("+919812345678 "));
        assertTrue(invited.toString(), invited.toString().contains("+919812345679 "));
        assertTrue(invited.toString(), invited.toString().contains(meena.getString("username") + " "));
    }

    // The organiser's questions page carries the user's access token in its address, so it is fetched over https.
    @Test
    public void theQuestionsPageIsFetchedOverHttps() throws Exception {
        StandIn.signIn("Asha");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrackQuestionStatusWebviewActivity.class)
                .putExtra("event_id", "7").putExtra("count", "1").putExtra("show_id", "1").putExtra("from", "event_buy");
        TrackQuestionStatusWebviewActivity questions = Robolectric.buildActivity(TrackQuestionStatusWebviewActivity.class, i).setup().get();
        String url = shadowOf((WebView) questions.findViewById(R.id.webView_question_status)).getLastLoadedUrl();
        // The page is expected to load over https, with event id "7" in its path.
        assertTrue(url, url.startsWith("https://questions.example/#/question/7/"));
    }

    // ---- shared arrangement ----

    /** An event of the organiser's (public, free, three days ahead unless the form says otherwise); returns its id. */
    public static String event(String token, String title, String form) throws Exception {
        // With form "" the body is just the title plus a date three days ahead. With a form
        // holding date_time, no date is added and the form follows after "&".
        return StandIn.call("POST", "eventscreate?token=" + token, "title=" + enc(title)
                + (form.contains("date_time=") ? "" : "&date_time=" + enc(day(3))) + (form.isEmpty() ? "" : "&" + form))
                .getJSONObject("data").getString("id");
    }

    /** Makes the event paid with one ticket type. */
    public static void tickets(String token, String id, String type, String price, int seats) throws Exception {
        // The ticket types are posted as a JSON body; the second call then marks the event paid.
        StandIn.call("POST", "event_ticket/" + id + "?token=" + token, new JSONObject().put("currency_type", "INR")
                .put("ticket", new JSONArray().put(new JSONObject().put("type", type).put("price", price)
                        .put("ticket", String.valueOf(seats)).put("is_donate", "0"))).toString());
        StandIn.call("POST", "eventsupdate/" + id + "?token=" + token, "is_paid=1");
    }

    /** Event_Buy_Activity as EventListAdapter opens it for an event the user hasn't answered, with its details loaded. */
    public static Event_Buy_Activity open(String id, String title, String isPaid) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Event_Buy_Activity.class)
                .putExtra("event_id", id).putExtra("str_title", title).putExtra("is_paid", isPaid)
                .putExtra("is_admin", "0").putExtra("currency_id", "INR");
        Event_Buy_Activity page = Robolectric.buildActivity(Event_Buy_Activity.class, i).setup().get();
        // The page counts as loaded once txt_adds shows the title.
        StandIn.waitFor(() -> text(page, R.id.txt_adds).equals(title));
        return page;
    }

    /** The guest list of the event as its organiser reads it. */
    public static JSONArray guests(String organiser, String id) throws Exception {
        return StandIn.call("GET", "eventsinvitelist/" + id + "/event?token=" + organiser, null).getJSONArray("data");
    }

    /** Waits for the app's confirmation dialog and returns its message. */
    public static String confirmation() throws Exception {
        // A dialog can exist before its layout, so the wait requires it to be showing and to hold
        // the message view.
        StandIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.textView_display_msg) != null;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_display_msg)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A day from today (negative: in the past) at 10:30 AM, as the event screens send dates. */
    public static String day(int days) {
        // The US locale and UTC time zone keep the month abbreviation and the clock independent of
        // the machine's settings. Multiplying by 86400000L keeps long arithmetic: day(30) needs
        // 2,592,000,000 ms, more than int's 2,147,483,647.
        SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    public static String enc(String s) throws Exception {
        // Form encoding turns spaces into "+" and escapes characters such as "~", "/" and quotes,
        // so values fit into the form bodies built above.
        return URLEncoder.encode(s, "UTF-8");
    }
}
