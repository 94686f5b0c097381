/*
 * Sends queued contact invites to a server one at a time in the background. onCreate loads stored
 * numbers from DatabaseHelper into alUserNumbers and, when a connection is reported, starts a
 * Handler loop that ticks every 5 seconds. A tick calls eventInvite for the head number only while
 * restrictHandler is null, so one request is outstanding at a time. The request's callbacks clear
 * that flag, and a parsed reply also drops the head number from the list and the database. When
 * the list empties, or there is no connection or nothing to send, CommonUtils.SERVICE_IS_RUNNING
 * is reset to null and the service asks to stop itself.
 */
package howdy.app.com.howdy.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.store.DatabaseHelper;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
Created for sending contact invite in background.
 */
public class MyService extends Service {
    /**
     * Busy flag for the invite loop. Null means no request is in flight. It is set to "fulFilled"
     * just before eventInvite and reset to null by the response and error callbacks.
     */
    String restrictHandler;
    Handler handler;
    DatabaseHelper databaseHelper;
    NetworkCheck networkCheck;
    Boolean isInternetPresent = false;
    /**
     * Pending numbers in send order. Index 0 is the number being sent, and it is removed together
     * with its database row once a reply is parsed.
     */
    ArrayList<String> alUserNumbers;
    Runnable runnable = null;


    /**
     * Android needs a public no-argument constructor to create the service. All setup happens in
     * onCreate.
     */
    public MyService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Marks the service as running in a shared static. Each stop path below sets it back to
        // null before calling stopService.
        CommonUtils.SERVICE_IS_RUNNING = "fulFilled";

        networkCheck = new NetworkCheck(getApplicationContext());
        isInternetPresent = networkCheck.isConnectingToInternet();

        //getting list of user Numbers from Database
        databaseHelper = new DatabaseHelper(this);
        JSONArray jsonArray = databaseHelper.userNumbers();
        Log.e("JsonArray-->", "" + jsonArray);

        //creating array list object to store values by using for loop
        alUserNumbers = new ArrayList<>();
        // With no stored numbers the service asks to stop. The loop below then runs zero times,
        // and the size check further down keeps the timer from starting.
        if(jsonArray.length() == 0){
            CommonUtils.SERVICE_IS_RUNNING = null;
            stopService(new Intent(this, MyService.class));
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // An entry without a "user_numbers" string is logged and skipped, so the list can be
            // shorter than the array.
            try {
                String connectionNumber = jsonArray.getJSONObject(i).getString("user_numbers");
                alUserNumbers.add(connectionNumber);
                Log.e("alUserNumbers", "" + alUserNumbers);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e("alUserNumbers_length", "" + alUserNumbers.size());

        isInternetPresent = networkCheck.isConnectingToInternet();
        if (isInternetPresent) {
            Log.e("alUserNumbers_ArrayList", alUserNumbers.toString());
            if(alUserNumbers.size()>0){
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Re-posting first keeps the tick recurring every 5000 ms, whether or not
                        // an invite is sent on this pass.
                        handler.postDelayed(runnable, 5000);
                        // A tick that finds the flag set does nothing and waits for the next one.
                        if (restrictHandler == null) {
                            restrictHandler = "fulFilled";
                            eventInvite(alUserNumbers.get(0));
                        }
                    }
                };
                handler.postDelayed(runnable, 5000);
            }
        } else {
            // Without a connection the user sees a short toast, the running flag is cleared and
            // the service asks to stop. Nothing is sent.
            CommonUtils.toastShort(this, CommonUtils.INTERNET_TOAST_MESSAGE);
            CommonUtils.SERVICE_IS_RUNNING = null;
            stopService(new Intent(this, MyService.class));
        }
    }

    /**
     * Returning null means clients cannot bind, so the service is only used in started form.
     */
    @Override
    public @Nullable
    IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Posts one group invite for mobileNumber, with the session access token built into the URL,
     * and returns at once. The outcome arrives through the listeners below, which update
     * alUserNumbers, the database and restrictHandler.
     */
    private void eventInvite(final String mobileNumber) {
        String Url = HowdyUtils.Group_Event_Invite_call(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("inviteContact---->Url", Url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("inviteContactUrl--->OnResponse", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Error values of "false" and "true" both consume the head number, so a
                        // number the server rejects is not retried. A reply without an Error key
                        // throws and lands in the catch below.
                        if (jsonObject.getString("Error").equals("false")) {
                            if (alUserNumbers.size() >= 0) {
                                databaseHelper.deletperticular(alUserNumbers.get(0));
                                alUserNumbers.remove(0);
                            }
                            restrictHandler = null;
                            if (alUserNumbers.size() == 0) {
                                handler.removeMessages(0);

                                CommonUtils.SERVICE_IS_RUNNING = null;
                                stopService(new Intent(MyService.this, MyService.class));
                            }

                        } else if (jsonObject.getString("Error").equals("true")) {
                            if (alUserNumbers.size() >= 0) {
                                databaseHelper.deletperticular(alUserNumbers.get(0));
                                alUserNumbers.remove(0);
                            }
                            restrictHandler = null;
                            if (alUserNumbers.size() == 0) {
                                handler.removeMessages(0);
                                // The whole user contacts table is also deleted, but only when the
                                // final number gets an error reply.
                                databaseHelper.deletUserContactsTable();
                                CommonUtils.SERVICE_IS_RUNNING = null;
                                stopService(new Intent(MyService.this, MyService.class));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        restrictHandler = null;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", error.toString());
                    Log.e("error block", mobileNumber.replace(" ", "").replace("(", "").replace(")", "").replace("-", ""));
                }
                // A network or server error also keeps the head number and releases the flag, so
                // that number is retried on the next tick.
                restrictHandler = null;
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // The number is sent with spaces, parentheses and hyphens stripped, so "(12)
                // 345-678" becomes "12345678". The room and group ids come from the private
                // "preference" file and default to "novalue" when unset.
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences sp = getSharedPreferences("preference", 0);
                params.put("is_group", "1");
                params.put("username", mobileNumber.replace(" ", "").replace("(", "").replace(")", "").replace("-", ""));
                params.put("matrix_room_id", sp.getString("MATRIXROOMID", "novalue"));
                params.put("group_contact_id", sp.getString("GROUPID", "novalue"));
                Log.e("Param_usernumber", mobileNumber.replace(" ", "").replace("(", "").replace(")", "").replace("-", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Declares the body as URL-encoded form data, matching the fields built in
                // getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        MyApplication.getInstance().getmRequestQueue().add(stringRequest);
    }
}
