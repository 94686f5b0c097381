/*
 * Screen that collects the details of a new group, team or class, creates it on the server, and
 * then either publishes it or hands off to the paid-group flow. onCreate wires pairs of toggle
 * views whose click listeners write flags such as str_group_type and adminOnlyCanPost, and it
 * posts delayed clicks that set their defaults. A category request fills a multi-select spinner,
 * and each category change calls loadsubcategory, which refills the subcategory spinner; both keep
 * comma-joined id strings in the static fields categoryid and subcategoryid. An optional image
 * goes from the camera or gallery through mFileTemp and a crop activity into the Base64 field
 * encoded. The Next button validates the form, then Group_creation POSTs everything and, for free
 * groups, chains into Group_publish, which shows the outcome and finishes.
 */
package howdy.app.com.howdy.activity;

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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.androidbuts.multispinnerfilter.SpinnerListener;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in instance fields that the listeners change, plus static fields such as
 * group_id and privacy_id that outlive the instance. The Spinner callbacks from
 * OnItemSelectedListener are empty; selections go through the MultiSpinnerSearch listeners
 * instead.
 */
public class AddGroupEventActivity extends HowdyAppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: gallery is
     * 1, camera is 2 and crop is 3. A gallery or camera result always leads to a crop request
     * whose result comes back with code 3.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 2;
    public static final int REQUEST_CODE_GALLERY = 1;
    public static final int REQUEST_CODE_CROP_IMAGE = 3;
    /**
     * Name of the scratch file that camera output and gallery copies are written to before
     * cropping, under external storage or the app's files directory.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    private static final int REQUEST_CAMERA = 0;
    private static final int SELECT_FILE = 1;
    public static final String TAG = "LiveActivity";
    String streamapp, streamappname;
    String mstreamname;
    String[] img;
    String subcate;
    Spinner spinner, spinner1, spinner_currency;
    ArrayList<String> CategoryName;
    ArrayList<String> Subcategory;
    /**
     * Shared scratch file for the image pipeline. onCreate chooses it by whether external storage
     * is mounted, the camera or copyStream writes it, and it goes to the crop activity as a file
     * URI. Because it is static, every instance sees the path assigned last.
     */
    public static File mFileTemp;
    Button img_btn_next;
    String[] yy;
    String[] vid;
    /**
     * adminOnlyCanPost starts empty and becomes "0" or "1" only through the tvAllCanPost and
     * tvAdminOnlyCanPost listeners. The Next button does nothing while it is empty, so the delayed
     * default click in onCreate is what makes a first submit possible.
     */
    String AccessToken, adminOnlyCanPost = "", str_filePath = "null";
    String json = "";
    ImageView addEventImageiv, addEventChooseImageIv, img_back_arrow, img_inside_title, img_inside_title_subdomain;
    public String categoryadded;
    public String subcategoryadded;
    public String categryy;
    ArrayList Categoryid;
    private JSONArray data;
    AdapterView<?> adapterView;
    AdapterView<?> adapterViewa;
    public String[] jsoncategorydataid;
    JSONArray jsonArraycategory, jsonArraysubcategory, jsonArray_categories, jsonArray_subcategories, jsonArray;
    TextView txt_content_top, multi_cate_price, txt_can_invites_other_yes, txt_can_invites_other_no, txt_paid_events_yes, txt_paid_events_no, tvAdminOnlyCanPost, tvAllCanPost, one_time, recurring, specific_period, public_groups, private_groups, txt_event_charitable, group_types, tv_add_group_event_who_can_post_all_discussion, tv_add_group_event_who_can_post_admin_discussion, tv_add_group_event_who_can_post_all_wishes, tv_add_group_event_who_can_post_admin_wishes, tv_add_group_event_who_can_post_all_jobs, tv_add_group_event_who_can_post_admin_jobs, tv_add_group_event_who_can_post_all_ask, tv_add_group_event_who_can_post_admin_ask;
    /**
     * numberOfEqualElements records the index of the last entry preselected from CategoryViewName
     * or SubCategoryViewId. admin_wishes, admin_jobs and admin_ask are 1 when that section's admin
     * button is chosen and 0 for all.
     */
    int i, numberOfEqualElements, admin_wishes, admin_jobs, admin_ask;
    /**
     * 1 when everyone may post discussions and 0 when only admins may, the opposite encoding from
     * admin_wishes and its siblings.
     */
    int str_can_guest_invite_others_discussion;
    LoadcategoryTaskkk loadcategoryTask;
    String url = "http://api-sandbox.cloud.wowza.com/api/v1.1/live_streams";
    /**
     * str_group_type holds the privacy choice, "1" for public and "3" for private, and is sent as
     * privacy_id. str_can_guest_invite_others is "1" or "0" and must be non-empty before submit.
     */
    String mSelectedItem, str_can_guest_invite_others = "", str_paid_free = "", str_group_type = "", mspecificevents, mspecificgroup, comma = ",";
    ArrayList<String> list = new ArrayList<String>();
    String mStreamNamefinal;
    String str_edt_add_groupevent, str_edt_group_desc, is_paid_group;
    public String firsttime;
    String description;
    RelativeLayout rlyout_bottom_title, rlyout_bottom_events, rlyout_bottom_date_and_time, headerlogo;
    View rlyout_top;
    TextView text_spinner_currency;
    String filename = "";
    /**
     * Permissions requested together. onRequestPermissionsResult reads grantResults in this same
     * order: camera at index 0, write at 1, read at 2. Reordering this array would change which
     * result opens the picker.
     */
    String[] perms = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Request code for the permission dialog; it must match case 200 in
     * onRequestPermissionsResult, or the picker never opens after the grant.
     */
    int permsRequestCode = 200;
    EditText enter_name, edt_add_event, edt_group_desc, enter_disc, amount, grace_period, enter_amount;
    Toolbar toolbar;
    Spinner Spinner_terms, mcategory, msubcategory;
    RadioButton event, fixtures;
    MultiSpinnerSearch searchMultiplecategory, searchMultiSpinnerLimit;
    String player_hls_playback_url, statusupdate_url;
    String[] subcategory;
    String subcategry;
    /**
     * Filled from the create-group response, so the values stay readable after this activity
     * finishes. group_id is also the path parameter that Group_publish sends with its URL.
     */
    public static String is_group, group_id, currency_id;
    public static String group_type, categ, subcateg, guestinvite, privacy_id, adminOnlypost, categoryiddata;
    public static String subcategoryiddata, class_group, cat_id;
    public static String Categoryname;
    /**
     * 0 or 1, set by the charitable radio buttons and sent as is_donate when the group is created.
     */
    int charitable_event;
    Bitmap bm;
    public static String slectedcategorydata;
    String cate;
    /**
     * encoded is the Base64 PNG of the cropped image and is empty when no image was picked;
     * Group_creation sends it as image_data only when it is non-empty. onCreate resets it because
     * a static value would otherwise carry an earlier image into a new form.
     */
    public static String encoded, matrix_room_id;
    /**
     * Comma-joined selected category ids, e.g. "4, 9". It is rebuilt on every category selection
     * and sent as category_id.
     */
    public static String categoryid;
    /**
     * Comma-joined selected subcategory ids in the same "4, 9" form, sent as sub_category_id.
     */
    public static String subcategoryid;
    int group;
    public static final String JSON_ARRAY = "data";
    JSONObject jsonObject1, jsonoo;
    String charitable_eventt;
    public static String text;
    public static String text_sub, is_payment_type, is_periodic_membership_fee, free_group, subcategrya;
    private ArrayList<String> categry;
    /**
     * One single-element JSONArray per selected category or subcategory. Both lists are replaced
     * with new ones whenever the selection is rebuilt, so they never mix old and new choices.
     */
    ArrayList<JSONArray> itemselectedcategory = new ArrayList<JSONArray>();
    ArrayList<JSONArray> itemselectedsubcategory = new ArrayList<JSONArray>();
    /**
     * Sources of categoryid and subcategoryid. ArrayList.toString gives "[4, 9]", and stripping
     * the brackets yields "4, 9".
     */
    ArrayList<String> categoryidlist = new ArrayList<String>();
    ArrayList<String> subcategoryidlist = new ArrayList<String>();
    /**
     * Category names and subcategory ids that mark extra entries to preselect when the lists load,
     * besides the first entry.
     */
    ArrayList<String> CategoryViewName = new ArrayList<String>();
    ArrayList<String> SubCategoryViewId = new ArrayList<String>();
    RadioButton charitable_yes, charitable_no;
    JSONArray categoryid_list;
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;
    ArrayList<String> array_room_id;
    /**
     * Bitmap cache whose capacity and entry sizes are both counted in bytes by the sizeOf override
     * in onCreate.
     */
    private LruCache<String, Bitmap> memoryCache;


    /**
     * Builds the whole form: it reads the launch extras, themes the toolbar, installs the toggle
     * listeners, posts default selections, starts the category load and sets up the image pickers.
     * Order matters where a step reads a field set earlier; class_group, for example, is read
     * right after the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_groupevent);
        // Replaced on every creation, so the static reference follows the newest instance.
        activity = AddGroupEventActivity.this;
        encoded = "";


        // Copies the static text and text_sub into the "cat_subcat" preferences. With
        // SharedPreferences, a null value passed to putString removes the key instead of storing
        // it.
        SharedPreferences.Editor editor_ea = getSharedPreferences("cat_subcat", MODE_PRIVATE).edit();
        editor_ea.putString("text_cate", text);
        editor_ea.putString("text_sub", text_sub);
        editor_ea.apply();
        // apply queues an asynchronous write. The commit after it writes synchronously, so the
        // values are on disk before onCreate continues.
        editor_ea.commit();

        Intent intent = getIntent();
        // free_group and class_group are dereferenced later without null checks. The launching
        // screen must therefore supply both: free_group as "free group" or anything else,
        // class_group as "class_list", "team_list" or another list name. Any NullPointerException
        // raised in this block is only printed.
        try {
            free_group = intent.getStringExtra("free_group");
            class_group = intent.getStringExtra("crated_msg");
            group = intent.getIntExtra("group", 0);

            Log.e("free_group", free_group);
            Log.e("class_group", class_group);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        array_room_id = new ArrayList<String>();
        // Replaces the list created just above with the extra; the result is null when the intent
        // carries no "array_room_id".
        array_room_id = getIntent().getStringArrayListExtra("array_room_id");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rlyout_top = findViewById(R.id.rlyout_top);

        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_btn_next = (Button) findViewById(R.id.img_btn_next);
        img_btn_next.setText(getResources().getString(R.string.next));
        // Hidden here and shown again below, once its label has been chosen from free_group.
        img_btn_next.setVisibility(View.GONE);

        edt_add_event = (EditText) findViewById(R.id.edt_add_event);
        group_types = (TextView) findViewById(R.id.group_types);

        charitable_yes = (RadioButton) findViewById(R.id.charitable_yes);
        charitable_no = (RadioButton) findViewById(R.id.charitable_no);

        searchMultiplecategory = (MultiSpinnerSearch) findViewById(R.id.searchMultiSpinnercategory);
        searchMultiSpinnerLimit = (MultiSpinnerSearch) findViewById(R.id.searchMultiSpinnerLimit);


        edt_group_desc = (EditText) findViewById(R.id.edt_group_desc);

        // Class and team screens relabel the shared layout; any other class_group value keeps the
        // layout's own group texts.
        if (class_group.equalsIgnoreCase("class_list")) {
            txt_content_top = (TextView) findViewById(R.id.txt_content_top);
            txt_content_top.setText(R.string.CLASS_DETAILS);
            txt_event_charitable = (TextView) findViewById(R.id.txt_event_charitable);
            txt_event_charitable.setText(R.string.charclass);
            edt_add_event.setHint(R.string.Enter_Class_name);
            group_types.setText(R.string.CLASS_TYPES);

        } else if (class_group.equalsIgnoreCase("team_list")) {
            txt_content_top = (TextView) findViewById(R.id.txt_content_top);
            txt_content_top.setText(R.string.TEAM_DETAILS);
            edt_add_event.setHint(R.string.Enter_Team_name);
            txt_event_charitable = (TextView) findViewById(R.id.txt_event_charitable);
            txt_event_charitable.setText(R.string.charteam);
            group_types.setText(R.string.TEAM_TYPES);
        }

        addEventChooseImageIv = (ImageView) findViewById(R.id.add_event_chooseImageiv);
        addEventImageiv = (ImageView) findViewById(R.id.add_event_imageiv);
        public_groups = (TextView) findViewById(R.id.public_groups);
        private_groups = (TextView) findViewById(R.id.private_groups);


        // Partner builds (partner_id not 0) replace the default header with the partner logo. They
        // colour the toolbar by the stored background mode: "0" is white, while "1" and "2" use
        // the theme colour, each with its own arrow drawable.
        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                // parseInt requires the stored theme colour to be a decimal integer string, which
                // is then used directly as the colour int; any other string throws
                // NumberFormatException here.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            img_btn_next.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            Log.e("logo_url", "");
        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }


        // A free group is created and published in one step, so the button reads Save. A paid
        // group continues to Paid_Group_Activity, so it reads Next.
        if (free_group.equals("free group")) {
            img_btn_next.setText(R.string.save);
            img_btn_next.setVisibility(View.VISIBLE);
        } else {
            img_btn_next.setText(R.string.next);
            img_btn_next.setVisibility(View.VISIBLE);
        }
        // Each default selection is posted with a 1 ms delay so the click runs after onCreate
        // returns. By then every listener below is attached and txt_can_invites_other_yes has been
        // looked up; a direct performClick here would find no listener or a null view.
        Handler handler_private = new Handler();
        handler_private.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sets the privacy default to private (str_group_type "3").
                private_groups.performClick();
            }
        }, 1);


        Handler handler_guest_others = new Handler();
        handler_guest_others.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sets the guest-invite default to allowed ("1").
                txt_can_invites_other_yes.performClick();
            }
        }, 1);
        // Not charitable unless charitable_yes is tapped; the value is sent as is_donate.
        charitable_event = 0;

        charitable_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                charitable_event = 1;
            }
        });
        charitable_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                charitable_event = 0;

            }
        });
        txt_can_invites_other_yes = (TextView) findViewById(R.id.txt_can_invites_other_yes);
        txt_can_invites_other_no = (TextView) findViewById(R.id.txt_can_invites_other_no);

        // Both chat-post buttons start unselected, with the grey border, until the delayed
        // tvAllCanPost click highlights one.
        tvAdminOnlyCanPost = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_admin);
        tvAllCanPost = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_all);
        tvAdminOnlyCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
        tvAdminOnlyCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));
        tvAllCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
        tvAllCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));


        tv_add_group_event_who_can_post_all_discussion = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_all_discussion);
        tv_add_group_event_who_can_post_admin_discussion = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_admin_discussion);
        tv_add_group_event_who_can_post_all_wishes = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_all_wishes);
        tv_add_group_event_who_can_post_admin_wishes = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_admin_wishes);
        tv_add_group_event_who_can_post_all_jobs = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_all_jobs);
        tv_add_group_event_who_can_post_admin_jobs = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_admin_jobs);
        tv_add_group_event_who_can_post_all_ask = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_all_ask);
        tv_add_group_event_who_can_post_admin_ask = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_admin_ask);


        // Default post rights: everyone may post in chats (adminOnlyCanPost "0"), while
        // discussions, wishes, jobs and ask default to admin only.
        Handler handler_can_post = new Handler();
        handler_can_post.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvAllCanPost.performClick();
            }
        }, 1);
        Handler allCanPostDiscussion = new Handler();
        allCanPostDiscussion.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_add_group_event_who_can_post_admin_discussion.performClick();
            }
        }, 1);
        Handler allCanPostWishes = new Handler();
        allCanPostWishes.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_add_group_event_who_can_post_admin_wishes.performClick();
            }
        }, 1);
        Handler allCanPostJOb = new Handler();
        allCanPostJOb.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_add_group_event_who_can_post_admin_jobs.performClick();
            }
        }, 1);
        Handler allCanPostAsk = new Handler();
        allCanPostAsk.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_add_group_event_who_can_post_admin_ask.performClick();
            }
        }, 1);

        // Each pair of listeners below follows one pattern. It sets the section's flag, fills the
        // chosen view with white text, gives the other view the grey border, and then applies
        // either the partner theme colour or the default fill and text colour.
        tv_add_group_event_who_can_post_all_discussion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //ALL
                str_can_guest_invite_others_discussion = 1;
                // In partner builds, the branch below replaces this fill with the plain theme
                // colour, because setBackgroundColor overrides the background resource.
                tv_add_group_event_who_can_post_all_discussion.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_all_discussion.setTextColor(Color.parseColor("#ffffff"));
                tv_add_group_event_who_can_post_admin_discussion.setBackgroundResource(R.drawable.linear_border_grey_curved);
                if (CommonUtils.partner_id != 0) {
                    tv_add_group_event_who_can_post_all_discussion.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    tv_add_group_event_who_can_post_admin_discussion.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    tv_add_group_event_who_can_post_all_discussion.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tv_add_group_event_who_can_post_admin_discussion.setTextColor(getResources().getColor(R.color.textcolordomain));
                }
            }
        });


        tv_add_group_event_who_can_post_admin_discussion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ADMIN
                str_can_guest_invite_others_discussion = 0;
                tv_add_group_event_who_can_post_admin_discussion.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_admin_discussion.setTextColor(Color.parseColor("#ffffff"));
                tv_add_group_event_who_can_post_all_discussion.setBackgroundResource(R.drawable.linear_border_grey_curved);
                if (CommonUtils.partner_id != 0) {
                    tv_add_group_event_who_can_post_admin_discussion.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    tv_add_group_event_who_can_post_all_discussion.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    tv_add_group_event_who_can_post_admin_discussion.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tv_add_group_event_who_can_post_all_discussion.setTextColor(getResources().getColor(R.color.textcolordomain));
                }


            }
        });

        // Wishes use 1 for admin only and 0 for all, the reverse of the discussion flag.
        tv_add_group_event_who_can_post_admin_wishes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //ADMIN
                admin_wishes = 1;
                tv_add_group_event_who_can_post_admin_wishes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_admin_wishes.setTextColor(Color.parseColor("#FFFFFF"));
                tv_add_group_event_who_can_post_all_wishes.setBackgroundResource(R.drawable.linear_border_grey_curved);


                if (CommonUtils.partner_id != 0) {
                    tv_add_group_event_who_can_post_admin_wishes.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    tv_add_group_event_who_can_post_all_wishes.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    tv_add_group_event_who_can_post_admin_wishes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    // In this section the unselected option's text uses a fixed hex colour, not
                    // the textcolordomain resource used for discussions.
                    tv_add_group_event_who_can_post_all_wishes.setTextColor(Color.parseColor("#003f77"));
                }

            }
        });
        tv_add_group_event_who_can_post_all_wishes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//ALL
                admin_wishes = 0;
                tv_add_group_event_who_can_post_admin_wishes.setBackgroundResource(R.drawable.linear_border_grey_curved);
                tv_add_group_event_who_can_post_admin_wishes.setTextColor(Color.parseColor("#003f77"));
                tv_add_group_event_who_can_post_all_wishes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_all_wishes.setTextColor(Color.parseColor("#FFFFFF"));
                if (CommonUtils.partner_id != 0) {
                    tv_add_group_event_who_can_post_all_wishes.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    tv_add_group_event_who_can_post_admin_wishes.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    tv_add_group_event_who_can_post_all_wishes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tv_add_group_event_who_can_post_admin_wishes.setTextColor(Color.parseColor("#003f77"));
                }

            }
        });


        // Same toggle pattern for jobs; admin_jobs is 1 for admin only and 0 for all.
        tv_add_group_event_who_can_post_admin_jobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                admin_jobs = 1;
                tv_add_group_event_who_can_post_admin_jobs.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_admin_jobs.setTextColor(Color.parseColor("#FFFFFF"));
                tv_add_group_event_who_can_post_all_jobs.setBackgroundResource(R.drawable.linear_border_grey_curved);
                if (CommonUtils.partner_id != 0) {
                    tv_add_group_event_who_can_post_admin_jobs.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    tv_add_group_event_who_can_post_all_jobs.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    tv_add_group_event_who_can_post_admin_jobs.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tv_add_group_event_who_can_post_all_jobs.setTextColor(Color.parseColor("#003f77"));
                }

            }
        });
        tv_add_group_event_who_can_post_all_jobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//ALL
                admin_jobs = 0;
                tv_add_group_event_who_can_post_admin_jobs.setBackgroundResource(R.drawable.linear_border_grey_curved);
                tv_add_group_event_who_can_post_admin_jobs.setTextColor(Color.parseColor("#003f77"));
                tv_add_group_event_who_can_post_all_jobs.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_all_jobs.setTextColor(Color.parseColor("#FFFFFF"));
                if (CommonUtils.partner_id != 0) {
                    tv_add_group_event_who_can_post_all_jobs.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    tv_add_group_event_who_can_post_admin_jobs.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    tv_add_group_event_who_can_post_all_jobs.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tv_add_group_event_who_can_post_admin_jobs.setTextColor(Color.parseColor("#003f77"));
                }
            }
        });

        // Same toggle pattern for ask; the Log.e calls record the new admin_ask value.
        tv_add_group_event_who_can_post_admin_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ADMIN
                admin_ask = 1;
                Log.e("admin_ask1", String.valueOf(admin_ask));
                tv_add_group_event_who_can_post_admin_ask.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_admin_ask.setTextColor(Color.parseColor("#FFFFFF"));
                tv_add_group_event_who_can_post_all_ask.setBackgroundResource(R.drawable.linear_border_grey_curved);
                if (CommonUtils.partner_id != 0) {
                    tv_add_group_event_who_can_post_admin_ask.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    tv_add_group_event_who_can_post_all_ask.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    tv_add_group_event_who_can_post_admin_ask.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tv_add_group_event_who_can_post_all_ask.setTextColor(Color.parseColor("#003f77"));
                }
            }
        });
        tv_add_group_event_who_can_post_all_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//ALL
                admin_ask = 0;
                Log.e("admin_ask0", String.valueOf(admin_ask));
                tv_add_group_event_who_can_post_admin_ask.setBackgroundResource(R.drawable.linear_border_grey_curved);
                tv_add_group_event_who_can_post_admin_ask.setTextColor(Color.parseColor("#003f77"));
                tv_add_group_event_who_can_post_all_ask.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_all_ask.setTextColor(Color.parseColor("#FFFFFF"));
                if (CommonUtils.partner_id != 0) {
                    tv_add_group_event_who_can_post_all_ask.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    tv_add_group_event_who_can_post_admin_ask.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    tv_add_group_event_who_can_post_all_ask.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tv_add_group_event_who_can_post_admin_ask.setTextColor(Color.parseColor("#003f77"));
                }

            }
        });


        // Starts the category load. Its response selects default categories and, through
        // loadsubcategory, loads their subcategories.
        loadcategoryTask = new LoadcategoryTaskkk();
        firsttime = "category";
        loadcategoryTask.execute();


        // SHOW_IMPLICIT is only a hint; the system may ignore it while the window does not yet
        // have focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt_add_event, InputMethodManager.SHOW_IMPLICIT);
        // Back the plain spinners filled by loadSpinnerData and getsubcategory.
        CategoryName = new ArrayList<String>();
        Subcategory = new ArrayList<String>();

        // Public sets str_group_type "1", sent as privacy_id; Group_publish later treats any
        // privacy other than "3" as needing review.
        public_groups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("group_type", "aaaa");
                str_group_type = "1";
                public_groups.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                public_groups.setTextColor(Color.parseColor("#ffffff"));
                private_groups.setBackgroundResource(R.drawable.linear_border_grey_curved);

                if (CommonUtils.partner_id != 0) {
                    public_groups.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    private_groups.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    public_groups.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    private_groups.setTextColor(getResources().getColor(R.color.textcolordomain));
                }
            }
        });
        // Private sets "3"; Group_publish activates a private group at once.
        private_groups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_group_type = "3";
                Log.e("group_type", "bbb");
                private_groups.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                private_groups.setTextColor(Color.parseColor("#ffffff"));
                public_groups.setBackgroundResource(R.drawable.linear_border_grey_curved);
                if (CommonUtils.partner_id != 0) {
                    private_groups.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    public_groups.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    private_groups.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    public_groups.setTextColor(getResources().getColor(R.color.textcolordomain));
                }

            }
        });
        // Guest-invite toggle: "1" lets guests invite others and "0" does not; the value is sent
        // as guest_invite.
        txt_can_invites_other_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_can_guest_invite_others = "1";

                txt_can_invites_other_yes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                txt_can_invites_other_yes.setTextColor(Color.parseColor("#ffffff"));
                txt_can_invites_other_no.setBackgroundResource(R.drawable.linear_border_grey_curved);
                if (CommonUtils.partner_id != 0) {
                    txt_can_invites_other_yes.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    txt_can_invites_other_no.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    txt_can_invites_other_yes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    txt_can_invites_other_no.setTextColor(getResources().getColor(R.color.textcolordomain));
                }
            }
        });
        txt_can_invites_other_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_can_guest_invite_others = "0";
                txt_can_invites_other_no.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                txt_can_invites_other_no.setTextColor(Color.parseColor("#ffffff"));
                txt_can_invites_other_yes.setBackgroundResource(R.drawable.linear_border_grey_curved);
                if (CommonUtils.partner_id != 0) {
                    txt_can_invites_other_no.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    txt_can_invites_other_yes.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    txt_can_invites_other_no.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    txt_can_invites_other_yes.setTextColor(getResources().getColor(R.color.textcolordomain));
                }
            }
        });

        // 60 MB bitmap cache, measured in bytes
        memoryCache = new LruCache<String, Bitmap>(60 * 1024 * 1024) {
            @SuppressLint("NewApi")
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Each bitmap is charged in bytes to match the byte capacity. A 1000x500 ARGB_8888
                // bitmap counts 1000*500*4 = 2,000,000 bytes, so about 31 of them fill the
                // 62,914,560-byte limit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    return bitmap.getByteCount();
                }
                // getByteCount does not exist before API 12, so the size is computed as bytes per
                // row times height, which gives the same figure.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Validates the form and, when it passes, fixes the title, description and paid flag
        // before calling Group_creation.
        img_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title error is set independently, so both fields can be flagged at once;
                // only the description check starts the else chain.
                if (edt_add_event.getText().toString().equals("")) {
                    edt_add_event.setError(getString(R.string.Titlemustbefilledout));
                }
                if (edt_group_desc.getText().toString().equals("")) {
                    edt_group_desc.setError(getString(R.string.Titlemustbefilledout));
                } else if (!edt_add_event.getText().toString().equals("") && !str_group_type.equals("") && !adminOnlyCanPost.equals("")) {
                    if (str_can_guest_invite_others.equals("")) {
                        Toast.makeText(AddGroupEventActivity.this, "CHOOSE GUEST INVITE OTHERS", Toast.LENGTH_SHORT).show();
                    } else if (!adminOnlyCanPost.equals("")) {
                        // public_groups, private_groups and the two post views are TextViews,
                        // which never equal a String, so this check and the next always pass.
                        if (!public_groups.equals("") && !private_groups.equals("")) {
                            if (!tvAllCanPost.equals("") && !tvAdminOnlyCanPost.equals("")) {
                                str_edt_add_groupevent = edt_add_event.getText().toString().trim();
                                str_edt_group_desc = edt_group_desc.getText().toString().trim();
                                // is_paid_group comes from the launch extra, not from any control
                                // on this form.
                                if (free_group.equals("free group")) {
                                    is_paid_group = "0";
                                } else {
                                    is_paid_group = "1";
                                }
                                Group_creation();
                            } else {
                                Toast.makeText(AddGroupEventActivity.this, "CHOOSE  ANY ONE FROM POST ON CHATS", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AddGroupEventActivity.this, "CHOOSE GROUP TYPES", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });


        addEventChooseImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and later, each tap requests the three permissions, and the picker
                // opens from onRequestPermissionsResult once read access is granted. On older
                // versions the picker opens directly.
                if (canMakeSmores()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(perms, permsRequestCode);
                    }
                } else {
                    selectImage();
                }
            }
        });

        addEventImageiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canMakeSmores()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(perms, permsRequestCode);
                    }
                } else {
                    selectImage();
                }
            }
        });
        // takePicture repeats this storage test, so the camera output URI and this file agree as
        // long as the storage state has not changed between them.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }

        // Chat post-rights toggle: "1" is admin only and "0" is everyone; the value is sent as
        // admin_only_post.
        tvAdminOnlyCanPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ADMIN_ONLY
                adminOnlyCanPost = "1";
                tvAdminOnlyCanPost.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tvAdminOnlyCanPost.setTextColor(Color.parseColor("#FFFFFF"));
                tvAllCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
                if (CommonUtils.partner_id != 0) {
                    tvAdminOnlyCanPost.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    tvAllCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    tvAdminOnlyCanPost.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tvAllCanPost.setTextColor(Color.parseColor("#003f77"));
                }
            }
        });


        tvAllCanPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//ALL
                adminOnlyCanPost = "0";
                tvAdminOnlyCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
                tvAdminOnlyCanPost.setTextColor(Color.parseColor("#003f77"));
                tvAllCanPost.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tvAllCanPost.setTextColor(Color.parseColor("#FFFFFF"));
                if (CommonUtils.partner_id != 0) {
                    tvAllCanPost.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    tvAdminOnlyCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    tvAllCanPost.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tvAdminOnlyCanPost.setTextColor(Color.parseColor("#003f77"));
                }
            }
        });

    }


    /**
     * Offers camera, gallery or cancel. Positions 0, 1 and 2 follow the order of the items array,
     * so reordering the array changes what each choice does.
     */
    private void selectImage() {


        final CharSequence[] items = {getString(R.string.Camera), getString(R.string.Gallery), getString(R.string.cancel)};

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
     * Asks a camera app to write the full-size photo into mFileTemp, or into
     * InternalStorageContentProvider.CONTENT_URI when storage is not mounted. onActivityResult
     * then sends the same file to the crop step. On a device with no camera app, the
     * ActivityNotFoundException is only logged.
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
     * Lets the user pick any image. onActivityResult copies the returned content URI into
     * mFileTemp, because the crop request always reads from that file.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Sends mFileTemp to the crop action with a 2:1 aspect ratio and return-data, limited by
     * setPackage to the Google Photos package. When no activity in that package handles the
     * action, startActivityForResult throws ActivityNotFoundException and a toast is shown
     * instead.
     */
    private void startCropImage() {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(Uri.fromFile(mFileTemp), "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 2);
            intent.putExtra("aspectY", 1);
            intent.putExtra("return-data", true);
            //for google photos app
            intent.setPackage("com.google.android.apps.photos");
            startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Whoops - your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drives the image pipeline. A gallery result is copied into mFileTemp and cropped; a camera
     * result has already written mFileTemp, so it is cropped straight away; a crop result is
     * decoded into the preview and encoded. Any result other than RESULT_OK, such as a cancelled
     * picker, only logs and leaves encoded unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            Log.e("qqqq", "qqqqqq");
        else {
            switch (requestCode) {

                case REQUEST_CODE_GALLERY:

                    try {
                        Log.e("wwwwwwww","wwwwwwww");
                        // openInputStream fails when data or its URI is missing; the catch below
                        // prints the error and no crop is started.
                        InputStream inputStream = getContentResolver().openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                        copyStream(inputStream, fileOutputStream);
                        // The output stream is closed before cropping so that the file is complete
                        // when the crop app reads it.
                        fileOutputStream.close();
                        inputStream.close();
                        startCropImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case REQUEST_CODE_TAKE_PICTURE:
                    Log.e("rrrrrrrrr","rrrr");
                    startCropImage();
                    break;
                case REQUEST_CODE_CROP_IMAGE:

                    try {
                        // Any exception here goes to the catch, which tries
                        // CommonUtils.croppedBitmap instead. Examples are a null Intent, a URI
                        // without a usable file path, or a null bitmap from decodeFile.
                        Log.e( "data ", data.getDataString() );
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Uri selectedImageUri = data.getData();
                        Bitmap image = BitmapFactory.decodeFile(String.valueOf( selectedImageUri.getPath()));
                        addEventImageiv.setImageBitmap(image);
                        // PNG ignores the quality argument, so the bytes are lossless; a large
                        // crop produces a long Base64 string that is posted as one form field.
                        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        encoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                        Log.e("encode", encoded);
                    }


                    catch (Exception e) {
                        Log.e( "data ", String.valueOf(data.getDataString()) );
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Second attempt reads the bitmap through CommonUtils.croppedBitmap; when
                        // it yields null, the preview and encoded keep their earlier values.
                        Bitmap image = CommonUtils.croppedBitmap(this, data);
                        if (image != null) {
                            addEventImageiv.setImageBitmap(image);
                            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            encoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                            Log.e("encode", encoded);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Copies everything from the input stream to the output stream.
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in 1 KB chunks until read returns -1. Neither stream is closed here, so the
        // caller closes both.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }


    /**
     * Scales an image file to fit within 612x816, rotates it by its EXIF orientation, writes it as
     * JPEG at quality 80 to a new path from getFilename, and returns that path. The first decode
     * reads only the bounds; the second decodes the full image.
     */
    public String compressImage(String imageUrl) {

        Bitmap scaledBitmap = null;
        /*   inJustDecodeBounds set to true to load the dimensions of the image*/
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, the call returns null and only fills outWidth and
        // outHeight; the full decode below reassigns bmp.
        Bitmap bmp = BitmapFactory.decodeFile(imageUrl, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        // The integer division happens before the conversion to float, so the ratio is a whole
        // number: 3000x4000 gives 0 and 4000x3000 gives 1.
        float imgRatio = actualWidth / actualHeight;
        float maxRatio = 612.0f / 816.0f;

        // A 3000x4000 portrait has ratio 0 < 0.75, so scale = 816/4000 = 0.204, width becomes 612
        // and height 816. A 4000x3000 landscape has ratio 1 > 0.75, so scale = 612/4000 = 0.153,
        // height becomes 459 and width 612. Images already within 612x816 keep their size.
        if (actualHeight > 816.0f || actualWidth > 612.0f) {
            if (imgRatio < maxRatio) {
                imgRatio = 816.0f / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) 816.0f;
            } else if (imgRatio > maxRatio) {
                imgRatio = 612.0f / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) 612.0f;
            } else {
                actualHeight = (int) 816.0f;
                actualWidth = (int) 612.0f;
            }
        }

        /*      by setting this field true, the BitmapFactory.decodeFile(*) will return null (no bitmap allocated)*/
        options.inJustDecodeBounds = false;
        /*this options allow android to claim the bitmap memory if it runs low on memory */
        options.inDither = false;
        // inPurgeable and inInputShareable take effect only on older Android versions and are
        // ignored from Lollipop on. inTempStorage gives the decoder a 16 KB scratch buffer.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        // If the full decode runs out of memory, the error is printed and bmp keeps the null from
        // the bounds pass.
        try {
            /*load the bitmap from its path*/
            bmp = BitmapFactory.decodeFile(imageUrl, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // ratioX and ratioY map the full-size bitmap onto the target; for 4000x3000 into 612x459
        // both are 0.153. Scaling about the target centre and drawing the source centred there
        // places the shrunk image exactly over the canvas.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        /*check the rotation of the image and display it properly*/
        ExifInterface exif;
        try {
            exif = new ExifInterface(imageUrl);

            // EXIF orientations 6, 3 and 8 are the standard codes for 90, 180 and 270 degree
            // rotation. Any other value, including the default 0 when the tag is absent, leaves
            // the identity matrix.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // Rebuilding with the rotation matrix swaps width and height for 90 and 270 degrees,
            // so 612x459 becomes 459x612.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        filename = getFilename();
        try {
            // When the file cannot be opened, the exception is printed and the path is still
            // returned even though nothing was written.
            out = new FileOutputStream(filename);

            /*     write the compressed bitmap at the destination specified by filename.*/
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return filename;

    }


    /**
     * Builds a JPEG path named after the current time in milliseconds, in a folder named
     * "storage/emulate/0" inside the external storage root, and creates the folder first. Two
     * calls within the same millisecond return the same path.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "storage/emulate/0");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
        return uriSting;

    }

    /**
     * POSTs the form to the create-group endpoint under a non-cancelable progress dialog. On
     * success it copies the response into static fields and the "GET_GROUPS" preferences; a free
     * group then goes straight to Group_publish, while a paid one opens Paid_Group_Activity. The
     * Next listener sets the title, description and is_paid_group it reads; the toggles, the
     * category loads and the crop step supply the rest.
     */
    private void Group_creation() {
        Log.e("groupid", "aaaaaaa555");
        final ProgressDialog dialog = new ProgressDialog(AddGroupEventActivity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        String Group_creation_call = HowdyUtils.Create_Group(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("OneonOne_Invite_call", Group_creation_call);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Group_creation_call, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                if (response != null) {
                    Log.e("response", String.valueOf(response));
                    Log.e("groupid", "aaaaaaa6666666");
                    JSONObject obj = null;
                    try {
                        // Each getString throws JSONException when its key is missing. That skips
                        // every later step, including the navigation and the preferences write,
                        // although the dialog has already been dismissed.
                        obj = new JSONObject(response);
                        group_id = obj.getString("id");
                        Log.e("groupid", group_id);
                        matrix_room_id = obj.getString("matrix_room_id");
                        CommonUtils.title = obj.getString("title");
                        description = obj.getString("description");
                        adminOnlypost = obj.getString("admin_only_post");
                        categ = obj.getString("category_id");
                        subcateg = obj.getString("sub_category_id");
                        guestinvite = obj.getString("guest_invite");
                        privacy_id = obj.getString("privacy_id");
                        group_type = obj.getString("group_type");
                        is_paid_group = obj.getString("is_paid_group");
                        is_group = obj.getString("is_group");
                        String is_active = obj.getString("is_active");
                        String is_review = obj.getString("is_submit_for_review");
                        currency_id = obj.getString("currency_id");

                        is_payment_type = obj.getString("is_payment_type");
                        is_periodic_membership_fee = obj.getString("is_periodic_membership_fee");
                        CommonUtils.group_contact_member_list = obj.getJSONArray("group_contact_memberships");


                        charitable_eventt = obj.getString("is_donate");
                        Log.e("jagroupdonate", String.valueOf(charitable_eventt));
                        // free_group is the launch extra, so the path chosen here matches the Save
                        // or Next label set in onCreate.
                        if (free_group.equals("free group")) {
                            Group_publish();
                        } else {
                            Intent i = new Intent(AddGroupEventActivity.this, Paid_Group_Activity.class);
                            i.putExtra("paid_group", "paid_group_create");
                            // Passes on the server's is_donate value rather than the local
                            // charitable_event.
                            i.putExtra("charitable_event", charitable_eventt);
                            startActivity(i);
                        }


                        // The saved values mirror the server response, not the form fields.
                        SharedPreferences.Editor editor = getSharedPreferences("GET_GROUPS", MODE_PRIVATE).edit();
                        editor.putString("title", CommonUtils.title);
                        editor.putString("str_description", description);
                        editor.putString("adminOnlypost", adminOnlypost);
                        editor.putString("categ", categ);
                        editor.putString("subcateg", subcateg);
                        editor.putString("guestinvite", guestinvite);
                        editor.putString("group_id", group_id);
                        editor.putString("privacy_id", privacy_id);
                        editor.putString("group_type", group_type);
                        editor.putString("is_paid_group", is_paid_group);
                        editor.putString("is_group", is_group);
                        editor.putString("is_active", is_active);
                        editor.putString("is_review", is_review);
                        editor.putString("charitable_eventt", charitable_eventt);
                        editor.apply();
                        editor.commit();
                        Log.e("editor", String.valueOf(editor));

                        CommonUtils.charitableeventgroupclass = charitable_eventt;


                        // Reached only when every required key above was present, because a
                        // missing key throws first.
                        if (obj.has("error")) {

                            Log.e("error", "error");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the error is logged and the dialog closes; the form stays open, so
                // Next can be pressed again.
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                    dialog.dismiss();
                }
            }
        }) {
            // Form body of the POST. group_type comes from class_group: "group_list" sends 1,
            // "team_list" sends 2, and anything else, such as "class_list", sends 3. privacy_id
            // carries str_group_type, "1" for public and "3" for private; the remaining literal
            // values are the same on every request.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                if (class_group.equalsIgnoreCase("group_list")) {
                    params.put("group_type", "1");
                } else if (class_group.equalsIgnoreCase("team_list")) {
                    params.put("group_type", "2");
                } else {
                    params.put("group_type", "3");
                }
                params.put("title", str_edt_add_groupevent);
                params.put("is_group", "1");
                params.put("guest_invite", str_can_guest_invite_others);
                params.put("admin_only_post", adminOnlyCanPost);
                // The comma-joined id strings, e.g. "4, 9", as the spinners held them when Next
                // was pressed.
                params.put("category_id", categoryid);
                params.put("sub_category_id", subcategoryid);
                params.put("level", "6");
                params.put("description", str_edt_group_desc);
                params.put("is_location_specific", "0");
                params.put("privacy_id", str_group_type);
                params.put("min_age", "1");
                params.put("max_age", "100");
                params.put("gender_id", "3");
                params.put("min_members", "100");
                params.put("max_members", "1000000");
                params.put("is_paid_group", is_paid_group);
                params.put("latitude", "");
                params.put("longitude", "");
                params.put("address", "");
                params.put("is_class", "");
                params.put("is_need_membership", "1");
                params.put("currency_id", "");
                params.put("is_donate", String.valueOf(charitable_event));
                params.put("terms_and_conditions", "");

                params.put("is_active", "1");
                params.put("is_having_meeting_schedule", "0");
                // Partner builds add their domain id from the session.
                if (CommonUtils.partner_id != 0) {
                    params.put("partner_id", LoginSessionManagement.getDomainID(getApplicationContext()));
                }
                // The image is optional; without one, no image_data key is sent at all.
                if (encoded != null && !encoded.equals("")) {
                    params.put("image_data", encoded);
                    Log.e("reqentttt", encoded);
                }
                Log.e("groupparamscreation", String.valueOf(params));
                return params;
            }

            // Adds no headers, so Volley's default form content type for StringRequest bodies
            // applies.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        RequestQueue requestQueue = null;
        requestQueue= MyApplication.getInstance().getmRequestQueue();
        stringRequest.setShouldCache(false);/*Disable Caching for this request*/
        // 30-second timeout and zero retries, so a timed-out POST is never sent a second time.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
        // Drops any cached entry for this URL; together with setShouldCache(false), this keeps a
        // stale response from being used.
        requestQueue.getCache().remove(Group_creation_call);
    }


    /**
     * PUTs the publish flags for group_id and tells the user the outcome. A private group
     * (privacy_id "3") is sent as active and not for review and gets a created message. Any other
     * privacy is sent as inactive and for review and gets the review-request message.
     */
    private void Group_publish() {


        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        String Group_publish_call = HowdyUtils.GET_GROUP_PUBLISH(LoginSessionManagement.getAccessToken(getApplicationContext()), group_id);
        Log.e("OneonOne_Invite_call", Group_publish_call);
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, Group_publish_call, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                if (response != null) {
                    Log.e("response", String.valueOf(response));

                    JSONObject obj = null;
                    try {
                        // The body is parsed only to confirm it is JSON; a non-JSON body skips
                        // every dialog and leaves the screen open.
                        obj = new JSONObject(response);

                        // privacy_id is the static value from the create response, not
                        // str_group_type, so the server's answer decides which message appears.
                        if (privacy_id.equalsIgnoreCase("3")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(AddGroupEventActivity.this).create();
                            alertDialog.setTitle(getString(R.string.alert));
                            // The message names a group, team or class according to class_group;
                            // each OK button finishes the activity.
                            if (class_group.equalsIgnoreCase("group_list")) {
                                alertDialog.setMessage(getString(R.string.Groupcreated));
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                                alertDialog.show();
                            } else if (class_group.equalsIgnoreCase("team_list")) {
                                alertDialog.setMessage(getString(R.string.Teamcreated));
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                                alertDialog.show();

                            } else {
                                alertDialog.setMessage(getString(R.string.Classcreated));
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                                alertDialog.show();
                            }
                            alertDialog.show();
                        } else {
                            if (class_group.equalsIgnoreCase("group_list")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(AddGroupEventActivity.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Your public group creation request has been sent to Super Admin. Your request will be reviewed in 2 working days. This group will not be visible till this is approved.");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                                alertDialog.show();
                            } else if (class_group.equalsIgnoreCase("team_list")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(AddGroupEventActivity.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Your public team creation request has been sent to Super Admin. Your request will be reviewed in 2 working days. This team will not be visible till this is approved.");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                                alertDialog.show();

                            } else {
                                AlertDialog alertDialog = new AlertDialog.Builder(AddGroupEventActivity.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Your public class creation request has been sent to Super Admin. Your request will be reviewed in 2 working days. This group will not be visible till this is approved.");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                                alertDialog.show();
                            }


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
                // Unlike Group_creation, a failed publish dismisses the dialog and also finishes
                // the activity.
                dialog.dismiss();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // These two flags are the whole body; the URL built from group_id identifies the
                // group.
                if (privacy_id.equalsIgnoreCase("3")) {
                    params.put("is_submit_for_review", "0");
                    params.put("is_active", "1");
                } else {
                    params.put("is_submit_for_review", "1");
                    params.put("is_active", "0");
                }


                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        RequestQueue requestQueue = null;
        requestQueue= MyApplication.getInstance().getmRequestQueue();
        stringRequest.setShouldCache(false);/*Disable Caching for this request*/
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(Group_publish_call);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * True from API 23 on, where permissions are granted at run time. The image listeners use it
     * to choose between requesting permissions and opening the picker directly.
     */
    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Reads grantResults in the order of perms. Only the read-storage result at index 2 opens the
     * picker; the camera and write results are only tested. If read is denied the picker stays
     * closed, and the next tap asks again.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 200:
                // grantResults is empty when the request is interrupted, so nothing is read
                // without this check.
                if (grantResults.length > 0) {
                    boolean CAMERA = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (CAMERA) {
                        Log.e("", "");
                    }
                    boolean WRITE_EXTERNAL_STORAGE = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (WRITE_EXTERNAL_STORAGE) {
                        Log.e("", "");
                    }

                    boolean READ_EXTERNAL_STORAGE = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    if (READ_EXTERNAL_STORAGE) {
                        Log.e("", "");
                        selectImage();
                    }
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard from the focused view and finishes; the toolbar back arrow also
     * comes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        finish();
    }

    /**
     * Intentionally empty; category and subcategory choices arrive through the MultiSpinnerSearch
     * listeners.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    /**
     * Only builds and enqueues a Volley request. doInBackground returns at once, and Volley
     * delivers the response on the main thread, which is why the callback can touch views. The
     * response fills searchMultiplecategory, preselects defaults, sets categoryid and starts
     * loadsubcategory; the spinner listener repeats the last two whenever the selection changes.
     */
    private class LoadcategoryTaskkk extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            String Getcattreee = HowdyUtils.GET_Cate_INFOe(LoginSessionManagement.getAccessToken(getApplicationContext()));
            Log.e("category url", Getcattreee);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, Getcattreee, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    if (response != null) {
                        try {
                            List<KeyPairBoolData> listArray = new ArrayList<KeyPairBoolData>();
                            JSONObject obj = new JSONObject(response);
                            Log.e("LoadcategoryTask ", response);
                            JSONArray categories = obj.getJSONArray(JSON_ARRAY);
                            for (int i = 0; i < categories.length(); i++) {
                                // Partner builds preselect only the category whose id equals the
                                // one stored in the session. Others preselect the first category
                                // plus any whose name is in CategoryViewName. Here "value" holds
                                // the name and "display" the id.
                                jsonObject1 = categories.getJSONObject(i);

                                categryy = jsonObject1.getString("name");
                                categoryid = jsonObject1.getString("id");
                                KeyPairBoolData h = new KeyPairBoolData();
                                h.setName(jsonObject1.getString("name"));
                                h.setId(jsonObject1.getInt("id"));

                                if (CommonUtils.partner_id != 0) {
                                    // parseInt runs for every entry, so the stored session
                                    // category must be a decimal string.
                                    if (jsonObject1.getInt("id") == Integer.parseInt(LoginSessionManagement.getCategory(getApplicationContext()))) {
                                        h.setSelected(true);

                                        JSONObject object = new JSONObject();
                                        object.put("value", categryy);
                                        object.put("display", categoryid);

                                        categoryidlist.add(categoryid);

                                        jsonArraycategory = new JSONArray();
                                        jsonArraycategory.put(object);

                                        itemselectedcategory.add(jsonArraycategory);
                                    }
                                } else {
                                    if (i == 0) {
                                        h.setSelected(true);

                                        JSONObject object = new JSONObject();
                                        object.put("value", categryy);
                                        object.put("display", categoryid);

                                        categoryidlist.add(categoryid);

                                        jsonArraycategory = new JSONArray();
                                        jsonArraycategory.put(object);

                                        itemselectedcategory.add(jsonArraycategory);
                                    } else if (CategoryViewName.contains(categryy)) {
                                        numberOfEqualElements = i;
                                        JSONObject object = new JSONObject();
                                        object.put("value", categryy);
                                        object.put("display", categoryid);
                                        categoryidlist.add(categoryid);
                                        jsonArraycategory = new JSONArray();
                                        jsonArraycategory.put(object);
                                        itemselectedcategory.add(jsonArraycategory);
                                        h.setSelected(true);
                                    }
                                }

                                listArray.add(h);
                            }

                            // Selected ids 4 and 9 give "[4, 9]" and then "4, 9". With no match
                            // the list prints as "[]", and the result is the empty string.
                            String categoryids = categoryidlist.toString().replace("[", "").replace("]", "");

                            categoryid = categoryids;
                            Log.e("value ---1", categoryids);
                            Log.e("value---11", categoryid);

                            // The first subcategory load uses the preselected categories, so
                            // subcategories are ready before the user touches either spinner.
                            loadsubcategory(categoryids);

                            searchMultiplecategory.setItems(listArray, -1, new SpinnerListener() {
                                @Override
                                public void onItemsSelected(List<KeyPairBoolData> items) {

                                    // An empty selection reopens the picker and shows a toast, but
                                    // the code below still runs and sets categoryid to the empty
                                    // string.
                                    int counter = searchMultiplecategory.getSelectedItems().size();

                                    if (counter == 0) {
                                        searchMultiplecategory.performClick();
                                        Toast.makeText(getApplicationContext(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                                    }

                                    // The selection lists are rebuilt from the spinner's items on
                                    // every change, dropping earlier entries.
                                    itemselectedcategory = new ArrayList<>();
                                    categoryidlist = new ArrayList<>();

                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i).isSelected()) {
                                            String name = items.get(i).getName();
                                            try {
                                                JSONObject object = new JSONObject();
                                                object.put("value", name);
                                                object.put("display", items.get(i).getId());
                                                slectedcategorydata = String.valueOf(items.get(i).getId());

                                                Log.e("selectedcatrgry", slectedcategorydata);

                                                jsonArraycategory = new JSONArray();
                                                jsonArraycategory.put(object);

                                                itemselectedcategory.add(jsonArraycategory);

                                                categoryidlist.add(String.valueOf(items.get(i).getId()));
                                                // jsoncategorydataid and categoryid_list end up
                                                // holding only the id of the last selected item. The
                                                // JSONArray constructor that takes an array needs
                                                // API 19, hence the version check.
                                                jsoncategorydataid = new String[]{String.valueOf(items.get(i).getId())};
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                    categoryid_list = new JSONArray(jsoncategorydataid);
                                                }

                                            } catch (JSONException e) {
                                            }
                                        }
                                    }

                                    String categoryids = categoryidlist.toString().replace("[", "").replace("]", "");

                                    categoryid = categoryids;

                                    Log.e("value 2----", categoryids);

                                    loadsubcategory(categoryids);
                                }
                            });
                            // The listener only shows a toast; the library decides what a limit of
                            // 0 allows.
                            searchMultiplecategory.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
                                @Override
                                public void onLimitListener(KeyPairBoolData data) {
                                    Toast.makeText(getApplicationContext(),
                                            getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
                // A GET sends no body, so this empty map is only logged.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    Log.e("paramsssofstatus", String.valueOf(params));
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headrs = new HashMap<String, String>();
                    headrs.put("Content-Type", "application/x-www-form-urlencoded");

                    return headrs;
                }
            };

            RequestQueue requestQueue = null;
            requestQueue= MyApplication.getInstance().getmRequestQueue();
            stringRequest.setShouldCache(false);/*Disable Caching for this request*/
            // One 30-second attempt with no retries; on failure the error is only logged and the
            // category spinner stays empty.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
            requestQueue.getCache().remove(Getcattreee);
            // Returns immediately; the result arrives later through the listeners above.
            return null;
        }

    }


    /**
     * Fetches categories into CategoryName for the plain spinner and selects position 2 once the
     * adapter is set. categoryid ends as the id of the last entry in the response. This request
     * uses Volley's default retry count, unlike the other requests here, so a timeout is retried.
     */
    private void loadSpinnerData() {
        SharedPreferences accesss = getSharedPreferences("Get_Access_Token", MODE_PRIVATE);

        String AccessToken = accesss.getString("AccessToken", "");
        String uri = HowdyUtils.GET_Cate_INFO(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("category url", uri);
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);

                            Log.e("response", response);
                            jsonArray_categories = json.getJSONArray(JSON_ARRAY);
                            JSONArray jsonArray = json.getJSONArray(JSON_ARRAY);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String categrya = obj.getString("name");
                                categoryid = obj.getString("id");
                                Log.e("category", categrya);
                                CategoryName.add(categrya);
                            }
                            ArrayAdapter adapter = new ArrayAdapter(AddGroupEventActivity.this, android.R.layout.simple_spinner_item, CategoryName);
                            spinner.setAdapter(adapter);
                            spinner.setSelection(2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }

        });
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(stringRequest);
    }


    /**
     * Clears Subcategory, shows spinner1 and refills it with the subcategory names for
     * m_selected_item. Only names are kept, so this spinner carries no ids.
     */
    private void getsubcategory(String m_selected_item) {
        Subcategory.clear();
        spinner1.setVisibility(View.VISIBLE);
        SharedPreferences accesssub = getSharedPreferences("Get_Access_Token", MODE_PRIVATE);
        String AccessToken = accesssub.getString("AccessToken", "");
        String uriss = HowdyUtils.Get_Sub_Cat(m_selected_item, LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("phooo", uriss);

        StringRequest stringRequest4 = new StringRequest(Request.Method.GET, uriss, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("response", String.valueOf(response));
                    try {
                        JSONObject obj = new JSONObject(response);
                        jsonArray_subcategories = obj.getJSONArray(JSON_ARRAY);

                        for (int i = 0; i < jsonArray_subcategories.length(); i++) {
                            JSONObject obj1 = jsonArray_subcategories.getJSONObject(i);
                            String name = obj1.getString("name");
                            Subcategory.add(name);
                        }
                        ArrayAdapter adapter1 = new ArrayAdapter(AddGroupEventActivity.this, android.R.layout.simple_spinner_item, Subcategory);
                        spinner1.setAdapter(adapter1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.e("params", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        // No retry policy is set, so Volley's default timeout and retries apply.
        RequestQueue queue4 = MyApplication.getInstance().getmRequestQueue();
        queue4.add(stringRequest4);
        queue4.getCache().remove(uriss);
    }

    /**
     * deleteOnExit only registers the scratch file for deletion when the VM exits normally, so the
     * file remains after this screen closes. Because the path is static, a later instance writes
     * to the same file.
     */
    @Override
    protected void onDestroy() {
        if (mFileTemp != null) {
            mFileTemp.getAbsoluteFile().deleteOnExit();
        }
        super.onDestroy();
    }


    /**
     * Fetches the subcategories for the comma-joined category_id string and rebuilds
     * searchMultiSpinnerLimit. Preselection mirrors the category load: the session's subcategory
     * in partner builds, otherwise the first entry plus any id in SubCategoryViewId. Responses
     * arrive asynchronously, so after quick category changes whichever response arrives last sets
     * subcategoryid and the spinner.
     */
    public void loadsubcategory(String category_id) {

        SharedPreferences accesss = getSharedPreferences("Get_Access_Token", MODE_PRIVATE);

        String AccessToken = accesss.getString("AccessToken", "");
        String Get_Sub_Cate_URL = HowdyUtils.Get_Sub_Cate(category_id, LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("subcategoryurl", Get_Sub_Cate_URL);

        StringRequest mJsonObjectRequest = new StringRequest(Request.Method.GET, Get_Sub_Cate_URL, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("response", String.valueOf(response));

                    List<KeyPairBoolData> listArray1 = new ArrayList<KeyPairBoolData>();
                    try {
                        JSONObject obj = new JSONObject(response);
                        jsonArray_subcategories = obj.getJSONArray(JSON_ARRAY);
                        // Reset per response so that entries from a previous category do not stay
                        // selected.
                        subcategoryidlist = new ArrayList<>();
                        itemselectedsubcategory = new ArrayList<>();

                        Log.e("SubCategoryViewId==--", String.valueOf(jsonArray_subcategories));

                        for (int i = 0; i < jsonArray_subcategories.length(); i++) {
                            JSONObject obj1 = jsonArray_subcategories.getJSONObject(i);
                            subcategry = obj1.getString("name");
                            // Holds each entry's id while the loop runs; the joined list replaces
                            // it after the loop.
                            subcategoryid = obj1.getString("id");

                            KeyPairBoolData h = new KeyPairBoolData();
                            h.setName(subcategry);
                            h.setId(obj1.getInt("id"));
                            h.setSelected(false);

                            if (CommonUtils.partner_id != 0) {
                                if (obj1.getInt("id") == Integer.parseInt(LoginSessionManagement.getSub_Category(getApplicationContext()))) {
                                    h.setSelected(true);
                                    subcategoryidlist.add(subcategoryid);
                                    JSONObject object = new JSONObject();
                                    // In subcategory entries "value" holds the id and "display"
                                    // the name, the reverse of the category entries.
                                    object.put("value", subcategoryid);
                                    object.put("display", subcategry);

                                    jsonArraysubcategory = new JSONArray();
                                    jsonArraysubcategory.put(object);

                                    itemselectedsubcategory.add(jsonArraysubcategory);
                                }
                            } else {
                                if (i == 0) {
                                    h.setSelected(true);

                                    subcategoryidlist.add(subcategoryid);
                                    JSONObject object = new JSONObject();
                                    object.put("value", subcategoryid);
                                    object.put("display", subcategry);

                                    jsonArraysubcategory = new JSONArray();
                                    jsonArraysubcategory.put(object);

                                    itemselectedsubcategory.add(jsonArraysubcategory);
                                } else if (SubCategoryViewId.contains(subcategoryid)) {
                                    numberOfEqualElements = i;

                                    Log.e("numberofelements", String.valueOf(numberOfEqualElements));

                                    h.setSelected(true);
                                    subcategoryidlist.add(subcategoryid);

                                    Log.e("subcatlist", subcategoryid);

                                    JSONObject object = new JSONObject();
                                    object.put("value", subcategoryid);
                                    object.put("display", subcategry);

                                    jsonArraysubcategory = new JSONArray();
                                    jsonArraysubcategory.put(object);

                                    itemselectedsubcategory.add(jsonArraysubcategory);
                                }
                            }

                            listArray1.add(h);

                        }

                        // With no preselected entry this yields "", which Group_creation sends as
                        // sub_category_id unless the user picks one.
                        String sub_category_id = subcategoryidlist.toString().replace("[", "").replace("]", "");
                        Log.e("value--3", sub_category_id);
                        subcategoryid = sub_category_id;
                        Log.e("value--4", sub_category_id);

                        searchMultiSpinnerLimit.setItems(listArray1, -1, new SpinnerListener() {
                            @Override
                            public void onItemsSelected(List<KeyPairBoolData> items) {

                                itemselectedsubcategory = new ArrayList<>();
                                subcategoryidlist = new ArrayList<>();

                                for (int i = 0; i < items.size(); i++) {
                                    if (items.get(i).isSelected()) {
                                        String name = items.get(i).getName();
                                        try {
                                            subcategoryidlist.add(String.valueOf(items.get(i).getId()));

                                            JSONObject object = new JSONObject();
                                            object.put("value", items.get(i).getId());
                                            object.put("display", name);

                                            jsonArraysubcategory = new JSONArray();
                                            jsonArraysubcategory.put(object);
                                            itemselectedsubcategory.add(jsonArraysubcategory);


                                            // Updated only inside the selected branch. Deselecting
                                            // everything therefore leaves subcategoryid at its
                                            // previous value while subcategoryidlist is empty.
                                            subcategoryid = subcategoryidlist.toString().replace("[", "").replace("]", "");
                                            Log.e("asubcategogort", subcategoryid);

                                        } catch (JSONException e) {
                                        }
                                    }
                                }

                                Log.e("itemselected---", String.valueOf(itemselectedsubcategory));
                            }
                        });
                        searchMultiSpinnerLimit.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
                            @Override
                            public void onLimitListener(KeyPairBoolData data) {
                                Toast.makeText(getApplicationContext(),
                                        getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                            }
                        });
                        Log.e("listArray1", "" + String.valueOf(listArray1.size()));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.e("params", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(mJsonObjectRequest);
        // Drops any cached response for this URL so that a repeated category choice fetches fresh
        // subcategories.
        requestQueue.getCache().remove(Get_Sub_Cate_URL);
    }


}
