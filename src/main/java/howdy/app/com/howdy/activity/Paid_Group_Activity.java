/*
 * Lets a user price the memberships of a paid group, then saves the group to the server and
 * publishes it. On start it loads the group's settings from the GET_GROUPS shared preferences and
 * fetches the currency list. It also posts clicks that put the form in one-time, joining-date and
 * INR mode. Price rows live in the scrollview_llayout container: add() appends rows, the recurring
 * and one-time toggles cut it back to its first row, and display() reads every row into
 * json_ticket_array. For INR that array goes straight to paid_group_creation(), whose success
 * calls Group_publish(). Any other currency first needs the PayPal email confirmed through
 * emailverification_call(), optMethod_call() and otp_verification_call(), which runs display()
 * again once the code is accepted.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that hosts the paid-group pricing form. Volley delivers its responses on the main thread,
 * so every callback below writes into these fields from the same thread as the click handlers.
 */
public class Paid_Group_Activity extends HowdyAppCompatActivity {

    ImageView img_inside_title,img_inside_title_subdomain,img_back_arrow,img_btn_add,img_btn_add1;
    /**
     * Group settings read from GET_GROUPS in onCreate and sent with the PUT in
     * paid_group_creation(). curr_id holds the server id of the currency matched by the spinner
     * listener, and the country and curr_idd fields are scratch values from that lookup. Being
     * static, these values outlive this screen and are shared by every instance of it.
     */
    public static String title,str_description,adminOnlypost,categ, subcateg, guestinvite, group_id, privacy_id, group_type, is_paid_group, is_group,is_review , is_active, curr_id,curr_idd, curr_name;
    /**
     * terms_name holds the label last picked in a term spinner. multi_cate_price_value is set to
     * "1" in onCreate and sent as is_need_membership.
     */
    public static String enter_name_str, enter_amount_str, enter_disc_str,terms_name,recurring_terms_name,multi_cate_price_value;
    public static String matrix_room_id;
    public static String currency_id_edit;
    ArrayList<String> array_room_id;
    Spinner edt_txt_seats,spinner_currency;
    String str_txt_seats, str_txt_type, str_txt_price;
    RelativeLayout rlyout_bottom_ticket_add;
    RelativeLayout rlyout_bottom_category;
    RelativeLayout  rlyout_bottom_event_type;
    LinearLayout scrollview_llayout;
    Button img_btn_next;
    /**
     * Same container as scrollview_llayout, bound in add(). Child 0 is the row from the layout and
     * later children are rows inflated by add(). The recurring and one-time handlers read this
     * field, so add() must have run before they fire.
     */
    LinearLayout linearLayoutForm;
    /**
     * String form of the list of row objects built by display(). It is sent as
     * group_contact_memberships by paid_group_creation() and as the raw body by eventTicket_add().
     */
    String json_ticket_array;
    EditText edt_txt_type,edt_txt_price;
    String charitable_event;
    RelativeLayout  headerlogo;
    RelativeLayout rly_back_home,btn_usd,btn_inr,btn_edit,email_edit_field;
    /**
     * Starts as the session currency in onCreate, then the posted btn_inr click sets "INR";
     * btn_usd sets "USD". display() lets only "INR" skip the PayPal check, and
     * emailverification_call() sends this value as is_currency.
     */
    String currency_type = "";
    String user_email_id = "";
    /**
     * Set to "Email_verfied" by Email_verfication() or by an accepted OTP, and to
     * "Email_not_verfied" by Email_verfication(). Until the first value is set, display() blocks
     * every currency other than INR behind email verification.
     */
    String email_verification_message = "";
    TextView txt_usd,txt_inr,txt_edit ;
    ArrayList<String> items_currency = new ArrayList<String>();

    /**
     * Scratch values overwritten on each pass of the currency loops; after a loop they hold the
     * last entry processed.
     */
    public static String country_name;
    public static String country_code;
    public static String country_code_name;
    /**
     * Reused for each row in display(); each valid row gets a fresh object, which is then stored
     * as a string.
     */
    JSONObject js;

    /**
     * Whole-string match. The local part is letters, digits, underscore, hyphen or plus,
     * optionally in dot-separated segments. Then comes @ and one or more domain labels, ending in
     * a dot and at least two letters.
     */
    private static Pattern EMAIL_PATTERN = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");

    EditText edittext_email_editfield;
    View rlyout_top;
    /**
     * Copy of json_ticket_array taken when Volley asks eventTicket_add's request for its body.
     */
    String finalJsonObjectForVol;
    Toolbar toolbar;
    /**
     * Raw currency array from the Currency() response. The spinner listener walks it to turn a
     * label back into an id.
     */
    JSONArray json_curre;
    /**
     * ev_address is the event address stored by viewEvent_details(). Email_verfication() matches
     * it against currency countries.
     */
    String ev_address,single_multi = "";
    /**
     * Index of the last term picked in any term spinner; each row's listener overwrites it.
     */
    int positionn;
    /**
     * The five term labels shown in every term spinner, in this order: monthly, fortnightly,
     * quarterly, half-yearly, yearly.
     */
    String items [];
    TextView text_spinner_currency;
    TextView txt_terms,recurring,one_time,Joining_Date,Period,recurring_calcul;
    public static String is_payment_type;
    /**
     * Payment mode, sent as is_payment_type: "1" after the recurring toggle and "3" after the
     * one-time toggle. It is empty only until the posted one-time click runs.
     */
    String rec_spec_onetime = "";
    /**
     * Filled from the membership array in the paid_group_creation() response. Each entry
     * overwrites them, so they end up holding the last one.
     */
    String response_name,response_amount,response_description;
    /**
     * "0" charges the fee from the joining date and "1" per period. It is set by the two toggles
     * and sent as is_periodic_membership_fee.
     */
    String is_periodic_membership_fee = "";


    /**
     * Binds the views, loads the group settings, applies partner branding, attaches every listener
     * and starts the currency fetch. The three posted clicks run only after this method returns,
     * by which time every listener below is in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_group_activity);

        // Labels come from string resources. display() maps them to API terms by comparing them
        // with English literals, so the order here matters only for what the spinner shows.
        items = new String[] {getString(R.string.Monthly), getString(R.string.Fortnightly),getString(R.string.Quarterly), getString(R.string.HalfYearly),getString(R.string.Yearly)};

        array_room_id = new ArrayList<String>();
        // Passed to the server unchanged as is_donate. getStringExtra returns null when the
        // launching intent has no such extra.
        charitable_event = getIntent().getStringExtra("charitable_event");

        // Mode 0 is MODE_PRIVATE. Every key falls back to an empty string, so a missing setting
        // reaches the server as an empty value instead of failing here.
        SharedPreferences sps = getSharedPreferences(
                "GET_GROUPS", 0);

        title = sps.getString("title","");
        str_description = sps.getString("str_description","");
        adminOnlypost = sps.getString("adminOnlypost","");
        categ = sps.getString("categ","");
        subcateg = sps.getString("subcateg","");
        guestinvite = sps.getString("guestinvite","");
        group_id = sps.getString("group_id","");
        privacy_id = sps.getString("privacy_id","");
        group_type = sps.getString("group_type","");
        is_paid_group = sps.getString("is_paid_group","");
        is_group = sps.getString("is_group","");

        is_review = sps.getString("is_review", "");
        is_active = sps.getString("is_active", "");

        // Defaults: every group is sent with is_need_membership "1", and the fee runs from the
        // joining date until Period is tapped.
        multi_cate_price_value = "1";
        is_periodic_membership_fee = "0";

        rlyout_top = findViewById(R.id.rlyout_top);
        headerlogo = findViewById(R.id.headerlogo);
        img_inside_title = (ImageView)findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView)findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView)findViewById(R.id.img_back_arrow);
        img_btn_next = (Button)findViewById(R.id.img_btn_next);
        // The button is relabelled Save; its click runs display().
        img_btn_next.setText(getResources().getString(R.string.save));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rlyout_bottom_event_type = (RelativeLayout) findViewById(R.id.rlyout_bottom_event_type);
        rlyout_bottom_ticket_add = (RelativeLayout) findViewById(R.id.rlyout_bottom_ticket_add);
        rlyout_bottom_category = (RelativeLayout) findViewById(R.id.rlyout_bottom_category);

        edt_txt_type = (EditText) findViewById(R.id.edt_txt_type);
        edt_txt_price = (EditText) findViewById(R.id.edt_txt_price);
        edt_txt_seats = (Spinner) findViewById(R.id.edt_txt_seats);
        img_btn_add = (ImageView) findViewById(R.id.img_btn_add);
        img_btn_add1 = (ImageView) findViewById(R.id.img_btn_add1);
        btn_usd = (RelativeLayout) findViewById(R.id.btn_usd);
        btn_inr = (RelativeLayout) findViewById(R.id.btn_inr);
        btn_edit = (RelativeLayout) findViewById(R.id.btn_edit);
        email_edit_field = (RelativeLayout) findViewById(R.id.email_edit_field);
        edittext_email_editfield = (EditText) findViewById(R.id.edittext_email_editfield) ;
        txt_inr = (TextView) findViewById(R.id.txt_inr);
        txt_usd = (TextView) findViewById(R.id.txt_usd);
        txt_edit = (TextView) findViewById(R.id.txt_edit);

        text_spinner_currency = (TextView) findViewById(R.id.text_spinner_currency);
        spinner_currency = (Spinner) findViewById(R.id.spinner_currency);

        txt_terms = (TextView) findViewById(R.id.txt_terms);
        recurring = (TextView) findViewById(R.id.recurring);
        one_time = (TextView)findViewById(R.id.one_time);
        recurring_calcul= (TextView)findViewById(R.id.recurring_calcul);

        Joining_Date= (TextView)findViewById(R.id.Joining_Date);
        Period= (TextView)findViewById(R.id.Period);


        // A non-zero partner id switches to the partner's branding: the subdomain logo, a toolbar
        // chosen by the stored background mode, and a themed Save button. The theme colour is
        // stored as text and parsed with Integer.parseInt, so it must be a decimal int such as a
        // packed ARGB value, or parseInt throws NumberFormatException.
        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);

            // Background mode "0" gives a white toolbar with back_arrow. Mode "1" fills the
            // toolbar with the theme colour and uses back_arrow_icon. Mode "2" fills it with the
            // theme colour but keeps back_arrow. Any other value leaves the toolbar as the layout
            // set it.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
            img_btn_next.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

            Log.e("logo_url", "");
        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);

        }

        // Posting with zero delay defers the click until onCreate has returned, so it reaches the
        // one_time listener attached further down. A direct performClick here would fire before
        // any listener exists. The click sets rec_spec_onetime to "3" and hides the term spinner
        // and the fee-period toggles.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        one_time.performClick();

                    }
                },
                0);

        // Deferred for the same reason. The Joining_Date listener sets is_periodic_membership_fee
        // to "0" and highlights that toggle.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        Joining_Date.performClick();

                    }
                },
                0);

        // Both add buttons get the same row-adding behaviour. This call also binds
        // linearLayoutForm, which the posted one-time click needs when it clears extra rows.
        add(this, img_btn_add);
        add(this, img_btn_add1);

        // Starts the asynchronous currency fetch. Its response fills items_currency and replaces
        // the spinner adapter set below.
        Currency();


        // This session value lasts only until the posted btn_inr click below runs and sets
        // currency_type to "INR".
        currency_type = LoginSessionManagement.getcurrency(getApplicationContext()).toString().trim();

        // Deferred so the btn_inr listener exists when the click fires. It selects INR, greys
        // btn_usd and hides the PayPal email field.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        btn_inr.performClick();

                    }
                },
                0);



        // items_currency is still empty here because the fetch has not answered yet; Currency()
        // installs its own adapter when the list arrives.
        ArrayAdapter <String> adapt = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, items_currency);
        spinner_currency.setAdapter(adapt);

        Log.e("adapt",String.valueOf(adapt));
        Log.e("spinner",String.valueOf(spinner_currency));


        // Maps the picked label back to its server id. Each entry of json_curre is turned into the
        // same "currency (code)" label Currency() showed, and curr_id takes the id of the entry
        // whose label equals the selection. Example: with entries {id 2, Rupee, INR} and {id 5,
        // Dollar, USD}, picking "Dollar (USD)" sets curr_id to "5". With no match, curr_id keeps
        // its previous value.
        spinner_currency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                parent.getItemAtPosition(position).toString();

                curr_name = spinner_currency.getItemAtPosition(spinner_currency.getSelectedItemPosition()).toString();

                Log.e("adapt",String.valueOf(curr_name));
                Log.e("spinner",String.valueOf(spinner_currency));

                try {
                    // An entry missing currency, currency_code or id throws JSONException, which
                    // ends the loop there; curr_id keeps whatever it held before.
                    for (int i = 0; i < json_curre.length(); i++) {
                        JSONObject json = json_curre.getJSONObject(i);
                        country_name = json.getString("currency");
                        Log.e("name", country_name);
                        country_code = json.getString("currency_code");
                        country_code_name = country_name + " (" + country_code  + ")";
                        curr_idd = json.getString("id");

                        country_code_name = country_name + " (" + country_code + ")";


                        Log.e("name", country_code);

                        if (curr_name.equals(country_code_name)) {
                            curr_id=json.getString("id");

                            Log.e("id", String.valueOf(id));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });



        // Compares the two currency labels as the layout first set them. When they read the same,
        // only the INR button is shown. Email_verfication() may change txt_usd later, but this
        // check is not run again.
        if (txt_inr.getText().toString().trim().equals(txt_usd.getText().toString().trim())) {
            btn_inr.setVisibility(View.VISIBLE);
            btn_usd.setVisibility(View.GONE);
        } else {
            btn_inr.setVisibility(View.VISIBLE);
            btn_usd.setVisibility(View.VISIBLE);
        }


        // Switches the form to recurring mode. rec_spec_onetime becomes "1", the first row's
        // spinner gets the term list and its type and price are cleared. The fee-period toggles
        // appear, and every row after the first is removed, so rows entered earlier must be
        // entered again.
        recurring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rec_spec_onetime = "1";

                ArrayAdapter  adapter = new ArrayAdapter<>(Paid_Group_Activity.this, android.R.layout.simple_spinner_item, items);

                edt_txt_seats.setAdapter(adapter);
                edt_txt_type.setText("");
                edt_txt_price.setText("");

                // Records the chosen term in terms_name and positionn. display() reads each row's
                // spinner selection directly instead of these fields.
                edt_txt_seats.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                               long id) {
                        parent.getItemAtPosition(position).toString();

                        terms_name = String.valueOf(edt_txt_seats.getItemAtPosition(position));
                        positionn = edt_txt_seats.getSelectedItemPosition();

                        Log.e("adapt", String.valueOf(terms_name));
                        Log.e("spinner", String.valueOf(positionn));

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

                // With a partner theme, the selected toggle is filled with the theme colour and
                // the other one uses it as its text colour. Otherwise fixed drawables and a fixed
                // blue text colour are used.
                recurring.setTextColor(Color.parseColor("#ffffff"));
                one_time.setBackgroundResource(R.drawable.linear_border_grey_curved);

                if (CommonUtils.partner_id != 0) {
                    recurring.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    one_time.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    recurring.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    one_time.setTextColor(Color.parseColor("#003f77"));
                }

                // The fee-period choice only shows in recurring mode. The one-time toggle hides it
                // again, but is_periodic_membership_fee keeps its last value and is still sent.
                recurring_calcul.setVisibility(View.VISIBLE);
                Joining_Date.setVisibility(View.VISIBLE);
                Period.setVisibility(View.VISIBLE);

                if ((rec_spec_onetime).equalsIgnoreCase("1")) {
                    edt_txt_seats.setVisibility(View.VISIBLE);
                    Log.e("rec_spec_onetime", "rec_spec_onetime");
                } else {
                    edt_txt_seats.setVisibility(View.GONE);
                    Log.e("rec_spec_onetime_GONE", "rec_spec_onetime");
                }

                // Keeps only child 0, the row from the layout, and removes from the end so the
                // index stays valid. Rows added in one-time mode carry a hidden spinner with no
                // adapter, while display() in recurring mode reads the selected term of every row.
                while (linearLayoutForm.getChildCount() > 1) {
                    linearLayoutForm.removeView(linearLayoutForm.getChildAt(linearLayoutForm.getChildCount() - 1));
                }

            }
        });



        // Switches to one-time mode: rec_spec_onetime becomes "3", the fee-period toggles hide,
        // the first row is cleared and all added rows are dropped, as in the recurring handler.
        one_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                recurring_calcul.setVisibility(View.GONE);
                Joining_Date.setVisibility(View.GONE);
                Period.setVisibility(View.GONE);


                rec_spec_onetime = "3";
                one_time.setTextColor(Color.parseColor("#ffffff"));
                recurring.setBackgroundResource(R.drawable.linear_border_grey_curved);

                if (CommonUtils.partner_id != 0) {
                    one_time.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    recurring.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    one_time.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    recurring.setTextColor(Color.parseColor("#003f77"));
                }


                edt_txt_type.setText("");
                edt_txt_price.setText("");

                // rec_spec_onetime was just set to "3", so the first row's term spinner is hidden
                // here.
                if ((rec_spec_onetime).equalsIgnoreCase("1")) {
                    edt_txt_seats.setVisibility(View.VISIBLE);
                    Log.e("rec_spec_onetime", "rec_spec_onetime");
                } else {
                    edt_txt_seats.setVisibility(View.GONE);
                    Log.e("rec_spec_onetime_GONE", "rec_spec_onetime");
                }


                while (linearLayoutForm.getChildCount() > 1) {
                    linearLayoutForm.removeView(linearLayoutForm.getChildAt(linearLayoutForm.getChildCount() - 1));
                }
            }
        });


        // Selects charging from the joining date ("0") and swaps the highlight between the two
        // fee-period toggles.
        Joining_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                is_periodic_membership_fee = "0";

                Joining_Date.setTextColor(Color.parseColor("#ffffff"));
                Period.setBackgroundResource(R.drawable.linear_border_grey_curved);

                if (CommonUtils.partner_id != 0) {
                    Joining_Date.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    Period.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    Joining_Date.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    Period.setTextColor(Color.parseColor("#003f77"));
                }
            }
        });


        // Selects charging per period ("1"), mirroring the joining-date toggle.
        Period.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                is_periodic_membership_fee = "1";

                Period.setTextColor(Color.parseColor("#ffffff"));
                Joining_Date.setBackgroundResource(R.drawable.linear_border_grey_curved);

                if (CommonUtils.partner_id != 0) {
                    Period.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    Joining_Date.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    Period.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    Joining_Date.setTextColor(Color.parseColor("#003f77"));
                }
            }
        });

        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Selects USD and shows the PayPal email field. display() will then require a verified
        // PayPal email before submitting.
        btn_usd.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                btn_usd.setBackgroundColor(getResources().getColor(R.color.textcolordomain));
                btn_inr.setBackgroundColor(Color.parseColor("#BDBDBD"));
                email_edit_field.setVisibility(View.VISIBLE);
                currency_type = "USD";
                Log.e("currency_type", currency_type);


            }
        });

        // Selects INR and hides the email field. INR rows are submitted without email
        // verification.
        btn_inr.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                btn_usd.setBackgroundColor(Color.parseColor("#BDBDBD"));
                btn_inr.setBackgroundColor(getResources().getColor(R.color.textcolordomain));
                email_edit_field.setVisibility(View.GONE);
                currency_type = "INR";
                Log.e("currency_type1", currency_type);

            }
        });

        // Opens a dialog for the PayPal email. A valid address closes it and asks the server to
        // send a verification code. The main email field is only updated once
        // emailverification_call() gets an answer.
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(Paid_Group_Activity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_enter_paypal_emailid);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ImageView img_icon_cancel = (ImageView) dialog.findViewById(R.id.img_icon_cancel);
                EditText edit_text_email_editfield = (EditText) dialog.findViewById(R.id.edittext_email_editfield);
                RelativeLayout btn_email_submit = (RelativeLayout) dialog.findViewById(R.id.btn_email_submit);

                // Prefills the dialog with the address currently in the main field, which the
                // verification calls keep up to date.
                edit_text_email_editfield.setText(edittext_email_editfield.getText().toString().trim());

                img_icon_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });


                btn_email_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (validateEmailAddress(edit_text_email_editfield.getText().toString().trim()) && !edit_text_email_editfield.getText().toString().trim().equals("")) {
                            dialog.cancel();
                            String email_id = edit_text_email_editfield.getText().toString().trim();
                            emailverification_call(email_id);

                        } else {
                            Toast.makeText(getApplicationContext(), "Please enter Valid Email", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
            }
        });

        // Second listener set on img_back_arrow. setOnClickListener keeps only the latest one, so
        // a tap runs this one: it hides the keyboard and finishes the screen.
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the soft keyboard first so it does not stay open after the screen closes.
                View view1 = getCurrentFocus();
                if (view1 != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }


                array_room_id.add("1");
                finish();


            }
        });

        rlyout_bottom_event_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Save runs display(), which checks every row and submits only if all of them pass.
        img_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                display(Paid_Group_Activity.this);

            }
        });

        rlyout_bottom_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

    }


    /**
     * Fetches the currency list with a GET whose access token is part of the URL. Each entry's
     * currency and code become a "currency (code)" label in items_currency, shown through a new
     * dropdown adapter, and the raw array is kept in json_curre for the spinner listener. A parse
     * error leaves the spinner unchanged, and a network error is only logged.
     */
    private void Currency() {

        String currency_api = HowdyUtils.Paid_group_currency(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("currency_api", currency_api);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, currency_api,
                new Response.Listener<String>() {

                    @SuppressLint("SetTextI18n")
                    public void onResponse(final String response) {

                        if (response != null) {
                            Log.e("response", "" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A response without a data array throws here, so no label is
                                // added.
                                json_curre = jsonObject.getJSONArray("data");

                                Log.e("currency", String.valueOf(json_curre));

                                for (int i = 0; i < json_curre.length(); i++) {

                                    JSONObject json = json_curre.getJSONObject(i);
                                    Log.e("curren_len", String.valueOf(json));

                                    country_name = json.getString("currency");
                                    Log.e("name", country_name);
                                    country_code = json.getString("currency_code");
                                    Log.e("name", country_code);

                                    Log.e("id", String.valueOf(json.getString("id")));

                                    country_code_name = country_name + " (" + country_code + ")";
                                    items_currency.add(country_code_name);

                                }
                                // Replaces the empty adapter set in onCreate. Selecting index 0
                                // lets the spinner listener fill curr_id for the first currency
                                // without any user input.
                                ArrayAdapter dataAdapter = new ArrayAdapter(Paid_Group_Activity.this, android.R.layout.simple_spinner_dropdown_item, items_currency);
                                spinner_currency.setAdapter(dataAdapter);
                                spinner_currency.setSelection(0);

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
            // No form fields or headers are added; the token travels in the URL.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();

                return param;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                return headers;
            }

        };
        // Uses the app-wide Volley queue, then drops any cached entry stored under this URL so a
        // stale copy is not reused.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        Cache cache = requestQueue.getCache();
        cache.remove(currency_api);

    }


    /**
     * Sends the whole group definition with a PUT to the group's URL. It includes the GET_GROUPS
     * settings, fixed literal fields, the chosen currency id, payment mode, fee period and
     * json_ticket_array. A response holding group_contact_memberships leads on to Group_publish();
     * one without it shows a failure toast. A blocking progress dialog covers the request until a
     * response or an error arrives.
     */
    private void paid_group_creation() {

        final ProgressDialog progressDialog = new ProgressDialog(Paid_Group_Activity.this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();


        // group_id from GET_GROUPS picks the group being updated.
        final String GroupPaidUrl = HowdyUtils.Paid_groups(LoginSessionManagement.getAccessToken(getApplicationContext()),group_id);
        Log.e("OneonOne_Invite_call", GroupPaidUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, GroupPaidUrl,
                new Response.Listener<String>() {


                    @SuppressLint("SetTextI18n")
                    public void onResponse(String response) {

                        // Skips the dismiss once the activity is finishing, when the dialog's
                        // window may already be gone.
                        if (!Paid_Group_Activity.this.isFinishing()) {
                            progressDialog.dismiss();
                        }
                        if (response != null) {

                            Log.e("response", "" + response);

                            JSONObject mainObj;
                            try {
                                mainObj = new JSONObject(response);
                                JSONArray ja = mainObj.getJSONArray("group_contact_memberships");
                                Log.e("ja", String.valueOf(ja));

                                // Reads each returned membership in turn. An entry missing name,
                                // amount or description throws, which shows the failure toast and
                                // skips publishing.
                                int index = 0;
                                while (index < ja.length()) {
                                    JSONObject json = ja.getJSONObject(index);

                                    Log.e("json", String.valueOf(json));
                                    response_name = json.getString("name");
                                    Log.e("name", response_name);
                                    response_amount = json.getString("amount");
                                    Log.e("amount", response_amount);
                                    response_description = json.getString("description");
                                    Log.e("description", response_description);
                                    index += 1;
                                }
                                // Publishing starts only after the whole membership list parsed.
                                Group_publish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Unable to create group. Please try again.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null) {

                    Log.e("error", String.valueOf(error));
                }
                if (!Paid_Group_Activity.this.isFinishing()) {
                    progressDialog.dismiss();
                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> param = new HashMap<String, String>();

                // Volley form-encodes this map into the PUT body. Several fields are fixed
                // literals rather than read from the form: level, age range, gender id, member
                // range, empty location, and no meeting schedule.
                param.put("group_member_paid_from", "android_mobile");
                param.put("group_contact_memberships",json_ticket_array);
                Log.e("aaaaa", "aaaaa3333");
                param.put("group_type", group_type);
                param.put("title", title);
                param.put("is_group", is_group);
                param.put("admin_only_post", adminOnlypost);
                param.put("level", "6");
                param.put("description", str_description);
                param.put("is_location_specific", "0");
                param.put("privacy_id", privacy_id);
                param.put("min_age","1");
                param.put("max_age","100");
                param.put("gender_id","3");
                param.put("min_members","100");
                param.put("max_members","1000000");
                param.put("is_paid_group",is_paid_group);
                param.put("latitude","");
                param.put("longitude","");
                param.put("address","");
                param.put("is_need_membership", multi_cate_price_value);
                // Whatever the currency spinner listener last matched; null if it has not matched
                // any entry yet.
                param.put("currency_id",curr_id);
                param.put("every_mentioned_days","");
                // "1" for recurring or "3" for one-time, as set by the mode toggles.
                param.put("is_payment_type", rec_spec_onetime);
                param.put("is_periodic_membership_fee",is_periodic_membership_fee);
                param.put("terms_and_conditions","");
                param.put("is_active", is_active);
                param.put("is_submit_for_review", is_review);
                param.put("is_having_meeting_schedule", "0");
                param.put("user_bank_account_id","");
                param.put("is_donate", charitable_event);

                // Partner builds also send the partner's domain id.
                if (CommonUtils.partner_id != 0) {
                    param.put("partner_id", LoginSessionManagement.getDomainID(getApplicationContext()));

                }
                Log.e("group", String.valueOf(param));
                return param;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                return headers;
            }

        };

        // Allows 100 seconds per attempt instead of Volley's default timeout, with the default
        // retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        Cache cache = requestQueue.getCache();
        cache.remove(GroupPaidUrl);
    }



    /**
     * Publishes the group with a second PUT. Privacy id "3" asks for immediate activation
     * (is_active 1, no review); any other privacy id submits the group for review and leaves it
     * inactive. The success dialog follows the same split and the group type: "1" group, "2" team,
     * anything else class. Its OK button closes the dialog, then AddGroupEventActivity and this
     * screen.
     */
    private void Group_publish() {
        final ProgressDialog progressDialog = new ProgressDialog(Paid_Group_Activity.this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        String url = HowdyUtils.GET_GROUP_PUBLISH(LoginSessionManagement.getAccessToken(getApplicationContext()),group_id);
        Log.e("OneonOne_Invite_call", url);
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, url,
                new Response.Listener<String>() {


                    @SuppressLint("SetTextI18n")
                    public void onResponse(String response) {

                        // The progress dialog is dismissed here only for a non-null response; the
                        // error listener dismisses it on failure.
                        if (response != null) {

                            Log.e("response", "" + response);

                            if (!Paid_Group_Activity.this.isFinishing()) {
                                progressDialog.dismiss();
                            }

                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response);
                                // Only the presence of an error key is checked, not its value;
                                // such a response shows the failure toast and no dialog.
                                if (jsonObject.has("error")) {
                                    Toast.makeText(getApplicationContext(), "Unable to create group. Please try again.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                final Dialog dialog = new Dialog(Paid_Group_Activity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_box);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setCanceledOnTouchOutside(false);
                                ImageView img_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                                TextView txt_Howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                                TextView text_diaply_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                RelativeLayout btn_Ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);

                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                // Privacy "3" matches the params branch below that activates the
                                // group at once, so the message says it was created. Other privacy
                                // ids get the pending-review text.
                                if (privacy_id.equalsIgnoreCase("3")){

                                    if (group_type.equalsIgnoreCase("1")){
                                        text_diaply_msg.setText(getString(R.string.Groupcreated));
                                        btn_Ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                // AddGroupEventActivity.activity is a static
                                                // reference; the try keeps a null reference from
                                                // stopping this screen from finishing.
                                                try {
                                                    AddGroupEventActivity.activity.finish();
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                                finish();
                                            }
                                        });

                                    }else if (group_type.equalsIgnoreCase("2")){

                                        text_diaply_msg.setText(getString(R.string.Teamcreated));
                                        btn_Ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                try {
                                                    AddGroupEventActivity.activity.finish();
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                                finish();
                                            }
                                        });
                                    }
                                    else {
                                        text_diaply_msg.setText(getString(R.string.Classcreated));
                                        btn_Ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                try {
                                                    AddGroupEventActivity.activity.finish();
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                                finish();
                                            }
                                        });
                                    }
                                    dialog.show();
                                }

                                else{

                                    if (group_type.equalsIgnoreCase("1")){
                                        text_diaply_msg.setText("Your public group creation request has been sent to Super Admin. Your request will be reviewed in 2 working days. This group will not be visible till this is approved.");
                                        btn_Ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                try {
                                                    AddGroupEventActivity.activity.finish();
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                                finish();
                                            }
                                        });
                                    }
                                    else if (group_type.equalsIgnoreCase("2")){
                                        text_diaply_msg.setText("Your public team creation request has been sent to Super Admin. Your request will be reviewed in 2 working days. This team will not be visible till this is approved.");
                                        btn_Ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                try {
                                                    AddGroupEventActivity.activity.finish();
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                                finish();
                                            }
                                        });
                                    }
                                    else{
                                        text_diaply_msg.setText("Your public class creation request has been sent to Super Admin. Your request will be reviewed in 2 working days. This class will not be visible till this is approved.");
                                        btn_Ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                try {
                                                    AddGroupEventActivity.activity.finish();
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                                finish();
                                            }
                                        });
                                    }
                                    dialog.show();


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
                if (!Paid_Group_Activity.this.isFinishing()) {
                    progressDialog.dismiss();
                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> param = new HashMap<String, String>();

                // Built when Volley asks for the body, from privacy_id at that moment; the split
                // matches the dialog text chosen in the response handler.
                if (privacy_id.equalsIgnoreCase("3")){
                    param.put("is_submit_for_review", "0");
                    param.put("is_active", "1");
                }else {
                    param.put("is_submit_for_review", "1");
                    param.put("is_active", "0");
                }

                return param;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                return headers;
            }

        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        Cache cache = requestQueue.getCache();
        cache.remove(url);
    }

    /**
     * Asks the server to send a PayPal verification code to email_id, posting the address and
     * currency_type. When Error is "false" the address is copied into the main email field and the
     * OTP dialog opens. Otherwise the address is still copied and the server message is shown. A
     * network error shows a retry toast.
     */
    private void emailverification_call(final String email_id) {

        final ProgressDialog progressDialog = new ProgressDialog(Paid_Group_Activity.this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);

        // Access token and user id are built into the URL.
        final String REGISTRATION_URL = HowdyUtils.Email_Verification(LoginSessionManagement.getAccessToken(getApplicationContext()),
                LoginSessionManagement.getUserId(getApplicationContext()));
        Log.e("emailverification_url", REGISTRATION_URL);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, REGISTRATION_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String Response) {

                        if (Response != null) {
                            try {

                                JSONObject jsonObject = new JSONObject(Response);

                                // Both keys are required; if either is missing, the JSONException
                                // is caught and the user sees nothing.
                                String Error = jsonObject.getString("Error");
                                String message = jsonObject.getString("message");

                                if (jsonObject.getString("Error").equals("false")) {

                                    edittext_email_editfield.setText(email_id);
                                    optMethod_call();


                                } else {
                                    edittext_email_editfield.setText(email_id);
                                    CommonUtils.toastShort(Paid_Group_Activity.this, jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                CommonUtils.toastShort(Paid_Group_Activity.this, "Couldn't reach please try again later");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("paypal_email_id", email_id);
                params.put("is_currency", currency_type);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Declares the form encoding that Volley uses for the getParams body.
                params.put("Content-Type", "application/x-www-form-urlencoded");

                return params;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        Cache cache = requestQueue.getCache();
        cache.remove(REGISTRATION_URL);

    }

    /**
     * Shows the OTP entry dialog. Submit with a non-empty code closes it and checks the code.
     * Resend closes it and asks for a new code for the address in the main email field, which
     * emailverification_call() filled before opening this dialog.
     */
    private void optMethod_call() {

        final Dialog dialog = new Dialog(Paid_Group_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_enter_paypal_otp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView img_icon_cancel = (ImageView) dialog.findViewById(R.id.img_icon_cancel);
        EditText edit_text_otp_editfield = (EditText) dialog.findViewById(R.id.edittext_otp_editfield);
        RelativeLayout btn_otp_submit = (RelativeLayout) dialog.findViewById(R.id.btn_otp_submit);
        RelativeLayout btn_otp_resend = (RelativeLayout) dialog.findViewById(R.id.btn_otp_resend);

        img_icon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        btn_otp_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only emptiness is checked here; the server judges the code itself.
                String otp = edit_text_otp_editfield.getText().toString().trim();

                if (otp.equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Valid OTP", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.cancel();
                    otp_verification_call(otp);
                }
            }
        });
        btn_otp_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.cancel();
                String email_id = edittext_email_editfield.getText().toString().trim();
                emailverification_call(email_id);
            }
        });
        dialog.show();

    }

    /**
     * Posts the entered code. On Error "false" it marks the email verified and runs display()
     * again, which now passes the PayPal check and submits the rows. Any other Error value shows
     * the server message and reopens the OTP dialog for another try.
     */
    private void otp_verification_call(final String otp) {
        final ProgressDialog progressDialog = new ProgressDialog(Paid_Group_Activity.this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        final String REGISTRATION_URL = HowdyUtils.Otp_Verification(LoginSessionManagement.getAccessToken(getApplicationContext()),
                LoginSessionManagement.getUserId(getApplicationContext()));

        StringRequest stringRequest = new StringRequest(Request.Method.POST, REGISTRATION_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String Response) {

                        if (Response != null) {

                            // Dismissed before parsing so a JSON error cannot leave the dialog up.
                            if (!isFinishing()) {
                                progressDialog.dismiss();
                            }

                            try {

                                JSONObject jsonObject = new JSONObject(Response);

                                String Error = jsonObject.getString("Error");
                                String message = jsonObject.getString("message");

                                if (jsonObject.getString("Error").equals("false")) {

                                    CommonUtils.toastShort(Paid_Group_Activity.this, jsonObject.getString("message"));

                                    email_verification_message = "Email_verfied";

                                    // display() reads every row from the screen again, so edits
                                    // made while verifying are included.
                                    display(Paid_Group_Activity.this);

                                } else {

                                    CommonUtils.toastShort(Paid_Group_Activity.this, jsonObject.getString("message"));


                                    // Reopening the dialog keeps the user in the verification loop
                                    // until a code is accepted or they cancel.
                                    optMethod_call();


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {

                            if (!isFinishing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (volleyError != null) {

                    if (!isFinishing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("paypal_otp", otp);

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
        Cache cache = requestQueue.getCache();
        cache.remove(REGISTRATION_URL);

    }


    private boolean validateEmailAddress(String email) {

        Matcher matcher = EMAIL_PATTERN.matcher(email);
        if (matcher.matches()) {
            return true;
        }

        Toast.makeText(getApplicationContext(), "Please enter Valid Email",
                Toast.LENGTH_SHORT).show();

        return false;
    }


    /**
     * Loads the current event and uses it to seed the PayPal flow. Its address goes to ev_address
     * and the email of its user object into the main email field, then Email_verfication() checks
     * that email's status. Responses starting with <HTML> are ignored, and error "false" without
     * data does nothing.
     */
    private void viewEvent_details() {

        final String event_viewlist_data_url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()),
                LoginSessionManagement.getEvent_id(getApplicationContext()));
        Log.e("event_viewlist_data_url", event_viewlist_data_url);

        final ProgressDialog progressDialog = new ProgressDialog(Paid_Group_Activity.this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);


        StringRequest stringRequest2 = new StringRequest(Request.Method.GET, event_viewlist_data_url,
                new Response.Listener<String>() {

                    public void onResponse(String response) {

                        // Guards against an HTML page in place of JSON, which would fail to parse.
                        if (response != null && !response.startsWith("<HTML>")) {
                            JSONObject mainObj;
                            try {
                                mainObj = new JSONObject(response);

                                // This endpoint uses a lowercase error key, unlike the Error key
                                // of the verification calls.
                                String error_is = mainObj.getString("error");
                                String error_message = mainObj.getString("message");

                                if (error_is.equals("false")) {

                                    if (mainObj.has("data")) {

                                        JSONObject data = mainObj.getJSONObject("data");

                                        String id = data.getString("id");
                                        String title_is = data.getString("title");
                                        String description = data.getString("description");
                                        ev_address = data.getString("address");
                                        String status = data.getString("is_active");
                                        String guest_invite = data.getString("guest_invite");
                                        String is_paid = data.getString("is_paid");
                                        String is_guest = data.getString("is_guest");

                                        String event_description = data.getString("event_description");
                                        String website_url = data.getString("website_url");

                                        JSONObject user_id = data.getJSONObject("user");
                                        user_email_id = user_id.getString("email");

                                        edittext_email_editfield.setText(user_email_id);
                                        Email_verfication();




                                    }
                                }

                                else {

                                    Toast.makeText(getApplicationContext(), error_message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        RequestQueue queue1 = MyApplication.getInstance().getmRequestQueue();
        queue1.add(stringRequest2);
        Cache cache = queue1.getCache();
        cache.remove(event_viewlist_data_url);

    }


    /**
     * Checks whether the user's PayPal email is verified and adjusts the currency buttons. Error
     * "false" marks the email verified and, for each currency entry, enables or disables btn_usd
     * and relabels txt_usd. Error "true" marks it unverified and only relabels. Any other Error
     * value changes nothing. ev_address must already be set, which viewEvent_details() does before
     * calling here.
     */
    private void Email_verfication() {

        String event_viewlist_data_url = HowdyUtils.Verification_email(LoginSessionManagement.getAccessToken(getApplicationContext()),
                LoginSessionManagement.getUserId(getApplicationContext()));

        final ProgressDialog progressDialog = new ProgressDialog(Paid_Group_Activity.this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, event_viewlist_data_url,
                new Response.Listener<String>() {

                    public void onResponse(String response) {

                        if (response != null && !response.startsWith("<HTML>")) {

                            if (!Paid_Group_Activity.this.isFinishing()) {
                                progressDialog.dismiss();
                            }
                            JSONObject mainObj;
                            try {
                                mainObj = new JSONObject(response);

                                String error_is = mainObj.getString("Error");
                                String error_message = mainObj.getString("message");

                                if (error_is.equals("false")) {

                                    email_verification_message = "Email_verfied";

                                    if (mainObj.has("currency")) {


                                        JSONArray currency = mainObj.getJSONArray("currency");

                                        for (int i = 0; i < currency.length(); i++) {

                                            String id = currency.getJSONObject(i).getString("id");
                                            String created = currency.getJSONObject(i).getString("created");
                                            String modified = currency.getJSONObject(i).getString("modified");

                                            String country = currency.getJSONObject(i).getString("country");
                                            String currency_is = currency.getJSONObject(i).getString("currency");
                                            String currency_code = currency.getJSONObject(i).getString("currency_code");
                                            String is_active = currency.getJSONObject(i).getString("is_active");

                                            // Each entry first sets btn_usd by the address and
                                            // then disables it if the entry's code equals the
                                            // session currency, so the last entry decides.
                                            // Example: entries INR then USD, session currency INR,
                                            // address outside India. INR enables and then disables
                                            // the button; USD enables it again and it stays
                                            // enabled.
                                            if (ev_address.contains("India")) {
                                                btn_usd.setFocusableInTouchMode(false);
                                                btn_usd.setFocusable(false);
                                                btn_usd.setClickable(false);
                                                btn_usd.setEnabled(false);

                                            } else {
                                                btn_usd.setFocusableInTouchMode(true);
                                                btn_usd.setFocusable(true);
                                                btn_usd.setClickable(true);
                                                btn_usd.setEnabled(true);
                                            }

                                            if (LoginSessionManagement.getcurrency(getApplicationContext()).toString().trim().equals(currency_code)) {
                                                btn_usd.setFocusableInTouchMode(false);
                                                btn_usd.setFocusable(false);
                                                btn_usd.setClickable(false);
                                                btn_usd.setEnabled(false);
                                            }

                                            // Substring match: txt_usd takes the code of the last
                                            // entry whose country name appears in the address. For
                                            // example, "Berlin, Germany" picks the entry whose
                                            // country is Germany.
                                            if (ev_address.contains(country)) {

                                                txt_usd.setText(currency_code);

                                            }

                                        }
                                    }

                                } else if (error_is.equals("true")) {


                                    // Unverified email: the currency buttons keep their state, and
                                    // only the label follows the address.
                                    email_verification_message = "Email_not_verfied";

                                    if (mainObj.has("currency")) {


                                        JSONArray currency = mainObj.getJSONArray("currency");

                                        for (int i = 0; i < currency.length(); i++) {

                                            String id = currency.getJSONObject(i).getString("id");
                                            String created = currency.getJSONObject(i).getString("created");
                                            String modified = currency.getJSONObject(i).getString("modified");

                                            String country = currency.getJSONObject(i).getString("country");
                                            String currency_is = currency.getJSONObject(i).getString("currency");
                                            String currency_code = currency.getJSONObject(i).getString("currency_code");
                                            String is_active = currency.getJSONObject(i).getString("is_active");

                                            if (ev_address.contains(country)) {

                                                txt_usd.setText(currency_code);

                                            }

                                        }
                                    }

                                }


                            } catch (JSONException e) {
                                // A parse error still dismisses the dialog; the success path
                                // dismissed it before parsing.
                                e.printStackTrace();

                                if (!Paid_Group_Activity.this.isFinishing()) {
                                    progressDialog.dismiss();
                                }
                            }

                        } else {

                            if (!isFinishing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (volleyError != null) {

                    if (!isFinishing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
        RequestQueue queue1 = MyApplication.getInstance().getmRequestQueue();
        queue1.add(stringRequest);
        Cache cache = queue1.getCache();
        cache.remove(event_viewlist_data_url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    /**
     * Checks each row of scrollview_llayout in order and builds one JSON object per row with name,
     * amount, an empty description and term. A row with an empty type or price shows a centred
     * custom toast and ends the loop, so nothing is sent. Only on the last index is the list
     * stored in json_ticket_array and paid_group_creation() called. For any currency other than
     * INR, the first valid row also needs a verified PayPal email.
     */
    public void display(Activity activity) {


        Log.e("currency_type21", currency_type);


        LinearLayout llLayout = (LinearLayout) activity.findViewById(R.id.scrollview_llayout);
        ArrayList<String> array = new ArrayList<String>();
        // Setting a to this value ends the loop after its a++, as long as there are fewer than
        // 1000 rows.
        int childcount = 1000;

        for (int a = 0; a < llLayout.getChildCount(); a++) {
            // Every child must be a LinearLayout holding edt_txt_type, edt_txt_price and
            // edt_txt_seats. The layout row and the rows from llyout_minus_group are both read by
            // these ids.
            LinearLayout child = (LinearLayout) llLayout.getChildAt(a);
            EditText child1 = child.findViewById(R.id.edt_txt_type);
            EditText child2 = child.findViewById(R.id.edt_txt_price);
            Spinner recurring_terms_spinner = child.findViewById(R.id.edt_txt_seats);

            String str_txt_type = child1.getText().toString();
            String str_txt_price = child2.getText().toString();
            String recurring_terms_name;

            // Terms are read only in recurring mode. The spinner labels come from string
            // resources, while these checks use English literals, so a label matching none of them
            // is sent as shown. Example: "Fortnightly" becomes "biweekly" and "Half Yearly"
            // becomes "halfyearly".
            if ((rec_spec_onetime).equalsIgnoreCase("1")) {

                recurring_terms_name = recurring_terms_spinner.getSelectedItem().toString();

                if (recurring_terms_name.equals("Monthly")){
                    recurring_terms_name = "monthly";
                }else if (recurring_terms_name.equals("Fortnightly")){
                    recurring_terms_name = "biweekly";
                }else if (recurring_terms_name.equals("Quarterly")){
                    recurring_terms_name = "quarterly";
                }else if (recurring_terms_name.equals("Half Yearly")){
                    recurring_terms_name = "halfyearly";
                }else if (recurring_terms_name.equals("Yearly")){
                    recurring_terms_name = "yearly";
                }
            }else {
                recurring_terms_name = "";
            }


            Log.e("name", str_txt_type);
            Log.e("amount", str_txt_price);


            // An empty type wins over an empty price, so a row with both empty reports only the
            // type.
            if (str_txt_type.equals("")) {
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast,
                        (ViewGroup) findViewById(R.id.toast_layout_root));

                TextView text = (TextView) layout.findViewById(R.id.text);
                text.setText(getString(R.string.EnterType));

                Toast toast = new Toast(getApplicationContext());

                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();

                // stop at the first incomplete row
                a = childcount;

            } else if (str_txt_price.equals("")) {
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast,
                        (ViewGroup) findViewById(R.id.toast_layout_root));

                TextView text = (TextView) layout.findViewById(R.id.text);
                text.setText(getString(R.string.EnterPrice));

                Toast toast = new Toast(getApplicationContext());

                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();

                // stop at the first incomplete row
                a = childcount;

            }

            else {


                // INR rows are added without any PayPal check.
                if (currency_type.equals("INR")) {

                    Log.e("currency_type11", currency_type);


                    js = new JSONObject();
                    try {

                        js.put("name", str_txt_type);
                        js.put("amount", str_txt_price);
                        js.put("description", "");
                        if ((rec_spec_onetime).equalsIgnoreCase("1")){
                            js.put("term", recurring_terms_name);
                        }else {
                            js.put("term", "");
                        }


                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    // Objects are kept as strings, so the final value is ArrayList.toString: the
                    // objects inside brackets, joined by a comma and a space. Two one-time rows
                    // Gold 500 and Silver 200 give roughly
                    // [{"name":"Gold","amount":"500","description":"","term":""},
                    // {"name":"Silver","amount":"200",...}], which the server receives as
                    // group_contact_memberships.
                    array.add(String.valueOf(js));

                    // Submission happens only at the last index; an invalid row ends the loop
                    // before that, so a partial list is never sent.
                    if (llLayout.getChildCount() - 1 == a) {
                        json_ticket_array = String.valueOf(array);

                        paid_group_creation();
                    }

                } else {

                    if (currency_type.equals(currency_type)) {

                        // Without a verified email, the first valid row opens a dialog whose OK
                        // asks for a code for the main email field, and the loop ends. The OTP
                        // path later calls display() again.
                        if (!email_verification_message.equals("Email_verfied")) {
                            final Dialog dialog2 = new Dialog(Paid_Group_Activity.this);
                            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog2.setContentView(R.layout.dialog_paypal_verified);
                            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog2.setCanceledOnTouchOutside(false);
                            ImageView img_success = (ImageView) dialog2.findViewById(R.id.imageView_success);
                            TextView text_diaply_msg = (TextView) dialog2.findViewById(R.id.textView_display_msg);

                            RelativeLayout btn_Ok = dialog2.findViewById(R.id.rly_button_ok);
                            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            text_diaply_msg.setText("Confirm your Email-ID by submitting the OTP recieved in your Email");

                            btn_Ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    dialog2.cancel();
                                    String email_id = edittext_email_editfield.getText().toString().trim();

                                    emailverification_call(email_id);
                                }
                            });
                            dialog2.show();
                            // Ends the loop so no further rows are read while verification is
                            // pending.
                            a = childcount;

                        } else if (email_verification_message.equals("Email_verfied")) {


                            // Same object as the INR path; once the email is verified, other
                            // currencies build the list the same way.
                            js = new JSONObject();
                            try {

                                js.put("name", str_txt_type);
                                js.put("amount", str_txt_price);
                                js.put("description", "");
                                if ((rec_spec_onetime).equalsIgnoreCase("1")){
                                    js.put("term", recurring_terms_name);
                                }else {
                                    js.put("term", "");
                                }

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            array.add(String.valueOf(js));

                            if (llLayout.getChildCount() - 1 == a) {
                                Log.e("msg", "" + array);
                                json_ticket_array = String.valueOf(array);
                                Log.e("json_ticket_array", json_ticket_array);

                                paid_group_creation();
                            }

                        }
                    }
                    }

                }

            }

        }

        /**
         * Posts json_ticket_array as a raw JSON body to the ticket URL of the stored event id. On
         * Error "false" it shows the server message in a dialog whose OK opens
         * ChooseEventCategoryActivity and finishes this screen and AddGroupEventActivity. Any
         * other value shows a No Data toast.
         */
        private void eventTicket_add () {

            final ProgressDialog progressDialog = new ProgressDialog(Paid_Group_Activity.this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();

            RequestQueue MyRequestQueue = MyApplication.getInstance().getmRequestQueue();

            String savevent_url = HowdyUtils.Event_Ticket_add(LoginSessionManagement.getAccessToken(getApplicationContext()),LoginSessionManagement.getEvent_id(getApplicationContext()));

            Log.e("event_ticket_add_url", savevent_url);


            StringRequest myReq = new StringRequest(Request.Method.POST, savevent_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (!Paid_Group_Activity.this.isFinishing()) {
                    progressDialog.dismiss();
                }
                Log.e("updateProfileUrlResponse", response);

                try {
                    JSONObject obj = new JSONObject(response);
                    Log.e("updateProfileUrlResponse1", String.valueOf(obj));
                    JSONObject mainObj = new JSONObject(response);
                    Log.e("updateProfileUrlResponse2", String.valueOf(mainObj));

                    // message and Error must both be present; otherwise the JSONException is
                    // caught and neither dialog nor toast appears.
                    String   message = obj.getString("message");
                    Log.e("updateProfileUrlResponse3",  message);
                    String success = mainObj.getString("Error");

                    if (success.equals("false")) {
                        Log.e("updateProfileUrlResponse4", " message");

                        final Dialog dialog = new Dialog(Paid_Group_Activity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_dialog_box);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCanceledOnTouchOutside(false);
                        ImageView img_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                        TextView txt_Howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                        TextView text_diaply_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                        RelativeLayout btn_Ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);

                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        text_diaply_msg.setText(message);

                        btn_Ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialog.cancel();

                                Intent a = new Intent(Paid_Group_Activity.this,ChooseEventCategoryActivity.class);

                                startActivity(a);
                                finish();

                                try {
                                    AddGroupEventActivity.activity.finish();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        dialog.show();

                    } else {
                        Toast.makeText(getApplicationContext(), "No Data", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses only for a non-null error while the activity is still running.
                if (error != null && !Paid_Group_Activity.this.isFinishing()) {
                    progressDialog.dismiss();
                }

            }
        })
        {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // With no list built yet the body stays null, so the POST goes without content.
                // The bytes are UTF-8 to match the declared charset.
                byte[] body = null;
                try {
                    finalJsonObjectForVol = json_ticket_array;
                    if(finalJsonObjectForVol != null) {
                        body = json_ticket_array.getBytes("utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                }
                return body;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

            MyRequestQueue.add(myReq);
        }


        /**
         * Binds linearLayoutForm and gives img_btn_add a listener that appends a new price row
         * from llyout_minus_group. The new row's term spinner is hidden in one-time mode ("3"). In
         * any other mode, including before the posted one-time click has run, it gets the term
         * list. Each row's minus button removes only that row.
         */
        public void add (Activity activity, ImageView img_btn_add){

            linearLayoutForm = (LinearLayout) activity.findViewById(R.id.scrollview_llayout);

            img_btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the keyboard so the new row is not covered while it appears.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // Inflating with a null parent leaves the row unattached until addView, and the
                // root's layout_ attributes from XML are not applied.
                final LinearLayout llLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.llyout_minus_group, null);
                ImageView img_btn_minus = (ImageView) llLayout.findViewById(R.id.img_btn_minus);
                EditText txt_type_ins = llLayout.findViewById(R.id.edt_txt_type);
                EditText txt_price_ins = llLayout.findViewById(R.id.edt_txt_price);
                // This local spinner shadows the field of the same name, so the listener below
                // reads the new row's own spinner.
                Spinner edt_txt_seats = llLayout.findViewById(R.id.edt_txt_seats);

                if ((rec_spec_onetime).equalsIgnoreCase("3")) {
                    edt_txt_seats.setVisibility(View.GONE);
                    Log.e("edt_txt_seats", "edt_txt_seats");
                } else {
                    ArrayAdapter adapter = new ArrayAdapter<>(Paid_Group_Activity.this, android.R.layout.simple_spinner_item, items);
                    edt_txt_seats.setAdapter(adapter);

                    edt_txt_seats.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                   long id) {
                            parent.getItemAtPosition(position).toString();

                            terms_name = String.valueOf(edt_txt_seats.getItemAtPosition(position));
                            positionn = edt_txt_seats.getSelectedItemPosition();

                            Log.e("adapt", String.valueOf(terms_name));
                            Log.e("spinner", String.valueOf(positionn));

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });


                    edt_txt_seats.setVisibility(View.VISIBLE);
                }

                img_btn_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        // Removes just this row; display() will no longer see it.
                        linearLayoutForm.removeView(llLayout);


                    }
                });
                // New rows go after the existing ones, so display() reads them in screen order and
                // treats the newest row as the last index.
                linearLayoutForm.addView(llLayout);

            }

        });
    }

    /**
     * The default back handling finishes the activity; this then hides the soft keyboard if a view
     * has focus and calls finish().
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        finish();
    }

    private void spinner_multi_terms() {



    }


}
