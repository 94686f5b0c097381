/*
 * Verifies the user's phone number with a one-time code, then signs them in to the backend. On
 * creation it starts Firebase phone verification. The code Firebase sends, or its automatic
 * verification, produces a credential that signs in to Firebase, and the resulting uid is posted
 * to the backend OTP-login endpoint. If Firebase verification fails, sign-in fails for a reason
 * other than a bad code, or the user taps resend, the screen switches to a four-digit code sent by
 * the server, and is_resend changes the expected length, the login URL and the posted fields. A
 * successful backend login stores the session, fires the device, pre-register, social-sync and
 * location requests, and routes to profile setup, the home screen or a destination taken from a
 * pending push URL.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.services.GPSTracker;
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state both verification paths share. is_resend selects the path. mVerificationId and
 * firebaseuser_id carry the Firebase path from code delivery to backend login. userAccessToken
 * carries the backend token to the follow-up requests.
 */
public class LoginOtpActivity extends HowdyAppCompatActivity {
    private static final String TAG = "PhoneAuthActivity";
    private FirebaseAuth mAuth;
    Dialog dialog;
    NetworkCheck cd;
    Location mCurrentLocation;
    ProgressDialog firebaseDialog;
    SettingsClient mSettingsClient;
    LocationRequest mLocationRequest;
    public String firebaseuser_id;
    View confirm_otp_lineiv;
    /**
     * Static, and filled asynchronously by the instance-id listener in onCreate; it stays null
     * until that listener runs.
     */
    public static String Firebasedeviceinstance;
    ProgressBar progressBar5;
    TextView resend_otptv;
    /**
     * Set only in onCodeSent. otp() refuses the Firebase path while it is null or empty, because
     * PhoneAuthProvider.getCredential needs it to pair the typed code with the SMS that was sent.
     */
    String mVerificationId;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    public static String OTP_NUMBER;
    EditText confirm_otp_noet;
    Button sendOtpTv;
    RelativeLayout rly_back_arrow;
    LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Backend user id from a successful login, passed into the OTP session.
     */
    public String user_id;
    String msg_beforelogin_user_id;
    /**
     * Set from the login response before Preregister, Userdevice and SocialSyncbackground run;
     * Userdevice builds its URL from this field.
     */
    public static String userAccessToken;
    FusedLocationProviderClient mFusedLocationClient;
    LocationCallback mLocationCallback;
    String deviceId;
    String myVersion;
    ImageView img_inside_title;
    int otp_count = 0;

    View view1;
    GPSTracker gps;
    /**
     * Refreshed from NetworkCheck on every otp() call.
     */
    Boolean isInternetPresent = false;
    /**
     * False while the Firebase code path is active. resend_otp sets it true once the server
     * confirms it sent its own code, and nothing in this class sets it back. From then on the
     * button expects four digits, and normalOtpLogin posts the typed code instead of the Firebase
     * uid.
     */
    Boolean is_resend = false;
    /**
     * Empty strings mean the coordinates are unknown; locationUpdate sends whatever these hold
     * when it runs.
     */
    String latitude = "";
    String longitude = "";

    /**
     * Wires the views and listeners, then starts Firebase verification last. The start must come
     * after mCallbacks is assigned, because verifyPhoneNumber delivers every result to that
     * object.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_otp);
        // Cancelable loading dialog shown by resendVerificationCode and dismissed by every
        // verification callback.
        firebaseDialog = new ProgressDialog(this);
        firebaseDialog.setMessage(this.getString(R.string.loading));
        firebaseDialog.setCancelable(true);
        cd = new NetworkCheck(getApplicationContext());
        TextView phone_numbertv = (TextView) findViewById(R.id.tv_login_otp_your_number);
        confirm_otp_noet = (EditText) findViewById(R.id.confirm_otp_noet);
        confirm_otp_lineiv = (View) findViewById(R.id.confirm_otp_lineiv);
        sendOtpTv = (Button) findViewById(R.id.confirm_otptv);
        rly_back_arrow = (RelativeLayout) findViewById(R.id.rly_back_arrow);
        resend_otptv = (TextView) findViewById(R.id.resend_otptv);
        progressBar5 = (ProgressBar) findViewById(R.id.progressBar5);

        gps = new GPSTracker(this);

        // GPSTracker may throw when it has no position; the coordinates then stay empty instead of
        // aborting screen setup.
        try {
            latitude = String.valueOf(gps.getLatitude());
            longitude = String.valueOf(gps.getLongitude());
        } catch (Exception e) {
            // location unavailable; keep the empty coordinates
        }

        // Keeps the number the code was sent to in a separate "tempSession" preferences file;
        // apply() writes it asynchronously.
        SharedPreferences sp = getSharedPreferences("tempSession", 0);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("currentUserContactNumber", CommonUtils.MOBILE_NUMBER_FOR_YOUR_NUMBER);
        spe.apply();
        phone_numbertv.setText(this.getString(R.string.OTPsentto) + " " + CommonUtils.MOBILE_NUMBER_FOR_YOUR_NUMBER);

        img_inside_title = (ImageView) findViewById(R.id.img_inside_title);
        // A nonzero partner_id switches to partner branding, taking the logo URL and theme colour
        // from the session store. The colour string goes through Integer.parseInt, so it must hold
        // a signed decimal int such as "-16777216"; a hex form like "#FF0000" would throw here.
        if (CommonUtils.partner_id != 0) {
            String logo_url = LoginSessionManagement.getLogoUrl(getApplicationContext());
            Picasso.with(getApplicationContext()).load(logo_url).into(img_inside_title);
            img_inside_title.setVisibility(View.VISIBLE);
            sendOtpTv.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            confirm_otp_lineiv.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            resend_otptv.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            Log.e("logo_url", "");
        } else {
            img_inside_title.setVisibility(View.VISIBLE);
        }

        // The on-screen back arrow goes through onBackPressed, so it also signs out and clears app
        // data.
        rly_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sendOtpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length rule depends on the active path: a Firebase code must be six
                // characters, and a server code after a resend must be four. An empty field gets
                // its own message first. Example: typing "1234" reaches otp() only when is_resend
                // is true.
                if (confirm_otp_noet.getText().toString().equals("")) {
                    confirm_otp_noet.setError(getString(R.string.PleaseEnteOTP));
                } else if (is_resend.equals(true)) {
                    if (confirm_otp_noet.getText().toString().length() != 4) {
                        confirm_otp_noet.setError("Please Enter Valid OTP");
                    } else {
                        otp();
                    }
                } else if (confirm_otp_noet.getText().toString().length() != 6) {
                    confirm_otp_noet.setError("Please Enter Valid OTP");
                } else {
                    otp();
                }
            }
        });

        resend_otptv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resend_otp();
            }
        });

        mAuth = FirebaseAuth.getInstance();
        // Fetches the Firebase instance-id token asynchronously. It is stored both in the static
        // field and in CommonUtils.FirebaseuserdeviceToken, which Userdevice later posts as
        // device_token.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(LoginOtpActivity.this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                Firebasedeviceinstance = instanceIdResult.getToken();
                Log.e("newToken", Firebasedeviceinstance);
                CommonUtils.FirebaseuserdeviceToken = Firebasedeviceinstance;
            }
        });
        // Callbacks shared by the first verification request and its resend form.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            // Called when Firebase verifies the number without the user typing a code. It
            // pre-registers with CommonUtils.accessToken and signs in straight away, bypassing the
            // confirm button.
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                firebaseDialog.dismiss();

                Log.e(TAG, "onVerificationCompleted:" + credential);
                Preregister(CommonUtils.accessToken);
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.w(TAG, "onVerificationFailed", e);
                firebaseDialog.dismiss();
                Log.w(TAG, "onVerificationFailed", e);
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    resend_otp();
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    resend_otp();
                } else {
                    resend_otp();
                }
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                Log.d(TAG, "onCodeSent:" + verificationId);
                mVerificationId = verificationId;
                mResendToken = token;
                firebaseDialog.dismiss();
                commonDialog(LoginOtpActivity.this.getString(R.string.SentOTPtoUser));
            }
        };
        // Exceptions thrown while starting verification are printed and swallowed, which leaves
        // the resend link as the way forward.
        try {
            startPhoneNumberVerification(CommonUtils.Mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts the backend OTP-login request. The resend path uses HOWDY_OTP_LOGIN_URL1 and sends the
     * typed code. The Firebase path uses HOWDY_OTP_LOGIN_URL and sends firebaseuser_id, which
     * signInWithPhoneAuthCredential must already have set. Both send the number, the platform
     * details and the partner id.
     */
    private void normalOtpLogin() {
        progressBar5.setVisibility(View.VISIBLE);
        // Stored in a field because getParams reads it later, when the request is sent.
        myVersion = Build.VERSION.RELEASE;
        String confirmOtpUrl = "";
        if (is_resend.equals(true)) {
            confirmOtpUrl = HowdyUtils.HOWDY_OTP_LOGIN_URL1(LoginSessionManagement.beforeLogin_getAccessToken(getApplication()));
        } else {
            confirmOtpUrl = HowdyUtils.HOWDY_OTP_LOGIN_URL(LoginSessionManagement.beforeLogin_getAccessToken(getApplication()));
        }
        Log.e("confirmOtpUrl", confirmOtpUrl);
        StringRequest pinjectRequest = new StringRequest(Request.Method.POST, confirmOtpUrl, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                progressBar5.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        JSONObject err = jobj.getJSONObject("error");
                        String code = err.getString("code");
                        // An error code of "0" means success; any other code shows "Invalid Otp".
                        if (code.equals("0")) {
                            // First name, avatar, email and username are optional: a missing key
                            // is caught and the value keeps its default. access_token, id, the
                            // matrix ids and expires_in are required, so if any of them is
                            // missing, control jumps to the outer catch and the generic message.
                            String firstName = null;
                            String avatar1 = "";
                            try {
                                firstName = jobj.getJSONObject("user_profiles").getString("first_name");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                avatar1 = jobj.getJSONObject("user_profiles").getString("profile_url");
                            } catch (Exception e) {
                                // no avatar; keep it empty
                            }
                            LoginOtpActivity.userAccessToken = jobj.getString("access_token");
                            user_id = jobj.getString("id");
                            String matrixUserId = jobj.getString("matrix_user_id");
                            String matrixAccessToken = jobj.getString("matrix_access_token");
                            int expireTime = jobj.getInt("expires_in");
                            try {
                                CommonUtils.email = jobj.getString("email");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("username", CommonUtils.email);
                            String username = null;
                            try {
                                username = jobj.getString("username");
                                CommonUtils.userName = username;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // These three requests are only queued here and their replies are only
                            // logged, so login continues without waiting for them.
                            Preregister(userAccessToken);
                            Userdevice();
                            SocialSyncbackground(userAccessToken);
                            Date d = new Date();
                            // Stores an expiry 864000 seconds earlier than the server's, converted
                            // to milliseconds. Example: expires_in 1000000 gives (1000000 -
                            // 864000) * 1000 = 136000000 ms after now.
                            Date tokenExpireAt = new Date(d.getTime() + (expireTime - 864000) * 1000);
                            // The session is written before routing and before locationUpdate,
                            // which builds its URL from LoginSessionManagement.getAccessToken.
                            LoginSessionManagement.createOtpSession(LoginOtpActivity.this, userAccessToken, String.valueOf(tokenExpireAt), username, user_id, "", matrixUserId, matrixAccessToken);
                            LoginSessionManagement.create_currency(LoginOtpActivity.this, "");
                            LoginSessionManagement.next_batch(LoginOtpActivity.this, "");
                            // Any of these counts as an incomplete profile: email null, empty,
                            // "null" or "<null>", or first name null, empty or "null". Such users
                            // go to ProfilePageActivity in register mode, and this activity is not
                            // finished.
                            if (CommonUtils.email == null || CommonUtils.email.isEmpty() || CommonUtils.email.equalsIgnoreCase("null") || CommonUtils.email.equalsIgnoreCase("<null>") || firstName == null || firstName.isEmpty() || firstName.equalsIgnoreCase("null")) {
                                Intent intent = new Intent(LoginOtpActivity.this, ProfilePageActivity.class);
                                intent.putExtra("profile", "register");
                                startActivity(intent);
                            } else {
                                // For a complete profile, marks the user as registered and caches
                                // the name, email and avatar in the "preference" file.
                                SharedPreferences sharedPref = getSharedPreferences(
                                        "preference", 0);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putBoolean("is_registered", true);
                                editor.putString("firstname", firstName);
                                editor.putString("email", CommonUtils.email);
                                editor.putString("avatar", avatar1);
                                editor.apply();
                                editor.commit();
                                // A non-empty push_click_action URL is resolved in the background
                                // by getUrl, which then opens the matching screen; otherwise the
                                // home screen opens and this activity finishes.
                                if(!CommonUtils.push_click_action.equals("")){
                                    getUrl getUrl = new getUrl();
                                    getUrl.execute(CommonUtils.push_click_action);
                                }else{
                                    Intent intent = new Intent(LoginOtpActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                            }
                            // Runs on both routes once the session has been written.
                            locationUpdate();
                        } else {
                            commonDialog("Invalid Otp");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        commonDialog("Something went wrong. Please try again.");
                    }
                } else {
                    if (!LoginOtpActivity.this.isFinishing())
                        dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress bar is hidden only when the error is non-null, but the message
                // always shows.
                if (error != null) {
                    progressBar5.setVisibility(View.GONE);
                }
                commonDialog("Couldn't reach please try again later");
            }
        }) {
            // Volley calls this when it sends the request, so is_resend and the field text are
            // read at that moment, not when the request is built.
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", CommonUtils.Mobile);
                params.put("platform_device", "android");
                params.put("platform_version", myVersion);
                if (is_resend.equals(true)) {
                    params.put("otp", confirm_otp_noet.getText().toString());
                } else {
                    params.put("firebase_id", firebaseuser_id);
                }

                params.put("partner_id", String.valueOf(CommonUtils.partner_id));
                Log.e("params", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Handed to CommonUtils.timeOutError instead of being added to the shared queue here;
        // caching is then turned off on the same request object.
        CommonUtils.timeOutError(LoginOtpActivity.this, confirmOtpUrl, pinjectRequest);
        pinjectRequest.setShouldCache(false);
    }

    /**
     * Loads one event with the signed-in token, opens the screen that fits the user's role and
     * finishes this activity. getUrl depends on it to do the navigation for event links. Failures
     * only hide the progress bar and leave the user on this screen.
     */
    private void viewEvent_details(final String id) {


        String Event_Url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), id);
        Log.e("eventBuyUrl", Event_Url);
        progressBar5.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Event_Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar5.setVisibility(View.GONE);
                // Responses that begin with "<HTML>" are ignored instead of being parsed as JSON.
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("eventBuyUrlOnResponse", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        String error = obj.getString("error");
                        String message = obj.getString("message");
                        // error is compared as the text "false"; any other value shows the
                        // server's message as a toast.
                        if (error.equals("false")) {
                            if (obj.has("data")) {
                                JSONObject data = obj.getJSONObject("data");
                                Intent intent = null;
                                // An admin value of 1 opens the admin view. Otherwise the attend
                                // status of the first invite picks the screen: 0, 1 or 3 open the
                                // detail view, and 2 or 4 open the buy screen. Example: attend 4
                                // opens Event_Buy_Activity.
                                int eventcreated = data.getInt("admin");
                                if (eventcreated == 1) {
                                    intent = new Intent(getApplicationContext(), EventAdminActivity.class);
                                } else {
                                    JSONArray eventinvites = data.getJSONArray("EventInvites");
                                    JSONObject object_eventinvites1 = eventinvites.getJSONObject(0);
                                    int attend = object_eventinvites1.getInt("attend");
                                    switch (attend) {
                                        case 0:
                                        case 1:
                                        case 3:
                                            intent = new Intent(getApplicationContext(), EventDetailView.class);
                                            break;
                                        case 2:
                                        case 4:
                                            intent = new Intent(getApplicationContext(), Event_Buy_Activity.class);
                                            break;
                                    }
                                }

                                intent.putExtra("event_id", id);
                                intent.putExtra("fromPush", 1);
                                startActivity(intent);
                                finish();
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
                progressBar5.setVisibility(View.GONE);
            }
        });

        // Added to the application-wide queue; any cache entry stored under this URL is then
        // removed.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(Event_Url);
    }

    /**
     * Posts the country code and the bare mobile number to the pre-register endpoint under the
     * given token. The reply is only logged and the progress bar hidden. It is called with
     * CommonUtils.accessToken on automatic verification and with userAccessToken after backend
     * login.
     */
    private void Preregister(String tok) {
        progressBar5.setVisibility(View.VISIBLE);
        String url = HowdyUtils.Get_preregister(tok);
        Log.e("GET_TOKEN", url);
        StringRequest pinjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                progressBar5.setVisibility(View.GONE);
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
                progressBar5.setVisibility(View.GONE);
            }
        }) {
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("country_code", CommonUtils.Countycodeonly);
                params.put("mobile", CommonUtils.Mobilenoonly);
                Log.e("mobilenum", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(pinjectRequest);
        requestQueue.getCache().remove(url);

    }

    /**
     * Leaving this screen logs the user out completely. Firebase signs out, the session
     * preferences are cleared, app data except lib is deleted, and a fresh task starts at
     * MobileNumberActivity, with the clear flags dropping the old back stack. Exceptions are
     * printed and swallowed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            mAuth.signOut();
            LoginSessionManagement.clearSharedPrefs(this);
            clearApplicationData();
            Intent i = new Intent(this, MobileNumberActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parent of the cache directory is the app's data directory. Every entry in it except
     * "lib" is deleted recursively, and the result of deleteDir is ignored, so one failed entry
     * does not stop the others.
     */
    public void clearApplicationData() {
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                }
            }
        }
    }

    /**
     * Deletes depth-first, children before the directory itself, since File.delete cannot remove a
     * directory that still has entries. It returns false at the first child that cannot be
     * deleted, leaving the remaining siblings in place, and false for null. A plain file skips the
     * loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        if (dir != null) {
            return dir.delete();
        } else return false;
    }

    /**
     * Signs in to Firebase with the credential. On success it stores the current user's uid in
     * firebaseuser_id before MoveToNextScreen, because normalOtpLogin posts that field. An
     * invalid-code failure marks the input field, and any other failure switches to the
     * server-sent code through resend_otp.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {

        if (firebaseDialog != null) firebaseDialog.dismiss();
        progressBar5.setVisibility(View.VISIBLE);
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                progressBar5.setVisibility(View.GONE);
                if (task.isSuccessful()) {
                    Log.e(TAG, "signInWithCredential:success");
                    FirebaseUser user = task.getResult().getUser();
                    FirebaseUser user1 = FirebaseAuth.getInstance().getCurrentUser();
                    firebaseuser_id = user1.getUid();
                    Log.e("uidd", String.valueOf(firebaseuser_id));
                    MoveToNextScreen(user);
                } else {
                    Log.e(TAG, "signInWithCredential:failure", task.getException());
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        confirm_otp_noet.setError("Invalid Code Auth failure");
                    } else {
                        resend_otp();
                    }
                }
            }
        });
    }

    /**
     * Goes on to the backend login only when sign-in returned a user; a null user leaves the
     * screen as it is.
     */
    private void MoveToNextScreen(FirebaseUser authUser) {
        if (authUser != null) {
            normalOtpLogin();
        }
    }

    /**
     * Builds the credential from the id saved in onCodeSent and the typed code. If getCredential
     * throws, the exception is printed and the attempt dropped.
     */
    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        try {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
            signInWithPhoneAuthCredential(credential);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts verification with a 30-second timeout, bound to this activity; results arrive through
     * mCallbacks.
     */
    private void startPhoneNumberVerification(String phoneNumber) throws Exception {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,
                30,
                TimeUnit.SECONDS,
                this,
                mCallbacks
        );

    }

    /**
     * Same request as startPhoneNumberVerification, plus the token saved in onCodeSent, which asks
     * Firebase to send a new SMS. It shows firebaseDialog, and the callbacks dismiss it.
     */
    private void resendVerificationCode(String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
        firebaseDialog.show();
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 30, TimeUnit.SECONDS, this, mCallbacks, token);
    }

    /**
     * Shows a short Snackbar anchored on the OTP field, first dismissing dialog if one exists.
     */
    public void commonDialog(String message) {

        if (dialog != null) dialog.dismiss();
        Snackbar.make(confirm_otp_noet, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Checks connectivity, then takes one of two paths. Without a resend, it needs the
     * verification id from onCodeSent and verifies the code with Firebase. After a resend, it goes
     * straight to the backend login with the typed code. With no connection, only a toast is
     * shown.
     */
    private void otp() {

        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            String confirmOtpNo = confirm_otp_noet.getText().toString();
            if (TextUtils.isEmpty(confirmOtpNo)) {
                confirm_otp_noet.setError("Cannot be empty.");
            } else {
                if (is_resend.equals(false)) {
                    if (mVerificationId == null || mVerificationId.isEmpty()) {
                        commonDialog("Invalid code or Try Resend SMS again");
                    } else {
                        if (confirmOtpNo.isEmpty() || confirmOtpNo == null) {
                            confirm_otp_noet.setError("Cannot be empty.");
                        } else {
                            verifyPhoneNumberWithCode(mVerificationId, confirmOtpNo);
                        }
                    }
                } else {
                    normalOtpLogin();
                }
            }
        } else {
            CommonUtils.toastShort(getApplication(), "You don't have internet connection.");
        }
    }

    /**
     * Registers the device's push token for the logged-in user, posting the instance-id token,
     * platform and package name under userAccessToken. domain_name takes one value when partner_id
     * is nonzero and another when it is zero. The reply only dismisses an open dialog and is
     * logged.
     */
    public void Userdevice() {


        String url = HowdyUtils.Get_Userdevice(userAccessToken);
        Log.e("GET_TOKENregist", url);
        StringRequest pinjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (!LoginOtpActivity.this.isFinishing() && dialog != null)
                    dialog.dismiss();
                if (response != null) {
                    Log.e("respoegisterdevice", String.valueOf(response));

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
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("device_token", CommonUtils.FirebaseuserdeviceToken);
                params.put("device_name", "android");
                params.put("package_name", getApplicationContext().getPackageName());
                if (CommonUtils.partner_id != 0) {
                    params.put("domain_name", "britto");
                } else {
                    params.put("domain_name", "event");
                }
                Log.e("mobilenumdevice", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(pinjectRequest);
        requestQueue.getCache().remove(url);

    }

    /**
     * Asks the backend to send its own code to CommonUtils.Mobile. A JSON reply carrying user_id
     * switches the screen to the four-digit path: hint XXXX and is_resend true. A reply without
     * user_id, or one that is not JSON, shows the generic error and leaves the mode unchanged.
     */
    private void resend_otp() {
        myVersion = Build.VERSION.RELEASE;
        progressBar5.setVisibility(View.VISIBLE);
        String url = HowdyUtils.resend_otp_msg(LoginSessionManagement.beforeLogin_getAccessToken(getApplication()));
        Log.e("phooo", url);
        StringRequest pinjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                progressBar5.setVisibility(View.GONE);
                if (response != null) {
                    Log.e("response", String.valueOf(response));
                    try {
                        JSONObject obj = new JSONObject(response);
                        msg_beforelogin_user_id = obj.getString("user_id");
                        confirm_otp_noet.setHint("XXXX");
                        is_resend = true;
                        commonDialog(LoginOtpActivity.this.getString(R.string.SentOTPtoUser));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        commonDialog("Something went wrong. Please try again.");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress bar is hidden only when the error is non-null; the message always
                // shows.
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                    progressBar5.setVisibility(View.GONE);
                }
                commonDialog("Couldn't reach please try again later");
            }
        }) {
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", CommonUtils.Mobile);
                params.put("platform_device", "android");
                params.put("platform_version", myVersion);
                Log.e("params", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(pinjectRequest);
        requestQueue.getCache().remove(url);


    }

    /**
     * Posts the coordinates captured in onCreate, which may be empty strings, under the session
     * token. The reply is only logged. Like normalOtpLogin, the request goes through
     * CommonUtils.timeOutError.
     */
    private void locationUpdate() {
        String url = HowdyUtils.LocationUpdateApi(LoginSessionManagement.getAccessToken(this));
        Log.e("LocationUpdateApi ", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String s) {

                        if (s != null) {
                            Log.e("OnResponse", s);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    Log.e("error", volleyError.toString());

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("geo_latitude", latitude);
                params.put("geo_longitude", longitude);
                Log.e("params loc", params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        CommonUtils.timeOutError(LoginOtpActivity.this, url, stringRequest);
        stringRequest.setShouldCache(false);
    }

    /**
     * Fires a GET sync call with the given token; the parameter map is empty and the reply is only
     * logged.
     */
    public void SocialSyncbackground(final String Syntok) {

        String url = HowdyUtils.socialcallsync(Syntok);
        Log.e("GET_SYNTOKEN", url);
        StringRequest pinjectRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("responseofsync", String.valueOf(response));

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
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                Log.e("mobilenum", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(pinjectRequest);
        requestQueue.getCache().remove(url);

    }


    /**
     * Resolves a push click URL off the main thread by following its redirects, then maps the
     * final address to a screen. The progress dialog stays up for the network call.
     */
    @SuppressLint("StaticFieldLeak")
    private class getUrl extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(LoginOtpActivity.this);
            progressDialog.setMessage("Redirecting...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(strings[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setInstanceFollowRedirects(true);
                // Reading one byte forces the request and any redirects to run; getURL then
                // reports the address that was finally reached.
                conn.getInputStream().read();
                // retrieve redirection url
                Log.e("conn  url  ", String.valueOf(conn.getURL()));
                return String.valueOf(conn.getURL());
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the exception text is returned in place of a URL. If that text holds
                // no "url", no route matches and the home screen opens.
                return e.toString();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String redirectUrl) {
            progressDialog.dismiss();
            boolean eventPending = false;
            // Only the text between the first "url" and any later one is used: '=' is removed,
            // '//' is collapsed and the rest is split on '/'. Example: the tail "=//host/event/42"
            // becomes "/host/event/42" and splits into ["", "host", "event", "42"], length 4, so
            // url[2] is "event" and url[3] is "42".
            if (redirectUrl.contains("url")) {
                String a = redirectUrl.split("url")[1];
                String b = a.replace("=", "");
                String[] url = b.replace("//", "/").split("/");
                for (int i = 0; i < url.length; i++) {
                    Log.e("---&&&&&  ", "" + url[i]);
                }
                // Four parts mean a section plus an item or view. feeds/status and explore/all
                // open the home screen with extra new set to 0, and group and class links open
                // Group_Details_View with the id under event_id.
                if (url.length == 4) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    if (url[2].equals("feeds") && url[3].equals("status")) {
                        intent.putExtra("new", 0);
                        startActivity(intent);
                        finish();
                    }else if (url[2].equals("explore") && url[3].equals("all")) {
                        intent.putExtra("new", 0);
                        startActivity(intent);
                        finish();
                    }else if (url[2].equals("event")) {
                        // Navigation is left to viewEvent_details, so the fallback below must not
                        // open the home screen as well.
                        eventPending = true;
                        viewEvent_details(url[3]);
                    }else if (url[2].equals("group")) {
                        Intent intent1 = new Intent(getApplicationContext(), Group_Details_View.class);
                        intent1.putExtra("event_id", url[3]);
                        intent1.putExtra("fromPush", 1);
                        startActivity(intent1);
                        finish();
                    }else if (url[2].equals("class")) {
                        Intent intent1 = new Intent(getApplicationContext(), Group_Details_View.class);
                        intent1.putExtra("event_id", url[3]);
                        intent1.putExtra("fromPush", 1);
                        startActivity(intent1);
                        finish();
                    }
                } else if (url.length == 5) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    if (url[2].equals("public_list") && url[3].equals("groups") && url[4].equals("all")) {
                        startActivity(intent);
                        finish();
                    } else if (url[2].equals("public_list") && url[3].equals("classes") && url[4].equals("all")) {
                        startActivity(intent);
                        finish();
                    } else if (url[2].equals("feeds") && url[3].equals("viewstatus")) {
                        Intent i = new Intent(getApplicationContext(), FeedsDetailView.class);
                        i.putExtra("statusupdateiddetails", url[4]);
                        i.putExtra("fromPush", 1);
                        startActivity(i);
                        finish();
                    }
                }
            }

            // Branches that opened a screen have already called finish(), so isFinishing()
            // prevents a second launch; only unmatched URLs reach MainActivity here.
            if (!eventPending && !isFinishing()) {
                Intent intent = new Intent(LoginOtpActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            super.onPostExecute(redirectUrl);
        }
    }

}
