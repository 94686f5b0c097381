/*
 * Lets the user pick phone contacts and sends their numbers to the server as invitations. onCreate
 * reads the intent extras (target kind, origin screen, key) and opens the contact picker at once.
 * onActivityResult adds each chosen number to jsonArray, listInvite and mContacts, then starts one
 * AsyncTask per contact. With key 1, HttpAsyncInviteTaskq posts listInvite through InvitePOST;
 * otherwise HttpAsyncTaskq sends jsonArray through POST as a group, class, team or event invite
 * and, when the reply parses, fires a notification request. The shared fields code, message,
 * roomId and selected_contect carry results between the background and UI steps, and a success
 * dialog appears only when the server's error code is 0.
 */
package howdy.app.com.howdy.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.fragments.ContactsFragment;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import mx.com.quiin.contactpicker.Contact;
import mx.com.quiin.contactpicker.SimpleContact;
import mx.com.quiin.contactpicker.adapters.ContactAdapter;
import mx.com.quiin.contactpicker.interfaces.ContactSelectionListener;
import mx.com.quiin.contactpicker.ui.ContactPickerActivity;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ContactSelectionListener so it can be passed as the listener to the ContactAdapter it
 * builds; the row callbacks themselves are empty.
 */
public class MultipleContactActivity extends HowdyAppCompatActivity implements ContactSelectionListener {
    /**
     * These request codes tell onActivityResult and onRequestPermissionsResult which call is
     * answering; onActivityResult handles only the picker code.
     */
    private static final int CONTACT_PICKER_REQUEST = 2;
    private static final int READ_CONTACT_REQUEST = 1;
    private RecyclerView mRecyclerView;
    private TextView mTextView;
    /**
     * Grows with every picker result and is never cleared, so the list on screen and each adapter
     * rebuild cover every contact picked while this activity lives.
     */
    private List<Contact> mContacts = new ArrayList<>();
    Button eventButt;
    JSONArray jsonArray;
    JSONObject jsonData;
    ArrayList<JSONObject> jsonObjects;
    JSONObject contactObject;
    JSONArray jsonItems;
    /**
     * selected_contect holds the number of the contact processed last, and loadnotification reads
     * it later when its request body is built. group_event_contact comes from the "contact_pick"
     * extra and decides where roomId is read from.
     */
    String selected_contect,numbers,url,group_event_contact,Astatus,roomId;
    SimpleContact selectedContact;
    public static String message;
    FloatingActionButton button;
    /**
     * code starts at 10, so no success dialog can show before a reply sets it. group_type picks
     * the labels and the invite kind (1 group, 2 team, 3 class, anything else event). key 1
     * switches to the plain number-invite flow.
     */
    int code = 10, group_type,key=0;
    String json,addFrom,moduletype,pushType;
    /**
     * Each entry is a number already wrapped in double quotes, so listInvite.toString() reads as a
     * JSON array of strings, e.g. ["111", "222"].
     */
    List<String> listInvite = new ArrayList<String>();


    /**
     * Binds the views, applies the partner theme, reads the launch extras and opens the contact
     * picker straight away; the rest of the flow continues in onActivityResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simplerow);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTextView = (TextView) findViewById(R.id.textView);
        eventButt = (Button) findViewById(R.id.eventButt);
        button = (FloatingActionButton) findViewById(R.id.button);

        // Partner colouring runs only when a partner id is set. The string from getThemeColor must
        // parse as an int, or parseInt throws here outside any catch.
        if (CommonUtils.partner_id != 0) {
            customView_des(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
        }

        Intent i = getIntent();
        try {
            group_event_contact = i.getStringExtra("contact_pick");
            group_type = i.getIntExtra("group_type", 0);
            addFrom = i.getStringExtra("add_from");
            // Label choice follows the same group_type mapping that POST uses; the label is
            // replaced further down when key is 1.
            if(group_type == 1)
            {
                eventButt.setText(R.string.go_to_group);
            }else if (group_type == 3)
            {
                eventButt.setText(R.string.go_to_class);
            } else if (group_type == 2) {
                eventButt.setText(R.string.go_to_team);
            } else {
                eventButt.setText(R.string.go_to_event);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // mContacts is always empty on creation, so the picker opens every time the activity
        // starts.
        if (mContacts.isEmpty()) {
            startActivityForResult(new Intent(this, ContactPickerActivity.class), CONTACT_PICKER_REQUEST);
        }

        // onActivityResult appends to these collections, and picker results are delivered only
        // after onCreate has returned, so building them after the launch still leaves them ready
        // in time.
        jsonItems= new JSONArray();
        jsonData = new JSONObject();
        jsonObjects = new ArrayList<>();
        jsonArray = new JSONArray();
        Log.e("mcontactts", String.valueOf(mContacts));

        // Whatever label it was given, the bottom button only closes this screen.
        findViewById(R.id.eventButt).setOnClickListener(view -> finish());

        // key is read after the group_type label switch, so a key of 1 replaces that label with
        // the go-back text.
        key = i.getIntExtra("key", 0);

        if(key==1)
        {
            eventButt.setText(R.string.GoBack);
        }

        // Restarts this same activity as an event invite from the free-ticket path, then finishes
        // the current one. The new instance picks contacts afresh and, after a successful POST,
        // opens FreeTicketContactList.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MultipleContactActivity.this,MultipleContactActivity.class);
                i.putExtra("contact_pick", "events");
                i.putExtra("add_from", "free_ticket");
                startActivity(i);
                finish();

            }
        });

    }

    /**
     * Opens the picker when READ_CONTACTS is already granted, otherwise asks for it.
     * onRequestPermissionsResult calls back here with a null view; v is never read, so null is
     * accepted.
     */
    public void launchContactPicker(View v) {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(this, ContactPickerActivity.class), CONTACT_PICKER_REQUEST);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    READ_CONTACT_REQUEST);
        }
    }

    /**
     * Handles only the picker result and passes other request codes to the superclass. A cancelled
     * pick or a missing extra leaves all lists unchanged, but setRecyclerView still runs whenever
     * the result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CONTACT_PICKER_REQUEST:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The picker returns its choice as a serialized TreeSet under
                        // "CP_SELECTED_CONTACTS"; the cast is unchecked.
                        TreeSet<SimpleContact> selectedContacts = (TreeSet<SimpleContact>) data.getSerializableExtra("CP_SELECTED_CONTACTS");
                        if (selectedContacts != null) {
                            for (SimpleContact contact : selectedContacts) {
                                Log.e("aaa", "aaaa");
                                // Each selected contact goes to three places: a {"number": ...}
                                // object in jsonArray for POST, a one-number Contact in mContacts
                                // for the list, and a quoted string in listInvite for InvitePOST.
                                selected_contect = contact.getCommunication();
                                JSONObject jsonArraylist = new JSONObject();
                                try {
                                    jsonArraylist.put("number", selected_contect);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                jsonArray.put(jsonArraylist);
                                Log.e("jsonarray", String.valueOf(jsonArray.length()));
                                List<String> numbers = new ArrayList<>();
                                numbers.add(contact.getCommunication());
                                Log.e("addd", contact.getCommunication());
                                Log.e("addd", selected_contect);
                                mContacts.add(new Contact(contact.getDisplayName(), numbers));
                                Log.e("number", String.valueOf(contact));
                                Log.e("mcontact", String.valueOf(numbers));
                                Log.e("selectedContacts", String.valueOf(selectedContacts));
                                // The quotes added here let InvitePOST splice
                                // listInvite.toString() straight into its JSON body.
                                listInvite.add("\""+selected_contect+"\"");
                            }
                            // One request for all the picked contacts
                            if (key == 1) {
                                new HttpAsyncInviteTaskq().execute();
                            }else
                            if (!mContacts.isEmpty()) {
                                new HttpAsyncTaskq().execute();
                            }
                        }
                    }
                    // Rebuilds the list from all of mContacts, including contacts from earlier
                    // picks.
                    setRecyclerView();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Creates a fresh adapter over mContacts with this activity as the selection listener and
     * shows it in a vertical linear layout.
     */
    private void setRecyclerView() {
        ContactAdapter adapter = new ContactAdapter(this, mContacts, this, null, null);

        // specify the data to bind to the view
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        toggleViews();
    }

    /**
     * Sets only a fixed label; the number of contacts is not shown.
     */
    private void toggleViews() {
        mTextView.setText("Contacts selected: ");
    }

    /**
     * Both selection callbacks do nothing, so tapping rows does not change what has been queued to
     * send.
     */
    @Override
    public void onContactSelected(Contact contact, String number) {
    }

    @Override
    public void onContactDeselected(Contact contact, String number) {
    }

    /**
     * If READ_CONTACTS is granted, relaunches the picker through launchContactPicker; a denial or
     * an empty result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case READ_CONTACT_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchContactPicker(null);
                }
                break;
        }
    }

    /**
     * Runs POST off the main thread behind a progress dialog that cannot be cancelled, then shows
     * the result dialog on the main thread.
     */
    private class HttpAsyncTaskq extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(MultipleContactActivity.this);
            dialog.setMessage(getString(R.string.loading));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            // url is passed through, but POST builds its own address from the access token and
            // roomId.
            return POST(url, "");
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            Log.e("postexecute output ", result);
            dialog.dismiss();


            // POST set code and message on the background thread. code stays 10 when the reply is
            // empty or not JSON, so no dialog is shown and only the progress dialog closes.
            if (code == 0) {

                final Dialog dialog = new Dialog(MultipleContactActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog_box);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);

                ImageView dialog_imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                TextView dialog_textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                TextView dialog_textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                RelativeLayout dialog_rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);


                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                try {
                    if (group_type == 3) {
                        // For classes, a "Group Contact Invite Added" reply is shown as the class
                        // text, and teams always get the team text. Other kinds map known server
                        // messages to local strings and show anything else as the server sent it.
                        // A null message throws here and is caught, which leaves the text empty.
                        if (message.equalsIgnoreCase("Group Contact Invite Added")) {
                            dialog_textView_display_msg.setText(getString(R.string.ClassContactInvited));
                        } else {
                            dialog_textView_display_msg.setText(message);
                        }
                    } else if (group_type == 2) {
                        dialog_textView_display_msg.setText(getString(R.string.TeamContactInvited));
                    } else if (message.equalsIgnoreCase("Event already Invited")) {
                        dialog_textView_display_msg.setText(getString(R.string.EventalreadyInvited));
                    } else if (message.equalsIgnoreCase("Event Invite Added")) {
                        dialog_textView_display_msg.setText(getString(R.string.EventInviteAdded));
                    } else if (message.equalsIgnoreCase("Group Contact Invite Added")) {
                        dialog_textView_display_msg.setText(getString(R.string.GroupInviteAdded));
                    } else {
                        dialog_textView_display_msg.setText(message);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                dialog_rly_button_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // addFrom decides where OK leads: "free_ticket" opens
                        // FreeTicketContactList with jsonArray as a JSON string, "event_buy" goes
                        // back, and any other value only closes.
                        if (addFrom.equals("free_ticket")) {
                            Intent intent = new Intent(MultipleContactActivity.this, FreeTicketContactList.class);
                            intent.putExtra("contact_number", String.valueOf(jsonArray));
                            intent.putExtra("contactlist", "contact_activity");
                            intent.putExtra("event_id", roomId).putExtra("view_id", "0");
                            startActivity(intent);
                        } else if (addFrom.equals("event_buy")) {
                            onBackPressed();
                        }
                        dialog.cancel();
                        finish();
                        // ContactInvitesActivity.activity is a static reference, and finishing it
                        // closes that screen too; any exception, such as when it is null, is
                        // caught and logged.
                        try {
                            ContactInvitesActivity.activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();

                // Sets a static flag on ContactsFragment; this happens only after a successful
                // invite.
                try {
                    ContactsFragment.reload = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Sends the invite as a PUT to the Invite_group address built from the access token and
     * roomId, and runs on the AsyncTask's background thread. Every transport failure is swallowed,
     * so result stays "" and the JSON parse below fails. A reply such as
     * {"error":{"code":0,"message":"..."}} sets message and code for onPostExecute.
     */
    public String POST(String url, String s) {
        String passurl = "";
        InputStream inputStream = null;
        String result = "";

        // "groups" reads the room id saved under Matrix_Room_Id, with an empty-string default; any
        // other value uses CommonUtils.event_id. A null contact_pick extra throws here.
        if (group_event_contact.equalsIgnoreCase("groups")) {
            SharedPreferences sharedPref2 = getSharedPreferences("Matrix_Room_Id", MODE_PRIVATE);
            roomId = sharedPref2.getString("roomId", "");
        } else {
            roomId = CommonUtils.event_id;
        }

        passurl = HowdyUtils.Invite_group(LoginSessionManagement.getAccessToken(getApplicationContext()), roomId);
        Log.e("CONTACT", passurl);

        HttpClient httpClient = new DefaultHttpClient();
        try {

            HttpPut httpPut = new HttpPut(passurl);
            JSONObject jsonObject = new JSONObject();
            // For one picked number 111 and group_type 1, the body is
            // {"group_invite":[{"mobiles":[{"number":"111"}]}],"types":"group"}.
            jsonObject.put("mobiles", jsonArray);

            JSONArray jsonArray1 = new JSONArray();
            jsonArray1.put(jsonObject);


            JSONObject jsnObj = new JSONObject();
            jsnObj.put("group_invite", jsonArray1);

            if (group_type == 1) {
                jsnObj.put("types", "group");
            } else if (group_type == 3) {
                jsnObj.put("types", "class");
            } else if (group_type == 2) {
                jsnObj.put("types", "team");
            } else {
                jsnObj.put("types", "event");
            }

            Log.e("js ", String.valueOf(jsnObj));

            StringEntity se = new StringEntity(String.valueOf(jsnObj));
            httpPut.setEntity(se);

            httpPut.setHeader("Accept", "application/json");
            httpPut.setHeader("Content-Type", "application/json");


            // DefaultHttpClient runs the request synchronously, which is why this method has to
            // stay off the main thread.
            HttpResponse httpResponse = httpClient.execute(httpPut);
            inputStream = httpResponse.getEntity().getContent();
            if (inputStream != null) {
                result = convertInputStreamToString(inputStream);
            } else {
                result = "Did not work!";
            }

        } catch (Exception e) {
        } finally {
            httpClient.getConnectionManager().shutdown();
        }


        try {
            JSONObject jsonObject = new JSONObject(result);
            Log.e("result ", String.valueOf(jsonObject));

            // Reads error.message before error.code, so if message is missing, code keeps its old
            // value. loadnotification runs after any parsed code, not only after 0.
            JSONObject jsonObject1 = jsonObject.getJSONObject("error");
            message = jsonObject1.getString("message");
            code = jsonObject1.getInt("code");
            loadnotification();

            Log.e("message ", message);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;

    }


    /**
     * True only when there is an active network that reports itself connected; a null NetworkInfo
     * counts as offline.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    /**
     * Reads the stream line by line, joins the lines with no separator and then closes the stream;
     * JSON replies parse the same without their newlines.
     */
    private String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;
        Log.e("result", result);
        inputStream.close();
        return result;

    }

    /**
     * Sends a push-notification request for the same roomId, with pushType "invite" and a module
     * type taken from group_type: 3 and 2 both send "class", 1 sends "group" and the rest send
     * "event". It is called from POST on the background thread, and Volley delivers the listeners
     * on the main thread.
     */
    private void loadnotification() {
        if (group_event_contact.equalsIgnoreCase("groups")) {
                SharedPreferences sharedPref2 = getSharedPreferences("Matrix_Room_Id", MODE_PRIVATE);
                roomId = sharedPref2.getString("roomId", "");
        } else {
            roomId = CommonUtils.event_id;
        }
        pushType = "invite";
        if (group_type == 3) {
            moduletype = "class";
        } else if (group_type == 2) {
            moduletype = "class";
        } else if (group_type == 1) {
            moduletype = "group";
        } else {
            moduletype = "event";
        }

        // HowdyUtils.notificationload builds the POST address; Volley sends the body as form data.
        String push_invite = HowdyUtils.notificationload(roomId, moduletype, pushType, LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("loadnotification", push_invite);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, push_invite, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("loadnotification_res", String.valueOf(response));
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
            // getParams runs when Volley builds the body, so invite_user is whatever
            // selected_contect holds at that moment, the last number assigned.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("invite_user", selected_contect);
                Log.e("mobilenum", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

        };

        // The cached entry for this address is removed, and caching is turned off for the request.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        stringRequest.setShouldCache(false);

        // Uses a 30000 ms timeout with 0 retries, so a slow or failed request is not sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
        Cache cache = requestQueue.getCache();
        cache.remove(push_invite);

    }
    /**
     * Gives eventButt a rounded rectangle with a stroke in the theme colour, then sets the
     * button's background colour to that same colour; the theme string must parse as an int.
     */
    public void customView_des(int partnerEventColor){
        GradientDrawable shape =  new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setStroke(3,Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
        shape.setCornerRadius(15);
        eventButt.setBackgroundDrawable(shape);
        eventButt.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
    }


    /**
     * Posts listInvite as form data under invited_numbers, e.g. ["111", "222"], behind a progress
     * dialog that closes on success or on error. CommonUtils.timeOutError receives both the
     * address and the request.
     */
    public void userInviteApi() {

        String inviteApi = HowdyUtils.inviteApicall(LoginSessionManagement.getAccessToken(MultipleContactActivity.this));
        Log.e("geturl", inviteApi);

        final ProgressDialog dialog = new ProgressDialog(MultipleContactActivity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.show();

        // Request a string response from the provided URL.
        StringRequest Request= new StringRequest(com.android.volley.Request.Method.POST, inviteApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                Log.e("onResponse--se", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("invited_numbers", MultipleContactActivity.this.listInvite.toString());
                Log.e("params_data", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };

        CommonUtils.timeOutError(MultipleContactActivity.this, inviteApi, Request);

    }

    //Invite API
    private class HttpAsyncInviteTaskq extends AsyncTask<String, Void, String> {
        /**
         * Runs InvitePOST in the background when the activity was opened with key 1, and shows a
         * ContactInvited dialog when the reply's error code is 0.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(MultipleContactActivity.this);
            dialog.setMessage(getString(R.string.loading));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            return InvitePOST(url, "");
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            Log.e("postexecute output ", result);
            dialog.dismiss();

            try {


                // An empty or non-JSON result throws JSONException here, which is caught, so no
                // dialog appears.
                JSONObject jsonObject = new JSONObject(result);

                JSONObject jsonObject1 = jsonObject.getJSONObject("error");
                code = jsonObject1.getInt("code");

                if (code == 0) {

                    final Dialog dialog = new Dialog(MultipleContactActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_box);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);

                    ImageView dialog_imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                    TextView dialog_textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                    TextView dialog_textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    RelativeLayout dialog_rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);


                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialog_textView_display_msg.setText(getString(R.string.ContactInvited));

                    // OK closes the dialog and this activity only; unlike the group flow, it opens
                    // no other screen.
                    dialog_rly_button_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialog.cancel();
                            finish();
                        }
                    });
                    dialog.show();

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

   //Invite API POST...
    public String InvitePOST(String url, String s) {
        // Posts listInvite as a raw JSON body to the inviteApicall address built from the access
        // token. Failures are swallowed, and the method then returns "".
        String passurl = "";
        InputStream inputStream = null;
        String result = "";

        passurl = HowdyUtils.inviteApicall(LoginSessionManagement.getAccessToken(MultipleContactActivity.this));
        Log.e("CONTACT",   passurl );

        HttpClient httpClient = new DefaultHttpClient();
        try {

            HttpPost httpPost = new HttpPost(passurl);

            String jsonStr=null;

            // For the numbers 111 and 222 this produces {"invited_numbers":["111", "222"]}, which
            // depends on the quotes added in onActivityResult.
            jsonStr = "{\"invited_numbers\":" + listInvite.toString() + "}";


            StringEntity se = new StringEntity(jsonStr);
            httpPost.setEntity(se);

            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/json");


            HttpResponse httpResponse = httpClient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();
            if (inputStream != null) {
                result = convertInputStreamToString(inputStream);
            } else {
                result = "Did not work!";
            }

        } catch (Exception e) {
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }
}
