/*
 * Lets the user choose whom to invite to an event, from one of three tabs: phone contacts, device
 * contact groups, and groups fetched from the server for this event. onCreate reads the event
 * extras, opens a phone-number cursor that LoadContact reads in the background, and wires the tab
 * buttons and swipe gestures. Which tab is showing is kept only in the visibility of the three
 * indicator views, and the search box filters whichever adapter belongs to the visible tab.
 * Picking a contact, a device group or a server group starts Edit_GoTo_Event with the chosen
 * numbers or names plus the event extras, then closes this screen.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.GroupContactsAdapter;
import howdy.app.com.howdy.adapters.GroupContactsItems;
import howdy.app.com.howdy.adapters.SelectUserAdapter;
import howdy.app.com.howdy.adapters.SelectUserGroupAdapter;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.session.SelectGroupUser;
import howdy.app.com.howdy.session.SelectUser;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contact_pick_gotoevent extends Activity {

    ProgressDialog dialog;
    TextView txtview_contact, txtview_group, txtview_toast_nogroup, txtview_do_group;
    SearchView search;
    /**
     * showNoGroupsAvailable stays null until a group member query returns rows, and is then set to
     * "fulFilled". Once set, an empty group no longer shows the no-group message. page holds the
     * "page" value from the last server group response.
     */
    String mobileNumber, event_id, event_title, matrix_room_id, admin, showNoGroupsAvailable, page = "";
    /**
     * phones is opened in onCreate and read to the end, then closed, by LoadContact.
     */
    Cursor phones, email;
    ContentResolver resolver;
    ListView listView, group_list, do_group_list;
    ArrayList<String> arrayList_strings;
    /**
     * array_phone_no holds the cleaned form of every number already added, so LoadContact can skip
     * repeats. array_room_id is replaced by the intent extra and passed on unchanged to
     * Edit_GoTo_Event.
     */
    ArrayList<String> array_phone_no, array_room_id;
    View view_contact, view_group, view_do_group;
    SelectUserAdapter adapter;
    List<SelectUser> temp;
    RelativeLayout rly_back_arrow, rly_contact, rly_group, rly_do_group;
    /**
     * Backs the contacts list. The contact click handler reads this list by row position.
     */
    ArrayList<SelectUser> selectUsers;
    ArrayList<SelectGroupUser> selectGroupUsers;
    ImageView img_call;
    ImageView img_do_group;
    String restrictHandler;
    SelectUserGroupAdapter groupadapter;
    Handler handler;
    StringBuilder builder;
    /**
     * hmGroupIdTitle maps a device group id to its title. alGroupIds keeps the ids in the order
     * loadContactGroups read them, so a group row position can be turned back into an id.
     * alContactNumbers collects the numbers of the group being invited.
     */
    HashMap<String, String> hmGroupIdTitle = new HashMap<>();
    ArrayList<String> alGroupIds = new ArrayList<>();
    ArrayList<String> alContactNumbers = new ArrayList<>();
    GroupContactsAdapter itemsAdapter;
    ArrayList<GroupContactsItems> itemsArrayList;
    ProgressDialog groupContactsReadingDialog;
    /**
     * Scratch set that the group worker thread uses to remove repeated numbers from
     * alContactNumbers.
     */
    Set<String> hs;
    String show_id;
    /**
     * p holds the most recent group-reading thread. Each group click replaces it with a new
     * thread.
     */
    Thread p;
    Runnable runnable = null;
    /**
     * Built by DoGroupsCall. The do-group click handler reads entries by row position.
     */
    List<DoGroupObjectclass> dogroupobjectclassArrayList;
    DoGroupObjectclass doGroupObjectclass;
    ArrayList<String> usernames_list;
    DoGroupListAdapter dogroupListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_pick_gotoevent);
        arrayList_strings = new ArrayList<>();
        array_phone_no = new ArrayList<>();
        array_room_id = new ArrayList<>();
        // getStringExtra returns null for a missing extra, so trim() would throw here. Callers
        // must supply event_id, event_title and matrix_room_id.
        event_id = getIntent().getStringExtra("event_id").trim();
        event_title = getIntent().getStringExtra("event_title").trim();
        matrix_room_id = getIntent().getStringExtra("matrix_room_id").trim();
        // Replaces the list created above. It is null if the caller sent no such extra.
        array_room_id = getIntent().getStringArrayListExtra("array_room_id");
        show_id = getIntent().getStringExtra("show_id");
        admin = getIntent().getStringExtra("admin");
        selectUsers = new ArrayList<>();
        selectGroupUsers = new ArrayList<>();
        hs = new HashSet<>();
        resolver = this.getContentResolver();
        listView = (ListView) findViewById(R.id.contacts_list);
        group_list = (ListView) findViewById(R.id.group_list);
        // Returns one row per phone number, sorted by display name, so a contact with two numbers
        // gives two rows. The cursor is handed to LoadContact and not read here.
        phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // The contacts adapter is only created in onPostExecute. Until then adapter is null, and
        // searching on the contacts tab does nothing.
        LoadContact loadContact = new LoadContact();
        loadContact.execute();

        txtview_contact = (TextView) findViewById(R.id.txtview_contact);
        txtview_group = (TextView) findViewById(R.id.txtview_group);
        txtview_toast_nogroup = (TextView) findViewById(R.id.txtview_toast_nogroup);
        rly_contact = (RelativeLayout) findViewById(R.id.rly_contact);
        rly_group = (RelativeLayout) findViewById(R.id.rly_group);
        img_call = (ImageView) findViewById(R.id.img_call);
        // Initial state is the contacts tab, shown with the plain call icon.
        img_call.setBackgroundResource(R.drawable.call_symbol);

        //to do group
        rly_do_group = (RelativeLayout) findViewById(R.id.rly_do_group);
        img_do_group = (ImageView) findViewById(R.id.img_do_group);
        txtview_do_group = (TextView) findViewById(R.id.txtview_do_group);
        view_do_group = (View) findViewById(R.id.view_do_group);
        do_group_list = (ListView) findViewById(R.id.do_group_list);

        view_contact = (View) findViewById(R.id.view_contact);
        view_group = (View) findViewById(R.id.view_group);
        rly_back_arrow = (RelativeLayout) findViewById(R.id.rly_back_arrow);
        search = (SearchView) findViewById(R.id.searchView);
        search.setQueryHint(getString(R.string.contact_pick_goto_event_search_contacts));

        // Looks up the platform's own id for the SearchView text field by name, so its text can be
        // made white. This depends on that id being found, because tv is used without a null
        // check.
        int magId = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView tv = (TextView) search.findViewById(magId);
        tv.setTextColor(Color.WHITE);
        int id1 = search.getContext().getResources().getIdentifier("android:id/search_button", null, null);

        // Getting the serach icon with its ID
        ImageView img = (ImageView) search.findViewById(id1);

        // Setting the lens in the search view.
        img.setImageResource(R.drawable.search_view_search_icon);
        // This is the same view as tv, cast so the reflective cursor change below can be applied
        // to it.
        AutoCompleteTextView edit = (AutoCompleteTextView) search.findViewById(magId);

        // Reads private fields by reflection. A cursor resource of 0 leaves no drawable cursor,
        // and zero bounds hide the hint icon. If a field is absent or inaccessible, the exception
        // is printed and the defaults stay.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(edit, 0); //This sets the cursor resource ID to 0 or @null
            Field searchField = SearchView.class.getDeclaredField("mSearchHintIcon");
            searchField.setAccessible(true);
            Drawable searchDrawable = (Drawable) searchField.get(search);
            searchDrawable.setBounds(0, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // The active tab is inferred from the indicator views: contacts first, then server
                // groups, otherwise device groups. Returning false leaves the SearchView's default
                // handling in place.
                if (view_contact.getVisibility() == View.VISIBLE) {
                    if (adapter != null) {
                        adapter.filter(query);
                    }
                } else if (view_do_group.getVisibility() == View.VISIBLE) {
                    if (dogroupListAdapter != null) {
                        dogroupListAdapter.filter(query);
                    }
                } else {
                    if (itemsAdapter != null) {
                        itemsAdapter.filter(query);
                    }
                }
                return false;
            }
        });


        rly_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the back arrow through onBackPressed, so both ways back navigate the same
                // way.
                onBackPressed();
            }
        });


        //Swipe Action listener Contact list swipe left go to group list
        listView.setOnTouchListener(new OnSwipeTouchListener(getApplicationContext()) {
            public void onSwipeTop() {
            }

            public void onSwipeRight() {
            }

            public void onSwipeLeft() {

                // Each tab switch clears the query first, while the old tab is still visible. The
                // empty text then reaches the old tab's filter, and the new tab starts with no
                // search text.
                search.setQuery("", false);
                search.clearFocus();
                view_contact.setVisibility(View.GONE);
                view_group.setVisibility(View.VISIBLE);
                view_do_group.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                group_list.setVisibility(View.VISIBLE);
                do_group_list.setVisibility(View.GONE);
                txtview_toast_nogroup.setVisibility(View.GONE);
                txtview_contact.setTextColor(Color.parseColor("#000000"));
                // The active tab label is drawn in the dark red and the others in black. The red
                // call icon marks the device groups tab.
                txtview_group.setTextColor(Color.parseColor("#A20215"));
                txtview_do_group.setTextColor(Color.parseColor("#000000"));
                img_call.setBackgroundResource(R.drawable.call_symbol_red);

                // The device groups are re-read from the contacts provider every time this tab
                // opens.
                loadContactGroups();

            }

            public void onSwipeBottom() {
            }

        });


        //Swipe Action listener Group list swipe right go to contact list
        group_list.setOnTouchListener(new OnSwipeTouchListener(getApplicationContext()) {
            public void onSwipeTop() {
            }

            public void onSwipeRight() {

                search.setQuery("", false);
                search.clearFocus();
                view_contact.setVisibility(View.VISIBLE);
                view_group.setVisibility(View.GONE);
                view_do_group.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                group_list.setVisibility(View.GONE);
                do_group_list.setVisibility(View.GONE);
                txtview_toast_nogroup.setVisibility(View.GONE);
                txtview_contact.setTextColor(Color.parseColor("#A20215"));
                txtview_group.setTextColor(Color.parseColor("#000000"));
                txtview_do_group.setTextColor(Color.parseColor("#000000"));
                img_call.setBackgroundResource(R.drawable.call_symbol);

            }

            public void onSwipeLeft() {

                search.setQuery("", false);
                search.clearFocus();
                view_contact.setVisibility(View.GONE);
                view_group.setVisibility(View.GONE);
                view_do_group.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                group_list.setVisibility(View.GONE);
                do_group_list.setVisibility(View.VISIBLE);
                txtview_toast_nogroup.setVisibility(View.GONE);
                txtview_contact.setTextColor(Color.parseColor("#000000"));
                txtview_group.setTextColor(Color.parseColor("#000000"));
                img_call.setBackgroundResource(R.drawable.call_symbol);
                txtview_do_group.setTextColor(Color.parseColor("#A20215"));
                // The server groups are fetched again on every visit to this tab.
                DoGroupsCall();

            }

            public void onSwipeBottom() {
            }

        });


        //Swipe Action listener do group list swipe right go to group list
        do_group_list.setOnTouchListener(new OnSwipeTouchListener(getApplicationContext()) {
            public void onSwipeTop() {
            }

            public void onSwipeRight() {

                search.setQuery("", false);
                search.clearFocus();
                view_contact.setVisibility(View.GONE);
                view_group.setVisibility(View.VISIBLE);
                view_do_group.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                group_list.setVisibility(View.VISIBLE);
                do_group_list.setVisibility(View.GONE);
                txtview_toast_nogroup.setVisibility(View.GONE);
                txtview_contact.setTextColor(Color.parseColor("#000000"));
                txtview_group.setTextColor(Color.parseColor("#A20215"));
                img_call.setBackgroundResource(R.drawable.call_symbol_red);
                txtview_do_group.setTextColor(Color.parseColor("#000000"));
                loadContactGroups();

            }

            public void onSwipeLeft() {
            }

            public void onSwipeBottom() {
            }

        });


        // Contacts are not reloaded here. They are read once by LoadContact in onCreate.
        rly_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setQuery("", false);
                search.clearFocus();
                view_contact.setVisibility(View.VISIBLE);
                view_group.setVisibility(View.GONE);
                view_do_group.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                group_list.setVisibility(View.GONE);
                do_group_list.setVisibility(View.GONE);
                txtview_toast_nogroup.setVisibility(View.GONE);
                txtview_contact.setTextColor(Color.parseColor("#A20215"));
                txtview_group.setTextColor(Color.parseColor("#000000"));
                img_call.setBackgroundResource(R.drawable.call_symbol);
                txtview_do_group.setTextColor(Color.parseColor("#000000"));

            }
        });

        rly_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                search.setQuery("", false);
                search.clearFocus();
                view_contact.setVisibility(View.GONE);
                view_group.setVisibility(View.VISIBLE);
                view_do_group.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                group_list.setVisibility(View.VISIBLE);
                do_group_list.setVisibility(View.GONE);
                txtview_toast_nogroup.setVisibility(View.GONE);
                txtview_contact.setTextColor(Color.parseColor("#000000"));
                txtview_group.setTextColor(Color.parseColor("#A20215"));
                img_call.setBackgroundResource(R.drawable.call_symbol_red);
                txtview_do_group.setTextColor(Color.parseColor("#000000"));
                loadContactGroups();
            }
        });

        //to do group list
        rly_do_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                search.setQuery("", false);
                search.clearFocus();
                view_contact.setVisibility(View.GONE);
                view_group.setVisibility(View.GONE);
                view_do_group.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                group_list.setVisibility(View.GONE);
                do_group_list.setVisibility(View.VISIBLE);
                txtview_toast_nogroup.setVisibility(View.GONE);
                txtview_contact.setTextColor(Color.parseColor("#000000"));
                txtview_group.setTextColor(Color.parseColor("#000000"));
                img_call.setBackgroundResource(R.drawable.call_symbol);
                txtview_do_group.setTextColor(Color.parseColor("#A20215"));
                DoGroupsCall();

            }
        });


        do_group_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The usernames were stored as a List.toString() value, so removing the brackets
                // turns "[u1, u2]" into "u1, u2". That text is sent as mobileNumber with is_group
                // "0" and the server group id.
                String value = dogroupobjectclassArrayList.get(position).getUsernames();
                value = value.replace("[", "");
                value = value.replace("]", "");
                String do_group_id = dogroupobjectclassArrayList.get(position).getId();
                Intent intent = new Intent(Contact_pick_gotoevent.this, Edit_GoTo_Event.class);
                intent.putExtra("View_id", "1");
                intent.putExtra("is_group", "0");
                intent.putExtra("group_count", "0");
                intent.putExtra("mobileNumber", value);
                intent.putExtra("group_contact_id", do_group_id);
                intent.putExtra("event_id", event_id);
                intent.putExtra("event_title", event_title);
                intent.putExtra("matrix_room_id", matrix_room_id);
                intent.putExtra("admin", admin);
                intent.putStringArrayListExtra("array_room_id", array_room_id);
                startActivity(intent);
                // Closes the picker so the back stack returns past it.
                finish();
            }
        });

        group_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                // A fresh list for each click, so numbers from an earlier group are not carried
                // over.
                alContactNumbers = new ArrayList<>();

                groupContactsReadingDialog = new ProgressDialog(Contact_pick_gotoevent.this);
                groupContactsReadingDialog.setMessage("Syncing your contact groups. Please wait...");
                // Cannot be cancelled. Only the worker thread's UI callbacks dismiss it.
                groupContactsReadingDialog.setCancelable(false);
                groupContactsReadingDialog.show();


                // Runs the member and phone queries off the main thread. Every view change goes
                // back through runOnUiThread.
                class PrimeThread extends Thread {
                    @Override
                    public void run() {
                        // Selects group membership rows whose DATA1 is the clicked group's id,
                        // taken from alGroupIds at the same row position. The id is passed as a
                        // bound argument.
                        Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.CONTACT_ID}, ContactsContract.Data.DATA1 + "= ?" + " AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'", new String[]{String.valueOf(alGroupIds.get(position))}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            showNoGroupsAvailable = "fulFilled";
                            // Counts members that have at least one phone number. It is used later
                            // to report how many members have none.
                            int contactsWithPhone = 0;
                            do {
                                long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
                                Cursor pCur = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                                if (pCur != null && pCur.moveToFirst()) {
                                    contactsWithPhone++;
                                    final int phoneNumberIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                    do {
                                        String phoneNumberString = pCur.getString(phoneNumberIndex);
                                        // Removes repeats after each add. For example, [a, b] plus
                                        // a becomes [a, b, a], then the set {a, b}, then back to a
                                        // list. Order follows the HashSet and is not kept. Only
                                        // identical strings collapse, so differently formatted
                                        // copies of a number survive until the cleanup below.
                                        alContactNumbers.add(phoneNumberString);
                                        hs.addAll(alContactNumbers);
                                        alContactNumbers.clear();
                                        alContactNumbers.addAll(hs);
                                        hs.clear();
                                        Log.e("running", "running");
                                    }
                                    while (pCur.moveToNext());
                                }
                                if (pCur != null) {
                                    pCur.close();
                                }


                            }
                            while (cursor.moveToNext());
                            cursor.close();
                            final int contactsWithPhoneCount = contactsWithPhone;

                            // Takes the list as text while still on the worker thread. The UI
                            // runnable then works only with this string.
                            final String alContactNumbersString = alContactNumbers.toString();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    groupContactsReadingDialog.dismiss();
                                    final String groupTitle = hmGroupIdTitle.get(alGroupIds.get(position));
                                    // The total member count comes from itemsArrayList at the
                                    // clicked position. It counts every membership row, including
                                    // members with no phone number.
                                    final String groupContactsCount = String.valueOf(itemsArrayList.get(position).getContactsCount());

                                    // Strips list brackets, spaces, parentheses and hyphens. For
                                    // example, "[(555) 123-4567, 555-0000]" becomes
                                    // "5551234567,5550000".
                                    String replace1st = alContactNumbersString.replace("[", "");
                                    String replace2nd = replace1st.replace("]", "");
                                    String replace3rd = replace2nd.replace(" ", "");
                                    String replace4th = replace3rd.replace("(", "");
                                    String replace5th = replace4th.replace(")", "");
                                    final String contactsList = replace5th.replace("-", "");
                                    // Splits on commas into a set, so numbers that were equal only
                                    // after cleanup count once. The set size is the invite count,
                                    // while contactsList itself is what gets passed on.
                                    ArrayList<String> contactsListArray = new ArrayList<String>(Arrays.asList(contactsList.split(",")));
                                    final Set<String> contactsListSet1;
                                    contactsListSet1 = new HashSet<>(contactsListArray);
                                    Log.e("contactsList-befor", "" + contactsList);
                                    final Dialog dialog = new Dialog(Contact_pick_gotoevent.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_box_in_contact_page);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    TextView tv_content_ = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                    RelativeLayout ok_btn_layout = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                                    RelativeLayout cancel_btn_layout = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);
                                    TextView tv_ok_btn = (TextView) dialog.findViewById(R.id.textView_btn_ok);
                                    tv_ok_btn.setText("Invite");
                                    // The member total minus the members with a phone, with any
                                    // minus sign dropped. For example, 10 members with 7 having
                                    // phones gives "3". groupContactsCount must parse as an
                                    // integer, which loadContactGroups ensures by storing a row
                                    // count.
                                    String diff = String.valueOf(Integer.valueOf(groupContactsCount) - contactsWithPhoneCount).replace("-", "");

                                    String displayMsg = "You are about to invite (" + contactsListSet1.size() + ") out of " + groupContactsCount + " contacts from " + groupTitle + " to " +
                                            event_title + ". (" + diff + ") don't have phone number.";
                                    tv_content_.setText(displayMsg);
                                    ok_btn_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.cancel();
                                            Intent intent = new Intent(Contact_pick_gotoevent.this, Edit_GoTo_Event.class);
                                            intent.putExtra("View_id", "1");
                                            // Marks a group invite. group_count carries the
                                            // distinct number count in parentheses, and
                                            // mobileNumber carries the comma-separated numbers.
                                            intent.putExtra("is_group", "1");
                                            intent.putExtra("group_count", "(" + contactsListSet1.size() + ")");
                                            intent.putExtra("mobileNumber", contactsList);
                                            intent.putExtra("group_contact_id", "0");
                                            intent.putExtra("event_id", event_id);
                                            intent.putExtra("event_title", event_title);
                                            intent.putExtra("matrix_room_id", matrix_room_id);
                                            intent.putExtra("admin", admin);
                                            intent.putStringArrayListExtra("array_room_id", array_room_id);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    cancel_btn_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Only closes the prompt. The progress dialog is
                                            // already gone, so the user stays on the groups tab.
                                            dialog.cancel();
                                        }
                                    });
                                    dialog.show();

                                }
                            });
                        } else {
                            // Reached when the group has no membership rows or the query returned
                            // null.
                            if (cursor != null) {
                                cursor.close();
                            }
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // The no-group message and hidden list appear only if no
                                    // earlier group click in this screen found members.
                                    if (showNoGroupsAvailable == null) {
                                        txtview_toast_nogroup.setVisibility(View.VISIBLE);
                                        group_list.setVisibility(View.GONE);
                                    }
                                    alContactNumbers.toString();
                                    groupContactsReadingDialog.dismiss();
                                }
                            });

                        }
                        p.interrupt();
                    }
                }
                // Each click starts its own thread, so two quick clicks run two readers over the
                // same shared lists.
                p = new PrimeThread();
                p.start();
            }
        });
    }

    /**
     * Loads the server groups for this event: it builds the URL from the stored access token and
     * event_id, sends a GET through the shared Volley queue, parses the JSON into
     * DoGroupObjectclass entries and installs a new DoGroupListAdapter. The loading dialog can be
     * cancelled by the user.
     */
    private void DoGroupsCall() {

        String value_url = HowdyUtils.Do_Groups_index_call(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        final ProgressDialog dialog = new ProgressDialog(Contact_pick_gotoevent.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(true);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, value_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null body or one starting with "<HTML>" is treated as a failure, and only the
                // dialog is dismissed. The isFinishing checks avoid dismissing a dialog on a
                // closing screen.
                if (response != null && !response.startsWith("<HTML>")) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Both keys are required. A missing one throws JSONException, which is
                        // caught below. Success is the literal string "false" in "Error".
                        String error = jsonObject.getString("Error");
                        String message = jsonObject.getString("message");

                        if (error.equals("false")) {
                            page = jsonObject.getString("page");
                            // Replaced on each call. If "data" is absent or empty, the adapter is
                            // still reset, here with an empty list.
                            dogroupobjectclassArrayList = new ArrayList<>();
                            if (jsonObject.has("data")) {
                                JSONArray jArray = jsonObject.getJSONArray("data");

                                if (jArray.length() > 0) {
                                    for (int i = 0; i < jArray.length(); i++) {

                                        doGroupObjectclass = new DoGroupObjectclass();
                                        usernames_list = new ArrayList<String>();
                                        String id = jArray.getJSONObject(i).getString("id");
                                        String title = jArray.getJSONObject(i).getString("title");
                                        String user_id = jArray.getJSONObject(i).getString("user_id");
                                        String invited = jArray.getJSONObject(i).getString("invited");
                                        String member = jArray.getJSONObject(i).getString("member");

                                        // Usernames are collected only when "usernames" is a JSON
                                        // object, one per key in the iterator's order. For
                                        // example, {"k1":"u1","k2":"u2"} gives [u1, u2]. Any other
                                        // type leaves the list empty, stored as "[]".
                                        if (jArray.getJSONObject(i).get("usernames") instanceof JSONObject) {
                                            JSONObject result = jArray.getJSONObject(i).getJSONObject("usernames");
                                            Iterator<String> temp = result.keys();
                                            while (temp.hasNext()) {
                                                String key = temp.next();
                                                String final_result = result.getString(key);
                                                usernames_list.add(final_result);
                                            }
                                        }
                                        // Stored as the list's text form. The click handler later
                                        // removes its brackets.
                                        doGroupObjectclass.setUsernames(usernames_list.toString());
                                        doGroupObjectclass.setId(id);
                                        doGroupObjectclass.setTitle(title);
                                        doGroupObjectclass.setUser_id(user_id);
                                        doGroupObjectclass.setInvited(invited);
                                        doGroupObjectclass.setMember(member);
                                        dogroupobjectclassArrayList.add(doGroupObjectclass);

                                    }

                                }
                            }
                            dogroupListAdapter = new DoGroupListAdapter(getApplicationContext(), dogroupobjectclassArrayList);
                            do_group_list.setAdapter(dogroupListAdapter);

                        } else {
                            // When the server reports an error, the previous adapter, if any,
                            // stays on the list.
                            Toast.makeText(getApplicationContext(), "No Groups", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null) {

                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }

        });


        // Removes any cache entry keyed by value_url, so a stored earlier response is not reused
        // for this URL.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(value_url);
    }

    /**
     * super.onBackPressed finishes this activity first, then one of two exits follows. If the
     * static CommonUtils.NAV_EVENT_BUY_TO_CONTACT_PIC flag is set, it is cleared, so it works
     * once, and nothing is launched. Otherwise Edit_GoTo_Event is started with View_id "0" and the
     * event extras but no chosen number.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CommonUtils.hideKeyPad(Contact_pick_gotoevent.this);
        if (CommonUtils.NAV_EVENT_BUY_TO_CONTACT_PIC) {
            CommonUtils.NAV_EVENT_BUY_TO_CONTACT_PIC = false;
            finish();
        } else {
            Intent intent = new Intent(Contact_pick_gotoevent.this, Edit_GoTo_Event.class);
            intent.putExtra("event_id", event_id);
            intent.putExtra("event_title", event_title);
            intent.putExtra("matrix_room_id", matrix_room_id);
            intent.putExtra("admin", admin);
            intent.putStringArrayListExtra("array_room_id", array_room_id);
            intent.putExtra("View_id", "0");
            startActivity(intent);
            finish();
        }
    }

    //Loading Contact groups - assign group name to Arraylist
    private void loadContactGroups() {

        itemsArrayList = new ArrayList<>();

        String[] projection = new String[]{
                ContactsContract.Groups._ID,
                ContactsContract.Groups.TITLE
        };

        Cursor groups = getContentResolver().query(ContactsContract.Groups.CONTENT_URI, projection, null, null, null);
        JSONArray cur2Json = CommonUtils.cur2Json(groups);

        // With no groups, no adapter is set, so the list keeps whatever it showed before.
        if (cur2Json.length() > 0) {
            for (int i = 0; i < cur2Json.length(); i++) {
                try {
                    JSONObject jsonObj = cur2Json.getJSONObject(i);
                    String groupId = jsonObj.getString(ContactsContract.Groups._ID);
                    String groupTitle = jsonObj.getString(ContactsContract.Groups.TITLE);
                    // Appended on every call, so the group click depends on the first entries of
                    // alGroupIds matching the rows of itemsArrayList.
                    hmGroupIdTitle.put(groupId, groupTitle);
                    alGroupIds.add(groupId);
                    String[] projection_2 = new String[]{ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.CONTACT_ID};
                    // Uses the same membership selection as the group click thread. Here only the
                    // row count is kept, and the cursor is used without a null check.
                    Cursor cursor2 =
                            getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                                    projection_2,
                                    ContactsContract.Data.DATA1 + "= ?" + " AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'",
                                    new String[]{String.valueOf(groupId)},
                                    null);
                    int size = cursor2.getCount();
                    cursor2.close();

                    GroupContactsItems groupContactsItems = new GroupContactsItems();
                    groupContactsItems.setGroupTitle(groupTitle);
                    groupContactsItems.setContactsCount("" + size);
                    groupContactsItems.setGroupId(groupId);
                    itemsArrayList.add(groupContactsItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Set again on each pass, so after the last group the adapter holds the full
                // itemsArrayList.
                itemsAdapter = new GroupContactsAdapter(this, R.layout.lv_goup_contacts, itemsArrayList);
                group_list.setAdapter(itemsAdapter);
            }
        }
    }

    //Loading Thumbnail,name,number
    class LoadContact extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (phones != null) {

                int i = phones.getCount();
                while (phones.moveToNext()) {
                    String id = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // The thumbnail URI may be null, and then no bitmap is loaded. Otherwise the
                    // image is decoded through the content resolver.
                    String photoUri = (phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI)));
                    Bitmap thumb = null;
                    try {
                        if (photoUri != null) {
                            thumb = MediaStore.Images.Media.getBitmap(
                                    resolver, Uri.parse(photoUri));
                        }
                        // digits-only form used to skip duplicate numbers
                        String cleanNumber = number.replace(" ", "").replace("(", "").replace(")", "").replace("-", "").replace(".", "");
                        int length = cleanNumber.length();
                        // The first row with a given cleaned number wins. Because rows are sorted
                        // by name, the alphabetically first contact keeps a shared number. For
                        // example, "(555) 123-4567" and "555.123.4567" both become "5551234567",
                        // so the second is skipped.
                        if (array_phone_no.contains(cleanNumber)) {
                            //not adding to list
                        } else {
                            array_phone_no.add(cleanNumber);
                            SelectUser selectUser = new SelectUser();
                            selectUser.setThumb(thumb);
                            selectUser.setName(name);
                            // Only spaces are removed from the stored number. The click handler
                            // later strips hyphens and parentheses as well.
                            selectUser.setPhone(number.replace(" ", ""));
                            // The contact id is stored through setEmail.
                            selectUser.setEmail(id);
                            selectUser.setCheckedBox(false);
                            selectUsers.add(selectUser);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Closed after one full pass, so the same cursor cannot be read a second time.
                phones.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter = new SelectUserAdapter(selectUsers, Contact_pick_gotoevent.this);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picks one number by row position. A null number shows a toast instead of
                    // moving on.
                    mobileNumber = selectUsers.get(position).getPhone();
                    if (mobileNumber != null) {
                        CommonUtils.hideKeyPad(Contact_pick_gotoevent.this);

                        mobileNumber = mobileNumber.replace(" ", "");
                        mobileNumber = mobileNumber.replace("-", "");
                        mobileNumber = mobileNumber.replace("(", "");
                        mobileNumber = mobileNumber.replace(")", "");
                        Intent intent = new Intent(Contact_pick_gotoevent.this, Edit_GoTo_Event.class);
                        intent.putExtra("View_id", "1");
                        intent.putExtra("is_group", "0");
                        intent.putExtra("group_count", "0");
                        intent.putExtra("mobileNumber", mobileNumber);
                        intent.putExtra("group_contact_id", "0");
                        intent.putExtra("event_id", event_id);
                        intent.putExtra("event_title", event_title);
                        intent.putExtra("matrix_room_id", matrix_room_id);
                        intent.putExtra("admin", admin);
                        intent.putStringArrayListExtra("array_room_id", array_room_id);
                        startActivity(intent);
                        // Closes the picker after handing the single number to Edit_GoTo_Event.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "No Contact", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Fast scroll helps on long contact lists, which are sorted by name.
            listView.setFastScrollEnabled(true);
        }
    }

}
