/*
 * Runs the login entry screen: it collects a country dialling code and a mobile number, checks the
 * number's length, and hands off to LoginOtpActivity. At creation it fetches a pre-login access
 * token in getToken. When CommonUtils.partner_id is non-zero, that token response starts
 * subdomain_before_login, which stores community branding through LoginSessionManagement and
 * applies the logo, theme colour and slogan to this screen. On submit, the number is written into
 * CommonUtils static fields that later screens and requests read. With a partner id,
 * subdomain_valid_user checks community membership first, using the token stored by getToken, so
 * that check depends on the token request having finished.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.hbb20.CountryCodePicker;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileNumberActivity extends HowdyAppCompatActivity {

    EditText otpMobileNumber;
    Button sendOtpTv;
    /**
     * Set to this instance in onCreate; the toasts in the submit handler and the offline warning
     * use it as their context.
     */
    public static Activity activity;
    /**
     * Holds the "+"-prefixed default code first, then the network ISO country code, then the bare
     * code of whatever country the picker last selected.
     */
    String countryCode;
    /**
     * Built on each submit and always starts with "+", whether or not the user typed one.
     */
    String countryCodeForVolley;
    String countrycodeonlyvolley;
    /**
     * Country code followed by the typed digits, for example "+91" and "9876543210" give
     * "+919876543210".
     */
    String mobileNumberFoVolley;
    /**
     * Filled from "android_logo_url" in the community configuration and loaded into login_logo.
     */
    String logo_url;
    ImageView login_logo;
    TextView bg_event_group_hub1;
    EditText otp_phonecode_et;
    NetworkCheck cd;
    CheckBox termsaccept_checkBox;
    /**
     * Updated again on every submit, so the value from onCreate only drives the first offline
     * warning.
     */
    Boolean isInternetPresent = false;
    RelativeLayout poweredLayout;
    CountryCodePicker countryCodePicker;
    /**
     * Requested together under permsRequestCode on API 23 and above at every creation of this
     * screen.
     */
    String[] perms = {"android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_CONTACTS",
            "android.permission.REQUEST_ID_MULTIPLE_PERMISSIONS"};
    /**
     * Must match the case value handled in onRequestPermissionsResult.
     */
    int permsRequestCode = 200;
    int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    String countrySymbol = "+";
    TextView languageButt;
    /**
     * Key under which the chosen language code is kept in the "preference" shared preferences
     * file.
     */
    private static final String APPLICATION_LOCALE_LANGUAGE_KEY = "APPLICATION_LOCALE_LANGUAGE_KEY";
    /**
     * Parallel to langNameList: the code at index i belongs to the display name at index i.
     */
    List<String> langCodeList = new ArrayList<>();
    List<String> langNameList = new ArrayList<>();
    RelativeLayout bg_event_group_hub_cnt;

    TextView privacyPolicyTv;
    TextView txt_termsandconditions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_number_registration);
        activity = this;
        cd = new NetworkCheck(getApplicationContext());
        otpMobileNumber = (EditText) findViewById(R.id.otp_phoneno_et);
        otp_phonecode_et = (EditText) findViewById(R.id.otp_phonecode_et);
        sendOtpTv = (Button) findViewById(R.id.otp_sendtv);
        login_logo = (ImageView) findViewById(R.id.login_logo);
        languageButt = (TextView) findViewById(R.id.languageButt);
        poweredLayout = (RelativeLayout) findViewById(R.id.rlyout_checkbox1);
        privacyPolicyTv = (TextView) findViewById(R.id.privacyPolicy);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp);

        // Codes and names must be added in the same order, because selectedLanguage pairs them by
        // index.
        langCodeList.add("en");
        langCodeList.add("ta");

        langNameList.add("English");
        langNameList.add("தமிழ்");
        countryCodePicker.getDefaultCountryCode();
        // The picker returns the code without a sign, so "91" becomes "+91" before it prefills the
        // editable code field.
        countryCode = countryCodePicker.getDefaultCountryCode();
        countryCode = countrySymbol.concat(countryCode);
        otp_phonecode_et.setText(countryCode);

        SharedPreferences sharedPreferences = getSharedPreferences("preference", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The stored "image" value is reset to an empty string every time this screen is created.
        editor.putString("image", "");
        editor.apply();
        editor.commit();
        // Reads the saved language code; the default "" contains no code from the list, so the
        // button keeps its layout text.
        selectedLanguage(sharedPreferences.getString(APPLICATION_LOCALE_LANGUAGE_KEY, ""));
        // Opens the language picker with extra "key" set to 0; the new choice is read from
        // preferences only when this screen is created again.
        languageButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MobileNumberActivity.this, LanguagePickerActivity.class);
                intent.putExtra("key", 0);
                startActivity(intent);

            }
        });
        // Started early because a blocking progress dialog covers the screen until the token
        // response or an error arrives, and partner branding waits on that token.
        getToken();

        otpMobileNumber.setHint(getString(R.string.PhoneNumber));
        // In partner mode the slogan text is hidden but keeps its space until the configuration
        // arrives; otherwise the powered-by row is removed and the default logo is shown.
        if (CommonUtils.partner_id != 0) {
            bg_event_group_hub1 = (TextView) findViewById(R.id.bg_event_group_hub1);
            bg_event_group_hub1.setVisibility(View.INVISIBLE);
        } else {
            poweredLayout.setVisibility(View.GONE);
            login_logo.setVisibility(View.VISIBLE);
        }

        if (CommonUtils.partner_id != 0) {
            // The slogan container also stays invisible until subdomain_before_login decides
            // whether there is a slogan.
            bg_event_group_hub_cnt = (RelativeLayout) findViewById(R.id.bg_event_group_hub_cnt);
            bg_event_group_hub_cnt.setVisibility(View.INVISIBLE);
        }

        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {

            @Override
            public void onCountrySelected() {
                countryCode = countryCodePicker.getSelectedCountryCode();
                otp_phonecode_et.setText(countrySymbol.concat(countryCode));
            }
        });

        getApplicationContext();
        // Replaces the "+"-prefixed value with the ISO country code reported by the mobile
        // network; the code field, already filled above, is not changed.
        countryCode = ((TelephonyManager) getSystemService
                (Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        // This check only shows a warning; submit checks connectivity again before any request.
        isInternetPresent = cd
                .isConnectingToInternet();

        // Only logs the signing-key hash; the returned value is not kept.
        printKeyHash();

        if (!isInternetPresent) {
            CommonUtils.toastShort(activity, "You don't have internet connection.");
        }

        privacyPolicyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent;
                // Partner mode opens the community terms page, and every other mode opens the
                // general terms page.
                if (CommonUtils.partner_id != 0) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.app.example/terms"));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/terms"));
                }
                startActivity(intent);

            }
        });

        sendOtpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                countryCodePicker.getSelectedCountryCode();
                otpMobileNumber.getText().toString().trim();
                // Normalises the code so countryCodeForVolley always begins with "+": a typed "91"
                // becomes "+91", and "+91" stays as it is.
                if ((otp_phonecode_et.getText().toString().startsWith("+"))) {
                    countryCodeForVolley = otp_phonecode_et.getText().toString();
                    countrycodeonlyvolley = otp_phonecode_et.getText().toString();
                    CommonUtils.Countycodeonly = countryCodeForVolley;
                } else {
                    countryCodeForVolley = "+" + otp_phonecode_et.getText().toString();
                }

                // Whichever branch ran, CommonUtils.Countycodeonly ends up holding the
                // "+"-prefixed code.
                countrycodeonlyvolley = otp_phonecode_et.getText().toString();
                CommonUtils.Countycodeonly = countryCodeForVolley;
                // Country code and mobile number

                mobileNumberFoVolley = countryCodeForVolley + otpMobileNumber.getText().toString();
                // These statics are written before validation, so they also hold input that is
                // then rejected; Mobilenoonly keeps the untrimmed digits.
                CommonUtils.MOBILE_NUMBER_FOR_YOUR_NUMBER = mobileNumberFoVolley;
                CommonUtils.Mobile = mobileNumberFoVolley;
                CommonUtils.Mobilenoonly = otpMobileNumber.getText().toString();

                // An empty code field is reported on the number field, because that is the field
                // the error is shown on.
                if (otp_phonecode_et.getText().toString().trim().equals("")) {
                    otpMobileNumber.setError(getString(R.string.PleaseEnterCountryCode));
                } else if ((!(otpMobileNumber.getText().toString().length() >= 5) || !(otpMobileNumber.getText().toString().length() <= 14))) {
                    otpMobileNumber.setError(getString(R.string.PleaseEnterValidMobileNo));
                } else if ((otp_phonecode_et.getText().toString().trim().equals("+1"))
                        || (otp_phonecode_et.getText().toString().trim().equals("+91"))) {
                    // The lower bound uses the raw length and the upper bound the trimmed length,
                    // so surrounding spaces can affect the two limits differently.
                    if ((!(otpMobileNumber.getText().toString().length() >= 10) || !(otpMobileNumber.getText().toString().trim().length() <= 10))) {
                        otpMobileNumber.setError(getString(R.string.PleaseEnterValidMobileNo));

                    } else {
                        // Checked at tap time, because the connection may have changed since
                        // onCreate.
                        isInternetPresent = cd
                                .isConnectingToInternet();
                        if (isInternetPresent) {
                            // Partner users are checked for community membership before the OTP
                            // screen; everyone else goes straight to it.
                            if (CommonUtils.partner_id != 0) {
                                subdomain_valid_user();
                            } else {
                                loginAsync();
                            }
                        } else {
                            CommonUtils.toastShort(activity, getString(R.string.Youdonhaveinternetconnection));
                            return;
                        }

                    }
                } else {
                    // Any other country code only needs the 5 to 14 character rule.
                    isInternetPresent = cd
                            .isConnectingToInternet();
                    if (isInternetPresent) {

                        if (CommonUtils.partner_id != 0) {
                            subdomain_valid_user();
                        } else {
                            loginAsync();
                        }
                    } else {
                        CommonUtils.toastShort(activity, getString(R.string.Youdonhaveinternetconnection));
                        return;
                    }

                }
            }
        });

        // Both conditions hold together on API 23 and above, the levels where permissions are
        // granted at run time.
        if (canMakeSmores()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(perms, permsRequestCode);
            }
        }

        // The flag is cleared before the dialog is shown, so the re-login notice appears only once
        // per automatic logout.
        if (CommonUtils.loggedOutAutomatically) {
            CommonUtils.loggedOutAutomatically = false;
            showDialogForRelogin();
        }
    }

    /**
     * Null or empty input gives false; any other input must match Android's Patterns.PHONE pattern
     * in full.
     */
    private boolean isValidPhoneNumber(CharSequence target) {
        if (!TextUtils.isEmpty(target)) {
            return Patterns.PHONE.matcher(target).matches();
        } else {
            return false;
        }
    }

    /**
     * Fetches the server's country list and puts into the code field the "phonecode" of the entry
     * whose lowercased "iso" equals Code, so Code must be lower case to match.
     */
    private void CodeMethod(String Code) {
        String countryCodeUrl = HowdyUtils.HOWDY_COUNTRY_CODE_URL(CommonUtils.accessToken);
        Log.e("Country_code_url", countryCodeUrl);
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest strReq = new StringRequest(Request.Method.GET, countryCodeUrl, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                // A reply that starts with "<HTML>" is not parsed as JSON; only the progress
                // dialog is closed.
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("Mobile_number_code_responce", response);
                    // Dismissing is skipped while the activity is finishing, so a closing window
                    // is not touched.
                    if (!MobileNumberActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }

                    try {
                        JSONObject responseObject = new JSONObject(response);
                        Log.e("jsonObject", String.valueOf(responseObject));
                        if (responseObject.has("countries")) {
                            JSONArray countries = responseObject.getJSONArray("countries");
                            for (int i = 0; i < countries.length(); i++) {
                                String codeIso = countries.getJSONObject(i).getString("iso").toLowerCase();
                                String phoneCode = countries.getJSONObject(i).getString("phonecode");
                                // With several matching entries, the last one's phonecode stays in
                                // the field.
                                if (codeIso.equals(Code)) {
                                    otp_phonecode_et.setText(phoneCode);
                                }
                                // Once the code field holds text, focus moves to the number field;
                                // this runs for every entry in the list.
                                if (!otp_phonecode_et.getText().toString().trim().equals("")) {
                                    otpMobileNumber.requestFocus();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!MobileNumberActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                } else if (!MobileNumberActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", error.toString());
                    if (!MobileNumberActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }

            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(strReq);
        // Drops any cached reply for this URL so that later calls fetch fresh data.
        requestQueue.getCache().remove(countryCodeUrl);
    }


    /**
     * Runs synchronously despite its name: it opens the OTP screen and finishes this one, so Back
     * does not return here.
     */
    private void loginAsync() {
        Intent registerActivity = new Intent(this, LoginOtpActivity.class);
        startActivity(registerActivity);
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register_otp, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("LongLogTag")
    private void showDialogForRelogin() {

        // Builds a dialog from a custom layout; the transparent window background lets the
        // layout's own shape show.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MobileNumberActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog_box, null);
        dialogBuilder.setView(dialogView);
        TextView errorMessageTv = (TextView) dialogView.findViewById(R.id.textView_display_msg);
        final RelativeLayout okButtonRelativeLayout = (RelativeLayout) dialogView.findViewById(R.id.rly_button_ok);

        errorMessageTv.setText("Kindly re-login to access");
        final AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            // Dismisses on back press and consumes every key event
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                return true;
            }
        });

        // The OK area only closes the dialog; the user stays on this screen to log in again.
        okButtonRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * GETs a pre-login token and saves it through LoginSessionManagement.beforeLoginToken, where
     * later partner requests read it. A missing "access_token" throws JSONException, which is only
     * printed, and no token is stored.
     */
    private void getToken() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        String url = HowdyUtils.GET_TOKEN();
        Log.e("GET_TOKEN", url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    if (!MobileNumberActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String userAccessToken = jsonObject.getString("access_token");
                        // The token must be saved before subdomain_before_login runs, because that
                        // request reads it back from the session.
                        LoginSessionManagement.beforeLoginToken(MobileNumberActivity.this, userAccessToken);
                        LoginSessionManagement.printOtpSessionData(MobileNumberActivity.this);
                        if (CommonUtils.partner_id != 0) {
                            subdomain_before_login();
                        }
                        // An "error" key in the reply is only logged; the token has already been
                        // stored by this point.
                        if (!(jsonObject.has("error"))) {

                        } else {
                            Log.e("error", "error");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!MobileNumberActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
            }
        }) {

            // Volley uses getParams only for POST and PUT bodies, so this empty map adds nothing
            // to the GET request.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            // No extra headers are sent with the token request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }

        };

        // Adding request to request queue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(strReq);
        // Drops any cached token reply so that the next launch requests a new token.
        requestQueue.getCache().remove(url);

    }


    /**
     * True from API 23 upward, the levels where runtime permission requests apply.
     */
    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        // Only request code 200 is handled; indexes 0, 1 and 2 follow the first three entries of
        // perms: camera, write storage and read storage.
        switch (permsRequestCode) {

            case 200:
                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (cameraAccepted) {
                        // A granted result only logs an empty line; nothing in this screen depends
                        // on whether a permission is denied.
                        Log.e("", "");
                    }
                    boolean writeAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (writeAccepted) {
                        Log.e("", "");
                    }

                    boolean readAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    if (readAccepted) {
                        Log.e("", "");
                    }
                }
                break;
        }

    }

    /**
     * POSTs country_code and mobile, taken from the statics that the submit handler sets, so it
     * only has real values after a submit; the reply is only logged.
     */
    private void Preregister() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        String url = HowdyUtils.Get_preregister(CommonUtils.accessToken);
        Log.e("GET_TOKEN", url);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (!MobileNumberActivity.this.isFinishing()) {
                    dialog.dismiss();
                }

                if (response != null) {
                    Log.e("responseofpreregister", String.valueOf(response));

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
                Map<String, String> params = new HashMap<>();
                // These form fields make up the POST body that Volley sends for this request.
                params.put("country_code", CommonUtils.Countycodeonly);
                params.put("mobile", CommonUtils.Mobilenoonly);
                Log.e("mobilenum", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }

        };

        // Adding request to request queue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(strReq);
        requestQueue.getCache().remove(url);
    }

    private void subdomain_valid_user() {

        // The membership URL is built from the pre-login token, the partner id and the full
        // number, for example "+919876543210".
        String valid_user = HowdyUtils.valid_user_checkgroup(LoginSessionManagement.beforeLogin_getAccessToken(getApplicationContext()), String.valueOf(CommonUtils.partner_id), CommonUtils.Mobile);
        Log.e("valid_user_checkgroup", valid_user);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                valid_user, new Response.Listener<String>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("valid_user_checkgroup", String.valueOf(response));
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The capitalised "Error" field decides the flow: 1 means the user is not
                        // a member, and any other value continues to the OTP screen. If the field
                        // is missing, a JSONException is thrown and the generic toast is shown.
                        int errors = jsonObject.getInt("Error");
                        jsonObject.getString("message");
                        final AlertDialog alertDialog = new AlertDialog.Builder(MobileNumberActivity.this).create();
                        alertDialog.setTitle("");
                        if (errors == 1) {
                            alertDialog.setMessage("You are not a member of this Community,Contact Administrator");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    (dialog, which) -> {

                                        dialog.dismiss();
                                        // OK relaunches this screen and finishes the current one,
                                        // so the form starts empty and a new token is fetched.
                                        Intent intent = new Intent(MobileNumberActivity.this, MobileNumberActivity.class);
                                        startActivity(intent);
                                        finish();
                                    });
                            alertDialog.show();
                        } else {

                            Intent getOtp = new Intent(MobileNumberActivity.this, LoginOtpActivity.class);
                            startActivity(getOtp);
                            finish();
                        }

                        // The lower-case "error" key is separate from "Error" above and is only
                        // logged.
                        if (!(jsonObject.has("error"))) {

                        } else {
                            Log.e("error", "error");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtils.toastShort(MobileNumberActivity.this, "Something went wrong, please try again.");
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
                // Shown for every network failure, with or without an error object.
                CommonUtils.toastShort(MobileNumberActivity.this, "Couldn't reach please try again later");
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

                return params;
            }

        };

        // Adding request to request queue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(strReq);
        requestQueue.getCache().remove(valid_user);
    }

    /**
     * Hashes each signing certificate with the "SHA" digest (SHA-1), encodes the result in Base64
     * with a trailing newline, and logs it. Returns the last certificate's hash, or null if any
     * step fails.
     */
    private String printKeyHash() {
        String hash = null;
        try {
            String packageName = getApplicationContext().getPackageName();
            PackageInfo info = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Log.e("PackageName", getApplicationContext().getPackageName());
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                hash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("keyHash=", hash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return hash;
    }

    private void subdomain_before_login() {
        // Fetches the community configuration using the token that getToken stored; it is only
        // called after that token is saved.
        String group_list = HowdyUtils.subdomain_gettoken(LoginSessionManagement.beforeLogin_getAccessToken(getApplicationContext()));
        Log.e("subdomain_before_login", group_list);
        if (CommonUtils.partner_id != 0) {
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    group_list, new Response.Listener<String>() {

                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(String response) {
                    if (response != null) {
                        Log.e("subdomainresponse", String.valueOf(response));

                        try {


                            // Every getString or getInt below throws JSONException if its key is
                            // missing, which ends parsing and skips the session save.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject dataJsonObj = jsonObject.getJSONObject("data");
                            String community_id = dataJsonObj.getString("id");
                            String name = dataJsonObj.getString("name");
                            String subdomain = dataJsonObj.getString("subdomain");
                            dataJsonObj.getString("group_id");
                            dataJsonObj.getString("username");
                            String partner_type = dataJsonObj.getString("partner_type");
                            logo_url = dataJsonObj.getString("android_logo_url");
                            String user_id = dataJsonObj.getString("user_id");
                            String username1 = dataJsonObj.getString("username");
                            String slogan = dataJsonObj.getString("slogan");
                            Log.e("user_id", user_id);
                            String modules = dataJsonObj.getString("mobile_modules");
                            String backgroundImage = dataJsonObj.getString("background");
                            String feed_segment_module = dataJsonObj.getString("feeds_segment_modules");
                            // Comma-separated text is split into lists, for example "a,b" becomes
                            // [a, b]; String.valueOf later stores it as "[a, b]".
                            List<String> feedsModulesList = Arrays.asList(feed_segment_module.split(","));

                            Log.e("modules", modules);

                            new ArrayList<String>().add(modules);
                            List<String> modulesList = Arrays.asList(modules.split(","));
                            // Member-post data is kept whole as a one-element list, so it is
                            // stored in brackets, such as "[x]".
                            String member_posts = dataJsonObj.getString("member_post_data_in_modules");
                            ArrayList<String> member_postsList = new ArrayList<>();
                            member_postsList.add(member_posts);

                            SharedPreferences.Editor editor = LoginSessionManagement.getSharedPreferences(MobileNumberActivity.this).edit();
                            // Saved at once with apply, before any colour is parsed, so it stays
                            // stored even if a later colour fails to parse.
                            editor.putString("is_state", dataJsonObj.getString("is_state"));
                            editor.apply();
                            if (CommonUtils.partner_id != 0) {
                                // The logo starts loading before the colour fields are read, so a
                                // bad colour still leaves the new logo on screen.
                                Glide.with(getApplicationContext())
                                        .load(logo_url)
                                        .into(login_logo);
                                login_logo.setVisibility(View.VISIBLE);
                            }
                            String color_code = dataJsonObj.getString("color_code");
                            String alternate_color = dataJsonObj.getString("alternate_color");
                            // Color.parseColor throws IllegalArgumentException on an unknown
                            // format, which the multi-catch below handles; in that case the
                            // subDomain save is skipped.
                            int themeColor = Color.parseColor(color_code);
                            int alternateColor = Color.parseColor(alternate_color);


                            String bottomButtonHighlight = dataJsonObj.getString("bottom_button_highlight");
                            String bottom_background = dataJsonObj.getString("bottom_background");
                            // Colours become ARGB ints and are stored as decimal text, for example
                            // "#FF0000" becomes -65536 and then "-65536", which Integer.parseInt
                            // reads back below.
                            int bottombg = Color.parseColor(bottomButtonHighlight);
                            int bottomFontcolor = Color.parseColor(bottom_background);
                            int bottombg1 = Color.parseColor(dataJsonObj.getString("bottom_button_unselected"));

                            Log.e("theme_color", String.valueOf(themeColor));

                            int category = dataJsonObj.getInt("category");
                            int sub_category = dataJsonObj.getInt("sub_category");


                            // Saves every parsed value in one call; themeColor is stored here and
                            // then read back as text for the styling below.
                            LoginSessionManagement.subDomain(MobileNumberActivity.this, username1, community_id, name, subdomain, user_id, logo_url, partner_type, String.valueOf(modulesList), String.valueOf(member_postsList), String.valueOf(themeColor), String.valueOf(alternateColor), backgroundImage, String.valueOf(bottombg), String.valueOf(bottomFontcolor), String.valueOf(bottombg1), String.valueOf(feedsModulesList), category, sub_category);
                            LoginSessionManagement.printOtpSessionData(MobileNumberActivity.this);
                            if (CommonUtils.partner_id != 0) {
                                Log.e("theme_get", LoginSessionManagement.getThemeColor(getApplicationContext()));
                                bg_event_group_hub1 = (TextView) findViewById(R.id.bg_event_group_hub1);
                                bg_event_group_hub_cnt = (RelativeLayout) findViewById(R.id.bg_event_group_hub_cnt);
                                // The slogan views are looked up again here, so they are not null
                                // even if onCreate did not reach them.
                                customView_des(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                sendOtpTv.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                languageButt.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

                                // A slogan counts as missing when it is empty or the literal text
                                // "null", which getString returns for a JSON null.
                                if (!slogan.equals("") && !slogan.equals("null")) {
                                    bg_event_group_hub1.setText(slogan);
                                    bg_event_group_hub1.setVisibility(View.VISIBLE);
                                    bg_event_group_hub_cnt.setVisibility(View.VISIBLE);
                                } else {
                                    // With no slogan, the container is GONE and so takes up no
                                    // space, while the text view only becomes invisible.
                                    bg_event_group_hub1.setText(slogan);
                                    bg_event_group_hub1.setVisibility(View.INVISIBLE);
                                    bg_event_group_hub_cnt.setVisibility(View.GONE);
                                }

                            }

                            if (!(jsonObject.has("error"))) {

                            } else {
                                Log.e("error", "error");
                            }
                        } catch (JSONException | IllegalArgumentException | IndexOutOfBoundsException e) {
                            // A parse failure leaves any earlier steps in place, such as the saved
                            // is_state value and the logo load.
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
                    Map<String, String> params = new HashMap<>();
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();

                    return params;
                }

            };

            // Adding request to request queue
            RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
            requestQueue.add(strReq);
            // Drops any cached configuration so that each launch fetches the current branding.
            requestQueue.getCache().remove(group_list);
        }
    }

    // Rounded outline in the theme colour around the slogan box
    public void customView_des(int color) {
        // The outline colour is read again from the stored theme colour, drawn as a 3-pixel stroke
        // with a 15-pixel corner radius.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(3, Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
        gd.setCornerRadius(15);
        bg_event_group_hub_cnt.setBackgroundDrawable(gd);
    }

    /**
     * Sets the button to the name of each code that s contains; if s contains more than one code,
     * the last one in list order wins, and "" matches none.
     */
    public void selectedLanguage(String s) {
        for (int i = 0; i < langCodeList.size(); i++) {
            if (s.contains(langCodeList.get(i))) {
                languageButt.setText(langNameList.get(i));
            }
        }
    }


}
