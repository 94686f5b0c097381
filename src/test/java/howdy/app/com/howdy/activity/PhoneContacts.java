/*
 * Serves a fixed contact list to any code that queries the contacts authority in Robolectric
 * tests. install keeps the number in a static field and registers the class under
 * ContactsContract.AUTHORITY. Each later query builds a one-row cursor from that field, so install
 * must run before the screen under test reads contacts.
 */
package howdy.app.com.howdy.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/** The phone's contact list for the contact pickers' tests: one contact, "Ravi", with the number the test gives. */
public class PhoneContacts extends ContentProvider {
    /**
     * Static because Robolectric creates the provider instance, not install; a later install
     * overwrites the number for every query after it.
     */
    private static String number;

    /** Puts "Ravi" with this number in the phone's contacts. */
    static void install(String number) {
        PhoneContacts.number = number;
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded; it has nothing to prepare.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri, projection, selection and sort order are all ignored, so every query answers
        // the same single row with these five columns.
        MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI});
        c.addRow(new Object[]{"1", "Ravi", number, "2", null});
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
