/*
 * Keeps one SQLite table of phone numbers, one text row each with an autoincrement id; userNumbers
 * reads them back as JSON, and the two delete methods remove either the rows holding one number or
 * every row. Any schema version change drops and recreates the table in onUpgrade, so queued
 * numbers are lost when DATABASE_VERSION rises.
 */
package howdy.app.com.howdy.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import howdy.app.com.howdy.utils.CommonUtils;

import org.json.JSONArray;

/*
Local store of the contact numbers still to be invited; MyService sends the invites and removes
each number once it is done.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "howdy.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_USER_CONTACTS = "user_contacts";
    private static final String COLUMN_USER_NUMBERS = "user_numbers";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_USER_CONTACTS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_USER_NUMBERS + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_CONTACTS);
        onCreate(db);
    }

    // The queued numbers, oldest first, each as {"user_numbers": number}.
    public JSONArray userNumbers() {
        SQLiteDatabase db = getReadableDatabase();
        // Ordering by id gives insertion order because AUTOINCREMENT ids only grow, even after
        // rows are deleted.
        return CommonUtils.cur2Json(db.query(TABLE_USER_CONTACTS, new String[]{COLUMN_USER_NUMBERS},
                null, null, null, null, "id"));
    }

    public void deletperticular(String number) {
        // Deletes every row equal to number, so a number queued twice goes in one call; a number
        // not in the table deletes nothing.
        getWritableDatabase().delete(TABLE_USER_CONTACTS, COLUMN_USER_NUMBERS + " = ?", new String[]{number});
    }

    public void deletUserContactsTable() {
        getWritableDatabase().delete(TABLE_USER_CONTACTS, null, null);
    }
}
