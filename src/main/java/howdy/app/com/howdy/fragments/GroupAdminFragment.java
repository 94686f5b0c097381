/*
 * Shows the signed-in user's admin groups in a paged list with pull-to-refresh, and lets the user
 * narrow that list through a search dialog with keyword, location, category, subcategory and
 * expertise level. Every fetch goes through loadGroups, which puts a JSON filter with skip and
 * limit into the query string, sends it with Volley and turns each returned object into an
 * EventsObject through eventDatas. Search state lives in fields, several of them static, that the
 * dialog, loaditer and loadGroups share. keygroup marks an active search, and keyset records which
 * search case was chosen so that later pages repeat it.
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
import com.android.volley.toolbox.Volley;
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

/**
 * Hosts both the group list and the search dialog, so the list fields and the search fields below
 * are read by callbacks from both.
 */
public class GroupAdminFragment extends Fragment {
    /**
     * Wraps groupObjectArray. When a search page comes back empty, a new instance replaces it, so
     * code that needs the current adapter must read this field again rather than keep a reference.
     */
    public GroupListAdapter mAdapter;
    public RecyclerView recyclerView;
    /**
     * Backing list that eventDatas appends to. Refresh, search and becoming visible assign a new
     * list before reloading, and each parsed page hands the current list to the adapter through
     * update.
     */
    List<EventsObject> groupObjectArray = new ArrayList<>();
    LinearLayout loadmoreProgress, linearlayoutsearch;
    SwipeRefreshLayout mSwipeRefreshLayout;
    EventsObject eventsObject;
    KeyPairBoolData expertiseItem, categoryItem, subcategoryItem;
    private Context contexT;
    LinearLayout group;
    Spinner spinnercat, spinnersubcat;
    String spinnercategoryadded, spinnersubcatadded, spinnerexpertiseadded;
    public String categoryadded, subcategoryadded;
    /**
     * Paging guard. It is set before a page request starts and cleared when the response or error
     * arrives, so one scroll cannot start overlapping requests.
     */
    private boolean isLoadMoreRunning = false;
    /**
     * Set once a page returns fewer than 20 rows. From then on the scroll listener requests
     * nothing more, until a full page (such as a refreshed first page) sets it back to false.
     */
    private boolean isLoadMoreCompleted = false;
    public String[] jsoncategorydataid;
    MultiSpinnerSearch searchMultiSpinnersubcat, searchMultiplecategory, searchMultiSpinnerexpertise;
    TextView txt_create_event, textView_default_msg;
    JSONArray jsonArraycategory, jsonArraysubcategory, jsonArray_categories, jsonArray_subcategories, categoryid_list;
    String data, categry, group_list_data_url, categoryid, subcategoryidd;
    public String subcategry, subcategoryid;
    ShimmerFrameLayout shimmerFrameLayout;
    RelativeLayout rly_default_create_txt;
    ProgressDialog dialog;
    /**
     * Becomes true after the first error callback, so the automatic retry of a failed first page
     * happens at most once for this fragment instance.
     */
    boolean first = false;
    /**
     * keygroup becomes 1 once a search is submitted, which makes paging go through loaditer and
     * makes a becoming-visible reload happen. keyset holds the case number (1 to 17) that the
     * search submit chose. It is passed to loadGroups as forlocationsease and read by loaditer.
     */
    public int keygroup, keyset;
    int maxCount, setclickgroup, numberOfEqualElements;
    ArrayList<String> categoryidlist = new ArrayList<>(), subcategoryidlist = new ArrayList<>(), expertiselist = new ArrayList<>(),
            CategoryName, Subcategory, Subcategorychoose, Categorychoose, finalSubcategory, CategoryViewName = new ArrayList<>(),
            SubCategoryViewId = new ArrayList<>();
    ArrayList<JSONArray> itemselectedcategory = new ArrayList<>(), itemselectedsubcategory = new ArrayList<>();
    /**
     * Static search state, shared by every instance of this fragment and kept for the life of the
     * process. The search icon handler resets most of these before the dialog opens, and the
     * dialog's spinner listeners and submit button fill them in.
     */
    public static String keywordsearch, locationsearch, category, strlocation, latForVol, longForVol, passexpertise, subcat, subcategoryid1,
            categoryiddata, subcategory, slectedcategorydata;
    /**
     * Never assigned in this class. It is only passed on calls whose forlevelexpertise is 0, and
     * that branch does not read the expertise argument.
     */
    String expertise;
    String[] Expertise;
    /**
     * A new task is created on every search icon tap, because an AsyncTask instance can be
     * executed only once.
     */
    LoadcategoryTaskk loadcategoryTask;

    /**
     * Only inflates the layout and looks up the list and load-more footer. onViewCreated relies on
     * recyclerView being set here before it attaches the adapter and scroll listener.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_recycler_layout, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerviewstatus);
        loadmoreProgress = (LinearLayout) rootView.findViewById(R.id.loadmoreProgress);
        return rootView;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept as a field because the Volley callbacks, dialogs and geocoder created later all
        // need a Context after this method returns.
        contexT = getActivity();
        // These selection lists are recreated on each view creation, so a recreated view starts
        // with empty lists.
        CategoryName = new ArrayList<>();
        Subcategory = new ArrayList<>();
        Subcategorychoose = new ArrayList<>();
        finalSubcategory = new ArrayList<>();


        group = (LinearLayout) view.findViewById(R.id.group);
        group.setVisibility(View.VISIBLE);
        group = (LinearLayout) view.findViewById(R.id.group);
        group.setVisibility(View.VISIBLE);
        shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_containerg);
        // The shimmer placeholder runs until the first response arrives. onResponse then stops it
        // and hides it for good.
        shimmerFrameLayout.startShimmer();

        // The adapter is built over the same list object that eventDatas fills, so the first page
        // appears after notifyDataSetChanged without swapping adapters.
        mAdapter = new GroupListAdapter(groupObjectArray, contexT);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        rly_default_create_txt = (RelativeLayout) view.findViewById(R.id.rly_default_create_txt);

        txt_create_event = (TextView) view.findViewById(R.id.txt_create_event);
        textView_default_msg = (TextView) view.findViewById(R.id.textView_default_msg);
        recyclerView.setAdapter(mAdapter);
        // Infinite scroll. When scrolling stops and the last visible row is within three of the
        // end, the next page is requested with skip equal to the current item count. Example: with
        // 20 rows loaded and the last visible position at 17, 17 >= 20 - 3 holds, so start is
        // "20".
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerViews, int newState) {
                LinearLayoutManager mLayoutManager =
                        LinearLayoutManager.class.cast(recyclerViews.getLayoutManager());
                int totalItemCount = mLayoutManager.getItemCount();

                // Checking only the idle state means one check when a fling ends, not one per
                // scrolled frame.
                if (newState == recyclerView.SCROLL_STATE_IDLE) {
                    int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    int recyclerViewItemCount = recyclerViews.getAdapter().getItemCount();
                    if (lastItemPosition >= recyclerViewItemCount - 3) {
                        // Both guards must allow the request: none is already pending, and the
                        // last page has not been reached.
                        if (!isLoadMoreRunning && !isLoadMoreCompleted) {
                            isLoadMoreRunning = true;
                            String start = String.valueOf(totalItemCount);
                            // While a search is active, loaditer repeats that search's arguments
                            // for the new skip. Otherwise the unfiltered admin list is paged.
                            if (keygroup == 1) {
                                loaditer(start);
                            } else {
                                setclickgroup = 0;
                                loadGroups(start, keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
                            }
                        }
                    }
                }
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        // Pull-to-refresh starts a fresh list and reloads from skip 0 with forlevelexpertise 0.
        // That is the unfiltered query, even if a search was active before.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            groupObjectArray = new ArrayList<>();
            keygroup = 0;
            mSwipeRefreshLayout.setRefreshing(true);
            loadGroups("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_red_dark, android.R.color.holo_orange_dark, android.R.color.black, android.R.color.holo_blue_dark);
        // Posting the call runs it after the view is laid out, so the refresh indicator starts
        // hidden. The shimmer covers the first load instead.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));

        // The create prompt, shown when the list is empty, leads to the free-or-paid choice
        // dialog.
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }

        });

        // First load: page one of all admin groups with no search filter.
        loadGroups("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);

    }

    /**
     * Builds the URL for one page and sends it. forlevelexpertise 0 sends the unfiltered query.
     * With 1, the branch is chosen by which of keyword, category, subcategory, expertise and
     * coordinates are set, and forlocationsease carries the keyset from the dialog. start becomes
     * the skip value. Each filter is a JSON object with where, include, order, limit and skip,
     * appended as the filter parameter. Latitude and longitude are added as separate parameters
     * only in location branches. group_list_data_url is a field, so if no branch builds a URL, the
     * previous URL is requested.
     */
    public void loadGroups(final String start, String keywordsearch, String category, String subcategory, String expertise, String latitude, String longitude, int forlevelexpertise, int forlocationsease) {
        if (forlevelexpertise == 1) {
            // Case 16, all inputs present. The filter combines title, level, category and
            // subcategory, and it takes the subcategory id from the static subcat field, not from
            // the subcategory argument.
            if (category != null && subcategory != null && !expertise.equalsIgnoreCase("0") && keywordsearch != null && latitude != null && longitude != null && forlocationsease == 16) {
                group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                // Example with keyword "yoga", expertise "2", category "5" and start "0": where
                // title like %yoga%, level 2 and category_id "5", plus the fixed is_group,
                // group_type and is_deleted terms, ordered by id desc with limit 20 and skip 0.
                String groupFilter = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise + ",\"category_id\":\"" + category + "\",\"sub_category_id\":\"" + subcat + " \",\"is_group\":1,\"group_type\":1,\"is_deleted\":0},\"include\":{\"0\":\"user\",\"1\":\"category\",\"2\":\"sub_category\",\"3\":\"attachment\",\"4\":\"user_profiles\",\"5\":\"user_avatar\"},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + start + "}";
                group_list_data_url = group_list_data_url + "&latitude=" + latitude + "&longitude=" + longitude + "&filter=" + groupFilter.toString();
                Log.e("latcatsubcatkeycat", group_list_data_url);
            } else if (!"0".equalsIgnoreCase(expertise) && !"".equalsIgnoreCase(keywordsearch) && category != null && !category.isEmpty()) {
                // Keyset 10 with coordinates: filters on category, title, level and subcategory,
                // and sends the coordinates.
                if (latitude != null && longitude != null && latitude != "0" && longitude != "0" && !expertise.equalsIgnoreCase("0") && keywordsearch != null && category != null && forlocationsease == 10) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":\"" + expertise + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&latitude=" + latitude + "&longitude=" + longitude + "&filter=" + groupFilter.toString();
                    Log.e("groupschlatpasexpercatt", group_list_data_url);
                } else if (!"".equalsIgnoreCase(keywordsearch) && category != "11" && expertise.equalsIgnoreCase("0") && subcat != null && latitude.equalsIgnoreCase("0") || longitude.equalsIgnoreCase("0") && forlocationsease == 7) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&filter=" + groupFilter.toString();
                    Log.e("groupkeychcatsubcatUrl", group_list_data_url);
                } else if (latitude.equalsIgnoreCase("0") || longitude.equalsIgnoreCase("0") && keywordsearch != null && expertise != "0" && category != null && forlocationsease == 6) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":\"" + expertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&filter=" + groupFilter.toString();
                    Log.e("groupsearchpasexpertcat", group_list_data_url);
                }
            } else if (!"".equalsIgnoreCase(keywordsearch) && expertise.equalsIgnoreCase("0")) {
                // Title, category and subcategory, with coordinates.
                if (latitude != null && longitude != null && latitude != "0" && longitude != "0" && keywordsearch != null && category != "11" && !"".equals(category) && subcat != null) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&latitude=" + latitude + "&longitude=" + longitude + "&filter=" + groupFilter.toString();
                    Log.e("grouchlatlatkeycatsub", group_list_data_url);
                } else if (latitude != null && longitude != null && latitude != "0" && longitude != "0" && keywordsearch != null && category != "11" && !"".equals(category) && keyset == 13) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&latitude=" + latitude + "&longitude=" + longitude + "&filter=" + groupFilter.toString();
                    Log.e("grouchlatlatkeycat", group_list_data_url);
                } else if (latitude != null && longitude != null && latitude != "0" && longitude != "0" && keywordsearch != null) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&latitude=" + latitude + "&longitude=" + longitude + "&filter=" + groupFilter.toString();
                    Log.e("grouchlatlatkey", group_list_data_url);

                } else if ((latitude.equalsIgnoreCase("0") || longitude.equalsIgnoreCase("0")) && category != null && !category.isEmpty() && subcat != null && !subcat.isEmpty()) {

                    if (keywordsearch != null && category != "11" && subcat != null) {
                        group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                        String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcat + "\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                        group_list_data_url = group_list_data_url + "&filter=" + groupFilter.toString();
                        Log.e("groupkeychcatsubcatUrl", group_list_data_url);

                    } else if (latitude.equalsIgnoreCase("0") || longitude.equalsIgnoreCase("0") && category != "11" && subcat != null && forlocationsease == 7) {
                        group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                        String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"category_id\":\"" + category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcat + "\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                        group_list_data_url = group_list_data_url + "&filter=" + groupFilter.toString();
                        Log.e("groupsearchcatsubcatUrl", group_list_data_url);


                    }
                } else {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_group\":1,\"group_type\":1,\"is_deleted\":0},\"include\":{\"0\":\"user\",\"1\":\"category\",\"2\":\"sub_category\",\"3\":\"attachment\",\"4\":\"user_profiles\",\"5\":\"user_avatar\"},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + start + "}";
                    group_list_data_url = group_list_data_url + "&filter=" + groupFilter.toString();
                    Log.e("groupUrlkeywordonly", group_list_data_url);
                }

            } else if (expertise.equalsIgnoreCase("0") && (!"".equalsIgnoreCase(keywordsearch) && category != "11")) {
                // Keyset 15 with coordinates: category and title, with no subcategory term.
                if (latitude != null && longitude != null && latitude != "0" && longitude != "0" && expertise == "0" && keywordsearch != null && category != null && forlocationsease == 15) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"10\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&latitude=" + latitude + "&longitude=" + longitude + "&filter=" + groupFilter.toString();
                    Log.e("groupschlatkeycat", group_list_data_url);
                } else if (latitude.equalsIgnoreCase("0") || longitude.equalsIgnoreCase("0") && keywordsearch != null && expertise == "0" && category != null) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"10\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&filter=" + groupFilter.toString();
                    Log.e("groukeycatt", group_list_data_url);
                }
            } else if (category != null && (subcategory.equalsIgnoreCase("null")) && "0".equalsIgnoreCase(expertise)) {
                // Keyset 16 with coordinates: category plus the subcategory from subcat, 10 rows
                // per page.
                if (latitude != null && longitude != null && latitude != "0" && longitude != "0" && category != "11" && subcat != null && forlocationsease == 16) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"10\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"category_id\":\"" + category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcat + "\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&latitude=" + latitude + "&longitude=" + longitude + "&filter=" + groupFilter.toString();
                    Log.e("gslatlongaddress", group_list_data_url);
                } else if (latitude.equalsIgnoreCase("0") || longitude.equalsIgnoreCase("0") && category != null && (forlocationsease == 3 || forlocationsease == 4)) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"category_id\":\"" + categoryiddata + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&filter=" + groupFilter.toString();
                    Log.e("groupsearchcategoryUrl", group_list_data_url);
                }

            } else if (category != null && (subcategory.equalsIgnoreCase("null") == false && subcategory != null) && (categoryiddata.equalsIgnoreCase("11") == false && subcategoryid1.equalsIgnoreCase("27015") == false && expertise.equalsIgnoreCase("0") == true) && keywordsearch.equalsIgnoreCase("")) {
                // Keysets 14 and 12 with coordinates: category and subcat, with no title term.
                if (latitude != null && longitude != null && latitude != "0" && longitude != "0" && category != null && (forlocationsease == 14 || forlocationsease == 12)) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"category_id\":\"" + category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcat + "\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&latitude=" + latitude + "&longitude=" + longitude + "&filter=" + groupFilter.toString();
                    Log.e("grouchlatcatsubcatUrl", group_list_data_url);
                } else if (latitude.equalsIgnoreCase("0") || longitude.equalsIgnoreCase("0") && category != null && forlocationsease == 7) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"category_id\":\"" + category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcat + "\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&filter=" + groupFilter.toString();
                    Log.e("groupsearchcatsubcatUrl", group_list_data_url);
                }

            } else if (!expertise.equalsIgnoreCase("0") && "".equalsIgnoreCase(keywordsearch)) {
                // With coordinates, these are added as parameters next to the level-only filter.
                if (latitude != null && longitude != null && latitude != "0" && longitude != "0" && keywordsearch != null) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"level\":\"" + expertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&latitude=" + latitude + "&longitude=" + longitude + "&filter=" + groupFilter.toString();
                    Log.e("groupsearchlatpas", group_list_data_url);
                } else if (latitude.equalsIgnoreCase("0") || longitude.equalsIgnoreCase("0") && keywordsearch != null && expertise.equalsIgnoreCase("0") == false) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"level\":\"" + expertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&filter=" + groupFilter.toString();
                    Log.e("groupsearchpas", group_list_data_url);
                }
            } else if (expertise.equalsIgnoreCase("0") == false && keywordsearch.equalsIgnoreCase("") == false) {
                // With coordinates: title and level, 20 rows per page.
                if (latitude != null && longitude != null && latitude != "0" && longitude != "0" && keywordsearch != null && expertise.equalsIgnoreCase("0") == false) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":\"" + expertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&latitude=" + latitude + "&longitude=" + longitude + "&filter=" + groupFilter.toString();
                    Log.e("groupsearchlatpasexpert", group_list_data_url);
                } else if (latitude.equalsIgnoreCase("0") || longitude.equalsIgnoreCase("0") && keywordsearch != null && expertise.equalsIgnoreCase("0") == false) {
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                    String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":\"" + expertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                    group_list_data_url = group_list_data_url + "&filter=" + groupFilter.toString();
                    Log.e("groupsearchpasexpert", group_list_data_url);
                }
            } else if (latitude.equalsIgnoreCase("0") == false && longitude.equalsIgnoreCase("0") == false && "".equalsIgnoreCase(keywordsearch) && "0".equalsIgnoreCase(expertise) && keyset == 9 == true) {
                String groupFilter;
                Log.e("entering lat only", "entering pass exper");
                group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                groupFilter = "{\"limit\":\"10\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                group_list_data_url = group_list_data_url + "&latitude=" + latitude + "&longitude=" + longitude + "&filter=" + groupFilter.toString();
                Log.e("gslatonlys", group_list_data_url);
            } else if (latitude.equalsIgnoreCase("0") || longitude.equalsIgnoreCase("0") && category != null && "".equalsIgnoreCase(keywordsearch) && "0".equalsIgnoreCase(expertise) && forlocationsease == 4) {
                group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
                String groupFilter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":" + start + ",\"where\":{\"category_id\":\"" + categoryiddata + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"1\"}}";
                group_list_data_url = group_list_data_url + "&filter=" + groupFilter.toString();
                Log.e("groupsearchcategoryUrl", group_list_data_url);
            }

        } else if (forlevelexpertise == 0) {
            group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT));
            String groupFilter = "{\"where\":{\"is_group\":1,\"group_type\":1,\"is_deleted\":0},\"include\":{\"0\":\"user\",\"1\":\"category\",\"2\":\"sub_category\",\"3\":\"attachment\"},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + start + "}";
            group_list_data_url = group_list_data_url + "&filter=" + groupFilter.toString();
            // start "0" keeps the first URL. Only the base URL changes for later pages, because
            // the rebuilt filter is identical.
            if (start.equalsIgnoreCase("0") == false) {

                groupFilter = "{\"where\":{\"is_group\":1,\"group_type\":1,\"is_deleted\":0},\"include\":{\"0\":\"user\",\"1\":\"category\",\"2\":\"sub_category\",\"3\":\"attachment\"},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + start + "}";
                group_list_data_url = HowdyUtils.myAdminGroups_pagination(LoginSessionManagement.getAccessToken(contexT));
                group_list_data_url = group_list_data_url + "&filter=" + groupFilter.toString();
            }
            Log.e("myEventsListUrladmin", group_list_data_url);
        }

        // Volley delivers both listeners on the main thread, so the views are updated directly
        // inside them.
        final String requestUrl = forlevelexpertise == 1 ? CommonUtils.withEncodedFilter(group_list_data_url) : group_list_data_url;
        StringRequest stringRequestGetEvents = new StringRequest(Request.Method.GET, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Every response, with or without data, ends all three loading indicators:
                        // the shimmer, the swipe spinner and the load-more footer.
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        loadmoreProgress.setVisibility(View.GONE);
                        isLoadMoreRunning = false;
                        Log.e("myEvents OnResponse", response);
                        // A body that starts with the exact, case-sensitive prefix <HTML> is
                        // treated as a connection problem and only shows the internet toast.
                        if (response != null && response.startsWith("<HTML>") == false) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // An empty first search page clears the list, shows a no-records
                                // snackbar, and installs a new empty adapter and layout manager so
                                // the old rows disappear.
                                if (jsonObject.getJSONArray("data").length() == 0 && keygroup == 1 && start.equalsIgnoreCase("0")) {
                                    CommonUtils.hideKeyPad(contexT);
                                    groupObjectArray.clear();
                                    Snackbar.make(recyclerView, (contexT.getString(R.string.Norecordsfound)), Snackbar.LENGTH_LONG)
                                            .show();
                                    mAdapter = new GroupListAdapter(groupObjectArray, contexT);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);
                                    recyclerView.setLayoutManager(mLayoutManager);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                                    recyclerView.setAdapter(mAdapter);

                                }
                                if (jsonObject.has("data")) {
                                    JSONArray array = jsonObject.getJSONArray("data");
                                    // Fewer than 20 rows means the server has nothing more, so
                                    // paging stops. Example: a page of 7 sets the flag. A page of
                                    // exactly 20 leaves it unset, so one more request follows,
                                    // which may return the remainder or zero rows.
                                    isLoadMoreCompleted = array.length() < 20;


                                    // The create-group prompt appears only when the very first
                                    // page is empty. Its text and colours follow the partner theme
                                    // when CommonUtils.partner_id is non-zero.
                                    if (start.equalsIgnoreCase("0") && array.length() == 0) {
                                        rly_default_create_txt.setVisibility(View.VISIBLE);
                                        txt_create_event.setText(R.string.creategroup);
                                        if (CommonUtils.partner_id != 0) {
                                            textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + getString(R.string.creategroupcontent));
                                            // The stored theme colour is read with
                                            // Integer.parseInt, so it has to be saved as a decimal
                                            // ARGB integer. Any other form throws, and the catch
                                            // below swallows it, which skips the rest of this
                                            // response handling.
                                            txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                            textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                        } else {
                                            // Without a partner, a fixed greeting prefix and the
                                            // status_bar colour resource are used.
                                            textView_default_msg.setText("Howdydo!" + getString(R.string.creategroupcontent));
                                            txt_create_event.setBackgroundColor(contexT.getResources().getColor(R.color.status_bar));
                                            textView_default_msg.setTextColor(contexT.getResources().getColor(R.color.status_bar));
                                        }
                                    }
                                    // When rows arrived: hide the prompt, snapshot the unread
                                    // count, append each object through eventDatas, then refresh
                                    // the adapter.
                                    if (array.length() > 0) {
                                        rly_default_create_txt.setVisibility(View.GONE);
                                        // Records how many rooms currently have unread markers,
                                        // read from the shared CommonUtils map before the new rows
                                        // are bound.
                                        CommonUtils.unReadEventMessagesRoomsSize = CommonUtils.hmShowUnReadImageInEvents.size();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject eventObject = array.getJSONObject(i);
                                            eventDatas(eventObject);
                                        }
                                        // update hands over the fragment's current list. That
                                        // matters after refresh, search or a visibility reload has
                                        // replaced groupObjectArray with a new instance.
                                        mAdapter.update(groupObjectArray);
                                        mAdapter.notifyDataSetChanged();
                                        if (keygroup == 1) {
                                            CommonUtils.hideKeyPad(contexT);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                // Parse failures are only printed. Rows appended before the
                                // failure stay in the list.
                                e.printStackTrace();
                            }
                        } else {
                            // A null or HTML body leaves the list unchanged and only shows the
                            // toast.
                            CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE);
                        }
                    }
                },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any error stops the swipe spinner, so pull-to-refresh does not stay stuck.
                    if (error != null) {
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    // One automatic retry. If the first request of this fragment fails and
                    // NetworkCheck reports connectivity, the unfiltered first page is requested
                    // again. first is set right after, so later failures are not retried.
                    if (start.equals("0") && !first) {

                        boolean connection = new NetworkCheck(getActivity()).isConnectingToInternet();
                        if (connection)
                            loadGroups("0", keywordsearch, GroupAdminFragment.category, GroupAdminFragment.subcategory, GroupAdminFragment.this.expertise, latitude, longitude, 0, 0);
                    }

                    first = true;
                    isLoadMoreRunning = false;
                    loadmoreProgress.setVisibility(View.GONE);
                }
            });

        // Adding request to request queue
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        // The cached entry for this URL is removed so that a reload of the same page is fetched
        // again.
        stringRequestGetEvents.setShouldCache(false);
        stringRequestGetEvents.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        queue.add(stringRequestGetEvents);
        queue.getCache().remove(requestUrl);

    }

    /**
     * Maps one group object to an EventsObject and appends it to groupObjectArray. The setters are
     * used with other meanings: the category name goes into address, the subcategory name into
     * description, min and max age into event_month and event_time, and the gender text into
     * admin. Every key read here is required, except that a null sub_category gives an empty
     * name and a null gender_id gives Both. A missing key throws JSONException, the catch prints
     * it and skips that group, and rows appended earlier stay.
     */
    public void eventDatas(JSONObject eventObject) {
        try {
            eventsObject = new EventsObject();
            String event_id = eventObject.getString("id");
            Log.e("id", event_id);
            String event_title = eventObject.getString("title");
            Log.e("title", event_title);
            String is_paid = eventObject.getString("is_paid_group");

            Log.e("is_paid", is_paid);
            String event_date = eventObject.getString("created");
            Log.e("is_paid", is_paid);
            // The server must have included the category relation, which the include part of
            // each filter asks for. Without it, getJSONObject throws and the group is dropped.
            JSONObject catobject = eventObject.getJSONObject("category");
            String venue = catobject.getString("display_name");
            Log.e("category", venue);

            JSONObject subcatobject1 = eventObject.optJSONObject("sub_category");
            String sub_cat = subcatobject1 == null ? "" : subcatobject1.getString("display_name");
            Log.e("sub_category", sub_cat);


            String event_month = eventObject.getString("min_age");
            Log.e("min_age", event_month);
            String event_time = eventObject.getString("max_age");
            Log.e("min_age", event_time);
            int gender_id = eventObject.optInt("gender_id");
            Log.e("min_age", event_time);
            String image_url = eventObject.getString("group_image_url");
            String group_type = eventObject.getString("group_type");
            // The owner's user id is taken from the included user relation, which every filter
            // requests as include 0.
            JSONObject jsonObject = eventObject.getJSONObject("user");
            String user_id_profile = jsonObject.getString("id");
            Log.e("user_idgroupsadmin", user_id_profile);


            // gender_id 1 becomes Male, 2 becomes Female, and any other value, including 0 and
            // null, becomes Both.
            if (gender_id == 1) {
                eventsObject.setAdmin("Male");
            } else if (gender_id == 2) {
                eventsObject.setAdmin("Female");
            } else {
                eventsObject.setAdmin("Both");
            }
            // Read last, so a group without views_count_display is dropped even though all its
            // other fields parsed.
            String views_count = eventObject.getString("views_count_display");
            eventsObject.setId(event_id);
            eventsObject.setTitle(event_title);
            eventsObject.setAddress(venue);
            eventsObject.setDescription(sub_cat);
            eventsObject.setIs_paid(is_paid);
            eventsObject.setEvent_date(event_date);
            eventsObject.setEvent_month(event_month);
            eventsObject.setEvent_time(event_time);
            eventsObject.setImage_url(image_url);
            eventsObject.setMail_icon("0");
            eventsObject.setgroup_type(group_type);
            eventsObject.setUser_user_id_profile(user_id_profile);
            eventsObject.setviews_count(views_count);
            // Appended in response order, so rows keep the id-descending order that the filter
            // requests.
            groupObjectArray.add(eventsObject);

        } catch (Exception e) {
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

    /**
     * Asks whether the new group should be free or paid, then opens AddGroupEventActivity. Both
     * buttons send the same extras except the free_group value, "free group" or "paid group". The
     * neutral button only closes the dialog. setCancelable(false) means back presses and outside
     * taps do not dismiss it.
     */
    public void dialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(getString(R.string.Create));
        dialog.setMessage(getString(R.string.Whattypeofgroupdoyouwanttocreate))
                .setCancelable(false)
                .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(GroupAdminFragment.this.getActivity(), AddGroupEventActivity.class);

                        intent.putExtra("free_group", "free group");
                        intent.putExtra("crated_msg", "group_list");
                        intent.putExtra("group", 1);
                        // The dialog is cancelled after the activity starts, so it is gone when
                        // the user returns.
                        startActivity(intent);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(GroupAdminFragment.this.getActivity(), AddGroupEventActivity.class);
                        intent.putExtra("free_group", "paid group");
                        intent.putExtra("crated_msg", "group_list");
                        intent.putExtra("group", 1);
                        startActivity(intent);
                        dialog.cancel();
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertdialog = dialog.create();
        alertdialog.show();

    }

    /**
     * Called by the pager when this page is shown or hidden. When a search has been made, showing
     * the page reloads the first page through the unfiltered path. The page also takes over the
     * shared MainActivity search icon, so the icon's click handler is the one set by the most
     * recently shown fragment.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            if (keygroup == 1) {
                keygroup = 0;
                // The list is cleared and then replaced. The adapter receives the new instance
                // through update once the reload's response arrives.
                groupObjectArray.clear();
                groupObjectArray = new ArrayList<>();
                loadGroups("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
            }
            MainActivity.searchIcon.setVisibility(View.VISIBLE);
            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap resets the search inputs to empty or Any before the dialog opens, so a
                    // new search never inherits the previous one, and the category list is fetched
                    // again every time.
                    latForVol = "";
                    longForVol = "";
                    keyset = 0;
                    keywordsearch = "";
                    categoryiddata = "";
                    subcat = "";
                    passexpertise = "0";
                    // The task only enqueues a Volley request, and the dialog opens right away.
                    // The category spinner can therefore still be empty when the dialog first
                    // appears.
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
     * Builds and shows the search dialog. The expertise spinner is filled here with seven fixed
     * labels, and each label's position is the level sent to the server (Any is 0). Categories
     * arrive from LoadcategoryTaskk and subcategories from loadsubcategory. Submitting validates
     * the inputs, geocodes an optional location, picks one keyset case from which inputs are set,
     * and calls loadGroups with forlevelexpertise 1.
     */
    public void groupsearchlayout() {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(contexT);
        final AlertDialog dialogBuilder = alertdialog.create();
        final List<String> Expertise = new ArrayList<>();
        Expertise.add("Choose Expertise - Any");
        Expertise.add("Beginner");
        Expertise.add("Intermediate");
        Expertise.add("Expert");
        Expertise.add("Enthusiast/Fan");
        Expertise.add("Professional");
        Expertise.add("Coach/Teacher");
        LayoutInflater inflater = LayoutInflater.from(contexT);
        View dialogView = inflater.inflate(R.layout.layout_groupsearch, null);
        // Kept in a field so that the close and submit handlers can hide it and the validation
        // snackbar can anchor to it.
        linearlayoutsearch = (LinearLayout) dialogView.findViewById(R.id.linearlayoutsearch);
        final Button searchcontentgroupdata = (Button) dialogView.findViewById(R.id.searchcontentgroupdata);
        final EditText keywordsearchcontent = (EditText) dialogView.findViewById(R.id.keywordsearchh);
        final EditText locationsearchcontent = (EditText) dialogView.findViewById(R.id.locationsearchh);
        final EditText searchorganization = (EditText) dialogView.findViewById(R.id.organization);
        final AutoCompleteTextView location_addressatv = (AutoCompleteTextView) dialogView.findViewById(R.id.location_addressatv);
        final Button close = (Button) dialogView.findViewById(R.id.close);

        searchMultiSpinnersubcat = (MultiSpinnerSearch) dialogView.findViewById(R.id.searchMultiSpinnersubcat);
        searchMultiplecategory = (MultiSpinnerSearch) dialogView.findViewById(R.id.searchMultiSpinnercategory);
        searchMultiSpinnerexpertise = (MultiSpinnerSearch) dialogView.findViewById(R.id.searchMultiSpinnerexpertise);


        // Each item's id is its index in this list, and onItemsSelected maps the label back to the
        // same number. Renaming or reordering a label means changing the mapping below as well.
        final List<KeyPairBoolData> listArray_expertise = new ArrayList<>();
        final ArrayList<String> expert = new ArrayList<>();
        expert.add(0, "Choose Expertise - Any");
        expert.add(1, "Beginner");
        expert.add(2, "Intermediate");
        expert.add(3, "Expert");
        expert.add(4, "Enthusiast/Fan");
        expert.add(5, "Professional");
        expert.add(6, "Coach/Teacher");

        for (int i = 0; i < expert.size(); i++) {

            expertiseItem = new KeyPairBoolData();
            // Any starts selected, so the spinner agrees with passexpertise being "0" after the
            // icon reset.
            if (i == 0) {
                expertiseItem.setSelected(true);
                expertiseItem.setId(i);
                expertiseItem.setName(expert.get(i));

            } else {
                expertiseItem.setId(i);
                expertiseItem.setName(expert.get(i));
                expertiseItem.setSelected(false);

            }
            listArray_expertise.add(expertiseItem);
        }


        // If no category is selected yet, the category picker opens and a prompt is shown,
        // steering the user to pick a category first. Each selected label is then mapped to
        // passexpertise, and with several selected the last one wins. Example: selecting Expert
        // sets passexpertise to "3".
        searchMultiSpinnerexpertise.setItems(listArray_expertise, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                int count = searchMultiplecategory.getSelectedItems().size();
                if (count == 0) {
                    searchMultiplecategory.performClick();
                    Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                }
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {

                        String getOptionsValue = items.get(i).getName();

                        Log.e("selectuser", getOptionsValue);
                        Object object = items.get(i);
                        String categoryvalue = String.valueOf(object);
                        try {
                            // Only the exact labels above match. A label that matches none leaves
                            // passexpertise at its previous value.
                            if (getOptionsValue.equalsIgnoreCase("Choose Expertise - Any")) {
                                passexpertise = "0";
                            } else if ("Beginner".equalsIgnoreCase(getOptionsValue)) {
                                passexpertise = "1";
                            } else if ("Intermediate".equalsIgnoreCase(getOptionsValue)) {
                                passexpertise = "2";
                            } else if ("Expert".equalsIgnoreCase(getOptionsValue)) {
                                passexpertise = "3";
                            } else if ("Enthusiast/Fan".equalsIgnoreCase(getOptionsValue)) {
                                passexpertise = "4";
                            } else if ("Professional".equalsIgnoreCase(getOptionsValue)) {
                                passexpertise = "5";
                            } else if ("Coach/Teacher".equalsIgnoreCase(getOptionsValue)) {
                                passexpertise = "6";
                            }
                            Log.e("expertise", passexpertise);
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        });
        // The limit listener only shows the choose-one prompt.
        searchMultiSpinnerexpertise.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
            @Override
            public void onLimitListener(KeyPairBoolData data) {
                Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
            }
        });

        // The movement method and touch listener together let the multi-line keyword field scroll
        // its own text inside the dialog.
        keywordsearchcontent.setMovementMethod(new ScrollingMovementMethod());


        keywordsearchcontent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the field has focus, the parent is asked not to intercept touches, so
                // drags scroll the text instead of the dialog. A scroll action hands control back.
                // Returning false keeps the EditText's normal touch handling.
                if (keywordsearchcontent.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);

                            return true;
                        default:
                            break;
                    }
                }


                return false;
            }
        });
        // Closing hides the search layout and dismisses the dialog without touching any search
        // field, so the previous results stay.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View close) {

                linearlayoutsearch.setVisibility(View.GONE);
                dialogBuilder.dismiss();
            }
        });


        // Suggestions come from the Places autocomplete adapter below. Its filter does the network
        // call on a worker thread.
        location_addressatv.setAdapter(new GooglePlacesAutocompleteAdapter(contexT, R.layout.auto_complete_text_layout));


        // The button is disabled at once to block double submission. It is re-enabled only when
        // validation fails, because a valid search dismisses the dialog.
        searchcontentgroupdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchcontentgroupdata.setEnabled(false);
                keygroup = 1;
                passexpertise = passexpertise;
                categoryiddata = categoryiddata;
                // subcategoryid1 mirrors the chosen subcategory, so the later tests on it see the
                // current choice.
                subcategoryid1 = subcat;

                // Read before validation. A location on its own does not pass the check below.
                strlocation = location_addressatv.getText().toString().trim();

                // A search needs at least a keyword, a category, a subcategory or an expertise
                // other than Any. After the icon reset, categoryiddata and subcat hold the ""
                // literal, and they only change when a spinner selection sets them.
                if (keywordsearchcontent.getText().toString().equals("") && categoryiddata == "" && subcat == "" && passexpertise.equalsIgnoreCase("0")) {
                    Snackbar.make(linearlayoutsearch, contexT.getString(R.string.searchvalidation), Snackbar.LENGTH_SHORT)
                            .show();
                    searchcontentgroupdata.setEnabled(true);
                } else {
                    CommonUtils.hideKeyPad(contexT);
                    passexpertise = passexpertise;
                    categoryiddata = categoryiddata;
                    subcategoryid1 = subcat;

                    strlocation = location_addressatv.getText().toString().trim();

                    linearlayoutsearch.setVisibility(View.GONE);


                    // A fresh list receives the search results. The adapter receives it through
                    // update when the response is parsed.
                    groupObjectArray = new ArrayList<>();

                    groupObjectArray.clear();
                    // The raw text is used, not trimmed, so surrounding spaces become part of the
                    // title like pattern.
                    keywordsearch = keywordsearchcontent.getText().toString();
                    Log.e("keywordsear", keywordsearch);

                    // With a location, the text is geocoded to its first match. If the geocoder
                    // finds nothing or throws IOException, no request is made, but the dialog is
                    // still dismissed below.
                    if (strlocation.equals("") == false) {
                        strlocation = location_addressatv.getText().toString().trim();
                        Log.e("strlocation", strlocation);
                        if (strlocation.equals("") == false && strlocation.equals("") == false) {
                            final String locationText = location_addressatv.getText().toString();
                            new Thread(() -> {
                                List<Address> found = null;
                                try {
                                    found = new Geocoder(contexT).getFromLocationName(locationText, 1);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                final List<Address> address = found;
                                recyclerView.post(() -> {
                                if (address != null && !address.isEmpty()) {

                                    latForVol = String.valueOf(address.get(0).getLatitude());
                                    longForVol = String.valueOf(address.get(0).getLongitude());
                                    Log.e("Lat", latForVol);
                                    Log.e("Long", longForVol);
                                    Log.e("Location", location_addressatv.getText().toString());

                                    // The geocoded coordinates are also stored in the login
                                    // session through LoginSessionManagement.
                                    LoginSessionManagement.create_event_cetegory_id__lat_Session(contexT, latForVol);
                                    LoginSessionManagement.printOtpSessionData(contexT);
                                    LoginSessionManagement.create_event_cetegory_id__lon_Session(contexT, longForVol);
                                    LoginSessionManagement.printOtpSessionData(contexT);
                                    // The first matching case wins, so order matters: each broader
                                    // test below only sees searches that the tests above rejected.
                                    // Each case stores its number in keyset, and loaditer maps
                                    // that number back to the same call for later pages. Case 16
                                    // is the one where category, subcategory, expertise and
                                    // keyword are all present.
                                    if (categoryiddata != null && !categoryiddata.isEmpty() && subcat != null && !subcat.isEmpty() && !passexpertise.equalsIgnoreCase("0") && keywordsearch != null && latForVol != null && longForVol != null) {
                                        keyset = 16;


                                        loadGroups("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);

                                    } else if (categoryiddata != null && subcat == null && categoryiddata.equalsIgnoreCase("11") == false && passexpertise.equalsIgnoreCase("0") == true && keywordsearch.equalsIgnoreCase("") && latForVol != null && longForVol != null == true) {
                                        Log.e("enterlatcat,cat", "entecatlat,cat");
                                        // Case 15, category only. The literal "null" is passed as
                                        // subcategory, and loadGroups tests for that text.
                                        keyset = 15;

                                        loadGroups("0", keywordsearch, categoryiddata, "null", passexpertise, latForVol, longForVol, 1, keyset);
                                    } else if (passexpertise.equalsIgnoreCase("0") == true && categoryiddata != "" && keywordsearch != "" && latForVol != null && longForVol != null && subcat != null) {

                                        Log.e("entering,keycatlatsub", "entering  keycatlat");
                                        // Case 14: keyword, category and subcategory with
                                        // location, expertise forced to "0".
                                        keyset = 14;
                                        loadGroups("0", keywordsearch, categoryiddata, subcat, "0", latForVol, longForVol, 1, keyset);
                                    } else if (passexpertise.equalsIgnoreCase("0") == true && categoryiddata != null && "".equalsIgnoreCase(keywordsearch) == false && latForVol != null == true && longForVol != null) {

                                        Log.e("entering,keycatlat", "entering  keycatlat");
                                        // Case 13: keyword and category with location. It passes
                                        // the static subcategory field, which this class does not
                                        // assign.
                                        keyset = 13;
                                        loadGroups("0", keywordsearch, categoryiddata, subcategory, "0", latForVol, longForVol, 1, keyset);
                                    } else if (passexpertise != "0" && passexpertise.equalsIgnoreCase("0") == false && !"11".equals(categoryiddata) && keywordsearch != null && latForVol != null && longForVol != null) {
                                        Log.e("entering pass,keycat", "entering pass keycat");
                                        // Case 17: an expertise level with location, plus whatever
                                        // keyword and category are set.
                                        keyset = 17;
                                        loadGroups("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);
                                    } else if ("0".equalsIgnoreCase(passexpertise) && "".equalsIgnoreCase(keywordsearch) && categoryiddata != "" && categoryiddata.equalsIgnoreCase("11") == false && subcat != "") {
                                        Log.e("enterlatsub,cat", "entersub,cat");
                                        // Case 12: category and subcategory with location, no
                                        // keyword and expertise Any.
                                        keyset = 12;
                                        loadGroups("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);
                                    } else if (passexpertise != "0" && "11".equals(categoryiddata) && keywordsearch.equalsIgnoreCase("") && latForVol != null && longForVol != null) {

                                        // Case 11 passes subcategoryid1, which was copied from
                                        // subcat when the button was pressed.
                                        keyset = 11;
                                        loadGroups("0", keywordsearch, categoryiddata, subcategoryid1, passexpertise, latForVol, longForVol, 1, keyset);

                                        Log.e("enterexpertise", "enterexpertise");
                                    } else if ("".equalsIgnoreCase(keywordsearch) == false && passexpertise != "0" && latForVol != null && longForVol != null) {
                                        Log.e("entering pass,key", "entering pass expert");
                                        // Case 10: keyword and expertise with location, passing
                                        // the static category and subcategory fields.
                                        keyset = 10;

                                        loadGroups("0", keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1, keyset);
                                    } else if (latForVol.equalsIgnoreCase("0") == false && longForVol.equalsIgnoreCase("0") == false && "".equalsIgnoreCase(keywordsearch) && "0".equalsIgnoreCase(passexpertise)) {
                                        // Case 9: location only, with no keyword and expertise
                                        // Any.
                                        keyset = 9;
                                        Log.e("entering lat only", "entering pass expert");

                                        loadGroups("0", keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1, keyset);
                                    }

                                }
                                });
                            }).start();
                        }
                    } else {

                        // Without a location, the coordinates are sent as "0", which the
                        // loadGroups branches treat as no location. The same first-match rule
                        // applies, here for cases 8 down to 1. Case 8 is expertise alone.
                        if (!passexpertise.equalsIgnoreCase("0") && categoryiddata == "" && "".equalsIgnoreCase(keywordsearch) && subcat == "") {
                            keyset = 8;
                            Log.e("enterexpertise", "enterexpertise");
                            loadGroups("0", keywordsearch, category, subcategory, passexpertise, "0", "0", 1, keyset);
                        } else if (keywordsearch.equalsIgnoreCase("") == false && categoryiddata != "11" && subcat != null && passexpertise.equalsIgnoreCase("0")) {
                            Log.e("entering catsubcat,key", "entering pass expert");
                            // Case 7: keyword with category and subcategory, expertise Any.
                            keyset = 7;
                            loadGroups("0", keywordsearch, categoryiddata, subcat, passexpertise, "0", "0", 1, keyset);
                        } else if (passexpertise.equalsIgnoreCase("0") == false && categoryiddata != null && !categoryiddata.isEmpty() && keywordsearch.equalsIgnoreCase("") == false && (subcat == null || subcat.isEmpty())) {
                            Log.e("entering pass,keycat", "entering pass keycat");
                            // Case 6: keyword, category and expertise with no subcategory.
                            keyset = 6;
                            loadGroups("0", keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1, keyset);
                        } else if (categoryiddata != null && subcat != null && !subcat.isEmpty() && categoryiddata.equalsIgnoreCase("11") == false && subcategoryid1.equalsIgnoreCase("27015") == false && passexpertise.equalsIgnoreCase("0") == true && keywordsearch.equalsIgnoreCase("")) {
                            Log.e("entersub,cat", "entersub,cat");
                            // Case 5: category and subcategory with no keyword and expertise Any,
                            // excluding the ids compared in the test.
                            keyset = 5;
                            loadGroups("0", keywordsearch, categoryiddata, subcat, passexpertise, "0", "0", 1, keyset);

                        } else if (categoryiddata != null && (subcat == null || subcat.isEmpty()) && passexpertise.equalsIgnoreCase("0") == true && keywordsearch.equalsIgnoreCase("") == true) {
                            // Category without subcategory. The id "11" is sent unchanged as case
                            // 3, and any other id goes as case 4. Both pass "null" as subcategory.
                            if (categoryiddata.equalsIgnoreCase("11")) {
                                Log.e("entercat,cat", "entecat,cat");
                                keyset = 3;
                                loadGroups("0", "", "11", "null", passexpertise, "0", "0", 1, keyset);
                            } else {
                                keyset = 4;
                                Log.e("entercat,cat", "entecat,cat");
                                loadGroups("0", "", categoryiddata, "null", passexpertise, "0", "0", 1, keyset);
                            }

                        } else if (keywordsearch != null && keywordsearch.equalsIgnoreCase("") == false && passexpertise.equalsIgnoreCase("0") == false) {
                            Log.e("entering pass,key", "entering pass expert");
                            // Case 2: keyword with an expertise level.
                            keyset = 2;
                            loadGroups("0", keywordsearch, category, subcategory, passexpertise, "0", "0", 1, keyset);
                        } else if (keywordsearch != null) {
                            Log.e("keywordsearch", keywordsearch);
                            // Case 1, fallback: any remaining keyword search, with expertise
                            // forced to "0".
                            keyset = 1;
                            loadGroups("0", keywordsearch, category, subcategory, "0", "0", "0", 1, keyset);
                        }
                    }

                    CommonUtils.hideKeyPad(contexT);
                    // Reached for every valid submit, whether or not a request was made.
                    dialogBuilder.dismiss();
                }
            }
        });


        // The view has to be set before show, because show inflates the dialog's content.
        dialogBuilder.setView(dialogView);


        dialogBuilder.show();


    }


    /**
     * Blocking call to the Google Places Autocomplete web service that returns each prediction's
     * description, in the order received. It reads the response synchronously, so it must run off
     * the main thread. The adapter's Filter calls it from performFiltering, which Android runs on
     * a worker thread. It returns null when the URL is malformed, the read fails or the body has
     * no predictions array, and a partial list when an entry lacks a description.
     */
    public static ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder("https://maps.googleapis.com/maps/api/place");
            sb.append("/autocomplete");
            sb.append("/json");
            // The typed text is URL-encoded as UTF-8, so spaces and commas in an address survive
            // in the query.
            sb.append("?input=" + URLEncoder.encode(input, "utf8"));
            sb.append("&key=" + CommonUtils.GOOGLE_PLACES_API_KEY);
            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());
            int read;
            char[] buff = new char[1024];
            // The body is read in chunks of 1024 characters until the stream ends.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            return resultList;
        } catch (IOException e) {
            return resultList;
        } finally {
            // The finally block runs on every path, including the early returns from the catch
            // blocks, so the connection is always disconnected.
            if (conn != null) {
                conn.disconnect();
            }
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");
            // resultList is created only after the predictions array is found. That is why a body
            // without that array yields null, not an empty list.
            resultList = new ArrayList(predsJsonArray.length());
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
     * The dropdown's data is not ArrayAdapter's own storage but resultList, which each filter pass
     * replaces. That is why getCount and getItem are overridden to read it.
     */
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {
        private ArrayList resultList;

        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            // Before the first results arrive, resultList is null and the dropdown shows no rows.
            return resultList == null ? 0 : resultList.size();
        }

        @Override
        public String getItem(int index) {
            // The index must be below getCount. The cast holds because autocomplete only adds
            // Strings.
            return (String) resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            // A new Filter is created on every call. Each one shares resultList through the
            // enclosing adapter.
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // When the constraint is null, no request is made and the result count stays
                    // 0.
                    if (constraint != null) {
                        // The network request happens here, on the filter's worker thread.
                        ArrayList list = autocomplete(constraint.toString());

                        // autocomplete returns null when the request fails
                        if (list != null) {
                            filterResults.values = list;
                            filterResults.count = list.size();
                        }
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    resultList = results == null ? null : (ArrayList) results.values;
                    // An empty result invalidates the dropdown so that it closes. Otherwise the
                    // adapter redraws from the new resultList.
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
     * Repeats the submitted search for a later page. Each keyset value leads back to the
     * loadGroups arguments that the submit handler used, with start as the new skip. Example:
     * after a keyword-only search (keyset 1) with 20 rows shown, scrolling calls loadGroups("20",
     * keywordsearch, category, subcategory, passexpertise, "0", "0", 1, 1). The arguments are read
     * from the static fields when the scroll happens, so values changed since the search apply.
     * Keyset 0, set by the icon reset, matches no branch.
     */
    public void loaditer(String start) {


        if (keyset == 1) {
            loadGroups(start, keywordsearch, category, subcategory, passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 2) {
            loadGroups(start, keywordsearch, category, subcategory, passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 3) {

            // Keyset 3 resends the fixed category "11" with the "null" subcategory, as the submit
            // handler did.
            loadGroups(start, "", "11", "null", passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 4) {
            loadGroups(start, "", categoryiddata, "null", passexpertise, "0", "0", 1, keyset);

        } else if (keyset == 5) {

            loadGroups(start, keywordsearch, categoryiddata, subcat, passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 8) {

            loadGroups(start, keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 7) {

            loadGroups(start, keywordsearch, categoryiddata, subcat, passexpertise, "0", "0", 1, keyset);

        } else if (keyset == 6) {

            loadGroups(start, keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1, keyset);

        } else if (keyset == 9) {
            // Keysets 9 to 17 read the coordinates stored in latForVol and longForVol when the
            // search was submitted.
            loadGroups(start, keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1, keyset);

        } else if (keyset == 10) {
            loadGroups(start, keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1, keyset);

        } else if (keyset == 11) {
            loadGroups(start, keywordsearch, categoryiddata, subcategoryid1, passexpertise, latForVol, longForVol, 1, keyset);

        } else if (keyset == 12) {
            loadGroups(start, keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);

        } else if (keyset == 16) {
            loadGroups(start, keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);

        } else if (keyset == 15) {
            loadGroups(start, keywordsearch, categoryiddata, "null", passexpertise, latForVol, longForVol, 1, keyset);
        } else if (keyset == 14) {
            loadGroups(start, keywordsearch, categoryiddata, subcat, "0", latForVol, longForVol, 1, keyset);

        } else if (keyset == 13) {
            loadGroups(start, keywordsearch, categoryiddata, subcategory, "0", latForVol, longForVol, 1, keyset);
        } else if (keyset == 17) {
            loadGroups(start, keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);
        }


    }

    /**
     * Fetches the category list and fills the category spinner. doInBackground only builds and
     * enqueues a Volley request and returns at once. The response arrives later on the main
     * thread, where the spinner is updated. The first category, and any whose name is in
     * CategoryViewName, start selected and are appended to categoryidlist and
     * itemselectedcategory. Those lists grow across taps until a user selection replaces them.
     */
    class LoadcategoryTaskk extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            String CATEGORY_BASE_URL = null;
            // The access token is part of the category URL that HowdyUtils builds.
            CATEGORY_BASE_URL = HowdyUtils.GET_Cate_INFOe(LoginSessionManagement.getAccessToken(contexT));
            Log.e("category url", CATEGORY_BASE_URL);
            StringRequest stringStatusRequest = new StringRequest(Request.Method.GET, CATEGORY_BASE_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null) {

                                try {
                                    final List<KeyPairBoolData> categoryhecess = new ArrayList<>();
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONArray array = null;
                                    Log.e("LoadcategoryTask ", response);

                                    // A response without a data array throws JSONException, and
                                    // the spinner is left unfilled.
                                    array = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject catobject = array.getJSONObject(i);
                                        categry = catobject.getString("name");
                                        categoryid = (catobject.getString("id"));
                                        categoryItem = new KeyPairBoolData();
                                        categoryItem.setName((catobject.getString("name")));
                                        categoryItem.setId((catobject.getInt("id")));
                                        // This selection is only visual. categoryiddata is not set
                                        // here, so submit validation still counts the category as
                                        // empty until the user changes the selection.
                                        if (i == 0) {
                                            categoryItem.setSelected(true);
                                            JSONObject jsonObject1 = new JSONObject();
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
                                        categoryhecess.add(categoryItem);
                                    }
                                    categoryidlist.toString().replace("[", "").replace("]", "");
                                    // Each change rebuilds the selection from scratch. With
                                    // several categories selected, categoryiddata,
                                    // slectedcategorydata and jsoncategorydataid hold the last
                                    // one, while categoryidlist holds them all. The list is then
                                    // joined and handed to loadsubcategory. Example: ids [4, 9]
                                    // become "4, 9".
                                    searchMultiplecategory.setItems(categoryhecess, -1, new SpinnerListener() {
                                        @Override
                                        public void onItemsSelected(List<KeyPairBoolData> items) {
                                            // An empty selection reopens the picker and shows the
                                            // choose-one prompt. The lists below are still
                                            // cleared, and loadsubcategory is still called.
                                            int count = searchMultiplecategory.getSelectedItems().size();
                                            if (count == 0) {
                                                searchMultiplecategory.performClick();
                                                Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                                            }
                                            itemselectedcategory = new ArrayList<>();
                                            categoryidlist = new ArrayList<>();
                                            for (int i = 0; i < items.size(); i++) {
                                                if (items.get(i).isSelected()) {
                                                    String getOptionsValue = items.get(i).getName();
                                                    try {
                                                        JSONObject catObject1 = new JSONObject();
                                                        catObject1.put("value", getOptionsValue);
                                                        catObject1.put("display", items.get(i).getId());
                                                        slectedcategorydata = String.valueOf(items.get(i).getId());
                                                        jsonArraycategory = new JSONArray();
                                                        jsonArraycategory.put(catObject1);
                                                        itemselectedcategory.add(jsonArraycategory);
                                                        categoryidlist.add(String.valueOf(items.get(i).getId()));
                                                        jsoncategorydataid = new String[]{String.valueOf(items.get(i).getId())};
                                                        categoryiddata = String.valueOf(items.get(i).getId());
                                                        Log.e("categoryselecttT", categoryiddata);
                                                        // The JSONArray constructor that takes an array
                                                        // exists only from API 19, hence the version check.
                                                        if (Build.VERSION.SDK_INT >= 19) {
                                                            categoryid_list = new JSONArray(jsoncategorydataid);
                                                        }
                                                    } catch (JSONException exxx) {

                                                    }
                                                }
                                            }

                                            String updateList = categoryidlist.toString().replace("[", "").replace("]", "");
                                            // The subcategory spinner is shown before its items
                                            // arrive. loadsubcategory fills it when the response
                                            // comes back.
                                            searchMultiSpinnersubcat.setVisibility(View.VISIBLE);
                                            loadsubcategory(updateList);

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
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    // The form content type is sent even though this is a GET with an empty
                    // parameter map.
                    headers.put("Content-Type", "application/x-www-form-urlencoded");

                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    Log.e("paramsssofstatus", String.valueOf(params));
                    return params;
                }
            };
            // Adding request to request queue
            RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
            // The cache entry for the category URL is removed so that each tap fetches the list
            // again.
            stringStatusRequest.setShouldCache(false);
            stringStatusRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
            queue.add(stringStatusRequest);
            queue.getCache().remove(CATEGORY_BASE_URL);

            // Returns immediately. onPostExecute is not overridden, so nothing waits for the
            // request to finish.
            return null;

        }
    }

    /**
     * Fetches the subcategories for the comma-separated category ids in getdata and fills the
     * subcategory spinner. The first entry, and any whose id is in SubCategoryViewId, start
     * selected and are appended to subcategoryidlist and itemselectedsubcategory. As with
     * categories, that preselection does not set subcat. Only a user change in the spinner sets
     * it, to the id of the last selected item.
     */
    public void loadsubcategory(final String getdata) {
        // getdata is the joined id text, for example "4, 9". HowdyUtils places it, together with
        // the access token, into the request URL.
        final String SUCATEGORY_BASE_URL = HowdyUtils.Get_Sub_Cate(getdata, LoginSessionManagement.getAccessToken(contexT));

        Log.e("subcategoryurl", SUCATEGORY_BASE_URL);
        StringRequest stringSubStatusRequest = new StringRequest(Request.Method.GET, SUCATEGORY_BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("response", String.valueOf(response));
                            List<KeyPairBoolData> subcategoryhecess = new ArrayList<>();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                jsonArray_subcategories = jsonObject.getJSONArray("data");
                                Log.e("SubCategoryViewId==--", String.valueOf(SubCategoryViewId));
                                for (int i = 0; i < jsonArray_subcategories.length(); i++) {
                                    JSONObject catObject1 = jsonArray_subcategories.getJSONObject(i);
                                    subcategry = catObject1.getString("name");
                                    subcategoryid = (catObject1.getString("id"));
                                    subcategoryItem = new KeyPairBoolData();
                                    subcategoryItem.setName(subcategry);
                                    subcategoryItem.setId(catObject1.getInt("id"));
                                    subcategoryItem.setSelected(false);
                                    // The first subcategory is always preselected, whatever
                                    // SubCategoryViewId contains.
                                    if (i == 0) {
                                        subcategoryItem.setSelected(true);
                                        subcategoryidlist.add(subcategoryid);
                                        JSONObject catObject12 = new JSONObject();
                                        catObject12.put("value", subcategoryid);
                                        catObject12.put("display", subcategry);
                                        jsonArraysubcategory = new JSONArray();
                                        jsonArraysubcategory.put(catObject12);
                                        itemselectedsubcategory.add(jsonArraysubcategory);
                                    } else if (SubCategoryViewId.contains(subcategoryid)) {
                                        numberOfEqualElements = i;
                                        Log.e("numberofelements", String.valueOf(numberOfEqualElements));
                                        subcategoryItem.setSelected(true);
                                        subcategoryidlist.add(subcategoryid);
                                        JSONObject catObject22 = new JSONObject();
                                        catObject22.put("value", subcategoryid);
                                        catObject22.put("display", subcategry);
                                        jsonArraysubcategory = new JSONArray();
                                        jsonArraysubcategory.put(catObject22);
                                        itemselectedsubcategory.add(jsonArraysubcategory);
                                    }
                                    subcategoryhecess.add(subcategoryItem);
                                }
                                searchMultiSpinnersubcat.setItems(subcategoryhecess, -1, new SpinnerListener() {
                                    @Override
                                    public void onItemsSelected(List<KeyPairBoolData> items) {
                                        // A selection change rebuilds the lists from scratch. With
                                        // several subcategories selected, subcat ends up holding
                                        // the last one.
                                        itemselectedsubcategory = new ArrayList<>();
                                        subcategoryidlist = new ArrayList<>();
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i).isSelected()) {
                                                String getOptionsValue = items.get(i).getName();
                                                try {
                                                    subcategoryidlist.add(String.valueOf(items.get(i).getId()));
                                                    JSONObject catObject12 = new JSONObject();
                                                    catObject12.put("value", items.get(i).getId());
                                                    catObject12.put("display", getOptionsValue);
                                                    jsonArraysubcategory = new JSONArray();
                                                    jsonArraysubcategory.put(catObject12);
                                                    itemselectedsubcategory.add(jsonArraysubcategory);
                                                    subcategoryidd = String.valueOf(items.get(i).getId());
                                                    // subcat is the value that the submit handler and
                                                    // loadGroups read as the chosen subcategory.
                                                    subcat = subcategoryidd;
                                                    Log.e("asubcategogort", subcat);
                                                } catch (JSONException exec) {
                                                }

                                            }

                                        }
                                        Log.e("itemselected---", (String.valueOf(itemselectedsubcategory)));
                                        Log.e("subcategoryidlist---", (String.valueOf(subcategoryidlist)));

                                    }
                                });
                                // The limit listener only shows the choose-one prompt.
                                searchMultiSpinnersubcat.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
                                    @Override
                                    public void onLimitListener(KeyPairBoolData data) {
                                        Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                                    }
                                });
                                Log.e("listArray1", "" + String.valueOf(subcategoryhecess.size()));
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
                Map<String, String> params = new HashMap<>();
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

        // Adding request to request queue
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        // The cached entry for this URL is removed. No retry policy is set on this request.
        queue.add(stringSubStatusRequest);
        queue.getCache().remove(SUCATEGORY_BASE_URL);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
