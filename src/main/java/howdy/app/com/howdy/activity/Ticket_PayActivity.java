/*
 * Runs the ticket checkout screen for one event. It loads the event's ticket types and charge
 * rates, lets the user pick a count for each type, asks the server to price every change, and then
 * hands the totals either to an offline free-ticket assignment call or to a payment-method dialog
 * that starts PayActivity. onCreate fires two GET requests: Ticket_index_call fills
 * beanListofTickets_lst_array and the adapter, and viewEvent_details sets days_diff from the event
 * date. A plus tap, or a minus tap on a non-zero count, updates that row's bean, clears any promo
 * state and calls event_calculation, which stores the server price in the bean, refreshes the net
 * total and rewires nettotal_int_done_btn, the button the pay label clicks. State such as
 * total_ticket_count, TotalAmount and the net total text is shared by these callbacks, while
 * CommonUtils static fields carry the offline flag, contact and currency between screens.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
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
 * Fields hold state shared by request callbacks and adapter listeners. Most are written by one
 * callback and read by another, so their values depend on which responses have already arrived
 * when a click happens.
 */
public class Ticket_PayActivity extends HowdyAppCompatActivity {
    int pos, state;
    private String show_id;
    ArrayList<HashMap<String, String>> ticketsDetailsToSet;
    String event_id, currency_id;
    ListAdapter listadapter;
    TextView txt_ticket_nettotal_int, textView_total_ticket, txt_ticket_scst_int, txt_ticket_totalamount_int, txt_assign, txt_inr, txt_ticket_nettotal;
    TextView txt_promocode, txt_early_bird_discounts;
    RecyclerView listView_tickets_price_listing;
    RelativeLayout btn_promocode, btn_early_bird_discount, rlyout_ticket_txt, rlyout_currency_type, headerlogo;
    /**
     * Rows shown in the list. Ticket_index_call swaps in a fresh list before its request, and the
     * adapter keeps a reference to the filled list. pay_btn and every totals loop read each bean's
     * count and update_price from it.
     */
    List<BeanListofTickets> beanListofTickets_lst_array = new ArrayList<>();
    List<BeanListofTickets> beanListofTickets_lst_array1 = new ArrayList<>();
    String event_ticket_index_url;
    /**
     * Charge rates are kept as strings, taken from either the site_charge or the paypal_charge
     * object of the ticket index response. servie_charge is parsed in the plus and minus handlers,
     * so it must hold a number before any count changes. payment_gateway is set by payby, and
     * backpress is passed on to PayActivity.
     */
    String included_commission, commission, service_tax, servie_charge, gateway_charge,
            payment_gateway, eventbuycontact, backpress;
    BeanListofTickets beanListof_Ticket_Object;
    BeanListofTickets beanListof_Ticket_Object1;
    String event_viewlist_data_url;
    /**
     * DecimalFormat("##.###") keeps at most three fraction digits, so 3 × 99.99 = 299.96999…
     * prints as "299.97" and 2.5 prints as "2.5". DForm2 keeps at most two.
     */
    DecimalFormat DForm, DForm2;
    String str_title;
    int isPaid;
    String edit_ticket_price, update_price;
    Button btn_assign, nettotal_int_done_btn;
    View rlyout_top;
    ImageView img_inside_title, img_back_arrow, img_inside_title_subdomain;
    LinearLayout lly_btns;
    Toolbar toolbar;
    /**
     * "0" acts as the "nothing chosen" marker. pay_btn resets it and sets it to the logged-in
     * user's id only when at least one row has a non-zero count.
     */
    String user_id = "0";
    ArrayList<String> list;
    /**
     * Built by pay_btn and read later, when the offline confirm dialog or the payby dialog is
     * clicked. That makes pay_btn the required step before either of those.
     */
    public String jsonarray;
    public String final_commission;
    public String total_ticket;
    public int publicdata;
    /**
     * Running count across all rows, raised by plus and lowered by minus taps. Zero blocks the
     * promo dialog, and the pay label shows a hint toast while it is zero.
     */
    int total_ticket_count = 0;
    /**
     * String flags compared with "true" and "false" instead of booleans. promo_code_applied
     * returns to "false" on every plus or minus tap.
     */
    String discountApplied = "false";
    String promo_code_applied = "false";
    /**
     * Set from the promo lookup's percentage, then replaced by Apply_promo's update_discount.
     * payby's click sends 0.0 as "0" and any other value through String.valueOf, e.g. 10.0 becomes
     * "10.0".
     */
    Double promo_percentage = 0.0;
    /**
     * Whole days from today to the event date, filled by dayCalculation after viewEvent_details
     * returns. It stays 0 until then.
     */
    int days_diff = 0;
    /**
     * Net amount summed from every bean's update_price. event_calculation, the done button and the
     * price editor's Done action reset it to 0.0 and sum it again.
     */
    Double TotalAmount = 0.0;
    /**
     * Stays "0" unless the ticket index response carries a non-empty discount array. It is sent to
     * PayActivity as early_bird_discount_percent.
     */
    String ebDiscountInfo = "0";
    /**
     * Sum of all row counts, set by pay_btn. It is the ticket number used in the offline dialogs,
     * the offline POST and the PayActivity extras.
     */
    public int ticket_count1 = 0;
    /**
     * Static so other screens can read them. activity is needed by payby, which builds its dialog
     * from it, and onDestroy clears it.
     */
    public static String finalamount;
    public static String currency_id_event;
    public static Activity activity;
    /**
     * Promo code string the server echoes back on success. It is cleared after an invalid code and
     * sent to PayActivity as promocodetext.
     */
    String code = "";
    ArrayList<String> array_room_id;
    String username;
    Boolean is_edt_ticket = false;
    RelativeLayout btn_inr, rly_back_arrow;
    /**
     * Receives one JSONObject per ticket type (id, donate flag, zero price and count) each time
     * the ticket index is parsed. It is never cleared here.
     */
    ArrayList<Object> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_pay_activity);
        // Must be set before payby runs, because payby inflates and shows its dialog through this
        // static reference, not through the enclosing instance.
        activity = this;
        list = new ArrayList<String>();

        Intent intentfrombunbile = getIntent();

        // Extras are read inside a try so that an exception while reading or logging them does not
        // stop the rest of onCreate from building the screen.
        try {
            event_id = intentfrombunbile.getStringExtra("event_id");
            str_title = intentfrombunbile.getStringExtra("str_title");
            isPaid = intentfrombunbile.getIntExtra("is_paid", 0);
            backpress = intentfrombunbile.getStringExtra("backpress");
            eventbuycontact = intentfrombunbile.getStringExtra("eventbuycontact");
            currency_id_event = intentfrombunbile.getStringExtra("currency_id_event");
            // The room list, show id and currency are read only when the caller passed
            // "eventbuycontact". Non-null room list and show id are copied into CommonUtils so
            // that onBackPressed and payby can forward them later.
            if ("eventbuycontact".equalsIgnoreCase(eventbuycontact)) {
                array_room_id = intentfrombunbile.getStringArrayListExtra("array_room_id");
                show_id = intentfrombunbile.getStringExtra("show_id");
                if (array_room_id != null) CommonUtils.array_room_id = array_room_id;
                if (show_id != null) CommonUtils.show_id = show_id;
                currency_id = intentfrombunbile.getStringExtra("currency_type");
                Log.e("currentpay", currency_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rlyout_top = findViewById(R.id.rlyout_top);
        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);

        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);

        txt_inr = (TextView) findViewById(R.id.txt_inr);
        btn_inr = (RelativeLayout) findViewById(R.id.btn_inr);
        txt_ticket_nettotal = (TextView) findViewById(R.id.txt_ticket_nettotal);
        toolbar =  (Toolbar) findViewById(R.id.toolbar);
        username = LoginSessionManagement.getUserName(Ticket_PayActivity.this);

        // The net total heading shows the currency held in CommonUtils.currency_type, not the
        // currency of the loaded tickets.
        txt_ticket_nettotal.setText(getString(R.string.NETTOTAL)+" [ " + CommonUtils.currency_type + " ]");

        listView_tickets_price_listing = (RecyclerView) findViewById(R.id.listView_tickets_price_listing);
        txt_ticket_totalamount_int = (TextView) findViewById(R.id.txt_ticket_totalamount_int);
        txt_ticket_scst_int = (TextView) findViewById(R.id.txt_ticket_scst_int);
        txt_ticket_nettotal_int = (TextView) findViewById(R.id.txt_ticket_nettotal_int);
        textView_total_ticket = (TextView) findViewById(R.id.textView_total_ticket);
        lly_btns = (LinearLayout) findViewById(R.id.lly_btns);
        rlyout_currency_type = (RelativeLayout) findViewById(R.id.rlyout_currency_type);
        rlyout_ticket_txt = (RelativeLayout) findViewById(R.id.rlyout_ticket_txt);

        txt_assign = (TextView) findViewById(R.id.img_btn_next);
        txt_assign.setText(getResources().getString(R.string.pay));

        nettotal_int_done_btn = (Button) findViewById(R.id.nettotal_int_done_btn);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);

        // A non-zero partner_id switches to partner branding: the stored logo is loaded with
        // Picasso, and the stored theme colour is parsed with Integer.parseInt. That colour must
        // therefore be a decimal ARGB integer string such as "-16777216" for opaque black, or
        // parsing throws.
        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);

            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            btn_inr.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            Log.e("logo_url", "");

            // Background codes "0", "1" and "2" choose the toolbar colour and back-arrow icon. Any
            // other value leaves the toolbar as the layout draws it.
            if(LoginSessionManagement.getBackground(getApplicationContext()).equals("0")){
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("1")){
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            }else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("2")){
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }


        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }

        btn_promocode = (RelativeLayout) findViewById(R.id.btn_promocode);
        txt_promocode = (TextView) findViewById(R.id.txt_promocode);
        btn_early_bird_discount = (RelativeLayout) findViewById(R.id.btn_early_bird_discount);
        txt_early_bird_discounts = (TextView) findViewById(R.id.txt_early_bird_discounts);

        // Both discount buttons start in their neutral look. Later the promo button turns green on
        // success and goes back to neutral when a count changes.
        btn_promocode.setBackgroundResource(R.drawable.bg_btn);
        txt_promocode.setText(getString(R.string.PromoCode));
        btn_early_bird_discount.setBackgroundResource(R.drawable.bg_btn);
        txt_early_bird_discounts.setText("EarlyBird");

        DForm = new DecimalFormat("##.###");
        DForm2 = new DecimalFormat("##.##");

        txt_ticket_totalamount_int.setText("00.00");

        // Offline flag "1" is free-ticket assignment mode. The pay label becomes Assign, the promo
        // and early-bird row is hidden, and a dialog tells the user to pick tickets for the
        // contact held in CommonUtils.
        if (CommonUtils.offline.equals("1")) {
            txt_assign.setText(R.string.Assign);
            lly_btns.setVisibility(View.GONE);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_box);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView_success);
            TextView textViewHowdy = (TextView) dialog.findViewById(R.id.textView_howdy);
            TextView textViewDisplay = (TextView) dialog.findViewById(R.id.textView_display_msg);
            RelativeLayout ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The contact's name is added only when CommonUtils.name is non-empty. Otherwise only
            // the mobile number is shown in brackets.
            if (!CommonUtils.name.equals(""))
                textViewDisplay.setText(getString(R.string.NowchoosethenumberofFreeTicketsandCategoryofTickets) + " " + CommonUtils.name + " [" + CommonUtils.mobile_number + "].");
            else
                textViewDisplay.setText(getString(R.string.NowchoosethenumberofFreeTicketsandCategoryofTickets) + " [" + CommonUtils.mobile_number + "].");

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
        // Both requests are queued together and each shows its own progress dialog. Their
        // responses can arrive in either order, so days_diff and the ticket rows have no
        // guaranteed order of arrival.
        Ticket_index_call();
        viewEvent_details();


        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The pay label only shows a toast when nothing is chosen, then clicks
        // nettotal_int_done_btn anyway. That button gets its listener from event_calculation's
        // response, so before any count has been priced this class has set no listener for the
        // click to run.
        txt_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (total_ticket_count == 0) {
                    Toast.makeText(Ticket_PayActivity.this, R.string.ChooseTickets, Toast.LENGTH_SHORT).show();
                }

                nettotal_int_done_btn.performClick();

            }
        });

        // With no tickets chosen, this handler sets promo_code_applied to "true" and shows a
        // toast. The flag then keeps the dialog closed until a plus or minus tap sets it back to
        // "false".
        btn_promocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (total_ticket_count == 0) {
                    Ticket_PayActivity.this.promo_code_applied = "true";
                    Toast.makeText(Ticket_PayActivity.this, R.string.ChooseTickets, Toast.LENGTH_SHORT).show();
                } else {
                    // An applied promo makes further taps do nothing. A fresh count change is
                    // needed to open the dialog again.
                    if (Ticket_PayActivity.this.promo_code_applied.equals("true")) {
                    } else if (promo_code_applied.equals("false")) {
                        final Dialog dialog = new Dialog(Ticket_PayActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_promo_code);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        final EditText edittext_promocode = (EditText) dialog.findViewById(R.id.edittext_promocode);
                        RelativeLayout rly_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_cancel);
                        RelativeLayout rly_apply = (RelativeLayout) dialog.findViewById(R.id.rly_apply);
                        rly_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling asks the window to keep the soft keyboard hidden, so
                                // the keyboard opened for the code field does not stay up over the
                                // list.
                                Ticket_PayActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                dialog.cancel();
                            }
                        });

                        rly_apply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A blank or space-only code is rejected here without a request.
                                // Otherwise the trimmed code goes to ApplyPromoCode, which closes
                                // this dialog only on success.
                                if (edittext_promocode.getText().toString().trim().equals("")) {
                                    Toast.makeText(Ticket_PayActivity.this, Ticket_PayActivity.this.getString(R.string.Entervalidpromocode), Toast.LENGTH_SHORT).show();
                                } else {
                                    ApplyPromoCode(dialog, edittext_promocode.getText().toString().trim());

                                }
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });

        btn_early_bird_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (total_ticket_count != 0) {
                    if (Ticket_PayActivity.this.discountApplied.equals("true")) {

                    } else if (discountApplied.equals("false")) {
                    }
                }
            }
        });

    }


    /**
     * Collects the selection and picks the next step. Each bean with a non-zero count adds a JSON
     * string {"ticket_count":n,"ticket_id":id}, and its count is added to ticket_count1. For
     * example, counts 2 and 1 on ids "7" and "9" give ticket_count1 3, and jsonarray becomes
     * ArrayList's text form with ", " between entries.
     */
    private void pay_btn() {
        StringBuilder result = new StringBuilder();
        ArrayList<String> list = new ArrayList<>();
        beanListof_Ticket_Object=new BeanListofTickets();
        ticket_count1 = 0;
        user_id = "0";
        for (int i = 0; i < beanListofTickets_lst_array.size(); i++) {
            int myCount = beanListofTickets_lst_array.get(i).getMyCount();
            if (myCount != 0) {
                String id = beanListofTickets_lst_array.get(i).getId();
                // user_id is only set inside the loop, so it stays "0" when every count is zero.
                // The branch below uses that to tell "nothing chosen" apart.
                user_id = LoginSessionManagement.getUserId(getApplicationContext());
                JSONObject personJsonObj = new JSONObject();
                try {
                    personJsonObj.put("ticket_count",myCount);
                    personJsonObj.put("ticket_id", id);
                }catch (JSONException e) {
                    e.printStackTrace();}
                list.add(String.valueOf(personJsonObj));
                ticket_count1 = ticket_count1 + myCount;}}
            jsonarray = String.valueOf(list);
            Log.e("jsonarray", "" + jsonarray);
            // Totals are read back from the TextViews, so they hold whatever the last calculation
            // response, promo response or price edit displayed.
            finalamount = txt_ticket_nettotal_int.getText().toString().trim();
            total_ticket = textView_total_ticket.getText().toString().trim();
            final_commission = txt_ticket_scst_int.getText().toString().trim();
            Log.e("Json Formet", "{\"final_amount\":" + "\"" + finalamount + "\"" + "," + "\"ticket\":" + "\"" + ticket_count1 + "\"" + "," + "\"user_id\":" + "\"" + user_id + "\"" + "," + "\"final_commission\":" + "\"" + final_commission + "\"" + "," + "\"event_id\":" + CommonUtils.event_id + "," + jsonarray + "}");
            if (user_id.equals("0")) {
                Toast.makeText(this, R.string.ChooseTickets, Toast.LENGTH_SHORT).show();
            } else if (CommonUtils.offline.equals("1")) {
                final Dialog dialog = new Dialog(Ticket_PayActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_box_invite);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView_success);
                TextView textViewHowdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                TextView textViewDisplay = (TextView) dialog.findViewById(R.id.textView_display_msg);
                TextView text_button_ok = (TextView) dialog.findViewById(R.id.textView_btn_ok);
                text_button_ok.setText(getString(R.string.send));
                TextView text_button_cancel = (TextView) dialog.findViewById(R.id.textView_btn_cancel);
                text_button_cancel.setText(getString(R.string.cancel));
                RelativeLayout ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The name form of the message uses ticket_count1, and the number-only form uses
                // the total ticket text read from textView_total_ticket.
                if (!CommonUtils.name.equals(""))
                    textViewDisplay.setText(getString(R.string.Youareabouttosend) + ticket_count1 + getString(R.string.FreeTicketsto) + " " + CommonUtils.name + " [" + CommonUtils.mobile_number + (getString(R.string.Youcannotrevokethesefreetickets)));
                else
                    textViewDisplay.setText(getString(R.string.Youareabouttosend) + total_ticket + getString(R.string.FreeTicketsto) + "  [" + CommonUtils.mobile_number + (getString(R.string.Youcannotrevokethesefreetickets)));
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        postOfflineTicketDetails(finalamount, ticket_count1, CommonUtils.invite_user_id, final_commission, CommonUtils.event_id, jsonarray, CommonUtils.invite_id);


                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        // Cancel resets ticket_count1. jsonarray and the totals stay as they are
                        // until the next pay_btn call builds them again.
                        ticket_count1 = 0;
                    }
                });
                dialog.show();
            } else {
                // Paid path: payby shows the method dialog right away, and paypaldesc then fetches
                // the description asynchronously. The dialog label is built from
                // CommonUtils.paypaldescription as it stands when payby runs, i.e. the value
                // stored by an earlier fetch.
                payby();
                paypaldesc();
            }

    }


    /**
     * Loads the ticket types and charge rates for event_id and builds the adapter. The request is
     * a GET whose URL carries the access token and the event id.
     */
    private void Ticket_index_call() {


        String event_ticket_index_url = HowdyUtils.Event_payment_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        Log.e("event_ticket_index_url", event_ticket_index_url);
        // A new list is assigned before the request, so rows from a previous load are dropped even
        // if this response fails.
        beanListofTickets_lst_array = new ArrayList<>();
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, event_ticket_index_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    // A body starting with "<HTML>" (case-sensitive) is taken as a non-JSON page.
                    // The progress dialog is closed and nothing is parsed.
                    if (response.startsWith("<HTML>")) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    Log.e("onResponse", response);
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    JSONObject jsonobj;
                    try {

                        jsonobj = new JSONObject(response);
                        Log.e("jsonobj", String.valueOf(jsonobj));
                        // Success means error.code is the string "0". Any other code, or a missing
                        // data object, leaves the list empty and builds no adapter.
                        JSONObject errorobj = jsonobj.getJSONObject("error");
                        Log.e("jsonobj1", String.valueOf(errorobj));
                        String code = errorobj.getString("code");
                        if (code.equals("0")) {
                            Log.e("jsonobj3", "message");
                            if (jsonobj.has("data")) {
                                Log.e("jsonobj4", "message");

                                JSONObject data_obj = jsonobj.getJSONObject("data");
                                included_commission = data_obj.getString("included_commission");
                                JSONArray event_ticket_array = data_obj.getJSONArray("event_ticket");
                                JSONArray discountarray = data_obj.getJSONArray("discount");

                                // The first ticket's currency decides which rates apply. "INR"
                                // together with a username containing "+91" selects site_charge,
                                // and any other pairing, e.g. "USD" with any username, selects
                                // paypal_charge. An empty event_ticket array makes
                                // getJSONObject(0) throw, which ends up in the catch below.
                                JSONObject object = event_ticket_array.getJSONObject(0);
                                Log.e("jsonobj7", String.valueOf(object));
                                String first_currency_type = object.getString("currency_type");


                                Log.e("jsonobj8", String.valueOf(first_currency_type));
                                if (first_currency_type.equals("INR") && username.contains("+91")) {
                                    Log.e("jsonobj9", "test");
                                    commission = jsonobj.getJSONObject("site_charge").getString("commission");
                                    servie_charge = jsonobj.getJSONObject("site_charge").getString("servie_charge");

                                    service_tax = jsonobj.getJSONObject("site_charge").getString("service_tax");

                                    gateway_charge = jsonobj.getJSONObject("site_charge").getString("gateway_charge");
                                } else {
                                    Log.e("jsonobj10", "test");
                                    commission = jsonobj.getJSONObject("paypal_charge").getString("commission");
                                    Log.e("jsonobj10", commission);
                                    servie_charge = jsonobj.getJSONObject("paypal_charge").getString("servie_charge");
                                    Log.e("jsonobj15", servie_charge);
                                    service_tax = jsonobj.getJSONObject("paypal_charge").getString("service_tax");
                                    Log.e("jsonobj16", service_tax);
                                    gateway_charge = jsonobj.getJSONObject("paypal_charge").getString("gateway_charge");
                                    Log.e("jsonobj14", gateway_charge);
                                }

                                // A non-empty discount array sets ebDiscountInfo from the entry at
                                // index 0. An empty array hides the early-bird button and its
                                // label.
                                if (discountarray.length() > 0) {
                                    for (int i = 0; i < discountarray.length(); i++) {
                                        JSONObject jObj = discountarray.getJSONObject(0);
                                        ebDiscountInfo = jObj.getString("percentage");
                                    }
                                } else {
                                    btn_early_bird_discount.setVisibility(View.GONE);
                                    txt_early_bird_discounts.setVisibility(View.GONE);
                                }

                                Log.e("jsonobj11", String.valueOf(event_ticket_array.length()));
                                for (int i = 0; i < event_ticket_array.length(); i++) {
                                    Log.e("jsonobj11", "test");
                                    beanListof_Ticket_Object = new BeanListofTickets();

                                    JSONObject jsOnObject = event_ticket_array.getJSONObject(i);
                                    Log.e("jsonobj12", String.valueOf(jsOnObject));
                                    String id = jsOnObject.getString("id");
                                    Log.e("jsonobj13", id);
                                    String user_id = jsOnObject.getString("user_id");
                                    String event_id = jsOnObject.getString("event_id");
                                    String type = jsOnObject.getString("type");
                                    String price = jsOnObject.getString("price");
                                    String new_price = jsOnObject.getString("new_price");
                                    Log.e("new_price",new_price);
                                    String dis_price = jsOnObject.getString("dis_price");
                                    String dis_type = jsOnObject.getString("dis_type");
                                    // A discount type of "%" is stored as "percentage", and that
                                    // is the form later sent to the calculation endpoint.
                                    if (dis_type.equals("%")) {
                                        dis_type = "percentage";
                                    }
                                    String dis_value = jsOnObject.getString("dis_value");
                                    Log.e("price", price);
                                    String ticket = jsOnObject.getString("ticket");
                                    String event_tickets = jsOnObject.getString("event_tickets");
                                    String currency_type = jsOnObject.getString("currency_type");
                                    String is_buy = jsOnObject.getString("is_buy");
                                    String description = jsOnObject.getString("description");
                                    int is_donate = jsOnObject.getInt("is_donate");
                                    Log.e("jsonobj14", is_buy);

                                    beanListof_Ticket_Object.setId(id);

                                    beanListof_Ticket_Object.setUser_id(user_id);
                                    beanListof_Ticket_Object.setEvent_id(event_id);
                                    beanListof_Ticket_Object.setType(type);
                                    beanListof_Ticket_Object.setPrice(price);
                                    beanListof_Ticket_Object.setTicket(ticket);
                                    beanListof_Ticket_Object.setEvent_tickets(event_tickets);
                                    beanListof_Ticket_Object.setCurrency_type(currency_type);
                                    beanListof_Ticket_Object.setIs_buy(is_buy);
                                    // Counts and prices start at zero. update_price starts as
                                    // "0.00" so that every totals loop can parse every row,
                                    // including rows the user never touched.
                                    beanListof_Ticket_Object.setMyCount(0);
                                    beanListof_Ticket_Object.setTotal("0");
                                    beanListof_Ticket_Object.setT_price("0.00");
                                    beanListof_Ticket_Object.setupdate_price("0.00");
                                    beanListof_Ticket_Object.setdonate(is_donate);

                                    JSONObject personJsonObj = new JSONObject();
                                    personJsonObj.put("id", id);
                                    personJsonObj.put("price", "0");
                                    personJsonObj.put("update_price", "0");
                                    personJsonObj.put("count", 0);
                                    personJsonObj.put("donate", is_donate);
                                    arrayList.add(personJsonObj);
                                    Log.e("arraylist", String.valueOf(arrayList));

                                    // From API 24 the flag-taking Html.fromHtml is used. Older
                                    // versions fall back to the single-argument form. Either way
                                    // the description is stored as plain text.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        beanListof_Ticket_Object.setdescription(String.valueOf(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)));
                                    } else {
                                        beanListof_Ticket_Object.setdescription(String.valueOf(Html.fromHtml(description)));
                                    }
                                    // Empty server fields get defaults: dis_value "0" and dis_type
                                    // "no". The displayed price is dis_price when present, else
                                    // new_price; for example, dis_price "" and new_price "500"
                                    // show 500, while dis_price "450" shows 450.
                                    if (dis_value.equals("")) {
                                        beanListof_Ticket_Object.setdis_value("0");
                                    } else {
                                        beanListof_Ticket_Object.setdis_value(dis_value);
                                    }
                                    if (dis_type.equals("")) {
                                        beanListof_Ticket_Object.setdis_type("no");
                                    } else { beanListof_Ticket_Object.setdis_type(dis_type);}
                                    if ( dis_price.equals("")) {
                                        beanListof_Ticket_Object.setnewPrice(new_price);
                                    } else {
                                        beanListof_Ticket_Object.setnewPrice(dis_price);
                                    }

                                    beanListofTickets_lst_array.add(beanListof_Ticket_Object);
                                }
                                // The adapter is attached only when at least one ticket was
                                // parsed. It shares this same list, so later bean updates show up
                                // on rebind.
                                if (beanListofTickets_lst_array.size() > 0) {
                                    listadapter = new ListAdapter(beanListofTickets_lst_array);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Ticket_PayActivity.this);
                                    listView_tickets_price_listing.setLayoutManager(mLayoutManager);
                                    listView_tickets_price_listing.setItemAnimator(new DefaultItemAnimator());
                                    listView_tickets_price_listing.setAdapter(listadapter);
                                }
                            }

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
        }

        );

        // send all the request using RequestQueue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        // The request is queued first and then any cache entry under this URL is removed, so a
        // later call to this method fetches fresh data.
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(event_ticket_index_url);


    }

    /**
     * Writes BeanofObject to the net total as two decimals. Exactly 0.0 is written as "0.00"
     * directly; for example, 7.5 becomes "7.50". promo_percentage plays no part in the result.
     */
    private void calculatePromo(Double promo_percentage, Double BeanofObject) {


        Double value1 = 0.00;

        Double value2 = value1 + BeanofObject;
        if (value2 == 0.0) {
            txt_ticket_nettotal_int.setText("0.00");

        } else {
            String result = String.format("%.2f", value2);
            txt_ticket_nettotal_int.setText(result);
            Log.e("calculatePromo4",result);
        }
    }

    /**
     * Both commission and gateway charge are multiplied by zero, so the result is B × (1 +
     * service_tax). For example, B = 100 with service_tax "0.18" gives "118.00" in both the
     * commission and net total fields. commission and gateway_charge must still parse as numbers.
     */
    private void calculatePromo1(Double promo_percentage, Double BeanofObject) {
        double commisiion = Double.valueOf(commission);
        Double edouble = commisiion * 0;
        Log.e("commision", String.valueOf(edouble));
        Log.e("beanoftickets", String.valueOf(BeanofObject));
        Double gateway = 0 * Double.valueOf(gateway_charge);

        Log.e("gateway", String.valueOf(gateway));
        Log.e("servicetax", String.valueOf((edouble + BeanofObject) * Double.valueOf(service_tax)));
        edouble = edouble + BeanofObject + (edouble + BeanofObject) * Double.valueOf(service_tax) + gateway;
        Log.e("edouble", String.valueOf(edouble));
        String result = String.format("%.2f", edouble);
        txt_ticket_scst_int.setText(result);
        Log.e("result", result);

        Double value1 = 0.00;

        Double value2 = edouble + value1;


        if (value2 == 0.0) {
            txt_ticket_nettotal_int.setText("0.00");

        } else {
            String result1 = String.format("%.2f", value2);
            txt_ticket_nettotal_int.setText(result1);
            Log.e("calculatePromo4",result1);
        }
    }


    /**
     * Posts an offline free-ticket assignment as form fields and shows the outcome. A success
     * dialog ends this screen when OK is tapped, while an error code shows the server message as a
     * toast.
     */
    private void postOfflineTicketDetails(final String finalamount, final int ticket_count1, final String invite_user_id, final String final_commission, final String event_id, final String jsonarray, final String invite_id) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        String Offlinetickett_url = HowdyUtils.OfflineTicket(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("postOfflineTicket->URL", Offlinetickett_url);

        StringRequest postRequest1 = new StringRequest(Request.Method.POST, Offlinetickett_url,
                new Response.Listener<String>() {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void onResponse(String response) {

                        if (response != null) {
                            Log.e("postOfflineTicket_URL--->Responce", response);
                            if (!isFinishing()) {
                                dialog.dismiss();

                            }
                            JSONObject jsonobj;
                            try {
                                jsonobj = new JSONObject(response);

                                JSONObject errorjsonobj = jsonobj.getJSONObject("error");
                                String message = errorjsonobj.getString("message");
                                Log.e("message", message);
                                String code = errorjsonobj.getString("code");
                                // error.code "1" means the server refused. Its message is shown
                                // and the screen stays open so the user can change the selection.
                                if (code.equals("1")) {
                                    Toast.makeText(Ticket_PayActivity.this, message, Toast.LENGTH_SHORT).show();

                                } else if (code.equals("0")) {
                                    Log.e("error", "error");

                                    // This dialog shadows the progress dialog of the same name,
                                    // which was already dismissed above.
                                    final Dialog dialog = new Dialog(Ticket_PayActivity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.custom_dialog_box);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setCanceledOnTouchOutside(false);
                                    ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView_success);
                                    TextView textViewHowdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                                    TextView textViewDisplay = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                    RelativeLayout ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    if (!CommonUtils.name.equals(""))
                                        textViewDisplay.setText(getString(R.string.Your) + ticket_count1 + getString(R.string.freeticketticketshavebeenassigned) + CommonUtils.name + " [" + CommonUtils.mobile_number + "].");
                                    else
                                        textViewDisplay.setText(getString(R.string.Your) + ticket_count1 + getString(R.string.freeticketticketshavebeenassigned) + "[" + CommonUtils.mobile_number + "].");

                                    ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.cancel();
                                            finish();

                                        }
                                    });

                                    dialog.show();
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {


                            if (!isFinishing()) {
                                dialog.dismiss();
                            }

                        }

                    }
                }

        ) {


            @Override
            @SuppressLint("LongLogTag")
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<>();
                // Promo and early-bird percentages are always sent as "0" and the email as empty
                // on this path. The invitee is identified by the mobile number and name held in
                // CommonUtils.
                params.put("is_android", "1");
                params.put("final_amount", finalamount);
                params.put("ticket", String.valueOf(ticket_count1));
                params.put("final_commission", final_commission);
                params.put("event_id", event_id);
                params.put("ticket_detail", jsonarray);
                params.put("invite_mobile", CommonUtils.mobile_number);
                params.put("invite_email", "");
                params.put("first_name", CommonUtils.name);
                params.put("early_bird_discount_percent", "0");
                params.put("promocode_percent", "0");
                Log.e("first_name", String.valueOf(params));


                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");


                return params;
            }
        };
        // Retry policy: 0 ms initial timeout, one retry, backoff multiplier 1.
        postRequest1.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
        MyApplication.getInstance().getmRequestQueue().add(postRequest1);
    }

    /**
     * Fetches early-bird discount tiers for CommonUtils.event_id. This endpoint's envelope uses
     * top-level "Error" and "message" keys instead of an error object with a code.
     */
    private void ApplyDiscounts() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        String event_id2 = CommonUtils.event_id;
        String apply_discounts_url = HowdyUtils.Apply_discounts(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id2);
        Log.e("apply_discounts--->URL", apply_discounts_url);

        StringRequest postRequest1 = new StringRequest(Request.Method.GET, apply_discounts_url,
                new Response.Listener<String>() {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("apply_discounts--->Responce", response);
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                            JSONObject jsonobj;
                            try {
                                jsonobj = new JSONObject(response);
                                String message = jsonobj.getString("message");
                                String error = jsonobj.getString("Error");

                                // Error "true" hides the early-bird button. "false" reads the tier
                                // array from the data key.
                                if (error.equals("true")) {
                                    btn_early_bird_discount.setVisibility(View.GONE);

                                } else if (error.equals("false")) {
                                    JSONArray jsonArray = jsonobj.getJSONArray("data");
                                    if (jsonArray.length() > 0) {
                                        int previousDays = 0;
                                        // Tiers are walked from the last entry back to the first,
                                        // and the walk stops at the first tier whose days value is
                                        // at or below days_diff. For example, days 30, 15, 7 are
                                        // read as 7, 15, 30, and with days_diff 20 the walk stops
                                        // at 7. Each days value must be an integer string.
                                        for (int j = jsonArray.length() - 1; j >= 0; j--) {
                                            String days = jsonArray.getJSONObject(j).getString("days");
                                            String percentage = jsonArray.getJSONObject(j).getString("percentage");
                                            if (days_diff < previousDays || previousDays == 0) {
                                                if (days_diff >= Integer.parseInt(days)) {
                                                    Log.e("ebDiscountInfo", "" + ebDiscountInfo);
                                                    break;
                                                }
                                            }
                                            previousDays = Integer.parseInt(days);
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {

                            if (!isFinishing()) {
                                dialog.dismiss();
                            }

                        }
                    }
                }
        ) {

            @Override
            @SuppressLint("LongLogTag")
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("event_id", CommonUtils.event_id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        // send all the request using RequestQueue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(postRequest1);
        requestQueue.getCache().remove(apply_discounts_url);


    }

    /**
     * Looks up a promo code for this event and, if it is valid and unexpired, hands the current
     * net total to Apply_promo. The entry dialog stays open on an invalid code so the user can
     * retype.
     */
    private void ApplyPromoCode(final Dialog dialog2, final String trim) {


        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        String apply_promocode_url = HowdyUtils.Apply_PromoCodenew(LoginSessionManagement.getAccessToken(getApplicationContext()), trim, event_id);
        Log.e("apply_promocode--->URL", apply_promocode_url);

        StringRequest postRequest1 = new StringRequest(Request.Method.GET, apply_promocode_url,
                new Response.Listener<String>() {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("apply_promocode--->Responce", response);
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                            JSONObject jsonobj;
                            try {
                                jsonobj = new JSONObject(response);
                                JSONObject errorobj = jsonobj.getJSONObject("error");
                                String error = errorobj.getString("code");

                                // Code "1" clears any remembered promo code and shows the
                                // invalid-code toast.
                                if (error.equals("1")) {
                                    code = "";
                                    Toast.makeText(Ticket_PayActivity.this, R.string.invalid_promo_code, Toast.LENGTH_SHORT).show();

                                } else if (error.equals("0")) {
                                    String percentage = jsonobj.getJSONObject("data").getString("percentage");
                                    promo_percentage = Double.valueOf(percentage);
                                    code = jsonobj.getJSONObject("data").getString("code");
                                    String event_id_promo = jsonobj.getJSONObject("data").getString("event_id");
                                    String expirydate = jsonobj.getJSONObject("data").getString("expired_date");
                                    // The entry dialog is closed and the keyboard is hidden before
                                    // the expiry check, so a later expiry toast appears over the
                                    // list.
                                    dialog2.cancel();
                                    View view = Ticket_PayActivity.this.getCurrentFocus();
                                    if (view != null) {
                                        InputMethodManager imm = (InputMethodManager) Ticket_PayActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }

                                    // The expiry date gets " 11:59:59 PM" appended, giving it a
                                    // time part in the same 12-hour pattern as the current
                                    // timestamp before CommonUtils.compareDatepayment compares the
                                    // two.
                                    Date date = new Date();
                                    String stringdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a").format(date);
                                    Log.e("currentdatetime", stringdate);
                                    String finalExpiredate = expirydate + " 11:59:59 PM";
                                    String status = CommonUtils.compareDatepayment(stringdate, finalExpiredate);
                                    // The current net total text must parse as a number. That
                                    // amount, not a percentage, is what Apply_promo sends.
                                    Double promo_percentage1 = Double.valueOf(txt_ticket_nettotal_int.getText().toString().trim());
                                    if (event_id_promo.equals(event_id_promo)) {
                                        // Only a status of "after" or "equal" marks the promo
                                        // applied and calls Apply_promo. Any other status shows
                                        // the expired toast.
                                        if (!(status.equals("after") || status.equals("equal"))) {
                                            Toast.makeText(Ticket_PayActivity.this, Ticket_PayActivity.this.getString(R.string.Promocodewasexpired), Toast.LENGTH_LONG).show();
                                        } else {
                                            btn_promocode.setBackgroundResource(R.drawable.bg_g);
                                            txt_promocode.setTextColor(Color.parseColor("#ffffff"));
                                            // The flag becomes "true" before Apply_promo's
                                            // response arrives, so the promo button ignores
                                            // further taps while the price is being fetched.
                                            promo_code_applied = "true";
                                            Apply_promo(promo_percentage1, trim);
                                        }
                                    }
                                    Log.e("total promocode", String.valueOf(promo_percentage1));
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {

                            if (!isFinishing()) {
                                dialog.dismiss();
                            }

                        }
                    }
                }
        ) {

            @Override
            @SuppressLint("LongLogTag")
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        // send all the request using RequestQueue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(postRequest1);
        requestQueue.getCache().remove(apply_promocode_url);


    }


    /**
     * Asks the server for the discounted price of amount at promo_percentage. The response
     * replaces promo_percentage with update_discount and sets both the total and net total fields
     * to update_price.
     */
    private void Apply_promo(final Double amount, final String trim) {


        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        String apply_promocode_url = HowdyUtils.apply_promo(LoginSessionManagement.getAccessToken(getApplicationContext()), promo_percentage, amount);
        Log.e("apply_promocode--->URL", apply_promocode_url);

        StringRequest postRequest1 = new StringRequest(Request.Method.GET, apply_promocode_url,
                new Response.Listener<String>() {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("apply_promocode--->Responce", response);
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                            JSONObject jsonobj;
                            try {
                                jsonobj = new JSONObject(response);
                                String update_price = jsonobj.getString("update_price");
                                String update_discount = jsonobj.getString("update_discount");
                                promo_percentage = Double.valueOf(update_discount);
                                // The promo button label becomes the code followed by the
                                // discount, e.g. "SAVE 10". A later plus or minus tap puts the
                                // plain label back.
                                txt_promocode.setText(trim + " " + update_discount);
                                Log.e("update_price", update_price);
                                txt_ticket_totalamount_int.setText(update_price);
                                txt_ticket_nettotal_int.setText(update_price);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {

                            if (!isFinishing()) {
                                dialog.dismiss();
                            }

                        }
                    }
                }
        ) {

            @Override
            @SuppressLint("LongLogTag")
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        // send all the request using RequestQueue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(postRequest1);
        requestQueue.getCache().remove(apply_promocode_url);


    }


    /**
     * Loads the event details to find how many days remain until the event. Only days_diff comes
     * out of this response.
     */
    private void viewEvent_details() {


        String event_viewlist_data_url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        Log.e("eventDetailsUrl", event_viewlist_data_url);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, event_viewlist_data_url, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    if (response.startsWith("<HTML>")) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    Log.e("eventDetailsUrlOnResponse", response);

                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    JSONObject jsonobj;
                    try {
                        jsonobj = new JSONObject(response);
                        String error = jsonobj.getString("error");
                        String message = jsonobj.getString("message");
                        // This endpoint signals success with a top-level "error" string of
                        // "false". Anything else shows the server message as a toast.
                        if (error.equals("false")) {
                            if (jsonobj.has("data")) {
                                JSONObject dataobj = jsonobj.getJSONObject("data");
                                String id = dataobj.getString("id");
                                String date = dataobj.getString("date_time");
                                // date_time is split on "T", and only the part before it
                                // (yyyy-MM-dd) is used. Today is formatted and parsed with the
                                // same pattern, so both dates fall at midnight and their
                                // difference is a whole number of days.
                                String str_date[] = date.split("T");
                                String alterDate = str_date[0];
                                String alterTime = str_date[1];
                                Calendar calendar = Calendar.getInstance();
                                Date today = calendar.getTime();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String todayAsString = simpleDateFormat.format(today);
                                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date date1 = simpleDateFormat1.parse(alterDate);
                                    Date date2 = simpleDateFormat1.parse(todayAsString);
                                    dayCalculation(date1, date2);
                                    int d = days_diff;

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                        } else {
                            Toast.makeText(Ticket_PayActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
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
        }

        );

        // send all the request using RequestQueue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(event_viewlist_data_url);


    }
    /**
     * Prices one row after a count change. The server returns update_commission for the commission
     * field and update_price for the row. The net total is then summed again over all rows, and
     * the done button listener is rebuilt so that paying checks donation minimums first.
     */
    private void event_calculation(final ListAdapter.ListViewHolder holder, final BeanListofTickets beanListofTickets, String net_price, final String dis_type, String dis_value, final String currency_id_type, String included_commission, final String TicketCount, final int position) {
        String event_calculation_url = HowdyUtils.Event_calculation(net_price, dis_type, dis_value, currency_id_type, included_commission, TicketCount);
        Log.e("event_calculation", event_calculation_url);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, event_calculation_url, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    if (response.startsWith("<HTML>")) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    Log.e("event_calculation_response", response);

                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    JSONObject jsonobj;
                    try {
                        // TotalAmount is reset here because the sum below is rebuilt from every
                        // bean, not adjusted by the changed row alone.
                        TotalAmount = 0.0;

                        jsonobj = new JSONObject(response);
                        String update_commission = jsonobj.getString("update_commission");
                        String update_price = jsonobj.getString("update_price");
                        beanListofTickets.setupdate_price(update_price);
                        txt_ticket_scst_int.setText(update_commission);
                        for (int i = 0; i < beanListofTickets_lst_array.size(); i++) {

                            BeanListofTickets ticket = beanListofTickets_lst_array.get(i);
                            // Only the row at the tapped position gets price_up. For donation rows
                            // that value is the minimum the user may enter.
                            if (position == i) {
                                ticket.setPrice_up(update_price);
                                ticket.setupdate_price(update_price);
                            }
                        }
                        // Fixed-price rows show update_price as text. Donation rows (getdonate()
                        // != 0) show it in the editable field, so the user can raise it.
                        if (beanListofTickets.getdonate() == 0) {
                            holder.txt_ticket_price.setText(String.valueOf(update_price));
                            holder.txt_ticket_price.setVisibility(View.VISIBLE);

                            holder.edt_ticket_price.setVisibility(View.GONE);
                        } else {
                            holder.edt_ticket_price.setText(String.valueOf(update_price));
                            holder.edt_ticket_price.setVisibility(View.VISIBLE);
                            holder.txt_ticket_price.setVisibility(View.GONE);
                        }
                        // Every bean's update_price must parse as a number. For example, rows
                        // "236.00", "0.00" and "118.00" give "354.00"; the text is set on every
                        // pass, so the final value is the full sum.
                        for (int i = 0; i < beanListofTickets_lst_array.size(); i++) {

                            TotalAmount = TotalAmount + Double.valueOf(beanListofTickets_lst_array.get(i).getupdate_price());

                            String result = String.format("%.2f", TotalAmount);
                            txt_ticket_nettotal_int.setText(result);

                        }
                        // A new listener replaces the previous one on every response. The pay
                        // label's performClick always runs the latest one.
                        nettotal_int_done_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Donation tickets must not be paid below their calculated minimum price
                                    for (int i = 0; i < beanListofTickets_lst_array.size(); i++) {
                                        BeanListofTickets bean = beanListofTickets_lst_array.get(i);
                                        if (bean.getdonate() == 1) {
                                            try {
                                                Double size = Double.valueOf(bean.getsetPrice_up());
                                                Log.e("price", size + "");
                                                // findViewHolderForAdapterPosition returns null for
                                                // a row that is not laid out, so only visible
                                                // donation rows get their field raised to the
                                                // minimum. That happens when the entered value is at
                                                // or below it.
                                                ListAdapter.ListViewHolder rowHolder = (ListAdapter.ListViewHolder) listView_tickets_price_listing.findViewHolderForAdapterPosition(i);
                                                if (rowHolder != null && size>=Double.valueOf(rowHolder.edt_ticket_price.getText().toString())){
                                                    rowHolder.edt_ticket_price.setText(String.valueOf(size));
                                                }
                                                // The alerts only inform the user. The loop goes on,
                                                // the total is summed again and pay_btn still runs
                                                // after them.
                                                if (bean.getupdate_price().equals("")) {

                                                    AlertDialog alert = new AlertDialog.Builder(Ticket_PayActivity.this).create();
                                                    alert.setMessage("Price must be greater than " + size);
                                                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });

                                                    alert.show();
                                                } else {
                                                    if (Double.valueOf(bean.getupdate_price()) >= size) {
                                                        beanListofTickets.getupdate_price();
                                                    } else {
                                                        AlertDialog alert = new AlertDialog.Builder(Ticket_PayActivity.this).create();
                                                        alert.setMessage("Price must be greater than " + size);
                                                        alert.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                        alert.show();

                                                    }
                                                }


                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                           } }

                                    // A non-numeric update_price makes Double.valueOf throw here.
                                    // The outer catch then skips pay_btn, so nothing is submitted.
                                    TotalAmount = 0.0;
                                    for (int i = 0; i < beanListofTickets_lst_array.size(); i++) {
                                        TotalAmount = TotalAmount + Double.valueOf(beanListofTickets_lst_array.get(i).getupdate_price());
                                    }
                                    String result = String.format("%.2f", TotalAmount);
                                    txt_ticket_nettotal_int.setText(result);


                                    Ticket_PayActivity.this.pay_btn();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });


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
        }
        );
        // send all the request using RequestQueue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(event_calculation_url);
    }



    /**
     * Binds one row per ticket bean and turns taps and price edits into bean updates and
     * event_calculation calls. It shares its list with the activity, so changes made there show up
     * on rebind.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListViewHolder> {
        private Context context;
        int myCount;
        List<BeanListofTickets> beanListofTickets_lst_array;


        public ListAdapter(List<BeanListofTickets> beanListofTickets_lst_array) {
            this.beanListofTickets_lst_array = beanListofTickets_lst_array;
            this.context = context;

        }


        @NonNull
        @Override
        public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pay_ticket_lst_item, parent, false);
            return new ListViewHolder(view);


        }


        @Override
        public void onBindViewHolder(@NonNull final ListViewHolder holder, final int position) {
            // The bean and position are captured by every listener set below. They always act on
            // the row they were bound for.
            final BeanListofTickets beanListofTickets = beanListofTickets_lst_array.get(position);
            String type = beanListofTickets.getType();

            holder.txt_ticket_type.setText(type);
            // The row shows the discounted display price (newPrice). The server calculation is
            // sent the base price instead.
            holder.price.setText("Price " + beanListofTickets.getnewPrice());
            holder.edt_ticket_price.setImeOptions(EditorInfo.IME_ACTION_DONE);
            holder.info.setVisibility(View.VISIBLE);

                holder.info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The info icon toggles the details panel. The description is added only
                        // when it is non-empty.
                        if (holder.llyout_item1.getVisibility() == View.VISIBLE) {
                            holder.llyout_item1.setVisibility(View.GONE);
                        } else {
                            holder.llyout_item1.setVisibility(View.VISIBLE);

                            if (((beanListofTickets.getdescription()).equals("")))
                                holder.txt_ticket_type_des.setText("Ticket Type : " + beanListofTickets.getType() + ",Price : " + beanListofTickets.getnewPrice());
                            else
                                holder.txt_ticket_type_des.setText("Ticket Type : " + beanListofTickets.getType() + ",Price : " + beanListofTickets.getnewPrice() + "\n\nTicket Description : " + beanListofTickets.getdescription());
                        }


                    }
                });

            Log.e("ticket", beanListofTickets.getnewPrice());

            holder.txt_count.setText(String.valueOf(beanListofTickets.getMyCount()));
            Log.e("txt_count", String.valueOf(beanListofTickets.getMyCount()));
            Log.e("txt_count", String.valueOf(beanListofTickets.getT_price()));


            holder.img_plus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The shared count grows only while this row is below its ticket limit.
                    // getTicket must be an integer string.
                    if (beanListofTickets.getMyCount() < Integer.parseInt(beanListofTickets.getTicket())) {
                        total_ticket_count = total_ticket_count + 1;
                    }
                    beanListofTickets.setTotal_ticket_count(total_ticket_count);
                    textView_total_ticket.setText(String.valueOf(beanListofTickets.getTotal_ticket_count()));
                    myCount = beanListofTickets.getMyCount();
                    // myCount++ yields the old value before the assignment overwrites it, so the
                    // new count is min(old, limit − 1) + 1. For example, with limit 5, old 2 gives
                    // 3 and old 5 stays 5.
                    myCount = Math.min(myCount++, Integer.parseInt(beanListofTickets.getTicket()) - 1);
                    myCount = myCount + 1;
                    beanListofTickets.setMyCount(myCount);
                    holder.txt_count.setText(String.valueOf(beanListofTickets.getMyCount()));
                    // T_price is the count times the display price, e.g. 3 × 150.0 = 450.0. The
                    // minus handler subtracts from this value.
                    String price = beanListofTickets.getnewPrice();
                    Double v = Double.valueOf(price);
                    Log.e("price", price);
                    Double.valueOf(DForm.format(myCount * v));
                    Double v2 = (myCount * v);
                    Log.e(" Double v2", String.valueOf(v2));
                    beanListofTickets.setT_price(String.valueOf(v2));
                    String get_price = beanListofTickets.getnewPrice();

                    Log.e("beanListofTickets_lst", beanListofTickets_lst_array.get(position).getnewPrice());
                    String beanoftickets = (txt_ticket_totalamount_int.getText().toString().trim());
                    // servie_charge is parsed here, so a tap before the ticket index has set it
                    // throws instead of pricing the row.
                    String beanoftickett = String.valueOf(Double.valueOf(Double.valueOf(beanListofTickets.getTotal_ticket_count())* Double.valueOf (servie_charge)));

                    Log.e("beanoftickets",beanoftickett);

                    String dis_type = beanListofTickets.getdis_type();
                    final String dis_value = beanListofTickets.getdis_value();
                    final String currency_id_type = beanListofTickets.getCurrency_type();
                    // The net price sent to the server is the count times the base price,
                    // formatted to at most three decimals. For example, 3 × 99.99 is sent as
                    // "299.97".
                    Double price_new = Double.valueOf(beanListofTickets.getPrice());
                    v2 = (Double.valueOf(DForm.format(myCount * price_new)));
                    Double v7 = (myCount * price_new);
                    beanListofTickets.setTT_price(String.valueOf(v7));
                    String beanviewticketss = String.valueOf(v2);
                    event_calculation(holder, beanListofTickets, beanviewticketss, dis_type, dis_value, currency_id_type, included_commission, String.valueOf(myCount), position);

                    // Any count change drops an applied promo. The button look and label go back
                    // to neutral and the flag to "false", so the code has to be applied again to
                    // the new total.
                    btn_promocode.setBackgroundResource(R.drawable.bg_btn);
                    txt_promocode.setText(getString(R.string.PromoCode));
                    txt_promocode.setTextColor(Color.parseColor("#E53333"));
                    promo_code_applied = "false";
                    // At the limit a toast explains the cap. For example, limit 4 reached gives
                    // "Only 4 ticket available of this type", and limit 1 gives the "Only one
                    // ticket" message.
                    if (myCount >= (Integer.parseInt(beanListofTickets.getTicket()))) {
                        String message = "There is no ticket avaliable of this type";
                        if (myCount == 0) {
                            message = "There is no ticket avaliable of this type";
                        } else if (myCount == 1) {
                            message = "Only one ticket available of this type ticket count";
                        } else {
                            int available = Integer.parseInt(beanListofTickets.getTicket());
                            message = "Only " + available + " ticket available of this type";
                        }

                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        final Dialog dialog = new Dialog(Ticket_PayActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_dialog_box);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCanceledOnTouchOutside(false);
                    } else {
                        holder.img_plus.setClickable(true);
                    }
                }
            });
            holder.img_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DForm = new DecimalFormat("##.###");

                    // The displayed count, not the bean, guards against going below zero. A row
                    // showing "0" ignores the tap and leaves the shared count unchanged.
                    if (!(holder.txt_count.getText().toString().equals("0"))) {
                        total_ticket_count = total_ticket_count - 1;
                        beanListofTickets.setTotal_ticket_count(total_ticket_count);
                        textView_total_ticket.setText(String.valueOf(beanListofTickets.getTotal_ticket_count()));
                        int myCount = beanListofTickets.getMyCount();
                        myCount = myCount - 1;

                        // The plus icon is disabled only when the lowered count still equals the
                        // ticket limit. Otherwise it is enabled again.
                        if (Integer.parseInt(beanListofTickets.getTicket()) == myCount) {
                            holder.img_plus.setClickable(false);
                        } else {
                            holder.img_plus.setClickable(true);
                        }


                        beanListofTickets.setMyCount(myCount);
                        holder.txt_count.setText(String.valueOf(beanListofTickets.getMyCount()));
                        Double price = Double.valueOf(beanListofTickets.getnewPrice());
                        // T_price drops by one display price, e.g. 450.0 − 150.0 = 300.0.
                        Double v7 = Double.valueOf(beanListofTickets.getT_price()) - (price);
                        Double.valueOf(DForm.format(v7));
                        beanListofTickets.setT_price(String.valueOf(v7));
                        String p = String.valueOf(price);

                         // TotalAmount is lowered only when that leaves it non-negative.
                         // event_calculation's response sums it again anyway.
                         if (!(TotalAmount < Double.valueOf(p))) {
                             TotalAmount = (TotalAmount) - Double.valueOf(p);
                         }
                        btn_promocode.setBackgroundResource(R.drawable.bg_btn);
                        txt_promocode.setText("Promo Code");
                        txt_promocode.setTextColor(Color.parseColor("#E53333"));
                        promo_code_applied = "false";

                        String dis_value = beanListofTickets.getdis_value();
                        String dis_type = beanListofTickets.getdis_type();
                        String currency_id_type = beanListofTickets.getCurrency_type();
                        Double price_new = Double.valueOf(beanListofTickets.getPrice());
                        // The value gett_price returns, less one base price, is the net price sent
                        // for the lowered count. It is also stored as TT_price.
                        String showtprice = beanListofTickets.gett_price();
                        Log.e("showT_price5",showtprice);
                        Double showT_price1 = Double.valueOf(showtprice);
                        Log.e("showT_price6", String.valueOf(showT_price1));
                        Double totalprice = showT_price1 - (price_new);
                        beanListofTickets.setTT_price(String.valueOf(totalprice));
                        Log.e("v5", String.valueOf(totalprice));
                        Double.valueOf(DForm.format(totalprice));

                         event_calculation(holder,beanListofTickets,String.valueOf(totalprice), dis_type, dis_value, currency_id_type, included_commission, String.valueOf(myCount),position);

                        Double beanviewtickets = (Double.valueOf(Double.valueOf(beanListofTickets.getTotal_ticket_count())* Double.valueOf (servie_charge)));

                    }
                }
            });

            // Handles typed prices for donation rows. Only values at or above the row's price_up
            // reach update_price, and anything else shows an error on the field.
            holder.edt_ticket_price.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // An emptied field shows the minimum as an error. price_up must already hold a
                    // number, which event_calculation sets.
                    if (holder.edt_ticket_price.getText().length() == 0) {

                        Double size = Double.valueOf(beanListofTickets.getsetPrice_up());
                        holder.edt_ticket_price.setError("Price must be greater than " + size);

                    }
                }


                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    try{
                        BeanListofTickets bean = beanListofTickets_lst_array.get(position);
                        Double size = Double.valueOf(bean.getsetPrice_up());
                        // Each keystroke is checked separately. For example, with minimum 50,
                        // typing "5" is rejected and "50" is stored; text that is not a number is
                        // caught, and the bean keeps its previous price.
                        if (Double.valueOf(s.toString()) >= size) {
                            bean.setupdate_price(s.toString());

                        } else{
                            holder.edt_ticket_price.setError("Price must be greater than " + size);

                        }
                    }
                    catch (Exception e){
                        e.printStackTrace( );
                    }

                }
            });
            holder.edt_ticket_price.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Done sums every row's update_price into the net total and hides the
                    // keyboard. Returning true consumes the action.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        TotalAmount = 0.0;

                        for (int i = 0; i < beanListofTickets_lst_array.size(); i++) {

                            TotalAmount = TotalAmount + Double.valueOf(beanListofTickets_lst_array.get(i).getupdate_price());
                        }
                        String result = String.format("%.2f", TotalAmount);
                        txt_ticket_nettotal_int.setText(result);
                        InputMethodManager imm = (InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        return true;
                    }
                    return false;
                }
            });

        }





        @Override
        public int getItemCount() {
            return beanListofTickets_lst_array.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Using the position as the view type gives every row its own type, so a holder is
            // only ever reused for the same position.
            return position;
        }


        class ListViewHolder extends RecyclerView.ViewHolder {
            TextView txt_ticket_type, txt_ticket_price, txt_ticket_type_des;
            LinearLayout llyout_item1;
            TextView price, txt_count;
            ImageView img_minus, img_plus, info;
            EditText edt_ticket_price;
            TextView txtview_ticket_price;


            public ListViewHolder(View view) {
                super(view);
                txt_ticket_type = (TextView) view.findViewById(R.id.txt_ticket_type);
                txt_ticket_price = (TextView) view.findViewById(R.id.txt_ticket_price);

                txt_ticket_type_des = (TextView) view.findViewById(R.id.txt_ticket_type_des);
                llyout_item1 = (LinearLayout) view.findViewById(R.id.llyout_item1);
                price = (TextView) view.findViewById(R.id.price);
                txt_count = (TextView) view.findViewById(R.id.txt_count);
                img_minus = (ImageView) view.findViewById(R.id.img_minus);
                img_plus = (ImageView) view.findViewById(R.id.img_plus);
                info = (ImageView) view.findViewById(R.id.info);
                edt_ticket_price = (EditText) view.findViewById(R.id.edt_ticket_price);
                txtview_ticket_price = (TextView) view.findViewById(R.id.txtview_ticket_price);

            }
        }

    }

    public void totalAmount(final ListAdapter.ListViewHolder holder, final BeanListofTickets bean, int finalprice) {
    }

    /**
     * Sets days_diff to startDate − endDate in whole days. Division by 86,400,000 ms truncates
     * toward zero; for example, 259,200,000 ms gives 3, and an event already past gives a negative
     * value. Hours, minutes and seconds are only printed.
     */
    private void dayCalculation(Date startDate, Date endDate) {
        long diff = startDate.getTime() - endDate.getTime();
        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + diff);
        long elapsedDays = diff / (24 * 60 * 60 * 1000);
        diff = diff % (24 * 60 * 60 * 1000);
        long elapsedHours = diff / (60 * 60 * 1000);
        diff = diff % (60 * 60 * 1000);
        long elapsedMinutes = diff / (60 * 1000);
        diff = diff % (60 * 1000);
        long elapsedSeconds = diff / 1000;
        System.out.printf(
                "%d days, %d hours, %d minutes, %d seconds%n",
                elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds);
        days_diff = Integer.parseInt(String.valueOf(elapsedDays));
        Log.e("elapsedDays", "" + elapsedDays);

    }
    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points to this instance, so a newer
        // instance that has already replaced it keeps its value.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and then the offline flag picks where to go. "1" returns
        // to FreeTicketContactList, "2" just finishes, and any other value reopens
        // Event_Buy_Activity with the show and rooms stored in CommonUtils.
        super.onBackPressed();
        if (CommonUtils.offline.equals("1")) {

            Intent intent = new Intent(Ticket_PayActivity.this, FreeTicketContactList.class);
            intent.putExtra("event_id",event_id);
            intent.putExtra("view_id","0");
            Ticket_PayActivity.this.startActivity(intent);
            Ticket_PayActivity.this.finish();
        } else if (CommonUtils.offline.equals("2")) {
            finish();
        }
        else {

            Intent intent = new Intent(Ticket_PayActivity.this, Event_Buy_Activity.class);
            intent.putExtra("event_id", event_id);
            intent.putExtra("show_id", CommonUtils.show_id);
            intent.putStringArrayListExtra("array_room_id", CommonUtils.array_room_id);
            Ticket_PayActivity.this.startActivity(intent);
            Ticket_PayActivity.this.finish();
        }
    }

    /**
     * Shows the payment-method dialog with the current net total. When Add is tapped it forwards
     * the selection, totals, promo and early-bird values to PayActivity and finishes this screen.
     */
    public void payby() {

        final AlertDialog dialogBuilder = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogView = inflater.inflate(R.layout.group_paylayout, null);
        CardView cardview = dialogView.findViewById(R.id.cardvieewaddcash);
        LinearLayout paylayout = dialogView.findViewById(R.id.paylayout);
        LinearLayout ll = dialogView.findViewById(R.id.LinearLayout1);
        Button addcash = dialogView.findViewById(R.id.addcsh);
        final RadioGroup privacy;
        final RadioButton privatee, publics;
        privacy = (RadioGroup) dialogView.findViewById(R.id.radioprivacy);
        privatee = (RadioButton) dialogView.findViewById(R.id.upaypal);
        publics = (RadioButton) dialogView.findViewById(R.id.upayu);
        ImageView close= dialogView.findViewById(R.id.img_icon_cancel);
        LinearLayout netamountlay= dialogView.findViewById(R.id.netamountlay);
        String amount=txt_ticket_nettotal_int.getText().toString().trim();
        TextView amountview= dialogView.findViewById(R.id.amount);
        TextView titlamount= dialogView.findViewById(R.id.titlamount);



        publics.setText(activity.getString(R.string.paypal) + " " + CommonUtils.paypaldescription);
        // With "eventbuycontact" the heading uses the currency passed in, but only if
        // CommonUtils.eventscurrencytype is non-null; otherwise the heading and amount keep their
        // layout text. Any other caller uses CommonUtils.currency_type.
        if ("eventbuycontact".equalsIgnoreCase(eventbuycontact)) {
            if (CommonUtils.eventscurrencytype != null) {
                titlamount.setText(getString(R.string.total_amount)+ " [ " + currency_id_event + " ]");
                Log.e("currencyiddd", currency_id_event);
                amountview.setText(amount);
            }
        } else {
            titlamount.setText(getString(R.string.total_amount)+" [ " + CommonUtils.currency_type + " ]");
            amountview.setText(amount);
        }

        if (CommonUtils.partner_id != 0) {
            addcash.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            privatee.setBackgroundResource(R.drawable.linear_border_spinner);
            publics.setBackgroundResource(R.drawable.linear_border_spinner);
            addcash.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            addcash.setBackgroundResource(R.drawable.linear_border_spinner);
            privatee.setBackgroundResource(R.drawable.linear_border_spinner);
            publics.setBackgroundResource(R.drawable.linear_border_spinner);
            addcash.setTextColor(Color.parseColor("#FFFFFF"));
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();

            }
        });
        // Defaults apply until a radio button is checked. Tapping Add without choosing sends payby
        // 0 and gateway "payu", and choosing either button sets payby to 1.
        publicdata = 0;
        payment_gateway = "payu";
        privatee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (privatee.isChecked()) {
                    publicdata = 1;
                    payment_gateway = "payu";
                    Log.e("paymentgateway", payment_gateway);
                    Log.e("public data", String.valueOf(publicdata));
                }
            }
        });

        publics.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (publics.isChecked()) {
                    publicdata = 1;
                    payment_gateway = "paypal";
                    Log.e("paymentgateway", payment_gateway);
                    Log.e("public private data", String.valueOf(publicdata));
                }
            }
        });


        addcash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String final_commission = Ticket_PayActivity.this.final_commission;
                // The net total is read again at click time, so an edit made while the dialog is
                // open is included. The same amount is sent as both net_final_amount and
                // finalamount.
                String amount = txt_ticket_nettotal_int.getText().toString().trim();
                Intent intent = new Intent(Ticket_PayActivity.this, PayActivity.class);
                intent.putExtra("total_ticket", ticket_count1);
                intent.putExtra("user_id", user_id);
                intent.putExtra("event_id", event_id);
                intent.putExtra("ticketa_array", jsonarray);
                intent.putExtra("show_id", CommonUtils.show_id);
                intent.putExtra("backpress", backpress);
                if ("eventbuycontact".equalsIgnoreCase(eventbuycontact)) {
                    intent.putExtra("currency_type", currency_id_event);
                } else {
                    intent.putExtra("currency_type", CommonUtils.currency_type);
                    Log.e("currencyty", CommonUtils.currency_type);

                }
                intent.putStringArrayListExtra("array_room_id", CommonUtils.array_room_id);
                intent.putExtra("net_final_amount", amount);
                intent.putExtra("final_commission", final_commission);
                intent.putExtra("finalamount", amount);
                intent.putExtra("payby", publicdata);
                intent.putExtra("gateway", payment_gateway);
                intent.putExtra("netfinalamountevent", "netfinalamountevent");
                if (promo_percentage == 0.0) {
                    intent.putExtra("promocode_percent", "0");
                } else
                    intent.putExtra("promocode_percent", String.valueOf(promo_percentage));
                intent.putExtra("early_bird_discount_percent", String.valueOf(ebDiscountInfo));
                intent.putExtra("promocodetext", code);
                intent.putExtra("currency_typee", currency_id);
                startActivity(intent);
                finish();
            }
        });
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();
    }
    /**
     * Fetches the payment-method description and stores it in WalletAddcash.paypaldesc and
     * CommonUtils.paypaldescription, where the next payby reads it.
     */
    public void paypaldesc() {
        String paypaldesc = HowdyUtils.paypalldescription(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("group addcash", paypaldesc);
        StringRequest groupStringRequest = new StringRequest(Request.Method.GET, paypaldesc,
                new Response.Listener<String>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("group_pay_res", String.valueOf(response));
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response);
                                Log.e("response", String.valueOf(jsonObject));
                                JSONObject errorJsonObject1 = jsonObject.getJSONObject("error");
                                int code = errorJsonObject1.getInt("code");
                                // A non-zero code finishes this activity even while the payment
                                // dialog may still be open.
                                if (code == 0) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    WalletAddcash.paypaldesc = dataObject.getString("description");
                                    Log.e("paypaldesc", WalletAddcash.paypaldesc);
                                    CommonUtils.paypaldescription = WalletAddcash.paypaldesc;

                                } else {
                                    Ticket_PayActivity.this.finish();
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
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        // The request is passed to CommonUtils.timeOutError together with this activity and the
        // URL, instead of being added to the request queue here.
        CommonUtils.timeOutError(this, paypaldesc, groupStringRequest);
    }
}
