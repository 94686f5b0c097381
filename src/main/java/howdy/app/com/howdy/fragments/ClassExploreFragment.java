/*
 * Lists groups in a paged RecyclerView with pull-to-refresh, plus a search dialog that filters by
 * keyword, category, subcategory, expertise level and place. Every load goes through loadevents.
 * It either requests the default explore list (code 0) or builds a JSON filter from the search
 * inputs (code 1), sends it with Volley, and converts each returned item through eventDatas into
 * groupObjectArray. The search button picks a numeric keyset that selects the filter branch, and
 * loaditer replays that keyset with a larger skip when scrolling nears the end. Callers share
 * state through many fields, several of them static, which must be set before loadevents reads
 * them.
 */
package howdy.app.com.howdy.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.android.volley.RetryPolicy;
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
import java.io.UnsupportedEncodingException;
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
 * Expects MainActivity.searchIcon to exist whenever setUserVisibleHint reports a visibility
 * change, because both paths of that method touch it directly. Most search state lives in fields
 * rather than parameters, so loadevents, loaditer, the dialog listeners and the spinner callbacks
 * all read and write the same values, and the order in which they run decides what the next
 * request contains.
 */
public class ClassExploreFragment extends Fragment {

    public RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView textView_default_msg, txt_create_event;
    /**
     * Static, so these values are shared by every instance and outlive a recreated fragment.
     * keywordsearch is replaced by each submitted search and cleared by the search icon. category,
     * subcategory and keywordsearch are the values the default loads, the refresh and scroll
     * paging pass to loadevents.
     */
    public static String category, subcategory, keywordsearch, keywordsearchdata;
    LinearLayout group;
    RelativeLayout rly_default_create_txt;
    /**
     * The three multi-select spinners of the search dialog. They are reassigned each time
     * groupsearchlayout inflates a new dialog. Their callbacks write categoryiddata, subcat and
     * passexpertise, which the search button then reads.
     */
    MultiSpinnerSearch searchMultiSpinnersubcat, searchMultiplecategory, searchMultiSpinnerexpertise;
    LinearLayout linearlayoutsearch, loadmoreProgress;
    private Context contexT;
    public GroupListAdapter mAdapter;
    public String[] jsoncategorydataid;
    ProgressDialog dialog;
    public String categoryadded, subcategoryadded, subcategry, subcategoryid;
    String categry, spinnerexpertiseadded, spinnercategoryadded, spinnersubcatadded;
    String categoryid, group_list_data_url, data, expertise, subcategoryidd;
    Spinner spinnercat, spinnersubcat;
    /**
     * Hold the JSON form of the latest spinner selections. Each selection entry is a one-element
     * array holding an object with "value" and "display" keys, built in loadsubcategory and
     * LoadcategoryTaskk.
     */
    JSONArray jsonArraysubcategory, jsonArraycategory, jsonArray_subcategories, categoryid_list, jsonArray_categories;
    String[] Expertise;
    ArrayList<String> CategoryName, finalSubcategory, Subcategorychoose, Subcategory, Categorychoose;
    /**
     * Category names that the category response marks as preselected in addition to the first
     * entry.
     */
    ArrayList<String> CategoryViewName = new ArrayList<>();
    /**
     * Static search state. categoryiddata holds the last chosen category id and subcat the last
     * chosen subcategory id, both as text. passexpertise is the level "0" to "6", and strlocation
     * is the trimmed place text. The search icon handler resets them to "" or "0" before a new
     * dialog opens, and loaditer reads them again for every later page.
     */
    public static String strlocation, slectedcategorydata, categoryiddata, subcategoryid1, subcat, passexpertise, locationsearch;
    /**
     * Subcategory ids that loadsubcategory marks as preselected in addition to the first entry.
     */
    ArrayList<String> SubCategoryViewId = new ArrayList<>();
    /**
     * Ids of the current selections. Preselection in the responses appends to them, while a user
     * selection replaces each list with a fresh one holding only the selected ids.
     */
    ArrayList<String> categoryidlist = new ArrayList<>();
    ArrayList<String> subcategoryidlist = new ArrayList<>();
    ArrayList<String> expertiselist = new ArrayList<>();
    ArrayList<JSONArray> itemselectedcategory = new ArrayList<>();
    ArrayList<JSONArray> itemselectedsubcategory = new ArrayList<>();
    /**
     * numberOfEqualElements records the index of the most recent preselected match and is only
     * logged. setclickgroup is the code the scroll listener passes for default paging, which is
     * always 0.
     */
    int numberOfEqualElements, setclickgroup;
    int maxCount;
    /**
     * keygroup becomes 1 as soon as the search dialog opens and goes back to 0 when the default
     * list is reloaded on becoming visible or by pull-to-refresh. While it is 1, scroll paging
     * goes through loaditer and an empty first page clears the list.
     * keyset numbers the filter case chosen by the search button (1 to 18, or 0 after the search
     * icon reset) and tells loaditer which arguments to replay.
     */
    public int keyset, keygroup;
    KeyPairBoolData categoryPair, subcategoryPair, expertisePair;
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * The latest category loader. A new one starts on every tap of the search icon.
     */
    LoadcategoryTaskk loadcategoryTask;
    /**
     * Coordinates of the geocoded place, stored as text. They stay "" until a search with a place
     * succeeds and are reset to "" by the search icon. Searches without a place pass the literal
     * "0" to loadevents instead of these fields.
     */
    public static String latForVol = "", longForVol = "";
    public static double latresult, longresult;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_layout, container, false);
        recyclerView = view.findViewById(R.id.recyclerviewstatus);
        loadmoreProgress = view.findViewById(R.id.loadmoreProgress);
        rly_default_create_txt = view.findViewById(R.id.rly_default_create_txt);
        txt_create_event = view.findViewById(R.id.txt_create_event);
        textView_default_msg = view.findViewById(R.id.textView_default_msg);
        // The create link in the empty-state panel opens the free-or-paid choice before any class
        // is created.
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog();
            }
        });
        CategoryName = new ArrayList<>();
        Subcategory = new ArrayList<>();
        Subcategorychoose = new ArrayList<>();
        finalSubcategory = new ArrayList<>();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contexT is taken from the activity here. Every network call, adapter, toast and dialog
        // afterwards depends on it, so loadevents needs onViewCreated to have run first.
        contexT = getActivity();
        group = view.findViewById(R.id.group);
        group.setVisibility(View.VISIBLE);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_containerg);

        // The shimmer placeholder runs until the first response arrives. onResponse stops and
        // hides it, while the error listener leaves it running.
        shimmerFrameLayout.startShimmer();
        // The adapter starts with the current groupObjectArray. Later code replaces that field
        // with new lists, so the adapter only sees the new rows once onResponse passes the list in
        // through mAdapter.update.
        mAdapter = new GroupListAdapter(groupObjectArray, contexT);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Drives paging. When scrolling stops close to the last rows, it requests the next page,
        // using the number of rows already loaded as the skip.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // findLastVisibleItemPosition gives the index of the last row on screen, and the
                // check fires three rows before the end. With 20 rows loaded, resting on index 17
                // gives 17 >= 20 - 3, which requests the next page with skip "20".
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = layoutManager.getItemCount();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                int listSize = recyclerView.getAdapter().getItemCount();
                // Checks only once scrolling has settled, so a fling triggers at most one page
                // request when it stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean endHasBeenReached = lastVisible >= listSize - 3;
                    // isLoadMoreRunning blocks overlapping requests until onResponse clears it.
                    // isLoadMoreCompleted stops paging after any page shorter than 20 rows.
                    if (!isLoadMoreRunning && !isLoadMoreCompleted && endHasBeenReached) {
                        isLoadMoreRunning = true;
                        String totalCount = String.valueOf(totalItemCount);
                        // After the search dialog has been opened, pages follow the stored search
                        // through loaditer. Before that, the default explore list pages by count
                        // with code 0 and key 0.
                        if (keygroup == 1) {
                            loaditer(totalCount);
                        } else {
                            setclickgroup = 0;
                            loadevents(totalCount, keywordsearch, category, subcategory, expertise, latForVol, longForVol, setclickgroup, 0);
                        }
                    }
                }
            }
        });

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        // Pull-to-refresh starts over from skip "0" with the default list and a new empty
        // groupObjectArray, and later pages follow that list. The old rows disappear only when
        // the response calls mAdapter.update with the new list.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            groupObjectArray = new ArrayList<>();
            keygroup = 0;
            mSwipeRefreshLayout.setRefreshing(true);
            loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_red_dark,
                android.R.color.holo_orange_dark,
                android.R.color.black,
                android.R.color.holo_blue_dark);
        // The posted call runs after this method returns, so it switches off the indicator that
        // the next line switches on. The shimmer then stays as the visible sign of the first load.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
        mSwipeRefreshLayout.setRefreshing(true);
        // First page of the default explore list. Code 0 means the search fields passed here are
        // not used to build the URL.
        loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
    }

    /**
     * Rows shown by the adapter, filled by eventDatas in response order. Refresh, search and
     * becoming visible after a search replace it with a new list, while paging appends to the
     * current one.
     */
    List<EventsObject> groupObjectArray = new ArrayList<>();
    EventsObject eventsObject;
    /**
     * Paging guards used by the scroll listener. running is set before a page request and cleared
     * when its response or error arrives. completed becomes true after
     * any page with fewer than 20 items.
     */
    private boolean isLoadMoreRunning = false, isLoadMoreCompleted = false;
    /**
     * Lets the error listener retry a failed first page only once per fragment instance. It
     * becomes true after any error and stays true.
     */
    boolean first = false;

    /**
     * Builds the request URL from the inputs and fetches one page. totalCount is the skip as text.
     * code 0 asks for the default explore list and code 1 builds a search filter, and key is the
     * keyset that picks the code 1 branch. lati and longi are "0" when no place was given. The
     * parsed rows are appended to groupObjectArray and the adapter is refreshed.
     */
    public void loadevents(String totalCount, String keySearch, String category1, String subcategory1, String expertise1, String lati, String longi, int code, int key) {
        // The raw keyword is kept for the error retry, because keySearch is replaced by its
        // escaped form on the next line.
        final String searchText = keySearch;
        // Escapes quotes and backslashes so the keyword can sit inside a JSON string: the text a"b
        // becomes a\"b. A null keyword stays null, which the branch tests below rely on.
        keySearch = jsonText(keySearch);
        // Each code 1 branch builds a filter object with "where" conditions, an "include" of
        // related records, "order" of "id desc", "limit" of "20" and "skip" of totalCount. It then
        // URL-encodes the filter onto the group search URL, and branches with a place also add
        // latitude and longitude parameters. The first branch whose test passes wins. If none
        // passes, group_list_data_url keeps the URL built by the previous call, and that URL is
        // requested again.
        if (code == 1) {
            // Added to the where clause only when CommonUtils.partner_id is not 0, so results are
            // limited by an OR on the session's domain user id and domain id. Every branch below
            // builds its filter twice, once with and once without this clause.
            String data_where = "\"OR\":{\"user_id\":" + LoginSessionManagement.getDomain_userID(contexT) + ",\"partner_id\":" + LoginSessionManagement.getDomainID(contexT) + "}";
            // Case for keyset 16: place, category, subcategory, expertise and keyword together.
            // The sub_category_id value comes from the static subcat rather than from
            // subcategory1.
            if (category1 != null && subcategory1 != null && !expertise1.equalsIgnoreCase("0") && keySearch != null && lati != null && longi != null && key == 16) {
                if (CommonUtils.partner_id != 0) {
                    data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"level\":" + expertise1 + "," + ("".equals(category1) ? "" : "\"category_id\":\"" + category1 + "\",") + ("".equals(subcat) ? "" : "\"sub_category_id\":\"" + subcat + "\",") + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                } else {
                    data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"level\":" + expertise1 + "," + ("".equals(category1) ? "" : "\"category_id\":\"" + category1 + "\",") + ("".equals(subcat) ? "" : "\"sub_category_id\":\"" + subcat + "\",") + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";

                }
                // The filter goes through queryValue so its braces, quotes and percent signs
                // travel as one query parameter; for example {"where" becomes %7B%22where%22.
                group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + lati + "&longitude=" + longi + "&filter=" + queryValue(data.toString());

                Log.e("latcatsubcatkeycat", group_list_data_url);
            } else if (!"0".equalsIgnoreCase(expertise1) && !"".equalsIgnoreCase(keySearch) && category1 != null) {
                // Keyword with expertise and category plus a place, for keyset 10. "level" takes
                // the expertise digit unquoted, so "2" yields "level":2.
                if (lati != null && longi != null && lati != "0" && longi != "0" && !expertise1.equalsIgnoreCase("0") && keySearch != null && category1 != null && key == 10) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"level\":" + expertise1 + "," + "\"category_id\":\"" + category1 + "\"," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"level\":" + expertise1 + "," + "\"category_id\":\"" + category1 + "\"," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + lati + "&longitude=" + longi + "&filter=" + queryValue(data.toString());

                    Log.e("groupschlatpasexpercatt", group_list_data_url);
                } else if (keySearch != null && (category1 != "11") && expertise1.equalsIgnoreCase("0") && subcat != null && lati.equalsIgnoreCase("0") || longi.equalsIgnoreCase("0") && key == 7) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"title\":{\"like\":\"%\"" + keySearch + " \"%\"},\"category_id\":" + categoryiddata + "," + "\"sub_category_id\":" + subcat + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"title\":{\"like\":\"%\"" + keySearch + " \"%\"},\"category_id\":" + categoryiddata + "," + "\"sub_category_id\":" + subcat + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + queryValue(data.toString());

                    Log.e("groupkeychcatsubcatUrl", group_list_data_url);
                } else if (lati.equalsIgnoreCase("0") || longi.equalsIgnoreCase("0") && keySearch != null && expertise1 != "0" && category1 != null && key == 6) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"level\":" + expertise1 + "," + "\"category_id\":\"" + category1 + "\"," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"level\":" + expertise1 + "," + "\"category_id\":\"" + category1 + "\"," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + queryValue(data.toString());

                    Log.e("groupsearchpasexpertcat", group_list_data_url);
                }
            } else if (!"".equalsIgnoreCase(keySearch) && expertise1.equalsIgnoreCase("0")) {
                // Keyword with category and subcategory plus a place. This test reads the field
                // keyset rather than key; both hold the same value when the call comes from the
                // search button or from loaditer.
                if (lati != null && longi != null && lati != "0" && longi != "0" && keySearch != null && category1 != "11" && subcat != null && !subcat.isEmpty() && keyset == 14) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"category_id\":\"" + category1 + "\"," + "\"subcategory_id\":\"" + subcat + "\"," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"category_id\":\"" + category1 + "\"," + "\"subcategory_id\":\"" + subcat + "\"," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + lati + "&longitude=" + longi + "&filter=" + queryValue(data.toString());

                    Log.e("grouchlatlatkeycatsub", group_list_data_url);
                } else if (lati != null && longi != null && lati != "0" && longi != "0" && keySearch != null && category1 != "11" && !"".equals(category1)) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"category_id\":\"" + category1 + "\"," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"category_id\":\"" + category1 + "\"," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + lati + "&longitude=" + longi + "&filter=" + queryValue(data.toString());

                    Log.e("grouchlatlatkeycat", group_list_data_url);
                } else if (lati != null && longi != null && lati != "0" && longi != "0" && keySearch != null) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"}," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"}," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + lati + "&longitude=" + longi + "&filter=" + queryValue(data.toString());

                    Log.e("grouchlatlatkey", group_list_data_url);
                } else if ((!lati.equalsIgnoreCase("0") || key == 7) && (!longi.equalsIgnoreCase("0") || keySearch == null || key != 1)) {
                    if (keySearch != null && category1 != "11" && subcat != null) {
                        if (CommonUtils.partner_id != 0) {
                            data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"category_id\":" + categoryiddata + "," + "\"sub_category_id\":" + subcat + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                        } else {
                            data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"category_id\":" + categoryiddata + "," + "\"sub_category_id\":" + subcat + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                        }
                        group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + queryValue(data.toString());

                        Log.e("groupkeychcatsubcatUrl", group_list_data_url);
                    } else if (lati.equalsIgnoreCase("0") || longi.equalsIgnoreCase("0") && category1 != "11" && subcat != null) {
                        if (CommonUtils.partner_id != 0) {
                            data = "{\"where\":{\"category_id\":" + categoryiddata + "," + "\"sub_category_id\":" + subcat + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                        } else {
                            data = "{\"where\":{\"category_id\":" + categoryiddata + "," + "\"sub_category_id\":" + subcat + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                        }
                        group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + queryValue(data.toString());

                        Log.e("groupsearchcatsubcatUrl", group_list_data_url);
                    }
                } else {
                    // Fallback for a keyword with expertise "0": a title-only filter with no place
                    // parameters.
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"}," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"}," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + queryValue(data.toString());

                    Log.e("groupUrlkeywordonly", group_list_data_url);
                }
            } else if (!"".equalsIgnoreCase(keySearch) && expertise1.equalsIgnoreCase("0") && category1 == "11") {

                // Keyword and category with a place, for keyset 13, again read from the field.
                if (lati != null && longi != null && lati != "0" && longi != "0" && expertise1 == "0" && keySearch != null && category1 != null && keyset == 13) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"category_id\":\"" + category1 + "\"," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"category_id\":\"" + category1 + "\"," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + lati + "&longitude=" + longi + "&filter=" + queryValue(data.toString());

                    Log.e("groupschlatkeycat", group_list_data_url);
                } else if (lati.equalsIgnoreCase("0") || longi.equalsIgnoreCase("0") && keySearch != null && expertise1 == "0" && category1 != null) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"category_id\":\"" + category1 + "\"," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"category_id\":\"" + category1 + "\"," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + queryValue(data.toString());

                    Log.e("groukeycatt", group_list_data_url);
                }
            } else if (category1 != null && subcategory1.equalsIgnoreCase("null") && expertise1.equalsIgnoreCase("0")) {

                // Category only with a place, for keyset 15. sub_category_id takes subcat with a
                // space on each side of the value.
                if (lati != null && longi != null && lati != "0" && longi != "0" && category1 != "11" && subcat != null && key == 15) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"category_id\":" + categoryiddata + "," + "\"sub_category_id\":\" " + subcat + " \"," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{" + "\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"category_id\":" + categoryiddata + "," + "\"sub_category_id\":\" " + subcat + " \"," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{" + "\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + lati + "&longitude=" + longi + "&filter=" + queryValue(data.toString());

                    Log.e("gslatlongaddress", group_list_data_url);
                } else if (lati.equalsIgnoreCase("0") || longi.equalsIgnoreCase("0") && category1 != null && key == 4) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"category_id\":" + categoryiddata + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    } else {
                        data = "{\"where\":{\"category_id\":" + categoryiddata + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + queryValue(data.toString());

                    Log.e("groupsearchcategoryUrl", group_list_data_url);
                }
            } else if (category1 != null && (!subcategory1.equalsIgnoreCase("null") && (subcategory1 != null) && !categoryiddata.equalsIgnoreCase("11") && !subcategoryid1.equalsIgnoreCase("27015") && expertise1.equalsIgnoreCase("0") && keySearch.equalsIgnoreCase(""))) {
                // keyset 12 or 14: category, and subcategory if chosen, with a place.
                if (lati != null && longi != null && lati != "0" && longi != "0" && category1 != null && (key == 12 || key == 14)) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"category_id\":" + categoryiddata + "," + ("".equals(subcat) ? "" : "\"sub_category_id\":" + subcat + ",") + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"category_id\":" + categoryiddata + "," + ("".equals(subcat) ? "" : "\"sub_category_id\":" + subcat + ",") + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + lati + "&longitude=" + longi + "&filter=" + queryValue(data.toString());

                    Log.e("grouchlatcatsubcatUrl", group_list_data_url);
                } else if (lati.equalsIgnoreCase("0") || longi.equalsIgnoreCase("0") && category1 != null && key == 5) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"category_id\":" + categoryiddata + "," + "\"sub_category_id\":" + subcat + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"category_id\":" + categoryiddata + "," + "\"sub_category_id\":" + subcat + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + queryValue(data.toString());

                    Log.e("groupsearchcatsubcatUrl", group_list_data_url);
                }
            } else if (!expertise1.equalsIgnoreCase("0") && "".equalsIgnoreCase(keySearch)) {
                // Expertise only with a place, for keyset 11. The filter has just a "level"
                // condition besides the fixed group conditions.
                if (lati != null && longi != null && lati != "0" && longi != "0" && keySearch != null && key == 11) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"level\":" + expertise1 + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"level\":" + expertise1 + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + lati + "&longitude=" + longi + "&filter=" + queryValue(data.toString());

                    Log.e("groupsearchlatpas", group_list_data_url);
                } else if (lati.equalsIgnoreCase("0") || longi.equalsIgnoreCase("0") && keySearch != null && !expertise1.equalsIgnoreCase("0") && key == 8) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"level\":" + expertise1 + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"level\":" + expertise1 + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + queryValue(data.toString());

                    Log.e("groupsearchpas", group_list_data_url);
                }
            } else if (!expertise1.equalsIgnoreCase("0") && !"".equalsIgnoreCase(keySearch)) {
                // Keyword with expertise and a place. This branch has no key test.
                if (lati != null && longi != null && lati != "0" && longi != "0" && !expertise1.equalsIgnoreCase("0") && keySearch != null) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"level\":" + expertise1 + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"level\":" + expertise1 + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }
                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + lati + "&longitude=" + longi + "&filter=" + queryValue(data.toString());

                    Log.e("groupsearchlatpasexpert", group_list_data_url);
                } else if (lati.equalsIgnoreCase("0") || longi.equalsIgnoreCase("0") && keySearch != null && !expertise1.equalsIgnoreCase("0") && key == 2) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"level\":" + expertise1 + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    } else {
                        data = "{\"where\":{\"title\":{\"like\":\"%" + keySearch + "%\"},\"level\":" + expertise1 + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                    }

                    group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + queryValue(data.toString());

                    Log.e("groupsearchpasexpert", group_list_data_url);
                }
            } else if (lati.equalsIgnoreCase("0")
                    || longi.equalsIgnoreCase("0")
                    && "".equalsIgnoreCase(keySearch)
                    && "0".equalsIgnoreCase(expertise1)
                    && category1 != null && subcat == null
                    && key == 7) {
                // Category without subcategory, keyword or expertise. Only category_id is added to
                // the fixed conditions.
                if (CommonUtils.partner_id != 0) {
                    data = "{\"where\":{\"category_id\":" + categoryiddata + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                } else {
                    data = "{\"where\":{\"category_id\":" + categoryiddata + "," + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                }
                group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + queryValue(data.toString());

                Log.e("groupsearchcatsubcatUrl", group_list_data_url);
            } else if (lati != null && longi != null && "".equalsIgnoreCase(keySearch) && expertise1.equalsIgnoreCase("0") && keyset == 9) {
                Log.e("entering lat only", "entering pass exper");
                if (CommonUtils.partner_id != 0) {
                    data = "{\"where\":{" + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + data_where + "}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                } else {
                    data = "{\"where\":{" + "\"is_group\":1,\"group_type\":3,\"privacy_id\":" + "{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," + "\"include\":{\"0\":\"category\"," + "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\"," + "\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}" + "}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + totalCount + "}";
                }
                group_list_data_url = HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + lati + "&longitude=" + longi + "&filter=" + queryValue(data.toString());

                Log.e("gslatonlys", group_list_data_url);
            }
        } else if (code == 0) {
            // Default explore list. Skip "0" selects the first-page URL helper, and any other
            // count selects the pagination helper that takes totalCount. Each helper has a variant
            // carrying the domain ids for when partner_id is not 0.
            if (!totalCount.equalsIgnoreCase("0")) {
                if (CommonUtils.partner_id != 0) {
                    group_list_data_url = HowdyUtils.classlist_data_pagenation_explore(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT), LoginSessionManagement.getDomain_userID(contexT), LoginSessionManagement.getDomainID(contexT), totalCount);
                } else {
                    group_list_data_url = HowdyUtils.class_list_data_pagenation_explore(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT), totalCount);
                }
            } else {
                if (CommonUtils.partner_id != 0) {
                    group_list_data_url = HowdyUtils.class_List_Explore_subdomain(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT), LoginSessionManagement.getDomain_userID(contexT), LoginSessionManagement.getDomainID(contexT));
                } else {
                    group_list_data_url = HowdyUtils.class_List_Explore(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT));
                }
            }

            Log.e("myEventsListUrl", group_list_data_url);
        }

        // A GET whose body should be a JSON object with a "data" array. Volley delivers both
        // listeners on the main thread, so they update views directly.
        StringRequest myEMessagesRequest = new StringRequest(Request.Method.GET, group_list_data_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loading indicators are cleared first, so they stop even when the body cannot
                // be parsed.
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                loadmoreProgress.setVisibility(View.GONE);
                isLoadMoreRunning = false;
                Log.e("myEvents OnResponse", response);
                // A null body, or one starting with "<HTML>", counts as a failed load. It shows
                // only the connection toast and leaves the list as it was.
                if (response != null && !response.startsWith("<HTML>")) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        // getJSONArray throws when "data" is missing, so such a body goes to the
                        // catch. An empty first page after a search
                        // clears the rows and installs a fresh adapter, so the previous results
                        // disappear, then shows the no-records message.
                        if (jsonObject.getJSONArray("data").length() == 0 && (keygroup == 1) && totalCount.equalsIgnoreCase("0")) {
                            CommonUtils.hideKeyPad(contexT);

                            groupObjectArray.clear();
                            mAdapter = new GroupListAdapter(groupObjectArray, contexT);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(mAdapter);

                            Snackbar snackbar = Snackbar.make(recyclerView, contexT.getString(R.string.Norecordsfound), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }

                        if (jsonObject.has("data")) {
                            JSONArray respJsnArry = jsonObject.getJSONArray("data");
                            // A short page marks the end. For example, 13 items stops all further
                            // scroll requests, while exactly 20 keeps paging open even if the next
                            // page turns out empty.
                            isLoadMoreCompleted = respJsnArry.length() < 20;
                            if (respJsnArry.length() > 0) {
                                rly_default_create_txt.setVisibility(View.GONE);
                                CommonUtils.unReadEventMessagesRoomsSize = CommonUtils.hmShowUnReadImageInEvents.size();
                                // Items that fail to parse are dropped inside eventDatas, so
                                // groupObjectArray may grow by fewer rows than the page size.
                                for (int i = 0; i < respJsnArry.length(); i++) {
                                    JSONObject eventsObj = respJsnArry.getJSONObject(i);
                                    eventDatas(eventsObj);
                                }

                                // The adapter receives the whole list again, including earlier
                                // pages, and redraws everything.
                                mAdapter.update(groupObjectArray);
                                mAdapter.notifyDataSetChanged();
                                if (keygroup == 1) {
                                    CommonUtils.hideKeyPad(contexT);
                                }

                            } else {
                                // Only an empty first page shows the create-class panel. An empty
                                // later page just ends paging.
                                if (totalCount.equalsIgnoreCase("0") && respJsnArry.length() == 0) {
                                    rly_default_create_txt.setVisibility(View.VISIBLE);
                                    txt_create_event.setText(R.string.createclass);
                                    if (CommonUtils.partner_id != 0) {
                                        textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + contexT.getString(R.string.creatclasscontent));
                                        // The theme colour is stored in the session as text and
                                        // parsed as a decimal int, which is then used directly as
                                        // an ARGB colour for the button background and the message
                                        // text.
                                        txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                        textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                    } else {
                                        textView_default_msg.setText("Howdydo!" + contexT.getString(R.string.creatclasscontent));
                                        txt_create_event.setBackgroundColor(contexT.getResources().getColor(R.color.status_bar));
                                        textView_default_msg.setTextColor(contexT.getResources().getColor(R.color.status_bar));
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null && mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Only a failed first page is retried, and only once. The retry always asks for
                // the default explore list with code 0, even if the failed call was a search, and
                // only when networkCheck.isConnectingToInternet() returns true.
                if (totalCount.equals("0") && !first) {
                    NetworkCheck networkCheck = new NetworkCheck(getActivity());
                    if (networkCheck.isConnectingToInternet()) {
                        loadevents("0", searchText, category, subcategory, expertise, lati, longi, 0, 0);
                    }
                }
                // Set on every error, so any later first-page failure is not retried.
                first = true;
                isLoadMoreRunning = false;
                loadmoreProgress.setVisibility(View.GONE);
            }
        });
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        myEMessagesRequest.setShouldCache(false);
        queue.add(myEMessagesRequest);
        // Removes any cached entry for this URL, and the request is also marked not to cache, so
        // each load asks the server again.
        queue.getCache().remove(group_list_data_url);
        int socketTimeout = 30000;
        // A socket timeout of 30 000 ms, zero retries and a backoff multiplier of 1, so a slow
        // server fails once and goes straight to the error listener.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        myEMessagesRequest.setRetryPolicy(policy);
    }


    /**
     * JSONObject.quote wraps the text in double quotes and escapes it. The substring then drops
     * the first and last character, leaving only the escaped body for embedding inside an existing
     * JSON string literal.
     */
    private static String jsonText(String value) {
        if (value == null) {
            return null;
        }
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * URL-encodes with UTF-8 for use as a query value, turning spaces into + and braces into %7B
     * and %7D. If the charset lookup fails, the text is returned unencoded.
     */
    private static String queryValue(String value) {
        try {
            return URLEncoder.encode(value, "utf8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Converts one group object from the response into an EventsObject and appends it to
     * groupObjectArray. Several setters carry other data: the gender label goes into admin, the
     * minimum and maximum age into event_month and event_time, and the category and subcategory
     * display names into address and description. A null sub_category gives an empty
     * subcategory name and a gender_id that is null or not a number gives "Both"; another
     * missing key or a missing category object throws, and the catch drops the whole item.
     */
    public void eventDatas(JSONObject Eobjet) {
        try {
            // eventsObject is a field, so after a page it points at the last item built.
            eventsObject = new EventsObject();

            String id = Eobjet.getString("id");
            Log.e("id", id);
            String title = Eobjet.getString("title");
            Log.e("title", title);
            String is_paid = Eobjet.getString("is_paid_group");
            Log.e("is_paid", is_paid);
            String e_created = Eobjet.getString("created");
            Log.e("is_paid", is_paid);
            // The category object must be present; a JSON null makes getJSONObject throw, which
            // skips the item. A null sub_category gives an empty name.
            String category = (Eobjet.getJSONObject("category")).getString("display_name");
            Log.e("category", category);
            String subcat = Eobjet.isNull("sub_category") ? "" : (Eobjet.getJSONObject("sub_category")).getString("display_name");
            Log.e("sub_category", subcat);
            String min_age = Eobjet.getString("min_age");
            Log.e("min_age", min_age);
            String max_age = Eobjet.getString("max_age");
            Log.e("min_age", max_age);
            int is_gender = Eobjet.optInt("gender_id");
            Log.e("min_age", max_age);
            String group_image_url = Eobjet.getString("group_image_url");
            String group_type = Eobjet.getString("group_type");
            String uid = Eobjet.getString("user_id");
            Log.e("user_idgroups", uid);
            String view_count = Eobjet.getString("views_count_display");

            // gender_id 1 gives "Male", 2 gives "Female", and any other number or null gives "Both".
            if (String.valueOf(is_gender).equalsIgnoreCase("null")) {
                Log.e("null", "null");
                eventsObject.setAdmin("Both");
            } else if (is_gender == 1) {
                eventsObject.setAdmin("Male");
            } else if (is_gender == 2) {
                eventsObject.setAdmin("Female");
            } else {
                eventsObject.setAdmin("Both");
            }

            // A JSON null age reads back from getString as the text "null" and is shown as "Any".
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

            // An empty display name is also shown as "Any".
            if (category.equalsIgnoreCase("")) {
                Log.e("category", "category");
                eventsObject.setAddress("Any");
            } else {
                Log.e("category1", "category");
                eventsObject.setAddress(category);
            }
            if (subcat.equalsIgnoreCase("")) {
                eventsObject.setDescription("Any");

            } else {
                eventsObject.setDescription(subcat);
            }


            eventsObject.setId(id);
            eventsObject.setTitle(title);
            eventsObject.setIs_paid(is_paid);
            eventsObject.setEvent_date(e_created);
            eventsObject.setImage_url(group_image_url);
            // Every row starts with mail_icon set to "0".
            eventsObject.setMail_icon("0");
            eventsObject.setgroup_type(group_type);
            eventsObject.setUser_user_id_profile(uid);
            eventsObject.setviews_count(view_count);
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
     * Asks whether the new class is free or paid and opens AddGroupEventActivity with free_group
     * set to "free group" or "paid group", crated_msg set to "class_list" and group set to 0.
     * setCancelable(false) means only the three buttons close it.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.Create));
        builder.setMessage(getString(R.string.Whattypeofclassdoyouwanttocreate))
                .setCancelable(false)
                .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        Intent intent = new Intent(getActivity(), AddGroupEventActivity.class);
                        intent.putExtra("free_group", "free group");
                        intent.putExtra("crated_msg", "class_list");
                        intent.putExtra("group", 0);
                        startActivity(intent);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), AddGroupEventActivity.class);
                        intent.putExtra("free_group", "paid group");
                        intent.putExtra("crated_msg", "class_list");
                        intent.putExtra("group", 0);
                        startActivity(intent);
                        dialog.cancel();
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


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

    /**
     * Runs when this page gains or loses visibility. On gaining it after a search has been opened,
     * the default list is reloaded from skip "0", and the shared search icon is shown and bound to
     * this fragment's search dialog. On losing it, the icon is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // keygroup goes back to 0 for this reload, so scrolling pages the default list again.
            if (keygroup == 1) {
                keygroup = 0;
                groupObjectArray.clear();
                groupObjectArray = new ArrayList<>();
                loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
            }

            MainActivity.searchIcon.setVisibility(View.VISIBLE);
            // The listener is replaced each time this page becomes visible, so a tap reaches this
            // fragment's search.
            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the previous search before the dialog opens, so spinners left
                    // untouched count as empty. The search button's validation tests for exactly
                    // "" and "0".
                    latForVol = "";
                    longForVol = "";
                    keyset = 0;
                    keywordsearch = "";
                    categoryiddata = "";
                    subcat = "";
                    passexpertise = "0";
                    // Category items arrive asynchronously. The dialog opens at once, and the
                    // category spinner stays empty until the response fills it.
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
     * Builds and shows the search dialog. Spinner callbacks write categoryiddata, subcat and
     * passexpertise, and the search button combines them with the keyword and place, picks a
     * keyset and calls loadevents with code 1. Opening the dialog already sets keygroup to 1, so
     * scroll paging uses loaditer even if the dialog is closed without searching.
     */
    public void groupsearchlayout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(contexT);
        final AlertDialog dialogBuilder = builder.create();
        LayoutInflater inflater = LayoutInflater.from(contexT);
        View dialogView = inflater.inflate(R.layout.layout_groupsearch, null);
        linearlayoutsearch = dialogView.findViewById(R.id.linearlayoutsearch);
        Button searchcontentgroupdata = dialogView.findViewById(R.id.searchcontentgroupdata);
        final EditText keywordsearchcontent = dialogView.findViewById(R.id.keywordsearchh);
        final EditText locationsearchcontent = dialogView.findViewById(R.id.locationsearchh);
        final EditText organisationcontent = dialogView.findViewById(R.id.organization);
        keygroup = 1;

        final AutoCompleteTextView location_addressatv = dialogView.findViewById(R.id.location_addressatv);
        // Place suggestions come from autocomplete through this adapter's filter as the user
        // types.
        location_addressatv.setAdapter(new GooglePlacesAutocompleteAdapter(contexT, R.layout.auto_complete_text_layout));

        Spinner SpinnerExpertise = dialogView.findViewById(R.id.SpinnerExpertise);
        Button close = dialogView.findViewById(R.id.close);
        searchMultiSpinnersubcat = dialogView.findViewById(R.id.searchMultiSpinnersubcat);
        searchMultiplecategory = dialogView.findViewById(R.id.searchMultiSpinnercategory);
        searchMultiSpinnerexpertise = dialogView.findViewById(R.id.searchMultiSpinnerexpertise);

        final List<KeyPairBoolData> listArray = new ArrayList<>();

        // Positions 0 to 6 become the ids of the expertise pairs. Only position 0 starts selected.
        List<String> expertiseViewNames = new ArrayList<>();
        expertiseViewNames.add(0, "Choose Expertise - Any");
        expertiseViewNames.add(1, "Beginner");
        expertiseViewNames.add(2, "Intermediate");
        expertiseViewNames.add(3, "Expert");
        expertiseViewNames.add(4, "Enthusiast/Fan");
        expertiseViewNames.add(5, "Professional");
        expertiseViewNames.add(6, "Coach/Teacher");

        for (int i = 0; i < expertiseViewNames.size(); i++) {
            expertisePair = new KeyPairBoolData();
            if (i == 0) {
                expertisePair.setSelected(true);
                expertisePair.setId(i);
                expertisePair.setName(expertiseViewNames.get(i));
            } else {
                expertisePair.setId(i);
                expertisePair.setName(expertiseViewNames.get(i));
                expertisePair.setSelected(false);

            }
            listArray.add(expertisePair);
        }
        // Picking an expertise while no category is chosen reopens the category spinner and shows
        // a hint, but the expertise is still stored. Names map to level text: Beginner "1",
        // Intermediate "2", Expert "3", Enthusiast/Fan "4", Professional "5", Coach/Teacher "6".
        // If several are selected, the last matching name in list order wins.
        searchMultiSpinnerexpertise.setItems(listArray, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                if (searchMultiplecategory.getSelectedItems().size() == 0) {
                    searchMultiplecategory.performClick();
                    Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                }
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        String itemName = items.get(i).getName();
                        Log.e("selectuser", itemName);
                        String item_id = String.valueOf(items.get(i));

                        try {
                            if (itemName.equalsIgnoreCase("Choose Expertise - Any")) {
                                passexpertise = "0";
                            } else if ("Beginner".equalsIgnoreCase(itemName)) {
                                passexpertise = "1";
                            } else if (itemName.equalsIgnoreCase("Intermediate")) {
                                passexpertise = "2";
                            } else if (itemName.equalsIgnoreCase("Expert")) {
                                passexpertise = "3";
                            } else if (itemName.equalsIgnoreCase("Enthusiast/Fan")) {
                                passexpertise = "4";
                            } else if (itemName.equalsIgnoreCase("Professional")) {
                                passexpertise = "5";
                            } else if (itemName.equalsIgnoreCase("Coach/Teacher")) {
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
        // While the keyword box has focus, its parent is told not to intercept touches, so a drag
        // scrolls the text instead of the dialog. An ACTION_SCROLL event hands control back to the
        // parent.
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

        // Closing leaves every search field as set, so the next dialog starts from them unless the
        // search icon resets them.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyPad(contexT);
                dialogBuilder.dismiss();

            }
        });


        // The button is disabled at once, so a second tap cannot start a second search. It is
        // enabled again only when validation fails, because an accepted search dismisses the
        // dialog.
        searchcontentgroupdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                searchcontentgroupdata.setEnabled(false);
                keygroup = 1;
                passexpertise = passexpertise;
                Log.e("passexpertise", passexpertise);
                categoryiddata = categoryiddata;
                Log.e("categorydatainclusion", categoryiddata);
                // subcategoryid1 copies subcat because the keyset 5 test and the matching branch
                // in loadevents compare it with "27015".
                subcategoryid1 = subcat;
                strlocation = location_addressatv.getText().toString().trim();
                Log.e("strlocation", strlocation);

                // At least one criterion is required: a keyword, a category, a subcategory or an
                // expertise level other than "0". The place field alone does not satisfy this
                // check.
                if (keywordsearchcontent.getText().toString().equals("") && categoryiddata == "" && subcat == ""
                        && passexpertise.equalsIgnoreCase("0")) {
                    Snackbar snackbar = Snackbar.make(linearlayoutsearch, contexT.getString(R.string.searchvalidation), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    searchcontentgroupdata.setEnabled(true);

                } else {
                    keygroup = 1;
                    passexpertise = passexpertise;
                    Log.e("passexpertise", passexpertise);
                    categoryiddata = categoryiddata;
                    Log.e("categorydatainclusion", categoryiddata);
                    subcategoryid1 = subcat;
                    CommonUtils.hideKeyPad(contexT);
                    strlocation = location_addressatv.getText().toString().trim();
                    mSwipeRefreshLayout.setRefreshing(false);
                    linearlayoutsearch.setVisibility(View.GONE);
                    // The old rows are dropped before the new search, and a new list is installed,
                    // so the adapter changes only when the response arrives.
                    groupObjectArray.clear();
                    groupObjectArray = new ArrayList<>();
                    // Both keyword fields take the raw text. loadevents escapes it later, and
                    // loaditer reads keywordsearch again for every page.
                    keywordsearch = keywordsearchcontent.getText().toString();
                    keywordsearchdata = keywordsearchcontent.getText().toString();
                    Log.e("keywordsear", keywordsearchdata);

                    // Without a place, latitude and longitude are passed as the literal "0", which
                    // the place tests in loadevents treat as no place. The tests run top to
                    // bottom, and the first match fixes keyset for this search and for all its
                    // later pages.
                    if (strlocation.equals("")) {
                        if (!passexpertise.equalsIgnoreCase("0") && categoryiddata == "11" && "".equalsIgnoreCase(keywordsearch) && subcat == null) {
                            keyset = 8;
                            loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1, keyset);
                            Log.e("enterexpertise", "enterexpertise");
                        } else if (!keywordsearch.equalsIgnoreCase("") && categoryiddata != "11" && subcat != null && !subcat.isEmpty()
                                && passexpertise.equalsIgnoreCase("0")) {
                            Log.e("entering catsubcat,key", "entering pass expert");
                            keyset = 7;
                            loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, "0", "0", 1, keyset);
                        } else if (!passexpertise.equalsIgnoreCase("0") && categoryiddata != null && !categoryiddata.isEmpty() && !keywordsearch.equalsIgnoreCase("") && (subcat == null || subcat.isEmpty())) {
                            Log.e("entering pass,keycat", "entering pass keycat");
                            keyset = 6;
                            loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1, keyset);
                        } else if (categoryiddata != null && subcat != null && !subcat.isEmpty() && !categoryiddata.equalsIgnoreCase("11") && !subcategoryid1.equalsIgnoreCase("27015") && passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")) {
                            Log.e("entersub,cat", "entersub,cat");
                            keyset = 5;
                            loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, "0", "0", 1, keyset);
                        } else if (categoryiddata != null && (subcat == null || subcat.isEmpty()) && passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")) {
                            // Category "11" on its own uses keyset 3 and is passed as the literal
                            // "11". Any other category on its own uses keyset 4. Both pass "null"
                            // as the subcategory text.
                            if (categoryiddata.equalsIgnoreCase("11")) {
                                Log.e("entercat,cat", "entecat,cat");
                                keyset = 3;
                                loadevents("0", "", "11", "null", passexpertise, "0", "0", 1, keyset);
                            } else {
                                keyset = 4;
                                Log.e("entercat,cat", "entecat,cat");
                                loadevents("0", "", categoryiddata, "null", passexpertise, "0", "0", 1, keyset);
                            }


                        } else if (keywordsearch != null && !keywordsearch.equalsIgnoreCase("") && !passexpertise.equalsIgnoreCase("0")) {
                            Log.e("entering pass,key", "entering pass expert");
                            keyset = 2;
                            loadevents("0", keywordsearch, category, subcategory, passexpertise, "0", "0", 1, keyset);
                        } else if (keywordsearch != null) {
                            keyset = 1;
                            Log.e("keywordsearch", keywordsearch);
                            loadevents("0", keywordsearch, category, subcategory, passexpertise, "0", "0", 1, keyset);
                        }

                    } else if (!strlocation.equals("") && !strlocation.equals("")) {
                        // Geocoder turns the typed place into at most one address, off the main
                        // thread; the result is handled back on it. An IOException is printed and
                        // shown in a toast, sends no request and still lets the dialog be
                        // dismissed below.
                        final String locationText = location_addressatv.getText().toString();
                        new Thread(() -> {
                        try {
                            final List<Address> address = new Geocoder(contexT).getFromLocationName(locationText, 1);
                            recyclerView.post(() -> {
                            // No match sends no request at all. A match stores the coordinates in
                            // the static fields used by later pages and in the session through
                            // LoginSessionManagement.
                            if (address != null && !address.isEmpty()) {
                                latForVol = String.valueOf(address.get(0).getLatitude());
                                longForVol = String.valueOf(address.get(0).getLongitude());

                                Log.e("Lat", latForVol);
                                Log.e("Long", longForVol);
                                Log.e("Location", location_addressatv.getText().toString());

                                LoginSessionManagement.create_event_cetegory_id__lat_Session(contexT, latForVol);
                                LoginSessionManagement.printOtpSessionData(contexT);
                                LoginSessionManagement.create_event_cetegory_id__lon_Session(contexT, longForVol);
                                LoginSessionManagement.printOtpSessionData(contexT);
                                // With a place, keysets 16, 15, 14, 13, 17, 18 or 12, 11, 10 and
                                // finally 9 are tried in this order. The first true test decides
                                // both the loadevents branch and what loaditer replays.
                                if (categoryiddata != null && subcat != null && !passexpertise.equalsIgnoreCase("0")
                                        && keywordsearch != null && latForVol != null && longForVol != null) {
                                    Log.e("enterlatcatsubcatkey,cat", "entecatlat,cat");
                                    keyset = 16;
                                    loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);
                                } else if (categoryiddata != null && subcat == null && !categoryiddata.equalsIgnoreCase("11")
                                        && passexpertise.equalsIgnoreCase("0")
                                        && keywordsearch.equalsIgnoreCase("") && latForVol != null && longForVol != null) {
                                    Log.e("enterlatcat,cat", "entecatlat,cat");
                                    keyset = 15;
                                    loadevents("0", keywordsearch, categoryiddata, "null", passexpertise, latForVol, longForVol, 1, keyset);
                                } else if (passexpertise.equalsIgnoreCase("0") && categoryiddata != null && keywordsearch != null && latForVol != null && longForVol != null && subcat != null) {
                                    Log.e("entering,keycatlatsub", "entering  keycatlat");
                                    keyset = 14;
                                    loadevents("0", keywordsearch, categoryiddata, subcat, "0", latForVol, longForVol, 1, keyset);
                                } else if (passexpertise.equalsIgnoreCase("0") && categoryiddata != null && !keywordsearch.equalsIgnoreCase("") && latForVol != null && longForVol != null) {
                                    keyset = 13;
                                    Log.e("entering,keycatlat", "entering  keycatlat");
                                    loadevents("0", keywordsearch, categoryiddata, subcategory, "0", latForVol, longForVol, 1, keyset);
                                } else if (passexpertise != "0" && !passexpertise.equalsIgnoreCase("0") && categoryiddata != "11" && keywordsearch != null && latForVol != null && longForVol != null) {
                                    keyset = 17;
                                    Log.e("entering pass,keycat", "entering pass keycat");
                                    loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise, latForVol, longForVol, 1, keyset);
                                } else if (categoryiddata != null && passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")) {
                                    Log.e("enterlatsub,cat", "entersub,cat");

                                    if (categoryiddata.equalsIgnoreCase("11")) {
                                        keyset = 18;
                                        loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);

                                    } else {
                                        keyset = 12;
                                        loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);
                                    }
                                } else if (passexpertise != "0" && categoryiddata == "11" && keywordsearch.equalsIgnoreCase("") && latForVol != null && longForVol != null) {
                                    keyset = 11;
                                    loadevents("0", keywordsearch, categoryiddata, subcategoryid1, passexpertise, latForVol, longForVol, 1, keyset);
                                    Log.e("enterexpertise", "enterexpertise");
                                } else if (keywordsearch != null && passexpertise != "0" && latForVol != null && longForVol != null) {
                                    Log.e("entering pass,key", "entering pass expert");
                                    keyset = 10;
                                    loadevents("0", keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1, keyset);

                                } else if (strlocation != null) {
                                    // strlocation is non-empty on this path, so keyset 9 catches
                                    // every place search that no earlier test matched.
                                    keyset = 9;
                                    Log.e("entering lat only", "entering pass expert");
                                    loadevents("0", keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1, keyset);
                                }

                            }
                            });

                        } catch (IOException e) {
                            e.printStackTrace();
                            recyclerView.post(() -> CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE));
                        }
                        }).start();
                    }

                    // The keypad is hidden and the dialog dismissed after any accepted search,
                    // whether or not a request was sent.
                    CommonUtils.hideKeyPad(contexT);
                    dialogBuilder.dismiss();

                }
            }
        });
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();

    }

    /**
     * Parts of the Google Places autocomplete endpoint, joined in autocomplete before the query
     * parameters are added.
     */
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";

    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";

    private static final String OUT_JSON = "/json";

    /**
     * Supplies place suggestions to the location field. publishResults replaces resultList on
     * each change of the typed text, and getCount and getItem read it, so a null list shows no
     * rows.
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
            // Items are the description strings, cast back from the raw list.
            return (String) resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on each call. performFiltering runs on the filter's worker
            // thread, so the blocking HTTP call in autocomplete stays off the UI thread, and
            // publishResults runs back on the UI thread.
            Filter filter = new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected Filter.FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // A null constraint returns empty results, so publishResults clears resultList.
                    if (constraint != null) {
                        // Retrieve the autocomplete results.
                        ArrayList list = autocomplete(constraint.toString());
                        // Assign the data to the FilterResults
                        filterResults.values = list;
                        filterResults.count = list != null ? list.size() : 0;
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    resultList = results == null ? null : (ArrayList) results.values;
                    // Results with at least one entry redraw the dropdown. Zero results mark the
                    // data invalid instead.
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
     * Blocking lookup. The request URL is the endpoint parts plus the URL-encoded input and
     * CommonUtils.GOOGLE_PLACES_API_KEY. The method reads the whole body and returns the
     * "description" of each entry in "predictions". It returns null for a malformed URL or any I/O
     * failure. On bad JSON it returns whatever was collected before the error, or null if the
     * array was never reached.
     */
    public static ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            sb.append("?input=" + URLEncoder.encode(input, "utf8"));
            sb.append("&key=" + CommonUtils.GOOGLE_PLACES_API_KEY);
            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            // Reads with the platform default charset in 1024-char chunks until read returns -1.
            // The connection is disconnected in finally on every path.
            InputStreamReader in = new InputStreamReader(conn.getInputStream());
            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            // Returning from the catch still runs the finally block, so the connection is closed
            // before null is returned.
            return resultList;
        } catch (IOException e) {
            return resultList;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");
            // Extract the Place descriptions from the results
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
     * Fetches the next page of the last search. It calls loadevents with the new skip and the
     * arguments that go with the stored keyset, passing "0" coordinates for keysets 1 to 8 and the
     * geocoded fields for 9 to 18. Inputs are read from the fields at call time, so a later change
     * to categoryiddata or subcat alters what the next page asks for. Any other keyset, such as
     * the 0 left by the search icon reset, sends no request.
     */
    public void loaditer(String totalCount) {
        if (keyset == 1) {
            loadevents(totalCount, keywordsearch, category, subcategory, passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 2) {
            loadevents(totalCount, keywordsearch, category, subcategory, passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 3) {
            // keyset 3 always passes the literal category "11" and "null" for the subcategory, as
            // its first page did.
            loadevents(totalCount, "", "11", "null", passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 4) {
            loadevents(totalCount, "", categoryiddata, "null", passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 5) {
            loadevents(totalCount, keywordsearch, categoryiddata, subcat, passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 8) {
            loadevents(totalCount, keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 7) {
            loadevents(totalCount, keywordsearch, categoryiddata, subcat, passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 6) {
            loadevents(totalCount, keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 9) {
            loadevents(totalCount, keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1, keyset);
        } else if (keyset == 10) {
            loadevents(totalCount, keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1, keyset);
        } else if (keyset == 11) {
            loadevents(totalCount, keywordsearch, categoryiddata, subcategoryid1, passexpertise, latForVol, longForVol, 1, keyset);
        } else if (keyset == 12) {
            loadevents(totalCount, keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);
        } else if (keyset == 16) {
            loadevents(totalCount, keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);
        } else if (keyset == 15) {
            loadevents(totalCount, keywordsearch, categoryiddata, "null", passexpertise, latForVol, longForVol, 1, keyset);
        } else if (keyset == 14) {
            loadevents(totalCount, keywordsearch, categoryiddata, subcat, "0", latForVol, longForVol, 1, keyset);
        } else if (keyset == 13) {
            loadevents(totalCount, keywordsearch, categoryiddata, subcategory, "0", latForVol, longForVol, 1, keyset);
        } else if (keyset == 17) {
            loadevents(totalCount, keywordsearch, categoryiddata, subcategory, passexpertise, latForVol, longForVol, 1, keyset);
        } else if (keyset == 18) {
            keyset = 18;
            loadevents(totalCount, keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);
        }
    }

    /**
     * Fetches the subcategories of the given comma-separated category ids and fills the
     * subcategory spinner. The first entry and any id in SubCategoryViewId start selected and are
     * appended to subcategoryidlist and itemselectedsubcategory. Those lists grow across calls
     * until the user changes the selection, which rebuilds them. subcat is set only by a user
     * selection, not by the preselection.
     */
    public void loadsubcategory(String subcatitem) {
        SharedPreferences token_access = contexT.getSharedPreferences("Get_Access_Token", 0);
        String at = token_access.getString("AccessToken", "");
        // Only whether a token is stored gets logged, never the token itself
        Log.e("Accesstoken", at.isEmpty() ? "missing" : "present");
        // The URL uses the session access token from LoginSessionManagement, not the value read
        // from SharedPreferences above.
        String subcategory_url_data = HowdyUtils.Get_Sub_Cate(subcatitem, LoginSessionManagement.getAccessToken(contexT));
        Log.e("subcategoryurl", subcategory_url_data);
        StringRequest subcategory_Request = new StringRequest(Request.Method.GET, subcategory_url_data,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        // A body that is not JSON or has no "data" array throws JSONException, and
                        // the spinner keeps its previous items.
                        if (response != null) {
                            Log.e("response", String.valueOf(response));
                            List<KeyPairBoolData> listArray = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                jsonArray_subcategories = jsonObject.getJSONArray("data");
                                Log.e("SubCategoryViewId==--", String.valueOf(SubCategoryViewId));

                                for (int i = 0; i < jsonArray_subcategories.length(); i++) {
                                    JSONObject object = jsonArray_subcategories.getJSONObject(i);
                                    subcategry = object.getString("name");
                                    subcategoryid = object.getString("id");
                                    subcategoryPair = new KeyPairBoolData();
                                    subcategoryPair.setName(subcategry);
                                    // The spinner id is the numeric id. An id that is not a number
                                    // throws and leaves the spinner unfilled.
                                    subcategoryPair.setId(object.getInt("id"));
                                    subcategoryPair.setSelected(false);
                                    if (i == 0) {
                                        subcategoryPair.setSelected(true);
                                        subcategoryidlist.add(subcategoryid);
                                        JSONObject a1 = new JSONObject();
                                        a1.put("value", subcategoryid);
                                        a1.put("display", subcategry);
                                        jsonArraysubcategory = new JSONArray();
                                        jsonArraysubcategory.put(a1);
                                        itemselectedsubcategory.add(jsonArraysubcategory);
                                    } else if (SubCategoryViewId.contains(subcategoryid)) {

                                        numberOfEqualElements = i;
                                        Log.e("numberofelements", String.valueOf(numberOfEqualElements));
                                        subcategoryPair.setSelected(true);
                                        subcategoryidlist.add(subcategoryid);
                                        JSONObject a1 = new JSONObject();
                                        a1.put("value", subcategoryid);
                                        a1.put("display", subcategry);
                                        jsonArraysubcategory = new JSONArray();
                                        jsonArraysubcategory.put(a1);
                                        itemselectedsubcategory.add(jsonArraysubcategory);
                                    }
                                    listArray.add(subcategoryPair);
                                }

                                searchMultiSpinnersubcat.setItems(listArray, -1, new SpinnerListener() {
                                    @Override
                                    public void onItemsSelected(List<KeyPairBoolData> items) {

                                        // Each selection rebuilds both lists from the items marked
                                        // selected. subcat ends with the id of the last selected
                                        // item in list order, and stays unchanged if nothing is
                                        // selected.
                                        itemselectedsubcategory = new ArrayList<>();
                                        subcategoryidlist = new ArrayList<>();
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i).isSelected()) {
                                                String item_name = items.get(i).getName();
                                                try {
                                                    subcategoryidlist.add(String.valueOf(items.get(i).getId()));
                                                    JSONObject a1 = new JSONObject();
                                                    a1.put("value", items.get(i).getId());
                                                    a1.put("display", item_name);
                                                    jsonArraysubcategory = new JSONArray();
                                                    jsonArraysubcategory.put(a1);
                                                    itemselectedsubcategory.add(jsonArraysubcategory);
                                                    subcategoryidd = String.valueOf(items.get(i).getId());
                                                    subcat = subcategoryidd;
                                                    Log.e("asubcategogort", subcat);
                                                } catch (JSONException e) {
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

                                Log.e("listArray1", "" + String.valueOf(listArray.size()));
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
                    }
                }) {
            // No form fields are sent with this GET; only the Content-Type header is set.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.e("params", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(subcategory_Request);
        // Removes any cached entry for this URL. No timeout or retry policy is set here, so
        // Volley's defaults apply.
        requestQueue.getCache().remove(subcategory_url_data);
    }

    /**
     * Does its work only to enqueue the category request. doInBackground returns as soon as the
     * request is queued, and Volley handles the response later on the main thread, where it fills
     * the category spinner. The first category and any name in CategoryViewName start selected.
     */
    class LoadcategoryTaskk extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            String category_url_data = HowdyUtils.GET_Cate_INFOe(LoginSessionManagement.getAccessToken(contexT));
            Log.e("category url", category_url_data);
            StringRequest category_Request = new StringRequest(Request.Method.GET, category_url_data,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null) {
                                try {
                                    List<KeyPairBoolData> listArray = new ArrayList<>();
                                    JSONObject jsonObject = new JSONObject(response);
                                    Log.e("LoadcategoryTask ", response);
                                    JSONArray categoriesArray = jsonObject.getJSONArray("data");

                                    for (int i = 0; i < categoriesArray.length(); i++) {
                                        JSONObject object = categoriesArray.getJSONObject(i);
                                        categry = object.getString("name");
                                        categoryid = object.getString("id");

                                        categoryPair = new KeyPairBoolData();
                                        categoryPair.setName(object.getString("name"));
                                        categoryPair.setId(object.getInt("id"));
                                        if (i == 0) {
                                            categoryPair.setSelected(true);

                                            // In category entries "value" holds the name and
                                            // "display" the id, the reverse of the subcategory
                                            // entries.
                                            JSONObject a1 = new JSONObject();
                                            a1.put("value", categry);
                                            a1.put("display", categoryid);
                                            categoryidlist.add(categoryid);
                                            jsonArraycategory = new JSONArray();
                                            jsonArraycategory.put(a1);
                                            itemselectedcategory.add(jsonArraycategory);
                                        } else if (CategoryViewName.contains(categry)) {

                                            numberOfEqualElements = i;
                                            JSONObject a1 = new JSONObject();
                                            a1.put("value", categry);
                                            a1.put("display", categoryid);
                                            categoryidlist.add(categoryid);
                                            jsonArraycategory = new JSONArray();
                                            jsonArraycategory.put(a1);
                                            itemselectedcategory.add(jsonArraycategory);
                                            categoryPair.setSelected(true);
                                        }
                                        listArray.add(categoryPair);
                                    }
                                    String item_name_category = categoryidlist.toString().replace("[", "").replace("]", "");
                                    searchMultiplecategory.setItems(listArray, -1, new SpinnerListener() {
                                        @Override
                                        public void onItemsSelected(List<KeyPairBoolData> items) {
                                            // If no category is left selected, the spinner reopens
                                            // and a hint is shown, but processing continues with
                                            // the empty selection.
                                            int categoryselecteditemsSelectedCount = 0;
                                            if (searchMultiplecategory.getSelectedItems().size() == categoryselecteditemsSelectedCount) {
                                                searchMultiplecategory.performClick();
                                                Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                                            }
                                            itemselectedcategory = new ArrayList<>();
                                            categoryidlist = new ArrayList<>();
                                            for (int i = 0; i < items.size(); i++) {
                                                if (items.get(i).isSelected()) {
                                                    String item_name_created = items.get(i).getName();

                                                    try {
                                                        JSONObject a1 = new JSONObject();
                                                        a1.put("value", item_name_created);
                                                        a1.put("display", items.get(i).getId());
                                                        // With several categories selected,
                                                        // slectedcategorydata, categoryiddata and
                                                        // jsoncategorydataid end with the last one in list
                                                        // order, while categoryidlist keeps all of them.
                                                        slectedcategorydata = String.valueOf(items.get(i).getId());
                                                        jsonArraycategory = new JSONArray();
                                                        jsonArraycategory.put(a1);
                                                        itemselectedcategory.add(jsonArraycategory);
                                                        categoryidlist.add(String.valueOf(items.get(i).getId()));
                                                        jsoncategorydataid = new String[]{String.valueOf(items.get(i).getId())};
                                                        categoryiddata = String.valueOf(items.get(i).getId());
                                                        Log.e("categoryselecttT", categoryiddata);
                                                        // The JSONArray constructor that takes an array
                                                        // exists from API 19, so older devices leave
                                                        // categoryid_list unchanged.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                            categoryid_list = new JSONArray(jsoncategorydataid);
                                                        }
                                                    } catch (JSONException e) {
                                                    }
                                                }
                                            }
                                            // Turns the id list into the form loadsubcategory
                                            // expects. For example, [3, 7] becomes "3, 7" once the
                                            // brackets are removed from List.toString.
                                            String item_name_category_ = categoryidlist.toString().replace("[", "").replace("]", "");

                                            searchMultiSpinnersubcat.setVisibility(View.VISIBLE);
                                            // Each category change reloads the subcategories. The
                                            // subcat chosen earlier stays until a new subcategory
                                            // is picked.
                                            loadsubcategory(item_name_category_);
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
                    },
                    new Response.ErrorListener() {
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
                    Log.e("paramsssofstatus", String.valueOf(params));
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }
            };

            RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
            category_Request.setShouldCache(false);
            // A timeout of 30 000 ms with zero retries and a backoff multiplier of 1, the same
            // policy as the group list request.
            category_Request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
            requestQueue.add(category_Request);
            requestQueue.getCache().remove(category_url_data);

            return null;
        }
    }
}
