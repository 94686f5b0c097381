/*
 * Collects the first create step's fields and one optional picture, then passes them on through
 * static CommonUtils fields. A picture comes from the camera, which writes to mFileTemp, or from
 * the gallery, whose content is copied into the app's files. onActivityResult shows the picture
 * and records its path. Before the Camera/Gallery/Cancel dialog opens, the camera permission is
 * checked. Next copies the fields only when the title is filled in, so a blank-titled form passes
 * nothing to CommonUtils.
 */
package howdy.app.com.howdy.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/*
First step of creating an event: its name, picture, description, website and video. The values wait
in CommonUtils until MapActivity creates the event with the dates and the place; the next step is
EventStartEndDateActivity. EventTypeActivity closes this screen (activity) once the event is saved.
 */
public class AddEventActivity extends EventFormActivity {

    /**
     * Request code of the camera result; the gallery's is REQUEST_CODE_GALLERY (1) from
     * EventFormActivity, and onActivityResult tells the two apart by them.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 2;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final String TAG = "AddEventActivity";

    /**
     * Every onCreate, AddFundingActivity's included, sets this to the newest instance so another
     * screen can finish it; the lint warning about a static Activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;

    ImageView addEventImageiv, addEventChooseImageIv;
    EditText edt_add_event, edt_event_description, edt_event_website, edt_event_video;
    /**
     * Fixed in onCreate; the camera writes the picture here and onActivityResult reads it back, so
     * both rely on this same file.
     */
    File mFileTemp;
    /**
     * Stays empty until onActivityResult stores the path of a shown picture; Next copies whatever
     * it holds.
     */
    String picture_filePath = "";
    String[] perms = {"android.permission.CAMERA"};
    int permsRequestCode = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_event, R.string.next);
        activity = this;
        // a new event; AddFundingActivity marks it a fund-raiser after this
        CommonUtils.event_type = "";

        // the camera is handed a file:// address (as in AddGroupEventActivity)
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        edt_add_event = (EditText) findViewById(R.id.edt_add_event);
        edt_event_description = (EditText) findViewById(R.id.edt_event_description);
        edt_event_website = (EditText) findViewById(R.id.edt_event_website);
        edt_event_video = (EditText) findViewById(R.id.edt_event_video);
        addEventImageiv = (ImageView) findViewById(R.id.add_event_imageiv);
        addEventChooseImageIv = (ImageView) findViewById(R.id.add_event_chooseImageiv);

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }

        View.OnClickListener choosePicture = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permissions exist only from API 23 (M); below that the camera permission
                // is granted at install, so the dialog opens at once. The gallery choice also
                // waits for this grant, since it sits in the same dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(perms, permsRequestCode);
                } else {
                    selectImage();
                }
            }
        };
        addEventChooseImageIv.setOnClickListener(choosePicture);
        addEventImageiv.setOnClickListener(choosePicture);

        img_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasTitle marks the empty field and returns false, keeping the user here;
                // description, website and video may be empty and are stored trimmed.
                if (hasTitle(edt_add_event)) {
                    CommonUtils.add_event_name = edt_add_event.getText().toString().trim();
                    CommonUtils.event_description = edt_event_description.getText().toString().trim();
                    CommonUtils.event_website_url = edt_event_website.getText().toString().trim();
                    CommonUtils.videoUrl = edt_event_video.getText().toString().trim();
                    CommonUtils.picture_filePath = picture_filePath;
                    startActivity(new Intent(AddEventActivity.this, EventStartEndDateActivity.class));
                }
            }
        });
    }

    private void selectImage() {
        final CharSequence[] items = {getString(R.string.Camera), getString(R.string.Gallery), getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.AddPhoto));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Indexes follow items: 0 is the camera, 1 the gallery, and anything else (2,
                // Cancel) just closes the dialog.
                if (item == 0) {
                    takePicture();
                } else if (item == 1) {
                    openGallery();
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri mImageCaptureUri;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                mImageCaptureUri = Uri.fromFile(mFileTemp);
            } else {
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            // With EXTRA_OUTPUT the camera app writes the full picture to that Uri and need not
            // return data, which is why onActivityResult reads the file instead of the Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            // When no app can take the picture this is only logged, and the form keeps its
            // previous picture.
            Log.d(TAG, "cannot take picture", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery leaves the shown picture and picture_filePath as they
        // were.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            File picture = mFileTemp;
            if (requestCode == REQUEST_CODE_GALLERY) {
                // a copy in the app's own files, which needs no storage permission
                picture = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                FileOutputStream fileOutputStream = new FileOutputStream(picture);
                // The picked content is reachable only through the resolver, so it is copied to a
                // real file whose path can be passed on.
                AddGroupEventActivity.copyStream(inputStream, fileOutputStream);
                fileOutputStream.close();
                inputStream.close();
            }
            // the picture is sent by MapActivity, which creates the event
            addEventImageiv.setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
            // Reached only when copying and decoding raised nothing; on any exception the trace is
            // printed and the previous path stays.
            picture_filePath = picture.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permsRequestCode) {
            // An empty grantResults, as when the request is interrupted, counts as a refusal and
            // shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImage();
            } else {
                CommonUtils.toastShort(AddEventActivity.this, getString(R.string.due_to_missing_permission));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes this screen; the keypad is hidden so it does not
        // stay up over the previous one.
        CommonUtils.hideKeyPad(AddEventActivity.this);
        finish();
    }
}
