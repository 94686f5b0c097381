/*
 * Shows one event's detail screen. It reads the event id, paid flag, admin flag, title and
 * currency from the launching Intent, then View_call fetches the event details over a Volley GET
 * request. The response overwrites the paid, admin and title fields, stores the invite array and
 * loads FeedsFragment into the frame. The bottom navigation then swaps in feeds, agenda, contacts
 * or map fragments, each given a bundle built from those fields; the tickets item runs showAlert
 * instead. showAlert either shows a notice or calls Ticket_array_show, which fetches the details
 * again and lists the user's tickets in a dialog through the inner adapter. For non-admin users,
 * the details response also calls track_viewcall, which may start LocationMonitoringService for
 * this event.
 */
package howdy.app.com.howdy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.fragments.AgendaFragment;
import howdy.app.com.howdy.fragments.ContactsFragment;
import howdy.app.com.howdy.fragments.FeedsFragment;
import howdy.app.com.howdy.fragments.MapFragment;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.services.LocationMonitoringService;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailView extends HowdyAppCompatActivity {
    /**
     * These strings start as Intent extras and are partly overwritten by the details response; the
     * navigation handler and showAlert read whatever they hold when the user taps.
     */
    String event_id, strEventTitle, strIs_Paid, userComingOrNot, strAdmin, str_title, currency_idd, event_type_name, category_id;
    /**
     * Gains one invite array for each details response that has data, so reloading the details
     * appends again rather than replacing.
     */
    ArrayList<JSONArray> eventList = new ArrayList<JSONArray>();
    /**
     * Set from the "EventInvites" array of the details response; showAlert looks only at its first
     * element's "attend" value and treats null or empty as not having a ticket.
     */
    JSONArray Event_invite_array;
    private Context context;
    String matrix_room_id;
    /**
     * index_segment picks the URL in eventInviteList (0 is the event invite list, anything else
     * the coming-for-event list filtered by userComingOrNot); is_paid is the int form of the paid
     * flag and stays 0 until the details response sets it.
     */
    int index_segment, is_paid;
    BottomNavigationView navigation;
    ProgressBar progressBar4;
    EventTicketListAdapter eventTicketListAdapter;
    ListView ticketList;
    /**
     * Rebuilt on each Ticket_array_show response and read directly by EventTicketListAdapter, so
     * the adapter shows whatever list this field holds when rows are drawn.
     */
    private ArrayList<HashMap<String, String>> event_ticketarray_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_page2);
        context = getApplicationContext();

        // Transition inflation and Window.setEnterTransition exist only from API 21, so older
        // devices open without the slide.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Transition ts = TransitionInflater.from(this).inflateTransition(R.transition.slide_from_bottom);
            getWindow().setEnterTransition(ts);
        }
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);
        // Hidden at start; View_call does not show it, but eventInviteList and Ticket_array_show
        // make it visible while they load.
        progressBar4.setVisibility(View.GONE);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // LABEL_VISIBILITY_LABELED shows the text label on every item, not only the selected one,
        // whatever the item count.
        navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // Each trimmed extra that is missing throws NullPointerException on trim(); the catch
        // swallows it, so that field and every assignment after it in this block stay null.
        try {
            event_id = getIntent().getStringExtra("event_id").trim();
            strIs_Paid = getIntent().getStringExtra("is_paid").trim();
            strAdmin = getIntent().getStringExtra("is_admin");
            strEventTitle = getIntent().getStringExtra("str_title").trim();
            currency_idd = getIntent().getStringExtra("currency_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        View_call();
    }

    /**
     * Each fragment item builds a new fragment and a fresh bundle from the current fields, so
     * values that arrive later from the details response are used on the next tap.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true marks the item as selected; the final return false leaves the
            // selection unchanged for any ID not handled here.
            switch (item.getItemId()) {
                case R.id.navigation_feeds:
                    Fragment itemone = new FeedsFragment();
                    Bundle bundle = new Bundle();
                    // Feeds and contacts receive "private" set to 1; agenda and map receive
                    // show_id, home and array_room_id instead.
                    bundle.putInt("private", 1);
                    bundle.putString("event_id", event_id);
                    bundle.putString("str_title", strEventTitle);
                    bundle.putInt("is_paid", is_paid);
                    bundle.putString("is_Admin", strAdmin);
                    bundle.putString("currency_id_event", currency_idd);
                    itemone.setArguments(bundle);
                    loadFragment(itemone);
                    return true;
                case R.id.navigation_agenda:
                    Fragment itemtwo = new AgendaFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("event_id", event_id);
                    // show_id, home and array_room_id come from static fields in CommonUtils,
                    // shared state set elsewhere in the app, not from this activity.
                    bundle2.putString("show_id", CommonUtils.show_id);
                    bundle2.putString("str_title", strEventTitle);
                    bundle2.putString("home", CommonUtils.home);
                    bundle2.putStringArrayList("array_room_id", CommonUtils.array_room_id);
                    bundle2.putInt("is_paid", is_paid);
                    bundle2.putString("is_Admin", strAdmin);
                    bundle2.putString("currency_id_event", currency_idd);
                    itemtwo.setArguments(bundle2);
                    loadFragment(itemtwo);
                    return true;
                case R.id.navigation_contacts:
                    Fragment iteree = new ContactsFragment();
                    Bundle bundle31 = new Bundle();
                    bundle31.putInt("private", 1);
                    bundle31.putString("event_id", event_id);
                    bundle31.putString("str_title", strEventTitle);
                    bundle31.putInt("is_paid", is_paid);
                    bundle31.putString("is_Admin", strAdmin);
                    bundle31.putString("currency_id_event", currency_idd);
                    iteree.setArguments(bundle31);
                    loadFragment(iteree);
                    return true;
                case R.id.navigation_map:
                    Fragment iteree1 = new MapFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("event_id", event_id);
                    bundle1.putString("show_id", CommonUtils.show_id);
                    bundle1.putString("str_title", strEventTitle);
                    bundle1.putString("home", CommonUtils.home);
                    bundle1.putInt("is_paid", is_paid);
                    bundle1.putString("is_Admin", strAdmin);
                    bundle1.putString("currency_id_event", currency_idd);
                    bundle1.putStringArrayList("array_room_id", CommonUtils.array_room_id);
                    iteree1.setArguments(bundle1);
                    loadFragment(iteree1);
                    return true;
                // The tickets item loads no fragment; it only opens a dialog, so the frame keeps
                // its previous content.
                case R.id.navigation_tickets:
                    showAlert();
                    return true;
            }
            return false;
        }
    };


    /**
     * Removes the menu item with the given ID from the bottom bar; View_call uses it to drop the
     * tickets item.
     */
    public void changeMenu(int resId) {
        navigation.getMenu().removeItem(resId);
    }


    /**
     * Replaces the frame's content without adding to the back stack, unlike the first feed load in
     * View_call, which does add it.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout, fragment);
        transaction.commit();
    }

    /**
     * finish() runs before the default handling, so back closes the activity instead of popping
     * the feed transaction that View_call added to the back stack.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Requests the event details with the stored access token and event_id. On success it fills
     * the event fields, starts eventInviteList, may call track_viewcall and may remove the tickets
     * item, and then shows the feed fragment.
     */
    private void View_call() {
        String Event_View_list_url_data = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(this), event_id);
        Log.e("event_call_url", Event_View_list_url_data);

        StringRequest postReq = new StringRequest(Request.Method.GET, Event_View_list_url_data,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden on every response, whether or not it parses.
                        progressBar4.setVisibility(View.GONE);
                        if (response != null) {
                            // A response that begins with an HTML tag is ignored, so no fields
                            // change and no fragment loads.
                            if (response.startsWith("<HTML>")) {

                            } else {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // getString throws if "error" or "message" is missing, which
                                    // jumps to the outer catch; the screen then stays without a
                                    // fragment.
                                    String error = object.getString("error");
                                    String msg = object.getString("message");
                                    // The server's error flag is compared as the string "false",
                                    // so a JSON boolean false also matches, because getString
                                    // turns it into "false".
                                    if (error.equals("false")) {
                                        if (object.has("data")) {
                                            // Started before the data is parsed, so the invite
                                            // request uses the event_id field, which still holds
                                            // the Intent value.
                                            eventInviteList();
                                            JSONObject obj_start = object.getJSONObject("data");
                                            strIs_Paid = obj_start.getString("is_paid");
                                            try {
                                                // Only the first category id is kept; a missing or
                                                // empty array is caught here so parsing of the other
                                                // fields continues.
                                                JSONArray jsonarray = obj_start.getJSONArray("category_id");
                                                category_id = jsonarray.getString(0);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // This local shadows the field only inside the data
                                            // block; the bundle built below, outside the block,
                                            // uses the Intent's event_id field.
                                            String event_id = obj_start.getString("id");
                                            strEventTitle = obj_start.getString("title");
                                            String event_desc = obj_start.getString("description");
                                            String address = obj_start.getString("address");
                                            String is_active = obj_start.getString("is_active");
                                            String guest_invite = obj_start.getString("guest_invite");
                                            // JSONObject.getInt also accepts a numeric string such
                                            // as "1", so is_paid matches strIs_Paid when the
                                            // server sends either form.
                                            is_paid = obj_start.getInt("is_paid");
                                            String is_guest = obj_start.getString("is_guest");
                                            Event_invite_array = obj_start.getJSONArray("EventInvites");

                                            JSONObject jsonobject_event_type = obj_start.getJSONObject("event_type");
                                            event_type_name = jsonobject_event_type.getString("name");
                                            // Read but not used by the methods shown; getString
                                            // still throws if the key is missing, which abandons
                                            // the rest of the parse.
                                            matrix_room_id = obj_start.getString("matrix_room_id");
                                            strAdmin = obj_start.getString("admin");
                                            // Location tracking is checked only for non-admin
                                            // users; an admin value of "1" skips track_viewcall.
                                            if (!strAdmin.equals("1")) {
                                                 track_viewcall();
                                            }
                                            // Reached only when every getString above found its
                                            // key; any missing key jumps to the outer catch, so
                                            // the array is not added.
                                            eventList.add(Event_invite_array);
                                        }
                                        // Without a data object these checks use the Intent values
                                        // for paid and admin. A free event ("0") or an admin ("1")
                                        // loses the tickets item; for example, paid "1" with admin
                                        // "0" keeps it.
                                        if (strIs_Paid.equals("0") || strAdmin.equals("1")) {
                                            // remove a ticket from bottom navigation bar when event is free or admin
                                            changeMenu(R.id.navigation_tickets);
                                        }
                                        // This first feed bundle carries only private, event_id,
                                        // title and the admin flag; the navigation version also
                                        // passes is_paid and the currency id.
                                        Fragment fragmentfeed = new FeedsFragment();
                                        Bundle itemoneBundle = new Bundle();
                                        itemoneBundle.putInt("private", 1);
                                        itemoneBundle.putString("event_id", event_id);
                                        itemoneBundle.putString("str_title", strEventTitle);
                                        itemoneBundle.putString("is_Admin", strAdmin);
                                        fragmentfeed.setArguments(itemoneBundle);
                                        FragmentManager fm = getSupportFragmentManager();
                                        FragmentTransaction transaction = fm.beginTransaction();
                                        // Added to the back stack, unlike loadFragment, which only
                                        // replaces.
                                        transaction.replace(R.id.frameLayout, fragmentfeed).addToBackStack(null).commit();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only hide the progress bar; no message is shown and the fields
                // keep their Intent values.
                if (error != null) {
                    progressBar4.setVisibility(View.GONE);
                }
            }
        });
        // Uses the app-wide Volley queue. The cache entry under this URL is removed right after
        // enqueueing so that a stored response under the same key is dropped.
        RequestQueue queue2 = MyApplication.getInstance().getmRequestQueue();
        queue2.add(postReq);
        queue2.getCache().remove(Event_View_list_url_data);
    }

    /**
     * Fetches the member list for this event. With index_segment 0 it asks for invited members;
     * otherwise it asks for members filtered by the userComingOrNot value. It parses each entry
     * into a map of id, attendance, count, user and profile fields.
     */
    private void eventInviteList() {
        String Event_Invite_memlist_url1;

        if (index_segment == 0) {
            Event_Invite_memlist_url1 = HowdyUtils.Event_Invite_memlist(LoginSessionManagement.getAccessToken(this), event_id, "event");
            Log.e("event_invite_list_url", Event_Invite_memlist_url1);
        } else {
            Event_Invite_memlist_url1 = HowdyUtils.COMING_FOR_EVENT_Mem(event_id, userComingOrNot, "event", LoginSessionManagement.getAccessToken(this));
            Log.e("userComingOrNot", Event_Invite_memlist_url1);
        }

        // Shown before the request and hidden again in both the response and error listeners.
        progressBar4.setVisibility(View.VISIBLE);
        StringRequest postReq = new StringRequest(Request.Method.GET, Event_Invite_memlist_url1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar4.setVisibility(View.GONE);
                        if (response != null) {
                            if (response.startsWith("<HTML>")) {

                            } else {

                                try {
                                    JSONObject object = new JSONObject(response);

                                    Log.e("event_invite_list_url", response);


                                    // This endpoint may spell the flag "Error" or "error". The
                                    // capitalised key is tried first; if both are missing, the
                                    // second getString throws to the outer catch.
                                    String error;
                                    try {
                                        error = object.getString("Error");
                                    } catch (JSONException e) {
                                        error = object.getString("error");
                                        e.printStackTrace();
                                    }

                                    String msg = object.getString("message");

                                    if (error.equals("false")) {
                                        Log.e("event_invite_list_url3", response);
                                        // Both "accept" and "reject" must be present; a missing
                                        // key throws and skips the whole member list.
                                        String accept = object.getString("accept");
                                        String reject = object.getString("reject");

                                        if (object.has("data")) {
                                            JSONArray jsonArray = object.getJSONArray("data");
                                            String count_people_coming = object.getString("no_people_coming");

                                            // Only entries whose "user" value is a JSON object are
                                            // turned into a map; a null or non-object user is
                                            // skipped.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                HashMap<String, String> data = new HashMap<String, String>();

                                                String id = jsonArray.getJSONObject(i).getString("id");
                                                String to_user = jsonArray.getJSONObject(i).getString("to_user");
                                                String attend = jsonArray.getJSONObject(i).getString("attend");
                                                // getString throws on any missing key in an entry,
                                                // which ends the loop and drops the remaining
                                                // entries through the outer catch.
                                                String no_people_coming = jsonArray.getJSONObject(i).getString("no_people_coming");
                                                String image_url = jsonArray.getJSONObject(i).getString("image_url");
                                                String first_name = "", occupation = "", organization = "";

                                                if (jsonArray.getJSONObject(i).has("user")) {
                                                    if (jsonArray.getJSONObject(i).get("user") instanceof JSONObject) {
                                                        // A null user_profile leaves first name,
                                                        // organization and occupation as empty strings
                                                        // rather than null.
                                                        if (jsonArray.getJSONObject(i).getJSONObject("user").isNull("user_profile")) {
                                                            Log.e("first_name", "first_name");
                                                        } else {
                                                            first_name = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                                            organization = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                                            occupation = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                                        }
                                                        String first_name1 = null;
                                                        try {
                                                            first_name1 = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        String organization1 = null;
                                                        try {
                                                            organization1 = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                        String occupation1 = null;
                                                        try {
                                                            occupation1 = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                        String attend2 = null;
                                                        try {
                                                            attend2 = jsonArray.getJSONObject(i).getString("attend");
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                        String noCount = null;
                                                        try {
                                                            noCount = jsonArray.getJSONObject(i).getString("no_people_coming");
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                        // Map keys mirror the JSON field names: attendance
                                                        // and count come from the separately guarded reads,
                                                        // and the profile fields come from the empty-string
                                                        // defaults above.
                                                        data.put("id", id);
                                                        data.put("attend", attend2);
                                                        data.put("no_people_coming", noCount);
                                                        data.put("to_user", to_user);
                                                        data.put("first_name", first_name);
                                                        data.put("image_url", image_url);
                                                        data.put("organization", organization);
                                                        data.put("occupation", occupation);

                                                    }
                                                }
                                            }


                                        }

                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    progressBar4.setVisibility(View.GONE);
                }
            }
        });
        RequestQueue queue2 = MyApplication.getInstance().getmRequestQueue();
        queue2.add(postReq);
        // Removes any cached response for this URL, as in View_call.
        queue2.getCache().remove(Event_Invite_memlist_url1);
    }

    /**
     * Picks the tickets response from the admin and paid flags. Admin "1" with paid "1" shows the
     * admin notice. Paid "1" for a non-admin checks the first invite: attend "1" opens the ticket
     * list, and anything else, or no invites, shows the not-bought notice. Any other paid value
     * shows the not-paid notice.
     */
    private void showAlert() {
        if (strAdmin.equals("1") && strIs_Paid.equals("1")) {
            final AlertDialog mDialog = new AlertDialog.Builder(this).create();
            mDialog.setTitle(getString(R.string.alert));
            mDialog.setMessage(getString(R.string.Youareadminofthisevent));
            mDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            mDialog.show();
        } else if (strIs_Paid.equals("1")) {
            // Only the first invite's attend value is checked; for example, attend "1" calls
            // Ticket_array_show and "0" shows the not-bought dialog.
            if (Event_invite_array != null && Event_invite_array.length() > 0) {
                try {
                    // A first invite without "attend" throws JSONException, which is caught below,
                    // so no dialog appears at all.
                    String attend = Event_invite_array.getJSONObject(0).getString("attend");
                    if (attend.equals("1")) {


                        Ticket_array_show();


                    } else {
                        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
                        mDialog.setTitle(getString(R.string.alert));
                        mDialog.setMessage(getString(R.string.Youhavenotbroughtticketforthisevent));
                        mDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                        mDialog.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                final AlertDialog mDialog = new AlertDialog.Builder(this).create();
                mDialog.setTitle(getString(R.string.alert));
                mDialog.setMessage(getString(R.string.Youhavenotbroughtticketforthisevent));
                mDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                mDialog.show();
            }

        } else {
            final AlertDialog mDialog = new AlertDialog.Builder(this).create();
            mDialog.setTitle(getString(R.string.alert));
            mDialog.setMessage(getString(R.string.This_is_not_paid_event));
            mDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            mDialog.show();
        }
    }

    /**
     * Requests the same details URL as View_call again instead of reusing stored fields. It builds
     * event_ticketarray_list from "TicketDetails" and shows either a no-tickets dialog or a list
     * dialog.
     */
    private void Ticket_array_show() {
        String Event_View_list_url_data = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(this), event_id);
        Log.e("event_tickets_data_url", Event_View_list_url_data);
        // Shown during the fetch and hidden in both the response and error listeners.
        progressBar4.setVisibility(View.VISIBLE);
        StringRequest postReq = new StringRequest(Request.Method.GET, Event_View_list_url_data,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar4.setVisibility(View.GONE);
                        if (response != null) {
                            if (response.startsWith("<HTML>")) {

                            } else {
                                try {

                                    JSONObject object = new JSONObject(response);


                                    String error = object.getString("error");
                                    String msg = object.getString("message");

                                    if (error.equals("false")) {
                                        if (object.has("data")) {
                                            // A fresh list is made for every response that has
                                            // data, so ticket rows never carry over from an
                                            // earlier tap.
                                            event_ticketarray_list = new ArrayList<HashMap<String, String>>();
                                            JSONObject obj_start = object.getJSONObject("data");
                                            String admin = obj_start.getString("admin");
                                            Log.e("admin", admin);
                                            String image_url = obj_start.getString("image_url");
                                            String event_id1 = obj_start.getString("id");


                                            // Rows are built only when the server reports admin
                                            // "0" and a non-empty EventInvites array; otherwise
                                            // the list stays empty and the no-tickets dialog
                                            // appears.
                                            if (admin.equals("0")) {


                                                if (obj_start.getJSONArray("EventInvites").length() != 0) {
                                                    try {
                                                        // A missing "TicketDetails" array throws here and is
                                                        // caught below, which also leaves the list empty.
                                                        JSONArray jsonArray = obj_start.getJSONArray("TicketDetails");
                                                        Log.e("image_url", "image_url");
                                                        // Rows are added only if the server's id equals the
                                                        // event_id field; a mismatch gives an empty list and
                                                        // the no-tickets dialog.
                                                        if (event_id.equals(event_id1)) {
                                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                                HashMap<String, String> data = new HashMap<String, String>();
                                                                // Every key below must exist in the ticket and its
                                                                // nested event_ticket object. A missing one throws
                                                                // to the catch, keeping the rows already added and
                                                                // dropping the rest.
                                                                String id = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getString("id");
                                                                String ticket_owner_id = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getString("user_id");
                                                                String event_owner_id = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getString("event_owner_id");
                                                                // This local shadows the event_id field only inside
                                                                // the loop body; the comparison above uses the
                                                                // field.
                                                                String event_id = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getString("event_id");
                                                                String ticket_otp = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getString("ticket_otp");
                                                                String is_checkin = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getString("is_checkin");
                                                                String ticket_id = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getString("ticket_id");
                                                                String event_ticket_id = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("id");
                                                                String event_ticket_userid = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("user_id");
                                                                String event_ticket_event_id = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("event_id");
                                                                String str_typee = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("type");
                                                                String str_price = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("price");
                                                                String str_ticket = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("ticket");
                                                                String str_event_tickets = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("event_tickets");
                                                                String currency_type = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("currency_type");
                                                                String is_buy = obj_start.getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("is_buy");
                                                                // Only six of the parsed values go into each row,
                                                                // and the adapter shows just two of them: the ticket
                                                                // type and the OTP.
                                                                data.put("tickets_array_ticket_otp", ticket_otp);
                                                                data.put("tickets_array_ticket_id", ticket_id);
                                                                data.put("tickets_array_event_ticket", event_ticket_id);
                                                                data.put("tickets_array_event_ticket_user_id", event_ticket_userid);
                                                                data.put("tickets_array_event_ticket_event_id", event_ticket_event_id);
                                                                data.put("tickets_array_event_ticket_type", str_typee);


                                                                event_ticketarray_list.add(data);


                                                            }
                                                        }


                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            // An empty list shows the cancel_event_dialog layout
                                            // with a no-tickets message; both buttons simply
                                            // cancel it.
                                            if (event_ticketarray_list.size() == 0) {


                                                final Dialog dialog_credit = new Dialog(EventDetailView.this);
                                                dialog_credit.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog_credit.setContentView(R.layout.cancel_event_dialog);
                                                dialog_credit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                // Touching outside does not close the dialog, so one
                                                // of the two buttons must be used.
                                                dialog_credit.setCanceledOnTouchOutside(false);

                                                Log.e("image_url1", "image_url");
                                                ImageView img_profile = (ImageView) dialog_credit.findViewById(R.id.imageView_success);
                                                TextView text_topmsg = (TextView) dialog_credit.findViewById(R.id.textView_display_msg);
                                                RelativeLayout rlybtn = (RelativeLayout) dialog_credit.findViewById(R.id.rly_button_ok);

                                                RelativeLayout rlyno = (RelativeLayout) dialog_credit.findViewById(R.id.rly_button_no);


                                                TextView text_btnOk = (TextView) dialog_credit.findViewById(R.id.textView_btn_ok);
                                                TextView text_btnno = (TextView) dialog_credit.findViewById(R.id.textView_btn_no);

                                                text_btnOk.setText("Ok !");
                                                text_btnno.setText("Cancel");


                                                dialog_credit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                text_topmsg.setText("No ticket's");

                                                rlybtn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog_credit.cancel();
                                                    }
                                                });

                                                rlyno.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog_credit.cancel();
                                                    }
                                                });

                                                dialog_credit.show();


                                            } else {
                                                // A non-empty list opens the view_tickets dialog.
                                                // Its ListView is stored in the ticketList field and
                                                // given a new adapter after the dialog is shown.
                                                final Dialog dialog = new Dialog(EventDetailView.this);
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setContentView(R.layout.view_tickets);
                                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                // Touching outside does not close it; only the
                                                // cancel image does.
                                                dialog.setCanceledOnTouchOutside(false);

                                                ImageView imgCancel = (ImageView) dialog.findViewById(R.id.imageView_cancel);
                                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                ticketList = (ListView) dialog.findViewById(R.id.listview_tickets_details);


                                                imgCancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.cancel();
                                                    }
                                                });

                                                dialog.show();
                                                Log.e("image_url", "image_url");

                                                eventTicketListAdapter = new EventTicketListAdapter(EventDetailView.this);
                                                ticketList.setAdapter(eventTicketListAdapter);

                                            }


                                        }
                                    } else {
                                        // Any error value other than "false" shows the server's
                                        // message as a toast.
                                        Toast.makeText(EventDetailView.this, msg, Toast.LENGTH_SHORT).show();
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    progressBar4.setVisibility(View.GONE);
                }
            }
        });
        // Same shared queue and cache-entry removal as in View_call.
        RequestQueue queue2 = MyApplication.getInstance().getmRequestQueue();
        queue2.add(postReq);
        queue2.getCache().remove(Event_View_list_url_data);
    }

    /**
     * Reads the outer event_ticketarray_list field directly instead of keeping its own copy, so it
     * needs Ticket_array_show to have filled that list before it is attached.
     */
    private class EventTicketListAdapter extends BaseAdapter {
        Context context;

        public EventTicketListAdapter(
                Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count is the size of the list held in the field when the ListView asks.
            return event_ticketarray_list.size();
        }


        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row map; getItemId does the same.
            return position;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A row view that the ListView hands back for reuse is kept, and only its two text
            // fields are reset below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.view_tickets_items, null);
            }

            TextView textViewid = (TextView) convertView
                    .findViewById(R.id.textView_id);
            TextView textViewname = (TextView) convertView
                    .findViewById(R.id.textView_name);

            // The id text view shows the ticket type and the name text view shows the ticket OTP,
            // both taken from the row's map.
            textViewid.setText(event_ticketarray_list.get(position).get("tickets_array_event_ticket_type"));
            textViewname.setText(event_ticketarray_list.get(position).get("tickets_array_ticket_otp"));

            return convertView;
        }

    }

    /**
     * Asks the tracking endpoint, with "check", whether location tracking should run for this
     * event. When the response has error code 0 and its first data entry's track value is "start",
     * it starts LocationMonitoringService with the module and event id. The request is sent
     * through CommonUtils.timeOutError rather than straight to the queue.
     */
    private void track_viewcall() {
        final String RegisterTrack_URL = HowdyUtils.geotrackstartApi(LoginSessionManagement.getAccessToken(getApplicationContext()), "event", event_id, "check");
        Log.e("Track hit", RegisterTrack_URL);

        StringRequest strReq = new StringRequest(Request.Method.GET, RegisterTrack_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            if (response.startsWith("<HTML>")) {

                            } else {
                                Log.e("inCancel_onResponse", response);
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    // Here "error" is an object with a numeric code, unlike the
                                    // string flag in the other endpoints; a response in the string
                                    // form throws and is caught below.
                                    JSONObject jsonObjectError = obj.getJSONObject("error");
                                    int code = jsonObjectError.getInt("code");

                                    if (code == 0) {
                                        JSONArray data = obj.getJSONArray("data");
                                        // Only the first data entry is read; an empty array throws
                                        // and is caught, so no service starts.
                                        String track = data.getJSONObject(0).getString("track");
                                        if (track.equals("start")) {

                                            Intent intent = new Intent(EventDetailView.this, LocationMonitoringService.class);
                                            intent.putExtra("module", "event");
                                            intent.putExtra("module_id", event_id);
                                            // The service receives "module" as "event" and
                                            // "module_id" as this event's id from the Intent.
                                            startService(intent);
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                }, new Response.ErrorListener() {

            // Network errors are ignored here, so a failed check simply leaves tracking off.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        CommonUtils.timeOutError(getApplicationContext(), RegisterTrack_URL, strReq);
    }


}
