/*
 * Shows a paged list of group records fetched with the user's access token and lets the user
 * narrow it through a search dialog. onViewCreated wires the RecyclerView, swipe refresh and a
 * scroll listener, then starts the default load; loadevents builds either the plain list URL
 * (check 0) or a JSON filter URL (check 1), sends it through Volley, and turns each returned row
 * into an EventsObject via eventDatas inside groupObjectArray, which GroupListAdapter displays.
 * The search dialog stores its criteria in static fields plus the branch number keyset, so that
 * scrolling to the end calls loaditer to repeat the same query with a larger skip. Category and
 * subcategory pickers are filled by LoadcategoryTaskk and loadsubcategory, and a typed location is
 * geocoded on a worker thread before the search is sent. keygroup is 1 while search results are
 * shown and 0 for the default list, and it decides which path paging and visibility changes take.
 */
package howdy.app.com.howdy.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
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
import com.facebook.shimmer.ShimmerFrameLayout;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.AddGroupEventActivity;
import howdy.app.com.howdy.activity.MainActivity;
import howdy.app.com.howdy.adapters.EventsObject;
import howdy.app.com.howdy.adapters.GroupListAdapter;
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassAdminFragment extends Fragment {
    /**
     * Bound to recyclerView in onViewCreated; rebuilt around the cleared list when a search's
     * first page comes back empty, and fed new rows through update after every non-empty page.
     */
    public GroupListAdapter mAdapter;
    /**
     * Rows accumulated across pages; eventDatas appends one entry per JSON row. Refresh and search
     * replace it with a new list, and the adapter only sees that new list once the next response
     * calls mAdapter.update.
     */
    List<EventsObject> groupObjectArray = new ArrayList<>();
    public RecyclerView recyclerView;
    EventsObject eventsObject;
    /**
     * Static search state shared by every instance of the fragment: passexpertise holds the
     * expertise level "0" to "6" picked in the dialog ("0" means any), categoryiddata the id of
     * the last selected category, strlocation the trimmed location text, slectedcategorydata the
     * last selected category id.
     */
    public static String locationsearch,strlocation,passexpertise,slectedcategorydata,categoryiddata;
    /**
     * Overwritten by loadevents on each call; a check 1 call whose branch chain matches nothing
     * leaves the URL from the previous call in place and sends that again.
     */
    String group_list_data_url;
    /**
     * Set by the scroll listener before a page request and cleared in both the response and error
     * listeners, so repeated idle scroll events do not queue a second page request while one is in
     * flight.
     */
    private boolean isLoadMoreRunning = false;
    /**
     * Set from each response: true when a page brings fewer than 20 rows, which stops the scroll
     * listener from asking for more.
     */
    private boolean isLoadMoreCompleted = false;
    LinearLayout loadmoreProgress;
    SwipeRefreshLayout mSwipeRefreshLayout = null;
    ShimmerFrameLayout shimmerFrameLayout;
    private Context contexT;
    TextView txt_create_event;
    LinearLayout linearlayoutsearch,group;
    public String subcategoryadded;
    public String categoryadded;
    public static String subcategory;
    String expertise;
    int maxCount;
    int numberOfEqualElements;
    String max;
    String data;
    JSONArray jsonArray_categories, jsonArray_subcategories;
    JSONArray categoryid_list;
    public String[] jsoncategorydataid;
    /**
     * keygroup is 1 after a search is submitted and 0 for the default list; keyset records which
     * of the search branches 1 to 17 groupsearchlayout picked, so loaditer can replay the same
     * arguments for later pages. The search icon click resets keyset to 0.
     */
    public int keygroup,keyset;
    int setclickgroup, totalcal;
    /**
     * Static criteria read by loadevents and loaditer: subcat is the id of the last selected
     * subcategory (null when none), latForVol and longForVol the geocoded coordinates as text,
     * keywordsearch the typed keyword, subcategoryid1 a copy of subcat taken when a search is
     * submitted.
     */
    public static String category,subcat,latForVol,longForVol,keywordsearch,subcategoryid1;
    String subcategoryidd;
    JSONArray jsonArraycategory;
    JSONArray jsonArraysubcategory;
    KeyPairBoolData expertiseItem;
    KeyPairBoolData subcategoryItem;
    KeyPairBoolData categoryItem;
    MultiSpinnerSearch searchMultiSpinnerexpertise,searchMultiSpinnersubcat,searchMultiplecategory;
    public String subcategoryid,subcategry;
    String categry,categoryid;
    ProgressDialog dialog;
    RelativeLayout rly_default_create_txt;
    TextView textView_default_msg;
    /**
     * A new task is created on every search-icon click, because an AsyncTask instance can be
     * executed only once.
     */
    LoadcategoryTaskk loadcategoryTask;
    ArrayList<String> Categorychoose,Subcategorychoose,CategoryName,Subcategory;
    Spinner spinnercat,spinnersubcat;
    String spinnercategoryadded,spinnerexpertiseadded,spinnersubcatadded;
    boolean first = false; // set after the first failed load so the automatic reload happens only once
    /**
     * Id lists rebuilt by the picker listeners; categoryidlist is joined with commas to form the
     * argument of loadsubcategory.
     */
    ArrayList<String> categoryidlist = new ArrayList<>();
    ArrayList<String> subcategoryidlist = new ArrayList<>();
    ArrayList<String> expertiselist = new ArrayList<>();
    ArrayList<String> finalSubcategory;
    String[] Expertise;
    /**
     * Each entry is a one-element JSONArray holding a value/display pair for one selected category
     * or subcategory.
     */
    ArrayList<JSONArray> itemselectedcategory = new ArrayList<>();
    ArrayList<JSONArray> itemselectedsubcategory = new ArrayList<>();
    /**
     * Names and ids listed here are shown pre-selected, in addition to the first entry, when the
     * category and subcategory pickers are filled.
     */
    ArrayList<String> CategoryViewName = new ArrayList<>();
    ArrayList<String> SubCategoryViewId = new ArrayList<>();


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared list layout; the views found here are used later by loadevents, so
        // loadevents relies on this having run.
        View view = inflater.inflate(R.layout.fragment_recycler_layout, container, false);
        recyclerView = view.findViewById(R.id.recyclerviewstatus);
        loadmoreProgress = view.findViewById(R.id.loadmoreProgress);
        rly_default_create_txt = view.findViewById(R.id.rly_default_create_txt);
        txt_create_event = view.findViewById(R.id.txt_create_event);
        textView_default_msg = view.findViewById(R.id.textView_default_msg);
        // The create button shown on an empty first page opens the free/paid chooser in dialog().
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        });


        // These lists are recreated every time the view is inflated, so their content does not
        // survive a view rebuild.
        CategoryName = new ArrayList<String>();
        Subcategory = new ArrayList<String>();
        Subcategorychoose = new ArrayList<String>();
        finalSubcategory = new ArrayList<String>();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity becomes the context used for every request, toast and adapter;
        // loadevents and the pickers read it, so they depend on this method having run first.
        contexT = getActivity();
        group=view.findViewById(R.id.group);
        group.setVisibility(View.VISIBLE);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_containerg);
        // The shimmer placeholder runs until the first successful response, whose listener stops
        // and hides it.
        shimmerFrameLayout.startShimmer();
        // The adapter is built around the list that groupObjectArray points to at this moment;
        // later reassignments of the field reach it only through mAdapter.update.
        mAdapter = new GroupListAdapter(groupObjectArray,contexT);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Pagination: once scrolling settles near the end, the next page is requested with skip
        // equal to the current item count. Example: 20 rows loaded, last visible position 17, so
        // 17 >= 20 - 3 and a request with skip "20" goes out.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,final int newState) {
                LinearLayoutManager v = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = v.getItemCount();
                int lastVisibleItem = v.findLastVisibleItemPosition();
                int current_page = recyclerView.getAdapter().getItemCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Both guards must be clear: isLoadMoreRunning stops duplicate requests, and
                    // isLoadMoreCompleted stops requests after a short page.
                    if (lastVisibleItem >= current_page - 3 && !isLoadMoreRunning && !isLoadMoreCompleted) {
                        isLoadMoreRunning = true;
                        final String skip = String.valueOf(totalItemCount);
                        // In search mode loaditer repeats the stored search branch; otherwise the
                        // default list is paged with check 0, which ignores every filter argument.
                        if(keygroup==1){
                            loaditer(skip);
                        }

                        else{
                            setclickgroup=0;
                            loadevents(skip,keywordsearch,category,subcategory,expertise,latForVol,longForVol,0,0);
                        }

                    }
                }
            }
        });

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        // Pull-to-refresh always leaves search mode: keygroup goes to 0 and the default list
        // reloads from skip 0, while the adapter keeps the old rows until the response hands it
        // the new list.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            groupObjectArray = new ArrayList<>();
            keygroup = 0;
            mSwipeRefreshLayout.setRefreshing(true);
            loadevents("0",keywordsearch,category,subcategory,expertise,latForVol,longForVol,0,0);
        });
        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_red_dark, android.R.color.holo_orange_dark, android.R.color.black, android.R.color.holo_blue_dark);
        // Posted to the view's queue so the indicator is switched off once the layout is attached,
        // leaving it hidden at start.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(false);
        });
        // First load of the default list; with check 0 only skip is used to build the URL.
        loadevents("0",keywordsearch,category,subcategory,expertise,latForVol,longForVol,0,0);
    }

    // subcat/keyset parameters shadow the fields; the fields are reached through ClassAdminFragment.subcat and this.keyset
    public void loadevents(String skip, final String keywordsearch, final String categoryid, final String subcat, final String expertise, final String latForVol, final String longForVol, int check,int keyset) {
        // check 1 builds a search URL: the if/else chain below picks one filter shape from which
        // criteria are present, with keyset narrowing some branches. Every search filter asks for
        // is_group 1, group_type 3 and is_deleted 0, orders by id descending, pages with limit and
        // skip, and includes the related user, category, sub_category and attachment records.
        if (check == 1) {
            // Branch for the full set of criteria (keyword, expertise, category, subcategory,
            // coordinates) sent with keyset 16; its filter writes level as a bare number, reads
            // the subcategory from the static field, and also includes user_profiles and
            // user_avatar.
            if (categoryid != null && subcat != null && !expertise.equalsIgnoreCase("0") && keywordsearch != null &&  latForVol!=null && longForVol != null && keyset==16){
                String filter = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise
                        + ",\"category_id\":\"" + categoryid + "\",\"sub_category_id\":\"" + ClassAdminFragment.subcat
                        + " \",\"is_group\":1,\"group_type\":3,\"is_deleted\":0},\"include\":{\"0\":\"user\",\"1\":\"category\",\"2\":\"sub_category\",\"3\":\"attachment\",\"4\":\"user_profiles\",\"5\":\"user_avatar\"},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":"
                        + skip + "}";
                // The filter JSON is appended raw here; it is encoded by
                // CommonUtils.withEncodedFilter just before the request is created.
                group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol+"&filter="+ filter.toString();
                Log.e("latcatsubcatkeycat", group_list_data_url);
            }
            else if(!"0".equalsIgnoreCase(expertise) && !"".equalsIgnoreCase(keywordsearch)&& categoryid!=null){
                // Within the expertise+keyword+category group, keyset 10 with coordinates gives a
                // keyword, level, category and subcategory filter, 20 per page, sent with latitude
                // and longitude.
                if(latForVol!=null && longForVol!=null && latForVol!="0" && longForVol!="0"&&!expertise.equalsIgnoreCase("0") && keywordsearch != null && categoryid != null && keyset==10){
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"category_id\":\"" + categoryid + "\",\"title\":{\"like\":\"%"
                            + keywordsearch + "%\"},\"level\":\"" + expertise
                            + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcat
                            + "\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol+"&filter="+ filter.toString();
                    Log.e("groupschlatpasexpercatt", group_list_data_url);
                }
                else if (!"".equalsIgnoreCase(keywordsearch) && categoryid!="11" && expertise.equalsIgnoreCase("0") && ClassAdminFragment.subcat != null && latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keyset==7){
                    // Keyword, category and subcategory filter without level, sent without
                    // coordinates.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"category_id\":\"" + categoryid + "\",\"title\":{\"like\":\"%"
                            + keywordsearch + "%\"},\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcat
                            + "\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupkeychcatsubcatUrl", group_list_data_url);
                }
                else if(latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch!=null && expertise!="0" && categoryid!=null && keyset==6){
                    // Keyword, level and category filter without subcategory, sent without
                    // coordinates; keyset 6 from groupsearchlayout leads here.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"category_id\":\"" + categoryid + "\",\"title\":{\"like\":\"%"
                            + keywordsearch + "%\"},\"level\":\"" + expertise
                            + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupsearchpasexpertcat", group_list_data_url);
                }
            }

            else if(!"".equalsIgnoreCase(keywordsearch) && expertise.equalsIgnoreCase("0")){
                // Keyword group with expertise "0": with coordinates and a subcategory, filters on
                // keyword, category and subcategory and sends latitude and longitude.
                if(latForVol!=null && longForVol!=null && latForVol!="0" && longForVol!="0" && keywordsearch != null && categoryid!="11" && ClassAdminFragment.subcat!=null ){
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"category_id\":\"" + categoryid + "\",\"title\":{\"like\":\"%"
                            + keywordsearch + "%\"},\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcat
                            + "\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol+"&filter="+ filter.toString();
                    Log.e("grouchlatlatkeycatsub", group_list_data_url);
                }
                else if(latForVol!=null && longForVol!=null && latForVol!="0" && longForVol!="0" && keywordsearch != null && categoryid!="11" && this.keyset==13){
                    // Coordinates and keyset 13 (field value, read through this.keyset): keyword
                    // and category, no subcategory.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"category_id\":\"" + categoryid + "\",\"title\":{\"like\":\"%"
                            + keywordsearch + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol+"&filter="+ filter.toString();
                    Log.e("grouchlatlatkeycat", group_list_data_url);

                }

                else if (latForVol!=null && longForVol!=null && latForVol!="0" && longForVol!="0" && keywordsearch!=null){
                    // Coordinates with keyword only: title-only filter plus latitude and
                    // longitude.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"title\":{\"like\":\"%" + keywordsearch
                            + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol+"&filter="+ filter.toString();
                    Log.e("grouchlatlatkey", group_list_data_url);

                }
                else if((latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0")) && keywordsearch!=null && (categoryid==null || ClassAdminFragment.subcat==null)){
                    // No coordinates and no category or subcategory: title-only filter with the
                    // same extra includes as the first branch.
                    String filter = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch
                            + "%\"},\"is_group\":1,\"group_type\":3,\"is_deleted\":0},\"include\":{\"0\":\"user\",\"1\":\"category\",\"2\":\"sub_category\",\"3\":\"attachment\",\"4\":\"user_profiles\",\"5\":\"user_avatar\"},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":"
                            + skip + "}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) +"&filter="+ filter.toString();
                    Log.e("groupUrlkeywordonly", group_list_data_url);

                }

                else if (keywordsearch!=null && categoryid!="11" && ClassAdminFragment.subcat!=null){
                    // No coordinates, with category and subcategory: keyword, category and
                    // subcategory filter.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"category_id\":\"" + categoryid + "\",\"title\":{\"like\":\"%"
                            + keywordsearch + "%\"},\"is_deleted\":\"0\",\"sub_category_id\":\"" + ClassAdminFragment.subcat
                            + "\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupkeychcatsubcatUrl", group_list_data_url);
                }

                else if(latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && categoryid!="11" && ClassAdminFragment.subcat!=null && keyset==7){
                    // Category and subcategory without a keyword condition in the filter, no
                    // coordinates.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"category_id\":\"" + categoryid
                            + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + ClassAdminFragment.subcat
                            + "\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupsearchcatsubcatUrl", group_list_data_url);
                }

            }

            else if(expertise.equalsIgnoreCase("0") && (!"".equalsIgnoreCase(keywordsearch) && categoryid!="11") ){
                // This group pages 10 rows at a time; with coordinates and field keyset 15 it
                // filters on keyword and category and sends latitude and longitude.
                if(latForVol!=null && longForVol!=null && latForVol!="0" && longForVol!="0" && expertise=="0" && keywordsearch != null && categoryid != null && this.keyset==15){
                    String filter = "{\"limit\":\"10\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"category_id\":\"" + categoryid + "\",\"title\":{\"like\":\"%"
                            + keywordsearch + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol +"&longitude="+longForVol+"&filter=" + filter.toString();
                    Log.e("groupschlatkeycat", group_list_data_url);

                }
                else if(latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch!=null && expertise=="0" && categoryid!=null){
                    // Same keyword and category filter at 10 per page, sent without coordinates.
                    String filter = "{\"limit\":\"10\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"category_id\":\"" + categoryid + "\",\"title\":{\"like\":\"%"
                            + keywordsearch + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groukeycatt", group_list_data_url);

                }
            }

            else if(categoryid!=null && ( subcat.equalsIgnoreCase("null") && expertise.equalsIgnoreCase("0"))){
                // Category with the literal subcategory text "null" and expertise "0": with
                // coordinates and keyset 16 it filters on category and the static subcat, 10 per
                // page.
                if(latForVol!=null && longForVol!=null && latForVol!="0" && longForVol!="0" && categoryid!="11"&&ClassAdminFragment.subcat!=null && keyset==16){
                    String filter = "{\"limit\":\"10\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"category_id\":\"" + categoryid
                            + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + ClassAdminFragment.subcat
                            + "\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol +"&longitude="+longForVol+"&filter=" + filter.toString();
                    Log.e("gslatlongaddress", group_list_data_url);
                }
                else if(latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && categoryid!=null && (keyset==4 || keyset==3)) {
                    // Category-only filter at 30 per page; it reads the static categoryiddata
                    // rather than the categoryid parameter, and writes skip as a quoted string.
                    String filter = "{\"limit\":\"30\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\""
                            + skip + "\",\"where\":{\"category_id\":\"" + categoryiddata
                            + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupsearchcategoryUrl", group_list_data_url);
                }


            }


            else if(categoryid!=null && (!subcat.equalsIgnoreCase("null") && subcat!=null && !categoryiddata.equalsIgnoreCase("11") && !subcategoryid1.equalsIgnoreCase("27015") && expertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase(""))){
                // Category and subcategory with no keyword and no expertise: with coordinates and
                // keyset 14 or field keyset 12, filters on both ids, 30 per page, with latitude
                // and longitude.
                if(latForVol!=null && longForVol!=null && latForVol!="0" && longForVol!="0" && categoryid!=null && (keyset==14 || this.keyset==12)){
                    String filter = "{\"limit\":\"30\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"category_id\":\"" + categoryid
                            + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + ClassAdminFragment.subcat
                            + "\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol +"&longitude="+longForVol+"&filter=" + filter.toString();
                    Log.e("grouchlatcatsubcatUrl", group_list_data_url);
                }
                else if( latForVol.equalsIgnoreCase("0")|| longForVol.equalsIgnoreCase("0") && categoryid!=null && keyset==7){
                    // Same category and subcategory filter at 30 per page, without coordinates.
                    String filter = "{\"limit\":\"30\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"category_id\":\"" + categoryid
                            + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + ClassAdminFragment.subcat
                            + "\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupsearchcatsubcatUrl", group_list_data_url);
                }


            }




            else if(!expertise.equalsIgnoreCase("0") && "".equalsIgnoreCase(keywordsearch)){
                // Expertise chosen and keyword empty: level-only filter, sent with latitude and
                // longitude here.
                if(latForVol!=null && longForVol!=null && latForVol!="0" && longForVol!="0" && keywordsearch!=null ){
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"level\":\"" + expertise
                            + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol +"&longitude="+longForVol+"&filter=" + filter.toString();
                    Log.e("groupsearchlatpas", group_list_data_url);
                }
                else if(latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch!=null && !expertise.equalsIgnoreCase("0")){
                    // Same level-only filter without coordinates; keyset 8 from groupsearchlayout
                    // comes with coordinates "0".
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"level\":\"" + expertise
                            + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupsearchpas", group_list_data_url);
                }
            }

            else if(!expertise.equalsIgnoreCase("0") && !"".equalsIgnoreCase(keywordsearch)){

                // Expertise and keyword both given: title and level filter with latitude and
                // longitude.
                if(latForVol!=null && longForVol!=null && latForVol!="0" && longForVol!="0" && !expertise.equalsIgnoreCase("0") && keywordsearch!=null){
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"title\":{\"like\":\"%" + keywordsearch
                            + "%\"},\"level\":\"" + expertise
                            + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol +"&longitude="+longForVol+"&filter=" + filter.toString();
                    Log.e("groupsearchlatpasexpert", group_list_data_url);

                }

                else if(latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch!=null && !expertise.equalsIgnoreCase("0")){
                    // Same title and level filter without coordinates.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"title\":{\"like\":\"%" + keywordsearch
                            + "%\"},\"level\":\"" + expertise
                            + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupsearchpasexpert", group_list_data_url);

                }
            }

            else if(!latForVol.equalsIgnoreCase("0") && (!longForVol.equalsIgnoreCase("0") || categoryid==null || !"".equalsIgnoreCase(keywordsearch) || !"0".equalsIgnoreCase(expertise))){
                // Coordinates only, keyword empty and expertise "0": the filter carries just the
                // base conditions and the location narrows the list.
                if(latForVol!=null && longForVol!=null && keywordsearch.equalsIgnoreCase("") && expertise.equalsIgnoreCase("0")){
                    Log.e("entering lat only","entering pass exper");
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":"
                            + skip
                            + ",\"where\":{\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol +"&longitude="+longForVol+"&filter=" + filter.toString();
                    Log.e("gslatonlys", group_list_data_url);

                }

            }
            else {
                // Fallback when no earlier condition holds: category-only filter on the static
                // categoryiddata, 30 per page, quoted skip, no coordinates.
                String filter = "{\"limit\":\"30\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\""
                        + skip + "\",\"where\":{\"category_id\":\"" + categoryiddata
                        + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"3\"}}";
                group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                Log.e("groupsearchcategoryUrl", group_list_data_url);

            }
        }
        else if (check == 0) {
            // Default list: the first page uses myAdminclass(token); any other skip uses
            // myAdminclass_pagination(token, skip), so paging here is driven only by skip.
            group_list_data_url = HowdyUtils.myAdminclass(LoginSessionManagement.getAccessToken(contexT)) ;
            if (!skip.equalsIgnoreCase("0")) {
                group_list_data_url = HowdyUtils.myAdminclass_pagination(LoginSessionManagement.getAccessToken(contexT), skip);
            }
            Log.e("myEventsListUrl", group_list_data_url);
        }

        // Only search URLs carry raw JSON in their filter parameter, so only check 1 passes
        // through withEncodedFilter; this exact string is also the key removed from the cache
        // below.
        final String requestUrl = check == 1 ? CommonUtils.withEncodedFilter(group_list_data_url) : group_list_data_url;
        // Volley runs this listener on the main thread. Spinners and load flags are reset before
        // parsing, so a response that fails to parse still leaves paging free to run again.
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, requestUrl, response -> {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            if(mSwipeRefreshLayout!=null) mSwipeRefreshLayout.setRefreshing(false);
            loadmoreProgress.setVisibility(View.GONE);
            isLoadMoreRunning = false;
            Log.e("myEvents OnResponse", response);
            // A null body or one starting with "<HTML>" is treated as a connection problem and
            // only raises the internet toast.
            if (response != null && !response.startsWith("<HTML>")) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    final JSONArray datao = jsonObject.getJSONArray("data");
                    // A search whose first page is empty clears the list, rebuilds the adapter
                    // around it and shows a "no records" snackbar; the block below then also shows
                    // the create prompt.
                    if(datao.length()==0&&keygroup==1&&skip.equals("0")){
                        CommonUtils.hideKeyPad(contexT);
                        groupObjectArray.clear();
                        mAdapter = new GroupListAdapter(groupObjectArray,contexT);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                        Snackbar snackbar = Snackbar.make(recyclerView, contexT.getString(R.string.Norecordsfound), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }

                    if (jsonObject.has("data")) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        // skip is always a decimal count here ("0" or a list size), so parseInt
                        // does not fail.
                        totalcal = Integer.parseInt(skip);
                        // Example: a page of 20 rows keeps paging open; a page of 13 sets the flag
                        // and the scroll listener stops requesting.
                        isLoadMoreCompleted = array.length() < 20;
                        if (skip.equalsIgnoreCase("0")) {
                            // An empty first page shows the create-class prompt. With a nonzero
                            // CommonUtils.partner_id the text starts with the session's domain
                            // name and both views take the session theme color, stored as text and
                            // parsed to an int color; otherwise the status_bar color is used.
                            if (array.length() == 0) {

                                rly_default_create_txt.setVisibility(View.VISIBLE);
                                txt_create_event.setText(R.string.createclass);
                                if (CommonUtils.partner_id != 0) {
                                    textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + contexT.getString(R.string.creatclasscontent));
                                    txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                    textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                } else {
                                    txt_create_event.setBackgroundColor(contexT.getResources().getColor(R.color.status_bar));
                                    textView_default_msg.setText("Howdydo!" + contexT.getString(R.string.creatclasscontent));
                                    textView_default_msg.setTextColor(contexT.getResources().getColor(R.color.status_bar));
                                }
                            }
                        }

                        // The prompt is hidden only when rows arrive; each row is appended through
                        // eventDatas, then the adapter is handed the whole accumulated list and
                        // redrawn.
                        if (array.length() > 0) {
                            rly_default_create_txt.setVisibility(View.GONE);
                            // Copies the current size of CommonUtils.hmShowUnReadImageInEvents
                            // into the shared counter each time a non-empty page arrives.
                            CommonUtils.unReadEventMessagesRoomsSize = CommonUtils.hmShowUnReadImageInEvents.size();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.getJSONObject(i);
                                eventDatas(json);
                            }
                            mAdapter.update(groupObjectArray);
                            mAdapter.notifyDataSetChanged();
                            // The keyboard is hidden after search results arrive, since the
                            // dialog's fields may still hold focus.
                            if(keygroup==1) {
                                CommonUtils.hideKeyPad(contexT);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // Shown for a null body or an HTML page instead of JSON.
                CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE);
            }
        }, error -> {
            // Error path: stops the refresh indicator and frees paging; the shimmer is left as it
            // is.
            if (error != null && mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            loadmoreProgress.setVisibility(View.GONE);
            isLoadMoreRunning = false;
            // The first failure of a first-page request triggers one retry of the default list
            // (check 0) when the device reports a connection; first is then set, so no later error
            // retries, even after a failed search. The field this.expertise is named explicitly
            // because the parameter shadows it.
            if (skip.equals("0") && !first) {
                NetworkCheck networkCheck = new NetworkCheck(getActivity());
                if (networkCheck.isConnectingToInternet()) {
                    loadevents("0",keywordsearch,category,subcategory,this.expertise,latForVol,longForVol,0,0);
                }
            }
            first = true;
        });

        // Adding request to request queue
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        // No caching, a 30 s timeout and zero retries, so each failure reaches the error listener
        // once; any cached entry for the URL is dropped as well.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
        queue.getCache().remove(requestUrl);
    }

    /**
     * Converts one JSON row into an EventsObject appended to groupObjectArray. Any missing
     * required key (id, title, is_paid_group, created, category.display_name, min_age, max_age,
     * group_image_url, group_type, user_id, views_count_display) throws, the catch below only
     * prints it, and that row is left out. The setters carry other data than their names suggest:
     * gender label to setAdmin, min age to setEvent_month, max age to setEvent_time, category to
     * setAddress, subcategory to setDescription.
     */
    public void eventDatas(JSONObject jsonObject) {
        try {
            eventsObject = new EventsObject();
            String id = jsonObject.getString("id");
            Log.e("id", id);
            String title = jsonObject.getString("title");
            Log.e("title", title);
            String is_paid = jsonObject.getString("is_paid_group");
            Log.e("is_paid", is_paid);
            String created = jsonObject.getString("created");
            Log.e("is_paid", is_paid);
            String category = jsonObject.getJSONObject("category").getString("display_name");
            Log.e("category", category);
            // A JSON null sub_category becomes "", which is later shown as "Any".
            String sub_category = jsonObject.isNull("sub_category") ? "" : jsonObject.getJSONObject("sub_category").getString("display_name");
            Log.e("sub_category", sub_category);
            String min_age=jsonObject.getString("min_age");
            Log.e("min_age",min_age);
            String max_age=jsonObject.getString("max_age");
            Log.e("min_age",max_age);
            // optInt gives 0 when gender_id is missing or not a number. Mapping: 1 gives "Male", 2
            // gives "Female", and anything else, including that 0, falls to the final else and
            // gives "Both".
            int gender_id=jsonObject.optInt("gender_id");
            Log.e("min_age",max_age);
            String group_image_url = jsonObject.getString("group_image_url");
            String group_type = jsonObject.getString("group_type");
            String user_id = jsonObject.getString("user_id");
            Log.e("user_idgroups", user_id);
            String views_count= jsonObject.getString("views_count_display");
            if(String.valueOf(gender_id).equalsIgnoreCase("null")){
                Log.e("null","null");
                eventsObject.setAdmin("Both");
            }else if(gender_id==1){
                eventsObject.setAdmin("Male");
            }else if(gender_id==2){
                eventsObject.setAdmin("Female");
            }else{
                eventsObject.setAdmin("Both");
            }
            // getString turns a JSON null into the text "null", so a null min_age shows "Any"
            // while 18 shows "18"; max_age is handled the same way.
            if(min_age.equalsIgnoreCase("null")){
                eventsObject.setEvent_month("Any");
            }
            else{
                eventsObject.setEvent_month(min_age);
            }
            if(max_age.equalsIgnoreCase("null")){
                eventsObject.setEvent_time("Any");
            }
            else{
                eventsObject.setEvent_time(max_age);
            }
            // An empty category display name is shown as "Any".
            if(category.equalsIgnoreCase("")){
                Log.e("category","category");
                eventsObject.setAddress("Any");
            }else{
                Log.e("category1","category");
                eventsObject.setAddress(category);
            }
            if(sub_category.equalsIgnoreCase("")){
                eventsObject.setDescription("Any");
            }else{
                eventsObject.setDescription(sub_category);
            }

            // Fields copied as read; the mail icon is always set to "0".
            eventsObject.setId(id);
            eventsObject.setTitle(title);
            eventsObject.setIs_paid(is_paid);
            eventsObject.setEvent_date(created);
            eventsObject.setImage_url(group_image_url);
            eventsObject.setMail_icon("0");
            eventsObject.setgroup_type(group_type);
            eventsObject.setUser_user_id_profile(user_id);
            eventsObject.setviews_count(views_count);
            groupObjectArray.add(eventsObject);

        } catch (Exception e) {
            // Only prints the error; the partly filled object is not added, so one bad row does
            // not stop the rest of the page.
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Logs and passes the child fragment on to the base class.
        Log.e("visible","ClassAdinFragment ");
        super.onAttachFragment(childFragment);
    }

    /**
     * Asks whether the new class is free or paid; both choices open AddGroupEventActivity with
     * free_group "free group" or "paid group", crated_msg "class_list" and group 0.
     * setCancelable(false) means back or an outside touch does not close it; only the three
     * buttons do.
     */
    public void dialog() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle(getString(R.string.Create));
        builder1.setMessage(getString(R.string.Whattypeofclassdoyouwanttocreate))
                .setCancelable(false)
                .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent create = new Intent(getActivity(), AddGroupEventActivity.class);
                        create.putExtra("free_group", "free group");
                        create.putExtra("crated_msg", "class_list");
                        create.putExtra("group", 0);
                        startActivity(create);
                        dialog.cancel();

                    }
                })

                .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent create = new Intent(getActivity(), AddGroupEventActivity.class);
                        create.putExtra("free_group", "paid group");
                        create.putExtra("crated_msg", "class_list");
                        create.putExtra("group", 0);
                        startActivity(create);
                        dialog.cancel();
                    }
                }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog Alert = builder1.create();
        Alert.show();
    }

    /**
     * Runs when a pager shows or hides this fragment. When it comes back into view after a search,
     * it returns to the default list from skip 0; it then takes over the activity's shared search
     * icon, which is hidden again when the fragment goes out of view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // groupObjectArray is cleared and then replaced, so the adapter's list (the same
            // instance before replacement) empties at once, and the new list reaches the adapter
            // through update on response.
            if(keygroup==1){
                keygroup=0;
                groupObjectArray.clear();
                groupObjectArray = new ArrayList<>();
                loadevents("0",keywordsearch,category,subcategory,expertise,latForVol,longForVol,0,0);
            }

            MainActivity.searchIcon.setVisibility(View.VISIBLE);
            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new search starts from a blank state: no coordinates or keyword, no
                    // category or subcategory, expertise "0", keyset 0. Categories then load and
                    // the dialog opens.
                    latForVol = "";
                    longForVol = "";
                    keywordsearch = "";
                    categoryiddata=null;
                    subcat = null;
                    passexpertise="0";
                    keyset=0;
                    loadcategoryTask = new LoadcategoryTaskk();
                    loadcategoryTask.execute();
                    groupsearchlayout();
                }
            });

        } else {
            MainActivity.searchIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the search dialog: keyword, location with Places autocomplete, expertise, category
     * and subcategory pickers. Submitting sets keygroup to 1, picks one keyset branch from the
     * entered criteria and calls loadevents with check 1.
     */
    public void groupsearchlayout() {
        final AlertDialog dialogBuilder = new AlertDialog.Builder(contexT).create();
        final ArrayList<String> expertiseCategory = new ArrayList<>();
        expertiseCategory.add("Choose Expertise - Any");
        expertiseCategory.add("Beginner");
        expertiseCategory.add("Intermediate");
        expertiseCategory.add("Expert");
        expertiseCategory.add("Enthusiast/Fan");
        expertiseCategory.add("Professional");
        expertiseCategory.add("Coach/Teacher");


        LayoutInflater inflater = LayoutInflater.from(contexT);
        final View dialogView = inflater.inflate(R.layout.layout_groupsearch, null);
        linearlayoutsearch = (LinearLayout) dialogView.findViewById(R.id.linearlayoutsearch);
        final Button searchcontentgroupdata = (Button) dialogView.findViewById(R.id.searchcontentgroupdata);


        final EditText keywordsearchcontent = (EditText) dialogView.findViewById(R.id.keywordsearchh);
        final EditText locationSearch = (EditText) dialogView.findViewById(R.id.locationsearchh);
        final EditText organization = (EditText) dialogView.findViewById(R.id.organization);
        final AutoCompleteTextView location_addressatv = dialogView.findViewById(R.id.location_addressatv);
        final Button closeButton = (Button) dialogView.findViewById(R.id.close);
        searchMultiSpinnersubcat = dialogView.findViewById(R.id.searchMultiSpinnersubcat);
        searchMultiplecategory = dialogView.findViewById(R.id.searchMultiSpinnercategory);
        searchMultiSpinnerexpertise = dialogView.findViewById(R.id.searchMultiSpinnerexpertise);


        // Picker entries 0 to 6 in display order, with entry 0 ("any") pre-selected; the listener
        // below maps the chosen name back to the level text "0" to "6".
        List<KeyPairBoolData> listArray_expertise = new ArrayList<>();
        final java.util.ArrayList<String> listOfStringsexpertise = new java.util.ArrayList<>();
        listOfStringsexpertise.add(0, "Choose Expertise - Any");
        listOfStringsexpertise.add(1, "Beginner");
        listOfStringsexpertise.add(2, "Intermediate");
        listOfStringsexpertise.add(3, "Expert");
        listOfStringsexpertise.add(4, "Enthusiast/Fan");
        listOfStringsexpertise.add(5, "Professional");
        listOfStringsexpertise.add(6, "Coach/Teacher");

        for (int i = 0; i < listOfStringsexpertise.size(); i++) {
            expertiseItem = new KeyPairBoolData();
            if (i == 0) {
                expertiseItem.setSelected(true);
                expertiseItem.setId(i);
                expertiseItem.setName(listOfStringsexpertise.get(i));
            } else {
                expertiseItem.setId(i);
                expertiseItem.setName(listOfStringsexpertise.get(i));
                expertiseItem.setSelected(false);
            }
            listArray_expertise.add(expertiseItem);
        }

        // Opens the category picker with a toast when no category is selected yet. If no entry is
        // selected, passexpertise keeps its previous value; with several, the last selected in
        // list order wins.
        searchMultiSpinnerexpertise.setItems(listArray_expertise, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                if (searchMultiplecategory.getSelectedItems().size() == 0) {
                    searchMultiplecategory.performClick();
                    Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                }
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        String listStringDataexpertise = items.get(i).getName();
                        Log.e("selectuser", listStringDataexpertise);
                        String str = String.valueOf(items.get(i));
                        try {

                            if (listStringDataexpertise.equalsIgnoreCase("Choose Expertise - Any")) {
                                passexpertise = "0";
                            } else if ("Beginner".equalsIgnoreCase(listStringDataexpertise)) {
                                passexpertise = "1";
                            } else if ("Intermediate".equalsIgnoreCase(listStringDataexpertise)) {
                                passexpertise = "2";
                            } else if ("Expert".equalsIgnoreCase(listStringDataexpertise)) {
                                passexpertise = "3";
                            } else if ("Enthusiast/Fan".equalsIgnoreCase(listStringDataexpertise)) {
                                passexpertise = "4";
                            } else if ("Professional".equalsIgnoreCase(listStringDataexpertise)) {
                                passexpertise = "5";
                            } else if ("Coach/Teacher".equalsIgnoreCase(listStringDataexpertise)) {
                                passexpertise = "6";
                            }
                            Log.e("expertise", passexpertise);
                        } catch (Exception e) {

                        }

                    }
                }

            }
        });
        searchMultiSpinnerexpertise.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
            @Override
            public void onLimitListener(KeyPairBoolData data) {
                Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
            }
        });

        keywordsearchcontent.setMovementMethod(new ScrollingMovementMethod());
        // Lets the keyword field scroll its own text: while it has focus the parent is asked not
        // to intercept the touch. Returning false leaves the event to the EditText.
        keywordsearchcontent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keywordsearchcontent.hasFocus()) {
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

        // Hides the keyboard and closes without searching; search state already stored by the
        // pickers stays in the static fields.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyPad(contexT);
                dialogBuilder.dismiss();
            }
        });

        // Each typed change runs the adapter's Filter, which calls autocomplete for Places
        // suggestions.
        location_addressatv.setAdapter(new GooglePlacesAutocompleteAdapter(contexT, R.layout.auto_complete_text_layout));
        searchcontentgroupdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled to block repeat taps and re-enabled only when validation
                // fails; on success the dialog is dismissed instead.
                searchcontentgroupdata.setEnabled(false);
                keygroup=1;
                passexpertise = passexpertise;
                categoryiddata = categoryiddata;
                subcategoryid1 = subcat ;
                strlocation = location_addressatv.getText().toString().trim();

                // A search needs at least one criterion: a keyword, a category, a subcategory or
                // an expertise other than "0". passexpertise is at least "0" here because the
                // search icon click sets it before opening this dialog.
                if (keywordsearchcontent.getText().toString().equals("") && categoryiddata == null && subcat == null && passexpertise.equalsIgnoreCase("0")) {
                    Snackbar snackBar = Snackbar.make(linearlayoutsearch, contexT.getString(R.string.searchvalidation), Snackbar.LENGTH_SHORT);
                    snackBar.show();
                    searchcontentgroupdata.setEnabled(true);
                } else {
                    CommonUtils.hideKeyPad(contexT);
                    mSwipeRefreshLayout.setRefreshing(false);
                    keygroup=1;
                    passexpertise = passexpertise;
                    Log.e("passexpertise", passexpertise);

                    categoryiddata = categoryiddata;
                    Log.e("categorydatainclusion", String.valueOf(categoryiddata));
                    // subcategoryid1 keeps the subcategory chosen for this search; loadevents and
                    // loaditer's keyset 11 read it.
                    subcategoryid1 = subcat ;
                    strlocation = location_addressatv.getText().toString().trim();
                    linearlayoutsearch.setVisibility(View.GONE);
                    // A fresh list for the results; the adapter still shows the old rows until the
                    // first response calls update.
                    groupObjectArray = new ArrayList<>();
                    groupObjectArray.clear();
                    keywordsearch=keywordsearchcontent.getText().toString();
                    Log.e("keywordsear",keywordsearch);
                    // With a location the geocoded branches (keyset 9 to 17) are used; without one
                    // the later chain uses keyset 1 to 8 with coordinates "0".
                    if(!strlocation.equals(""))

                    {
                        strlocation = location_addressatv.getText().toString().trim();
                        Log.e("strlocation",strlocation);
                        if(!strlocation.equals("") && !strlocation.equals("")){

                            // The lookup blocks, so it runs off the main thread and its result is
                            // handled back on it.
                            final String locationText = location_addressatv.getText().toString();
                            new Thread(() -> {
                            try {
                                // Asks for at most one match. The result returns to the main
                                // thread through recyclerView.post; an empty result sends no
                                // request, while the dialog has already been dismissed on the main
                                // thread.
                                final List<Address> address = new Geocoder(contexT).getFromLocationName(locationText, 1);
                                recyclerView.post(() -> {
                                if(address != null && !address.isEmpty()){
                                    latForVol = String.valueOf(address.get(0).getLatitude());
                                    longForVol = String.valueOf(address.get(0).getLongitude());
                                    Log.e("Lat", latForVol);
                                    Log.e("Long", longForVol);
                                    Log.e("Location", location_addressatv.getText().toString());
                                    // The coordinates are also saved in the login session.
                                    LoginSessionManagement.create_event_cetegory_id__lat_Session(contexT, latForVol);
                                    LoginSessionManagement.printOtpSessionData(contexT);
                                    LoginSessionManagement.create_event_cetegory_id__lon_Session(contexT, longForVol);
                                    LoginSessionManagement.printOtpSessionData(contexT);

                                    // First matching condition wins, and the chosen keyset is
                                    // stored for loaditer. Example: category "5" picked, no
                                    // subcategory, expertise "0", empty keyword and a resolved
                                    // location fail this test because subcat is null, then match
                                    // the next one, giving keyset 15 and subcat "null".
                                    if(categoryiddata!=null && subcat!=null && !passexpertise.equalsIgnoreCase("0") && keywordsearch!=null  && latForVol!=null && longForVol!= null  ){
                                        Log.e("enterlatcats,cat", "entecatlat,cat");
                                        keyset=16;
                                        loadevents("0",keywordsearch,categoryiddata,subcat,passexpertise,latForVol,longForVol,1,keyset);

                                    }

                                   else if(categoryiddata!=null && subcat==null && !categoryiddata.equalsIgnoreCase("11")&& passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")&& latForVol!=null && longForVol!= null){
                                        Log.e("enterlatcat,cat", "entecatlat,cat");
                                        keyset=15;
                                        loadevents("0",keywordsearch,categoryiddata,"null",passexpertise,latForVol,longForVol,1,keyset);
                                    }
                                    else if(passexpertise.equalsIgnoreCase("0") && categoryiddata!=null && !"".equalsIgnoreCase(keywordsearch)  && latForVol!=null && longForVol!= null  && subcat!=null){
                                        Log.e("entering,keycatlatsub", "entering  keycatlat");
                                        keyset=14;
                                        loadevents("0",keywordsearch,categoryiddata,subcat,"0",latForVol,longForVol,1,keyset);
                                    }

                                    else if(passexpertise.equalsIgnoreCase("0") && categoryiddata!=null && !"".equalsIgnoreCase(keywordsearch)  && latForVol!=null && longForVol!= null){
                                        Log.e("entering,keycatlat", "entering  keycatlat");
                                        keyset=13;
                                        loadevents("0",keywordsearch,categoryiddata,subcategory,"0",latForVol,longForVol,1,keyset);
                                    }

                                    else if(passexpertise != "0" && !passexpertise.equalsIgnoreCase("0") && categoryiddata!="11" && keywordsearch != null  && latForVol!=null && longForVol!= null ){
                                        Log.e("entering pass,keycat", "entering pass keycat");
                                        keyset=17;
                                        loadevents("0",keywordsearch,categoryiddata,subcategory,passexpertise,latForVol,longForVol,1,keyset);
                                    }
                                    else if("0".equalsIgnoreCase(passexpertise) && "".equalsIgnoreCase(keywordsearch)&& categoryiddata!="" && !categoryiddata.equalsIgnoreCase("11") && subcat!="" ){
                                        Log.e("enterlatsub,cat", "entersub,cat");
                                        keyset=12;
                                        loadevents("0",keywordsearch,categoryiddata,subcat,passexpertise,latForVol,longForVol,1,keyset);
                                    }
                                    else if(passexpertise != "0" && "11".equals(categoryiddata) && keywordsearch.equalsIgnoreCase("")&& latForVol!=null && longForVol!=null){
                                        keyset=11;
                                        loadevents("0",keywordsearch,categoryiddata,subcategoryid1,passexpertise,latForVol,longForVol,1,keyset);
                                        Log.e("enterexpertise","enterexpertise");
                                    }
                                    else if( !"".equalsIgnoreCase(keywordsearch) && passexpertise != "0"  && latForVol!=null && longForVol!=null){
                                        Log.e("entering pass,key", "entering pass expert");
                                        keyset=10;
                                        loadevents("0",keywordsearch,category,subcategory,passexpertise,latForVol,longForVol,1,keyset);

                                    }
                                    else if(strlocation!= null){
                                        keyset=9;
                                        Log.e("entering lat only","entering pass expert");
                                        loadevents("0",keywordsearch,category,subcategory,passexpertise,latForVol,longForVol,1,keyset);

                                    }

                                }
                                });

                            } catch (IOException e1) {
                                e1.printStackTrace();
                                recyclerView.post(() -> CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE));

                            }
                            }).start();


                        }

                    }
                    else if(!"0".equalsIgnoreCase(passexpertise) && categoryiddata!=null && !keywordsearch.equalsIgnoreCase("") && subcat==null ){
                        // No location. Example: keyword "yoga", expertise "2", a category and no
                        // subcategory match here, so keyset 6 and coordinates "0".
                        keyset=6;
                        Log.e("entering pass,keycat", "entering pass keycat");
                        loadevents("0",keywordsearch,categoryiddata,subcategory,passexpertise,"0","0",1,keyset);
                    }
                    else if(categoryiddata!=null && subcat==null && !categoryiddata.equalsIgnoreCase("11") && "0".equalsIgnoreCase(passexpertise) && "".equalsIgnoreCase(keywordsearch)){
                        Log.e("entercat,cat", "entecat,cat");
                        keyset=5;
                        loadevents("0",keywordsearch,categoryiddata,"null",passexpertise,"0","0",1,keyset);
                    }
                    else if(categoryiddata!=null && !categoryiddata.equalsIgnoreCase("11")&& !"27015".equalsIgnoreCase(subcategoryid1) && passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")){
                        Log.e("entersub,cat", "entersub,cat");
                        keyset=6;
                        loadevents("0",keywordsearch,categoryiddata,subcat,passexpertise,"0","0",1,keyset);
                    }

                    else if(!"0".equalsIgnoreCase(passexpertise) && "".equalsIgnoreCase(keywordsearch)){
                        // Example: only expertise "3" chosen fails every earlier test (no
                        // category, nonempty expertise) and lands here with keyset 8.
                        keyset=8;
                        loadevents("0",keywordsearch,category,subcategory,passexpertise,"0","0",1,keyset);
                        Log.e("enterexpertise","enterexpertise");
                    }
                    else if(keywordsearch!=null && categoryiddata!="11" && subcat!=null && passexpertise.equalsIgnoreCase("0")){
                        Log.e("entering catsubcat,key", "entering pass expert");
                        keyset=7;
                        loadevents("0",keywordsearch,categoryiddata,subcat,passexpertise,"0","0",1,keyset);

                    }
                    else if(categoryiddata!=null && subcat==null && passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("") && categoryiddata.equalsIgnoreCase("11") ){
                        // The literal category "11" with no subcategory, keyword or expertise is
                        // sent with keyset 3 and the subcategory text "null".
                        Log.e("entercat,cat", "entecat,cat");
                        keyset=3;
                        loadevents("0","","11","null",passexpertise,"0","0",1,keyset);
                    }
                    else if(categoryiddata!=null && subcat==null && passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("") ){
                        keyset=4;
                        Log.e("entercat,cat", "entecat,cat");
                        loadevents("0","",categoryiddata,"null",passexpertise,"0","0",1,keyset);
                    }
                    else if(keywordsearch!=null && !passexpertise.equalsIgnoreCase("0") ){
                        Log.e("entering pass,key", "entering pass expert");
                        keyset=2;
                        loadevents("0",keywordsearch,category,subcategory,passexpertise,"0","0",1,keyset);

                    }
                    else if(keywordsearch!=null){
                        // Example: keyword "yoga" and nothing else fails every earlier test and
                        // ends here with keyset 1, a title-only search.
                        Log.e("keywordsearch",keywordsearch);
                        keyset=1;
                        loadevents("0",keywordsearch,category,subcategory,"0","0","0",1,keyset);
                    }
                    // Dismisses right after the request (or the geocoding thread) has started,
                    // without waiting for the response.
                    dialogBuilder.dismiss();
                }

            }});
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();

    }

    /**
     * Blocking HTTP GET to the Google Places autocomplete service, so it must run off the main
     * thread; the Filter below calls it from performFiltering, which runs on a worker thread.
     * Returns null when the URL is malformed or the connection fails, otherwise the description of
     * each prediction in order.
     */
    public static ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder("https://maps.googleapis.com/maps/api/place");
            sb.append("/autocomplete");
            sb.append("/json");
            // The typed text is URL-encoded as UTF-8, so spaces and symbols survive in the query
            // string.
            sb.append("?input=" + URLEncoder.encode(input, "utf8"));
            sb.append("&key=" + CommonUtils.GOOGLE_PLACES_API_KEY);

            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            int read;
            char[] buff = new char[1024];
            // Reads the body in 1024-character chunks until the stream ends.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            return resultList;
        } catch (IOException e) {
            return resultList;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // If the top object or its predictions array fails to parse, null is returned; if a later
        // entry fails, the descriptions gathered so far are returned.
        try {
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            resultList = new ArrayList<>(predsJsonArray.length());
            for (int i = 0; i < predsJsonArray.length(); i++) {

                System.out.println(predsJsonArray.getJSONObject(i).getString("description"));
                System.out.println("============");
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
            }
        } catch (JSONException e) {
        }
        return resultList;
    }

    /**
     * Called by the scroll listener in search mode; repeats the arguments that groupsearchlayout
     * used for the stored keyset with the new skip. Example: keyset 1 after 20 rows calls
     * loadevents("20", keywordsearch, ..., "0", "0", 1, 1). A keyset outside 1 to 17 sends no
     * request.
     */
    public void loaditer(String skip){
        if (keyset==1 ){
            loadevents(skip,keywordsearch,category,subcategory,passexpertise,"0","0",1,keyset);

        }
        else if(keyset==2){

            loadevents(skip,keywordsearch,category,subcategory,passexpertise,"0","0",1,keyset);

        }
        else if(keyset==3){

            loadevents(skip,"","11","null",passexpertise,"0","0",1,keyset);

        }
        else if(keyset==4){

            loadevents(skip,"",categoryiddata,"null",passexpertise,"0","0",1,keyset);

        }
        else if(keyset==5){
            loadevents(skip,keywordsearch,categoryiddata,"null",passexpertise,"0","0",1,keyset);

        }
        else if(keyset==8){

            loadevents(skip,keywordsearch,categoryiddata,subcategory,passexpertise,"0","0",1,keyset);

        }
        else if(keyset==7){
            loadevents(skip,keywordsearch,categoryiddata,subcat,passexpertise,"0","0",1,keyset);

        }
        else if(keyset==6){
            loadevents(skip,keywordsearch,categoryiddata,subcat,passexpertise,"0","0",1,keyset);
        }
        else if(keyset==9){

            // Keysets 9 to 17 came from the geocoded path, so they reuse the stored latForVol and
            // longForVol; keysets 1 to 8 pass "0".
            loadevents(skip,keywordsearch,category,subcategory,passexpertise,latForVol,longForVol,1,keyset);
        }
        else if( keyset==10){
            loadevents(skip,keywordsearch,category,subcategory,passexpertise,latForVol,longForVol,1,keyset);
        }

        else if(keyset==11){

            loadevents(skip,keywordsearch,categoryiddata,subcategoryid1,passexpertise,latForVol,longForVol,1,keyset);
        }
        else if(keyset==12){
            loadevents(skip,keywordsearch,categoryiddata,subcat,passexpertise,latForVol,longForVol,1,keyset);

        }
        else if(keyset==16){
            loadevents(skip,keywordsearch,categoryiddata,subcat,passexpertise,latForVol,longForVol,1,keyset);

        }
        else if(keyset==15){
            loadevents(skip,keywordsearch,categoryiddata,"null",passexpertise,latForVol,longForVol,1,keyset);

        }
        else if(keyset==14){
            loadevents(skip,keywordsearch,categoryiddata,subcat,"0",latForVol,longForVol,1,keyset);
        }
        else if(keyset==13){
            loadevents(skip,keywordsearch,categoryiddata,subcategory,"0",latForVol,longForVol,1,keyset);

        }
        else if(keyset==17){
            loadevents(skip,keywordsearch,categoryiddata,subcategory,passexpertise,latForVol,longForVol,1,keyset);

        }

    }

    /**
     * s is the comma-joined list of selected category ids, e.g. ids 4 and 9 give "4, 9". The
     * response fills the subcategory picker, pre-selects its first entry and any id in
     * SubCategoryViewId, and appends those to subcategoryidlist and itemselectedsubcategory.
     */
    public void loadsubcategory(String s) {
        String Sub_Category_Url = HowdyUtils.Get_Sub_Cate(s, LoginSessionManagement.getAccessToken(contexT));
        Log.e("subcategoryurl", Sub_Category_Url);


        StringRequest stringRequest = new StringRequest(Request.Method.GET, Sub_Category_Url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    Log.e("response", String.valueOf(response));
                    List<KeyPairBoolData> listArrayexp = new ArrayList<KeyPairBoolData>();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A response without a data array throws here and is only printed, leaving
                        // the picker as it was.
                        jsonArray_subcategories = jsonObject.getJSONArray("data");
                        Log.e("SubCategoryViewId==--", String.valueOf(SubCategoryViewId));
                        for (int i = 0; i < jsonArray_subcategories.length(); i++) {

                            JSONObject inObject = jsonArray_subcategories.getJSONObject(i);

                            subcategry = inObject.getString("name");
                            subcategoryid = inObject.getString("id");
                            subcategoryItem = new KeyPairBoolData();

                            subcategoryItem.setName(subcategry);

                            subcategoryItem.setId(inObject.getInt("id"));
                            subcategoryItem.setSelected(false);

                            // Pre-selection updates the id lists but not subcat; subcat changes
                            // only when the user changes the picker.
                            if (i == 0) {
                                subcategoryItem.setSelected(true);
                                subcategoryidlist.add(subcategoryid);

                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("value", subcategoryid);
                                jsonObject1.put("display", subcategry);

                                jsonArraysubcategory = new JSONArray();
                                jsonArraysubcategory.put(jsonObject1);
                                itemselectedsubcategory.add(jsonArraysubcategory);

                            } else if (SubCategoryViewId.contains(subcategoryid)) {
                                numberOfEqualElements = i;
                                Log.e("numberofelements", String.valueOf(numberOfEqualElements));
                                subcategoryItem.setSelected(true);

                                subcategoryidlist.add(subcategoryid);

                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("value", subcategoryid);
                                jsonObject1.put("display", subcategry);

                                jsonArraysubcategory = new JSONArray();
                                jsonArraysubcategory.put(jsonObject1);
                                itemselectedsubcategory.add(jsonArraysubcategory);

                            }
                            listArrayexp.add(subcategoryItem);


                        }

                        // Rebuilds the selected-id lists from scratch on each change. subcat ends
                        // as the id of the last selected entry in list order, e.g. ids 12 and 40
                        // selected gives "40".
                        searchMultiSpinnersubcat.setItems(listArrayexp, -1, new SpinnerListener() {
                            @Override
                            public void onItemsSelected(List<KeyPairBoolData> items) {
                                itemselectedsubcategory = new ArrayList<>();
                                subcategoryidlist = new ArrayList<>();

                                for (int i = 0; i < items.size(); i++) {
                                    if (items.get(i).isSelected()) {
                                        String listStringDatasubcat = items.get(i).getName();
                                        try {
                                            subcategoryidlist.add(String.valueOf(items.get(i).getId()));
                                            JSONObject jsonObject2 = new JSONObject();
                                            jsonObject2.put("value", items.get(i).getId());
                                            jsonObject2.put("display", listStringDatasubcat);
                                            jsonArraysubcategory = new JSONArray();
                                            jsonArraysubcategory.put(jsonObject2);
                                            itemselectedsubcategory.add(jsonArraysubcategory);


                                            subcategoryidd = String.valueOf(items.get(i).getId());
                                            subcat=subcategoryidd;
                                            Log.e("asubcategogort", subcat);

                                        } catch (JSONException e1) {

                                        }
                                    }
                                }

                                Log.e("itemselected---", itemselectedsubcategory.toString());
                                Log.e("subcategoryidlist---", subcategoryidlist.toString());
                            }
                        });
                        searchMultiSpinnersubcat.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
                            @Override
                            public void onLimitListener(KeyPairBoolData data) {
                                Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                            }
                        });
                        Log.e("listArray1", "" + String.valueOf(listArrayexp.size()));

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
                HashMap<String, String> hashMap = new HashMap<String, String>();
                Log.e("params", String.valueOf(hashMap));
                return hashMap;

            }

            // Sends a form-encoded Content-Type header with the GET; getParams above returns an
            // empty map.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        // Unlike the list and category requests, this one keeps Volley's default caching and retry
        // policy; only the cache entry for the URL is removed after queuing.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(Sub_Category_Url);
    }

    /**
     * Suggestion adapter for the location field, whose rows come only from its Filter. resultList
     * is null until the first filtering finishes, so getCount returns 0 and getItem is never asked
     * for a row before then.
     */
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {
        private ArrayList resultList;

        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return resultList == null ? 0 : resultList.size();
        }

        @Override
        public String getItem(int index) {
            return (String) resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            // performFiltering runs on a worker thread and may block in autocomplete;
            // publishResults runs on the main thread and swaps the list in.
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // A null constraint skips the network call and publishes count 0, which clears
                    // the list and invalidates the view.
                    if (constraint != null) {
                        // Retrieve the autocomplete results.
                        ArrayList list = autocomplete(constraint.toString());

                        // Assign the data to the FilterResults
                        filterResults.values = list;
                        filterResults.count = list == null ? 0 : list.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Results with entries trigger a redraw; an empty or failed lookup invalidates
                    // the dropdown instead.
                    resultList = results == null ? null : (ArrayList) results.values;
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
    }
    /**
     * Its background step only builds and queues a Volley request; the network work runs on
     * Volley's threads and the listener runs on the main thread, so the picker is filled there.
     */
    class LoadcategoryTaskk extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            final String get_Category_Url = HowdyUtils.GET_Cate_INFOe(LoginSessionManagement.getAccessToken(contexT));
            Log.e("category url", get_Category_Url);
            // The response fills the category picker, pre-selecting the first entry and any name
            // in CategoryViewName and recording their ids in categoryidlist.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, get_Category_Url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {
                        try {

                            List<KeyPairBoolData> listArraysubcat = new ArrayList<KeyPairBoolData>();

                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("LoadcategoryTask ", response);
                            JSONArray categoriesArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < categoriesArray.length(); i++) {
                                JSONObject cateObject = categoriesArray.getJSONObject(i);
                                categry = cateObject.getString("name");
                                categoryid = cateObject.getString("id");
                                categoryItem = new KeyPairBoolData();
                                categoryItem.setName(cateObject.getString("name"));
                                categoryItem.setId(cateObject.getInt("id"));
                                if (i == 0) {
                                    categoryItem.setSelected(true);

                                    JSONObject jsonObject1 = new JSONObject();
                                    // Category entries store the name under value and the id under
                                    // display, the reverse of the subcategory entries.
                                    jsonObject1.put("value", categry);
                                    jsonObject1.put("display", categoryid);
                                    categoryidlist.add(categoryid);

                                    jsonArraycategory = new JSONArray();
                                    jsonArraycategory.put(jsonObject1);
                                    itemselectedcategory.add(jsonArraycategory);

                                } else if (CategoryViewName.contains(categry)) {
                                    numberOfEqualElements = i;
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("value", categry);
                                    jsonObject1.put("display", categoryid);
                                    categoryidlist.add(categoryid);

                                    jsonArraycategory = new JSONArray();
                                    jsonArraycategory.put(jsonObject1);
                                    itemselectedcategory.add(jsonArraycategory);
                                    categoryItem.setSelected(true);

                                }
                                listArraysubcat.add(categoryItem);
                            }
                            categoryidlist.toString().replace("[", "").replace("]", "");

                            // On each change: reopens the picker with a toast if nothing is
                            // selected, rebuilds the id lists, sets categoryiddata to the last
                            // selected id, then shows the subcategory picker and loads
                            // subcategories for every selected id. Example: ids 4 and 9 give
                            // categoryiddata "9" and loadsubcategory("4, 9").
                            searchMultiplecategory.setItems(listArraysubcat, -1, new SpinnerListener() {
                                @Override
                                public void onItemsSelected(List<KeyPairBoolData> items1) {
                                    if (searchMultiplecategory.getSelectedItems().size() == 0) {
                                        searchMultiplecategory.performClick();
                                        Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                                    }
                                    itemselectedcategory = new ArrayList<>();
                                    categoryidlist = new ArrayList<>();
                                    for (int i = 0; i < items1.size(); i++) {
                                        if (items1.get(i).isSelected()) {
                                            String listStringDatacat = items1.get(i).getName();
                                            try {
                                                JSONObject jsonObject1 = new JSONObject();
                                                jsonObject1.put("value", listStringDatacat);
                                                jsonObject1.put("display", items1.get(i).getId());
                                                slectedcategorydata=String.valueOf(items1.get(i).getId());
                                                jsonArraycategory = new JSONArray();
                                                jsonArraycategory.put(jsonObject1);
                                                itemselectedcategory.add(jsonArraycategory);
                                                categoryidlist.add(String.valueOf(items1.get(i).getId()));
                                                jsoncategorydataid = new String[]{String.valueOf(items1.get(i).getId())};
                                                categoryiddata=String.valueOf(items1.get(i).getId());
                                                Log.e("categoryselecttT", categoryiddata);
                                                // The JSONArray constructor taking a Java array
                                                // exists only from API 19 (KITKAT), hence the
                                                // version check.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                    categoryid_list = new JSONArray(jsoncategorydataid);
                                                }
                                            } catch (JSONException e) {
                                            }
                                        }
                                    }
                                    // Turns "[4, 9]" into "4, 9"; with nothing selected the string
                                    // is empty.
                                    String SelectedCategory = categoryidlist.toString().replace("[", "").replace("]", "");

                                    searchMultiSpinnersubcat.setVisibility(View.VISIBLE);
                                    loadsubcategory(SelectedCategory);
                                }
                            });
                            searchMultiplecategory.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
                                @Override
                                public void onLimitListener(KeyPairBoolData data) {
                                    Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();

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
                protected Map<String, String> getParams() {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    Log.e("paramsssofstatus", String.valueOf(hashMap));
                    return hashMap;

                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }
            };

            RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
            // Same settings as the list request: no cache, a 30 s timeout and no retries.
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
            requestQueue.getCache().remove(get_Category_Url);

            return null;

        }
    }
}
