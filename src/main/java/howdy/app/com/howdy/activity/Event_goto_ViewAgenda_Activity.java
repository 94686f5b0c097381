/*
 * Shows one event's agenda and links it to the event's map, chat, tickets and back screens.
 * onCreate reads the event extras and queues view_call. The view_call response fills the fields
 * that the tickets button reads and adds one agenda row per item through add_view. The tickets
 * button uses those fields to decide between an alert and Ticket_array_show, which fetches the
 * ticket list, keeps this event's tickets and shows them in a dialog through
 * EventTicketListAdapter. A polling thread sets the chat icons every second on the UI thread;
 * onStart starts it and onPause interrupts it. Static flags in CommonUtils change how chat and
 * back behave.
 */
package howdy.app.com.howdy.activity;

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
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both network callbacks, the click listeners and the ticket adapter read and write the fields
 * below, so the fields hold the screen's shared state.
 */
public class Event_goto_ViewAgenda_Activity extends HowdyAppCompatActivity {

    ImageView img_back_arrow,img_inside_chat, img_inside_title, img_inside_title_subdomain, img_inside_chat_mail;
    Button img_btn_next;
    RelativeLayout rlyout_bottom_chat,rlyout_bottom_map,rlyout_bottom_tickets,rlyout_bottom_contact,rlyout_bottom_agenda;
    LinearLayout relativeLayout_bottom;
    TextView textView_more_info;
    View rlyout_top;
    ListView listview_tickets_details;
    /**
     * Room ids from the caller, passed unchanged to the map and back screens; after onCreate it
     * holds the intent's list, so it is null when that extra was not sent.
     */
    ArrayList<String> array_room_id;
    /**
     * Event detail object from the view_call response; it stays null until that response parses,
     * and the tickets button returns early while it is null.
     */
    JSONObject jsonObject1;
    /**
     * Invite entries of the event, set in the same response handler as jsonObject1; the tickets
     * button looks only at the first entry.
     */
    JSONArray Event_invite_array;
    TextView textView_title;
    RelativeLayout rly_back_arrow, headerlogo;
    /**
     * event_id keys both server requests and the ticket filter; is_paid, event_type_name and
     * website_url are copied from the detail response as strings.
     */
    String event_id, event_title, is_paid, admin, event_type_name;
    /**
     * Chat icon poller; each runUnreadMsgThread call replaces it, and onPause interrupts it.
     */
    Thread showUnReadMsgThread;
    String matrix_room_id, website_url;
    Toolbar toolbar;

    EventTicketListAdapter eventTicketListAdapter;
    /**
     * One map per ticket of this event, rebuilt by each successful ticket fetch that carries a
     * data key; the adapter reads it by position.
     */
    private ArrayList<HashMap<String, String>> event_ticketarray_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_got_viewagenda);

        array_room_id = new ArrayList<>();

        // The caller must put event_id, event_title, admin and matrix_room_id; if one is missing,
        // getStringExtra returns null and the toString call throws before any view is bound.
        event_id = getIntent().getStringExtra("event_id").toString().trim();
        event_title = getIntent().getStringExtra("event_title").toString().trim();
        admin = getIntent().getStringExtra("admin").toString().trim();
        matrix_room_id = getIntent().getStringExtra("matrix_room_id").toString().trim();
        // Replaces the empty list created above with the caller's list, or null if none was sent.
        array_room_id = getIntent().getStringArrayListExtra("array_room_id");

        // The first UI update comes after a one second sleep, so the icon views bound below are
        // set by then; onStart, which follows onCreate, interrupts this thread and starts a fresh
        // one.
        runUnreadMsgThread(matrix_room_id);

        // The request is only queued here. Volley delivers the response on the main thread after
        // onCreate returns, so relativeLayout_bottom and the agenda container are bound before the
        // handler uses them.
        view_call();

        rly_back_arrow = (RelativeLayout) findViewById(R.id.rly_back_arrow);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_inside_title = (ImageView) findViewById(R.id.img_inside_title);
        rlyout_bottom_contact = (RelativeLayout) findViewById(R.id.rlyout_bottom_contact);
        rlyout_bottom_tickets = (RelativeLayout) findViewById(R.id.rlyout_bottom_tickets);
        rlyout_bottom_map = (RelativeLayout) findViewById(R.id.rlyout_bottom_map);
        textView_more_info = (TextView) findViewById(R.id.textView_more_info);
        rlyout_bottom_chat = (RelativeLayout) findViewById(R.id.rlyout_bottom_chat);
        img_inside_chat_mail = (ImageView) findViewById(R.id.img_inside_chat_mail);
        img_inside_chat = (ImageView) findViewById(R.id.img_inside_chat);
        textView_title = (TextView) findViewById(R.id.textView_title);
        textView_title.setText(event_title);

        rlyout_bottom_agenda = (RelativeLayout)findViewById(R.id.rlyout_bottom_agenda);
        relativeLayout_bottom = (LinearLayout) findViewById(R.id.relativeLayout_bottom);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // A nonzero partner id selects the branded look: the logo comes from the session URL and
        // the colors come from the session.
        if (CommonUtils.partner_id != 0) {
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title);
            img_inside_title.setVisibility(View.VISIBLE);

            // Stored colors are parsed as decimal int strings that hold a packed ARGB value; a
            // non-numeric stored value throws NumberFormatException here.
            relativeLayout_bottom.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
            rlyout_bottom_agenda.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

            Log.e("logo_url", "");

            // Background codes "0", "1" and "2" pick the toolbar color and the back-arrow icon;
            // any other code leaves both as the layout sets them.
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
            // Default look: the logo view is made visible without loading an image, and the agenda
            // tab takes the dark theme color.
            img_inside_title.setVisibility(View.VISIBLE);
            rlyout_bottom_agenda.setBackgroundResource(R.color.dark_theme_color);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);

        }

        // Whether the room id is null, empty or set, each branch ends with the mail icon hidden
        // and the chat icon shown; the poller sets the same state every second.
        if (matrix_room_id != null) {
            if (matrix_room_id.length() != 0) {
                img_inside_chat_mail.setVisibility(View.GONE);
                img_inside_chat.setVisibility(View.VISIBLE);

            } else {
                img_inside_chat_mail.setVisibility(View.GONE);
                img_inside_chat.setVisibility(View.VISIBLE);

            }
        } else {
            img_inside_chat_mail.setVisibility(View.GONE);
            img_inside_chat.setVisibility(View.VISIBLE);

        }
        rly_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the web view screen with no extras attached.
        textView_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Event_goto_ViewAgenda_Activity.this,WebviewActivity.class);
               startActivity(i);

            }
        });

        // Passes the same four extras and the room list to the map screen and finishes this one,
        // so this screen leaves the back stack.
        rlyout_bottom_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Event_goto_ViewAgenda_Activity.this, Event_goto_map_Activity.class);
                i.putExtra("event_id", event_id);
                i.putExtra("event_title", event_title);
                i.putExtra("matrix_room_id", matrix_room_id);
                i.putExtra("admin", admin);
                i.putStringArrayListExtra("array_room_id", array_room_id);

                startActivity(i);
                finish();
            }
        });
        rlyout_bottom_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the static flag is set, the shared helper refuses chat; onBackPressed
                // clears the flag.
                if(CommonUtils.NAV_EVENT_BUY_TO_CONTACT_PIC){
                    CommonUtils.dontAllowUserToChat(Event_goto_ViewAgenda_Activity.this);
                }else {
                    // Removes this room's entry from the shared unread map before leaving for the
                    // messenger.
                    if(CommonUtils.hmShowUnReadImageInEvents.containsKey(matrix_room_id)) {
                        CommonUtils.hmShowUnReadImageInEvents.remove(matrix_room_id);
                    }
                    // Open the messenger app, or its store page when it is not installed
                    Intent LaunchIntent = getPackageManager()
                            .getLaunchIntentForPackage("com.howdy.messenger");
                    if (LaunchIntent == null) {
                        LaunchIntent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + "com.howdy.messenger"));
                    }
                    startActivity(LaunchIntent);
                }
            }
        });
        rlyout_bottom_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rlyout_bottom_tickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing until view_call has stored the event details.
                if (jsonObject1 == null) {
                    return;
                }
                try {
                    // Outcomes: admin "1" and paid "1" gives the admin notice; not paid gives the
                    // not-paid notice; paid with a first invite whose attend is "1" gives the
                    // ticket fetch; paid with no invites, or with a first invite that is not
                    // attending, gives the no-ticket notice. An admin of an unpaid event gets the
                    // not-paid notice, because the first test needs both flags.
                    String is_paid = jsonObject1.getString("is_paid");
                    if (jsonObject1.getString("admin").equals("1") && is_paid.equals("1")) {
                        // Plain AlertDialog with one OK button that only dismisses it; each notice
                        // below uses the same form.
                        final android.app.AlertDialog d = new android.app.AlertDialog.Builder(Event_goto_ViewAgenda_Activity.this).create();
                        d.setTitle("Alert");
                        d.setMessage("You are admin of this event");
                        d.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            final int id) {

                                        dialog.dismiss();

                                    }
                                });
                        d.show();
                    } else if (!is_paid.equals("1")) {
                        final android.app.AlertDialog d = new android.app.AlertDialog.Builder(Event_goto_ViewAgenda_Activity.this).create();
                        d.setTitle("Alert");
                        d.setMessage(getString(R.string.This_is_not_paid_event));
                        d.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            final int id) {
                                        dialog.dismiss();

                                    }
                                });
                        d.show();
                    } else if (Event_invite_array.length() > 0) {
                        try {
                            // Only the first invite's attend flag decides; later invites are never
                            // read.
                            if (Event_invite_array.getJSONObject(0).getString("attend").equals("1")) {
                                Ticket_array_show();


                            } else {
                                final android.app.AlertDialog d = new android.app.AlertDialog.Builder(Event_goto_ViewAgenda_Activity.this).create();
                                d.setTitle("Alert");
                                d.setMessage("You have not brought ticket for this event");
                                d.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    final int id) {

                                                dialog.dismiss();

                                            }
                                        });
                                d.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        final android.app.AlertDialog d = new android.app.AlertDialog.Builder(Event_goto_ViewAgenda_Activity.this).create();
                        d.setTitle("Alert");
                        d.setMessage("You have not brought ticket for this event");
                        d.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            final int id) {

                                        dialog.dismiss();

                                    }
                                });
                        d.show();
                    }

                } catch (JSONException e) {
                    // A missing is_paid, admin or attend key only logs the stack trace, and no
                    // dialog appears.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the ticket list, which returns events with nested invites and ticket details, keeps
     * only the tickets of this event, and shows either a no-tickets dialog or a list dialog.
     */
    private void Ticket_array_show() {
       String url = HowdyUtils.Event_Tickets_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()));

        // Non-cancelable progress dialog; every path through both listeners dismisses it unless
        // the activity is already finishing.
        final ProgressDialog dialog = new ProgressDialog(Event_goto_ViewAgenda_Activity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        // GET on a URL that HowdyUtils builds from the access token; Volley runs both listeners on
        // the main thread.
        final StringRequest volleyRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null body, or one that starts with the exact upper-case "<HTML>" prefix,
                // counts as a failure: only the progress dialog closes.
                if (response != null && !response.startsWith("<HTML>")) {
                    // Skips the dismiss once the activity is finishing, because its window may
                    // already be going away.
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject obj = new JSONObject(response);
                        // This endpoint's flag key is "Error" with a capital E, unlike the "error"
                        // key in view_call; a missing key throws into the catch below. The flag is
                        // compared to the string "false".
                        String error = obj.getString("Error");
                        String message = obj.getString("message");
                        if (error.equals("false")) {
                            if (obj.has("data")) {

                                // The list is replaced only when data is present; without a data
                                // key the previous list stays as it was and no dialog opens.
                                event_ticketarray_list = new ArrayList<>();
                                JSONArray jsonArray = obj.getJSONArray("data");
                                // Every field here is read with getString, so an event that lacks
                                // any of them stops the whole parse in the catch, and the tickets
                                // gathered so far are never shown.
                                for (int i = 0; i <jsonArray.length(); i++){
                                    String id = jsonArray.getJSONObject(i).getString("id");
                                    String title = jsonArray.getJSONObject(i).getString("title");
                                    String description = jsonArray.getJSONObject(i).getString("description");
                                    String address = jsonArray.getJSONObject(i).getString("address");
                                    String is_active = jsonArray.getJSONObject(i).getString("is_active");
                                    String guest_invite = jsonArray.getJSONObject(i).getString("guest_invite");
                                    String is_paid = jsonArray.getJSONObject(i).getString("is_paid");
                                    String is_guest = jsonArray.getJSONObject(i).getString("is_guest");
                                    String e_id = jsonArray.getJSONObject(i).getJSONObject("event_type").getString("id");
                                    String e_name = jsonArray.getJSONObject(i).getJSONObject("event_type").getString("name");
                                    String u_id = jsonArray.getJSONObject(i).getJSONObject("user").getString("id");
                                    String up_id = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("id");
                                    String up_fname = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                    String ev_date = jsonArray.getJSONObject(i).getString("event_date");
                                    String ev_month = jsonArray.getJSONObject(i).getString("event_month");
                                    String ev_time = jsonArray.getJSONObject(i).getString("event_time");
                                    String admin = jsonArray.getJSONObject(i).getString("admin");
                                    String image_url = jsonArray.getJSONObject(i).getString("image_url");

                                    // Only collect the tickets of this event, bought as a guest
                                    if(admin.equals("0")) {
                                        // Events without invites are skipped even if they carry
                                        // ticket details.
                                        if(jsonArray.getJSONObject(i).getJSONArray("EventInvites").length() != 0 ){
                                            JSONArray TicketDetails_array = jsonArray.getJSONObject(i).getJSONArray("TicketDetails");
                                            // A string comparison, so "15" matches only "15" and
                                            // not "015".
                                            if(Event_goto_ViewAgenda_Activity.this.event_id.equals(id)) {

                                                // Example: data lists events with ids "12" and "15",
                                                // and this screen's event_id is "15"; event 15 has
                                                // admin "0", one invite and three TicketDetails
                                                // entries, so three maps are added and event 12 adds
                                                // none.
                                                for (int j = 0; j < TicketDetails_array.length(); j++) {

                                                    HashMap<String, String> params = new HashMap<String, String>();
                                                    String ticket_details_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("id");
                                                    String ticket_details_user_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("user_id");
                                                    String ticket_details_event_owner_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("event_owner_id");
                                                    String ticket_details_event_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("event_id");
                                                    String ticket_details_ticket_otp = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("ticket_otp");
                                                    String ticket_details_ticket_otpc = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("is_checkin");
                                                    String ticket_details_ticket_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("ticket_id");
                                                    String ticket_details_event_ticket_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("id");
                                                    String ticket_details_event_ticket_user_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("user_id");
                                                    String ticket_details_event_ticket_event_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("event_id");
                                                    String ticket_details_event_ticket_type = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("type");
                                                    String ticket_details_event_ticket_price = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("price");
                                                    String ticket_details_event_ticket_ticket = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("ticket");
                                                    String ticket_details_event_ticket_event_tickets = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("event_tickets");
                                                    String ticket_details_event_ticket_currency_type = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("currency_type");
                                                    String ticket_details_event_ticket_is_buy = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("is_buy");

                                                    // The adapter reads the ticket id and ticket code
                                                    // keys; the other four keys ride along in each
                                                    // ticket's map.
                                                    params.put("tickets_array_ticket_otp", ticket_details_ticket_otp);
                                                    params.put("tickets_array_ticket_id", ticket_details_ticket_id);
                                                    params.put("tickets_array_event_ticket", ticket_details_event_ticket_id);
                                                    params.put("tickets_array_event_ticket_user_id", ticket_details_event_ticket_user_id);
                                                    params.put("tickets_array_event_ticket_event_id", ticket_details_event_ticket_event_id);
                                                    params.put("tickets_array_event_ticket_type", ticket_details_event_ticket_type);

                                                    event_ticketarray_list.add(params);

                                                }
                                            }
                                        }
                                    }

                                }
                                // An empty result, for example when every event was filtered out,
                                // shows the confirm-style dialog with "No tickets"; both of its
                                // buttons only cancel it.
                                if(event_ticketarray_list.size() == 0){
                                    final Dialog dialogg = new Dialog(Event_goto_ViewAgenda_Activity.this);
                                    dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialogg.setContentView(R.layout.cancel_event_dialog);
                                    dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    // Touching outside does not close the dialog; one of its
                                    // buttons must be pressed.
                                    dialogg.setCanceledOnTouchOutside(false);
                                    ImageView imageView_success = (ImageView) dialogg.findViewById(R.id.imageView_success);
                                    TextView textView_display_msg = (TextView) dialogg.findViewById(R.id.textView_display_msg);
                                    RelativeLayout rly_button_ok = (RelativeLayout) dialogg.findViewById(R.id.rly_button_ok);
                                    RelativeLayout rly_button_no = (RelativeLayout) dialogg.findViewById(R.id.rly_button_no);
                                    TextView textView_btn_ok = (TextView) dialogg.findViewById(R.id.textView_btn_ok);
                                    TextView textView_btn_no = (TextView) dialogg.findViewById(R.id.textView_btn_no);
                                    textView_btn_ok.setText("Ok !");
                                    textView_btn_no.setText("Cancel");
                                    dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    textView_display_msg.setText("No tickets");
                                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogg.cancel();
                                        }
                                    });
                                    rly_button_no.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogg.cancel();
                                        }
                                    });
                                    dialogg.show();
                                }else {

                                    // This local dialog shadows the progress dialog of the same
                                    // name, which was dismissed before parsing.
                                    final Dialog dialog = new Dialog(Event_goto_ViewAgenda_Activity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.view_tickets);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    dialog.setCanceledOnTouchOutside(false);
                                    ImageView imageView_cancel = (ImageView) dialog.findViewById(R.id.imageView_cancel);
                                    // The list view field points into this dialog's layout and is
                                    // replaced on each fetch.
                                    listview_tickets_details = (ListView) dialog.findViewById(R.id.listview_tickets_details);

                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    imageView_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.cancel();
                                        }
                                    });

                                    dialog.show();

                                    // The adapter is attached after show; it reads
                                    // event_ticketarray_list each time rows are drawn, so it shows
                                    // whatever that field holds at that moment.
                                    eventTicketListAdapter = new EventTicketListAdapter();
                                    listview_tickets_details.setAdapter(eventTicketListAdapter);
                                }

                            }
                        } else {
                            // When the server sets its error flag, its message appears as a toast;
                            // the progress dialog was already dismissed above.
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }

                } else {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure only the progress dialog closes, and no message is
                // shown.
                if (error != null) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        // Requests go through the app-wide queue held by MyApplication.
        RequestQueue mRequestQueue = MyApplication.getInstance().getmRequestQueue();

        mRequestQueue.add(volleyRequest);
        // Drops any cache entry stored under this URL after the request is queued.
        mRequestQueue.getCache().remove(url);

    }

    /**
     * Fetches this event's details, stores them in the fields the tickets button reads, and adds
     * one agenda row per item; dialog and failure handling match Ticket_array_show.
     */
    private void view_call() {
        String url =  HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()),event_id);

        final ProgressDialog dialog = new ProgressDialog(Event_goto_ViewAgenda_Activity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        final StringRequest volleyRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Here the flag key is the lower-case "error".
                        String error = obj.getString("error");
                        String message = obj.getString("message");
                        if (error.equals("false")) {
                            if (obj.has("data")) {

                                // These fields feed the tickets button and are set in this order;
                                // a missing key among them throws into the catch below.
                                jsonObject1 = obj.getJSONObject("data");
                                is_paid = jsonObject1.getString("is_paid");
                                event_type_name = jsonObject1.getJSONObject("event_type").getString("name");
                                website_url = jsonObject1.getString("website_url");
                                Event_invite_array = jsonObject1.getJSONArray("EventInvites");


                                // Agenda rows are built only when agenda is a JSON array; any
                                // other value, such as a string or an object, adds no rows, and a
                                // missing key makes get throw.
                                if (jsonObject1.get("agenda") instanceof JSONArray) {
                                    JSONArray agenda_array = jsonObject1.getJSONArray("agenda");
                                    for (int i = 0; i < agenda_array.length(); i++) {
                                        JSONObject jsonObject = agenda_array.getJSONObject(i);
                                        String desc = jsonObject.getString("desc");
                                        String datetime = jsonObject.getString("datetime");
                                        // Rows are appended in array order, so the server's order
                                        // is the display order.
                                        add_view(Event_goto_ViewAgenda_Activity.this, desc, datetime, i);
                                    }
                                }
                                // getInt accepts either a number or a numeric string; for an
                                // unpaid event, the bottom bar's children are weighted against a
                                // sum of 3.
                                if (jsonObject1.getInt("is_paid") == 0) {
                                    relativeLayout_bottom.setWeightSum(3f);
                                }
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }

                } else {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        RequestQueue mRequestQueue = MyApplication.getInstance().getmRequestQueue();
        mRequestQueue.add(volleyRequest);
        mRequestQueue.getCache().remove(url);
    }

    /**
     * Turns one agenda item into a row: it splits datetime into date and time, fills in the month
     * name, day and formatted time, and appends the row to the scroll container, looking views up
     * through the activity it is passed.
     */
    private void add_view(final Event_goto_ViewAgenda_Activity Event_goto_ViewAgenda_Activity, String desc, String datetime, int i) {

        // datetime must contain a space and a date with two slashes, as year/month/day; with fewer
        // parts, the indexing below throws ArrayIndexOutOfBoundsException.
        String ar[] = datetime.split(" ");
        String date = ar[0];
        String time = ar[1];
        String[] date_ar = date.split("/");
        // Month and day keep the text as sent, so a day of "05" is shown as "05".
        String month = date_ar[1].toString();
        String daet_day = date_ar[2].toString();
        String time_ar = time.split(":")[0].toString();


        final LinearLayout Layout_inside_scrollveiw = (LinearLayout) Event_goto_ViewAgenda_Activity.findViewById(R.id.linear_lyout_scrollview);
        // Inflated with a null parent, so the root's layout attributes from the XML are dropped
        // and the container's default params apply when the row is added.
        LinearLayout agenda_infalate_for_view_show = (LinearLayout) Event_goto_ViewAgenda_Activity.getLayoutInflater().inflate(R.layout.agenda_inflate_viewshow, null);

        TextView notes_agenda_monthtv = (TextView) agenda_infalate_for_view_show.findViewById(R.id.notes_agenda_monthtv);
        TextView notes_agenda_datetv = (TextView) agenda_infalate_for_view_show.findViewById(R.id.notes_agenda_datetv);
        TextView notes_agenda_timetv = (TextView) agenda_infalate_for_view_show.findViewById(R.id.notes_agenda_timetv);
        TextView notes_agenda_amtv = (TextView) agenda_infalate_for_view_show.findViewById(R.id.notes_agenda_amtv);
        TextView textView_agenda_msg = (TextView) agenda_infalate_for_view_show.findViewById(R.id.textView_agenda_msg);
        textView_agenda_msg.setText(desc);


        // The time part comes either as "hh:mm aa" or as "hh:mmaa"
        if (ar.length > 2) {
            // Example: a time part of "07:45 PM" gives three space-separated parts and uses this
            // pattern; "07:45PM" gives two parts and uses the pattern below; both are printed as
            // "07:45 PM", with Locale.US parsing the AM/PM marker.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm aa", Locale.US);
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa", Locale.US);
            String startDateString;
            try {
                startDateString = String.valueOf(sdf2.format(sdf.parse(datetime)));
                notes_agenda_timetv.setText(String.valueOf(startDateString));
            } catch (ParseException e) {
                // An unparsable value leaves the time view with its layout text.
                e.printStackTrace();
            }
        } else {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mmaa", Locale.US);
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa", Locale.US);
            String startDateString;
            try {
                startDateString = String.valueOf(sdf2.format(sdf.parse(datetime)));
                notes_agenda_timetv.setText(String.valueOf(startDateString));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }


        // Both unpadded and zero-padded months match, so "3" and "03" both show "March"; a value
        // outside these twelve, such as "003" or "13", leaves the month view unchanged.
        if (month.equals("1") || month.equals("01")) {
            notes_agenda_monthtv.setText("Jan");
        } else if (month.equals("2") || month.equals("02")) {
            notes_agenda_monthtv.setText("Feb");
        } else if (month.equals("3") || month.equals("03")) {
            notes_agenda_monthtv.setText("March");
        } else if (month.equals("4") || month.equals("04")) {
            notes_agenda_monthtv.setText("Apr");
        } else if (month.equals("5") || month.equals("05")) {
            notes_agenda_monthtv.setText("May");
        } else if (month.equals("6") || month.equals("06")) {
            notes_agenda_monthtv.setText("Jun");
        } else if (month.equals("7") || month.equals("07")) {
            notes_agenda_monthtv.setText("July");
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
        notes_agenda_datetv.setText(String.valueOf(daet_day));

        // Appends below the rows already in the container, so agenda order is kept.
        Layout_inside_scrollveiw.addView(agenda_infalate_for_view_show);

    }

    /**
     * Runs after the superclass handling. With the static flag set, the flag is cleared and the
     * screen closes; otherwise the event edit screen opens with the same extras plus View_id "0",
     * and this screen finishes. The contact tab also calls this, so it takes the same path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (CommonUtils.NAV_EVENT_BUY_TO_CONTACT_PIC) {
            CommonUtils.NAV_EVENT_BUY_TO_CONTACT_PIC = false;
            finish();
        }else{
            Intent i = new Intent(Event_goto_ViewAgenda_Activity.this, Edit_GoTo_Event.class);
            i.putExtra("event_id", event_id);
            i.putExtra("event_title", event_title);
            i.putExtra("matrix_room_id", matrix_room_id);
            i.putStringArrayListExtra("array_room_id", array_room_id);
            i.putExtra("View_id", "0");
            i.putExtra("admin", admin);
            startActivity(i);
            finish();

        }
    }

    /**
     * Adapter over event_ticketarray_list; getItem returns the position itself rather than the
     * map, and the item id equals the position.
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row when the list passes one, so only new rows are inflated.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.view_tickets_items, null);
            }

            TextView textView_id = (TextView) view.findViewById(R.id.textView_id);
            TextView textView_name = (TextView) view.findViewById(R.id.textView_name);
            // Puts the ticket id in the first text view and the ticket code in the second.
            textView_id.setText(event_ticketarray_list.get(i).get("tickets_array_ticket_id"));
            textView_name.setText(event_ticketarray_list.get(i).get("tickets_array_ticket_otp"));
            return view;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts polling each time the screen becomes visible after onPause stopped it; on first
        // launch it replaces the thread started in onCreate.
        runUnreadMsgThread(matrix_room_id);
    }

    private void runUnreadMsgThread(final String matrixRoomId){
        // Interrupts any live poller before starting a new one, so the old loop ends at its next
        // sleep or check.
        if (showUnReadMsgThread != null && showUnReadMsgThread.isAlive())
            showUnReadMsgThread.interrupt();
        showUnReadMsgThread = new Thread() {
            @Override
            public void run() {
                try {
                    // An interrupt during sleep throws InterruptedException and ends the loop; one
                    // that arrives between sleeps ends it at this check.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        // The icon changes are posted to the UI thread, because views may only be
                        // touched there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (matrixRoomId != null) {
                                    if (matrixRoomId.length() != 0) {
                                        img_inside_chat_mail.setVisibility(View.GONE);
                                        img_inside_chat.setVisibility(View.VISIBLE);
                                    } else {
                                        img_inside_chat_mail.setVisibility(View.GONE);
                                        img_inside_chat.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    img_inside_chat_mail.setVisibility(View.GONE);
                                    img_inside_chat.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        showUnReadMsgThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Interrupts the poller so it stops posting updates while the screen is paused; onStart
        // starts a new one.
        if (showUnReadMsgThread != null && showUnReadMsgThread.isAlive())
            showUnReadMsgThread.interrupt();
    }
}
