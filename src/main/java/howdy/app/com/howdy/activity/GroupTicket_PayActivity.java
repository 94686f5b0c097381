/*
 * Lists the paid memberships of one group and sends the user on to a payment screen for the chosen
 * one, or for the whole selection in the assign flow. onCreate reads group_id and title from the
 * launching intent and starts the currency lookup. It then themes the header, shows an explanatory
 * dialog in offline mode, and starts the ticket index request, whose response fills
 * beanListofTickets_lst_array and attaches ListAdapter. A row's pay button and the assign button
 * both fetch a gateway description and open the payby dialog, which starts PayActivity or
 * Group_PayActivity. ApplyPromoCode and ApplyDiscounts store percentages in promo_percentage and
 * ebDiscountInfo, which calculatePromo turns into the totals shown on screen. All Volley callbacks
 * and click listeners run on the main thread and share the activity's fields, so no extra locking
 * is used.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.BeanListofTickets;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity built on HowdyAppCompatActivity whose instance fields carry state between network
 * callbacks, list rows and dialogs; several fields are static so that other code can reach the
 * live instance and the last looked-up currency without holding a reference to this object.
 */
public class GroupTicket_PayActivity extends HowdyAppCompatActivity {
    RelativeLayout rly_back_arrow;
    RelativeLayout btn_early_bird_discount, btn_assign;
    public static String country_code,country_code_name;
    Toolbar toolbar;
    /**
     * country_name and currency_id_list are overwritten both by the Currency() response loop and
     * by the adapter's currency lookup, so they hold whichever entry was read last; currency_id
     * comes from the ticket index response and is the value the adapter matches against.
     */
    public static String curr_name,country_name,currency_id,currency_id_list,terms_name,recurring_terms_name;
    View rlyout_top;
    View rlyout_topLogo;
    LinearLayout lly_btns;
    /**
     * Replaced with a fresh list by Ticket_index_call before each request; ListAdapter reads this
     * field directly, so it always reflects the list currently assigned here.
     */
    List<BeanListofTickets> beanListofTickets_lst_array = new ArrayList<BeanListofTickets>();
    RelativeLayout rlyout_currency_type, rlyout_ticket_txt;
    /**
     * total_ticket_count is sent as the ticket count and used by the promo and early-bird click
     * handlers; days_diff is written by dayCalculation and read by ApplyDiscounts when it picks a
     * discount tier.
     */
    int total_ticket_count=0,days_diff;
    BeanListofTickets beanListof_Ticket_Object;
    /**
     * Kept as the strings "true" or "false" rather than a boolean; the early-bird handler compares
     * against both literals, and ApplyDiscounts sets "true" once a tier with a non-zero percentage
     * is applied.
     */
    String discountApplied = "false";
    RelativeLayout btn_promocode;
    TextView txt_assign;
    TextView txt_ticket_totalamount_int;
    TextView textView_total_ticket;
    TextView txt_ticket_scst_int;
    TextView txt_promocode;
    /**
     * Set to "true" by a successful ApplyPromoCode response; from then on the promo button no
     * longer opens its dialog, so at most one code is applied per screen.
     */
    String promo_code_applied = "false";
    TextView txt_early_bird_discounts;
    /**
     * Static handle on the running instance, used by payby to build and inflate its dialog; set in
     * onCreate and cleared in onDestroy only when it still points at this instance.
     */
    public static Activity activity;
    /**
     * Percentage returned by the promo code endpoint; 0.0 means no code, and calculatePromo adds
     * it to the early-bird percentage.
     */
    Double promo_percentage = 0.0;
    /**
     * Early-bird percentage chosen by ApplyDiscounts; 0 means no tier applies, in which case the
     * early-bird button may be hidden.
     */
    int ebDiscountInfo = 0;
    Double TotalAmount = 0.0;
    ArrayList<String> items_currency = new ArrayList<String>();
    /**
     * Full currency array from the Currency() response, kept so that list rows can later find the
     * entry whose id equals currency_id; it stays null until that response arrives.
     */
    JSONArray json_curre;
    /**
     * commission, service_tax and gateway_charge are read with Double.valueOf in calculatePromo1,
     * so they must hold numeric strings before that method runs; group_contact_membership_id is
     * set from the row whose pay button was pressed.
     */
    String commission, service_tax, gateway_charge,group_contact_membership_id,group_id,title;
    TextView txt_ticket_nettotal_int, txt_ticket_nettotal;
    /**
     * "0" acts as a marker that no ticket with a non-zero count was found; the assign handler only
     * replaces it from the login session inside its loop.
     */
    String user_id = "0",servie_charge;
    /**
     * Filled by the assign click handler from the on-screen totals and read again in the payby OK
     * handler, so payby depends on that handler having run first in the assign flow.
     */
    public String finalamount,total_ticket,final_commission;
    public String jsonarray;
    /**
     * Payment choice flag passed to the next screen as "payby": payby resets it to 0 each time its
     * dialog opens and either radio button sets it to 1.
     */
    public int publicdata;
    TextView txt_event_title;
    ListView listView_tickets_price_listing;
    ListAdapter listadapter;
    ArrayList<HashMap<String, String>> ticketsDetailsToSet;
    DecimalFormat DForm, DForm2;
    /**
     * countrynamedeails is set by the adapter when a currency entry matches currency_id and is
     * passed to payby to choose the amount title; payment_gateway is the gateway string handed to
     * the next screen.
     */
    String username, countrynamedeails,payment_gateway;
    private Context context;
    TextView txt_inr;
    Spinner spinner_currency;
    RelativeLayout headerlogo;
    ImageView img_inside_title,img_inside_title_subdomain,img_back_arrow;
    /**
     * Binds the views, applies partner branding, sets the initial button labels and totals, and
     * wires the assign, promo and early-bird handlers; the two network requests it starts complete
     * later, in whichever order the server answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupticket_pay_activity);
        // Must be set before any click can reach payby, which builds its AlertDialog and
        // LayoutInflater from this static field rather than from this.
        activity = this;
        final Intent intent = getIntent();
        group_id = intent.getStringExtra("group_id");
        title = intent.getStringExtra("title");
        txt_inr = (TextView) findViewById(R.id.txt_inr);
        txt_ticket_nettotal = (TextView) findViewById(R.id.txt_ticket_nettotal);
        // Started before the list is built so that json_curre is likely to be ready when rows
        // inflate; the call is asynchronous, so the adapter null-checks json_curre instead of
        // relying on this order.
        Currency();

        username = LoginSessionManagement.getUserName(GroupTicket_PayActivity.this);
        // The net total label embeds CommonUtils.currency_type as it stands when onCreate runs,
        // e.g. "[INR]" would yield a label ending in "[INR]:".
        txt_ticket_nettotal.setText(getString(R.string.NETTOTAL) + "[" + CommonUtils.currency_type + "]:");

        rly_back_arrow = (RelativeLayout) findViewById(R.id.rly_back_arrow);
        img_back_arrow = (ImageView)findViewById(R.id.img_back_arrow);
        listView_tickets_price_listing = (ListView) findViewById(R.id.listView_tickets_price_listing);
        txt_ticket_totalamount_int = (TextView) findViewById(R.id.txt_ticket_totalamount_int);
        txt_ticket_scst_int = (TextView) findViewById(R.id.txt_ticket_scst_int);
        txt_ticket_nettotal_int = (TextView) findViewById(R.id.txt_ticket_nettotal_int);
        lly_btns = (LinearLayout) findViewById(R.id.lly_btns);
        rlyout_currency_type = (RelativeLayout) findViewById(R.id.rlyout_currency_type);
        rlyout_ticket_txt = (RelativeLayout) findViewById(R.id.rlyout_ticket_txt);
        btn_assign = (RelativeLayout) findViewById(R.id.btn_assign);
        txt_assign = (TextView) findViewById(R.id.txt_assign);
        txt_event_title = (TextView) findViewById(R.id.txt_event_title);
        txt_event_title.setText(title);
        rlyout_top = (View) findViewById(R.id.rlyout_top);
        img_inside_title = (ImageView)findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView)findViewById(R.id.img_inside_title_subdomain);
        // A non-zero partner_id switches to the partner logo loaded by Picasso and to a header
        // style chosen by the stored background value; otherwise the default logo and the light
        // arrow icon are used.
        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            // Background "0" gives a white header with the dark arrow, "1" the theme color with
            // the light arrow, "2" the theme color with the dark arrow; any other value leaves the
            // layout's defaults.
            if(LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                rlyout_top.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
            else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                // The theme color is stored as a decimal integer string and parsed with
                // Integer.parseInt, so a non-numeric stored value throws NumberFormatException
                // here.
                rlyout_top.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            }
            else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("2")){
                rlyout_top.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
        }
        else {
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }
        btn_promocode = (RelativeLayout) findViewById(R.id.btn_promocode);
        txt_promocode = (TextView) findViewById(R.id.txt_promocode);
        btn_early_bird_discount = (RelativeLayout) findViewById(R.id.btn_early_bird_discount);
        txt_early_bird_discounts = (TextView) findViewById(R.id.txt_early_bird_discounts);

        btn_promocode.setBackgroundResource(R.drawable.bg_btn);
        txt_promocode.setText("Promo Code");
        btn_early_bird_discount.setBackgroundResource(R.drawable.bg_btn);
        txt_early_bird_discounts.setText("EarlyBird " + 0 + "%");

        this.DForm = new DecimalFormat("##.###");
        this.DForm2 = new DecimalFormat("##.##");

        // Placeholder shown until calculatePromo writes a computed total; ApplyPromoCode parses
        // this text back into a Double, so it must stay numeric.
        txt_ticket_totalamount_int.setText("00.00");
        // Offline mode, flagged by the string "1", relabels the action as Assign, hides the button
        // row and shows a one-button dialog telling the user who will receive the free tickets.
        if (CommonUtils.offline.equals("1")) {
            txt_assign.setText("Assign");
            lly_btns.setVisibility(View.GONE);
            final Dialog dialog = new Dialog(GroupTicket_PayActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_box);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
            TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
            TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
            RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // The invitee's name is included only when CommonUtils.name is non-empty; otherwise
            // the message shows only the bracketed mobile number.
            if (!CommonUtils.name.equals("")) {
                textView_display_msg.setText("Now choose the number of Free Tickets and Category of Tickets to be sent to " + CommonUtils.name + " [" + CommonUtils.mobile_number + "]." );
            }else {
                textView_display_msg.setText("Now choose the number of Free Tickets and Category of Tickets to be sent to [" + CommonUtils.mobile_number + "]." );
            }
            rly_button_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
        // Called after all views are bound because its response sets the adapter on
        // listView_tickets_price_listing.
        Ticket_index_call();
        rly_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Collects every ticket with a non-zero count into JSON strings, snapshots the displayed
        // totals into fields, then either asks for a free-ticket confirmation in offline mode or
        // opens the payment dialog for the whole selection.
        btn_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                ArrayList<String> ticketarray = new ArrayList<>();
                beanListof_Ticket_Object = new BeanListofTickets();
                // Each entry becomes one small JSON object; tickets whose count is 0 are left out,
                // so an empty selection produces an empty list.
                for (int i = 0; i < beanListofTickets_lst_array.size(); i++) {
                    int count = beanListofTickets_lst_array.get(i).getMyCount();
                    if (count != 0) {
                        String ticket_id = beanListofTickets_lst_array.get(i).getId();
                        // This is the only place in the handler where user_id leaves its "0" value
                        // before the check below, so reaching the toast means no counted ticket
                        // was found.
                        user_id = LoginSessionManagement.getUserId(getApplicationContext());
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("ticket_id", ticket_id);
                            obj.put("ticket_count", count);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ticketarray.add(String.valueOf(obj));
                    }
                }
                // String.valueOf on an ArrayList of JSON strings joins them with ", " inside
                // brackets, e.g. two tickets give [{"ticket_id":"5","ticket_count":2},
                // {"ticket_id":"7","ticket_count":1}], which is the text sent as ticket_detail.
                jsonarray = String.valueOf(ticketarray);
                Log.e("jsonarray", jsonarray);

                // The amounts are taken from the TextViews as displayed, so they carry the
                // two-decimal formatting applied by calculatePromo.
                finalamount = txt_ticket_nettotal_int.getText().toString().trim();
                total_ticket = String.valueOf(total_ticket_count);
                final_commission = txt_ticket_scst_int.getText().toString().trim();

                String finalJsonformet = "{\"final_amount\":" + "\"" + finalamount + "\"," + "\"ticket\":" + "\"" + total_ticket + "\"," + "\"user_id\":" + "\"" + user_id + "\"," + "\"final_commission\":" + "\"" + final_commission + "\"," + "\"event_id\":" + CommonUtils.event_id + "," + jsonarray + "}";
                Log.e("Json Formet", finalJsonformet);

                // The offline branch is tested second, so a selection must exist before the
                // confirmation dialog opens; online selections go to payby.
                if (user_id.equals("0")) {
                    Toast.makeText(getApplicationContext(), "Choose  Tickets", Toast.LENGTH_SHORT).show();
                } else if (CommonUtils.offline.equals("1")) {
                    final Dialog dialog = new Dialog(GroupTicket_PayActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.alert_box_invite);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                    TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                    TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    TextView txt_btn_ok = (TextView) dialog.findViewById(R.id.textView_btn_ok);
                    TextView txt_btn_cancel = (TextView) dialog.findViewById(R.id.textView_btn_cancel);
                    txt_btn_ok.setText("Send");
                    txt_btn_cancel.setText("Cancel");

                    RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                    RelativeLayout rly_button_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    if (!CommonUtils.name.equals("")) {
                        textView_display_msg.setText("You are about to send (" + total_ticket + ") Free Tickets to " + CommonUtils.name + " [" + CommonUtils.mobile_number + "]. You cannot revoke these free tickets. Are you sure?");
                    } else {
                        textView_display_msg.setText("You are about to send (" + total_ticket + ") Free Tickets to  [" + CommonUtils.mobile_number + "]. You cannot revoke these free tickets. Are you sure?");
                    }
                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            // Posts only after the user confirms with Send; Cancel just closes the
                            // dialog and leaves the selection as it was.
                            postOfflineTicketDetails(finalamount, total_ticket, CommonUtils.invite_user_id, final_commission, CommonUtils.event_id, jsonarray, CommonUtils.invite_id);
                        }
                    });
                    rly_button_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                } else {
                    // paypaldesc runs asynchronously, so the dialog opened by the next call shows
                    // whatever description an earlier response stored in CommonUtils; passing 1
                    // selects the multi-ticket path that starts PayActivity.
                    user_id = LoginSessionManagement.getUserId(getApplicationContext());
                    paypaldesc();
                    payby("0", "0", 1, user_id,"");
                }
            }
        });
        // The promo dialog opens only while promo_code_applied is "false"; both branches below
        // open the same dialog, whatever the ticket count.
        btn_promocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (total_ticket_count == 0) {
                    if (!promo_code_applied.equals("true")) {
                        if (promo_code_applied.equals("false")) {
                            final Dialog dialog = new Dialog(GroupTicket_PayActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_promo_code);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            final EditText edittext_promocode = (EditText) dialog.findViewById(R.id.edittext_promocode);
                            RelativeLayout rly_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_cancel);
                            RelativeLayout rly_apply = (RelativeLayout) dialog.findViewById(R.id.rly_apply);
                            rly_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Requests that the soft keyboard stay hidden for the activity
                                    // window before the dialog goes away.
                                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                    dialog.cancel();
                                }
                            });
                            rly_apply.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Blank or whitespace-only input is rejected locally with a
                                    // toast; otherwise the trimmed code and this dialog go to
                                    // ApplyPromoCode, which cancels the dialog only on success.
                                    if (edittext_promocode.getText().toString().trim().equals("")) {
                                        Toast.makeText(GroupTicket_PayActivity.this.getApplicationContext(), "Enter valid promocode", Toast.LENGTH_SHORT).show();
                                    } else {
                                        ApplyPromoCode(dialog, edittext_promocode.getText().toString().trim());
                                    }
                                }
                            });
                            dialog.show();
                        }
                    }
                } else {
                    if (!promo_code_applied.equals("true")) {
                        if (promo_code_applied.equals("false")) {
                            final Dialog dialog = new Dialog(GroupTicket_PayActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_promo_code);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            final EditText edittext_promocode = (EditText) dialog.findViewById(R.id.edittext_promocode);
                            RelativeLayout rly_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_cancel);
                            RelativeLayout rly_apply = (RelativeLayout) dialog.findViewById(R.id.rly_apply);
                            rly_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                    dialog.cancel();
                                }
                            });
                            rly_apply.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (edittext_promocode.getText().toString().trim().equals("")) {
                                        Toast.makeText(GroupTicket_PayActivity.this.getApplicationContext(), "Enter valid promocode", Toast.LENGTH_SHORT).show();
                                    } else {
                                        ApplyPromoCode(dialog, edittext_promocode.getText().toString().trim());
                                    }
                                }
                            });
                            dialog.show();
                        }
                    }
                }
            }
        });
        btn_early_bird_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (total_ticket_count != 0) {
                    if (!discountApplied.equals("true")) {
                        if (discountApplied.equals("false")) {

                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the group's memberships with the stored access token and group_id, shows a
     * non-cancelable progress dialog while waiting, and on success converts each membership into a
     * BeanListofTickets for the list.
     */
    private void Ticket_index_call() {
        final String url = HowdyUtils.group_TicketIndex_call(LoginSessionManagement.getAccessToken(getApplicationContext()), group_id);
        Log.e("group_ticket_index_url", url);

        // Resetting the list before the request means a failed or empty response leaves the screen
        // with no rows rather than stale ones.
        beanListofTickets_lst_array = new ArrayList<>();
        final ProgressDialog dialog = new ProgressDialog(GroupTicket_PayActivity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null body or one starting with "<HTML>" (an HTML page instead of JSON)
                        // only closes the progress dialog; nothing is parsed or shown.
                        if (response == null || response.startsWith("<HTML>")) {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        } else {
                            Log.e("onResponse", response);
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                            JSONObject obj;
                            try {
                                obj = new JSONObject(response);
                                Log.e("jsonobj", String.valueOf(obj));
                                // The response must contain an "error" object; only code "0" with
                                // a "data" object proceeds, while any other code leaves the list
                                // empty without a message.
                                JSONObject jsonObjecterror = obj.getJSONObject("error");
                                Log.e("error", String.valueOf(jsonObjecterror));

                                if (jsonObjecterror.getString("code").equals("0")) {
                                    if (obj.has("data")) {
                                        Log.e("jsonobj4", "message");
                                        JSONObject jsonObject = obj.getJSONObject("data");
                                        Log.e("jsonObject2", String.valueOf(jsonObject));
                                        // Stored in a static field so that ListAdapter can match
                                        // it against the ids in json_curre when it fills in each
                                        // row's currency label.
                                        currency_id = jsonObject.getString("currency_id");
                                        Log.e("currency_id",currency_id);
                                        JSONArray jsonitem = jsonObject.getJSONArray("group_contact_memberships");

                                        Log.e("jsonobj5", String.valueOf(jsonitem));
                                        // With an empty membership array this lookup throws
                                        // JSONException, so the catch below shows the "Unable to
                                        // load tickets" toast and no adapter is set.
                                        Log.e("jsonobj7", String.valueOf(jsonitem.getJSONObject(0)));
                                        Log.e("jsonobj11", String.valueOf(jsonitem.length()));

                                        for (int i = 0; i < jsonitem.length(); i++) {

                                            Log.e("jsonobj11", "test");
                                            beanListof_Ticket_Object = new BeanListofTickets();
                                            JSONObject jsonitem1 = jsonitem.getJSONObject(i);
                                            Log.e("jsonobj12", String.valueOf(jsonitem1));
                                            String id = jsonitem1.getString("id");
                                            Log.e("jsonobj13", id);
                                            String type = jsonitem1.getString("name");
                                            String price = jsonitem1.getString("amount");
                                            String description = jsonitem1.getString("description");
                                            Log.e("price", price);

                                            String term = jsonitem1.getString("term");

                                            // The bean's fields are reused: the membership
                                            // description goes into user_id and the term into
                                            // event_id, and ListAdapter reads them back through
                                            // getUser_id and getEvent_id.
                                            beanListof_Ticket_Object.setId(id);
                                            beanListof_Ticket_Object.setUser_id(description);
                                            beanListof_Ticket_Object.setEvent_id(term);
                                            beanListof_Ticket_Object.setType(type);
                                            beanListof_Ticket_Object.setPrice(price);

                                            beanListofTickets_lst_array.add(beanListof_Ticket_Object);
                                        }
                                        // The adapter is only attached when at least one
                                        // membership was parsed, so an earlier adapter, if any, is
                                        // not replaced by an empty one.
                                        if (beanListofTickets_lst_array.size() > 0) {
                                            listadapter = new ListAdapter();
                                            listView_tickets_price_listing.setAdapter(listadapter);

                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Unable to load tickets", Toast.LENGTH_SHORT).show();
                                if (!isFinishing()) {
                                    dialog.dismiss();
                                }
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
        // After queuing, any cached response stored under this URL is removed, so a later call
        // goes to the server instead of reusing an old ticket list.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * Applies the combined early-bird and promo percentage to datas, writes the discounted amount
     * to the total field and the amount plus booking_ticket_service_charge to the net field.
     */
    private void calculatePromo(Double datas, Double booking_ticket_service_charge) {

        double promocode_discount_rate = 0.0;
        double promocode_amount = datas.doubleValue();
        if (ebDiscountInfo != 0) {
            if (promo_percentage != 0) {
                // Both percentages are summed before applying, e.g. datas 100, early-bird 10 and
                // promo 5 give a discount of (10+5)/100*100 = 15 and a total of 85.
                promocode_discount_rate = (double) (ebDiscountInfo + promo_percentage) / 100 * datas;
            } else {
                promocode_discount_rate = (double) ebDiscountInfo / 100 * datas;
            }
        } else {
            promocode_discount_rate = promo_percentage / 100 * datas;
        }
        double total_amount = promocode_amount - promocode_discount_rate;
        if (promo_percentage == 0 && ebDiscountInfo == 0) {
            String result = String.format("%.2f", total_amount);
            txt_ticket_totalamount_int.setText(result);
            Log.e("calculatePromo1", result);
        } else {
            // When discounts bring the total to exactly zero, String.valueOf shows "0.0" instead
            // of the two-decimal format used everywhere else in this method.
            if (total_amount == 0.0) {
                txt_ticket_totalamount_int.setText(String.valueOf(total_amount));
                Log.e("calculatePromo2", String.valueOf(total_amount));
            } else {
                String result = String.format("%.2f", total_amount);
                txt_ticket_totalamount_int.setText(result);
                Log.e("calculatePromo3", result);
            }
        }

        // The service charge is added after the discount, e.g. total 85 and charge 5 give a net of
        // 90.00; a zero net is written as the literal "0.00".
        Double total_finalamount = total_amount + booking_ticket_service_charge;
        if (total_finalamount == 0.0) {
            txt_ticket_nettotal_int.setText("" + "0.00");
        } else {
            String result = String.format("%.2f", total_finalamount);
            txt_ticket_nettotal_int.setText(result);
            Log.e("calculatePromo4", result);
        }
    }

    /**
     * Same discount step as calculatePromo, but derives the service charge from the commission,
     * gateway and tax rates held in string fields instead of taking it as a parameter.
     */
    private void calculatePromo1(Double datas, Double booking_ticket_service_charge) {

        double promocode_discount_rate = 0.0;
        double promocode_amount = datas.doubleValue();
        if (ebDiscountInfo != 0) {
            if (promo_percentage != 0) {
                promocode_discount_rate = (double) (ebDiscountInfo + promo_percentage) / 100 * datas;
            } else {
                promocode_discount_rate = (double) ebDiscountInfo / 100 * datas;
            }
        } else {
            promocode_discount_rate = promo_percentage / 100 * datas;
        }
        double total_amount = promocode_amount - promocode_discount_rate;
        if (promo_percentage == 0 && ebDiscountInfo == 0) {
            String result = String.format("%.2f", total_amount);
            txt_ticket_totalamount_int.setText(result);
            Log.e("calculatePromo1", result);
        } else {
            if (total_amount == 0.0) {
                txt_ticket_totalamount_int.setText(String.valueOf(total_amount));
                Log.e("calculatePromo2", String.valueOf(total_amount));
            } else {
                String result = String.format("%.2f", total_amount);
                txt_ticket_totalamount_int.setText(result);
                Log.e("calculatePromo3", result);
            }
        }

        // Commission is a rate applied to the discounted amount, e.g. total 100 with commission
        // "0.05" gives 5.
        Double total_amounts = (Double.valueOf(commission) * Double.valueOf(total_amount));
        Log.e("commision", String.valueOf(total_amounts));
        Log.e("beanoftickets", String.valueOf(booking_ticket_service_charge));

        Double gateway = (Double.valueOf(total_amount) * Double.valueOf(gateway_charge));
        Log.e("gateway", String.valueOf(gateway));

        // Tax is charged on commission plus the booking charge, e.g. (5 + 2) with service_tax
        // "0.18" gives 1.26.
        Double servicetax = (total_amounts + booking_ticket_service_charge) * Double.valueOf(service_tax);
        Log.e("servicetax", String.valueOf(servicetax));

        // Continuing the example with gateway_charge "0.02" (2 on 100), the charge is 5 + 2 + 1.26
        // + 2 = 10.26, shown in the service charge field.
        Double edouble = total_amounts + booking_ticket_service_charge + servicetax + gateway;
        Log.e("edouble", String.valueOf(edouble));

        String result = String.format("%.2f", edouble);
        txt_ticket_scst_int.setText(result);
        Log.e("result", result);

        // The net adds that charge back to the discounted amount, e.g. 100 + 10.26 = 110.26,
        // formatted to two decimals.
        Double total_ticket_service_charge = total_amount + edouble;

        if (total_ticket_service_charge == 0.0) {
            txt_ticket_nettotal_int.setText("" + "0.00");
        } else {
            String result_main = String.format("%.2f", total_ticket_service_charge);
            txt_ticket_nettotal_int.setText(result_main);
            Log.e("calculatePromo4", result_main);
        }
    }

    /**
     * Posts a free-ticket assignment for the offline flow as a form body, shows a progress dialog
     * while waiting, and on success shows a dialog whose OK button closes this activity.
     */
    private void postOfflineTicketDetails(final String finalamount, final String total_ticket, final String invite_user_id, final String final_commission, final String event_id, final String jsonarray, final String invite_id) {
        final ProgressDialog dialog = new ProgressDialog(GroupTicket_PayActivity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        String url = HowdyUtils.OfflineTicket(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("postOfflineTicket->URL", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("postOfflineTicket_URL--->Responce", response);
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                JSONObject jsonObject_Error = jsonObject.getJSONObject("error");
                                String message = jsonObject_Error.getString("message");
                                Log.e("message", message);
                                // Code "1" shows the server's message as a toast and keeps the
                                // screen open; code "0" shows the success dialog; any other code
                                // shows nothing.
                                if (jsonObject_Error.getString("code").equals("1")) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                } else if (jsonObject_Error.getString("code").equals("0")) {
                                    Log.e("error", "error");
                                    final Dialog successDialog = new Dialog(GroupTicket_PayActivity.this);
                                    successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    successDialog.setContentView(R.layout.custom_dialog_box);
                                    successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    successDialog.setCanceledOnTouchOutside(false);
                                    ImageView imageView_success = (ImageView) successDialog.findViewById(R.id.imageView_success);
                                    TextView textView_howdy = (TextView) successDialog.findViewById(R.id.textView_howdy);
                                    TextView textView_display_msg = (TextView) successDialog.findViewById(R.id.textView_display_msg);
                                    RelativeLayout rly_button_ok = (RelativeLayout) successDialog.findViewById(R.id.rly_button_ok);

                                    successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    if (!CommonUtils.name.equals("")) {
                                        textView_display_msg.setText("Your (" + total_ticket + ") free ticket tickets have been assigned to " + CommonUtils.name + " [" + CommonUtils.mobile_number + "].");
                                    } else {
                                        textView_display_msg.setText("Your (" + total_ticket + ") free ticket tickets have been assigned to [" + CommonUtils.mobile_number + "].");
                                    }
                                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            successDialog.cancel();
                                            // Finishing here ends the offline flow, so the user
                                            // returns to the previous screen after confirming the
                                            // assignment.
                                            GroupTicket_PayActivity.this.finish();
                                        }
                                    });
                                    successDialog.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
        }) {
            @SuppressLint("LongLogTag")
            @Override
            protected Map<String, String> getParams() {
                // The body carries the totals, event id and ticket_detail JSON passed in, plus the
                // invitee's mobile number and name read from CommonUtils; invite_email is always
                // sent empty.
                Map<String, String> params = new HashMap<String, String>();
                params.put("is_android", "1");
                params.put("final_amount", finalamount);
                params.put("ticket", total_ticket);
                params.put("final_commission", final_commission);
                params.put("event_id", event_id);
                params.put("ticket_detail", jsonarray);
                params.put("invite_mobile", CommonUtils.mobile_number);
                params.put("invite_email", "");
                params.put("first_name", CommonUtils.name);

                Log.e("final_amount", finalamount);
                Log.e("ticket", total_ticket);
                Log.e("final_commission", final_commission);
                Log.e("event_id", event_id);
                Log.e("ticket_detail", jsonarray);
                Log.e("invite_mobile", CommonUtils.mobile_number);
                Log.e("first_name", CommonUtils.name);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");

                return params;
            }
        };
        // Replaces Volley's default policy with an initial timeout of 0 ms while keeping the
        // default retry count and backoff multiplier.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the early-bird tiers for CommonUtils.event_id and picks one using days_diff, so
     * days_diff must already be set by dayCalculation before this runs.
     */
    private void ApplyDiscounts() {
        final ProgressDialog dialog = new ProgressDialog(GroupTicket_PayActivity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        final String event_id = CommonUtils.event_id;

        String url = HowdyUtils.Apply_discounts(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        Log.e("apply_discounts--->URL", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("apply_discounts--->Responce", response);
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                String message = jsonObject.getString("message");
                                String Error = jsonObject.getString("Error");
                                // This endpoint reports failure through a top-level "Error" string
                                // rather than an error object; "true" hides the early-bird button.
                                if (Error.equals("true")) {
                                    btn_early_bird_discount.setVisibility(View.GONE);
                                } else if (Error.equals("false")) {
                                    JSONArray json_discounts_array = jsonObject.getJSONArray("data");
                                    if (json_discounts_array.length() > 0) {
                                        int previous = 0;
                                        // walk the discount tiers from the last one; the first tier that qualifies is applied
                                        for (int j = json_discounts_array.length() - 1; j >= 0; j--) {
                                            String disdays = json_discounts_array.getJSONObject(j).getString("days");
                                            String dispercent = json_discounts_array.getJSONObject(j).getString("percentage");
                                            // Tiers are scanned from the end and a tier is skipped
                                            // while days_diff is below its days value; e.g. with
                                            // tiers [10 days 10%, 30 days 20%] and days_diff 15,
                                            // the 30-day tier is skipped (previous becomes 30),
                                            // then the 10-day tier applies 10%, while days_diff 40
                                            // takes the 20% tier at once.
                                            if ((days_diff >= previous && previous != 0) || days_diff < Integer.parseInt(disdays)) {
                                                previous = Integer.parseInt(disdays);
                                            } else {
                                                ebDiscountInfo = Integer.parseInt(dispercent);
                                                Log.e("ebDiscountInfo", "" + ebDiscountInfo);
                                                // A qualifying tier with 0% hides the button instead
                                                // of showing "EarlyBird 0%"; either way the break
                                                // stops the scan at the first qualifying tier.
                                                if (ebDiscountInfo != 0) {
                                                    btn_early_bird_discount.setBackgroundResource(R.drawable.bg_g);
                                                    txt_early_bird_discounts.setText("EarlyBird " + ebDiscountInfo + "%");
                                                    txt_early_bird_discounts.setTextColor(Color.parseColor("#ffffff"));
                                                    discountApplied = "true";
                                                    break;
                                                } else {
                                                    btn_early_bird_discount.setVisibility(View.GONE);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
        }) {
            @SuppressLint("LongLogTag")
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("event_id", CommonUtils.event_id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");

                return params;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * Posts the event id and code to the promo endpoint; on success it stores the percentage,
     * restyles the promo button and recomputes the totals, while a failure shows the server
     * message and leaves dialog2 open so the user can try again.
     */
    private void ApplyPromoCode(final Dialog dialog2, final String promocode) {
        final ProgressDialog dialog = new ProgressDialog(GroupTicket_PayActivity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        String url = HowdyUtils.Apply_PromoCode(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("apply_promocode--->URL", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("apply_promocode--->Responce", response);
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                String message = jsonObject.getString("message");
                                String Error = jsonObject.getString("Error");
                                if (Error.equals("true")) {

                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                                } else if (Error.equals("false")) {
                                    JSONObject json_object = jsonObject.getJSONObject("data");
                                    String percentage = json_object.getString("percentage");
                                    // Double.valueOf parses the percentage string, e.g. "10"
                                    // becomes 10.0, which calculatePromo divides by 100.
                                    promo_percentage = Double.valueOf(percentage);
                                    dialog2.cancel();
                                    // The keyboard belongs to the dialog's EditText, so it is
                                    // hidden through the focused view's window token after the
                                    // dialog is cancelled.
                                    View focusedView = getCurrentFocus();
                                    if (focusedView != null) {
                                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                                    }

                                    btn_promocode.setBackgroundResource(R.drawable.bg_g);
                                    txt_promocode.setText(promocode + " " + promo_percentage + "%");
                                    txt_promocode.setTextColor(Color.parseColor("#ffffff"));
                                    // Setting the flag before recomputing means the promo button
                                    // ignores further taps even if the recalculation fails.
                                    promo_code_applied = "true";
                                    // The discount is applied to the total as currently displayed,
                                    // e.g. shown totals 100.00 and 5.00 with a 10% code give 90.00
                                    // and a net of 95.00; both fields must hold numeric text or
                                    // Double.valueOf throws.
                                    Double TotalAmount = Double.valueOf(txt_ticket_totalamount_int.getText().toString().trim());
                                    Log.e("total promocode", String.valueOf(TotalAmount));
                                    calculatePromo(TotalAmount, Double.valueOf(txt_ticket_scst_int.getText().toString().trim()));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
        }) {
            @SuppressLint("LongLogTag")
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("event_id", CommonUtils.event_id);
                params.put("code", promocode);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");

                return params;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * Loads the event's details, takes the date part of date_time and compares it with today to
     * set days_diff, then either hides the early-bird button or requests the discount tiers.
     */
    private void viewEvent_details() {
        String eventDetailsUrl = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id);

        Log.e("eventDetailsUrl", eventDetailsUrl);
        final ProgressDialog dialog = new ProgressDialog(GroupTicket_PayActivity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, eventDetailsUrl,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        if (response == null || response.startsWith("<HTML>")) {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        } else {
                            Log.e("eventDetailsUrlOnResponse", response);
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                String error = jsonObject.getString("error");
                                String message = jsonObject.getString("message");

                                if (error.equals("false")) {
                                    if (jsonObject.has("data")) {
                                        JSONObject json_event_array = jsonObject.getJSONObject("data");
                                        String event_id = json_event_array.getString("id");
                                        String event_date_time = json_event_array.getString("date_time");

                                        // The date_time value is split on "T", and only the part
                                        // before it, formatted as yyyy-MM-dd, is used for the
                                        // comparison.
                                        String[] parts = event_date_time.split("T");
                                        String part1 = parts[0];
                                        String part2 = parts[1];
                                        Calendar cal = Calendar.getInstance();
                                        // Today's date is formatted and parsed with the same
                                        // pattern, so both dates fall at local midnight and their
                                        // difference is a whole number of days.
                                        String date = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
                                        String firstDate = part1;
                                        String secondDate = date;
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        try {
                                            Date date1 = sdf.parse(firstDate);
                                            Date date2 = sdf.parse(secondDate);
                                            dayCalculation(date1, date2);
                                            // A zero difference means the event is today; the
                                            // button is hidden only if no early-bird percentage is
                                            // already set, while any other value, including a past
                                            // event's negative one, asks ApplyDiscounts for tiers.
                                            if (days_diff == 0) {
                                                if (ebDiscountInfo == 0) {
                                                    btn_early_bird_discount.setVisibility(View.GONE);
                                                }
                                            } else {
                                                ApplyDiscounts();
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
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
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(eventDetailsUrl);
    }

    /**
     * Computes startDate minus endDate, splits the span into days, hours, minutes and seconds for
     * the log, and stores only the whole days in days_diff.
     */
    private void dayCalculation(Date startDate, Date endDate) {
        //milliseconds
        long different = startDate.getTime() - endDate.getTime();
        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        // Integer division truncates toward zero, e.g. 864,000,000 ms over 86,400,000 ms per day
        // gives 10, and a negative span yields a negative day count.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;
        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;
        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;
        long elapsedSeconds = different / secondsInMilli;
        System.out.printf("%d days, %d hours, %d minutes, %d seconds%n", elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds);
        // Converts the long day count to int through its decimal string; Integer.parseInt throws
        // NumberFormatException for values outside the int range.
        days_diff = Integer.parseInt(String.valueOf(elapsedDays));
        Log.e("elapsedDays", "" + elapsedDays);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, so a newer
        // instance that already replaced it keeps its value.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling the superclass, so nothing beyond finishing the
        // activity happens on back.
        finish();
    }

    /**
     * Fetches the currency list and keeps the whole array in json_curre; the response is read
     * without checking an error code, and failures are only logged.
     */
    private void Currency() {

        String url = HowdyUtils.Paid_group_currency(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("currency_api",url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("response", String.valueOf(response));
                    try {
                        JSONObject obj = new JSONObject(response);
                        json_curre = obj.getJSONArray("data");
                        Log.e("currency", String.valueOf(json_curre));

                        // Each pass overwrites the static country_name and currency_id_list, so
                        // after the loop they hold the last entry's currency and id.
                        for (int i = 0; i < json_curre.length(); i++) {
                            JSONObject json_data = json_curre.getJSONObject(i);
                            Log.e("curren_len", String.valueOf(json_data));
                            country_name = json_data.getString("currency");
                            Log.e("name",country_name);
                            currency_id_list = json_data.getString("id");
                            Log.e("id", String.valueOf(currency_id_list));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<String, String>();
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * Builds and shows the payment choice dialog; grouppaynotoffline 1 is the multi-ticket path
     * that opens PayActivity with the stored totals, any other value is the single-membership path
     * that opens Group_PayActivity.
     */
    public void payby(final String group_contact_membership_id, final String amount, final int grouppaynotoffline, final String userrid, final String countrynamedeails) {
        // The dialog is created from the static activity field, so this instance must still be the
        // registered activity when this runs.
        final android.app.AlertDialog dialogBuilder = new android.app.AlertDialog.Builder(activity).create();
        LayoutInflater inflater = LayoutInflater.from(activity);

        View dialogView = inflater.inflate(R.layout.group_paylayout, null);
        CardView cardviewview = (CardView) dialogView.findViewById(R.id.cardvieewaddcash);
        LinearLayout paylayout = (LinearLayout) dialogView.findViewById(R.id.paylayout);
        LinearLayout LinearLayout1 = (LinearLayout) dialogView.findViewById(R.id.LinearLayout1);
        final Button addcsh = (Button) dialogView.findViewById(R.id.addcsh);
        final RadioGroup radioprivacy = (RadioGroup) dialogView.findViewById(R.id.radioprivacy);
        final RadioButton upaypal = (RadioButton) dialogView.findViewById(R.id.upaypal);
        final RadioButton upayu = (RadioButton) dialogView.findViewById(R.id.upayu);
        ImageView img_icon_cancel = (ImageView) dialogView.findViewById(R.id.img_icon_cancel);
        LinearLayout netamountlay = (LinearLayout) dialogView.findViewById(R.id.netamountlay);
        TextView titlamount =(TextView) dialogView.findViewById(R.id.titlamount);
        // The label uses CommonUtils.paypaldescription as it stands now; a paypaldesc response
        // arriving later does not update a dialog already built.
        upayu.setText(activity.getString(R.string.paypal) + " " +CommonUtils.paypaldescription);
        TextView amount_tv= (TextView) dialogView.findViewById(R.id.amount);
        // The multi-ticket path hides the amount entirely because the totals come from the
        // activity's own fields.
        if(grouppaynotoffline == 1){
            amount_tv.setVisibility(View.GONE);
            netamountlay.setVisibility(View.GONE);

        }
        else{
            netamountlay.setVisibility(View.VISIBLE);
            // A null or empty countrynamedeails shows the amount under the layout's own title;
            // "26" labels it INR; any other value labels it with the static country_name from the
            // last currency lookup.
            if(countrynamedeails == null || "".equalsIgnoreCase(countrynamedeails)){
                amount_tv.setText(amount);
            }
            else if("26".equalsIgnoreCase(countrynamedeails)) {
                titlamount.setText(getString(R.string.total_amount) + " [ INR ]");
                amount_tv.setText(amount);
            }
            else{
                titlamount.setText(getString(R.string.total_amount) + " [ " + country_name + " ]");
                amount_tv.setText(amount);
            }

        }
        // Partner builds color the pay button with the parsed theme color; both branches use the
        // same border drawable for the radio buttons and white text on the button.
        if (CommonUtils.partner_id != 0) {
            addcsh.setBackgroundColor((Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext()))));
            upaypal.setBackgroundResource(R.drawable.linear_border_spinner);
            upayu.setBackgroundResource(R.drawable.linear_border_spinner);
            addcsh.setTextColor(Color.parseColor("#FFFFFF"));
        }
        else {
            addcsh.setBackgroundResource(R.drawable.linear_border_spinner);
            upaypal.setBackgroundResource(R.drawable.linear_border_spinner);
            upayu.setBackgroundResource(R.drawable.linear_border_spinner);
            addcsh.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Defaults are reset each time the dialog opens, so pressing pay without choosing a radio
        // button sends payby 0 with gateway "payu".
        publicdata = 0;
        payment_gateway = "payu";
        // Each listener acts only when its own button becomes checked, setting publicdata to 1 and
        // the gateway string sent on.
        upaypal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (upaypal.isChecked()) {
                    publicdata = 1;
                    payment_gateway = "payu";
                    Log.e("paymentgateway",payment_gateway);
                    Log.e("public data", String.valueOf(publicdata));
                }
            }
        });

        upayu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (upayu.isChecked()) {
                    publicdata = 1;
                    payment_gateway = "paypal";
                    Log.e("paymentgateway",payment_gateway);
                    Log.e("public private data", String.valueOf(publicdata));
                }
            }
        });
        addcsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The multi-ticket path reads total_ticket, jsonarray and final_commission from
                // fields filled by the assign handler, and the net amount fresh from the screen;
                // this activity finishes after starting PayActivity.
                if(grouppaynotoffline == 1) {
                    String final_commission = GroupTicket_PayActivity.this.final_commission;
                    String net_final_amount = txt_ticket_nettotal_int.getText().toString().trim();
                    Intent intent = new Intent(GroupTicket_PayActivity.this, PayActivity.class);
                    intent.putExtra("total_ticket", total_ticket);
                    intent.putExtra("user_id", userrid);
                    intent.putExtra("event_id", CommonUtils.event_id);
                    intent.putExtra("ticketa_array", jsonarray);
                    intent.putExtra("show_id", CommonUtils.show_id);
                    intent.putStringArrayListExtra("array_room_id", CommonUtils.array_room_id);
                    intent.putExtra("currency_type", CommonUtils.currency_type);
                    intent.putExtra("net_final_amount", net_final_amount);
                    intent.putExtra("final_commission", final_commission);
                    intent.putExtra("finalamount", net_final_amount);
                    intent.putExtra("payby",publicdata);
                    intent.putExtra("gateway",payment_gateway);


                    // The promo percentage is sent as the string "0" when no code is applied,
                    // otherwise as the Double's string form, e.g. "10.0".
                    if (promo_percentage == 0) {
                        intent.putExtra("promocode_percent", "0");
                    } else {
                        intent.putExtra("promocode_percent", String.valueOf(promo_percentage));
                    }
                    intent.putExtra("early_bird_discount_percent", String.valueOf(ebDiscountInfo));
                    startActivity(intent);
                    dialogBuilder.dismiss();
                    finish();
                }else {
                    // The single-membership path passes only the membership id, payment choice and
                    // group_id, and keeps this activity open beneath the next screen.
                    Intent intent = new Intent(activity, Group_PayActivity.class);
                    intent.putExtra("group_contact_membership_id",group_contact_membership_id);
                    intent.putExtra("payby",publicdata);
                    intent.putExtra("gateway", payment_gateway);
                    intent.putExtra("group_id",group_id);
                    startActivity(intent);
                    dialogBuilder.dismiss();
                }

            }
        });
        img_icon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();

    }

    /**
     * Fetches the gateway description text and stores it in WalletAddcash.paypaldesc and
     * CommonUtils.paypaldescription for later dialogs; a non-zero error code closes this activity.
     */
    public void paypaldesc(){
        String Url = HowdyUtils.paypalldescription(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("group addcash", Url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("group_pay_res",String.valueOf(response));
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Log.e("response", String.valueOf(jsonObject));
                                JSONObject jsonObject_Error = jsonObject.getJSONObject("error");
                                int code = jsonObject_Error.getInt("code");
                                // The error code is read with getInt, so a response whose code is
                                // not numeric throws JSONException and nothing is stored.
                                if (code == 0) {
                                    JSONObject json_data = jsonObject.getJSONObject("data");
                                    WalletAddcash.paypaldesc = json_data.getString("description");
                                    Log.e("paypaldesc", WalletAddcash.paypaldesc);
                                    CommonUtils.paypaldescription = WalletAddcash.paypaldesc;
                                } else {
                                    GroupTicket_PayActivity.this.finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Queuing is delegated to CommonUtils.timeOutError with this activity, the URL and the
        // request.
        CommonUtils.timeOutError(GroupTicket_PayActivity.this, Url, stringRequest);
    }

    /**
     * Adapter over beanListofTickets_lst_array that shows each membership's name, amount,
     * description, optional term and currency, with a pay button per row.
     */
    public class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return beanListofTickets_lst_array.size();
        }

        @Override
        public Object getItem(int position) {
            return beanListofTickets_lst_array.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row on first use and caches its views in a ListViewHolder tag; recycled rows
         * reuse the holder, and every call rebinds the text and pay listener for the given
         * position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ListViewHolder holder;
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) GroupTicket_PayActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.group_pay_ticket_lst_item, null);
                holder = new ListViewHolder();
                holder.txt_ticket_type = (TextView) convertView.findViewById(R.id.event_img1);
                holder.txt_ticket_price = (TextView) convertView.findViewById(R.id.txt_ticket_price1);
                holder.txt_ticket_des = (TextView) convertView.findViewById(R.id.txt_ticket_des);
                holder.txt_ticket_terms = (TextView) convertView.findViewById(R.id.txt_ticket_terms);
                holder.pay_btn = (Button)convertView.findViewById(R.id.pay_btn);
                holder.currency_name = (TextView)convertView.findViewById(R.id.currency_name);

                // The currency lookup runs only when a new row is inflated, and the null check
                // skips it if the Currency() response has not arrived yet, leaving the layout's
                // default label.
                for (int i = 0; json_curre != null && i < json_curre.length(); i++) {
                try {
                    JSONObject json_data = json_curre.getJSONObject(i);
                    country_name = json_data.getString("currency_code");
                    currency_id_list = json_data.getString("id");
                    Log.e("currenccyid", String.valueOf(currency_id));
                    // A match sets this row's currency label and records currency_id in
                    // countrynamedeails, which later decides the amount title in payby.
                    if(currency_id_list.equals(currency_id)){
                        holder.currency_name.setText(country_name);
                        countrynamedeails = currency_id;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                    Log.e("name",country_name);
                }
                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }
            final BeanListofTickets beanListofTickets = beanListofTickets_lst_array.get(position);

            holder.txt_ticket_type.setText(beanListofTickets.getType());
            Log.e("ticket", beanListofTickets.getType());
            holder.txt_ticket_price.setText(beanListofTickets.getPrice());
            Log.e("txt_ticket_price", String.valueOf(beanListofTickets.getPrice()));
            // Terms are stored in the bean's event_id field; an empty value or the literal "null"
            // produced by a JSON null hides the terms line.
            if (beanListofTickets.getEvent_id().equals("") || beanListofTickets.getEvent_id().equals("null")) {
                holder.txt_ticket_terms.setVisibility(View.GONE);
            } else {
                holder.txt_ticket_terms.setVisibility(View.VISIBLE);
                holder.txt_ticket_terms.setText(beanListofTickets.getEvent_id());
            }

            holder.txt_ticket_des.setText(beanListofTickets.getUser_id());
            // Each bind installs a new listener capturing this row's bean, so a recycled row pays
            // for the membership it currently shows; the call passes 0 to take the
            // single-membership path.
            holder.pay_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    group_contact_membership_id = beanListofTickets.getId();
                    String amount = beanListofTickets.getPrice();
                    paypaldesc();
                    payby(group_contact_membership_id, amount, 0, "0",countrynamedeails);


                }
            });
            return convertView;
        }

        /**
         * View cache stored as each row's tag; only the fields assigned in getView are read when a
         * recycled row is rebound.
         */
        private class ListViewHolder {
            TextView txt_ticket_type, txt_ticket_price, txt_ticket_des, txt_ticket_terms, currency_name;
            ImageView img_plus, img_minus;
            TextView txt_count;
            RelativeLayout rly_txt_round_count_bg;
            Button pay_btn;
        }
    }
}
