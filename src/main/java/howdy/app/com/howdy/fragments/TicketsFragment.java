/*
 * Shows the current user's tickets for one event. onCreateView reads the event flags and a JSON
 * event array from the fragment arguments, wires the back control, then calls showAlert, which
 * either shows a plain alert or calls Ticket_array_show. Ticket_array_show fetches the user's
 * events from the server, collects the tickets of the event whose id matches the event_id argument
 * into event_ticketarray_list, and shows them through EventTicketListAdapter in a dialog, or shows
 * a "No ticket's" dialog when none match. The list field is shared: the response handler fills it
 * and the adapter reads it live, so the adapter is only built after a non-empty fill.
 */
package howdy.app.com.howdy.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketsFragment extends Fragment {
    RelativeLayout backImg;
    ListView ticketList;
    EventTicketListAdapter eventTicketListAdapter;
    /**
     * Replaced with a new list on each successful response that has "data", so tickets from an
     * earlier load are dropped; it stays null until then, which is why the adapter is created only
     * after it is filled.
     */
    private ArrayList<HashMap<String, String>> event_ticketarray_list;

    /**
     * Raw argument strings compared against "1"; each must be present in the arguments, because
     * calling equals on a null field in showAlert throws a NullPointerException.
     */
    String str_isPaid,strAdmin,strEventId;
    String event_array;
    /**
     * Stays null when the "event_array" text cannot be parsed, since the exception is only
     * printed; showAlert treats null the same as an empty array.
     */
    JSONArray eventArr;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tickets, container, false);

        // The fragment must be created with an arguments Bundle; with none, bundle is null and the
        // getString calls throw.
        Bundle bundle = this.getArguments();
        str_isPaid = bundle.getString("is_paid");
        strAdmin = bundle.getString("admin");
        strEventId = bundle.getString("event_id");

        backImg=(RelativeLayout)rootView.findViewById(R.id.rly_back_arrow);

        event_array =  bundle.getString("event_array");


        try {
            // Parsed once per view creation; only the first element's "attend" value is used
            // later, by showAlert.
            eventArr = new JSONArray(event_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole host activity rather than popping this fragment, so back
                // leaves the screen entirely.
                getActivity().finish();
            }
        });

        // Runs on every onCreateView, so recreating the view repeats the alert or the network
        // request.
        showAlert();

        return rootView;
    }

    /**
     * Chooses one of four outcomes from the flags: admin "1" with is_paid "1" gives the admin
     * alert and no request; is_paid "1" with attend "1" on the first event gives the ticket
     * request; is_paid "1" otherwise gives the no-ticket alert; any other is_paid gives the
     * not-paid alert.
     */
    private void showAlert(){

        // The admin flag only matters for paid events; an admin of an unpaid event falls through
        // to the final not-paid branch.
        if(strAdmin.equals("1")&& str_isPaid.equals("1")){

            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("You are admin of this event");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            alertDialog.show();

        }else if(str_isPaid.equals("1")){

            // Only element 0 of the array is checked; later elements never affect the outcome.
            if (eventArr != null && eventArr.length() > 0) {

                try {
                    // getString throws when "attend" is missing, which lands in the catch below
                    // and shows nothing at all.
                    String strAttnd = eventArr.getJSONObject(0).getString("attend");

                    // String compare: attend must be exactly "1"; any other value, including
                    // "true", shows the no-ticket alert.
                    if(strAttnd.equals("1")){

                        Ticket_array_show();

                    }else {

                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle(getString(R.string.alert));
                        alertDialog.setMessage(getString(R.string.Youhavenotbroughtticketforthisevent));
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        alertDialog.show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {

                // Same no-ticket alert as the attend branch, used when the event array is null or
                // empty.
                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                alertDialog.setTitle(getString(R.string.alert));
                alertDialog.setMessage(getString(R.string.Youhavenotbroughtticketforthisevent));
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                alertDialog.show();
            }

        } else {

            // Reached for any is_paid other than "1", such as "0" or an empty string.
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setTitle(getString(R.string.alert));
            alertDialog.setMessage(getString(R.string.This_is_not_paid_event));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            alertDialog.show();

        }


    }

    /*
    Loads the user's tickets for this event and shows them in a dialog.
     */
    private void Ticket_array_show() {

        // The request is authorised only through the URL built from the stored access token; no
        // headers are added.
        String access_token = LoginSessionManagement.getAccessToken(getContext());
        String event_tickets_data_url = HowdyUtils.Event_Tickets_list_data(access_token);
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage(getString(R.string.loading));

        // Not cancelable, so the spinner stays until one of the listener paths dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, event_tickets_data_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The request may finish after the fragment is detached; returning here avoids the
                // getActivity and getContext calls below, which need an attached fragment.
                if (getActivity() == null) {
                    return;
                }
                // A body starting with "<HTML>" (case-sensitive) is treated as not JSON: the
                // spinner is dismissed and nothing else is shown.
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("onResponse", response);

                    if (!getActivity().isFinishing()) {
                        // Dismissed before parsing, so every later outcome (toast, empty dialog,
                        // list dialog) appears without the spinner.
                        dialog.dismiss();
                    }
                    JSONObject jsonObj;
                    try {

                        jsonObj = new JSONObject(response);
                        // Both "Error" and "message" must exist or getString throws into the outer
                        // catch; "Error" is compared as the string "false", not as a boolean.
                        String error = jsonObj.getString("Error");
                        String message = jsonObj.getString("message");
                        if (error.equals("false")) {
                            // A success response without "data" just ends after the spinner is
                            // dismissed, with no dialog.
                            if (jsonObj.has("data")) {
                                event_ticketarray_list = new ArrayList<HashMap<String, String>>();
                                JSONArray jsnArr = jsonObj.getJSONArray("data");
                                // Every key read from here to the "admin" log must exist in each
                                // event; a single missing one throws to the outer catch and aborts
                                // the whole list, so no dialog is shown.
                                for (int i = 0; i < jsnArr.length(); i++) {
                                    String id = jsnArr.getJSONObject(i).getString("id");

                                    Log.e("ids", id);
                                    String title_event = jsnArr.getJSONObject(i).getString("title");
                                    String description = jsnArr.getJSONObject(i).getString("description");
                                    String address = jsnArr.getJSONObject(i).getString("address");
                                    String is_active = jsnArr.getJSONObject(i).getString("is_active");
                                    String guest_invite = jsnArr.getJSONObject(i).getString("guest_invite");
                                    String is_paid = jsnArr.getJSONObject(i).getString("is_paid");
                                    String is_guest_event = jsnArr.getJSONObject(i).getString("is_guest");
                                    String event_type_id = jsnArr.getJSONObject(i).getJSONObject("event_type").getString("id");
                                    String event_type_name = jsnArr.getJSONObject(i).getJSONObject("event_type").getString("name");
                                    String user_id = jsnArr.getJSONObject(i).getJSONObject("user").getString("id");
                                    String user_profile_id = jsnArr.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("id");
                                    String first_name = jsnArr.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                    String event_date = jsnArr.getJSONObject(i).getString("event_date");
                                    String event_month = jsnArr.getJSONObject(i).getString("event_month");
                                    String event_time = jsnArr.getJSONObject(i).getString("event_time");
                                    String admin_lp = jsnArr.getJSONObject(i).getString("admin");
                                    Log.e("admin", admin_lp);
                                    Log.e("image_url", jsnArr.getJSONObject(i).getString("image_url"));

                                    // Tickets come only from events where "admin" is "0",
                                    // "EventInvites" is non-empty and the id equals strEventId;
                                    // for events with ids "5" and "7" and strEventId "7", only
                                    // event 7 contributes.
                                    if (admin_lp.equals("0")) {

                                        if ((jsnArr.getJSONObject(i).getJSONArray("EventInvites")).length() != 0) {

                                                // This inner try limits a bad ticket entry to its
                                                // own event: the outer loop keeps going, and tickets
                                                // of that event added before the failure stay in the
                                                // list.
                                                try {

                                                    JSONArray arrTicket = jsnArr.getJSONObject(i).getJSONArray("TicketDetails");

                                                    Log.e("image_url", "image_url");
                                                    if(id.equals(strEventId)) {


                                                        // One map per TicketDetails entry; all keys read
                                                        // below, including those not stored, must exist or
                                                        // the rest of this event's tickets are skipped.
                                                        for (int j = 0; j < arrTicket.length(); j++) {

                                                            HashMap<String, String> map1 = new HashMap<String, String>();

                                                            String id1 = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("id");
                                                            String user_id1 = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("user_id");
                                                            String event_owner_id = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("event_owner_id");
                                                            String event_id = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("event_id");
                                                            String ticket_otp = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("ticket_otp");
                                                            String is_checkin = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("is_checkin");
                                                            String ticket_id = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("ticket_id");

                                                            String id11 = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("id");
                                                            String user_id2 = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("user_id");
                                                            String event_id1 = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("event_id");
                                                            String type = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("type");
                                                            String price = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("price");
                                                            String ticket = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("ticket");
                                                            String event_ticket = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("event_tickets");
                                                            String currency_type = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("currency_type");
                                                            String is_buy = jsnArr.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("is_buy");

                                                            // Only six values are kept in the map; the adapter
                                                            // displays just the ticket type and the OTP.
                                                            map1.put("tickets_array_ticket_id", ticket_id);

                                                            map1.put("tickets_array_ticket_otp", ticket_otp);

                                                            map1.put("tickets_array_event_ticket", id11);
                                                            map1.put("tickets_array_event_ticket_user_id", user_id2);
                                                            map1.put("tickets_array_event_ticket_event_id", event_id1);
                                                            map1.put("tickets_array_event_ticket_type", type);
                                                            event_ticketarray_list.add(map1);
                                                        }
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                    } // admin check

                                } //for loop

                                // Empty when no event matched the filters or the matching event
                                // had no tickets; both buttons of this dialog only cancel it.
                                if (event_ticketarray_list.size() == 0) {

                                    final Dialog dialog2 = new Dialog(getContext());
                                    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog2.setContentView(R.layout.cancel_event_dialog);

                                    dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog2.setCanceledOnTouchOutside(false);

                                    Log.e("image_url1", "image_url");
                                    ImageView imageView_displa_msge = (ImageView) dialog2.findViewById(R.id.imageView_success);
                                    TextView textView_display_msg = (TextView) dialog2.findViewById(R.id.textView_display_msg);
                                    RelativeLayout rly_button_ok = (RelativeLayout) dialog2.findViewById(R.id.rly_button_ok);
                                    RelativeLayout rly_button_no = (RelativeLayout) dialog2.findViewById(R.id.rly_button_no);
                                    TextView textView_btn_ok = (TextView) dialog2.findViewById(R.id.textView_btn_ok);
                                    TextView textView_btn_no = (TextView) dialog2.findViewById(R.id.textView_btn_no);
                                    // The button labels and message are fixed English text, not
                                    // string resources like the alerts above.
                                    textView_btn_ok.setText("Ok !");
                                    textView_btn_no.setText("Cancel");
                                    dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    textView_display_msg.setText("No ticket's");

                                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            dialog2.cancel();
                                        }
                                    });

                                    rly_button_no.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            dialog2.cancel();

                                        }
                                    });

                                    dialog2.show();
                                } else {

                                    // Otherwise the tickets go into a list dialog that can only be
                                    // closed through its cancel image, since outside touches are
                                    // ignored.
                                    final Dialog dialogGuestInviteList = new Dialog(getContext());
                                    dialogGuestInviteList.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialogGuestInviteList.setContentView(R.layout.view_tickets);
                                    dialogGuestInviteList.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialogGuestInviteList.setCanceledOnTouchOutside(false);
                                    ImageView check_cancel_image = (ImageView) dialogGuestInviteList.findViewById(R.id.imageView_cancel);
                                    dialogGuestInviteList.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    check_cancel_image.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            dialogGuestInviteList.cancel();
                                        }
                                    });

                                    // The dialog is shown before its ListView gets the adapter;
                                    // the adapter is still set in this same callback, and it reads
                                    // event_ticketarray_list directly.
                                    dialogGuestInviteList.show();


                                    Log.e("image_url", "image_url");
                                    eventTicketListAdapter = new EventTicketListAdapter(getContext());
                                    ticketList = (ListView) dialogGuestInviteList.findViewById(R.id.listview_tickets_details);
                                    ticketList.setAdapter(eventTicketListAdapter);
                                }

                            }

                        } else {
                            // When "Error" is not "false", the server's "message" text is shown as
                            // a short toast.
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("Exception", "" + e);

                        // Dismisses the spinner after a parse failure; it may already have been
                        // dismissed above, before parsing began.
                        if (!getActivity().isFinishing()) {
                            dialog.dismiss();
                        }
                    }

                } else {

                    if (!getActivity().isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // hide the progress dialog
                        if (error != null) {
                            // Volley errors (timeouts, HTTP failures) only hide the spinner; no
                            // message is shown to the user.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                dialog.dismiss();
                            }

                        }
                    }
                }
        );
        // Uses the single request queue held by the application instance, so this request shares
        // its cache with others.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        Cache cache = requestQueue.getCache();
        // Removes the cache entry stored under this URL, which is the key Volley uses for GET
        // requests, so an old stored copy of the ticket list is dropped.
        cache.remove(event_tickets_data_url);
    }

    /**
     * Reads the outer event_ticketarray_list on every call instead of holding its own copy, so the
     * list must be non-null and not replaced while the dialog is open.
     */
    private class EventTicketListAdapter extends BaseAdapter {
        Context context;

        public EventTicketListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Row count comes straight from the shared list; calling this before a response has
            // filled it would throw on null.
            return event_ticketarray_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position index rather than the ticket map; callers must look rows up in
            // event_ticketarray_list themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated only when there is no recycled view; passing a null parent means the
                // row's root layout params from XML are not applied.
                convertView = inflater.inflate(R.layout.view_tickets_items, null);
            }

            // bind every time so recycled rows show the current ticket
            TextView textView_id = (TextView) convertView.findViewById(R.id.textView_id);
            TextView textView_name = (TextView) convertView.findViewById(R.id.textView_name);

            // The view ids do not match their contents: the "id" text shows the ticket type and
            // the "name" text shows the ticket OTP.
            textView_id.setText(event_ticketarray_list.get(position).get("tickets_array_event_ticket_type"));
            textView_name.setText(event_ticketarray_list.get(position).get("tickets_array_ticket_otp"));

            return convertView;
        }
    }


}
