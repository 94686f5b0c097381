/*
 * Shows the terms and conditions. A GET to a fixed endpoint runs behind a non-cancelable progress
 * dialog, and on success the URL found at data.terms_condition_content is loaded into the WebView.
 * The cancel icon acts as Back.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import howdy.app.com.howdy.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsAndConditions extends Activity {
    WebView webView_terms;
    ImageView img_icon_cancel;
@Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.termsandconditions);
        img_icon_cancel=(ImageView)findViewById(R.id.img_icon_cancel);
    webView_terms=(WebView)findViewById(R.id.webView_terms);

    // The reply is delivered later on the main thread, after onCreate has returned, so the
    // JavaScript setting below is already in place when the page loads.
    view_call();
    webView_terms=(WebView)findViewById(R.id.webView_terms);
    webView_terms.getSettings().setJavaScriptEnabled(true);

    img_icon_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
                }});
        }

    /**
     * Fetches the terms JSON and sends each parsed outcome either to the WebView or to a toast.
     * Because the progress dialog cannot be cancelled, it blocks the screen until one of the
     * dismiss calls below runs.
     */
    private void view_call() {
        String terms_url;
        terms_url = "https://api.app-backend.example/api/v1/users/terms.json";
        final ProgressDialog progress1 = new ProgressDialog(this);
        progress1.setMessage("Loading...");
        progress1.setCancelable(false);
        progress1.show();

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, terms_url,
                new Response.Listener<String>() {
                    // response
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            // A body starting with "<HTML>" is treated as a failure: the dialog
                            // closes and nothing is shown.
                            if (response.startsWith("<HTML>")) {
                                // error
                                if (!TermsAndConditions.this.isFinishing()) {
                                    progress1.dismiss();
                                }

                            } else {
                                if (!TermsAndConditions.this.isFinishing()) {
                                    progress1.dismiss();
                                }
                                try {

                                    JSONObject jsonObject_terms = new JSONObject(response);
                                    // "Error" is read as a string and compared with "false", so
                                    // both a JSON false and the text "false" count as success. Any
                                    // other value shows the server's "message" as a toast.
                                    String stringError = jsonObject_terms.getString("Error");
                                    String stringMessage = jsonObject_terms.getString("message");

                                    if (stringError.equals("false")) {
                                        String stringdata = jsonObject_terms.getString("data");
                                        JSONObject jsonObjectdata = jsonObject_terms.getJSONObject("data");

                                        String terms_condition_content = jsonObjectdata.getString("terms_condition_content");

                                        // The content field is loaded as a URL, not rendered as
                                        // HTML text.
                                        webView_terms.loadUrl(terms_condition_content);

                                    } else {
                                        // error
                                        Toast.makeText(TermsAndConditions.this.getApplicationContext(), stringMessage,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Missing keys or a body that is not JSON end here with a
                                    // fixed toast.
                                    Toast.makeText(TermsAndConditions.this.getApplicationContext(), "Unable to load terms and conditions",
                                            Toast.LENGTH_SHORT).show();
                                    if (!TermsAndConditions.this.isFinishing()) {
                                        progress1.dismiss();
                                    }
                                }

                            }

                        } else {
                            if (!TermsAndConditions.this.isFinishing()) {
                                progress1.dismiss();

                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // error
                        if (volleyError != null) {
                            // A request failure only closes the dialog; the page stays blank and
                            // no message appears.
                            if (!TermsAndConditions.this.isFinishing()) {
                                progress1.dismiss();

                            }
                        }
                    }
                }
        );

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        // Drops any cached copy for this URL; this runs just after the request has been queued.
        requestQueue.getCache().remove(terms_url);
            }

}
