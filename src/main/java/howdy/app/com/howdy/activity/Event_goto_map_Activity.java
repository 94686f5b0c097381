/*
 * Shows one event's venue, date, time and location on a Google Map, with a bottom bar that leads
 * to the agenda, the tickets, the chat or back to the event screen. onCreate reads the event
 * identifiers from the intent, starts view_call, binds the views, applies the partner theme and
 * asks the map fragment for its map. The event data and the map can arrive in either order, so
 * view_call's response and onMapReady share current and currentMarker to place exactly one marker.
 * The tickets tab checks jsonObject1 and Event_invite_array, which view_call fills, before
 * Ticket_array_show fetches tickets into event_ticketarray_list. EventTicketListAdapter then lists
 * that data in a dialog.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Implements OnMapReadyCallback so that mapFragment.getMapAsync(this) hands the finished map to
 * onMapReady on this same instance.
 */
public class Event_goto_map_Activity extends HowdyAppCompatActivity implements OnMapReadyCallback {

    ImageView img_back_arrow, img_inside_title,img_inside_title_subdomain;
    Button img_btn_next;
    TextView textView_venue, textView_date, textView_time;
    View rlyout_top;
    RelativeLayout btn_rly_open_map, rlyout_bottom_contact, rlyout_bottom_agenda,
            rlyout_bottom_tickets, rlyout_bottom_chat, rlyout_bottom_map, rely;
    LinearLayout relativeLayout_bottom;
    /**
     * The "data" object of the event view response; stays null until view_call parses a successful
     * response, which is why the tickets handler returns early while it is null.
     */
    JSONObject jsonObject1;
    /**
     * The "EventInvites" array of the event view response; the tickets handler decides on its
     * length and on the "attend" value of its first element.
     */
    JSONArray Event_invite_array;
    /**
     * Event position built from latitude and longitude; it is set even if the map is not ready
     * yet, so onMapReady can place the marker later.
     */
    LatLng current;
    /**
     * Non-null once a marker has been added; onMapReady checks it so a second marker is not added
     * when view_call already placed one.
     */
    Marker currentMarker;
    ImageView img_inside_chat, img_inside_chat_mail;
    RelativeLayout headerlogo, rly_back_arrow;
    private MapFragment mapFragment;
    /**
     * Null until onMapReady runs; view_call's map calls sit inside a try because the response can
     * arrive before this is assigned.
     */
    private GoogleMap googleMap;

    /**
     * event_id, event_title, matrix_room_id and admin come from the intent and are forwarded to
     * the agenda and back-navigation screens; event_type_name and is_paid are filled from the view
     * response.
     */
    String event_id, event_title, matrix_room_id, event_type_name, is_paid, admin;

    ArrayList<String> array_room_id;
    EventTicketListAdapter eventTicketListAdapter;
    String total_ticket;
    /**
     * Rebuilt on each successful ticket response that contains "data"; each map holds one ticket
     * under keys prefixed "tickets_array_", and EventTicketListAdapter reads this field directly
     * on every call.
     */
    private ArrayList<HashMap<String, String>> event_ticketarray_list;
    /**
     * Kept as the raw strings from the view response so they can feed both the LatLng parse and
     * the directions URL; they are null until that response arrives.
     */
    private String latitude, longitude;
    Toolbar toolbar;

    ListView listview_tickets_details;

    /**
     * Interrupted in onPause if it is still running.
     */
    Thread showUnReadMsgThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_buy_map);
        // Gives the list a value before the try block, so it is set even if reading the extras
        // fails before the list extra is read.
        array_room_id = new ArrayList<>();
        try {
            event_id = getIntent().getStringExtra("event_id").toString().trim();
            event_title = getIntent().getStringExtra("event_title").toString().trim();
            matrix_room_id = getIntent().getStringExtra("matrix_room_id").toString().trim();
            admin = getIntent().getStringExtra("admin").toString().trim();
            array_room_id = getIntent().getStringArrayListExtra("array_room_id");
            // The request is queued before the views below are looked up; Volley delivers its
            // response on the main thread, which is busy with this onCreate, so the text views are
            // bound before the response listener can run.
            view_call();
            textView_venue = (TextView) findViewById(R.id.textView_venue);
            textView_date = (TextView) findViewById(R.id.textView_date);
            btn_rly_open_map = (RelativeLayout) findViewById(R.id.btn_rly_open_map);
            textView_time = (TextView) findViewById(R.id.textView_time);
            rlyout_bottom_contact = (RelativeLayout) findViewById(R.id.rlyout_bottom_contact);
            rlyout_bottom_agenda = (RelativeLayout) findViewById(R.id.rlyout_bottom_agenda);
            rlyout_bottom_tickets = (RelativeLayout) findViewById(R.id.rlyout_bottom_tickets);
            rlyout_bottom_chat = (RelativeLayout) findViewById(R.id.rlyout_bottom_chat);
            img_inside_chat_mail = (ImageView) findViewById(R.id.img_inside_chat_mail);
            img_inside_chat = (ImageView) findViewById(R.id.img_inside_chat);
            rlyout_bottom_map = (RelativeLayout) findViewById(R.id.rlyout_bottom_map);
            rely = (RelativeLayout) findViewById(R.id.rely);
            relativeLayout_bottom = (LinearLayout) findViewById(R.id.relativeLayout_bottom);
            rlyout_top = findViewById(R.id.rlyout_top);
            headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
            img_inside_title = (ImageView) findViewById(R.id.header_logo);
            img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
            img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
            img_btn_next = (Button) findViewById(R.id.img_btn_next);
            img_btn_next.setText(getResources().getString(R.string.next));
            // The shared layout's next button has no role on this screen, so it is hidden after
            // its label is set.
            img_btn_next.setVisibility(View.GONE);
            toolbar = (Toolbar) findViewById(R.id.toolbar);

            // A non-zero partner_id selects the partner theme: logo and colours come from the
            // session. The colours go through Integer.parseInt, so they must be stored as decimal
            // ARGB integers; for example "-16777216" gives opaque black.
            if (CommonUtils.partner_id != 0) {
                Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title);
                img_inside_title.setVisibility(View.VISIBLE);
                rlyout_bottom_map.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                rely.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
                relativeLayout_bottom.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
                Log.e("logo_url", "");
                // Background "0" gives a white toolbar with back_arrow, "1" the theme colour with
                // back_arrow_icon, "2" the theme colour with back_arrow; any other value leaves
                // the toolbar as the layout defines it.
                if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                    toolbar.setBackgroundResource(R.color.white);
                    img_back_arrow.setImageResource(R.drawable.back_arrow);
                } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                    toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
                } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                    toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    img_back_arrow.setImageResource(R.drawable.back_arrow);
                }
            } else {
                // Without a partner, the default logo from the layout stays visible and the back
                // arrow uses back_arrow_icon.
                img_inside_title.setVisibility(View.VISIBLE);
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            }

            mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            // The map loads asynchronously; onMapReady receives it, possibly after view_call's
            // response has already set current.
            mapFragment.getMapAsync(this);

            btn_rly_open_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Builds a maps directions URL with the event as destination; with latitude
                    // "12.97" and longitude "77.59" the data is "...daddr=12.97,77.59", and
                    // ACTION_VIEW lets the system pick the app that handles it.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?&daddr=" + latitude + "," + longitude));
                    startActivity(intent);
                }
            });

            img_back_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The back arrow and the contact tab both go through onBackPressed, so they
                    // share its choice between finishing and reopening the event screen.
                    onBackPressed();
                }
            });

            rlyout_bottom_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onBackPressed();
                }
            });

            rlyout_bottom_agenda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Passes on the same identifiers this screen received, then finishes so this
                    // screen does not stay beneath the agenda.
                    Intent intent = new Intent(Event_goto_map_Activity.this, Event_goto_ViewAgenda_Activity.class);
                    intent.putExtra("event_id", event_id);
                    intent.putExtra("event_title", event_title);
                    intent.putExtra("matrix_room_id", matrix_room_id);
                    intent.putStringArrayListExtra("array_room_id", array_room_id);
                    intent.putExtra("admin", admin);
                    startActivity(intent);
                    finish();
                }
            });
            rlyout_bottom_tickets.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // Does nothing until view_call has stored the event data.
                        if (jsonObject1 == null)
                            return;
                        // Read again from the current event data rather than from the field of the
                        // same name.
                        String is_paid = jsonObject1.getString("is_paid");
                        // An admin of a paid event gets an alert instead of a ticket list.
                        if (jsonObject1.getString("admin").equals("1") && is_paid.equals("1")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(Event_goto_map_Activity.this).create();
                            alertDialog.setTitle(getString(R.string.alert));
                            alertDialog.setMessage(getString(R.string.Youareadminofthisevent));
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                            return;
                        } else if (!is_paid.equals("1")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(Event_goto_map_Activity.this).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage(getString(R.string.This_is_not_paid_event));
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else if (Event_invite_array.length() > 0) {
                            try {
                                {
                                    if ((Event_invite_array.getJSONObject(0).getString("attend")).equals("1")) {
                                        Ticket_array_show();
                                    } else {
                                        AlertDialog alertDialog = new AlertDialog.Builder(Event_goto_map_Activity.this).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage("You have not brought ticket for this event");
                                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A paid event with no invites ends in the same alert as an invite
                            // that is not attending.
                            AlertDialog alertDialog = new AlertDialog.Builder(Event_goto_map_Activity.this).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("You have not brought ticket for this event");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            rlyout_bottom_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // When the shared flag is set, chat is refused through CommonUtils instead of
                    // leaving the app.
                    if(CommonUtils.NAV_EVENT_BUY_TO_CONTACT_PIC) {
                        CommonUtils.dontAllowUserToChat(Event_goto_map_Activity.this);
                    } else {
                        // Drops this room's entry from the shared unread map before the messenger
                        // opens.
                        if (CommonUtils.hmShowUnReadImageInEvents.containsKey(matrix_room_id)) {
                            CommonUtils.hmShowUnReadImageInEvents.remove(matrix_room_id);
                        }
                        // Looks up the messenger's launch intent by package name; null means that
                        // package is not installed.
                        Intent intent = Event_goto_map_Activity.this.getPackageManager().getLaunchIntentForPackage("com.howdy.messenger");
                        // messenger not installed: open its store page instead
                        if (intent == null) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.howdy.messenger"));
                        }
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Fetches the ticket list for the access token, without passing the event id, and keeps only
     * the tickets of this event. The list is filtered on the device, then shown in a dialog, or a
     * "No tickets" dialog appears.
     */
    private void Ticket_array_show() {

        String url = HowdyUtils.Event_Tickets_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()));
        final ProgressDialog dialog;
        dialog = new ProgressDialog(Event_goto_map_Activity.this);
        dialog.setMessage(getString(R.string.loading));
        // Cannot be cancelled by the user; every response path below dismisses it unless the
        // activity is finishing, since dismissing a dialog of a finishing activity can fail.
        dialog.setCancelable(false);
        dialog.show();

        // Creating volley request obj
        StringRequest jsonObjReq;
        jsonObjReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null body or one starting with "<HTML>" is not parsed; only the progress
                // dialog is dismissed.
                if (response != null && !response.startsWith("<HTML>")) {
                    if (!Event_goto_map_Activity.this.isFinishing())
                        dialog.dismiss();
                    try {
                        // Parsing json object response
                        // response will be a json object
                        JSONObject jObj = new JSONObject(response);
                        // This endpoint's envelope is read with the key "Error"; if that key or
                        // "message" is missing, a JSONException goes to the catch below.
                        String Error = jObj.getString("Error");
                        String message = jObj.getString("message");
                        if (Error.equals("false")) {
                            if (jObj.has("data")) {
                                // The list is replaced only when "data" is present; without it no
                                // dialog is shown and any earlier list stays.
                                event_ticketarray_list = new ArrayList<HashMap<String, String>>();
                                JSONArray jsonArray = jObj.getJSONArray("data");
                                // Every field is read with getString or getJSONObject, so one
                                // event missing any of them throws and ends parsing of the whole
                                // response.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String id = jsonArray.getJSONObject(i).getString("id");
                                    String title = jsonArray.getJSONObject(i).getString("title");
                                    String description = jsonArray.getJSONObject(i).getString("description");
                                    String address = jsonArray.getJSONObject(i).getString("address");
                                    String is_active = jsonArray.getJSONObject(i).getString("is_active");
                                    String guest_invite = jsonArray.getJSONObject(i).getString("guest_invite");
                                    String is_paid = jsonArray.getJSONObject(i).getString("is_paid");
                                    String is_guest = jsonArray.getJSONObject(i).getString("is_guest");
                                    String id_event_type = jsonArray.getJSONObject(i).getJSONObject("event_type").getString("id");
                                    String name_event_type = jsonArray.getJSONObject(i).getJSONObject("event_type").getString("name");
                                    String user_id = jsonArray.getJSONObject(i).getJSONObject("user").getString("id");
                                    String user_profile_id = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("id");
                                    String first_name = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                    String event_date = jsonArray.getJSONObject(i).getString("event_date");
                                    String event_month = jsonArray.getJSONObject(i).getString("event_month");
                                    String event_time = jsonArray.getJSONObject(i).getString("event_time");
                                    String admin = jsonArray.getJSONObject(i).getString("admin");
                                    String image_url = jsonArray.getJSONObject(i).getString("image_url");
                                    // Tickets are collected only from an entry whose admin is "0",
                                    // whose EventInvites is not empty and whose id equals
                                    // event_id; for example, with three entries where only the
                                    // second matches, only the second entry's TicketDetails are
                                    // added.
                                    if (admin.equals("0")) {
                                        if ((jsonArray.getJSONObject(i).getJSONArray("EventInvites")).length() != 0) {
                                            JSONArray TicketDetails_array = jsonArray.getJSONObject(i).getJSONArray("TicketDetails");
                                            if (event_id.equals(id)) {
                                                // One map per TicketDetails element; only six of the
                                                // fields read are stored, and the adapter shows just
                                                // ticket_id and ticket_otp.
                                                for (int j = 0; j < TicketDetails_array.length(); j++) {
                                                    HashMap TicketList_map = new HashMap<String, String>();
                                                    String id1 = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("id");
                                                    String user_id1 = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("user_id");
                                                    String event_owner_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("event_owner_id");
                                                    String event_id1 = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("event_id");
                                                    String ticket_otp = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("ticket_otp");
                                                    String is_checkin = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("is_checkin");
                                                    String ticket_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("ticket_id");
                                                    String event_ticket_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("id");
                                                    String event_ticket_user_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("user_id");
                                                    String event_ticket_event_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("event_id");
                                                    String event_ticket_type = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("type");
                                                    String event_ticket_price = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("price");
                                                    String event_ticket_ticket = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("ticket");
                                                    String event_ticket_event_tickets = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("event_tickets");
                                                    String event_ticket_currency_type = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("currency_type");
                                                    String event_ticket_is_buy = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("is_buy");
                                                    TicketList_map.put("tickets_array_ticket_otp", ticket_otp);
                                                    TicketList_map.put("tickets_array_ticket_id", ticket_id);
                                                    TicketList_map.put("tickets_array_event_ticket", event_ticket_id);
                                                    TicketList_map.put("tickets_array_event_ticket_user_id", event_ticket_user_id);
                                                    TicketList_map.put("tickets_array_event_ticket_event_id", event_ticket_event_id);
                                                    TicketList_map.put("tickets_array_event_ticket_type", event_ticket_type);
                                                    event_ticketarray_list.add(TicketList_map);
                                                }
                                            }
                                        }
                                    }

                                }
                                // An empty result reuses the cancel-event dialog layout to show
                                // "No tickets"; both of its buttons just cancel it.
                                if (event_ticketarray_list.size() == 0) {
                                    final Dialog dialogs = new Dialog(Event_goto_map_Activity.this);
                                    dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialogs.setContentView(R.layout.cancel_event_dialog);
                                    dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialogs.setCanceledOnTouchOutside(false);

                                    ImageView imageView_success = (ImageView) dialogs.findViewById(R.id.imageView_success);
                                    TextView textView_display_msg = (TextView) dialogs.findViewById(R.id.textView_display_msg);
                                    RelativeLayout rly_button_ok = (RelativeLayout) dialogs.findViewById(R.id.rly_button_ok);
                                    RelativeLayout rly_button_no = (RelativeLayout) dialogs.findViewById(R.id.rly_button_no);
                                    TextView textView_btn_ok = (TextView) dialogs.findViewById(R.id.textView_btn_ok);
                                    textView_btn_ok.setText("Ok !");
                                    TextView textView_btn_no = (TextView) dialogs.findViewById(R.id.textView_btn_no);
                                    textView_btn_no.setText("Cancel");

                                    dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    String message_tickets = "No tickets";
                                    textView_display_msg.setText(message_tickets);
                                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            dialogs.cancel();
                                        }
                                    });
                                    rly_button_no.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            dialogs.cancel();
                                        }
                                    });
                                    dialogs.show();
                                } else {
                                    // The ticket dialog is shown first and its list gets a new
                                    // adapter afterwards, built on the list filled above.
                                    final Dialog dialogs = new Dialog(Event_goto_map_Activity.this);
                                    dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialogs.setContentView(R.layout.view_tickets);
                                    dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialogs.setCanceledOnTouchOutside(false);

                                    ImageView loading_cancel = (ImageView) dialogs.findViewById(R.id.imageView_cancel);
                                    listview_tickets_details = (ListView) dialogs.findViewById(R.id.listview_tickets_details);

                                    dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    // Set Dialog Cancel Button Click
                                    loading_cancel.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            dialogs.cancel();
                                        }
                                    });
                                    dialogs.show();
                                    eventTicketListAdapter = new EventTicketListAdapter();
                                    listview_tickets_details.setAdapter(eventTicketListAdapter);
                                }
                            }
                        } else {
                            // For a failed envelope the server's message is shown as a toast.
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!Event_goto_map_Activity.this.isFinishing())
                            dialog.dismiss();
                    }

                } else {
                    if (!Event_goto_map_Activity.this.isFinishing())
                        dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only dismisses the progress dialog; no message is shown.
                if (null != error && !Event_goto_map_Activity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });

        // Adding request to request queue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(jsonObjReq);
        // Removes any cached response stored under this URL.
        requestQueue.getCache().remove(url);
    }

    /**
     * Loads one event by id and stores its data, coordinates, type name, paid flag and invites in
     * fields that the tickets handler and onMapReady read. It then fills the venue, date and time
     * texts and centres the map on the event when the map is ready.
     */
    private void view_call() {
        String url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);

        final ProgressDialog dialog;
        dialog = new ProgressDialog(Event_goto_map_Activity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest jsonObjReq;
        jsonObjReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Same guard as the ticket request: a null or "<HTML>" body only dismisses the
                // dialog.
                if (response != null && !response.startsWith("<HTML>")) {
                    if (!Event_goto_map_Activity.this.isFinishing())
                        dialog.dismiss();
                    try {

                        JSONObject jObj = new JSONObject(response);
                        // This endpoint's envelope uses the lower-case key "error"; the value is
                        // compared as the string "false".
                        String Error = jObj.getString("error");
                        String message = jObj.getString("message");
                        if (Error.equals("false")) {
                            if (jObj.has("data")) {
                                // Stored in the field before the reads below, which throw
                                // JSONException if any listed key is missing.
                                jsonObject1 = jObj.getJSONObject("data");
                                String id = jsonObject1.getString("id");
                                String title = jsonObject1.getString("title");
                                String description = jsonObject1.getString("description");
                                String address = jsonObject1.getString("address");
                                String is_active = jsonObject1.getString("is_active");
                                String guest_invite = jsonObject1.getString("guest_invite");
                                String is_guest = jsonObject1.getString("is_guest");
                                String event_description = jsonObject1.getString("event_description");
                                String website_url = jsonObject1.getString("website_url");
                                latitude = jsonObject1.getString("latitude");
                                longitude = jsonObject1.getString("longitude");
                                String id_event_type = jsonObject1.getJSONObject("event_type").getString("id");
                                event_type_name = jsonObject1.getJSONObject("event_type").getString("name");
                                String user_id = jsonObject1.getJSONObject("user").getString("id");
                                String user_profile_id = jsonObject1.getJSONObject("user").getJSONObject("user_profile").getString("id");
                                String first_name = jsonObject1.getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                String event_date = jsonObject1.getString("event_date");
                                String event_month = jsonObject1.getString("event_month");
                                String event_time = jsonObject1.getString("event_time");
                                String admin = jsonObject1.getString("admin");
                                String image_url = jsonObject1.getString("image_url");
                                is_paid = jsonObject1.getString("is_paid");
                                Event_invite_array = jsonObject1.getJSONArray("EventInvites");

                                // The venue line is built from the "description" field, while
                                // "address" becomes the marker title.
                                textView_venue.setText("Venue: " + description);
                                // Month and day appear on two lines, month first.
                                textView_date.setText(event_month + "\n" + event_date);
                                textView_time.setText(event_time);

                                try {
                                    // Double.valueOf throws if a coordinate is not numeric, and
                                    // the googleMap calls throw if the map is not ready yet; the
                                    // catch swallows both, and in the second case current is
                                    // already set, so onMapReady adds the marker later.
                                    current = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                                    // Jumps to zoom 15 at the event, then animates to the same
                                    // zoom over 2000 ms.
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current, 15));
                                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
                                    currentMarker = googleMap.addMarker(new MarkerOptions().position(current).title(address));

                                } catch (Exception e) {

                                }
                                // A free event sets the bottom bar's weight sum to 3; getInt
                                // throws JSONException if "is_paid" is not numeric, which the
                                // catch below handles.
                                if (jsonObject1.getInt("is_paid") == 0) {
                                    relativeLayout_bottom.setWeightSum(3);
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!Event_goto_map_Activity.this.isFinishing())
                            dialog.dismiss();
                    }
                } else {
                    if (!Event_goto_map_Activity.this.isFinishing())
                        dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != error && !Event_goto_map_Activity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(jsonObjReq);
        requestQueue.getCache().remove(url);
    }// end call event view data

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then this screen explicitly finishes on both
        // paths.
        super.onBackPressed();
        // The shared flag means this screen was reached from the contact path; it is reset so
        // later screens do not see it, and the screen just closes.
        if (CommonUtils.NAV_EVENT_BUY_TO_CONTACT_PIC) {
            CommonUtils.NAV_EVENT_BUY_TO_CONTACT_PIC = false;
            finish();
        } else {
            // Otherwise the event screen is reopened with the same identifiers and a "View_id" of
            // "0".
            Intent intent = new Intent(Event_goto_map_Activity.this, Edit_GoTo_Event.class);
            intent.putExtra("event_id", event_id);
            intent.putExtra("event_title", event_title);
            intent.putExtra("matrix_room_id", matrix_room_id);
            intent.putStringArrayListExtra("array_room_id", array_room_id);
            intent.putExtra("View_id", "0");
            intent.putExtra("admin", admin);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (showUnReadMsgThread != null && showUnReadMsgThread.isAlive()) {
            showUnReadMsgThread.interrupt();
        }
    }

    /**
     * Stores the map and adds the marker only if the event position arrived first and no marker
     * exists yet; jsonObject1 is set whenever current is, and optString gives an empty title if
     * "address" is absent.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        if (current != null && currentMarker == null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current, 15));
            currentMarker = googleMap.addMarker(new MarkerOptions().position(current).title(jsonObject1.optString("address")));
        }
    }

    /**
     * Rows are the positions of event_ticketarray_list, read from the outer field on every call;
     * getItem and getItemId both return the position itself.
     */
    private class EventTicketListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return event_ticketarray_list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        //this create view call is called for every list view element , with respect to position.
        @Override
        public View getView(int position, View CreateView, ViewGroup parent) {

            // Reuses the recycled row when one is given and inflates view_tickets_items only when
            // it is null.
            if (CreateView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                CreateView = layoutInflater.inflate(R.layout.view_tickets_items, null);
            }
            TextView textView_id = (TextView) CreateView.findViewById(R.id.textView_id);
            TextView textView_name = (TextView) CreateView.findViewById(R.id.textView_name);
            // The id text shows the ticket's ticket_id and the name text shows its ticket_otp.
            textView_id.setText(event_ticketarray_list.get(position).get("tickets_array_ticket_id"));
            textView_name.setText(event_ticketarray_list.get(position).get("tickets_array_ticket_otp"));
            return CreateView;
        }
    }
}
