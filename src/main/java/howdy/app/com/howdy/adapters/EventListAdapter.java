/*
 * Binds a list of event records to card rows in a RecyclerView and turns taps on those cards into
 * navigation to an admin, detail or purchase screen. onCreateViewHolder inflates one row layout,
 * and onBindViewHolder fills it from the record at the given position: title, description, date,
 * time, either one event image or two team images, and a status label derived from the admin, paid
 * and attend flags. Before navigating, the card click handler writes the tapped event's id and
 * category into static fields of CommonUtils and into events_category_is_explore. Private helpers
 * each send a Volley GET with the session access token, show a progress dialog while waiting, and
 * report the server's answer in a dialog or toast. A nested BaseAdapter lists ticket id and OTP
 * pairs from event_ticketarray_list.
 */
package howdy.app.com.howdy.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.EventAdminActivity;
import howdy.app.com.howdy.activity.EventDetailView;
import howdy.app.com.howdy.activity.Event_Buy_Activity;
import howdy.app.com.howdy.activity.MainActivity;
import howdy.app.com.howdy.helpers.TransitionHelper;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.util.TcketDetailsEntity;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.MyViewHolder> {

    String search_get_user_id;
    /**
     * Backing list for getItemCount and every bind; positions passed by the RecyclerView index
     * straight into it, so it must not be null.
     */
    List<EventsObject> eventsObjectArray;
    Context context;
    /**
     * Ticket list adapter, paired with event_ticketarray_list below, which it reads on every
     * getCount and getView; that list must be assigned before the ticket adapter is attached to a
     * view.
     */
    private EventTicketListAdapter eventTicketListAdapter;
    private ArrayList<TcketDetailsEntity> event_ticketarray_list;
    /**
     * Static, so it is shared by every adapter instance and keeps the category value of the most
     * recently tapped card until another tap overwrites it.
     */
    public static String events_category_is_explore;

    /**
     * Stores the list by reference, so later changes a caller makes to it show up on the next
     * bind. The context loads images, inflates views, shows dialogs and starts activities; dialogs
     * need an Activity's window, so an Activity context is expected.
     */
    public EventListAdapter(List<EventsObject> eventsObjectArray, Context context) {
        this.eventsObjectArray = eventsObjectArray;
        this.context = context;
    }

    /**
     * Swaps only the reference and does not call any notify method, so the RecyclerView keeps
     * showing old rows until the caller notifies it of the change.
     */
    public void update(List<EventsObject> eventsObjectArray) {
        this.eventsObjectArray = eventsObjectArray;
    }

    /**
     * Caches every view of one event_list_item row once, at inflation, so that rebinding a
     * recycled row does no further lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;
        ImageView image;
        ImageView event_img;
        TextView txt_by_name, txt_name, txt_address, txt_month_and_date, txt_date, txt_time, textView_unread_count;
        ImageView ivVideoIcon;
        View view_s;
        RelativeLayout draft_img, is_featured;
        CardView rlyout_parent;
        TextView viewCount;
        ImageView img_icon_1, img_icon_2,  img_icon_4, img_icon_5, img_icon_6, share_btn, img_icon_mail, img_icon_checkers;
        TextView img_icon_3;
        TextView event_type;
        ImageView event_img_teama, event_img_teamb;
        LinearLayout team_list_img;
        CircleImageView greenImg;


        public MyViewHolder(View view) {
            super(view);


            // findViewById returns null for an id that is absent from the inflated layout;
            // onBindViewHolder dereferences these fields without checks, so every id used here
            // must exist in event_list_item.
            event_img = view.findViewById(R.id.event_img);
            txt_by_name = view.findViewById(R.id.txt_by_name);
            txt_name = view.findViewById(R.id.txt_name);
            txt_address = view.findViewById(R.id.txt_address);
            txt_month_and_date = view.findViewById(R.id.txt_month_and_date);
            txt_date = view.findViewById(R.id.txt_date);
            txt_time = view.findViewById(R.id.txt_time);
            textView_unread_count = view.findViewById(R.id.textView_unread_count);
            ivVideoIcon = view.findViewById(R.id.iv_home_event_list_video);
            view_s = view.findViewById(R.id.view_s);
            draft_img = view.findViewById(R.id.draft_img);
            is_featured = view.findViewById(R.id.is_featured);
            rlyout_parent = view.findViewById(R.id.view_foreground);
            viewCount = view.findViewById(R.id.viewCount);
            img_icon_1 = view.findViewById(R.id.img_icon_1);
            img_icon_2 = view.findViewById(R.id.img_icon_2);
            img_icon_3 = view.findViewById(R.id.img_icon_3);
            img_icon_4 = view.findViewById(R.id.img_icon_4);
            img_icon_5 = view.findViewById(R.id.img_icon_5);
            img_icon_6 = view.findViewById(R.id.img_icon_6);
            share_btn = view.findViewById(R.id.share_btn);
            img_icon_mail = view.findViewById(R.id.img_icon_mail);
            img_icon_checkers = view.findViewById(R.id.img_icon_checkers);
            event_type = view.findViewById(R.id.event_type);
            event_img_teama = view.findViewById(R.id.event_img_teama);
            event_img_teamb = view.findViewById(R.id.event_img_teamb);
            team_list_img = view.findViewById(R.id.team_list_img);
            greenImg = view.findViewById(R.id.greenImg);

        }
    }


    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the row gets the parent's layout params while the RecyclerView
        // stays responsible for attaching it; viewType is ignored because every row uses the same
        // layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_list_item, parent, false);

        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @SuppressLint("SetTextI18n")

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A nonzero partner_id tints the green marker with the stored theme colour, which must be
        // a decimal int string: "-16711936" parses to 0xFF00FF00, opaque green, while a
        // non-numeric value makes parseInt throw NumberFormatException during binding.
        if (CommonUtils.partner_id != 0) {
            holder.greenImg.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));

        }


        holder.txt_name.setText(eventsObjectArray.get(position).getTitle());


        // equals is called on the description, so a null description throws here; an empty one is
        // shown as the "No Address" text instead.
        if (eventsObjectArray.get(position).getDescription().equals("")) {
            holder.txt_address.setText("No Address");
        } else {
            holder.txt_address.setText(eventsObjectArray.get(position).getDescription());
        }

        holder.txt_month_and_date.setText(eventsObjectArray.get(position).getEvent_month());
        holder.txt_date.setText(eventsObjectArray.get(position).getEvent_date());
        holder.txt_time.setText(eventsObjectArray.get(position).getEvent_time());

        // The draft badge is touched only for rows the user administers: an is_draft value of "0"
        // hides it, and any other value shows it.
        if (eventsObjectArray.get(position).getAdmin().equals("1")) {
            if (eventsObjectArray.get(position).getIs_draft_value().equals("0")) {
                holder.draft_img.setVisibility(View.GONE);
            } else {
                holder.draft_img.setVisibility(View.VISIBLE);
            }

        }

        // A fixtures value of 0 shows the single event image and hides the team strip; any other
        // value does the reverse and loads the team_a and team_b images into the two slots. Every
        // load uses the same placeholder while loading and the same error image on failure.
        if (eventsObjectArray.get(position).getfixtures() == 0) {
            holder.event_img.setVisibility(View.VISIBLE);
            holder.team_list_img.setVisibility(View.GONE);
            Glide.with(context)
                    .load(eventsObjectArray.get(position).getImage_url())
                    .apply(new RequestOptions()
                            .error(R.drawable.howdy_no_image)
                            .placeholder(R.drawable.howdy_no_image))
                    .into(holder.event_img);
        } else {
            holder.team_list_img.setVisibility(View.VISIBLE);
            holder.event_img.setVisibility(View.GONE);
            Glide.with(context)
                    .load(eventsObjectArray.get(position).getTeam_a())
                    .apply(new RequestOptions()
                            .error(R.drawable.howdy_no_image)
                            .placeholder(R.drawable.howdy_no_image))
                    .into(holder.event_img_teama);

            Glide.with(context)
                    .load(eventsObjectArray.get(position).getTeam_b())
                    .apply(new RequestOptions()
                            .error(R.drawable.howdy_no_image)
                            .placeholder(R.drawable.howdy_no_image))
                    .into(holder.event_img_teamb);
        }


        // Label rules: an admin row reads "Edit". A free row (is_paid "0") reads "Going" when
        // attend is "1" and "Join" otherwise. A paid row reads "Not Going" for attend "0" and
        // "Going" for "1". For any other attend value it shows the lowest ticket price, prefixed
        // with the currency when one is set; for example, currency "USD" and lower price 10 give
        // "USD 10".
        final String str_is_admin = eventsObjectArray.get(position).getAdmin();

        // Used with equals on every non-admin path below, so attend must be non-null for those
        // rows.
        String str_is_attend = eventsObjectArray.get(position).getAttend();

        if (str_is_admin.equals("1")) {
            holder.event_type.setText("Edit");
        } else {

            if (eventsObjectArray.get(position).getIs_paid().equals("0")) {

                if (str_is_attend.equals("1")) {
                    holder.event_type.setText("Going");
                } else {
                    holder.event_type.setText("Join");

                }

            } else {

                if (str_is_attend.equals("0")) {
                    holder.event_type.setText("Not Going");

                } else if (str_is_attend.equals("1")) {
                    holder.event_type.setText("Going");

                } else {

                    if (eventsObjectArray.get(position).getticket_lower() != null) {

                        if (eventsObjectArray.get(position).getcurrency_id() != null) {
                            holder.event_type.setText(eventsObjectArray.get(position).getcurrency_id() + " " + eventsObjectArray.get(position).getticket_lower());

                        } else {
                            holder.event_type.setText(String.valueOf(eventsObjectArray.get(position).getticket_lower()));

                        }

                    } else {
                        // With no lower ticket price, a fixed zero-price label is shown.
                        holder.event_type.setText("INR 0");

                    }

                }

            }

        }

        holder.share_btn.setVisibility(View.VISIBLE);

        // The view count string is parsed as HTML, so markup sent by the server is rendered as
        // styled text rather than shown literally.
        holder.viewCount.setText(Html.fromHtml(eventsObjectArray.get(position).getviews_count()));

        // The listener captures the position given at bind time and reads the event from the list
        // when the click happens.
        holder.share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text is a fixed base URL with the event id appended, sent as plain
                // text through the system chooser.
                String event_id = eventsObjectArray.get(position).getId();
                Log.e("eventiddata", event_id);
                String shareUrl = "https://share.example/event/" + event_id;
                Log.e("urlshare", shareUrl);

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                context.startActivity(Intent.createChooser(sendIntent, "Share Via"));

                // Toggles the soft keyboard with SHOW_FORCED, then asks the input manager to hide
                // it for the share button's window.
                InputMethodManager inputManager = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(holder.share_btn.getWindowToken(), 0);
            }
        });

        // Card tap handler: it records the selection in shared static state before choosing a
        // destination, so the target screens can read those fields instead of intent extras.
        holder.rlyout_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_event_id = eventsObjectArray.get(position).getId();

                final String str_is_paid = eventsObjectArray.get(position).getIs_paid();

                final String str_is_admin = eventsObjectArray.get(position).getAdmin();

                final String str_is_attend = eventsObjectArray.get(position).getAttend();

                String currency_id = eventsObjectArray.get(position).getcurrency_id();

                // A one-element list holding the tapped event's category value, published through
                // CommonUtils.event_category_id.
                ArrayList<String> event_category_id = new ArrayList<>();

                event_category_id.add(eventsObjectArray.get(position).getEventscategoryexplore());
                events_category_is_explore = eventsObjectArray.get(position).getEventscategoryexplore();

                CommonUtils.event_category_id = event_category_id;
                CommonUtils.event_category = events_category_is_explore;
                CommonUtils.event_id_explore = eventsObjectArray.get(position).getId();

                Log.e("str_attend", String.valueOf(event_category_id));
                String str_title = eventsObjectArray.get(position).getTitle();

                // These two statics are set on every tap, whatever the destination turns out to
                // be.
                CommonUtils.groupOrEventId = str_event_id;
                CommonUtils.NAV_INVITE_OTHER_PEOPLE_DIALOG = "fulFilled";

                // Admins ("1") go to EventAdminActivity, and only this path also sets
                // CommonUtils.event_id. An admin flag other than "0" or "1" leads nowhere.
                if (str_is_admin.equals("1")) {

                    Intent in_event_admin = new Intent(context, EventAdminActivity.class);
                    CommonUtils.event_id = str_event_id;
                    in_event_admin.putExtra("event_id", str_event_id);
                    in_event_admin.putExtra("is_admin", str_is_admin);

                    context.startActivity(in_event_admin);
                } else if (str_is_admin.equals("0")) {

                    Intent in_event_detailview = null;

                    // Non-admin routing by attend value: "1" and "3" open EventDetailView, while
                    // "0", "2" and "4" open Event_Buy_Activity.
                    if (str_is_attend.equals("1")) {
                        in_event_detailview = new Intent(context, EventDetailView.class);
                    } else if (str_is_attend.equals("2")) {
                        in_event_detailview = new Intent(context, Event_Buy_Activity.class);
                    } else if (str_is_attend.equals("3")) {
                        in_event_detailview = new Intent(context, EventDetailView.class);
                    } else if (str_is_attend.equals("4")) {
                        in_event_detailview = new Intent(context, Event_Buy_Activity.class);
                    } else if (str_is_attend.equals("0")) {
                        in_event_detailview = new Intent(context, Event_Buy_Activity.class);
                    } else if (CommonUtils.ACCEPTED_OR_DECLINED.contains(str_event_id) && str_is_attend.equals("0")) {
                        in_event_detailview = new Intent(context, EventDetailView.class);
                    }

                    // Any attend value not matched above leaves the intent null, so the tap
                    // returns without navigating.
                    if (in_event_detailview == null) {
                        return;
                    }

                    // Every destination receives the same five extras, keyed by the names its
                    // screen reads.
                    in_event_detailview.putExtra("event_id", str_event_id);
                    in_event_detailview.putExtra("str_title", str_title);
                    in_event_detailview.putExtra("is_paid", str_is_paid);
                    in_event_detailview.putExtra("is_admin", str_is_admin);
                    in_event_detailview.putExtra("currency_id", currency_id);

                    context.startActivity(in_event_detailview);


                }

            }
        });

    }

    /**
     * Starts the given intent with a scene transition whose shared-element pairs come from
     * TransitionHelper for MainActivity.activity; that static must refer to a live activity when
     * this runs.
     */
    public void transitionTo(Intent i) {

        Pair<View, String>[] pairs = TransitionHelper.createSafeTransitionParticipants(MainActivity.activity, true);

        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.activity, pairs);

        context.startActivity(i, transitionActivityOptions.toBundle());

    }

    /**
     * Fetches one event's view data with a GET built from the access token and event id, blocking
     * the UI with a progress dialog, and opens EventDetailView on success. The is_paid and
     * is_attend parameters are not read by the body.
     */
    private void viewEvent_details(final String event_id, final String str_is_paid, final String str_is_attend) {

        final String event_view_url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(context), event_id);
        Log.e("eventView_Url", event_view_url);

        // The progress dialog cannot be cancelled by the user, so both the success and error
        // listeners dismiss it.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        StringRequest event_view_request = new StringRequest(Request.Method.GET, event_view_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                dialog.dismiss();

                // A null response, or one beginning with the uppercase "<HTML>" marker, is treated
                // as a non-JSON page and ignored; any other text goes to the JSON parser, and a
                // parse failure ends in the catch block with nothing shown.
                if (response != null && !response.startsWith("<HTML>")) {

                    Log.e("eventView_UrlOnResponse", response);

                    try {

                        JSONObject j_obj = new JSONObject(response);

                        Log.e("response", String.valueOf(j_obj));

                        // getString throws JSONException when the key is missing, and the catch
                        // swallows it. A JSON boolean false comes back from getString as the
                        // string "false", so both forms pass the check below.
                        String error = j_obj.getString("error");
                        Log.e("error", String.valueOf(error));

                        String message = j_obj.getString("message");
                        Log.e("message", String.valueOf(message));

                        // An error value of "false" means success; any other value shows the
                        // server's message as a toast.
                        if (error.equals("false")) {
                            Log.e("response", String.valueOf(error));

                            // A success reply without a data object does nothing further; the
                            // progress dialog has already been dismissed.
                            if (j_obj.has("data")) {
                                Log.e("responsee", String.valueOf(j_obj));

                                JSONObject jobj_data = j_obj.getJSONObject("data");
                                Log.e("response1", String.valueOf(jobj_data));

                                String str_ticket_data = jobj_data.getString("is_set_permission");

                                // getInt throws when is_paid is missing or not numeric, which
                                // skips navigation through the catch block.
                                int ticket_count = jobj_data.getInt("is_paid");

                                // Both branches start EventDetailView with only the event id as an
                                // extra.
                                if (str_ticket_data.equals("1")) {

                                    Intent in_event_buyData = new Intent(context, EventDetailView.class);
                                    in_event_buyData.putExtra("event_id", event_id);
                                    context.startActivity(in_event_buyData);
                                } else {

                                    Intent in_event_buyData = new Intent(context, EventDetailView.class);
                                    in_event_buyData.putExtra("event_id", event_id);
                                    context.startActivity(in_event_buyData);

                                }

                            }

                        } else {

                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dialog.dismiss();

            }
        });

        // The request goes on the application-wide queue, and any cached response stored under the
        // same URL is removed.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(event_view_request);
        requestQueue.getCache().remove(event_view_url);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the backing list, so it changes only when that list or its
        // reference changes.
        return eventsObjectArray.size();
    }

    /**
     * Shows a custom dialog with the given message in which both buttons only close it. The
     * background is made transparent so the layout's own shape is what shows. Outside touches are
     * ignored, but the back key still cancels it.
     */
    private void DialogCancel_Diplay(String message) {
        final Dialog alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.cancel_event_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(false);

        final ImageView imageSuccess = alertDialog.findViewById(R.id.imageView_success);

        final TextView textDisplayMsg = alertDialog.findViewById(R.id.textView_display_msg);

        RelativeLayout buttonOk = alertDialog.findViewById(R.id.rly_button_ok);
        RelativeLayout buttonNo = alertDialog.findViewById(R.id.rly_button_no);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        textDisplayMsg.setText(message);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.cancel();

            }
        });

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }


    /**
     * Asks the user to confirm a report of the given event: OK closes the dialog and then sends
     * the report, while Cancel only closes it.
     */
    private void Dialog_Diplayreport(final String event_id, String message) {
        final Dialog alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_dialog_nobtn_layout);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(false);

        final ImageView imageSuccess = alertDialog.findViewById(R.id.imageView_success);

        final TextView textHowdy = alertDialog.findViewById(R.id.textView_howdy);

        final TextView textDisplayMsg = alertDialog.findViewById(R.id.textView_display_msg);

        RelativeLayout buttonOk = alertDialog.findViewById(R.id.rly_button_ok);
        RelativeLayout buttonCancel = alertDialog.findViewById(R.id.rly_button_cancel);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        textDisplayMsg.setText(message);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirmation is closed before Report_call opens its own progress dialog, so
                // the two never stack.
                alertDialog.cancel();
                Report_call(event_id);
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Sends the report request for the event and shows the server's message in a one-button dialog
     * on success, or in a toast otherwise.
     */
    private void Report_call(String event_id) {
        final ProgressDialog dialog;
        //Appended the url with the current logged in user's access token
        final String url = HowdyUtils.Event_report(LoginSessionManagement.getAccessToken(context), event_id);

        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The progress dialog is dismissed first, whether the body turns out to be usable
                // or not.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (response != null && !response.startsWith("<HTML>")) {

                    try {

                        JSONObject jobj = new JSONObject(response);

                        // This reply is read with the capitalised key "Error"; if it is absent,
                        // getString throws, and the catch block ends the flow silently.
                        String error = jobj.getString("Error");
                        String message = jobj.getString("message");

                        if (error.equals("false")) {


                            final Dialog alertDialog = new Dialog(context);
                            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            alertDialog.setContentView(R.layout.custom_dialog_box);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.setCanceledOnTouchOutside(false);

                            final ImageView imageSuccess = alertDialog.findViewById(R.id.imageView_success);

                            final TextView textHowdy = alertDialog.findViewById(R.id.textView_howdy);

                            final TextView textDisplayMsg = alertDialog.findViewById(R.id.textView_display_msg);

                            RelativeLayout buttonOk = alertDialog.findViewById(R.id.rly_button_ok);

                            textDisplayMsg.setText(message);

                            buttonOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alertDialog.cancel();

                                }
                            });

                            alertDialog.show();
                        } else {

                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or server error, only the progress dialog is closed and nothing is
                // shown to the user.
                if (error != null) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

            }
        });

        // Same queue and cache handling as the other requests: add the request, then drop any
        // cache entry stored under its URL.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url);
    }

    /**
     * Sends a block request whose three values are all encoded into the URL by
     * HowdyUtils.blockuser. The progress dialog here is cancellable by the back key, unlike those
     * in the other helpers.
     */
    private void blockfeed(String Userid, String value, String passtext) {
        final ProgressDialog csprogress;

        csprogress = new ProgressDialog(context);
        csprogress.setMessage("Loading...");
        csprogress.show();
        final String url = HowdyUtils.blockuser(LoginSessionManagement.getAccessToken(context), Userid, value, passtext);

        Log.e("blockevent", url);

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {

                if (response != null) {

                    Log.e("responSEOFBLOCK", String.valueOf(response));

                    JSONObject jobj = null;

                    try {
                        jobj = new JSONObject(response);

                        // The reply nests its status in an "error" object with an integer code.
                        // Code 0 shows the message in an AlertDialog whose two buttons only
                        // dismiss it; any other code shows nothing.
                        JSONObject errorobj = jobj.getJSONObject("error");
                        int code = errorobj.getInt("code");

                        String message = null;

                        if (code == 0) {
                            message = jobj.getString("message");
                            Log.e("message", message);

                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                            alertDialog.setTitle(R.string.EVENTS);
                            alertDialog.setMessage(message);
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel),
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

                }

                // Runs after parsing whether it succeeded, failed or was skipped, so the progress
                // dialog is always closed once a reply arrives.
                if (csprogress != null)
                    csprogress.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null) {

                    Log.e("error", String.valueOf(error));

                }

                if (csprogress != null)
                    csprogress.dismiss();

            }
        }) {
            // The map is empty, and a GET request carries no body anyway, so the only data sent is
            // what is in the URL; the Content-Type header is still attached.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // With caching off, the reply is not stored, so each call reaches the server.
        request.setShouldCache(false);

        // 30000 ms timeout, 0 retries and a backoff of 1: one attempt of up to 30 seconds, after
        // which the error listener runs.
        request.setRetryPolicy(new

                DefaultRetryPolicy(30000, 0, 1f));

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url);

    }

    /**
     * Lists ticket id and OTP pairs from event_ticketarray_list. getItem and getItemId both return
     * the index itself, not a ticket entity, so callers must look up the entry in the list.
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

            // A recycled row is reused and only inflated when none is offered. Inflating with a
            // null parent means the root layout params in view_tickets_items are ignored.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.view_tickets_items, null);
            }

            final TextView row_ticket_id = (TextView) view.findViewById(R.id.textView_id);
            final TextView row_ticket_otp = (TextView) view.findViewById(R.id.textView_name);

            // The index must be inside event_ticketarray_list; getCount reports that list's size,
            // so the ListView only asks for valid positions.
            row_ticket_id.setText(event_ticketarray_list.get(i).getTicket_id());
            row_ticket_otp.setText(event_ticketarray_list.get(i).getTicket_otp());

            return view;
        }
    }

    /**
     * Same flow as blockfeed, but the URL is built by HowdyUtils.report from the reported user id
     * and reason type. The category argument is not part of the request.
     */
    private void blockreport(String reported_user_id, String Reason_type, int category) {
        final ProgressDialog csprogress;

        csprogress = new ProgressDialog(context);
        csprogress.setMessage("Loading...");
        csprogress.show();
        final String url = HowdyUtils.report(LoginSessionManagement.getAccessToken(context), reported_user_id, Reason_type);

        Log.e("block events", url);

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {

                if (response != null) {

                    Log.e("responSEOFBLOCK", String.valueOf(response));

                    JSONObject jobj = null;

                    try {
                        jobj = new JSONObject(response);

                        // Success again requires error.code to be 0; any other code leaves only
                        // the progress dialog to be dismissed below.
                        JSONObject errorobj = jobj.getJSONObject("error");
                        int code = errorobj.getInt("code");

                        String message = null;

                        if (code == 0) {
                            message = jobj.getString("message");
                            Log.e("message", message);

                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                            alertDialog.setTitle(R.string.EVENTS);
                            alertDialog.setMessage(message);
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel),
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

                }

                // Dismissal is placed after the try block, so it runs for parsed, failed and null
                // replies alike.
                if (csprogress != null)
                    csprogress.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null) {

                    Log.e("error", String.valueOf(error));

                }

                if (csprogress != null)
                    csprogress.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Caching is off, so each call reaches the server.
        request.setShouldCache(false);

        // One attempt with a 30 second timeout: no retries, with a backoff multiplier of 1.
        request.setRetryPolicy(new

                DefaultRetryPolicy(30000, 0, 1f));

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url);

    }

    /**
     * Hides the soft keyboard for the window that holds the given view; the view must be attached
     * to a window to supply a token.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

}
