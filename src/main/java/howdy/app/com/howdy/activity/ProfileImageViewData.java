package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.ProfileBloodAdapter;
import howdy.app.com.howdy.adapters.ProfileBloodAdaptere;
import howdy.app.com.howdy.adapters.ProfileBloodmod;
import howdy.app.com.howdy.adapters.ProfileClubAdapter;
import howdy.app.com.howdy.adapters.ProfileClubAdaptere;
import howdy.app.com.howdy.adapters.ProfileClubsmod;
import howdy.app.com.howdy.adapters.ProfileCoachListAdapter;
import howdy.app.com.howdy.adapters.ProfileDanceAdapter;
import howdy.app.com.howdy.adapters.ProfileDanceAdaptere;
import howdy.app.com.howdy.adapters.ProfileEducationAdapter;
import howdy.app.com.howdy.adapters.ProfileEdumod;
import howdy.app.com.howdy.adapters.ProfileEmergencyAdapter;
import howdy.app.com.howdy.adapters.ProfileEmergencyAdaptere;
import howdy.app.com.howdy.adapters.ProfileEmergencymod;
import howdy.app.com.howdy.adapters.ProfileEmptyEduAdapter;
import howdy.app.com.howdy.adapters.ProfileEmptySportsAdapter;
import howdy.app.com.howdy.adapters.ProfileHobbiesAdapter;
import howdy.app.com.howdy.adapters.ProfileHobbiesAdaptere;
import howdy.app.com.howdy.adapters.ProfileHobbiesmod;
import howdy.app.com.howdy.adapters.ProfileMainAdapter;
import howdy.app.com.howdy.adapters.ProfileMainAdapterPrivacy;
import howdy.app.com.howdy.adapters.ProfileMainmod;
import howdy.app.com.howdy.adapters.ProfileMusicAdapter;
import howdy.app.com.howdy.adapters.ProfileMusicAdaptere;
import howdy.app.com.howdy.adapters.ProfileMusicInsAdapter;
import howdy.app.com.howdy.adapters.ProfileMusicInsAdaptere;
import howdy.app.com.howdy.adapters.ProfileMusicInsmod;
import howdy.app.com.howdy.adapters.ProfileMusicmod;
import howdy.app.com.howdy.adapters.ProfileSportsAdapt;
import howdy.app.com.howdy.adapters.ProfileSportsAdaptempty;
import howdy.app.com.howdy.adapters.ProfileSportsAdapter;
import howdy.app.com.howdy.adapters.ProfileViewAdapter;
import howdy.app.com.howdy.adapters.ProfileViewModel;
import howdy.app.com.howdy.adapters.ProfileaboutAdapter;
import howdy.app.com.howdy.adapters.Profileaboutmod;
import howdy.app.com.howdy.adapters.ProfileblodtypeAdapter;
import howdy.app.com.howdy.adapters.Profileblodtypemod;
import howdy.app.com.howdy.adapters.Profilecoachmod;
import howdy.app.com.howdy.adapters.Profiledancemod;
import howdy.app.com.howdy.adapters.ProfileorgantypeAdapter;
import howdy.app.com.howdy.adapters.Profileorgantypemod;
import howdy.app.com.howdy.adapters.ProfilepersonalAdapter;
import howdy.app.com.howdy.adapters.Profilepersonalmodel;
import howdy.app.com.howdy.adapters.Profilesportmod;
import howdy.app.com.howdy.adapters.Profilesportmodel;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose screen is built entirely inside the loadprofileview response callback; until that
 * callback runs, only the shimmer placeholder and the themed toolbar are visible.
 */
public class ProfileImageViewData extends HowdyAppCompatActivity {
    public static ProfileViewAdapter mAdapter;
    String profile_url;
    /**
     * Application context captured in onCreate and passed to every LinearLayoutManager built here;
     * it is static, so it is shared across all instances of this screen.
     */
    private static Context contexT;
    /**
     * Static so that other classes can reach the header adapter; onDestroy nulls it only when it
     * still belongs to the instance being destroyed.
     */
    public static ProfileMainAdapter mAdaptermain;
    public static ProfileMainAdapterPrivacy mAdaptermainprivacy;
    /**
     * Copied from the "mainProfile" Intent extra (default 0); a value of 1 makes onCreate request
     * the completion percentage even when the viewed id is not the signed-in user.
     */
    public static int profileMain;
    public int firstname;
    LinearLayout recyclereducation, recycleviewermain, recycleviewblod, recycleviewdonar, recycleviewerpersonal, recycleviewersports, recycleviewerdance, recycleviewermusic;
    LinearLayout recycleviewermusicins, recycleviewerclubs, recycleviewerhobbies, recycleviewer, recyclevieweremergency, recycleviewerblood, recycleviewerprivacy;
    RecyclerView layoutmain2, mRVFishPricee, recyclevieweredu, musicdataa, recycleviewerabout, sportsdataa, dancedataa, clubdataa, musicinstrudataa, recycleviewerprivacysetting, emerdataa, blooddataa, hobiesdataa;
    RecyclerView recycleviewercoach, recycleviewerblod, recycleviewerdonar, recycleviewerpersonaldata;
    /**
     * Starts as the id from the Intent; once the profile response arrives it is overwritten with
     * user_profiles.user_id, and that value is stamped on every row model built afterwards.
     */
    public String feedstextnameid;
    JSONObject jsonObjectdata;
    ProgressDialog dialog;
    LinearLayout linearblood, lineardonar, loadmoreProgress, linearabout;
    public String getfeeds_url;
    private ProfileaboutAdapter mAdapterabout;
    private ProfileblodtypeAdapter mAdapterbldtype;
    /**
     * Holds the single header model listmainDataa; the header adapter and the privacy adapter are
     * both given this same list instance.
     */
    List<ProfileMainmod> maindata = new ArrayList();
    /**
     * One shared header model whose fields are filled in place by the response callback rather
     * than being created per response.
     */
    ProfileMainmod listmainDataa = new ProfileMainmod();
    List<ProfileHobbiesmod> hobbiesdata = new ArrayList<>();
    List<Profileaboutmod> aboutdata = new ArrayList<>();
    Profileaboutmod listaboutDataa = new Profileaboutmod();
    Profileblodtypemod lisbloodtypepersonal = new Profileblodtypemod();
    List<Profileorgantypemod> organtypedata = new ArrayList<>();
    Profileorgantypemod listorgantypepersonal = new Profileorgantypemod();
    List<Profileblodtypemod> bloodtypedata = new ArrayList<>();
    List<Profilecoachmod> CoachListt = new ArrayList<>();
    RecyclerView recyclerviewprivacy;
    int maxCount;
    private int page;
    private ArrayList<ProfileViewModel> modelProfileList = new ArrayList<>();
    private ArrayList<ProfileViewModel> lisdataasports = new ArrayList<>();
    private ProfileEmergencyAdapter mAdapteremer;
    private ProfilepersonalAdapter mAdapterpersonal;
    private ProfileBloodAdapter mAdapterblood;
    private ProfileBloodAdaptere mAdapterbloode;
    private ProfileEmergencyAdaptere mAdapteremerr;
    private ProfileClubAdapter mAdapterclub;
    private ProfileClubAdaptere mAdapterclube;
    private ProfileMusicAdapter mAdaptermusic;
    private ProfileMusicAdaptere mAdaptermusice;
    private ProfileMusicInsAdapter mAdaptermusicins;
    private ProfileMusicInsAdaptere mAdaptermusicinse;
    private ProfileHobbiesAdapter mAdapterhobbies;
    private ProfileHobbiesAdaptere mAdapterhobbiese;
    private ProfileCoachListAdapter mAdaptercoach;
    private ProfileEducationAdapter mAdapteredu;
    private ProfileEmptyEduAdapter mAdaptereduempty;
    private ProfileDanceAdapter mAdapterdance;
    private ProfileDanceAdaptere mAdapterdancem;
    private ProfileorgantypeAdapter mAdapterorgan;
    private ProfileSportsAdapter mAdapterr;
    private ProfileSportsAdaptempty mAdaptersportse;
    private ProfileEmptySportsAdapter mAdaptersportsempty;
    List<Profilesportmodel> workdata = new ArrayList<Profilesportmodel>();
    List<ProfileMusicInsmod> musicinsdata = new ArrayList<>();
    List<Profilesportmod> sportsdat = new ArrayList<>();
    List<Profiledancemod> dancesdata = new ArrayList<>();
    List<Profilepersonalmodel> personaldata = new ArrayList<>();
    List<ProfileEdumod> edudata = new ArrayList<>();
    List<ProfileMusicmod> musicdata = new ArrayList<>();
    private ProfileSportsAdapt mAdaptersports;
    List<Profilecoachmod> profilecoachlist = new ArrayList<>();
    public String sportsid, hobbiesid, musiccategory, musicinscategory, musicdisplayname, categorydance, categoryid;
    /**
     * Completion value from loadpercentage; stays null when that request was never sent or has not
     * answered yet, and the header model copies whatever it holds when the profile response is
     * parsed.
     */
    public String profilecompletedata;
    String complete;
    public String mobilee, musicinsdisplay;
    public static String dobs, organization, sport, tshirt, address, zip, hobbydisplay, group, musicdisplaynam, dancename;
    public static JSONObject sportsdd, hobby;
    String occupation;
    public static JSONObject musicid, musicinsid;
    JSONObject user_profiles, first_namearray;
    public String first_name;
    Toolbar mActionBarToolbarr;
    Toolbar toolbar;
    public String pgenderid, pgroup, porganization, poccupation, ptshirt, paddress, pzip, pdobs, pabout_me,pprofile_url;
    /**
     * Static holder of the most recently parsed profile response; inside each section loop a local
     * variable with the same name shadows it, so there it refers to the current array element.
     */
    public static JSONObject jsonObject,dancesid;
    private ProgressDialog progress;
    Picasso p;
    String genderid, about_me;
    public String name;
    private String title;
    public String organ_donor_type;
    public String blood_donor;
    /**
     * Skeleton loading view shown while the profile request is in flight; stopped and hidden by
     * both the success and the error callback.
     */
    ShimmerFrameLayout shimmerFrameLayout ;


    private boolean isLoadMoreCompleted = false;
    private boolean isLoadMoreRunning = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define every view id looked up in this class, because findViewById on a
        // missing id returns null and the later calls on it would throw.
        setContentView(R.layout.activity_profile_image_view_data2);
        contexT = getApplicationContext();


        shimmerFrameLayout= findViewById(R.id.shimmer_view_container);


            // Starts the placeholder animation at once; if no "feedstextname" extra is supplied,
            // no request is sent and nothing ever stops it.
            shimmerFrameLayout.startShimmer();


        mActionBarToolbarr = (Toolbar) findViewById(R.id.toolbar_actionbarrrrr);
        setSupportActionBar(mActionBarToolbarr);
        getSupportActionBar().setTitle("Profile");

        // Toolbar theming applies only when a nonzero partner id is set; otherwise the toolbar
        // keeps the look defined in the layout.
        if(CommonUtils.partner_id!=0) {
            // The stored background mode picks the scheme: "0" gives a white bar with black title,
            // while "1" and "2" both use the stored theme colour with a white title.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                mActionBarToolbarr.setBackgroundResource(R.color.white);

                mActionBarToolbarr.setTitleTextColor(getResources().getColor(R.color.black));

            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {

                // The theme colour is stored as a decimal ARGB integer string; for example
                // "-16777216" parses to 0xFF000000, opaque black. A value that is not a valid int
                // makes Integer.parseInt throw NumberFormatException here.
                mActionBarToolbarr.setBackgroundColor((Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext()))));


                mActionBarToolbarr.setTitleTextColor(getResources().getColor(R.color.white));

            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {

                mActionBarToolbarr.setBackgroundColor((Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext()))));

                mActionBarToolbarr.setTitleTextColor(getResources().getColor(R.color.white));

            }
        }

        Intent localIntent = getIntent();
        // Id of the profile to show; a null extra skips both network requests entirely.
        this.feedstextnameid = localIntent.getStringExtra("feedstextname");

        profileMain= localIntent.getIntExtra("mainProfile",0);
        if (this.feedstextnameid != null) {
            // Compared without regard to case with the signed-in user id, so the completion
            // percentage is only requested for one's own profile or when the caller forces it with
            // mainProfile=1.
            if (this.feedstextnameid.equalsIgnoreCase(LoginSessionManagement.getUserId(contexT)) || profileMain==1) {
                loadpercentage();
            }
            // An empty id is turned into null, which makes loadprofileview fall back to the
            // signed-in user's id when it builds the URL.
            if ("".equalsIgnoreCase(this.feedstextnameid)) {
                // The request is queued before the container views below are looked up; the
                // response callback reads loadmoreProgress and the shimmer, so it relies on being
                // delivered only after onCreate has returned.
                loadprofileview(0, null);
            } else {
                loadprofileview(0, this.feedstextnameid);
            }
        }


        recyclereducation = (LinearLayout) findViewById(R.id.recyclereducation);

        recycleviewermain = (LinearLayout) findViewById(R.id.recycleviewermain);

        recycleviewerabout = (RecyclerView) findViewById(R.id.recycleviewerabout);

        recycleviewblod = (LinearLayout) findViewById(R.id.linearblood);

        recycleviewdonar = (LinearLayout) findViewById(R.id.lineardonar);

        recycleviewerpersonal = (LinearLayout) findViewById(R.id.recycleviewerpersonal);

        recycleviewer = (LinearLayout) findViewById(R.id.recycleviewer);

        recycleviewersports = (LinearLayout) findViewById(R.id.recycleviewersports);

        recycleviewerdance = (LinearLayout) findViewById(R.id.recycleviewerdance);

        recycleviewermusic = (LinearLayout) findViewById(R.id.recycleviewermusic);

        recycleviewermusicins = (LinearLayout) findViewById(R.id.recycleviewermusicins);

        recycleviewerhobbies = (LinearLayout) findViewById(R.id.recycleviewerhobbies);

        recycleviewerclubs = (LinearLayout) findViewById(R.id.recycleviewerclubs);

        recyclevieweremergency = (LinearLayout) findViewById(R.id.recyclevieweremergency);

        recycleviewerblood = (LinearLayout) findViewById(R.id.recycleviewerblood);

        recycleviewerprivacy = (LinearLayout) findViewById(R.id.recycleviewerprivacy);

        loadmoreProgress = (LinearLayout) findViewById(R.id.loadmoreProgress);

                 // Each of these listeners runs once on the first layout pass, removes itself,
                 // then sets the view's current layout params back unchanged, which makes the view
                 // request another layout.
                 recycleviewerdance.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps it from firing on every later layout pass;
                // removeGlobalOnLayoutListener is the older name for removeOnGlobalLayoutListener.
                recycleviewerdance.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final ViewGroup.LayoutParams layoutParams = recycleviewerdance.getLayoutParams();

                recycleviewerdance.setLayoutParams(layoutParams);
            }
        });

        recyclereducation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclereducation.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final ViewGroup.LayoutParams layoutParams = recyclereducation.getLayoutParams();
                recyclereducation.setLayoutParams(layoutParams);
            }
        });

          recycleviewersports.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recycleviewersports.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final ViewGroup.LayoutParams layoutParams = recycleviewersports.getLayoutParams();
                recycleviewersports.setLayoutParams(layoutParams);
            }
        });

        recycleviewermusic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recycleviewermusic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final ViewGroup.LayoutParams layoutParams = recycleviewermusic.getLayoutParams();
                recycleviewermusic.setLayoutParams(layoutParams);
            }
        });

        recycleviewermusicins.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recycleviewermusicins.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final ViewGroup.LayoutParams layoutParams = recycleviewermusicins.getLayoutParams();
                recycleviewermusicins.setLayoutParams(layoutParams);
            }
        });


        recycleviewerhobbies.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recycleviewerhobbies.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final ViewGroup.LayoutParams layoutParams = recycleviewerhobbies.getLayoutParams();
                recycleviewerhobbies.setLayoutParams(layoutParams);
            }
        });

        recycleviewerclubs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recycleviewerclubs.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final ViewGroup.LayoutParams layoutParams = recycleviewerclubs.getLayoutParams();
                recycleviewerclubs.setLayoutParams(layoutParams);
            }
        });


        recycleviewerpersonal.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recycleviewerpersonal.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final ViewGroup.LayoutParams layoutParams = recycleviewerpersonal.getLayoutParams();
                recycleviewerpersonal.setLayoutParams(layoutParams);
            }
        });


        recycleviewerabout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recycleviewerabout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final ViewGroup.LayoutParams layoutParams = recycleviewerabout.getLayoutParams();
                recycleviewerabout.setLayoutParams(layoutParams);
            }
        });

        recycleviewerblood.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recycleviewerblood.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final ViewGroup.LayoutParams layoutParams = recycleviewerblood.getLayoutParams();
                recycleviewerblood.setLayoutParams(layoutParams);
            }
        });


        recycleviewdonar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recycleviewdonar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final ViewGroup.LayoutParams layoutParams = recycleviewdonar.getLayoutParams();
                recycleviewdonar.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Fetches the profile for feedstextnameid, or for the signed-in user when it is null, and
     * builds every section in the response callback; the page argument is not read.
     */
    public void loadprofileview(final int page, String feedstextnameid) {
        // Stores the id before the request so the callback can copy it into the header model
        // before replacing it with the server's user id.
        this.feedstextnameid = feedstextnameid;
        if (this.feedstextnameid != null) {
            // The access token of the signed-in user is sent in both branches; only the profile id
            // varies.
            getfeeds_url = HowdyUtils.profileviewdata(feedstextnameid, LoginSessionManagement.getAccessToken(getApplicationContext()));
        } else {
            getfeeds_url = HowdyUtils.profileviewdata(LoginSessionManagement.getUserId(getApplicationContext()), LoginSessionManagement.getAccessToken(getApplicationContext()));
        }
        Log.e("getfeeds_url1profile", this.getfeeds_url);
        StringRequest r = new StringRequest(Request.Method.GET, this.getfeeds_url, new Response.Listener<String>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String s) {
                // Loading indicators are removed before the response is validated, so a rejected
                // or unparsable response leaves an empty page and no error message.
                shimmerFrameLayout.stopShimmer();

                shimmerFrameLayout.setVisibility(View.GONE);


                if (dialog != null) {
                    dialog.dismiss();
                }
                loadmoreProgress.setVisibility(View.GONE);
                // A null body or one starting with "<HTML>" is treated as a failed call, and
                // parsing is skipped.
                if (s == null || s.startsWith("<HTML>")) {
                    return;

                } else {
                    Log.e("onResponse--seprofile ", s);
                    try {
                        jsonObject = new JSONObject(s);
                        // The body must contain an "error" object whose "code" is 0; a missing key
                        // throws JSONException and lands in the catch at the end, and a nonzero
                        // code renders nothing.
                        int errorCode = jsonObject.getJSONObject("error").getInt("code");
                        if (errorCode == 0) {
                            if (jsonObject.has("data")) {

                                // Section arrays below are read from this object, while most
                                // scalar fields are read again through the static jsonObject; both
                                // refer to the same "data" object.
                                JSONObject localJSONObject = jsonObject.getJSONObject("data");
                                Log.e("jsondta", String.valueOf(localJSONObject));

                                  // Each getString here throws JSONException if the key is
                                  // missing, which aborts the rest of the callback; sections
                                  // already attached by then stay on screen.
                                  listmainDataa.followers_count =jsonObject.getJSONObject("data").getString("followers_count");
                                     listmainDataa.following_count=jsonObject.getJSONObject("data").getString("following_count");
                                    listmainDataa.firstname = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("first_name");
                                    listmainDataa.address = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("address");
                                    listmainDataa.organization = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("organization");
                                    listmainDataa.occupation = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("occupation");
                                    listmainDataa.img = jsonObject.getJSONObject("data").getString("profile_url");

                                    listmainDataa.sms=jsonObject.getJSONObject("data").getString("do_not_send_sms");
                                    listmainDataa.email = jsonObject.getJSONObject("data").getString("do_not_send_mail");

                                    listmainDataa.profileotheruserid = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("user_id");

                                    // Order matters: the header keeps the id the screen was opened
                                    // with, and the next line replaces the field with the server's
                                    // user_id, which every later row receives.
                                    listmainDataa.feedstextnameid = ProfileImageViewData.this.feedstextnameid;
                                     ProfileImageViewData.this.feedstextnameid = listmainDataa.profileotheruserid;
                                     // Copies the current completion value; if loadpercentage
                                     // answers later, it notifies layoutmain2's adapter, which may
                                     // then read the updated static CommonUtils.profilecomplete.
                                     listmainDataa.profilecompletepercentage = profilecompletedata;



                                     listmainDataa.follow = jsonObject.getJSONObject("data").getString("follow");
                                      // The whole data object is handed to the header model, so
                                      // its adapter can read fields that are not copied into named
                                      // properties here.
                                      listmainDataa.jsonObjectyy=jsonObject.getJSONObject("data");

                                     // Appended, not replaced: a second call to loadprofileview on
                                     // this instance would add a second header entry to the same
                                     // list.
                                     maindata.add(listmainDataa);

                                    layoutmain2 = (RecyclerView) findViewById(R.id.layoutmain2);

                                    // personaldata is still empty at this point; the personal row
                                    // is added to the same list further down in this callback.
                                    mAdaptermain = new ProfileMainAdapter(ProfileImageViewData.this, maindata,personaldata);
                                     layoutmain2.setAdapter(mAdaptermain);
                                     layoutmain2.setLayoutManager(new LinearLayoutManager(contexT));


                                      // On Android, org.json getString returns the text "null" for
                                      // a JSON null, which is why the check below compares against
                                      // that word instead of testing for null.
                                      String aboutMe = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("about_me");
                                    if(aboutMe.equalsIgnoreCase("null")) {
                                        // A JSON null about_me is shown as a fixed message; every
                                        // other value, including an empty string, is shown as is.
                                        listaboutDataa.about_me = "No information provided";
                                        listaboutDataa.feedstextnameidd = ProfileImageViewData.this.feedstextnameid;
                                        aboutdata.add(listaboutDataa);
                                        recycleviewerabout = (RecyclerView) findViewById(R.id.recycleviewerabout);
                                        // Horizontal list holding the single about entry;
                                        // setHasFixedSize tells the RecyclerView that adapter
                                        // changes will not alter its own size.
                                        recycleviewerabout.setLayoutManager(new LinearLayoutManager(contexT, LinearLayoutManager.HORIZONTAL, false));
                                         mAdapterabout = new ProfileaboutAdapter(ProfileImageViewData.this, aboutdata);
                                        recycleviewerabout.setHasFixedSize(true);
                                        recycleviewerabout.setAdapter(mAdapterabout);
                                    } else {


                                          // Same value as aboutMe above; the two branches differ
                                          // only in the text placed in about_me.
                                          aboutMe = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("about_me");

                                        listaboutDataa.about_me = aboutMe;
                                        listaboutDataa.feedstextnameidd = ProfileImageViewData.this.feedstextnameid;

                                        aboutdata.add(listaboutDataa);
                                        recycleviewerabout = (RecyclerView) findViewById(R.id.recycleviewerabout);

                                        recycleviewerabout.setLayoutManager(new LinearLayoutManager(contexT, LinearLayoutManager.HORIZONTAL, false));

                                        mAdapterabout = new ProfileaboutAdapter(ProfileImageViewData.this, aboutdata);


                                        recycleviewerabout.setHasFixedSize(true);
                                        recycleviewerabout.setAdapter(mAdapterabout);
                                      }
                                      // Single string turned into one coach row; no array is
                                      // parsed for this section.
                                      String subCategory = jsonObject.getJSONObject("data").getString("sub_category");

                                    profilecoachlist.add(new Profilecoachmod(subCategory));
                                    recycleviewercoach = (RecyclerView) findViewById(R.id.recycleviewercoach);
                                     mAdaptercoach = new ProfileCoachListAdapter(ProfileImageViewData.this, profilecoachlist);
                                    recycleviewercoach.setAdapter(mAdaptercoach);
                                    recycleviewercoach.setLayoutManager(new LinearLayoutManager(contexT, LinearLayoutManager.HORIZONTAL, false));


                                    // Blood donor flag and organ donor type each become a
                                    // one-element list, mirroring the list-based adapters used for
                                    // the other sections.
                                    lisbloodtypepersonal.blood_donor = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("blood_donor");
                                    Log.e("bloodtype", jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("blood_donor"));
                                    lisbloodtypepersonal.feedstextnameidd = ProfileImageViewData.this.feedstextnameid;

                                    bloodtypedata.add(lisbloodtypepersonal);

                                    recycleviewerblod = (RecyclerView) findViewById(R.id.recycleviewerblod);
                                     mAdapterbldtype = new ProfileblodtypeAdapter(ProfileImageViewData.this, bloodtypedata);
                                    recycleviewerblod.setAdapter(mAdapterbldtype);
                                    recycleviewerblod.setLayoutManager(new LinearLayoutManager(contexT, LinearLayoutManager.HORIZONTAL, false));
                                    listorgantypepersonal.organdonar = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("organ_donor_type");
                                    listorgantypepersonal.feedstextnameidd = ProfileImageViewData.this.feedstextnameid;

                                    organtypedata.add(listorgantypepersonal);

                                    recycleviewerdonar = (RecyclerView) findViewById(R.id.recycleviewerdonar);
                                     mAdapterorgan = new ProfileorgantypeAdapter(ProfileImageViewData.this, organtypedata);
                                            recycleviewerdonar.setAdapter(mAdapterorgan);
                                      recycleviewerdonar.setLayoutManager(new LinearLayoutManager(ProfileImageViewData.this));
                                     recyclerviewprivacy = (RecyclerView) findViewById(R.id.recycleviewerprivacysetting);

                                     // Shares maindata with the header adapter, so both render the
                                     // same header model.
                                     mAdaptermainprivacy=new ProfileMainAdapterPrivacy(ProfileImageViewData.this,maindata);

                                    recyclerviewprivacy.setAdapter(mAdaptermainprivacy);
                                    recyclerviewprivacy.setLayoutManager(new LinearLayoutManager(contexT));
                                    // Kept in public fields as well as passed into the personal
                                    // row, so other code holding this activity can read the raw
                                    // values.
                                    pgenderid = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("gender_id");
                                    pgroup = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("blood_group_type");
                                    porganization = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("organization");
                                    poccupation = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("occupation");
                                    ptshirt = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("tshirt_size");
                                    paddress = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("address");
                                    pzip = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("zip_code");
                                    pdobs = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("dob");
                                    mobilee = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("mobile");
                                    pabout_me= jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("about_me");
                                     String firstName = jsonObject.getJSONObject("data").getJSONObject("user_profiles").getString("first_name");

                                    // user_profiles delivered as an empty string yields a personal
                                    // row of "nil" values; any other value uses the fields read
                                    // above.
                                    if (jsonObject.getJSONObject("data").getString("user_profiles").equalsIgnoreCase("")) {

                                        // Twelve arguments: eleven "nil" placeholders followed by
                                        // the user id, matching the argument count of the
                                        // populated call below.
                                        personaldata.add(new Profilepersonalmodel("nil", "nil", "nil", "nil", "nil", "nil", "nil", "nil"
                                                , "nil", "nil", "nil", ProfileImageViewData.this.feedstextnameid));
                                        recycleviewerpersonaldata = (RecyclerView) findViewById(R.id.recycleviewerpersonaldata);
                                        mAdapterpersonal = new ProfilepersonalAdapter(ProfileImageViewData.this, personaldata);
                                        recycleviewerpersonaldata.setAdapter(mAdapterpersonal);
                                        recycleviewerpersonaldata.setLayoutManager(new LinearLayoutManager(contexT));
                                    } else {

                                        // Stored in a field only in this branch; the placeholder
                                        // branch leaves profile_url at its earlier value.
                                        profile_url = jsonObject.getJSONObject("data").getString("profile_url");

                                        personaldata.add(new Profilepersonalmodel(firstName, pdobs, pgenderid, pgroup, porganization, poccupation, ptshirt, paddress
                                                , pzip, profile_url, mobilee, ProfileImageViewData.this.feedstextnameid));
                                        recycleviewerpersonaldata = (RecyclerView) findViewById(R.id.recycleviewerpersonaldata);
                                        mAdapterpersonal = new ProfilepersonalAdapter(ProfileImageViewData.this, personaldata);
                                        recycleviewerpersonaldata.setAdapter(mAdapterpersonal);
                                        recycleviewerpersonaldata.setLayoutManager(new LinearLayoutManager(contexT));

                                    }
                                // The server sends an empty string instead of an array when the
                                // user has no work entries; an empty array "[]" is not equal to ""
                                // and takes the array branch, producing an empty list for the
                                // regular adapter.
                                if (jsonObject.getJSONObject("data").getString("user_works").equalsIgnoreCase("")) {
                                    // One placeholder work row whose id is "nil", given to the
                                    // empty-state adapter instead of the regular one.
                                    workdata.add(new Profilesportmodel("null", "null", "null", "null", "null", "null", "nil", ProfileImageViewData.this.feedstextnameid));
                                    mRVFishPricee = (RecyclerView) findViewById(R.id.fishPriceListt);
                                    mAdaptersportsempty = new ProfileEmptySportsAdapter(ProfileImageViewData.this, workdata);
                                    mRVFishPricee.setAdapter(mAdaptersportsempty);
                                    mRVFishPricee.setLayoutManager(new LinearLayoutManager(contexT));
                                } else {

                                    JSONArray works = jsonObject.getJSONObject("data").getJSONArray("user_works");


                                    // Work entries reuse the Profilesportmodel type; arguments are
                                    // positional, so their order must follow that constructor:
                                    // name, position, location, start, end, description, id,
                                    // owner.
                                    for (int m = 0; m < works.length(); m++) {
                                        JSONObject js = works.getJSONObject(m);
                                        Log.e("js", String.valueOf(js));
                                        String idd = js.getString("id");
                                        String name = js.getString("name");
                                        String position = js.getString("position");
                                        String location = js.getString("location");
                                        String startdate = js.getString("start_dates");
                                        String enddate = js.getString("end_dates");
                                        String description = js.getString("description");
                                        workdata.add(new Profilesportmodel(name, position, location, startdate, enddate, description, idd, ProfileImageViewData.this.feedstextnameid));
                                    }


                                    mRVFishPricee = (RecyclerView) findViewById(R.id.fishPriceListt);
                                    mAdapterr = new ProfileSportsAdapter(ProfileImageViewData.this, workdata);
                                    mRVFishPricee.setAdapter(mAdapterr);
                                    mRVFishPricee.setLayoutManager(new LinearLayoutManager(contexT));

                                }

                                    // Unlike the other list sections, education is always read as
                                    // an array; a non-array value such as "" throws here and skips
                                    // every section that follows.
                                    JSONArray localeducation = localJSONObject.getJSONArray("user_educations");

                                    // An empty array, or one whose first element reads as an empty
                                    // string such as [""], falls through to the placeholder; a
                                    // real object element reads as its JSON text and passes.
                                    if(localeducation.length()!=0 && !localeducation.getString(0).isEmpty()) {
                                        for (int k = 0; k < localeducation.length(); k++) {


                                            JSONObject jsonObject1 = localeducation.getJSONObject(k);

                                            String name = jsonObject1.getString("name");
                                            String type = jsonObject1.getString("type");
                                            String year = jsonObject1.getString("year");
                                            String description = jsonObject1.getString("description");

                                            String idd = jsonObject1.getString("id");

                                            edudata.add(new ProfileEdumod(name, type, year, description, idd, ProfileImageViewData.this.feedstextnameid));


                                        }

                                        recyclevieweredu = (RecyclerView) findViewById(R.id.recycleedu);
                                        mAdapteredu = new ProfileEducationAdapter(ProfileImageViewData.this, edudata);
                                        recyclevieweredu.setAdapter(mAdapteredu);

                                        recyclevieweredu.setLayoutManager(new LinearLayoutManager(contexT));
                                    }
                                    else
                                    {
                                        // Placeholder education row of "nil" values, shown through
                                        // the empty-state adapter.
                                        String name="nil";
                                        String type="nil";
                                        String year="nil";
                                        String description="nil";
                                        String idd="nil";
                                        edudata.add(new ProfileEdumod(name, type, year, description, idd, ProfileImageViewData.this.feedstextnameid));
                                        recyclevieweredu = (RecyclerView) findViewById(R.id.recycleedu);
                                        mAdaptereduempty= new ProfileEmptyEduAdapter(ProfileImageViewData.this, edudata);
                                        recyclevieweredu.setAdapter(mAdaptereduempty);
                                        recyclevieweredu.setLayoutManager(new LinearLayoutManager(contexT));
                                    }

                                    // Sports follow the same rule as work: an empty string yields
                                    // a ten-argument placeholder row, anything else is read as an
                                    // array.
                                    if (jsonObject.getJSONObject("data").getString("sports").equalsIgnoreCase("")) {
                                        sportsdat.add(new Profilesportmod("nil", "nil", "nil", "nil", "nil", "nil", "nil", "nil", "nil", ProfileImageViewData.this.feedstextnameid));
                                        sportsdataa = (RecyclerView) findViewById(R.id.sportsdataa);
                                        mAdaptersportse = new ProfileSportsAdaptempty(ProfileImageViewData.this, sportsdat);
                                        sportsdataa.setAdapter(mAdaptersportse);
                                        sportsdataa.setLayoutManager(new LinearLayoutManager(contexT));
                                    } else {


                                        JSONArray headquaters1 = localJSONObject.getJSONArray("sports");

                                        for (int m = 0; m < headquaters1.length(); m++) {

                                            // This local jsonObject shadows the static field for
                                            // the loop body; the field is used again once the loop
                                            // ends.
                                            JSONObject jsonObject = headquaters1.getJSONObject(m);

                                            // Assigned to a public field on every pass, so after
                                            // the loop it holds the category of the last sport, or
                                            // its earlier value when the array is empty.
                                            sportsid = jsonObject.getString("category");

                                            String id = jsonObject.getString("id");
                                            String title = jsonObject.getString("title");
                                            String description = jsonObject.getString("description");

                                            String debutdate = jsonObject.getString("debut_date");
                                            String ranking = jsonObject.getString("ranking");
                                            String achievcements = jsonObject.getString("achievements");
                                            String rankingin = jsonObject.getString("ranking_in");
                                            String categoryg = jsonObject.getString("type");
                                            // Argument order for Profilesportmod: title,
                                            // description, debut, ranking, achievements, type,
                                            // ranking_in, category, id, owner.
                                            sportsdat.add(new Profilesportmod(title, description, debutdate, ranking, achievcements, categoryg, rankingin, sportsid, id, ProfileImageViewData.this.feedstextnameid));

                                        }

                                        sportsdataa = (RecyclerView) findViewById(R.id.sportsdataa);
                                        mAdaptersports = new ProfileSportsAdapt(ProfileImageViewData.this, sportsdat);
                                        sportsdataa.setAdapter(mAdaptersports);
                                        sportsdataa.setLayoutManager(new LinearLayoutManager(contexT));

                                    }

                                // Dances use the placeholder-or-array rule; the placeholder row
                                // uses "null" strings rather than "nil".
                                if (jsonObject.getJSONObject("data").getString("dances").equalsIgnoreCase("")) {
                                    dancesdata.add(new Profiledancemod("null", "null", "null", "null", "null", "null", "null", "null", "null", ProfileImageViewData.this.feedstextnameid));
                                    dancedataa = (RecyclerView) findViewById(R.id.dancedataa);
                                    mAdapterdancem = new ProfileDanceAdaptere(ProfileImageViewData.this, dancesdata);
                                    dancedataa.setAdapter(mAdapterdancem);
                                    dancedataa.setLayoutManager(new LinearLayoutManager(contexT));
                                } else {

                                    JSONArray dances = localJSONObject.getJSONArray("dances");
                                    Log.e("dances", String.valueOf(dances));


                                    for (int n = 0; n < dances.length(); n++) {

                                        JSONObject jsonObject = dances.getJSONObject(n);

                                        // Public field overwritten per element; after the loop it
                                        // holds the last dance's category.
                                        categorydance = jsonObject.getString("category");
                                        String id = jsonObject.getString("id");
                                        Log.e("categorydanceidd", categorydance);
                                        String title = jsonObject.getString("title");
                                        String description = jsonObject.getString("description");

                                        String debutdate = jsonObject.getString("debut_date");
                                        String ranking = jsonObject.getString("ranking");
                                        Log.e("rankingdance", ranking);
                                        String achievcements = jsonObject.getString("achievements");
                                        String rankingin = jsonObject.getString("ranking_in");
                                        Log.e("rankingdancee", rankingin);
                                        String categoryg = jsonObject.getString("type");
                                        // Profiledancemod takes ranking_in before type, the
                                        // reverse of the sports call; both orders come from the
                                        // constructors' positional parameters.
                                        dancesdata.add(new Profiledancemod(title, description, debutdate, ranking, achievcements, rankingin, categoryg, categorydance, id, ProfileImageViewData.this.feedstextnameid));

                                    }

                                    dancedataa = (RecyclerView) findViewById(R.id.dancedataa);
                                    mAdapterdance = new ProfileDanceAdapter(ProfileImageViewData.this, dancesdata);
                                    dancedataa.setAdapter(mAdapterdance);
                                    dancedataa.setLayoutManager(new LinearLayoutManager(contexT));

                                }


                                // Music uses the placeholder-or-array rule with a "null"
                                // placeholder row and a separate empty-state adapter.
                                if (jsonObject.getJSONObject("data").getString("music").equalsIgnoreCase("")) {
                                    musicdata.add(new ProfileMusicmod("null", "null", "null", "null", "null", "null", "null", "null", "null", ProfileImageViewData.this.feedstextnameid));
                                    musicdataa = (RecyclerView) findViewById(R.id.musicdataa);
                                    mAdaptermusice = new ProfileMusicAdaptere(ProfileImageViewData.this, musicdata);
                                    musicdataa.setAdapter(mAdaptermusice);
                                    musicdataa.setLayoutManager(new LinearLayoutManager(contexT));
                                } else {

                                    JSONArray music = localJSONObject.getJSONArray("music");


                                    for (int o = 0; o < music.length(); o++) {
                                        JSONObject jsonObject = music.getJSONObject(o);
                                        // Overwritten for each element, leaving the last music
                                        // category in the public field.
                                        musiccategory = jsonObject.getString("category");
                                        String id = jsonObject.getString("id");
                                        String title = jsonObject.getString("title");
                                        String description = jsonObject.getString("description");
                                        String debutdate = jsonObject.getString("debut_date");
                                        String ranking = jsonObject.getString("ranking");
                                        String achievcements = jsonObject.getString("achievements");
                                        String rankingin = jsonObject.getString("ranking_in");
                                        String categoryg = jsonObject.getString("type");
                                        musicdata.add(new ProfileMusicmod(title, description, debutdate, ranking, achievcements, rankingin, categoryg, musiccategory, id, ProfileImageViewData.this.feedstextnameid));

                                    }

                                    musicdataa = (RecyclerView) findViewById(R.id.musicdataa);
                                    mAdaptermusic = new ProfileMusicAdapter(ProfileImageViewData.this, musicdata);
                                    musicdataa.setAdapter(mAdaptermusic);
                                    musicdataa.setLayoutManager(new LinearLayoutManager(contexT));

                                }

                                // Music instruments use the same placeholder-or-array rule as
                                // music, with their own model and adapters.
                                if (jsonObject.getJSONObject("data").getString("music_instruments").equalsIgnoreCase("")) {
                                    musicinsdata.add(new ProfileMusicInsmod("null", "null", "null", "null", "null", "null", "null", "null", "null", ProfileImageViewData.this.feedstextnameid));
                                    musicinstrudataa = (RecyclerView) findViewById(R.id.musicinstrudataa);
                                    mAdaptermusicinse = new ProfileMusicInsAdaptere(ProfileImageViewData.this, musicinsdata);
                                    musicinstrudataa.setAdapter(mAdaptermusicinse);
                                    musicinstrudataa.setLayoutManager(new LinearLayoutManager(contexT));
                                } else {
                                    JSONArray music_instruments = localJSONObject.getJSONArray("music_instruments");

                                    for (int p = 0; p < music_instruments.length(); p++) {
                                        JSONObject jsonObject = music_instruments.getJSONObject(p);
                                        // Overwritten for each element, leaving the last
                                        // instrument category in the public field.
                                        musicinscategory = jsonObject.getString("category");
                                        String id = jsonObject.getString("id");
                                        String title = jsonObject.getString("title");
                                        String description = jsonObject.getString("description");
                                        String debutdate = jsonObject.getString("debut_date");
                                        String ranking = jsonObject.getString("ranking");
                                        String achievcements = jsonObject.getString("achievements");
                                        String rankingin = jsonObject.getString("ranking_in");
                                        String categoryg = jsonObject.getString("type");
                                        musicinsdata.add(new ProfileMusicInsmod(title, description, debutdate, ranking, achievcements, rankingin, categoryg, musicinscategory, id, ProfileImageViewData.this.feedstextnameid));

                                    }

                                    musicinstrudataa = (RecyclerView) findViewById(R.id.musicinstrudataa);
                                    mAdaptermusicins = new ProfileMusicInsAdapter(ProfileImageViewData.this, musicinsdata);
                                    musicinstrudataa.setAdapter(mAdaptermusicins);
                                    musicinstrudataa.setLayoutManager(new LinearLayoutManager(contexT));
                                }


                                // Hobbies use the placeholder-or-array rule with a "null"
                                // placeholder row.
                                if (jsonObject.getJSONObject("data").getString("hobbies").equalsIgnoreCase("")) {
                                    hobbiesdata.add(new ProfileHobbiesmod("null", "null", "null", "null", "null", "null", "null", "null", "null", ProfileImageViewData.this.feedstextnameid));
                                    hobiesdataa = (RecyclerView) findViewById(R.id.hobiesdataa);
                                    mAdapterhobbiese = new ProfileHobbiesAdaptere(ProfileImageViewData.this, hobbiesdata);
                                    hobiesdataa.setAdapter(mAdapterhobbiese);
                                    hobiesdataa.setLayoutManager(new LinearLayoutManager(contexT));
                                } else {
                                    JSONArray hobbies = localJSONObject.getJSONArray("hobbies");

                                    for (int q = 0; q < hobbies.length(); q++) {
                                        JSONObject jsonObject = hobbies.getJSONObject(q);
                                        // The result is discarded; the call only makes a missing
                                        // "category" key throw before the row is built, and the
                                        // next lines read it again into hobbiesid.
                                        jsonObject.getString("category");
                                        String id = jsonObject.getString("id");
                                        hobbiesid = jsonObject.getString("category");
                                        String title = jsonObject.getString("title");
                                        String description = jsonObject.getString("description");
                                        String debutdate = jsonObject.getString("debut_date");
                                        String ranking = jsonObject.getString("ranking");
                                        String achievcements = jsonObject.getString("achievements");
                                        String rankingin = jsonObject.getString("ranking_in");
                                        String categoryg = jsonObject.getString("type");
                                        hobbiesdata.add(new ProfileHobbiesmod(title, description, debutdate, ranking, achievcements, rankingin, categoryg, hobbiesid, id, ProfileImageViewData.this.feedstextnameid));

                                    }

                                    hobiesdataa = (RecyclerView) findViewById(R.id.hobiesdataa);
                                    mAdapterhobbies = new ProfileHobbiesAdapter(ProfileImageViewData.this, hobbiesdata);
                                    hobiesdataa.setAdapter(mAdapterhobbies);
                                    hobiesdataa.setLayoutManager(new LinearLayoutManager(contexT));

                                }



                                    // Local list, unlike the other sections, so the club rows are
                                    // reachable only through the adapter once this callback ends.
                                    List<ProfileClubsmod>    lisdata =new ArrayList<>();

                                // An empty string gives one "nil" club row; otherwise every array
                                // element becomes a row.
                                if (jsonObject.getJSONObject("data").getString("clubs").equalsIgnoreCase("")) {
                                    lisdata.add(new ProfileClubsmod("nil", "nil", "nil", "nil", "nil","nil",ProfileImageViewData.this.feedstextnameid));
                                    clubdataa = (RecyclerView) findViewById(R.id.clubdataa);
                                    mAdapterclube = new ProfileClubAdaptere(ProfileImageViewData.this, lisdata);
                                    clubdataa.setAdapter(mAdapterclube);
                                    clubdataa.setLayoutManager(new LinearLayoutManager(ProfileImageViewData.this));
                                } else {

                                    JSONArray clubs = localJSONObject.getJSONArray("clubs");

                                    for (int r = 0; r < clubs.length(); r++) {

                                        JSONObject json = clubs.getJSONObject(r);
                                        String id = json.getString("id");
                                        String category = json.getString("category");
                                        Log.e("clubid", category);
                                        String name = json.getString("name");
                                        String memberid = json.getString("member_id");
                                        String description = json.getString("description");
                                        String debutdate = json.getString("debut_date");

                                        // ProfileClubsmod takes member_id first, then description,
                                        // debut date, name, id, category and owner.
                                        lisdata.add(new ProfileClubsmod(memberid, description, debutdate, name, id, category,ProfileImageViewData.this.feedstextnameid));

                                    }


                                    clubdataa = (RecyclerView) findViewById(R.id.clubdataa);
                                    mAdapterclub = new ProfileClubAdapter(ProfileImageViewData.this, lisdata);
                                    clubdataa.setAdapter(mAdapterclub);
                                    clubdataa.setLayoutManager(new LinearLayoutManager(ProfileImageViewData.this));

                                }

                                 // Local list for "other" emergency contacts, rendered with the
                                 // blood adapters into blooddataa.
                                 List<ProfileBloodmod>   data=new ArrayList<ProfileBloodmod>();
                                // Read through localJSONObject rather than the static field; both
                                // point to the same data object.
                                if (localJSONObject.getString("user_emergency_contacts_other").equalsIgnoreCase("")) {
                                    data.add(new ProfileBloodmod("null", "null", "null", "null",ProfileImageViewData.this.feedstextnameid));
                                    blooddataa = (RecyclerView) findViewById(R.id.blooddataa);
                                    mAdapterbloode = new ProfileBloodAdaptere(ProfileImageViewData.this, data);
                                    blooddataa.setAdapter(mAdapterbloode);
                                    blooddataa.setLayoutManager(new LinearLayoutManager(ProfileImageViewData.this));
                                } else {


                                    JSONArray headquaters = localJSONObject.getJSONArray("user_emergency_contacts_other");

                                    for (int m = 0; m < headquaters.length(); m++) {
                                        JSONObject jsonObject = headquaters.getJSONObject(m);

                                        String name = jsonObject.getString("name");
                                        String relaton = jsonObject.getString("relation_ship");
                                        String phonenumber = jsonObject.getString("phone_number");
                                        String id = jsonObject.getString("id");

                                        // Each contact row carries name, relationship, phone
                                        // number, its id and the profile owner's id.
                                        data.add(new ProfileBloodmod(name, relaton, phonenumber, id,ProfileImageViewData.this.feedstextnameid));
                                    }


                                    blooddataa = (RecyclerView) findViewById(R.id.blooddataa);
                                    mAdapterblood = new ProfileBloodAdapter(ProfileImageViewData.this, data);
                                    blooddataa.setAdapter(mAdapterblood);
                                    blooddataa.setLayoutManager(new LinearLayoutManager(ProfileImageViewData.this));
                                }


                                    // Local list for the primary emergency contacts, rendered into
                                    // emerdataa.
                                    List<ProfileEmergencymod>   datas=new ArrayList<>();

                                // Empty string gives one "null" placeholder row for the
                                // empty-state adapter; otherwise one row per contact.
                                if (localJSONObject.getString("user_emergency_contacts").equalsIgnoreCase("")) {
                                    emerdataa = (RecyclerView) findViewById(R.id.emerdataa);
                                    datas.add(new ProfileEmergencymod("null", "null", "null", "null",ProfileImageViewData.this.feedstextnameid));
                                    mAdapteremerr = new ProfileEmergencyAdaptere(ProfileImageViewData.this, datas);
                                    emerdataa.setAdapter(mAdapteremerr);
                                    emerdataa.setLayoutManager(new LinearLayoutManager(ProfileImageViewData.this));
                                } else {
                                    JSONArray groupAdds = localJSONObject.getJSONArray("user_emergency_contacts");

                                    for (int n = 0; n < groupAdds.length(); n++) {
                                        JSONObject jsonObject = groupAdds.getJSONObject(n);

                                        String name = jsonObject.getString("name");
                                        String relaton = jsonObject.getString("relation_ship");
                                        String phonenumber = jsonObject.getString("phone_number");
                                        String id = jsonObject.getString("id");

                                        datas.add(new ProfileEmergencymod(name, relaton, phonenumber, id,ProfileImageViewData.this.feedstextnameid));
                                    }


                                    emerdataa = (RecyclerView) findViewById(R.id.emerdataa);
                                    mAdapteremer = new ProfileEmergencyAdapter(ProfileImageViewData.this, datas);
                                    emerdataa.setAdapter(mAdapteremer);
                                    emerdataa.setLayoutManager(new LinearLayoutManager(ProfileImageViewData.this));

                                }

                                // Hidden again after every section is built; it was already hidden
                                // at the top of the callback.
                                loadmoreProgress.setVisibility(View.GONE);

                            }
                        }
                    } catch (JSONException e) {
                        // Any missing key or wrong type ends up here with only a stack trace, so
                        // sections after the failing one are never attached.
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On network failure the indicators are removed and a short toast is shown; no
                // retry is scheduled.
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                loadmoreProgress.setVisibility(View.GONE);
                CommonUtils.toastShort(ProfileImageViewData.this, "Couldn't reach please try again later");
            }
        });
        // Shared application-wide request queue, so this request is not tied to the activity's
        // lifecycle and may answer after the screen closes.
        RequestQueue rQueue = MyApplication.getInstance().getmRequestQueue();
        r.setShouldCache(false);

        // A 30000 ms timeout with 0 retries and backoff multiplier 1.0 means a single attempt of
        // up to 30 seconds before the error listener runs.
        int DEFAULT_TIMEOUT = 30000;
        r.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT,0,1.0f));
        rQueue.add(r);
        // Removing the URL's cache entry, together with setShouldCache(false), keeps a stale
        // cached profile from being served for this URL.
        rQueue.getCache().remove(this.getfeeds_url);

    }


    @Override
    protected void onDestroy() {
        // Clears the static header adapter only if it is still the one attached to this instance's
        // list, so an adapter set by a newer instance stays in place.
        if (layoutmain2 != null && mAdaptermain == layoutmain2.getAdapter()) {
            mAdaptermain = null;
        }
        super.onDestroy();
    }

    /**
     * Creates and shows a new horizontal, indeterminate progress dialog on each call, replacing
     * the reference in progress; any later dismissal must use that field.
     */
    public void download() {

        progress = new ProgressDialog(this);

        progress.setMessage("Wait Downloading Profile");

        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // Indeterminate mode ignores the progress value set on the next line, so the bar animates
        // without showing a percentage.
        progress.setIndeterminate(true);

        progress.setProgress(0);

        progress.show();

    }




    /**
     * Fetches the signed-in user's profile completion figure; the URL carries only the access
     * token, so it always concerns the signed-in account, not the profile id being viewed.
     */
    public void loadpercentage() {


        String getfeeds_url = HowdyUtils.HOWDY_Profile_pecentage(LoginSessionManagement.getAccessToken(getApplicationContext()));


        Log.e("getfeeds_url", getfeeds_url);
        StringRequest r = new StringRequest(Request.Method.GET, getfeeds_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                // A null body or one starting with "<HTML>" is ignored, leaving the completion
                // value unchanged.
                if (response == null || response.startsWith("<HTML>")) {

                    return;
                } else {
                    Log.e("onResponse--se", response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                         // Reads the top-level "complete" string; a missing key throws and is
                         // caught below without updating anything.
                         profilecompletedata = jsonObject.getString("complete");
                        // Published in three places: this instance's field, the static
                        // CommonUtils.profilecomplete and the "feedsid" key of the "Feedsid"
                        // preferences file.
                        CommonUtils.profilecomplete=profilecompletedata;

                        SharedPreferences sharedPreferencess = getSharedPreferences("Feedsid", MODE_PRIVATE);
                        SharedPreferences.Editor editorr = sharedPreferencess.edit();
                        editorr.putString("feedsid", profilecompletedata);
                        // apply queues the write in the background; the following commit writes
                        // the same edit again synchronously on the main thread before returning.
                        editorr.apply();
                        editorr.commit();
                        Log.e("complete", profilecompletedata);
                        Log.e("complete11", CommonUtils.profilecomplete);
                        // The profile response may not have built the header yet; the null checks
                        // skip the refresh in that case, and the header then copies
                        // profilecompletedata when it is built.
                        if (layoutmain2 != null && layoutmain2.getAdapter() != null) {
                            layoutmain2.getAdapter().notifyDataSetChanged();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {

            // Failures are ignored, so the completion figure simply stays at its previous value.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        RequestQueue rQueue = MyApplication.getInstance().getmRequestQueue();
        r.setShouldCache(false);

        int DEFAULT_TIMEOUT = 30000;
        // Same single-attempt, 30-second policy as the profile request.
        r.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT,0,1.0f));
        rQueue.add(r);
        // Drops any cached response for this URL so the next call cannot be answered from cache.
        rQueue.getCache().remove(getfeeds_url);
    }




}
