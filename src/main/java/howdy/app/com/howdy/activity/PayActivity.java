/*
 * Runs the ticket checkout inside a WebView and carries a paid order through to event
 * registration. onCreate reads the order from the launching Intent and applies partner header
 * branding. It then builds a form body and posts it to one of two payment endpoints, chosen by
 * whether the currency is INR. The WebViewClient checks each page-start URL for success, PayPal
 * callback, failure, invalid and sold-out pages. Success leads to Accept_call, then
 * viewEvent_details, which opens EventDetailView directly or through Question_track and
 * webViewAlert. Every request uses the shared Volley queue and the url field, and back navigation
 * rebuilds Ticket_PayActivity from CommonUtils statics.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that hosts the payment page and finishes the purchase. Its String fields are filled from
 * Intent extras in onCreate. They are read later by the asynchronous callbacks and by
 * onBackPressed, so they must be set before any request completes.
 */
public class PayActivity extends HowdyAppCompatActivity {

    WebView webView;
    /**
     * Purchase values copied from the launching Intent and kept as text. postData holds the last
     * body posted to the WebView. backpress selects which screen the back action returns to.
     */
    String postData, payby, success_url, failure_url, show_id, user_id, final_commission, event_id, currencyeventsending, ticketa_array, currency_type_buy, currency_type, currencytypeevents, promocodetext,
            converted_decimal, net_final_amount, netfinalamount, promocode_percent, early_bird_discount_percent, backpress, finalamount;

    /**
     * Ticket count from the Intent, 0 when the extra is absent. It goes into the form body and, as
     * a string, into the attendance call.
     */
    int total_ticket;
    /**
     * Room ids from the previous screen. They are passed on unchanged to EventDetailView and back
     * to Ticket_PayActivity through CommonUtils.
     */
    ArrayList<String> array_room_id;
    SharedPreferences sharedPreferences;
    RelativeLayout rlyout_white_screen;
    RelativeLayout rly_back_arrow;
    ImageView img_back_arrow, img_inside_title, img_inside_title_subdomain;
    RelativeLayout rlyout_top;
    /**
     * url is shared by every request method. Each one overwrites it with its own address and reads
     * it back to drop the cache entry right after queueing, so calls rely on running one at a time
     * on the main thread.
     */
    String url, event_type_name, gateway, matrix_room_id;
    String username;
    /**
     * The pattern keeps at most two fraction digits and drops trailing zeros: 10.126 becomes 10.13
     * and 2.0 becomes 2.
     */
    DecimalFormat DForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pay_activity);
        username = LoginSessionManagement.getUserName(this);
        array_room_id = new ArrayList<>();
        DForm = new DecimalFormat("##.##");

        // The extra replaces the empty list built just before, so the field ends up null when the
        // caller sent no array_room_id.
        array_room_id = getIntent().getStringArrayListExtra("array_room_id");
        total_ticket = getIntent().getIntExtra("total_ticket", 0);

        // These extras are required. getStringExtra returns null for a missing key, and the trim
        // call then throws NullPointerException, ending onCreate.
        user_id = this.getIntent().getStringExtra("user_id").trim();
        final_commission = this.getIntent().getStringExtra("final_commission").trim();
        event_id = this.getIntent().getStringExtra("event_id").trim();
        ticketa_array = this.getIntent().getStringExtra("ticketa_array").trim();
        net_final_amount = this.getIntent().getStringExtra("net_final_amount").trim();
        promocode_percent = this.getIntent().getStringExtra("promocode_percent").trim();
        early_bird_discount_percent = this.getIntent().getStringExtra("early_bird_discount_percent").trim();
        promocodetext = getIntent().getStringExtra("promocodetext");
        payby = getIntent().getStringExtra("payby");
        gateway = getIntent().getStringExtra("gateway");
        backpress = getIntent().getStringExtra("backpress");

        // A missing promo code becomes an empty string. Left null, encodeFormValue would turn it
        // into the four letters null in the body.
        if (promocodetext == null) {
            promocodetext = "";
        } else {
            promocodetext = this.getIntent().getStringExtra("promocodetext");
        }

        netfinalamount = getIntent().getStringExtra("netfinalamountevent");

        // finalamount comes from the separate finalamount extra, untrimmed, only when
        // netfinalamountevent holds that same word in any letter case. Otherwise it is the trimmed
        // net_final_amount, including when the extra is absent and the comparison sees null.
        // Example: NetFinalAmountEvent selects the finalamount extra; null selects
        // net_final_amount.
        if ("netfinalamountevent".equalsIgnoreCase(netfinalamount)) {
            finalamount = getIntent().getStringExtra("finalamount");
        } else {
            finalamount = this.getIntent().getStringExtra("net_final_amount").trim();
        }
        // currency_type decides the payment endpoint below and the converted_decimal extra in
        // onBackPressed. It is trimmed so a padded value such as INR with a trailing space still
        // matches.
        currency_type = getIntent().getStringExtra("currency_type").trim();


        rly_back_arrow = (RelativeLayout) findViewById(R.id.rly_back_arrow);
        webView = (WebView) findViewById(R.id.webView);
        rlyout_white_screen = (RelativeLayout) findViewById(R.id.rlyout_white_screen);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        rlyout_top = (RelativeLayout) findViewById(R.id.rlyout_top);
        // A non-zero partner id switches the header to partner branding. The partner logo is
        // loaded from the stored URL with Picasso and the default header logo is hidden.
        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            img_inside_title.setVisibility(View.GONE);
            // Background code 0 gives a white bar with back_arrow, 1 the theme colour with
            // back_arrow_icon, and 2 the theme colour with back_arrow. Any other code leaves the
            // layout defaults in place.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                rlyout_top.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                // The theme colour must be stored as a decimal int string holding the packed
                // colour value. A hex string such as #FF0000 makes parseInt throw
                // NumberFormatException.
                rlyout_top.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                rlyout_top.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
            Log.e("logo_url", "");
        } else {
            // Without a partner, the default logo and back_arrow_icon are used and the header
            // background stays as the layout defines it.
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            img_inside_title.setVisibility(View.VISIBLE);
        }

        // Starts the event lookup before the payment page loads. It runs asynchronously and only
        // fills event_type_name and matrix_room_id.
        view_call();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // this will load the url of the website
        WebViewClient webViewClient = new WebViewClient();
        // This client keeps navigation inside the WebView. It is replaced later in onCreate by the
        // watching client that handles the page callbacks.
        webView.setWebViewClient(webViewClient);

        // this will enable the javascript settings
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);


        // Add this to enable pinch to zoom
        webView.getSettings().setBuiltInZoomControls(true);
        // Done closes this screen and also the Ticket_PayActivity held in its static activity
        // field. The catch absorbs the exception thrown when that field is null, so this screen
        // still closes.
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                try {
                    Ticket_PayActivity.activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        Log.e("postData", "postData");

        Log.e("postData", LoginSessionManagement.getUserName(this));

        Log.e("data", "is_android=1&payment_gateway=" + gateway + "&final_amount=" + "100" + "&currency_code=" + currency_type + "&receiver_amount=" + "100" + "&ticket=" + total_ticket + "&user_id=" + user_id + "&" + "final_commission" + "=2&event_id=" + event_id + "&ticket_detail=" + ticketa_array + "&" + "early_bird_discount_percent" + "=" + early_bird_discount_percent + "&promocode_percent" + "=" + promocode_percent);

        // Any currency other than INR posts to the PayPal payment path whatever the gateway. INR
        // posts to the event payment path with the access token in the query string. Only
        // ticket_detail and promocodetext pass through encodeFormValue; the other values are
        // joined as they stand, so they must not contain & or = characters.
        if (!"INR".equalsIgnoreCase(currency_type)) {
            if ("paypal".equalsIgnoreCase(gateway)) {
                // In this body final_amount carries net_final_amount and receiver_amount carries
                // finalamount. The two differ only when the netfinalamountevent marker selected
                // the separate finalamount extra.
                postData = "is_android=1&payment_gateway=" + gateway + "&final_amount=" + net_final_amount + "&currency_code=" + currency_type + "&receiver_amount=" + finalamount + "&ticket=" + total_ticket + "&user_id=" + user_id + "&" + "final_commission" + "=" + final_commission + "&event_id=" + event_id + "&ticket_detail=" + encodeFormValue(ticketa_array) + "&" + "early_bird_discount_percent" + "=" + early_bird_discount_percent + "&promocode_percent" + "=" + promocode_percent;
                // postUrl sends the bytes as a POST body and shows the gateway's response in this
                // WebView, where the watching client follows its redirects.
                webView.postUrl("https://api.eventhost.example/api/v1/events/payment_paypal/", EncodingUtils.getBytes(postData, "BASE64"));
            } else {
                postData = "is_android=1&payment_gateway=" + gateway + "&final_amount=" + net_final_amount + "&currency_code=" + currency_type + "&receiver_amount=" + finalamount + "&ticket=" + total_ticket + "&user_id=" + user_id + "&" + "final_commission" + "=" + final_commission + "&event_id=" + event_id + "&ticket_detail=" + encodeFormValue(ticketa_array) + "&" + "early_bird_discount_percent" + "=" + early_bird_discount_percent + "&promocode_percent" + "=" + promocode_percent;
                webView.postUrl("https://api.eventhost.example/api/v1/events/payment_paypal/", EncodingUtils.getBytes(postData, "BASE64"));
            }
        } else {
            if ("paypal".equalsIgnoreCase(gateway)) {
                // The success and failure addresses embed event_id and are sent to the server as
                // redirect targets. The success one contains paymentsuccess/event, the text
                // onPageStarted looks for to start registration.
                success_url = "https://web.eventhost.example/event/" + event_id + "/paymentsuccess/event";
                Log.e("success urlpaypal", success_url);
                failure_url = "https://web.eventhost.example/event/" + event_id + "/paymentfailure/event";
                // The INR body adds paymentfrom=mobile, the encoded promo code and both redirect
                // addresses, and sends finalamount as final_amount with no receiver_amount. The
                // redirect addresses are not encoded, so their slashes and colons go into the body
                // as written.
                postData = "is_android=1&payment_gateway=" + gateway + "&paymentfrom=mobile&" + "currency_code" + "=" + currency_type + "&final_amount=" + finalamount + "&ticket=" + total_ticket + "&user_id=" + user_id + "&" + "final_commission" + "=" + final_commission + "&event_id=" + event_id + "&promocodetext=" + encodeFormValue(promocodetext) + "&ticket_detail=" + encodeFormValue(ticketa_array) + "&" + "early_bird_discount_percent" + "=" + early_bird_discount_percent + "&promocode_percent" + "=" + promocode_percent + "&success_url" + "=" + success_url + "&failure_url=" + failure_url;
                Log.e("postDatapaypal", postData);
                webView.postUrl("https://api.eventhost.example/api/v1/eventpayment?token=" + LoginSessionManagement.getAccessToken(getApplicationContext()), EncodingUtils.getBytes(postData, "BASE64"));
                Log.e("postData1paypal1", "https://api.eventhost.example/api/v1/eventpayment" + "," + EncodingUtils.getBytes(postData, "BASE64"));
            } else {
                success_url = "https://web.eventhost.example/event/" + event_id + "/paymentsuccess/event";
                Log.e("event_id", success_url);
                failure_url = "https://web.eventhost.example/event/" + event_id + "/paymentfailure/event";
                postData = "is_android=1&payment_gateway=" + gateway + "&paymentfrom=mobile&" + "currency_code" + "=" + currency_type + "&final_amount=" + finalamount + "&ticket=" + total_ticket + "&user_id=" + user_id + "&" + "final_commission" + "=" + final_commission + "&event_id=" + event_id + "&promocodetext=" + encodeFormValue(promocodetext) + "&ticket_detail=" + encodeFormValue(ticketa_array) + "&" + "early_bird_discount_percent" + "=" + early_bird_discount_percent + "&promocode_percent" + "=" + promocode_percent + "&success_url" + "=" + success_url + "&failure_url=" + failure_url;
                Log.e("postData", postData);
                webView.postUrl("https://api.eventhost.example/api/v1/eventpayment?token=" + LoginSessionManagement.getAccessToken(getApplicationContext()), EncodingUtils.getBytes(postData, "BASE64"));
                Log.e("postData1", "https://api.eventhost.example/api/v1/eventpayment" + "," + EncodingUtils.getBytes(postData, "BASE64"));
            }
        }
        rly_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Checks each page-start URL against the success, PayPal callback, failure, invalid and
        // sold-out patterns in that order, and the first match wins. Other URLs load untouched.
        // Path fragments are matched with contains; the full failure, invalid and sold-out
        // addresses must match exactly.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                System.out.println("your current url when webpage loading.." + url);
                // The success redirect registers attendance at once, with no status check against
                // the server.
                if (url.contains("paymentsuccess/event")) {
                    Accept_call();
                } else if (url.contains("events/paypal_success") || url.contains("events/paypal_ipn")) {
                    // Keeps the last path segment together with its leading slash: a callback
                    // ending /paypal_success/789 gives /789, and a URL ending in a slash gives
                    // just /. This value is handed to ipn_call as its path argument.
                    final String value = url.substring(url.lastIndexOf('/'));
                    // The white overlay hides the callback page while waiting. Nothing in this
                    // class hides it again, so the page stays covered while the later dialogs and
                    // navigation take over.
                    rlyout_white_screen.setVisibility(View.VISIBLE);
                    // This dialog cannot be cancelled, so the user waits out the whole delay.
                    final ProgressDialog dialog = new ProgressDialog(PayActivity.this);
                    dialog.setMessage(getString(R.string.loading));
                    dialog.setCancelable(false);
                    dialog.show();

                    // give the payment callback time to settle before checking its status
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The Handler was created on the main thread, so this runs there and
                            // may touch the dialog and the WebView. Stopping the load first keeps
                            // the callback page from loading further while its status is fetched.
                            dialog.dismiss();
                            webView.stopLoading();
                            ipn_call(value);
                        }
                    }, 10000);
                } else if (url.equals("https://api.eventhost.example/api/v1/paymentfailure/event") || url.contains("events/paypal_failure")) {
                    final Dialog dialog = new Dialog(PayActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_nobtn_layout);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                    TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                    TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                    RelativeLayout rly_button_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);
                    textView_display_msg.setText("Your payment has been failed. please try again.");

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
                } else if (url.equals("https://api.eventhost.example/api/v1/events/invalid") || url.contains("events/paypal_invalid")) {
                    final Dialog dialog = new Dialog(PayActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_nobtn_layout);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                    TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                    TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                    RelativeLayout rly_button_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);
                    textView_display_msg.setText("Transaction has been Invalid");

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
                } else if (url.equals("https://api.eventhost.example/api/v1/events/ticket_finished") || url.contains("events/paypal_ticket_finished")) {
                    final Dialog dialog = new Dialog(PayActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_nobtn_layout);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                    TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                    TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                    RelativeLayout rly_button_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);
                    textView_display_msg.setText("Ticket almost filled");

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
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Finished loads are only logged; all routing happens in onPageStarted, at the
                // start of each load.
                System.out.println("your current url when webpage loading.. finish" + url);
                super.onPageFinished(view, url);

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // Returning the default result lets the WebView load tapped links itself rather than
            // hand them to another app, so each hop still reaches onPageStarted.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("when you click on any interlink on webview that time you got url :-" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }


        });

    }

    /**
     * Asks the server for the status of a PayPal callback, where str is the trailing path segment
     * taken from the callback URL. Only a reply with Error false and message Success moves on to
     * Accept_call. Any other Error value shows the message; HTML replies, parse errors and network
     * errors just close the dialog.
     */
    private void ipn_call(String str) {
        url = HowdyUtils.paypal_ipn_call(LoginSessionManagement.getAccessToken(getApplicationContext()), str);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply starting with <HTML> in that exact case is treated as an error page. A
                // lower-case html page would reach the JSON parser and end in the catch.
                if (response != null && !response.startsWith("<HTML>")) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }

                    try {
                        JSONObject jobj = new JSONObject(response);
                        // getString throws JSONException when a key is missing, so a reply lacking
                        // Error or message goes to the catch. This endpoint spells the key Error
                        // with a capital E.
                        String Error = jobj.getString("Error");
                        String message = jobj.getString("message");

                        // Error false with any message other than Success does nothing more; the
                        // dialog is already closed.
                        if (Error.equals("false")) {
                            if (message.equals("Success")) {
                                Accept_call();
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
        // The request joins the application-wide Volley queue, then the cache entry stored under
        // this URL string is removed.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url);
    }

    private void view_call() {
        // Fetches the event record for event_id. This reply uses a lowercase error key, unlike the
        // Error key of the payment and registration replies, and success stores only the event
        // type name and matrix room id.
        url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        Log.e("event_viewlist_data_url", url);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("onResponse", response);
                    // The dialog is dismissed only while the activity is not finishing, so a reply
                    // that arrives after the user has left does not touch a dialog whose window is
                    // going away.
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }

                    try {
                        JSONObject jobj = new JSONObject(response);
                        String error = jobj.getString("error");
                        String message = jobj.getString("message");

                        if (error.equals("false")) {

                            if (jobj.has("data")) {
                                JSONObject jsonObject = jobj.getJSONObject("data");
                                // getJSONObject and getString throw when event_type, its name or
                                // matrix_room_id is missing; the fields assigned so far keep their
                                // values and the rest stay unchanged.
                                event_type_name = jsonObject.getJSONObject("event_type").getString("name");
                                matrix_room_id = jsonObject.getString("matrix_room_id");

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

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url);
    }

    @SuppressLint("LongLogTag")
    private void Accept_call() {
        // Registers the user as attending, with the fixed flag 1 and the ticket count; all values
        // travel in the URL built by HowdyUtils. The stored user name is trimmed and stripped of
        // every plus sign, so +15550100 becomes 15550100.
        url = HowdyUtils.Event_By_attend_accept_call(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id, "1",
                String.valueOf(total_ticket), LoginSessionManagement.getUserName(getApplicationContext()).toString().trim().replace("+", ""));
        Log.e("event_by_attend_accept_call", url);

        // No progress dialog is shown here, unlike the other requests. getParams returns an empty
        // map, so the POST body is empty and the header only declares the form content type.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String Error = jsonObject.getString("Error");
                        // Error false with a data object opens the success dialog; Error false
                        // without data shows nothing. A null response is ignored silently.
                        if (Error.equals("false")) {
                            if (jsonObject.has("data")) {
                                jsonObject.getJSONObject("data");

                                final Dialog dialog = new Dialog(PayActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_box);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setCanceledOnTouchOutside(false);
                                ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                                TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                                TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                                TextView textview_btn_ok = (TextView) dialog.findViewById(R.id.textView_btn_ok);
                                RelativeLayout rly_button_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);
                                textView_display_msg.setText(getString(R.string.SuccessfullyCompleted));

                                // Only OK gets a handler. Confirming records event_id in
                                // CommonUtils.ACCEPTED_OR_DECLINED and fetches the event again to
                                // decide where to go next.
                                rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                        CommonUtils.ACCEPTED_OR_DECLINED.add(event_id);
                                        viewEvent_details();
                                    }
                                });

                                dialog.show();
                            }
                        } else {
                            // optString falls back to the generic message when the reply has no
                            // message key.
                            Toast.makeText(getApplicationContext(), jsonObject.optString("message", "Registration could not be completed. please try again."), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Registration could not be completed. please try again.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Registration could not be completed. please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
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
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url);

    }

    /**
     * Fetches the event after registration and routes on is_set_permission. A value of 1 goes to
     * the question flow; any other value opens EventDetailView and closes this screen.
     */
    private void viewEvent_details() {
        url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        Log.e("eventBuyUrl", url);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("eventBuyUrlOnResponse", response);
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jobj = new JSONObject(response);
                        String error = jobj.getString("error");
                        String message = jobj.getString("message");
                        if (error.equals("false")) {
                            if (jobj.has("data")) {
                                JSONObject jsonObject = jobj.getJSONObject("data");

                                // Each getString and getJSONObject here throws JSONException on a
                                // missing key. A reply missing any one of them, for example
                                // image_url or user_profile, ends in the catch and neither branch
                                // runs.
                                String id = jsonObject.getString("id");
                                String descriptionL = jsonObject.getString("description");
                                String academy_address = jsonObject.getString("address");
                                String active = jsonObject.getString("is_active");
                                String Guest_invite = jsonObject.getString("guest_invite");
                                String is_guest = jsonObject.getString("is_guest");
                                String event_description = jsonObject.getString("event_description");
                                String website_url = jsonObject.getString("website_url");
                                String latitude = jsonObject.getString("latitude");
                                String longitude = jsonObject.getString("longitude");
                                String category_id = jsonObject.getString("category_id");
                                JSONObject eventtypeObj = jsonObject.getJSONObject("event_type");
                                String event_type_id = eventtypeObj.getString("id");
                                JSONObject userObj = jsonObject.getJSONObject("user");
                                JSONObject profileObj = userObj.getJSONObject("user_profile");
                                String user_profile_id = profileObj.getString("id");
                                String user_profile_first_name = profileObj.getString("first_name");
                                String event_date = jsonObject.getString("event_date");
                                String event_month = jsonObject.getString("event_month");
                                String event_time = jsonObject.getString("event_time");
                                String admin = jsonObject.getString("admin");
                                String imageUrl = jsonObject.getString("image_url");
                                // ticket_lower, ticket_higher and currency_type come from the
                                // top-level reply, not from data. This local currency_type shadows
                                // the field and is the value passed to EventDetailView.
                                String ticket_lower = jobj.getString("ticket_lower");
                                String ticket_higher = jobj.getString("ticket_higher");
                                String currency_type = jobj.getString("currency_type");
                                String is_set_permission = jsonObject.getString("is_set_permission");

                                if (is_set_permission.equals("1")) {
                                    Question_track();
                                } else {
                                    Intent eventintent = new Intent(PayActivity.this, EventDetailView.class);
                                    eventintent.putExtra("event_id", event_id);
                                    eventintent.putExtra("str_title", "");
                                    eventintent.putExtra("View_id", "0");
                                    eventintent.putExtra("show_id", show_id);
                                    eventintent.putExtra("alert", "1");
                                    eventintent.putExtra("home", "1");
                                    eventintent.putExtra("currency_type", currency_type);
                                    eventintent.putStringArrayListExtra("array_room_id", array_room_id);
                                    startActivity(eventintent);
                                    // Finishing here takes the payment page off the back stack, so
                                    // back from the event view does not return to it.
                                    finish();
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

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url);
    }

    @SuppressLint("LongLogTag")
    private void Question_track() {
        // Posts event_id and the user name as form fields and routes on track_status. Values 0 and
        // 1 ask the user to answer questions, 2 opens EventDetailView directly, and any other
        // value leaves the screen as it is.
        url = HowdyUtils.Question_track_status(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("event_question_track URL", url);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("event_question_trackresponse", response);
                    // The dialog is closed before parsing, so a JSON error below is only logged
                    // and the user stays on this screen.
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String Error = jsonObject.getString("Error");
                        if (Error.equals("false")) {
                            String track_status = jsonObject.getString("track_status");
                            if (track_status.equals("0")) {
                                webViewAlert();
                            } else if (track_status.equals("1")) {
                                webViewAlert();
                            } else if (track_status.equals("2")) {
                                Intent eventintent = new Intent(PayActivity.this, EventDetailView.class);
                                eventintent.putExtra("event_id", event_id);
                                eventintent.putExtra("str_title", "");
                                eventintent.putExtra("View_id", "0");
                                eventintent.putExtra("show_id", show_id);
                                eventintent.putExtra("alert", "1");
                                eventintent.putExtra("home", "1");
                                eventintent.putStringArrayListExtra("array_room_id", array_room_id);
                                startActivity(eventintent);
                                finish();
                            }
                        } else {
                            // When Error is not false, the message key is required; if it is
                            // missing, the JSONException is only logged.
                            String message = jsonObject.getString("message");
                            CommonUtils.toastShort(PayActivity.this, message);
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
            // Unlike Accept_call, this request sends its data as form fields in the POST body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("event_id", event_id);
                params.put("username", LoginSessionManagement.getUserName(PayActivity.this));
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
        requestQueue.add(request);
        requestQueue.getCache().remove(url);


    }

    /**
     * Asks the user to answer the organiser's questions. OK opens
     * TrackQuestionStatusWebviewActivity with count 0 and from pay, leaving this screen open
     * beneath it. Cancel closes this screen without opening the event.
     */
    private void webViewAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.waring_alert_box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
        TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
        TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
        TextView textview_btn_ok = (TextView) dialog.findViewById(R.id.textView_btn_ok);
        textview_btn_ok.setText("Ok");
        TextView textView_btn_cancel = (TextView) dialog.findViewById(R.id.textView_btn_cancel);
        textView_btn_cancel.setText("Cancel");
        RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
        RelativeLayout rly_button_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textView_howdy.setText("Event Related Questions");
        textView_display_msg.setText("The event organizer wants some information about you. Please answer them to get a valid entry.");

        rly_button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                Intent intent = new Intent(PayActivity.this, TrackQuestionStatusWebviewActivity.class);
                intent.putExtra("event_id", event_id);
                intent.putExtra("count", "0");
                intent.putExtra("show_id", show_id);
                intent.putExtra("from", "pay");
                startActivity(intent);
            }
        });
        rly_button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Fetches the given URL and, on Error false with message Success, posts a USD body to the
     * PayPal payment path. The reply must also hold a data key, or getString throws and nothing is
     * posted. The ticket_detail value goes into this body as it stands.
     */
    private void covert_int_to_usd(String url) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    dialog.dismiss();
                    try {
                        JSONObject jobj = new JSONObject(response);
                        String Error = jobj.getString("Error");
                        String message = jobj.getString("message");
                        String data = jobj.getString("data");
                        if (Error.equals("false")) {
                            if (message.equals("Success")) {

                                postData = "is_android=1&final_amount=" + net_final_amount + "&currency_code=" + "USD" + "&receiver_amount=" + finalamount + "&ticket=" + total_ticket + "&user_id=" + user_id + "&" + "final_commission" + "=" + final_commission + "&event_id=" + event_id + "&ticket_detail=" + ticketa_array + "&" + "early_bird_discount_percent" + "=" + early_bird_discount_percent + "&promocode_percent" + "=" + promocode_percent;
                                webView.postUrl("https://api.eventhost.example/api/v1/events/payment_paypal", EncodingUtils.getBytes(postData, "BASE64"));

                            }
                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                } else {
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    dialog.dismiss();
                }
            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url);
    }

    /**
     * Encodes one form value as UTF-8 under URLEncoder rules: spaces become + and characters such
     * as brackets, quotes and colons become percent escapes, so [{"id":3}] gives
     * %5B%7B%22id%22%3A3%7D%5D. String.valueOf turns null into the text null first. Every Java
     * platform must support UTF-8, so the raw fallback exists only to satisfy the checked
     * exception.
     */
    private static String encodeFormValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * super.onBackPressed finishes this activity first. The ticket screen is then started again,
     * with the order written back into the CommonUtils statics.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(PayActivity.this, Ticket_PayActivity.class);
        intent.putExtra("event_id", event_id);
        CommonUtils.event_id = event_id;
        CommonUtils.show_id = show_id;
        CommonUtils.array_room_id = array_room_id;
        CommonUtils.currency_type = currency_type;
        // backpress must not be null, or equals throws. event_buy sets offline to 0 and passes
        // event_buy on; any other value sets offline to 2 and passes contact_frag.
        if (backpress.equals("event_buy")) {
            CommonUtils.offline = "0";
            intent.putExtra("backpress", "event_buy");
        } else {
            CommonUtils.offline = "2";
            intent.putExtra("backpress", "contact_frag");
        }
        // converted_decimal is forwarded only for INR orders whose stored user name lacks +91;
        // username was read once in onCreate.
        if (currency_type.equals("INR") && !username.contains("+91")) {
            intent.putExtra("converted_decimal", converted_decimal);
        }

        startActivity(intent);
        finish();

    }
}
