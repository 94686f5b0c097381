/*
 * Binds a user's profile header (name, location, organization, occupation, follower and following
 * counts, avatar and completion percentage) into a RecyclerView, pairing each maindata row with
 * the personaldata row at the same index. onBindViewHolder turns the numeric codes in the personal
 * record into labels for t-shirt size, blood group and gender. When the row belongs to the
 * logged-in user, tapping the avatar opens the personal-profile editor with those labels as
 * extras. followusers and unfollowusers send a PUT through the shared Volley queue, then write the
 * returned follower count into the given views, the passed JSON object and the matching maindata
 * entry via updateJsonfollow. The gallery, camera, crop and permission methods chain through
 * request codes, and onActivityResult turns the cropped picture into a Base64 PNG kept in the
 * static field encoded.
 */
package howdy.app.com.howdy.adapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.InternalStorageContentProvider;
import howdy.app.com.howdy.activity.ProfileImageViewData;
import howdy.app.com.howdy.activity.ProfilePersonal;
import howdy.app.com.howdy.helpers.CircleImage;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every row uses the same layout and MyHolder, so onCreateViewHolder ignores viewType.
 */
public class ProfileMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both lists start as immutable empty lists, so the adapter reports zero rows until the
     * constructor replaces them with the caller's lists.
     */
    List<ProfileMainmod> maindata = Collections.emptyList();
    List<Profilepersonalmodel> personaldata = Collections.emptyList();
    int currentPos = 0;
    /**
     * Scratch values shared by all rows; onBindViewHolder clears and refills them on each bind.
     */
    String Expertiseoptions = "";
    String genderq = "";
    String bloodgroup = "";

    /**
     * Request codes that onActivityResult switches on to tell gallery, camera and crop results
     * apart.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final String TAG = "SampleActivity";

    /**
     * Permission request code; onRequestPermissionsResult reacts only to the literal 200, which
     * equals this value.
     */
    int permsRequestCode = 200;
    /**
     * Static, so it is shared by every adapter instance: it is the gallery copy target, the camera
     * output when storage is mounted, and the crop input. Nothing in this class assigns it, so it
     * must be set before takePicture, a gallery result or startCropImage uses it.
     */
    public static File mFileTemp = null;
    /**
     * Base64 text of the last cropped picture, written by onActivityResult; static, so every
     * instance sees the latest value.
     */
    public static String encoded;
    public String streamurl;

    /**
     * onRequestPermissionsResult reads grantResults by position, so this order fixes index 0 as
     * camera, 1 as write storage and 2 as read storage.
     */
    private static final String[] perms = {android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE};

    private LayoutInflater inflater;
    private Context context;

    /**
     * The inflater is built once from this context and reused for every row that
     * onCreateViewHolder creates.
     */
    public ProfileMainAdapter(Context context, List<ProfileMainmod> maindata, List<Profilepersonalmodel> Personaldata) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.maindata = maindata;
        this.personaldata = Personaldata;
    }

    /**
     * Copies until read returns -1 at end of stream, writing only bytesRead bytes each pass; a
     * final short read of 300 bytes writes 300, not the stale tail of the 1024-byte buffer.
     * Neither stream is closed here, so the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.profileview_page, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates MyHolder instances.
        final MyHolder myHolder = (MyHolder) holder;

        // Cleared first, so a row whose code matches no branch gets an empty label instead of the
        // previous row's value.
        Expertiseoptions = "";
        bloodgroup = "";
        genderq = "";
        // T-shirt codes 1 to 7 map from largest to smallest size; for example "3" gives "XL -
        // Extra Large". The tshirt, group and gender fields must be non-null for these
        // comparisons.
        if (personaldata.get(position).tshirt.equalsIgnoreCase("1")) {

            Expertiseoptions = "XXXL - Triple Extra Large";
        } else if (personaldata.get(position).tshirt.equalsIgnoreCase("2")) {

            Expertiseoptions = "XXL - Double Extra Large";
        } else if (personaldata.get(position).tshirt.equalsIgnoreCase("3")) {

            Expertiseoptions = "XL - Extra Large";
        } else if (personaldata.get(position).tshirt.equalsIgnoreCase("4")) {

            Expertiseoptions = "Large";
        } else if (personaldata.get(position).tshirt.equalsIgnoreCase("5")) {

            Expertiseoptions = "Medium";
        } else if (personaldata.get(position).tshirt.equalsIgnoreCase("6")) {

            Expertiseoptions = "Small";
        } else if (personaldata.get(position).tshirt.equalsIgnoreCase("7")) {

            Expertiseoptions = " Extra Small";
        }

        // Blood group codes pair positive and negative types: 1 is A+, 2 is A-, and so on up to 7
        // for AB+ and 8 for AB-.
        if (personaldata.get(position).group.equalsIgnoreCase("1")) {

            bloodgroup = "A+";
        } else if (personaldata.get(position).group.equalsIgnoreCase("2")) {

            bloodgroup = "A-";
        } else if (personaldata.get(position).group.equalsIgnoreCase("3")) {

            bloodgroup = "B+";
        } else if (personaldata.get(position).group.equalsIgnoreCase("4")) {

            bloodgroup = "B-";
        } else if (personaldata.get(position).group.equalsIgnoreCase("5")) {

            bloodgroup = "O+";
        } else if (personaldata.get(position).group.equalsIgnoreCase("6")) {

            bloodgroup = "O-";
        } else if (personaldata.get(position).group.equalsIgnoreCase("7")) {

            bloodgroup = "AB+";
        } else if (personaldata.get(position).group.equalsIgnoreCase("8")) {

            bloodgroup = "AB-";
        }

        // Only codes 1 and 2 are mapped; any other gender code leaves genderq empty.
        if (personaldata.get(position).gender.equalsIgnoreCase("1")) {

            genderq = "Male";
        } else if (personaldata.get(position).gender.equalsIgnoreCase("2")) {

            genderq = "Female";
        }
        // The click listener runs later, after binds of other rows may have overwritten the shared
        // fields, so it captures these per-row copies instead.
        final String rowGender = genderq;
        final String rowBloodgroup = bloodgroup;
        final String rowExpertise = Expertiseoptions;

        myHolder.pname.setText(maindata.get(position).firstname);
        myHolder.plocation.setText(maindata.get(position).address);

        // A value equal to the text "null" in any letter case is skipped without clearing the
        // view, so a recycled holder keeps the text it already had.
        if (!maindata.get(position).organization.equalsIgnoreCase("null")) {
            myHolder.porganization.setText(maindata.get(position).organization);
        }
        if (!maindata.get(position).occupation.equalsIgnoreCase("null")) {

            myHolder.pposition.setText(maindata.get(position).occupation);
        }
        myHolder.pfollowers.setText(maindata.get(position).followers_count);
        myHolder.pfollowing.setText(maindata.get(position).following_count);

        // Owner id from the personal record; below it decides whether the avatar becomes an edit
        // link, while the percentage check uses maindata's id instead.
        String feedstextnameid = personaldata.get(position).feedstextnameid;

        SharedPreferences sharedPreferences = context.getSharedPreferences("Feedsid", 0);
        String profileuser = sharedPreferences.getString("profileuser", "");

        String percentage_id = LoginSessionManagement.getPercentageId(context);
        Log.e("feedsid", percentage_id);

        // The percentage is shown when the static flag ProfileImageViewData.profileMain is 1, or
        // otherwise when this row's id matches the logged-in user id. matches treats that id as a
        // regular expression, which for plain letters and digits acts like equals. Any other case
        // blanks the text, so a recycled view does not keep an old percentage.
        if (ProfileImageViewData.profileMain == 1) {
            Log.e("entered data", "enterprofile1");
            myHolder.profilecompltepercentage.setText(CommonUtils.profilecomplete + "% Completed");
        } else {

            if (maindata.get(position).feedstextnameid.matches(LoginSessionManagement.getUserId(context))) {
                Log.e("entered data", "enterprofile2");
                myHolder.profilecompltepercentage.setText(CommonUtils.profilecomplete + "% Completed");
            } else {
                myHolder.profilecompltepercentage.setText("");
            }
        }
        // Glide loads the avatar asynchronously into the holder's view and shows the launcher icon
        // both while loading and when the load fails.
        Glide
                .with(context)
                .load(maindata.get(position).img)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round))
                .into(myHolder.authorImageView1);
        // Only the logged-in user's own row gets a click action. The else branch clears the
        // listener because holders are recycled and could otherwise keep one set for that user's
        // row.
        if (feedstextnameid.equals(LoginSessionManagement.getUserId(context))) {
            myHolder.authorImageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The editor receives the decoded labels, not the raw codes, for gender, blood
                    // group and t-shirt size; the other fields come straight from personaldata at
                    // the position captured when the row was bound.
                    Intent intent = new Intent(context, ProfilePersonal.class);
                    intent.putExtra("title", "ProfilePersonal");
                    intent.putExtra("profile_edit", "category_edit");
                    intent.putExtra("profile", "profilepersonal");
                    intent.putExtra("register", "personal");
                    intent.putExtra("name", personaldata.get(position).name);
                    intent.putExtra("gender", rowGender);
                    intent.putExtra("bloodgroup", rowBloodgroup);
                    intent.putExtra("organization", personaldata.get(position).organization);
                    intent.putExtra("occupation", personaldata.get(position).occupation);
                    intent.putExtra("mobileno", personaldata.get(position).mobile);
                    intent.putExtra("Expertiseoptions", rowExpertise);
                    intent.putExtra("address", personaldata.get(position).address);
                    intent.putExtra("zip", personaldata.get(position).zip);
                    intent.putExtra("dobs", personaldata.get(position).dob);
                    context.startActivity(intent);
                }
            });
        } else {
            myHolder.authorImageView1.setOnClickListener(null);
        }
    }

    /**
     * The index given to onClick follows the items array order, so 0 starts the camera, 1 the
     * gallery, and 2 only dismisses the dialog.
     */
    @SuppressLint("RestrictedApi")
    private void selectImage() {

        final CharSequence[] items = {"Camera", "Gallery", "cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.AddPhoto);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    takePicture();
                } else if (item == 1) {
                    openGallery();
                } else if (item == 2) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * The result comes back to onActivityResult under REQUEST_CODE_TAKE_PICTURE, which then crops
     * mFileTemp, so the mounted-storage branch needs mFileTemp to point at a writable file.
     */
    private void takePicture() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri mImageCaptureUri = null;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mImageCaptureUri = Uri.fromFile(mFileTemp);
            } else {
                // Without external storage the camera writes into the app's own content provider
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            // return-data asks for the picture in the result as well; the crop step reads the file
            // rather than this extra.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            Log.d("SampleActivity", "cannot take picture", e);
        }
    }

    /**
     * Accepts any image type; onActivityResult copies the chosen content into mFileTemp before
     * cropping.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Crops mFileTemp at a 1:1 aspect ratio and limits the intent to one fixed package through
     * setPackage. If no app handles it, a toast tells the user cropping is unsupported.
     */
    private void startCropImage() {

        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(Uri.fromFile(mFileTemp), "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("return-data", true);
            intent.setPackage("com.google.android.apps.photos");
            startActivityForResult(this.context, intent, REQUEST_CODE_CROP_IMAGE, 1);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Whoops - your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method takes the holder whose avatar shows the result, so results must be forwarded
     * with the right MyHolder. Gallery results are copied into mFileTemp and then cropped, camera
     * results crop mFileTemp directly, and crop results become both the avatar and the Base64
     * string.
     */
    @SuppressLint({"NewApi", "LongLogTag"})
    protected void onActivityResult(int requestCode, int resultCode, Intent data, MyHolder holder) {
        // A cancelled or failed result is only logged, and no further step of the chain runs.
        if (resultCode != Activity.RESULT_OK) {
            Log.e("qqqq", "qqqqqq");
        } else {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    try {
                        Log.e("wwwwwwww", "wwwwwwww");
                        // try-with-resources closes both streams, even if copyStream throws,
                        // before startCropImage runs, so the crop reads a finished file.
                        try (InputStream inputStream = context.getContentResolver().openInputStream(data.getData());
                             FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                            copyStream(inputStream, fileOutputStream);
                        }
                        startCropImage();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case REQUEST_CODE_TAKE_PICTURE:

                    Log.e("rrrrrrrrr", "rrrr");
                    startCropImage();
                    break;
                case REQUEST_CODE_CROP_IMAGE:

                    // First decodes the file at the returned URI's path. decodeFile returns null
                    // when it cannot decode, and the NullPointerException from compress, like any
                    // other exception here, falls through to the catch branch.
                    try {
                        Log.e("data ", data.getDataString());
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        String path = data.getData().getPath();
                        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(path));
                        holder.authorImageView1.setImageBitmap(bitmap);
                        // PNG is lossless, so the quality value 100 has no effect; Base64.DEFAULT
                        // inserts line breaks into the encoded text.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] imageBytes = baos.toByteArray();
                        encoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                        Log.e("encode", encoded);
                    } catch (Exception e) {
                        Log.e("data ", String.valueOf(data.getDataString()));
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The fallback asks CommonUtils.croppedBitmap for the picture carried by
                        // the intent; when it returns null, the avatar and encoded stay as they
                        // were.
                        Bitmap bitmap = CommonUtils.croppedBitmap(context, data);
                        if (bitmap != null) {
                            holder.authorImageView1.setImageBitmap(bitmap);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            encoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                            Log.e("encode", encoded);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * True from API 23 on, since LOLLIPOP_MR1 is API 22 and the comparison is strictly greater.
     */
    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Reads grants by the index order of perms and so expects all three results. Only the
     * read-storage result changes the flow: granted opens the image chooser, while denied asks
     * again and shows a toast. An empty grantResults array skips everything.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (cameraAccepted) {
                        Log.e("", "");
                    }
                    boolean writeExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (writeExternalFile) {
                        Log.e("", "");
                    }
                    boolean readExternalFile = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    if (readExternalFile) {
                        selectImage();
                        Log.e("", "");
                    } else {
                        requestPermissions(perms, requestCode);
                        Toast.makeText(context, R.string.due_to_missing_permission, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * personaldata is indexed with the same position in onBindViewHolder, so it needs at least as
     * many entries as maindata.
     */
    @Override
    public int getItemCount() {
        return maindata.size();
    }

    /**
     * Only the profile-header fields are looked up in the constructor; the other fields keep their
     * default null.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView textFishName;
        TextView textType;
        TextView textPrice;
        ImageView ivFish;
        TextView descr;
        TextView category;
        TextView debute;
        LinearLayout commentsCounterContainer;
        TextView date;
        Button followbutton;
        TextView textstreamm;
        RelativeLayout layoutprivacy;
        ToggleButton privacysms;
        ToggleButton privacyemail;
        TextView achieve;
        TextView expert;
        TextView workdescription;
        TextView affliations;
        TextView rank;
        TextView rankg;
        TextView worklocation;
        RelativeLayout layoutprofile;
        TextView pname;
        TextView plocation;
        TextView porganization;
        TextView pposition;
        TextView pfollowers;
        CircleImage authorImageView1;
        TextView pfollowing;
        TextView profilecompltepercentage;

        public MyHolder(View itemView) {
            super(itemView);

            // The shared layout holds both a main section and a profile section. This hides the
            // first and shows the second, so each row shows only the profile header.
            RelativeLayout main = (RelativeLayout) itemView.findViewById(R.id.layoutmain11);
            main.setVisibility(View.GONE);
            layoutprofile = (RelativeLayout) itemView.findViewById(R.id.layoutprofile);
            layoutprofile.setVisibility(View.VISIBLE);
            pname = (TextView) itemView.findViewById(R.id.pname);
            plocation = (TextView) itemView.findViewById(R.id.plocation);
            porganization = (TextView) itemView.findViewById(R.id.porganization);
            pposition = (TextView) itemView.findViewById(R.id.pposition);
            pfollowers = (TextView) itemView.findViewById(R.id.pfollowers);
            authorImageView1 = (CircleImage) itemView.findViewById(R.id.authorImageView1);
            pfollowing = (TextView) itemView.findViewById(R.id.pfollowing);
            profilecompltepercentage = (TextView) itemView.findViewById(R.id.profilecompletepercentage);
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then sends a PUT to the URL that HowdyUtils.follow
     * builds from the user id and the session access token. On a parsed response, the button
     * switches to the unfollow label in red, the new followers count goes into the given view, the
     * JSON object and maindata, and the row's follow flag becomes "1".
     */
    public void followusers(String userid, final JSONObject jsonObjectxx, final int position, final Button follow, String status, final TextView follwerscount, final TextView followingcount) {

        final ProgressDialog dialogg = new ProgressDialog(context);
        dialogg.setMessage("Loading...");
        dialogg.setCancelable(false);
        dialogg.show();

        String urlfrndreqrejct = HowdyUtils.follow(userid, LoginSessionManagement.getAccessToken(context));
        Log.e("followusers", urlfrndreqrejct);
        StringRequest stringfrndreqrecjtRequest = new StringRequest(Request.Method.PUT, urlfrndreqrejct,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String Response) {
                        // The dialog is dismissed one second later through a Handler on the
                        // current thread's looper; Volley delivers responses on the main thread,
                        // which has one.
                        if (Response != null) {
                            Log.e("follow response", String.valueOf(Response));

                            final android.os.Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialogg.dismiss();
                                }
                            }, 1000);

                            // A body that is not JSON, or that lacks data, followers_count or
                            // following_count, throws JSONException. It is only printed, and
                            // because the view updates come after the reads, the button and counts
                            // stay unchanged.
                            try {
                                JSONObject jsonObjectfollows = new JSONObject(Response);
                                Log.e("followresponsew", String.valueOf(jsonObjectfollows));
                                JSONObject jsonObjdata = jsonObjectfollows.getJSONObject("data");
                                int followerscount = jsonObjdata.getInt("followers_count");
                                int followingcountss = jsonObjdata.getInt("following_count");
                                Log.e("followers_count", String.valueOf(followerscount));
                                Log.e("following_count", String.valueOf(followingcountss));
                                follow.setText(R.string.socialunfollow);
                                follow.setBackgroundColor(Color.RED);
                                updateJsonfollow(position, followerscount, jsonObjectxx);
                                follwerscount.setText(Integer.toString(followerscount));

                                maindata.get(position).setFollow("1");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error only closes the dialog and logs, leaving the button in its
                        // previous state.
                        dialogg.dismiss();
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                        }
                    }
                }) {
            // getParams returns an empty map, so the form-encoded body carries no fields.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                Log.e("contentsocialaccept", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // After queueing, any cached entry keyed by this URL is removed from the shared queue's
        // cache.
        RequestQueue requestQueueaccept = MyApplication.getInstance().getmRequestQueue();
        requestQueueaccept.add(stringfrndreqrecjtRequest);
        requestQueueaccept.getCache().remove(urlfrndreqrejct);
    }

    /**
     * Follows the same steps as followusers against the unfollow URL, except that the button
     * returns to the follow label in the app's red colour and the row's follow flag becomes "0".
     */
    public void unfollowusers(String userid, final JSONObject jsonObjectxx, final int position, final Button follow, String status, final TextView followrcount, final TextView followingcount) {

        final ProgressDialog dialogg = new ProgressDialog(context);
        dialogg.setMessage("Loading...");
        dialogg.setCancelable(false);
        dialogg.show();

        String urlfrndreqrejct = HowdyUtils.unfollow(userid, LoginSessionManagement.getAccessToken(context));
        Log.e("unfollowusers", urlfrndreqrejct);

        StringRequest stringfrndreqrecjtRequest = new StringRequest(Request.Method.PUT, urlfrndreqrejct,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String Response) {
                        if (Response != null) {
                            Log.e("unfollow response", String.valueOf(Response));

                            final android.os.Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialogg.dismiss();
                                }
                            }, 1000);

                            try {
                                JSONObject jsonObjectfollow = new JSONObject(Response);
                                Log.e("followresponse", String.valueOf(jsonObjectfollow));
                                JSONObject jsonObjdata = jsonObjectfollow.getJSONObject("data");
                                int followerscount = jsonObjdata.getInt("followers_count");
                                int followingcountss = jsonObjdata.getInt("following_count");
                                Log.e("followcount_unfollow", String.valueOf(followerscount));
                                Log.e("foling_count_infolw", String.valueOf(followingcountss));
                                // Here the JSON object is updated before the button changes, the
                                // reverse of followusers; a JSONException from getInt still leaves
                                // everything unchanged.
                                updateJsonfollow(position, followerscount, jsonObjectxx);
                                follow.setText(R.string.socialfollow);
                                follow.setBackgroundColor(context.getResources().getColor(R.color.howdy_color_red));
                                maindata.get(position).setFollow("0");
                                followrcount.setText(Integer.toString(followerscount));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialogg.dismiss();
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                Log.e("contentsocialaccept", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue requestQueueaccept = MyApplication.getInstance().getmRequestQueue();
        requestQueueaccept.add(stringfrndreqrecjtRequest);
        requestQueueaccept.getCache().remove(urlfrndreqrejct);
    }

    /**
     * Puts the new followers_count into the caller's JSON object and stores that same object on
     * the maindata row, so the caller and the row share one instance. position must be a valid
     * index into maindata.
     */
    public void updateJsonfollow(int position, int followcount, JSONObject jsonObjectxx) {

        try {
            jsonObjectxx.remove("followers_count");
            jsonObjectxx.put("followers_count", followcount);
            maindata.get(position).setJsonObjectyy(jsonObjectxx);

        } catch (JSONException w) {
            w.printStackTrace();
        }
    }

    // The adapter has no activity of its own; these stand in for the activity calls and do nothing.
    private void requestPermissions(String[] permissions, int requestCode) {
    }

    private void startActivityForResult(Context context, Intent intent, int requestCode, int animation) {
    }

    private void startActivityForResult(Intent intent, int requestCode) {
    }
}
