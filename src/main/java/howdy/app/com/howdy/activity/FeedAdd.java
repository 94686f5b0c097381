package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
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
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.fragments.SocialFeedsFragment;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.live_video.liveVideoBroadcaster.LiveVideoBroadcasterActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tcking.github.com.giraffeplayer2.PlayerManager;

public class FeedAdd extends HowdyAppCompatActivity implements View.OnClickListener {

    /**
     * Media of the saved post in edit mode, filled by GetapiviewstatusupdateTask with flag 1 for
     * paths ending in mp4 and 0 for anything else, and shown by callviewvideoadapter in the
     * horizontal recycler.
     */
    final List<VideoListViewr> modelListt = new ArrayList<>();
    public String Astatus;
    ImageView lockImg;
    RadioGroup radio;
    RadioButton privateRaBtn, publicRaBtn;
    RelativeLayout parentLay;
    LinearLayout categoriesLayout;
    ImageView unlockImg, upArrowImg, downArrowImg;
    public String statusupdate;
    public String user_idprof;
    public String first_nameprofile;
    public String user_idprofile;
    /**
     * Ids, kept as strings, that must come up already selected when the groups, events and users
     * lists load. They come from the group_id and event_id intent extras or from the saved post's
     * event_modules, and the loaders compare each server id string against them with contains.
     */
    public ArrayList<String> modulearraygroups, modulearrayevents, modulearrayusers;
    public int user_idprofilee;
    public int user_loginid;
    private LinearLayout mLinearLayout, mvideoLinearLayout;
    public static String videodata;
    public VideoListViewAdapter mAdapter;
    String Livetype;
    RecyclerView recyclerVieww;
    ImageView videobutton, imagebutton;
    JSONArray jsonArrayevent;
    JSONArray viewstatusimage, viewstatusvideo;
    JSONObject jsonObject1113;
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;
    /**
     * Appended to the folder name in createFolder so that the zero-length object's key ends in a
     * slash, for example "Status/".
     */
    private static final String SUFFIX = "/";
    private static final int REQUEST_MEDIA = 100;
    String viewcategoryname;
    /**
     * Assigned by InitTask on its worker thread and read by every PostTask for putObject and
     * getUrl, so uploads depend on InitTask having run first.
     */
    AmazonS3Client s3client;
    public String videovie;
    public String categry;
    EventstatusupdateapiTask eventstatusupdateapiTask;
    public String AccessToken;
    /**
     * mobiledataid receives the latest attachment id returned by the attachment endpoint; the
     * per-item copy that is actually sent lives in mobiledataidfunction.
     */
    public String categoryid, mobiledataid;
    public String subject, statussubject;
    public String statusupdateid;
    public String subcategoryid;
    String subcategry;
    public String subcategory;
    JSONArray vieweventcategory;
    JSONObject jsst;
    JSONArray event_categorydata;
    public String module_id, moduleidgroups, moduleidusers;
    public String editstatusid;
    public ProgressDialog dialog, mediaAddprogress;
    JSONArray jsonArray_subcategories;
    JSONArray jsonArray12 = new JSONArray();
    public Uri uri;
    MultiSpinnerSearch searchMultiplecategory, searchMultipleusers, searchMultiSpinnerLimit, searchMultipleEvents, searchMultiplegroups;
    FloatingActionButton sendImg;
    JSONObject jsonObject1;
    JSONArray jsonArray1;
    /**
     * Each of these holds only the most recently selected category or subcategory as a one-element
     * JSON array, because every loop pass replaces it; the live-broadcast intent sends its string
     * form, which is "null" when nothing was ever selected.
     */
    JSONArray jsonArray2, jsonArraycategory, jsonArraysubcategory;
    JSONArray jsonArrayGroups;
    /**
     * slectedcategorydata keeps the id of the last selected category from the category spinner
     * listener, as a string.
     */
    public static String imagedata, slectedcategorydata, chatfirst, chatfirstprivacy;
    ImageButton livefeed;
    public String[] jsoncategorydataid;
    JSONArray categoryid_list;
    /**
     * Cache-file paths of the media from the latest picker result only; onActivityResult replaces
     * the list on each pick, and PostTask compares its item index with the last index of this list
     * to know when to close the upload dialog.
     */
    List<String> imageVideoPathList;
    /**
     * Running count of previews added over all picks on this screen, never reset; each preview's
     * slot in mobiledataidfunction is this count minus one at the time it was added.
     */
    public int imageVideo;
    TextView txtPublic;
    ImageView imageview;
    String folderName = "Status";
    public String info;
    RelativeLayout recycleviewerrr, rly_back_arrow;
    LinearLayout recycleviewerr;
    RelativeLayout rlyout_top;
    /**
     * CategoryViewName and SubCategoryViewId are filled from the saved post in edit mode, and the
     * category and subcategory loaders use them to preselect entries, categories by name and
     * subcategories by id.
     */
    ArrayList<String> UserName, EventName, statusmodule_id, EventNamee, CategoryViewId, SubCategoryViewId, CategoryViewName, viewimage;
    /**
     * Ids of the chosen categories; its comma-joined form is the query passed to loadsubcategory,
     * and its list string is posted as select_event_categories.
     */
    ArrayList<String> categoryidlist = new ArrayList<>();
    ArrayList<String> subcategoryidlist = new ArrayList<>();
    ArrayList<String> selectedeventslist = new ArrayList<>();
    /**
     * One single-element JSON array per chosen category or subcategory; the post request sends the
     * string form of the whole list, such as "[[{...}], [{...}]]".
     */
    ArrayList<JSONArray> itemselectedcategory = new ArrayList<>();
    ArrayList<JSONArray> itemselectedsubcategory = new ArrayList<>();
    /**
     * Groups and classes from both GroupcontactinviteTask responses are appended here, so after
     * the second response the groups spinner shows the combined list.
     */
    List<KeyPairBoolData> listArrayGroups = new ArrayList<>();
    List<KeyPairBoolData> listArrayEventS = new ArrayList<>();
    /**
     * Each entry is a JSON object string with display and value keys; a private post needs at
     * least one entry in one of these three lists before it can be sent.
     */
    ArrayList<String> selectedmemberslist = new ArrayList<>();
    ArrayList<String> selectedgroupslist = new ArrayList<>();
    ArrayList<String> GroupName;
    ArrayList<String> CategoryName, GroupNamee;
    ArrayList<String> GroupNameList;
    ArrayList<String> SubcategoryName;
    int numberOfEqualElements;

    /**
     * Value of the "private" intent extra: 1 starts the screen showing private, and 1 or 2 makes
     * addListenerOnRadioButton set publicdata to 1.
     */
    int privateP;
    /**
     * Zero means no group or event was passed in; a nonzero id is added to the matching module
     * list so the loader preselects it.
     */
    int group_id, event_id;

    GetapiviewstatusupdateTask getapiviewstatusupdateTask;

    GroupcontactinviteTask groupcontactinviteTask;
    /**
     * type is 0 while GroupcontactinviteTask fetches groups and becomes 1 once the response
     * switches it to fetching classes.
     */
    int type = 0, type2 = 0, l;
    JSONArray jsonArraya;
    UserstatusupdateapiTask userstatusupdateapiTask;
    LoadcategoryTask loadcategoryTask;
    /**
     * Privacy value sent to the server: 1 for private, which then requires a chosen user, event or
     * group, and 0 for public, which needs none.
     */
    public int publicdata;
    /**
     * One slot per preview in the order of addition: "" while the upload is pending, the server
     * attachment id once registered, and "A" once the user removed the preview.
     */
    ArrayList<String> mobiledataidfunction = new ArrayList<>();
    EditText whatsonminEdt;
    Picasso picasso;
    public String image;
    public String title_group, title_id, title_id_group, title_own;
    String strPrivacy;
    Context context;
    private final String VIDEO_DIRECTORY = "/appmedia";
    /**
     * Toggle state of the privacy icon: 0 shows public and 1 shows private; onCreate starts it at
     * 1 when privateP is 1.
     */
    int i = 0;


    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feed_addedit);

        imageVideoPathList = new ArrayList<>();

        mediaAddprogress = new ProgressDialog(FeedAdd.this);

        modulearraygroups = new ArrayList<>();

        modulearrayevents = new ArrayList<>();

        modulearrayusers = new ArrayList<>();

        // A missing or non-numeric user_idprofile extra makes parseInt throw here; the catch keeps
        // the group and event ids added above but leaves user_idprofilee and user_loginid at 0.
        try {

            Intent intent = getIntent();
            editstatusid = intent.getStringExtra("statusupdateiddetails");
            statusupdate = intent.getStringExtra("statusupdatefirsttime");
            user_idprof = intent.getStringExtra("user_idprofile");
            privateP = intent.getIntExtra("private", 0);
            group_id = intent.getIntExtra("group_id", 0);
           event_id = intent.getIntExtra("event_id", 0);

            // The id is stored as a string because the group loader compares against the server's
            // id strings, for example group_id 12 becomes "12".
            if (group_id != 0)
            {
                modulearraygroups.add(String.valueOf(group_id));
            }

            if (event_id != 0) {
                modulearrayevents.add(String.valueOf(event_id));
            }


            user_idprofilee = Integer.parseInt(user_idprof);

            user_loginid = Integer.parseInt(LoginSessionManagement.getUserId(getApplicationContext()));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        upArrowImg = (ImageView) findViewById(R.id.uparrowImg);

        downArrowImg = (ImageView) findViewById(R.id.downarrowImg);

        categoriesLayout = (LinearLayout) findViewById(R.id.categoriesLayout);

        unlockImg = (ImageView) findViewById(R.id.privacyImg);

        parentLay = (RelativeLayout) findViewById(R.id.parentLayout);

        radio = (RadioGroup) findViewById(R.id.radioprivacy);

        privateRaBtn = (RadioButton) findViewById(R.id.uprivate);

        publicRaBtn = (RadioButton) findViewById(R.id.upublic);

        lockImg = (ImageView) findViewById(R.id.lockImg);

        sendImg = (FloatingActionButton) findViewById(R.id.sendImg);

        txtPublic = (TextView) findViewById(R.id.txtPublic);

        livefeed = (ImageButton) findViewById(R.id.livefeed);


        // Binding runs after the manual findViewById lookups above; the shown code uses those
        // lookups rather than any bound fields.
        ButterKnife.bind(this);

        activity = this;

        // This Picasso instance is handed to VideoListViewAdapter when the saved post's media are
        // shown.
        picasso = Picasso.with(this);

        recyclerVieww = (RecyclerView) findViewById(R.id.fishPriceListttyy);

        try {

            // publicdata is not set here; for privateP 1 or 2 it is set later by
            // addListenerOnRadioButton inside initwidgets, which only runs when the network is
            // available.
            if (privateP == 1) {
                unlockImg.setImageResource(R.drawable.lock_img);
                txtPublic.setText(R.string.PRIVATE);
                i = 1;

            } else {
                unlockImg.setImageResource(R.drawable.unlock);
                txtPublic.setText(R.string.PUBLIC);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The up and down arrows are mutually exclusive: each hides itself, shows the other, and
        // collapses or expands the categories panel.
        upArrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downArrowImg.setVisibility(View.VISIBLE);

                upArrowImg.setVisibility(View.GONE);

                categoriesLayout.setVisibility(View.GONE);

            }
        });

        downArrowImg.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                downArrowImg.setVisibility(View.GONE);

                upArrowImg.setVisibility(View.VISIBLE);

                categoriesLayout.setVisibility(View.VISIBLE);

            }
        });

        // Tapping flips between the two privacy states. Going private sets publicdata to 1 and
        // opens the categories panel so recipients can be picked; going public resets i and
        // publicdata to 0.
        unlockImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (i == 0) {
                    publicdata = 1;
                    categoriesLayout.setVisibility(View.VISIBLE);
                    i++;
                    unlockImg.setImageResource(R.drawable.lock_img);
                    txtPublic.setText(R.string.PRIVATE);
                    if (privateP == 1 || privateP == 2) {
                        publicdata = 1;

                    }
                } else {
                    i = 0;
                    publicdata = 0;
                    unlockImg.setImageResource(R.drawable.unlock);
                    txtPublic.setText(R.string.PUBLIC);

                }
            }
        });

        // Only shows or hides the radio group; the value sent to the server comes from publicdata,
        // not from the radio buttons.
        lockImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radio.getVisibility() == View.VISIBLE) {
                    radio.setVisibility(View.GONE);
                } else {
                    radio.setVisibility(View.VISIBLE);

                }

            }
        });


        // Loading dialog shared with dismissProgressDialog; it is shown at the end of setup and
        // closed either by the timer below or by the group and edit-load responses.
        dialog = new ProgressDialog(this);

        dialog.setMessage(getResources().getString(R.string.loading));

        dialog.setCancelable(false);

        // The delayed dismiss is scheduled before dialog.show() further down, but both run on the
        // main thread, so the runnable fires about 250 ms after onCreate returns and after the
        // dialog is visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                dialog.dismiss();
            }
        }, 250);

        rlyout_top = (RelativeLayout) findViewById(R.id.rlyout_top);

        recycleviewerr = (LinearLayout) findViewById(R.id.recycleviewerr);

        // Both media panels start hidden; GetapiviewstatusupdateTask shows them when an existing
        // post is being edited.
        recycleviewerr.setVisibility(View.GONE);

        recycleviewerrr = (RelativeLayout) findViewById(R.id.recycleviewerrr);

        recycleviewerrr.setVisibility(View.GONE);

        rly_back_arrow = (RelativeLayout) findViewById(R.id.rly_back_arrow);

        // For a partner the theme colour is stored in the session as a resource id string, for
        // example "2131034112", which is parsed and used as the button's background resource.
        if (CommonUtils.partner_id != 0) {
            sendImg.setBackgroundResource(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
        }

        dialog.show();

        // Each task is created once here; an AsyncTask instance can run only once, which is why
        // the group loader creates a fresh instance for its second fetch.
        loadcategoryTask = new LoadcategoryTask();

        userstatusupdateapiTask = new UserstatusupdateapiTask();

        eventstatusupdateapiTask = new EventstatusupdateapiTask();

        groupcontactinviteTask = new GroupcontactinviteTask();

        getapiviewstatusupdateTask = new GetapiviewstatusupdateTask();

        // Without a connection initwidgets is skipped, so no list is loaded and the S3 client is
        // never built; the screen stays usable only for typing.
        if (CommonUtils.isNetworkAvailable(FeedAdd.this)) {
            initwidgets();
        } else {
            CommonUtils.toastLong(FeedAdd.this, "No internet connection");
        }

        // These lists are created after initwidgets has started the loaders; that works because
        // Volley delivers responses through the main-thread queue, so no callback can read them
        // before onCreate returns.
        UserName = new ArrayList<>();

        EventName = new ArrayList<>();

        GroupName = new ArrayList<>();

        CategoryName = new ArrayList<>();

        SubcategoryName = new ArrayList<>();

        GroupNamee = new ArrayList<>();

        GroupNameList = new ArrayList<>();

        EventNamee = new ArrayList<>();

        CategoryViewId = new ArrayList<>();

        statusmodule_id = new ArrayList<>();

        viewimage = new ArrayList<>();

        CategoryViewName = new ArrayList<>();

        SubCategoryViewId = new ArrayList<>();


        whatsonminEdt = (EditText) findViewById(R.id.statuscontent);

        whatsonminEdt.setMovementMethod(new ScrollingMovementMethod());

        // While the status field has focus, the parent is asked not to intercept touches so that
        // the multi-line text scrolls itself instead of the surrounding layout; returning false
        // leaves normal editing intact.
        whatsonminEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (whatsonminEdt.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });


        searchMultiplecategory = findViewById(R.id.searchMultiSpinnercategory);

        searchMultipleusers = findViewById(R.id.searchMultiSpinnerUser);

        searchMultiSpinnerLimit = findViewById(R.id.searchMultiSpinnerLimit);

        searchMultipleEvents = findViewById(R.id.searchMultiSpinnerEvents);

        searchMultiplegroups = findViewById(R.id.searchMultiSpinnergroups);

        imagebutton = (ImageView) findViewById(R.id.imagebutton);

        imagebutton.setVisibility(View.VISIBLE);

        mLinearLayout = (LinearLayout) findViewById(R.id.list_image);

        mvideoLinearLayout = (LinearLayout) findViewById(R.id.list_imagee);

        // Looks up the same button again, so the listener below is attached to the instance that
        // the partner colour was applied to.
        sendImg = (FloatingActionButton) findViewById(R.id.sendImg);

        // Livetype decides whether the send button starts a live broadcast; "live" also changes
        // its icon just below.
        Livetype = getIntent().getStringExtra("Livetype");

        findViewById(R.id.imagebutton).setOnClickListener(this);


        if ("live".equalsIgnoreCase(Livetype)) {
            sendImg.setImageResource(R.drawable.ic_video_icon);

        }
        // The button is disabled at once so a second tap cannot send twice; every path that stops
        // without submitting turns it back on, and savebuttonCreatenewPost and
        // getupdatesavebuttonstatusupdate turn it back on themselves. The branches are tried in
        // order: live broadcast, edit, then new post.
        sendImg.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"StaticFieldLeak", "SetTextI18n"})
            @Override
            public void onClick(View v) {

                sendImg.setEnabled(false);

                Log.e("savebutton", "sve");

                if ("live".equalsIgnoreCase(Livetype)) {

                    // An empty description blocks the live broadcast; the error is shown on the
                    // field and the button is re-enabled so the user can retry.
                    if (whatsonminEdt.getText().toString().equals("") || whatsonminEdt.getText().length() == 0 || whatsonminEdt.getText().toString() == null) {
                        whatsonminEdt.setError(getString(R.string.field_cannot_be_empty));
                        whatsonminEdt.requestFocus();
                        sendImg.setEnabled(true);
                    } else {
                        // A private broadcast needs at least one chosen user, event or group; the
                        // alert built here is only shown when all three lists are empty or the
                        // check throws.
                        if (publicdata == 1) {

                            AlertDialog alertDialog = new AlertDialog.Builder(FeedAdd.this).create();

                            alertDialog.setTitle(getString(R.string.Feeds));

                            alertDialog.setMessage(getString(R.string.Should_select_Users_Events_Groups));

                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                }
                            });
                            try {
                                if (selectedmemberslist.size() == 0 && selectedeventslist.size() == 0 && selectedgroupslist.size() == 0) {
                                    sendImg.setEnabled(true);

                                    alertDialog.show();
                                } else {
                                    // The broadcaster receives the selections as extras: the
                                    // member list as its string form, and category and subcategory
                                    // as the last chosen single-element JSON array, while the id
                                    // lists travel as string array lists.
                                    statussubject = whatsonminEdt.getText().toString();
                                    String profile_user = getApplicationContext().getSharedPreferences("Get_Access_Token", 0).getString("profile_user", "");

                                    Intent liveIntent = new Intent(getApplicationContext(), LiveVideoBroadcasterActivity.class);
                                    liveIntent.putExtra("type", "live");
                                    liveIntent.putExtra("streamnamedescription", statussubject);
                                    liveIntent.putExtra("simpleswitchprivacy", String.valueOf(publicdata));
                                    liveIntent.putExtra("select_members_categories", String.valueOf(selectedmemberslist));
                                    liveIntent.putExtra("itemselectedcategories", String.valueOf(jsonArraycategory));
                                    liveIntent.putExtra("itemselectedsubcategories", String.valueOf(jsonArraysubcategory));
                                    liveIntent.putStringArrayListExtra("sub_event_categories_id", subcategoryidlist);
                                    liveIntent.putStringArrayListExtra("select_events_categories", selectedeventslist);
                                    liveIntent.putStringArrayListExtra("select_groups_categories", selectedgroupslist);
                                    liveIntent.putExtra("accesstoken", LoginSessionManagement.getAccessToken(getApplicationContext()));
                                    liveIntent.putExtra("profile_user", profile_user);
                                    liveIntent.putExtra("eventsubcategory", CommonUtils.event_id_subexplore);
                                    liveIntent.putExtra("eventsubcategoryid", CommonUtils.event_id_explore);
                                    liveIntent.putStringArrayListExtra("select_event_categories", categoryidlist);
                                    startActivity(liveIntent);

                                    try {
                                        // The screen is closed through the static activity handle
                                        // once the broadcaster has started.
                                        activity.finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                sendImg.setEnabled(true);
                                alertDialog.show();

                            }
                        } else if (publicdata == 0) {
                            statussubject = whatsonminEdt.getText().toString();
                            String profile_user = getApplicationContext().getSharedPreferences("Get_Access_Token", 0).getString("profile_user", "");

                            Intent liveIntent = new Intent(getApplicationContext(), LiveVideoBroadcasterActivity.class);
                            liveIntent.putExtra("type", "live");
                            liveIntent.putExtra("streamnamedescription", statussubject);
                            liveIntent.putExtra("simpleswitchprivacy", String.valueOf(publicdata));
                            liveIntent.putExtra("select_members_categories", String.valueOf(selectedmemberslist));
                            liveIntent.putExtra("itemselectedcategories", String.valueOf(jsonArraycategory));
                            liveIntent.putExtra("itemselectedsubcategories", String.valueOf(jsonArraysubcategory));
                            liveIntent.putExtra("sub_event_categories_id", String.valueOf(subcategoryidlist));
                            liveIntent.putStringArrayListExtra("select_events_categories", selectedeventslist);
                            liveIntent.putStringArrayListExtra("select_groups_categories", selectedgroupslist);
                            liveIntent.putExtra("accesstoken", LoginSessionManagement.getAccessToken(getApplicationContext()));
                            liveIntent.putExtra("profile_user", profile_user);
                            liveIntent.putStringArrayListExtra("select_event_categories", categoryidlist);
                            liveIntent.putExtra("eventsubcategory", CommonUtils.event_id_subexplore);
                            liveIntent.putExtra("eventsubcategoryid", CommonUtils.event_id_explore);
                            startActivity(liveIntent);

                            try {
                                activity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                } else if ("statusupdateedittime".equalsIgnoreCase(statusupdate)) {


                    // A private edit needs at least one chosen recipient, just like a new post; a
                    // public edit goes straight to the update request.
                    if (publicdata == 1) {

                        AlertDialog alertDialog = new AlertDialog.Builder(FeedAdd.this).create();

                        alertDialog.setTitle(getString(R.string.Feeds));

                        alertDialog.setMessage(getString(R.string.Should_select_Users_Events_Groups));

                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        });
                        try {
                            if (selectedmemberslist.size() == 0 && selectedeventslist.size() == 0 && selectedgroupslist.size() == 0) {
                                sendImg.setEnabled(true);
                                alertDialog.show();

                            } else {
                                getupdatesavebuttonstatusupdate(editstatusid);
                            }
                        } catch (Exception e) {
                            sendImg.setEnabled(true);
                            alertDialog.show();

                        }


                    } else if (publicdata == 0) {

                        getupdatesavebuttonstatusupdate(editstatusid);

                    }


                } else {
                    // A new post needs text; after that a private post needs a chosen recipient,
                    // and a public one is posted at once.
                    if (whatsonminEdt.getText().toString().equals("") || whatsonminEdt.getText().length() == 0 || whatsonminEdt.getText().toString() == null) {
                        whatsonminEdt.setError(getString(R.string.field_cannot_be_empty));
                        whatsonminEdt.requestFocus();
                        sendImg.setEnabled(true);
                    } else {

                        Log.e("savebutton", "sve");


                        if (publicdata == 1) {

                            AlertDialog alertDialog = new AlertDialog.Builder(FeedAdd.this).create();

                            alertDialog.setTitle(getString(R.string.Feeds));

                            alertDialog.setMessage(getString(R.string.Should_select_Users_Events_Groups));

                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                }
                            });
                            try {
                                if (selectedmemberslist.size() == 0 && selectedeventslist.size() == 0 && selectedgroupslist.size() == 0) {
                                    sendImg.setEnabled(true);

                                    alertDialog.show();
                                } else {
                                    savebuttonCreatenewPost();
                                }
                            } catch (Exception e) {
                                sendImg.setEnabled(true);
                                alertDialog.show();

                            }
                        } else if (publicdata == 0) {
                            savebuttonCreatenewPost();
                        }
                    }
                }
            }
        });


        // In live mode no media can be attached, so the media button is hidden and the hint
        // describes the stream instead.
        if ("live".equalsIgnoreCase(Livetype)) {

            imagebutton.setVisibility(View.GONE);
            whatsonminEdt.setHint(R.string.livedescription);
        } else {

            if (Livetype == null || Livetype.equals("")) {
            } else if (!Livetype.equals("0")) {
            }

        }

    }

    /**
     * Chooses which loaders run from the intent mode. A first-time or live post starts the four
     * loaders at once; an edit first fetches the saved post, whose response starts them. Any other
     * mode loads no lists, but InitTask always runs.
     */
    public void initwidgets() {
        Livetype = getIntent().getStringExtra("Livetype");
        addListenerOnRadioButton();
        if ("statusupdatefirsttime".equalsIgnoreCase(statusupdate)) {

            loadcategoryTask.execute();

            userstatusupdateapiTask.execute();

            eventstatusupdateapiTask.execute();

            groupcontactinviteTask.execute();

        } else if ("statusupdateedittime".equalsIgnoreCase(statusupdate)) {

            // The owner check shows both media panels, and GetapiviewstatusupdateTask.onPreExecute
            // also shows them when it runs.
            if (user_idprofilee == user_loginid) {
                recycleviewerr.setVisibility(View.VISIBLE);
                recycleviewerrr.setVisibility(View.VISIBLE);
            }

            getapiviewstatusupdateTask.execute();

        } else if ("live".equalsIgnoreCase(Livetype)) {

            loadcategoryTask.execute();

            userstatusupdateapiTask.execute();

            eventstatusupdateapiTask.execute();

            groupcontactinviteTask.execute();

            addListenerOnRadioButton();

        }

        // The S3 client is needed by every upload, so it is built regardless of mode.
        new InitTask().execute();

    }

    private final String TAG = "Videoactivity";

    @SuppressLint("StaticFieldLeak")
    private class InitTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Initialize the Amazon Cognito credentials provider

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // Relaxes the StrictMode thread policy for this worker thread before any network work
            // on it.
            StrictMode.setThreadPolicy(policy);
            ClientConfiguration clientConfig = new ClientConfiguration();
            clientConfig.setMaxErrorRetry(3);
            // Connection and socket timeouts are 500000 ms, about 8 minutes each, and a failed
            // request is retried up to 3 times.
            clientConfig.setConnectionTimeout(500000);
            clientConfig.setSocketTimeout(500000);
            clientConfig.setProtocol(Protocol.HTTPS);

            // The Cognito provider supplies and caches temporary AWS credentials for the identity
            // pool given here; the endpoint set below points S3 requests at the us-west-2 host.
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(FeedAdd.this,
                    "us-west-2:00000000-0000-0000-0000-000000000000", // Identity pool ID
                    Regions.DEFAULT_REGION // Region
            );
            s3client = new AmazonS3Client(credentialsProvider, clientConfig);
            s3client.setEndpoint("s3-us-west-2.amazonaws.com");


            // Writes the zero-length "Status/" object on every screen start; putting the same key
            // again replaces the existing object.
            createFolder("media-bucket.example", folderName, s3client);


            return null;
        }
    }

    @SuppressLint("StaticFieldLeak")

    private class PostTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            String url = params[0];
            int mediaCount = Integer.valueOf(params[1]);
            try {

                // The upload key gets a per-second timestamp folder, so two files with the same
                // name uploaded in different seconds do not collide.
                Date cdate = new Date();
                SimpleDateFormat curDtEn = new SimpleDateFormat("ddMMyyyyHHmmss");
                String getcurrentdateti = curDtEn.format(cdate);
                Log.e("getcurrentdate", getcurrentdateti);


                // With the path ".../cache/x3tempFile.jpg", fileName is "x3tempFile.jpg", the key
                // becomes "Status/<timestamp>/x3tempFile.jpg", and lastType is "jpg".
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                String fileNamee = folderName + "/" + getcurrentdateti + "/" + fileName;

                Log.e("filenameofcontent", fileNamee);

                String lastType = fileName.substring(fileName.lastIndexOf(".") + 1);

                Log.e("lasttype", lastType);

                File fileToUpload = new File(url);

                long bytesCount = fileToUpload.length();

                Log.e("fileToUpload", "  -- " + fileToUpload.length());


                // Only still-image extensions go through compression; "mp4" and any other
                // extension are uploaded as they are.
                if (lastType.endsWith("bmp") || lastType.endsWith("jpg") || lastType.endsWith("png") || lastType.endsWith("webp") || lastType.endsWith("heic") || lastType.endsWith("heif")) {

                    try {
                        // Integer division by 1,000,000 means compression starts at 2,000,000
                        // bytes: a 1,500,000-byte photo gives 1 and is uploaded as is, while a
                        // 2,300,000-byte photo gives 2 and is recompressed at quality 50.
                        long repeat = bytesCount / 1000000;

                        // Images larger than about 1 MB are recompressed before upload
                        if (repeat > 1) {

                            fileToUpload = new Compressor(FeedAdd.this)
                                    .setQuality(50)
                                    .compressToFile(fileToUpload);

                            Log.e("fileToUpload", "  -- " + fileToUpload.length());

                        }
                    } catch (Exception e) {
                        // If compression fails, the original file is uploaded instead.
                        e.printStackTrace();
                    }

                }

                // The public-read ACL lets the URL from getUrl be opened without AWS credentials,
                // and that URL is what gets registered with the server.
                PutObjectRequest putObjectRequest = new PutObjectRequest("media-bucket.example", fileNamee, fileToUpload).withCannedAcl(CannedAccessControlList.PublicRead);
                s3client.putObject(putObjectRequest);

                String attachUrl = s3client.getUrl("media-bucket.example", fileNamee).toString();

                // Order matters: attachmentviamobile reads name, timestamp, extension, S3 URL and
                // slot from indexes 0 to 4.
                String[] fileInfo = new String[]{fileName, getcurrentdateti, lastType, attachUrl, params[3]};
                Log.e("mediaCount -=---------", "" + mediaCount);
                // attachmentviamobile blocks this worker until the server answers and returns only
                // 0 or 1, so the ii check always passes and the dialog closes when the last item
                // of the current pick is done. AsyncTask.execute runs tasks one after another, so
                // that item finishes last.
                int ii = attachmentviamobile(fileInfo);
                if (ii <= 1 && mediaCount == (imageVideoPathList.size() - 1)) {
                    if (mediaAddprogress != null) {
                        mediaAddprogress.dismiss();
                    }
                }


            } catch (final Exception e) {
                // Any failure in upload or registration closes the upload dialog, even while other
                // items are still queued.
                mediaAddprogress.dismiss();
                e.printStackTrace();

            }
            return "All Done!";
        }

    }

    /**
     * Creates a zero-byte object whose key ends in SUFFIX, which S3 consoles display as a folder;
     * it works with any AmazonS3 client and throws whatever putObject throws.
     */
    public static void createFolder(String bucketName, String folderName, AmazonS3 client) {

        // create meta-data for your folder and set content-length to 0
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentLength(0);
        // create empty content
        InputStream emptyContent = new ByteArrayInputStream(new byte[0]);
        // create a PutObjectRequest passing the folder name suffixed by /
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName,
                folderName + SUFFIX, emptyContent, metadata);
        // send request to S3 to create folder
        client.putObject(putObjectRequest);
    }

    /**
     * Request code 1 is the media picker started by handleOptionDemoSelected; a cancelled pick or
     * a null result leaves everything unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.e("data of intent", String.valueOf(data));

        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                Log.e("selectionResult7777===", "" + data.getDataString());

                data.getParcelableArrayListExtra("content");

                // A fresh list per pick: indexes here restart at 0, while imageVideo and
                // mobiledataidfunction keep growing over all picks. For example, two photos then
                // one more give slots 0, 1 and then 2, but the third has index 0 in this list.
                imageVideoPathList = new ArrayList<>();

                mediaAddprogress.setMessage(getString(R.string.Uploading));
                mediaAddprogress.setCancelable(false);

                // The upload dialog stays up until the last PostTask of this pick finishes, or is
                // closed below when nothing could be copied.
                mediaAddprogress.show();
                // Multiple selection arrives as clip data and a single selection as getData; the
                // index passed to addImages counts only the items copied so far, not the picker's
                // position.
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    int currentItem = 0;
                    while (currentItem < count) {
                        Uri imageUri = data.getClipData().getItemAt(currentItem).getUri();
                        String mimeType = getContentResolver().getType(imageUri);
                        if (mimeType.contains("video")) {
                        } else {
                        }
                        // A null path, from a URI without authority or a failed copy, skips that
                        // item without an upload or preview.
                        String imageuri = getImagePathFromInputStreamUri(imageUri, currentItem, mimeType);
                        if (imageuri != null) {
                            Log.e("image_id su", imageuri);
                            imageVideoPathList.add(imageuri);
                            addImages(imageuri, imageVideoPathList.size() - 1);
                        }
                        currentItem = currentItem + 1;
                    }
                } else if (data.getData() != null) {
                    Uri imageUri = data.getData();
                    String mimeType = getContentResolver().getType(imageUri);
                    String imageuri = getImagePathFromInputStreamUri(imageUri, 0, mimeType);
                    if (imageuri != null) {
                        Log.e("image_id su", imageuri);
                        imageVideoPathList.add(imageuri);
                        addImages(imageuri, 0);
                    }
                }
                // When nothing was copied no PostTask will close the dialog, so it is closed here.
                if (imageVideoPathList.isEmpty()) {
                    mediaAddprogress.dismiss();
                }

            }
        }
    }

    /**
     * Resolves a media URI to its DATA column path through a content query, returning null when
     * the query gives no cursor; the cursor is always closed.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copies the content behind the URI into a new cache file and returns its path. It returns
     * null when the URI has no authority or when opening or copying throws an IO error; the input
     * stream is closed in every case.
     */
    public String getImagePathFromInputStreamUri(Uri uri, int currentItem, String mimeType) {
        InputStream inputStream = null;
        String filePath = null;

        if (uri.getAuthority() != null) {
            try {
                inputStream = getContentResolver().openInputStream(uri);
                File photoFile = createTemporalFileFrom(inputStream, mimeType, currentItem);

                filePath = photoFile.getPath();

            } catch (FileNotFoundException e) {

            } catch (IOException e) {

            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return filePath;
    }

    /**
     * Streams the input to the new file in 8 KB chunks and closes the output even when a read or
     * write fails; a null stream returns null without creating a file.
     */
    private File createTemporalFileFrom(InputStream inputStream, String mimeType, int currentItem) throws IOException {


        File targetFile = null;

        if (inputStream != null) {
            int read;
            byte[] buffer = new byte[8 * 1024];

            targetFile = createTemporalFile(mimeType, currentItem);
            OutputStream outputStream = new FileOutputStream(targetFile);

            try {
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return targetFile;
    }

    /**
     * Names the file yyMMddHHmmss plus the item index plus a suffix; the index keeps files from
     * one pick apart within the same second, for example index 3 gives "<timestamp>3tempFile.jpg".
     */
    private File createTemporalFile(String mimeType, int currentItem) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

        // Video types get the ".mp4" suffix, which is what addImages and
        // GetapiviewstatusupdateTask test to treat an item as a video; every other type is named
        // ".jpg" and so is treated as an image by PostTask.
        if (mimeType.contains("video")) {
            return new File(getCacheDir(), currentDateandTime + currentItem + "tempFileV.mp4");
        } else {
            return new File(getCacheDir(), currentDateandTime + currentItem + "tempFile.jpg");
        }
    }

    /**
     * Resolves a document-style URI to a file path by taking the text after the last colon as the
     * media id, for example ".../video:42" gives "42", and querying the video table when the path
     * contains "video" and the image table otherwise. On any exception it falls back to the raw
     * URI path; either way the path is added and previewed.
     */
    public void getPath(Uri uri, int currentItem) {

        try {
            File f = new File(uri.getPath());
            String[] splitFileNameId = f.getPath().split(":");
            String imageId = splitFileNameId[splitFileNameId.length - 1];
            Cursor cursor;
            if (f.getPath().contains("video")) {
                String[] videoProjection = {MediaStore.Video.Media.DATA};
                // Define a String that will contain the selection
                String mSelectionClause = MediaStore.Video.Media._ID + " = ? ";

                // Initializes an array to contain selection arguments
                String[] mSelectionArgs = {imageId};
                cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, mSelectionClause, mSelectionArgs, null);
            } else {
                String[] columns = {MediaStore.Images.Media.DATA};

                String mSeImgelectionClause = MediaStore.Images.Media._ID + " = ? ";
                // Initializes an array to contain selection arguments
                String[] mSelectionArgs = {imageId};

                cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, mSeImgelectionClause, mSelectionArgs, null);
            }


            if (cursor != null) {
                cursor.moveToFirst();
                String imagePath;
                if (f.getPath().contains("video")) {
                    imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                } else {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    imagePath = cursor.getString(columnIndex);
                }
                imageVideoPathList.add(imagePath);
                cursor.close();
                Log.e("selectionResu0--=---", imagePath);
                addImages(imagePath, currentItem);

            }
        } catch (Exception e) {
            e.printStackTrace();

            File f = new File(uri.getPath());
            Log.e("image_id su0--=-?", f.getPath());

            imageVideoPathList.add(f.getPath());

            addImages(f.getPath(), currentItem);

        }

    }

    /**
     * Adds a preview and starts its upload. Paths ending in "mp4" go to the video strip and all
     * others to the image strip; both reserve a slot in mobiledataidfunction before the upload so
     * the registration response can write its id by index.
     */
    private void addImages(String imageUrl1, int currentItem) {

        if (!imageUrl1.endsWith("mp4")) {

            LayoutInflater mLayoutInflater = LayoutInflater.from(FeedAdd.this);
            final LinearLayout mRelativeLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.imageitems, null);

            ImageView imageview = (ImageView) mRelativeLayout.findViewById(R.id.image);
            final ImageView movieIcon = (ImageView) mRelativeLayout.findViewById(R.id.close);
            TextView string = (TextView) mRelativeLayout.findViewById(R.id.textView);
            // The path is parked in a hidden TextView of the preview and read back as url4, which
            // the click handler and the upload use.
            string.setText(imageUrl1);
            string.setVisibility(View.INVISIBLE);
            final String url4 = string.getText().toString();
            // The third preview on the screen makes imageVideo 3 and takes slot 2; the slot is
            // passed to PostTask so the returned attachment id lands in the matching position.
            imageVideo = imageVideo + 1;
            final int imagePosition = imageVideo;
            mobiledataidfunction.add("");
            new PostTask().execute(url4, String.valueOf(currentItem), String.valueOf(0), String.valueOf(imagePosition - 1));

            // Removing a preview marks its slot "A" instead of deleting it, so later slots keep
            // their indexes, a late registration response does not overwrite the mark, and
            // attachmentIds leaves it out.
            movieIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLinearLayout.removeView(mRelativeLayout);
                    mobiledataidfunction.set(imagePosition - 1, "A");
                    LoginSessionManagement.deleteTempFiles(FeedAdd.this.getCacheDir());

                }
            });

            Log.e("url4pathofimg", String.valueOf(url4));
            Glide.with(FeedAdd.this)
                    .load(url4)
                    .into(imageview);

            // Adding media reveals the categories panel.
            categoriesLayout.setVisibility(View.VISIBLE);

            // Each thumbnail cell is 285 by 285 pixels with 10 pixel side margins and 5 pixel top
            // and bottom margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(285, 285);

            // Add margin to all sides
            int left = 10;
            int top = 5;
            int right = 10;
            int bottom = 5;

            params.setMargins(left, top, right, bottom);

            mLinearLayout.addView(mRelativeLayout, params);
        } else {


            LayoutInflater mLayoutInflater = LayoutInflater.from(FeedAdd.this);
            final LinearLayout mRelativeLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.videoitems, null);

            ImageView imageview = (ImageView) mRelativeLayout.findViewById(R.id.image);
            final ImageView movieIcon = (ImageView) mRelativeLayout.findViewById(R.id.close);
            TextView string = (TextView) mRelativeLayout.findViewById(R.id.textView);
            string.setText(imageUrl1);
            string.setVisibility(View.INVISIBLE);
            final String video_path = string.getText().toString();
            Log.e("urlpathofselected", video_path);

            // Videos share the same counter and slot scheme as images, so slots stay unique across
            // both strips.
            imageVideo = imageVideo + 1;
            final int imagePosition = imageVideo;
            Log.e("imagePosition ", "N---ULL---" + imagePosition);
            mobiledataidfunction.add("");
            // Flag 1 marks a video for PostTask; PostTask itself decides compression by extension,
            // and mp4 is never compressed.
            new PostTask().execute(video_path, String.valueOf(currentItem), String.valueOf(1), String.valueOf(imagePosition - 1));

            movieIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mvideoLinearLayout.removeView(mRelativeLayout);
                    mobiledataidfunction.set(imagePosition - 1, "A");
                    LoginSessionManagement.deleteTempFiles(FeedAdd.this.getCacheDir());
                }
            });


            // Glide receives the local video path to draw its thumbnail.
            Glide.with(FeedAdd.this)
                    .load(video_path)
                    .into(imageview);

            categoriesLayout.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(285, 285);

            // Add margin to all sides
            int left = 10;
            int top = 5;
            int right = 10;
            int bottom = 5;

            params.setMargins(left, top, right, bottom);

            mvideoLinearLayout.addView(mRelativeLayout, params);


        }

    }

    /**
     * Opens a picker for any MIME type with multiple selection allowed; the action is switched to
     * GET_CONTENT after construction, and the package restriction limits the request to that one
     * app. Results come back to onActivityResult under request code 1.
     */
    private void handleOptionDemoSelected(int resolution) {
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);

        //app package for Google Photos
        intent.setPackage("com.google.android.apps.photos");
        startActivityForResult(intent, 1);


    }

    /**
     * Called on click of a view.
     */
    @Override
    public void onClick(View v) {


        // Only the media button is handled here; the other controls have their own listeners set
        // in onCreate.
        switch (v.getId()) {

            case R.id.imagebutton:
                handleOptionDemoSelected(0);


                break;

        }
    }


    /**
     * Loads the categories, calls {@link #loadsubcategory(String)}
     */

    @SuppressLint("StaticFieldLeak")
    private class LoadcategoryTask extends AsyncTask<Void, Void, Void> {

        @Override
        @SuppressLint("SetTextI18n")
        protected Void doInBackground(Void... voids) {
            String  categoryurl = HowdyUtils.GET_Cate_INFOe(LoginSessionManagement.getAccessToken(getApplicationContext()));
            Log.e("category url", categoryurl);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, categoryurl,

                    new Response.Listener <String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null) {
                                try {
                                    List <KeyPairBoolData> listArray = new ArrayList <>();
                                    JSONObject obj = new JSONObject(response);
                                    Log.e("LoadcategoryTask ", response);
                                    JSONArray jsonArray = obj.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // These fields hold the current item while looping; after
                                        // the loop they keep the values of the last category in
                                        // the response.
                                        jsonObject1 = jsonArray.getJSONObject(i);
                                        categry = jsonObject1.getString("name");
                                        categoryid = jsonObject1.getString("id");

                                        KeyPairBoolData h = new KeyPairBoolData();

                                        h.setName(jsonObject1.getString("name"));

                                        h.setId(jsonObject1.getInt("id"));
                                        // Preselection rules: with a partner, a first-time post
                                        // selects the category saved in the session; without one,
                                        // it selects the first entry. In edit mode entries whose
                                        // names appear in CategoryViewName are selected, and live
                                        // mode selects the session category or the first entry and
                                        // stores its id in CommonUtils.event_id_explore.
                                        if (CommonUtils.partner_id != 0) {

                                            if ("statusupdatefirsttime".equalsIgnoreCase(statusupdate)) {
                                                if (jsonObject1.getInt("id") == Integer.parseInt(LoginSessionManagement.getCategory(getApplicationContext()))) {
                                                    h.setSelected(true);

                                                    // Outside live mode the entry stores the name under
                                                    // value and the id under display; the live branches
                                                    // further down store them the other way round.
                                                    JSONObject jsonObject = new JSONObject();
                                                    jsonObject.put("value", categry);
                                                    jsonObject.put("display", categoryid);
                                                    categoryidlist.add(categoryid);
                                                    jsonArraycategory = new JSONArray();
                                                    jsonArraycategory.put(jsonObject);

                                                    itemselectedcategory.add(jsonArraycategory);
                                                } else if (CategoryViewName.contains(categry)) {
                                                    numberOfEqualElements = i;

                                                    JSONObject jsonObject = new JSONObject();
                                                    jsonObject.put("value", categry);
                                                    jsonObject.put("display", categoryid);
                                                    categoryidlist.add(categoryid);
                                                    jsonArraycategory = new JSONArray();
                                                    jsonArraycategory.put(jsonObject);
                                                    itemselectedcategory.add(jsonArraycategory);

                                                    h.setSelected(true);
                                                } else {


                                                    Intent intent = getIntent();
                                                    Livetype = intent.getStringExtra("Livetype");

                                                    // Livetype is reread from the intent before each
                                                    // live check, so the result follows the extra even
                                                    // if the field was changed.
                                                    if ("live".equalsIgnoreCase(Livetype)) {

                                                        if (jsonObject1.getInt("id") == Integer.parseInt(LoginSessionManagement.getCategory(getApplicationContext()))) {

                                                            h.setSelected(true);

                                                            JSONObject jsonObject = new JSONObject();
                                                            jsonObject.put("value", categoryid);
                                                            jsonObject.put("display", categry);
                                                            // In live mode the preselected category id is also
                                                            // published through CommonUtils.event_id_explore,
                                                            // which the broadcaster intent passes on as
                                                            // eventsubcategoryid.
                                                            CommonUtils.event_id_explore = categoryid;
                                                            categoryidlist.add(categoryid);
                                                            jsonArraycategory = new JSONArray();
                                                            jsonArraycategory.put(jsonObject);

                                                            itemselectedcategory.add(jsonArraycategory);
                                                        }
                                                    }
                                                }
                                            } else if (CategoryViewName.contains(categry)) {

                                                numberOfEqualElements = i;
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("value", categry);
                                                jsonObject.put("display", categoryid);
                                                categoryidlist.add(categoryid);
                                                jsonArraycategory = new JSONArray();
                                                jsonArraycategory.put(jsonObject);
                                                itemselectedcategory.add(jsonArraycategory);

                                                h.setSelected(true);

                                            } else {
                                                Intent intent = getIntent();
                                                Livetype = intent.getStringExtra("Livetype");

                                                if ("live".equalsIgnoreCase(Livetype)) {

                                                    if (jsonObject1.getInt("id") == Integer.parseInt(LoginSessionManagement.getCategory(getApplicationContext()))) {

                                                        h.setSelected(true);

                                                        JSONObject jsonObject = new JSONObject();
                                                        jsonObject.put("value", categoryid);
                                                        jsonObject.put("display", categry);
                                                        CommonUtils.event_id_explore = categoryid;
                                                        categoryidlist.add(categoryid);
                                                        jsonArraycategory = new JSONArray();
                                                        jsonArraycategory.put(jsonObject);

                                                        itemselectedcategory.add(jsonArraycategory);
                                                    }
                                                }
                                            }
                                        } else if ("statusupdatefirsttime".equalsIgnoreCase(statusupdate)) {
                                            // Without a partner, a first-time post always starts
                                            // with the first category of the response selected.
                                            if (i == 0) {
                                                h.setSelected(true);

                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("value", categry);
                                                jsonObject.put("display", categoryid);
                                                categoryidlist.add(categoryid);
                                                jsonArraycategory = new JSONArray();
                                                jsonArraycategory.put(jsonObject);

                                                itemselectedcategory.add(jsonArraycategory);
                                            } else if (CategoryViewName.contains(categry)) {
                                                numberOfEqualElements = i;

                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("value", categry);
                                                jsonObject.put("display", categoryid);
                                                categoryidlist.add(categoryid);
                                                jsonArraycategory = new JSONArray();
                                                jsonArraycategory.put(jsonObject);
                                                itemselectedcategory.add(jsonArraycategory);

                                                h.setSelected(true);
                                            } else {


                                                Intent intent = getIntent();
                                                Livetype = intent.getStringExtra("Livetype");

                                                if ("live".equalsIgnoreCase(Livetype)) {

                                                    if (i == 0) {

                                                        h.setSelected(true);

                                                        JSONObject jsonObject = new JSONObject();
                                                        jsonObject.put("value", categoryid);
                                                        jsonObject.put("display", categry);
                                                        CommonUtils.event_id_explore = categoryid;
                                                        categoryidlist.add(categoryid);
                                                        jsonArraycategory = new JSONArray();
                                                        jsonArraycategory.put(jsonObject);

                                                        itemselectedcategory.add(jsonArraycategory);
                                                    }
                                                }
                                            }
                                        } else if (CategoryViewName.contains(categry)) {

                                            numberOfEqualElements = i;
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("value", categry);
                                            jsonObject.put("display", categoryid);
                                            categoryidlist.add(categoryid);
                                            jsonArraycategory = new JSONArray();
                                            jsonArraycategory.put(jsonObject);
                                            itemselectedcategory.add(jsonArraycategory);

                                            h.setSelected(true);

                                        } else {
                                            Intent intent = getIntent();
                                            Livetype = intent.getStringExtra("Livetype");

                                            if ("live".equalsIgnoreCase(Livetype)) {

                                                if (i == 0) {

                                                    h.setSelected(true);

                                                    JSONObject jsonObject = new JSONObject();
                                                    jsonObject.put("value", categoryid);
                                                    jsonObject.put("display", categry);
                                                    CommonUtils.event_id_explore = categoryid;
                                                    categoryidlist.add(categoryid);
                                                    jsonArraycategory = new JSONArray();
                                                    jsonArraycategory.put(jsonObject);

                                                    itemselectedcategory.add(jsonArraycategory);
                                                }
                                            }
                                        }

                                        listArray.add(h);

                                    }

                                    // The id list's string form minus the brackets is the query,
                                    // for example ids 3 and 7 give "3, 7" with a space after the
                                    // comma, so the subcategory request follows the preselected
                                    // categories.
                                    String categorId = categoryidlist.toString().replace("[", "").replace("]", "");
                                    loadsubcategory(categorId);
                                    // On every change the listener rebuilds both category lists
                                    // from scratch from the spinner items and reloads the
                                    // subcategories. An empty selection reopens the spinner and
                                    // shows a toast, but the subcategory request still runs with
                                    // an empty id string.
                                    searchMultiplecategory.setItems(listArray, -1, new SpinnerListener() {

                                        @Override
                                        public void onItemsSelected(List <KeyPairBoolData> items) {
                                            if (searchMultiplecategory.getSelectedItems().size() == 0) {
                                                searchMultiplecategory.performClick();

                                                Toast.makeText(FeedAdd.this, getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();

                                            }

                                            itemselectedcategory = new ArrayList <>();
                                            categoryidlist = new ArrayList <>();

                                            for (int i = 0; i < items.size(); i++) {
                                                if (items.get(i).isSelected()) {

                                                    String catename = items.get(i).getName();
                                                    try {
                                                        JSONObject jsonObject = new JSONObject();
                                                        jsonObject.put("value", catename);
                                                        jsonObject.put("display", items.get(i).getId());

                                                        slectedcategorydata = String.valueOf(items.get(i).getId());

                                                        jsonArraycategory = new JSONArray();
                                                        jsonArraycategory.put(jsonObject);

                                                        itemselectedcategory.add(jsonArraycategory);
                                                        categoryidlist.add(String.valueOf(items.get(i).getId()));
                                                        jsoncategorydataid = new String[]{String.valueOf(items.get(i).getId())};
                                                        // The JSONArray constructor taking an array needs
                                                        // API 19, hence the KitKat check; categoryid_list
                                                        // ends up holding only the last selected id.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                            categoryid_list = new JSONArray(jsoncategorydataid);
                                                        }
                                                    } catch (JSONException e) {
                                                    }

                                                }
                                            }


                                            String categorId = categoryidlist.toString().replace("[", "").replace("]", "");

                                            loadsubcategory(categorId);
                                        }
                                    });
                                    // The limit is set to 0, with the same "choose one" toast as
                                    // the empty-selection case.
                                    searchMultiplecategory.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
                                        @Override
                                        public void onLimitListener(KeyPairBoolData data) {
                                            Toast.makeText(FeedAdd.this,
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
                // For a GET request Volley does not send a body, so these empty params have no
                // effect on the request.
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    Log.e("paramsssofstatus", String.valueOf(params));

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }
            };

            // The request times out after 30000 ms with no retry; response caching is off and any
            // cached entry for the URL is removed, so each visit fetches fresh data.
            RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
            requestQueue.getCache().remove(categoryurl);
            return null;
        }
    }

    /**
     * Gets the sub categories from the server
     *
     * @param categorySID String
     */

    public void loadsubcategory(final String categorySID) {

        SharedPreferences preferences = getSharedPreferences("Get_Access_Token", 0);

        // This token is only logged as empty or set; the request URL is built from the session
        // access token.
        String token = preferences.getString("AccessToken", "");
        Log.e("Accesstoken", token.isEmpty() ? "empty" : "set");

        String subcateurl = HowdyUtils.Get_Sub_Cate(categorySID, LoginSessionManagement.getAccessToken(getApplicationContext()));

        Log.e("subcategoryurl", subcateurl);


        StringRequest stringRequest = new StringRequest(Request.Method.GET, subcateurl,

                new Response.Listener <String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {

                            Log.e("response", String.valueOf(response));
                            try {
                                List <KeyPairBoolData> listArray = new ArrayList <>();

                                JSONObject obj = new JSONObject(response);
                                jsonArray_subcategories = obj.getJSONArray("data");
                                Log.e("SubCategoryViewId==--", String.valueOf(SubCategoryViewId));

                                for (int i = 0; i < jsonArray_subcategories.length(); i++) {

                                    JSONObject jsonObject_innerdata = jsonArray_subcategories.getJSONObject(i);

                                    subcategry = jsonObject_innerdata.getString("name");
                                    subcategoryid = jsonObject_innerdata.getString("id");
                                    KeyPairBoolData h = new KeyPairBoolData();
                                    h.setName(subcategry);
                                    h.setId(jsonObject_innerdata.getInt("id"));
                                    // Every subcategory starts unselected; only the matching rules
                                    // below select it.
                                    h.setSelected(false);
                                    if (CommonUtils.partner_id != 0) {

                                        if ("statusupdatefirsttime".equalsIgnoreCase(statusupdate)) {
                                            if (jsonObject_innerdata.getInt("id") == Integer.parseInt(LoginSessionManagement.getSub_Category(getApplicationContext()))) {

                                                h.setSelected(true);
                                                subcategoryidlist.add(subcategoryid);

                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("value", subcategoryid);
                                                jsonObject.put("display", subcategry);
                                                jsonArraysubcategory = new JSONArray();
                                                jsonArraysubcategory.put(jsonObject);

                                                itemselectedsubcategory.add(jsonArraysubcategory);
                                            } else if (SubCategoryViewId.contains(subcategoryid)) {

                                                numberOfEqualElements = i;
                                                Log.e("numberofelements", String.valueOf(numberOfEqualElements));

                                                h.setSelected(true);
                                                subcategoryidlist.add(subcategoryid);

                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("value", subcategoryid);
                                                jsonObject.put("display", subcategry);
                                                jsonArraysubcategory = new JSONArray();
                                                jsonArraysubcategory.put(jsonObject);

                                                itemselectedsubcategory.add(jsonArraysubcategory);
                                            } else {


                                                Intent intent = getIntent();
                                                Livetype = intent.getStringExtra("Livetype");

                                                if ("live".equalsIgnoreCase(Livetype)) {

                                                    if (jsonObject_innerdata.getInt("id") == Integer.parseInt(LoginSessionManagement.getSub_Category(getApplicationContext()))) {

                                                        h.setSelected(true);
                                                        subcategoryidlist.add(subcategoryid);

                                                        // This assigns the list object itself, so later
                                                        // additions to subcategoryidlist are visible through
                                                        // CommonUtils.event_subcategory_id until the
                                                        // listener replaces the list.
                                                        CommonUtils.event_subcategory_id = subcategoryidlist;

                                                        JSONObject jsonObject = new JSONObject();
                                                        jsonObject.put("value", subcategoryid);
                                                        jsonObject.put("display", subcategry);
                                                        jsonArraysubcategory = new JSONArray();
                                                        jsonArraysubcategory.put(jsonObject);

                                                        itemselectedsubcategory.add(jsonArraysubcategory);
                                                    }
                                                }

                                            }
                                        } else if (SubCategoryViewId.contains(subcategoryid)) {

                                            numberOfEqualElements = i;
                                            Log.e("numberofelements", String.valueOf(numberOfEqualElements));

                                            h.setSelected(true);
                                            subcategoryidlist.add(subcategoryid);

                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("value", subcategoryid);
                                            jsonObject.put("display", subcategry);
                                            jsonArraysubcategory = new JSONArray();
                                            jsonArraysubcategory.put(jsonObject);

                                            itemselectedsubcategory.add(jsonArraysubcategory);
                                        } else {

                                            Intent intent = getIntent();
                                            Livetype = intent.getStringExtra("Livetype");

                                            if ("live".equalsIgnoreCase(Livetype)) {

                                                if (jsonObject_innerdata.getInt("id") == Integer.parseInt(LoginSessionManagement.getSub_Category(getApplicationContext()))) {

                                                    h.setSelected(true);
                                                    subcategoryidlist.add(subcategoryid);

                                                    CommonUtils.event_subcategory_id = subcategoryidlist;

                                                    JSONObject jsonObject = new JSONObject();
                                                    jsonObject.put("value", subcategoryid);
                                                    jsonObject.put("display", subcategry);
                                                    jsonArraysubcategory = new JSONArray();
                                                    jsonArraysubcategory.put(jsonObject);

                                                    itemselectedsubcategory.add(jsonArraysubcategory);
                                                }
                                            }

                                        }
                                    } else if ("statusupdatefirsttime".equalsIgnoreCase(statusupdate)) {
                                        if (i == 0) {

                                            h.setSelected(true);
                                            subcategoryidlist.add(subcategoryid);

                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("value", subcategoryid);
                                            jsonObject.put("display", subcategry);
                                            jsonArraysubcategory = new JSONArray();
                                            jsonArraysubcategory.put(jsonObject);

                                            itemselectedsubcategory.add(jsonArraysubcategory);
                                        } else if (SubCategoryViewId.contains(subcategoryid)) {

                                            numberOfEqualElements = i;
                                            Log.e("numberofelements", String.valueOf(numberOfEqualElements));

                                            h.setSelected(true);
                                            subcategoryidlist.add(subcategoryid);

                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("value", subcategoryid);
                                            jsonObject.put("display", subcategry);
                                            jsonArraysubcategory = new JSONArray();
                                            jsonArraysubcategory.put(jsonObject);

                                            itemselectedsubcategory.add(jsonArraysubcategory);
                                        } else {


                                            Intent intent = getIntent();
                                            Livetype = intent.getStringExtra("Livetype");

                                            if ("live".equalsIgnoreCase(Livetype)) {

                                                if (i == 0) {

                                                    h.setSelected(true);
                                                    subcategoryidlist.add(subcategoryid);

                                                    CommonUtils.event_subcategory_id = subcategoryidlist;

                                                    JSONObject jsonObject = new JSONObject();
                                                    jsonObject.put("value", subcategoryid);
                                                    jsonObject.put("display", subcategry);
                                                    jsonArraysubcategory = new JSONArray();
                                                    jsonArraysubcategory.put(jsonObject);

                                                    itemselectedsubcategory.add(jsonArraysubcategory);
                                                }
                                            }

                                        }
                                    } else if (SubCategoryViewId.contains(subcategoryid)) {

                                        numberOfEqualElements = i;
                                        Log.e("numberofelements", String.valueOf(numberOfEqualElements));

                                        h.setSelected(true);
                                        subcategoryidlist.add(subcategoryid);

                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("value", subcategoryid);
                                        jsonObject.put("display", subcategry);
                                        jsonArraysubcategory = new JSONArray();
                                        jsonArraysubcategory.put(jsonObject);

                                        itemselectedsubcategory.add(jsonArraysubcategory);
                                    } else {

                                        Intent intent = getIntent();
                                        Livetype = intent.getStringExtra("Livetype");

                                        if ("live".equalsIgnoreCase(Livetype)) {

                                            if (i == 0) {

                                                h.setSelected(true);
                                                subcategoryidlist.add(subcategoryid);

                                                CommonUtils.event_subcategory_id = subcategoryidlist;

                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("value", subcategoryid);
                                                jsonObject.put("display", subcategry);
                                                jsonArraysubcategory = new JSONArray();
                                                jsonArraysubcategory.put(jsonObject);

                                                itemselectedsubcategory.add(jsonArraysubcategory);
                                            }
                                        }

                                    }


                                    listArray.add(h);

                                }
                                Log.e("listArray1", "" + String.valueOf(listArray.size()));
                                // Each change replaces both subcategory lists and shares the new
                                // id list through CommonUtils; entries store the id under value
                                // and the name under display.
                                searchMultiSpinnerLimit.setItems(listArray, -1, new SpinnerListener() {
                                    @Override
                                    public void onItemsSelected(List <KeyPairBoolData> items) {
                                        itemselectedsubcategory = new ArrayList <>();
                                        subcategoryidlist = new ArrayList <>();
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i).isSelected()) {

                                                String catename = items.get(i).getName();
                                                try {
                                                    subcategoryidlist.add(String.valueOf(items.get(i).getId()));

                                                    JSONObject jsonObject = new JSONObject();
                                                    jsonObject.put("value", items.get(i).getId());
                                                    jsonObject.put("display", catename);
                                                    jsonArraysubcategory = new JSONArray();
                                                    jsonArraysubcategory.put(jsonObject);
                                                    itemselectedsubcategory.add(jsonArraysubcategory);

                                                    CommonUtils.event_subcategory_id = subcategoryidlist;
                                                    Log.e("livedata", String.valueOf(CommonUtils.event_subcategory_id));
                                                } catch (JSONException e) {
                                                }

                                            }


                                        }
                                        Log.e("itemselected---", itemselectedsubcategory.toString());
                                        Log.e("subcategoryidlist---", subcategoryidlist.toString());
                                    }
                                });
                                // The limit is one less than the number of subcategories loaded,
                                // for example 5 entries give a limit of 4.
                                searchMultiSpinnerLimit.setLimit(listArray.size() - 1, new MultiSpinnerSearch.LimitExceedListener() {
                                    @Override
                                    public void onLimitListener(KeyPairBoolData data) {

                                        Toast.makeText(FeedAdd.this,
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
            @Override
            protected Map <String, String> getParams() {
                HashMap <String, String> params = new HashMap <>();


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

        // No retry policy or cache setting is applied here, so Volley's defaults apply (2500 ms
        // timeout, one retry); the cached entry for the URL is still removed.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(subcateurl);
    }

    /**
     * Loads the users.....
     */

    @SuppressLint("StaticFieldLeak")
    public class UserstatusupdateapiTask extends AsyncTask <Void, Void, Void> {

        @SuppressLint("SetTextI18n")
        @Override
        protected Void doInBackground(Void... voids) {
            String user_url = HowdyUtils.status_updateuserurl(LoginSessionManagement.getAccessToken(getApplicationContext()));
            // The first URL is replaced at once. The query asks for active users of type 2, newest
            // id first, 20 per page starting at 0, from all groups for feeds.
            user_url = HowdyUtils.getsocialupdatelistview(LoginSessionManagement.getAccessToken(getApplicationContext())) + "&filter={\"where\":{\"user_type_id\":2,\"is_active\":1}, \"order\":\"id desc\",\"limit\":\"20\",\"skip\":\"0\"}" + "&group_type=allgroups&searchtypes=feeds";
            Log.e("Userstatus-", user_url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, user_url,

                    new Response.Listener <String>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(String response) {


                            if (response != null) {
                                Log.e("Userstatus", String.valueOf(response));
                                try {

                                    JSONObject obj = new JSONObject(response);
                                    JSONArray jsonA = obj.getJSONArray("data");


                                    List <KeyPairBoolData> listArray = new ArrayList <>();

                                    for (int i = 0; i < jsonA.length(); i++) {
                                        // Each user is parsed in its own try, so one malformed
                                        // entry is skipped without losing the rest of the list.
                                        try {
                                            JSONObject jsonO = jsonA.getJSONObject(i);
                                            String user_id = jsonO.getString("id");
                                            String user_name = jsonO.getString("first_name");
                                            KeyPairBoolData h = new KeyPairBoolData();
                                            h.setName(user_name);
                                            h.setId(jsonO.getInt("id"));

                                            // A preselected user is added with the name under
                                            // display and the id string under value, for example
                                            // {"display":"name","value":"15"}.
                                            if (modulearrayusers.contains(user_id)) {
                                                Log.e("modulearrayusers", String.valueOf(modulearrayusers));
                                                numberOfEqualElements = i;
                                                h.setSelected(true);


                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("display", user_name);
                                                jsonObject.put("value", user_id);
                                                selectedmemberslist.add(jsonObject.toString());


                                            }

                                            listArray.add(h);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }


                                    // Choosing in the spinner rebuilds selectedmemberslist from
                                    // every selected item, with the id now stored as a number.
                                    searchMultipleusers.setItems(listArray, -1, new SpinnerListener() {

                                        public void onItemsSelected(List <KeyPairBoolData> items) {

                                            selectedmemberslist = new ArrayList <>();

                                            for (int i = 0; i < items.size(); i++) {
                                                if (items.get(i).isSelected()) {
                                                    String user_nameee = items.get(i).getName();
                                                    try {
                                                        JSONObject jsonObject = new JSONObject();
                                                        jsonObject.put("display", user_nameee);
                                                        jsonObject.put("value", items.get(i).getId());
                                                        selectedmemberslist.add(jsonObject.toString());
                                                        Log.e("selectedmemberslist", String.valueOf(jsonObject));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }


                                            }


                                        }


                                    });

                                    // A limit of 6 is set; the listener shows a "Limit exceed"
                                    // toast.
                                    searchMultipleusers.setLimit(6, new MultiSpinnerSearch.LimitExceedListener() {
                                        @Override
                                        public void onLimitListener(KeyPairBoolData data) {

                                            Toast.makeText(getApplicationContext(),
                                                    "Limit exceed ", Toast.LENGTH_LONG).show();

                                        }
                                    });

                                } catch (
                                        JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error != null) {
                        Log.e("User  error", String.valueOf(error));
                        Toast.makeText(getApplicationContext(), "Loading Users Server Error", Toast.LENGTH_LONG).show();
                    }
                }
            }

            ) {
                @Override
                protected Map <String, String> getParams() {
                    HashMap <String, String> params = new HashMap <>();


                    Log.e("paramsssofstatus", String.valueOf(params));

                    return params;
                }

                @Override
                public Map <String, String> getHeaders() throws AuthFailureError {
                    Map <String, String> headers = new HashMap <>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }
            };

            // Users get a 60000 ms timeout with no retry, and the cached entry is cleared.
            RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
            requestQueue.getCache().remove(user_url);

            return null;
        }
    }

    /**
     * Loads the Events
     */

    @SuppressLint("StaticFieldLeak")
    private class EventstatusupdateapiTask extends AsyncTask <Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            SharedPreferences preferences = getApplicationContext().getSharedPreferences("Get_Access_Token", 0);

            // AccessToken is refreshed from preferences, while the request itself uses the session
            // token.
            AccessToken = preferences.getString("AccessToken", "");
            String url = HowdyUtils.feedItemListCall(LoginSessionManagement.getAccessToken(getApplicationContext()), "event");
            Log.e("streamnamedescription", url);


            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,

                    new Response.Listener <String>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(String response) {

                            if (response != null) {

                                Log.e("Eventstatus", String.valueOf(response));
                                try {


                                    JSONObject obj = new JSONObject(response);
                                    JSONArray jsonA = obj.getJSONArray("data");

                                    for (int i = 0; i < jsonA.length(); i++) {

                                        JSONObject jsonO = jsonA.getJSONObject(i);

                                        String event_name = jsonO.getString("title");
                                        String event_id = jsonO.getString("id");
                                        KeyPairBoolData h = new KeyPairBoolData();
                                        h.setId(jsonO.getInt("id"));
                                        h.setName(event_name);

                                        if (modulearrayevents.contains(event_id)) {
                                            Log.e("statusmoduileusers1", String.valueOf(statusmodule_id));

                                            h.setSelected(true);


                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("value", event_id);
                                            jsonObject.put("display", event_name);
                                            selectedeventslist.add(jsonObject.toString());


                                        }


                                        // listArrayEventS is a field that is never cleared, so
                                        // each response appends to the entries already there
                                        // before the spinner is filled.
                                        listArrayEventS.add(h);

                                    }
                                    // Each change rebuilds selectedeventslist from the selected
                                    // items with the id under value and the title under display;
                                    // no limit is set for events.
                                    searchMultipleEvents.setItems(listArrayEventS, -1, new SpinnerListener() {

                                        public void onItemsSelected(List <KeyPairBoolData> items) {

                                            selectedeventslist = new ArrayList <>();
                                            for (int i = 0; i < items.size(); i++) {
                                                if (items.get(i).isSelected()) {
                                                    try {

                                                        String event_name = items.get(i).getName();


                                                        JSONObject jsonObject = new JSONObject();
                                                        jsonObject.put("value", items.get(i).getId());
                                                        jsonObject.put("display", event_name);
                                                        selectedeventslist.add(jsonObject.toString());
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }


                                            }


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
                        Log.e("error User", String.valueOf(error));
                    }

                }
            }) {
                @Override
                protected Map <String, String> getParams() {
                    HashMap <String, String> params = new HashMap <>();


                    Log.e("paramsssofstatus", String.valueOf(params));

                    return params;
                }

                @Override
                public Map <String, String> getHeaders() throws AuthFailureError {
                    Map <String, String> headers = new HashMap <>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }
            };

            RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
            requestQueue.getCache().remove(url);
            return null;
        }
    }

    /**
     * Loads the Groups
     */

    @SuppressLint("StaticFieldLeak")
    private class GroupcontactinviteTask extends AsyncTask <Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            String url;

            // type 0 requests "group" items and any other value requests "class" items.
            if (type == 0) {
                url = HowdyUtils.feedItemListCall(LoginSessionManagement.getAccessToken(getApplicationContext())
                        , "group");
            } else {
                url = HowdyUtils.feedItemListCall(LoginSessionManagement.getAccessToken(getApplicationContext())
                        , "class");
            }

            Log.e("streamnamedescription", url);


            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,

                    new Response.Listener <String>() {
                        @Override
                        public void onResponse(String response) {

                            if (response != null) {

                                Log.e("GroupcontactinviteTask ", String.valueOf(response));
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    JSONArray jsonA = obj.getJSONArray("data");

                                    for (int i = 0; i < jsonA.length(); i++) {

                                        JSONObject jsonO = jsonA.getJSONObject(i);


                                        String group_name = jsonO.getString("title");
                                        String group_id = jsonO.getString("id");
                                        KeyPairBoolData h = new KeyPairBoolData();

                                        // The preselection check runs before the "null" filter
                                        // below, so a preselected entry is recorded in
                                        // selectedgroupslist even when it is left out of the
                                        // spinner.
                                        if (modulearraygroups.contains(group_id)) {
                                            Log.e("statusmoduileusers1", String.valueOf(statusmodule_id));

                                            h.setSelected(true);


                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("value", group_id);
                                            jsonObject.put("display", group_name);
                                            selectedgroupslist.add(jsonObject.toString());


                                        }

                                        // Entries whose title or id is the string "null" are left
                                        // out of the spinner.
                                        if (!group_name.equals("null") && !group_id.equals("null")) {

                                            h.setName(group_name);
                                            h.setId(jsonO.getLong("id"));
                                            listArrayGroups.add(h);
                                        }

                                    }

                                    // After the groups, load the classes into the same list
                                    if (type == 0) {
                                        // A new instance is needed because an AsyncTask runs only
                                        // once; the field now points to the class-loading task,
                                        // which is the one cancelTask cancels.
                                        type = 1;
                                        groupcontactinviteTask = new GroupcontactinviteTask();
                                        groupcontactinviteTask.execute();
                                    }


                                    // The spinner is refilled after each response, so once the
                                    // classes arrive it shows groups followed by classes.
                                    searchMultiplegroups.setItems(listArrayGroups, -1, new SpinnerListener() {

                                        public void onItemsSelected(List <KeyPairBoolData> items) {

                                            selectedgroupslist = new ArrayList <>();

                                            for (int i = 0; i < items.size(); i++) {
                                                if (items.get(i).isSelected()) {
                                                    String group_name = items.get(i).getName();
                                                    try {
                                                        JSONObject jsonObject = new JSONObject();
                                                        jsonObject.put("value", items.get(i).getId());
                                                        jsonObject.put("display", group_name);
                                                        selectedgroupslist.add(jsonObject.toString());
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }


                                            }


                                        }


                                    });


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Runs on both success and failure, so the loading dialog closes after
                            // whichever group or class response arrives first.
                            dismissProgressDialog();
                        }


                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error != null) {
                        Log.e("error", String.valueOf(error));
                    }
                    dismissProgressDialog();
                }
            }) {
                @Override
                protected Map <String, String> getParams() {
                    HashMap <String, String> params = new HashMap <>();


                    Log.e("paramsssofstatus", String.valueOf(params));

                    return params;
                }

                @Override
                public Map <String, String> getHeaders() throws AuthFailureError {
                    Map <String, String> headers = new HashMap <>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }
            };

            RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
            requestQueue.getCache().remove(url);
            return null;
        }
    }

    /**
     * Dismisses only a showing dialog, so the several responses that call it do nothing after the
     * first one.
     */
    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Collects the registered attachment ids, skipping removed "A" slots and pending "" slots. For
     * example, slots "", "101", "A" and "103" give "[101, 103]", so a file whose registration has
     * not returned yet is not included.
     */
    private String attachmentIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (String id : mobiledataidfunction) {
            if (!"A".equals(id) && !id.isEmpty()) {
                ids.add(id);
            }
        }
        return String.valueOf(ids);
    }

    /**
     * Despite its name it attaches no listener; it only forces private mode when privateP is 1 or
     * 2 and leaves publicdata unchanged otherwise.
     */
    @SuppressLint({"StaticFieldLeak", "SetTextI18n"})
    public void addListenerOnRadioButton() {

        if (privateP == 1 || privateP == 2) {
            publicdata = 1;
        }
    }

    /**
     * Posts a new status with the current text, privacy and selection lists plus the attachment
     * ids, using a progress dialog of its own. On success it sends the push request and shows a
     * confirmation whose OK button ends the screen through callEnd.
     */
    @SuppressLint("StaticFieldLeak")
    public void savebuttonCreatenewPost() {

        statussubject = whatsonminEdt.getText().toString();
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("Get_Access_Token", 0);

        AccessToken = preferences.getString("AccessToken", "");
        String url = HowdyUtils.STATUS_UPDATE(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("streamnamedescription", url);
        final ProgressDialog cspdialog = new ProgressDialog(FeedAdd.this);
        cspdialog.setMessage(getResources().getString(R.string.loading));
        cspdialog.show();
        // The send button is enabled again as soon as the request is set up, before the server
        // replies.
        sendImg.setEnabled(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener <String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {


                        if (response != null) {
                            Log.e("responSEOFgroupinvite", String.valueOf(response));
                            try {


                                JSONObject jsonObject = new JSONObject(response);

                                // The id is read before the error code, so a response without an
                                // id fails parsing and shows nothing except the closing dialog.
                                statusupdateid = jsonObject.getString("id");
                                Log.e("statusupdateid", statusupdateid);

                                JSONObject jsonObject1 = jsonObject.getJSONObject("error");

                                int code = jsonObject1.getInt("code");


                                // Code 0 means success: the push request goes out, the feed list
                                // is flagged to reload, and the screen closes only when the user
                                // taps OK.
                                if (code == 0) {


                                    NewPostpush(statusupdateid);

                                    AlertDialog alertDialog = new AlertDialog.Builder(FeedAdd.this).create();

                                    alertDialog.setTitle(getString(R.string.Feeds));

                                    alertDialog.setMessage(getString(R.string.Successfully_posted));

                                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                            callEnd();

                                        }
                                    });

                                    alertDialog.show();
                                    CommonUtils.hideKeyPad(FeedAdd.this);
                                    try {
                                        SocialFeedsFragment.reload = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    Toast.makeText(FeedAdd.this, "Feed Post not created ", Toast.LENGTH_SHORT).show();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                        // After any response the progress dialog closes and the detail screen is
                        // finished through its static handle; the catch covers the case where that
                        // screen is not available.
                        if (cspdialog != null) {
                            cspdialog.dismiss();
                        }
                        try {
                            FeedsDetailView.activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // A network error closes this screen at once and discards the text and selections.
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                    callEnd();
                }

                if (cspdialog != null) {
                    cspdialog.dismiss();
                }


            }
        }) {
            @Override
            protected Map <String, String> getParams() {
                Map <String, String> params = new HashMap <>();
                params.put("flag", "status");
                params.put("subject", statussubject);
                params.put("privacy", String.valueOf(publicdata));
                params.put("content", "status");
                params.put("is_active", "1");
                params.put("module_name", "all");
                params.put("meta_keywords", "all");
                params.put("meta_description", "all");
                // Lists are sent as their toString forms, so the members become
                // "[{\"display\":\"name\",\"value\":15}]" and the category id list becomes "[3,
                // 7]"; the server receives those strings, not separate form fields.
                params.put("select_members_categories", String.valueOf(selectedmemberslist));
                params.put("itemselectedcategories", String.valueOf(itemselectedcategory));
                params.put("itemselectedsubcategories", String.valueOf(itemselectedsubcategory));
                params.put("select_event_categories", String.valueOf(categoryidlist));
                params.put("sub_event_categories_id", String.valueOf(subcategoryidlist));
                params.put("select_events_categories", String.valueOf(selectedeventslist));
                params.put("select_groups_categories", String.valueOf(selectedgroupslist));
                params.put("videos", "");
                params.put("image_data", "");
                // Removed attachments are marked "A" and dropped from the list here
                String attachmentid = attachmentIds();

                Log.e("attachment_id--", attachmentid);

                params.put("attachment_id", attachmentid);
                params.put("statusfrom", "android");
                // A partner's posts also carry the partner's domain id from the session.
                if (CommonUtils.partner_id != 0) {
                    params.put("partner_id", LoginSessionManagement.getDomainID(getApplicationContext()));
                }


                Log.e("paramsssofstatusdata", String.valueOf(params));

                return params;
            }

            @Override
            public Map <String, String> getHeaders() throws AuthFailureError {
                Map <String, String> headers = new HashMap <>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);


    }

    /**
     * Asks the server to send push notifications for the new post; the response is only logged and
     * errors are ignored, so the post stays created either way.
     */
    public void NewPostpush(String statusupdateid) {

        String url = HowdyUtils.pushRequest(statusupdateid, LoginSessionManagement.getAccessToken(getApplicationContext()));

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener <String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {

                        Log.e("push res", String.valueOf(response));

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * Registers an uploaded S3 file with the server and writes the returned attachment id into its
     * slot, blocking until the reply arrives. It must run on a worker thread: Volley delivers
     * replies on the main thread, so awaiting there would never end. Returns 1 once the reply was
     * parsed, otherwise 0.
     */
    @SuppressLint("StaticFieldLeak")
    public int attachmentviamobile(final String[] fileInfo) {

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("Get_Access_Token", 0);
        AccessToken = preferences.getString("AccessToken", "");

        String url = HowdyUtils.attachmentviamobile(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("attachmentviamobile", url);

        // A one-element array lets the callbacks set the result that the waiting thread returns
        // after the latch opens.
        final int[] typeres = {0};
        final CountDownLatch done = new CountDownLatch(1);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener <String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {


                        if (response != null) {
                            Log.e("responSEOFatt", String.valueOf(response));
                            try {

                                JSONObject jsonObject = new JSONObject(response);

                                mobiledataid = jsonObject.getString("data");
                                Log.e("mobiledataid", mobiledataid);

                                int slot = Integer.parseInt(fileInfo[4]);
                                // A slot already marked "A" keeps its mark, so a file removed
                                // during upload stays out of attachmentIds.
                                if (!"A".equals(mobiledataidfunction.get(slot))) {
                                    mobiledataidfunction.set(slot, mobiledataid);
                                }
                                Log.e("mobiledatastatusarray", String.valueOf(mobiledataidfunction));

                                typeres[0] = 1;


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The latch opens on every reply and on every error, so the waiting thread
                        // is released on all paths.
                        done.countDown();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                done.countDown();
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }

            }
        }) {
            @Override
            protected Map <String, String> getParams() {
                Map <String, String> params = new HashMap <>();
                // dir repeats the S3 key prefix "Status/<timestamp>"; filesize, height, width and
                // thumb are always sent as fixed values 0, 100, 100 and 0.
                params.put("filename", fileInfo[0]);
                params.put("class", "StatusMobile");
                params.put("dir", "Status/" + fileInfo[1]);
                params.put("mimetype", fileInfo[2]);
                params.put("filesize", String.valueOf(0));
                params.put("height", String.valueOf(100));
                params.put("width", String.valueOf(100));
                params.put("thumb", String.valueOf(0));
                params.put("description", "via mobile");
                params.put("s3_url", fileInfo[3]);

                Log.e("paramsssofstatusmobile", String.valueOf(params));

                return params;
            }

            @Override
            public Map <String, String> getHeaders() throws AuthFailureError {
                Map <String, String> headers = new HashMap <>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };


        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);

        // If interrupted, the interrupt flag is restored and the result so far, usually 0, is
        // returned without waiting for the reply.
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        return typeres[0];
    }

    /**
     * Finishes the screen and clears the temporary files from the cache.
     */


    public void callEnd() {

        // Closes the screen and then asks the session helper to delete the temporary files in the
        // cache directory, the place where the picked media copies were written.
        finish();
        LoginSessionManagement.deleteTempFiles(FeedAdd.this.getCacheDir());


    }


    /**
     * Sends the edited status to the server.
     */
    @SuppressLint("StaticFieldLeak")
    public void getupdatesavebuttonstatusupdate(String editstatusid) {

        final ProgressDialog cspdialog = new ProgressDialog(FeedAdd.this);

        cspdialog.setMessage(getResources().getString(R.string.loading));

        cspdialog.show();

        sendImg.setEnabled(true);

        statussubject = whatsonminEdt.getText().toString();
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("Get_Access_Token", 0);

        AccessToken = preferences.getString("AccessToken", "");
        String url = HowdyUtils.STATUS_UPDATEedit(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("streamnamedescription", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener <String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {


                        if (response != null) {
                            Log.e("responSEOFgroupinvite", String.valueOf(response));
                            try {


                                JSONObject jsonObject = new JSONObject(response);

                                statusupdateid = jsonObject.getString("id");
                                Log.e("statusupdateid", statusupdateid);


                                JSONObject jsonObject1 = jsonObject.getJSONObject("error");

                                int code = jsonObject1.getInt("code");


                                if (code == 0) {

                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(FeedAdd.this);
                                    builder1.setMessage(R.string.UpdatedSuccessfully);
                                    builder1.setCancelable(true);

                                    builder1.setPositiveButton(
                                            getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                    callEnd();

                                                }
                                            });

                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();


                                    CommonUtils.hideKeyPad(FeedAdd.this);


                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                        if (cspdialog != null) {
                            cspdialog.dismiss();
                        }

                        try {
                            FeedsDetailView.activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
                if (cspdialog != null) {
                    cspdialog.dismiss();
                }
                try {
                    FeedsDetailView.activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callEnd();

            }
        }) {
            @Override
            protected Map <String, String> getParams() {
                Map <String, String> params = new HashMap <>();
                params.put("flag", "status");
                // Unlike a new post, an edit sends the post id, "[]" as image_data and no
                // partner_id, and triggers no push request.
                params.put("subject", statussubject);
                params.put("privacy", String.valueOf(publicdata));
                params.put("content", "status");
                params.put("is_active", "1");
                params.put("module_name", "all");
                params.put("meta_keywords", "all");
                params.put("meta_description", "all");
                params.put("statusfrom", "android");
                params.put("select_members_categories", String.valueOf(selectedmemberslist));
                params.put("itemselectedcategories", String.valueOf(itemselectedcategory));
                params.put("itemselectedsubcategories", String.valueOf(itemselectedsubcategory));
                params.put("select_event_categories", String.valueOf(categoryidlist));
                params.put("sub_event_categories_id", String.valueOf(subcategoryidlist));
                params.put("select_events_categories", String.valueOf(selectedeventslist));
                params.put("select_groups_categories", String.valueOf(selectedgroupslist));
                params.put("videos", "");
                params.put("image_data", "[]");
                params.put("id", editstatusid);
                String attachmentid = attachmentIds();

                Log.e("attachment_id-------", attachmentid);

                params.put("attachment_id", attachmentid);


                Log.e("paramsssofstatusdata", String.valueOf(params));

                return params;
            }

            @Override
            public Map <String, String> getHeaders() throws AuthFailureError {
                Map <String, String> headers = new HashMap <>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);

    }

    /**
     * Shows the saved post's media in a horizontal list; nested scrolling is disabled so that
     * vertical swipes go to the surrounding layout.
     */
    public void callviewvideoadapter() {

        mAdapter = new VideoListViewAdapter(modelListt, picasso, FeedAdd.this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerVieww.setLayoutManager(layoutManager);
        recyclerVieww.setItemAnimator(new DefaultItemAnimator());
        recyclerVieww.setAdapter(mAdapter);
        ViewCompat.setNestedScrollingEnabled(recyclerVieww, false);


    }

    /**
     * Gets the view status update for status update
     */
    @SuppressLint("StaticFieldLeak")
    private class GetapiviewstatusupdateTask extends AsyncTask <Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            recycleviewerr.setVisibility(View.VISIBLE);
            recycleviewerrr.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("Get_Access_Token", 0);

            AccessToken = preferences.getString("AccessToken", "");

            String url = HowdyUtils.getapiviewstatusupdate(LoginSessionManagement.getAccessToken(getApplicationContext()), editstatusid);
            Log.e("viewstatusid", url);

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,

                    new Response.Listener <String>() {

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(String response) {

                            if (response != null) {

                                Log.e("Getapiviewstak ", String.valueOf(response));

                                try {


                                    JSONObject obj = new JSONObject(response);
                                    JSONArray jsonArray = obj.getJSONArray("data");


                                    // Only the first element of data is used as the post.
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                                    subject = jsonObject.getString("subject");
                                    whatsonminEdt.setText(subject);

                                    // Privacy 1 checks the private radio button; the privacy icon
                                    // and its label keep their onCreate state.
                                    publicdata = jsonObject.getInt("privacy");
                                    if (publicdata == 1) {
                                        radio.check(R.id.uprivate);
                                    }

                                    viewstatusvideo = jsonObject.getJSONArray("status_medias");

                                    for (int i = 0; i < viewstatusvideo.length(); i++) {
                                        videovie = String.valueOf(viewstatusvideo.get(i));

                                        // Media paths ending in "mp4" are shown as videos (flag 1)
                                        // and all others as images (flag 0).
                                        if (videovie.endsWith("mp4")) {
                                            modelListt.add(new VideoListViewr(videovie, 1));


                                        } else {

                                            modelListt.add(new VideoListViewr(videovie, 0));

                                        }
                                    }

                                    callviewvideoadapter();


                                    event_categorydata = jsonObject.getJSONArray("event_categories");

                                    for (int i = 0; i < event_categorydata.length(); i++) {
                                        JSONObject jsonObject_category = event_categorydata.getJSONObject(i);

                                        JSONObject jsonObject1_category = jsonObject_category.getJSONObject("category");

                                        viewcategoryname = jsonObject1_category.getString("name");

                                        String parent_idd = jsonObject_category.getString("parent_id");
                                        String category_idd = jsonObject_category.getString("category_id");
                                        // matches treats category_id as a regular expression,
                                        // which for plain digit strings works as equality. Parent
                                        // 4 with category 4 is a top-level category kept by name;
                                        // parent 4 with category 9 records subcategory id "9".
                                        if (parent_idd.matches(category_idd)) {
                                            if (!CategoryViewName.contains(viewcategoryname)) {
                                                CategoryViewName.add(viewcategoryname);
                                                CategoryViewId.add(parent_idd);
                                            }

                                        } else {

                                            if (!SubCategoryViewId.contains(category_idd)) {
                                                SubCategoryViewId.add(category_idd);

                                            }

                                        }


                                    }

                                    vieweventcategory = jsonObject.getJSONArray("event_modules");

                                    for (int i = 0; i < vieweventcategory.length(); i++) {

                                        jsst = vieweventcategory.getJSONObject(i);

                                        Log.e("datacategory", String.valueOf(jsst));
                                        // Each saved recipient is routed by module_name into the
                                        // groups, users or events id list, which the loaders then
                                        // use to preselect.
                                        if (jsst.getString("module_name").equalsIgnoreCase("groups")) {

                                            moduleidgroups = jsst.getString("module_id");
                                            modulearraygroups.add(moduleidgroups);
                                        } else if (jsst.getString("module_name").equalsIgnoreCase("users")) {

                                            moduleidusers = jsst.getString("module_id");
                                            modulearrayusers.add(moduleidusers);
                                        } else if (jsst.getString("module_name").equalsIgnoreCase("events")) {

                                            module_id = jsst.getString("module_id");
                                            modulearrayevents.add(module_id);
                                        }
                                    }


                                    // Started only after every list above is filled; if parsing
                                    // fails first, none of the loaders run, though the loading
                                    // dialog still closes.
                                    loadcategoryTask.execute();

                                    userstatusupdateapiTask.execute();

                                    eventstatusupdateapiTask.execute();

                                    groupcontactinviteTask.execute();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }

                            dismissProgressDialog();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error != null) {
                        Log.e("error", String.valueOf(error));


                    }

                    dismissProgressDialog();
                }
            }) {
                @Override
                protected Map <String, String> getParams() {
                    HashMap <String, String> params = new HashMap <>();

                    return params;
                }

                @Override
                public Map <String, String> getHeaders() throws AuthFailureError {
                    Map <String, String> headers = new HashMap <>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }
            };

            // This request uses Volley's default timeout and retry.
            RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
            requestQueue.add(stringRequest);
            requestQueue.getCache().remove(url);
            return null;
        }
    }

    /**
     * The player gets the back press first, for example to leave full-screen video; otherwise
     * pending tasks are cancelled, the screen closes, and the temporary files in the cache
     * directory are deleted.
     */
    @Override
    public void onBackPressed() {

        if (PlayerManager.getInstance().onBackPressed()) return;

        cancelTask();
        finish();

        super.onBackPressed();
        LoginSessionManagement.deleteTempFiles(FeedAdd.this.getCacheDir());
    }


    @Override
    protected void onDestroy() {
        cancelTask();
        super.onDestroy();
        LoginSessionManagement.deleteTempFiles(FeedAdd.this.getCacheDir());
    }

    /**
     * For the back key, the tasks are cancelled and the screen closed here, and the key is still
     * passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                cancelTask();
                finish();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs when the user leaves the screen on purpose, for example with the home button, so
     * background loaders are cancelled.
     */
    @Override
    protected void onUserLeaveHint() {
        cancelTask();
        super.onUserLeaveHint();
    }

    @Override
    public void onDetachedFromWindow() {
        cancelTask();
        super.onDetachedFromWindow();
    }

    /**
     * Cancels every loader task that exists. Each doInBackground only enqueues a Volley request
     * and returns, so cancelling does not remove a request that is already queued, and its
     * response callback still runs.
     */
    public void cancelTask() {
        if (loadcategoryTask != null) {
            loadcategoryTask.cancel(true);
        }
        if (userstatusupdateapiTask != null) {
            userstatusupdateapiTask.cancel(true);
        }
        if (eventstatusupdateapiTask != null) {
            eventstatusupdateapiTask.cancel(true);
        }
        if (groupcontactinviteTask != null) {
            groupcontactinviteTask.cancel(true);
        }
        if (getapiviewstatusupdateTask != null) {
            getapiviewstatusupdateTask.cancel(true);
        }
    }

    /**
     * Forwards configuration changes to the video player manager so it can adjust its layout, for
     * example when the device rotates.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlayerManager.getInstance().onConfigurationChanged(newConfig);
    }
}
