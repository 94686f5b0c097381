/*
 * Edits an existing group, team or class. It prefills a form from the "Matrix_Room_Id" shared
 * preferences, downloads the category list into a spinner, and loads the subcategories for
 * whichever category is selected. Save or Next runs a chain of two Volley PUTs: Group_creation
 * sends the form, and on a parsed reply calls Group_publish. Group_publish sets the review and
 * active flags, then shows a result dialog or opens Edit_Paid_Group_Activity, and copies the
 * server's values into the "GET_GROUPS" preferences. An optional image passes through camera or
 * gallery, the scratch file mFileTemp and a crop intent, and ends as a base64 PNG in encoded,
 * which the edit PUT sends as image_data. Many fields are static and are written by one callback
 * and read by a later one, so the order of these steps matters.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class registers itself as OnItemSelectedListener, but onCreate later gives both spinners
 * anonymous listeners that replace it, so the empty callbacks at the end of the class receive no
 * spinner events. Most form state lives in fields, many of them static. Static fields outlive this
 * instance and stay readable through the class name after the activity finishes.
 */
@SuppressWarnings("ALL")
public class EditGroupEventActivity extends HowdyAppCompatActivity implements AdapterView.OnItemSelectedListener {
    public static final String TAG = "LiveActivity";
    public static final String JSON_ARRAY = "data";
    /**
     * These three codes tell onActivityResult which step of the image flow has returned: a gallery
     * pick, a camera capture, or the crop that both of them lead into.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    private static final int REQUEST_CAMERA = 0;
    private static final int SELECT_FILE = 1;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Scratch file for the whole image flow. The camera writes into it, a gallery pick is copied
     * into it, and the crop intent reads from it. onCreate picks its location once, so takePicture
     * and onActivityResult depend on onCreate having run first.
     */
    public static File mFileTemp;
    /**
     * onCreate sets this to the current instance. The success dialogs in Group_publish call
     * activity.finish() followed by finish(), so both calls reach this screen unless another
     * instance has overwritten the static since then.
     */
    public static Activity activity;
    public static String slectedcategorydata;
    /**
     * Static copies of the group as the edit PUT in Group_creation returns it. Group_publish later
     * writes most of them into the "GET_GROUPS" preferences, and privacy_id also decides which
     * review flags the publish request sends. encoded holds the base64 PNG of the cropped image.
     * onCreate resets it to empty, so an image that was not changed is not sent again.
     */
    public static String group_id, matrix_room_id, str_title, str_description, adminOnlypost, categ, subcateg,
            guestinvite, privacy_id, encoded, currency_id, is_payment_type, is_periodic_membership_fee,
            group_contact_member_list;
    /**
     * categoryid and subcategoryid start as the stored ids copied from edt_cate and edt_subcat.
     * The spinner listeners replace them, and Group_creation sends them as category_id and
     * sub_category_id. edt_cate and edt_subcat never change after onCreate; they only choose which
     * spinner rows are preselected when the lists arrive.
     */
    public static String Categoryname, cat_id, categoryid, class_group, edit_create_group, edt_cate, edt_subcat,
            free_group, image, subcategoryid, subcategrya, text, text_sub;
    String statusupdate_url;
    ArrayList<String> array_room_id;
    EditText edt_add_event, edt_group_desc;
    TextView txt_content_top, group_types, txt_event_charitable;
    Button img_btn_save, img_btn_next;
    ImageView img_inside_title, img_back_arrow, img_inside_title_subdomain;
    View rlyout_top;
    Toolbar toolbar;
    String charitable;
    String charitable_eventt;
    AdapterView<?> adapterView;
    AdapterView<?> adapterViewa;
    public String categoryadded;
    Spinner spinner, spinner1;
    boolean editedTheValues;
    String cate;
    String subcate;
    String subcategry;
    String[] img, vid, yy;
    TextView public_groups, private_groups;
    String str_edt_add_groupevent;
    RadioButton charitable_yes, charitable_no;
    public String categryy;
    ImageView addEventChooseImageIv;
    ImageView addEventImageiv;
    String str_filePath = "null";

    ArrayList<String> CategoryName, Subcategory;
    ArrayList Categoryid;
    RelativeLayout headerlogo;
    public String subcategoryadded;
    RadioButton fixtures, event;
    /**
     * Bitmap cache whose capacity is counted in bytes rather than in entries. onCreate builds it
     * with a sizeOf override that measures each bitmap.
     */
    private LruCache<String, Bitmap> memoryCache;

    public String str_guest_invite, str_image_url, group_type, group_privacy_id;
    /**
     * Raw stored flag for who may post in chat. onCreate treats "1" as admin-only and every other
     * value, including empty, as all members.
     */
    public String adminCanPostInChat;
    String is_group;
    TextView txt_can_invites_other_yes, txt_can_invites_other_no;
    TextView tvAdminOnlyCanPost, tvAllCanPost;
    int i;
    int group;
    Spinner mySpinner, mcategory, mySpinner2, msubcategory;
    /**
     * filename is the path of the JPEG that compressImage writes; empty means there is no file,
     * which both save handlers and AddEditEventGroup_Details check. str_can_guest_invite_others
     * and adminOnlyCanPost hold "1" or "0" and start empty; the save handlers send nothing while
     * either is still empty. str_group_type holds "1" or "3" and is sent as privacy_id in the edit
     * request.
     */
    String filename = "", mStreamNamefinal, url = "http://api-sandbox.cloud.wowza.com/api/v1.1/live_streams", comma = ",", mstreamname, str_can_guest_invite_others = "", mSelectedItem, str_group_type = "", streamapp, streamappname, player_hls_playback_url, AccessToken, adminOnlyCanPost = "";
    String mspecificevents, mspecificgroup;
    MultiSpinnerSearch searchMultiSpinnerLimit, searchMultiplecategory;
    ArrayList<String> list = new ArrayList<String>();
    Bitmap bm;
    private ArrayList<String> categry;
    /**
     * The three runtime permissions are requested together under code 200.
     * onRequestPermissionsResult reads grantResults by the same positions, so reordering this
     * array changes which grant opens the image chooser.
     */
    String[] perms = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    int permsRequestCode = 200;
    /**
     * is_paid_group starts from preferences and decides whether Save or Next is visible. After the
     * edit PUT overwrites it with the server's value, it also decides whether Group_publish opens
     * Edit_Paid_Group_Activity. group_type_get chooses the form labels (3 class, 2 team) and is
     * sent as group_type.
     */
    int is_paid_group, group_type_get;
    String str_edt_description;
    private JSONArray data;
    String title, description;
    /**
     * charitable_event is 1 or 0 and is sent as is_donate. The Yes and No radio buttons set it,
     * and so does the preset in onCreate.
     */
    int is_active, is_review, charitable_event;
    ArrayList<String> categoryidlist = new ArrayList<>();
    ArrayList<String> subcategoryidlist = new ArrayList<String>();
    ArrayList<JSONArray> itemselectedcategory = new ArrayList<JSONArray>();
    ArrayList<JSONArray> itemselectedsubcategory = new ArrayList<>();
    /**
     * Full category list from loadSpinnerData. The category listener searches it by display name
     * to find the id. loadSpinnerData assigns it before setting the spinner adapter, which
     * guarantees the array exists when the first selection event fires.
     */
    JSONArray jsonArray_categories;
    JSONArray jsonArray_subcategories;
    JSONArray jsonArraycategory, jsonArraysubcategory;
    JSONArray categoryid_list;
    ArrayList<String> CategoryViewName = new ArrayList<>();
    ArrayList<String> SubCategoryViewId = new ArrayList<>();
    String[] subcategory;
    public String[] jsoncategorydataid;

    JSONObject jsonObject1, jsonoo;
    JSONArray jsonArray;
    int numberOfEqualElements;

    /**
     * Builds the form in this order: read the stored group, bind views, label the form for the
     * group type, apply partner theming, start the category download, attach listeners, restore
     * the privacy, invite and posting choices, then set up the image handlers. A listener attached
     * after a performClick does not see that click; this is how the charitable radio gets its
     * preset without running a handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_groupevent);
        activity = this;
        encoded = "";
        charitable_yes = findViewById(R.id.charitable_yes);
        charitable_no = findViewById(R.id.charitable_no);

        edit_create_group = getIntent().getStringExtra("paid_group");
        // The "Matrix_Room_Id" preferences must already describe the group being edited. A missing
        // key falls back to "" or 0: the title stays empty, no category id matches so row 0 is
        // selected, and is_paid_group 0 shows the Save button.
        SharedPreferences pref = getSharedPreferences("Matrix_Room_Id", 0); // 0 - for private mode
        str_title = pref.getString("title", "");
        str_description = pref.getString("str_description", "");
        Log.e("titleedt", str_title);
        adminCanPostInChat = pref.getString("adminCanPostInChat", "");
        Log.e("adminonlyedt", adminCanPostInChat);
        edt_cate = pref.getString("category", "");
        Log.e("cateedt", String.valueOf(edt_cate));
        edt_subcat = pref.getString("sub_category", "");
        Log.e("subcatedt", String.valueOf(edt_subcat));
        categoryid = edt_cate;
        subcategoryid = edt_subcat;

        str_guest_invite = pref.getString("guestInvite", "");
        Log.e("guestedt", str_guest_invite);
        privacy_id = pref.getString("privacyid", "");
        image = pref.getString("imageUrl", "");
        Log.e("imageegg", image);
        is_paid_group = pref.getInt("is_paid_group", 0);
        Log.e("is_paid_grouppp", String.valueOf(is_paid_group));

        group_type_get = pref.getInt("group_type", 0);
        Log.e("group_type_get", String.valueOf(group_type_get));

        is_review = pref.getInt("is_review", 0);
        Log.e("is_review", String.valueOf(is_review));
        is_active = pref.getInt("is_active", 0);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        array_room_id = new ArrayList<String>();
        // The list created on the previous line is replaced by the intent extra, which is null
        // when the caller did not supply "array_room_id".
        array_room_id = getIntent().getStringArrayListExtra("array_room_id");

        rlyout_top = findViewById(R.id.rlyout_top);
        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_btn_save = (Button) findViewById(R.id.img_btn_save);
        img_btn_save = (Button) findViewById(R.id.img_btn_save);
        img_btn_save.setVisibility(View.GONE);
        img_btn_next = (Button) findViewById(R.id.img_btn_next);
        img_btn_next.setVisibility(View.GONE);
        group_types = findViewById(R.id.group_types);
        edt_add_event = (EditText) findViewById(R.id.edt_add_event);
        edt_group_desc = (EditText) findViewById(R.id.edt_group_desc);


        // Here charitable_eventt only comes from "GET_GROUPS" and gets logged. The radio preset
        // below reads CommonUtils.charitableeventgroupclass instead, which Group_creation
        // refreshes from the server's is_donate after each save.
        SharedPreferences pref1 = getSharedPreferences("GET_GROUPS", 0); // 0 - for private mode
        charitable_eventt = pref1.getString("charitable_eventt", "");

        Log.e("is_reviewchartiablevent", String.valueOf(charitable_eventt));

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // True only when CommonUtils.charitableeventgroupclass equals "1", ignoring case. A null
        // or any other value selects No and sets charitable_event to 0.
        if ("1".equalsIgnoreCase(CommonUtils.charitableeventgroupclass) || "1".equalsIgnoreCase(CommonUtils.charitableeventgroupclass)) {
            charitable_event = 1;
            // The radio listeners are attached below this line, so performClick here only checks
            // the button. charitable_event is therefore set directly on the line above.
            charitable_yes.performClick();
        } else {
            charitable_event = 0;
            charitable_no.performClick();
        }

        charitable_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                charitable_event = 1;
            }
        });
        charitable_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                charitable_event = 0;
            }
        });
        // 3 = class, 2 = team
        if (group_type_get == 3) {
            // group_type_get 3 relabels the header, title hint, types label and charitable text
            // for a class, and 2 does the same for a team. Any other value, including the default
            // 0, keeps the texts from the layout.
            txt_content_top = (TextView) findViewById(R.id.txt_content_top);
            txt_content_top.setText(getString(R.string.CLASS_DETAILS));
            edt_add_event.setHint("Enter Class Name");
            group_types.setText(getString(R.string.CLASS_TYPES));
            txt_event_charitable=(TextView)findViewById(R.id.txt_event_charitable);
            txt_event_charitable.setText(R.string.charclass);

        } else if (group_type_get == 2) {
            txt_content_top = (TextView) findViewById(R.id.txt_content_top);
            txt_content_top.setText(getString(R.string.TEAM_DETAILS));
            edt_add_event.setHint(R.string.Enter_Team_name);
            group_types.setText(getString(R.string.TEAM_TYPES));
            txt_event_charitable=(TextView)findViewById(R.id.txt_event_charitable);
            txt_event_charitable.setText(R.string.charteam);
        }
        // Both buttons were hidden above. is_paid_group 0 reveals Save, 1 reveals Next, and any
        // other value leaves both hidden, so the form cannot be submitted.
        if (is_paid_group == 0) {
            img_btn_save.setVisibility(View.VISIBLE);
        } else if (is_paid_group == 1) {
            img_btn_next.setVisibility(View.VISIBLE);
        }

        addEventChooseImageIv = (ImageView) findViewById(R.id.add_event_chooseImageiv);
        addEventImageiv = (ImageView) findViewById(R.id.add_event_imageiv);
        public_groups = (TextView) findViewById(R.id.public_groups);
        private_groups = (TextView) findViewById(R.id.private_groups);
        searchMultiplecategory = (MultiSpinnerSearch) findViewById(R.id.searchMultiSpinnercategory);
        searchMultiSpinnerLimit = (MultiSpinnerSearch) findViewById(R.id.searchMultiSpinnerLimit);
        txt_can_invites_other_yes = (TextView) findViewById(R.id.txt_can_invites_other_yes);
        txt_can_invites_other_no = (TextView) findViewById(R.id.txt_can_invites_other_no);
        tvAdminOnlyCanPost = findViewById(R.id.tv_add_group_event_who_can_post_admin);
        tvAllCanPost = findViewById(R.id.tv_add_group_event_who_can_post_all);

            // Both posting tabs start as unselected grey with adminOnlyCanPost "0". The stored
            // choice applied further down then recolours one of them as selected.
            adminOnlyCanPost = "0";
            tvAdminOnlyCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
            tvAdminOnlyCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));
            tvAllCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
            tvAllCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));

        //By Default Public value is Set
        str_group_type = "1";
        edt_add_event.setText(str_title);
        // The stored description is HTML. On API 24 and later the overload with flags is used in
        // compact mode, where block elements are separated by single line breaks. Older versions
        // use the one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            edt_group_desc.setText(Html.fromHtml(str_description, Html.FROM_HTML_MODE_COMPACT));
        }else{
            edt_group_desc.setText(Html.fromHtml(str_description));
        }

        // Both spinners get this activity as listener at first. The anonymous listeners attached
        // after loadSpinnerData is called replace it, because a spinner holds a single
        // item-selected listener.
        spinner = (Spinner) findViewById(R.id.Spinner1);
        spinner.setOnItemSelectedListener(this);
        spinner1 = (Spinner) findViewById(R.id.Spinner2);
        spinner1.setOnItemSelectedListener(this);
        // A nonzero partner_id switches to partner branding: the partner logo replaces the app
        // logo, and buttons and tabs take the theme colour. The theme colour is stored as a
        // decimal integer string; Integer.parseInt throws NumberFormatException for any other
        // form, such as "#FF0000". Background "0" gives a white toolbar with back_arrow, "1" the
        // theme colour with back_arrow_icon, and "2" the theme colour with back_arrow. Any other
        // value leaves the toolbar as laid out.
        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            Picasso.with(getApplicationContext())
                    .load(LoginSessionManagement.getLogoUrl(getApplicationContext()))
                    .into(img_inside_title_subdomain);
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }

            img_btn_next.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            img_btn_save.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            private_groups.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            public_groups.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            txt_can_invites_other_yes.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            txt_can_invites_other_no.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            tvAdminOnlyCanPost.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            tvAllCanPost.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            Log.e("logo_url", "");

        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }

        // Stored image URL. An empty value loads nothing, and the view keeps whatever its layout
        // provides.
        if (!image.equals("")) {
            Picasso.with(getApplicationContext())
                    .load(image)
                    .into(addEventImageiv);
        }

        CategoryName = new ArrayList<>();
        Subcategory = new ArrayList<>();
        int[] list_privacy = new int[1];
        list_privacy[0] = 0;
        // The download is asynchronous, so both spinners stay empty until its response arrives.
        // Volley delivers responses on the main thread, and onCreate is itself running on that
        // thread, so the listeners attached below are in place before the response can call
        // setAdapter.
        loadSpinnerData();

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EditGroupEventActivity.this, android.R.layout.simple_spinner_item );
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setOnItemSelectedListener(this);
        // Maps the selected display name back to its id by scanning jsonArray_categories, stores
        // it in categoryid, and fetches that category's subcategories. The first entry with an
        // equal name wins, so two categories sharing a name always resolve to the earlier id. Only
        // JSONException is caught.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,final int pos, long id) {
                categoryadded = spinner.getItemAtPosition(spinner.getSelectedItemPosition()).toString();

                try {
                    for(int i=0;i<jsonArray_categories.length();i++){
                        JSONObject object = jsonArray_categories.getJSONObject(i);

                        String cate_update = object.getString("name");

                        if(categoryadded.equals(cate_update)){

                            categoryid = object.getString("id");

                            Log.e("categoryidd",categoryid);
                            String category = object.getString("name");
                            Log.e("category",category);
                            getsubcategory(categoryid);
                            // Returning here skips the performClick below. The subcategory
                            // dropdown therefore opens by itself only when no category name
                            // matched.
                            return;
                        }
                        ((BaseAdapter)spinner.getAdapter()).notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                spinner1.performClick();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
                // When the selection is cleared, row 0 is selected again. That fires
                // onItemSelected for the first category whenever the list is not empty.
                spinner.setSelection(0);
            }
        });

        // Same name-to-id lookup over jsonArray_subcategories, storing the match in subcategoryid.
        // When nothing matches, subcategoryid keeps its previous value, so Group_creation sends
        // whichever id was set last.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                subcategoryadded = spinner1.getItemAtPosition(spinner1.getSelectedItemPosition()).toString();
                Log.e("subcategory",subcategoryadded);

                try {
                    for (int i = 0; i < jsonArray_subcategories.length(); i++) {
                        JSONObject object = jsonArray_subcategories.getJSONObject(i);
                        String cate_update = object.getString("name");
                        if(subcategoryadded.equals(cate_update)) {

                            subcategoryid = object.getString("id");

                            String cate = object.getString("name");
                            Log.e("category", cate);
                            Log.e("categoryidd", subcategoryid);

                            return;
                        }
                    }
                    ((BaseAdapter)spinner1.getAdapter()).notifyDataSetChanged();
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Stored privacy "1" marks the public tab as selected and "3" the private tab, setting
        // str_group_type to match. Any other value leaves str_group_type at the "1" default above,
        // with neither tab recoloured as selected.
        if (privacy_id.equals("1")) {
            Log.e("grouptype", "aaaaaaaaaa");
            str_group_type = "1";
            private_groups.setBackgroundResource(R.drawable.linear_border_grey_curved);
            public_groups.setTextColor(Color.parseColor("#ffffff"));

            if (CommonUtils.partner_id != 0) {
                public_groups.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                private_groups.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

            } else {
                public_groups.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                private_groups.setTextColor(getResources().getColor(R.color.textcolordomain));
            }
        } else if (privacy_id.equals("3")) {
            Log.e("grouptype", "aaaaaaaaaa111");
            str_group_type = "3";
            public_groups.setBackgroundResource(R.drawable.linear_border_grey_curved);
            private_groups.setTextColor(Color.parseColor("#ffffff"));
            if (CommonUtils.partner_id != 0) {
                private_groups.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                public_groups.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

            } else {
                private_groups.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                public_groups.setTextColor(getResources().getColor(R.color.textcolordomain));
            }


        }
        // Stored invite flag "0" selects No and "1" selects Yes. Any other value leaves
        // str_can_guest_invite_others empty, so Save and Next show a toast asking the user to
        // choose.
        if (str_guest_invite.equals("0")) {
            str_can_guest_invite_others = "0";
            txt_can_invites_other_no.setTextColor(Color.parseColor("#ffffff"));
            txt_can_invites_other_yes.setBackgroundResource(R.drawable.linear_border_grey_curved);
            if (CommonUtils.partner_id != 0) {
                txt_can_invites_other_no.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                txt_can_invites_other_yes.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

            } else {
                txt_can_invites_other_no.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                txt_can_invites_other_yes.setTextColor(getResources().getColor(R.color.textcolordomain));
            }
        } else if (str_guest_invite.equals("1")) {
            str_can_guest_invite_others = "1";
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

        // "1" selects admin-only posting. Every other stored value, including empty, selects
        // posting by all members and sets adminOnlyCanPost to "0".
        if (adminCanPostInChat.equals("1")) {
            adminOnlyCanPost = "1";
            tvAdminOnlyCanPost.setTextColor(Color.parseColor("#FFFFFF"));
            tvAllCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
            if (CommonUtils.partner_id != 0) {
                tvAdminOnlyCanPost.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                tvAllCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            } else {
                tvAdminOnlyCanPost.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tvAllCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));
            }

        } else {
            adminOnlyCanPost = "0";
            tvAdminOnlyCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
            tvAllCanPost.setTextColor(Color.parseColor("#FFFFFF"));
            if (CommonUtils.partner_id != 0) {
                tvAllCanPost.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                tvAdminOnlyCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            } else {
                tvAllCanPost.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tvAdminOnlyCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));
            }
        }


        // Runs only when str_image_url is not null. An empty string shows the placeholder
        // drawable; any other value is loaded as a URL.
        if (str_image_url != null) {
            if (!str_image_url.equals("")) {
                Picasso.with(getApplicationContext())
                        .load(str_image_url)
                        .into(addEventImageiv);
            } else {
                Picasso.with(getApplicationContext())
                        .load(R.drawable.howdy_noimg)
                        .into(addEventImageiv);
            }
        }


        // Privacy tab handlers: public sets str_group_type to "1" and private to "3". Each handler
        // recolours both tabs so exactly one looks selected. The chosen tab gets the theme colour
        // or the fill drawable with white text; the other gets the grey border with the theme or
        // default text colour.
        public_groups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_group_type = "1";
                Log.e("group_type","group_type");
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
        private_groups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_group_type = "3";
                Log.e("group_type","group_type11");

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

        // Invite tab handlers follow the same scheme: Yes writes "1" and No writes "0" into
        // str_can_guest_invite_others, which both save handlers check and both requests send as
        // guest_invite.
        txt_can_invites_other_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_can_guest_invite_others = "1";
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

        // 1024 × 1024 × 60 = 62,914,560 bytes. A 612 × 816 ARGB_8888 bitmap takes 612 × 816 × 4 =
        // 1,997,568 bytes, so about 31 bitmaps of that size fit before the least recently used one
        // is evicted.
        final int cacheSize = 1024 * 1024 * 60; // 60MiB


        // sizeOf must use the same unit as the capacity, bytes here. getByteCount exists from API
        // 12, and on older versions rowBytes × height gives the same figure.
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @SuppressLint("NewApi")
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Cache size will be measured in bytes rather than number
                // of items.

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    return bitmap.getByteCount();
                } else {
                    // Pre HC-MR1
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            }
        };


        // Routes through onBackPressed so that the arrow also hides the keyboard and follows the
        // editedTheValues rule.
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditGroupEventActivity.this.onBackPressed();
            }
        });
        // Save requires a title; the description is optional here, unlike Next. The invite and
        // posting choices are then checked in that order, with one message for whichever is empty
        // first. compressImage runs only when filename already holds a path. Both is_paid_group
        // branches call Group_creation, so Save and Next differ only in the description check.
        img_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_add_event.getText().toString().equals("")){
                    edt_add_event.setError("Title must be filled out");
                    return;
                }
                if (str_can_guest_invite_others.equals("")) {
                    Toast.makeText(EditGroupEventActivity.this, "CHOOSE GUEST INVITE OTHERS", Toast.LENGTH_SHORT).show();
                }else if (adminOnlyCanPost.equals("")) {
                    CommonUtils.toastLong(EditGroupEventActivity.this, "CHOOSE WHO CAN POST ON CHAT");
                }
                else {
                    if (!filename.equals("")) {
                        compressImage(filename);
                    }
                    str_edt_add_groupevent = edt_add_event.getText().toString().trim();
                    str_edt_description = edt_group_desc.getText().toString().trim();
                    // Setting editedTheValues makes onBackPressed skip its extra finish() call.
                    // Closing the screen after a save is left to the dialogs and navigation in
                    // Group_publish.
                    editedTheValues = true;

                    if(is_paid_group==0){
                        Group_creation();
                    }else {
                        Group_creation();
                    }


                }
            }
        });
        // Next requires both a title and a description, setting an error on the first empty field
        // and returning. After that it follows exactly the same path as Save.
        img_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_add_event.getText().toString().equals("")){
                    edt_add_event.setError("Title must be filled out");
                    return;
                }


                if (edt_group_desc.getText().toString().equals("")){
                    edt_group_desc.setError("Description must be filled out");
                    return ;
                }
                 if (str_can_guest_invite_others.equals("")) {
                    Toast.makeText(EditGroupEventActivity.this, "CHOOSE GUEST INVITE OTHERS", Toast.LENGTH_SHORT).show();
                } else if (adminOnlyCanPost.equals("")) {
                    CommonUtils.toastLong(EditGroupEventActivity.this, "CHOOSE WHO CAN POST ON CHAT");
                }
                else  {
                    if (!filename.equals("")) {
                        compressImage(filename);
                    }
                    str_edt_add_groupevent = edt_add_event.getText().toString().trim();
                    str_edt_description = edt_group_desc.getText().toString().trim();
                    editedTheValues = true;

                    if(is_paid_group==0){
                        Group_creation();
                        Log.e("groupid", "aaaaaaa");
                    }else {
                        Log.e("groupid", "aaaaaaa11");
                        Group_creation();

                        Log.e("groupid", "aaaaaaa22");
                    }


                }
            }
        });

        // canMakeSmores is true on API 23 and later. There, every tap requests the three
        // permissions again, and the chooser opens from onRequestPermissionsResult. Below API 23
        // the chooser opens directly. The inner M check is always true whenever it is reached, and
        // only guards the call to requestPermissions.
        addEventChooseImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canMakeSmores()) {
                    selectImage();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(perms, permsRequestCode);
                    }

                }
            }
        });
        addEventImageiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canMakeSmores()) {
                    selectImage();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(perms, permsRequestCode);
                    }
                }
            }
        });

        // The scratch file goes in the external storage root when that storage is mounted,
        // otherwise in the app's private files directory. takePicture checks the same storage
        // state again when it chooses the capture Uri.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);

        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }

        // Posting tab handlers: admin-only writes "1" and all-members writes "0" into
        // adminOnlyCanPost. Each handler recolours both tabs using the same partner-theme or
        // default colours as the other tab pairs.
        tvAdminOnlyCanPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adminOnlyCanPost = "1";
                tvAdminOnlyCanPost.setTextColor(Color.parseColor("#FFFFFF"));
                tvAllCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
                if (CommonUtils.partner_id != 0) {
                    tvAdminOnlyCanPost.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    tvAllCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    tvAdminOnlyCanPost.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tvAllCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));
                }
            }
        });

        tvAllCanPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adminOnlyCanPost = "0";
                tvAdminOnlyCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
                tvAllCanPost.setTextColor(Color.parseColor("#FFFFFF"));
                if (CommonUtils.partner_id != 0) {
                    tvAllCanPost.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    tvAdminOnlyCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    tvAllCanPost.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tvAdminOnlyCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));
                }
            }
        });
    }

    /**
     * The platform back handling runs first. Then the keyboard is hidden for whichever view still
     * has focus, and the screen is finished unless a save has started, which sets editedTheValues.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (editedTheValues == false) {
            finish();
        }
    }

    /**
     * Downloads categories, fills CategoryName, and selects the row whose id equals edt_cate, or
     * row 0 when none does. Example: data [{"id":4,"name":"Art"},{"id":7,"name":"Music"}] with
     * edt_cate "7" gives rows Art and Music and selects row 1. JSONObject.getString turns the
     * number 7 into "7", so the match succeeds. The selection fires the category listener, which
     * calls getsubcategory("7").
     */
    private void loadSpinnerData() {
        String categatory_url = HowdyUtils.GET_Cate_INFO(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("category url", categatory_url);
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();


        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, categatory_url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.e("response", response);
                            // Assigned before setAdapter below, because the selection that
                            // setAdapter and setSelection trigger makes the category listener read
                            // this array.
                            jsonArray_categories = object.getJSONArray("data");
                            Log.e("jsoonn", String.valueOf(jsonArray_categories));
                            JSONArray jsonArray = object.getJSONArray("data");
                            int selectedCategoryPos = 0;

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject categroup = jsonArray.getJSONObject(i);
                                String category = categroup.getString("name");
                                String catid = categroup.getString("id");

                                Log.e("category", category);
                                // remember the position of the group's current category
                                if (catid.equals(edt_cate)) {
                                    Log.e("cateId", catid);
                                    Log.e("cateIdd", edt_cate);


                                    selectedCategoryPos = i;


                                }
                                CategoryName.add(category);

                            }

                            Log.e("selectedcid", String.valueOf(selectedCategoryPos));
                            spinner.setAdapter(new ArrayAdapter(EditGroupEventActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, CategoryName));
                            spinner.setSelection(selectedCategoryPos);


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
        // 30 s timeout, one retry, backoff multiplier 1.0. Volley adds timeout × multiplier before
        // retrying, so the retry waits 30 + 30 × 1.0 = 60 s.
        com.android.volley.DefaultRetryPolicy retryPolicy = new com.android.volley.DefaultRetryPolicy(30 * 1000, 1, 1.0f);
        request.setRetryPolicy(retryPolicy);
        queue.add(request);
    }



    /**
     * Replaces the subcategory list for the given category id, shows the second spinner, and
     * selects the row whose id equals edt_subcat, or row 0. That selection fires the subcategory
     * listener, which sets subcategoryid. Picking a category that does not contain the stored
     * subcategory therefore sets subcategoryid to the first row's id.
     */
    private void getsubcategory(String id) {
        Subcategory = new ArrayList<>();
        spinner1.setVisibility(View.VISIBLE);

        String subcat_Url = HowdyUtils.Get_Sub_Cat(id,LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("phooo", subcat_Url);
        StringRequest request = new StringRequest(Request.Method.GET, subcat_Url,
                new com.android.volley.Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        // The parsed array is stored in jsonArray_subcategories before the adapter
                        // is set, for the same reason as the category array: the subcategory
                        // listener looks up ids in it.
                        if (response != null) {
                            Log.e("response", String.valueOf(response));

                            try {
                                final JSONObject object = new JSONObject(response);
                                jsonArray_subcategories = object.getJSONArray("data");

                                int selectedSubcategoryPos =0;

                                for (int i = 0; i < jsonArray_subcategories.length(); i++) {
                                    JSONObject categroup = jsonArray_subcategories.getJSONObject(i);
                                    final String category = categroup.getString("name");
                                    String cateedit = categroup.getString("id");
                                    if (cateedit.equals(edt_subcat)) {
                                        Log.e("subcatetexxt", cateedit);
                                        Log.e("cate_edit_sub", category);

                                        selectedSubcategoryPos =i;
                                    }
                                    Subcategory.add(category);


                                }

                                spinner1.setAdapter(new ArrayAdapter(EditGroupEventActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, Subcategory));
                                spinner1.setSelection(selectedSubcategoryPos);
                                spinner1.refreshDrawableState();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));

                }
            }
        }) {

            // The parameter map is empty. Volley sends getParams only as a body for POST and PUT,
            // so it has no effect on this GET.
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();

                Log.e("params", String.valueOf(params));
                return params;

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue MyRequest = MyApplication.getInstance().getmRequestQueue();
        MyRequest.add(request);
        // Removes any cached response stored under this URL, which is Volley's cache key for GET
        // requests.
        MyRequest.getCache().remove(subcat_Url);
    }

    /**
     * Fills the multi-select spinner with the subcategories of a category. Row 0 is always
     * selected, as is any row whose id appears in SubCategoryViewId; a row matching edt_subcat
     * also adds its entry. Each selected row appends a one-element array {"value": id, "display":
     * name} to itemselectedsubcategory, and most of them also add the id to subcategoryidlist.
     * After the loop subcategoryid holds the last row's id; with empty data it stays unchanged.
     */
    public void loadsubcategory(String id) {
        String subcatgeory_Url = HowdyUtils.Get_Sub_Cate(id,LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("subcategoryurl", subcatgeory_Url);
        StringRequest request = new StringRequest(Request.Method.GET, subcatgeory_Url,
                new com.android.volley.Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("response", String.valueOf(response));
                            final List<KeyPairBoolData> listArray = new ArrayList<>();
                            try {
                                final JSONObject object = new JSONObject(response);
                                jsonArray_subcategories = object.getJSONArray("data");
                                Log.e("SubCategoryViewId==--", String.valueOf(SubCategoryViewId));

                                for (int i = 0; i < jsonArray_subcategories.length(); i++) {
                                    JSONObject categroup = jsonArray_subcategories.getJSONObject(i);
                                    subcategry = categroup.getString("name");
                                    subcategoryid = categroup.getString("id");
                                    KeyPairBoolData item = new KeyPairBoolData();
                                    item.setName(subcategry);
                                    item.setId(categroup.getInt("id"));
                                    item.setSelected(false);

                                    if (subcategoryid.equals(edt_subcat)) {
                                        Log.e("subcatetexxt", subcategoryid);
                                        Log.e("cate_edit_sub", subcategry);

                                        item.setName(subcategry);
                                        item.setId(categroup.getInt("id"));
                                        item.setSelected(true);

                                        JSONObject jsoncategory = new JSONObject();
                                        jsoncategory.put("value", subcategoryid);
                                        jsoncategory.put("display", subcategry);

                                        jsonArraysubcategory = new JSONArray();
                                        jsonArraysubcategory.put(jsoncategory);
                                        itemselectedsubcategory.add(jsonArraysubcategory);
                                    }

                                    if (i == 0) {
                                        item.setSelected(true);
                                        subcategoryidlist.add(subcategoryid);
                                        JSONObject jsoncategory = new JSONObject();
                                        jsoncategory.put("value", subcategoryid);
                                        jsoncategory.put("display", subcategry);
                                        jsonArraysubcategory = new JSONArray();
                                        jsonArraysubcategory.put(jsoncategory);
                                        itemselectedsubcategory.add(jsonArraysubcategory);

                                    } else if (SubCategoryViewId.contains(subcategoryid)) {
                                        numberOfEqualElements = i;
                                        Log.e("numberofelements", String.valueOf(numberOfEqualElements));
                                        item.setSelected(true);
                                        subcategoryidlist.add(subcategoryid);
                                        JSONObject jsoncategory = new JSONObject();
                                        jsoncategory.put("value", subcategoryid);
                                        jsoncategory.put("display", subcategry);
                                        jsonArraysubcategory = new JSONArray();
                                        jsonArraysubcategory.put(jsoncategory);
                                        itemselectedsubcategory.add(jsonArraysubcategory);
                                    }
                                    listArray.add(item);
                                }

                                // On every change the listener rebuilds itemselectedsubcategory
                                // and subcategoryidlist from scratch, using only the items still
                                // selected. subcategoryid ends as the id of the last selected
                                // item, and keeps its old value when none is selected.
                                searchMultiSpinnerLimit.setItems(listArray, -1, new SpinnerListener() {

                                    @Override
                                    public void onItemsSelected(List<KeyPairBoolData> items) {
                                        itemselectedsubcategory = new ArrayList<JSONArray>();
                                        subcategoryidlist = new ArrayList<String>();
                                        for (int i = 0; i < items.size(); i++) {

                                            if (items.get(i).isSelected()) {
                                                String name = items.get(i).getName();
                                                try {
                                                    subcategoryidlist.add(String.valueOf(items.get(i).getId()));

                                                    JSONObject jsoncategory = new JSONObject();
                                                    jsoncategory.put("value", items.get(i).getId());
                                                    jsoncategory.put("display", name);

                                                    jsonArraysubcategory = new JSONArray();
                                                    jsonArraysubcategory.put(jsoncategory);
                                                    itemselectedsubcategory.add(jsonArraysubcategory);
                                                    subcategoryid = String.valueOf(items.get(i).getId());

                                                    Log.e("asubcategogort", subcategoryid);
                                                } catch (JSONException e) {
                                                }
                                            }
                                        }
                                        Log.e("itemselected---", itemselectedsubcategory.toString());
                                        Log.e("subcategoryidlist---", subcategoryidlist.toString());
                                    }
                                });
                                // The limit callback shows the Choose_one message whenever the
                                // spinner reports that its selection limit was exceeded.
                                searchMultiSpinnerLimit.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
                                    @Override
                                    public void onLimitListener(KeyPairBoolData data) {
                                        Toast.makeText(getApplicationContext(),
                                                getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                                    }
                                });
                                Log.e("listArray1", "" + String.valueOf(listArray.size()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));

                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();

                Log.e("params", String.valueOf(params));
                return params;

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue MyRequest = MyApplication.getInstance().getmRequestQueue();
        MyRequest.add(request);
        MyRequest.getCache().remove(subcatgeory_Url);
    }

    /**
     * Three-item chooser: index 0 starts the camera, 1 the gallery, and 2 just closes the dialog.
     * The strings come from resources, so the order of the items array must match these indexes.
     */
    private void selectImage() {
        final CharSequence[] items = {getString(R.string.Camera),
                getString(R.string.Gallery), getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(EditGroupEventActivity.this);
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
     * The camera is told to write its photo into mFileTemp when external storage is mounted,
     * otherwise to InternalStorageContentProvider.CONTENT_URI. onActivityResult then crops
     * whatever the capture wrote. If no camera app exists, the exception is printed and nothing is
     * shown to the user.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Log.e("eeeee1111", "ssssss111");
        try {
            Uri mImageCaptureUri = null;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mImageCaptureUri = Uri.fromFile(mFileTemp);
                Log.e("eeeee222", "ssssss2222");
            } else {
                Log.e("eeeee333", "ssssss333");

                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens any picker for image MIME types. The result comes back under REQUEST_CODE_GALLERY, and
     * its data Uri is copied into mFileTemp.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Asks for a 2:1 crop of mFileTemp, with the result returned to REQUEST_CODE_CROP_IMAGE.
     * setPackage restricts the intent to a single app, so if that app is not installed the start
     * throws ActivityNotFoundException and the toast appears.
     */
    private void startCropImage() {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(Uri.fromFile(mFileTemp), "image/*");
            intent.putExtra("crop", true);

            intent.putExtra("aspectX", 2);
            intent.putExtra("aspectY", 1);
            intent.putExtra("return-data", true);
            intent.setPackage("com.google.android.apps.photos");
            startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(EditGroupEventActivity.this, "Whoops - your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Cancelled or failed results stop here, leaving mFileTemp, encoded and the preview as they
     * were. Gallery and camera results both lead into the crop step; only the crop result changes
     * the preview and encoded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            Log.e("eeeee44", "ssssss4444");

            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_GALLERY:

                try {
                    Log.e("eeeee555", "ssssss");

                    // try-with-resources closes both streams even when copying throws. A null data
                    // Uri also ends in the outer catch, so no crop is started.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                        copyStream(inputStream, fileOutputStream);
                    }

                    startCropImage();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case REQUEST_CODE_TAKE_PICTURE:
                Log.e("eeeee6666666", "ssssss");
                // The camera has already written into mFileTemp through EXTRA_OUTPUT, so the crop
                // can start at once without reading data.
                startCropImage();

                break;

            case REQUEST_CODE_CROP_IMAGE:

                try {
                    Log.e("data ", data.getDataString());
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();

                    // decodeFile returns null for a path it cannot decode; bt.compress then
                    // throws, and the catch below tries CommonUtils.croppedBitmap instead. PNG is
                    // lossless, so the quality value 100 is ignored. Base64.DEFAULT inserts line
                    // breaks into the encoded text.
                    Bitmap bt = BitmapFactory.decodeFile(String.valueOf(data.getData().getPath()));

                    addEventImageiv.setImageBitmap(bt);
                    bt.compress(Bitmap.CompressFormat.PNG, 100, bao);
                    encoded = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);

                    Log.e("encode", encoded);
                } catch (Exception e) {
                    Log.e("catch e data ", String.valueOf(data.getDataString()));
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Fallback when the crop result has no readable file path. If this also yields
                    // null, the preview and encoded stay unchanged.
                    Bitmap bm = CommonUtils.croppedBitmap(this, data);
                    if (bm != null) {
                        addEventImageiv.setImageBitmap(bm);
                        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        encoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

                        Log.e("encode", encoded);
                    }
                }
                break;
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1, writing only the bytes actually read. It closes
     * neither stream; the caller's try-with-resources does that.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Shrinks the image at the given path to fit within 612 × 816, rotates it according to its
     * EXIF orientation, and writes it as an 80-quality JPEG to a new path from getFilename. That
     * path replaces filename and is also returned. Example: a 1224 × 1632 photo has a ratio below
     * 0.75, so its height is pinned to 816 and its width becomes 816 / 1632 × 1224 = 612. A 1632 ×
     * 1224 photo takes the other branch and becomes 612 × 459.
     */
    public String compressImage(String imageUri) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
        // outHeight. That reads the size without allocating pixel memory.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(imageUri, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        float imgRatio = actualWidth / actualHeight;
        float maxRatio = 612.0f / 816.0f;


        // scale down to fit within 612 x 816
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


        // The second decode loads the full bitmap. inPurgeable and inInputShareable are ignored
        // from API 21 onward. An OutOfMemoryError is printed and leaves bmp null.
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
            bmp = BitmapFactory.decodeFile(imageUri, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        Bitmap scaledBitmap = null;

        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }


        // ratioX and ratioY map the original size onto the target size. Scaling around the canvas
        // centre while drawing the source centred at that point makes the image fill the target
        // exactly.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        ExifInterface exif;
        try {
            exif = new ExifInterface(imageUri);

            // EXIF orientation values 6, 3 and 8 mean the stored pixels need turning by 90, 180
            // and 270 degrees. Any other value, including the default 0, leaves an identity
            // matrix, so the copy made below is unrotated.
            int orientation = exif.getAttributeInt("Orientation", 0);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true); // rotating bitmap
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The new path replaces filename, so a later save finds a non-empty filename and
        // compresses this output again.
        filename = getFilename();

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(filename);

            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return filename;


    }

    /**
     * Builds a unique JPEG path in a fixed subdirectory under the external storage root, creating
     * the directory if needed. The file name is the current epoch time in milliseconds, so two
     * calls in the same millisecond would return the same path.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "storage/emulate/0");
        if (!file.exists()) {
            file.mkdirs();
        }
        return (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");

    }

    /**
     * Multipart POST of the title, the fixed is_active and is_group flags, the invite and posting
     * choices, and the file at filename when there is one. A progress dialog blocks the screen
     * while the request runs.
     */
    private class AddEditEventGroup_Details extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(EditGroupEventActivity.this);
            if (filename != null && !filename.equals("")) {
                dialog.setMessage(getString(R.string.loading));
            } else {
                dialog.setMessage(getString(R.string.loading));
            }
            dialog.setCancelable(false);
            dialog.show();


        }

        /**
         * Url[0] is the target. The file part is added only when filename is non-empty. The
         * response body is returned as text; any exception is printed and null returned, and the
         * client's connections are shut down either way.
         */
        @Override
        protected String doInBackground(String... Url) {
            File sourceFile = null;

            if (filename != null && !filename.equals(""))
                sourceFile = new File(filename);
            HttpClient httpclient = new DefaultHttpClient();
            try {
                String url = Url[0];
                HttpPost httppost = new HttpPost(url);
                FileBody fileBody = null;
                if (filename != null && !filename.equals(""))
                    fileBody = new FileBody(sourceFile);
                MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                mpEntity.addPart("title", new StringBody(str_edt_add_groupevent, ContentType.TEXT_PLAIN));
                mpEntity.addPart("is_active", new StringBody("1", ContentType.TEXT_PLAIN));
                mpEntity.addPart("is_group", new StringBody("1", ContentType.TEXT_PLAIN));
                mpEntity.addPart("guest_invite", new StringBody(str_can_guest_invite_others, ContentType.TEXT_PLAIN));
                mpEntity.addPart("admin_only_post", new StringBody(adminOnlyCanPost, ContentType.TEXT_PLAIN));

                if (filename != null && !filename.equals(""))
                mpEntity.addPart("attachment[filename]", fileBody);

                httppost.setEntity(mpEntity);
                // Make POST request to the given URL
                HttpResponse httpResponse = httpclient.execute(httppost);
                HttpEntity responseEntity = httpResponse.getEntity();
                String file_name = EntityUtils.toString(responseEntity);

                Log.e("file name sorage path", file_name);

                return file_name;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

            return null;
        }

        /**
         * A null result skips all handling, including dismissing the progress dialog. When "Error"
         * is "false", the server's message is shown in a custom dialog whose OK button goes back.
         * Any other value shows the message as a toast. A reply missing either key dismisses the
         * progress dialog in the catch.
         */
        @Override
        protected void onPostExecute(String doc) {
            super.onPostExecute(doc);

            if (doc != null) {
                if (!EditGroupEventActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                String success,message;
                    try {

                        JSONObject ar = new JSONObject(doc);
                        success = ar.getString("Error");
                        message = ar.getString("message");
                        if (success.equals("false")) {
                            // This local Dialog shadows the ProgressDialog field, so the OK
                            // handler below cancels this message dialog and not the progress one.
                            Dialog dialog = new Dialog(EditGroupEventActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.custom_dialog_box);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                            dialog.setCanceledOnTouchOutside(false);
                            final ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                            final TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                            final TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                            final RelativeLayout button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                            textView_display_msg.setText(message);
                            button_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    EditGroupEventActivity.this.onBackPressed();
                                }
                            });
                            if (!EditGroupEventActivity.this.isFinishing()) {
                                dialog.show();
                            }
                       } else{

                            Toast.makeText(getApplicationContext(), message , Toast.LENGTH_SHORT).show();
                          }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!EditGroupEventActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        }


    /**
     * First link of the save chain. It sends the whole form as a PUT for the room id stored in
     * "Matrix_Room_Id". On a parsed reply it copies the server's view of the group into the
     * fields, then calls Group_publish with the returned id. Network failures dismiss the progress
     * dialog and show a retry toast.
     */
    private void Group_creation() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        SharedPreferences pref = getSharedPreferences("Matrix_Room_Id", 0); // 0 - for private mode
        String room_id = pref.getString("roomId", "");
        String edit_group_url = HowdyUtils.Edit_groups(LoginSessionManagement.getAccessToken(getApplicationContext()), room_id);
        Log.e("OneonOne_Invite_call", edit_group_url);

        StringRequest request = new StringRequest(com.android.volley.Request.Method.PUT, edit_group_url, new com.android.volley.Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                Log.e("response_edit_group", String.valueOf(response));
                if (!EditGroupEventActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                if (response != null) {
                    Log.e("response", String.valueOf(response));

                    try {
                        final JSONObject object = new JSONObject(response);

                        // Every key below is required. The first missing one throws JSONException,
                        // which is printed, and Group_publish is not called, so the screen stays
                        // open with the progress dialog already dismissed.
                        group_id = object.getString("id");
                        Log.e("groupid", group_id);
                        matrix_room_id = object.getString("matrix_room_id");
                        title = object.getString("title");
                        description = object.getString("description");
                        adminOnlypost = object.getString("admin_only_post");
                        categ = object.getString("category_id");
                        subcateg = object.getString("sub_category_id");
                        guestinvite = object.getString("guest_invite");
                        privacy_id = object.getString("privacy_id");
                        group_type = object.getString("group_type");
                        // Overwrites the stored is_paid_group with the server's value.
                        // Group_publish's choice between a dialog and Edit_Paid_Group_Activity
                        // follows this new value.
                        is_paid_group = object.getInt("is_paid_group");

                        is_group = object.getString("is_group");
                        is_active = object.getInt("is_active");
                        is_review = object.getInt("is_submit_for_review");

                        currency_id = object.getString("currency_id");
                        Log.e("currency_id", String.valueOf(currency_id));


                        is_payment_type = object.getString("is_payment_type");
                        Log.e("is_payment_type", is_payment_type);
                        is_periodic_membership_fee = object.getString("is_periodic_membership_fee");
                        Log.e("is_periodic_mem_fee", is_periodic_membership_fee);
                        group_contact_member_list = String.valueOf(object.getJSONArray("group_contact_memberships"));
                        Log.e("ja", String.valueOf(group_contact_member_list));

                        // The server's is_donate becomes the shared flag that onCreate reads next
                        // time, then is normalised: "1" in any case becomes "1", everything else
                        // "0".
                        charitable_eventt=object.getString("is_donate");

                        CommonUtils.charitableeventgroupclass=charitable_eventt;
                        Log.e("jagroupdonateedit", String.valueOf(charitable_eventt));
                        if(charitable_eventt.equalsIgnoreCase("1")){
                            charitable_eventt="1";
                            charitable="1";

                        }else{
                            charitable_eventt="0";
                            charitable="0";
                        }

                        Log.e("privacy_id", "privacy_id11");

                        // Publishing starts only after the edit reply has refreshed privacy_id,
                        // is_active and is_review, because Group_publish's parameters read those
                        // fields.
                        Group_publish(group_id);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("editttt", String.valueOf(error));

                    Log.e("error", String.valueOf(error));
                }
                if (!EditGroupEventActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                CommonUtils.toastShort(EditGroupEventActivity.this, "Couldn't reach please try again later");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();
                // group_type_get 1 and 2 are sent as-is; every other value, including 3 and the
                // default 0, is sent as "3".
                if (group_type_get == 1) {
                    params.put("group_type", "1");

                } else if (group_type_get == 2) {
                    params.put("group_type", "2");
                } else {
                    params.put("group_type", "3");
                }

                params.put("title", str_edt_add_groupevent);
                params.put("is_group", "1");
                params.put("guest_invite", str_can_guest_invite_others);
                params.put("admin_only_post", adminOnlyCanPost);
                params.put("category_id", categoryid);
                params.put("sub_category_id", subcategoryid);

                // Fixed values are sent on every edit: level, age range 1 to 100, gender_id,
                // member limits, and empty location and membership fields. Whatever the group had
                // for these on the server is replaced by these constants.
                params.put("level", "6");
                params.put("description", str_edt_description);
                params.put("is_location_specific", "0");
                params.put("privacy_id", str_group_type);

                params.put("min_age", "1");
                params.put("max_age", "100");
                params.put("gender_id", "3");

                params.put("min_members", "100");
                params.put("max_members", "1000000");
                params.put("is_paid_group", String.valueOf(is_paid_group));
                params.put("latitude", "");
                params.put("longitude", "");
                params.put("address", "");
                params.put("is_class", "");
                params.put("is_need_membership", "");
                params.put("currency_id", "");
                params.put("term", "");
                params.put("every_mentioned_days", "");
                params.put("meeting_schedule_url", "");
                params.put("terms_and_conditions", "");
                params.put("additional_informations", "");

                // Sent from the radio state, so the Yes and No buttons take effect here rather
                // than when they are clicked.
                params.put("is_donate", String.valueOf(charitable_event));

                params.put("is_having_meeting_schedule", "0");
                if (CommonUtils.partner_id != 0) {
                    params.put("partner_id", LoginSessionManagement.getDomainID(getApplicationContext()));
                }

                // image_data is included only after a crop has produced encoded during this visit;
                // otherwise the key is left out entirely.
                if (encoded!=null && !encoded.equals("")){
                    params.put("image_data",encoded);

                    Log.e("reqentttt", encoded);
                }

                Log.e("group", String.valueOf(params));
                return params;


            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        // 100 s timeout with Volley's default single retry and 1.0 backoff, so the retry waits 200
        // s.
        request.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(edit_group_url);
    }


    /**
     * Second link of the save chain. It sets the group's review and active flags, then shows the
     * outcome and records the server's values in "GET_GROUPS". group_privacy_id is the privacy
     * stored before this edit, while privacy_id is the value the edit PUT just returned. Comparing
     * the two decides whether the group needs review.
     */
    private void Group_publish(String grp_id) {
        SharedPreferences pref = getSharedPreferences("Matrix_Room_Id", 0); // 0 - for private mode

        group_privacy_id = pref.getString("privacyid", "");
        Log.e("privacyid", String.valueOf(group_type));

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        String publish_url = HowdyUtils.GET_GROUP_PUBLISH(LoginSessionManagement.getAccessToken(getApplicationContext()), grp_id);
        Log.e("group_publish_edit", publish_url);


        StringRequest request = new StringRequest(com.android.volley.Request.Method.PUT, publish_url, new com.android.volley.Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                Log.e("response", String.valueOf(response));

                if (!EditGroupEventActivity.this.isFinishing()) {
                    dialog.dismiss();
                }

                // is_active and is_review are replaced by the publish reply before the branches
                // below read them. A reply without either key skips all dialogs but still reaches
                // the preference write.
                if (response != null) {
                    try {
                        JSONObject publish_result = new JSONObject(response);
                        is_active = publish_result.getInt("is_active");
                        is_review = publish_result.getInt("is_submit_for_review");


                        Log.e("response_success", String.valueOf(response));

                        AlertDialog alertDialog = new AlertDialog.Builder(EditGroupEventActivity.this).create();
                        alertDialog.setTitle("");


                        // New privacy "3": is_paid_group 0 shows a success message by group type
                        // (1 group, 2 team, else class) and finishes on OK. A paid group instead
                        // opens Edit_Paid_Group_Activity and finishes this screen at once.
                        if (privacy_id.equalsIgnoreCase("3")) {
                            Log.e("privacy_id", "privacy_id");
                            if (group_type_get == 1) {
                                if (is_paid_group == 0) {
                                    Log.e("privacy_id", "privacy_id");
                                    alertDialog.setMessage(getString(R.string.Groupsupdatedsuccessfully));
                                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    try {
                                                        // Sets a static flag on Group_Details_View. Each try
                                                        // keeps a failure in one step from stopping the
                                                        // finish() calls that follow.
                                                        Group_Details_View.reloaddetail = true;
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        // activity is this screen's own static, so this and
                                                        // the finish() below both close this activity.
                                                        activity.finish();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    finish();
                                                }
                                            });
                                    alertDialog.show();
                                } else {
                                    Intent sent = new Intent(EditGroupEventActivity.this, Edit_Paid_Group_Activity.class);
                                    startActivity(sent);
                                    finish();
                                }
                            } else if (group_type_get == 2) {
                                if (is_paid_group == 0) {
                                    Log.e("privacy_id", "privacy_id");
                                    alertDialog.setMessage(getString(R.string.Teamupdatedsuccessfully));
                                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    try {
                                                        Group_Details_View.reloaddetail = true;
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        activity.finish();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    finish();
                                                }
                                            });
                                    alertDialog.show();
                                } else {
                                    Intent sent = new Intent(EditGroupEventActivity.this, Edit_Paid_Group_Activity.class);
                                    startActivity(sent);
                                    finish();
                                }
                            }else {
                                if (is_paid_group == 0) {
                                    alertDialog.setMessage(getString(R.string.Classesupdatedsuccessfully));
                                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    try {
                                                        Group_Details_View.reloaddetail = true;
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        // Finishes whatever
                                                        // Edit_Paid_Group_Activity.activity refers to; any
                                                        // exception thrown there is printed and this screen
                                                        // still finishes.
                                                        Edit_Paid_Group_Activity.activity.finish();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    finish();
                                                }
                                            });
                                    alertDialog.show();
                                } else {
                                    Intent sent = new Intent(EditGroupEventActivity.this, Edit_Paid_Group_Activity.class);
                                    startActivity(sent);
                                    finish();

                                }
                            }
                        } else {
                            Log.e("public_free1", "public_free");
                            // Any other privacy: active and not under review means an immediate
                            // success message, chosen by the server's group_type "1" first, then
                            // group_type_get 2, otherwise the class text. A paid group opens
                            // Edit_Paid_Group_Activity in every branch here.
                            if (is_active == 1 && is_review == 0) {
                                if (is_paid_group == 0) {
                                    if (group_type.equalsIgnoreCase("1")) {
                                        Log.e("public_free", "public_free");
                                        alertDialog.setMessage("Groups updated successfully");
                                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        Log.e("public_free2", "public_free");
                                                        try {
                                                            Group_Details_View.reloaddetail = true;
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            Edit_Paid_Group_Activity.activity.finish();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        finish();
                                                    }
                                                });
                                        alertDialog.show();
                                    }else if (group_type_get == 2) {
                                        alertDialog.setMessage(getString(R.string.Teamupdatedsuccessfully));
                                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        Log.e("public_free2", "public_free");
                                                        try {
                                                            Group_Details_View.reloaddetail = true;
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            Edit_Paid_Group_Activity.activity.finish();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        finish();
                                                    }
                                                });
                                        alertDialog.show();
                                    } else {
                                        alertDialog.setMessage("Classes updated successfully");
                                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        try {
                                                            Group_Details_View.reloaddetail = true;
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            Edit_Paid_Group_Activity.activity.finish();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        finish();
                                                    }
                                                });
                                        alertDialog.show();
                                    }
                                } else {
                                    Intent premium = new Intent(EditGroupEventActivity.this, Edit_Paid_Group_Activity.class);
                                    startActivity(premium);
                                    finish();

                                }
                            } else {
                                // Not yet active or still under review: free groups get a
                                // pending-approval message, using the group wording when the
                                // server's group_type is "1" and the class wording otherwise.
                                if (is_paid_group == 0) {
                                    if (group_type.equalsIgnoreCase("1")) {
                                        alertDialog.setMessage("Your public group creation request has been sent to Super Admin. Your request will be reviewed in 2 working days. This group will not be visible till this is approved.");
                                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        try {
                                                            Group_Details_View.reloaddetail = true;
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            Edit_Paid_Group_Activity.activity.finish();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        finish();
                                                    }
                                                });
                                        alertDialog.show();
                                    } else {
                                        alertDialog.setMessage("Your public class creation request has been sent to Super Admin. Your request will be reviewed in 2 working days. This class will not be visible till this is approved.");
                                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        try {
                                                            Group_Details_View.reloaddetail = true;
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            Edit_Paid_Group_Activity.activity.finish();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        finish();
                                                    }
                                                });
                                        alertDialog.show();
                                    }
                                } else {
                                    Intent premium = new Intent(EditGroupEventActivity.this, Edit_Paid_Group_Activity.class);
                                    startActivity(premium);
                                    finish();

                                }
                            }
                            // Shows the dialog if no branch above has shown it, limited to free
                            // groups because paid groups have already left for
                            // Edit_Paid_Group_Activity.
                            if (is_paid_group == 0 && !alertDialog.isShowing()) {
                                alertDialog.show();
                            }
                        }


                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    // Stores the values from the edit reply for screens that read "GET_GROUPS".
                    // The description saved is the trimmed text the user typed, not the server's
                    // copy. apply queues the write in the background; commit writes synchronously.
                    SharedPreferences.Editor editor = EditGroupEventActivity.this.getSharedPreferences("GET_GROUPS", 0).edit();
                    editor.putString("title", title);
                    editor.putString("str_description", str_edt_description);
                    editor.putString("adminOnlypost", adminOnlypost);
                    editor.putString("categ", categ);
                    editor.putString("subcateg", subcateg);
                    editor.putString("guestinvite", guestinvite);
                    editor.putString("group_id", grp_id);
                    editor.putString("privacy_id", privacy_id);
                    editor.putString("group_type", group_type);
                    editor.putString("is_paid_group", String.valueOf(is_paid_group));
                    editor.putString("is_group", is_group);
                    editor.putString("currency_id", currency_id);
                    editor.putInt("is_active", is_active);
                    editor.putInt("is_review", is_review);
                    editor.putString("is_payment_type", is_payment_type);
                    editor.putString("is_periodic_membership_fee", is_periodic_membership_fee);

                    editor.apply();
                    editor.commit();
                    Log.e("editor", String.valueOf(editor));

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
                if (!EditGroupEventActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                CommonUtils.toastShort(EditGroupEventActivity.this, "Couldn't reach please try again later");
            }
        }) {
            // The chosen flags are computed when Volley builds the request body. Example: editing
            // a group from private to public gives privacy_id "1" and group_privacy_id "3", so it
            // is sent for review as inactive. New privacy "3" always publishes straight away.
            // Otherwise the group stays under review only if the edit reply said is_active 0 and
            // is_review 1.
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();

                if (privacy_id.equalsIgnoreCase("3")) {
                    params.put("is_submit_for_review", "0");
                    params.put("is_active", "1");

                } else if (group_privacy_id.equalsIgnoreCase("3")) {
                    params.put("is_submit_for_review", "1");
                    params.put("is_active", "0");

                } else {

                    if (is_active == 0 && is_review == 1) {
                        params.put("is_submit_for_review", "1");
                        params.put("is_active", "0");

                    } else {
                        params.put("is_submit_for_review", "0");
                        params.put("is_active", "1");


                    }

                }
                Log.e("pubish_params", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(publish_url);
    }


    /**
     * Adds nothing to the platform behaviour; the form is filled once in onCreate, not refreshed
     * on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * True on API 23 and later, exactly where runtime permissions exist. The image handlers then
     * request permissions instead of opening the chooser directly.
     */
    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * The indexes follow the order of perms: camera, write storage, read storage. Only the
     * read-storage grant at index 2 opens the chooser; the first two grants are only logged. The
     * length check only rules out an empty result.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 200 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("", "");
            }
            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Log.e("", "");
            }
            if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                Log.e("", "");

                selectImage();
            }
        }

    }

    /**
     * Both callbacks exist to satisfy the interface that the class declares. The spinners' own
     * anonymous listeners set in onCreate handle every selection.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
