/*
 * Shows the checkers attached to the current event and lets the user add one by phone number or
 * remove one. onCreate wires the views and brands the toolbar. It then requests the server's
 * country dial-code list to prefill the code field and loads page one through loadCheckerList; a
 * scroll listener fetches later pages. A successful add or delete clears the list, resets
 * groupContactPage to "1" and reloads, so the rows come from a fresh page-one fetch.
 * groupContactPage and restrictGroupContactPagination together act as paging state: the listener
 * asks for a new page only while the gate is non-null, and the response or error handler reopens
 * it.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckerActivity extends HowdyAppCompatActivity {

    RelativeLayout btn_rly_back;
    RelativeLayout btn_rly_contact_plus_img, rly_btn_default_add_contacts, rlyout_btn_contact_add, rly_default_content;
    RelativeLayout rlyout_top;
    ListView listview_contacts;
    CheckersListAdapter checkersListAdapter;
    EditText etContryCode, edt_contact;
    ImageView txt_inside_done;
    /**
     * Backing list read directly by CheckersListAdapter; each page's rows are appended, and the
     * list is emptied only when page "1" returns rows or after a successful add or delete.
     */
    List<CheckersContactListBeanClass> arrayBeanClassArrayList = new ArrayList<>();
    View rlyout_topLogo;
    ImageView img_inside_title, img_inside_title_subdomain;
    Toolbar toolbar;

    ArrayList<String> array_room_id;

    /**
     * Current page number kept as a string; the scroll listener raises it by one, and a failed
     * later page lowers it back.
     */
    String groupContactPage = "1";
    /**
     * Paging gate: null blocks further page requests, "fulFilled" allows one. It is set when a
     * page returns at least one entry or when a later page fails, so an empty or error page leaves
     * it null and ends scroll loading.
     */
    String restrictGroupContactPagination = null;
    /**
     * List scroll position saved just before the next page is requested, restored after the
     * adapter is replaced so the view does not jump to the top.
     */
    Parcelable state = null;

    /**
     * Holds the bean most recently built by the parse loop in loadCheckerList; each entry gets a
     * new instance before it is added to the list.
     */
    CheckersContactListBeanClass objectBeanClass;

    NetworkCheck cd;

    /**
     * Result of the single connectivity check made in onCreate; it gates only the country-code
     * request.
     */
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checker_activity);

        array_room_id = new ArrayList<String>();

        Log.d("current class--", "CheckersActivity");
        cd = new NetworkCheck(getApplicationContext());

        CommonUtils.hideKeyPad(CheckerActivity.this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        btn_rly_back = (RelativeLayout) findViewById(R.id.btn_rly_back);
        btn_rly_contact_plus_img = (RelativeLayout) findViewById(R.id.btn_rly_contact_plus_img);
        rly_default_content = (RelativeLayout) findViewById(R.id.rly_default_content);
        rly_btn_default_add_contacts = (RelativeLayout) findViewById(R.id.rly_btn_default_add_contacts);

        etContryCode = (EditText) findViewById(R.id.edt_country_code);
        edt_contact = (EditText) findViewById(R.id.edt_contact);
        rlyout_btn_contact_add = (RelativeLayout) findViewById(R.id.rlyout_btn_contact_add);
        rlyout_top = (RelativeLayout) findViewById(R.id.rlyout_top);
        listview_contacts = (ListView) findViewById(R.id.listview_contacts);
        rlyout_topLogo = findViewById(R.id.rlyout_topLogo);

        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);

        // A non-zero partner id switches to partner branding: the subdomain logo loaded from the
        // session URL and a toolbar colour chosen by the stored background mode, where modes "1"
        // and "2" both parse the stored theme colour string as an int colour.
        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            }
            Picasso.with(getApplicationContext())
                    .load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            Log.e("logo_url", "");

        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            rlyout_top.setBackgroundColor(getResources().getColor(R.color.status_bar));
            if (txt_inside_done != null) {
                txt_inside_done.setImageResource(R.drawable.back_arrow_icon);
            }
        }
        // getNetworkCountryIso gives the lowercase ISO country code of the current network;
        // CodeMethod compares it with the lowercased "iso" values from the server.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String countryCodeValue = tm.getNetworkCountryIso();

        // Only the country-code fetch waits on this check; loadCheckerList below runs either way,
        // and a failed request ends in its Volley error listener.
        isInternetPresent = cd.isConnectingToInternet();

        // check for Internet status
        if (isInternetPresent) {
            // Internet Connection is Present
            // make HTTP requests
            CodeMethod(countryCodeValue);
        } else {
            // Internet connection is not present
            // Ask user to connect to Internet
            CommonUtils.toastShort(this.getApplication(), "You don't have internet connection.");
        }

        loadCheckerList();

        // A view_id of "1" means the screen was opened with a number to add right away; the
        // "mobileNumber" extra must then be present, because it is trimmed without a null check.
        if (CommonUtils.view_id.equals("1")) {
            String mobileNumber = getIntent().getStringExtra("mobileNumber").trim();
            CommonUtils.mobileNumber = mobileNumber;
            checkerAddCall(CommonUtils.mobileNumber, CommonUtils.event_id);
            CommonUtils.hideKeyPad(CheckerActivity.this);
        }

        btn_rly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyPad(CheckerActivity.this);
                onBackPressed();
            }
        });

        // Opens the contact picker for the event only when checkAndRequestPermissionForContacts
        // returns true, and finishes this screen so the picker replaces it.
        btn_rly_contact_plus_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.checkAndRequestPermissionForContacts(CheckerActivity.this)) {
                    Intent cintent = new Intent(CheckerActivity.this, CheckerContactPick.class);
                    cintent.putExtra("event_id", CommonUtils.event_id);
                    startActivity(cintent);
                    finish();
                }
            }
        });
        // Same flow as the plus button, for the button shown in the empty-list view.
        rly_btn_default_add_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.checkAndRequestPermissionForContacts(CheckerActivity.this)) {
                    Intent intent = new Intent(CheckerActivity.this, CheckerContactPick.class);
                    intent.putExtra("event_id", CommonUtils.event_id);
                    startActivity(intent);
                    finish();
                }
            }
        });

        rlyout_btn_contact_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The full number is the trimmed country code followed by the trimmed local part,
                // e.g. "+44" and "7700900123" give "+447700900123". The local part must be
                // non-empty and longer than nine characters (length measured before trimming), and
                // only after that is the country code checked for being empty.
                String strContactNo = etContryCode.getText().toString().trim() + edt_contact.getText().toString().trim();
                if (edt_contact.getText().toString().trim().equals("")) {
                    edt_contact.setError("Please Enter Valid MobileNo");
                } else if (edt_contact.getText().toString().length() <= 9) {
                    edt_contact.requestFocus();
                    edt_contact.setError("Please Enter Valid MobileNo");
                } else if (etContryCode.getText().toString().equals("")) {
                    etContryCode.requestFocus();
                    etContryCode.setError("Please Enter Country Code");
                } else {
                    checkerAddCall(strContactNo, CommonUtils.event_id);
                    CommonUtils.hideKeyPad(CheckerActivity.this);
                }
            }
        });
        listview_contacts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When every row fits on screen no paging is attempted, so a first page short
                // enough to fit never triggers a request for page two.
                if (visibleItemCount == totalItemCount) {
                    // It means there are not enough items to scroll.
                    System.out.println("too little items to use a ScrollView!");
                } else {
                    // Last row visible and gate open: the position is saved and the gate closed
                    // before the fetch, so repeated onScroll calls during the request cannot ask
                    // for the same page twice; the page then advances, e.g. "2" becomes "3".
                    if ((firstVisibleItem + visibleItemCount == totalItemCount) && restrictGroupContactPagination != null) {
                        // It means we've reached the end, so load the next page.
                        state = listview_contacts.onSaveInstanceState();
                        restrictGroupContactPagination = null;
                        int pagination = Integer.parseInt(groupContactPage) + 1;
                        groupContactPage = String.valueOf(pagination);
                        loadCheckerList();
                    }
                }

            }
        });
    }

    /**
     * Requests the current page of checkers for CommonUtils.event_id behind a non-cancelable
     * dialog. It turns each entry into a CheckersContactListBeanClass and installs a new adapter;
     * otherwise it switches to the empty view. The dialog is dismissed on every path only while
     * the activity is not finishing.
     */
    private void loadCheckerList() {


        String checkUrl = HowdyUtils.checkersViewCall(LoginSessionManagement.getAccessToken(getApplicationContext()),
                CommonUtils.event_id, groupContactPage);

        Log.e("checker--->URL", checkUrl);

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();


        StringRequest getRequest = new StringRequest(Request.Method.GET, checkUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply starting with "<HTML>" is treated as non-JSON: the dialog is
                        // dismissed and nothing else changes, which leaves the paging gate closed.
                        if (response != null && !response.startsWith("<HTML>")) {
                            Log.e("checkers_URL->Responce", response);
                            if (!CheckerActivity.this.isFinishing()) {
                                dialog.dismiss();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // "Error" is compared as the string "false"; a missing key throws
                                // JSONException, which the catch below handles by dismissing the
                                // dialog.
                                String error_msg = jsonObject.getString("Error");
                                String message = jsonObject.getString("message");
                                if (error_msg.equals("false")) {
                                    if (jsonObject.has("message")) {
                                        JSONArray message_array = jsonObject.getJSONArray("message");

                                        if (message_array.length() > 0) {
                                            // Only page one replaces the current rows; any later
                                            // page is appended to them.
                                            if (groupContactPage.equals("1")) {
                                                arrayBeanClassArrayList.clear();
                                            }
                                            // Reopens the gate only because this page had rows; an
                                            // empty page leaves it null, which is how the end of
                                            // the list is detected.
                                            restrictGroupContactPagination = "fulFilled";
                                            rly_default_content.setVisibility(View.GONE);
                                            listview_contacts.setVisibility(View.VISIBLE);

                                            for (int i = 0; i < message_array.length(); i++) {
                                                objectBeanClass = new CheckersContactListBeanClass();

                                                String userCheckid = message_array.getJSONObject(i).getString("id");
                                                String userCheckUserId = message_array.getJSONObject(i).getString("user_id");
                                                String userCheckEventId = message_array.getJSONObject(i).getString("event_id");

                                                JSONObject user_mobile_object = message_array.getJSONObject(i).getJSONObject("user");
                                                String userCheckUsername = user_mobile_object.getString("username");

                                                String userCheck_Firstname;
                                                // user_profile may be something other than an
                                                // object, such as JSON null, in which case the row
                                                // gets the placeholder "No Name". A null first_name
                                                // inside a real profile comes back from getString as
                                                // the text "null", which getView maps to "No Name".
                                                if (user_mobile_object.get("user_profile") instanceof JSONObject) {

                                                    JSONObject message_array_check = message_array.getJSONObject(i).getJSONObject("user");

                                                    JSONObject user_profile_object = message_array_check.getJSONObject("user_profile");
                                                    userCheck_Firstname = user_profile_object.getString("first_name");
                                                    objectBeanClass.setFirst_name(userCheck_Firstname);

                                                } else {
                                                    objectBeanClass.setFirst_name("No Name");
                                                }
                                                String image_url = message_array.getJSONObject(i).getString("image_url");


                                                objectBeanClass.setId(userCheckid);
                                                objectBeanClass.setUser_id(userCheckUserId);
                                                objectBeanClass.setUser_id(userCheckEventId);
                                                objectBeanClass.setUsername(userCheckUsername);
                                                objectBeanClass.setImage_url(image_url);

                                                arrayBeanClassArrayList.add(objectBeanClass);
                                            }

                                            // A new adapter is set after every successful page,
                                            // which resets the scroll position; for pages after
                                            // the first the state saved by the scroll listener is
                                            // restored.
                                            checkersListAdapter = new CheckersListAdapter();
                                            listview_contacts.setAdapter(checkersListAdapter);
                                            if (!(groupContactPage.equals("1"))) {
                                                if (state != null) {
                                                    listview_contacts.onRestoreInstanceState(state);
                                                }
                                            }

                                        } else if (message_array.length() == 0) {
                                            rly_default_content.setVisibility(View.VISIBLE);
                                            listview_contacts.setVisibility(View.GONE);
                                        }

                                    }
                                } else {
                                    // A server-reported error changes the view only for page one
                                    // (toast plus empty view); for a later page the existing rows
                                    // stay and the gate stays closed.
                                    if (groupContactPage.equals("1")) {
                                        Toast.makeText(CheckerActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                        rly_default_content.setVisibility(View.VISIBLE);
                                        listview_contacts.setVisibility(View.GONE);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (!CheckerActivity.this.isFinishing()) {
                                    dialog.dismiss();
                                }
                            }
                        } else {
                            if (!CheckerActivity.this.isFinishing()) {
                                dialog.dismiss();
                            }
                        }

                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any network failure dismisses the dialog. For a page after the first, the page
                // number is stepped back and the gate reopened so the next scroll retries it: a
                // failed "3" becomes "2", and scrolling asks for "3" again.
                if (volleyError != null) {
                    if (!CheckerActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
                if (!groupContactPage.equals("1")) {
                    restrictGroupContactPagination = "fulFilled";
                    groupContactPage = String.valueOf(Integer.parseInt(groupContactPage) - 1);
                }
            }
        });
        // Requests go through the queue owned by the application singleton; any cached response
        // stored under this URL is then removed from the queue's cache.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(getRequest);
        requestQueue.getCache().remove(checkUrl);
    }

    // Removes a checker.
    private void deleteChecker(String gripId) {

        String host = HowdyUtils.checkersDeleteCall(LoginSessionManagement.getAccessToken(getApplicationContext()), gripId);

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Removing...");
        dialog.setCancelable(false);
        dialog.show();

        StringRequest getRequest = new StringRequest(Request.Method.GET, host,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Same "<HTML>" screening and dialog handling as in loadCheckerList.
                        if (response != null && !response.startsWith("<HTML>")) {
                            if (!CheckerActivity.this.isFinishing()) {
                                dialog.dismiss();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String error_msg = jsonObject.getString("Error");
                                if (error_msg.equals("false")) {
                                    String msg = jsonObject.getString("message");

                                    Toast.makeText(CheckerActivity.this.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    arrayBeanClassArrayList.clear();
                                    groupContactPage = "1";
                                    loadCheckerList();
                                } else {
                                    Toast.makeText(CheckerActivity.this.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (!CheckerActivity.this.isFinishing()) {
                                    dialog.dismiss();
                                }
                            }
                        } else {
                            if (!CheckerActivity.this.isFinishing()) {
                                dialog.dismiss();
                            }
                        }

                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    if (!CheckerActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(getRequest);
        requestQueue.getCache().remove(host);
    }

    //Add Checkers mobileno.
    private void checkerAddCall(final String strContactNo, final String eventId) {
        // Posts the number as form field "username" with the given eventId, while the URL is built
        // from the event id stored in the session. Unlike the GET calls, the response is not
        // screened for "<HTML>".
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        String postCheckerContact__URL = HowdyUtils.Invite_group(LoginSessionManagement.getAccessToken(getApplicationContext()), LoginSessionManagement.getEvent_id(getApplicationContext()));
        Log.e("pURL", postCheckerContact__URL);

        StringRequest getRequest = new StringRequest(Request.Method.POST, postCheckerContact__URL,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("postCheckerContact__URL--->Responce", response);
                            if (!CheckerActivity.this.isFinishing()) {
                                dialog.dismiss();
                            }
                            try {
                                JSONObject jObj = new JSONObject(response);
                                String error_msg = jObj.getString("Error");
                                String message = jObj.getString("message");
                                // On "true" the server message is shown as is. On "false" the
                                // message must contain a colon: it is split on ":" and the second
                                // piece is shown with quotes and braces stripped, e.g.
                                // {"msg":"Added"} gives "Added". The number field is then cleared
                                // and the list reloaded from page "1".
                                if (error_msg.equals("true")) {
                                    Toast.makeText(CheckerActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                } else if (error_msg.equals("false")) {
                                    String[] arrOfStr;
                                    arrOfStr = message.split(":");
                                    Toast.makeText(CheckerActivity.this.getApplicationContext(), arrOfStr[1].replace("\"", "").replace("}", ""), Toast.LENGTH_SHORT).show();
                                    edt_contact.setText("");
                                    arrayBeanClassArrayList.clear();
                                    groupContactPage = "1";
                                    loadCheckerList();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (!CheckerActivity.this.isFinishing()) {
                                dialog.dismiss();
                            }
                        }

                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    if (!CheckerActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }) {
            @SuppressLint("LongLogTag")
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", strContactNo);
                params.put("event_id", eventId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(getRequest);
        requestQueue.getCache().remove(postCheckerContact__URL);
    }

    /**
     * Renders arrayBeanClassArrayList row by row, reading the list live rather than a copy.
     * getItem and getItemId both return the position itself, not the bean.
     */
    private class CheckersListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrayBeanClassArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View contactsView, ViewGroup parent) {

            ListViewHolder holder;
            // Inflates a row only when there is no recycled view, caching its child views in a
            // ListViewHolder tag so recycled rows skip findViewById.
            if (contactsView == null) {
                LayoutInflater vi = (LayoutInflater) CheckerActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                contactsView = vi.inflate(R.layout.checkers_contacts_lst_items, null);

                holder = new ListViewHolder();
                holder.contact_name = (TextView) contactsView.findViewById(R.id.contact_name);
                holder.contact_number = (TextView) contactsView.findViewById(R.id.contact_number);
                holder.img_contact_profile = (ImageView) contactsView.findViewById(R.id.img_contact_profile);
                holder.rly_remove = (RelativeLayout) contactsView.findViewById(R.id.rly_remove);

                contactsView.setTag(holder);
            } else {
                holder = (ListViewHolder) contactsView.getTag();
            }

            // "null" here is the text getString returns for a JSON null first_name, not a Java
            // null.
            if (arrayBeanClassArrayList.get(position).getFirst_name().equals("null")) {
                holder.contact_name.setText("No Name");
            } else {
                holder.contact_name.setText(arrayBeanClassArrayList.get(position).getFirst_name());
            }

            // Show only the last five digits of the number
            String number_check = arrayBeanClassArrayList.get(position).getUsername().toString().trim();
            int  totalLeng = number_check.length();
            // Requires a username of at least five characters: "447700900123" has length 12,
            // substring(7, 12) gives "00123", and the row shows "********00123".
            String lastFiveDigits = number_check.substring(totalLeng - 5, totalLeng);

            holder.contact_number.setText("********" + lastFiveDigits);

            // A null image URL leaves whatever image the recycled row already had; an empty one
            // loads the bundled placeholder.
            if (arrayBeanClassArrayList.get(position).getImage_url() != null) {
                if (arrayBeanClassArrayList.get(position).getImage_url().equals("")) {
                    Picasso.with(CheckerActivity.this.getApplicationContext()).load(R.drawable.howdy_noimg).into(holder.img_contact_profile);
                } else {
                    Picasso.with(CheckerActivity.this.getApplicationContext())
                            .load(arrayBeanClassArrayList.get(position).getImage_url())
                            .into(holder.img_contact_profile);
                }
            }

            // The listener is rebound on every getView call, so a recycled row always deletes the
            // checker at its current position.
            holder.rly_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String gripId = arrayBeanClassArrayList.get(position).getId();
                    deleteChecker(gripId);
                }
            });
            return contactsView;
        }

        private class ListViewHolder {

            TextView contact_name;
            TextView contact_number;
            ImageView img_contact_profile;
            RelativeLayout rly_remove;

        }

    }

    /**
     * Clears CommonUtils.NAV_CHECKERS_TO_HOME when it is set, so that flag is consumed once; both
     * branches end by calling finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (!(CommonUtils.NAV_CHECKERS_TO_HOME == null)) {
            CommonUtils.NAV_CHECKERS_TO_HOME = null;
            array_room_id.add("1");
            finish();
        } else {
            finish();
        }
    }

    /**
     * Fetches the server's country list and writes "+" plus the phonecode of each entry whose
     * lowercased "iso" equals the network country code, e.g. iso "GB" with phonecode "44" gives
     * "+44". With no match the field is left unchanged; with several matches the last one wins.
     */
    private void CodeMethod(String countryCode) {

        String urlCountryCode = HowdyUtils.HOWDY_COUNTRY_CODE_URL(LoginSessionManagement.getAccessToken(getApplicationContext()));

        Log.e("Country_code_url", urlCountryCode);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        StringRequest getRequest = new StringRequest(Request.Method.GET, urlCountryCode,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.startsWith("<HTML>")) {
                            Log.e("Mobile_number_code_responce", response);
                            if (!CheckerActivity.this.isFinishing()) {
                                dialog.dismiss();
                            }

                            try {
                                JSONObject jObj = new JSONObject(response);

                                // A reply without a "countries" array simply leaves the code field
                                // as the user or layout set it.
                                if (jObj.has("countries")) {
                                    JSONArray jarray = jObj.getJSONArray("countries");
                                    for (int i = 0; i < jarray.length(); i++) {
                                        String iso = jarray.getJSONObject(i).getString("iso").toLowerCase();
                                        String phonecode = jarray.getJSONObject(i).getString("phonecode");

                                        if (iso.equals(countryCode)) {

                                            etContryCode.setText("+" + phonecode);

                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (!CheckerActivity.this.isFinishing()) {
                                    dialog.dismiss();
                                }
                            }
                        } else {
                            if (!CheckerActivity.this.isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (volleyError != null) {
                    if (!CheckerActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(getRequest);
        requestQueue.getCache().remove(urlCountryCode);
    }
}
