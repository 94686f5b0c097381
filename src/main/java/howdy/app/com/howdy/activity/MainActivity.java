/*
 * Runs the app's home screen: a fragment container switched by a bottom navigation bar, a side
 * drawer, and a toolbar whose add, search and live controls depend on the current tab.
 * CommonUtils.partner_id picks one of two modes. Zero uses fixed colours and loads wallet figures.
 * Non-zero fetches a partner configuration whose colours, kept as decimal strings through
 * LoginSessionManagement, theme the views, and whose module lists decide which tabs and actions
 * appear. pushFragment and the drawer record the current tab in selectedBottom, which selection()
 * reads. From onResume until onStop, onUserLeaveHint or onDestroy, a handler loop polls badge
 * counts every 30 seconds.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.tcking.viewquery.ViewQuery;
import com.medialablk.easygifview.EasyGifView;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.fragments.MainHomeFragment;
import howdy.app.com.howdy.fragments.TubeFragmentNew;
import howdy.app.com.howdy.helpers.CircleImage;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.services.LocationMonitoringService;
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.Option;
import tcking.github.com.giraffeplayer2.PlayerManager;
import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Drawer item taps arrive through the NavigationView listener interface registered in onCreate,
 * while bottom-bar taps go through the lambda set in setupNavigationView. Several views are public
 * static fields, so any class can reach them without a reference to the activity, and they hold
 * whatever the most recently created instance assigned.
 */
public class MainActivity extends HowdyAppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    ActionBarDrawerToggle mDrawerToggle;

    private int mMenuSet = 0;
    /**
     * Filled only when the description request started from onCreate answers with error code 0,
     * and copied into CommonUtils.paypaldescription at the same moment; it stays null until then.
     */
    public static String paypaldesc;
    /**
     * Assigned in onCreate, so it points at whichever MainActivity was created last.
     */
    public static Activity activity;
    Toolbar toolbar;
    /**
     * pushFragment hides it on the Tube and Social tabs and shows it on Events, Groups, Classes
     * and Teams; onPrepareOptionsMenu may also re-anchor it when the live button is hidden.
     */
    public static ImageView searchIcon;
    EasyGifView live;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    NavigationView navigationView;
    private static final Object Context = "";
    /**
     * Application context captured in onCreate. The live-button listeners use it to read the
     * access token and onLowMemory uses it to find the cache directory, so both depend on onCreate
     * having run.
     */
    private Context contexT;
    private ViewQuery $;

    CircleImage imageViewProfile;
    TextView textViewName, textViewmailId, event_list_badge, group_list_badge, class_list_badge, feeds_list_badge;
    String avatar;
    LinearLayout side_nav_bar;
    /**
     * photoView and photoLayout form a full-screen photo overlay; the close button and the back
     * key both hide photoLayout, and the back key checks it before the drawer.
     */
    public static PhotoView photoView;
    ImageButton closePhoto;
    public static RelativeLayout photoLayout;
    RelativeLayout rlyout_bottom_classes, rlyout_bottom_social, rlyout_bottom_events1, rlyout_bottom_group;
    Fragment fragment;
    ProgressDialog dialogMain;
    /**
     * Assigned by setupNavigationView; badge_count walks its first child, so the polling loop
     * started from onResume expects onCreate to have assigned it.
     */
    public static BottomNavigationView bottomNavigationView;
    TextView img_inside_event_blue_dot, fabText;
    public static LinearLayout relativeLayout_bottom;
    JSONArray classs, event, group, feeds;

    Menu menu;

    FloatingActionButton fab;

    ImageView img_inside_title, header_logo;
    View rlyout_topLogo;
    RelativeLayout fabLayout;
    ImageView img_inside_title_subdomain;
    /**
     * Holds "TUBE", "FEEDS", "EVENTS", "GROUPS", "CLASSES" or "TEAMS" once a tab has been shown,
     * and "" before that; selection() compares it case-insensitively, so an empty value makes the
     * add action do nothing.
     */
    String selectedBottom = "";
    private boolean isRunning = false;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper. It carries only the badge polling runnable, which is why
     * removeCallbacksAndMessages(null) in the lifecycle methods stops polling without touching the
     * separate handlers used by dialogdismiss and the bottom bar.
     */
    private Handler handler = new Handler();
    /**
     * 0 when no badge request is pending, 1 from the moment badge_count sends one until its
     * response or error arrives; the polling tick sends a new request only while it is 0, so a
     * slow reply is not overlapped by the next tick.
     */
    int badgeReq = 0;
    Boolean isInternetPresent = false;
    NetworkCheck networkCheck;
    /**
     * Stays 0 until socialClick first runs; after that socialClick skips the tab switch and only
     * schedules the dialog dismissal.
     */
    int socialSelected = 0;
    /**
     * Menu item ids for the bottom bar, fixed per tab and independent of position, because partner
     * mode adds items in a different order. selectFragment maps an id to pushFragment's index as
     * id minus one, and badge_count finds item views by these ids.
     */
    private static final int MENU_ITEM_ID_ONE = 1;
    private static final int MENU_ITEM_ID_TWO = 2;
    private static final int MENU_ITEM_ID_THREE = 3;
    private static final int MENU_ITEM_ID_FOUR = 4;
    private static final int MENU_ITEM_ID_FIVE = 5;
    /**
     * Group id from the partner configuration; the Donate button sends it as the event_id extra,
     * and a value of "0" keeps the button from switching to Donate.
     */
    String group_idd;
    /**
     * Wallet figures as the wallet response gives them, kept as strings and forwarded unchanged as
     * extras when the balance drawer item is tapped; they are null until that response has been
     * parsed.
     */
    String available, credit, debit, pending_credit, pending_debit, deposited, pending;
    /**
     * Transaction and reward arrays from the wallet response; String.valueOf turns a still-null
     * field into the text "null" when it is forwarded.
     */
    JSONArray jsonArray, reward;
    /**
     * Flags from the partner configuration; 1 enables the Donate or Invite button, and Donate wins
     * when both are 1 and the group id is not "0".
     */
    int is_donate, is_invite;
    List<String> items;
    String weightSum;
    String logo_url;

    /**
     * Builds the whole screen in one pass. Volley listeners run on the main thread by default, so
     * the requests started here are answered only after this method returns, which is why views
     * they touch, such as header_logo, side_nav_bar and the bottom layouts looked up at the end,
     * are ready by then.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created here because the polling tick started from onResume, which follows onCreate,
        // asks it for connectivity.
        networkCheck = new NetworkCheck(getApplicationContext());
        // Starts the description request right away; its answer only sets static strings, or
        // finishes this activity when the server reports a non-zero error code.
        paypaldesc();
        PackageInfo pinfo = null;
        try {
            // Reads this package's own PackageInfo to put its versionName on the label below; if
            // the lookup throws, the exception is only printed and pinfo stays null.
            pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView appVersionTxt = findViewById(R.id.appVersionTxt);
        appVersionTxt.setText("v " + pinfo.versionName);

        Date currentTime = new Date();
        // 3600000 ms is one hour, so this is 200 hours later: 3,600,000 × 200 = 720,000,000 ms.
        // Both times are only logged.
        Date time2 = new Date(currentTime.getTime() + 3600000L * 200);
        Log.e("", "er  " + currentTime + " " + time2);
        Log.e("", "MANUFACTURER  -- " + Build.MANUFACTURER);

        // Turns on the video player library's debug flag while leaving its native debug flag off.
        GiraffePlayer.debug = true;
        GiraffePlayer.nativeDebug = false;
        SharedPreferences prefs = getSharedPreferences("preference", MODE_PRIVATE);
        // Reads the "image" flag from the shared "preference" file; a missing key yields "", which
        // counts the same as "yes".
        String imageStatus = prefs.getString("image", "");
        // A non-zero partner id fetches the partner configuration. Otherwise WalletNew is started
        // on top of this activity when the flag is "yes" or absent, and the wallet figures are
        // requested either way, so the drawer balance can be filled when that response arrives.
        if (CommonUtils.partner_id != 0)
            subdomain_before_login();
        else {
            if (imageStatus.equals("yes") || imageStatus.equals(""))
                startActivity(new Intent(MainActivity.this, WalletNew.class));
            Wallet();
        }

        // Adds the format option multiple_requests with value 1 to the player manager's default
        // video info; this comes before the dummy player below is created and started, so that
        // player already carries it.
        PlayerManager.getInstance().getDefaultVideoInfo()
                .addOption(Option.create(Option.CATEGORY_FORMAT,
                        "multiple_requests", 1L));

        VideoView lVideoView = findViewById(R.id.mainVideoViewDummy);
        lVideoView.setVideoPath("");
        lVideoView.getPlayer().start();

        activity = this;

        contexT = getApplicationContext();
        // One shared progress dialog that the user cannot cancel; dialogdismiss closes it one
        // second after each tab switch made through pushFragment or socialClick, and dismissing it
        // while it is not showing has no effect.
        dialogMain = new ProgressDialog(this);
        dialogMain.setMessage(getString(R.string.loading));
        dialogMain.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        searchIcon = findViewById(R.id.searchIcon);
        live = findViewById(R.id.live);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Toolbar theme. Without a partner it uses the fixed status-bar colour with white icons.
        // With one, background code "0" gives a white bar with black icons, "1" the theme colour
        // with white icons, "2" the theme colour with black icons, and any other code leaves the
        // layout defaults.
        if (CommonUtils.partner_id == 0) {
            toolbar.setBackgroundResource(R.color.status_bar);
            searchIcon.setImageResource(R.drawable.ic_material_search_white);
            live.setGifFromResource(R.drawable.live_icon);

        } else {
            try {
                // These values come from what LoginSessionManagement already holds; the
                // configuration request started a few lines above hands new ones to subDomain only
                // when its response arrives after onCreate.
                if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                    toolbar.setBackgroundResource(R.color.white);
                    searchIcon.setImageResource(R.drawable.ic_material_search_black);
                    live.setGifFromResource(R.drawable.live_ic_black);
                } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                    // The theme colour is a decimal string of an ARGB int: "#FF0000" parsed in
                    // subdomain_before_login becomes -65536 and is passed on as "-65536". A
                    // missing or malformed value throws NumberFormatException, which is caught,
                    // leaving the toolbar unchanged.
                    toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    searchIcon.setImageResource(R.drawable.ic_material_search_white);
                    live.setGifFromResource(R.drawable.live_icon);
                } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                    toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    searchIcon.setImageResource(R.drawable.ic_material_search_black);
                    live.setGifFromResource(R.drawable.live_ic_black);
                }
            } catch (NumberFormatException ne) {
                ne.printStackTrace();
            }
        }
        // Makes the themed toolbar the action bar, so onCreateOptionsMenu and onPrepareOptionsMenu
        // fill it with the add item.
        setSupportActionBar(toolbar);
        photoView = findViewById(R.id.photo_view);
        closePhoto = findViewById(R.id.closePhoto);
        photoLayout = findViewById(R.id.photoLayout);
        // Closing hides the overlay without touching photoView.
        closePhoto.setOnClickListener(view -> photoLayout.setVisibility(View.GONE));

        fab = findViewById(R.id.fab);
        fabText = findViewById(R.id.fabTxt);
        fabLayout = findViewById(R.id.fabLayout);

        // The button's label decides its action: "Donate", set by the configuration response,
        // opens the add-cash screen for group_idd; any other label runs the invite flow, which
        // needs READ_CONTACTS on API 23 and above.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fabText.getText().toString().equalsIgnoreCase("Donate")) {
                    Intent inviteclassevent = new Intent(getApplicationContext(), WalletAddcash.class);
                    inviteclassevent.putExtra("donate", "donate");
                    inviteclassevent.putExtra("event", "group");
                    inviteclassevent.putExtra("event_id", group_idd);
                    startActivity(inviteclassevent);
                } else {
                    // canMakeSmores is false below API 23, where permissions are granted at
                    // install, so the invite dialog opens directly. Otherwise the permission is
                    // requested with code 200 and onRequestPermissionsResult opens the dialog if
                    // granted; a request for an already granted permission returns granted without
                    // prompting.
                    if (!canMakeSmores()) {
                        inviteContact();
                    } else {
                        // canMakeSmores already implies API 23 or higher; this check keeps the API
                        // 23 call visibly guarded.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(perms, permsRequestCode);
                        }
                    }
                }
            }
        });
        // With a partner the tint follows the stored theme colour and visibility waits for the
        // configuration response; without one the button uses the fixed colour and is shown at
        // once.
        try {
            if (CommonUtils.partner_id != 0) {
                fab.setBackgroundTintList(ColorStateList.valueOf(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext()))));
            } else {
                fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.status_bar)));
                fabLayout.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }

        Intent intent = new Intent(this, LocationMonitoringService.class);
        // Same "preference" file as above; the drawer callback below reads it again each time the
        // drawer opens.
        SharedPreferences preference = getSharedPreferences("preference", MODE_PRIVATE);

        // The toggle links the toolbar's drawer icon to the drawer. Its open callback refreshes
        // the header from stored preferences, so edits made elsewhere appear without recreating
        // the activity, and without a partner it also re-requests wallet figures so the balance
        // item title stays current.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                avatar = preference.getString("avatar", "");
                // Glide shows the default user image while loading and when the avatar URL fails
                // to load, such as when no avatar is stored.
                Glide.with(MainActivity.this).load(avatar).apply(new RequestOptions().placeholder(R.drawable.user_default_img).error(R.drawable.user_default_img)).into(imageViewProfile);
                textViewName.setText(preference.getString("firstname", ""));
                textViewmailId.setText(preference.getString("email", ""));
                if (CommonUtils.partner_id == 0) {
                    Wallet();
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        // The drawer icon colour contrasts with the toolbar chosen earlier: white on the dark
        // bars, black on the white bar of code "0" and on code "2", whose toolbar icons are also
        // black.
        try {
            if (CommonUtils.partner_id == 0) {
                toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
            } else {
                if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                    toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.black));
                } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                    toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
                } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                    toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.black));
                }
            }
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }
        // Calling syncState after registering makes the icon match whether the drawer is currently
        // open or closed.
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Builds the bottom menu and immediately shows its first tab, and pushFragment then uses
        // searchIcon and fabLayout, so those must be looked up above this call. In partner mode,
        // when Social is the first tab, this sends a second configuration request besides the one
        // from the start of onCreate.
        setupNavigationView();
        // The drawer's first header view holds the avatar, name, email and background views filled
        // below.
        final View headerView = navigationView.getHeaderView(0);

        imageViewProfile = headerView.findViewById(R.id.imageViewProfile);

        textViewName = headerView.findViewById(R.id.nameTxt);
        textViewmailId = headerView.findViewById(R.id.mailId);

        textViewName.setText(preference.getString("firstname", ""));
        textViewmailId.setText(preference.getString("email", ""));
        avatar = preference.getString("avatar", "");

        side_nav_bar = headerView.findViewById(R.id.side_nav_bar);
        Glide.with(MainActivity.this).load(avatar).apply(new RequestOptions().placeholder(R.drawable.user_default_img).error(R.drawable.user_default_img)).into(imageViewProfile);

        // Tapping the header opens the user's own profile, marked by mainProfile 1, and closes the
        // drawer.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profilepic = new Intent(MainActivity.this, ProfileImageViewData.class);
                profilepic.putExtra("feedstextname", "");
                profilepic.putExtra("mainProfile", 1);
                startActivity(profilepic);
                drawer.closeDrawers();
            }
        });


        // Looked up last, yet in time for the configuration response and socialClick, both of
        // which run only after onCreate returns.
        rlyout_bottom_social = (RelativeLayout) findViewById(R.id.rlyout_bottom_social);
        rlyout_bottom_events1 = (RelativeLayout) findViewById(R.id.rlyout_bottom_events1);
        rlyout_bottom_group = (RelativeLayout) findViewById(R.id.rlyout_bottom_group);
        rlyout_bottom_classes = (RelativeLayout) findViewById(R.id.rlyout_bottom_classes);
        header_logo = findViewById(R.id.header_logo);
        relativeLayout_bottom = findViewById(R.id.relativeLayout_bottom);


    }

    /**
     * Shows the Social feed through MainHomeFragment with message 0, but only on the first call,
     * tracked by socialSelected; later calls just schedule the dialog dismissal. It stops the
     * current video, hides search, sends the feed badge update, and colours the Social tab with
     * the alternate colour against the theme colour, or green against black without a partner.
     */
    public void socialClick() {

        if (socialSelected == 0) {
            socialSelected = 1;
            try {
                // Any exception while stopping the current player is printed and the tab switch
                // continues.
                PlayerManager.getInstance().getCurrentPlayer().stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            selectedBottom = "FEEDS";
            searchIcon.setVisibility(View.GONE);
            badgeUpdateApi();
            if (CommonUtils.partner_id != 0) {
                // Partner colours are parsed from stored decimal strings; unlike onCreate there is
                // no catch here, so the stored values must be valid integers.
                rlyout_bottom_social.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
                rlyout_bottom_events1.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                rlyout_bottom_group.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                rlyout_bottom_classes.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            } else {
                rlyout_bottom_social.setBackgroundColor(getResources().getColor(R.color.green_900));
                rlyout_bottom_events1.setBackgroundResource(R.color.black);
                rlyout_bottom_group.setBackgroundResource(R.color.black);
                rlyout_bottom_classes.setBackgroundResource(R.color.black);
            }
            fragment = new MainHomeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("message", 0);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (transaction != null) {
                    transaction.replace(R.id.rootLayout, fragment);
                    transaction.commit();
                }
            }
        }
        dialogdismiss();
    }

    /**
     * Uses a fresh main-thread handler, so the one-second dismissal is not cancelled by the
     * polling handler's removeCallbacksAndMessages.
     */
    private void dialogdismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogMain.dismiss();
            }
        }, 1000);
    }

    /**
     * Back is consumed by the first layer that can take it: the player manager, the photo overlay,
     * the open drawer, the fragment back stack, and only then an exit confirmation in place of the
     * default finish.
     */
    @Override
    public void onBackPressed() {
        if (PlayerManager.getInstance().onBackPressed()) {
            return;
        }
        if (photoLayout.getVisibility() == View.VISIBLE) {
            photoLayout.setVisibility(View.GONE);
        } else {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                FragmentManager fm = getSupportFragmentManager();
                // No transaction in this class adds to the back stack, so this branch runs only
                // when some other transaction has added an entry.
                if (fm.getBackStackEntryCount() > 0) {
                    Log.i("LiveActivity", "popping backstack");
                    fm.popBackStack();
                } else {
                    Log.i("LiveActivity", "nothing on backstack, calling super");
                    alertdialog();
                }
            }
        }
    }

    /**
     * Exit confirmation: Yes calls finishAffinity, which finishes this activity and those below it
     * in the task with the same affinity. The dialog cannot be cancelled by back or an outside
     * tap, so only its buttons close it.
     */
    private void alertdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sample College !");
        builder.setMessage("Do You Want to Close");

        // Add the buttons
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finishAffinity();
                // User clicked OK button
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
            }
        });
        builder.setCancelable(false);
        // Create the AlertDialog
        AlertDialog dialog = builder.show();
    }

    /**
     * Colours the bar, then fills its menu according to mode and shows the first item. A
     * NumberFormatException from a stored colour skips the remaining colour calls but not the menu
     * step, which sits after the try block.
     */
    private void setupNavigationView() {
        MainActivity.bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        try {
            if (CommonUtils.partner_id != 0) {
                MainActivity.bottomNavigationView.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getBottom_Background(getApplicationContext())));
                int  color1 = Integer.parseInt(LoginSessionManagement.getBottom_button_highlight(getApplicationContext()));
                int color2 = Integer.parseInt(LoginSessionManagement.getBottom_button_unselected(getApplicationContext()));
                // ColorStateList takes the first row that matches the view's state: a pressed or
                // checked item gets color1, an unchecked one color2. For instance a checked item
                // that is not pressed fails the first row and matches the second. The state_empty
                // row is last, so it only serves states the earlier rows miss.
                int[][] states = new int[][] {
                        new int[] { android.R.attr.state_pressed},
                        new int[] { android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_checked},  // unchecked
                        new int[] { android.R.attr.state_empty},
                };

                int[] colors = new int[] {
                        color1,
                        color1,
                        color2,
                        color2
                };
                ColorStateList myList = new ColorStateList(states, colors);
                bottomNavigationView.setItemIconTintList(myList);
                bottomNavigationView.setItemTextColor(myList);

            } else {
                int  color1 = getResources().getColor(R.color.orange_700);
                int color2 = getResources().getColor(R.color.white);
                MainActivity.bottomNavigationView.setBackgroundResource(R.color.black);
                int[][] states = new int[][] {
                        new int[] { android.R.attr.state_pressed},
                        new int[] { android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_checked},  // unchecked
                        new int[] { android.R.attr.state_empty},
                };

                int[] colors = new int[] {
                        color1,
                        color1,
                        color2,
                        color2
                };
                ColorStateList myList = new ColorStateList(states, colors);
                bottomNavigationView.setItemIconTintList(myList);
                bottomNavigationView.setItemTextColor(myList);
            }
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }
        if (bottomNavigationView != null) {
            // Keeps labels on every item even with more than three items, where the bar would
            // otherwise show only the selected item's label.
            bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
            menu = bottomNavigationView.getMenu();
            // Partner mode adds items only for modules named in the stored module list, Social
            // first. The check is a substring test on that list's text, so for example
            // "feeds,events" yields Social (id 2) then Events (id 3), and Social becomes the first
            // tab.
            if (CommonUtils.partner_id != 0) {
                try {
                    if (LoginSessionManagement.getModules(getApplicationContext()).contains("feeds"))
                        menu.add(Menu.NONE, MENU_ITEM_ID_TWO, Menu.NONE, R.string.SOCIAL).setIcon(R.drawable.inside_event);
                    if (LoginSessionManagement.getModules(getApplicationContext()).contains("tube"))
                        menu.add(Menu.NONE, MENU_ITEM_ID_ONE, Menu.NONE, R.string.Tube).setIcon(R.drawable.tube_icon);
                    if (LoginSessionManagement.getModules(getApplicationContext()).contains("events"))
                        menu.add(Menu.NONE, MENU_ITEM_ID_THREE, Menu.NONE, R.string.EVENTS).setIcon(R.drawable.inside_explore);
                    if (LoginSessionManagement.getModules(getApplicationContext()).contains("groups"))
                        menu.add(Menu.NONE, MENU_ITEM_ID_FOUR, Menu.NONE, R.string.GROUPS).setIcon(R.drawable.inside_checkin);
                    if (LoginSessionManagement.getModules(getApplicationContext()).contains("classes"))
                        menu.add(Menu.NONE, MENU_ITEM_ID_FIVE, Menu.NONE, R.string.CLASSES).setIcon(R.drawable.chat);
                } catch (NumberFormatException ne) {
                    ne.printStackTrace();
                }
            } else {
                // Without a partner all five tabs appear, Tube first.
                menu.add(Menu.NONE, MENU_ITEM_ID_ONE, Menu.NONE, R.string.Tube).setIcon(R.drawable.tube_icon);
                menu.add(Menu.NONE, MENU_ITEM_ID_TWO, Menu.NONE, R.string.SOCIAL).setIcon(R.drawable.inside_event);
                menu.add(Menu.NONE, MENU_ITEM_ID_THREE, Menu.NONE, R.string.EVENTS).setIcon(R.drawable.inside_explore);
                menu.add(Menu.NONE, MENU_ITEM_ID_FOUR, Menu.NONE, R.string.GROUPS).setIcon(R.drawable.inside_checkin);
                menu.add(Menu.NONE, MENU_ITEM_ID_FIVE, Menu.NONE, R.string.CLASSES).setIcon(R.drawable.chat);
            }
            // Shows the first item's tab at once; this requires at least one item to have been
            // added.
            selectFragment(menu.getItem(0));
            bottomNavigationView.setOnNavigationItemSelectedListener(
                    item -> {
                        // Returning false stops the bar from selecting the item itself;
                        // selectFragment checks it 100 ms later when it switches the fragment.
                        new Handler().postDelayed(() -> selectFragment(item), 100);
                        return false;
                    });

        }
    }


    /**
     * Public path into the same tab switch as a bar tap, without the 100 ms delay.
     */
    public void MenuSelect(MenuItem menuItem) {
        selectFragment(menuItem);
    }

    /**
     * Checks and enables the item, then maps its id to pushFragment's index as id minus one, so
     * MENU_ITEM_ID_THREE gives 2, the Events tab; any other id only checks and enables the item.
     */
    protected void selectFragment(MenuItem item) {
        item.setChecked(true);
        item.setEnabled(true);
        switch (item.getItemId()) {
            case MENU_ITEM_ID_ONE:
                pushFragment(0);
                break;
            case MENU_ITEM_ID_TWO:
                pushFragment(1);
                break;
            case MENU_ITEM_ID_THREE:
                pushFragment(2);
                break;
            case MENU_ITEM_ID_FOUR:
                pushFragment(3);
                break;
            case MENU_ITEM_ID_FIVE:
                pushFragment(4);
                break;
        }
    }

    /**
     * Index 0 shows TubeFragmentNew. Indexes 1 to 5 show MainHomeFragment with the index as its
     * "message" argument and set selectedBottom to FEEDS, EVENTS, GROUPS, CLASSES or TEAMS;
     * selectFragment never passes 5. Any other index still shows MainHomeFragment with no message
     * and leaves selectedBottom as it was.
     */
    protected void pushFragment(int fragmentToShow) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        if (fragmentToShow == 0) {
            selectedBottom = "TUBE";

            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (transaction != null) {
                    transaction.replace(R.id.rootLayout, new TubeFragmentNew());
                    transaction.commit();
                }
            }
            searchIcon.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fabLayout.getLayoutParams();
            // setMargins takes pixels, so the 80 here and the 30 below are raw pixel bottom
            // offsets; the cast needs fabLayout's parent to be a RelativeLayout.
            params.setMargins(0, 0, 0, 80); //substitute parameters for left, top, right, bottom
            fabLayout.setLayoutParams(params);

        } else {
                if (fragmentToShow == 1) {
                    selectedBottom = "FEEDS";
                    searchIcon.setVisibility(View.GONE);
                    // Entering Social sends the feed badge update and, with a partner, re-requests
                    // the configuration, which resets the Donate or Invite button and the header
                    // logo.
                    badgeUpdateApi();

                    if (CommonUtils.partner_id != 0)
                        subdomain_before_login();


                    bundle.putInt("message", 1);
                } else if (fragmentToShow == 2) {
                    searchIcon.setVisibility(View.VISIBLE);
                    selectedBottom = "EVENTS";
                    bundle.putInt("message", 2);
                } else if (fragmentToShow == 3) {
                    searchIcon.setVisibility(View.VISIBLE);
                    selectedBottom = "GROUPS";
                    bundle.putInt("message", 3);
                } else if (fragmentToShow == 4) {
                    searchIcon.setVisibility(View.VISIBLE);
                    selectedBottom = "CLASSES";
                    bundle.putInt("message", 4);
                } else if (fragmentToShow == 5) {
                    searchIcon.setVisibility(View.VISIBLE);
                    selectedBottom = "TEAMS";
                    bundle.putInt("message", 5);
                }

                // Replacing without adding to the back stack means back after a tab switch reaches
                // the exit dialog, not the previous tab.
                fragment = new MainHomeFragment();
            fragment.setArguments(bundle);
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (transaction != null) {
                    transaction.replace(R.id.rootLayout, fragment);
                    transaction.commit();
                }
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fabLayout.getLayoutParams();
            params.setMargins(0, 0, 0, 30); //substitute parameters for left, top, right, bottom
            fabLayout.setLayoutParams(params);
        }
        dialogdismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Runs before the action bar menu is shown. Without a partner the live button opens the live
     * post screen and the add icon is white. With one, live works only when the feeds segment list
     * mentions "feeds"; otherwise live is hidden and search is re-anchored to the right. The add
     * icon follows the same background code as the toolbar.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // findItem returns null if R.menu.main lacks action_add, so both branches depend on that
        // menu entry.
        MenuItem item = menu.findItem(R.id.action_add);
        if (CommonUtils.partner_id == 0) {
            item.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_add_circle_outline_white));

            live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The access token is read at tap time, not when the listener is set.
                    Intent taskIntent = new Intent(MainActivity.this, FeedAdd.class);
                    taskIntent.putExtra("Livetype", "live");
                    taskIntent.putExtra("accesstoken", LoginSessionManagement.getAccessToken(contexT));
                    startActivity(taskIntent);
                }
            });
        } else {
            if (LoginSessionManagement.getFeeds_segment_list(getApplicationContext()).contains("feeds")) {
                live.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent taskIntent = new Intent(MainActivity.this, FeedAdd.class);
                        taskIntent.putExtra("Livetype", "live");
                        taskIntent.putExtra("accesstoken", LoginSessionManagement.getAccessToken(contexT));
                        startActivity(taskIntent);
                    }
                });
            } else {
                // addRule on an existing verb replaces its anchor, so repeated menu preparation
                // leaves the same two rules.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.LEFT_OF, R.id.action_add);
                searchIcon.setLayoutParams(params);
                live.setVisibility(View.GONE);
            }
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                item.setIcon(ContextCompat.getDrawable(this, R.drawable.plus_icon));
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                item.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_add_circle_outline_white));
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                item.setIcon(ContextCompat.getDrawable(this, R.drawable.plus_icon));
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The add item opens whatever selection() picks for the current tab and consumes the
        // click.
        if (id == R.id.action_add) {
            selection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks what the add button creates from selectedBottom: Events opens AddEventActivity;
     * Groups, Classes and Teams ask Free, Paid or Cancel before AddGroupEventActivity; Feeds and
     * Tube open FeedAdd. Without a partner, and for the partner user whose stored username equals
     * the subdomain username, every tab is allowed; other partner users need the tab's name in the
     * stored create-post list, else an alert explains the missing permission.
     */
    public void selection() {
        Log.e("selected -- ", selectedBottom + "");
        Log.e("selected1 -- ", LoginSessionManagement.getusername_sub(getApplication()));
        Log.e("selected2 -- ", LoginSessionManagement.getusername(getApplication()));
        if (CommonUtils.partner_id != 0) {
            // Equal usernames skip the permission checks; any difference falls through to the
            // gated branch.
            if (LoginSessionManagement.getusername_sub(getApplication()).equals(LoginSessionManagement.getusername(getApplication()))) {
                if (selectedBottom.equalsIgnoreCase("EVENTS")) {
                    startActivity(new Intent(MainActivity.this, AddEventActivity.class));
                }
                // Free and Paid differ only in free_group; crated_msg carries the list name and
                // group is 1 for groups, 0 for classes and teams.
                if (selectedBottom.equalsIgnoreCase("GROUPS")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(R.string.Create);
                    builder.setMessage(R.string.Group_type_to_create)
                            .setCancelable(false)
                            .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent free = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                    free.putExtra("free_group", "free group");
                                    free.putExtra("crated_msg", "group_list");
                                    free.putExtra("group", 1);
                                    startActivity(free);
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent paid = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                    paid.putExtra("free_group", "paid group");
                                    paid.putExtra("crated_msg", "group_list");
                                    paid.putExtra("group", 1);
                                    startActivity(paid);
                                    dialog.cancel();
                                }
                            })
                            .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                if (selectedBottom.equalsIgnoreCase("CLASSES")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(R.string.Create);
                    builder.setMessage(R.string.Class_Type_to_create)
                            .setCancelable(false)
                            .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent free = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                    free.putExtra("free_group", "free group");
                                    free.putExtra("crated_msg", "class_list");
                                    free.putExtra("group", 0);
                                    startActivity(free);
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent paid = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                    paid.putExtra("free_group", "paid group");
                                    paid.putExtra("crated_msg", "class_list");
                                    paid.putExtra("group", 0);
                                    startActivity(paid);
                                    dialog.cancel();
                                }

                            })
                            .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                // Tube and Feeds share the feed post screen, opened with user_idprofile "0".
                if (selectedBottom.equalsIgnoreCase("FEEDS") || selectedBottom.equalsIgnoreCase("TUBE")) {
                    Intent statusintent = new Intent(this, FeedAdd.class);
                    statusintent.putExtra("statusupdatefirsttime", "statusupdatefirsttime");
                    statusintent.putExtra("user_idprofile", "0");
                    startActivity(statusintent);
                }
                if (selectedBottom.equalsIgnoreCase("TEAMS")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(R.string.Create);
                    builder.setMessage(R.string.Team_Type_to_create)
                            .setCancelable(false)
                            .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent free = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                    free.putExtra("free_group", "free group");
                                    free.putExtra("crated_msg", "team_list");
                                    free.putExtra("group", 0);
                                    startActivity(free);
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent paid = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                    paid.putExtra("free_group", "paid group");
                                    paid.putExtra("crated_msg", "team_list");
                                    paid.putExtra("group", 0);
                                    startActivity(paid);
                                    dialog.cancel();
                                }

                            })
                            .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } else {

                if (selectedBottom.equalsIgnoreCase("EVENTS")) {
                    // The create-post value is String.valueOf of a one-element list holding the
                    // raw member_post_data_in_modules text, for example "[events,groups]", and
                    // contains() is a substring test on it: on the Groups tab "groups" matches,
                    // whereas with "[events]" the permission alert appears instead.
                    if (LoginSessionManagement.getCreatePost(getApplicationContext()).contains("events")) {
                        startActivity(new Intent(MainActivity.this, AddEventActivity.class));
                    } else {
                        // These alerts have one OK button that only dismisses; nothing is opened.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(getString(R.string.alert));
                        alertDialog.setMessage(getString(R.string.post_permission_event));
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
                if (selectedBottom.equalsIgnoreCase("GROUPS")) {
                    if (LoginSessionManagement.getCreatePost(getApplicationContext()).contains("groups")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(R.string.Create);
                        builder.setMessage(R.string.Group_type_to_create)
                                .setCancelable(false)
                                .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent free = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                        free.putExtra("free_group", "free group");
                                        free.putExtra("crated_msg", "group_list");
                                        free.putExtra("group", 1);
                                        startActivity(free);
                                        dialog.cancel();
                                    }
                                })
                                .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent paid = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                        paid.putExtra("free_group", "paid group");
                                        paid.putExtra("crated_msg", "group_list");
                                        paid.putExtra("group", 1);
                                        startActivity(paid);
                                        dialog.cancel();
                                    }
                                })
                                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(getString(R.string.alert));
                        alertDialog.setMessage(getString(R.string.post_permission_group));
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }

                }
                if (selectedBottom.equalsIgnoreCase("CLASSES")) {
                    if (LoginSessionManagement.getCreatePost(getApplicationContext()).contains("classes")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(R.string.Create);
                        builder.setMessage(R.string.Class_Type_to_create)
                                .setCancelable(false)
                                .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent free = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                        free.putExtra("free_group", "free group");
                                        free.putExtra("crated_msg", "class_list");
                                        free.putExtra("group", 0);
                                        startActivity(free);
                                        dialog.cancel();
                                    }
                                })
                                .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent paid = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                        paid.putExtra("free_group", "paid group");
                                        paid.putExtra("crated_msg", "class_list");
                                        paid.putExtra("group", 0);
                                        startActivity(paid);
                                        dialog.cancel();
                                    }

                                })
                                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(getString(R.string.alert));
                        alertDialog.setMessage(getString(R.string.post_permission_class));
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }

                }
                if (selectedBottom.equalsIgnoreCase("FEEDS") || selectedBottom.equalsIgnoreCase("TUBE")) {
                    if (LoginSessionManagement.getCreatePost(getApplicationContext()).contains("feeds")) {
                        Intent statusintent = new Intent(this, FeedAdd.class);
                        statusintent.putExtra("statusupdatefirsttime", "statusupdatefirsttime");
                        statusintent.putExtra("user_idprofile", "0");
                        startActivity(statusintent);
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(getString(R.string.alert));
                        alertDialog.setMessage(getString(R.string.post_permission_feeds));
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
                if (selectedBottom.equalsIgnoreCase("TEAMS")) {
                    if (LoginSessionManagement.getCreatePost(getApplicationContext()).contains("teams")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(R.string.Create);
                        builder.setMessage(R.string.Team_Type_to_create)
                                .setCancelable(false)
                                .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent free = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                        free.putExtra("free_group", "free group");
                                        free.putExtra("crated_msg", "team_list");
                                        free.putExtra("group", 0);
                                        startActivity(free);
                                        dialog.cancel();
                                    }
                                })
                                .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent paid = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                        paid.putExtra("free_group", "paid group");
                                        paid.putExtra("crated_msg", "team_list");
                                        paid.putExtra("group", 0);
                                        startActivity(paid);
                                        dialog.cancel();
                                    }

                                })
                                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(getString(R.string.alert));
                        alertDialog.setMessage(getString(R.string.post_permission_team));
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
            }
        } else {
            if (selectedBottom.equalsIgnoreCase("EVENTS")) {
                startActivity(new Intent(MainActivity.this, AddEventActivity.class));
            }
            if (selectedBottom.equalsIgnoreCase("GROUPS")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(R.string.Create);
                builder.setMessage(R.string.Group_type_to_create)
                        .setCancelable(false)
                        .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent free = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                free.putExtra("free_group", "free group");
                                free.putExtra("crated_msg", "group_list");
                                free.putExtra("group", 1);
                                startActivity(free);
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Start the activity
                                Intent paid = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                paid.putExtra("free_group", "paid group");
                                paid.putExtra("crated_msg", "group_list");
                                paid.putExtra("group", 1);
                                startActivity(paid);
                                dialog.cancel();
                            }

                        })
                        .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
            if (selectedBottom.equalsIgnoreCase("CLASSES")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(R.string.Create);
                builder.setMessage(R.string.Class_Type_to_create)
                        .setCancelable(false)
                        .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Start the activity
                                Intent free = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                free.putExtra("free_group", "free group");
                                free.putExtra("crated_msg", "class_list");
                                free.putExtra("group", 0);
                                startActivity(free);
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent paid = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                paid.putExtra("free_group", "paid group");
                                paid.putExtra("crated_msg", "class_list");
                                paid.putExtra("group", 0);
                                startActivity(paid);
                                dialog.cancel();
                            }

                        })
                        .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
            if (selectedBottom.equalsIgnoreCase("FEEDS") || selectedBottom.equalsIgnoreCase("TUBE")) {
                Intent statusintent = new Intent(this, FeedAdd.class);
                statusintent.putExtra("statusupdatefirsttime", "statusupdatefirsttime");
                statusintent.putExtra("user_idprofile", "0");
                startActivity(statusintent);
            }
            if (selectedBottom.equalsIgnoreCase("TEAMS")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(R.string.Create);
                builder.setMessage(R.string.Team_Type_to_create)
                        .setCancelable(false)
                        .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Start the activity
                                Intent free = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                free.putExtra("free_group", "free group");
                                free.putExtra("crated_msg", "team_list");
                                free.putExtra("group", 0);
                                startActivity(free);
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent paid = new Intent(MainActivity.this, AddGroupEventActivity.class);
                                paid.putExtra("free_group", "paid group");
                                paid.putExtra("crated_msg", "team_list");
                                paid.putExtra("group", 0);
                                startActivity(paid);
                                dialog.cancel();
                            }

                        })
                        .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Handles drawer taps. Home and Team show MainHomeFragment directly with message 2 or 5,
     * setting selectedBottom but not the bottom bar's checked item. The other items open screens,
     * and share and balance act only without a partner. The drawer then closes and true is
     * returned, so the tapped item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            try {
                PlayerManager.getInstance().getCurrentPlayer().stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            selectedBottom = "EVENTS";
            fragment = new MainHomeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("message", 2);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (transaction != null) {
                    transaction.replace(R.id.rootLayout, fragment);
                    transaction.commit();
                }
            }
        } else if (id == R.id.avatarprofile) {
            Intent profilemenu = new Intent(getApplicationContext(), ProfileImageViewData.class);
            profilemenu.putExtra("feedstextname", "");
            profilemenu.putExtra("mainProfile", 1);
            startActivity(profilemenu);
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(MainActivity.this, Side_Nav_About.class));
        } else if (id == R.id.nav_contact) {
            // Opens an external web form in whichever app handles the link.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://docs.google.com/forms/d/e/1FAIpQLSc5inhjAIBJMw-6m7yNQitUojnvnL5LJloFyT0MldYdh3Oa3Q/viewform"));
            startActivity(i);

        } else if (id == R.id.nav_checkin) {
            startActivity(new Intent(MainActivity.this, Side_Nav.class));
        } else if (id == R.id.nav_tickets) {
            startActivity(new Intent(MainActivity.this, Side_Nav_Ticket.class));
        } else if (id == R.id.nav_settings) {
            Intent settings = new Intent(MainActivity.this, LanguagePickerActivity.class);
            settings.putExtra("key", 1);
            startActivity(settings);
        } else if (id == R.id.nav_logout) {
            // Logout clears the session store, its application data helpers and the "preference"
            // file before the login screen starts, so that screen sees no stored session.
            Toast.makeText(this, R.string.LoggedOut, Toast.LENGTH_SHORT).show();
            SharedPreferences sharedpref = LoginSessionManagement.getSharedPreferences(this);
            SharedPreferences.Editor editor = sharedpref.edit();
            editor.clear();
            editor.apply();
            LoginSessionManagement.clearSharedPrefs(this);
            LoginSessionManagement.clearApplicationData(this);
            SharedPreferences pref = getSharedPreferences("preference", 0);
            SharedPreferences.Editor editor2 = pref.edit();
            editor2.clear();
            editor2.apply();
            // commit writes synchronously, so the cleared file is on disk before the new task
            // begins.
            editor2.commit(); // commit changes
            Intent nav = new Intent(MainActivity.this, MobileNumberActivity.class);
            // NEW_TASK with CLEAR_TASK makes the mobile number screen the only activity of a fresh
            // task; finish and finishAffinity then close this activity and those below it.
            nav.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(nav);
            finish();
            finishAffinity();
        } else if (id == R.id.nav_team) {
            try {
                PlayerManager.getInstance().getCurrentPlayer().stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            selectedBottom = "TEAMS";
            fragment = new MainHomeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("message", 5);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (transaction != null) {
                    transaction.replace(R.id.rootLayout, fragment);
                    transaction.commit();
                }
            }
        } else {
            if (CommonUtils.partner_id == 0) {
                // Share runs the same invite flow as the floating button.
                if (id == R.id.nav_share) {
                    if (!canMakeSmores()) {
                        inviteContact();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(perms, permsRequestCode);
                        }
                    }
                } else if (id == R.id.nav_balance) {
                    // Forwards the wallet figures cached by Wallet(); tapped before that response,
                    // the strings are null and both arrays arrive as "null".
                    Intent wallet_image = new Intent(this, Wallet.class);
                    wallet_image.putExtra("available", available);
                    wallet_image.putExtra("credit", credit);
                    wallet_image.putExtra("debit", debit);
                    wallet_image.putExtra("pending_credit", pending_credit);
                    wallet_image.putExtra("pending_debit", pending_debit);
                    wallet_image.putExtra("deposited", deposited);
                    wallet_image.putExtra("pending", pending);
                    wallet_image.putExtra("data", String.valueOf(jsonArray));
                    wallet_image.putExtra("reward", String.valueOf(reward));
                    startActivity(wallet_image);
                }
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Only READ_CONTACTS is requested, so onRequestPermissionsResult reads grantResults[0] alone;
     * the request code 200 must match the case label there.
     */
    String[] perms = {"android.permission.READ_CONTACTS"};
    int permsRequestCode = 200;

    /**
     * True from API 23, where runtime permissions exist, since LOLLIPOP_MR1 is 22.
     */
    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * The parameter shadows the field of the same name. An empty grantResults, as when the request
     * is interrupted, does nothing; a grant opens the invite dialog and a denial shows a short
     * notice.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        switch (permsRequestCode) {
            case 200:

                if (grantResults.length > 0) {
                    boolean contactpermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (contactpermission) {
                        Log.e("", "");
                        inviteContact();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.due_to_missing_permission), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }

    }

    /**
     * Confirms before opening the multi-contact picker with key 1 and add_from "main_activity";
     * the message is the invite text, a space and the app name, and back or Cancel dismisses it.
     */
    public void inviteContact() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(R.string.InviteContact);
        builder.setMessage(getResources().getString(R.string.Invitealert) + " " + getResources().getString(R.string.app_name))
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent addc = new Intent(MainActivity.this, MultipleContactActivity.class);
                        addc.putExtra("key", 1);
                        addc.putExtra("add_from", "main_activity");
                        startActivity(addc);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Fetches the share text, replaces ##PHONE## with the stored username plus a space, appends
     * the share link ending in that username, and sends it through ACTION_SEND as plain text. For
     * example "Join ##PHONE##now" with username user42 becomes "Join user42 now" followed by the
     * link. A malformed response is silently ignored once the dialog is gone.
     */
    public void shareapp() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        String URL = HowdyUtils.shareapp(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("GET_TOKEN_shareapp", URL);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL, new Response.Listener<String>() {

            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(String response) {
                // Dismissal is skipped while finishing so the dialog of a closing activity is left
                // alone.
                if (!isFinishing())
                    dialog.dismiss();
                if (response != null) {
                    Log.e("responseofpreregister", String.valueOf(response));
                    try {
                        JSONObject object = new JSONObject(response);
                        String descrption = object.getJSONObject("data").getString("description");
                        descrption = descrption.replace("##PHONE##", LoginSessionManagement.getUserName(getApplicationContext()) + " ");
                        Intent whatsappIntent = new Intent();
                        whatsappIntent.setAction(Intent.ACTION_SEND);
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, descrption + "https://share.example/share/" + LoginSessionManagement.getUserName(getApplicationContext()));
                        whatsappIntent.setType("text/plain");
                        startActivity(whatsappIntent);

                    } catch (JSONException ignored) {

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
                if (!isFinishing())
                    dialog.dismiss();
            }
        });
        CommonUtils.timeOutError(MainActivity.this, URL, strReq);

    }


    /**
     * Restarts polling each time the activity returns to the foreground, since onStop and
     * onUserLeaveHint cancel it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        start();
    }

    /**
     * Clears pending runs first so repeated onResume calls never stack loops, then ticks at once
     * and every 30 seconds: resumed at 0 s, ticks fall at 0, 30 and 60 s. Each tick sends
     * badge_count only if badgeReq is 0, so a request still pending at a tick is not duplicated.
     */
    private void start() {
        isRunning = true;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isInternetPresent = networkCheck.isConnectingToInternet();
                if (!isInternetPresent) {
                    // The offline notice repeats on every tick for as long as no connection is
                    // found.
                    CommonUtils.toastShort(getApplicationContext(), "You don't have internet connection.");
                }

                if (badgeReq == 0) {
                    badge_count();
                }
                // Reposting itself keeps the loop going; removeCallbacksAndMessages(null) breaks
                // it.
                handler.postDelayed(this, 30 * 1000);
            }
        }, 0);
    }


    /**
     * Stops polling so no runnable stays queued for this activity, then deletes temporary files
     * from the cache directory.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        LoginSessionManagement.deleteTempFiles(getCacheDir());
    }

    /**
     * Leaving through Home stops polling before onStop; onResume restarts it.
     */
    @Override
    protected void onUserLeaveHint() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onUserLeaveHint();
    }

    @Override
    protected void onStop() {

        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * Sets badgeReq before sending and clears it in the callbacks, which is what lets the polling
     * tick skip while a request is out. The response's feed, event, group and class counts are
     * passed to btm_badge_count and drawn as badges on the matching bottom items; any JSON error
     * aborts the remaining badge updates.
     */
    private void badge_count() {
        badgeReq = 1;
        String URL = HowdyUtils.Badge_count(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("Main_badge_url", URL);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL, new Response.Listener<String>() {

            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(String response) {
                badgeReq = 0;
                if (response != null) {
                    try {
                        // The bar's first child is its menu view, whose children are the item
                        // views scanned below.
                        BottomNavigationMenuView bottom_menu = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
                        BottomNavigationItemView menu_item;
                        JSONObject object = new JSONObject(response);
                        JSONObject data = object.getJSONObject("data");

                        String feed = data.getString("feed");
                        String event = data.getString("event");
                        String group = data.getString("group");
                        String classes = data.getString("class");
                        JSONObject modules = data.getJSONObject("modules");
                        LoginSessionManagement.btm_badge_count(MainActivity.this, feed, event, group, classes);
                        feeds_list_badge = (TextView) findViewById(R.id.feeds_list_badge);
                        event_list_badge = (TextView) findViewById(R.id.event_list_badge);
                        group_list_badge = (TextView) findViewById(R.id.group_list_badge);
                        class_list_badge = (TextView) findViewById(R.id.class_list_badge);
                        // a new count replaces the last poll's badge, a zero count leaves none
                        for (int i = 0; i <= 4 && i < bottom_menu.getChildCount(); i++) {
                            // At most the first five item views are checked. The badge text's
                            // parent is taken to be the root of the inflated badge, the view added
                            // to the item, so removing it leaves the item as it was before any
                            // badge.
                            ViewGroup item = (ViewGroup) bottom_menu.getChildAt(i);
                            View shown = item.findViewById(R.id.badge_text_view);
                            if (shown != null) {
                                item.removeView((View) shown.getParent());
                            }
                        }

                        // Counts are compared as text, so only exactly "0" means none, and then
                        // only the layout's separate list badge view is hidden.
                        if (feed.equals("0")) {
                            feeds_list_badge.setVisibility(View.GONE);
                        } else {
                            menu_item = bottomNavigationView.findViewById(MENU_ITEM_ID_TWO);
                            // With attachToRoot true the badge is added to menu_item and inflate
                            // returns menu_item itself, so the lookup finds the new badge text
                            // inside it. If that module's item is absent, findViewById gives null
                            // and the badge is inflated but shown nowhere.
                            View v = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_badge, menu_item, true);
                            TextView badge_text = (TextView) v.findViewById(R.id.badge_text_view);
                            badge_text.setText(feed);
                        }
                        if (event.equals("0")) {
                            event_list_badge.setVisibility(View.GONE);
                        } else {
                            menu_item = bottomNavigationView.findViewById(MENU_ITEM_ID_THREE);
                            View v = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_badge, menu_item, true);
                            TextView badge_text = (TextView) v.findViewById(R.id.badge_text_view);
                            badge_text.setText(event);
                        }
                        if (group.equals("0")) {
                            group_list_badge.setVisibility(View.GONE);
                        } else {
                            menu_item = bottomNavigationView.findViewById(MENU_ITEM_ID_FOUR);
                            View v = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_badge, menu_item, true);
                            TextView badge_text = (TextView) v.findViewById(R.id.badge_text_view);
                            badge_text.setText(group);
                        }

                        if (classes.equals("0")) {
                            class_list_badge.setVisibility(View.GONE);
                        } else {
                            menu_item = bottomNavigationView.findViewById(MENU_ITEM_ID_FIVE);
                            View v = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_badge, menu_item, true);
                            TextView badge_text = (TextView) v.findViewById(R.id.badge_text_view);
                            badge_text.setText(classes);
                            // The classes module object is stored only when the class count is
                            // non-zero; a zero count leaves the previous CommonUtils.classes.
                            CommonUtils.classes = modules.getJSONObject("classes");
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
                    badgeReq = 0;
                }
            }
        });
        CommonUtils.timeOutError(MainActivity.this, URL, strReq);

    }


    /**
     * Adds one badge with the given text to the item with itemId. The bar is passed only for
     * layout parameters and is not the attach target; this method does not remove earlier badges,
     * so repeated calls stack until badge_count's cleanup loop removes them.
     */
    public void showBadge(Context context, BottomNavigationView bottomNavigationView, @IdRes int itemId, String value) {
        BottomNavigationItemView itemView = bottomNavigationView.findViewById(itemId);
        View badge = LayoutInflater.from(context).inflate(R.layout.layout_badge, bottomNavigationView, false);

        TextView text = badge.findViewById(R.id.badge_text_view);
        text.setText(value);
        itemView.addView(badge);
    }

    /**
     * Requests the partner configuration and applies it: Donate or Invite button, header logo,
     * theme colours and the Team drawer entry, then passes the parsed values to subDomain. The
     * loading dialog is shown before the partner check, and the response and error paths dismiss
     * it.
     */
    private void subdomain_before_login() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        String URL = HowdyUtils.subdomain_gettoken(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("subdomain_before_login", URL);
        if (CommonUtils.partner_id != 0) {
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    URL, new Response.Listener<String>() {

                @Override
                @SuppressLint("SetTextI18n")
                public void onResponse(String response) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                        Log.e("response", String.valueOf(response));
                    }
                    if (response != null) {
                        Log.e("subdomainresponse", String.valueOf(response));
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject data = object.getJSONObject("data");
                            String id = data.getString("id");
                            String name = data.getString("name");
                            String subdomain = data.getString("subdomain");
                            String group_id = data.getString("group_id");
                            String partner_type = data.getString("partner_type");
                            String img_url = data.getString("android_logo_url");
                            String user_id = data.getString("user_id");
                            String user_name = data.getString("username");
                            is_donate = data.getInt("is_donate");
                            is_invite = data.getInt("is_invite");
                            group_idd = data.getString("group_id");
                            Log.e("user_id", user_name);
                            String modules = data.getString("mobile_modules");
                            // Comma-separated; String.valueOf of this list, as of listItems below,
                            // gives a bracketed form such as "[a, b]" that later substring checks
                            // read.
                            List<String> l = Arrays.asList(data.getString("feeds_segment_modules").split(","));
                            Log.e("modules", modules);
                            List<String> moduleList = new ArrayList<>();
                            moduleList.add(modules);
                            List<String> listItems = Arrays.asList(modules.split(","));
                            String member_post_data_in_modules = data.getString("member_post_data_in_modules");
                            ArrayList<String> createPost = new ArrayList<>();
                            createPost.add(member_post_data_in_modules);
                            String themeImage = data.getString("background");

                            // For example is_donate 1 with group_id "7" gives Donate; is_donate 1
                            // with "0" and is_invite 1 gives Invite; both flags 0 hide the button.
                            if (is_donate == 1 && !group_idd.equals("0")) {
                                fabText.setText("Donate");
                                fabLayout.setVisibility(View.VISIBLE);
                            } else if (is_invite == 1) {
                                fabText.setText("Invite");
                                fabLayout.setVisibility(View.VISIBLE);
                            } else {
                                fabLayout.setVisibility(View.GONE);
                            }
                            if (CommonUtils.partner_id != 0) {
                                Glide.with(getApplicationContext()).load(img_url).into(header_logo);
                                header_logo.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) header_logo.getLayoutParams();
                                header_logo.setLayoutParams(params);
                                RelativeLayout.LayoutParams paramssearch = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
                                searchIcon.setLayoutParams(paramssearch);
                            } else {
                                header_logo.setVisibility(View.VISIBLE);
                                Glide.with(getApplicationContext()).load(R.drawable.howdy_logo);

                            }
                            if (CommonUtils.partner_id != 0) {
                                // These colours are read before subDomain below receives the new
                                // ones, so this response paints with the previously stored values
                                // and the new colours apply on later reads.
                                side_nav_bar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                relativeLayout_bottom.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                rlyout_bottom_social.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
                            }

                            String color_code = data.getString("color_code");
                            String alternate_color = data.getString("alternate_color");
                            // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB"; an
                            // unknown value throws IllegalArgumentException, caught below, which
                            // also skips the subDomain call and the Team entry update.
                            int color = Color.parseColor(color_code);
                            int alternate_color1 = Color.parseColor(alternate_color);

                            String bottom_button_highlight = data.getString("bottom_button_highlight");
                            String bottom_Background = data.getString("bottom_background");
                            int bottom_button_highlight1 = Color.parseColor(bottom_button_highlight);
                            int bottom_Background1 = Color.parseColor(bottom_Background);

                            String bottom_button_unselected = data.getString("bottom_button_unselected");
                            int bottom_button_unselected1 = Color.parseColor(bottom_button_unselected);

                            int category = data.getInt("category");
                            int sub_category = data.getInt("sub_category");

                            // Colours go in as decimal strings of their ARGB ints, e.g. "#FF0000"
                            // as "-65536", matching the Integer.parseInt reads elsewhere; the
                            // module lists go in as String.valueOf of their lists.
                            LoginSessionManagement.subDomain(MainActivity.this, user_name, id, name, subdomain, user_id,
                                    img_url, partner_type, String.valueOf(listItems), String.valueOf(createPost),
                                    String.valueOf(color), String.valueOf(alternate_color1),
                                    themeImage, String.valueOf(bottom_button_highlight1), String.valueOf(bottom_Background1), String.valueOf(bottom_button_unselected1), String.valueOf(l), category, sub_category);
                            LoginSessionManagement.printOtpSessionData(MainActivity.this);
                            // A substring test, so "teams" in the stored module list also shows
                            // the Team drawer entry.
                            if (LoginSessionManagement.getModules(getApplicationContext()).contains("team")) {
                                navigationView.getMenu().findItem(R.id.nav_team).setVisible(true);
                            } else {
                                navigationView.getMenu().findItem(R.id.nav_team).setVisible(false);
                            }

                        } catch (JSONException | IllegalArgumentException | IndexOutOfBoundsException e) {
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
                    if (!isFinishing())
                        dialog.dismiss();
                }
            });
            CommonUtils.timeOutError(MainActivity.this, URL, strReq);
        }
    }

    /**
     * Sends a PUT whose URL HowdyUtils builds from "0", "feed", the partner id and the access
     * token; the answer is only logged and failures are ignored. socialClick and the Social branch
     * of pushFragment call it.
     */
    public void badgeUpdateApi() {
        String getfeeds_url = HowdyUtils.badgeUpdateApi("0", "feed", CommonUtils.partner_id, LoginSessionManagement.getAccessToken(this));

        Log.e("getfeeds_url", getfeeds_url);
        StringRequest strReq = new StringRequest(Request.Method.PUT,
                getfeeds_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse--se", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        CommonUtils.timeOutError(this, getfeeds_url, strReq);
    }

    /**
     * Frees the same cache temp files as onDestroy; contexT must already be set by onCreate.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LoginSessionManagement.deleteTempFiles(contexT.getCacheDir());
        Log.e("Low MEM", "");
    }

    /**
     * Forwards each configuration change to the player manager; Android calls this only for
     * changes the activity declares it handles itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlayerManager.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * Caches the wallet figures for the balance drawer item. Without a partner it also shows that
     * item, titled with the localised label and the available amount after a rupee sign, so
     * available "250.00" ends the title with "₹ 250.00", and shows the share item. A missing key
     * throws after the earlier fields are already updated.
     */
    private void Wallet() {
        String URL = HowdyUtils.getWallet(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("Wallet_url", URL);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL, new Response.Listener<String>() {

            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(String response) {
                Log.e("walletresponse", response);
                if (response != null) {
                    Log.e("wallet_response", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        available = object.getString("available");
                        Log.e("available", available);
                        credit = object.getString("credit");
                        debit = object.getString("debit");
                        pending_credit = object.getString("pending_credit");
                        pending_debit = object.getString("pending_debit");
                        deposited = object.getString("deposited");
                        pending = object.getString("pending");
                        Log.e("pending", pending);
                        jsonArray = object.getJSONArray("data");
                        reward = object.getJSONArray("reward");


                        if (CommonUtils.partner_id == 0) {
                            Menu nav_Menu = navigationView.getMenu();
                            MenuItem balance = nav_Menu.findItem(R.id.nav_balance);
                            balance.setVisible(true);
                            balance.setTitle(getString(R.string.My_balance) + "   ₹ " + available);
                            MenuItem share = nav_Menu.findItem(R.id.share);
                            share.setVisible(true);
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
        });
        CommonUtils.timeOutError(MainActivity.this, URL, strReq);
    }

    /**
     * Fetches the wallet image and opens WalletNew with it as the walletimage extra; a response
     * without "image" opens nothing.
     */
    private void Wallet_image() {
        String URL = HowdyUtils.getWalletImage(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("Wallet_image", URL);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL, new Response.Listener<String>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(String response) {
                Log.e("wallet_image_response", response);
                if (response != null) {
                    Log.e("wallet_image_response", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        String image = object.getString("image");
                        Intent wallet_image = new Intent(MainActivity.this, WalletNew.class);
                        wallet_image.putExtra("walletimage", image);
                        startActivity(wallet_image);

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
        });
        CommonUtils.timeOutError(MainActivity.this, URL, strReq);
    }

    /**
     * Closes the toolbar's overflow popup if it is open.
     */
    public void HideToolbar() {
        toolbar.hideOverflowMenu();
    }

    /**
     * Renders one line of text into a bitmap just large enough for it: width is the measured text
     * width and height runs from ascent to descent, with the baseline at -ascent. For ascent -28
     * and descent 7 the baseline is 28 and the height 35. Empty text measures 0 wide, which
     * createBitmap rejects with IllegalArgumentException.
     */
    public static Bitmap textAsBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        // The int casts truncate, so a width of 120.7 px becomes 120.
        int width = (int) (paint.measureText(text) + 0.0f);
        int height = (int) (baseline + paint.descent() + 0.0f);

        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * Fetches the description text: on error code 0 it fills the static field and
     * CommonUtils.paypaldescription, and any other code finishes this activity. A missing error or
     * data object is printed and changes nothing.
     */
    public void paypaldesc() {
        String URL = HowdyUtils.paypalldescription(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("group addcash", URL);
        StringRequest strReq = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {

            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("group_pay_res", String.valueOf(response));
                    try {
                        JSONObject object = new JSONObject(response);
                        Log.e("response", String.valueOf(object));
                        JSONObject error = object.getJSONObject("error");
                        int code = error.getInt("code");
                        if (code == 0) {
                            JSONObject data = object.getJSONObject("data");
                            paypaldesc = data.getString("description");
                            Log.e("paypaldesc", paypaldesc);
                            CommonUtils.paypaldescription = paypaldesc;
                        } else {
                            finish();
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
            @Override
            protected Map<String, String> getParams() {
                // Volley sends getParams only as a body for requests such as POST or PUT, so for
                // this GET the empty map has no effect.
                Map<String, String> MyData = new HashMap<>();
                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        CommonUtils.timeOutError(MainActivity.this, URL, strReq);
    }

    /**
     * Posts a form with device "android" and a loc value that begins with "G" followed by two
     * comma-separated number pairs joined by "|"; the response is ignored and errors are only
     * logged.
     */
    public void locReq() {
        String URL = "https://api.example/api/v1/backgroundtrack";
        Log.e("group addcash", URL);
        StringRequest strReq = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(String response) {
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
                Map<String, String> MyData = new HashMap<>();
                StringBuilder params = new StringBuilder();
                params.append("G");
                params.append("13.0526684" + "," + "80.2503822").append("|").append("13.0526684" + "," + "80.2503822");
                MyData.put("device", "android");
                MyData.put("loc", params.toString());

                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        CommonUtils.timeOutError(MainActivity.this, URL, strReq);
    }

}
