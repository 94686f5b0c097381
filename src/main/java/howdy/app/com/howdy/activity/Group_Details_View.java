/*
 * Shows one group, team or class whose id arrives as the event_id extra. Each onResume runs
 * viewEvent_details, which fills the header, description, age, gender and category views and
 * stores the response in fields, shared preferences and CommonUtils statics. When the signed-in
 * user owns the group, the shared join button becomes an edit action. Otherwise
 * group_invite_contact, called from inside that response because its URL needs
 * CommonUtils.group_contacts_id, reads the user's invitation row to pick join, buy, leave or
 * reject and to record the membership id that leave_groups sends. The details, feed and community
 * tabs switch layouts, and the feed tab hosts a SocialFeedsFragment that load_feeds puts in place.
 */
package howdy.app.com.howdy.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.medialablk.easygifview.EasyGifView;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.FeedsListModel;
import howdy.app.com.howdy.fragments.ClassMyFragment;
import howdy.app.com.howdy.fragments.GroupMyFragment;
import howdy.app.com.howdy.fragments.SocialFeedsFragment;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.live_video.liveVideoBroadcaster.LiveVideoBroadcasterActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tcking.github.com.giraffeplayer2.Option;
import tcking.github.com.giraffeplayer2.PlayerManager;

/**
 * Keeps the screen's state in instance fields that the details response fills and that click
 * listeners read later. A listener that fires before viewEvent_details has answered sees null
 * strings or zero ints. Several public static fields expose this instance and the block parameters
 * to the block dialog and to other code.
 */
public class Group_Details_View extends HowdyAppCompatActivity {

    LinearLayout loadmoreProgress, addin, terms;
    TextView txt_count, txt_create_event, textView_default_msg;
    int count = 0;

    ImageView event_img, edit_image, ivVideo;
    TextView txt_adds, txt_month_and_date, txt_month_date, txt_guests;
    View rlyout_top;
    RelativeLayout rly_back_arrow, communitylayout, rly_default_create_txt;
    ImageView img_back_arrow,btn_rly_contact_plus_live;
    TextView txt_time, txt_description, txt_age, txt_gender, txt_ticket_price_start_end;
    ImageView img_me;
    TextView additional_info,tems, transaction_id, tvDescriptionTitle, addinfo;
    /**
     * Text copies of fields from the details response. category_idd and sub_category_idd also
     * become the single entries of the id lists passed to the live broadcaster, and they are
     * written to shared preferences under category and sub_category.
     */
    String additional_information, category_idd, sub_category_idd, min_age, max_age, adminCanPostInChat;
    /**
     * event_id is the group id from the launching intent and keys every request and launched
     * screen here. title and image come from the details response. imageUrl holds the entry of the
     * images array that is shown and saved to preferences.
     */
    String id, title, image, imageUrl, event_id, show_id, currency_type;
    /**
     * Integer flags copied from the details response and compared with small codes in the branches
     * below. invited_id is the membership row id that leave_groups puts in its URL;
     * group_invite_contact sets it when is_joined is 1, and Group_Detail sets it after a join.
     */
    int invited_id, isGroup, privacy_id, is_paid_group, group_type, guestInvite,isAdmin, is_active, is_review, group_contact_invites;
    int is_donate, is_joined;
    /**
     * user_id_group is compared with user_login_id, ignoring case, to choose between owner and
     * member controls. It starts as the details response's user_id, and group_invite_contact later
     * overwrites it with the user_id of the invitation row.
     */
    String user_id_group, sub_category, category, user_id_login, user_login_id, type_users, is_paid, Question_track_status = "", stop_selling = "";
    String user, description, terms_condition, user_id, userid, user_name, matrixRoomId, currency_id, is_payment_type, is_periodic_membership_fee;
    String group_id, event_type_name, videoUrl;
    TextView terms_conditions;
    TextView detail_btn, community_btn;
    TextView feed_btn;
    RelativeLayout feedsLayout;

    Toolbar toolbar;
    /**
     * Assigned only in load_feeds. The details tab listener calls setUserVisibleHint on whatever
     * fragment this holds.
     */
    Fragment fragment;
    LinearLayout tabBar;
    RelativeLayout is_featured;
    TextView description_txt;
    /**
     * Shared progress dialog built in onCreate. Each network method below creates its own local
     * ProgressDialog with the same name, which hides this field inside those methods.
     */
    ProgressDialog dialog;
    ImageView img_inside_title, img_inside_title_subdomain;
    /**
     * Application context, kept so the live-video intent and blockfeed can look up the access
     * token without holding the activity context.
     */
    private Context contexT;
    EasyGifView live;
    RelativeLayout live_video_layout;
    ImageView live_video, img_alert, img_buy;
    RelativeLayout rlyout_ticket_txt;
    TextView txt_address,sub_cate;
    Button join, startchat_btn;
    Button donate;
    LinearLayout donatelay;
    ImageView img_info, img_info_icon;
    ImageView img_icon_6;
    ImageView edt_icon_detail;
    TextView edit_option;
    View rlyout_topLogo, addinn, termsline;
    public static String groupid;
    ImageView img_close,img_minus,img_plus,img_icon_5;
    int maxCount;
    public static int is_wishes;
    public static int is_jobs;
    RelativeLayout rly_txt_round_bg;
    TextView members_btn;
    /**
     * Static copies of event_id and the blockuserid extra, set in onCreate. The block confirmation
     * dialog reads them back through the class name and passes them to blockfeed.
     */
    public static String moduleid, blockuser;
    public static Button leave;
    Button invite;
    public static String blockuserid;
    /**
     * The grouptype intent extra, passed to blockfeed as the type argument of the block URL.
     */
    public static String grouptype;
    public static String type;
    ArrayList<String> categoryidlist = new ArrayList<>();
    ArrayList<String> subcategoryidlist = new ArrayList<>();
    /**
     * Both statics point at the current instance. onDestroy clears each one only while it still
     * refers to this instance, so a newer instance's reference survives when an older instance is
     * destroyed.
     */
    public static Activity activity;
    public static Activity eventBuyActivityObject;
    /**
     * Mode of the join button, set wherever its label changes. The click handler treats "buy",
     * "leave" and "edit" specially, ignoring case. Any other value, including "", "join" and
     * "reject", falls through to public_groups_join.
     */
    String joinValue = "";
    public static int is_ask_question, is_discussion;
    public static boolean reloaddetail = false;
    RelativeLayout rlInviteContacts;
    /**
     * READ_CONTACTS is the permission whose result onRequestPermissionsResult handles under
     * request code 200, the value held in permsRequestCode.
     */
    String[] perms = {
            Manifest.permission.READ_CONTACTS
    };
    int permsRequestCode = 200;
    /**
     * Set to 1 when the feed tab is showing and back to 0 on the details tab. The edit_image click
     * opens the post composer only when this is 1.
     */
    int add = 0;

    String eventTitleForInviteContacts,matrix_room_id,room_Id;
    ImageView share;

    private ArrayList<FeedsListModel> modelList = new ArrayList<>();

    private boolean isLoadMoreRunning = false;
    private boolean isLoadMoreCompleted = false;

    int gender_id;
    /**
     * Created empty in onCreate and forwarded unchanged to the ticket, event detail and
     * contact-pick screens and to CommonUtils.
     */
    ArrayList<String> array_room_id;
    Picasso p;
    /**
     * Read by getUserProfile as the list of profile keys to look up in the user_profile object.
     */
    JSONArray jsonArrayOfEventPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_details_view);
        // Adds the multiple_requests option, value 1, in the format category to the player manager
        // singleton's default video info. It runs before any player on this screen is created.
        PlayerManager.getInstance()
                .getDefaultVideoInfo()
                .addOption(Option.create(Option.CATEGORY_FORMAT,
                        "multiple_requests", 1L));

        // Stores the application context before any listener that uses contexT can fire.
        contexT = getApplicationContext();
        // Publishes this instance through both static fields as soon as the screen is created.
        // onDestroy undoes this.
        Group_Details_View.activity = this;
        eventBuyActivityObject = this;
        array_room_id=new ArrayList<>();
        // Read once here. A later intent delivered to a running instance does not change event_id.
        event_id = getIntent().getStringExtra("event_id");
        blockuserid=getIntent().getStringExtra("blockuserid");
        grouptype=getIntent().getStringExtra("grouptype");

        rly_back_arrow = (RelativeLayout) findViewById(R.id.rly_back_arrow);
        rlyout_topLogo = findViewById(R.id.rlyout_topLogo);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        event_img = (ImageView) findViewById(R.id.event_img);
        ivVideo = (ImageView) findViewById(R.id.iv_home_event_list_video);
        txt_adds = (TextView) findViewById(R.id.txt_adds);
     txt_address = (TextView) findViewById(R.id.txt_address);
     sub_cate = (TextView) findViewById(R.id.sub_cate);
        txt_age = (TextView) findViewById(R.id.txt_age_values);
        txt_gender = (TextView) findViewById(R.id.txt_gender_value);
        edit_image = (ImageView) findViewById(R.id.event_add_image);
        live_video_layout = (RelativeLayout) findViewById(R.id.live_video_layout);
        // Hidden at start. The owner branch of the details response, load_feeds and the feed tab
        // make it visible again.
        edit_image.setVisibility(View.GONE);
        addin=(LinearLayout) findViewById(R.id.addin);
        terms=(LinearLayout) findViewById(R.id.terms);
        tems = (TextView) findViewById(R.id.tems);
        addinfo = (TextView) findViewById(R.id.addinfo);
        addinn = findViewById(R.id.addinn);
        termsline = findViewById(R.id.termsline);
        transaction_id = (TextView) findViewById(R.id.transaction_id);
        // Stays hidden unless group_invite_contact finds an approved membership in a paid group,
        // which shows the transaction reference here.
        transaction_id.setVisibility(View.GONE);
        donatelay= (LinearLayout) findViewById(R.id.donatelay);
        donate = (Button) findViewById(R.id.donate);

        getIntent();
        share = (ImageView) findViewById(R.id.share_btn);
        invite= (Button) findViewById(R.id.invite_btn);
        startchat_btn = (Button) findViewById(R.id.startchat_btn);
        img_info_icon = (ImageView) findViewById(R.id.img_info_icon);
        is_featured=(RelativeLayout)findViewById(R.id.is_featured);
         description_txt = (TextView) findViewById(R.id.description_txt);
        additional_info = (TextView) findViewById(R.id.additional_info);
        terms_conditions = (TextView) findViewById(R.id.terms_conditions);
        img_icon_6=(ImageView)findViewById(R.id.img_icon_6);
       join = (Button) findViewById(R.id.join_btn);
        members_btn=(TextView)findViewById(R.id.members_btn);
        // Signed-in user id. Comparing it with user_id_group decides owner or member controls
        // throughout the screen.
        user_login_id = LoginSessionManagement.getUserId(getApplicationContext());
        // Copies event_id and the block target into the statics that the block confirmation dialog
        // reads.
        moduleid=event_id;

        blockuser=blockuserid;
        rlyout_top = (View) findViewById(R.id.rlyout_top);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        btn_rly_contact_plus_live = (ImageView) findViewById(R.id.btn_rly_contact_plus_live);
        live = (EasyGifView) findViewById(R.id.live);
        // The live button starts visible, and the tab listeners later toggle its surrounding
        // layout.
        btn_rly_contact_plus_live.setVisibility(View.VISIBLE);
        // A non-zero partner_id switches to the partner theme. The colors are stored in the
        // session as decimal strings and parsed with Integer.parseInt, so a stored value must be a
        // signed int such as the output of Color.parseColor; a hex string like "#FF0000" would
        // throw NumberFormatException here.
        if (CommonUtils.partner_id != 0) {
            donate.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            // The background mode string picks the header styling. "0" gives a white header with
            // the dark back arrow and plus icon. "1" gives a theme-colored header with the light
            // back arrow and add icon. "2" gives a theme-colored header with the dark arrow and
            // plus icon. Any other value leaves the layout defaults.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                rlyout_top.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
                edit_image.setImageDrawable(getResources().getDrawable(R.drawable.plus_icon));
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                rlyout_top.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
                edit_image.setImageDrawable(getResources().getDrawable(R.drawable.addeditt));
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                rlyout_top.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
                edit_image.setImageDrawable(getResources().getDrawable(R.drawable.plus_icon));
            }
            // These three helpers set rounded theme-colored backgrounds on startchat_btn, invite,
            // members_btn, join, sub_cate and txt_address. Those views must already be found
            // above, or the calls would hit null references.
            customView(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            customView1(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            customView_cat(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            donate.setTextColor(Color.parseColor("#FFFFFF"));
            // Picks the animated live icon for the background mode: the dark variant for "0" and
            // the light one for "1" and "2".
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                live.setGifFromResource(R.drawable.live_ic_black);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                live.setGifFromResource(R.drawable.live_icon);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                live.setGifFromResource(R.drawable.live_icon);
            }
        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            rlyout_top.setBackgroundColor(getResources().getColor(R.color.domainbuttonokchangecolor));
            img_back_arrow.setImageResource(R.drawable.back_arrow);
            live.setGifFromResource(R.drawable.live_icon);
            edit_image.setImageDrawable(getResources().getDrawable(R.drawable.addeditt));
        }

        tabBar = (LinearLayout) findViewById(R.id.tabBar);
        feedsLayout = (RelativeLayout) findViewById(R.id.feedsLayout);
        communitylayout = (RelativeLayout) findViewById(R.id.communitylayout);
        loadmoreProgress = (LinearLayout) findViewById(R.id.loadmoreProgress);
        rly_default_create_txt = (RelativeLayout) findViewById(R.id.rly_default_create_txt);
        txt_create_event = (TextView) findViewById(R.id.txt_create_event);
        textView_default_msg = (TextView) findViewById(R.id.textView_default_msg);

        feed_btn = (TextView) findViewById(R.id.feed_btn);
        detail_btn = (TextView) findViewById(R.id.detail_btn);
        community_btn = (TextView) findViewById(R.id.community_btn);
        // Opens the member list with title and group_type. Both are filled by viewEvent_details,
        // so a tap before the response arrives sends null and 0.
        members_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), GroupMemberList.class);
                intent.putExtra("event_id", event_id);
                intent.putExtra("str_title", title);
                intent.putExtra("types",group_type);
                startActivity(intent);
            }
        });
        // Asks for confirmation before blocking. Only the positive button calls blockfeed, and any
        // exception it throws is printed rather than allowed to crash the dialog callback.
        img_icon_6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(Group_Details_View.this).create();

                alertDialog.setTitle(R.string.groupalert);
                alertDialog.setMessage(getString(R.string.alertblock));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.block), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Goes through the static fields, which onCreate set from event_id and
                            // the blockuserid extra, rather than through the instance fields.
                            Group_Details_View.this.blockfeed(Group_Details_View.grouptype,Group_Details_View.moduleid ,Group_Details_View.blockuser);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Details tab: highlights its own button, grays or alt-colors the other two, hides the
        // feed and community layouts, and shows the member list button.
        detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the feed fragment it is no longer visible to the user before its layout is
                // hidden below.
                fragment.setUserVisibleHint(false);
                if (CommonUtils.partner_id != 0) {
                    detail_btn.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    feed_btn.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
                    community_btn.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));

                } else {
                    detail_btn.setBackgroundResource(R.color.status_bar);
                    feed_btn.setBackgroundResource(R.color.grey_600);
                    community_btn.setBackgroundResource(R.color.grey_600);
                }
                feedsLayout.setVisibility(View.GONE);
                members_btn.setVisibility(View.VISIBLE);

                communitylayout.setVisibility(View.GONE);
                // Leaving the feed tab resets add to 0, so edit_image no longer opens the post
                // composer.
                add = 0;
                // Both branches show join and hide the live layout. The owner gets INVISIBLE,
                // which keeps edit_image's space in the layout, while other users get GONE, which
                // removes it.
                if (user_id_group.equalsIgnoreCase(user_login_id)) {
                    edit_image.setVisibility(View.INVISIBLE);
                    join.setVisibility(View.VISIBLE);
                    live_video_layout.setVisibility(View.GONE);
                } else {
                    edit_image.setVisibility(View.GONE);
                    join.setVisibility(View.VISIBLE);
                    live_video_layout.setVisibility(View.GONE);
                }
            }
        });


        // Community tab: recolors the three tab buttons and shows only the community layout.
        // Unlike the other tabs, it leaves add, join and edit_image as they were.
        community_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.partner_id != 0) {
                    community_btn.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    detail_btn.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
                    feed_btn.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
                } else {
                    community_btn.setBackgroundResource(R.color.status_bar);
                    detail_btn.setBackgroundResource(R.color.grey_600);
                    feed_btn.setBackgroundResource(R.color.grey_600);
                }
                feedsLayout.setVisibility(View.GONE);
                members_btn.setVisibility(View.GONE);

                communitylayout.setVisibility(View.VISIBLE);
            }
        });

        // Feed tab: shows the feed layout, live layout and edit_image, hides join and the member
        // button, and sets add to 1 so edit_image opens the post composer.
        feed_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.partner_id != 0) {
                    feed_btn.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    detail_btn.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
                    community_btn.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));

                } else {
                    feed_btn.setBackgroundResource(R.color.status_bar);
                    detail_btn.setBackgroundResource(R.color.grey_600);
                    community_btn.setBackgroundResource(R.color.grey_600);
                }
                communitylayout.setVisibility(View.GONE);
                feedsLayout.setVisibility(View.VISIBLE);
                members_btn.setVisibility(View.GONE);
                add = 1;
                live_video_layout.setVisibility(View.VISIBLE);
                edit_image.setVisibility(View.VISIBLE);

                join.setVisibility(View.GONE);
                // Reapplies the add icon and live animation for the current theme. In the partner
                // theme, background "0" gets the plus and dark live icons, and "1" and "2" get the
                // add and light live icons.
                if (CommonUtils.partner_id != 0) {
                    live.setVisibility(View.VISIBLE);

                    if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                        edit_image.setImageDrawable(getResources().getDrawable(R.drawable.plus_icon));
                        live.setGifFromResource(R.drawable.live_ic_black);
                    } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                        edit_image.setImageDrawable(getResources().getDrawable(R.drawable.addeditt));
                        live.setGifFromResource(R.drawable.live_icon);
                    } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                        edit_image.setImageDrawable(getResources().getDrawable(R.drawable.addeditt));
                        live.setGifFromResource(R.drawable.live_icon);
                    }
                }
                else{
                    live.setVisibility(View.VISIBLE);
                    live.setGifFromResource(R.drawable.live_icon);
                    edit_image.setImageDrawable(getResources().getDrawable(R.drawable.addeditt));
                }
            }
        });


        // Starts a live broadcast for this room, passing the group id, the category names and
        // one-element id lists from the last details response, and the access token.
        live_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("entering groups",event_id);
                Intent intent = new Intent(Group_Details_View.this, LiveVideoBroadcasterActivity.class);
                intent.putExtra("type","room");
                intent.putExtra("grouppesuroomid",event_id);
                intent.putExtra("category",category);
                intent.putExtra("subcategory",sub_category);
                // Each list holds exactly one id after viewEvent_details runs, because it clears
                // the list before adding. Before the response arrives the lists are empty.
                intent.putStringArrayListExtra("categoryid",categoryidlist);
                intent.putStringArrayListExtra("subcategoryid",subcategoryidlist);
                intent.putExtra("accesstoken", LoginSessionManagement.getAccessToken(contexT));
                startActivity(intent);
            }
        });

        // Opens the post composer for this group with private set to 1. The target id comes from
        // CommonUtils.group_contacts_id, which the details response sets.
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FeedAdd.class);
                intent.putExtra("statusupdatefirsttime", "statusupdatefirsttime");
                intent.putExtra("user_idprofile","0");
                intent.putExtra("private",1);
                intent.putExtra("group_id", CommonUtils.group_contacts_id);
                startActivity(intent);
            }
        });


        dialog = new ProgressDialog(Group_Details_View.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);


        // Routes the header back arrow through onBackPressed, so the fromPush handling there also
        // applies to this button.
        rly_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the multi-contact picker in group mode, passing group_type so the picker knows
        // whether this is a group, team or class.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(Group_Details_View.this, MultipleContactActivity.class);
                    intent.putExtra("contact_pick", "groups");
                    intent.putExtra("add_from", "group_detail_view");
                    intent.putExtra("group_type", group_type);
                    startActivity(intent);
            }
        });

        // Builds the share text from group_type. 1 gives the group path, 2 the team path, and any
        // other value, including 0 before details load, the class path, each followed by event_id.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = "";
                if(group_type==1){
                    shareBody = "https://share.example/group/"+event_id;
                }else if(group_type==2){
                    shareBody = "https://share.example/team/"+event_id;
                }else{
                    shareBody = "https://share.example/class/"+event_id;
                }
                // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the app to
                // share with.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share Via"));
            }
        });

        // One button serves four actions, chosen by joinValue, which the details and invitation
        // responses set.
        join.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // "buy" opens the paid-group ticket screen with the group id and title. "leave"
                // deletes the membership using invited_id. "edit" applies only to groups where
                // isGroup is 1 and the user is the owner.
                if(joinValue.equalsIgnoreCase("buy")) {
                    Intent intent = new Intent(Group_Details_View.this, GroupTicket_PayActivity.class);
                    intent.putExtra("group_id", event_id);
                    intent.putExtra("title", title);
                    startActivity(intent);
                } else if(joinValue.equalsIgnoreCase("leave")) {
                    leave_groups();
                }else if(joinValue.equalsIgnoreCase("edit")) {
                    if(isGroup == 1){
                        if(user_id_group.equalsIgnoreCase(user_login_id)){
                            Intent intent = new Intent(Group_Details_View.this, EditGroupEventActivity.class);
                            intent.putExtra("paid_group", "paid_group_edit");
                            startActivity(intent);
                        }else{
                            edit_image.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // Every other mode, such as "join", "reject" or the initial "", sends a join
                    // request.
                    public_groups_join();
                }
            }
        });

        // Opens the messenger app when it is installed. getLaunchIntentForPackage returns null
        // when the package is missing, and a market: details URI for the same package is used
        // instead.
        startchat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.howdy.messenger");
                if (launchIntent != null) {
                    //null pointer check in case package name was not found
                } else {
                    launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.howdy.messenger"));
                }
                startActivity(launchIntent);
            }
        });

        // On the feed tab (add 1) this opens the post composer for the group. Otherwise it only
        // makes itself visible and logs the user id.
        edit_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(add == 1) {
                    Intent intent = new Intent(getApplicationContext(), FeedAdd.class);
                    intent.putExtra("statusupdatefirsttime", "statusupdatefirsttime");
                    intent.putExtra("user_idprofile", "0");
                    intent.putExtra("private", 1);
                    intent.putExtra("group_id", CommonUtils.group_contacts_id);
                    startActivity(intent);
                }else{
                    edit_image.setVisibility(View.VISIBLE);
                    Log.e("user_id_nammr_id", String.valueOf(user_login_id));
                }
            }
        });

        // Opens the wallet top-up screen in donate mode. The event key is "group" for group_type
        // 1, "team" for 2 and "class" for anything else, with event_id attached in each case.
        donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WalletAddcash.class);
                intent.putExtra("donate", "donate");
                if(group_type==1){
                    intent.putExtra("event", "group");
                    intent.putExtra("event_id", event_id);
                }else if(group_type==2){
                    intent.putExtra("event", "team");
                    intent.putExtra("event_id", event_id);
                }else{
                    intent.putExtra("event", "class");
                    intent.putExtra("event_id", event_id);
                }
              startActivity(intent);
            }
        });


    }  // end of oncreate

    /**
     * Puts a SocialFeedsFragment for this group into rootFeedLayout and switches the screen to the
     * feed tab, setting add to 1 just as a tap on the feed tab would. It is called from the
     * details response for an active owned group and from the invitation response for an approved
     * membership.
     */
    private void load_feeds() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = new SocialFeedsFragment();
        Bundle bundle = new Bundle();
        // private 2 and event_id are the arguments the feed fragment reads to load this group's
        // feed rather than a personal one.
        bundle.putInt("private",2);
        bundle.putString("event_id",event_id);
        fragment.setArguments(bundle);
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragmentTransaction != null) {
                // replace swaps out any fragment already in the container, so a second call on the
                // next onResume does not stack two feed fragments.
                fragmentTransaction.replace(R.id.rootFeedLayout, fragment);
                fragmentTransaction.commit();
            }
        }


        // Highlights the feed button and alt-colors the details button. The community button keeps
        // its current color here.
        if (CommonUtils.partner_id != 0) {
            feed_btn.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            detail_btn.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
        } else {
            feed_btn.setBackgroundResource(R.color.status_bar);
            detail_btn.setBackgroundResource(R.color.grey_600);
        }
        feedsLayout.setVisibility(View.VISIBLE);
        tabBar.setVisibility(View.VISIBLE);
        live_video_layout.setVisibility(View.VISIBLE);
        members_btn.setVisibility(View.GONE);
        add = 1;
        edit_image.setVisibility(View.VISIBLE);
        live.setVisibility(View.VISIBLE);
    }

    /**
     * Posts a join request for event_id and shows a success dialog. The response body is not
     * parsed, so any non-null body that does not start with "<HTML>" counts as joined. An error
     * dismisses the progress dialog and only logs.
     */
    private void public_groups_join() {
        final ProgressDialog dialog = new ProgressDialog(Group_Details_View.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        String public_groups_join_url = HowdyUtils.public_group_join(LoginSessionManagement.getAccessToken(getApplication()));
        Log.e("join group", public_groups_join_url);
        StringRequest public_groups_join = new StringRequest(Request.Method.POST, public_groups_join_url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                // A body starting with "<HTML>" is treated as an error page. In that case the
                // progress dialog has already been dismissed above, and nothing else happens.
                if (response != null && !response.startsWith("<HTML>")) {

                    Log.e("eventBuyUrlOnResponse", response);

                    Log.e("eventBuyUrl1", response);
                    Log.e("response", String.valueOf(response));
                    // This local Dialog hides the ProgressDialog of the same name, so
                    // dialog.cancel() in the OK handler refers to the success dialog.
                    final Dialog dialog = new Dialog(Group_Details_View.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_box);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    ImageView fle_success_alert = (ImageView) dialog.findViewById(R.id.imageView_success);
                    TextView textView_display_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                    TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    textView_display_msg.setText(R.string.JoinedSuccessfully);
                    // On OK: sends the join notification, switches the button to leave mode,
                    // finishes the screen, and then calls Group_Detail. finish() only schedules
                    // the close, so Group_Detail still queues its request, and the response writes
                    // invited_id into this finishing instance.
                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            loadnotification();
                            startchat_btn.setVisibility(View.VISIBLE);
                            join.setVisibility(View.VISIBLE);
                            join.setText(getString(R.string.leave));
                            joinValue = "leave";
                            Drawable img = ContextCompat.getDrawable(Group_Details_View.this, R.drawable.leave_icon);
                            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                            join.setCompoundDrawables(img, null, null, null);
                            finish();
                            Group_Detail();

                        }
                    });
                    dialog.show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley always passes a non-null error here. The check only guards the logging
                // and the dismissal.
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                    dialog.dismiss();
                }
            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // group_contact_id is the only form field in the request. The token is carried in
                // the URL built by HowdyUtils.
                params.put("group_contact_id", event_id);
                Log.e("room_Id", String.valueOf(params));
                return params;
            }

        };

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        public_groups_join.setShouldCache(false);
        // 30000 ms timeout, 0 retries, backoff 1.0. The POST is attempted once, and a stall past
        // 30 seconds goes to the error listener instead of repeating the join.
        public_groups_join.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        queue.add(public_groups_join);
        // Also evicts any cached entry for this URL, on top of setShouldCache(false), so the next
        // call cannot be served a stored response.
        queue.getCache().remove(public_groups_join_url);

    }

    /**
     * Sends a DELETE for the membership row invited_id, shows a leave confirmation, and flags the
     * matching list fragment to reload. If invited_id is still 0, because neither
     * group_invite_contact nor Group_Detail has set it, 0 goes into the URL.
     */
    private void leave_groups() {
        final ProgressDialog dialog = new ProgressDialog(Group_Details_View.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        String public_groups_join_url = HowdyUtils.leave_group(LoginSessionManagement.getAccessToken(getApplication()),invited_id);
        Log.e("leave", public_groups_join_url);
        StringRequest public_groups_join = new StringRequest(Request.Method.DELETE, public_groups_join_url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                // The progress dialog is dismissed only on this path or in the error listener. The
                // success dialog is then built with the same local name.
                if (response != null) {

                    Log.e("response", String.valueOf(response));
                    dialog.dismiss();
                    final Dialog dialog = new Dialog(Group_Details_View.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_box);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    ImageView fle_success_alert = (ImageView) dialog.findViewById(R.id.imageView_success);
                    TextView textView_display_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                    TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    textView_display_msg.setText(R.string.LeavedSuccessfully);
                    // On OK: hides the chat button, resets the button to join mode, and finishes
                    // the screen.
                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            startchat_btn.setVisibility(View.GONE);
                            join.getText().toString();
                            join.setText(getString(R.string.join));
                            joinValue = "join";
                            finish();
                        }
                    });
                    dialog.show();

                    // group_type 1 marks the group list for reload. Any other type, teams
                    // included, marks the class list.
                    try {
                        if(group_type == 1){
                            GroupMyFragment.reload = true;
                        }else {
                            ClassMyFragment.reload = true;
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                    dialog.dismiss();
                }
            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                // Sends is_submit_for_review and is_active as "1" alongside the DELETE URL.
                Map<String, String> params = new HashMap<String, String>();
                params.put("is_submit_for_review", "1");
                params.put("is_active", "1");
                return params;
            }

        };

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        public_groups_join.setShouldCache(false);
        public_groups_join.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        queue.add(public_groups_join);
        queue.getCache().remove(public_groups_join_url);

    }

    /**
     * Looks up the signed-in user's membership id after a join and stores the response's top-level
     * "id" in invited_id, so a later leave targets the new row. It shows no progress dialog. A
     * missing key throws JSONException, which is printed, and invited_id keeps its old value.
     */
    private void Group_Detail() {
        String grouplist = HowdyUtils.get_invited_id(LoginSessionManagement.getAccessToken(getApplication()),
                LoginSessionManagement.getUserId(getApplicationContext()));

        Log.e("get_invited_id", grouplist);
        StringRequest getModule = new StringRequest(Request.Method.GET, grouplist, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (response != null) {

                    Log.e("response", String.valueOf(response));
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        invited_id = jsonObject.getInt("id");
                        Log.e("invited_id", String.valueOf(invited_id));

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
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(getModule);
        // Removes any cached copy of this GET so the next lookup reaches the server.
        queue.getCache().remove(grouplist);
    }

    /**
     * Copies the event, show, currency and room values into CommonUtils statics, which the ticket
     * payment screen reads, then starts that screen and closes this one.
     */
    private void callTicketPayActivity() {
        Intent intentHome = new Intent(Group_Details_View.this, Ticket_PayActivity.class);
        CommonUtils.event_id = event_id;
        CommonUtils.show_id = show_id;
        CommonUtils.currency_type = currency_type;
        CommonUtils.array_room_id = array_room_id;
        CommonUtils.offline = "0";
        startActivity(intentHome);
        finish();
    }

    /**
     * Blocks user_id through a GET. The response's "Error" is a string, and only "false" shows the
     * server message in the custom dialog; any other value shows it as a toast. Each dismiss of
     * the progress dialog checks isFinishing so it never touches a closing window.
     */
    private void blockUser() {

        String block_user_url = HowdyUtils.Search_block_user(LoginSessionManagement.getAccessToken(getApplicationContext()), user_id);

        final ProgressDialog dialog =
                new ProgressDialog(Group_Details_View.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest block_user = new StringRequest(Request.Method.GET, block_user_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String error = jsonObject.getString("Error");
                        String message = jsonObject.getString("message");
                        // "Error" is compared as text, so a JSON boolean false, which getString
                        // turns into "false", also takes the success branch.
                        if (error.equals("false")) {
                            final Dialog dialog = new Dialog(Group_Details_View.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.custom_dialog_box);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog.setCanceledOnTouchOutside(false);
                            ImageView fle_success_alert = (ImageView) dialog.findViewById(R.id.imageView_success);
                            TextView textView_display_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                            TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                            RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                            textView_display_msg.setText(message);
                            rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!Group_Details_View.this.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                } else {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(block_user);
        queue.getCache().remove(block_user_url);
    }

    /**
     * Loads the group's details and drives the rest of the screen. It fills the fields and views,
     * picks the join button's mode, sets CommonUtils.group_contacts_id, and then, for a non-owner,
     * calls group_invite_contact, which needs that id. Parse failures stop the filling partway
     * through. The preference write below still runs afterwards.
     */
    private void viewEvent_details() {
        String view_event_details = HowdyUtils.Group_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()),
                event_id);
        Log.e("eventBuyUrl", view_event_details);
        final ProgressDialog dialog =
                new ProgressDialog(Group_Details_View.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest view_event_details_url = new StringRequest(Request.Method.GET, view_event_details, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A body starting with "<HTML>" is treated as an error page and only dismisses the
                // progress dialog.
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("eventBuyUrlOnResponse", response);

                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }

                    Log.e("eventBuyUrl1", response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("eventBuyUrl2", String.valueOf(jsonObject));
                        JSONObject jsonError = jsonObject.getJSONObject("error");
                        Log.e("error", "error");

                        // The nested error.code must read as "0". A numeric 0 passes too, because
                        // getString turns the number into the text "0".
                        if (jsonError.getString("code").equals("0")) {
                            Log.e("eventBuyUrl3", String.valueOf(jsonError));

                            if (jsonObject.has("data")) {
                                Log.e("eventBuyUrl3", "eventBuyUrl3");
                                JSONObject mainObject = jsonObject.getJSONObject("data");
                                Log.e("eventBuyUrl3", String.valueOf(mainObject));
                                title = mainObject.getString("title");
                                    // Written to the shared static before the invitation request
                                    // and the post-composer intents read it.
                                    CommonUtils.group_contacts_id = mainObject.getInt("id");
                                    Log.e("user_id_group", String.valueOf(CommonUtils.group_contacts_id));

                                    user_id_group = mainObject.getString("user_id");
                                    Log.e("user_id_group", String.valueOf(user_id_group));

                                    // Each id list is cleared before its single id is added, so
                                    // repeated resumes keep exactly one entry instead of growing.
                                    category_idd=mainObject.getJSONObject("category").getString("id");
                                    categoryidlist.clear();
                                    categoryidlist.add(category_idd);

                                    sub_category_idd=mainObject.getJSONObject("sub_category").getString("id");
                                    subcategoryidlist.clear();
                                    subcategoryidlist.add(sub_category_idd);

                                    category = mainObject.getJSONObject("category").getString("display_name");

                                    sub_category= mainObject.getJSONObject("sub_category").getString("display_name");
                                    // getInt throws when gender_id is missing or is not numeric,
                                    // which ends the parsing here and jumps to the catch.
                                    gender_id = mainObject.getInt("gender_id");

                                    min_age = mainObject.getString("min_age");
                                    max_age = mainObject.getString("max_age");
                                    description = mainObject.getString("description");
                                    additional_information = mainObject.getString("additional_informations");
                                    terms_condition = mainObject.getString("terms_and_conditions");
                                    is_paid_group=mainObject.getInt("is_paid_group");
                                    matrixRoomId=mainObject.getString("matrix_room_id");
                                    isGroup=mainObject.getInt("is_group");
                                    is_active=mainObject.getInt("is_active");
                                    guestInvite=mainObject.getInt("guest_invite");
                                    is_review=mainObject.getInt("is_submit_for_review");
                                    group_type=mainObject.getInt("group_type");
                                    Log.e("group_type",String.valueOf(group_type));
                                    adminCanPostInChat=mainObject.getString("admin_only_post");
                                    privacy_id =mainObject.getInt("privacy_id");
                                    Log.e("privacy_id",String.valueOf(privacy_id));
                                    currency_id=mainObject.getString("currency_id");
                                    Log.e("currency_id",String.valueOf(currency_id));
                                   is_payment_type=mainObject.getString("is_payment_type");
                                   Log.e("is_payment_type",is_payment_type);
                                   is_periodic_membership_fee=mainObject.getString("is_periodic_membership_fee");
                                // The membership array goes into a CommonUtils static for other
                                // screens and is saved to preferences in its text form.
                                CommonUtils.group_contact_member_list=mainObject.getJSONArray("group_contact_memberships");
                                CommonUtils.group_contact_member_list=   mainObject.getJSONArray("group_contact_memberships");
                                is_donate = mainObject.getInt("is_donate");
                                   // The owner never sees the donate button. A non-owner sees it
                                   // only when is_donate is 1, styled with the filled background
                                   // and white text. Every other case hides it.
                                   if(user_id_group.equalsIgnoreCase(user_login_id)){
                                       donatelay.setVisibility(View.GONE);
                                   } else if(is_donate == 1&&!user_id_group.equalsIgnoreCase(user_login_id)){
                                        donatelay.setVisibility(View.VISIBLE);
                                        donate.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                                        donate.setTextColor(Color.parseColor("#FFFFFF"));
                                    } else {
                                        donatelay.setVisibility(View.GONE);
                                    }
                                LoginSessionManagement.getUserName(getApplicationContext());
                                Log.e("current_user_id", sub_category_idd);
                                 // A free group only shows the button. A paid group shows it in
                                 // buy mode with the buy icon. The owner branch further down then
                                 // replaces either state with edit.
                                 if (is_paid_group==0) {
                                   join.setVisibility(View.VISIBLE);
                                 }
                                 else {
                                   join.setVisibility(View.VISIBLE);
                                   join.setText(getString(R.string.Buy));
                                   joinValue = "buy";
                                   Drawable img = ContextCompat.getDrawable(Group_Details_View.this, R.drawable.buy_icon);
                                       img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                                       join.setCompoundDrawables(img, null, null, null);
                               }

                                Log.e("is_payment_type", String.valueOf(CommonUtils.group_contact_member_list));
                                    image = mainObject.getString("images");
                             Log.e("images", image);
                        txt_adds.setText(title);
                        txt_age.setText(min_age+" - "+max_age);
                        txt_address.setText(category);
                        sub_cate.setText(sub_category);
                       // gender_id 1 shows "Male", 2 shows "Female", and any other value, 0
                       // included, shows "Both".
                       if(gender_id == 1){
                           txt_gender.setText("Male");
                       }else if(gender_id == 2){
                           txt_gender.setText("Female");
                       }else{
                           txt_gender.setText("Both");
                       }

                        // From API 24 the HTML is parsed with FROM_HTML_MODE_COMPACT. Older
                        // devices use the single-argument fromHtml, which that API level
                        // deprecates.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            description_txt.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
                            // org.json getString turns a JSON null into the text "null", so both
                            // "" and "null" mean no content. In that case the text, its container,
                            // its title and its divider are all hidden.
                            if(!additional_information.equals("")&&!additional_information.equals("null")){
                                additional_info.setText(Html.fromHtml(additional_information, Html.FROM_HTML_MODE_COMPACT));
                            }else{
                                additional_info.setVisibility(View.GONE);
                                addin.setVisibility(View.GONE);
                                addinfo.setVisibility(View.GONE);
                                addinn.setVisibility(View.GONE);
                            }
                            if(!terms_condition.equals("")&&!terms_condition.equalsIgnoreCase("null")) {
                                terms_conditions.setText(Html.fromHtml(terms_condition, Html.FROM_HTML_MODE_COMPACT));
                            }else{
                                terms_conditions.setVisibility(View.GONE);
                                terms.setVisibility(View.GONE);
                                tems.setVisibility(View.GONE);
                                termsline.setVisibility(View.GONE);
                            }
                        } else {
                            description_txt.setText(Html.fromHtml(description));
                            if(!additional_information.equals("")&&!additional_information.equals("null")) {
                                additional_info.setText(Html.fromHtml(additional_information));
                            }else{
                                additional_info.setVisibility(View.GONE);
                                addin.setVisibility(View.GONE);
                                addinfo.setVisibility(View.GONE);
                                addinn.setVisibility(View.GONE);

                            }
                            if(!terms_condition.equals("")&&!terms_condition.equalsIgnoreCase("null")) {
                               terms_conditions.setText(Html.fromHtml(terms_condition));
                            }else{
                                terms_conditions.setVisibility(View.GONE);
                                terms.setVisibility(View.GONE);
                                tems.setVisibility(View.GONE);
                                termsline.setVisibility(View.GONE);
                            }
                        }

                        // In the owner branch, both free and paid groups get the edit label and
                        // icon, edit_image and the member button. Chat and join are shown after
                        // that.
                        if (user_id_group.equalsIgnoreCase(user_login_id)){
                            Log.e("admin", "admin");
                            if (is_paid_group==0) {

                               join.setText(getString(R.string.EDIT));
                                joinValue = "edit";
                                edit_image.setVisibility(View.VISIBLE);
                                Drawable img = ContextCompat.getDrawable(Group_Details_View.this, R.drawable.edit_icon_detail);
                                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                                join.setCompoundDrawables(img, null, null, null);
                                members_btn.setVisibility(View.VISIBLE);
                            }
                            else {
                               join.setText(getString(R.string.EDIT));
                                joinValue = "edit";
                                Drawable img = ContextCompat.getDrawable(Group_Details_View.this, R.drawable.edit_icon_detail);
                                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                                join.setCompoundDrawables(img, null, null, null);
                                edit_image.setVisibility(View.VISIBLE);
                                members_btn.setVisibility(View.VISIBLE);
                            }
                            startchat_btn.setVisibility(View.VISIBLE);
                            join.setVisibility(View.VISIBLE);
                             // Invites are offered only when is_active is 1 and is_review is 0.
                             // For example, an active group still under review (is_review 1) hides
                             // invite.
                             if(is_active == 1 && is_review == 0) {
                                 invite.setVisibility(View.VISIBLE);
                             } else{
                                 invite.setVisibility(View.GONE);
                             }
                            // The feed loads only for an active group. An inactive owned group
                            // stays on the details tab.
                            if(is_active == 1){
                                load_feeds();
                            }
                         } else{
                             Log.e("not admin", "admin");
                        // Non-owner invites depend on the privacy code. 1 or 2 follows the active
                        // and not-in-review rule. 3 follows the same rule only when guestInvite is
                        // 1. Any other combination hides invite.
                        if(privacy_id == 1||privacy_id==2){
                            if(is_active == 1 && is_review == 0) {
                                Log.e("not admin11", "admin");
                                invite.setVisibility(View.VISIBLE);
                            } else{
                                Log.e("not admin22", "admin");
                                invite.setVisibility(View.GONE);
                            }
                        }else if(privacy_id==3&&guestInvite==1){
                            if(is_active == 1 && is_review == 0) {
                                Log.e("not admin255", "admin");
                                invite.setVisibility(View.VISIBLE);
                            } else{
                                Log.e("not admin2266", "admin");
                                invite.setVisibility(View.GONE);
                            }

                        }else{
                            Log.e("not admin2266", "admin");
                            invite.setVisibility(View.GONE);
                        }
                             // Only non-owners query their invitation row. It runs here because
                             // the URL needs CommonUtils.group_contacts_id, which was set above in
                             // this response.
                             group_invite_contact();
                         }


                        // images is read once as raw text and once as an array. The array entry at
                        // index 2 becomes imageUrl and is loaded into event_img, and an empty raw
                        // string loads the placeholder drawable. An array shorter than three
                        // entries throws JSONException, which lands in the catch.
                        image =  mainObject.getString("images");
                        JSONArray jsonArray = mainObject.getJSONArray("images");

                        if (image == null) {
                            imageUrl = "";
                            Log.e("Image Array Length", "array empty");
                        }
                        else {
                            imageUrl = jsonArray.getString(2);
                        }

                        if (image != null) {
                            if (!image.equals("")) {
                                Picasso.with(getApplicationContext()).load(imageUrl)
                                        .into(event_img);
                            } else {
                                Picasso.with(getApplicationContext()).load(R.drawable.howdy_noimg)
                                        .into(event_img);
                            }
                        }
                              }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!Group_Details_View.this.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                        // Runs after the try even when parsing stopped early. Keys whose fields
                        // were not reached are then saved from values left by an earlier load, or
                        // from defaults. Other screens read these values from the Matrix_Room_Id
                        // preferences.
                        SharedPreferences.Editor editor = getSharedPreferences("Matrix_Room_Id", MODE_PRIVATE).edit();
                        editor.putString("roomId", String.valueOf(CommonUtils.group_contacts_id));
                        editor.putString("matrixRoomId", matrixRoomId);
                        editor.putInt("isGroup",isGroup);
                        editor.putString("title", title);
                        editor.putString("str_description",description);
                        editor.putInt("isAdmin",isAdmin);
                        editor.putString("privacyid", String.valueOf(privacy_id));
                        editor.putString("imageUrl", imageUrl);
                        editor.putString("adminCanPostInChat",adminCanPostInChat);
                        editor.putString("category",category_idd);
                        editor.putString("sub_category",sub_category_idd);
                        editor.putString("user_id", userid);
                        editor.putString("guestInvite", String.valueOf(guestInvite));

                        editor.putInt("is_paid_group", is_paid_group);
                        editor.putString("currency_id",currency_id);
                        editor.putInt("group_type",group_type);
                        editor.putInt("is_active",is_active);
                        editor.putInt("is_review",is_review);
                        editor.putString("group_contact_member_list", String.valueOf(CommonUtils.group_contact_member_list));
                        editor.putString("is_payment_type", is_payment_type);
                        editor.putString("is_periodic_membership_fee", is_periodic_membership_fee);
                        editor.apply();
                        editor.commit();

                } else {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(view_event_details_url);
        queue.getCache().remove(view_event_details);
    }

    /**
     * Fetches the signed-in user's invitation row for this group. It sets the join button's mode,
     * records invited_id for leaving, and for approved members loads the feed. It must run after
     * viewEvent_details has set CommonUtils.group_contacts_id, because that id goes into the URL.
     */
    private void group_invite_contact() {
        String Group_View_list_invite = HowdyUtils.Group_View_group_contact_invite(LoginSessionManagement.getAccessToken(getApplicationContext()),
                String.valueOf(CommonUtils.group_contacts_id),LoginSessionManagement.getUserId(getApplicationContext()));
        Log.e("eventBuyUrl", Group_View_list_invite);
        final ProgressDialog dialog =
                new ProgressDialog(Group_Details_View.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest Group_View_list_invite_url = new StringRequest(Request.Method.GET, Group_View_list_invite, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("eventBuyUrlOnResponse", response);

                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }

                    Log.e("eventBuyUrl1", response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("eventBuyUrl2", String.valueOf(jsonObject));
                        JSONObject jsonError = jsonObject.getJSONObject("error");
                        Log.e("error", "error");

                        if (jsonError.getString("code").equals("0")) {
                            Log.e("eventBuyUrl3", String.valueOf(jsonError));

                            if (jsonObject.has("data")) {
                                Log.e("eventBuyUrl3", "eventBuyUrl3");
                                // Only the first element of data is used. An empty array throws
                                // JSONException, so none of the membership state below is applied.
                                JSONArray mainArray = jsonObject.getJSONArray("data");
                                JSONObject json_object = mainArray.getJSONObject(0);

                                Log.e("json_object", String.valueOf(json_object));

                                // Overwrites the owner id from the details response with the
                                // invitation row's user_id. The tab listeners compare against this
                                // value afterwards.
                                user_id_group = json_object.getString("user_id");
                                Log.e("user_id_group",String.valueOf(user_id_group));

                                String loggedInUserId = LoginSessionManagement.getUserName(getApplicationContext());
                                Log.e("current_user_id", loggedInUserId);
                                if (user_id_group.equalsIgnoreCase(user_login_id)) {
                                    members_btn.setVisibility(View.VISIBLE);
                                    Log.e("admin", "admin");
                                } else{
                                    String invite_id=json_object.getString("to_user");
                                    Log.e("invite_id",invite_id);
                                    Log.e("getUserName",loggedInUserId);
                                    int is_joined=json_object.getInt("is_joined");
                                    int is_approved=json_object.getInt("is_approved");
                                    // A joined user gets leave mode, and invited_id is stored so
                                    // leave_groups can target this row.
                                    if(is_joined == 1){
                                        invited_id = json_object.getInt("id");
                                        members_btn.setVisibility(View.VISIBLE);
                                        join.setText(getString(R.string.leave));
                                        joinValue = "leave";
                                        Drawable img = ContextCompat.getDrawable(Group_Details_View.this, R.drawable.leave_icon);
                                        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                                        join.setCompoundDrawables(img, null, null, null);
                                        // For a free group, an approved membership loads the feed
                                        // and shows chat. Status 2 hides the tabs and feed and
                                        // sets reject mode. Any other status keeps the leave setup
                                        // made just above.
                                        if (is_paid_group==0) {
                                            /* 1 - approved, 2 - rejected */
                                            if (is_approved==1) {
                                                load_feeds();
                                                join.setVisibility(View.VISIBLE);
                                                join.setText(getString(R.string.leave));
                                                joinValue = "leave";
                                                Drawable img1 = ContextCompat.getDrawable(Group_Details_View.this, R.drawable.leave_icon);
                                                img1.setBounds(0, 0, img1.getIntrinsicWidth(), img1.getIntrinsicHeight());
                                                join.setCompoundDrawables(img1, null, null, null);
                                                startchat_btn.setVisibility(View.VISIBLE);
                                            }
                                            else if(is_approved==2)
                                            {
                                                tabBar.setVisibility(View.GONE);
                                                feedsLayout.setVisibility(View.GONE);
                                                join.setVisibility(View.VISIBLE);
                                                join.setText(getString(R.string.reject));
                                                joinValue = "reject";
                                            }
                                        }
                                        else if (is_paid_group==1){
                                            startchat_btn.setVisibility(View.VISIBLE);
                                            if(is_approved==1)
                                            {
                                                load_feeds();
                                                tabBar.setVisibility(View.VISIBLE);
                                                feedsLayout.setVisibility(View.VISIBLE);
                                                join.setVisibility(View.VISIBLE);
                                                transaction_id.setVisibility(View.VISIBLE);
                                                String ref_no=json_object.getString("reference_no");
                                                transaction_id.setText("TRANSACTION REF.NO: "+ref_no);
                                                startchat_btn.setVisibility(View.VISIBLE);

                                            }
                                        }
                                    }
                                    else{
                                        tabBar.setVisibility(View.GONE);
                                        feedsLayout.setVisibility(View.GONE);
                                        members_btn.setVisibility(View.GONE);
                                        if (is_paid_group==0){

                                            join.setVisibility(View.VISIBLE);
                                            join.setText(getString(R.string.join));
                                            joinValue = "join";
                                            Log.e("join3","join3");
                                        }else if(is_paid_group==1) {
                                            join.setVisibility(View.VISIBLE);
                                            join.setText(getString(R.string.Buy));
                                            joinValue = "buy";
                                        }


                                    }

                              }

                                // Repeats the image selection from the details response, but uses
                                // the invitation row's images array and index 2 of it.
                                image = json_object.getString("images");
                                JSONArray jsonArray = json_object.getJSONArray("images");


                                if (image == null) {
                                    imageUrl = "";
                                    Log.e("Image Array Length", "array empty");
                                } else {
                                    imageUrl = jsonArray.getString(2);
                                }

                                if (image != null) {
                                    if (!image.equals("")) {
                                        Picasso.with(getApplicationContext()).load(imageUrl)
                                                .into(event_img);
                                    } else {
                                        Picasso.with(getApplicationContext()).load(R.drawable.howdy_noimg)
                                                .into(event_img);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!Group_Details_View.this.isFinishing()) {
                            dialog.dismiss();
                        }
                    }

                    // Saves a subset of the preference keys that viewEvent_details writes.
                    // str_description, is_active, is_review and the member list keep the values
                    // already stored.
                    SharedPreferences.Editor editor = getSharedPreferences("Matrix_Room_Id", MODE_PRIVATE).edit();
                    editor.putString("roomId", String.valueOf(CommonUtils.group_contacts_id));
                    editor.putString("matrixRoomId", matrixRoomId);
                    editor.putInt("isGroup",isGroup);
                    editor.putString("title", title);
                    editor.putInt("isAdmin",isAdmin);
                    editor.putString("privacyid", String.valueOf(privacy_id));
                    editor.putString("imageUrl", imageUrl);
                    editor.putString("adminCanPostInChat",adminCanPostInChat);
                    editor.putString("category",category_idd);
                    editor.putString("sub_category",sub_category_idd);
                    editor.putString("user_id", userid);
                    editor.putString("guestInvite", String.valueOf(guestInvite));
                    editor.putInt("is_paid_group", is_paid_group);
                    editor.putString("currency_id",currency_id);
                    editor.putInt("group_type",group_type);
                    editor.putString("is_payment_type", is_payment_type);
                    editor.putString("is_periodic_membership_fee", is_periodic_membership_fee);

                    editor.apply();
                    editor.commit();

                } else {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(Group_View_list_invite_url);
        queue.getCache().remove(Group_View_list_invite);
    }

    /**
     * Reads the count in txt_count, adds one (for example "3" becomes 4), and posts accept status
     * "1" with that count and the username with '+' removed. Non-numeric text throws
     * NumberFormatException before any request is made. On success, event_id is added to
     * ACCEPTED_OR_DECLINED, and the event detail screen opens when data is present.
     */
    @SuppressLint("LongLogTag")
    private void Success_Accept_Call() {
        int temp_invite_count = Integer.valueOf(txt_count.getText().toString().trim());
        int count = temp_invite_count + 1;
        String SUCCESS_ACCEPT_CALL = HowdyUtils.Event_By_attend_accept_call(LoginSessionManagement.getAccessToken(getApplicationContext()),
                event_id, "1", String.valueOf(count), LoginSessionManagement.getUserName(getApplicationContext()).toString().trim().replace("+", ""));

        final ProgressDialog dialog =
                new ProgressDialog(Group_Details_View.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest success_accept_call = new StringRequest(Request.Method.POST, SUCCESS_ACCEPT_CALL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String error = jsonObject.getString("Error");

                        if (error.equals("false")) {


                            CommonUtils.ACCEPTED_OR_DECLINED.add(event_id);

                            if (jsonObject.has("data")) {


                                jsonObject.getJSONObject("data");

                                Intent intent = new Intent(Group_Details_View.this, EventDetailView.class);
                                intent.putExtra("event_id", event_id);
                                intent.putExtra("show_id", show_id);
                                intent.putExtra("str_title", title);
                                intent.putExtra("View_id", "0");
                                intent.putExtra("alert", "1");
                                intent.putExtra("home", "1");
                                intent.putStringArrayListExtra("array_room_id", array_room_id);
                                startActivity(intent);
                                finish();

                            } else {
                                CommonUtils.toastShort(Group_Details_View.this, "No data");
                            }
                        } else {

                            String message = jsonObject.getString("message");
                            CommonUtils.toastShort(Group_Details_View.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Declares a form-encoded body. The values themselves travel in the URL, since
                // getParams returns an empty map.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }

        };
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(success_accept_call);
        queue.getCache().remove(SUCCESS_ACCEPT_CALL);
    }

    /**
     * Posts status "0" with txt_count's text unchanged. On success it records event_id in
     * ACCEPTED_OR_DECLINED and shows a confirmation. Dismissing that returns to MainActivity when
     * the screen was opened from a push (fromPush 1), and finishes either way.
     */
    private void Reject_call() {
        String str_count = txt_count.getText().toString().trim();

        String reject_call = HowdyUtils.Event_By_attend_accept_call(LoginSessionManagement.getAccessToken(getApplicationContext()),
                event_id, "0", str_count, LoginSessionManagement.getUserName(getApplicationContext()).toString().trim().replace("+", ""));

        final ProgressDialog dialog =
                new ProgressDialog(Group_Details_View.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest track_status_reject_call = new StringRequest(Request.Method.POST, reject_call, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String error = jsonObject.getString("Error");

                        if (error.equals("false")) {

                            CommonUtils.ACCEPTED_OR_DECLINED.add(event_id);

                            if (jsonObject.has("data")) {

                                final Dialog dialog = new Dialog(Group_Details_View.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_box);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                dialog.setCanceledOnTouchOutside(false);
                                ImageView fle_success_alert = (ImageView) dialog.findViewById(R.id.imageView_success);
                                TextView textView_display_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                                TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                textView_display_msg.setText("Events updated successfully ");
                                rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                        // A screen opened from a notification may have no activity
                                        // beneath it, so MainActivity is started before finishing
                                        // to leave the user inside the app.
                                        if (getIntent().getIntExtra("fromPush", 0) == 1) {
                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                });
                                dialog.show();

                            } else {
                                CommonUtils.toastShort(Group_Details_View.this, "No data");
                            }
                        } else {

                            String message = jsonObject.getString("message");
                            CommonUtils.toastShort(Group_Details_View.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }

        };
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(track_status_reject_call);
        queue.getCache().remove(reject_call);
    }

    /**
     * Posts status "2" with a count of "0" for the signed-in user. Unlike the accept and reject
     * calls, it does not add event_id to ACCEPTED_OR_DECLINED. The confirmation handling matches
     * Reject_call.
     */
    private void Alert() {

        String count = "0";
        String reject_call = HowdyUtils.Event_By_attend_accept_call(LoginSessionManagement.getAccessToken(getApplicationContext()),
                event_id, "2", count, LoginSessionManagement.getUserName(getApplicationContext()).toString().trim().replace("+", ""));

        final ProgressDialog dialog =
                new ProgressDialog(Group_Details_View.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest track_status_reject_call = new StringRequest(Request.Method.POST, reject_call, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String error = jsonObject.getString("Error");

                        if (error.equals("false")) {

                            if (jsonObject.has("data")) {

                                final Dialog dialog = new Dialog(Group_Details_View.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_box);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                dialog.setCanceledOnTouchOutside(false);
                                ImageView fle_success_alert = (ImageView) dialog.findViewById(R.id.imageView_success);
                                TextView textView_display_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                                TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                textView_display_msg.setText("Events updated successfully ");
                                rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                        if (getIntent().getIntExtra("fromPush", 0) == 1) {
                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                });
                                dialog.show();

                            } else {
                                CommonUtils.toastShort(Group_Details_View.this, "No data");
                            }
                        } else {

                            String message = jsonObject.getString("message");
                            CommonUtils.toastShort(Group_Details_View.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }

        };
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(track_status_reject_call);
        queue.getCache().remove(reject_call);
    }

    /**
     * Fetches the signed-in user's profile and, for each name in jsonArrayOfEventPermission, reads
     * the matching user_profile value, turning the text "null" into "No". A name missing from
     * user_profile makes getString throw, which ends the loop through the catch.
     */
    private void getUserProfile() {
        String user_profile = HowdyUtils.HOWDY_Profile_View(LoginSessionManagement.getAccessToken(getApplicationContext()),
                LoginSessionManagement.getUserId(getApplicationContext()));
        Log.e("user_profile_view", user_profile);

        StringRequest mystring = new StringRequest(Request.Method.GET, user_profile, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("onResponse------>Profile Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String error = jsonObject.getString("Error");
                        String message = jsonObject.getString("message");

                        if (error.equals("false")) {

                            if (jsonObject.has("data")) {

                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                String email = jsonObject1.getString("email");
                                String first_name = jsonObject1.getJSONObject("user_profile").getString("first_name");
                                String organization = jsonObject1.getJSONObject("user_profile").getString("organization");
                                String occupation = jsonObject1.getJSONObject("user_profile").getString("occupation");
                                String mobile = jsonObject1.getJSONObject("user_profile").getString("mobile");

                                for (int i = 0; i < jsonArrayOfEventPermission.length(); i++) {
                                    String permission = jsonArrayOfEventPermission.get(i).toString();

                                    // the profile keys differ from the permission names for these two
                                    if (permission.equals("gender")) {
                                        permission = "gender_id";
                                    } else if (permission.equals("organ_donor")) {
                                        permission = "organ_donor_type";
                                    }

                                    String strPermission = jsonObject1.getJSONObject("user_profile").getString(permission);
                                    Log.e("strPermission", strPermission);

                                    // An empty string is left as it is. Only the literal "null",
                                    // which is how org.json reports a JSON null, becomes "No".
                                    if (!strPermission.equals("")) {
                                        if (strPermission.equals("null")) {
                                            strPermission = "No";
                                        }
                                    }

                                }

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
            }
        });

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(mystring);
        queue.getCache().remove(user_profile);
    }

    /**
     * Warns that the organizer requires answers. OK opens the question web view with the event,
     * show and count from txt_count, then finishes. Cancel goes through onBackPressed, so the
     * fromPush handling applies there too.
     */
    private void webViewAlert() {

        final Dialog dialog = new Dialog(Group_Details_View.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.waring_alert_box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        ImageView fail_alert = (ImageView) dialog.findViewById(R.id.imageView_success);
        TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
        TextView txt_alert = (TextView) dialog.findViewById(R.id.textView_display_msg);
        TextView textView_btn_ok = (TextView) dialog.findViewById(R.id.textView_btn_ok);
        TextView textView_btn_cancel = (TextView) dialog.findViewById(R.id.textView_btn_cancel);

        textView_btn_ok.setText("Ok");
        textView_btn_cancel.setText("Cancel");
        RelativeLayout yes = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
        RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        textView_howdy.setText("Event Related Questions");

        txt_alert.setText("The event organizer wants some information about you. Please answer them to get a valid entry.");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                String count = txt_count.getText().toString().trim();

                Intent i = new Intent(Group_Details_View.this, TrackQuestionStatusWebviewActivity.class);

                i.putExtra("event_id", event_id);
                i.putExtra("count", count);
                i.putExtra("show_id", show_id);
                i.putExtra("from", "event_buy");
                startActivity(i);
                finish();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                onBackPressed();
            }
        });

        dialog.show();
    }

    /**
     * Posts event_id and the username, then stores the returned track_status in
     * Question_track_status when it is "0", "1" or "2". Any other value leaves the field as it
     * was, initially "". When "Error" is not "false", the server message is shown as a toast.
     */
    @SuppressLint("LongLogTag")
    private void Question_track() {
        String question_track_url = HowdyUtils.Question_track_status(LoginSessionManagement.getAccessToken(getApplicationContext()));

        Log.e("event_question_track URL", question_track_url);

        final ProgressDialog dialog =
                new ProgressDialog(Group_Details_View.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest event_question_track = new StringRequest(Request.Method.POST, question_track_url, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("event_question_trackresponse", response);
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String error = jsonObject.getString("Error");

                        if (error.equals("false")) {

                            String track_status = jsonObject.getString("track_status");

                            if (track_status.equals("0")) {
                                Question_track_status = "0";
                            } else if (track_status.equals("1")) {
                                Question_track_status = "1";
                            } else if (track_status.equals("2")) {

                                Question_track_status = "2";
                            }

                        } else {
                            String message = jsonObject.getString("message");
                            CommonUtils.toastShort(Group_Details_View.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!Group_Details_View.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("event_id", event_id);
                params.put("username", LoginSessionManagement.getUserName(Group_Details_View.this));

                return params;
            }

        };
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(event_question_track);
        queue.getCache().remove(question_track_url);
    }

    /**
     * super.onBackPressed already finishes the activity. The fromPush check then opens
     * MainActivity, so leaving a screen that a notification opened still lands inside the app.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getIntent().getIntExtra("fromPush", 0) == 1) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Reloads details on every resume, not only in onCreate. Edits, joins or payments made on
     * screens opened from here therefore show up on return.
     */
    @Override
    public void onResume() {
        viewEvent_details();
        super.onResume();

    }


    /**
     * True on API 23 and later, the levels where dangerous permissions such as READ_CONTACTS are
     * granted at runtime.
     */
    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Handles the READ_CONTACTS request made with code 200. If it is granted, the contact picker
     * opens with the event, show, title and room values. If it is denied, a toast explains why. An
     * empty result array, as when the request is interrupted, does nothing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        switch (permsRequestCode) {

            case 200:

                if (grantResults.length > 0) {
                    boolean readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (readAccepted) {
                        Log.e("", "");
                        Intent intent = new Intent(Group_Details_View.this, Contact_pick_gotoevent.class);

                        intent.putExtra("event_id", event_id);
                        intent.putExtra("show_id", show_id);
                        intent.putExtra("event_title", eventTitleForInviteContacts);
                        intent.putExtra("matrix_room_id", matrix_room_id);
                        intent.putExtra("admin", "0");
                        intent.putStringArrayListExtra("array_room_id", array_room_id);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.due_to_missing_permission), Toast.LENGTH_SHORT).show();

                    }
                }
                break;
        }
    }
    /**
     * GETs the given conversion URL. Only when "Error" is "false" and the message is exactly
     * "Successfully converted" are the event values and the converted data stored in CommonUtils,
     * followed by the move to the ticket payment screen. Any other successful message just closes
     * the progress dialog.
     */
    private void covert_int_to_usd(String covert_int_to_usd_urll) {

        final ProgressDialog dialog =
                new ProgressDialog(Group_Details_View.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest covert_int_to_usd = new StringRequest(Request.Method.GET, covert_int_to_usd_urll, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {

                    dialog.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String error = jsonObject.getString("Error");
                        String message = jsonObject.getString("message");
                        // getString throws when data is missing. Even a failure response must then
                        // carry data, or it ends in the catch and no toast is shown.
                        String data = jsonObject.getString("data");

                        if (error.equals("false")) {

                            if (message.equals("Successfully converted")) {
                                Intent intentHome = new Intent(Group_Details_View.this, Ticket_PayActivity.class);
                                CommonUtils.event_id = event_id;
                                CommonUtils.show_id = show_id;
                                CommonUtils.currency_type = currency_type;
                                CommonUtils.array_room_id = array_room_id;
                                CommonUtils.offline = "0";
                                CommonUtils.converted_decimal = data;

                                startActivity(intentHome);
                                finish();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();

                    }
                } else {
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    dialog.dismiss();
                }
            }
        });

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(covert_int_to_usd);
        queue.getCache().remove(covert_int_to_usd_urll);
    }

  /**
   * Sends a PUT to update this group's badge. isGroup 1 sends the type "group" and any other value
   * sends "class". The response is only logged, and errors are ignored.
   */
  public void badgeUpdateApi() {
      String badge_update = "";
      if(isGroup == 1) {
          badge_update = HowdyUtils.badgeUpdateApi(event_id, "group", CommonUtils.partner_id, LoginSessionManagement.getAccessToken(this));
      } else {
          badge_update = HowdyUtils.badgeUpdateApi(event_id, "class", CommonUtils.partner_id, LoginSessionManagement.getAccessToken(this));
      }

    Log.e("getfeeds_url", badge_update);

    StringRequest getfeeds = new StringRequest(Request.Method.PUT, badge_update, new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Log.e("onResponse--se", response);

        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    });

    RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
    getfeeds.setShouldCache(false);
    // A single attempt with a 30 s timeout, so the PUT is not repeated if the server is slow to
    // answer.
    getfeeds.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
    queue.add(getfeeds);
    queue.getCache().remove(badge_update);

}

    /**
     * Clears the static references only while they still point at this instance, so a newer
     * screen's references stay. It then deletes temporary files in the cache directory.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
        if (eventBuyActivityObject == this) {
            eventBuyActivityObject = null;
        }
        Log.e("onDestroy", "");
        LoginSessionManagement.deleteTempFiles(getCacheDir());
    }

    /**
     * Frees cache space under memory pressure by deleting the same temporary files that onDestroy
     * removes.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("onDestroy", "");
        LoginSessionManagement.deleteTempFiles(getCacheDir());
    }

    /**
     * Posts a "join" notification for this group right after a successful join. group_type 1 sends
     * the type "group", and any other value, teams included, sends "class". The response and any
     * error are only logged.
     */
    private void loadnotification() {
        String type_name="";
        if(group_type==1){
            type_name="group";
        }else {
            type_name="class";
        }

        String room_create = HowdyUtils.notificationload(event_id,type_name,"join",LoginSessionManagement.getAccessToken(getApplicationContext()));

        Log.e("GET_TOKEN", room_create);
        StringRequest creating_room = new StringRequest(Request.Method.POST, room_create, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("responseofpreregister", String.valueOf(response));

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
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        creating_room.setShouldCache(false);
        creating_room.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        queue.add(creating_room);
        queue.getCache().remove(room_create);
    }

    /**
     * Builds one rounded, filled rectangle with 10 px radii on all four corners (eight values, an
     * x and y pair per corner). The stroke is the same color as the fill, so no border shows. The
     * default size is 135 by 80, and the same drawable is set on the chat, invite and members
     * buttons.
     */
    public void customView(int color) {

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadii(new float[]{10, 10, 10, 10, 10, 10, 10, 10});
        gd.setColor(color);
        gd.setSize(135,80);
        gd.setStroke(3, color);
        startchat_btn.setBackgroundDrawable(gd);
        invite.setBackgroundDrawable(gd);
        members_btn.setBackgroundDrawable(gd);
    }
    /**
     * Same rounded style as customView, sized 150 by 80, applied only to the join button.
     */
    public void customView1(int color) {

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadii(new float[]{10, 10, 10, 10, 10, 10, 10, 10});
        gd.setColor(color);
        gd.setSize(150,80);
        gd.setStroke(3, color);
        join.setBackgroundDrawable(gd);

    }
    /**
     * Same rounded style, sized 120 by 50, shared by the category and sub-category labels.
     */
    public void customView_cat(int color) {

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadii(new float[]{10, 10, 10, 10, 10, 10, 10, 10});
        gd.setColor(color);
        gd.setSize(120,50);
        gd.setStroke(3, color);
       sub_cate.setBackgroundDrawable(gd);
       txt_address.setBackgroundDrawable(gd);
    }

    /**
     * Passes configuration changes such as rotation on to the player manager singleton after the
     * activity has handled them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlayerManager.getInstance().onConfigurationChanged(newConfig);
    }
    /**
     * Blocks user_id in the given module through a GET and reports the outcome in an alert. The
     * error code is read with getInt, and only 0 shows the alert. For group_type 1 the success
     * text is the group variant, and otherwise the class variant. A server message equal to the
     * already-blocked text shows the already-blocked string instead.
     */
    private void blockfeed(String grouptype,String Module_id,String user_id) {

        String block_event_url = HowdyUtils.blockuser(LoginSessionManagement.getAccessToken(contexT),
                grouptype,Module_id,user_id);
        Log.e("blockevent", block_event_url);

        StringRequest register_Event_block = new StringRequest(Request.Method.GET, block_event_url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("responSEOFBLOCK", String.valueOf(response));

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject jsonError = jsonObject.getJSONObject("error");
                        if (jsonError.getInt("code") == 0) {
                            String message = jsonObject.getString("message");
                            Log.e("message", message);

                            AlertDialog alertDialog = new AlertDialog.Builder(Group_Details_View.this).create();

                            alertDialog.setTitle(R.string.groupalert);

                            if (group_type == 1) {
                                // Matching ignores case but otherwise needs the exact server
                                // wording. Any other text, even a different error, shows the
                                // success message.
                                if(message.equalsIgnoreCase("Group user already blocked")){
                                    alertDialog.setMessage(getString(R.string.Useralreadyblocked));
                                }else{
                                    alertDialog.setMessage(getString(R.string.Groupuserblockedsuccessfully));
                                }
                            } else {
                                if(message.equalsIgnoreCase("Group user already blocked")){
                                    alertDialog.setMessage(getString(R.string.Useralreadyblocked));
                                }else{
                                    alertDialog.setMessage(getString(R.string.Classuserblockedsuccessfully));
                                }
                            }
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();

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
            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        register_Event_block.setShouldCache(false);
        register_Event_block.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        queue.add(register_Event_block);
        queue.getCache().remove(block_event_url);
    }
}
