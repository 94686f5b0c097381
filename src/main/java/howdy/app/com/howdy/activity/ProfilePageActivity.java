/*
 * Collects a first name and an e-mail, checks them on the device and sends them to the server. The
 * save click validates the trimmed fields and copies them into str_first_name and str_email.
 * register then sends a form-encoded PUT whose body getParams builds from those two fields. On
 * success it stores the registration in SharedPreferences and replaces this screen with
 * MainActivity; on failure the user stays here and sees a toast.
 */
package howdy.app.com.howdy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First-login registration. LoginOtpActivity opens it (extra profile=register) when the login answer has
 * no e-mail or first name; the name and e-mail are saved on the user (PUT updateusers/{id}) and then the
 * screen does what LoginOtpActivity does for a registered user: it keeps is_registered, firstname, email
 * and avatar in the "preference" prefs and opens MainActivity.
 */
public class ProfilePageActivity extends HowdyAppCompatActivity {

    private static final Pattern EMAIL_PATTERN = Pattern
            .compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");

    EditText first_name, email;
    Button save;
    RelativeLayout rly_back_arrow;
    ImageView img_inside_title;
    /**
     * Trimmed copies taken at save time. getParams reads them when the request body is built, so
     * they must be set before register runs.
     */
    String str_first_name, str_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_page_register);
        first_name = (EditText) findViewById(R.id.register_first_name);
        email = (EditText) findViewById(R.id.register_email);
        save = (Button) findViewById(R.id.register_save);
        rly_back_arrow = (RelativeLayout) findViewById(R.id.rly_back_arrow);
        img_inside_title = (ImageView) findViewById(R.id.img_inside_title);

        // Partner builds brand the title image and the save button; the stored theme colour must
        // be a decimal integer string for parseInt.
        if (CommonUtils.partner_id != 0) {
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title);
            save.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
        }

        rly_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the e-mail, so each tap marks only the first field
                // that fails.
                if (first_name.getText().toString().trim().equals("")) {
                    first_name.setError(getString(R.string.PleaseEntername));
                } else if (!EMAIL_PATTERN.matcher(email.getText().toString().trim()).matches()) {
                    email.setError("Please enter Valid Email");
                } else {
                    str_first_name = first_name.getText().toString().trim();
                    str_email = email.getText().toString().trim();
                    CommonUtils.hideKeyPad(ProfilePageActivity.this);
                    register();
                }
            }
        });
    }

    private void register() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        // Not cancelable, so the dialog stays up until the PUT answers or fails.
        dialog.setCancelable(false);
        dialog.show();

        String url = HowdyUtils.HOWDY_Profile_Edit(LoginSessionManagement.getAccessToken(getApplicationContext()),
                LoginSessionManagement.getUserId(getApplicationContext()));
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed only while the screen is not finishing.
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jobj = new JSONObject(response);
                    JSONObject err = jobj.getJSONObject("error");
                    // code is compared as the string "0"; getString also returns a numeric 0 in
                    // this form.
                    if (err.getString("code").equals("0")) {
                        String avatar = "";
                        // If data, user_profiles or profile_url is missing, avatar stays empty and
                        // the registration still completes.
                        try {
                            avatar = jobj.getJSONObject("data").getJSONObject("user_profiles").getString("profile_url");
                        } catch (JSONException e) {
                            // no avatar; keep it empty
                        }
                        CommonUtils.email = str_email;
                        SharedPreferences.Editor editor = getSharedPreferences("preference", 0).edit();
                        // These four keys are written together; apply saves them in the
                        // background.
                        editor.putBoolean("is_registered", true);
                        editor.putString("firstname", str_first_name);
                        editor.putString("email", str_email);
                        editor.putString("avatar", avatar);
                        editor.apply();
                        // finish removes this screen, so pressing back in MainActivity does not
                        // return to registration.
                        startActivity(new Intent(ProfilePageActivity.this, MainActivity.class));
                        finish();
                    } else {
                        CommonUtils.toastShort(ProfilePageActivity.this, err.getString("message"));
                    }
                } catch (JSONException e) {
                    // An answer that is not the expected JSON ends here with a generic toast, and
                    // the user can tap save again.
                    e.printStackTrace();
                    CommonUtils.toastShort(ProfilePageActivity.this, "Something went wrong, please try again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                Log.e("error", String.valueOf(error));
                CommonUtils.toastShort(ProfilePageActivity.this, "Couldn't reach please try again later");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The form body sends only first_name and email.
                Map<String, String> params = new HashMap<String, String>();
                params.put("first_name", str_first_name);
                params.put("email", str_email);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        CommonUtils.timeOutError(ProfilePageActivity.this, url, stringRequest);
    }
}
