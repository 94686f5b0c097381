/*
 * Shows one event's venue on a map together with its date, time and a bar of actions, loading the
 * event from the server each time the screen resumes. onCreate reads the event id and pass-through
 * extras from the intent, binds views, applies partner colors, asks for the map asynchronously and
 * wires every click handler. view_call then fetches the event detail into jsonObject1, the
 * coordinates, matrix_room_id and Event_invite_array, and places the marker if the map is already
 * ready; otherwise onMapReady places it once both exist, so the two callbacks may arrive in either
 * order. The tickets action depends on that loaded state and, for attendees of a paid event, calls
 * Ticket_array_show, which fills event_ticketarray_list for EventTicketListAdapter to display in a
 * dialog.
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
 * Implements OnMapReadyCallback so getMapAsync can hand the GoogleMap back through onMapReady.
 */
public class Event_goto_map_buyActivity extends HowdyAppCompatActivity implements OnMapReadyCallback{

    Button img_btn_next;
    TextView textView_venue, textView_date, textView_time;
    RelativeLayout btn_rly_open_map, rlyout_bottom_tickets, rlyout_bottom_chat, rly_back_arrow;
    View rlyout_top;
    LinearLayout relativeLayout_bottom;
    RelativeLayout rlyout_bottom_contact, rlyout_bottom_agenda;
    ImageView img_back_arrow, img_inside_title, img_inside_title_subdomain, img_inside_chat_mail, img_inside_chat;
    /**
     * Room id list received from the launching screen and handed on unchanged to the agenda and
     * detail screens.
     */
    ArrayList<String> array_room_id;
    /**
     * matrix_room_id stays null until view_call parses it; the chat action uses it as the key to
     * clear an unread marker.
     */
    String event_id, str_title, matrix_room_id;
    Marker currentMarker;
    private MapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * Raw coordinate strings from the event detail, used both to build the map LatLng and to build
     * the directions link.
     */
    private String latitude, longitude;
    LatLng current;
    /**
     * EventInvites array from the event detail; the tickets action reads only its first entry's
     * attend value.
     */
    JSONArray Event_invite_array;
    /**
     * Rebuilt by Ticket_array_show on each successful response and read by EventTicketListAdapter,
     * one map per ticket.
     */
    private ArrayList<HashMap<String, String>> event_ticketarray_list;
    ListView listview_tickets_details;
    String event_type_name;
    RelativeLayout rely, headerlogo;
    /**
     * The event's data object, or null until view_call succeeds; the tickets action returns early
     * while it is null.
     */
    JSONObject jsonObject1;
    String total_ticket,event_title, show_id = "", attend = "0", tickets_array = "0";
    Toolbar toolbar;
    String home;
    /**
     * Only interrupted in onPause; nothing in this class starts it.
     */
    Thread showUnReadMsgThread;
    EventTicketListAdapter eventTicketListAdapter;

    /**
     * Binds views and handlers; no network request happens here, because the event load is
     * triggered from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_mapactivity);
        array_room_id = new ArrayList<>();
        try {
            // The event_id, str_title and home extras must all be present: trim on a missing one
            // throws, and the enclosing catch then skips every later step, including view binding
            // and listeners.
            event_id = getIntent().getStringExtra("event_id").trim();
            str_title = getIntent().getStringExtra("str_title").trim();
            home = getIntent().getStringExtra("home").trim();
            // Replaces the empty list made above with the intent's list, which can be null when
            // the extra is absent.
            array_room_id = getIntent().getStringArrayListExtra("array_room_id");

            textView_venue = (TextView) findViewById(R.id.textView_venue);
            textView_date = (TextView) findViewById(R.id.textView_date);
            textView_time = (TextView) findViewById(R.id.textView_time);

            rlyout_bottom_contact = (RelativeLayout) findViewById(R.id.rlyout_bottom_contact);
            rlyout_bottom_agenda = (RelativeLayout) findViewById(R.id.rlyout_bottom_agenda);
            rlyout_bottom_tickets = (RelativeLayout) findViewById(R.id.rlyout_bottom_tickets);
            btn_rly_open_map = (RelativeLayout) findViewById(R.id.btn_rly_open_map);
            rlyout_bottom_chat = (RelativeLayout) findViewById(R.id.rlyout_bottom_chat);
            img_inside_chat_mail = (ImageView) findViewById(R.id.img_inside_mail);
            img_inside_chat = (ImageView) findViewById(R.id.img_inside_chat);
            relativeLayout_bottom = (LinearLayout) findViewById(R.id.relativeLayout_bottom);
            rely = (RelativeLayout) findViewById(R.id.rely);
            rlyout_top = (View) findViewById(R.id.rlyout_top);
            headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);

            img_inside_title = (ImageView) findViewById(R.id.header_logo);
            img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
            img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
            img_btn_next = (Button) findViewById(R.id.img_btn_next);
            img_btn_next.setVisibility(View.GONE);
            toolbar = (Toolbar) findViewById(R.id.toolbar);

            // A non-zero partner id switches to partner branding read from the login session;
            // otherwise the default theme color and back icon are used.
            if (CommonUtils.partner_id != 0) {
                Picasso.with(this.getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title);
                img_inside_title.setVisibility(View.VISIBLE);
                // Stored colors are decimal int strings parsed into packed ARGB, e.g. "-16777216"
                // parses to 0xFF000000, opaque black; a non-numeric value throws
                // NumberFormatException and the outer catch skips the remaining setup.
                rely.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
                relativeLayout_bottom.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
                btn_rly_open_map.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                Log.e("logo_url", "");
                // Background mode "0" gives a white toolbar with back_arrow, "1" the theme color
                // with back_arrow_icon, "2" the theme color with back_arrow; any other value
                // leaves the toolbar as the layout made it.
                if (LoginSessionManagement.getBackground(this.getApplicationContext()).equals("0")) {
                    toolbar.setBackgroundResource(R.color.white);
                    img_back_arrow.setImageResource(R.drawable.back_arrow);
                } else if (LoginSessionManagement.getBackground(this.getApplicationContext()).equals("1")) {
                    toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
                } else if (LoginSessionManagement.getBackground(this.getApplicationContext()).equals("2")) {
                    toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    img_back_arrow.setImageResource(R.drawable.back_arrow);
                }
            } else {
                btn_rly_open_map.setBackgroundResource(R.color.dark_theme_color);
                img_inside_title.setVisibility(View.VISIBLE);
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            }
            // Uses the framework fragment manager, so the layout must host a framework MapFragment
            // with id map or the cast fails.
            mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);// initialize the Map
            mapFragment.getMapAsync(this);// passes callback when map is ready to be used.

            // The back arrow only finishes this screen, while the contact tab below routes through
            // onBackPressed and opens the detail screen.
            img_back_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            rlyout_bottom_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            btn_rly_open_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Coordinates are whatever view_call last stored; before that load they are
                    // null, and string concatenation then puts the text null into both halves of
                    // daddr.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?&daddr=" + latitude + "," + longitude));
                    startActivity(intent);
                }
            });

            rlyout_bottom_agenda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the event extras to the agenda screen and finishes this one so it
                    // is not left beneath it.
                    Intent intent = new Intent(Event_goto_map_buyActivity.this,
                            Event_buy_ViewAgenda_Activity.class);
                    intent.putExtra("event_id", event_id);
                    intent.putExtra("event_title", event_title);
                    intent.putExtra("str_title", str_title);
                    intent.putExtra("show_id", show_id);
                    intent.putExtra("home", home);
                    intent.putStringArrayListExtra("array_room_id", array_room_id);
                    startActivity(intent);
                    finish();

                }
            });
            rlyout_bottom_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears this event's unread indicator entry before leaving for the messenger
                    // app.
                    if (CommonUtils.hmShowUnReadImageInEvents.containsKey(matrix_room_id))
                        CommonUtils.hmShowUnReadImageInEvents.remove(matrix_room_id);

                    // The launch intent is null when that package is not installed, in which case
                    // a market details link for the package is opened instead.
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.howdy.messenger");
                    if (intent == null)
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.howdy.messenger"));
                    startActivity(intent);
                }
            });

            rlyout_bottom_tickets.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tap before the event detail has loaded does nothing.
                        if (jsonObject1 == null)
                            return;
                        String event_isPaid = jsonObject1.getString("is_paid");


                        // Branches on the strings admin and is_paid: admin "1" with is_paid "1"
                        // shows the admin alert, any other paid case checks the invite, and any
                        // unpaid event shows the not-paid alert; e.g. admin "1" with is_paid "0"
                        // reaches the not-paid alert.
                        if (jsonObject1.getString("admin").equals("1") && event_isPaid.equals("1")) {
                            AlertDialog alertDialog2 = new AlertDialog.Builder(Event_goto_map_buyActivity.this).create();
                            alertDialog2.setTitle(getString(R.string.alert));
                            alertDialog2.setMessage("You are admin of this event");
                            alertDialog2.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog2.show();
                        } else if (event_isPaid.equals("1")) {
                            // Only a paid event with at least one invite whose first entry has
                            // attend "1" goes on to fetch tickets; an empty invite array or any
                            // other attend value shows the alert.
                            if (Event_invite_array.length() > 0) {
                                try {
                                    String Attend = Event_invite_array.getJSONObject(0).getString("attend");
                                    if (Attend.equals("1")) {
                                        Ticket_array_show();
                                    } else {
                                        AlertDialog alertDialog2 = new AlertDialog.Builder(Event_goto_map_buyActivity.this).create();
                                        alertDialog2.setTitle(getString(R.string.alert));
                                        alertDialog2.setMessage("You have not brought ticket for this event");
                                        alertDialog2.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        alertDialog2.show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                AlertDialog alertDialog2 = new AlertDialog.Builder(Event_goto_map_buyActivity.this).create();
                                alertDialog2.setTitle(getString(R.string.alert));
                                alertDialog2.setMessage("You have not brought ticket for this event");
                                alertDialog2.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog2.show();
                            }
                        } else {
                            AlertDialog alertDialog2 = new AlertDialog.Builder(Event_goto_map_buyActivity.this).create();
                            alertDialog2.setTitle(getString(R.string.alert));
                            alertDialog2.setMessage(getString(R.string.This_is_not_paid_event));
                            alertDialog2.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog2.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (showUnReadMsgThread != null && showUnReadMsgThread.isAlive())
            showUnReadMsgThread.interrupt();
    }

    /**
     * Loads the ticket data for the signed-in user and shows the entries belonging to event_id in
     * a dialog. The progress dialog is not cancelable, so it stays until a callback dismisses it,
     * and each dismiss is skipped once the activity is finishing.
     */
    private void Ticket_array_show() {
        String url = HowdyUtils.Event_Tickets_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()));
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // A body beginning with the exact text <HTML> is treated as a non-JSON page and
                // only closes the progress dialog.
                if (response != null && !response.startsWith("<HTML>")) {
                    if (!isFinishing())
                        dialog.dismiss();

                    JSONObject job = null;
                    try {
                        job = new JSONObject(response);
                        // This endpoint's status is read under the key Error and compared as the
                        // string false; a missing key throws JSONException to the catch below.
                        String error = job.getString("Error");
                        String message_get = job.getString("message");

                        if (error.equals("false")) {
                            if (job.has("data")) {
                                // A fresh list per response keeps earlier results out; when data
                                // is absent the old list is kept and no dialog is shown.
                                event_ticketarray_list = new ArrayList<>();
                                JSONArray res = job.getJSONArray("data");
                                String id, title, description, address,is_active="";
                                String guest_invite = "", is_paid="",is_guest="";
                                String event_type_id = "", event_owner_id = "", event_day = "";
                                String event_type = "", event_month = "", event_time = "";
                                String image_url = "";
                                String event_ticket_id="",event_ticket_event_id="",event_ticket_event_tickets="";
                                String event_ticket_user_id="",event_ticket_price="";
                                String event_ticket_ticket="",event_ticket_type="";
                                String event_ticket_currency_type="",event_ticket_is_paid="";
                                String admin = "";
                                String ticket_otp_ticket_id="",ticket_otp_user_id="",ticket_otp_event_owner_id="",
                                        ticket_otp_event_id="",ticket_otp="",ticket_otp_is_checkin="";
                                // Each getString throws on a missing key and abandons the whole
                                // parse, so every key read here must exist on every event entry,
                                // including entries that end up skipped.
                                for (int i = 0; i < res.length(); i++) {

                                    id = res.getJSONObject(i).getString("id");
                                    title = res.getJSONObject(i).getString("title");
                                    description = res.getJSONObject(i).getString("description");
                                    address = res.getJSONObject(i).getString("address");
                                    is_active = res.getJSONObject(i).getString("is_active");
                                    guest_invite = res.getJSONObject(i).getString("guest_invite");
                                    is_paid = res.getJSONObject(i).getString("is_paid");
                                    is_guest = res.getJSONObject(i).getString("is_guest");
                                    event_type_id = res.getJSONObject(i).getJSONObject("event_type").getString("id");
                                    event_type = res.getJSONObject(i).getJSONObject("event_type").getString("name");
                                    event_owner_id = res.getJSONObject(i).getJSONObject("user").getString("id");
                                    JSONObject user_profile = res.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile");
                                    String userId = user_profile.getString("id");
                                    String event_owner_name = user_profile.getString("first_name");
                                    event_day = res.getJSONObject(i).getString("event_date");
                                    event_month = res.getJSONObject(i).getString("event_month");
                                    event_time = res.getJSONObject(i).getString("event_time");
                                    admin = res.getJSONObject(i).getString("admin");
                                    image_url = res.getJSONObject(i).getString("image_url");

                                    //getEventInvite data
                                    if (admin.equals("0")) {
                                        // Only entries with admin "0" and a non-empty EventInvites
                                        // array can contribute; the count is compared as text, so
                                        // a length of 0 becomes "0" and is skipped.
                                        String event_invite_array_count = res.getJSONObject(i).getJSONArray("EventInvites").length() + "";
                                        if (!event_invite_array_count.equals("0")) {
                                            JSONArray getTicketDetailsarray = res.getJSONObject(i).getJSONArray("TicketDetails");

                                            // Ids are compared as strings, so "12" matches "12"
                                            // but not "012"; every other event's tickets are
                                            // ignored.
                                            if (event_id.equals(id)) {
                                                for (int j = 0; j < getTicketDetailsarray.length(); j++) {
                                                    HashMap<String, String> map = new HashMap<String, String>();
                                                    // The later ticket_id read overwrites this value, so
                                                    // the map receives ticket_id, though the id key must
                                                    // still be present for the parse to continue.
                                                    ticket_otp_ticket_id = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("id");
                                                    ticket_otp_user_id = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("user_id");
                                                    ticket_otp_event_owner_id = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("event_owner_id");
                                                    ticket_otp_event_id = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("event_id");
                                                    ticket_otp = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("ticket_otp");
                                                    ticket_otp_is_checkin = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("is_checkin");
                                                    ticket_otp_ticket_id = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("ticket_id");

                                                    event_ticket_id = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("id");
                                                    event_ticket_user_id = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("user_id");
                                                    event_ticket_event_id = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("event_id");
                                                    event_ticket_type = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("type");
                                                    event_ticket_price = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("price");
                                                    event_ticket_ticket = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("ticket");
                                                    event_ticket_event_tickets = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("event_tickets");
                                                    event_ticket_currency_type = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("currency_type");
                                                    // The key read here is is_buy, stored in the is_paid
                                                    // variable.
                                                    event_ticket_is_paid = res.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("is_buy");


                                                    // Six fields are stored per ticket;
                                                    // EventTicketListAdapter displays only the type and
                                                    // the OTP.
                                                    map.put("tickets_array_ticket_otp",ticket_otp);
                                                    map.put("tickets_array_ticket_id",ticket_otp_ticket_id);
                                                    map.put("tickets_array_event_ticket", event_ticket_id);
                                                    map.put("tickets_array_event_ticket_user_id", event_ticket_user_id);
                                                    map.put("tickets_array_event_ticket_event_id", event_ticket_event_id);
                                                    map.put("tickets_array_event_ticket_type", event_ticket_type);
                                                    event_ticketarray_list.add(map);
                                                }
                                            }
                                        }
                                    }
                                }
                                // An empty list, including when no event matched event_id, shows a
                                // message dialog whose two buttons both just cancel it.
                                if (event_ticketarray_list.size() == 0) {
                                    // This local dialog shadows the progress dialog variable,
                                    // which was already dismissed above.
                                    final Dialog dialog = new Dialog(Event_goto_map_buyActivity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.cancel_event_dialog);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setCanceledOnTouchOutside(false);
                                    ImageView imageView1 = (ImageView) dialog.findViewById(R.id.imageView_success);
                                    TextView textview = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                    RelativeLayout rly_button_no = (RelativeLayout) dialog.findViewById(R.id.rly_button_no);
                                    RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                                    TextView textView_ok = (TextView) dialog.findViewById(R.id.textView_btn_ok);
                                    TextView textView_no = (TextView) dialog.findViewById(R.id.textView_btn_no);

                                    textView_ok.setText("Ok !");
                                    textView_no.setText("Cancel");
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    textview.setText("No ticket's");
                                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.cancel();
                                        }
                                    });

                                    rly_button_no.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.cancel();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    // Otherwise the ticket list dialog is shown, closed only by
                                    // its cancel image because outside touches are disabled.
                                    final Dialog dialog = new Dialog(Event_goto_map_buyActivity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.view_tickets);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setCanceledOnTouchOutside(false);
                                    ImageView imageView1 = (ImageView) dialog.findViewById(R.id.imageView_cancel);
                                    listview_tickets_details = (ListView)dialog.findViewById(R.id.listview_tickets_details);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    imageView1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.cancel();
                                        }
                                    });
                                    dialog.show();
                                    // The adapter reads the event_ticketarray_list field directly,
                                    // so it shows whatever list that field holds when rows are
                                    // drawn.
                                    eventTicketListAdapter = new EventTicketListAdapter();
                                    listview_tickets_details.setAdapter(eventTicketListAdapter);
                                }
                            }
                        } else {
                            // Any status other than false shows the server's message text as a
                            // toast.
                            Toast.makeText(getApplicationContext(), message_get, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!isFinishing())
                            dialog.dismiss();
                    }
                } else {
                    if (!isFinishing())
                        dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses only when Volley passes a non-null error.
                if (error != null) {
                    if (!isFinishing())
                        dialog.dismiss();
                }
            }
        });
        // The request goes onto the app-wide queue, and the cache entry keyed by this URL is then
        // removed.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }
    /**
     * Adapts event_ticketarray_list to rows; getItem and getItemId both return the position itself
     * instead of the stored map.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the root layout params of the row layout are not
                // applied.
                convertView = inflater.inflate(R.layout.view_tickets_items, null);
            }
            // bind on every call so recycled rows show their own ticket
            TextView textView_id = (TextView) convertView.findViewById(R.id.textView_id);
            TextView textView_name = (TextView) convertView.findViewById(R.id.textView_name);

            // The id view shows the ticket type and the name view shows the ticket OTP.
            textView_id.setText(event_ticketarray_list.get(position).get("tickets_array_event_ticket_type"));
            textView_name.setText(event_ticketarray_list.get(position).get("tickets_array_ticket_otp"));
            return convertView;
        }

    }
    /**
     * Fetches the single event named by event_id with the user's access token and applies it to
     * the map and text views. It runs on each onResume, so returning to the screen reloads the
     * detail and shows the progress dialog again.
     */
    private void view_call() {
        String url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    if (!isFinishing())
                        dialog.dismiss();

                    JSONObject job = null;
                    try {
                        job = new JSONObject(response);
                        // This endpoint's status key is lowercase error, compared as the string
                        // false.
                        String error = job.getString("error");
                        String message_get = job.getString("message");

                        if (error.equals("false")) {
                            if (job.has("data")) {
                                // Assigned before the remaining keys are read, so it is kept even
                                // if a later getString throws partway through.
                                jsonObject1 = job.getJSONObject("data");

                                String id = jsonObject1.getString("id");
                                String title = jsonObject1.getString("title");
                                String description = jsonObject1.getString("description");
                                String address = jsonObject1.getString("address");
                                String is_active = jsonObject1.getString("is_active");
                                String guest_invite = jsonObject1.getString("guest_invite");
                                String is_guest = jsonObject1.getString("is_guest");
                                String event_description = jsonObject1.getString("event_description");
                                String event_website = jsonObject1.getString("website_url");
                                // Kept as strings; the map step parses them with Double.valueOf,
                                // e.g. "12.5" and "-3.25" become LatLng(12.5, -3.25).
                                latitude = jsonObject1.getString("latitude");
                                longitude = jsonObject1.getString("longitude");
                                String event_type_id = jsonObject1.getJSONObject("event_type").getString("id");
                                event_type_name = jsonObject1.getJSONObject("event_type").getString("name");
                                matrix_room_id = jsonObject1.getString("matrix_room_id");
                                String event_owner_id = jsonObject1.getJSONObject("user").getString("id");
                                JSONObject user_profile = jsonObject1.getJSONObject("user").getJSONObject("user_profile");
                                String userId = user_profile.getString("id");
                                String event_owner_name = user_profile.getString("first_name");
                                String event_day = jsonObject1.getString("event_date");
                                String event_month = jsonObject1.getString("event_month");
                                String event_time = jsonObject1.getString("event_time");
                                String admin = jsonObject1.getString("admin");

                                String image_url = jsonObject1.getString("image_url");

                                //getEventInvite data
                                Event_invite_array = jsonObject1.getJSONArray("EventInvites");

                                try {
                                    // An empty or null coordinate throws NumberFormatException,
                                    // and a map that is not ready yet throws on googleMap; both
                                    // are swallowed here, and onMapReady places the marker later
                                    // in the second case.
                                    current  = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                                    // Jumps to the marker at zoom level 15, then animates a zoom
                                    // to level 15 over 2000 milliseconds.
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current, 15));
                                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
                                    currentMarker = googleMap.addMarker(new MarkerOptions().position(current)
                                            .title(address));
                                } catch (Exception e) {
                                }
                                // A JSON null read with getString comes back as the text null, so
                                // both that and an empty string leave the view's previous text in
                                // place; the venue line is built from description, not address.
                                if (!description.equalsIgnoreCase("") && !description.equalsIgnoreCase("null"))
                                    textView_venue.setText("Venue: " + description);

                                // Both parts must be usable or the date is left unchanged; e.g.
                                // month "Mar" and day "14" display as Mar above 14.
                                if ((!event_month.equalsIgnoreCase("") && !event_month.equalsIgnoreCase("null")) &&
                                        (!event_day.equalsIgnoreCase("") && !event_day.equalsIgnoreCase("null")))
                                    textView_date.setText(event_month + "\n" + event_day);

                                if (!event_time.equalsIgnoreCase("") && !event_time.equalsIgnoreCase("null"))
                                    textView_time.setText(event_time);
                                }

                        } else {
                            Toast.makeText(getApplicationContext(), message_get, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!isFinishing())
                            dialog.dismiss();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!isFinishing())
                        dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!isFinishing())
                        dialog.dismiss();
                }
            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }
    /**
     * Back opens EventDetailView with the event extras, View_id and alert fixed at "0" and the
     * room id list, instead of just returning to whatever screen lay beneath.
     */
    @Override
    public void onBackPressed() {

        // Runs the default back handling first, then still starts the detail screen and finishes
        // this one.
        super.onBackPressed();
        Intent intent = new Intent(this, EventDetailView.class);
        intent.putExtra("event_id",event_id);
        intent.putExtra("str_title",str_title);
        intent.putExtra("View_id","0");
        intent.putExtra("show_id", show_id);
        intent.putExtra("alert", "0");
        intent.putExtra("home", home);
        intent.putStringArrayListExtra("array_room_id", array_room_id);
        startActivity(intent);
        finish();
    }

    /**
     * Reloads the event on every resume, including the first one after onCreate, which is where
     * the initial load happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        view_call();
    }


    /**
     * Runs once getMapAsync has the map ready. If view_call has already parsed the event, the
     * marker goes at zoom 15 without animation; otherwise view_call places it when its response
     * arrives.
     */
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (current != null && jsonObject1 != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current, 15));
            // optString returns an empty string when address is missing, so the marker still gets
            // a title.
            currentMarker = googleMap.addMarker(new MarkerOptions().position(current)
                    .title(jsonObject1.optString("address")));
        }
    }
}
