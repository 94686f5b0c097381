/*
 * Stand-in for the ContactPicker library (mx.com.quiin.contactpicker), which no registry here
 * serves. An activity that lists the phone numbers in Android's contacts provider (asking for
 * READ_CONTACTS first when it isn't granted), with a search box that narrows the list by name or
 * number. Each number is checked or unchecked on its own; the OK button finishes with RESULT_OK and
 * the chosen numbers as a TreeSet<SimpleContact> in the extra CP_SELECTED_CONTACTS. Back, or a
 * refused permission, finishes with RESULT_CANCELED.
 */
package mx.com.quiin.contactpicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import mx.com.quiin.contactpicker.Contact;
import mx.com.quiin.contactpicker.adapters.ContactAdapter;
import mx.com.quiin.contactpicker.interfaces.ContactSelectionListener;
import mx.com.quiin.contactpicker.SimpleContact;

public class ContactPickerActivity extends Activity implements ContactSelectionListener {
    public static final String CP_SELECTED_CONTACTS = "CP_SELECTED_CONTACTS";
    private static final int READ_CONTACTS_REQUEST = 1;

    private final TreeSet<SimpleContact> selected = new TreeSet<>();
    private final List<Contact> contacts = new ArrayList<>();
    private RecyclerView recyclerView;
    private EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        search = new EditText(this);
        search.setSingleLine(true);
        search.setHint(android.R.string.search_go);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showContacts();
            }
        });
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(CP_SELECTED_CONTACTS, selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(search, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setResult(RESULT_CANCELED);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACTS_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == READ_CONTACTS_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                finish();
            }
        }
    }

    private void loadContacts() {
        Map<Long, String> names = new LinkedHashMap<>();
        Map<Long, List<String>> numbers = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    if (!numbers.containsKey(id)) {
                        names.put(id, cursor.getString(1));
                        numbers.put(id, new ArrayList<String>());
                    }
                    String number = cursor.getString(2);
                    if (number != null && !numbers.get(id).contains(number)) {
                        numbers.get(id).add(number);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        contacts.clear();
        for (Map.Entry<Long, String> entry : names.entrySet()) {
            contacts.add(new Contact(entry.getValue(), numbers.get(entry.getKey())));
        }
        showContacts();
    }

    private void showContacts() {
        recyclerView.setAdapter(new ContactAdapter(this, contacts, this, selected, search.getText().toString()));
    }

    @Override
    public void onContactSelected(Contact contact, String number) {
    }

    @Override
    public void onContactDeselected(Contact contact, String number) {
    }
}
