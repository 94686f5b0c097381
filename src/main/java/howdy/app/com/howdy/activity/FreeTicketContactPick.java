/*
 * Lets the user pick one phone contact for an event, then hands that contact to
 * FreeTicketContactList. onCreate opens a cursor over the contacts phone table, sorted by display
 * name, and starts LoadContact. LoadContact reads that cursor on a background thread, skips
 * numbers already seen after stripping spaces, parentheses and hyphens, and builds the SelectUser
 * list. Its onPostExecute binds that list to the ListView through SelectUserAdapter. The search
 * box filters through that adapter once it exists. Tapping a row sends the cleaned number, name
 * and event id on with view_id "1"; going back sends only the event id with view_id "0".
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.SelectUserAdapter;
import howdy.app.com.howdy.session.SelectGroupUser;
import howdy.app.com.howdy.session.SelectUser;
import howdy.app.com.howdy.utils.CommonUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FreeTicketContactPick extends Activity {
    SelectUserAdapter adapter;
    SearchView search;
    Cursor email, phones;
    String person_name = "", event_title = "", page = "";
    ContentResolver resolver;

    StringBuilder builder;
    ListView listView, do_group_list, group_list;
    String event_id, mobileNumber;
    List<SelectUser> temp;
    ArrayList<SelectUser> selectUsers;
    ArrayList<SelectGroupUser> selectGroupUsers;
    ArrayList<String> arrayList_strings,array_phone_no;
    RelativeLayout rly_back_arrow;
    ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freeticket_contactpick);
        // The launching intent must carry "event_id", since trim is called on it directly.
        event_id = getIntent().getStringExtra("event_id").trim();
        arrayList_strings = new ArrayList<>();
        array_phone_no = new ArrayList<>();
        selectUsers = new ArrayList<>();
        selectGroupUsers = new ArrayList<>();
        resolver = getContentResolver();
        listView = findViewById(R.id.contacts_list);
        // The cursor is opened here on the UI thread but is read and closed only in LoadContact,
        // and its DISPLAY_NAME ASC order becomes the list order.
        phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        new LoadContact().execute();
        rly_back_arrow = findViewById(R.id.rly_back_arrow);
        search = findViewById(R.id.searchView);
        search.setQueryHint(getString(R.string.contact_pick_goto_event_search_contacts));
        // The SearchView's inner text field has no public accessor, so its platform id is looked
        // up by resource name and reused below for the color and the reflection.
        int searchCloseButtonId = search.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        //Customizing the searchview
        TextView searchText = (TextView) search.findViewById(searchCloseButtonId);
        searchText.setTextColor(Color.WHITE);
        int searchCloseButtonId1 = search.getContext()
                .getResources()
                .getIdentifier("android:id/search_button", null, null);
        ImageView closeButtonImage = (ImageView) search.findViewById(searchCloseButtonId1);
        closeButtonImage.setImageResource(R.drawable.search_view_search_icon);

        AutoCompleteTextView searchTextView = (AutoCompleteTextView) search.findViewById(searchCloseButtonId);
        // These writes reach private framework fields by reflection; if either field is absent,
        // the exception is printed and setup continues without these tweaks.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, 0); //This sets the cursor resource ID to 0
            //this hides the search hint icon
            Field searchField = SearchView.class.getDeclaredField("mSearchHintIcon");
            searchField.setAccessible(true);

            Drawable searchIcon = ((Drawable) searchField.get(search));
            searchIcon.setBounds(0, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing before LoadContact finishes has no effect, because adapter is assigned
                // only in onPostExecute.
                if (adapter != null) {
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
    }
    /**
     * Fills selectUsers off the UI thread, then builds the adapter and click handling back on the
     * UI thread.
     */
    class LoadContact extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0) {

            if (phones != null) {
                int i = phones.getCount();
                // Each cursor row is one phone number, so a contact with several distinct numbers
                // gives several list entries.
                while (phones.moveToNext()) {
                    String id = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String phore = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String email = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    String image_uri = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
                    Bitmap bitmap = null;
                    // A thumbnail is loaded only when the contact has one; if loading fails,
                    // bitmap stays null and the row is still added.
                    if (image_uri != null) {
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(resolver, Uri.parse(image_uri));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The key used to skip repeated numbers: "(12) 34-56" and "12 3456" both
                    // become "123456", so only the first is added.
                    String replacedPhone = phore.replace(" ", "").replace("(", "").replace(")", "").replace("-", "");
                    int length = replacedPhone.length();
                    if (!array_phone_no.contains(replacedPhone)) {
                        array_phone_no.add(replacedPhone);

                        SelectUser selectUser = new SelectUser();
                        selectUser.setThumb(bitmap);
                        selectUser.setName(name);
                        // Only spaces are removed for the stored phone, so parentheses and hyphens
                        // stay until a row is tapped.
                        selectUser.setPhone(phore.replace(" ", ""));
                        // setEmail is given the CONTACT_ID value.
                        selectUser.setEmail(id);
                        selectUser.setCheckedBox(false);

                        selectUsers.add(selectUser);
                    }
                }
                // The cursor is closed after one pass and is not reopened, so the list is built
                // once per onCreate.
                phones.close();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            adapter = new SelectUserAdapter(selectUsers, FreeTicketContactPick.this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SelectUser selectUser = selectUsers.get(position);
                    mobileNumber = selectUsers.get(position).getPhone();
                    person_name = selectUsers.get(position).getName();

                    // The same characters are stripped here as in the cleanup key above before the
                    // number is passed on.
                    if (mobileNumber != null) {
                        mobileNumber = mobileNumber.replace(" ", "");
                        mobileNumber = mobileNumber.replace("-", "");
                        mobileNumber = mobileNumber.replace("(", "");
                        mobileNumber = mobileNumber.replace(")", "");
                        Intent intent = new Intent(FreeTicketContactPick.this,FreeTicketContactList.class);
                        intent.putExtra("mobileNumber", mobileNumber);
                        intent.putExtra("name", person_name);
                        intent.putExtra("event_id",event_id);
                        // This is "1", unlike the "0" that onBackPressed sends.
                        intent.putExtra("view_id","1");
                        startActivity(intent);
                        // finish takes this picker off the back stack, so back from the next
                        // screen does not return here.
                        finish();
                    } else
                        Toast.makeText(getApplicationContext(), "No Contact", Toast.LENGTH_SHORT).show();
                }
            });
            listView.setFastScrollEnabled(true);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first; FreeTicketContactList is started only when
        // CommonUtils.checkAndRequestPermissionForContacts returns true.
        if (CommonUtils.checkAndRequestPermissionForContacts(FreeTicketContactPick.this)) {
        Intent intent = new Intent(FreeTicketContactPick.this,FreeTicketContactList.class);
        intent.putExtra("event_id",event_id);
        intent.putExtra("view_id","0");
        startActivity(intent);
        finish();
    }
    }
}
