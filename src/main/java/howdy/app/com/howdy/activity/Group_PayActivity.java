/*
 * Runs a group membership payment inside a WebView and reacts to the pages the gateway redirects
 * to. onCreate applies partner branding, calls group_pay, then configures the WebView and installs
 * a client whose onPageStarted watches each URL as it begins loading. group_pay posts to the
 * server and turns the returned payment_response into an HTML form that submits itself. That form
 * is loaded into the WebView, which carries the user to the gateway. Success, IPN, failure,
 * invalid and ticket-finished URLs each lead to a dialog or a follow-up server call. The fields
 * html, html1 and html2 are written by group_pay and read only when that same response loads the
 * page.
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
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that starts the payment and watches gateway redirects; it can also close
 * GroupTicket_PayActivity through that class's static activity reference.
 */
public class Group_PayActivity extends HowdyAppCompatActivity {
    ImageView img_back_arrow, img_inside_title, img_inside_title_subdomain;
    WebView webView;
    /**
     * Payment and event values read by Accept_call, Question_track and covert_int_to_usd. As
     * String fields they start as null until something assigns them.
     */
    String postData, user_id, show_id, event_id, payby, gateway, failure_url, success_url, final_commission, url;
    String finalamount, net_final_amount, total_ticket, promocode_percent, early_bird_discount_percent;
    /**
     * group_id and group_contact_membership_id come from the launching intent; group_id is also
     * embedded in the success and failure URLs sent by group_pay.
     */
    String ticketa_array, event_type_name, matrix_room_id, currency_type, converted_decimal, group_id, group_contact_membership_id;

    String username;
    Toolbar toolbar;
    RelativeLayout rly_back_arrow, rlyout_top, rlyout_white_screen;
    SharedPreferences sharedPreferences;
    /**
     * Empty list passed as the array_room_id extra when Question_track opens EventDetailView.
     */
    ArrayList<String> array_room_id;
    /**
     * Pieces of the auto-submitting form built by group_pay. The non-paypal form is split across
     * all three and concatenated when loaded; the paypal form uses html alone.
     */
    String html, html1, html2;
    /**
     * Pattern "##.##" keeps at most two fraction digits and drops trailing zeros, so 3.14159
     * formats as "3.14" and 2.5 as "2.5".
     */
    DecimalFormat DForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity);
        // Read here for the session; Question_track and Accept_call read the user name again from
        // LoginSessionManagement rather than from this field.
        username = LoginSessionManagement.getUserName(Group_PayActivity.this);

        array_room_id = new ArrayList<>();

        // Created once in onCreate and kept for later amount formatting.
        DForm = new DecimalFormat("##.##");

        Intent intent = getIntent();
        // All four extras are read with getStringExtra, so any missing one is null; group_pay
        // sends these values straight into its request parameters.
        group_id = intent.getStringExtra("group_id");
        group_contact_membership_id = intent.getStringExtra("group_contact_membership_id");
        payby = intent.getStringExtra("payby");
        gateway = intent.getStringExtra("gateway");

        rly_back_arrow = (RelativeLayout) findViewById(R.id.rly_back_arrow);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        webView = (WebView) findViewById(R.id.webView);
        rlyout_white_screen = (RelativeLayout) findViewById(R.id.rlyout_white_screen);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        rlyout_top = (RelativeLayout) findViewById(R.id.rlyout_top);
        // A non-zero partner_id switches to partner branding: the logo comes from a URL loaded by
        // Picasso, and the background mode string picks the header colour and arrow icon.
        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            img_inside_title.setVisibility(View.GONE);
            Log.e("logo_url", "");
            // Background mode "0" means a white header with the dark arrow. Any mode other than
            // "0", "1" or "2" leaves the layout defaults untouched.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                rlyout_top.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                // The theme colour must be a decimal integer string, because Integer.parseInt
                // throws NumberFormatException on input such as "#FF0000". For example,
                // "-16777216" parses to opaque black.
                rlyout_top.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                rlyout_top.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
        } else {
            // Without a partner, the default header logo and the light arrow icon are shown.
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }

        // The request is asynchronous. Volley delivers its response on the main thread after
        // onCreate returns, so by then the WebView settings and the client installed below are
        // already in place when the form page loads.
        group_pay(payby, gateway);

        // JavaScript is needed because the generated form submits itself from the body onload
        // handler. DOM storage is enabled for the gateway pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        final WebViewClient wbc = new WebViewClient();
        // This plain client is replaced by the one set later in onCreate; only the later one
        // receives the page callbacks.
        webView.setWebViewClient(wbc);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // The done button closes this screen and the group ticket payment screen behind it.
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Group_PayActivity.this.finish();
                // GroupTicket_PayActivity.activity is a static reference that may not be set. The
                // catch absorbs any exception from it, so this screen still finishes first.
                try {
                    GroupTicket_PayActivity.activity.finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Log.e("postData", "postData");
        Log.e("postData", LoginSessionManagement.getUserName(Group_PayActivity.this));
        // The back arrow behaves like the system back button.
        rly_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each branch keys on substrings of the URL that is starting to load. The branches are
        // tested in order and only the first match runs, so a URL containing "paymentsuccess"
        // never reaches the later checks.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                System.out.println("your current url when webpage loading.." + url);
                // "paymentsuccess" matches the success_url that group_pay sends to the server,
                // which is built from group_id. Reaching it fetches group details, and that call
                // closes both payment screens.
                if (url.contains("paymentsuccess")) {
                    viewEvent_details();


                } else if (url.contains("events/paypal_success") || url.contains("events/paypal_ipn")) {
                    // The id is taken from the last '/' onward, so it keeps the slash. For
                    // example, a URL ending in "/paypal_success/42" gives "/42", and ipn_call
                    // passes that value on to HowdyUtils.paypal_ipn_call.
                    final String last_id = url.substring(url.lastIndexOf('/'));
                    // A white overlay and a non-cancellable progress dialog cover the WebView.
                    // After a 10000 ms (ten second) delay, the page load is stopped and ipn_call
                    // runs.
                    rlyout_white_screen.setVisibility(View.VISIBLE);
                    final ProgressDialog dialog = new ProgressDialog(Group_PayActivity.this);
                    dialog.setMessage(getString(R.string.loading));
                    dialog.setCancelable(false);
                    dialog.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            dialog.dismiss();
                            webView.stopLoading();

                            ipn_call(last_id);

                        }
                    }, 10000);
                } else if (url.contains("paymentfailure") || url.contains("events/paypal_failure")) {
                    // The failure branch matches the "paymentfailure" URL that group_pay sends as
                    // failure_url or cancel_url, and also paypal_failure. Pressing OK closes the
                    // dialog and then leaves the screen through onBackPressed.
                    final Dialog dialog = new Dialog(Group_PayActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_box);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);

                    TextView txt_dialog_dismiss = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    RelativeLayout btn_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);


                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    txt_dialog_dismiss.setText("Your payment has been failed. please try again.");
                    // if button is clicked, close the custom dialog
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();


                            onBackPressed();

                        }
                    });

                    dialog.show();
                } else if (url.equals("https://api.ticketing.example/api/v1/events/invalid") || url.contains("events/paypal_invalid")) {
                    final Dialog dialog = new Dialog(Group_PayActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_nobtn_layout);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    // set the custom dialog components - text, image and button
                    final ImageView img_cancel = (ImageView) dialog.findViewById(R.id.imageView_success);
                    final TextView txt = (TextView) dialog.findViewById(R.id.textView_howdy);

                    final TextView txt_dialog_dismiss = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    final RelativeLayout btn_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                    final RelativeLayout btn_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);


                    // img_cancel, txt and btn_cancel are looked up from the no-button layout.
                    // findViewById returns null for an id the layout lacks, and the
                    // setOnClickListener call on btn_cancel depends on that id existing.
                    txt_dialog_dismiss.setText("Transaction has been Invalid");
                    // if button is clicked, close the custom dialog
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            onBackPressed();

                        }
                    });
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                } else if (url.equals("https://api.ticketing.example/api/v1/events/ticket_finished") || url.contains("events/paypal_ticket_finished")) {
                    // For the ticket-finished page, both buttons only close the dialog. The user
                    // stays on the WebView and can go back manually.
                    final Dialog dialog = new Dialog(Group_PayActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_nobtn_layout);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    // set the custom dialog components - text, image and button
                    final ImageView img_cancel = (ImageView) dialog.findViewById(R.id.imageView_success);
                    final TextView txt = (TextView) dialog.findViewById(R.id.textView_howdy);

                    final TextView txt_dialog_dismiss = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    final RelativeLayout btn_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                    final RelativeLayout btn_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);


                    txt_dialog_dismiss.setText("Ticket almost filled");
                    // if button is clicked, close the custom dialog
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();

                        }
                    });
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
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
                // Only logs; the page-finished event drives no payment logic.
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
                // The super call returns false, so the WebView itself follows every link and
                // redirect. That is what lets onPageStarted see each gateway URL.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

    }

    /**
     * Confirms a payment notification with the server for the id taken from the redirect URL. Only
     * a JSON reply whose "Error" is the string "false" and whose "message" is exactly "Success"
     * continues to Accept_call. A reply with any other Error value shows its message as a toast.
     */
    private void ipn_call(String id) {
        String url = HowdyUtils.paypal_ipn_call(LoginSessionManagement.getAccessToken(getApplicationContext()), id);
        final ProgressDialog dialog1 = new ProgressDialog(this);
        dialog1.setMessage(getString(R.string.loading));
        dialog1.setCancelable(false);
        dialog1.show();

        final StringRequest jsObjRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // A reply that starts with "<HTML>" is treated as a non-JSON page. It only closes
                // the progress dialog.
                if (response != null && !response.startsWith("<HTML>")) {


                    // Each dismiss is guarded by isFinishing, so a reply that arrives after the
                    // screen has started closing does not touch the dialog.
                    if (!Group_PayActivity.this.isFinishing()) {
                        dialog1.dismiss();
                    }
                    try {
                        // Parsing json object response
                        // response will be a json object
                        JSONObject obj = new JSONObject(response);

                        // getString throws JSONException when "Error" or "message" is absent. The
                        // catch below then dismisses the dialog again; calling dismiss twice is
                        // harmless.
                        String Error = obj.getString("Error");

                        String message = obj.getString("message");


                        if (Error.equals("false")) {

                            if (message.equals("Success")) {

                                Accept_call();

                            }
                        } else {

                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!Group_PayActivity.this.isFinishing()) {
                            dialog1.dismiss();
                        }

                    }
                } else {
                    if (!Group_PayActivity.this.isFinishing()) {
                        dialog1.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!Group_PayActivity.this.isFinishing()) {
                        dialog1.dismiss();
                    }
                }

            }
        });
        // The shared application queue runs the request. The cache entry keyed by this URL is then
        // removed so that a stored reply is not kept for it.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(jsObjRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * Fetches an event by event_id. On an "error" value of "false" with a "data" object, it stores
     * event_type.name and matrix_room_id in fields; any other error value shows the message as a
     * toast.
     */
    private void view_call() {
        String eventBuyUrl1 = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        Log.e("event_viewlist_data_url", eventBuyUrl1);

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, eventBuyUrl1, new Response.Listener<String>() {
            @Override
            public void onResponse(String stringRegistraion) {
                if (stringRegistraion != null && !stringRegistraion.startsWith("<HTML>")) {
                    Log.e("onResponse", stringRegistraion);
                    if (!Group_PayActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    try {

                        JSONObject obj = new JSONObject(stringRegistraion);

                        // This endpoint reports failure under a lowercase "error" key, unlike the
                        // "Error" key read by ipn_call.
                        String error1 = obj.getString("error");

                        String message = obj.getString("message");

                        if (error1.equals("false")) {
                            if (obj.has("data")) {

                                JSONObject data = obj.getJSONObject("data");
                                // getJSONObject throws if event_type is missing, which lands in
                                // the catch, so matrix_room_id is then left unchanged.
                                event_type_name = data.getJSONObject("event_type").getString("name");
                                matrix_room_id = data.getString("matrix_room_id");


                            }


                        } else {

                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!Group_PayActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                    }


                } else {
                    if (!Group_PayActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {

                    if (!Group_PayActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }

                }
            }
        });

        // Add the request to the RequestQueue.
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(stringRequest);
        queue.getCache().remove(eventBuyUrl1);

    }

    @SuppressLint("LongLogTag")
    private void Accept_call() {


        // Everything the attendance call needs travels in the URL: token, event_id, the literal
        // "1", total_ticket and the user name. The user name is trimmed and has every '+' removed,
        // so " +4420 " becomes "4420".
        String eventBuyUrl = HowdyUtils.Event_By_attend_accept_call(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id, "1", total_ticket, LoginSessionManagement.getUserName(getApplicationContext()).toString().trim().replace("+", ""));
        Log.e("event_by_attend_accept_call", eventBuyUrl);



        // Unlike the other calls, this one shows no progress dialog, so none of its paths need a
        // dismiss.
        StringRequest sr = new StringRequest(Request.Method.POST, eventBuyUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {

                    Log.e("response", response);


                    try {
                        JSONObject obj = new JSONObject(response);

                        String Error = obj.getString("Error");


                        // A success dialog appears only when "Error" is "false" and "data" exists.
                        // Other replies, and JSON errors, end silently apart from a stack trace.
                        if (Error.equals("false")) {
                            if (obj.has("data")) {
                                JSONObject data = obj.getJSONObject("data");

                                final Dialog dialog = new Dialog(Group_PayActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_box);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setCanceledOnTouchOutside(false);
                                // set the custom dialog components - text, image and button
                                final ImageView img_cancel = (ImageView) dialog.findViewById(R.id.imageView_success);
                                final TextView txt = (TextView) dialog.findViewById(R.id.textView_howdy);

                                final TextView txt_dialog_dismiss = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                final RelativeLayout btn_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);


                                final TextView txt_ok = (TextView) dialog.findViewById(R.id.textView_btn_ok);
                                final RelativeLayout btn_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);

                                txt_dialog_dismiss.setText("Successfully Completed");
                                // if button is clicked, close the custom dialog
                                btn_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                        // Pressing OK records event_id in the shared
                                        // CommonUtils.ACCEPTED_OR_DECLINED collection before
                                        // fetching group details, which then closes the payment
                                        // screens.
                                        CommonUtils.ACCEPTED_OR_DECLINED.add(event_id);
                                        viewEvent_details();
                                    }
                                });

                                dialog.show();


                            }

                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error from Volley ends here with a long toast; nothing is
                // retried.
                Toast.makeText(getApplicationContext(), "Unable to confirm your attendance. Please try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // The body parameters are empty because the URL already carries every value.
                Map<String, String> params = new HashMap<String, String>();


                return params;

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Explicit form-encoded Content-Type header; the body itself is empty.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;

            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(sr);
        requestQueue.getCache().remove(eventBuyUrl);


    }

    /**
     * Loads the group by group_id and closes the screens once the server confirms it. The reply's
     * "error" must be a JSON object whose "code" is the string "0", and "data" must be present.
     */
    private void viewEvent_details() {

        String eventBuyUrl = HowdyUtils.Group_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), group_id);
        Log.e("groyp pay", eventBuyUrl);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);

        dialog.show();
        StringRequest sr = new StringRequest(Request.Method.GET, eventBuyUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("OnResponse", response);

                    if (!Group_PayActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }

                    try {
                        JSONObject obj = new JSONObject(response);
                        Log.e("payment_group", String.valueOf(obj));

                        // getJSONObject throws if "error" is a plain string or is missing. The
                        // catch then only dismisses the dialog and leaves both screens open.
                        JSONObject error = obj.getJSONObject("error");
                        Log.e("error", "error");
                        String code = error.getString("code");

                        if (code.equals("0")) {
                            Log.e("code", String.valueOf(error));
                            if (obj.has("data")) {
                                Log.e("data", "eventBuyUrl3");
                                final JSONObject data = obj.getJSONObject("data");
                                Log.e("data1", String.valueOf(data));
                                Log.e("group_contacts_id", String.valueOf(data.getString("id")));

                                // This screen is finished first, then the group ticket payment
                                // screen behind it. The catch covers an unset static reference.
                                Group_PayActivity.this.finish();
                                try{
                                    GroupTicket_PayActivity.activity.finish();

                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }


                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();


                        if (!Group_PayActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                    }


                } else {
                    if (!Group_PayActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null) {
                    if (!Group_PayActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }


                }


            }
        });

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(sr);
        requestQueue.getCache().remove(eventBuyUrl);
    }

    /**
     * Posts event_id and the user name to get the question tracking status. The string
     * track_status decides the next step: "0" and "1" both show the questions prompt, "2" opens
     * the event detail screen, and any other value does nothing.
     */
    @SuppressLint("LongLogTag")
    private void Question_track() {

        final String url = HowdyUtils.Question_track_status(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("event_question_track URL", url);
        final ProgressDialog dialog = new ProgressDialog(Group_PayActivity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("event_question_trackresponse", response);


                    if (!Group_PayActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject obj = new JSONObject(response);
                        String Error = obj.getString("Error");
                        if (Error.equals("false")) {
                            String track_status = obj.getString("track_status");
                            // Statuses "0" and "1" lead to the same prompt, so the distinction
                            // between them does not matter here.
                            if (track_status.equals("0")) {
                                webViewAlert();


                            } else if (track_status.equals("1")) {
                                webViewAlert();

                            } else if (track_status.equals("2")) {
                                // Opening the event detail screen passes fixed markers for
                                // View_id, alert and home, plus the room id list. This screen is
                                // then finished so that back does not return to it.
                                Intent intent = new Intent(Group_PayActivity.this, EventDetailView.class);
                                intent.putExtra("event_id", event_id);
                                intent.putExtra("str_title", "");
                                intent.putExtra("View_id", "0");
                                intent.putExtra("show_id", show_id);
                                intent.putExtra("alert", "1");
                                intent.putExtra("home", "1");

                                intent.putStringArrayListExtra("array_room_id", array_room_id);

                                startActivity(intent);
                                finish();

                            }


                        } else {
                            // A reply whose Error is not "false" shows the server message as a
                            // short toast.
                            CommonUtils.toastShort(Group_PayActivity.this, obj.getString("message"));
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    if (!Group_PayActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {

                    if (!Group_PayActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("event_id", event_id);
                // event_id and the user name are sent as form fields. The Content-Type header
                // below declares them as form-encoded.
                params.put("username", LoginSessionManagement.getUserName(Group_PayActivity.this));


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
     * Prompts the user to answer the organizer's questions. OK opens
     * TrackQuestionStatusWebviewActivity with from "pay" and count "0" and keeps this screen open
     * underneath; Cancel finishes this screen.
     */
    private void webViewAlert() {
        final Dialog dialog = new Dialog(Group_PayActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.waring_alert_box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        // set the custom dialog components - text, image and button
        final ImageView img_cancel = (ImageView) dialog.findViewById(R.id.imageView_success);
        final TextView txt = (TextView) dialog.findViewById(R.id.textView_howdy);

        final TextView txt_dialog_dismiss = (TextView) dialog.findViewById(R.id.textView_display_msg);
        final TextView btn_ok = (TextView) dialog.findViewById(R.id.textView_btn_ok);
        final TextView btn_cancel = (TextView) dialog.findViewById(R.id.textView_btn_cancel);
        // The click listeners go on the surrounding layouts rather than on the text views, so the
        // whole button area responds to taps.
        final RelativeLayout btn_oksm = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
        final RelativeLayout btn_cancels = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);


        btn_ok.setText("Ok");
        btn_cancel.setText("Cancel");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txt.setText("Event Related Questions");
        txt_dialog_dismiss.setText("The event organizer wants some information about you. Please answer them to get a valid entry.");


        btn_oksm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(Group_PayActivity.this, TrackQuestionStatusWebviewActivity.class);
                intent.putExtra("event_id", event_id);
                intent.putExtra("count", "0");
                intent.putExtra("show_id", show_id);
                intent.putExtra("from", "pay");

                startActivity(intent);
            }
        });
        btn_cancels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Group_PayActivity.this.finish();

            }
        });
        dialog.show();

    }

    /**
     * Requests a currency conversion from the given URL. When "Error" is "false" and "message" is
     * "Success", it posts a form-encoded payment request into the WebView. The request carries
     * amounts, ticket data, user_id, event_id and the discount percents from the fields.
     */
    private void covert_int_to_usd(String convert_url) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest sr = new StringRequest(Request.Method.GET, convert_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null && !response.startsWith("<HTML>")) {

                    dialog.dismiss();

                    try {
                        JSONObject obj = new JSONObject(response);

                        String Error = obj.getString("Error");
                        String message = obj.getString("message");
                        // "data" must be present even though the posted request does not use it; a
                        // missing key throws and is caught below.
                        String data = obj.getString("data");


                        if (Error.equals("false")) {

                            if (message.equals("Success")) {
                                {

                                    // Field values are joined without URL encoding, so a value
                                    // that contains '&' or '=' changes how the form body splits
                                    // into fields.
                                    String strreq = "is_android=1" +
                                            "&final_amount=" + net_final_amount +
                                            "&currency_code=USD" +
                                            "&receiver_amount=" + finalamount +
                                            "&ticket=" + total_ticket +
                                            "&user_id=" + user_id +
                                            "&final_commission=" + final_commission +
                                            "&event_id=" + event_id +
                                            "&ticket_detail=" + ticketa_array +
                                            "&early_bird_discount_percent=" + early_bird_discount_percent +
                                            "&promocode_percent=" + promocode_percent;


                                    webView.postUrl("https://api.ticketing.example/api/v1/events/payment_paypal"

                                            , EncodingUtils.getBytes(strreq, "BASE64"));

                                }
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
        requestQueue.add(sr);
        requestQueue.getCache().remove(convert_url);


    }

    /**
     * Asks the server to start a group payment for this membership and turns the answer into a
     * form that submits itself. The gateway string picks both the request parameters and the form
     * layout; the comparison ignores case, so "PayPal" and "paypal" are treated the same. Every
     * other value takes the second branch.
     */
    private void group_pay(final String payment, final String gateway) {

        final ProgressDialog dialog = new ProgressDialog(Group_PayActivity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();


        String eventBuyUrl = HowdyUtils.group_pay(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("group_pay_paypal/payu", eventBuyUrl);
        StringRequest sr = new StringRequest(Request.Method.POST, eventBuyUrl, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                // The dialog is closed before the null check, so it is dismissed on every
                // successful delivery.
                if (!Group_PayActivity.this.isFinishing()) {
                    dialog.dismiss();
                }

                if (response != null) {

                    Log.e("group_pay_respaypal/pau", String.valueOf(response));
                    try {
                        JSONObject obj = new JSONObject(response);
                        // "data" must exist even though it is never read. A missing "data" or
                        // "payment_response" throws, and the catch shows the start-payment toast.
                        JSONObject data = obj.getJSONObject("data");
                        JSONObject payment_response = obj.getJSONObject("payment_response");
                        String action_url = payment_response.getString("action_url");
                        Log.e("action_url", action_url);

                        Log.e("response value ", String.valueOf(obj.getJSONObject("payment_response").getString("amount")));
                        // Every field below is read with getString for both gateways. A reply
                        // without hash or udf1 to udf3 therefore fails even when paypal is chosen,
                        // because all of them are read before the branch.
                        final String amount = obj.getJSONObject("payment_response").getString("amount");
                        final String firstname = payment_response.getString("firstname");
                        final String email = payment_response.getString("email");
                        final String phone = payment_response.getString("phone");
                        final String key = payment_response.getString("key");
                        final String productinfo = payment_response.getString("productinfo");
                        final String txnid = payment_response.getString("txnid");

                        final String surl = payment_response.getString("surl");
                        final String furl = payment_response.getString("furl");
                        final String hash = payment_response.getString("hash");
                        final String unf1 = payment_response.getString("udf1");
                        final String unf2 = payment_response.getString("udf2");
                        final String unf3 = payment_response.getString("udf3");

                        String currency_code = "";
                        String nurl = "";
                        String custom = "";

                        if ("paypal".equalsIgnoreCase(gateway)) {
                            currency_code = payment_response.getString("currency_code");
                            nurl = payment_response.getString("nurl");
                            Log.e("nurl", nurl);
                            Log.e("paymet_gateway", gateway);
                            custom = payment_response.getString("custom");
                            Log.e("modecustonm", custom);
                            // The body onload handler submits the form named frm1, so the WebView
                            // posts straight to action_url without a tap. Product info goes
                            // through TextUtils.htmlEncode; the other values are inserted as sent.
                            html = "<!DOCTYPE html>" +
                                    "<html>" +
                                    "<body onload='document.frm1.submit()'>" +
                                    " <form  action='" + action_url + "' method='post' name='frm1'>" +
                                    "<input type='hidden' name='business' value='" + key + "'><br>" +
                                    "<input type='hidden' name='cmd' value='_xclick'><br>" +
                                    "<input type='hidden' name='item_name' value='" + TextUtils.htmlEncode(productinfo) + "'><br>" +
                                    "<input type='hidden' name='item_number' value='" + txnid + "'><br>" +
                                    "<input type='hidden' name='amount' value='" + amount + "'><br>" +
                                    "<input type='hidden' name='currency_code' value='" + currency_code + "'><br>" +
                                    "<input type='hidden' name='cancel_return' value=" + furl + "><br>" +
                                    "<input type='hidden' name='return' value=" + surl + "><br>" +
                                    "<input type='hidden' name='notify_url' value=" + nurl + "><br>" +
                                    "<input type='hidden' name='custom' value='" + custom + "'><br>" +
                                    " </form></body></html>";
                        } else {
                            String service_provider1 = payment_response.getString("service_provider");
                            // The non-paypal form is assembled from html, html1 and html2. The
                            // closing form and body tags sit at the end of html2, so all three
                            // must be concatenated in this order.
                            html = "<!DOCTYPE html>" +
                                    "<html>" +
                                    "<body onload='document.frm1.submit()'>" +
                                    "<form action='" + action_url + "' method='post' name='frm1'>" +

                                    "  <input type='hidden' name='amount' value='" + amount + "'><br>" +
                                    "  <input type='hidden' name='firstname' value='" + TextUtils.htmlEncode(firstname) + "'><br>" +
                                    "  <input type='hidden' name='email' value='" + TextUtils.htmlEncode(email) + "'><br>" +
                                    "  <input type='hidden' name='phone' value='" + phone + "'><br>" +
                                    "  <input type='hidden' name='key' value='" + key + "'><br>" +
                                    "  <input type='hidden' name='productinfo' value='" + TextUtils.htmlEncode(productinfo) + "'><br>";

                            html1 = "  <input type='hidden' name='service_provider' value='" + service_provider1 + "'><br>";
                            html2 = "  <input type='hidden' name='surl' value='" + surl + "'><br>" +
                                    "  <input type='hidden' name='furl' value='" + furl + "'><br>" +
                                    "  <input type='hidden' name='hash' value='" + hash + "'><br>" +
                                    "  <input type='hidden' name='udf1' value='" + unf1 + "'><br>" +
                                    "  <input type='hidden' name='udf2' value='" + unf2 + "'><br>" +
                                    "  <input type='hidden' name='udf3' value='" + unf3 + "'><br>" +
                                    "  <input type='hidden' name='txnid' value='" + txnid + "'><br></form>" +

                                    "</body></html>";
                        }
                        if ("paypal".equalsIgnoreCase(gateway)) {
                            // With a null base URL, the page has no origin of its own; the form
                            // action supplies the absolute target.
                            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                            Log.e("html_live_paypal", html);
                        } else {


                            webView.loadDataWithBaseURL(null, html + html1 + html2, "text/html", "UTF-8", null);

                            Log.e("html_live", html + html1 + html2);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Unable to start the payment. Please try again.", Toast.LENGTH_LONG).show();
                    }


                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                    if (!Group_PayActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "Unable to start the payment. Please try again.", Toast.LENGTH_LONG).show();

                }


            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();


                if ("paypal".equalsIgnoreCase(gateway)) {
                    // The success and failure paths end in "paymentsuccess" and "paymentfailure",
                    // the same substrings onPageStarted tests. For group_id "57", the success path
                    // ends in "/57/paymentsuccess".
                    params.put("success_url", "https://portal.ticketing.example/" + group_id + "/paymentsuccess");
                    params.put("failure_url", "https://portal.ticketing.example/" + group_id + "/paymentfailure");
                    params.put("group_contact_membership_id", group_contact_membership_id);
                    params.put("group_contact_id", group_id);
                    params.put("payment_gateway", gateway);
                    params.put("payment_gateway_id", "1");
                    Log.e("mobilenumpayt", String.valueOf(params));
                } else {
                    // The non-paypal request sends cancel_url in place of failure_url and gateway
                    // id "2". It points at the same paymentfailure path, so cancelling there also
                    // triggers the failure dialog.
                    params.put("cancel_url", "https://portal.ticketing.example/" + group_id + "/paymentfailure");
                    params.put("group_contact_id", group_id);
                    params.put("group_contact_membership_id", group_contact_membership_id);
                    params.put("payment_gateway_id", "2");
                    params.put("success_url", "https://portal.ticketing.example/" + group_id + "/paymentsuccess");
                    Log.e("mobilenum", String.valueOf(params));
                }


                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are added, so Volley applies its default form-encoded body type
                // to these parameters.
                Map<String, String> params = new HashMap<String, String>();
                return params;

            }
        };

        // The request goes on the shared queue, and any cached entry for the group_pay URL is then
        // removed.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(sr);
        requestQueue.getCache().remove(eventBuyUrl);
    }
}
