/*
 * Shows one event's agenda with a bottom bar of actions, for an event id passed in the launching
 * intent. Every onResume sets the restrictRemoveViews flag and calls view_call. Its GET response
 * fills jsonObject1, Event_invite_array, matrix_room_id and the paid flag, then passes each agenda
 * item to add_view, which clears the agenda container once per load and appends one inflated row
 * per item. The tickets button reads that stored response and, for a paid event whose first invite
 * has attend "1", calls Ticket_array_show, which fetches ticket data and lists this event's
 * tickets in a dialog through EventTicketListAdapter. The not-coming button posts a decline
 * through notComing_Call, while the back arrow, the contact button and the system back all go
 * through onBackPressed, which reopens EventDetailView with the same ids.
 */
package howdy.app.com.howdy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event_buy_ViewAgenda_Activity extends HowdyAppCompatActivity {
    /**
     * event_id, str_title and home come from intent extras in onCreate and are passed on unchanged
     * to the map screen and to EventDetailView.
     */
    String event_id,str_title,home;
    /**
     * Assigned only here in the shown code, so this empty string is what goes out as the show_id
     * extra to the map screen and to EventDetailView.
     */
    String show_id="";
    RelativeLayout rly_back_arrow;
    RelativeLayout rlyout_bottom_contact;
    RelativeLayout rlyout_bottom_tickets;
    RelativeLayout rlyout_bottom_map;

    RelativeLayout rlyout_bottom_agenda;
    RelativeLayout rlyout_bottom_chat;
    ListView listview_tickets_details;
    ImageView img_inside_chat_mail;

    ImageView img_inside_chat;

    TextView textView_title;
    LinearLayout relativeLayout_bottom;
    View rlyout_top;
    RelativeLayout btn_rly_not_coming;

    ImageView img_inside_title, img_inside_title_subdomain, img_back_arrow;
    /**
     * Data object from the last successful view_call response; it stays null until then, which is
     * why the tickets click returns early while it or Event_invite_array is null.
     */
    JSONObject jsonObject1;
    String tickets_array="0";
    String is_paid;
    int isPaid;
    /**
     * Read from the event data in view_call and used by the chat button as the key to drop from
     * CommonUtils.hmShowUnReadImageInEvents; it is null before the first load.
     */
    String matrix_room_id;
    TextView txt_inside_done,textView_more_info;
    RelativeLayout headerlogo;
    Button img_btn_next;
    Thread showUnReadMsgThread;
    Toolbar toolbar;
    /**
     * Initialized in onCreate but then replaced by the intent's array_room_id extra, which is null
     * when that extra is absent; passed on as it is to the map screen and to EventDetailView.
     */
    ArrayList<String> array_room_id;
    String website_url,event_type_name;
    EventTicketListAdapter eventTicketListAdapter;
    /**
     * EventInvites array from the loaded event; the tickets click looks only at the attend value
     * of its first element.
     */
    JSONArray Event_invite_array;
    String attend="0";
    String s_date,date,month,s_time;
    /**
     * Set to a non-null marker in onResume and cleared by the first add_view call after it, so the
     * agenda container is emptied once per reload rather than before every row.
     */
    String restrictRemoveViews;
    String event_title;
    /**
     * Ticket rows for the current event, rebuilt from scratch by each Ticket_array_show response
     * that has data and read by EventTicketListAdapter; each map holds six string keys, and the
     * adapter shows the ticket type and the OTP.
     */
    private ArrayList<HashMap<String,String>> event_ticketarray_list;
    String latitude,longitude;
    /**
     * Reads the launch extras, binds views, applies partner or default theming and wires the click
     * handlers. It loads no event data itself, because onResume, which always follows onCreate,
     * starts view_call. The trim calls need the event_id, str_title and home extras to be present,
     * or a NullPointerException ends creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_viewagendaactivity);
        array_room_id =new ArrayList<>();
        event_id = getIntent().getStringExtra("event_id").trim();
        str_title = getIntent().getStringExtra("str_title").trim();
        home = getIntent().getStringExtra("home").trim();
        array_room_id = getIntent().getStringArrayListExtra("array_room_id");
        // Defaults to 0 when the is_paid extra is missing; the paid checks on this screen use the
        // server's is_paid from view_call instead.
        isPaid = getIntent().getIntExtra("is_paid",0);
        rly_back_arrow = (RelativeLayout)findViewById(R.id.rly_back_arrow);
        rlyout_bottom_contact = (RelativeLayout)findViewById(R.id.rlyout_bottom_contact);
        rlyout_bottom_tickets = (RelativeLayout)findViewById(R.id.rlyout_bottom_tickets);
        rlyout_bottom_map = (RelativeLayout)findViewById(R.id.rlyout_bottom_map);
        textView_more_info= (TextView) findViewById(R.id.textView_more_info);
        rlyout_bottom_chat= (RelativeLayout) findViewById(R.id.rlyout_bottom_chat);
        img_inside_chat_mail= (ImageView) findViewById(R.id.img_inside_chat_mail);
        img_inside_chat= (ImageView) findViewById(R.id.img_inside_chat);
        rlyout_bottom_agenda = (RelativeLayout)findViewById(R.id.rlyout_bottom_agenda);
        relativeLayout_bottom = (LinearLayout)findViewById(R.id.relativeLayout_bottom);
        rlyout_top = findViewById(R.id.rlyout_top);
        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_btn_next = (Button) findViewById(R.id.img_btn_next);
        txt_inside_done = (TextView) findViewById(R.id.txt_inside_done);
        // The done label is shown and the next button hidden, so the right side of the toolbar
        // shows text only.
        txt_inside_done.setVisibility(View.VISIBLE);
        img_btn_next.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // A non-zero partner id switches to partner branding: the logo comes from the stored URL,
        // and the bar and agenda tab colours come from stored strings parsed with
        // Integer.parseInt. Those stored colours must be decimal int strings holding a packed ARGB
        // value, such as -16777216 for opaque black, or NumberFormatException is thrown in
        // onCreate.
        if (CommonUtils.partner_id!=0){
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title);
            img_inside_title.setVisibility(View.VISIBLE);
            relativeLayout_bottom.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
            rlyout_bottom_agenda.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            String logo_url = "";

            Log.e("logo_url",logo_url+"");
            // The stored background mode picks the toolbar look: "0" gives a white bar with
            // back_arrow, "1" the theme colour with back_arrow_icon, and "2" the theme colour with
            // back_arrow; any other value leaves the layout's defaults.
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
        }else {
            // Without a partner, the agenda tab uses the app's dark theme colour and the back
            // arrow uses the back_arrow_icon drawable.
            rlyout_bottom_agenda.setBackgroundResource(R.color.dark_theme_color);
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }
        textView_title= (TextView) findViewById(R.id.textView_title);
        textView_title.setText(str_title);
        btn_rly_not_coming= (RelativeLayout) findViewById(R.id.btn_rly_not_coming);
        // The not-coming button starts out visible; view_call hides it once the loaded event
        // reports is_paid "1".
        btn_rly_not_coming.setVisibility(View.VISIBLE);
        btn_rly_not_coming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notComing_Call();
            }
        });
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textView_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens WebviewActivity with no extras attached.
                Intent open_webview_intent=new Intent(Event_buy_ViewAgenda_Activity.this,WebviewActivity.class);
                startActivity(open_webview_intent);
            }
        });
        // Opens the map screen with the same ids and finishes this one, so pressing back on the
        // map screen does not return here.
        rlyout_bottom_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Event_buy_ViewAgenda_Activity.this, Event_goto_map_buyActivity.class);
                intent.putExtra("event_id",event_id);
                intent.putExtra("event_title",str_title);
                intent.putExtra("str_title",str_title);
                intent.putExtra("show_id",show_id);
                intent.putExtra("home",home);
                intent.putStringArrayListExtra("array_room_id", array_room_id);
                startActivity(intent);
                finish();
            }
        });
        rlyout_bottom_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chat button first clears this event's unread marker, keyed by matrix_room_id
                // from view_call, then leaves for the messenger app.
                if (CommonUtils.hmShowUnReadImageInEvents.containsKey(matrix_room_id))
                {
                    CommonUtils.hmShowUnReadImageInEvents.remove(matrix_room_id);
                }

                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.howdy.messenger");

                // Messenger not installed: open its store page instead
                if (launchIntent == null) {
                    launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.howdy.messenger"));
                }
                startActivity(launchIntent);
            }
        });
        // The contact button has no action of its own here; like the back arrow, it returns to
        // EventDetailView through onBackPressed.
        rlyout_bottom_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rlyout_bottom_tickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)  {
                // Clicks before view_call has stored a response do nothing.
                if (jsonObject1 == null || Event_invite_array == null) {
                    return;
                }
                try {
                    // Decision order: a paid event whose admin field is "1" gets the admin alert;
                    // any event with is_paid other than "1" gets the not-paid alert; otherwise the
                    // invite list must be non-empty with attend "1" on its first entry before
                    // tickets are fetched. A missing key throws JSONException, which is logged and
                    // shows nothing.
                    String is_paid=jsonObject1.getString("is_paid");
                    if (jsonObject1.getString("admin").equals("1")&& is_paid.equals("1")){
                        AlertDialog alertDialog = new AlertDialog.Builder(Event_buy_ViewAgenda_Activity.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("You are admin of this event");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }else if (!is_paid.equals("1")){
                        AlertDialog alertDialog = new AlertDialog.Builder(Event_buy_ViewAgenda_Activity.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage(getString(R.string.This_is_not_paid_event));
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }else {
                        // An empty invite list and a first invite with attend other than "1" both
                        // end in the same no-ticket alert.
                        if (Event_invite_array.length()>0){
                            try {
                                if (Event_invite_array.getJSONObject(0).getString("attend").equals("1")){
                                    Ticket_array_show();
                                }else {
                                    AlertDialog alertDialog = new AlertDialog.Builder(Event_buy_ViewAgenda_Activity.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("You have not brought ticket for this event");
                                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    alertDialog.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else {
                            AlertDialog alertDialog = new AlertDialog.Builder(Event_buy_ViewAgenda_Activity.this).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("You have not brought ticket for this event");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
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
            }
        });
    }

    /**
     * Fetches the ticket list and collects this event's tickets into event_ticketarray_list, then
     * shows either a no-tickets dialog or a dialog whose ListView uses EventTicketListAdapter. A
     * non-cancelable progress dialog blocks the screen until a response, an error or a parse
     * failure dismisses it; dismissal is skipped while the activity is finishing.
     */
    private void Ticket_array_show(){
        // The URL is built from the access token alone; the entries it returns are matched against
        // event_id further down.
        String url = HowdyUtils.Event_Tickets_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()));
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response!=null){
                    // A body starting with "<HTML>" is not parsed: the progress dialog is
                    // dismissed and nothing else happens. startsWith is case-sensitive, so a body
                    // starting with "<html>" goes on to the JSON parse and ends in the
                    // JSONException branch.
                    if (!response.startsWith("<HTML>")){
                        Log.e("onResponse",response);
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // The keys read are "Error" with a capital E and "message"; if either
                            // is missing, getString throws and the catch below only logs and
                            // dismisses.
                            String Error = jsonObject.getString("Error");
                            String message = jsonObject.getString("message");

                            if (Error.equals("false")){

                                if (jsonObject.has("data")) {
                                    // The list is recreated only when the response has data, so a
                                    // response without data leaves the previous list as it was.
                                    event_ticketarray_list=new ArrayList<HashMap<String, String>>();
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    // Every field read in this loop, including the nested
                                    // event_type and user.user_profile objects, must exist in
                                    // every entry. One missing key throws out of the whole loop to
                                    // the outer catch, and then no dialog is shown, even for
                                    // tickets already collected.
                                    for (int i = 0; i < data.length(); i++) {
                                        String id = data.getJSONObject(i).getString("id");
                                        Log.e("ids", id);
                                        String title = data.getJSONObject(i).getString("title");
                                        String description = data.getJSONObject(i).getString("description");
                                        String address = data.getJSONObject(i).getString("address");
                                        String is_active = data.getJSONObject(i).getString("is_active");
                                        String guest_invite = data.getJSONObject(i).getString("guest_invite");
                                        String is_paid = data.getJSONObject(i).getString("is_paid");
                                        String is_guest = data.getJSONObject(i).getString("is_guest");
                                        String getinob_id = data.getJSONObject(i).getJSONObject("event_type").getString("id");
                                        String getinob_name = data.getJSONObject(i).getJSONObject("event_type").getString("name");
                                        String user_id = data.getJSONObject(i).getJSONObject("user").getString("id");
                                        String user_profile_id = data.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("id");
                                        String user_profile_first_name = data.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                        String event_date = data.getJSONObject(i).getString("event_date");
                                        String event_month = data.getJSONObject(i).getString("event_month");
                                        String event_time = data.getJSONObject(i).getString("event_time");
                                        String admin = data.getJSONObject(i).getString("admin");
                                        Log.e("admin",admin);
                                        String image_url= data.getJSONObject(i).getString("image_url");
                                        Log.e("image_url",image_url);
                                        // Only entries where the user is not admin ("0") and has
                                        // at least one invite are examined, and of those only the
                                        // entry whose id equals event_id adds rows. A missing
                                        // EventInvites key here also throws to the outer catch.
                                        if (admin.equals("0")&&data.getJSONObject(i).getJSONArray("EventInvites").length()!=0){
                                            try {
                                                // Inside this try, a missing TicketDetails or ticket
                                                // field only skips the rest of this entry's tickets;
                                                // rows already added for it stay in the list.
                                                JSONArray getdata = data.getJSONObject(i).getJSONArray("TicketDetails");
                                                Log.e("image_url","image_url");
                                                if (event_id.equals(id)){
                                                    // One map per ticket, so two TicketDetails entries
                                                    // for this event give two list rows. Every field
                                                    // parsed here must be present, because getString
                                                    // throws on a missing key, even for fields that are
                                                    // not put into the map.
                                                    for (int j = 0; j < getdata.length(); j++) {
                                                        HashMap<String, String> hashMap = new HashMap<String, String>();
                                                        String tickets_array_id = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("id");
                                                        String tickets_array_user_id = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("user_id");
                                                        String tickets_array_event_user_id = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("event_owner_id");
                                                        String tickets_array_event_id = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("event_id");
                                                        String tickets_array_ticket_otp = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("ticket_otp");
                                                        String tickets_array_is_checkin = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("is_checkin");
                                                        String tickets_array_ticket_id = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("ticket_id");
                                                        String tickets_array_event_ticket = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("id");
                                                        String tickets_array_event_ticket_user_id = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("user_id");
                                                        String tickets_array_event_ticket_event_id = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("event_id");
                                                        String tickets_array_event_ticket_type = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("type");
                                                        String tickets_array_event_ticket_price = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("price");
                                                        String tickets_array_event_ticket_ticket = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("ticket");
                                                        String tickets_array_event_ticket_event_tickets = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("event_tickets");
                                                        String tickets_array_event_ticket_currency_typ = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("currency_type");
                                                        String tickets_array_event_ticket_is_buy = data.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("is_buy");
                                                        hashMap.put("tickets_array_ticket_otp",tickets_array_ticket_otp);
                                                        hashMap.put("tickets_array_ticket_id",tickets_array_ticket_id);
                                                        hashMap.put("tickets_array_event_ticket",tickets_array_event_ticket);
                                                        hashMap.put("tickets_array_event_ticket_user_id",tickets_array_event_ticket_user_id);
                                                        hashMap.put("tickets_array_event_ticket_event_id",tickets_array_event_ticket_event_id);
                                                        hashMap.put("tickets_array_event_ticket_type",tickets_array_event_ticket_type);
                                                        event_ticketarray_list.add(hashMap);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // When no tickets match, a two-button dialog says there are
                                    // none; both of its buttons only cancel it.
                                    if (event_ticketarray_list.size()==0) {
                                        /**
                                         * Display custom alert dialogue here..
                                         */
                                        final Dialog dialog = new Dialog(Event_buy_ViewAgenda_Activity.this);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.cancel_event_dialog);
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                        dialog.setCanceledOnTouchOutside(false);

                                        Log.e("image_url1","image_url");

                                        ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                                        TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                        RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                                        RelativeLayout rly_button_no = (RelativeLayout) dialog.findViewById(R.id.rly_button_no);
                                        TextView textView_ok = (TextView) dialog.findViewById(R.id.textView_btn_ok);
                                        TextView textView_no = (TextView) dialog.findViewById(R.id.textView_btn_no);
                                        textView_ok.setText("Ok !");
                                        textView_no.setText("Cancel");
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                        textView_display_msg.setText("No ticket's");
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

                                    }else {
                                        // The adapter reads the event_ticketarray_list field on
                                        // every getCount and getView, so a later Ticket_array_show
                                        // that rebuilds the list changes what this adapter draws.
                                        final Dialog dialog = new Dialog(Event_buy_ViewAgenda_Activity.this);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.view_tickets);
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                        dialog.setCanceledOnTouchOutside(false);

                                        ImageView imageView_cancel = (ImageView) dialog.findViewById(R.id.imageView_cancel);
                                        // listview_tickets_details is a field but points into this
                                        // dialog's layout, so it is reassigned on every tickets
                                        // fetch that finds rows.
                                        listview_tickets_details = (ListView) dialog.findViewById(R.id.listview_tickets_details);
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                        imageView_cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.cancel();
                                            }
                                        });
                                        dialog.show();
                                        Log.e("image_url","image_url");
                                        eventTicketListAdapter = new EventTicketListAdapter();
                                        listview_tickets_details.setAdapter(eventTicketListAdapter);
                                    }
                                }
                            }else{
                                // A server-reported error is shown as a toast with its message;
                                // the progress dialog was already dismissed above.
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("Exception", "" + e);
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }else {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                }else {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error callback only closes the progress dialog; the user sees no
                // message.
                if (error!=null) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        // The request goes on the app-wide queue held by MyApplication.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(strReq);
        // Drops any cached response stored under this URL from the queue's cache.
        requestQueue.getCache().remove(url);
    }

    /**
     * Posts the decline for event_id. HowdyUtils builds the URL from the access token, the event
     * id, two literal "0" arguments and the stored user name, trimmed and with every "+" removed,
     * so "+12345" is sent as "12345". On success with data, the confirmation dialog's OK button
     * cancels it and finishes the activity.
     */
    private void notComing_Call() {

        String url = HowdyUtils.Event_By_attend_accept_call(LoginSessionManagement.getAccessToken(getApplicationContext()),event_id,"0","0",LoginSessionManagement.getUserName(getApplicationContext()).toString().trim().replace("+",""));
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // This call does not check for "<HTML>"; a non-JSON body goes straight to the
                // JSONException catch, which only logs it, and the progress dialog is already
                // closed by then.
                if (response!=null){
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject object=new JSONObject(response);
                        String error = object.getString("Error");
                        // Reads the key "Error": when it is false, data present shows the success
                        // dialog and data missing shows a "No data" toast; any other value shows
                        // the server message as a toast.
                        if (error.equals("false")) {
                            if (object.has("data")) {
                                // This success Dialog shadows the progress dialog of the same
                                // name; the OK handler's cancel acts on the success dialog.
                                final Dialog dialog = new Dialog(Event_buy_ViewAgenda_Activity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_box);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                dialog.setCanceledOnTouchOutside(false);
                                ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                                TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                                TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                textView_display_msg.setText(getString(R.string.Event_updated_successfully));
                                rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                        // Finishing here leaves the screen without starting
                                        // EventDetailView, unlike the back path.
                                        finish();
                                    }
                                });
                                dialog.show();
                            }else {
                                CommonUtils.toastShort(Event_buy_ViewAgenda_Activity.this, "No data");
                            }
                        }else {
                            CommonUtils.toastShort(Event_buy_ViewAgenda_Activity.this, object.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error!=null) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }) {
            // getParams returns an empty map, so the POST carries no form fields and the only
            // values sent are those placed in the URL; the header declares a form-encoded body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }
        };

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(strReq);
        requestQueue.getCache().remove(url);
    }
    /**
     * Loads the details for event_id and refreshes the state that the click handlers depend on. It
     * runs on every onResume, so returning to the screen fetches the event again and rebuilds the
     * agenda. Fields assigned here keep their last values if a later load fails.
     */
    private void view_call() {
        String url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()),event_id);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response!=null){
                    if (!response.startsWith("<HTML>")){
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // Here the keys are lowercase "error" and "message", unlike the
                            // "Error" key read by the other two calls; a missing key throws and
                            // lands in the catch that only logs and dismisses.
                            String error = jsonObject.getString("error");
                            String message = jsonObject.getString("message");

                            if (error.equals("false")){

                                if (jsonObject.has("data")) {
                                    // These reads run in order and each throws on a missing key. A
                                    // response without latitude, for example, updates jsonObject1,
                                    // website_url, event_type_name, matrix_room_id and is_paid but
                                    // not Event_invite_array; on a first load that array stays
                                    // null, so the tickets click still returns early.
                                    jsonObject1 = jsonObject.getJSONObject("data");
                                    website_url = jsonObject1.getString("website_url");
                                    event_type_name = jsonObject1.getJSONObject("event_type").getString("name");
                                    matrix_room_id = jsonObject1.getString("matrix_room_id");
                                    is_paid=jsonObject1.getString("is_paid");
                                    latitude=jsonObject1.getString("latitude");
                                    longitude=jsonObject1.getString("longitude");
                                    Event_invite_array=jsonObject1.getJSONArray("EventInvites");
                                    // A paid event hides the not-coming button; any other is_paid
                                    // value shows it.
                                    if (is_paid.equals("1")){
                                        btn_rly_not_coming.setVisibility(View.GONE);
                                    }else {
                                        btn_rly_not_coming.setVisibility(View.VISIBLE);
                                    }

                                    // The instanceof check makes a non-array agenda value add no
                                    // rows at all. In that case add_view never runs, so rows from
                                    // an earlier load are not cleared and restrictRemoveViews
                                    // stays set.
                                    if (jsonObject1.get("agenda") instanceof JSONArray) {
                                        JSONArray jsonArray = jsonObject1.getJSONArray("agenda");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject objects = jsonArray.getJSONObject(i);
                                            String desc = objects.getString("desc");
                                            String datetime = objects.getString("datetime");
                                            add_view(Event_buy_ViewAgenda_Activity.this,desc,datetime,i);
                                        }
                                    }

                                    // getInt accepts either a number or a numeric string, so an
                                    // is_paid of "0" also matches. A free event drops the tickets
                                    // tab and sets the bar's weight sum to 4 for the remaining
                                    // tabs.
                                    if(jsonObject1.getInt("is_paid") == 0)
                                    {
                                        rlyout_bottom_tickets.setVisibility(View.GONE);
                                        relativeLayout_bottom.setWeightSum(4);
                                    }
                                }
                            }else{
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }else {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                }else {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error!=null) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(strReq);
        requestQueue.getCache().remove(url);
    }
    /**
     * Turns one agenda datetime into a row showing the month abbreviation, day, time and
     * description, and appends it to linear_lyout_scrollview. datetime needs a space before the
     * time, and the row is added only when the date part contains "/"; for example, a date part of
     * yyyy/04/09 gives month "04", shown as "Apr", and day "09".
     */
    private void add_view(Event_buy_ViewAgenda_Activity view_activity, String desc, String datetime,int i) {
        String [] words=datetime.split(" ");
        s_date = words[0];
        s_time = words[1];
        String [] month_date=s_date.split("/");
        // The date part is read as year/month/day, with index 1 as the month and index 2 as the
        // day; words[1] is read before this check, so the text must already contain a space.
        if (month_date.length>1){
            month = month_date[1];
            date = month_date[2];
            String[] time_min = s_time.split(":");
            String hours = time_min[0].toString();
            String min = time_min[1].toString();
            // Keeps at most the last two characters of the minute part, so "05PM" becomes "05".
            min = min.substring(Math.max(min.length() - 2, 0));
            LinearLayout linear_lyout_scrollview= (LinearLayout) view_activity.findViewById(R.id.linear_lyout_scrollview);
            // Clear the agenda list once per resume before adding the rows again
            if (restrictRemoveViews != null) {
                restrictRemoveViews = null;
                linear_lyout_scrollview.removeAllViews();
            }
            LayoutInflater inflater = view_activity.getLayoutInflater();
            // Inflated with a null parent, so the root's layout parameters are only set when
            // addView attaches the row.
            LinearLayout agenda_inflate_viewshow = (LinearLayout) inflater.inflate(R.layout.agenda_inflate_viewshow, null);
            TextView notes_agenda_monthtv = (TextView) agenda_inflate_viewshow.findViewById(R.id.notes_agenda_monthtv);
            TextView notes_agenda_datetv = (TextView) agenda_inflate_viewshow.findViewById(R.id.notes_agenda_datetv);
            TextView notes_agenda_timetv = (TextView) agenda_inflate_viewshow.findViewById(R.id.notes_agenda_timetv);
            TextView notes_agenda_amtv = (TextView) agenda_inflate_viewshow.findViewById(R.id.notes_agenda_amtv);
            TextView textView_agenda_msg = (TextView) agenda_inflate_viewshow.findViewById(R.id.textView_agenda_msg);
            textView_agenda_msg.setText(desc);
            // Month codes with or without a leading zero map to a three-letter name; any other
            // value leaves the month text as the layout set it.
            if (month.equals("1") || month.equals("01")) {
                notes_agenda_monthtv.setText("Jan");
            } else if (month.equals("2") || month.equals("02")) {
                notes_agenda_monthtv.setText("Feb");
            } else if (month.equals("3") || month.equals("03")) {
                notes_agenda_monthtv.setText("Mar");
            } else if (month.equals("4") || month.equals("04")) {
                notes_agenda_monthtv.setText("Apr");
            } else if (month.equals("5") || month.equals("05")) {
                notes_agenda_monthtv.setText("May");
            } else if (month.equals("6") || month.equals("06")) {
                notes_agenda_monthtv.setText("Jun");
            } else if (month.equals("7") || month.equals("07")) {
                notes_agenda_monthtv.setText("Jul");
            } else if (month.equals("8") || month.equals("08")) {
                notes_agenda_monthtv.setText("Aug");
            } else if (month.equals("9") || month.equals("09")) {
                notes_agenda_monthtv.setText("Sep");
            } else if (month.equals("10")) {
                notes_agenda_monthtv.setText("Oct");
            } else if (month.equals("11")) {
                notes_agenda_monthtv.setText("Nov");
            } else if (month.equals("12")) {
                notes_agenda_monthtv.setText("Dec");
            }
            notes_agenda_datetv.setText(String.valueOf(date));
            notes_agenda_timetv.setText(String.valueOf(s_time));
            // First pass at the time text: AM and PM are stripped and a 24-hour hour is folded
            // into 1 to 12. For example, "19:05" shows "7:05", "00:30" shows "12:30" and "07:05"
            // shows "7:05".
            String[] countpl = s_time.replace("AM", "").replace("PM", "").split(":");
            int hour = Integer.parseInt(countpl[0]);
            if (hour > 12) {
                hour = hour - 12;
            } else if (hour == 00) {
                hour = hour + 12;
            }
            int min1 = Integer.parseInt(hours);
            notes_agenda_timetv.setText(String.valueOf(hour + ":" + countpl[1]));
            // With three space-separated words, AM/PM is a separate word and the pattern with a
            // space before "aa" is used; otherwise AM/PM is expected directly after the minutes. A
            // successful parse replaces the time text with the hh:mm aa form, such as "07:05 PM".
            // A ParseException is only logged, and the folded text from above stays. Locale.US
            // makes the AM/PM markers parse in English.
            if (words.length > 2) {
                DateFormat df = new SimpleDateFormat("yyyy/MM/dd hh:mm aa", Locale.US);
                DateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
                try {
                    Date date = df.parse(datetime);
                    notes_agenda_timetv.setText(String.valueOf(sdf.format(date)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                DateFormat df = new SimpleDateFormat("yyyy/MM/dd hh:mmaa", Locale.US);
                DateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
                try {
                    Date date = df.parse(datetime);
                    notes_agenda_timetv.setText(String.valueOf(sdf.format(date)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Rows are appended in the order of the agenda array.
            linear_lyout_scrollview.addView(agenda_inflate_viewshow);
        }
    }
    /**
     * Every back route ends here. After the default handling, it starts EventDetailView with this
     * event's id, title, home and room ids, plus a literal "0" for total_ticket, View_id and
     * alert, then finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Event_buy_ViewAgenda_Activity.this, EventDetailView.class);
        intent.putExtra("event_id", event_id);
        intent.putExtra("str_title", str_title);
        intent.putExtra("total_ticket", "0");
        intent.putExtra("View_id", "0");
        intent.putExtra("show_id",show_id);
        intent.putExtra("alert","0");
        intent.putExtra("home",home);
        intent.putStringArrayListExtra("array_room_id", array_room_id);
        startActivity(intent);
        finish();
    }
    /**
     * Interrupts showUnReadMsgThread if one is running; interrupt only sets the thread's interrupt
     * flag, so the thread must check that flag to stop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (showUnReadMsgThread != null && showUnReadMsgThread.isAlive()) {
            showUnReadMsgThread.interrupt();
        }
    }
    /**
     * Marks the agenda for clearing and reloads the event; because this also runs right after
     * onCreate, it performs the first load too.
     */
    @Override
    protected void onResume() {
        super.onResume();
        restrictRemoveViews="fulFilled";
        view_call();
    }
    /**
     * Adapter over event_ticketarray_list with one row per ticket map, showing the ticket type in
     * textView_id and the ticket OTP in textView_name; getItem and getItemId both return the
     * position.
     */
    private class EventTicketListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return event_ticketarray_list.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A row is inflated only when the ListView passes none to reuse; both texts are set on
            // every call, so a reused row never keeps another ticket's values.
            if (view == null){
                LayoutInflater layoutInflater =
                        (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.view_tickets_items, null);
            }
            TextView textView_id = (TextView) view.findViewById(R.id.textView_id);
            TextView textView_name = (TextView) view.findViewById(R.id.textView_name);
            textView_id.setText(event_ticketarray_list.get(i).get("tickets_array_event_ticket_type"));
            textView_name.setText(event_ticketarray_list.get(i).get("tickets_array_ticket_otp"));
            return view;
        }
    }
}
