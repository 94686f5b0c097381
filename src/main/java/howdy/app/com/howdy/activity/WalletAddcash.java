/*
 * Lets the user top up a wallet balance or make a donation by entering an amount, choosing PayPal
 * or PayU, and paying inside an embedded WebView. onCreate styles the screen by whether
 * CommonUtils.partner_id is zero and whether the "donate" extra is set, wires the preset and
 * submit buttons, and starts paypaldesc, which fetches a description string for the PayPal option.
 * A valid submit calls group_pay, which posts the amount and gateway to the server and turns the
 * returned payment_response into an auto-submitting HTML form loaded into the WebView. The WebView
 * client then watches the URLs the gateway redirects to and shows a success, failure, invalid or
 * sold-out dialog. The radio listeners and group_pay share the payment_gateway field, so the
 * gateway in force at submit time decides both the request parameters and the form layout.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletAddcash extends AppCompatActivity{
    EditText amountadd;
    /**
     * Set to 1 when the PayPal radio button is chosen and 0 for PayU; in this class it is only
     * written and logged.
     */
    public int publicdata;
    String final_commission;
    String show_id;
    String ticketa_array;
    String total_ticket;
    String eventid;
    String early_bird_discount_percent;

    /**
     * payment_gateway holds "paypal" or "payu" and is read by group_pay twice: once for the posted
     * parameters and once to pick which form to build.
     */
    String finalamount,addcashfinalamount,success_url,failure_url,payment_gateway,addcashpage,url;
    TextView headcash,cashvalue;

    Button addone,addten,addthirty,addcsh;
    public String amountadded;
    LinearLayout cashh,webviewlayout,addval,cashlayout;
    public String total_amount;
    RelativeLayout rlyout_white_screen;
    RadioGroup radio;
    RadioButton privateRaBtn,publicRaBtn;
    ImageView img_inside_title,img_icon_cancel;
    LinearLayout LinearLayout1;
    public static Activity activity;
    private Context context;
    SharedPreferences sharedPreferences;
    RelativeLayout rly_back_arrow;
    WebView webView;
    ImageView img_back_arrow;
    /**
     * Pieces of the gateway form; html1 and html2 are filled only on the PayU path and appended to
     * html before loading.
     */
    String html, html1, html2;
    DecimalFormat DForm;
    View vie;
    LinearLayout laytop;
    CardView cardvieewaddcash;
    String promocode_percent;
    /**
     * Last description returned by paypaldesc; the same text is copied into
     * CommonUtils.paypaldescription.
     */
    public static String paypaldesc;
    String postData;
    ArrayList<String> array_room_id;
    /**
     * donate, method and eventid come from intent extras in onCreate and are read later inside
     * group_pay's request parameters.
     */
    String group_contact_membership_id, event_type_name, user_id,
            group_id, username, event_id, method,
            net_final_amount, converted_decimal, currency_type,matrix_room_id,donate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_addcash);
        // The application context serves strings and resources here, while every Dialog below is
        // built on WalletAddcash.this because a dialog needs an activity window.
        context = getApplicationContext();
        vie=findViewById(R.id.vie);
        laytop=(LinearLayout)findViewById(R.id.laytop);
        headcash=(TextView)findViewById(R.id.headcash) ;
        cashh=(LinearLayout)findViewById(R.id.cashh) ;
        LinearLayout1=(LinearLayout)findViewById(R.id.LinearLayout1);
        addcsh=(Button) findViewById(R.id.addcsh);
        amountadd=(EditText) findViewById(R.id.amountadd);
        addone=(Button) findViewById(R.id.addone);
        addten=(Button) findViewById(R.id.addten);
        addthirty=(Button) findViewById(R.id.addthirty);
        radio = (RadioGroup) findViewById(R.id.radioprivacy);
        privateRaBtn=(RadioButton)findViewById(R.id.upaypal);
        publicRaBtn=(RadioButton)findViewById(R.id.upayu);
        // The label uses CommonUtils.paypaldescription as it is at this moment; paypaldesc below
        // updates that value asynchronously and never touches this label, so fresh text only shows
        // on a later visit.
        privateRaBtn.setText(context.getString(R.string.paypal)+CommonUtils.paypaldescription);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        cardvieewaddcash=(CardView)findViewById(R.id.cardvieewaddcash);
        img_icon_cancel=(ImageView)findViewById(R.id.img_icon_cancel) ;
        img_icon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The "donate" extra is compared case-insensitively with "donate" throughout; "event" and
        // "event_id" become method and eventid, which build the donation callback URLs in
        // group_pay.
        Intent intent=getIntent();
        donate=intent.getStringExtra("donate");
        method=intent.getStringExtra("event");
        eventid=intent.getStringExtra("event_id");
        cashlayout=(LinearLayout)findViewById(R.id.cashlayout) ;
        // Four layouts result: partner_id zero or not, crossed with donation or top-up; a zero
        // partner_id uses the app's status_bar tint, a non-zero one uses the stored theme colour.
        if( CommonUtils.partner_id==0)
        {
            if ("donate".equalsIgnoreCase(donate)) {
                cashlayout.setVisibility(View.GONE);
                headcash.setText(context.getString(R.string.donateaddaccount));
                headcash.setTextColor(Color.BLACK);
                // setBackgroundTintList exists only from API 21 (Lollipop), so older devices keep
                // the button's default background.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    addcsh.setBackgroundTintList(context.getResources().getColorStateList(R.color.status_bar));
                }
                addcsh.setText(context.getString(R.string.donatebutton));
            }
            else {
                // The "available" extra is shown after the rupee sign as plain text; a missing
                // extra would display the word null.
                total_amount = getIntent().getStringExtra("available");
                cashlayout.setVisibility(View.VISIBLE);
                cashh.setVisibility(View.VISIBLE);
                cashvalue = (TextView) findViewById(R.id.cashvalue);
                cashvalue.setText("\u20b9" + total_amount);
                headcash.setText(context.getString(R.string.addcashtoaccount));
                addcsh.setText(context.getString(R.string.addcash));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    addcsh.setBackgroundTintList(context.getResources().getColorStateList(R.color.status_bar));
                }
            }

        } else{
            if ("donate".equalsIgnoreCase(donate)) {
                LinearLayout1.setVisibility(View.VISIBLE);
                // The stored theme colour must be a decimal integer string; anything else makes
                // parseInt throw NumberFormatException and onCreate fails.
                addcsh.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
                addcsh.setVisibility(View.VISIBLE);
                addcsh.setText(context.getString(R.string.donatebutton));
                headcash.setText(context.getString(R.string.donateaddaccount));
                headcash.setTextColor(Color.BLACK);
            }
            else {
                total_amount = getIntent().getStringExtra("available");
                cashlayout.setVisibility(View.VISIBLE);
                cashh.setVisibility(View.VISIBLE);
                cashvalue = (TextView) findViewById(R.id.cashvalue);
                cashvalue.setText("\u20b9" + total_amount);
                headcash.setText(context.getString(R.string.addcashtoaccount));
                addcsh.setText(context.getString(R.string.addcash));
                addcsh.setVisibility(View.VISIBLE);
            }
        }
        // Partner screens draw both radio buttons with a black border and black text; the default
        // screen uses the spinner border drawable.
        if (CommonUtils.partner_id!=0){

            publicRaBtn.setBackgroundResource(R.drawable.linear_border_black);
            publicRaBtn.setTextColor(Color.parseColor("#000000"));
            privateRaBtn.setBackgroundResource(R.drawable.linear_border_black);
            privateRaBtn.setTextColor(Color.parseColor("#000000"));
            addcsh.setTextColor(Color.parseColor("#FFFFFF"));
        }
        else {
            privateRaBtn.setBackgroundResource(R.drawable.linear_border_spinner);
            publicRaBtn.setBackgroundResource(R.drawable.linear_border_spinner);
            addcsh.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // These defaults match the PayPal option, so a user who never touches the radio group pays
        // through PayPal.
        publicdata=1;
        payment_gateway="paypal";

        // The change listener fires for both checking and unchecking; the isChecked guard lets
        // only the newly selected button write, so switching gateways never leaves the state of
        // the button being cleared.
        privateRaBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (privateRaBtn.isChecked()) {
                    publicdata=1;
                    payment_gateway="paypal";
                    Log.e("paymentgateway",payment_gateway);
                    Log.e("public data", String.valueOf(publicdata));
                }
            }
        });
        publicRaBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if ( publicRaBtn.isChecked()) {
                    publicdata=0;
                    payment_gateway="payu";
                    Log.e("paymentgateway",payment_gateway);
                    Log.e("public private data", String.valueOf(publicdata));
                }
            }
        });

        // Preset buttons fill the field with 10, 100 or 1000; amountadded is read again from the
        // field on submit, so typing after a preset wins.
        addone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountadd.setText("10");
                amountadded =amountadd.getText().toString();
            }
        });
        addten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountadd.setText("100");
                amountadded=amountadd.getText().toString();

            }

        });
        addthirty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountadd.setText("1000");
                amountadded=amountadd.getText().toString();

            }
        });

        addcsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so a double tap cannot start two payment requests; the
                // invalid-input branches below and a failed request enable it again, and a valid
                // submit leaves it disabled while the WebView takes over.
                addcsh.setEnabled(false);
                amountadded=amountadd.getText().toString();
                if ("donate".equalsIgnoreCase(donate)) {
                    // Donations reject empty text and every single-digit string from "0" to "9",
                    // so at least two characters are needed: "7" shows the snackbar, "10" passes,
                    // and "05" also passes because the check compares strings, not numbers.
                    if (  !(amountadd.getText().toString().equals("")) && amountadd.getText().toString() != null &&
                            amountadd.getText().toString().length() != 0 &&
                            !(amountadded.equalsIgnoreCase("0")) && !(amountadded.equalsIgnoreCase("1")) && !(amountadded.equalsIgnoreCase("2")) && !(amountadded.equalsIgnoreCase("3")) && !(amountadded.equalsIgnoreCase("4")) && !(amountadded.equalsIgnoreCase("5")) && !(amountadded.equalsIgnoreCase("6")) && !(amountadded.equalsIgnoreCase("7")) && !(amountadded.equalsIgnoreCase("8")) && !(amountadded.equalsIgnoreCase("9"))){

                        // The amount card is hidden and the WebView panel shown before the
                        // request, so the gateway form appears in place as soon as group_pay loads
                        // it.
                        cardvieewaddcash.setVisibility(View.GONE);
                        webviewlayout.setVisibility(View.VISIBLE);
                        group_pay(amountadded);

                    }
                    else {
                        // The snackbar is anchored to LinearLayout1, and the card is restored in
                        // donation mode with the cash balance row hidden.
                        Snackbar.make(LinearLayout1, getApplicationContext().getString(R.string.enter_amount), Snackbar.LENGTH_SHORT).show();
                        cardvieewaddcash.setVisibility(View.VISIBLE);
                        cashlayout.setVisibility(View.GONE);
                        headcash.setText(context.getString(R.string.donateaddaccount));
                        addcsh.setText(context.getString(R.string.donate));
                        addcsh.setEnabled(true);
                    }
                }else {
                    // Top-ups reject only empty text and exactly "0"; "5" and "00" both pass
                    // because the test compares strings.
                    if (!(amountadd.getText().toString().equals("")) && !amountadd.getText().toString().equals("0") &&
                            amountadd.getText().toString().length() != 0 && amountadd.getText().toString() != null) {
                        amountadded = amountadd.getText().toString();
                        cardvieewaddcash.setVisibility(View.GONE);
                        webviewlayout.setVisibility(View.VISIBLE);
                        group_pay(amountadded);
                    } else {
                        Log.e("amountadded", amountadded);
                        // The card is rebuilt in add-cash mode with the balance from the
                        // "available" extra before the button is enabled again.
                        Snackbar.make(LinearLayout1, getApplicationContext().getString(R.string.enter_amountt), Snackbar.LENGTH_SHORT).show();
                        cardvieewaddcash.setVisibility(View.VISIBLE);
                        cashlayout.setVisibility(View.VISIBLE);
                        cashvalue = (TextView) findViewById(R.id.cashvalue);
                        cashvalue.setText("\u20b9" + total_amount);
                        headcash.setText(context.getString(R.string.addcashtoaccount));
                        addcsh.setText(context.getString(R.string.addcash));
                        addcsh.setEnabled(true);

                    }
                }
            }
        });
        // Fired before the WebView views below are looked up; its callback only writes static
        // fields or closes the screen, and the submit listener reads webviewlayout only when
        // tapped, which is after onCreate has finished.
        paypaldesc();
        webviewlayout=(LinearLayout)findViewById(R.id.webviewlayout);
        rly_back_arrow = (RelativeLayout) findViewById(R.id.rly_back_arrow);
        webView = (WebView) findViewById(R.id.webView);
        rlyout_white_screen=(RelativeLayout ) findViewById(R.id.rlyout_white_screen);
        img_inside_title = (ImageView) findViewById(R.id.img_inside_title);
        // Partner screens load their logo from the URL stored in the session into the title image
        // with Picasso.
        if (CommonUtils.partner_id!=0) {
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title);
            img_inside_title.setVisibility(View.VISIBLE);
            String logo_url="";
            Log.e("logo_url",logo_url);
        } else {
            img_inside_title.setVisibility(View.VISIBLE);
        }
        // JavaScript is required because each generated form submits itself from the body onload
        // handler; wide viewport and overview mode fit the gateway pages to the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // This plain client is replaced by the custom client set further down, which is the one in
        // force when pages load.
        WebViewClient client = new WebViewClient();
        webView.setWebViewClient(client);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);

                // The done control simply closes the screen.
                View view=findViewById(R.id.text_done);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        try {
                            finish();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        Log.e("postData","postData");
        Log.e("postData", LoginSessionManagement.getUserName(WalletAddcash.this));
        array_room_id=new ArrayList<>();
        DForm = new DecimalFormat("##.##");
        // Shows the result dialog that matches the page the payment gateway redirects to
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("yo url sdfds..", String.valueOf(url));

                // This test runs first, so any URL containing paymentsuccess, including
                // users/paymentsuccess and donatepaymentsuccess, is handled here. The payumoney
                // success URL also enters this branch but matches neither inner test, so no dialog
                // appears for it.
                if (url.contains("paymentsuccess") || url.contains("payumoney_payment/success")  || url.contains("donatepaymentsuccess")){
                    Log.e("succes ss ..", "payment success ");
                    if (url.contains("paymentsuccess") ||  url.contains("donatepaymentsuccess")){
                        final Dialog dialog = new Dialog(WalletAddcash.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_dialog_box);
                        final TextView dialog_normal_text = (TextView) dialog.findViewById(R.id.textView_display_msg);
                        final RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog_normal_text.setText(getString(R.string.transactionsuccess));
                        rly_button_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                // After the dialog closes, onBackPressed leaves the payment
                                // screen.
                                onBackPressed();
                            }
                        });
                        dialog.show();
                    }
                }else if (url.contains("events/paypal_success") || url.contains("users/paymentsuccess") || url.contains("events/paypal_ipn") || url.contains("https://api.wallet-service.example/api/v1/thirdparty_payment/success/3088")) {
                   String result=url;
                    Log.e("tempval",result);
                    // The substring starts at the last slash and keeps it, so a URL ending in
                    // "/success/abc" yields "/abc".
                    String tempval1 = url.substring(url.lastIndexOf('/'));
                    Log.e("tempval1",tempval1);
                } else if (url.contains("paymentfailure") || url.contains("events/paypal_failure") || url.equals("https://api.wallet-service.example/api/v1/thirdparty_payment/failure/3088") || url.contains("https://api.wallet-service.example/api/v1/users/paymentfailure") || url.contains("donatepaymentfailure")) {
                    final Dialog dialog = new Dialog(WalletAddcash.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_box);
                    final TextView dialog_normal_text = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    final RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog_normal_text.setText(getString(R.string.paymentfailed));
                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            onBackPressed();
                        }
                    });
                   dialog.show();

                } else if (url.equals("https://api.wallet-service.example/api/v1/events/invalid") || url.contains("events/paypal_invalid")) {
                    final Dialog dialog = new Dialog(WalletAddcash.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_nobtn_layout);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    // Touching outside does not dismiss it, so the user must pick a button.
                    dialog.setCanceledOnTouchOutside(false);

                    final ImageView imageView_logo = (ImageView) dialog.findViewById(R.id.imageView_success);
                    final TextView dialog_category = (TextView) dialog.findViewById(R.id.textView_howdy);
                    final TextView dialog_normal_text = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    final RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                    final RelativeLayout rly_button_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);

                    dialog_normal_text.setText(getString(R.string.invalid));

                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            onBackPressed();
                        }
                    });

                    rly_button_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                } else if (url.equals("https://api.wallet-service.example/api/v1/events/ticket_finished") || url.contains("events/paypal_ticket_finished")) {
                    final Dialog dialog = new Dialog(WalletAddcash.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_nobtn_layout);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);

                    final ImageView imageView_logo = (ImageView) dialog.findViewById(R.id.imageView_success);
                    final TextView dialog_category = (TextView) dialog.findViewById(R.id.textView_howdy);
                    final TextView dialog_normal_text = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    final RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                    final RelativeLayout rly_button_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);

                    dialog_normal_text.setText(getString(R.string.ticketfilled));

                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    rly_button_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                System.out.println("your current url when webpage loading.. finish" + url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("when you click on any interlink on webview that time you got url :-" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
    }
    /**
     * Shows a warning dialog asking the user to answer the event's questions. OK opens
     * TrackQuestionStatusWebviewActivity with event_id, show_id, count "0" and from "pay"; cancel
     * closes this screen.
     */
    private void webViewAlert() {
        final Dialog dialog = new Dialog(WalletAddcash.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.waring_alert_box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        final ImageView imageView_logo = (ImageView) dialog.findViewById(R.id.imageView_success);
        final TextView dialog_category = (TextView) dialog.findViewById(R.id.textView_howdy);
        final TextView dialog_normal_text = (TextView) dialog.findViewById(R.id.textView_display_msg);

        final TextView textView_ok = (TextView) dialog.findViewById(R.id.textView_btn_ok);
        final TextView textView_cancel = (TextView) dialog.findViewById(R.id.textView_btn_cancel);

        textView_ok.setText("Ok");
        textView_cancel.setText("Cancel");
        final RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
        final RelativeLayout rly_button_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_category.setText("Event Related Questions");
        dialog_normal_text.setText("The event organizer wants some information about you. Please answer them to get a valid entry.");

        rly_button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent=new Intent(WalletAddcash.this, TrackQuestionStatusWebviewActivity.class);
                intent.putExtra("event_id", event_id);
                intent.putExtra("count","0");
                intent.putExtra("show_id",show_id);
                intent.putExtra("from", "pay");
                startActivity(intent);
            }
        });
        rly_button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                WalletAddcash.this.finish();
            }
        });
        dialog.show();
    }
    /**
     * Posts the amount and the chosen gateway to the add-cash endpoint, then loads the returned
     * gateway form into the WebView. The parameter amountaded, not the field, is what getParams
     * sends. A progress dialog that cannot be cancelled stays up until a response arrives.
     */
    private void group_pay(final String amountaded) {
        amountadded=amountadded;
        final ProgressDialog dialog=new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        // The endpoint URL is built by HowdyUtils.addcash from the session access token, and that
        // URL is also the key used to clear the cache at the end.
        String addcash_url = HowdyUtils.addcash(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("group_payeng addcash", addcash_url);
        StringRequest group_pay = new StringRequest(com.android.volley.Request.Method.POST, addcash_url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String str) {
                // The dialog is dismissed only while the activity is still alive, so a late
                // response does not touch a window that is being torn down.
                if(!isFinishing())
                {
                    dialog.dismiss();
                }
                if (str != null) {
                    Log.e("group_pay_res", String.valueOf(str));
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(str);
                        JSONObject error_object = new JSONObject();
                        int error_status;
                        // A response without an "error" object or its "code" throws JSONException,
                        // and the catch below shows the amount card again.
                        error_object = jsonObject.getJSONObject("error");
                        error_status = error_object.getInt("code");
                        // Code 0 means the server prepared a payment; any other code shows the
                        // transaction-failed snackbar and closes the screen.
                        if (error_status == 0) {
                            // These common fields are read with getString whatever the gateway, so
                            // even a PayPal response must carry firstname, email, phone, hash and
                            // the udf fields, or JSONException skips loading the form.
                            final JSONObject payment_details = jsonObject.getJSONObject("payment_response");
                            Log.e("action_url_payment", String.valueOf(payment_details));
                            String action_url = payment_details.getString("action_url");
                            Log.e("action_url", action_url);
                            String amount = (jsonObject.getJSONObject("payment_response").getString("amount"));
                            String firstname = payment_details.getString("firstname");
                            String email = payment_details.getString("email");
                            String phone = payment_details.getString("phone");
                            String key = payment_details.getString("key");
                            String productinfo = payment_details.getString("productinfo");
                            String surl = payment_details.getString("surl");
                            String furl = payment_details.getString("furl");
                            String hash = payment_details.getString("hash");
                            String udf1 = payment_details.getString("udf1");
                            String udf2 = payment_details.getString("udf2");
                            String udf3 = payment_details.getString("udf3");
                            String txnid = payment_details.getString("txnid");
                            Log.e("paymet_gateway", payment_gateway);
                            // The PayPal form maps key to business, txnid to item_number, surl to
                            // return and furl to cancel_return; nurl and custom are read only on
                            // this path.
                            if ("paypal".equalsIgnoreCase(payment_gateway)) {
                                String currency_code = payment_details.getString("currency_code");
                              String  notify_url = payment_details.getString("nurl");
                                Log.e("nurl",notify_url);
                                Log.e("paymet_gateway", payment_gateway);
                                String cusotom= payment_details.getString("custom");
                                Log.e("modecustonm",cusotom);
                                // Each server value goes through escapeAttr because it is placed
                                // inside a single-quoted HTML attribute.
                                html = "<!DOCTYPE html><html><body onload='document.frm1.submit()'> <form  action='" + escapeAttr(action_url) + "' method='post' name='frm1'>" +
                                        "<input type='hidden' name='business' value='"+escapeAttr(key)+"'><br>"+
                                        "<input type='hidden' name='cmd' value='_xclick'><br>"+
                                        "<input type='hidden' name='item_name' value='"+escapeAttr(productinfo)+"'><br>"+
                                        "<input type='hidden' name='item_number' value='"+escapeAttr(txnid)+"'><br>"+
                                        "<input type='hidden' name='amount' value='"+escapeAttr(amount)+"'><br>"+
                                        "<input type='hidden' name='currency_code' value='"+escapeAttr(currency_code)+"'><br>"+
                                        "<input type='hidden' name='cancel_return' value='"+escapeAttr(furl)+"'><br>"+
                                        "<input type='hidden' name='return' value='"+escapeAttr(surl)+"'><br>"+
                                        "<input type='hidden' name='notify_url' value='"+escapeAttr(notify_url)+"'><br>"+
                                        "<input type='hidden' name='custom' value='"+escapeAttr(cusotom)+"'><br>"+
                                        " </form></body></html>";
                            } else {
                                // service_provider is read only for PayU, and the PayU form is
                                // split across html, html1 and html2, which are joined when
                                // loading.
                                String service_provider = payment_details.getString("service_provider");
                                html = "<!DOCTYPE html><html><body onload='document.frm1.submit()'>" +
                                        "<form action='" + escapeAttr(action_url) + "' method='post' name='frm1'>" +
                                        "  <input type='hidden' name='amount' value='" + escapeAttr(amount) + "'><br>" +
                                        "  <input type='hidden' name='firstname' value='" + escapeAttr(firstname) + "'><br>" +
                                        "  <input type='hidden' name='email' value='" + escapeAttr(email) + "'><br>" +
                                        "  <input type='hidden' name='phone' value='" + escapeAttr(phone) + "'><br>" +
                                        "  <input type='hidden' name='key' value='" + escapeAttr(key) + "'><br>" +
                                        "  <input type='hidden' name='productinfo' value='" + escapeAttr(productinfo) + "'><br>";
                                html1 =
                                        "  <input type='hidden' name='service_provider' value='" + escapeAttr(service_provider) + "'><br>";
                                html2 =
                                        "  <input type='hidden' name='surl' value='" + escapeAttr(surl) + "'><br>" +
                                                "  <input type='hidden' name='furl' value='" + escapeAttr(furl) + "'><br>" +
                                                "  <input type='hidden' name='hash' value='" + escapeAttr(hash) + "'><br>" +
                                                "  <input type='hidden' name='udf1' value='" + escapeAttr(udf1) + "'><br>" +
                                                "  <input type='hidden' name='udf2' value='" + escapeAttr(udf2) + "'><br>" +
                                                "  <input type='hidden' name='udf3' value='" + escapeAttr(udf3) + "'><br>" +
                                                "  <input type='hidden' name='txnid' value='" + escapeAttr(txnid) + "'><br>" +
                                                "</form></body></html>";
                            }
                            // loadDataWithBaseURL renders the form, whose onload handler submits it to
                            // action_url; from then on the custom client's onPageStarted watches
                            // the redirects.
                            if ("paypal".equalsIgnoreCase(payment_gateway)) {
                                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                                Log.e("html_live_paypal", html);
                            } else {
                                webView.loadDataWithBaseURL(null, html + html1 + html2, "text/html", "UTF-8", null);
                                Log.e("html_live", html + html1 + html2);
                            }
                        }else {
                            // The snackbar is attached to the card, but finish follows straight
                            // away.
                            Snackbar.make(cardvieewaddcash, getApplicationContext().getString(R.string.transactionfailed), Snackbar.LENGTH_LONG).show();
                           finish();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        restoreAmountCard(getApplicationContext().getString(R.string.transactionfailed));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are logged and the amount card is shown again.
                if (error != null ){
                    Log.e("error", String.valueOf(error));
                }
                if(!isFinishing())
                {
                    dialog.dismiss();
                }
                restoreAmountCard("Couldn't reach please try again later");
            }
        }){
            // Sent as the POST form body. For donations the callback URLs are built from method
            // and eventid, for example method "events" and id "12" give a path ending
            // "/events/12/donatepaymentsuccess", which onPageStarted matches.
            protected Map<String,String> getParams() {
                Map<String, String> params = new HashMap<>();
                if ("donate".equalsIgnoreCase(donate)) {
                    params.put("success_url", "https://web.wallet-service.example/"+method + "/"+eventid+"/donatepaymentsuccess");
                    params.put("failure_url", "https://web.wallet-service.example/" +method + "/"+eventid+"/donatepaymentfailure");
                    params.put("final_amount", amountaded);
                    params.put("method",method);
                    params.put("id",eventid);
                    params.put("payment_gateway", payment_gateway);
                    Log.e("mobilm_addddonatteevent", String.valueOf(params));
                }
                else{
                    // Top-ups use fixed users/paymentsuccess and users/paymentfailure callbacks,
                    // which the paymentsuccess and paymentfailure tests in onPageStarted catch.
                    params.put("success_url", "https://web.wallet-service.example/users/paymentsuccess");
                    params.put("failure_url", "https://web.wallet-service.example/users/paymentfailure");
                    params.put("final_amount", amountaded);
                    params.put("payment_gateway", payment_gateway);
                    Log.e("mobilenum_adddcash", String.valueOf(params));
                }
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(group_pay);
        // Drops any cached entry stored under this URL so a later attempt does not reuse an
        // earlier response.
        requestQueue.getCache().remove(addcash_url);
    }
    // Shows the amount card again with the button enabled after a failed payment request.
    private void restoreAmountCard(String message) {
        webviewlayout.setVisibility(View.GONE);
        cardvieewaddcash.setVisibility(View.VISIBLE);
        addcsh.setEnabled(true);
        Snackbar.make(LinearLayout1, message, Snackbar.LENGTH_SHORT).show();
    }
    /**
     * Escapes text for an HTML attribute value and returns an empty string for null. The ampersand
     * is replaced first so the entities added afterwards are not escaped again; for example
     * "a'b&c" becomes "a&apos;b&amp;c".
     */
    private static String escapeAttr(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }
    /**
     * Fetches the PayPal description with a GET built from the access token. On code 0 it stores
     * data.description in the static paypaldesc and in CommonUtils.paypaldescription. The request
     * is handed to CommonUtils.timeOutError with this activity and the URL, and no queue is
     * created here.
     */
    public void paypaldesc(){
        String pp_desc_url = HowdyUtils.paypalldescription(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("group addcash", pp_desc_url);
        StringRequest group_pay = new StringRequest(com.android.volley.Request.Method.GET, pp_desc_url, new com.android.volley.Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String str) {
                if (str != null) {
                    Log.e("group_pay_res", String.valueOf(str));
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(str);
                        Log.e("response", String.valueOf(jsonObject));
                        JSONObject error_object = new JSONObject();
                        int error_status;
                        error_object = jsonObject.getJSONObject("error");
                        error_status = error_object.getInt("code");
                        if (error_status == 0) {
                            paypaldesc = jsonObject.getJSONObject("data").getString("description");
                            Log.e("paypaldesc", paypaldesc);
                            CommonUtils.paypaldescription=paypaldesc;
                        } else {

                            // A non-zero code closes the whole screen, even if the user is already
                            // entering an amount.
                            finish();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // A form-encoded Content-Type is sent even though this GET has no body parameters.
                headers.put("Content-Type","application/x-www-form-urlencoded");
                return headers;
            }
        };

        CommonUtils.timeOutError(WalletAddcash.this, pp_desc_url, group_pay);
    }
}
