package howdy.app.com.howdy.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Camera output when there is no external storage: the screens that take a photo pass CONTENT_URI as
 * MediaStore.EXTRA_OUTPUT, the camera writes through openFile, and the screen reads the picture back
 * from getFilesDir()/temp_photo.jpg (their TEMP_PHOTO_FILE_NAME).
 */
public class InternalStorageContentProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://howdy.app.com.howdy/");

    private static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

    @Override
    public boolean onCreate() {
        try {
            File mFile = new File(getContext().getFilesDir(), TEMP_PHOTO_FILE_NAME);
            if (!mFile.exists()) {
                mFile.createNewFile();
            }
            return true;
        } catch (IOException e) {
            Log.e("InternalStorage", "cannot create " + TEMP_PHOTO_FILE_NAME, e);
            return false;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File mFile = new File(getContext().getFilesDir(), TEMP_PHOTO_FILE_NAME);
        // the camera writes a whole new picture: opened for writing ("w" keeps the old bytes), the file starts empty
        if (mode.contains("w")) {
            return ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_TRUNCATE);
        }
        return ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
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
