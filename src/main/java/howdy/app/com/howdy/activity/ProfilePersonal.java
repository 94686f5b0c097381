/*
 * Edits one section of the signed-in user's profile, chosen by the "title" extra: personal details
 * or past experience, education, a category entry such as a sport or club, an emergency contact,
 * the about text, the blood or organ donor choice, or a coach subcategory. onCreate shows that
 * section's views, fills its spinners from CommonUtils option tables that map server keys to
 * display labels, and in edit mode prefills them from intent extras. Listeners copy the chosen
 * labels into fields. The update button validates the form, turns labels back into keys by
 * scanning the same tables, and calls updateUsers, userProfileUpdate or past_exp, whose getParams
 * read those fields when Volley sends the PUT. A photo goes from the permission request to
 * selectImage, then the camera or gallery, a crop activity and onActivityResult, which leaves it
 * Base64-encoded in encoded for the personal update.
 */
package howdy.app.com.howdy.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.bumptech.glide.Glide;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are looked up only inside the onCreate branch for the current title, so a view that
 * belongs to another section stays null for the whole life of the activity, and new code must
 * touch only the views of the section being shown. Most state is shared through fields: spinner
 * listeners write labels, the update handler writes keys and trimmed texts, and the anonymous
 * getParams overrides read them only when each request is built.
 */
public class ProfilePersonal extends HowdyAppCompatActivity {
    List<String> Categorylist;
    /**
     * Edit_category comes from the "profile_edit" extra, where "category_edit" or "edu_edit"
     * switches to edit mode. date names the view that pickerListener fills next. The *_edt fields
     * hold labels from the extras, which the spinner builders select in edit mode.
     */
    String Edit_category, category_id, category_type, title, subcategory_id, displayname, affiltions_str, ranking_in_str, achievements_str, Register, F_date, state, subcategory_id_coach, date, bloodgroup_edt, t_shirt_edt, choose_cate_str, F_date1, gender_edt;
    LinearLayout emergency_category, category;
    EditText person_name, debut_date, phone_num, about, past_pos, location, achievements, affiltions, cat_description, name, current_position, orgnaization, address, zipcode;
    /**
     * Base64 text of the last cropped photo, set in onActivityResult and sent as image_data by
     * updateUsers when non-empty. Because it is static, a value stored by one instance of this
     * activity stays visible to later instances until it is overwritten.
     */
    public static String encoded;
    /**
     * Option tables from CommonUtils, each a JSONObject from server key to display label. Spinners
     * list the labels, and the update handler scans the same table to turn the chosen label back
     * into its key. categorys instead holds the subcategory objects from the server, each carrying
     * display_name, id and parent_id.
     */
    JSONObject categorys, rankings, relationship, ExpertiseLevel, get_ranking_in, get_Institute_Type, TshirtSize, BloodGroup, Gender;
    /**
     * Keys found by reverse lookup in the option tables. When no label matches, each one keeps its
     * previous value, which is null at first, and getParams sends whatever it holds.
     */
    String relationship_key, gender_keyss, subcategory_id_edt, t_shirt_key, blood_group_key, expertise_key, ranking_in_key, rankings_key, t_shirt_str, blood_group_str, relationships_edt, edu_edt, rankg_edt, rank_edt, expert_edt, education_key, user;
    TextView profile_title, start_date, end_date, profile_name;
    /**
     * selected_item_* hold list or spinner labels as the user picks them. str_* hold trimmed field
     * texts copied just before a request is made.
     */
    String selected_item_organ_donor, selected_item_rank, str_affiltions, str_debut_date, str_orgnaization, str_ranking_in, str_ranking, str_achievements, category_id_edit, str_expertise_level, str_choose_cate, str_cat_description, coach_key;
    public static final String TAG = "SampleActivity";
    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on them to run the
     * gallery copy, the camera step or the crop decoding.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    ListView blood_donor, organ_donor;
    ImageView header_logo;
    int timpicFlag2 = 0;
    int timpicFlag1 = 0;
    /**
     * Labels shown by the blood donor list, in the table's key iteration order. Row positions in
     * the list match the indexes here.
     */
    List<String> blood_donor_list = new ArrayList<String>();
    String selected_item_blood_donor, str_blood_donor;
    /**
     * Keys of categorys, collected alongside the coach names. getcoach_list compares them with
     * category_id_edit to choose the rows to highlight.
     */
    List<String> key1 = new ArrayList<String>();
    List<String> coach_list, rank_in_list;
    ListView coach_list1;
    String profile, organ_donor_key, selected_item_organ_donors, blood_donor_key;
    JSONObject organ_donors, blood_donors;
    List<String> organ_donor_list = new ArrayList<String>();
    /**
     * The order matters: onRequestPermissionsResult reads grantResults[0], [1] and [2] as camera,
     * write storage and read storage, and uses perms[2] for the rationale check.
     */
    String[] perms = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Request code for the permission dialog. onRequestPermissionsResult acts only when it sees
     * 200 come back.
     */
    int permsRequestCode = 200;
    Object selected_item_coach, value_rankin, value;
    /**
     * Temporary photo file used by the camera, the gallery copy and the crop step. It is created
     * only in personal edit mode: on external storage when that is mounted, otherwise in the app's
     * files directory. Being static, it is shared by all instances.
     */
    public static File mFileTemp;

    AutoCompleteTextView choose_cate;
    Spinner choose_cate1;
    RelativeLayout rly_img;
    ImageView add_event_imageiv, add_event_chooseImageiv;
    TextView txt_gender, txt_dob, txt_blood_group, txt_tshirt, txt_orgnaization,
            txt_current_position, txt_address, txt_zip_code, txt_user_image, txt_ranking, txt_ranking_in, choose_cate_txt, txt_expertise, txt_cat_description, txt_debut_date, txt_achievements, txt_affiltions;
    TextView date_of_birth;
    LinearLayout profilePersonal;
    Button img_btn_cancel,img_btn_update;
    Spinner expertise_level, ranking, ranking_in, gender, blood_group, t_shirt, relationship_spinner;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    List<String> list;
    /**
     * Seed date for the managed date picker. SelectDate fills it with today and onCreateDialog
     * reads it.
     */
    int year;
    int month;
    int day;
    DatePicker picker;

    /**
     * Past-experience values, copied from the form by the update handler and read back by the
     * getParams of past_exp.
     */
    String past_address, past_start_date, past_end_date, past_past_pos, past_location, past_name,
            selected_item_relationship,
            selected_item_education,
            selected_item_expertise,
            ranking_in_select;
    String str_name, str_date_of_birth, str_current_position, str_blood_group, str_address, str_zipcode, str_abt, str_gender, str_person_name, str_phone_num, str_t_shirt;
    /**
     * Shared by every managed date picker. It writes the picked date as yyyy-MM-dd into whichever
     * view the date field names; for example, month index 2 and day 5 become "03" and "05".
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker DP, int yrs, int mnt, int day) {
            // DatePicker months are zero-based, so January arrives as 0 and is written as 1.
            int j = mnt + 1;
            String monthCount = "" + j;
            String daycount = "" + day;
            // Single-digit months and days get a leading zero, so each part always has two digits.
            if (j < 10) {
                monthCount = "0" + j;
            }
            if (day < 10) {
                daycount = "0" + day;
            }
            // The tag is compared when the date is confirmed, so even a reused dialog writes into
            // the view requested last. A tag not listed here leaves every view unchanged.
            if (date.equals("debut")) {
                debut_date.setText("");
                debut_date.setText(yrs + "-" + monthCount + "-" + daycount);
            } else if (date.equals("start_date")) {
                start_date.setText("");
                start_date.setText(yrs + "-" + monthCount + "-" + daycount);
            } else if (date.equals("end_date")) {
                end_date.setText("");
                end_date.setText(yrs + "-" + monthCount + "-" + daycount);
            } else if (date.equals("dob")) {
                date_of_birth.setText("");
                date_of_birth.setText(yrs + "-" + monthCount + "-" + daycount);
            }
        }
    };


    /**
     * Lets an insertion through only when every inserted character is an ASCII letter or digit.
     * Returning "" drops the whole insertion and returning null keeps it as typed. Pasting "ab-c"
     * therefore inserts nothing, while "abc1" goes in whole.
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                // Each character is tested on its own as a one-character string, and the pattern
                // is compiled again for every character.
                if (!Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890]*").matcher(String.valueOf(source.charAt(i))).matches()) {
                    return "";
                }
            }
            return null;

        }

    };
    /**
     * Id passed to showDialog by SelectDate and matched in onCreateDialog.
     */
    private static final int DATE_PICKER_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_edit);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = getIntent();
        // title and profile_edit are dereferenced below without null checks, so every caller must
        // supply them. The sections that read category_type, register and state need those extras
        // too.
        title = intent.getStringExtra("title");
        Edit_category = intent.getStringExtra("profile_edit");
        category_type = intent.getStringExtra("category_type");
        Register = intent.getStringExtra("register");
        state = intent.getStringExtra("state");
        category = (LinearLayout) findViewById(R.id.category);
        profilePersonal = (LinearLayout) findViewById(R.id.ProfilePersonal);
        profile_title = (TextView) findViewById(R.id.profile_title);
        emergency_category = (LinearLayout) findViewById(R.id.emergency_category);
        about = (EditText) findViewById(R.id.about);
        blood_donor = (ListView) findViewById(R.id.blood_donor);
        organ_donor = (ListView) findViewById(R.id.organ_donor);
        coach_list1 = (ListView) findViewById(R.id.coach_list);
        img_btn_cancel = (Button) findViewById(R.id.img_btn_cancel);
        img_btn_update = (Button) findViewById(R.id.img_btn_update);

        header_logo =(ImageView)findViewById(R.id.header_logo);

        // A nonzero partner id switches to the partner theme. The stored colour must be a decimal
        // int string, such as the signed value of an ARGB colour, or parseInt throws
        // NumberFormatException and onCreate fails.
        if (CommonUtils.partner_id!=0)
        {
            String color= LoginSessionManagement.getThemeColor(getApplicationContext());
            int getcolor=Integer.parseInt(color);
            profile_title.setBackgroundColor(getcolor);

            // Glide loads the partner logo into the header asynchronously.
            Glide.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(header_logo);

            header_logo.setVisibility(View.VISIBLE);

            // The same stored colour is read and parsed again for both buttons.
            String color_button= LoginSessionManagement.getThemeColor(getApplicationContext());
            int getcolor_button=Integer.parseInt(color_button);

            img_btn_cancel.setBackgroundColor(getcolor_button);
            img_btn_update.setBackgroundColor(getcolor_button);

        }
        else
        {
            header_logo.setVisibility(View.VISIBLE);
            profile_title.setBackgroundResource(R.color.howdy_color_redd);
        }
        // Both edit modes load the current profile through get_userProfileUpdate. category_id_edit
        // is the id of the edited entry, which userProfileUpdate and past_exp send back as "id".
        if (Edit_category.equals("category_edit") || Edit_category.equals("edu_edit")) {
            // the coach editor asks for the user once its sub-categories are in (getSubCategory_coach)
            if (!title.equalsIgnoreCase("coachlist")) {
                get_userProfileUpdate();
            }
            category_id_edit = intent.getStringExtra("id");
        }
        // Personal details and past experience share one layout, and the "profile" extra picks
        // which one is shown. Past experience relabels the personal views rather than using views
        // of its own.
        if (title.equalsIgnoreCase("ProfilePersonal")) {
            profile_title.setText("Personal");
            profilePersonal.setVisibility(View.VISIBLE);
            profile = intent.getStringExtra("profile");

            name = (EditText) findViewById(R.id.name);
            gender = (Spinner) findViewById(R.id.gender);
            date_of_birth = (TextView) findViewById(R.id.date_of_birth);
            current_position = (EditText) findViewById(R.id.current_position);
            orgnaization = (EditText) findViewById(R.id.orgnaization);
            profile_name = (TextView) findViewById(R.id.profile_name);
            txt_gender = (TextView) findViewById(R.id.txt_gender);
            txt_dob = (TextView) findViewById(R.id.txt_dob);
            txt_blood_group = (TextView) findViewById(R.id.txt_blood_group);
            txt_orgnaization = (TextView) findViewById(R.id.txt_orgnaization);
            txt_current_position = (TextView) findViewById(R.id.txt_current_position);
            txt_tshirt = (TextView) findViewById(R.id.txt_tshirt);
            txt_address = (TextView) findViewById(R.id.txt_address);
            txt_zip_code = (TextView) findViewById(R.id.txt_zip_code);
            txt_user_image = (TextView) findViewById(R.id.txt_user_image);
            past_pos = (EditText) findViewById(R.id.past_pos);
            location = (EditText) findViewById(R.id.location);
            start_date = (TextView) findViewById(R.id.start_date);
            end_date = (TextView) findViewById(R.id.end_date);
            add_event_imageiv = (ImageView) findViewById(R.id.add_event_imageiv);
            add_event_chooseImageiv = (ImageView) findViewById(R.id.add_event_chooseImageiv);

            blood_group = (Spinner) findViewById(R.id.blood_group);
            address = (EditText) findViewById(R.id.address);
            zipcode = (EditText) findViewById(R.id.zipcode);
            t_shirt = (Spinner) findViewById(R.id.tsshirt);
            rly_img = (RelativeLayout) findViewById(R.id.rly_img);


            // The option tables must be loaded before get_gender, bloodgroup and TshirtSize run,
            // because those builders iterate them.
            if (profile.equals("profilepersonal")) {
                orgnaization.setVisibility(View.VISIBLE);
                date_of_birth.setVisibility(View.VISIBLE);
                current_position.setVisibility(View.VISIBLE);
                gender.setVisibility(View.VISIBLE);
                TshirtSize = CommonUtils.getTshirtSize();
                BloodGroup = CommonUtils.BloodGroupTypeOptions();
                Gender = CommonUtils.getgender();

                Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.personalimagwgreen);
                // setCompoundDrawables uses the drawable's own bounds, so they are set here. The
                // left edge sits 5 pixels in, which narrows the drawn width by the same amount.
                imgDrawable.setBounds(5, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                profile_title.setCompoundDrawables(imgDrawable, null, null, null);

                // Opens the shared date picker with the tag "dob", so pickerListener fills
                // date_of_birth.
                date_of_birth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SelectDate("dob");
                    }
                });
                // Edit mode prefills the form from the extras. The gender, blood group and T-shirt
                // labels are kept in fields so the spinner builders below can select them. The
                // T-shirt label arrives in the "Expertiseoptions" extra, and the "mobileno" value
                // is read but not stored.
                if (Edit_category.equals("category_edit")) {
                    String name_ = intent.getStringExtra("name");
                    gender_edt = intent.getStringExtra("gender");
                    bloodgroup_edt = intent.getStringExtra("bloodgroup");
                    String orgnaization_ = intent.getStringExtra("organization");
                    String current_position_ = intent.getStringExtra("occupation");
                    intent.getStringExtra("mobileno");
                    t_shirt_edt = intent.getStringExtra("Expertiseoptions");
                    String address_ = intent.getStringExtra("address");
                    String zipcode_ = intent.getStringExtra("zip");
                    String birth_date_ = intent.getStringExtra("dobs");

                    name.setText(name_);
                    orgnaization.setText(orgnaization_);
                    current_position.setText(current_position_);
                    address.setText(address_);
                    // birth_date_ must not be null. An empty string leaves the view's existing
                    // text and hint in place.
                    if (!birth_date_.equals("")) {
                        date_of_birth.setText(birth_date_);
                    }
                    zipcode.setText(zipcode_);
                    // The photo picker is wired only in edit mode. On API 23 and up a tap asks for
                    // the three permissions, and selectImage runs later from
                    // onRequestPermissionsResult. On older versions, where permissions are granted
                    // at install, the chooser opens at once.
                    add_event_imageiv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (canMakeSmores()) {
                                // canMakeSmores is true exactly on API 23 and above, so this test
                                // always passes when reached. It marks the requestPermissions call
                                // as API 23 code.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(perms, permsRequestCode);
                                }
                            } else {
                                selectImage();
                            }
                        }
                    });
                    // This local state shadows the field with the same name. mFileTemp must be set
                    // here because takePicture, the gallery copy and the crop step all use it.
                    String state = Environment.getExternalStorageState();
                    if (Environment.MEDIA_MOUNTED.equals(state)) {
                        mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
                    } else {
                        mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
                    }
                }
                // The builders run after the *_edt fields are set, so in edit mode they can select
                // the saved labels.
                get_gender();
                bloodgroup();
                TshirtSize();
            } else if (profile.equals("past_experience")) {

                // Past experience reuses the personal form. name becomes the organization, the
                // labels are renamed, address holds the description, and the blood group, T-shirt,
                // zip and image views are hidden.
                end_date.setVisibility(View.VISIBLE);
                location.setVisibility(View.VISIBLE);
                start_date.setVisibility(View.VISIBLE);
                profile_title.setText("Past Experience");
                profile_name.setText("Past Organization");
                past_pos.setVisibility(View.VISIBLE);
                name.setHint("Past organization");
                txt_gender.setText("Past Position");
                txt_dob.setText("Location");
                txt_orgnaization.setText("Start Date");
                txt_current_position.setText("End Date");
                txt_address.setText("Description");
                address.setHint("Description");
                txt_blood_group.setVisibility(View.GONE);
                txt_tshirt.setVisibility(View.GONE);
                txt_zip_code.setVisibility(View.GONE);
                txt_user_image.setVisibility(View.GONE);
                blood_group.setVisibility(View.GONE);
                zipcode.setVisibility(View.GONE);
                t_shirt.setVisibility(View.GONE);
                add_event_chooseImageiv.setVisibility(View.GONE);
                rly_img.setVisibility(View.GONE);

                Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.pastexperienceimagegreen);
                imgDrawable.setBounds(5, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                profile_title.setCompoundDrawables(imgDrawable, null, null, null);


                // The start and end dates share pickerListener, and the tag chooses which view
                // receives the text.
                start_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SelectDate("start_date");
                    }
                });
                end_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SelectDate("end_date");
                    }
                });
                // The caller reuses the personal extra names: "gender" carries the position,
                // "bloodgroup" the location, "occupation" the start date and "organization" the
                // description. Only "end_date" keeps its own name.
                if (Edit_category.equals("category_edit")) {
                    String name_ = intent.getStringExtra("name");
                    String gender_ = intent.getStringExtra("gender");
                    String bloodgroup_ = intent.getStringExtra("bloodgroup");
                    String orgnaization_ = intent.getStringExtra("organization");
                    String current_position_ = intent.getStringExtra("occupation");
                    String end_date_ = intent.getStringExtra("end_date");
                    name.setText(name_);
                    location.setText(bloodgroup_);
                    end_date.setText(end_date_);
                    start_date.setText(current_position_);
                    address.setText(orgnaization_);
                    past_pos.setText(gender_);
                }
            }
        } else if (title.equalsIgnoreCase("education")) {

            // Education reuses the category form: choose_cate takes the institute name, ranking_in
            // the education type, affiltions the year and achievements the description. Expertise,
            // ranking, debut date and category description are hidden.
            category.setVisibility(View.VISIBLE);

            profile_title.setText("Education");
            choose_cate = (AutoCompleteTextView) findViewById(R.id.choose_cate);
            choose_cate_txt = (TextView) findViewById(R.id.choose_cate_txt);
            debut_date = (EditText) findViewById(R.id.debut_date);
            txt_affiltions = (TextView) findViewById(R.id.txt_affiltions);
            affiltions = (EditText) findViewById(R.id.affiltions);
            expertise_level = (Spinner) findViewById(R.id.expertise_level);
            ranking = (Spinner) findViewById(R.id.ranking);
            ranking_in = (Spinner) findViewById(R.id.ranking_in);
            cat_description = (EditText) findViewById(R.id.cat_description);
            achievements = (EditText) findViewById(R.id.achievements);
            txt_expertise = (TextView) findViewById(R.id.txt_expertise);
            txt_ranking = (TextView) findViewById(R.id.txt_ranking);
            txt_ranking_in = (TextView) findViewById(R.id.txt_ranking_in);
            txt_debut_date = (TextView) findViewById(R.id.txt_debut_date);
            txt_debut_date = (TextView) findViewById(R.id.txt_debut_date);
            txt_cat_description = (TextView) findViewById(R.id.txt_cat_description);
            txt_achievements = (TextView) findViewById(R.id.txt_achievements);

            expertise_level.setVisibility(View.GONE);
            debut_date.setVisibility(View.GONE);
            ranking.setVisibility(View.GONE);
            txt_expertise.setVisibility(View.GONE);
            txt_ranking.setVisibility(View.GONE);
            txt_debut_date.setVisibility(View.GONE);
            txt_cat_description.setVisibility(View.GONE);
            cat_description.setVisibility(View.GONE);

            choose_cate_txt.setText("Institute Name");
            txt_ranking_in.setText("Education Type");
            txt_affiltions.setText("Year of completion");
            txt_achievements.setText("Description");
            affiltions.setHint("year");
            achievements.setHint("description");
            choose_cate.setHint("Institute name");

            Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.educationimagegreen);
            imgDrawable.setBounds(5, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
            profile_title.setCompoundDrawables(imgDrawable, null, null, null);

            // One notice dialog is built up front and shared by the text watcher below. Only its
            // message and its OK handler are set when it is shown.
            final Dialog dialog = new Dialog(ProfilePersonal.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_box);
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
            TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
            final TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
            final RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(android.graphics.Color.TRANSPARENT));
            // beforeTextChanged sees the text as it was before the edit. The notice therefore
            // appears on the first edit made after the field already holds more than 100
            // characters, and the field's filters are then replaced.
            achievements.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (s.length() > 100) {
                        textView_display_msg.setText("Maximum character is " + 100);
                        rly_button_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                        achievements.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // In education edit mode the extras fill the text fields. The education type label
            // from "rankg" is kept in edu_edt so Education() can select it.
            if (Edit_category.equals("edu_edit")) {
                String affiltions_ = intent.getStringExtra("affliations");
                edu_edt = intent.getStringExtra("rankg");
                String achieve_ = intent.getStringExtra("achieve");
                String category_ = intent.getStringExtra("category");
                choose_cate.setText(category_);
                affiltions.setText(affiltions_);
                achievements.setText(achieve_);
            }
            // Must be loaded before Education(), which lists its labels in ranking_in.
            get_Institute_Type = CommonUtils.getInstituteType();
            Education();
        } else if (title.equalsIgnoreCase("category")) {
            // The category section serves sports, dance, music, instruments, hobbies and clubs.
            // category_type, checked below, picks the title, the icon, the wording and the server
            // group that getSubcategory reads.
            category.setVisibility(View.VISIBLE);

            choose_cate = (AutoCompleteTextView) findViewById(R.id.choose_cate);
            debut_date = (EditText) findViewById(R.id.debut_date);
            affiltions = (EditText) findViewById(R.id.affiltions);
            expertise_level = (Spinner) findViewById(R.id.expertise_level);

            ranking = (Spinner) findViewById(R.id.ranking);
            ranking_in = (Spinner) findViewById(R.id.ranking_in);
            cat_description = (EditText) findViewById(R.id.cat_description);
            achievements = (EditText) findViewById(R.id.achievements);
            txt_expertise = (TextView) findViewById(R.id.txt_expertise);
            txt_ranking = (TextView) findViewById(R.id.txt_ranking);
            txt_ranking_in = (TextView) findViewById(R.id.txt_ranking_in);
            txt_affiltions = (TextView) findViewById(R.id.txt_affiltions);
            txt_achievements = (TextView) findViewById(R.id.txt_achievements);
            txt_debut_date = (TextView) findViewById(R.id.txt_debut_date);
            choose_cate_txt = (TextView) findViewById(R.id.choose_cate_txt);

            choose_cate.setHint("Choose category");
            affiltions.setHint("Affiliations");
            achievements.setHint("Achievements");
            cat_description.setHint("Description");

            // As in the education section, one shared notice dialog serves the three length
            // watchers that follow.
            final Dialog dialog = new Dialog(ProfilePersonal.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_box);
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
            TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
            final TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
            final RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(android.graphics.Color.TRANSPARENT));

            // Each watcher fires on the first edit after its field already holds more than 100
            // characters. It shows the notice and replaces that field's filters.
            achievements.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (s.length() > 100) {
                        textView_display_msg.setText("Maximum character is " + 100);
                        rly_button_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                        achievements.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            affiltions.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (s.length() > 100) {
                        textView_display_msg.setText("Maximum character is " + 100);
                        rly_button_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                        affiltions.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            cat_description.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (s.length() > 100) {
                        textView_display_msg.setText("Maximum character is " + 100);
                        rly_button_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                        cat_description.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Edit mode prefills the texts. The expertise, rank and ranking-in labels go into
            // fields so ExpertiseLevel, ranking and RankingIn can select them. The autocomplete
            // shows the saved category name, which the update handler maps back to ids through
            // categorys.
            if (Edit_category.equals("category_edit")) {
                subcategory_id_edt = intent.getStringExtra("category");
                String affiltions_ = intent.getStringExtra("affliations");
                expert_edt = intent.getStringExtra("expert");
                String debute_ = intent.getStringExtra("debute");
                rank_edt = intent.getStringExtra("rank");
                rankg_edt = intent.getStringExtra("rankg");
                String achieve_ = intent.getStringExtra("achieve");
                String descr_ = intent.getStringExtra("descr");
                affiltions.setText(affiltions_);
                choose_cate.setText(subcategory_id_edt);
                debut_date.setText(debute_);
                achievements.setText(achieve_);
                cat_description.setText(descr_);
            }
            // The tables are loaded first, then the builders that read them. RankingIn here and
            // Education in the education section both bind ranking_in, but only one of them runs
            // on any screen.
            get_ranking_in = CommonUtils.getRankingIn();
            rankings = CommonUtils.getRankings();
            ExpertiseLevel = CommonUtils.getExpertiseLevel();
            RankingIn();
            ranking();
            ExpertiseLevel();
            if (category_type.equalsIgnoreCase("sports")) {
                profile_title.setText("Darts Profile");
                // With Register set to "profile", the sports section becomes a fixed darts
                // registration. The category and affiliation fields are hidden but still filled,
                // with "darts" and the state extra, and the update handler sends fixed category
                // ids instead of looking them up.
                if (Register.equals("profile")) {
                    choose_cate.setVisibility(View.GONE);
                    choose_cate_txt.setVisibility(View.GONE);
                    affiltions.setVisibility(View.GONE);
                    txt_affiltions.setVisibility(View.GONE);
                    img_btn_cancel.setVisibility(View.GONE);
                    img_btn_update.setText("SAVE");

                    affiltions.setText(state);
                    choose_cate.setText("darts");
                    Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.darts_icon);
                    imgDrawable.setBounds(5, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                    profile_title.setCompoundDrawables(imgDrawable, null, null, null);

                } else {
                    Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.sportsimage);
                    imgDrawable.setBounds(5, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                    profile_title.setCompoundDrawables(imgDrawable, null, null, null);
                }

                // Loads the category names asynchronously. Until the response arrives, the
                // autocomplete has no suggestions and categorys is still null.
                getSubcategory();
            } else if (category_type.equalsIgnoreCase("dance")) {
                profile_title.setText("Dances");

                Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.danceimagegreen);
                imgDrawable.setBounds(5, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                profile_title.setCompoundDrawables(imgDrawable, null, null, null);

                getSubcategory();
            } else if (category_type.equalsIgnoreCase("music_singing")) {
                profile_title.setText("Music Or Singing");

                Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.musicorsingingimagegreen);
                imgDrawable.setBounds(5, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                profile_title.setCompoundDrawables(imgDrawable, null, null, null);

                getSubcategory();
            } else if (category_type.equalsIgnoreCase("music_instruments")) {
                profile_title.setText("Musical Instruments");

                Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.musicintrumentsimagegreen);
                imgDrawable.setBounds(5, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                profile_title.setCompoundDrawables(imgDrawable, null, null, null);

                getSubcategory();
            } else if (category_type.equalsIgnoreCase("hobbies_interests")) {
                profile_title.setText("Hobbies & Interests");

                Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.hobbies_interestsimagegreen);
                imgDrawable.setBounds(5, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                profile_title.setCompoundDrawables(imgDrawable, null, null, null);

                getSubcategory();
            } else if (category_type.equalsIgnoreCase("clubs")) {
                // Clubs reuse the fields as club name and member id and hide expertise and
                // ranking. userProfileUpdate sends a different set of parameters for this type.
                profile_title.setText("Clubs");

                txt_affiltions.setText("Club Name");
                affiltions.setHint("Club Name");
                txt_achievements.setText("Club Member Id");
                achievements.setHint("Club Member Id");
                txt_expertise.setVisibility(View.GONE);
                expertise_level.setVisibility(View.GONE);
                ranking.setVisibility(View.GONE);
                ranking_in.setVisibility(View.GONE);
                txt_ranking_in.setVisibility(View.GONE);
                txt_ranking.setVisibility(View.GONE);

                Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.clubimagegreen);
                imgDrawable.setBounds(5, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                profile_title.setCompoundDrawables(imgDrawable, null, null, null);

                getSubcategory();
            }

            // The debut field opens the shared picker with the tag "debut".
            debut_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SelectDate("debut");
                }
            });
            choose_cate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else if (title.equalsIgnoreCase("emergency_category")) {
            // Emergency entries come in two kinds, decided by category_type. The kind also decides
            // the is_default flag that userProfileUpdate sends.
            emergency_category.setVisibility(View.VISIBLE);
            person_name = (EditText) findViewById(R.id.person_name);
            relationship_spinner = (Spinner) findViewById(R.id.relationship);
            phone_num = (EditText) findViewById(R.id.phone_num);

            // relationships_edt keeps the saved relationship label so relationship() can select
            // it.
            if (Edit_category.equals("category_edit")) {
                String person_name_ = intent.getStringExtra("person");
                relationships_edt = intent.getStringExtra("relationship");
                String phone_num_ = intent.getStringExtra("phone_number");
                person_name.setText(person_name_);
                phone_num.setText(phone_num_);
            }
            relationship = CommonUtils.getRelationShip();
            relationship();

            // Only the title and icon depend on the kind here; the same form serves both kinds.
            if (category_type.equalsIgnoreCase("emergency_contact")) {
                profile_title.setText("Emergency");

                Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.emergencyimagegreen);
                imgDrawable.setBounds(5, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                profile_title.setCompoundDrawables(imgDrawable, null, null, null);


            } else if (category_type.equalsIgnoreCase("emergency_blood_group")) {
                profile_title.setText("Blood Group - For Emergency");

                Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.bloodgroupimagegreen);
                imgDrawable.setBounds(5, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                profile_title.setCompoundDrawables(imgDrawable, null, null, null);
            }

        } else if (title.equalsIgnoreCase("about")) {
            profile_title.setText("About");
            about.setVisibility(View.VISIBLE);

            Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.about);
            imgDrawable.setBounds(5, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
            profile_title.setCompoundDrawables(imgDrawable, null, null, null);
        } else if (title.equalsIgnoreCase("blood_donor")) {
            profile_title.setText("Blood Donor Settings");
            // Donor choices are saved on tap, so the update button is hidden and the list click
            // calls updateUsers directly.
            blood_donor.setVisibility(View.VISIBLE);
            img_btn_update.setVisibility(View.INVISIBLE);
            blood_donors = CommonUtils.getBloodDonor();
            getblood_donor();

            Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.blooddonorimagegreen);
            imgDrawable.setBounds(5, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
            profile_title.setCompoundDrawables(imgDrawable, null, null, null);


            // Highlights the tapped row, then scans the table for every key whose label equals the
            // tapped text. Each match stores the key and starts its own updateUsers call, so with
            // unique labels one tap sends one request.
            blood_donor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selected_item_blood_donor = String.valueOf(blood_donor.getItemAtPosition(position));
                    Iterator keys = blood_donors.keys();

                    try {
                        // Rows are recoloured through getChildAt, which counts only the child
                        // views currently laid out. Any exception in this loop is printed, and the
                        // key lookup below still runs.
                        for (int i = 0; i <= blood_donor_list.size(); i++) {
                            if (position == i) {
                                blood_donor.getChildAt(i).setBackgroundColor(Color.parseColor("#3e6402"));
                            } else {
                                blood_donor.getChildAt(i).setBackgroundColor(Color.WHITE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    while (keys.hasNext()) {
                        String currentKey = (String) keys.next();
                        try {
                            Object category = blood_donors.get(currentKey);
                            if (category.equals(selected_item_blood_donor)) {
                                blood_donor_key = currentKey;
                                updateUsers();

                            }
                        } catch (JSONException e) {

                        }
                    }
                }
            });

        } else if (title.equalsIgnoreCase("coachlist")) {
            // getSubCategory_coach fills this list from the sports group, and a tap saves the
            // matching subcategory id at once through updateUsers.
            profile_title.setText("Coach or Trainer");
            coach_list1.setVisibility(View.VISIBLE);
            img_btn_update.setVisibility(View.INVISIBLE);
            getSubCategory_coach();


            coach_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped label is matched against the display_name of each entry. On a
                    // match, parent_id and id become category_id and subcategory_id_coach before
                    // the request is made; getParams reads subcategory_id_coach.
                    selected_item_coach = parent.getItemAtPosition(position);
                    Log.e("selected_item_coach", String.valueOf(selected_item_coach));
                    Iterator keys = categorys.keys();
                    while (keys.hasNext()) {
                        String currentKey = (String) keys.next();
                        try {
                            Object category = categorys.get(currentKey);
                            JSONObject jsonObjectdata1 = (JSONObject) category;
                            displayname = (String) jsonObjectdata1.get("display_name");
                            if (selected_item_coach.equals(displayname)) {
                                Log.e("selected_item_coach", displayname);
                                category_id = String.valueOf(jsonObjectdata1.get("parent_id"));
                                subcategory_id_coach = String.valueOf(jsonObjectdata1.get("id"));

                                updateUsers();
                                Log.e("subcategory_id", subcategory_id_coach);
                            }
                        } catch (JSONException e) {

                        }
                    }
                    try {
                        for (int i = 0; i <= coach_list.size(); i++) {
                            if (position == i) {
                                coach_list1.getChildAt(i).setBackgroundColor(Color.parseColor("#3e6402"));
                            } else {
                                coach_list1.getChildAt(i).setBackgroundColor(Color.WHITE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


        } else if (title.equalsIgnoreCase("organ_donor")) {
            // Works like the blood donor list, with organ_donors as the table and organ_donor_key
            // as the value sent.
            profile_title.setText("Organ Donor Settings");
            organ_donor.setVisibility(View.VISIBLE);
            img_btn_update.setVisibility(View.INVISIBLE);
            organ_donors = CommonUtils.getOrganDonor();
            getorgan_donor();
            Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.organdonorimagegreen);
            imgDrawable.setBounds(5, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
            profile_title.setCompoundDrawables(imgDrawable, null, null, null);

            organ_donor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selected_item_organ_donor = String.valueOf(organ_donor.getItemAtPosition(position));
                    Iterator keys = organ_donors.keys();
                    try {
                        for (int i = 0; i <= organ_donor_list.size(); i++) {
                            if (position == i) {
                                organ_donor.getChildAt(i).setBackgroundColor(Color.parseColor("#3e6402"));
                            } else {
                                organ_donor.getChildAt(i).setBackgroundColor(Color.WHITE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    while (keys.hasNext()) {
                        String currentKey = (String) keys.next();
                        try {
                            Object category = organ_donors.get(currentKey);
                            if (category.equals(selected_item_organ_donor)) {
                                organ_donor_key = currentKey;
                                updateUsers();
                            }
                        } catch (JSONException e) {

                        }
                    }
                }
            });
        }


        // Cancel goes through onBackPressed, which closes the screen without saving.
        img_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Dispatches on title. Each branch checks the visible fields in order and stops at the
        // first error, copies the values into fields, maps the chosen labels back to keys and
        // starts one request.
        img_btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category updates have two flows: the darts registration when Register is
                // "profile", and the general flow, which requires category, affiliation and
                // expertise.
                if (title.equalsIgnoreCase("category")) {
                    if (Register.equals("profile")) {
                        // "Enthusiast/Fan" skips the debut date check, matching ExpertiseLevel,
                        // which hides the debut field for that level.
                        if (selected_item_expertise.equals("Enthusiast/Fan")) {
                            str_choose_cate = choose_cate.getText().toString().trim();
                            str_affiltions = affiltions.getText().toString().trim();
                            str_expertise_level = expertise_level.getSelectedItem().toString().trim();
                            str_ranking = ranking.getSelectedItem().toString().trim();
                            str_ranking_in = ranking_in.getSelectedItem().toString().trim();
                            str_cat_description = cat_description.getText().toString().trim();
                            str_achievements = achievements.getText().toString().trim();
                            str_debut_date = debut_date.getText().toString().trim();
                            // Inside this branch Register is already "profile", so the fixed
                            // category and subcategory ids are always the ones used here.
                            if (Register.equals("profile")) {
                                category_id = "11";
                                subcategory_id = "399";
                            } else {
                                // Looks up the typed category name among the display_name values.
                                // The scan repeats once per entry with the same result; when names
                                // repeat, the last match wins, and when nothing matches the ids
                                // keep their earlier values.
                                for (int i = 0; i < categorys.length(); i++) {
                                    Iterator keys = categorys.keys();
                                    while (keys.hasNext()) {
                                        String currentKey = (String) keys.next();
                                        try {
                                            Object category = categorys.get(currentKey);
                                            JSONObject jsonObjectdata1 = (JSONObject) category;
                                            displayname = (String) jsonObjectdata1.get("display_name");
                                            if (str_choose_cate.equals(displayname)) {
                                                category_id = String.valueOf(jsonObjectdata1.get("parent_id"));
                                                subcategory_id = String.valueOf(jsonObjectdata1.get("id"));

                                            }
                                        } catch (JSONException e) {

                                        }
                                    }
                                }
                            }
                            // Reverse lookups from the chosen label to its key for ranking-in,
                            // rank and expertise. For example, with a table {"3":"Label"},
                            // choosing "Label" sets the key to "3"; a label found nowhere leaves
                            // the key unchanged.
                            Iterator keys = get_ranking_in.keys();
                            while (keys.hasNext()) {
                                String currentKey = (String) keys.next();
                                try {
                                    Object category = get_ranking_in.get(currentKey);
                                    if (category.equals(ranking_in_select)) {
                                        ranking_in_key = currentKey;

                                    }
                                } catch (JSONException e) {

                                }
                            }
                            Iterator key2 = rankings.keys();
                            while (key2.hasNext()) {
                                String currentKey = (String) key2.next();
                                try {
                                    Object category = rankings.get(currentKey);
                                    if (category.equals(selected_item_rank)) {
                                        rankings_key = currentKey;

                                    }
                                } catch (JSONException e) {

                                }
                            }
                            Iterator key3 = ExpertiseLevel.keys();
                            while (key3.hasNext()) {
                                String currentKey = (String) key3.next();
                                try {
                                    Object category = ExpertiseLevel.get(currentKey);
                                    if (category.equals(selected_item_expertise)) {
                                        expertise_key = currentKey;

                                    }
                                } catch (JSONException e) {

                                }
                            }

                            userProfileUpdate("category");

                        } else if (debut_date.getText().toString().trim().equals("")) {
                            // Any level other than "Enthusiast/Fan" requires a debut date. The
                            // notice dialog asks for it, and nothing is sent.
                            final Dialog dialog = new Dialog(ProfilePersonal.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.custom_dialog_box);
                            dialog.getWindow().setBackgroundDrawable(new
                                    ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog.setCanceledOnTouchOutside(false);
                            TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                            RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                            dialog.getWindow().setBackgroundDrawable(new
                                    ColorDrawable(android.graphics.Color.TRANSPARENT));

                            textView_display_msg.setText("Please Enter Debut Date");
                            rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                        } else {
                            // Same collection and lookups as the fan case above, reached once a
                            // debut date is present.
                            str_choose_cate = choose_cate.getText().toString().trim();
                            str_affiltions = affiltions.getText().toString().trim();
                            str_expertise_level = expertise_level.getSelectedItem().toString().trim();
                            str_ranking = ranking.getSelectedItem().toString().trim();
                            str_ranking_in = ranking_in.getSelectedItem().toString().trim();
                            str_cat_description = cat_description.getText().toString().trim();
                            str_achievements = achievements.getText().toString().trim();
                            str_debut_date = debut_date.getText().toString().trim();
                            if (Register.equals("profile")) {
                                category_id = "11";
                                subcategory_id = "399";
                            } else {
                                for (int i = 0; i < categorys.length(); i++) {
                                    Iterator keys = categorys.keys();
                                    while (keys.hasNext()) {
                                        String currentKey = (String) keys.next();
                                        try {
                                            Object category = categorys.get(currentKey);
                                            JSONObject jsonObjectdata1 = (JSONObject) category;
                                            displayname = (String) jsonObjectdata1.get("display_name");
                                            if (str_choose_cate.equals(displayname)) {
                                                category_id = String.valueOf(jsonObjectdata1.get("parent_id"));
                                                subcategory_id = String.valueOf(jsonObjectdata1.get("id"));

                                            }
                                        } catch (JSONException e) {

                                        }
                                    }
                                }
                            }
                            Iterator keys = get_ranking_in.keys();
                            while (keys.hasNext()) {
                                String currentKey = (String) keys.next();
                                try {
                                    Object category = get_ranking_in.get(currentKey);

                                    if (category.equals(ranking_in_select)) {
                                        ranking_in_key = currentKey;

                                    }
                                } catch (JSONException e) {

                                }
                            }
                            Iterator key2 = rankings.keys();
                            while (key2.hasNext()) {
                                String currentKey = (String) key2.next();
                                try {
                                    Object category = rankings.get(currentKey);
                                    if (category.equals(selected_item_rank)) {
                                        rankings_key = currentKey;

                                    }
                                } catch (JSONException e) {

                                }
                            }
                            Iterator key3 = ExpertiseLevel.keys();
                            while (key3.hasNext()) {
                                String currentKey = (String) key3.next();
                                try {
                                    Object category = ExpertiseLevel.get(currentKey);
                                    if (category.equals(selected_item_expertise)) {
                                        expertise_key = currentKey;

                                    }
                                } catch (JSONException e) {

                                }
                            }

                            userProfileUpdate("category");
                        }
                    } else if (choose_cate.getText().toString().trim().equals("")) {
                        // In the general flow the error goes on the first empty field, checked in
                        // the order category, affiliation or club name, expertise. The expertise
                        // error is shown on the category field.
                        choose_cate.setError("Please Enter category");
                    } else if (affiltions.getText().toString().trim().equals("")) {
                        if (category_type.equalsIgnoreCase("clubs")) {
                            affiltions.setError("Please Enter Clubs Name");
                        } else {
                            affiltions.setError("Please Enter Affiliations");
                        }

                    } else if (expertise_level.getSelectedItem().toString().trim().equals("")) {
                        choose_cate.setError("Please Enter Expertise Level");
                    } else {
                        str_choose_cate = choose_cate.getText().toString().trim();
                        str_affiltions = affiltions.getText().toString().trim();
                        str_expertise_level = expertise_level.getSelectedItem().toString().trim();
                        str_ranking = ranking.getSelectedItem().toString().trim();
                        str_ranking_in = ranking_in.getSelectedItem().toString().trim();
                        str_cat_description = cat_description.getText().toString().trim();
                        str_achievements = achievements.getText().toString().trim();
                        str_debut_date = debut_date.getText().toString().trim();
                        // Register is not "profile" here, so the ids always come from the
                        // categorys lookup over the typed name.
                        if (Register.equals("profile")) {
                            category_id = "11";
                            subcategory_id = "399";
                        } else {
                            for (int i = 0; i < categorys.length(); i++) {
                                Iterator keys = categorys.keys();
                                while (keys.hasNext()) {
                                    String currentKey = (String) keys.next();
                                    try {
                                        Object category = categorys.get(currentKey);
                                        JSONObject jsonObjectdata1 = (JSONObject) category;
                                        displayname = (String) jsonObjectdata1.get("display_name");
                                        if (str_choose_cate.equals(displayname)) {
                                            category_id = String.valueOf(jsonObjectdata1.get("parent_id"));
                                            subcategory_id = String.valueOf(jsonObjectdata1.get("id"));

                                        }
                                    } catch (JSONException e) {

                                    }
                                }
                            }
                        }
                        Iterator keys = get_ranking_in.keys();
                        while (keys.hasNext()) {
                            String currentKey = (String) keys.next();
                            try {
                                Object category = get_ranking_in.get(currentKey);
                                if (category.equals(ranking_in_select)) {
                                    ranking_in_key = currentKey;

                                }
                            } catch (JSONException e) {

                            }
                        }
                        Iterator key2 = rankings.keys();
                        while (key2.hasNext()) {
                            String currentKey = (String) key2.next();
                            try {
                                Object category = rankings.get(currentKey);
                                if (category.equals(selected_item_rank)) {
                                    rankings_key = currentKey;

                                }
                            } catch (JSONException e) {

                            }
                        }
                        Iterator key3 = ExpertiseLevel.keys();
                        while (key3.hasNext()) {
                            String currentKey = (String) key3.next();
                            try {
                                Object category = ExpertiseLevel.get(currentKey);
                                if (category.equals(selected_item_expertise)) {
                                    expertise_key = currentKey;

                                }
                            } catch (JSONException e) {

                            }
                        }

                        userProfileUpdate("category");

                    }
                } else if (title.equalsIgnoreCase("education")) {
                    // Education needs a name, a year and a type, and an empty type reports its
                    // error on the year field. The texts are sent untrimmed.
                    if (choose_cate.getText().toString().trim().equals("")) {
                        choose_cate.setError("Please Enter Name");
                    } else if (affiltions.getText().toString().trim().equals("")) {
                        affiltions.setError("Please Enter Year of Completion");
                    } else if (ranking_in.getSelectedItem().toString().trim().equals("")) {
                        affiltions.setError("Please Enter Education Type");
                    } else {
                        choose_cate_str = choose_cate.getText().toString();
                        affiltions_str = affiltions.getText().toString();
                        ranking_in_str = ranking_in.getSelectedItem().toString();
                        achievements_str = achievements.getText().toString();
                        // selected_item_education, set by the spinner listener in Education(), is
                        // turned back into its key. If nothing matches, education_key keeps its
                        // previous value.
                        Iterator Education = get_Institute_Type.keys();
                        while (Education.hasNext()) {
                            String currentKey = (String) Education.next();
                            try {
                                Object category = get_Institute_Type.get(currentKey);
                                if (category.equals(selected_item_education)) {
                                    education_key = currentKey;
                                }
                            } catch (JSONException e) {

                            }
                        }
                        userProfileUpdate("education");
                    }
                } else if (title.equalsIgnoreCase("about")) {
                    // The about text is trimmed and sent through updateUsers.
                    if (about.getText().toString().trim().equals("")) {
                        about.setError("Please Enter Name");
                    } else {
                        str_abt = about.getText().toString().trim();
                        updateUsers();
                    }
                } else if (title.equalsIgnoreCase("blood_donor")) {

                } else if (title.equalsIgnoreCase("organ_donor")) {

                } else if (title.equalsIgnoreCase("emergency_category")) {
                    // Name and phone are required. The relationship label is mapped to its key,
                    // which userProfileUpdate sends under two parameter names.
                    if (person_name.getText().toString().trim().equals("")) {
                        person_name.setError("Please Enter Name");
                    } else if (phone_num.getText().toString().trim().equals("")) {
                        phone_num.setError("Please Enter Phone Number");
                    } else {
                        str_person_name = person_name.getText().toString();
                        str_phone_num = phone_num.getText().toString();
                        Iterator keys = relationship.keys();
                        while (keys.hasNext()) {
                            String currentKey = (String) keys.next();
                            try {
                                Object category = relationship.get(currentKey);
                                if (category.equals(selected_item_relationship)) {
                                    relationship_key = currentKey;

                                }
                            } catch (JSONException e) {

                            }
                        }
                        userProfileUpdate("emergency");
                    }
                } else if (title.equalsIgnoreCase("ProfilePersonal")) {
                    if (profile.equals("profilepersonal")) {
                        // The three lookups run before validation, so they use whatever labels the
                        // spinner listeners stored last, even if the form is then rejected.
                        Iterator key = BloodGroup.keys();
                        while (key.hasNext()) {
                            String currentKey = (String) key.next();
                            try {
                                Object category = BloodGroup.get(currentKey);
                                if (category.equals(blood_group_str)) {
                                    blood_group_key = currentKey;

                                }
                            } catch (JSONException e) {

                            }
                        }

                        Iterator key1 = TshirtSize.keys();
                        while (key1.hasNext()) {
                            String currentKey = (String) key1.next();
                            try {
                                Object category = TshirtSize.get(currentKey);
                                if (category.equals(t_shirt_str)) {
                                    t_shirt_key = currentKey;

                                }
                            } catch (JSONException e) {

                            }
                        }
                        Iterator key2 = Gender.keys();
                        while (key2.hasNext()) {
                            String currentKey = (String) key2.next();
                            try {
                                Object category = Gender.get(currentKey);
                                if (category.equals(str_gender)) {
                                    gender_keyss = currentKey;
                                    Log.e("gender_keyss", gender_keyss);

                                }
                            } catch (JSONException e) {

                            }
                        }
                        // Fields are checked in form order, and only the first empty one gets an
                        // error. An empty blood group or T-shirt label stops the update without
                        // any message.
                        if (name.getText().toString().trim().equals("")) {
                            name.setError("Please enter name");
                        } else if (date_of_birth.getText().toString().trim().equals("")) {
                            date_of_birth.setError("Please enter date_of_birth");
                        } else if (current_position.getText().toString().trim().equals("")) {
                            current_position.setError("Please enter current position");
                        } else if (orgnaization.getText().toString().trim().equals("")) {
                            orgnaization.setError("Please enter orgnaization");
                        } else if (blood_group.getSelectedItem().toString().trim().equals("")) {
                        } else if (address.getText().toString().trim().equals("")) {
                            address.setError("Please enter address");
                        } else if (zipcode.getText().toString().trim().equals("")) {
                            zipcode.setError("Please enter zipcode");
                        } else if (t_shirt.getSelectedItem().toString().trim().equals("")) {

                        } else {
                            // Text values are trimmed before sending. If a photo was cropped, it
                            // travels separately through encoded.
                            str_name = name.getText().toString().trim();
                            str_date_of_birth = date_of_birth.getText().toString().trim();
                            str_current_position = current_position.getText().toString().trim();
                            str_orgnaization = orgnaization.getText().toString().trim();
                            str_blood_group = blood_group.getSelectedItem().toString().trim();
                            str_address = address.getText().toString().trim();
                            str_zipcode = zipcode.getText().toString().trim();
                            str_t_shirt = t_shirt.getSelectedItem().toString().trim();
                            updateUsers();
                        }
                    } else if (profile.equals("past_experience")) {
                        // Past experience requires name, position, location and both dates. The
                        // description may be empty, and all values are sent untrimmed through
                        // past_exp.
                        if (name.getText().toString().trim().equals("")) {
                            name.setError("Please enter eame");
                        } else if (past_pos.getText().toString().trim().equals("")) {
                            past_pos.setError("Please enter position");
                        } else if (location.getText().toString().trim().equals("")) {
                            location.setError("Please enter location");
                        } else if (start_date.getText().toString().trim().equals("")) {
                            start_date.setError("Please enter start date");
                        } else if (end_date.getText().toString().trim().equals("")) {
                            end_date.setError("Please enter end date");
                        } else {
                            past_name = name.getText().toString();
                            past_past_pos = past_pos.getText().toString();
                            past_location = location.getText().toString();
                            past_start_date = start_date.getText().toString();
                            past_end_date = end_date.getText().toString();
                            past_address = address.getText().toString();
                            past_exp();

                        }
                    }

                }
            }
        });
    }

    /**
     * Fills the gender spinner with the table's labels and stores each pick in str_gender. In edit
     * mode it selects gender_edt.
     */
    private void get_gender() {
        ArrayList<String> exercis_lists = new ArrayList<String>();
        Log.e("timeEvent11", String.valueOf(exercis_lists));
        Iterator key = Gender.keys();
        Log.e("keys", String.valueOf(key));
        while (key.hasNext()) {
            try {
                // Each key is read with getString and a failing read is skipped, so the spinner
                // lists only labels that could be read.
                exercis_lists.add(Gender.getString((String) key.next()));
            } catch (Exception e) {
            }
        }
        ArrayAdapter<String> type = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_lists);
        type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(type);
        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                str_gender = String.valueOf(gender.getItemAtPosition(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Finds the position of the saved label. The adapter is set again and the selection
        // applied on every pass, so only the last pass counts. For labels [A, B, C] and gender_edt
        // "B", index ends at 1 and B is selected; with no match, index stays 0. gender_edt must be
        // non-null here.
        if (Edit_category.equals("category_edit")) {
            int index = 0;
            for (int i = 0; i < exercis_lists.size(); i++) {
                String item = exercis_lists.get(i);
                if (gender_edt.equals(item)) {
                    index = i;
                }
                ArrayAdapter<String> list3 = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_lists);
                list3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                gender.setAdapter(list3);
                gender.setSelection(index);
            }
        }
    }

    /**
     * Appends the donor labels to the field list that also drives row highlighting, then binds
     * that list. It runs once per screen, so labels are not duplicated.
     */
    private void getblood_donor() {
        Iterator key = blood_donors.keys();
        while (key.hasNext()) {
            try {
                blood_donor_list.add(blood_donors.getString((String) key.next()));
            } catch (Exception e) {
            }
        }
        ArrayAdapter<String> type = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, blood_donor_list);
        type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        blood_donor.setAdapter(type);
    }

    /**
     * Fetches the subcategory data, keeps the sports group in categorys and fills coach_list and
     * key1 from it. It then shows the list and fetches the profile, whose coach branch reads
     * categorys.
     */
    private void getSubCategory_coach() {
        String url = HowdyUtils.SubCategoryData(LoginSessionManagement.getAccessToken(getApplicationContext()));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    // A body that begins with "<HTML>", in exactly that case, is treated as not
                    // JSON and ignored.
                    if (response.startsWith("<HTML>")) {
                    } else {
                        Log.e("onResponse", response);
                        // Parsing and view updates are skipped once the activity is finishing.
                        if (!isFinishing()) {
                            try {
                                JSONObject jsonObjectroot = new JSONObject(response);
                                JSONObject jsonObjectdata = jsonObjectroot.getJSONObject("data");

                                Log.e("jsonObjectdata", String.valueOf(jsonObjectdata));
                                categorys = jsonObjectdata.getJSONObject("sports");

                                // coach_list is created again on each pass, so it ends up holding
                                // one display name per entry, in key iteration order.
                                for (int i = 0; i < categorys.length(); i++) {
                                    coach_list = new ArrayList<String>();
                                    Iterator keys = categorys.keys();
                                    while (keys.hasNext()) {
                                        String currentKey = (String) keys.next();
                                        try {
                                            Object category = categorys.get(currentKey);
                                            JSONObject jsonObjectdata1 = (JSONObject) category;
                                            displayname = (String) jsonObjectdata1.get("display_name");
                                            Log.e("jsonObjectdata1", displayname);

                                            coach_list.add(displayname);
                                            key1.add(currentKey);

                                        } catch (JSONException e) {

                                        }
                                    }
                                }
                                getcoach_list();
                                get_userProfileUpdate();


                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (!isFinishing()) {
                                }
                            }
                        }

                    }
                }

            }
        }, new Response.ErrorListener() {
            // Failures are ignored: the list stays empty and no message is shown.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Uses the shared application queue. Removing the cache entry after queueing drops any
        // response cached under this URL.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * Binds the coach names, then gives the highlight colour to rows whose key equals
     * category_id_edit and makes all others white. Rows are reached through getChildAt, so only
     * views already laid out can change; any exception in the loop is printed and ignored.
     */
    private void getcoach_list() {
        ArrayAdapter<String> type = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, coach_list);
        type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        coach_list1.setAdapter(type);


        try {

            for (int i = 1; i <= key1.size(); i++) {
                String item = key1.get(i);
                if (category_id_edit.equals(item)) {
                    coach_list1.getChildAt(i - 1).setBackgroundColor(Color.parseColor("#3e6402"));
                } else {
                    coach_list1.getChildAt(i - 1).setBackgroundColor(Color.WHITE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as getblood_donor, for the organ donor labels.
     */
    private void getorgan_donor() {
        Iterator key = organ_donors.keys();
        while (key.hasNext()) {
            try {
                organ_donor_list.add(organ_donors.getString((String) key.next()));
            } catch (Exception e) {
            }
        }
        ArrayAdapter<String> type = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, organ_donor_list);
        type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        organ_donor.setAdapter(type);
    }

    /**
     * Shows a date picker that starts at today and refuses earlier days.
     */
    private void date(final String date) {

        timpicFlag1 = 0;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm aa");
        String formattedDate = dateFormat.format(c.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa");
        final Calendar calendar = Calendar.getInstance();
        final int yy = calendar.get(Calendar.YEAR);
        final int mm = calendar.get(Calendar.MONTH);
        final int dd = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePicker = new DatePickerDialog(ProfilePersonal.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        }, yy, mm, dd);
        calendar.set(yy, mm, dd);

        // setMinDate takes milliseconds. Putting the minimum ten seconds before now keeps today
        // selectable while blocking earlier days.
        datePicker.getDatePicker().setMinDate(new Date().getTime() - 10000);

        datePicker.updateDate(yy, mm, dd);

        datePicker.show();

    }

    /**
     * Records today as the picker's seed and stores the tag that names the target view, then opens
     * the managed dialog. showDialog builds the dialog through onCreateDialog only the first time
     * for an id and reuses it afterwards. The seed therefore counts only once, while the tag in
     * date is read every time a date is confirmed.
     */
    private void SelectDate(String date) {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        this.date = date;
        showDialog(DATE_PICKER_ID);
    }

    /**
     * Builds the managed date picker for DATE_PICKER_ID, seeded from year, month and day. Any
     * other id gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                return new DatePickerDialog(this, pickerListener, year, month, day);
        }
        return null;
    }

    /**
     * Same pattern as get_gender, for T-shirt sizes. Picks go to t_shirt_str, and in edit mode
     * t_shirt_edt is selected and must be non-null.
     */
    private void TshirtSize() {
        List<String> exercis_list = new ArrayList<String>();
        Iterator key = TshirtSize.keys();
        while (key.hasNext()) {
            try {
                exercis_list.add(TshirtSize.getString((String) key.next()));
            } catch (Exception e) {
            }
        }
        ArrayAdapter<String> type = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_list);
        type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        t_shirt.setAdapter(type);
        t_shirt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                t_shirt_str = String.valueOf(t_shirt.getItemAtPosition(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (Edit_category.equals("category_edit")) {
            int index = 0;
            for (int i = 0; i < exercis_list.size(); i++) {
                String item = exercis_list.get(i);
                if (t_shirt_edt.equals(item)) {
                    index = i;
                }
                ArrayAdapter<String> list3 = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_list);
                list3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                t_shirt.setAdapter(list3);
                t_shirt.setSelection(index);
            }
        }

    }

    /**
     * Same pattern, for blood groups. Picks go to blood_group_str, and in edit mode bloodgroup_edt
     * is selected and must be non-null.
     */
    private void bloodgroup() {
        ArrayList<String> exercis_list = new ArrayList<String>();
        Log.e("timeEvent11", String.valueOf(exercis_list));
        Iterator key = BloodGroup.keys();
        Log.e("keys", String.valueOf(key));
        while (key.hasNext()) {
            try {
                exercis_list.add(BloodGroup.getString((String) key.next()));
            } catch (Exception e) {
            }
        }
        ArrayAdapter<String> type = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_list);
        type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        blood_group.setAdapter(type);
        blood_group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                blood_group_str = String.valueOf(blood_group.getItemAtPosition(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (Edit_category.equals("category_edit")) {
            int index = 0;
            for (int i = 0; i < exercis_list.size(); i++) {
                String item = exercis_list.get(i);
                if (bloodgroup_edt.equals(item)) {
                    index = i;
                }
                ArrayAdapter<String> list3 = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_list);
                list3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                blood_group.setAdapter(list3);
                blood_group.setSelection(index);
            }
        }
    }

    /**
     * Lists the ranking-in labels in ranking_in and stores each pick in ranking_in_select. In edit
     * mode it selects rankg_edt, which must then be non-null.
     */
    private void RankingIn() {
        Iterator key = get_ranking_in.keys();
        ArrayList<String> exercis_lists = new ArrayList<String>();
        while (key.hasNext()) {
            try {
                exercis_lists.add(get_ranking_in.getString((String) key.next()));
            } catch (Exception e) {
            }
        }

        ArrayAdapter<String> type = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_lists);
        type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ranking_in.setAdapter(type);
        ranking_in.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ranking_in_select = String.valueOf(ranking_in.getItemAtPosition(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (Edit_category.equals("category_edit")) {
            int index = 0;
            for (int i = 0; i < exercis_lists.size(); i++) {
                String item = exercis_lists.get(i);
                if (rankg_edt.equals(item)) {
                    index = i;
                }
                ArrayAdapter<String> list3 = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_lists);
                list3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                ranking_in.setAdapter(list3);
                ranking_in.setSelection(index);
            }
        }
    }

    /**
     * Reuses the ranking_in spinner for education types, and picks go to selected_item_education.
     * In "edu_edit" mode edu_edt is selected and must be non-null.
     */
    private void Education() {
        Iterator key = get_Institute_Type.keys();
        ArrayList<String> exercis_lists = new ArrayList<String>();
        while (key.hasNext()) {
            try {
                exercis_lists.add(get_Institute_Type.getString((String) key.next()));
            } catch (Exception e) {
            }
        }
        ArrayAdapter<String> type = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_lists);
        type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ranking_in.setAdapter(type);
        ranking_in.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_item_education = String.valueOf(ranking_in.getItemAtPosition(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (Edit_category.equals("edu_edit")) {
            int index = 0;
            for (int i = 0; i < exercis_lists.size(); i++) {
                String item = exercis_lists.get(i);
                if (edu_edt.equals(item)) {
                    index = i;
                }
                ArrayAdapter<String> list3 = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_lists);
                list3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                ranking_in.setAdapter(list3);
                ranking_in.setSelection(index);
            }
        }
    }

    /**
     * Fills the rank spinner, and picks go to selected_item_rank. In edit mode rank_edt is
     * selected and must be non-null.
     */
    private void ranking() {
        ArrayList<String> exercis_lists = new ArrayList<String>();
        Iterator key = rankings.keys();
        while (key.hasNext()) {
            try {
                exercis_lists.add(rankings.getString((String) key.next()));
            } catch (Exception e) {
            }
        }
        ArrayAdapter<String> type = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_lists);
        type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ranking.setAdapter(type);
        ranking.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_item_rank = String.valueOf(ranking.getItemAtPosition(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (Edit_category.equals("category_edit")) {
            int index = 0;
            for (int i = 0; i < exercis_lists.size(); i++) {
                String item = exercis_lists.get(i);
                if (rank_edt.equals(item)) {
                    index = i;
                }
                ArrayAdapter<String> list3 = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_lists);
                list3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                ranking.setAdapter(list3);
                ranking.setSelection(index);
            }
        }
    }

    /**
     * Fills the expertise spinner and preselects its second label. Its listener stores each pick
     * and, during the darts registration, shows or hides the debut, ranking and achievement fields
     * according to the level.
     */
    private void ExpertiseLevel() {
        List<String> exercis_list = new ArrayList<String>();
        Iterator key = ExpertiseLevel.keys();
        while (key.hasNext()) {
            try {
                exercis_list.add(ExpertiseLevel.getString((String) key.next()));
            } catch (Exception e) {
            }
        }

        ArrayAdapter<String> type = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_list);
        type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expertise_level.setAdapter(type);
        // Index 1 makes the second label the default. The listener reports it once the spinner is
        // laid out, and that also applies the matching visibility.
        expertise_level.setSelection(1);
        expertise_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_item_expertise = String.valueOf(expertise_level.getItemAtPosition(position));
                if (Register.equals("profile")) {
                    // "Enthusiast/Fan" hides the debut date, rankings and achievements. "Beginner"
                    // keeps only the debut date. Any other level shows all of them.
                    if (selected_item_expertise.equals("Enthusiast/Fan")) {
                        debut_date.setVisibility(View.GONE);
                        ranking.setVisibility(View.GONE);
                        ranking_in.setVisibility(View.GONE);
                        achievements.setVisibility(View.GONE);
                        txt_ranking.setVisibility(View.GONE);
                        txt_ranking_in.setVisibility(View.GONE);
                        txt_debut_date.setVisibility(View.GONE);
                        txt_achievements.setVisibility(View.GONE);
                    } else if (selected_item_expertise.equals("Beginner")) {
                        ranking.setVisibility(View.GONE);
                        ranking_in.setVisibility(View.GONE);
                        achievements.setVisibility(View.GONE);
                        txt_ranking.setVisibility(View.GONE);
                        txt_ranking_in.setVisibility(View.GONE);
                        txt_achievements.setVisibility(View.GONE);
                        debut_date.setVisibility(View.VISIBLE);
                        txt_debut_date.setVisibility(View.VISIBLE);
                    } else {
                        debut_date.setVisibility(View.VISIBLE);
                        ranking.setVisibility(View.VISIBLE);
                        ranking_in.setVisibility(View.VISIBLE);
                        achievements.setVisibility(View.VISIBLE);
                        txt_ranking.setVisibility(View.VISIBLE);
                        txt_ranking_in.setVisibility(View.VISIBLE);
                        txt_debut_date.setVisibility(View.VISIBLE);
                        txt_achievements.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Here the comparison is called on the list item, so a null expert_edt just leaves index
        // at 0. In edit mode the result replaces the default from setSelection(1), so a label that
        // matches nothing selects the first entry.
        if (Edit_category.equals("category_edit")) {
            int index = 0;
            for (int i = 0; i < exercis_list.size(); i++) {
                String item = exercis_list.get(i);
                if (item.equals(expert_edt)) {
                    index = i;
                }
                ArrayAdapter<String> list3 = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_list);
                list3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                expertise_level.setAdapter(list3);
                expertise_level.setSelection(index);
            }
        }
    }

    /**
     * Fills the relationship spinner, and picks go to selected_item_relationship. In edit mode
     * relationships_edt is selected and must be non-null.
     */
    private void relationship() {
        List<String> exercis_list = new ArrayList<String>();

        Log.e("timeEvent11", String.valueOf(exercis_list));
        Iterator key = relationship.keys();
        Log.e("keys", String.valueOf(key));
        while (key.hasNext()) {
            try {
                exercis_list.add(relationship.getString((String) key.next()));
            } catch (Exception e) {
            }
        }


        ArrayAdapter<String> type = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_list);
        type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        relationship_spinner.setAdapter(type);
        relationship_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_item_relationship = String.valueOf(relationship_spinner.getItemAtPosition(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (Edit_category.equals("category_edit")) {
            int index = 0;
            for (int i = 0; i < exercis_list.size(); i++) {
                String item = exercis_list.get(i);
                if (relationships_edt.equals(item)) {
                    index = i;
                }
                ArrayAdapter<String> list3 = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, exercis_list);
                list3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                relationship_spinner.setAdapter(list3);
                relationship_spinner.setSelection(index);
            }
        }

    }

    /**
     * Fetches the subcategory data and offers, as suggestions in choose_cate, the display names
     * from the group that matches category_type. categorys keeps that group for the update
     * handler's lookup from name to id.
     */
    public void
    getSubcategory() {
        String url = HowdyUtils.SubCategoryData(LoginSessionManagement.getAccessToken(getApplicationContext()));
        StringRequest stringRequest1 = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObjectroot = new JSONObject(response);
                    JSONObject jsonObjectdata = jsonObjectroot.getJSONObject("data");

                    Log.e("jsonObjectdata", String.valueOf(jsonObjectdata));

                    // Maps each category_type to its group in the response, such as "dance" to
                    // "dances" and "hobbies_interests" to "interests". If the group is missing,
                    // getJSONObject throws JSONException and the response is dropped.
                    if (category_type.equalsIgnoreCase("sports")) {
                        categorys = jsonObjectdata.getJSONObject("sports");
                    } else if (category_type.equalsIgnoreCase("dance")) {
                        categorys = jsonObjectdata.getJSONObject("dances");
                    } else if (category_type.equalsIgnoreCase("music_singing")) {
                        categorys = jsonObjectdata.getJSONObject("musics");
                    } else if (category_type.equalsIgnoreCase("music_instruments")) {
                        categorys = jsonObjectdata.getJSONObject("music_instruments");
                    } else if (category_type.equalsIgnoreCase("hobbies_interests")) {
                        categorys = jsonObjectdata.getJSONObject("interests");
                    } else if (category_type.equalsIgnoreCase("clubs")) {
                        categorys = jsonObjectdata.getJSONObject("associations");
                    }

                    // The adapter is created again after each name is added, so when the loops end
                    // choose_cate offers every name. The outer loop repeats the same work once per
                    // entry.
                    for (int i = 0; i < categorys.length(); i++) {
                        list = new ArrayList<String>();
                        Iterator keys = categorys.keys();
                        while (keys.hasNext()) {
                            String currentKey = (String) keys.next();
                            try {
                                Object category = categorys.get(currentKey);
                                JSONObject jsonObjectdata1 = (JSONObject) category;
                                displayname = (String) jsonObjectdata1.get("display_name");
                                list.add(displayname);

                                ArrayAdapter<String> type = new ArrayAdapter<String>(ProfilePersonal.this, android.R.layout.simple_spinner_item, list);
                                type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                choose_cate.setAdapter(type);


                            } catch (JSONException e) {
                            }
                        }

                    }

                } catch (JSONException e) {
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
            }
        }) {
            // Volley writes no body for a GET, so these empty params add nothing to the request.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();
                return param;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest1);
        // Drops any response cached under this URL.
        requestQueue.getCache().remove(url);


    }

    /**
     * Sends a PUT to the other-details endpoint for the given type, which is "category",
     * "education" or "emergency". A blocking progress dialog stays up until Volley answers. Any
     * response that parses as JSON counts as success and shows the "Profile updated" notice.
     */
    private void userProfileUpdate(final String type) {
        final ProgressDialog dialog = new ProgressDialog(this);
        String loading = getResources().getString(R.string.loading);
        dialog.setMessage(loading);
        // A progress dialog that cannot be cancelled stops the user from leaving or sending again
        // while the request is pending.
        dialog.setCancelable(false);
        dialog.show();

        String url = HowdyUtils.updateusersotherdetails(LoginSessionManagement.getUserId(getApplicationContext()), type, LoginSessionManagement.getAccessToken(getApplicationContext()));
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                // The progress dialog is dismissed only while the activity is not finishing, so a
                // window that is closing is left alone.
                if (!isFinishing()) {
                    dialog.dismiss();
                }

                if (response != null) {
                    Log.e("response", String.valueOf(response));
                    try {
                        JSONObject jsonObjectroot = new JSONObject(response);
                        Log.e("register_before4", String.valueOf(jsonObjectroot));


                        // This dialog shadows the progress dialog of the same name; from here on,
                        // dialog means the notice.
                        final Dialog dialog = new Dialog(ProfilePersonal.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_dialog_box);
                        dialog.getWindow().setBackgroundDrawable(new
                                ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog.setCanceledOnTouchOutside(false);
                        ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                        TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                        final TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                        final RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);

                        dialog.getWindow().setBackgroundDrawable(new
                                ColorDrawable(android.graphics.Color.TRANSPARENT));
                        textView_display_msg.setText("Profile updated");
                        rly_button_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                // After a darts registration the user goes on to MainActivity and
                                // this screen stays in the back stack. Otherwise the profile view
                                // opens and this screen finishes.
                                if (Register.equals("profile")) {
                                    Intent i = new Intent(ProfilePersonal.this, MainActivity.class);
                                    startActivity(i);

                                } else {
                                    Intent i = new Intent(ProfilePersonal.this, ProfileImageViewData.class);
                                    i.putExtra("feedstextname", "");
                                    i.putExtra("mainProfile", 1);
                                    startActivity(i);
                                    finish();
                                }

                            }
                        });
                        dialog.show();


                    } catch (JSONException e) {
                        // A body that is not JSON only logs the exception, so the user sees no
                        // notice.
                        e.printStackTrace();
                    }

                }
            }

        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                        }
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        // A network or server error dismisses the progress dialog and shows a
                        // short toast. Nothing is retried beyond what Volley's retry policy does.
                        CommonUtils.toastShort(ProfilePersonal.this, "Couldn't reach please try again later");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Built when Volley sends the request, so it reads the fields as they are at that
                // moment. Clubs send name, member id, description and debut date. Other categories
                // add ranking, ranking-in, category id, achievements and the expertise key as
                // type.
                Map<String, String> params = new HashMap<String, String>();
                if (title.equalsIgnoreCase("category")) {
                    if (category_type.equalsIgnoreCase("clubs")) {

                        params.put("category", subcategory_id);
                        params.put("name", str_affiltions);
                        params.put("member_id", str_achievements);
                        params.put("description", str_cat_description);
                        params.put("debut_date", str_debut_date);

                    } else {
                        params.put("category", subcategory_id);
                        params.put("title", str_affiltions);
                        params.put("description", str_cat_description);
                        params.put("debut_date", str_debut_date);
                        params.put("ranking", rankings_key);
                        params.put("ranking_in", ranking_in_key);
                        params.put("category_id", category_id);
                        params.put("achievements", str_achievements);
                        params.put("type", expertise_key);
                    }


                } else if (title.equalsIgnoreCase("emergency_category")) {
                    // emergency_contact entries send is_default "0" and any other kind sends "1".
                    // The relationship key goes out as both relation_ship and
                    // emergency_relationship, together with a fixed code.
                    if (category_type.equalsIgnoreCase("emergency_contact")) {
                        params.put("is_default", "0");
                    } else {
                        params.put("is_default", "1");

                    }

                    params.put("name", str_person_name);
                    params.put("relation_ship", relationship_key);
                    params.put("code", "+91");
                    params.put("phone_number", str_phone_num);
                    params.put("emergency_relationship", relationship_key);


                } else if (title.equalsIgnoreCase("education")) {
                    params.put("name", choose_cate_str);
                    params.put("type", education_key);
                    params.put("year", affiltions_str);
                    params.put("description", achievements_str);

                }

                // Both edit modes add the edited entry's id from category_id_edit; new entries
                // send no id.
                if (Edit_category.equals("category_edit")) {
                    params.put("id", category_id_edit);
                } else if (Edit_category.equals("edu_edit")) {
                    params.put("id", category_id_edit);
                }

                // user_id is added for every type, after the type-specific fields and the optional
                // id.
                params.put("user_id", LoginSessionManagement.getUserId(getApplicationContext()));
                Log.e("params", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };

        // The first attempt may wait 100000 ms, that is 100 seconds, before timing out. Retries
        // and backoff use Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * Sends a PUT to the user endpoint with the fields for the current title. It uses the same
     * progress and notice flow as userProfileUpdate but always returns to the profile view.
     */
    private void updateUsers() {
        final ProgressDialog dialog = new ProgressDialog(this);
        String loading = getResources().getString(R.string.loading);
        dialog.setMessage(loading);
        dialog.setCancelable(false);
        dialog.show();

        String url = HowdyUtils.updateusers(LoginSessionManagement.getUserId(getApplicationContext()),LoginSessionManagement.getAccessToken(getApplicationContext()));
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                if (response != null) {
                    Log.e("response", String.valueOf(response));
                    try {
                        JSONObject jsonObjectroot = new JSONObject(response);
                        Log.e("register_before4", String.valueOf(jsonObjectroot));


                        final Dialog dialog = new Dialog(ProfilePersonal.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_dialog_box);
                        dialog.getWindow().setBackgroundDrawable(new
                                ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog.setCanceledOnTouchOutside(false);
                        ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                        TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                        final TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                        final RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);

                        dialog.getWindow().setBackgroundDrawable(new
                                ColorDrawable(android.graphics.Color.TRANSPARENT));
                        textView_display_msg.setText("Profile updated");
                        rly_button_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                Intent i = new Intent(ProfilePersonal.this, ProfileImageViewData.class);
                                i.putExtra("feedstextname", "");
                                i.putExtra("mainProfile", 1);
                                startActivity(i);
                                finish();


                            }
                        });
                        dialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                        }
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        CommonUtils.toastShort(ProfilePersonal.this, "Couldn't reach please try again later");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Each section sends its value together with a *_required flag fixed at "2". The
                // coach list sends the subcategory id and the user id.
                Map<String, String> params = new HashMap<String, String>();
                if (title.equalsIgnoreCase("about")) {
                    params.put("about_me", str_abt);
                    params.put("about_required", "2");

                } else if (title.equalsIgnoreCase("blood_donor")) {
                    params.put("blood_donor", blood_donor_key);
                    params.put("blood_donor_required", "2");
                } else if (title.equalsIgnoreCase("organ_donor")) {
                    params.put("organ_donor_type", organ_donor_key);
                    params.put("organ_donor_required", "2");
                } else if (title.equalsIgnoreCase("coachlist")) {
                    params.put("sub_category", subcategory_id_coach);
                    params.put("user_id", LoginSessionManagement.getUserId(getApplicationContext()));

                } else if (title.equalsIgnoreCase("ProfilePersonal")) {
                    params.put("first_name", str_name);
                    params.put("gender_id", gender_keyss);
                    params.put("occupation", str_current_position);
                    params.put("organization", str_orgnaization);
                    params.put("tshirt_size", t_shirt_key);
                    params.put("dob", str_date_of_birth);
                    params.put("address", str_address);
                    params.put("zip_code", str_zipcode);
                    params.put("blood_group_type", blood_group_key);
                    params.put("gender_required", "2");
                    params.put("dob_required", "2");
                    params.put("blood_group_required", "2");
                    params.put("current_employer_required", "2");
                    params.put("job_position_required", "2");
                    params.put("tshirt_required", "2");
                    params.put("participants_address_required", "2");
                    // The photo is attached only when a crop produced Base64 text; otherwise
                    // image_data is left out.
                    if (encoded != null && !encoded.equals("")) {
                        params.put("image_data", encoded);
                        Log.e("reqentttt", encoded);
                    }
                }
                Log.e("params", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * Loads the current profile and uses it to restore what the intent does not carry: the photo
     * in the personal section, the about text and the highlighted donor rows.
     */
    private void get_userProfileUpdate() {
        final ProgressDialog dialog = new ProgressDialog(this);
        String loading = getResources().getString(R.string.loading);
        dialog.setMessage(loading);
        dialog.setCancelable(false);
        dialog.show();

        // The profile URL carries the access token and the user id, and the empty params add
        // nothing to the GET.
        String url = HowdyUtils.HOWDY_Profile_View(LoginSessionManagement.getAccessToken(getApplicationContext()),LoginSessionManagement.getUserId(getApplicationContext()));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }

                if (response != null) {
                    Log.e("response", String.valueOf(response));
                    try {
                        JSONObject jsonObjectroot = new JSONObject(response);
                        Log.e("register_before4", String.valueOf(jsonObjectroot));
                        // Each of these reads throws JSONException when its key is missing or
                        // holds another type, and that skips all the view updates below.
                        JSONObject jsonObjectdata = jsonObjectroot.getJSONObject("data");

                        JSONObject userprofiles_ = jsonObjectdata.getJSONObject("user_profiles");
                        String profileUrl = jsonObjectdata.getString("profile_url");
                        Log.e("user_pr", profileUrl);
                        String aboutme_ = userprofiles_.getString("about_me");
                        int blood_donor_ = userprofiles_.getInt("blood_donor");
                        String categorys_ = jsonObjectdata.getString("sub_category");
                        String organ_donor_ = userprofiles_.getString("organ_donor_type");
                        JSONArray sports = jsonObjectdata.getJSONArray("sports");
                        Log.e("user_pr", String.valueOf(sports));


                        // Glide loads the current profile photo into the picker image, so the user
                        // sees it before changing it.
                        if (title.equalsIgnoreCase("ProfilePersonal")) {
                            Glide.with(getApplicationContext()).load(profileUrl).into(add_event_imageiv);
                        }
                        if (title.equalsIgnoreCase("about")) {
                            about.setText(aboutme_);
                        } else if (title.equalsIgnoreCase("blood_donor")) {
                            Iterator keys = blood_donors.keys();
                            while (keys.hasNext()) {
                                String currentKey = (String) keys.next();
                                try {
                                    Object category = blood_donors.get(currentKey);

                                    // Highlights rows by position, treating the stored number as a
                                    // one-based row index. For example, blood_donor_ 2 gives child
                                    // 1 the highlight colour and makes the others white, which
                                    // relies on the labels being listed in key order 1, 2, 3.
                                    if (currentKey.equals(String.valueOf(blood_donor_))) {
                                        try {
                                            for (int i = 1; i <= blood_donor_list.size(); i++) {
                                                if (blood_donor_ == i) {
                                                    blood_donor.getChildAt(i - 1).setBackgroundColor(Color.parseColor("#3e6402"));
                                                } else {
                                                    blood_donor.getChildAt(i - 1).setBackgroundColor(Color.WHITE);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (JSONException e) {

                                }
                            }
                        } else if(title.equalsIgnoreCase("organ_donor")){
                            Iterator keys = organ_donors.keys();
                            while (keys.hasNext()) {
                                String currentKey = (String) keys.next();
                                try {
                                    Object category = organ_donors.get(currentKey);
                                    // Same as the blood donor case, with organ_donor_type compared
                                    // as text against "1", "2" and so on.
                                    if (currentKey.equals(organ_donor_)) {
                                        try {
                                            for (int i = 1; i <= organ_donor_list.size(); i++) {
                                                if (organ_donor_.equals(String.valueOf(i))) {
                                                    organ_donor.getChildAt(i - 1).setBackgroundColor(Color.parseColor("#3e6402"));
                                                } else {
                                                    organ_donor.getChildAt(i - 1).setBackgroundColor(Color.WHITE);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (JSONException e) {

                                }
                            }
                        } else if(title.equalsIgnoreCase("coachlist")){
                            Iterator keys = categorys.keys();
                            while (keys.hasNext()) {
                                String currentKey = (String) keys.next();
                                try {
                                    Object category = categorys.get(currentKey);
                                    JSONObject jsonObjectdata1 = (JSONObject) category;
                                    displayname = (String) jsonObjectdata1.get("display_name");
                                    Log.e("coachs_list", String.valueOf(category));
                                    if (categorys_.equals(category)) {

                                        try {
                                            for (int i = 1; i <= coach_list.size(); i++) {
                                                if (categorys_.equals(String.valueOf(i))) {
                                                    coach_list1.getChildAt(i - 1).setBackgroundColor(Color.parseColor("#3e6402"));
                                                } else {
                                                    coach_list1.getChildAt(i - 1).setBackgroundColor(Color.WHITE);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (JSONException e) {

                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                        }
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        CommonUtils.toastShort(ProfilePersonal.this, "Couldn't reach please try again later");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * Sends the past-experience entry with a PUT to the work endpoint. Any non-null response,
     * parsed or not, shows the "Profile updated" notice and leads to the profile view.
     */
    private void past_exp() {
        final ProgressDialog dialog = new ProgressDialog(this);
        String loading = getResources().getString(R.string.loading);
        dialog.setMessage(loading);
        dialog.setCancelable(false);
        dialog.show();

        String url = HowdyUtils.updateusersotherdetails_work(LoginSessionManagement.getUserId(getApplicationContext()), LoginSessionManagement.getAccessToken(getApplicationContext()));

        StringRequest stringRequest = new StringRequest(Request.Method.PUT, url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }

                if (response != null) {
                    Log.e("response", response);
                    final Dialog dialog = new Dialog(ProfilePersonal.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_box);
                    dialog.getWindow().setBackgroundDrawable(new
                            ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                    TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                    final TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    final RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);

                    dialog.getWindow().setBackgroundDrawable(new
                            ColorDrawable(android.graphics.Color.TRANSPARENT));
                    textView_display_msg.setText("Profile updated");
                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            Intent i = new Intent(ProfilePersonal.this, ProfileImageViewData.class);
                            i.putExtra("feedstextname", "");
                            i.putExtra("mainProfile", 1);
                            startActivity(i);
                            finish();


                        }
                    });
                    dialog.show();
                }
            }

        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                        }
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        CommonUtils.toastShort(ProfilePersonal.this, "Couldn't reach please try again later");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", past_name);
                params.put("position", past_past_pos);
                params.put("location", past_location);
                params.put("start_date", past_start_date);
                params.put("end_date", past_end_date);
                params.put("description", past_address);

                // In edit mode the edited entry's id is added; a new entry sends none.
                if (Edit_category.equals("category_edit")) {
                    params.put("id", category_id_edit);
                }
                params.put("user_id", LoginSessionManagement.getUserId(getApplicationContext()));
                Log.e("params", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * Copies in chunks of up to 1024 bytes until read reports -1. It closes neither stream, so the
     * caller must.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Offers camera, gallery or cancel by position: 0 takes a picture, 1 opens the gallery and 2
     * just closes the list.
     */
    private void selectImage() {
        final CharSequence[] items = {getString(R.string.Camera), getString(R.string.Gallery), getString(R.string.cancel)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.AddPhoto));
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
     * Asks a camera app to write the full photo to mFileTemp through EXTRA_OUTPUT, or to
     * InternalStorageContentProvider.CONTENT_URI when external storage is not mounted. If no
     * camera app is found, the failure is only logged.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri mImageCaptureUri = null;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mImageCaptureUri = Uri.fromFile(mFileTemp);
            } else {
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {

            Log.d(TAG, "cannot take picture", e);
        }


    }
    /**
     * Lets the user pick any image. onActivityResult copies it into mFileTemp before cropping.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);

    }

    /**
     * Requests a crop of mFileTemp. setPackage pins the request to one app, so when that app is
     * absent ActivityNotFoundException is thrown and a toast reports it.
     */
    private void startCropImage() {

        try {
            Intent intent1 = new Intent("com.android.camera.action.CROP");
            intent1.setDataAndType(Uri.fromFile(mFileTemp), "image/*");
            intent1.putExtra("crop", true);
            // aspectX and aspectY of 1 ask the crop app for a square selection.
            intent1.putExtra("aspectX", 1);
            intent1.putExtra("aspectY", 1);
            intent1.putExtra("return-data", true);
            intent1.setPackage("com.google.android.apps.photos");

            startActivityForResult(intent1, REQUEST_CODE_CROP_IMAGE);
        }catch (ActivityNotFoundException anfe) {

            Toast toast = Toast.makeText(this, "Whoops - your device doesn't support the crop action!", Toast.LENGTH_SHORT);
            toast.show();
        }


    }




    /**
     * Nothing happens unless the result is RESULT_OK. Otherwise each request code moves the photo
     * one step along: from gallery pick to temp file, from temp file to crop, and from crop result
     * to encoded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            Log.e("qqqq","qqqqqq");
            return;

        }
        switch (requestCode) {

            case REQUEST_CODE_GALLERY:
                try {
                    Log.e("wwwwwwww","wwwwwwww");
                    // The picked content is copied over mFileTemp so the crop step can read a
                    // plain file. Any failure, including a null result, is printed and cropping
                    // does not start.
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    startCropImage();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The camera has already written the photo to mFileTemp, so cropping can begin
            // straight away.
            case REQUEST_CODE_TAKE_PICTURE:
                Log.e("rrrrrrrrr","rrrr");
                startCropImage();
                break;
            case REQUEST_CODE_CROP_IMAGE:
                try {
                    // Reads the cropped image from the file path in the result, shows it and
                    // stores it as PNG Base64. PNG is lossless, so the quality value 100 has no
                    // effect, and Base64.DEFAULT inserts line breaks into the text.
                    Log.e("data ", data.getDataString());
                    ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                    Bitmap bitmap;
                    String path = String.valueOf(data.getData().getPath());
                    bitmap = BitmapFactory.decodeFile(path);
                    add_event_imageiv.setImageBitmap(bitmap);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                    byte[] b = byteArrayBitmapStream.toByteArray();
                    encoded = Base64.encodeToString(b, Base64.DEFAULT);
                    Log.e("encode", encoded);
                } catch (Exception e) {
                    // If the path cannot be read or decoded, CommonUtils.croppedBitmap is tried on
                    // the result instead. A null bitmap leaves encoded unchanged.
                    Log.e("data ", String.valueOf(data.getDataString()));
                    ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                    Bitmap bitmap = CommonUtils.croppedBitmap(this, data);
                    if (bitmap != null) {
                        add_event_imageiv.setImageBitmap(bitmap);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                        byte[] b = byteArrayBitmapStream.toByteArray();
                        encoded = Base64.encodeToString(b, Base64.DEFAULT);
                        Log.e("encode", encoded);
                    }
                }
                break;
        }


    }
    /**
     * True from API 23, the first level with runtime permissions.
     */
    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Acts only on this screen's request code when at least one result came back. Only read
     * storage decides the outcome: if it is granted the picker opens; otherwise the request is
     * repeated when the system advises showing a rationale, and a toast explains the missing
     * permission.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        if (permsRequestCode == 200 && grantResults.length > 0) {
            boolean PERMSCAMERA = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // The indexes follow the order of perms.
            boolean WRITE_EXTERNAL_STORAGE = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean READ_EXTERNAL_STORAGE = grantResults[2] == PackageManager.PERMISSION_GRANTED;

            if (PERMSCAMERA) {
                Log.e("", "");
            }

            if (WRITE_EXTERNAL_STORAGE) {
                Log.e("", "");
            }

            if (READ_EXTERNAL_STORAGE) {
                selectImage();
                Log.e("", "");
            } else {
                // shouldShowRequestPermissionRationale is true after an earlier denial without
                // "don't ask again", so only then is the system dialog shown again.
                if (shouldShowRequestPermissionRationale(perms[2])) {
                    requestPermissions(perms, permsRequestCode);
                }
                Toast.makeText(getApplicationContext(), getString(R.string.due_to_missing_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * finish() closes the screen even when super.onBackPressed only pops an entry off a fragment
     * back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
