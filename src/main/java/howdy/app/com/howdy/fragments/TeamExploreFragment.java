/*
 * Shows a paged list of teams fetched from the server with Volley, either the default explore list
 * or the results of a search built in a dialog. loadevents builds the request URL. Its response
 * handler passes each entry of the "data" array through eventDatas, which appends an EventsObject
 * to groupObjectArray, and then hands that list to GroupListAdapter. Scrolling near the end, swipe
 * refresh, onResume and the search dialog all call loadevents, and the fields setclickgroup and
 * group_list_data_url carry the mode and the last URL from one call to the next. Search criteria
 * are static fields, so every instance of the fragment shares them and they outlive the view.
 */
package howdy.app.com.howdy.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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
 * Nothing is loaded before onResume, and onViewCreated must run before it, because onResume and
 * every response handler use the context, adapter and views that onCreateView and onViewCreated
 * set up.
 */
public class TeamExploreFragment extends Fragment {

    /**
     * Rows currently shown. Refresh, resume and search replace it with a fresh list. eventDatas
     * appends to whichever list is current, and each successful page passes it to mAdapter.update,
     * so the adapter sees a replaced list only once a response arrives.
     */
    List<EventsObject> groupObjectArray = new ArrayList<>();
    EventsObject eventsObject;
    public GroupListAdapter mAdapter;
    LinearLayout loadmoreProgress;
    /**
     * Set when the scroll listener starts a page and cleared by that request's success or error
     * handler, so idle-scroll events in between start no second request.
     */
    private boolean isLoadMoreRunning = false;
    /**
     * Recomputed from each response: true when the page held fewer than 20 items, the limit every
     * search filter asks for. A later full page sets it back to false.
     */
    private boolean isLoadMoreCompleted = false;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Public so that other code can reach the list; it is bound in onCreateView and reused, and
     * only an empty search result swaps its adapter and layout manager.
     */
    public RecyclerView recyclerView;
    ShimmerFrameLayout shimmerFrameLayout;
    TextView txt_create_event, textView_default_msg;
    RelativeLayout rly_default_create_txt;
    private Context contexT;
    LinearLayout linearlayoutsearch;
    ProgressDialog dialog;
    /**
     * Static search state shared by every instance of this fragment and kept after the view is
     * gone. The search dialog writes these, and loadevents reads subcat, categoryiddata and
     * subcategoryid1 from the fields themselves rather than from its parameters.
     */
    public static double latresult;
    public static double longresult;
    public static String keywordsearch;
    public static String keywordsearchdata;
    public static String strlocation;
    public static String category;
    public String categoryadded;
    public static String subcategory;
    public String subcategoryadded;
    /**
     * Id of the subcategory chosen when a search runs. getsubcategory also writes each fetched id
     * here, so between a fetch and a search it holds the last id of that fetch.
     */
    public static String subcategoryid1;
    /**
     * Id of the category picked in the search dialog, found by matching the spinner text in
     * jsonArray_categories. Several filters insert it into the JSON without quotes as category_id.
     */
    public static String categoryiddata;
    String subcategoryidd;
    /**
     * Spinner position of the chosen expertise as text, "0" for the Choose Expertise entry.
     * loadevents treats "0" as meaning no level filter.
     */
    public static String passexpertise;
    /**
     * Id of the chosen subcategory, or null when the placeholder or an Any entry is picked. The
     * search branches test it for null to decide whether a subcategory goes into the filter.
     */
    public static String subcat;
    String categoryid;
    Spinner spinnercat, spinnersubcat;
    String categry;
    /**
     * Categories from the last loadSpinnerData response, searched by name to turn the spinner
     * choice into an id.
     */
    JSONArray jsonArray_categories;
    public static String locationsearch;
    /**
     * CategoryName feeds the category spinner. Subcategory collects fetched names, and
     * Subcategorychoose is the placeholder followed by those names, as shown in the subcategory
     * spinner.
     */
    ArrayList<String> CategoryName, Subcategory, Subcategorychoose, finalSubcategory, Categorychoose;
    /**
     * Subcategories of the last category fetched, searched by name when a subcategory is picked.
     */
    JSONArray jsonArray_subcategories;
    String spinnercategoryadded;
    String spinnersubcatadded;
    String spinnerexpertiseadded;
    String[] Expertise;
    String expertise;
    /**
     * Last URL that loadevents built, kept in the form before CommonUtils.withEncodedFilter. A
     * later search page is derived from it, so it must still describe the last search when paging
     * starts.
     */
    String group_list_data_url;
    /**
     * Coordinates of the searched place as text. They are emptied when the search icon is tapped
     * and passed as "0" when a search has no location. Search URLs add them as latitude and
     * longitude parameters.
     */
    public  static  String latForVol = "";
    public static  String longForVol = "";
    int maxCount;

    public TeamExploreFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewstatus);
        loadmoreProgress = (LinearLayout) view.findViewById(R.id.loadmoreProgress);
        rly_default_create_txt = (RelativeLayout) view.findViewById(R.id.rly_default_create_txt);
        txt_create_event = (TextView) view.findViewById(R.id.txt_create_event);
        textView_default_msg = (TextView) view.findViewById(R.id.textView_default_msg);
        // The create link in the empty-state panel opens the free-or-paid chooser.
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog();
            }
        });

        CategoryName = new ArrayList<String>();
        Subcategory = new ArrayList<String>();
        Subcategorychoose= new ArrayList<String>();
        finalSubcategory = new ArrayList<String>();

        return view;
    }

    LinearLayout group;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contexT = getActivity();
        // The group container is forced visible whatever the layout declares.
        group = (LinearLayout) view.findViewById(R.id.group);
        group.setVisibility(View.VISIBLE);
        shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_containerg);
        // The shimmer runs until a successful response stops and hides it; the error path leaves
        // it running.
        shimmerFrameLayout.startShimmer();

        // The adapter starts with the empty groupObjectArray. Later pages reach it through update
        // rather than a new adapter, except when a search comes back empty.
        mAdapter = new GroupListAdapter(groupObjectArray, contexT);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contexT);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Paging trigger: when scrolling stops and the last visible row is within three rows of
        // the end, the next page is requested, with the current item count as the skip. For
        // example, with 20 rows loaded and row 17 visible, 17 >= 20 - 3, so a request with skip
        // "20" goes out.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                LinearLayoutManager mLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = mLayoutManager.getItemCount();
                int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();

                // The adapter's count is used for the near-end test, and the layout manager's
                // count is used as the skip value.
                int adapterItemCount = recyclerView.getAdapter().getItemCount();

                // newState 0 means the list is no longer scrolling

                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= adapterItemCount - 3) {

                    // load more only when no request is running and more data may remain
                    if (!isLoadMoreRunning && !isLoadMoreCompleted) {

                        // Set before the request, so further idle events wait for this page's
                        // response or error.
                        isLoadMoreRunning = true;
                        String lastItem = String.valueOf(totalItemCount);
                        // The next page keeps the mode of the last load. Mode 1 extends the stored
                        // search URL through withSkip, and mode 0 rebuilds the default explore URL
                        // with the skip.
                        if (setclickgroup == 1) {
                            setclickgroup = 1;
                            loadevents(lastItem, keywordsearch, category, subcategory, expertise, latForVol, longForVol, 1);// function for calling service to load more data

                        } else {
                            setclickgroup = 0;
                            loadevents(lastItem, keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0);// function for calling service to load more data

                        }

                    }
                }
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // Swipe refresh always returns to the default explore list from the start and drops any
        // search results. The new empty list reaches the adapter only when the response calls
        // update.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Replacing the list here instead of clearing it keeps the old rows on screen
                // until the reload answers.
                groupObjectArray = new ArrayList<>();
                mSwipeRefreshLayout.setRefreshing(true);
                loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0);

            }
        });
        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_red_dark,
                android.R.color.holo_orange_dark, android.R.color.black, android.R.color.holo_blue_dark);

        mSwipeRefreshLayout.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         mSwipeRefreshLayout.setRefreshing(false);
                                     }
                                 }
        );
    }

    /**
     * Builds the URL for one page and sends it. Mode 1 (search) picks a JSON filter from the
     * criteria, or, for a page other than "0", reuses group_list_data_url with a new skip. Mode 0
     * builds the default explore URL. The parameters keywordsearch, category, subcategory,
     * latForVol and longForVol hide the static fields of the same names, while subcat,
     * categoryiddata and subcategoryid1 are still read from the fields.
     */
    public void loadevents(final String startLimit, final String keywordsearch, final String category, final String subcategory, final String expertise, String latForVol, String longForVol, int setclickgroup) {
        // Stored so that the scroll listener and the response handler know which mode the last
        // request used.
        this.setclickgroup = setclickgroup;

        if (setclickgroup == 1) {

            // Only the first page of a search, "0", reaches the filter branches below. Each builds
            // a fresh filter with skip 0 and limit 20.
            if (!startLimit.equalsIgnoreCase("0")) {
                // A later page of a search asks the last search again from this page's skip.
                group_list_data_url = CommonUtils.withSkip(group_list_data_url, startLimit);
            }
            else if (category != null && subcategory != null && !expertise.equalsIgnoreCase("0") && keywordsearch != null && latForVol != null && longForVol != null) {
                // Fullest case: category, subcategory, keyword and both coordinates present and an
                // expertise set. The filter matches titles containing the keyword, the level, the
                // category and the subcategory id from subcat, and the URL carries latitude and
                // longitude. Every filter here fixes is_group 1, group_type 2, is_active 1 and
                // is_deleted 0, excludes privacy_id 3, includes related records and the invite
                // rows for the signed-in user, and returns 20 at a time, newest id first.
                String searchQuery = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise + ",\"category_id\":\"" + category + "\",\"sub_category_id\":\"" + subcat + " \",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                // The filter is appended as plain JSON text here; the URL actually sent is the
                // form produced by CommonUtils.withEncodedFilter further down.
                group_list_data_url = search_group_list_url + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + searchQuery.toString();
                Log.e("latcatsubcatkeycat", group_list_data_url);
            } else if (!"0".equalsIgnoreCase(expertise) && !"".equalsIgnoreCase(keywordsearch) && category != null) {
                // Reached when an expertise is set, the keyword is not empty and a category is
                // given, but the fullest case did not apply. With coordinates this filter combines
                // title, level and category and adds the location parameters; the branches that
                // follow cover a zero coordinate and leave the location out.
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && !expertise.equalsIgnoreCase("0") && keywordsearch != null && category != null) {
                    String searchQuery = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise + ",\"category_id\":\"" + category + "\",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + searchQuery.toString();
                    Log.e("groupschlatpasexpercatt", group_list_data_url);
                } else if (keywordsearch != null && category != "11" && expertise.equalsIgnoreCase("0") && subcat != null && (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0")) ) {
                    // Keyword with category and subcategory, no expertise and a zero coordinate.
                    // category_id and sub_category_id come from the static categoryiddata and
                    // subcat and go in without quotes, and no location parameters are added.
                    String searchQuery = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"category_id\":" + categoryiddata + ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&filter=" + searchQuery.toString();
                    Log.e("groupkeychcatsubcatUrl", group_list_data_url);


                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch != null && expertise != "0" && category != null) {
                    // Because && binds tighter than ||, this branch is taken whenever latForVol is
                    // "0", whatever the other terms; it filters on title, level and category
                    // without location. If none of these inner branches applies,
                    // group_list_data_url keeps the previous call's URL and that request is sent
                    // again.
                    String searchQuery = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise + ",\"category_id\":\"" + category + "\",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&filter=" + searchQuery.toString();
                    Log.e("groupsearchpasexpertcat", group_list_data_url);
                }
            } else if (!"".equalsIgnoreCase(keywordsearch) && expertise.equalsIgnoreCase("0")) {
                // Keyword present and no expertise. The inner checks run from most specific to
                // least: category plus subcategory with location, category with location, keyword
                // with location, then forms without location, and a keyword-only filter when
                // latForVol is "0".
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && keywordsearch != null && category != "11" && subcat != null) {
                    String searchQuery = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"category_id\":\"" + category + "\",\"subcategory_id\":\"" + subcat + "\",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + searchQuery.toString();
                    Log.e("grouchlatlatkeycatsub", group_list_data_url);
                } else if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && keywordsearch != null && category != "11") {
                    String searchQuery = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"category_id\":\"" + category + "\",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + searchQuery.toString();
                    Log.e("grouchlatlatkeycat", group_list_data_url);
                } else if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && keywordsearch != null) {
                    String searchQuery = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + searchQuery.toString();
                    Log.e("grouchlatlatkey", group_list_data_url);
                } else if (!latForVol.equalsIgnoreCase("0") && (!longForVol.equalsIgnoreCase("0") || keywordsearch == null)) {
                    if (keywordsearch != null && category != "11" && subcat != null) {
                        String searchQuery = "{\"where\":{\"title\":{\"like\":\"%\"" + keywordsearch + " \"%\"},\"category_id\":" + categoryiddata + ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                        String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                        group_list_data_url = search_group_list_url + "&filter=" + searchQuery.toString();
                        Log.e("groupkeychcatsubcatUrl", group_list_data_url);


                    } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && category != "11" && subcat != null) {
                        // Same grouping of && under ||: taken when latForVol is "0", and filters
                        // on category and subcategory ids alone.
                        String searchQuery = "{\"where\":{\"category_id\":" + categoryiddata + ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                        String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                        group_list_data_url = search_group_list_url + "&filter=" + searchQuery.toString();
                        Log.e("groupsearchcatsubcatUrl", group_list_data_url);
                    }
                } else {
                    // latForVol is "0" on this path, so only the title match is sent.
                    String searchQuery = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&filter=" + searchQuery.toString();
                    Log.e("groupUrlkeywordonly", group_list_data_url);
                }
            } else if (!"".equalsIgnoreCase(keywordsearch) && expertise.equalsIgnoreCase("0") && category == "11") {
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && expertise == "0" && keywordsearch != null && category != null) {
                    String searchQuery = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"category_id\":\"" + category + "\",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + searchQuery.toString();
                    Log.e("groupschlatkeycat", group_list_data_url);
                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch != null && expertise == "0" && category != null) {
                    String searchQuery = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"category_id\":\"" + category + "\",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&filter=" + searchQuery.toString();
                    Log.e("groukeycatt", group_list_data_url);
                }
            } else if (category != null && "null".equalsIgnoreCase(subcategory) && expertise.equalsIgnoreCase("0")) {
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && category != "11" && subcat != null) {
                    String searchQuery = "{\"where\":{\"category_id\":" + categoryiddata + ",\"sub_category_id\":\" " + subcat + " \",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + searchQuery.toString();
                    Log.e("gslatlongaddress", group_list_data_url);
                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && category != null) {
                    String searchQuery = "{\"where\":{\"category_id\":" + categoryiddata + ",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&filter=" + searchQuery.toString();
                    Log.e("groupsearchcategoryUrl", group_list_data_url);
                }
            } else if (category != null && (subcategory != null && !subcategory.equalsIgnoreCase("null") && !categoryiddata.equalsIgnoreCase("11") && !subcategoryid1.equalsIgnoreCase("27015") && expertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase(""))) {
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && category != null) {
                    String searchQuery = "{\"where\":{\"category_id\":" + categoryiddata + ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + searchQuery.toString();
                    Log.e("grouchlatcatsubcatUrl", group_list_data_url);
                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && category != null) {
                    String searchQuery = "{\"where\":{\"category_id\":" + categoryiddata + ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&filter=" + searchQuery.toString();
                    Log.e("groupsearchcatsubcatUrl", group_list_data_url);
                }
            } else if (!expertise.equalsIgnoreCase("0") && "".equalsIgnoreCase(keywordsearch)) {
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && keywordsearch != null) {
                    String searchQuery = "{\"where\":{\"level\":" + expertise + ",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + searchQuery.toString();
                    Log.e("groupsearchlatpas", group_list_data_url);
                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch != null && !expertise.equalsIgnoreCase("0")) {
                    String searchQuery = "{\"where\":{\"level\":" + expertise + ",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&filter=" + searchQuery.toString();
                    Log.e("groupsearchpas", group_list_data_url);
                }
            } else if (!expertise.equalsIgnoreCase("0") && !"".equalsIgnoreCase(keywordsearch)) {
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && !expertise.equalsIgnoreCase("0") && keywordsearch != null) {
                    String searchQuery = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise + ",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + searchQuery.toString();
                    Log.e("groupsearchlatpasexpert", group_list_data_url);
                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch != null && !expertise.equalsIgnoreCase("0")) {
                    String searchQuery = "{\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise + ",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));
                    group_list_data_url = search_group_list_url + "&filter=" + searchQuery.toString();
                    Log.e("groupsearchpasexpert", group_list_data_url);
                }
            }

            else if (!latForVol.equalsIgnoreCase("0") && (!longForVol.equalsIgnoreCase("0") || !"".equalsIgnoreCase(keywordsearch) || !"0".equalsIgnoreCase(expertise) || category == null || subcat != null)) {
                if (latForVol != null && longForVol != null && "".equalsIgnoreCase(keywordsearch) && expertise.equalsIgnoreCase("0")) {
                    Log.e("entering lat only", "entering pass exper");
                    String searchQuery = "{\"where\":{\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";

                    String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));

                    group_list_data_url = search_group_list_url + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + searchQuery.toString();

                    Log.e("gslatonlys", group_list_data_url);
                }
            } else {

                // Fallback for any other first-page search: the filter names only the static
                // categoryiddata, inserted without quotes.
                String searchQuery = "{\"where\":{\"category_id\":" + categoryiddata + ",\"is_group\":1,\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";

                String search_group_list_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT));

                group_list_data_url = search_group_list_url + "&filter=" + searchQuery.toString();

                Log.e("groupsearchcatsubcatUrl", group_list_data_url);
            }
        } else if (setclickgroup == 0) {
            // Mode 0: the default explore list, built from session values, with the subdomain form
            // when CommonUtils.partner_id is non-zero. The search arguments take no part in this
            // URL.
            if (CommonUtils.partner_id != 0) {
                group_list_data_url = HowdyUtils.team_List_Explore_subdomain(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT), LoginSessionManagement.getDomain_userID(contexT), LoginSessionManagement.getDomainID(contexT));
            } else
                group_list_data_url = HowdyUtils.team_List_Explore(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT));

            // A later page replaces the first-page URL with the matching pagination URL, which
            // carries startLimit as the skip.
            if (!startLimit.equalsIgnoreCase("0")) {
                if (CommonUtils.partner_id != 0) {
                    //pagenation and subdomainn
                    group_list_data_url = HowdyUtils.teamlist_data_pagenation_explore(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT), LoginSessionManagement.getDomain_userID(contexT), LoginSessionManagement.getDomainID(contexT), startLimit);
                } else
                    group_list_data_url = HowdyUtils.team_list_data_pagenation_explore(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT), startLimit);
            }

            Log.e("myEventsListUrl", group_list_data_url);
        }
        // Search URLs are sent through CommonUtils.withEncodedFilter, while group_list_data_url
        // keeps its earlier form for the next withSkip. The same requestUrl is used to drop the
        // cache entry after queuing.
        final String requestUrl = setclickgroup == 1 ? CommonUtils.withEncodedFilter(group_list_data_url) : group_list_data_url;
        StringRequest groupRequestList = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Every successful response, even an empty or unparsable one, ends the shimmer,
                // the refresh spinner, the footer progress and the running-page flag.
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);


                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                loadmoreProgress.setVisibility(View.GONE);
                isLoadMoreRunning = false;
                Log.e("myEvents OnResponse", response);
                // A body starting with <HTML> is taken as a reply that is not JSON and is reported
                // with the internet toast instead of being parsed.
                if (response != null && !response.startsWith("<HTML>")) {
                    try {
                        JSONObject resultObject = new JSONObject(response);
                        JSONArray jsonArray_eventNames = resultObject.getJSONArray("data");
                        // An empty first page of a search started from the dialog (keygroup 1)
                        // clears the list, installs a new adapter on a new layout manager and
                        // shows a no-results dialog. The code below still runs for this response
                        // and shows the empty-state panel too.
                        if (jsonArray_eventNames.length() == 0 && keygroup == 1 && setclickgroup == 1 && startLimit.equalsIgnoreCase("0")) {
                            groupObjectArray.clear();
                            mAdapter = new GroupListAdapter(groupObjectArray, contexT);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contexT);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(mAdapter);
                            AlertDialog alertDialog = new AlertDialog.Builder(contexT).create();
                            alertDialog.setTitle(contexT.getString(R.string.searchresult));
                            alertDialog.setMessage(contexT.getString(R.string.Norecordsfound));
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, contexT.getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            CommonUtils.hideKeyPad(contexT);
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }

                        if (resultObject.has("data")) {

                            JSONArray jsonArray_eventNames1 = resultObject.getJSONArray("data");
                            // A page shorter than 20 marks the end. For example, 12 items stop
                            // further paging, while exactly 20 allow one more request, which may
                            // come back empty.
                            isLoadMoreCompleted = jsonArray_eventNames1.length() < 20;

                            if (jsonArray_eventNames1.length() > 0) {
                                rly_default_create_txt.setVisibility(View.GONE);

                                // Records how many entries CommonUtils.hmShowUnReadImageInEvents
                                // holds before this page's rows are added.
                                CommonUtils.unReadEventMessagesRoomsSize = CommonUtils.hmShowUnReadImageInEvents.size();
                                // Each entry goes through eventDatas, which appends to
                                // groupObjectArray; an entry it cannot parse is skipped without
                                // stopping the loop.
                                for (int i = 0; i < jsonArray_eventNames1.length(); i++) {
                                    JSONObject jsonObject_data = jsonArray_eventNames1.getJSONObject(i);
                                    eventDatas(jsonObject_data);
                                }
                                // Hands the grown list to the adapter and redraws it. This is how
                                // a list replaced by refresh, resume or search reaches the
                                // adapter.
                                mAdapter.update(groupObjectArray);

                                mAdapter.notifyDataSetChanged();

                                // After a dialog search, the keyboard is hidden once results
                                // arrive.
                                if (keygroup == 1) {
                                    CommonUtils.hideKeyPad(contexT);
                                }

                            } else {

                                // The empty-state panel appears only for an empty first page; an
                                // empty later page just ends paging.
                                if (startLimit.equalsIgnoreCase("0")) {


                                    if (jsonArray_eventNames1.length() == 0) {
                                        rly_default_create_txt.setVisibility(View.VISIBLE);

                                        txt_create_event.setText("Create a Free or Paid team");
                                        // Under a partner domain the message starts with the
                                        // domain name, and both views take the stored theme color,
                                        // parsed as an integer color value. Otherwise a fixed
                                        // greeting and the status_bar color are used.
                                        if (CommonUtils.partner_id != 0) {

                                            textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + contexT.getString(R.string.creatteamcontent));
                                            txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                            textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));

                                        } else {
                                            textView_default_msg.setText("Howdydo!" + contexT.getString(R.string.creatteamcontent));
                                            txt_create_event.setBackgroundColor(contexT.getResources().getColor(R.color.status_bar));
                                            textView_default_msg.setTextColor(contexT.getResources().getColor(R.color.status_bar));
                                        }
                                    }
                                }
                            }

                        }

                    } catch (JSONException e) {
                        // A malformed body is only logged. The progress views were already reset
                        // above, so the list simply stays as it was.
                        e.printStackTrace();

                    }
                } else {

                    CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The error path stops the refresh spinner, clears the running flag and hides the
                // footer, so a later scroll can try the same page again.
                if (error != null && mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // If a first page fails while the device reports a connection and first is still
                // false, the default list (mode 0) is requested once more, with the static
                // category and subcategory and the instance field expertise. first is set to true
                // after any error, and while it stays true this reload is skipped.
                if (startLimit.equals("0") && !first && new NetworkCheck(getActivity()).isConnectingToInternet()) {
                    loadevents("0", keywordsearch, TeamExploreFragment.category, TeamExploreFragment.subcategory, TeamExploreFragment.this.expertise, latForVol, longForVol, 0);

                }
                first = true;
                isLoadMoreRunning = false;
                loadmoreProgress.setVisibility(View.GONE);

            }
        });
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        // Responses are not cached, the timeout is 30000 ms and the retry count is 0, so a failed
        // request goes straight to the error listener.
        groupRequestList.setShouldCache(false);
        // Set the RetryPolicy
        groupRequestList.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(groupRequestList);
        // Removes any cache entry stored under this URL, so no older cached copy of it stays in
        // the queue's cache.
        queue.getCache().remove(requestUrl);

    }

    /**
     * Becomes true after the first error of a loadevents request. While it is false, a failed
     * first page triggers one reload of the default list.
     */
    boolean first = false;

    /**
     * Turns one entry of the response array into an EventsObject and appends it to
     * groupObjectArray. getString and getJSONObject throw when a key is missing or category is not
     * an object, and the catch then drops the whole entry. Only sub_category is checked for JSON
     * null, which gives an empty name.
     */
    public void eventDatas(JSONObject jsonObject_data) {
        try {
            eventsObject = new EventsObject();

            String id = jsonObject_data.getString("id");
            Log.e("id", id);
            String title = jsonObject_data.getString("title");
            Log.e("title", title);
            String is_paid = jsonObject_data.getString("is_paid_group");
            Log.e("is_paid", is_paid);
            String created = jsonObject_data.getString("created");
            Log.e("is_paid", is_paid);
            String category = jsonObject_data.getJSONObject("category").getString("display_name");
            Log.e("category", category);
            String sub_category = jsonObject_data.isNull("sub_category") ? "" : jsonObject_data.getJSONObject("sub_category").getString("display_name");
            Log.e("sub_category", sub_category);
            String min_age = jsonObject_data.getString("min_age");
            Log.e("min_age", min_age);
            String max_age = jsonObject_data.getString("max_age");
            Log.e("min_age", max_age);
            // optInt gives 0 when gender_id is absent or not a number.
            int gender_id = jsonObject_data.optInt("gender_id");
            Log.e("min_age", max_age);
            String image_url = jsonObject_data.getString("group_image_url");
            String groupType = jsonObject_data.getString("group_type");
            String user_id = jsonObject_data.getString("user_id");
            Log.e("user_idgroups", user_id);
            String view_count = jsonObject_data.getString("views_count_display");

            // The gender label goes in the admin slot: 1 gives Male, 2 gives Female, and any other
            // value, including the 0 from a missing id, gives Both.
            if (String.valueOf(gender_id).equalsIgnoreCase("null")) {
                Log.e("null", "null");

                eventsObject.setAdmin("Both");
            } else if (gender_id == 1) {
                eventsObject.setAdmin("Male");
            } else if (gender_id == 2) {
                eventsObject.setAdmin("Female");
            } else {
                eventsObject.setAdmin("Both");
            }
            // Age limits go in the month and time slots. getString turns a JSON null into the text
            // "null", which is shown as Any.
            if (min_age.equalsIgnoreCase("null")) {

                eventsObject.setEvent_month("Any");

            } else {
                eventsObject.setEvent_month(min_age);
            }
            if (max_age.equalsIgnoreCase("null")) {
                eventsObject.setEvent_time("Any");
            } else {
                eventsObject.setEvent_time(max_age);
            }
            // The category name goes in the address slot and the subcategory name in the
            // description slot, each shown as Any when empty; an empty subcategory is what a
            // JSON-null sub_category produces above.
            if (category.equalsIgnoreCase("")) {
                Log.e("category", "category");
                eventsObject.setAddress("Any");
            } else {
                Log.e("category1", "category");
                eventsObject.setAddress(category);
            }
            if (sub_category.equalsIgnoreCase("")) {
                eventsObject.setDescription("Any");
            } else {
                eventsObject.setDescription(sub_category);
            }

            eventsObject.setId(id);
            eventsObject.setTitle(title);
            eventsObject.setIs_paid(is_paid);
            eventsObject.setEvent_date(created);
            eventsObject.setImage_url(image_url);
            // Rows built here always get a mail icon value of "0".
            eventsObject.setMail_icon("0");
            eventsObject.setgroup_type(groupType);
            eventsObject.setUser_user_id_profile(user_id);
            eventsObject.setviews_count(view_count);
            // Only an entry that parsed fully is appended. eventsObject is replaced by a new
            // object on each call, so earlier rows are not overwritten.
            groupObjectArray.add(eventsObject);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    @Override
    public void onResume() {
        // Each resume reloads the first page of the default list into a fresh list and shows the
        // refresh spinner. It relies on onViewCreated having set mSwipeRefreshLayout and the
        // context.
        groupObjectArray = new ArrayList<>();
        loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0);
        mSwipeRefreshLayout.setRefreshing(true);

        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Synchronously asks the Google Places autocomplete service for predictions matching input and
     * returns their description texts in response order. It blocks on network I/O, so it must run
     * off the UI thread, as it does inside Filter.performFiltering. It returns null if the URL or
     * the connection fails; if the reply is not the expected JSON, it returns null or the
     * descriptions read before the error.
     */
    public static ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder("https://maps.googleapis.com/maps/api/place" + "/autocomplete" + "/json");
            // The input is URL-encoded as UTF-8, so spaces and commas in a typed address survive
            // the query string.
            sb.append("?input=" + URLEncoder.encode(input, "utf8"));
            sb.append("&key=" + CommonUtils.GOOGLE_PLACES_API_KEY);

            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            // Reads the body in 1024-character chunks until the end of the stream, appending only
            // the count actually read.
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            return resultList;
        } catch (IOException e) {
            return resultList;
        } finally {
            // The connection is closed on success and on both failure paths before the method
            // returns.
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            resultList = new ArrayList<String>(predsJsonArray.length());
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
     * Suggestion source for the location field. Typing runs the filter, which fetches predictions
     * and replaces resultList, and the dropdown reads its rows through getCount and getItem.
     */
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {
        private ArrayList resultList;

        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            // With no fetch yet, or after a failed one, the dropdown has no rows.
            return resultList != null ? resultList.size() : 0;
        }

        @Override
        public String getItem(int index) {
            return (String) resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                // Runs on the filter's worker thread, so the blocking autocomplete call is allowed
                // here. A null constraint or a failed fetch leaves the results empty with count 0.
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        // Retrieve the autocomplete results.
                        ArrayList list = autocomplete(constraint.toString());

                        // Assign the data to the FilterResults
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
     * Asks whether to create a free or paid team. Both choices open AddGroupEventActivity with the
     * same extras except free_group, which carries "free group" or "paid group". Because of
     * setCancelable(false), the back key does not close it, and only a button does.
     */
    public void dialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.Create));
        builder.setMessage(getString(R.string.Team_Type_to_create)).setCancelable(false)
                .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent addevent = new Intent(getActivity(), AddGroupEventActivity.class);
                        addevent.putExtra("free_group", "free group");
                        addevent.putExtra("crated_msg", "team_list");
                        addevent.putExtra("group",0);
                        startActivity(addevent);
                        dialog.cancel();

                    }
                })
                .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent addevent = new Intent(getActivity(), AddGroupEventActivity.class);
                        addevent.putExtra("free_group", "paid group");
                        addevent.putExtra("crated_msg", "team_list");
                        addevent.putExtra("group",0);
                        startActivity(addevent);
                        dialog.cancel();
                    }
                }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        Log.e("visible", "ClassExploreFragment ");

        super.onAttachFragment(childFragment);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (keygroup == 1) {
                keygroup = 0;
                groupObjectArray.clear();
                groupObjectArray = new ArrayList<>();
                loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0);

            }

            MainActivity.searchIcon.setVisibility(View.GONE);
            // Tapping the icon clears the stored coordinates, fetches categories for the spinner
            // and opens the search dialog.
            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    latForVol = "";
                    longForVol = "";
                    loadSpinnerData();
                    groupsearchlayout();
                }
            });
        } else {
            MainActivity.searchIcon.setVisibility(View.GONE);
        }

    }

    int setclickgroup;
    public int keygroup;


    /**
     * Builds and shows the search dialog: keyword, location with Places suggestions, category and
     * subcategory spinners filled from the server, and an expertise spinner. Picks are written
     * straight into the static fields, and the search button turns them into a loadevents call in
     * mode 1, geocoding the location first when one is typed.
     */
    public void groupsearchlayout() {
        final AlertDialog dialogBuilder = new AlertDialog.Builder(contexT)
                .create();

        final ArrayList<String> Expertise;
        Expertise =new ArrayList<>();
        Expertise.add("Choose Expertise");// Choose Expertise, default option
        // List order fixes the expertise codes. The spinner passes the position, so Beginner is 1
        // and Coach/Teacher is 6.
        Expertise.add("Beginner");
        Expertise.add("Intermediate");
        Expertise.add("Expert");
        Expertise.add("Enthusiast/Fan");
        Expertise.add("Professional");
        Expertise.add("Coach/Teacher");

        LayoutInflater inflater = LayoutInflater.from(contexT);
        View dialogView = inflater.inflate(R.layout.layout_groupsearch, null);
        linearlayoutsearch = (LinearLayout) dialogView.findViewById(R.id.linearlayoutsearch);
        Button searchcontentgroupdata = (Button) dialogView.findViewById(R.id.searchcontentgroupdata);
        EditText keywordsearchh = (EditText) dialogView.findViewById(R.id.keywordsearchh);
        EditText locationsearchh = (EditText) dialogView.findViewById(R.id.locationsearchh);
        EditText organisation = (EditText) dialogView.findViewById(R.id.organization);
        spinnercat = (Spinner) dialogView.findViewById(R.id.Spinnercategory);
        spinnersubcat = (Spinner) dialogView.findViewById(R.id.SpinnerSubcategory);
        // Set as soon as the dialog opens, so an empty first page of the coming search shows the
        // no-results dialog and a later tab switch reloads the default list.
        keygroup = 1;

        final AutoCompleteTextView location_addressatv = (AutoCompleteTextView) dialogView.findViewById(R.id.location_addressatv);
        location_addressatv.setAdapter(new TeamExploreFragment.GooglePlacesAutocompleteAdapter(contexT, R.layout.auto_complete_text_layout));

        Spinner spinnerexpertise = (Spinner) dialogView.findViewById(R.id.SpinnerExpertise);

        Button close = (Button) dialogView.findViewById(R.id.close);

        // Closing the dialog abandons any search: the default list is reloaded from the start, and
        // a loading dialog is shown and then dismissed 50 ms later.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.hideKeyPad(contexT);
                linearlayoutsearch.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(true);
                final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "Loading...", true);
                groupObjectArray = new ArrayList<>();
                loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                }, 50);
                dialogBuilder.dismiss();
            }
        });



        ArrayAdapter<String> dataAdapter  = new ArrayAdapter<String>(contexT,
                android.R.layout.simple_spinner_item, Expertise);
        // Drop down layout style - list view with radio button
        dataAdapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerexpertise.setAdapter(dataAdapter );
        spinnerexpertise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // passexpertise becomes the selected position as text, since ArrayAdapter item ids
                // are positions. Picking Expert gives "3", and the placeholder gives "0".
                spinnerexpertiseadded = parent.getItemAtPosition(position).toString();

                Log.e("spinnerdata", spinnerexpertiseadded);

                // The loop only checks that the selected text matches an entry, compared as a
                // regular expression through matches; every match writes the same value.
                for (int i = 0; i < Expertise.size(); i++) {
                    if (spinnerexpertiseadded.matches((Expertise.get(i)))) {


                        passexpertise = String.valueOf(parent.getItemIdAtPosition(position));
                        Log.e("expertise", passexpertise);

                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        ArrayAdapter<String> dataAdapterCategory = new ArrayAdapter<String>(contexT, android.R.layout.simple_spinner_item);
        dataAdapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // On a category pick, the id is found by matching the selected name in
        // jsonArray_categories. The first match sets categoryiddata, clears the subcategory
        // choices, fetches that category's subcategories and returns.
        spinnercat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                categoryadded = spinnercat.getItemAtPosition(spinnercat.getSelectedItemPosition()).toString();

                String categoryd = CategoryName.get(arg2);
                Log.e("jadfh", categoryd);
                JSONObject object = null;
                try {
                    for (int i = 0; i < jsonArray_categories.length(); i++) {
                        object = jsonArray_categories.getJSONObject(i);
                        String name = object.getString("name");

                        if (categoryadded.equals(name)) {
                            categoryiddata = object.getString("id");


                            String[] separated = categoryid.split(",");
                            String categoryyName = object.getString("name");
                            Log.e("category", name);
                            Log.e("spinnercategoryidd", categoryiddata);
                            Subcategorychoose.clear();
                            getsubcategory(categoryiddata);
                            return;

                        }
                        ((BaseAdapter) spinnercat.getAdapter()).notifyDataSetChanged();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                spinnercat.setSelection(0);
            }

        });

        spinnersubcat.setFocusableInTouchMode(true);
        spinnersubcat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    spinnersubcat.getWindowToken();
                }

            }
        });
        // On a subcategory pick, subcat is set to the id with the matching name in
        // jsonArray_subcategories. The placeholder and the two Any entries set subcat to null,
        // which the search treats as no subcategory.
        spinnersubcat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                subcategoryadded = (String) spinnersubcat.getItemAtPosition(spinnersubcat.getSelectedItemPosition());
                Log.e("subcategory", subcategoryadded);
                try {

                    if (subcategoryadded.equalsIgnoreCase("Choose Subcategory")) {
                        subcat = null;
                        return;
                    }


                for (int i = 0; i < jsonArray_subcategories.length(); i++) {
                    JSONObject subcatobject = jsonArray_subcategories.getJSONObject(i);
                    String subname = subcatobject.getString("name");

                    if (subcategoryadded.equals(subname)) {
                        if (subcategoryadded.equalsIgnoreCase("Any -All- Does Not Matter") || subcategoryadded.equalsIgnoreCase("Any")) {
                            subcat = null;
                            Log.e("null for any allsubcat", "null for any all");
                        } else {
                            subcategoryidd = subcatobject.getString("id");
                            String subcategoryyName = subcatobject.getString("name");
                            subcat = subcategoryidd;
                            Log.e("subspinnercategory", subname);
                            Log.e("subspinnercategoryidd", subcategoryidd);
                            Log.e("selectedsub", subcat);
                        }
                        return;
                    }
                }
                ((BaseAdapter) spinnersubcat.getAdapter()).notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                spinnersubcat.removeAllViews();

            }


            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // With nothing selected, the subcategory spinner loses its adapter and the
                // collected names are cleared.
                Subcategory.clear();
                spinnersubcat.setAdapter(null);
            }
        });


        // Reads the dialog into the static search fields, empties the list and picks a loadevents
        // call in mode 1. With a location typed, the call waits for geocoding; without one, the
        // coordinates are passed as "0". The dialog is dismissed and the keypad hidden at once,
        // before any geocoding result.
        searchcontentgroupdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keygroup = 1;

                String passExpertiseData = passexpertise;
                Log.e("passexpertise", passexpertise);
                String categoryData = categoryiddata;
                Log.e("categorydatainclusion", categoryData);

                // subcategoryid1 is set to the chosen subcategory, replacing the last id that
                // getsubcategory stored there.
                subcategoryid1 = subcat;
                strlocation = location_addressatv.getText().toString().trim();

                Log.e("strlocation", strlocation);


                linearlayoutsearch.setVisibility(View.GONE);
                groupObjectArray.clear();
                groupObjectArray = new ArrayList<>();
                // Escaped once here for the JSON filters, so a quote or backslash stays inside the title value.
                keywordsearch = CommonUtils.jsonText(keywordsearchh.getText().toString());
                // The unescaped text is kept in keywordsearchdata; the filters use the escaped
                // keywordsearch.
                keywordsearchdata = keywordsearchh.getText().toString();
                Log.e("keywordsear", keywordsearchdata);

                // A typed location takes the geocoding path; otherwise the branches after it run
                // with coordinates "0".
                if (!strlocation.equals("")) {
                    if (!strlocation.equals("") && !strlocation.equals("")) {

                        // The text is read on the UI thread before the worker starts, so the
                        // worker never touches the view.
                        final String locationText = location_addressatv.getText().toString();
                        // Geocoding runs off the UI thread, and the result is handled back on it.
                        new Thread(() -> {
                        Geocoder codeder = new Geocoder(contexT);
                        List<Address> address;


                        try {
                            // May throw an IOException
                            address = codeder.getFromLocationName(locationText, 1);
                            recyclerView.post(() -> {
                            // Only the first match is used. An empty lookup loads nothing, which
                            // leaves the list empty and the dialog already closed.
                            if (address != null && !address.isEmpty()) {
                                Address location = address.get(0);
                                latForVol = String.valueOf(location.getLatitude());
                                longForVol = String.valueOf(location.getLongitude());


                                Log.e("Lat", latForVol);
                                Log.e("Long", longForVol);
                                Log.e("Location", location_addressatv.getText().toString());
                                // The found coordinates are also saved in the login session.
                                LoginSessionManagement.create_event_cetegory_id__lat_Session(contexT, latForVol);
                                LoginSessionManagement.printOtpSessionData(contexT);
                                LoginSessionManagement.create_event_cetegory_id__lon_Session(contexT, longForVol);
                                LoginSessionManagement.printOtpSessionData(contexT);

                                // The branches below are tried in order and the first match wins,
                                // from the fullest criteria (category, subcategory, expertise and
                                // keyword) down to location alone. Each passes the found
                                // coordinates in mode 1.
                                if (categoryiddata != null && subcat != null && !passexpertise.equalsIgnoreCase("0") && keywordsearch != null && latForVol != null && longForVol != null) {

                                    Log.e("enterlatbcatkey,cat", "entecatlat,cat");
                                    loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1);

                                }
                                else if (categoryiddata != null && subcat == null && !categoryiddata.equalsIgnoreCase("11") && passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("") && latForVol != null && longForVol != null) {

                                    Log.e("enterlatcat,cat", "entecatlat,cat");
                                    // Category alone: subcategory is passed as the text "null",
                                    // which loadevents recognises as a category-only search.
                                    loadevents("0", keywordsearch, categoryiddata, "null", passexpertise, latForVol, longForVol, 1);

                                } else if (passexpertise.equalsIgnoreCase("0") && categoryiddata != null && keywordsearch != null && latForVol != null && longForVol != null && subcat != null) {
                                    Log.e("entering,keycatlatsub", "entering  keycatlat");
                                    loadevents("0", keywordsearch, categoryiddata, subcat, "0", latForVol, longForVol, 1);

                                } else if (passexpertise.equalsIgnoreCase("0") && categoryiddata != null && !keywordsearch.equalsIgnoreCase("") && latForVol != null && longForVol != null) {

                                    Log.e("entering,keycatlat", "entering  keycatlat");
                                    Log.e("entering,keycatlat", "entering  keycatlat");

                                    loadevents("0", keywordsearch, categoryiddata, subcategory, "0", latForVol, longForVol, 1);

                                } else if (passexpertise != "0" && !passexpertise.equalsIgnoreCase("0") && categoryiddata != "11" && keywordsearch != null && latForVol != null && longForVol != null) {
                                    Log.e("entering pass,keycat", "entering pass keycat");
                                    loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise, latForVol, longForVol, 1);
                                } else if (categoryiddata != null && passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")) {
                                    Log.e("enterlatsub,cat", "entersub,cat");
                                    if (categoryiddata.equalsIgnoreCase("11")) {
                                        loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1);
                                    } else {
                                        loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1);
                                    }
                                } else if (passexpertise != "0" && categoryiddata == "11" && keywordsearch.equalsIgnoreCase("") && latForVol != null && longForVol != null) {


                                    loadevents("0", keywordsearch, categoryiddata, subcategoryid1, passexpertise, latForVol, longForVol, 1);
                                    Log.e("enterexpertise", "enterexpertise");

                                } else if (keywordsearch != null && passexpertise != "0" && latForVol != null && longForVol != null) {
                                    Log.e("entering pass,key", "entering pass expert");

                                    loadevents("0", keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1);
                                } else if (strlocation != null) {
                                    Log.e("entering lat only", "entering pass expert");

                                    loadevents("0", keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1);
                                }
                            }
                            });


                        } catch (IOException e) {

                            e.printStackTrace();
                            recyclerView.post(() -> CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE));
                        }
                        }).start();


                    }
                } else if (!passexpertise.equalsIgnoreCase("0") && "11".equals(categoryiddata) && "".equalsIgnoreCase(keywordsearch) && subcat == null){
                    // No location from here on: each call passes "0" for both coordinates, which
                    // sends loadevents to its filters without location parameters. This first case
                    // is an expertise with category "11" and nothing else.
                    loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1);
                    Log.e("enterexpertise", "enterexpertise");
                }else if (!keywordsearch.equalsIgnoreCase("") && categoryiddata != "11" && subcat != null && passexpertise.equalsIgnoreCase("0")) {

                    Log.e("entering catsubcat,key", "entering pass expert");

                    loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, "0", "0", 1);

                }  else if (!passexpertise.equalsIgnoreCase("0") && categoryiddata != null && !keywordsearch.equalsIgnoreCase("") && subcat == null) {
                    Log.e("entering pass,keycat", "entering pass keycat");
                    loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1);
                } else if (categoryiddata != null && subcat != null && !categoryiddata.equalsIgnoreCase("11") && !subcategoryid1.equalsIgnoreCase("27015") && passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")) {
                    Log.e("entersub,cat", "entersub,cat");

                    loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, "0", "0", 1);
                } else if (categoryiddata != null && subcat == null && passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")) {
                    if (categoryiddata.equalsIgnoreCase("11")) {
                        Log.e("entercat,cat", "entecat,cat");

                        // Category only, again with subcategory "null" and an empty keyword.
                        loadevents("0", "", "11", "null", passexpertise, "0", "0", 1);
                    } else {
                        Log.e("entercat,cat", "entecat,cat");

                        loadevents("0", "", categoryiddata, "null", passexpertise, "0", "0", 1);
                    }
                } else if (keywordsearch != null && !keywordsearch.equalsIgnoreCase("") && !passexpertise.equalsIgnoreCase("0")) {
                    Log.e("entering pass,key", "entering pass expert");

                    loadevents("0", keywordsearch, category, subcategory, passexpertise, "0", "0", 1);
                } else if (keywordsearch != null) {
                    Log.e("keywordsearch", keywordsearch);
                    loadevents("0", keywordsearch, category, subcategory, passexpertise, "0", "0", 1);
                }


                // The keypad is hidden and the dialog dismissed whichever branch ran, including
                // the geocoding path, which is still waiting.
                CommonUtils.hideKeyPad(contexT);
                dialogBuilder.dismiss();

            }
        });


        dialogBuilder.setView(dialogView);
        dialogBuilder.show();
    }


    /**
     * Fetches the category list, keeps it in jsonArray_categories for id lookup and fills the
     * category spinner with the names in response order. Errors are only logged, and the spinner
     * stays as it was.
     */
    private void loadSpinnerData() {

        String url = HowdyUtils.GET_Cate_INFO(LoginSessionManagement.getAccessToken(contexT));

        Log.e("category url", url);
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responceObject = new JSONObject(response);
                    Log.e("response", response);
                    jsonArray_categories = responceObject.getJSONArray("data");
                    JSONArray jsonArray = responceObject.getJSONArray("data");
                    CategoryName.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject obj = jsonArray.getJSONObject(i);
                        String categories = obj.getString("name");
                        // categoryid ends up holding the id of the last category in the response.
                        categoryid = obj.getString("id");

                        Log.e("category", categories);
                        CategoryName.add(categories);


                    }

                    ArrayAdapter<String> categorydataAdapter = new ArrayAdapter<>(contexT, android.R.layout.simple_spinner_item, CategoryName);

                    // Selecting the first entry lets the category listener look up its id and
                    // fetch its subcategories.
                    spinnercat.setAdapter(categorydataAdapter);
                    spinnercat.setSelection(0);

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

        // Set the RetryPolicy
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // adding request to request queue
        requestQueue.add(stringRequest);
    }


    /**
     * Fetches the subcategories of one category id and fills the subcategory spinner with "Choose
     * Subcategory" followed by their names. Subcategorychoose must be empty beforehand, and the
     * category listener clears it before calling.
     */
    private void getsubcategory(final String categoryiddata) {
        Subcategory.clear();
        String  url = HowdyUtils.Get_Sub_Cat(categoryiddata, LoginSessionManagement.getAccessToken(contexT));
        Log.e("phooo", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("response", String.valueOf(response));

                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);

                        jsonArray_subcategories = object.getJSONArray("data");
                        // For names [A, B], the spinner list ends as [Choose Subcategory, A, B]:
                        // the placeholder goes in first, and addAll at index 1 puts the names
                        // after it.
                        Subcategorychoose.add("Choose Subcategory");
                        for (int i = 0; i < jsonArray_subcategories.length(); i++) {
                            JSONObject subcategory = jsonArray_subcategories.getJSONObject(i);
                            String subcatname = subcategory.getString("name");
                            // subcategoryid1 is overwritten for each entry and ends as the last
                            // id, until the search button replaces it with the chosen one.
                            subcategoryid1 = subcategory.getString("id");
                            Subcategory.add(subcatname);


                        }
                        // keep "Choose Subcategory" as the first option
                        Subcategorychoose.addAll(1,Subcategory);
                        Log.e("subcat", String.valueOf(Subcategorychoose));
                        ArrayAdapter<String> subcategoryAdapter = new ArrayAdapter<>(contexT, android.R.layout.simple_spinner_item, Subcategorychoose);
                        spinnersubcat.setAdapter(subcategoryAdapter);
                    } catch (
                            JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Errors are only logged, which leaves the subcategory spinner with its previous
                // choices.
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
                // Each request sends a form-urlencoded Content-Type header.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        // Any cached copy of this URL is dropped after queuing.
        requestQueue.getCache().remove(url);
    }


}
