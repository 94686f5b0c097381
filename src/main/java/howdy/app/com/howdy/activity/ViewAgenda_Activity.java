/*
 * Displays one event's agenda and routes the user to its tickets, map or purchase screen. On
 * creation it reads the event id and title from the launching intent and styles the toolbar for a
 * partner. It then fires a Volley GET (view_call) whose callback stores the event's data in
 * jsonObject1 and Event_invite_array and adds one agenda row per entry through add_view. The
 * tickets button reads those two fields and does nothing until that response has arrived; if the
 * user holds a ticket it calls Ticket_array_show. Ticket_array_show fetches the user's events,
 * rebuilds event_ticketarray_list for this event and shows it in a dialog through
 * EventTicketListAdapter.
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
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * All screen state lives in these fields; the Volley callbacks run on the main thread and write
 * them, while the click listeners and the adapter read them later.
 */
public class ViewAgenda_Activity extends HowdyAppCompatActivity {

    /**
     * event_id and event_title come from the intent extras; website_url is filled from the event
     * response and stays null until then.
     */
    String event_id,show_id,event_title,website_url;
    ListView listview_tickets_details;
    RelativeLayout rly_back_arrow,rlyout_bottom_contact,rlyout_bottom_tickets,rlyout_bottom_map;
    /**
     * The "data" object of the event response; null until view_call succeeds, which is why the
     * tickets listener returns early on null.
     */
    JSONObject jsonObject1;
    TextView textView_more_info;
    /**
     * The "EventInvites" array of the same response; only its first element's "attend" value
     * decides whether tickets are shown.
     */
    JSONArray Event_invite_array;
    /**
     * One map per ticket with keys prefixed "tickets_array_"; replaced on each successful ticket
     * response and read directly by the adapter.
     */
    private ArrayList<HashMap<String, String>> event_ticketarray_list;
    EventTicketListAdapter eventTicketListAdapter;
    TextView textView_title;
    ArrayList<String> array_room_id;
    ImageView img_inside_title;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_agenda);
        // Starts as an empty list, but the intent read below replaces it.
        array_room_id=new ArrayList<>();

        try{
            // getStringExtra returns null for a missing extra, so toString throws, the catch logs
            // it and the field stays null; if event_id fails, event_title is never read.
            event_id=getIntent().getStringExtra("event_id").toString().trim();
            event_title=getIntent().getStringExtra("event_title").toString().trim();

        }catch (Exception e){
            e.printStackTrace();
        }

        // Passed through unchanged to the map and buy screens; getStringArrayListExtra returns
        // null when the extra is absent, and that null is what gets forwarded.
        array_room_id=getIntent().getStringArrayListExtra("array_room_id");

        img_inside_title=(ImageView)findViewById(R.id.img_inside_title);
        toolbar=(Toolbar)findViewById(R.id.toolbar);

        // With a nonzero partner id the logo is loaded by Picasso from the session's logo URL, and
        // the toolbar colour follows the stored background code: "0" gives white, "1" or "2" the
        // stored theme colour, and any other code leaves the toolbar as laid out.
        if(CommonUtils.partner_id!=0)
        {
            Picasso.with(getApplicationContext())
                    .load(LoginSessionManagement.getLogoUrl(getApplicationContext()))
                    .into(img_inside_title);
            img_inside_title.setVisibility(View.VISIBLE);
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                // The stored theme colour must be a decimal integer string, or Integer.parseInt
                // throws NumberFormatException, which nothing here catches.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            }

        }
        else
        {
            // Without a partner the image view is only made visible; no logo is loaded into it.
            img_inside_title.setVisibility(View.VISIBLE);
        }

        // The request is only queued here; its callback arrives later on the main thread, by which
        // point the views and listeners below are already set up.
        view_call();


        //initialization
        rly_back_arrow=(RelativeLayout)findViewById(R.id.rly_back_arrow);
        rlyout_bottom_contact=(RelativeLayout)findViewById(R.id.rlyout_bottom_contact);
        rlyout_bottom_tickets=(RelativeLayout)findViewById(R.id.rlyout_bottom_tickets);
        rlyout_bottom_map=(RelativeLayout)findViewById(R.id.rlyout_bottom_map);
        textView_more_info=(TextView)findViewById(R.id.textView_more_info);
        textView_title=(TextView)findViewById(R.id.textView_title);

        textView_title.setText(event_title);

        //rly_back_arrow click listener
        rly_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves through the overridden onBackPressed, which opens the buy screen.
                onBackPressed();
            }
        });

        //textView_more_info click listener
        textView_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts WebviewActivity with no extras and keeps this screen on the back stack.
                Intent i=new Intent(ViewAgenda_Activity.this,WebviewActivity.class);
                startActivity(i);
            }
        });

        //rlyout_bottom_map click listener
        rlyout_bottom_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the same event id, title, show id and room id list, then finishes this
                // screen, so pressing back on the map screen does not come back here.
                Intent i=new Intent(ViewAgenda_Activity.this,Event_Buy_info_mapActivity.class);
                i.putExtra("event_id",event_id);
                i.putExtra("event_title",event_title);
                i.putExtra("show_id",show_id);
                i.putStringArrayListExtra("array_room_id",array_room_id);
                startActivity(i);

                finish();


            }
        });

        //rlyout_bottom_contact click listener
        rlyout_bottom_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves like the back arrow and goes to the buy screen via onBackPressed.
                onBackPressed();
            }
        });

        //rlyout_bottom_tickets click listener
        rlyout_bottom_tickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    try {
                        // Outcomes: no event data yet gives nothing; is_paid "1" with the first
                        // invite's attend "1" opens the tickets; paid with no invites or attend
                        // not "1" shows an alert that goes back; any other is_paid shows a
                        // not-paid alert that finishes.
                        if (jsonObject1 == null)
                            return;
                        // org.json's getString returns a number as text, so the numeric is_paid
                        // that view_call reads with getInt still compares here, e.g. 1 becomes
                        // "1".
                        if(jsonObject1.getString("is_paid").equals("1")) {
                            if(Event_invite_array.length()>0)
                            {
                                try{
                                    // Only the first invite is checked; later invites in the array
                                    // are ignored.
                                    if(Event_invite_array.getJSONObject(0).getString("attend").equals("1"))
                                    {
                                        //Ticket_array_show
                                        Ticket_array_show();
                                    }
                                    else{
                                        AlertDialog alertDialog = new AlertDialog.Builder(
                                                ViewAgenda_Activity.this).create();
                                        alertDialog.setTitle("" + getString(R.string.alert));
                                        alertDialog.setMessage("You have not brought ticket for this event");
                                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // OK leaves through onBackPressed, so the user lands
                                                        // on the buy screen.
                                                        onBackPressed();
                                                    }
                                                });
                                        alertDialog.show();
                                    }
                                }catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            else{
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        ViewAgenda_Activity.this).create();
                                alertDialog.setTitle("" + getString(R.string.alert));
                                alertDialog.setMessage("You have not brought ticket for this event");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Same outcome as the alert above, for the case with
                                                // no invites at all.
                                                onBackPressed();
                                            }
                                        });
                                alertDialog.show();
                            }

                        }
                        else
                        {
                            AlertDialog alertDialog = new AlertDialog.Builder(
                                    ViewAgenda_Activity.this).create();
                            alertDialog.setTitle("" + getString(R.string.alert));
                            alertDialog.setMessage(getString(R.string.This_is_not_paid_event));
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Unlike the two no-ticket alerts, this OK only
                                            // finishes the activity and starts no other screen.
                                            finish();
                                        }
                                    });
                            alertDialog.show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



            }
        });



    }


    //Ticket_array_show
    private void Ticket_array_show() {

        // The URL is built from the access token alone, with no event id, so the response lists
        // events and the loop below filters them against this screen's event_id.
        String event_tickets_data_url= HowdyUtils.Event_Tickets_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("event_tickets_data_url",event_tickets_data_url);

        // Non-cancellable spinner; every response and error path below dismisses it.
        final ProgressDialog dialog=new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest eventInterestStringRequest = new StringRequest(Request.Method.GET,
                event_tickets_data_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null body or one starting with the case-sensitive "<HTML>" is treated
                        // as a failure: the spinner is dismissed and nothing is shown.
                        if ((response != null) && !(response.startsWith("<HTML>"))) {

                            Log.e("onResponse",response);
                            // Dismissing is skipped once the activity is finishing, so the dialog
                            // is not touched while its window is going away.
                            if(!isFinishing())
                                dialog.dismiss();
                            try{
                                JSONObject json=new JSONObject(response);
                                // This endpoint's flag key is "Error" with a capital E, whereas
                                // view_call reads "error"; a missing key throws JSONException into
                                // the catch below.
                                String error_send=json.getString("Error");
                                String msg_send=json.getString("message");

                                if(error_send.equals("false"))
                                {
                                    if (json.has("data")) {
                                        // A fresh list on each response, so tapping tickets twice
                                        // does not duplicate rows.
                                        event_ticketarray_list = new ArrayList<HashMap<String, String>>();
                                        JSONArray data_Array = json.getJSONArray("data");
                                        // Each element must carry every key read below, nested
                                        // objects included; one missing key in any event throws
                                        // and ends parsing in the catch, with no dialog shown.
                                        for (int k = 0; k < data_Array.length(); k++) {
                                            // This local shadows the field, which is why the
                                            // comparison below names
                                            // ViewAgenda_Activity.this.event_id explicitly.
                                            String event_id = data_Array.getJSONObject(k).getString("id");
                                            String title = data_Array.getJSONObject(k).getString("title");
                                            String description = data_Array.getJSONObject(k).getString("description");
                                            String address = data_Array.getJSONObject(k).getString("address");
                                            String is_active = data_Array.getJSONObject(k).getString("is_active");
                                            String guest_invite = data_Array.getJSONObject(k).getString("guest_invite");
                                            String is_paid = data_Array.getJSONObject(k).getString("is_paid");
                                            String is_guest = data_Array.getJSONObject(k).getString("is_guest");
                                            String event_type_id = data_Array.getJSONObject(k).getJSONObject("event_type").getString("id");
                                            String event_type_name = data_Array.getJSONObject(k).getJSONObject("event_type").getString("name");
                                            String user_id = data_Array.getJSONObject(k).getJSONObject("user").getString("id");
                                            String userProfile_id = data_Array.getJSONObject(k).getJSONObject("user").getJSONObject("user_profile").getString("id");
                                            String userProfile_first_name = data_Array.getJSONObject(k).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                            String event_start_date = data_Array.getJSONObject(k).getString("event_date");
                                            String month = data_Array.getJSONObject(k).getString("event_month");
                                            String event_end_time = data_Array.getJSONObject(k).getString("event_time");
                                            String admin = data_Array.getJSONObject(k).getString("admin");
                                            String image_url = data_Array.getJSONObject(k).getString("image_url");


                                            // A ticket is kept only when admin is "0",
                                            // EventInvites is non-empty and the element's id
                                            // equals this screen's event_id; e.g. events "5" and
                                            // "7" with this screen on "7", admin "0", one invite
                                            // and two TicketDetails entries give two rows.
                                            if (admin.equals("0")) {
                                                if (data_Array.getJSONObject(k).getJSONArray("EventInvites").length() != 0) {
                                                    JSONArray TicketDetails_array = data_Array.getJSONObject(k).getJSONArray("TicketDetails");
                                                    if (ViewAgenda_Activity.this.event_id.equals(event_id)) {
                                                        for (int i = 0; i < TicketDetails_array.length(); i++) {

                                                            // Each map stores six keys, but the adapter reads
                                                            // only the ticket id and the ticket OTP.
                                                            final HashMap<String, String> map_invite = new HashMap<String, String>();

                                                            String ticket_details_id = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getString("id");
                                                            String ticket_details_user_id = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getString("user_id");
                                                            String ticket_details_event_owner_id = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getString("event_owner_id");
                                                            String ticket_details_event_id = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getString("event_id");
                                                            String ticket_otp = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getString("ticket_otp");
                                                            String ticket_is_checkin = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getString("is_checkin");
                                                            String ticket_id = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getString("ticket_id");

                                                            String event_ticket_id = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("id");
                                                            String event_ticket_user_id = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("user_id");
                                                            String event_ticket_event_id = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("event_id");
                                                            String event_ticket_type = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("type");
                                                            String event_ticket_price = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("price");
                                                            String event_ticket_ticket = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("ticket");
                                                            String event_ticket_event_t = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("event_tickets");
                                                            String event_ticket_currency_type = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("currency_type");
                                                            String event_ticket_is_buy = data_Array.getJSONObject(k).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("is_buy");


                                                            map_invite.put("tickets_array_ticket_otp", ticket_otp);
                                                            map_invite.put("tickets_array_ticket_id", ticket_id);

                                                            map_invite.put("tickets_array_event_ticket", event_ticket_id);
                                                            map_invite.put("tickets_array_event_ticket_user_id", event_ticket_user_id);
                                                            map_invite.put("tickets_array_event_ticket_event_id", event_ticket_event_id);
                                                            map_invite.put("tickets_array_event_ticket_type", event_ticket_type);


                                                            // Tickets are appended in the order of TicketDetails
                                                            // within the matching event.
                                                            event_ticketarray_list.add(map_invite);

                                                        }
                                                    }


                                                }
                                            }


                                        }
                                        // With no matching tickets a two-button message dialog is
                                        // shown, and both buttons only close it.
                                        if (event_ticketarray_list.size() == 0) {
                                            final Dialog dialog1 = new Dialog(ViewAgenda_Activity.this);
                                            dialog1.requestWindowFeature(dialog1.getWindow().FEATURE_NO_TITLE);
                                            dialog1.setContentView(R.layout.cancel_event_dialog);
                                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            dialog1.setCanceledOnTouchOutside(false);

                                            ImageView imageViews = (ImageView) dialog1.findViewById(R.id.imageView_success);
                                            TextView textViews = (TextView) dialog1.findViewById(R.id.textView_display_msg);
                                            RelativeLayout rly_button_ok = (RelativeLayout) dialog1.findViewById(R.id.rly_button_ok);
                                            RelativeLayout rly_button_no = (RelativeLayout) dialog1.findViewById(R.id.rly_button_no);
                                            TextView textView_ok = (TextView) dialog1.findViewById(R.id.textView_btn_ok);
                                            TextView textView_no = (TextView) dialog1.findViewById(R.id.textView_btn_no);
                                            textView_ok.setText("Ok !");
                                            textView_no.setText("Cancel");
                                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            textViews.setText("No ticket's");
                                            rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog1.cancel();

                                                }
                                            });
                                            rly_button_no.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog1.cancel();

                                                }
                                            });
                                            dialog1.show();

                                        } else {
                                            // Otherwise the tickets dialog is built; it closes
                                            // only through its cancel image, because outside
                                            // touches are disabled.
                                            final Dialog dialog1 = new Dialog(ViewAgenda_Activity.this);
                                            dialog1.requestWindowFeature(dialog1.getWindow().FEATURE_NO_TITLE);
                                            dialog1.setContentView(R.layout.view_tickets);
                                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            dialog1.setCanceledOnTouchOutside(false);

                                            ImageView imageView_cancel = (ImageView) dialog1.findViewById(R.id.imageView_cancel);
                                            // The field is reassigned each time the dialog opens,
                                            // so it always refers to the latest dialog's list.
                                            listview_tickets_details = (ListView) dialog1.findViewById(R.id.listview_tickets_details);
                                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                                            imageView_cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog1.cancel();

                                                }
                                            });

                                            dialog1.show();
                                            // The adapter keeps no copy of the data; getCount and
                                            // getView read event_ticketarray_list directly.
                                            eventTicketListAdapter = new EventTicketListAdapter();
                                            listview_tickets_details.setAdapter(eventTicketListAdapter);  // set the adapter
                                        }
                                    }
                                }
                                else{
                                    // The server reported an error; its message is shown as a
                                    // toast, and the spinner was already dismissed above.
                                    Toast.makeText(getApplicationContext(),msg_send,Toast.LENGTH_SHORT).show();
                                }


                            }catch (JSONException e) {
                                e.printStackTrace();
                                // Also dismisses on a parse failure, which is harmless if the
                                // spinner was already closed before parsing.
                                if(!isFinishing())
                                    dialog.dismiss();
                            }
                        } else {
                            if(!isFinishing())
                                dialog.dismiss();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors only close the spinner; the user gets no
                        // message.
                        if(error!=null) {
                            if(!isFinishing())
                                dialog.dismiss();
                        }
                    }
                }

        );
        // The request joins the app-wide queue held by MyApplication.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(eventInterestStringRequest);
        // Asks the queue's cache to remove the entry stored for this URL.
        requestQueue.getCache().remove(event_tickets_data_url);

    }

    private void view_call() {
        // The URL combines the access token and this screen's event_id.
        String event_data_url= HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()),event_id);
        final ProgressDialog dialog;
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest eventInterestStringRequest = new StringRequest(Request.Method.GET,
                event_data_url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if ((response != null) && !(response.startsWith("<HTML>"))) {

                            // The spinner closes before parsing, so the JSON errors caught below
                            // only log.
                            if(!isFinishing())
                                dialog.dismiss();
                            try{
                                JSONObject json=new JSONObject(response);
                                // Lowercase "error" here, compared as the string "false".
                                String error_send=json.getString("error");
                                String msg_send=json.getString("message");

                                if(error_send.equals("false"))
                                {
                                    if (json.has("data")) {
                                        // These assignments are what the tickets listener waits
                                        // for.
                                        jsonObject1 = json.getJSONObject("data");
                                        website_url=jsonObject1.getString("website_url");
                                        // Read as a plain Object so the type check below can skip
                                        // a non-array agenda; in that case no rows are added.
                                        Object agenda_obj = jsonObject1.get("agenda");
                                        // getJSONArray throws JSONException when EventInvites is
                                        // missing or is not an array.
                                        Event_invite_array=jsonObject1.getJSONArray("EventInvites");

                                        int is_paid_one=jsonObject1.getInt("is_paid");

                                        // For an unpaid event the bottom bar's weightSum is set to
                                        // 3; paid events keep the weightSum from the layout.
                                        if(is_paid_one==0)
                                        {
                                            LinearLayout relativeLayout=(LinearLayout)findViewById(R.id.relativeLayout_bottom);
                                            relativeLayout.setWeightSum(3);

                                        }
                                        if(agenda_obj instanceof JSONArray)
                                        {
                                            JSONArray json_agenda=jsonObject1.getJSONArray("agenda");
                                            // Rows are appended in array order, and each element
                                            // must have both "desc" and "datetime" or parsing
                                            // stops at that element.
                                            for(int i=0;i<json_agenda.length();i++){

                                                JSONObject json1=json_agenda.getJSONObject(i);
                                                String desc=json1.getString("desc");
                                                String date_time=json1.getString("datetime");
                                                add_view(ViewAgenda_Activity.this,desc,date_time,i);
                                            }

                                        }
                                    }
                                }
                                else{
                                    Toast.makeText(getApplicationContext(),msg_send,Toast.LENGTH_SHORT).show();
                                }


                            }catch (JSONException e) {
                                e.printStackTrace();
                                if(!isFinishing())
                                    dialog.dismiss();
                            }
                        } else {
                            if(!isFinishing())
                                dialog.dismiss();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(error!=null) {
                            if(!isFinishing())
                                dialog.dismiss();
                        }
                    }
                }

        );
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(eventInterestStringRequest);
        requestQueue.getCache().remove(event_data_url);

    }


    //add_view
    private void add_view(ViewAgenda_Activity viewAgenda_activity, String desc, String date_time,int i) {

        // Expects "date time" with a single space, a date with at least three "/" parts and a time
        // with at least two ":" parts; e.g. "yyyy/03/15 14:30" gives month "03", day "15", hour
        // "14", minutes "30"; fewer parts throw ArrayIndexOutOfBoundsException.
        String date_send[]=date_time.split(" ");
        String date=date_send[0];
        String time=date_send[1];

        // date is split on "/" into its parts; index 1 is the month, index 2 the day
        String month_date[]=date.split("/");
        String month_send=month_date[1].toString();
        String date_send_1=month_date[2].toString();
        // time is split on ":" into hour and minutes
        String time_send[]=time.split(":");
        String time_send1=time_send[0].toString();
        String time_send2=time_send[1].toString();

        // The row goes into the scroll container of the activity passed in, after any rows added
        // before it.
        LinearLayout linear_lyout_scrollview=(LinearLayout)viewAgenda_activity.findViewById(R.id.linear_lyout_scrollview);
        LinearLayout inflatedView = (LinearLayout) viewAgenda_activity.getLayoutInflater().inflate(R.layout.agenda_inflate_viewshow,null);

        TextView monthTextView=(TextView)inflatedView.findViewById(R.id.notes_agenda_monthtv);
        TextView dateTextView=(TextView)inflatedView.findViewById(R.id.notes_agenda_datetv);
        TextView timeTextView=(TextView)inflatedView.findViewById(R.id.notes_agenda_timetv);
        TextView amTextView=(TextView)inflatedView.findViewById(R.id.notes_agenda_amtv);
        TextView textTextView=(TextView)inflatedView.findViewById(R.id.textView_agenda_msg);
        textTextView.setText(desc);

        // Months 1 to 9 match with or without a leading zero; any other value, such as "13" or "
        // 3", leaves the month view with its layout text.
        if(month_send.equals("1")||month_send.equals("01"))
        {
            monthTextView.setText("Jan");

        }
        else if(month_send.equals("2")||month_send.equals("02"))
        {
            monthTextView.setText("Feb");

        }
        else if(month_send.equals("3")||month_send.equals("03"))
        {
            monthTextView.setText("Mar");

        }
        else if(month_send.equals("4")||month_send.equals("04"))
        {
            monthTextView.setText("Apr");

        }
        else if(month_send.equals("5")||month_send.equals("05"))
        {
            monthTextView.setText("May");

        }
        else if(month_send.equals("6")||month_send.equals("06"))
        {
            monthTextView.setText("Jun");

        }
        else if(month_send.equals("7")||month_send.equals("07"))
        {
            monthTextView.setText("July");

        }
        else if(month_send.equals("8")||month_send.equals("08"))
        {
            monthTextView.setText("Aug");

        }
        else if(month_send.equals("9")||month_send.equals("09"))
        {
            monthTextView.setText("Sep");

        }
        else if(month_send.equals("10"))
        {
            monthTextView.setText("Oct");

        }
        else if(month_send.equals("11"))
        {
            monthTextView.setText("Nov");

        }
        else if(month_send.equals("12"))
        {
            monthTextView.setText("Dec");
        }

        // The day is shown exactly as received, so "05" stays "05".
        dateTextView.setText(String.valueOf(date_send_1));
        timeTextView.setText(String.valueOf(time));
        // Puts a space before an attached suffix, e.g. "02:30PM" is shown as "02:30 PM"; a time
        // without a suffix is shown unchanged.
        timeTextView.setText(timeTextView.getText().toString().replace("AM", " AM").replace("PM", " PM"));


        // With a suffix already in the time the AM/PM view is left as is; otherwise the hour
        // decides, e.g. "14:30" gives "PM" and "09:00" gives "AM", while the time view still shows
        // the 24-hour text.
        if (time.contains("AM") || time.contains("PM")) {

        }
        else{
            String a_m_show="AM";
            // A non-numeric hour throws NumberFormatException here.
            int val=Integer.parseInt(time_send1);
            if(val>=12) {
                a_m_show = "PM";

            }

            amTextView.setText(a_m_show);

        }

        linear_lyout_scrollview.addView(inflatedView);


    }

    @Override
    public void onBackPressed() {
        // The back arrow, the contact button, the two no-ticket alerts and the system back key all
        // end up here. super finishes this screen by default, and the buy screen then receives the
        // event id, show id and room id list, but not the title.
        super.onBackPressed();
        Intent i=new Intent(ViewAgenda_Activity.this,Event_Buy_Activity.class);
        i.putExtra("event_id",event_id);
        i.putExtra("show_id",show_id);
        i.putStringArrayListExtra("array_room_id",array_room_id);
        startActivity(i);
        finish();
    }

    /**
     * Lists event_ticketarray_list, one row per ticket map, showing its ticket id and OTP.
     */
    private class EventTicketListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The list must already be built before the adapter is set, or size() would throw on
            // null.
            return event_ticketarray_list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the row map; callers that need the data have
            // to index event_ticketarray_list.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused, and both texts are overwritten on every call, so no stale
            // values remain.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.view_tickets_items, null);
            }
            final TextView textVie_id = (TextView) view.findViewById(R.id.textView_id);
            TextView textView_name = (TextView) view.findViewById(R.id.textView_name);

            textVie_id.setText(event_ticketarray_list.get(i).get("tickets_array_ticket_id"));
            textView_name.setText(event_ticketarray_list.get(i).get("tickets_array_ticket_otp"));
            return view;
        }
    }
}
