/*
 * Subclasses call setContentView(layout, text) first, since it finds img_btn_next and themes the
 * toolbar. The rest of their work goes through request, which shows a blocking progress dialog,
 * sends a GET or POST with Volley and hands the parsed JSON to an Answer. sendEvent builds on
 * request: an Error flag of "false" with data calls eventSent, then shows a box whose OK opens the
 * next screen and finishes this one. Network errors and non-JSON answers only close the dialog and
 * log.
 */
package howdy.app.com.howdy.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
What the event screens share, those of the create wizard (AddEventActivity, MapActivity) and those of the
admin menu (EventEditActivity): the toolbar themed for the partner, with the back arrow and the Next or
Save button; the title rule and the picture picked from the gallery of the event's form; and the event
sent to eventscreate or eventsupdate, answered with a box whose OK opens the next screen.
 */
public abstract class EventFormActivity extends HowdyAppCompatActivity {
    /**
     * Request code of openGallery; subclasses compare onActivityResult's code with it, and
     * AddEventActivity's camera uses 2.
     */
    public static final int REQUEST_CODE_GALLERY = 1;

    /**
     * Null until setContentView(int, int) runs.
     */
    Button img_btn_next;

    // Shows the screen's layout, whose toolbar's button reads button_text.
    protected void setContentView(int layout, int button_text) {
        setContentView(layout);
        ImageView img_inside_title = (ImageView) findViewById(R.id.header_logo);
        ImageView img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        ImageView img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_btn_next = (Button) findViewById(R.id.img_btn_next);
        img_btn_next.setText(getResources().getString(button_text));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // A non-zero partner_id selects the partner's logo and colours; otherwise the default logo
        // and back_arrow_icon are shown.
        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            // "0" gives a white bar with back_arrow, "1" the theme colour with back_arrow_icon,
            // and "2" the theme colour with back_arrow; any other value leaves the toolbar as laid
            // out.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                // The stored theme colour must be a decimal integer string holding a packed
                // colour, or parseInt throws NumberFormatException.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
            img_btn_next.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }

        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed lets each subclass's override, such as returning to
                // EventAdminActivity, run for the arrow just as for the back key.
                onBackPressed();
            }
        });
    }

    // An event needs a title: while the field is blank it asks for one and this is false.
    protected boolean hasTitle(EditText edt_title) {
        // Trimming makes a title of only spaces count as blank.
        if (edt_title.getText().toString().trim().equals("")) {
            edt_title.requestFocus();
            edt_title.setError(getString(R.string.Titlemustbefilledout));
            return false;
        }
        // The keypad is hidden only when the form goes on.
        CommonUtils.hideKeyPad(EventFormActivity.this);
        return true;
    }

    protected void openGallery() {
        // ACTION_PICK with an image type asks a gallery app for one picture; the result comes back
        // to onActivityResult under REQUEST_CODE_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    // Posts the event to url; once it is stored, eventSent gets the answer's data and a box shows message,
    // whose OK opens next and closes this screen.
    protected void sendEvent(String url, Map<String, String> params, final int message, final Class<?> next) {
        request(Request.Method.POST, url, params, new Answer() {
            @Override
            public void answered(JSONObject json_obj) throws JSONException {
                // Success is the string "false" under "Error"; any other value toasts the server's
                // message.
                if (json_obj.getString("Error").equals("false")) {
                    if (json_obj.has("data")) {
                        // Runs before the box so a subclass can store the answer's data while this
                        // screen is still open.
                        eventSent(json_obj.getJSONObject("data"));

                        final Dialog dialog_alert = new Dialog(EventFormActivity.this);
                        dialog_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog_alert.setContentView(R.layout.custom_dialog_box);
                        dialog_alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // A touch outside does not close the box; OK is what opens the next
                        // screen.
                        dialog_alert.setCanceledOnTouchOutside(false);
                        TextView textView_display_msg = (TextView) dialog_alert.findViewById(R.id.textView_display_msg);
                        RelativeLayout rly_button_ok = (RelativeLayout) dialog_alert.findViewById(R.id.rly_button_ok);
                        if (CommonUtils.partner_id != 0) {
                            rly_button_ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                        }
                        textView_display_msg.setText(getString(message));
                        rly_button_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog_alert.cancel();
                                // Calling finish after startActivity keeps this form off the back
                                // stack behind the next screen.
                                startActivity(new Intent(EventFormActivity.this, next));
                                finish();
                            }
                        });
                        dialog_alert.show();
                    } else {
                        CommonUtils.toastShort(EventFormActivity.this, "No data");
                    }
                } else {
                    CommonUtils.toastShort(EventFormActivity.this, json_obj.getString("message"));
                }
            }
        });
    }

    // The server's JSON answer to a request.
    interface Answer {
        void answered(JSONObject json) throws JSONException;
    }

    // Sends a request (params: the form posted, null for a GET) with the loading dialog up; the answer goes to answer.
    protected void request(int method, String url, final Map<String, String> params, final Answer answer) {
        // Not cancelable, so the user cannot act on the form until the answer or an error
        // dismisses it.
        final ProgressDialog dialog = new ProgressDialog(EventFormActivity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        Log.e("url", url);
        StringRequest stringRequest = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed only while the screen is not finishing, since its window
                // may already be going away.
                if (!EventFormActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                // A null body, or one starting with the upper-case <HTML> tag, is treated as no
                // answer: the callback is skipped and the user sees nothing further.
                if (response == null || response.startsWith("<HTML>")) {
                    return;
                }
                Log.e("response", response);
                try {
                    // A body that is not JSON and a JSONException from the callback both end here,
                    // and are only printed.
                    answer.answered(new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    Log.e("error", volleyError.toString());
                }
                if (!EventFormActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads these as the form body of a POST; for a GET, params is null and no
                // body is built.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The body is sent URL-encoded, matching the form that getParams returns.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // stringRequest is not queued here; it is passed with url to CommonUtils.timeOutError.
        CommonUtils.timeOutError(EventFormActivity.this, url, stringRequest);
    }

    // The stored event's data, before the box shows.
    protected void eventSent(JSONObject data) throws JSONException {
    }
}
