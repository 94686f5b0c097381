/*
 * Shows the invites for the event stored in the login session and lets the user add or remove
 * them. onCreate binds the views, applies the partner theme when CommonUtils.partner_id is set,
 * and loads the invite list with a GET. When the intent's verified extra is "1", it also POSTs a
 * new invite built from the intent extras. Each network call goes through the shared Volley queue
 * behind a ProgressDialog the user cannot cancel, and both the invite POST and a delete reload the
 * list by calling eventInviteList again. The rows come from contact_array_list, which is rebuilt
 * on each successful load and read by the adapter, the remove dialogs and the detail dialog.
 * Adding contacts opens MultipleContactActivity, after a READ_CONTACTS permission request on API
 * 23 and above.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactInvitesActivity extends HowdyAppCompatActivity {
    RelativeLayout rly_btn_add_contacts, btn_rly_contact_plus;
    RelativeLayout rly_default_content, headerlogo;
    ImageView img_back_arrow, img_inside_title, txt_back_home, img_inside_title_subdomain;
    Button btn_rly_contact_plus_img;
    /**
     * Not read anywhere in this class; the contact picker is started with startActivity, not for a
     * result.
     */
    static final int PICK_CONTACT = 1;
    /**
     * Only written by onBackPressed, which appends "1" before finishing.
     */
    ArrayList<String> array_room_id;
    ContactListAdapter contactListAdapter;
    ListView listview_contacts;
    /**
     * Holds one map per invite with the keys id, to_user, first_name, organisation, occupation and
     * profile_image. eventInviteList replaces the whole list on each successful load, so every
     * reader gets the latest server data.
     */
    private ArrayList<HashMap<String, String>> contact_array_list;
    TextView textView_default_msg_add_contacts;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so other code
     * can reach this screen while it exists.
     */
    public static Activity activity;
    /**
     * The "verified" intent extra: "1" makes onCreate send an invite from the other extras, and
     * "0" only loads the list.
     */
    String verified;
    TextView txt_inside_contact_black, txt_inside_contact_green, txt_inside_contact_red;
    Toolbar toolbar;
    RelativeLayout rlyout_bottom_contacts;
    View rlyout_top;
    /**
     * The permission requested before opening the contact picker on API 23 and above.
     */
    String[] perms = {"android.permission.READ_CONTACTS"};
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult matches it against the
     * literal 200, so the two must stay equal.
     */
    int permsRequestCode = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_invites);
        activity = this;
        rlyout_top = findViewById(R.id.rlyout_top);
        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        // The launching intent must carry a "verified" extra, because toString is called on its
        // value with no null check.
        verified = getIntent().getStringExtra("verified").toString().trim();
        array_room_id = new ArrayList<String>();
        txt_back_home = (ImageView) findViewById(R.id.txt_back_home);
        btn_rly_contact_plus_img = (Button) findViewById(R.id.img_btn_next);
        btn_rly_contact_plus_img.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        btn_rly_contact_plus_img.setText(getResources().getString(R.string.addcontacts));
        txt_inside_contact_black = (TextView) findViewById(R.id.txt_inside_contact_black);
        txt_inside_contact_green = (TextView) findViewById(R.id.txt_inside_contact_green);
        txt_inside_contact_red = (TextView) findViewById(R.id.txt_inside_contact_red);
        rly_btn_add_contacts = (RelativeLayout) findViewById(R.id.rly_btn_add_contacts);
        textView_default_msg_add_contacts = (TextView) findViewById(R.id.textView_default_msg_add_contacts);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rly_default_content = (RelativeLayout) findViewById(R.id.rly_default_content);
        listview_contacts = (ListView) findViewById(R.id.listview_contacts);
        rlyout_bottom_contacts = (RelativeLayout) findViewById(R.id.rlyout_bottom_contacts);
        // A nonzero partner_id switches to partner branding: the session logo replaces the default
        // header image, and the toolbar, buttons and texts take the stored theme color.
        if (CommonUtils.partner_id != 0) {
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            // The stored background flag chooses the toolbar look. "0" gives a white bar with the
            // black home icon, "1" gives the theme color with the howdy icon, and "2" gives the
            // theme color with the black icon. Any other value leaves the toolbar as the layout
            // sets it.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                txt_back_home.setImageResource(R.drawable.homeblack);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                // The theme color is stored as a decimal string of a packed ARGB int, for example
                // "-16711936" for opaque green. Integer.parseInt throws NumberFormatException if
                // the stored text is not a plain integer.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                txt_back_home.setImageResource(R.drawable.homehowdy);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                txt_back_home.setImageResource(R.drawable.homeblack);
            }

            customView_des(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            rly_btn_add_contacts.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            textView_default_msg_add_contacts.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

            Log.e("logo_url", "");

        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            txt_back_home.setImageResource(R.drawable.homehowdy);
        }

        // Starts as an empty list, so the adapter and the click handlers see zero rows until the
        // first load replaces it.
        contact_array_list = new ArrayList<HashMap<String, String>>();

        // The list is requested before any invite is sent, and eventInvite reloads it again once
        // its POST answers.
        eventInviteList();

        // Only "1" triggers an invite. For "0", or any other value, the screen just shows the
        // loaded list.
        if (verified.equals("0")) {

        } else if (verified.equals("1")) {
            // With verified "1", the extras mobileNumber, is_group, group_count and
            // group_contact_id must all be present, or toString throws.
            String mobileNumber = getIntent().getStringExtra("mobileNumber").toString().trim();
            String is_group = getIntent().getStringExtra("is_group").toString().trim();
            String group_count = getIntent().getStringExtra("group_count").toString().trim();
            String group_contact_id = getIntent().getStringExtra("group_contact_id").toString().trim();
            eventInvite(mobileNumber, is_group, group_count, group_contact_id);
        }
        rly_btn_add_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canMakeSmores is true on API 23 and above. There the click always asks for
                // READ_CONTACTS, even if it is already granted, and the picker is opened later by
                // onRequestPermissionsResult. Older versions open the picker at once.
                if (canMakeSmores()) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(perms, permsRequestCode);
                    }
                } else {
                    // The extras tell MultipleContactActivity to pick contacts for an event and to
                    // treat this screen as the caller.
                    Intent i = new Intent(ContactInvitesActivity.this, MultipleContactActivity.class);
                    i.putExtra("contact_pick", "events");
                    i.putExtra("add_from", "contact_invite_activity");
                    startActivity(i);
                }


            }
        });
        // The header add button behaves the same way as the add-contacts area above.
        btn_rly_contact_plus_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canMakeSmores()) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(perms, permsRequestCode);
                    }
                } else {

                    Intent i = new Intent(ContactInvitesActivity.this, MultipleContactActivity.class);
                    i.putExtra("contact_pick", "events");
                    i.putExtra("add_from", "contact_invite_activity");
                    startActivity(i);

                }


            }
        });
        txt_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-null PAID_OR_UN_PAID_EVENT makes the home button ask first whether to add
                // ticket checkers. Both dialog buttons reset the flag to null, so the next tap on
                // home simply finishes.
                if (CommonUtils.PAID_OR_UN_PAID_EVENT != null) {
                    final Dialog dialog = new Dialog(ContactInvitesActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_nobtn_layout);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The dialog can only be closed through its two buttons.
                    dialog.setCanceledOnTouchOutside(false);

                    ImageView imageSuccess;
                    TextView title, message, okText, cancelText;
                    RelativeLayout okLayout, cancelLayout;


                    imageSuccess = (ImageView) dialog.findViewById(R.id.imageView_success);
                    title = (TextView) dialog.findViewById(R.id.textView_howdy);
                    message = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    okLayout = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                    okText = (TextView) dialog.findViewById(R.id.textView_btn_ok);
                    cancelLayout = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);
                    cancelText = (TextView) dialog.findViewById(R.id.textView_btn_cancel);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    message.setText(R.string.DoyouwanttoaddTicketCheckers);
                    okText.setText(R.string.AddNow);
                    cancelText.setText(R.string.Later);

                    okLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.cancel();
                            // Add Now clears the flag, sets the shared navigation marker, view_id
                            // and event_id that the picker flow reads, and opens the picker. It
                            // does not finish this screen, so the user comes back here afterwards.
                            CommonUtils.NAV_CHECKERS_TO_HOME = "fulFilled";
                            CommonUtils.PAID_OR_UN_PAID_EVENT = null;
                            Intent i = new Intent(ContactInvitesActivity.this, MultipleContactActivity.class);
                            i.putExtra("contact_pick", "events");
                            i.putExtra("add_from", "contact_invite_activity");
                            CommonUtils.view_id = "0";
                            CommonUtils.event_id = LoginSessionManagement.getEvent_id(ContactInvitesActivity.this);
                            startActivity(i);

                        }
                    });

                    cancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            CommonUtils.PAID_OR_UN_PAID_EVENT = null;
                            // Later closes this screen without opening the picker.
                            finish();

                        }
                    });
                    dialog.show();
                } else {
                    finish();

                }

            }
        });

        listview_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ContactInvitesActivity.this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.dialog_contact, null);
                alertDialog.setView(dialogView);
                alertDialog.setCancelable(false);

                TextView name = (TextView) dialogView.findViewById(R.id.textView2);
                ImageView img_contact_profile = (ImageView) dialogView.findViewById(R.id.img_contact_profile);
                ImageView close = (ImageView) dialogView.findViewById(R.id.img_icon_cancel);
                TextView textView3 = (TextView) dialogView.findViewById(R.id.textView3);
                TextView organisation_tv = (TextView) dialogView.findViewById(R.id.organisation_tv);
                final AlertDialog dialog = alertDialog.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // org.json returns a JSON null as the text "null", so that value shows as "No
                // name". The equals(null) test is always false for a non-null string, so only the
                // first test decides.
                if (!contact_array_list.get(position).get("first_name").equals("null") && !contact_array_list.get(position).get("first_name").equals(null)) {
                    name.setText(contact_array_list.get(position).get("first_name"));

                } else {
                    name.setText("No name");

                }
                // Organisation and occupation are shown as received, including the text "null"
                // when the server sent a JSON null.
                organisation_tv.setText(contact_array_list.get(position).get("organisation"));
                textView3.setText(contact_array_list.get(position).get("occupation"));

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                    }
                });
                dialog.show();


            }
        });
    }

    /**
     * Caches the row's child views in the row's tag, so a recycled row skips repeated findViewById
     * calls.
     */
    private class ListViewHolder {
        ImageView img_contact_profile;
        TextView contact_number;
        TextView contact_name;
        RelativeLayout rly_remove;
    }


    /**
     * Reads contact_array_list from the activity on every call, so setting it to a new list and
     * attaching a new adapter refreshes the rows.
     */
    private class ContactListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return contact_array_list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the map. Callers index contact_array_list directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            ListViewHolder listHolder = null;

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null view means the ListView has no recycled row to offer, so a new row is
            // inflated and its holder is stored. Otherwise the stored holder is reused.
            if (view == null) {
                view = inflater.inflate(R.layout.contact_invite_lst_items, null);
                listHolder = new ListViewHolder();

                listHolder.img_contact_profile = (ImageView) view.findViewById(R.id.img_contact_profile);

                listHolder.contact_name = (TextView) view.findViewById(R.id.contact_name);
                listHolder.contact_number = (TextView) view.findViewById(R.id.contact_number);
                listHolder.rly_remove = (RelativeLayout) view.findViewById(R.id.rly_remove);
                view.setTag(listHolder);
            } else {
                listHolder = (ListViewHolder) view.getTag();
            }

            // Rows show "No Name" when first_name is the JSON-null text "null".
            if (contact_array_list.get(position).get("first_name").equals("null")) {
                listHolder.contact_name.setText("No Name");
            } else {
                listHolder.contact_name.setText(contact_array_list.get(position).get("first_name"));
            }

            // The number is masked to eight stars plus its last five characters. For example,
            // to_user "9876543210" has length 10, substring(5, 10) gives "43210", and the row
            // shows "********43210". to_user must have at least five characters for this substring
            // to work.
            String last_five_digits = contact_array_list.get(position).get("to_user");
            int to_user_len = last_five_digits.length();
            last_five_digits = last_five_digits.substring(to_user_len - 5, to_user_len);
            listHolder.contact_number.setText("********" + last_five_digits);

            // The listener is set again on each bind, so a recycled row captures the position it
            // shows now, not the one it showed when it was first created.
            listHolder.rly_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(ContactInvitesActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.cancel_event_dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);

                    ImageView imageSuccess;
                    TextView message;
                    RelativeLayout okLayout, noLayout;

                    imageSuccess = (ImageView) dialog.findViewById(R.id.imageView_success);
                    message = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    okLayout = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                    noLayout = (RelativeLayout) dialog.findViewById(R.id.rly_button_no);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    message.setText("Are you sure want to remove");
                    okLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.cancel();
                            // The invite id is read when Yes is pressed, from the current list at
                            // the captured position, and then passed to the delete request.
                            String evnt_invite_id = contact_array_list.get(position).get("id").toString();
                            event_invite_delete(evnt_invite_id);
                        }
                    });

                    noLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            });
            return view;
        }
    }


    /**
     * Fetches the invites for the session's event and rebuilds the list from the response. The
     * response is parsed only when it is non-null and does not start with "<HTML>". Error "false"
     * shows the list, while any other value shows the default add-contacts content. The dialog is
     * dismissed on every path; the isFinishing checks skip dismissal once the activity is closing.
     */
    private void eventInviteList() {

        String event_invite_list = HowdyUtils.Event_Invite_list(LoginSessionManagement.getAccessToken(getApplicationContext()),
                LoginSessionManagement.getEvent_id(getApplicationContext()));
        Log.e("event_invite_list_url", event_invite_list);

        final ProgressDialog dialog = new ProgressDialog(ContactInvitesActivity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, event_invite_list,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.startsWith("<HTML>")) {
                            Log.e("onResponse", response);
                            if (!isFinishing())
                                dialog.dismiss();

                            Log.e("onResponse1", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Log.e("onResponse2", response);

                                String error = jsonObject.getString("Error");
                                String message = jsonObject.getString("message");

                                // Error is compared as the text "false", so a boolean false in the
                                // JSON also matches, because getString turns it into "false".
                                if (error.equals("false")) {
                                    rly_default_content.setVisibility(View.GONE);
                                    listview_contacts.setVisibility(View.VISIBLE);
                                    // Without a data array the list view is shown but keeps its
                                    // previous rows and count.
                                    if (jsonObject.has("data")) {

                                        // A fresh list replaces the old one rather than being
                                        // cleared, so repeated loads never duplicate rows.
                                        contact_array_list = new ArrayList<HashMap<String, String>>();
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            HashMap<String, String> contact_hash_map = new HashMap<String, String>();
                                            String event_invite_id = jsonArray.getJSONObject(i).getString("id");
                                            String to_user = jsonArray.getJSONObject(i).getString("to_user");
                                            String image_url = jsonArray.getJSONObject(i).getString("image_url");
                                            // Each entry must contain user.user_profile with
                                            // first_name, organization and occupation. A missing
                                            // key throws JSONException and stops the whole
                                            // rebuild, leaving the earlier adapter attached.
                                            String first_name = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                            String organisation = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                            String occupation = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                            contact_hash_map.put("id", event_invite_id);
                                            contact_hash_map.put("to_user", to_user);
                                            contact_hash_map.put("first_name", first_name);
                                            contact_hash_map.put("organisation", organisation);
                                            contact_hash_map.put("occupation", occupation);
                                            contact_hash_map.put("profile_image", image_url);
                                            contact_array_list.add(contact_hash_map);
                                        }

                                        contactListAdapter = new ContactListAdapter();
                                        listview_contacts.setAdapter(contactListAdapter);

                                        int invite_size = contact_array_list.size();
                                        // The black counter shows the number of invites; for
                                        // example, three entries in data show "3".
                                        txt_inside_contact_black.setText(String.valueOf(invite_size));

                                    }

                                } else {
                                    rly_default_content.setVisibility(View.VISIBLE);
                                    listview_contacts.setVisibility(View.GONE);

                                }

                            } catch (JSONException e) {
                                // A malformed reply leaves the earlier rows and counter as they
                                // were.
                                e.printStackTrace();
                                if (!isFinishing())
                                    dialog.dismiss();
                            }
                        } else {
                            if (!isFinishing())
                                dialog.dismiss();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error only closes the progress dialog, so the screen
                        // keeps whatever it showed before.
                        if (error != null) {
                            if (!isFinishing())
                                dialog.dismiss();

                        }
                    }
                }
        );
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        // Drops any cached response under this URL from the shared queue's cache, while the
        // request itself stays queued.
        requestQueue.getCache().remove(event_invite_list);

    }

    /**
     * Deletes one invite by id through a GET request and reloads the list on success. The response
     * handling follows the same guards as eventInviteList.
     */
    private void event_invite_delete(final String invite_id) {

        String event_invite_delete = HowdyUtils.Event_Invite_Delete(LoginSessionManagement.getAccessToken(getApplicationContext()), invite_id);

        final ProgressDialog dialog = new ProgressDialog(ContactInvitesActivity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, event_invite_delete,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.startsWith("<HTML>")) {
                            if (!isFinishing())
                                dialog.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                String error = jsonObject.getString("Error");
                                String message = jsonObject.getString("message");

                                if (error.equals("false")) {
                                    if (jsonObject.has("data")) {
                                        Toast.makeText(getApplicationContext(), "Event invite deleted", Toast.LENGTH_SHORT).show();
                                        // eventInviteList only queues a request, so
                                        // contact_array_list still holds the list as it was before
                                        // the delete. The counter first shows that size minus one,
                                        // for example 4 rows give "3", and the reload's reply then
                                        // sets the count from the new data.
                                        eventInviteList();
                                        int size = contact_array_list.size() - 1;
                                        txt_inside_contact_black.setText(String.valueOf(size));
                                    }
                                } else {
                                    // When deletion is refused, the server message is shown and
                                    // the list or the default content stays visible depending on
                                    // whether any rows are loaded.
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                                    if (contact_array_list.size() == 0) {
                                        rly_default_content.setVisibility(View.VISIBLE);
                                        listview_contacts.setVisibility(View.GONE);

                                    } else {
                                        rly_default_content.setVisibility(View.GONE);
                                        listview_contacts.setVisibility(View.VISIBLE);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (!isFinishing())
                                    dialog.dismiss();
                            }
                        } else {
                            if (!isFinishing())
                                dialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            if (!isFinishing())
                                dialog.dismiss();

                        }
                    }
                }
        );
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(event_invite_delete);

    }


    /**
     * POSTs an invite for one number, or for a contact group, to the session's event. Whether the
     * server accepts or rejects it, the list is reloaded and a toast shows the reply.
     */
    private void eventInvite(final String mobileNumber, String is_group, String group_count, final String group_contact_id) {
        final ProgressDialog dialog = new ProgressDialog(ContactInvitesActivity.this);
        // is_group "1" names the number of people in the wait message, "0" shows the standard
        // loading text, and any other value leaves the dialog without a message.
        if (is_group.equals("1")) {
            dialog.setMessage("Sending Invites to " + group_count + " people. Please wait.");
        } else if (is_group.equals("0")) {

            dialog.setMessage(getString(R.string.loading));
        }
        dialog.setCancelable(false);
        dialog.show();

        String url = HowdyUtils.Event_Invite(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("eventInviteUrl", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void onResponse(String response) {
                        if (response != null) {

                            if (!isFinishing())
                                dialog.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // On success the toast shows the reply's "group" field, and
                                // getString throws if that field is missing. On failure optString
                                // yields an empty toast text when "message" is absent.
                                if (jsonObject.getString("Error").equals("false")) {
                                    eventInviteList();
                                    CommonUtils.toastShort(ContactInvitesActivity.this, jsonObject.getString("group"));
                                } else {
                                    eventInviteList();
                                    CommonUtils.toastShort(ContactInvitesActivity.this, jsonObject.optString("message"));
                                }

                            } catch (JSONException e) {
                                // Unlike the other two requests, a parse failure here does not
                                // dismiss the dialog again; it was already dismissed above when
                                // the response was non-null.
                                e.printStackTrace();
                            }
                        } else {
                            if (!isFinishing())
                                dialog.dismiss();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            if (!isFinishing())
                                dialog.dismiss();

                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Strips spaces, parentheses and hyphens, so "(555) 123-4567" is sent as
                // "5551234567". Other characters, such as a leading "+", are kept.
                String mobile_number = mobileNumber.replace(" ", "");
                String mobile_number1 = mobile_number.replace("(", "");
                String mobile_number2 = mobile_number1.replace(")", "");
                String mobile_number3 = mobile_number2.replace("-", "");
                params.put("username", mobile_number3);
                params.put("event_id", LoginSessionManagement.getEvent_id(getApplicationContext()).toString());

                // A group_contact_id of "0" means there is no group, so the field is left out of
                // the form.
                if (!group_contact_id.equals("0")) {
                    params.put("group_contact_id", group_contact_id);
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Declares form encoding for the body that Volley builds from getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        // Clears any cache entry stored under this URL, in the same way as the other two requests.
        requestQueue.getCache().remove(url);
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points at this instance, so a newer instance
        // that has already registered itself stays reachable.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the finish call after it has no
        // further effect.
        super.onBackPressed();

        array_room_id.add("1");
        finish();

    }

    private boolean canMakeSmores() {
        // True on API 23 (Marshmallow) and above, where contact access needs a runtime permission.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        boolean result = false;
        switch (permsRequestCode) {
            // The literal must match permsRequestCode. Only the first result is checked, because a
            // single permission is requested.
            case 200:

                // An empty result array, as when the request is interrupted, does nothing, so the
                // user has to tap add again.
                if (grantResults.length > 0) {

                    result = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (result) {
                        Log.e("", "");
                        Intent i = new Intent(ContactInvitesActivity.this, MultipleContactActivity.class);
                        i.putExtra("contact_pick", "events");
                        i.putExtra("add_from", "contact_invite_activity");
                        startActivity(i);


                    } else {

                        // A denial only shows a toast, and the picker is not opened.
                        Toast.makeText(getApplicationContext(), getString(R.string.due_to_missing_permission), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Builds a rounded outline for the header add button: a 3-pixel stroke in the theme color with
     * a corner radius of 15. It also paints the bottom bar in the theme color.
     */
    public void customView_des(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(3, Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
        gradientDrawable.setCornerRadius(15);
        btn_rly_contact_plus_img.setBackgroundDrawable(gradientDrawable);
        rlyout_bottom_contacts.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
        // The drawable is already set as the button's background, so filling it here still changes
        // how the button looks.
        gradientDrawable.setColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

    }
}
