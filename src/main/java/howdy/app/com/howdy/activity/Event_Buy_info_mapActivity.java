/*
 * Shows one event's venue, date, time and map pin, and offers buttons for the agenda, driving
 * directions, going back and viewing the user's tickets. onCreate reads the event id from the
 * intent and starts view_call, which fills jsonObject1, Event_invite_array and the coordinates
 * that the map callback, the directions button and the ticket button all read later. The map and
 * the event data arrive asynchronously in either order, so view_call and onMapReady both try to
 * place the marker, and the fields current and currentMarker make sure it is placed once.
 * Ticket_array_show runs only after the paid and attend checks in the tickets button pass, and it
 * collects this event's ticket details into event_ticketarray_list, the list the inner adapter
 * reads.
 */
package howdy.app.com.howdy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single event; it implements OnMapReadyCallback so that getMapAsync can hand it the
 * GoogleMap once the map fragment is ready.
 */
public class Event_Buy_info_mapActivity extends HowdyAppCompatActivity implements OnMapReadyCallback {

    /**
     * Bottom-bar actions and the directions button; their click listeners are set in onCreate.
     */
    RelativeLayout rlyout_bottom_tickets, rlyout_bottom_contact, rlyout_bottom_agenda, btn_rly_open_map;

    ImageView img_inside_title, img_inside_title_subdomain, img_back_arrow;

    RelativeLayout headerlogo;

    TextView textView_venue, textView_date, textView_time;

    /**
     * event_id comes from the launching intent and is compared with each event id in the ticket
     * response; event_id and show_id are passed on when leaving the screen.
     */
    String event_id, total_ticket, show_id;

    String event_title;

    /**
     * Null until onMapReady runs; view_call's camera code depends on it having been set.
     */
    private GoogleMap googleMap;

    /**
     * Event coordinates, set by view_call only after both strings parse as doubles; onMapReady
     * treats non-null as meaning the event data has already arrived.
     */
    LatLng current;

    /**
     * The "data" object of the event-view response; the tickets button does nothing while it is
     * null.
     */
    JSONObject jsonObject1;

    /**
     * Non-null once a marker has been added, which stops onMapReady from adding a second marker
     * after view_call already placed one.
     */
    Marker currentMarker;

    /**
     * Raw coordinate strings from the event-view response, used for the map and for the directions
     * intent; before view_call fills them, both are null and string concatenation writes them into
     * the directions query as the text null.
     */
    private String latitude, longitude;

    MapFragment mapFragment;

    Button img_btn_next;

    View rlyout_top;

    RelativeLayout rly_back_arrow;

    Toolbar toolbar;

    /**
     * Room ids received from the launching intent and passed unchanged to the agenda screen and to
     * Event_Buy_Activity.
     */
    ArrayList<String> array_room_id;

    /**
     * EventInvites array of the current event; the tickets button reads the attend flag from its
     * first element only.
     */
    JSONArray Event_invite_array;

    EventTicketListAdapter eventTicketListAdapter;

    /**
     * Built by Ticket_array_show; each map holds six string entries for one ticket and stays null
     * until that request succeeds.
     */
    private ArrayList<HashMap<String, String>> event_ticketarray_list;

    ListView listview_tickets_details;

    /**
     * Reads the intent, starts the event request, binds views, applies the partner theme, requests
     * the map and wires the click listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.event_buy_mapactivity);

        array_room_id = new ArrayList<String>();

        // event_id and event_title must both be present as extras, because trim is called on the
        // returned value.
        event_id = getIntent().getStringExtra("event_id").trim();

        event_title = getIntent().getStringExtra("event_title").trim();

        // Replaces the empty list created just above with whatever list the intent carries.
        array_room_id = getIntent().getStringArrayListExtra("array_room_id");

        // Called before the text views below are bound; this works because Volley delivers the
        // response on the main thread only after onCreate has returned, by which time the fields
        // are set.
        view_call();

        textView_venue = (TextView) findViewById(R.id.textView_venue);
        textView_date = (TextView) findViewById(R.id.textView_date);
        textView_time = (TextView) findViewById(R.id.textView_time);

        rlyout_bottom_tickets = (RelativeLayout) findViewById(R.id.rlyout_bottom_tickets);
        rlyout_bottom_contact = (RelativeLayout) findViewById(R.id.rlyout_bottom_contact);
        rlyout_bottom_agenda = (RelativeLayout) findViewById(R.id.rlyout_bottom_agenda);
        btn_rly_open_map = (RelativeLayout) findViewById(R.id.btn_rly_open_map);


        rlyout_top = (View) findViewById(R.id.rlyout_top);

        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);

        img_inside_title = (ImageView) findViewById(R.id.header_logo);

        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);

        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);

        img_btn_next = (Button) findViewById(R.id.img_btn_next);

        img_btn_next.setText(getResources().getString(R.string.next));

        img_btn_next.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // A non-zero partner id switches to the partner logo and to a toolbar style chosen by the
        // stored background code; any code other than "0", "1" or "2" leaves the layout's toolbar
        // and back-arrow image unchanged.
        if (CommonUtils.partner_id != 0) {
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title);
            img_inside_title.setVisibility(View.VISIBLE);
            // Code "0" gives a white toolbar with the back_arrow image.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                // The stored theme colour has to be a decimal integer string, as parseInt throws
                // NumberFormatException on anything else; codes "1" and "2" differ only in which
                // back-arrow image they use.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);

            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }
        // The map is delivered later through onMapReady, so googleMap may still be null when the
        // event data arrives.
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        img_back_arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The contact action is handled the same way as the back arrow: it returns to
        // Event_Buy_Activity through onBackPressed.
        rlyout_bottom_contact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Opens the agenda for the same event, forwarding id, title, show id and room ids, and
        // finishes this screen so it is not left on the back stack.
        rlyout_bottom_agenda.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Event_Buy_info_mapActivity.this, ViewAgenda_Activity.class);
                intent.putExtra("event_id", event_id);
                intent.putExtra("event_title", event_title);
                intent.putExtra("show_id", show_id);
                intent.putStringArrayListExtra("array_room_id", array_room_id);
                startActivity(intent);
                finish();
            }
        });
        btn_rly_open_map.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a map URL with the event coordinates as the destination (daddr) and lets
                // whichever installed app handles ACTION_VIEW for it show directions.
                Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?&daddr=" + latitude + "," + longitude));
                startActivity(navigation);
            }
        });

        rlyout_bottom_tickets.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are set together in view_call, so a tap before that response
                // arrives, or after it failed, is ignored.
                if (jsonObject1 == null || Event_invite_array == null) {
                    return;
                }
                try {
                    // Paid event, at least one invite, and the first invite's attend equal to "1":
                    // only then is the ticket list requested. A paid event whose first invite is
                    // not "1", or which has no invites, shows an alert whose OK goes back through
                    // onBackPressed.
                    if (jsonObject1.getString("is_paid").equals("1")) {
                        if (Event_invite_array.length() > 0) {
                            try {
                                // Only index 0 of the invite array is checked; for example,
                                // invites whose attend values are "0" then "1" still lead to the
                                // alert.
                                if (Event_invite_array.getJSONObject(0).getString("attend").equals("1")) {
                                    Ticket_array_show();
                                } else {
                                    final AlertDialog alertDialog1 = new AlertDialog.Builder(Event_Buy_info_mapActivity.this).create();
                                    alertDialog1.setTitle("Alert");
                                    alertDialog1.setMessage("You have not brought ticket for this event");
                                    alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    onBackPressed();
                                                }
                                            });
                                    alertDialog1.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            final AlertDialog alertDialog1 = new AlertDialog.Builder(Event_Buy_info_mapActivity.this).create();
                            alertDialog1.setTitle("Alert");
                            alertDialog1.setMessage("You have not brought ticket for this event");
                            alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onBackPressed();
                                        }
                                    });
                            alertDialog1.show();
                        }
                    } else {
                        // For an event whose is_paid is not "1", the alert's OK button calls
                        // finish rather than onBackPressed, so Event_Buy_Activity is not started
                        // in this case.
                        final AlertDialog alertDialog1 = new AlertDialog.Builder(Event_Buy_info_mapActivity.this).create();
                        alertDialog1.setTitle("Alert");
                        alertDialog1.setMessage(getString(R.string.This_is_not_paid_event));
                        alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                        alertDialog1.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server for the signed-in user's events with their ticket details, keeps the tickets
     * of this event in event_ticketarray_list, and shows a "no tickets" dialog when none are
     * found.
     */
    private void Ticket_array_show() {
        // ticket list request url
        String url = HowdyUtils.Event_Tickets_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()));
        // Non-cancelable progress dialog; every response, error or parse-failure path below
        // dismisses it unless the activity is already finishing.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null response or one starting with "<HTML>" is not parsed; the
                        // progress dialog is only dismissed.
                        if (response != null && !response.startsWith("<HTML>")) {
                            if (!(Event_Buy_info_mapActivity.this).isFinishing())
                                dialog.dismiss();
                            try {
                                JSONObject obj = new JSONObject(response);

                                // This response carries its flag under the upper-case key "Error",
                                // while the event-view response in view_call uses "error".
                                String Error = obj.getString("Error");

                                String message = obj.getString("message");

                                if (Error.equals("false")) {

                                    // When "data" is missing, no list is built and no dialog
                                    // appears.
                                    if (obj.has("data")) {

                                        // A fresh list for every successful response, so tickets
                                        // from an earlier tap are not carried over.
                                        event_ticketarray_list = new ArrayList<HashMap<String, String>>();

                                        JSONArray arry = obj.getJSONArray("data");

                                        // Each getString and getJSONObject below throws
                                        // JSONException when its key is missing, which ends the
                                        // whole loop at the catch block with no partial result
                                        // shown.
                                        for (int j = 0; j < arry.length(); j++) {

                                            String id = arry.getJSONObject(j).getString("id");
                                            String title = arry.getJSONObject(j).getString("title");
                                            String description = arry.getJSONObject(j).getString("description");
                                            String address = arry.getJSONObject(j).getString("address");
                                            String is_active = arry.getJSONObject(j).getString("is_active");
                                            String guest_invite = arry.getJSONObject(j).getString("guest_invite");
                                            String is_paid = arry.getJSONObject(j).getString("is_paid");
                                            String is_guest = arry.getJSONObject(j).getString("is_guest");
                                            JSONObject event_typeObj = arry.getJSONObject(j).getJSONObject("event_type");
                                            String event_typeid = event_typeObj.getString("id");
                                            String event_typename = event_typeObj.getString("name");
                                            JSONObject userObj = arry.getJSONObject(j).getJSONObject("user");
                                            String user_id = userObj.getString("id");
                                            JSONObject userprofileObj = arry.getJSONObject(j).getJSONObject("user").getJSONObject("user_profile");
                                            String user_profile_id = userprofileObj.getString("id");
                                            String user_profile_first_name = userprofileObj.getString("first_name");
                                            String event_date = arry.getJSONObject(j).getString("event_date");
                                            String event_month = arry.getJSONObject(j).getString("event_month");
                                            String event_time = arry.getJSONObject(j).getString("event_time");
                                            String admin = arry.getJSONObject(j).getString("admin");
                                            String image_url = arry.getJSONObject(j).getString("image_url");
                                            // An entry contributes tickets only when admin is "0",
                                            // its EventInvites array is not empty, and its id
                                            // matches this screen's event_id.
                                            if (admin.equals("0")) {
                                                if (arry.getJSONObject(j).getJSONArray(("EventInvites")).length() != 0) {
                                                    JSONArray jsonArray_tick = arry.getJSONObject(j).getJSONArray("TicketDetails");
                                                    // Example: a response with three events where only
                                                    // the second matches event_id and has two
                                                    // TicketDetails entries yields a list of two maps.
                                                    if (event_id.equals(id)) {
                                                        for (int h = 0; h < jsonArray_tick.length(); h++) {
                                                            HashMap<String, String> hashMap = new HashMap<>();
                                                            // Each value is looked up again from arry by index j
                                                            // and h; all of them come from ticket h of event j.
                                                            String TicketDetails = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getString("id");
                                                            String tickets_array_user_id = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getString("user_id");
                                                            String tickets_array_event_owner_id = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getString("event_owner_id");
                                                            String tickets_array_event_id = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getString("event_id");
                                                            String tickets_array_ticket_otp = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getString("ticket_otp");
                                                            String tickets_array_ticket_is_checkin = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getString("is_checkin");
                                                            String tickets_array_ticket_id = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getString("ticket_id");
                                                            String tickets_array_event_ticket = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getJSONObject("event_ticket").getString("id");
                                                            String tickets_array_event_ticket_user_id = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getJSONObject("event_ticket").getString("user_id");
                                                            String tickets_array_event_ticket_event_id = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getJSONObject("event_ticket").getString("event_id");
                                                            String tickets_array_event_ticket_type = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getJSONObject("event_ticket").getString("type");
                                                            String tickets_array_event_ticket_price = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getJSONObject("event_ticket").getString("price");
                                                            String tickets_array_event_ticket_ticket = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getJSONObject("event_ticket").getString("ticket");
                                                            String tickets_array_event_ticket_tickets = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getJSONObject("event_ticket").getString("event_tickets");
                                                            String tickets_array_event_ticket_currency_type = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getJSONObject("event_ticket").getString("currency_type");
                                                            String tickets_array_event_ticket_is_buy = arry.getJSONObject(j).getJSONArray("TicketDetails").getJSONObject(h).getJSONObject("event_ticket").getString("is_buy");

                                                            // Only six of the parsed values are stored, under
                                                            // the key names shown; the adapter reads
                                                            // tickets_array_ticket_id and
                                                            // tickets_array_ticket_otp.
                                                            hashMap.put("tickets_array_ticket_otp", tickets_array_ticket_otp);
                                                            hashMap.put("tickets_array_ticket_id", tickets_array_ticket_id);
                                                            hashMap.put("tickets_array_event_ticket", tickets_array_event_ticket);
                                                            hashMap.put("tickets_array_event_ticket_user_id", tickets_array_event_ticket_user_id);
                                                            hashMap.put("tickets_array_event_ticket_event_id", tickets_array_event_ticket_event_id);
                                                            hashMap.put("tickets_array_event_ticket_type", tickets_array_event_ticket_type);

                                                            event_ticketarray_list.add(hashMap);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Zero matching tickets, whether from no matching event or
                                        // from a matching event with an empty TicketDetails,
                                        // brings up the custom no-tickets dialog.
                                        if (event_ticketarray_list.size() == 0) {
                                            // This local Dialog shadows the ProgressDialog of the
                                            // same name, which was already dismissed above.
                                            final Dialog dialog = new Dialog(Event_Buy_info_mapActivity.this);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.cancel_event_dialog);
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            dialog.setCanceledOnTouchOutside(false);

                                            ImageView imageView_check = (ImageView) dialog.findViewById(R.id.imageView_success);

                                            TextView textView_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);

                                            RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                                            RelativeLayout rly_button_no = (RelativeLayout) dialog.findViewById(R.id.rly_button_no);

                                            TextView textView_btn_ok = (TextView) dialog.findViewById(R.id.textView_btn_ok);
                                            textView_btn_ok.setText("Ok !");
                                            TextView textView_btn_no = (TextView) dialog.findViewById(R.id.textView_btn_no);
                                            textView_btn_no.setText("Cancel");

                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                            textView_msg.setText("No ticket's");

                                            // Both buttons only cancel the dialog; the user stays
                                            // on this screen.
                                            rly_button_ok.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                }
                                            });
                                            rly_button_no.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                }
                                            });
                                            dialog.show();
                                        }
                                    }
                                } else {
                                    // A server-reported error shows the server's message as a
                                    // toast; the progress dialog was already dismissed before
                                    // parsing.
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException ex) {
                                // A parse failure logs the stack trace and dismisses the progress
                                // dialog, which may already have been dismissed before parsing.
                                ex.printStackTrace();
                                if (!(Event_Buy_info_mapActivity.this).isFinishing())
                                    dialog.dismiss();
                            }
                        } else {
                            if (!(Event_Buy_info_mapActivity.this).isFinishing())
                                dialog.dismiss();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors only dismiss the progress dialog; the user gets
                        // no message.
                        if (error != null) {
                            if (!(Event_Buy_info_mapActivity.this).isFinishing())
                                dialog.dismiss();
                        }
                    }
                }
        );

        // Adding request to request queue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();

        // The request goes on the app-wide queue, and the cache entry for this URL is dropped
        // right afterwards.
        requestQueue.add(jsonObjectRequest);

        // Clears cache
        requestQueue.getCache().remove(url);
    }

    /**
     * Fetches the event details, saves the fields the buttons and map callback depend on, fills
     * the venue, date and time texts, and places the map marker when the map is ready.
     */
    private void view_call() {
        // event view data call
        String url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Same handling as in Ticket_array_show: a null or "<HTML>" response only
                        // dismisses the progress dialog.
                        if (response != null && !response.startsWith("<HTML>")) {
                            if (!(Event_Buy_info_mapActivity.this).isFinishing())
                                dialog.dismiss();
                            try {
                                JSONObject obj = new JSONObject(response);

                                // Lower-case "error" key; "false" means success and anything else
                                // shows the server message as a toast.
                                String error = obj.getString("error");
                                String message = obj.getString("message");

                                if (error.equals("false")) {

                                    if (obj.has("data")) {

                                        // jsonObject1 is assigned before current, so whenever
                                        // onMapReady sees current as non-null, jsonObject1 is also
                                        // set.
                                        jsonObject1 = obj.getJSONObject("data");
                                        Event_invite_array = jsonObject1.getJSONArray("EventInvites");

                                        String id = jsonObject1.getString("id");
                                        String title = jsonObject1.getString("title");
                                        String description = jsonObject1.getString("description");
                                        String address = jsonObject1.getString("address");
                                        String is_active = jsonObject1.getString("is_active");
                                        String guest_invite = jsonObject1.getString("guest_invite");
                                        String is_guest = jsonObject1.getString("is_guest");
                                        String event_description = jsonObject1.getString("event_description");
                                        String website_url = jsonObject1.getString("website_url");
                                        // Stored as strings; they are parsed only in the map block
                                        // below, so a value that does not parse still leaves the
                                        // directions button using the raw text.
                                        latitude = jsonObject1.getString("latitude");
                                        longitude = jsonObject1.getString("longitude");
                                        JSONObject event_typeObj = jsonObject1.getJSONObject("event_type");
                                        String event_typeid = event_typeObj.getString("id");
                                        String event_typename = event_typeObj.getString("name");
                                        JSONObject userObj = jsonObject1.getJSONObject("user");
                                        String user_id = userObj.getString("id");
                                        JSONObject userprofileObj = jsonObject1.getJSONObject("user").getJSONObject("user_profile");
                                        String user_profile_id = userprofileObj.getString("id");
                                        String user_profile_first_name = userprofileObj.getString("first_name");
                                        String event_date = jsonObject1.getString("event_date");
                                        String event_month = jsonObject1.getString("event_month");
                                        String event_time = jsonObject1.getString("event_time");
                                        String admin = jsonObject1.getString("admin");
                                        String image_url = jsonObject1.getString("image_url");

                                        // The venue line is filled from the event's description
                                        // field, prefixed with "Venue: ".
                                        textView_venue.setText("Venue: " + description);

                                        // Month and day go on two lines in one view, month above
                                        // day.
                                        textView_date.setText(event_month + "\n" + event_date);
                                        textView_time.setText(event_time);

                                        // Exceptions are swallowed on purpose: a coordinate that
                                        // does not parse leaves current unset and no marker, and a
                                        // map that is not ready yet (googleMap null) throws after
                                        // current is set, so onMapReady adds the marker later.
                                        try {
                                            current = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                                            // Moves straight to zoom 8 and then animates to zoom
                                            // 13 over 2000 ms, giving a short zoom-in on the
                                            // venue.
                                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current, 8f));
                                            googleMap.animateCamera(CameraUpdateFactory.zoomTo(13), 2000, null);
                                            currentMarker = googleMap.addMarker(new MarkerOptions()
                                                            .position(current)
                                                            .title(address)
                                            );
                                        } catch (Exception e) {
                                        }
                                    }
                                } else {
                                    // Server-side failure: the message from the response is shown,
                                    // and none of the event fields are set, so the tickets button
                                    // stays inert.
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                if (!(Event_Buy_info_mapActivity.this).isFinishing())
                                    dialog.dismiss();
                            }
                        } else {
                            if (!(Event_Buy_info_mapActivity.this).isFinishing())
                                dialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            if (!(Event_Buy_info_mapActivity.this).isFinishing())
                                dialog.dismiss();
                        }
                    }
                }
        );

        // Adding request to request queue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();

        requestQueue.add(jsonObjectRequest);

        // Clears cache
        requestQueue.getCache().remove(url);
    }

    /**
     * Leaves this screen for Event_Buy_Activity, passing along the event id, show id and room ids;
     * the dialogs and the contact button also go through here.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Started after super.onBackPressed, so Event_Buy_Activity is launched as a new activity
        // rather than relying on one being on the back stack.
        Intent intent = new Intent(Event_Buy_info_mapActivity.this, Event_Buy_Activity.class);

        intent.putExtra("event_id", event_id);
        intent.putExtra("show_id", show_id);
        intent.putStringArrayListExtra("array_room_id", array_room_id);

        startActivity(intent);

        finish();

    }

    /**
     * Stores the map for later use by view_call and adds the marker here when the event data
     * arrived first.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Both conditions are needed: current non-null means the coordinates are known, and
        // currentMarker null means view_call has not placed the marker yet.
        if (current != null && currentMarker == null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current, 8f));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(13), 2000, null);
            // optString returns an empty string instead of throwing when address is missing, so
            // the marker still appears, with an empty title.
            currentMarker = googleMap.addMarker(new MarkerOptions()
                            .position(current)
                            .title(jsonObject1.optString("address"))
            );
        }
    }

    /**
     * Adapter over event_ticketarray_list that shows each ticket's id and OTP in a
     * view_tickets_items row.
     */
    private class EventTicketListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Needs Ticket_array_show to have built the list first; before that the field is null.
            return event_ticketarray_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the ticket map; callers must look up
            // event_ticketarray_list themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the recycled row when one is passed in and inflates a new one only when it is
            // null; inflating with a null parent means layout params from the row's root are not
            // applied.
            if (view == null) {
                LayoutInflater mInflater = (LayoutInflater)
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = mInflater.inflate(R.layout.view_tickets_items, null);
            }
            TextView ticket_id = (TextView) view.findViewById(R.id.textView_id);
            TextView ticket_details = (TextView) view.findViewById(R.id.textView_name);
            // Row text comes from two of the six keys stored per ticket: the ticket id and its
            // OTP.
            ticket_id.setText(event_ticketarray_list.get(position).get("tickets_array_ticket_id"));
            ticket_details.setText(event_ticketarray_list.get(position).get("tickets_array_ticket_otp"));
            return view;
        }
    }
}
