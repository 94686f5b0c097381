/*
 * Lets the user pick a phone contact from the device and send it an invite through two server
 * requests. On start it asks for the invite text in a dialog while LoadContact reads the device's
 * phone rows in the background. Those rows become a deduplicated, searchable contacts list, and
 * tapping a row posts an invite through Invite_call. When the server reports success and the user
 * confirms, OneonOneSMS sends the SMS request and the screen closes. A second tab holds device
 * contact groups built by initContactList from fetchGroups and fetchGroupMembers, which share
 * accumulator fields. Fields such as mobileNumber and str_invit_msg carry values between the click
 * handlers and the requests.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.SelectUserAdapter;
import howdy.app.com.howdy.adapters.SelectUserGroupAdapter;
import howdy.app.com.howdy.session.Item;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.session.SelectGroupUser;
import howdy.app.com.howdy.session.SelectUser;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddGroupEventContactpick extends Activity
{
    /**
     * Phone-data cursor opened in onCreate; LoadContact walks every row and then closes it, while
     * LoadContactGroup only checks it for null.
     */
    Cursor phones,email;
    ContentResolver resolver;
    ListView listView;
    SelectUserAdapter adapter;
    SelectUserGroupAdapter groupadapter;
    /**
     * Rows for the contacts list, filled on a background thread by LoadContact before its
     * onPostExecute creates the adapter; row clicks index into this list by position.
     */
    ArrayList<SelectUser> selectUsers;
    /**
     * Rows for the group list, cleared and rebuilt by each initContactList run.
     */
    ArrayList<SelectGroupUser> selectGroupUsers;
    /**
     * array_phone_no holds contact numbers with spaces, parentheses and dashes removed, so
     * LoadContact can skip a number it has already added; array_room_id comes from the launching
     * intent.
     */
    ArrayList<String> array_phone_no,array_room_id;
    /**
     * mobileNumber holds the number, or the comma-joined number list, of the last tapped row and
     * is shared by the click handlers; event_title is inserted into the group invite confirmation
     * text.
     */
    String mobileNumber, event_title="";
    /**
     * Per-group accumulator of distinct ten-digit numbers: fetchGroupMembers appends to it, and
     * initContactList reads and then clears it for each group.
     */
    ArrayList<String> arrayList_strings;
    /**
     * Comma-terminated text of the same collected numbers, emptied after each group in
     * initContactList.
     */
    StringBuilder builder;
    ListView group_list;
    TextView txtview_contact,txtview_group,txtview_toast_nogroup;
    RelativeLayout rly_contact,rly_group,rly_back_arrow;
    View view_contact,view_group;
    ImageView img_call;
    ProgressDialog dialog;
    ImageView img_back_arrow;
    /**
     * Invite text entered in Show_Dialog; Invite_call sends it and passes it on to OneonOneSMS.
     */
    String str_invit_msg="";
    SearchView search;
    TextView srchHint;

    List<SelectUser> temp;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickcontact);

        arrayList_strings=new ArrayList<>();
        array_phone_no=new ArrayList<String>();
        array_room_id=new ArrayList<String>();
        // Replaces the empty list created just above with the intent extra, so array_room_id holds
        // whatever the caller passed, or null when the extra is absent.
        array_room_id=getIntent().getStringArrayListExtra("array_room_id");

        selectUsers=new ArrayList<SelectUser>();
        selectGroupUsers=new ArrayList<SelectGroupUser>();
        resolver = this.getContentResolver();
        listView = (ListView) findViewById(R.id.contacts_list);
        group_list=(ListView) findViewById(R.id.group_list);

        // Opened on the main thread and handed to LoadContact, which reads the rows in
        // display-name order.
        phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,null, null,ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        new LoadContact().execute();

        txtview_contact=(TextView)findViewById(R.id.txtview_contact);
        txtview_group=(TextView)findViewById(R.id.txtview_group);
        txtview_toast_nogroup=(TextView)findViewById(R.id.txtview_toast_nogroup);

        rly_contact=(RelativeLayout)findViewById(R.id.rly_contact);
        rly_group=(RelativeLayout)findViewById(R.id.rly_group);

        img_call=(ImageView)findViewById(R.id.img_call);
        img_call.setBackgroundResource(R.drawable.call_symbol);

        view_contact=(View)findViewById(R.id.view_contact);
        view_group=(View)findViewById(R.id.view_group);

        rly_back_arrow=(RelativeLayout)findViewById(R.id.rly_back_arrow);
        img_back_arrow=(ImageView)findViewById(R.id.img_back_arrow);

        search=(SearchView)findViewById(R.id.searchView);
        search.setQueryHint(getString(R.string.contact_pick_goto_event_search_contacts));

        // Looks up the platform SearchView's inner text field and search button by resource name
        // so the text can be recoloured white and the icon swapped for the app's own drawable.
        int searchViewTextViewId = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchText = (TextView) search.findViewById(searchViewTextViewId);
        searchText.setTextColor(Color.WHITE);
        int searchViewimgViewId = search.getContext().getResources().getIdentifier("android:id/search_button", null, null);
        ImageView searchImgView = (ImageView) search.findViewById(searchViewimgViewId);
        searchImgView.setImageResource(R.drawable.search_view_search_icon);

        // Chooses the back-arrow drawable by whether CommonUtils.partner_id is non-zero.
        if (CommonUtils.partner_id != 0){
            img_back_arrow.setImageResource(R.drawable.back_arrow);
        }
        else {
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }
        AutoCompleteTextView textView = (AutoCompleteTextView) search.findViewById(searchViewTextViewId);
        // Uses reflection on private framework fields to set the text cursor drawable to resource
        // 0 and shrink the search hint icon to zero bounds. Any failure, such as a missing field,
        // is printed, and the screen keeps the default styling.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(textView, 0);


            Field mSearchHintIcon = SearchView.class.getDeclaredField("mSearchHintIcon");
            mSearchHintIcon.setAccessible(true);
            Drawable mSearchHintIconDrawable = (Drawable) mSearchHintIcon.get(search);
            mSearchHintIconDrawable.setBounds(0,0,0,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks for the invite message straight away, while contacts load in the background; the
        // text it accepts is stored in str_invit_msg.
        Show_Dialog();

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Filtering applies only while the contacts tab underline is visible and only
                // after LoadContact has created the adapter; returning false lets the SearchView
                // take its default action.
                if(view_contact.getVisibility()==View.VISIBLE)
                {
                    if(adapter != null)
                    adapter.filter(newText);
                }

                return false;
            }
        });

        rly_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A left swipe on the contacts list switches to the group tab. It clears the query, swaps
        // the underline and list visibility, recolours the tab titles and sets the red call icon.
        listView.setOnTouchListener(new OnSwipeTouchListener(getApplicationContext())
        {
            public void onSwipeRight(){

            }

            public void onSwipeLeft()
            {
                search.setQuery("",false); // Clear
                search.clearFocus();
                view_contact.setVisibility(View.GONE);
                view_group.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                group_list.setVisibility(View.VISIBLE);
                txtview_toast_nogroup.setVisibility(View.GONE);
                txtview_contact.setTextColor(Color.parseColor("#000000"));
                txtview_group.setTextColor(Color.parseColor("#A20215"));
                img_call.setBackgroundResource(R.drawable.call_symbol_red);

            }
            public void onSwipeBottom() {

            }
            public void onSwipeTop() {

            }
        });

        // A right swipe on the group list reverses that switch and leaves the contacts tab in the
        // same state as the contacts header click below.
        group_list.setOnTouchListener(new OnSwipeTouchListener(getApplicationContext())
        {
            public void onSwipeRight(){

                search.setQuery("",false); // Clear
                search.clearFocus();
                view_contact.setVisibility(View.VISIBLE);
                view_group.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                group_list.setVisibility(View.GONE);
                txtview_toast_nogroup.setVisibility(View.GONE);
                txtview_contact.setTextColor(Color.parseColor("#A20215"));
                txtview_group.setTextColor(Color.parseColor("#000000"));
                img_call.setBackgroundResource(R.drawable.call_symbol);

            }

            public void onSwipeLeft(){


            }
            public void onSwipeBottom() {

            }
            public void onSwipeTop() {

            }
        });

        rly_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Clears the search text first and then shows the contacts tab with its styling.
                search.setQuery("",false); // Clear
                search.clearFocus();

                view_contact.setVisibility(View.VISIBLE);
                view_group.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                group_list.setVisibility(View.GONE);
                txtview_toast_nogroup.setVisibility(View.GONE);
                txtview_contact.setTextColor(Color.parseColor("#A20215"));
                txtview_group.setTextColor(Color.parseColor("#000000"));
                img_call.setBackgroundResource(R.drawable.call_symbol);
            }
        });

        rly_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The group header does not switch tabs; tapping it only shows this toast.
                CommonUtils.toastShort(AddGroupEventContactpick.this,"For 1-1 chat you not able add contacts from group");
            }
        });
    }

    /**
     * Shows a blocking progress dialog, builds the group rows with initContactList on a background
     * thread, then binds them to group_list with a click handler that asks the user to confirm a
     * group invite.
     */
    class LoadContactGroup extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog = new ProgressDialog(AddGroupEventContactpick.this);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // initContactList runs only while the phone cursor reference is non-null; it runs its
            // own group and member queries and does not read that cursor.
            if (phones != null)
            {
                initContactList();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            // The progress dialog is dismissed only while the activity is not finishing.
            if(!isFinishing())
            {
                dialog.dismiss();
            }
            groupadapter = new SelectUserGroupAdapter(selectGroupUsers,AddGroupEventContactpick.this);
            group_list.setAdapter(groupadapter);

            group_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {

                    SelectGroupUser user=selectGroupUsers.get(position);

                    // The group row's phone is set only when at least one number was collected, as
                    // list text such as "[9876543210, 9123456789]".
                    mobileNumber=selectGroupUsers.get(position).getPhone();   // Telephone Number

                    String group_name=selectGroupUsers.get(position).getName();

                    String membercount=selectGroupUsers.get(position).getGroupMembers_count();

                    String gname=selectGroupUsers.get(position).getGname();   // group name

                    String group_member = group_name.split(" ")[0].toString();

                    if(mobileNumber != null)
                    {
                        String ph_number=mobileNumber;
                        // Splitting on commas counts the numbers. "[9876543210, 9123456789]" gives
                        // 2 parts; membercount "(3)" has its parentheses stripped and parses to 3,
                        // so 1 member is reported without a number. A member with two ten-digit
                        // numbers adds two to the first count, so the remainder can go negative.
                        String[] phoneNumbers = ph_number.split(",");
                        int phonenumber_count=phoneNumbers.length;
                        String group_member_count=membercount.replace("(", "").replace(")", "");
                        int mobile_count = Integer.valueOf(group_member_count);
                        int remaining_Mobile_count = mobile_count - phonenumber_count ;

                        // Custom confirmation dialog; touching outside does not dismiss it, so the
                        // user has to choose Invite or cancel.
                        final Dialog dialog_box=new Dialog(AddGroupEventContactpick.this);
                        dialog_box.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog_box.setContentView(R.layout.dialog_box_in_contact_page);
                        dialog_box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog_box.setCanceledOnTouchOutside(false);
                        dialog_box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        ImageView image_success=(ImageView)dialog_box.findViewById(R.id.imageView_success);
                        TextView textView_howdy=(TextView)dialog_box.findViewById(R.id.textView_howdy);
                        TextView textView_display_msg=(TextView)dialog_box.findViewById(R.id.textView_display_msg);
                        RelativeLayout rly_button_ok=(RelativeLayout)dialog_box.findViewById(R.id.rly_button_ok);
                        RelativeLayout rly_button_cancel=(RelativeLayout)dialog_box.findViewById(R.id.rly_button_cancel);

                        TextView textView_btn_ok=(TextView)dialog_box.findViewById(R.id.textView_btn_ok);
                        textView_btn_ok.setText("Invite");
                        TextView textView_btn_cancel=(TextView)dialog_box.findViewById(R.id.textView_btn_cancel);

                        textView_display_msg.setText("You are about to invite (" + phonenumber_count + ") out of " + membercount + " contacts from " + gname + " to " + event_title + ". (" + remaining_Mobile_count + ") don't have phone number.");

                        rly_button_ok.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog_box.cancel();

                                // Removes the list brackets and separators, so "[98765 43210,
                                // 91234-56789]" becomes "9876543210,9123456789".
                                mobileNumber = mobileNumber.replace(" ", "").replace("-", "").replace("(","").replace(")", "").replace("[","").replace("]","");
                                String mobileNumber1 = mobileNumber;
                                String membercount = "(" + phonenumber_count + ")";

                            }
                        });
                        rly_button_cancel.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog_box.cancel();
                            }
                        });
                        dialog_box.show();
                    }
                    else
                    {
                        // Shown when the tapped group row carries no phone text.
                        Toast.makeText(getApplicationContext(),"No Contacts in Group", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

    /**
     * Builds the modal invite-message dialog. Submit accepts only text that is non-empty after
     * trimming; it stores that text in str_invit_msg and closes, while empty text keeps the dialog
     * open and shows a toast. The cancel icon and the cancel button close the dialog without
     * changing str_invit_msg.
     */
    private void Show_Dialog()
    {
        final Dialog dialog = new Dialog(AddGroupEventContactpick.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_invit_message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        ImageView img_icon_cancel = (ImageView) dialog.findViewById(R.id.img_icon_cancel);
        final EditText edittext_editfield=(EditText)dialog.findViewById(R.id.edittext_editfield);
        RelativeLayout btn_submit= (RelativeLayout) dialog.findViewById(R.id.btn_submit);
        RelativeLayout btn_cancel=(RelativeLayout)dialog.findViewById(R.id.btn_cancel);

        btn_submit.setBackgroundColor(Color.parseColor("#00B33C"));
        btn_cancel.setBackgroundColor(Color.parseColor("#B31019"));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        img_icon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                str_invit_msg=edittext_editfield.getText().toString().trim();

                if(str_invit_msg.equals("")){
                    Toast.makeText(getApplicationContext(),"Enter Some invite message",Toast.LENGTH_SHORT).show();
                }
                else {
                    dialog.cancel();

                }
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

    /**
     * Posts the invite request for one number behind a non-cancellable progress dialog. condition
     * "1" shows a message with membercount, "0" shows a plain loading text, and any other value
     * leaves the dialog without a message. On success the server message is shown, and its OK
     * button chains to OneonOneSMS with the same number and the current str_invit_msg.
     */
    private void Invite_call(final String mobileNumber, final String condition, final String membercount)
    {
        final ProgressDialog dialog1 = new ProgressDialog(this);
        if (condition.equals("1"))
        {
            dialog1.setMessage("Sending Invites to "+membercount +" people. Please wait.");
        }
        else if (condition.equals("0"))
        {
            dialog1.setMessage("Loading...");
        }

        dialog1.setCancelable(false);
        dialog1.show();

        // The access token read at call time goes into the URL builder.
        String Invite_url=HowdyUtils.Group_Event_Invite_call(LoginSessionManagement.getAccessToken(getApplicationContext()));

        Log.e("Inivite_Url",Invite_url);

        StringRequest stringRequest=new StringRequest(Request.Method.POST, Invite_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                if (response != null)
                {
                    Log.e("Inivite_response",response);

                    // The spinner is dismissed before parsing so it closes even if parsing throws.
                    if (!isFinishing ())
                    {
                        dialog1.dismiss();
                    }
                    try {

                        JSONObject jsonObject=new JSONObject(response);

                        // Both keys are read with getString, which throws JSONException when a key
                        // is missing; that exception is caught below and the generic failure toast
                        // is shown.
                        String error=jsonObject.getString("Error");
                        String message=jsonObject.getString("message");

                        // Error is compared as text. A value other than "false" or "true" takes
                        // neither branch, so only the spinner is closed.
                        if(jsonObject.getString("Error").equals("false"))
                        {
                            jsonObject.has("data");

                            final Dialog dialog = new Dialog(AddGroupEventContactpick.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.custom_dialog_box);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCanceledOnTouchOutside(false);

                            ImageView image_success=(ImageView)dialog.findViewById(R.id.imageView_success);
                            TextView textView_howdy=(TextView)dialog.findViewById(R.id.textView_howdy);
                            TextView textView_display_msg=(TextView)dialog.findViewById(R.id.textView_display_msg);
                            RelativeLayout rly_button_ok=(RelativeLayout)dialog.findViewById(R.id.rly_button_ok);


                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            textView_display_msg.setText(message);

                            rly_button_ok.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    dialog.cancel ();

                                    // The SMS request is sent only after the user acknowledges the
                                    // success dialog.
                                    AddGroupEventContactpick.this.OneonOneSMS(mobileNumber,str_invit_msg);
                                }
                            });
                            dialog.show();
                        }
                        else if(jsonObject.getString("Error").equals("true"))
                        {
                            CommonUtils.toastShort(AddGroupEventContactpick.this,jsonObject.getString("message"));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        CommonUtils.toastShort(AddGroupEventContactpick.this,"Couldn't reach please try again later");
                    }
                }
                else
                {
                    if (!isFinishing ())
                    {
                        dialog1.dismiss();
                    }
                    CommonUtils.toastShort(AddGroupEventContactpick.this,"Couldn't reach please try again later");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On a network or server error only the spinner is closed; no message is shown and
                // the screen stays open.
                if (error != null)
                {
                    if (!isFinishing ())
                    {
                        dialog1.dismiss();
                    }
                }

            }
        })
        {
            @SuppressLint("LongLogTag")
            @Override
            protected Map<String, String> getParams()
            {
                // Form fields for a single-contact invite. The group markers are fixed to "0", and
                // the number is stripped of spaces, parentheses and dashes, so "(987) 654-3210" is
                // sent as "9876543210".
                Map<String,String> object=new HashMap<>();

                object.put("is_group","0");
                object.put("username", mobileNumber.replace(" ","").replace("(","").replace(")","").replace("-",""));
                object.put("sms_content",str_invit_msg);
                object.put("matrix_room_id","0");
                object.put("group_contact_id","0");

                Log.e("Params",""+object);

                return object;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String,String> headers=new HashMap<>();
                headers.put("Content-Type","application/x-www-form-urlencoded");
                return headers;
            }
        };
        // 30000 ms timeout with one retry; with a backoff multiplier of 1.0, Volley doubles the
        // timeout to 60000 ms for the retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1.0f));

        // Shared application queue; the request runs asynchronously, and Volley delivers its
        // callbacks on the main thread.
        RequestQueue queue= MyApplication.getInstance().getmRequestQueue();
        queue.add(stringRequest);

        // Evicts any cache entry stored under the plain URL key once the request is queued.
        queue.getCache().remove(Invite_url);
    }

    /**
     * Posts the SMS invite using the number and message passed in; the parameter str_invit_msg
     * shadows the field, so the request body uses the argument. A success, a server-reported
     * error, a null response and a network error all end with onBackPressed, while a parse failure
     * or an unrecognised Error value leaves the screen open.
     */
    private void OneonOneSMS(final String mobileNumber,String str_invit_msg)
    {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        String OneonOne_Invite_url= HowdyUtils.OneonOne_Invite_call(LoginSessionManagement.getAccessToken(getApplicationContext()));

        Log.e("OneonOne_Invite_url",OneonOne_Invite_url);

        StringRequest stringRequest=new StringRequest(Request.Method.POST, OneonOne_Invite_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null)
                {
                    Log.e("OneonO nse",response);

                    if (!isFinishing ())
                    {
                        dialog.dismiss();
                    }
                    try {

                        JSONObject jsonObject=new JSONObject(response);

                        String error=jsonObject.getString("Error");
                        String message=jsonObject.getString("message");

                        if(jsonObject.getString("Error").equals("false"))
                        {
                            jsonObject.has("data");
                            onBackPressed();
                        }
                        else if(jsonObject.getString("Error").equals("true"))
                        {
                            // The server message is toasted before the screen closes.
                            CommonUtils.toastShort(AddGroupEventContactpick.this,jsonObject.getString("message"));

                            onBackPressed();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        CommonUtils.toastShort(AddGroupEventContactpick.this,"Couldn't reach please try again later");
                    }
                }
                else
                {
                    if (!isFinishing ())
                    {
                        dialog.dismiss();
                    }
                    onBackPressed();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null)
                {
                    if (!isFinishing ())
                    {
                        dialog.dismiss();
                    }
                }
                // Closes the screen even when error is null.
                onBackPressed();
            }
        }){
            @SuppressLint("LongLogTag")
            @Override
            protected Map<String, String> getParams()
            {
                Map<String,String> object=new HashMap<>();
                // Same stripping as in Invite_call: spaces, parentheses and dashes are removed
                // from the number.
                object.put("username",mobileNumber.replace(" ","").replace("(","").replace(")","").replace("-",""));
                object.put("sms_content",str_invit_msg);

                Log.e("Params",""+object);

                return object;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String,String> headers=new HashMap<>();
                headers.put("Content-Type","application/x-www-form-urlencoded");
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1.0f));


        RequestQueue queue=MyApplication.getInstance().getmRequestQueue();
        queue.add(stringRequest);

        queue.getCache().remove(OneonOne_Invite_url);
    }

    /**
     * Reads every contacts group's id and title, normalises the titles, and merges groups whose
     * normalised titles match into one Item whose id lists all their ids, then sorts the result by
     * name.
     */
    private ArrayList<Item> fetchGroups() {
        ArrayList<Item> result = new ArrayList<Item>();
        String where = null;
        String[] projection = new String[] { ContactsContract.Groups._ID,
                ContactsContract.Groups.TITLE };

        Cursor groupCursor = getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
                projection, where, null, null);

        ArrayList<String> dublicate = new ArrayList<String>();

        while (groupCursor.moveToNext())
        {
            Item contactGroup = new Item();

            contactGroup.id = groupCursor.getString(groupCursor.getColumnIndex(ContactsContract.Groups._ID));

            String grpName = groupCursor.getString(groupCursor.getColumnIndex(ContactsContract.Groups.TITLE));

            // Drops everything up to and including the "Group:" marker, then trims; "System Group:
            // Family" becomes "Family".
            if (grpName.contains("Group:")) {
                grpName = grpName.substring(grpName.indexOf("Group:") + 6).trim();
            }
            // Any title containing "Favorite_" becomes "Favorite", so all such groups merge into
            // one below.
            if (grpName.contains("Favorite_")) {
                grpName = "Favorite";
            }

            // Groups whose titles contain either phrase are skipped entirely.
            if(grpName.contains("Starred in Android") || grpName.contains("My Contacts")){
            }
            else{

                // A repeated name appends this id to the first Item with that name; two "Family"
                // groups with ids 4 and 9 give id "4,9".
                if (dublicate.contains(grpName))
                {
                    for (Item ac : result)
                    {
                        if(ac.name.equals(grpName))
                        {
                            ac.id = ac.id + "," + contactGroup.id ;
                            break;
                        }
                    }
                }
                else
                {
                    dublicate.add(grpName);
                    contactGroup.name = grpName;
                    result.add(contactGroup);
                }
            }
        }
        groupCursor.close();

        Collections.sort(result, new Comparator<Item>() {

            @Override
            public int compare(Item lhs, Item rhs) {
                // String.compareTo orders by UTF-16 code units, so names beginning with uppercase
                // letters sort before lowercase ones.
                return lhs.name.compareTo(rhs.name);
            }
        });

        return result;
    }

    /**
     * Builds one SelectGroupUser per merged group. Members are fetched for every merged id, and
     * fetchGroupMembers fills arrayList_strings and builder as a side effect; this loop reads both
     * and clears them before the next group.
     */
    private void initContactList() {

        selectGroupUsers.clear();

        builder=new StringBuilder();
        Map<Item, ArrayList<Item>> map = new LinkedHashMap<>();
        String grpID = "";
        for (Item g : fetchGroups())
        {
            // Splits the id back into the ids that fetchGroups merged.
            String[] groupIDs=g.id.split(",");

            ArrayList<Item> groupMembers = new ArrayList<>();   // INIT EACH GROUP

            for(int i=0;i<groupIDs.length;i++)
            {
                // After this loop grpID holds the group's last id, and that is the value
                // setGroup_id receives.
                grpID = groupIDs[i];
                groupMembers.addAll(fetchGroupMembers(grpID));
            }

            String group_name=g.name;

            // The row label carries the count of membership rows, for example "Family (5)";
            // group_name keeps the bare title for the dialog text.
            g.name=g.name + " (" + groupMembers.size() + ")";

            map.put(g, groupMembers);

            SelectGroupUser user = new SelectGroupUser();
            user.setName(g.name);
            String group_member_count="(" + groupMembers.size() + ")";
            user.setGroupMembers_count(group_member_count);
            user.setGname(group_name);
            user.setGroup_id(grpID);

            if(arrayList_strings.size() > 0)
            {
                // The text is the list's toString, such as "[9876543210, 9123456789]", which the
                // group click handler later splits and strips.
                user.setPhone(arrayList_strings.toString());
            }
            selectGroupUsers.add(user);

            // Must run after setPhone has taken its string; clearing keeps one group's numbers out
            // of the next group's row.
            arrayList_strings.clear();

            builder.delete(0, builder.length());

        }


    }

    /**
     * Returns one Item per membership row of the given group, taking its name and id from the data
     * row. It also collects that member's ten-digit numbers into arrayList_strings and builder.
     */
    private ArrayList<Item> fetchGroupMembers(String groupId) {

        ArrayList<Item> groupList = new ArrayList<Item>();
        // groupId is placed directly into the selection text, so it has to be a plain numeric id
        // such as the ones fetchGroups produces.
        String where = ContactsContract.Data.MIMETYPE
                + "='"
                + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
                + "'" + " AND " + ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + "=" + groupId;
        String[] projection = new String[] {
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.DISPLAY_NAME_PRIMARY };

        Cursor groupContactsCursor = getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, projection, where, null,
                ContactsContract.Data.DISPLAY_NAME_PRIMARY + " COLLATE LOCALIZED ASC");
        while (groupContactsCursor.moveToNext()) {

            Item groupContact = new Item();
            groupContact.name = groupContactsCursor.getString(groupContactsCursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME_PRIMARY));
            groupContact.id = groupContactsCursor.getString(groupContactsCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));

            // For each member, a second query fetches phone rows whose CONTACT_ID equals the id
            // read from the membership row.
            Cursor rawContactDetails=getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[] {ContactsContract.CommonDataKinds.Phone.DATA,
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone.TYPE},
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID+"="+groupContact.id,
                            null,
                            null);

            while(rawContactDetails.moveToNext()){
                // The Item's phone fields are overwritten on each row, so it keeps the last phone
                // row's values.
                groupContact.phNo=rawContactDetails.getString(rawContactDetails.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));
                groupContact.phDisplayName=rawContactDetails.getString(rawContactDetails.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                groupContact.phType=rawContactDetails.getString(rawContactDetails.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                String phone=rawContactDetails.getString(rawContactDetails.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));

                String name=rawContactDetails.getString(rawContactDetails.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                // Counts the characters left after removing spaces, "+91", parentheses and dashes;
                // only exactly 10 qualifies. "+91 98765-43210" reduces to "9876543210", which has
                // 10 and is kept, while "98765 432" has 9 and is dropped.
                int digits = phone.replace(" ","").replace("+91","").replace("(","").replace(")","").replace("-","").length();

                if(digits == 10)
                {
                    // The raw number, spaces included, is stored, and duplicates are matched by
                    // exact text, so "98765 43210" and "9876543210" are both kept.
                    builder.append(phone+",");

                    if(!arrayList_strings.contains(phone))
                    {
                        arrayList_strings.add(phone);
                    }
                }
            }
            rawContactDetails.close();

            groupList.add(groupContact);
        }
        groupContactsCursor.close();
        return groupList;
    }

    /**
     * Runs the default back handling and then finish(); OneonOneSMS calls this to close the screen
     * after its request.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        finish();
    }

    /**
     * Turns the phone cursor into SelectUser rows on a background thread, then binds the contacts
     * adapter and its click handler on the main thread.
     */
    class LoadContact extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override

        protected Void doInBackground(Void... params)
        {
            if (phones != null)
            {
                int count = phones.getCount();
                // Rows arrive in display-name order, and a contact with several numbers yields
                // several rows.
                while (phones.moveToNext())
                {
                    String contactId = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    String Name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String type=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    String image_uri = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));

                    Bitmap bitmap = null;

                    if (image_uri != null)
                    {
                        try
                        {
                            // Thumbnails are decoded per row in the background; an IOException
                            // leaves the bitmap null, and the row is still added.
                            bitmap = MediaStore.Images.Media.getBitmap(resolver, Uri.parse(image_uri));

                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        }

                    }
                    // Dedup key: "(987) 654-3210" and "987-654-3210" both become "9876543210", so
                    // only the first of those rows is kept; contains scans the whole list on each
                    // row.
                    String getnumber = number.replace(" ","").replace("(","").replace(")","").replace("-","");

                    if (!array_phone_no.contains(getnumber))
                    {
                        array_phone_no.add(getnumber);

                        // The displayed number keeps its dashes and parentheses; only spaces are
                        // removed.
                        String phone = number.replace(" ","");
                        SelectUser selectUser = new SelectUser();
                        selectUser.setThumb(bitmap);
                        selectUser.setName(Name);
                        selectUser.setPhone(phone.replace(" ",""));
                        // The contact id is stored through setEmail.
                        selectUser.setEmail(contactId);
                        selectUser.setCheckedBox(false);
                        selectUsers.add(selectUser);
                    }
                }
                phones.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            // The adapter is created only after the whole list is built, and search filtering
            // starts working from this point.
            adapter = new SelectUserAdapter(selectUsers,AddGroupEventContactpick.this);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    SelectUser user=selectUsers.get(position);
                    // Position indexes selectUsers directly, and the number is stripped of spaces,
                    // dashes and parentheses before the invite is posted.
                    mobileNumber=selectUsers.get(position).getPhone();

                    if(mobileNumber != null)
                    {
                        mobileNumber = mobileNumber.replace(" ","").replace("-","").replace("(","").replace(")","");
                        String mobileNumber1 = mobileNumber;
                        // Condition "0" selects the plain loading message, so the member-count
                        // argument is not shown.
                        Invite_call(mobileNumber1,"0","0");
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"No Contact", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            listView.setFastScrollEnabled(true);
        }

    }
}
