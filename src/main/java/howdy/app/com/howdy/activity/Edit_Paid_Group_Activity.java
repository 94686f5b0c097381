/*
 * Lets a user edit a paid group's membership pricing and save it to the server. onCreate copies
 * group settings from two preference files into fields, wires the views and starts Volley
 * requests. Their callbacks fill the fixed first pricing row, add one inflated row per extra tier,
 * load the currency spinner and record email-verification state. Rows are children of
 * scrollview_llayout: the first is fixed, and the others come from add or add_data. Saving runs
 * display, which turns each row into JSON. paid_group_creation then PUTs the rows, and on a valid
 * reply Group_publish sends a second PUT and shows a closing dialog.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;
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
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state here lives in fields that are written by click listeners and by Volley callbacks and
 * read later by the save path. Volley delivers its callbacks on the main thread, so every read and
 * write happens on one thread, but the order depends on when each response arrives.
 */
public class Edit_Paid_Group_Activity extends HowdyAppCompatActivity {
    ImageView img_inside_title, img_inside_title_subdomain, img_back_arrow, img_btn_add, img_btn_add1;
    Button img_btn_save;
    /**
     * Only rlyout_bottom_event_type and rlyout_bottom_category get click listeners in this class,
     * and both listeners have empty bodies, so taps on them do nothing.
     */
    RelativeLayout headerlogo, rlyout_bottom_event_type, rlyout_bottom_category, rlyout_bottom_ticket_add,
            email_edit_field;
    View rlyout_top;
    EditText edittext_email_editfield;
    public static Activity activity;
    /**
     * Filled in onCreate from the "GET_GROUPS" preferences, with "" as the default for each key
     * that is missing. paid_group_creation sends most of these unchanged as form parameters, and
     * Group_publish uses privacy_id and group_type to choose its dialog text.
     */
    public static String title, str_description, adminOnlypost, categ, subcateg, privacy_id, group_id, group_type,
            is_paid_group, is_group, matrix_room_id, guestinvite;
    /**
     * Read from "GET_GROUPS" with a default of 0. Group_publish uses them twice: a pair of
     * is_active 1 and is_review 0 selects the "updated" message, and for any privacy_id other than
     * "3" both are sent back as is_active and is_submit_for_review.
     */
    int is_active, is_review;
    LinearLayout scrollview_llayout;
    /**
     * Assigned in add to the scrollview_llayout container. The recurring and one_time listeners
     * use it to remove extra rows, and each minus button created by add removes its own row
     * through it.
     */
    LinearLayout linearLayoutForm;
    /**
     * Copied from the "Matrix_Room_Id" preferences and then used only to seed rec_spec_onetime,
     * which is the value that is actually changed and sent.
     */
    public static String is_payment_type;
    /**
     * jsonArray is reused by two callbacks: first for the invite list in group_invite_contact and
     * then for the membership tiers in view_ticket_data. json_curre keeps the currency list so the
     * spinner listener can map a chosen label back to an id.
     */
    JSONArray jsonArray, json_curre;
    JSONObject jsonObject, jsonObject2, js;
    Spinner edt_txt_seats, spinner_currency;
    /**
     * Index of the last term picked in any term spinner. Every term listener overwrites it, so it
     * reflects whichever spinner changed most recently, not a specific row.
     */
    int positionn;
    TextView text_spinner_currency, one_time, Joining_Date, Period;
    /**
     * terms_name is written by each term spinner listener in the same way as positionn.
     * recurring_terms_name is never assigned in this class.
     */
    public static String terms_name, recurring_terms_name;
    EditText edt_txt_type, edt_txt_price;
    TextView recurring, recurring_calcul, txt_inr, txt_usd, txt_terms, textView_ticket_id;
    Toolbar toolbar;
    RelativeLayout btn_inr, btn_usd, btn_edit;
    /**
     * currency_type holds the label text of the selected currency button, and display and
     * view_ticket_data compare it with "INR". email_verification_message becomes "Email_verfied"
     * or "Email_not_verfied" in the verification callbacks; this class never reads it back.
     */
    String currency_type = "", delete, finalJsonObjectForVol, json_ticket_array, ev_address, user_email_id = "", event_id, email_verification_message = "";
    public static String email_id;
    ArrayList<String> items_currency = new ArrayList<String>();
    /**
     * curr_id is the only entry here that leaves the screen: it is sent as currency_id when
     * saving. It stays null until the currency spinner listener finds a label that matches.
     * curr_idd, country_name and the related fields are overwritten on each loop pass, so they end
     * up holding the last currency in the list.
     */
    public static String curr_id, country_name, country_code, country_code_name, currency_id_edit, curr_name, curr_idd;
    /**
     * Collects the ids of server-side rows removed with their minus button, each followed by a
     * comma, so removing rows with ids 12 and 15 gives "12,15,". The string is only appended to;
     * nothing in this class reads it.
     */
    StringBuilder builder_delete_ids;
    /**
     * Holds five term labels in a fixed order. Term spinners use this array as their adapter data,
     * add_data matches loaded terms against it, and display maps the selected label back to an API
     * value.
     */
    String[] itemsWeek;
    ArrayList<String> CategoryName;
    /**
     * rec_spec_onetime is "1" for recurring fees and "3" for one-time fees.
     * is_periodic_membership_fee is "0" when the fee is counted from the joining date and "1" for
     * the period option. Both are sent with the save request.
     */
    String rec_spec_onetime = "", single_multi = "", is_periodic_membership_fee = "";
    /**
     * Set to "1" in onCreate and sent as is_need_membership; no other code changes it.
     */
    String multi_cate_price_value = "";

    private static Pattern EMAIL_PATTERN = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_paid_group);
        // Called before any view is found. This still works because its response arrives through
        // the main looper only after onCreate returns, and by then recurring and one_time have
        // been assigned.
        group_invite_contact();

        // Built from string resources, so the labels follow the device language. display compares
        // the selected label with fixed English words, so a non-English label matches none of them
        // and is sent unchanged.
        itemsWeek = new String[]{
                getString(R.string.Monthly),
                getString(R.string.Fortnightly),
                getString(R.string.Quarterly),
                getString(R.string.HalfYearly),
                getString(R.string.Yearly)
        };
        // Keeps this instance in a static field. The dialog handlers in Group_publish call finish
        // on it as well as on this.
        activity = Edit_Paid_Group_Activity.this;
        builder_delete_ids = new StringBuilder();

        // Mode 0 is MODE_PRIVATE. Each string defaults to "" and each int to 0 when the key is
        // missing, so later comparisons such as privacy_id.equalsIgnoreCase("3") never see null.
        SharedPreferences preferencess = getSharedPreferences("GET_GROUPS", 0);
        title = preferencess.getString("title", "");
        str_description = preferencess.getString("str_description", "");
        adminOnlypost = preferencess.getString("adminOnlypost", "");
        categ = preferencess.getString("categ", "");
        subcateg = preferencess.getString("subcateg", "");
        guestinvite = preferencess.getString("guestinvite", "");
        group_id = preferencess.getString("group_id", "");
        privacy_id = preferencess.getString("privacy_id", "");
        group_type = preferencess.getString("group_type", "");
        is_paid_group = preferencess.getString("is_paid_group", "");
        is_group = preferencess.getString("is_group", "");
        is_active = preferencess.getInt("is_active", 0);
        Log.e("is_active", String.valueOf(is_active));
        is_review = preferencess.getInt("is_review", 0);
        Log.e("is_review", String.valueOf(is_review));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        SharedPreferences preferences3 = getSharedPreferences("Matrix_Room_Id", 0);
        is_payment_type = preferences3.getString("is_payment_type", "");
        is_periodic_membership_fee = preferences3.getString("is_periodic_membership_fee", "");
        Log.e("membership_fee_edit", is_periodic_membership_fee);
        rec_spec_onetime = is_payment_type;

        // The delayed clicks below replay the saved payment mode and fee basis through the normal
        // click listeners. A value of "1" selects recurring and any other value, including "",
        // selects one-time.
        multi_cate_price_value = "1";
        if (rec_spec_onetime.equalsIgnoreCase("1")) {
            // Posting with a delay of 0 runs the click after onCreate has finished. At this point
            // recurring, one_time, Joining_Date and Period are still null and have no listeners,
            // so clicking them directly here would fail.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recurring.performClick();
                }
            }, 0);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    one_time.performClick();
                }
            }, 0);
        }
        // "0" selects Joining_Date; any other value, including a missing preference, selects
        // Period.
        if (is_periodic_membership_fee.equalsIgnoreCase("0")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Joining_Date.performClick();
                }
            }, 0);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Period.performClick();
                }
            }, 0);
        }


        rlyout_top = (View) findViewById(R.id.rlyout_top);
        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_btn_save = (Button) findViewById(R.id.img_btn_next);
        img_btn_save.setText(getResources().getString(R.string.save));
        rlyout_bottom_event_type = (RelativeLayout) findViewById(R.id.rlyout_bottom_event_type);
        rlyout_bottom_ticket_add = (RelativeLayout) findViewById(R.id.rlyout_bottom_ticket_add);
        rlyout_bottom_category = (RelativeLayout) findViewById(R.id.rlyout_bottom_category);
        edt_txt_type = (EditText) findViewById(R.id.edt_txt_type);
        edt_txt_price = (EditText) findViewById(R.id.edt_txt_price);
        edt_txt_seats = (Spinner) findViewById(R.id.edt_txt_seats);
        img_btn_add = (ImageView) findViewById(R.id.img_btn_add);
        img_btn_add1 = (ImageView) findViewById(R.id.img_btn_add1);
        textView_ticket_id = (TextView) findViewById(R.id.textView_ticket_id);

        btn_inr = (RelativeLayout) findViewById(R.id.btn_inr);
        btn_usd = (RelativeLayout) findViewById(R.id.btn_usd);

        email_edit_field = (RelativeLayout) findViewById(R.id.email_edit_field);
        edittext_email_editfield = (EditText) findViewById(R.id.edittext_email_editfield);
        btn_edit = (RelativeLayout) findViewById(R.id.btn_edit);
        // Hidden at once, so its dialog listener below cannot be reached unless another piece of
        // code makes the button visible again.
        btn_edit.setVisibility(View.GONE);

        txt_inr = (TextView) findViewById(R.id.txt_inr);
        txt_usd = (TextView) findViewById(R.id.txt_usd);
        text_spinner_currency = (TextView) findViewById(R.id.text_spinner_currency);
        spinner_currency = (Spinner) findViewById(R.id.spinner_currency);
        txt_terms = (TextView) findViewById(R.id.txt_terms);
        recurring = (TextView) findViewById(R.id.recurring);
        one_time = (TextView) findViewById(R.id.one_time);
        recurring_calcul = (TextView) findViewById(R.id.recurring_calcul);
        Joining_Date = (TextView) findViewById(R.id.Joining_Date);
        Period = (TextView) findViewById(R.id.Period);

        // A non-zero partner id switches to branded styling: the header logo is loaded from a URL,
        // and the toolbar and save button take the stored theme color. The theme color is parsed
        // with Integer.parseInt, so it must be stored as a decimal integer string, and a
        // non-numeric value throws NumberFormatException here.
        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            Picasso.with(getApplicationContext())
                    .load(LoginSessionManagement.getLogoUrl(getApplicationContext()))
                    .into(img_inside_title_subdomain);
            // Background style "0" gives a white toolbar with the back_arrow icon. Styles "1" and
            // "2" both use the theme color and differ only in the arrow icon. Any other value
            // leaves the toolbar unchanged.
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
            img_btn_save.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            Log.e("logo_url", "");
        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }

        // Both calls only queue requests. Their results arrive later, so nothing after this line
        // can rely on the group data or the currency list being loaded yet.
        viewEvent_details();
        Currency();
        // This reads the label as it is in the layout, before any response. view_ticket_data later
        // compares this value with "INR" to choose which button to highlight.
        currency_type = txt_inr.getText().toString().trim();
        // When both currency labels read the same, showing two buttons would offer one choice
        // twice, so only btn_inr is kept.
        if (txt_inr.getText().toString().trim().equals(txt_usd.getText().toString().trim())) {
            btn_inr.setVisibility(View.VISIBLE);
            btn_usd.setVisibility(View.GONE);
        } else {
            btn_inr.setVisibility(View.VISIBLE);
            btn_usd.setVisibility(View.VISIBLE);
        }
        // If the session's stored currency equals this label, btn_usd is disabled.
        // viewEvent_details may enable it again later, depending on the group address.
        if (LoginSessionManagement.getcurrency(getApplicationContext()).toString().trim().equals(currency_type)) {
            btn_usd.setFocusableInTouchMode(false);
            btn_usd.setFocusable(false);
            btn_usd.setClickable(false);
            btn_usd.setEnabled(false);
        }

        // items_currency is still empty at this point. Currency() later replaces this adapter with
        // one built from the server list.
        ArrayAdapter itemsAdapter = new ArrayAdapter(Edit_Paid_Group_Activity.this, android.R.layout.simple_spinner_item, items_currency);
        spinner_currency.setAdapter(itemsAdapter);
        Log.e("adapt", String.valueOf(itemsAdapter));
        Log.e("spinner", String.valueOf(spinner_currency));
        // Turns the selected label back into a currency id by rebuilding "name (code)" for each
        // entry of json_curre and comparing, ignoring case. For example, an entry with currency
        // "Rupee" and code "INR" becomes "Rupee (INR)", and selecting that label sets curr_id to
        // the entry's id. If nothing matches, curr_id keeps its previous value.
        spinner_currency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                curr_name = spinner_currency.getItemAtPosition(spinner_currency.getSelectedItemPosition()).toString();
                Log.e("adapt", String.valueOf(curr_name));
                Log.e("spinner", String.valueOf(spinner_currency));
                try {
                    for (int i = 0; i < json_curre.length(); i++) {
                        JSONObject json_Curre = json_curre.getJSONObject(i);
                        country_name = json_Curre.getString("currency");
                        Log.e("name", country_name);
                        country_code = json_Curre.getString("currency_code");
                        country_code_name = country_name + " (" + country_code + ")";
                        curr_idd = json_Curre.getString("id");
                        country_code_name = country_name + " (" + country_code + ")";
                        Log.e("name", country_code);
                        if (curr_name.equalsIgnoreCase(country_code_name)) {
                            curr_id = json_Curre.getString("id");
                            Log.e("curr_idid", String.valueOf(id));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Switches to recurring mode. It rebinds the first row's term spinner, shows the term and
        // fee-basis controls, and removes every row except the first. This also runs once at
        // startup through the posted click. That click was queued before view_ticket_data sent its
        // request, so it runs before add_data adds the loaded rows.
        recurring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner_multi_terms();
                rec_spec_onetime = "1";
                recurring.setTextColor(Color.parseColor("#ffffff"));
                one_time.setBackgroundResource(R.drawable.linear_border_grey_curved);
                if (CommonUtils.partner_id != 0) {
                    recurring.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    one_time.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    recurring.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    one_time.setTextColor(Color.parseColor("#003f77"));
                }
                recurring_calcul.setVisibility(View.VISIBLE);
                Joining_Date.setVisibility(View.VISIBLE);
                Period.setVisibility(View.VISIBLE);
                edt_txt_seats.setVisibility(View.VISIBLE);

                // Always removes the last child until only the fixed first row is left, so extra
                // rows do not carry over between modes.
                while (linearLayoutForm.getChildCount() > 1) {
                    linearLayoutForm.removeView(linearLayoutForm.getChildAt(linearLayoutForm.getChildCount() - 1));
                }
            }
        });

        // One-time mode hides the term spinner and both fee-basis options, because one-time fees
        // have no billing period, and it removes the extra rows just as the recurring listener
        // does.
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
                edt_txt_seats.setVisibility(View.GONE);

                while (linearLayoutForm.getChildCount() > 1) {
                    linearLayoutForm.removeView(linearLayoutForm.getChildAt(linearLayoutForm.getChildCount() - 1));
                }

            }
        });
        // Joining_Date and Period act as a pair of exclusive options. Each one sets
        // is_periodic_membership_fee and swaps the highlight styling so that only the chosen
        // option looks selected.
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
        // Shows the email field whenever the second currency is chosen and takes that button's
        // label as currency_type. The INR button below does the reverse and hides the email field.
        btn_usd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_usd.setBackgroundColor(getResources().getColor(R.color.textcolordomain));
                btn_inr.setBackgroundColor(Color.parseColor("#BDBDBD"));
                email_edit_field.setVisibility(View.VISIBLE);
                currency_type = txt_usd.getText().toString().trim();
            }
        });

        btn_inr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_usd.setBackgroundColor(Color.parseColor("#BDBDBD"));
                btn_inr.setBackgroundColor(getResources().getColor(R.color.textcolordomain));
                email_edit_field.setVisibility(View.GONE);
                currency_type = txt_inr.getText().toString().trim();
            }
        });
        // Opens a dialog that edits a copy of the email in the on-screen field. Only when the
        // address matches EMAIL_PATTERN does it close the dialog and start verification.
        // Verification writes the address back into the field when the server replies.
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Edit_Paid_Group_Activity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_enter_paypal_emailid);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                ImageView img_icon_cancel = (ImageView) dialog.findViewById(R.id.img_icon_cancel);
                EditText edittext_email_editfield = (EditText) dialog.findViewById(R.id.edittext_email_editfield);
                RelativeLayout btn_email_submit = (RelativeLayout) dialog.findViewById(R.id.btn_email_submit);

                // The local edittext_email_editfield hides the activity field with the same name,
                // so the activity's copy is reached through the qualified this.
                edittext_email_editfield.setText(Edit_Paid_Group_Activity.this.edittext_email_editfield.getText().toString().trim());

                img_icon_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.cancel();
                    }
                });
                btn_email_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The empty-string check never changes the result, because
                        // validateEmailAddress already rejects an empty string.
                        if (validateEmailAddress(edittext_email_editfield.getText().toString().trim()) && !edittext_email_editfield.getText().toString().trim().equals("")) {
                            dialog.cancel();
                            String email = edittext_email_editfield.getText().toString().trim();
                            emailverification_call(email);
                        } else {
                            Toast.makeText(getApplicationContext(), "Please enter Valid Email", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
            }
        });


        // Both add buttons get the same row-adding behaviour. add also stores scrollview_llayout
        // in linearLayoutForm, which must be set before any recurring or one_time click runs; it
        // is, because those clicks are posted to run later.
        add(this, img_btn_add);
        add(this, img_btn_add1);
        // Requests the same group URL as viewEvent_details, but uses the membership tiers from the
        // reply to fill the pricing rows.
        view_ticket_data();
        rlyout_bottom_event_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        img_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes straight to display, which validates the rows and sends the update.
                // otp_verification_call also reaches display after a successful OTP check.
                display(Edit_Paid_Group_Activity.this);
            }
        });
        rlyout_bottom_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Shows its own "Please enter Valid Email" toast when the match fails, so a caller that also
     * toasts on false shows the message twice.
     */
    private boolean validateEmailAddress(String emailAddressstring) {
        Matcher matcher = EMAIL_PATTERN.matcher(emailAddressstring);
        if (matcher.matches()) {
            return true;
        }
        Toast.makeText(getApplicationContext(), "Please enter Valid Email", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Stores the address in the static email_id, then POSTs it as form fields together with the
     * current currency label. A reply with Error "false" opens the OTP dialog. Any other Error
     * value fills the field and sets the verified flag without asking for an OTP.
     */
    private void emailverification_call(String email_id) {
        Edit_Paid_Group_Activity.email_id = email_id;
        String eventLiveUrl = HowdyUtils.Email_Verification(LoginSessionManagement.getAccessToken(getApplicationContext()), LoginSessionManagement.getUserId(getApplicationContext()));
        StringRequest postRequest = new StringRequest(Request.Method.POST, eventLiveUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                // Both getString calls throw JSONException when their key is
                                // missing. The catch then only prints the stack trace, and the
                                // user sees no message.
                                String error = jsonObj.getString("Error");
                                String statusMsg = jsonObj.getString("message");
                                if (jsonObj.getString("Error").equals("false")) {
                                    CommonUtils.toastShort(Edit_Paid_Group_Activity.this, jsonObj.getString("message"));
                                    edittext_email_editfield.setText(email_id);
                                    optMethod_call();
                                } else {
                                    edittext_email_editfield.setText(email_id);
                                    email_verification_message = "Email_verfied";
                                    CommonUtils.toastShort(Edit_Paid_Group_Activity.this, jsonObj.getString("message"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.toastShort(Edit_Paid_Group_Activity.this, "Couldn't reach please try again later");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                final Map<String, String> params = new HashMap<String, String>();
                params.put("paypal_email_id", email_id);
                params.put("is_currency", currency_type);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Removing the cache entry after queuing makes sure no stored response for this URL is
        // reused by a later request with the same key.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(postRequest);
        requestQueue.getCache().remove(eventLiveUrl);

    }

    /**
     * Builds an OTP dialog. Submit ignores an empty entry with a toast and otherwise sends the
     * code. Resend closes the dialog and repeats verification with the address now in the
     * on-screen field, which emailverification_call set before it opened this dialog.
     */
    private void optMethod_call() {
        final Dialog dialog = new Dialog(Edit_Paid_Group_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_enter_paypal_otp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView img_icon_cancel = (ImageView) dialog.findViewById(R.id.img_icon_cancel);
        EditText edittext_otp_editfield = (EditText) dialog.findViewById(R.id.edittext_otp_editfield);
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
                if (edittext_otp_editfield.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Valid OTP", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.cancel();
                    otp_verification_call(edittext_otp_editfield.getText().toString().trim());
                }
            }
        });
        btn_otp_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                String email = edittext_email_editfield.getText().toString().trim();
                emailverification_call(email);
            }
        });
        dialog.show();
    }

    /**
     * Fetches the invites for the group's room. If the reply's data array is not empty, the
     * recurring and one-time options are made non-clickable, so the payment mode cannot be changed
     * by tapping once contacts exist.
     */
    private void group_invite_contact() {
        SharedPreferences preferences_get_room_id = getSharedPreferences("Matrix_Room_Id", 0);
        String select_matrix_room_id = preferences_get_room_id.getString("roomId", "");
        String accessUrl = (HowdyUtils.group_contact_invites(LoginSessionManagement.getAccessToken(getApplicationContext()), select_matrix_room_id));
        Log.e("group_contact_invites", accessUrl);
        final ProgressDialog dialog = new ProgressDialog(Edit_Paid_Group_Activity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.GET, accessUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply that starts with "<HTML>" is treated as a failure and only closes the
                // loading dialog, without any attempt to parse it.
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("group_con_invites_res", String.valueOf(response));
                    if (!isFinishing())
                        dialog.dismiss();

                    Log.e("eventBuyUrl1", String.valueOf(response));
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        Log.e("eventBuyUrl2", String.valueOf(jsonObj));
                        // getJSONObject throws when "error" is missing or is not an object. That
                        // jumps to the catch, which skips the data check as well, so the options
                        // stay clickable.
                        JSONObject error = jsonObj.getJSONObject("error");
                        Log.e("error", "error");
                        if (jsonObj.has("data")) {
                            Log.e("eventBuyUrl3", "eventBuyUrl3");
                            jsonArray = jsonObj.getJSONArray("data");
                            Log.e("eventBuyUrl3", String.valueOf(jsonArray));
                            if (jsonArray.length() == 0) {
                                Log.e("eventBuyUrl3", String.valueOf(jsonArray.length()));
                            } else {
                                recurring.setClickable(false);
                                one_time.setClickable(false);

                            }

                        }
                        if (error.getString("code").equals("0")) {
                            Log.e("eventBuyUrl3", String.valueOf(error));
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

                if (error != null) {
                    if (!isFinishing())
                        dialog.dismiss();
                }
            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(postRequest);
        requestQueue.getCache().remove(accessUrl);

    }

    /**
     * Sends the OTP as a form field while a loading dialog blocks input. On Error "false" it marks
     * the email as verified and calls display, which saves the pricing. On any other value it
     * shows the server message and reopens the OTP dialog so the user can try again.
     */
    private void otp_verification_call(String otp) {
        final ProgressDialog dialog = new ProgressDialog(Edit_Paid_Group_Activity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        String eventLiveUrl = HowdyUtils.Otp_Verification(LoginSessionManagement.getAccessToken(getApplicationContext()), LoginSessionManagement.getUserId(getApplicationContext()));
        StringRequest postRequest = new StringRequest(Request.Method.POST, eventLiveUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loading dialog is dismissed before parsing, so a JSONException
                        // leaves no dialog open and shows no message to the user.
                        if (response != null) {
                            if (!isFinishing())
                                dialog.dismiss();
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                String error = jsonObj.getString("Error");
                                String statusMsg = jsonObj.getString("message");
                                if (jsonObj.getString("Error").equals("false")) {
                                    CommonUtils.toastShort(Edit_Paid_Group_Activity.this, jsonObj.getString("message"));
                                    email_verification_message = "Email_verfied";
                                    display(Edit_Paid_Group_Activity.this);
                                } else {
                                    CommonUtils.toastShort(Edit_Paid_Group_Activity.this, jsonObj.getString("message"));
                                    optMethod_call();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (!isFinishing())
                                dialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            if (!isFinishing())
                                dialog.dismiss();
                        }
                    }

                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                final Map<String, String> params = new HashMap<String, String>();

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
        requestQueue.add(postRequest);
        requestQueue.getCache().remove(eventLiveUrl);

    }

    /**
     * Loads the currency list and fills the spinner with "name (code)" labels. It also finds the
     * position of the group's saved currency_id, and that index becomes the initial selection.
     * Selecting it fires the spinner listener, which sets curr_id.
     */
    private void Currency() {
        SharedPreferences preferences3 = getSharedPreferences("Matrix_Room_Id", 0);
        currency_id_edit = preferences3.getString("currency_id", "");
        Log.e("currency_id_edit", currency_id_edit);
        String eventLiveUrl = HowdyUtils.Paid_group_currency(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("currency_api", eventLiveUrl);
        StringRequest postRequest = new StringRequest(Request.Method.GET, eventLiveUrl,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("response", String.valueOf(response));
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                json_curre = jsonObj.getJSONArray("data");
                                Log.e("currency", String.valueOf(json_curre));
                                // Stays 0 when no entry matches the saved id, so the first
                                // currency is selected by default. With ids "1", "2", "3" and a
                                // saved id of "2", key_id ends as 1.
                                int key_id = 0;
                                for (int i = 0; i < json_curre.length(); i++) {
                                    JSONObject json_Curre = json_curre.getJSONObject(i);
                                    Log.e("curren_len", String.valueOf(json_Curre));
                                    country_name = json_Curre.getString("currency");
                                    Log.e("name", country_name);
                                    country_code = json_Curre.getString("currency_code");
                                    Log.e("name", country_code);
                                    String id = json_Curre.getString("id");
                                    Log.e("id", String.valueOf(id));
                                    country_code_name = country_name + " (" + country_code + ")";
                                    if (id.equals(currency_id_edit)) {
                                        Log.e("cateId", String.valueOf(id));
                                        Log.e("currency_id_edit", String.valueOf(currency_id_edit));
                                        key_id = i;
                                    }
                                    // Labels are appended to the list field, so a second call
                                    // would duplicate every entry. This class calls Currency()
                                    // only once, from onCreate.
                                    items_currency.add(country_code_name);

                                }
                                ArrayAdapter spinneradapt = new ArrayAdapter(Edit_Paid_Group_Activity.this, android.R.layout.simple_spinner_dropdown_item, items_currency);
                                spinner_currency.setAdapter(spinneradapt);
                                spinner_currency.setSelection(key_id);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                final Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(postRequest);
        requestQueue.getCache().remove(eventLiveUrl);
    }

    /**
     * Binds the term labels to the first row's spinner. Setting a new adapter moves the selection
     * back to the first entry. That happens before add_data applies the saved term, because the
     * startup recurring click runs before the ticket data arrives.
     */
    private void spinner_multi_terms() {
        ArrayAdapter itemsAdapter = new ArrayAdapter(Edit_Paid_Group_Activity.this, android.R.layout.simple_spinner_item, itemsWeek);
        edt_txt_seats.setAdapter(itemsAdapter);
        Log.e("itemfffs", String.valueOf(itemsWeek.length));
        edt_txt_seats.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // terms_name and positionn are shared with every other term spinner. display reads
                // each row's own spinner, not these fields.
                terms_name = String.valueOf(edt_txt_seats.getItemAtPosition(position));
                positionn = edt_txt_seats.getSelectedItemPosition();
                Log.e("edt_txt_seatsadapt", String.valueOf(terms_name));
                Log.e("spinner", String.valueOf(positionn));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fetches the group details. It puts the owner's email into the email field and enables
     * btn_usd only when the address does not contain "India". It then starts the
     * email-verification lookup. The ProgressDialog created here is never shown.
     */
    private void viewEvent_details() {
        SharedPreferences preferences2 = getSharedPreferences("Matrix_Room_Id", 0);
        String select_matrix_room_id = preferences2.getString("roomId", "");
        String eventLiveUrl = HowdyUtils.Group_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), select_matrix_room_id);
        Log.e("event_viewlist_data_url", eventLiveUrl);
        final ProgressDialog dialog = new ProgressDialog(Edit_Paid_Group_Activity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        StringRequest postRequest = new StringRequest(Request.Method.GET, eventLiveUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("onResponse", String.valueOf(response));
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // Every getString below throws JSONException when its key is missing, so
                        // one absent field stops the email fill, the button state and the
                        // verification call together.
                        String error = jsonObject.getString("error");
                        String message = jsonObject.getString("message");
                        if (error.equals("false")) {


                            if (jsonObject.has("data")) {
                                JSONObject json_event = jsonObject.getJSONObject("data");
                                String eventId = json_event.getString("id");
                                String title = json_event.getString("title");

                                String description = json_event.getString("description");
                                ev_address = json_event.getString("address");
                                String is_active = json_event.getString("is_active");
                                String guestinvite = json_event.getString("guest_invite");
                                String is_paid = json_event.getString("is_paid");
                                String is_guest = json_event.getString("is_guest");
                                String event_description = json_event.getString("event_description");
                                String website_url = json_event.getString("website_url");
                                JSONObject user = json_event.getJSONObject("user");
                                user_email_id = user.getString("email");
                                edittext_email_editfield.setText(user_email_id);
                                // The check is a plain case-sensitive substring test on the whole
                                // address string.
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

                                Email_verfication();

                            }

                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.toastShort(Edit_Paid_Group_Activity.this, "Couldn't reach please try again later");
            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(postRequest);
        requestQueue.getCache().remove(eventLiveUrl);
    }

    /**
     * Asks whether the email is verified for CommonUtils.event_id and records the answer in
     * email_verification_message: "false" in Error means verified, and any other value means not
     * verified.
     */
    private void Email_verfication() {
        String eventLiveUrl = (HowdyUtils.Verification_email(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id));
        final ProgressDialog dialog = new ProgressDialog(Edit_Paid_Group_Activity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.GET, eventLiveUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    if (!isFinishing())
                        dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String error = jsonObject.getString("Error");
                        String message = jsonObject.getString("message");
                        if (error.equals("false")) {
                            email_verification_message = "Email_verfied";
                        } else {
                            email_verification_message = "Email_not_verfied";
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
                if (error != null) {
                    if (!isFinishing())
                        dialog.dismiss();
                }
            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(postRequest);
        requestQueue.getCache().remove(eventLiveUrl);

    }

    /**
     * Registers a click on img_btn_add that appends an empty pricing row. The row's minus button
     * only removes the view; it sends no delete request, because a new row has no server id.
     */
    public void add(Activity activity, final ImageView img_btn_add) {
        linearLayoutForm = (LinearLayout) activity.findViewById(R.id.scrollview_llayout);
        img_btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first, so the focused field's keyboard does not cover
                // the row that is added.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // Passing null as the parent means the inflated row gets no layout parameters from
                // the container. display later casts each child back to LinearLayout, so this
                // layout's root must stay a LinearLayout.
                final LinearLayout newView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.llyout_minus_group, null);

                final ImageView img_btn_minus = (ImageView) newView.findViewById(R.id.img_btn_minus);

                EditText edt_txt_type = (EditText) newView.findViewById(R.id.edt_txt_type);
                EditText edt_txt_price = (EditText) newView.findViewById(R.id.edt_txt_price);
                Spinner edt_txt_seats = (Spinner) newView.findViewById(R.id.edt_txt_seats);
                // In one-time mode ("3"), the new row's term spinner and the first row's spinner
                // are both hidden. In any other mode the new row gets its own adapter over the
                // term labels, which starts on the first term.
                if (rec_spec_onetime.equalsIgnoreCase("3")) {
                    edt_txt_seats.setVisibility(View.GONE);
                    Edit_Paid_Group_Activity.this.edt_txt_seats.setVisibility(View.GONE);
                    Log.e("edt_txt_seats", "edt_txt_seats");
                } else {
                    ArrayAdapter itemsAdapter = new ArrayAdapter(Edit_Paid_Group_Activity.this, android.R.layout.simple_spinner_item, itemsWeek);
                    edt_txt_seats.setAdapter(itemsAdapter);
                    Log.e("itemfffs", String.valueOf(itemsWeek.length));
                    edt_txt_seats.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            String selectedItem = parent.getItemAtPosition(position).toString();
                            terms_name = String.valueOf(edt_txt_seats.getItemAtPosition(position));
                            positionn = edt_txt_seats.getSelectedItemPosition();
                            Log.e("edt_txt_seatsadapt", String.valueOf(terms_name));
                            Log.e("spinner", String.valueOf(positionn));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    edt_txt_seats.setVisibility(View.VISIBLE);
                }

                img_btn_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        linearLayoutForm.removeView(newView);
                    }
                });

                linearLayoutForm.addView(newView);
            }

        });
    }

    /**
     * Loads the saved membership tiers for the room, sends each one to add_data by index, and then
     * sets up the currency buttons. It requests the same URL as viewEvent_details, but only the
     * membership array and currency_type drive what it does.
     */
    private void view_ticket_data() {
        SharedPreferences preferences2 = getSharedPreferences("Matrix_Room_Id", 0);
        String select_matrix_room_id = preferences2.getString("roomId", "");
        String eventLiveUrl = HowdyUtils.Group_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), select_matrix_room_id);

        Log.e("event_ticket_view_list", eventLiveUrl);
        final ProgressDialog dialog = new ProgressDialog(Edit_Paid_Group_Activity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.GET, eventLiveUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("onResponse", String.valueOf(response));
                    if (!isFinishing())
                        dialog.dismiss();
                    try {

                        JSONObject jsonObj = new JSONObject(response);
                        // getJSONObject throws before the has("data") check when data is missing,
                        // so a reply without data ends in the catch and only closes the loading
                        // dialog.
                        jsonObject = jsonObj.getJSONObject("data");
                        Log.e("data", String.valueOf(jsonObject));
                        if (jsonObj.has("data")) {
                            jsonArray = jsonObject.getJSONArray("group_contact_memberships");
                            Log.e("jsonArray", String.valueOf(jsonArray));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Log.e("jsonArray1", String.valueOf(jsonArray));
                                jsonObject2 = jsonArray.getJSONObject(i);
                                Log.e("jsonArray1", String.valueOf(jsonObject2));
                                String id = jsonObject2.getString("id");
                                Log.e("id", id);
                                String type = jsonObject2.getString("name");
                                Log.e("type", type);
                                String price = jsonObject2.getString("amount");
                                Log.e("price", price);
                                String ticket = jsonObject2.getString("term");
                                if (ticket == "null") {
                                    edt_txt_seats.setVisibility(View.GONE);
                                } else {
                                    // The API term "biweekly" is renamed to "Fortnightly" so that
                                    // it can match the term labels. Other terms such as
                                    // "quarterly" already match their labels when compared without
                                    // case, as long as the resource text reads the same.
                                    if (ticket.equals("biweekly")) {
                                        ticket = "Fortnightly";
                                    }
                                }
                                Log.e("is_buy", ticket);
                                // The index decides where the tier goes: index 0 fills the fixed
                                // first row, and higher indexes create new rows.
                                add_data(Edit_Paid_Group_Activity.this, i, type, price, id, ticket);
                            }
                            // currency_type still holds the label read in onCreate. If it is not
                            // "INR", the second button is highlighted and given that label. If
                            // both labels then match, the first button is relabelled "USD" and
                            // disabled. For "INR", the first button is highlighted and the email
                            // field is hidden.
                            if (!currency_type.equals("INR")) {
                                btn_usd.setBackgroundColor(Color.parseColor("#04B431"));
                                btn_inr.setBackgroundColor(Color.parseColor("#BDBDBD"));
                                email_edit_field.setVisibility(View.VISIBLE);
                                currency_type = currency_type;
                                txt_usd.setText(currency_type);
                                if (txt_usd.getText().toString().trim().equals(txt_inr.getText().toString().trim())) {
                                    txt_inr.setText("USD");
                                    btn_inr.setFocusable(false);
                                    btn_inr.setFocusableInTouchMode(false);
                                    btn_inr.setEnabled(false);
                                    email_edit_field.setVisibility(View.GONE);
                                }
                            } else {
                                btn_usd.setBackgroundColor(Color.parseColor("#BDBDBD"));
                                btn_inr.setBackgroundColor(Color.parseColor("#04B431"));
                                email_edit_field.setVisibility(View.GONE);
                                currency_type = "INR";
                                txt_inr.setText("INR");
                            }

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
                if (error != null) {
                    if (!isFinishing())
                        dialog.dismiss();
                }
            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(postRequest);
        requestQueue.getCache().remove(eventLiveUrl);
    }

    /**
     * Fills one pricing row from a saved tier. For i equal to 0 it writes into the fixed row and
     * also locks both currency buttons. Otherwise it inflates a new row into the container. In
     * both cases the term spinner is set to the label that matches ticket_type without case, and
     * it stays on the first term when no label matches.
     */
    private void add_data(Edit_Paid_Group_Activity edit_paid_group_activity, final int i, final String type, final String price, final String ticket_id_str, String ticket_type) {
        if (i == 0) {
            Log.e("id_edit", ticket_id_str);
            edt_txt_type.setText(type);
            edt_txt_price.setText(price);
            textView_ticket_id.setText(ticket_id_str);
            // Making both currency buttons non-clickable once a saved tier is shown stops the
            // currency from changing under prices that are already on the server.
            btn_inr.setFocusable(false);
            btn_inr.setFocusableInTouchMode(false);
            btn_inr.setClickable(false);
            btn_usd.setFocusable(false);
            btn_usd.setFocusableInTouchMode(false);
            btn_usd.setClickable(false);

            ArrayAdapter itemsAdapter = new ArrayAdapter(Edit_Paid_Group_Activity.this, android.R.layout.simple_spinner_item, itemsWeek);
            edt_txt_seats.setAdapter(itemsAdapter);
            Log.e("itemfffs", String.valueOf(itemsWeek.length));
            final int length = itemsWeek.length;
            for (int k = 0; k < length; k++) {
                Log.e("items", String.valueOf(i));
                if (itemsWeek[k].equalsIgnoreCase(ticket_type)) {
                    edt_txt_seats.setSelection(k);
                }
            }
            edt_txt_seats.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selectedItem = parent.getItemAtPosition(position).toString();
                    terms_name = String.valueOf(edt_txt_seats.getItemAtPosition(position));
                    positionn = edt_txt_seats.getSelectedItemPosition();
                    Log.e("edt_txt_seatsadapt", String.valueOf(terms_name));
                    Log.e("spinner", String.valueOf(positionn));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            Log.e("ticket", ticket_type);
            final LinearLayout linearLayoutForm = (LinearLayout) edit_paid_group_activity.findViewById(R.id.scrollview_llayout);
            final LinearLayout newView = (LinearLayout) edit_paid_group_activity.getLayoutInflater().inflate(R.layout.llyout_minus_group, null);

            final ImageView img_btn_minus = (ImageView) newView.findViewById(R.id.img_btn_minus);
            EditText edt_txt_type = (EditText) newView.findViewById(R.id.edt_txt_type);
            EditText edt_txt_price = (EditText) newView.findViewById(R.id.edt_txt_price);
            final TextView textView_ticket_id = (TextView) newView.findViewById(R.id.textView_ticket_id);
            final Spinner edt_txt_seats = (Spinner) newView.findViewById(R.id.edt_txt_seats);
            // A loaded extra row shows its term spinner only in recurring mode ("1"), but it
            // always gets the adapter, so switching modes later does not leave it without data.
            if (rec_spec_onetime.equalsIgnoreCase("1")) {
                edt_txt_seats.setVisibility(View.VISIBLE);
            } else {
                edt_txt_seats.setVisibility(View.GONE);
            }
            ArrayAdapter itemsAdapter = new ArrayAdapter(Edit_Paid_Group_Activity.this, android.R.layout.simple_spinner_item, itemsWeek);
            edt_txt_seats.setAdapter(itemsAdapter);
            Log.e("itemfffs", String.valueOf(itemsWeek.length));
            for (int k = 0; k < itemsWeek.length; k++) {
                Log.e("items", String.valueOf(i));
                if (itemsWeek[k].equalsIgnoreCase(ticket_type)) {
                    edt_txt_seats.setSelection(k);
                }
            }
            edt_txt_seats.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selectedItem = parent.getItemAtPosition(position).toString();
                    terms_name = String.valueOf(edt_txt_seats.getItemAtPosition(position));
                    positionn = edt_txt_seats.getSelectedItemPosition();
                    Log.e("edt_txt_seatsadapt", String.valueOf(terms_name));
                    Log.e("spinner", String.valueOf(positionn));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            Log.e("type_edt", type);
            Log.e("price_edt", price);
            edt_txt_type.setText(type);
            edt_txt_price.setText(price);
            textView_ticket_id.setText(ticket_id_str);

            // Removing a loaded row deletes the tier on the server straight away through
            // delete_category_pricing, and records the id in builder_delete_ids. This happens
            // independently of whether the user later saves.
            img_btn_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String delete_ticket_id = textView_ticket_id.getText().toString().trim();
                    builder_delete_ids.append(delete_ticket_id + ",");
                    linearLayoutForm.removeView(newView);
                    delete_category_pricing(delete_ticket_id);
                }
            });

            linearLayoutForm.addView(newView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Walks every child of scrollview_llayout in order and builds one JSON object per row with id,
     * name, amount, an empty description, and a term that is filled only in recurring mode. Only
     * when the last row passes validation does it store the list and call paid_group_creation.
     * With zero children nothing is sent.
     */
    public void display(Activity activity) {
        LinearLayout newView;
        LinearLayout linearlLayout = (LinearLayout) activity.findViewById(R.id.scrollview_llayout);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < linearlLayout.getChildCount(); i++) {
            newView = (LinearLayout) linearlLayout.getChildAt(i);
            EditText edt_txt_type = (EditText) newView.findViewById(R.id.edt_txt_type);
            EditText edt_txt_price = (EditText) newView.findViewById(R.id.edt_txt_price);
            Spinner edt_txt_seats = (Spinner) newView.findViewById(R.id.edt_txt_seats);
            TextView textView_ticket_id = (TextView) newView.findViewById(R.id.textView_ticket_id);

            String ticket_type_str = edt_txt_type.getText().toString().trim();
            String ticket_price_str = edt_txt_price.getText().toString().trim();
            String ticket_id_str = textView_ticket_id.getText().toString().trim();
            String ticket_seats_str = "";
            // Converts the English labels to API values, the reverse of the renaming in
            // view_ticket_data: "Fortnightly" becomes "biweekly" and the other labels become lower
            // case. A label that matches none of them is sent as shown.
            if (rec_spec_onetime.equalsIgnoreCase("1")) {
                ticket_seats_str = edt_txt_seats.getSelectedItem().toString();
                if (ticket_seats_str.equals("Monthly")) {
                    ticket_seats_str = "monthly";
                } else if (ticket_seats_str.equals("Fortnightly")) {
                    ticket_seats_str = "biweekly";
                } else if (ticket_seats_str.equals("Quarterly")) {
                    ticket_seats_str = "quarterly";
                } else if (ticket_seats_str.equals("HalfYearly")) {
                    ticket_seats_str = "halfyearly";
                } else if (ticket_seats_str.equals("Yearly")) {
                    ticket_seats_str = "yearly";
                }
            } else {
                ticket_seats_str = "";
            }

            // the first incomplete row stops the whole save
            if (ticket_type_str.equals("")) {
                // setError shows the message on the row's own field, and the break leaves the loop
                // before any request is made.
                edt_txt_type.setError(getString(R.string.EnterType));
                break;
            } else if (ticket_price_str.equals("")) {
                edt_txt_price.setError(getString(R.string.EnterPrice));
                break;
            } else {
                // "INR" takes the first branch. The else-if compares currency_type with itself, so
                // every other non-null currency takes the second branch. Both branches build the
                // same row object.
                if (currency_type.equals("INR")) {
                    js = new JSONObject();
                    try {
                        js.put("id", ticket_id_str);
                        js.put("name", ticket_type_str);
                        js.put("amount", ticket_price_str);
                        js.put("description", "");
                        if (rec_spec_onetime.equalsIgnoreCase("1")) {
                            js.put("term", ticket_seats_str);
                        } else {
                            js.put("term", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    list.add(String.valueOf(js));
                    if ((linearlLayout.getChildCount() - 1) == i) {
                        // String.valueOf on the list joins each object's JSON text with ", "
                        // inside brackets. For two rows this gives text like [{"id":"12",...},
                        // {"id":"",...}], which is a valid JSON array, and it is sent as a single
                        // form field.
                        json_ticket_array = String.valueOf(list);
                        paid_group_creation();
                    }
                } else if (currency_type.equals(currency_type)) {
                    js = new JSONObject();
                    try {
                        js.put("id", ticket_id_str);
                        js.put("name", ticket_type_str);
                        js.put("amount", ticket_price_str);
                        js.put("description", "");
                        if (rec_spec_onetime.equalsIgnoreCase("1")) {
                            js.put("term", ticket_seats_str);
                        } else {
                            js.put("term", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    list.add(String.valueOf(js));
                    if ((linearlLayout.getChildCount() - 1) == i) {
                        Log.e("msg", list + "");
                        json_ticket_array = String.valueOf(list);
                        Log.e("json_ticket_array", json_ticket_array);
                        paid_group_creation();
                    }
                }
            }
        }
    }

    /**
     * Sends a DELETE for one saved tier id with no body fields or headers. The reply and any error
     * are only logged, so a failed delete does not bring the removed row back.
     */
    private void delete_category_pricing(String delete_ticket_id) {
        String eventLiveUrl = HowdyUtils.Paid_group_category_delete(LoginSessionManagement.getAccessToken(getApplicationContext()), delete_ticket_id);
        Log.e("OneonOne_Invite_call", eventLiveUrl);
        StringRequest postRequest = new StringRequest(Request.Method.DELETE, eventLiveUrl,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("response", String.valueOf(response));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                final Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(postRequest);
        requestQueue.getCache().remove(eventLiveUrl);
    }

    /**
     * PUTs all group settings along with the row JSON while a loading dialog blocks input. A reply
     * that contains a "group_contact_memberships" array counts as success and leads to
     * Group_publish. Any other reply shape shows an "Unable to update group" toast. A network
     * error only logs it.
     */
    private void paid_group_creation() {
        final ProgressDialog dialog = new ProgressDialog(Edit_Paid_Group_Activity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        String eventLiveUrl = HowdyUtils.Paid_groups(LoginSessionManagement.getAccessToken(getApplicationContext()), group_id);
        Log.e("OneonOne_Invite_call", eventLiveUrl);
        StringRequest postRequest = new StringRequest(Request.Method.PUT, eventLiveUrl,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (!isFinishing())
                            dialog.dismiss();
                        if (response != null) {
                            Log.e("response", String.valueOf(response));

                            try {
                                // The empty loop does not use the array; only parsing it matters,
                                // because a missing array throws and sends the flow to the failure
                                // toast.
                                JSONArray ja = new JSONObject(response).getJSONArray("group_contact_memberships");
                                Log.e("ja", String.valueOf(ja));
                                for (int i = 0; i < ja.length(); i++) {
                                }
                                Group_publish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Unable to update group. Please try again.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isFinishing())
                            dialog.dismiss();
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                final Map<String, String> params = new HashMap<String, String>();

                // Apart from the values copied from preferences and the mode fields, every
                // parameter here is a fixed literal, so saving always overwrites those server
                // fields with these values, for example level "6", age 1 to 100 and members 100 to
                // 1000000.
                params.put("group_member_paid_from", "android_mobile");

                params.put("group_contact_memberships", json_ticket_array);
                Log.e("aaaaa", "aaaaa3333");
                params.put("group_type", group_type);
                params.put("title", title);
                params.put("is_group", is_group);
                params.put("guest_invite", guestinvite);
                params.put("admin_only_post", adminOnlypost);
                params.put("category_id", categ);
                params.put("sub_category_id", subcateg);
                params.put("level", "6");
                params.put("description", str_description);
                params.put("is_location_specific", "0");
                params.put("privacy_id", privacy_id);
                params.put("min_age", "1");
                params.put("max_age", "100");
                params.put("gender_id", "3");
                params.put("min_members", "100");
                params.put("max_members", "1000000");
                params.put("is_paid_group", is_paid_group);
                params.put("latitude", "");
                params.put("longitude", "");
                params.put("address", "");

                params.put("is_need_membership", multi_cate_price_value);
                // curr_id is null if the spinner listener never matched a currency label.
                params.put("currency_id", curr_id);
                params.put("every_mentioned_days", "");
                params.put("is_payment_type", rec_spec_onetime);
                params.put("is_periodic_membership_fee", is_periodic_membership_fee);
                params.put("terms_and_conditions", "");
                params.put("is_having_meeting_schedule", "0");
                params.put("user_bank_account_id", "");
                // partner_id is sent only when the branded partner mode is active, which is the
                // same condition that controls the styling in onCreate.
                if (CommonUtils.partner_id != 0) {
                    params.put("partner_id", LoginSessionManagement.getDomainID(getApplicationContext()));
                }
                Log.e("group", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        // Raises the socket timeout to 100000 ms, which is 100 seconds, and keeps Volley's default
        // retry count and backoff multiplier, because this save sends the whole group payload.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(postRequest);
        requestQueue.getCache().remove(eventLiveUrl);
    }

    /**
     * PUTs the publish state and shows the result dialog. privacy_id "3" always sends is_active 1
     * and is_submit_for_review 0, and other privacy values send the stored pair. A reply that has
     * an "error" key shows a failure toast and stops before any dialog appears.
     */
    private void Group_publish() {
        String eventLiveUrl = HowdyUtils.GET_GROUP_PUBLISH(LoginSessionManagement.getAccessToken(getApplicationContext()), group_id);
        Log.e("OneonOne_Invite_call", eventLiveUrl);
        StringRequest postRequest = new StringRequest(Request.Method.PUT, eventLiveUrl,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("response", String.valueOf(response));

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("error")) {
                                    Toast.makeText(getApplicationContext(), "Unable to update group. Please try again.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The dialog text depends on three things in order: privacy_id "3"
                                // gives resource-based "updated" messages; otherwise is_active 1
                                // with is_review 0 gives literal "updated" messages; otherwise a
                                // message that the item awaits review. Within each case,
                                // group_type "1", "2" or any other value picks the group, team or
                                // class wording.
                                final Dialog dialog = new Dialog(Edit_Paid_Group_Activity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_box);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setCanceledOnTouchOutside(false);
                                ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                                TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                                TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                RelativeLayout rly_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                if (privacy_id.equalsIgnoreCase("3")) {

                                    if (group_type.equalsIgnoreCase("1")) {
                                        textView_display_msg.setText(getString(R.string.Groupsupdatedsuccessfully));
                                        rly_ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                try {
                                                    // Setting reloaddetail asks Group_Details_View to
                                                    // refresh its details. activity was set to this
                                                    // screen in onCreate, so activity.finish() and
                                                    // finish() both close this screen. Each call is
                                                    // wrapped so that a failure cannot stop the dialog
                                                    // from closing.
                                                    Group_Details_View.reloaddetail = true;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    activity.finish();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                finish();
                                            }
                                        });
                                    } else if (group_type.equalsIgnoreCase("2")) {
                                        textView_display_msg.setText(getString(R.string.Teamupdatedsuccessfully));
                                        rly_ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                try {
                                                    Group_Details_View.reloaddetail = true;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    activity.finish();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                finish();
                                            }
                                        });
                                    } else {
                                        textView_display_msg.setText(R.string.Classesupdatedsuccessfully);
                                        rly_ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                try {
                                                    Group_Details_View.reloaddetail = true;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    activity.finish();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                finish();
                                            }
                                        });
                                    }
                                    dialog.show();
                                } else if (is_active == 1 && is_review == 0) {
                                    if (group_type.equalsIgnoreCase("1")) {
                                        textView_display_msg.setText("Groups updated successfully");
                                        rly_ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                try {
                                                    Group_Details_View.reloaddetail = true;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    activity.finish();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                finish();
                                            }
                                        });
                                    } else if (group_type.equalsIgnoreCase("2")) {
                                        textView_display_msg.setText("Team updated successfully");
                                        rly_ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                try {
                                                    Group_Details_View.reloaddetail = true;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    activity.finish();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                finish();
                                            }
                                        });
                                    } else {
                                        textView_display_msg.setText("Classes updated successfully");
                                        rly_ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                try {
                                                    Group_Details_View.reloaddetail = true;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    activity.finish();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                finish();
                                            }
                                        });
                                    }
                                    dialog.show();
                                } else {
                                    if (group_type.equalsIgnoreCase("1")) {
                                        // This text is shown for groups that are not privacy "3"
                                        // and are not already active and out of review.
                                        textView_display_msg.setText("Your public group creation request has been sent to Super Admin. Your request will be reviewed in 2 working days. This group will not be visible till this is approved.");
                                        rly_ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                try {
                                                    Group_Details_View.reloaddetail = true;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    activity.finish();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                finish();
                                            }
                                        });
                                    } else if (group_type.equalsIgnoreCase("2")) {
                                        textView_display_msg.setText("Your public team creation request has been sent to Super Admin. Your request will be reviewed in 2 working days. This team will not be visible till this is approved.");
                                        rly_ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                try {
                                                    Group_Details_View.reloaddetail = true;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    activity.finish();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                finish();
                                            }
                                        });
                                    } else {
                                        textView_display_msg.setText("Your public class creation request has been sent to Super Admin. Your request will be reviewed in 2 working days. This class will not be visible till this is approved.");
                                        rly_ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                try {
                                                    Group_Details_View.reloaddetail = true;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    activity.finish();
                                                } catch (Exception e) {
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                final Map<String, String> params = new HashMap<String, String>();
                // Privacy "3" publishes directly as active with no review. Any other privacy level
                // sends back the is_active and is_review values read at startup.
                if (privacy_id.equalsIgnoreCase("3")) {
                    params.put("is_submit_for_review", "0");
                    params.put("is_active", "1");
                    Log.e("param_is_act", "param_is_act");
                } else {
                    params.put("is_submit_for_review", String.valueOf(is_review));
                    params.put("is_active", String.valueOf(is_active));
                    Log.e("param_is_act", "param_is_act11");
                }
                Log.e("param_is_act", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(postRequest);
        requestQueue.getCache().remove(eventLiveUrl);
    }


    /**
     * Sends json_ticket_array as a raw JSON body by POST to the ticket endpoint for
     * CommonUtils.event_id. If the reply has Error "false" and contains data, a success dialog
     * opens EventAdminActivity and closes this screen. Otherwise the server message is shown as a
     * toast. This class never calls this method.
     */
    private void eventEdit_Ticket_add() {
        final ProgressDialog dialog = new ProgressDialog(Edit_Paid_Group_Activity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        final String url = HowdyUtils.Event_ticket(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id);
        Log.e("event_ticket_edit_url", url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isFinishing())
                            dialog.dismiss();
                        // Log.e with a null message throws, so a null response would fail here
                        // before any parsing starts.
                        Log.e("updateProfileUrlResponse", response);
                        try {
                            JSONObject response_details = new JSONObject(response);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Error").equals("false")) {
                                if (jsonObject.has("data")) {
                                    final Dialog dialog = new Dialog(Edit_Paid_Group_Activity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.custom_dialog_box);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setCanceledOnTouchOutside(false);
                                    ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                                    TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                                    TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                    RelativeLayout rly_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    textView_display_msg.setText("Event ticket edited successfully");
                                    rly_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.cancel();
                                            Intent inten = new Intent(Edit_Paid_Group_Activity.this, EventAdminActivity.class);
                                            startActivity(inten);
                                            finish();
                                        }
                                    });
                                    dialog.show();

                                } else {
                                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            if (!isFinishing())
                                dialog.dismiss();
                        }
                    }
                }
        ) {
            // getBody is overridden so the body is the JSON text rather than form fields. It
            // returns null, meaning an empty body, when no array has been built yet.
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    finalJsonObjectForVol = json_ticket_array;
                    return finalJsonObjectForVol == null ? null : json_ticket_array.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", json_ticket_array, "charset=UTF-8");
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // getBodyContentType below sets the content type that Volley uses for the body.
                // This header sends the same value with a different case in the charset.
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Add the request to the RequestQueue.
        queue.add(postRequest);
    }


    /**
     * super.onBackPressed already finishes this screen, and then EditGroupEventActivity is started
     * explicitly. Going back from here always opens a new instance of that screen instead of
     * returning to whatever screen was below this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent signintent = new Intent(Edit_Paid_Group_Activity.this, EditGroupEventActivity.class);
        startActivity(signintent);
        finish();
    }
}
