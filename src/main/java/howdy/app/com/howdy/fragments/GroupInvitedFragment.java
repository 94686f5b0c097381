/*
 * Lists the group invitations for the signed-in user in a paged RecyclerView and lets the user
 * narrow that list with a search dialog (keyword, category, subcategory, expertise level and a
 * geocoded place). Every load goes through loadGroups. It builds a request URL: the plain
 * invited-groups URL in mode 0, or a JSON filter chosen by a numeric keyset in mode 1. It sends
 * the URL with Volley and turns each returned row into an EventsObject through eventDatas,
 * appending it to groupObjectArray for the adapter. When the search button is pressed, the code
 * records the chosen keyset and filter values in fields, many of them static, so that
 * scroll-triggered paging can replay the same query through loaditer with a larger skip. The
 * category and subcategory choices in the dialog come from two further requests that fill
 * multi-select spinners and write the selected ids back into those shared fields.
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
 * Fragment whose static fields (filters, coordinates, country code) are shared by every instance
 * and outlive any one view, while the list, adapter, paging flags and dialog widgets belong to the
 * instance; loadGroups reads both kinds, so a field changed in one place changes what the next
 * page or refresh asks for.
 */
public class GroupInvitedFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Rows shown by mAdapter. eventDatas appends to whatever list this field currently holds, and
     * onResponse hands it to mAdapter.update. Refresh and search swap in a new empty list, so the
     * adapter keeps showing the old rows until the next successful response.
     */
    List<EventsObject> groupObjectArray = new ArrayList<EventsObject>();
    public GroupListAdapter mAdapter;
    LinearLayout loadmoreProgress;
    ShimmerFrameLayout shimmerFrameLayout;
    private Context contexT;
    RelativeLayout rly_default_create_txt;
    TextView txt_create_event, textView_default_msg;
    LinearLayout group;
    /**
     * Set true by the scroll listener just before a page request and set false when the response
     * or error arrives; while it is true, further scrolls to the bottom start no new request.
     */
    private boolean isLoadMoreRunning = false;
    /**
     * Becomes true when a page returns fewer than 20 rows, matching the "limit":"20" in every
     * filter; a full page (such as a refreshed first page) sets it back to false.
     */
    private boolean isLoadMoreCompleted = false;
    SwipeRefreshLayout mSwipeRefreshLayout;
    String categoryid;
    String categry, expertise;
    ProgressDialog dialog;
    EventsObject eventsObject;
    /**
     * Guards the automatic first-page retry in onErrorResponse: it is read before being set true,
     * so only the first failure of a "0"-skip load is retried.
     */
    boolean first = false;
    /**
     * Expertise level as a digit string from "0" to "6", where "0" is the "Any" entry; written by
     * the expertise spinner listener and reset to "0" each time the search icon is clicked.
     */
    public String passexpertise;
    public String subcategoryadded;
    public String categoryadded;
    String spinnerexpertiseadded;
    LinearLayout linearlayoutsearch;
    /**
     * Code of the filter combination the last search used (1 to 18). The mode-1 branches in
     * loadGroups compare against it, and loaditer replays a search by it, so the numbers set in
     * groupsearchlayout, loadGroups and loaditer must stay in step.
     */
    public int keyset;
    public static String slectedcategorydata;
    public static String categoryiddata;
    /**
     * Place text typed into the search dialog, trimmed; a non-empty value sends the search down
     * the geocoding path.
     */
    public static String strlocation;
    /**
     * Latitude and longitude as text. The geocoder fills them, the search icon clears them to "",
     * and the string "0" is passed instead when a search has no place, which loadGroups reads as
     * "send no coordinates".
     */
    public static String latForVol;
    public static String longForVol;
    public static String countrycode;
    /**
     * Current keyword, taken from the dialog's keyword field when the search runs; filterText
     * escapes it before it enters a filter.
     */
    public static String keywordsearch;
    public static String locationsearch;
    /**
     * Last subcategory id chosen in the subcategory spinner, as text; the search icon resets it to
     * "" before the dialog opens.
     */
    public static String subcat;
    String spinnercategoryadded;
    public static String category;
    public static String subcategory;
    int setclickgroup;
    int maxCount;
    String group_list_data_url;
    public String[] jsoncategorydataid;
    JSONArray categoryid_list;
    /**
     * Set to 1 by a successful search submit; setUserVisibleHint reloads the plain list when it is
     * 1.
     */
    private int keygrooup;
    /**
     * Set to 1 when the search button is pressed. The scroll listener then pages through loaditer
     * instead of the plain list, and onResponse treats an empty first page as "no records found".
     */
    public int keygroup;
    int numberOfEqualElements;
    String spinnersubcatadded;
    Spinner spinnercat, spinnersubcat;
    ArrayList<String> Categorychoose, Subcategorychoose;
    ArrayList<String> finalSubcategory;
    String subcategoryidd;
    public String subcategry;
    public String subcategoryid;
    KeyPairBoolData subcategoryItem,categoryItem,expertiseItem;
    MultiSpinnerSearch searchMultiSpinnersubcat, searchMultiplecategory, searchMultiSpinnerexpertise;
    /**
     * Mirror of subcat taken at search time; the mode-1 category-and-subcategory branch and the
     * keyset 11 replay read it.
     */
    public static String subcategoryid1;
    String[] Expertise;
    JSONArray jsonArray_categories;
    ArrayList<String> CategoryName;
    ArrayList<String> Subcategory;
    JSONArray jsonArraycategory,jsonArray_subcategories;
    JSONArray jsonArraysubcategory;
    /**
     * Ids of the currently selected categories, subcategories and expertise levels; the spinner
     * listeners rebuild the category and subcategory lists from scratch on each selection.
     */
    ArrayList<String> categoryidlist = new ArrayList<>(),subcategoryidlist = new ArrayList<>(), expertiselist = new ArrayList<>();
    /**
     * One single-entry JSONArray per selected item, each holding a value/display pair; rebuilt in
     * the same listeners as the id lists.
     */
    ArrayList<JSONArray> itemselectedcategory = new ArrayList<>(),itemselectedsubcategory = new ArrayList<>();
    /**
     * Lookup lists for preselection: a loaded category whose name is in CategoryViewName, or a
     * subcategory whose id is in SubCategoryViewId, starts out selected.
     */
    ArrayList<String> CategoryViewName = new ArrayList<>(),SubCategoryViewId = new ArrayList<>();
    LoadcategoryTaskk loadcategoryTask;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the RecyclerView and the load-more progress view are looked up here; every other
        // view, and the context, is bound in onViewCreated.
        View v = inflater.inflate(R.layout.fragment_recycler_layout, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerviewstatus);
        loadmoreProgress = v.findViewById(R.id.loadmoreProgress);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All later requests, dialogs and preferences use contexT, so loadGroups can only run once
        // this has been assigned.
        this.contexT = getActivity();
        CategoryName = new ArrayList<>();
        Subcategory = new ArrayList<>();
        Subcategorychoose = new ArrayList<>();
        finalSubcategory = new ArrayList<>();
        group = view.findViewById(R.id.group);
        group.setVisibility(View.VISIBLE);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_containerg);
        // The shimmer placeholder runs until the first response of any kind reaches onResponse,
        // which stops and hides it.
        shimmerFrameLayout.startShimmer();
        // The adapter starts on the same list instance as groupObjectArray; later swaps of the
        // field reach the adapter only through mAdapter.update.
        mAdapter = new GroupListAdapter(groupObjectArray, contexT);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(contexT);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        rly_default_create_txt = view.findViewById(R.id.rly_default_create_txt);
        txt_create_event = view.findViewById(R.id.txt_create_event);
        textView_default_msg = view.findViewById(R.id.textView_default_msg);
        recyclerView.setAdapter(mAdapter);
        // Infinite scrolling: when the list settles near its end, the next page is requested with
        // the current row count as the skip offset.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                             @Override
                                             public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                 RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                                                 // The number of rows already loaded becomes the skip
                                                 // value; after one full page this is 20, so the next
                                                 // request asks the server to skip 20 rows.
                                                 int loadedCount=layoutManager.getItemCount();
                                                 int lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                                                 int recyclerViewItemCount = recyclerView.getAdapter().getItemCount();

                                                 // Fires only after scrolling stops and the last
                                                 // visible row is within three rows of the end. With
                                                 // 20 rows, position 17 or later qualifies (17 >= 20
                                                 // - 3).
                                                 if (RecyclerView.SCROLL_STATE_IDLE == newState && (lastPosition >= recyclerViewItemCount - 3)) {
                                                     if (!isLoadMoreRunning && !isLoadMoreCompleted) {
                                                         // Set before the request is built so that a second
                                                         // idle event arriving before the response cannot
                                                         // start a duplicate load.
                                                         isLoadMoreRunning = true;
                                                         String skip=String.valueOf(loadedCount);
                                                         // With a search active the page goes through
                                                         // loaditer, which rebuilds the same filter from
                                                         // keyset; otherwise the plain invited list is paged
                                                         // in mode 0.
                                                         if(keygroup==1){
                                                             loaditer(skip);
                                                         } else{
                                                             setclickgroup=0;
                                                             loadGroups(skip, keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
                                                         }
                                                     }
                                                 }
                                             }
        });

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        // Pull-to-refresh always reloads the plain invited list (mode 0, skip "0") into a new
        // empty list; the filter arguments are passed but mode 0 ignores them.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
                keygroup = 0;
                groupObjectArray = new ArrayList<>();
                mSwipeRefreshLayout.setRefreshing(true);
                loadGroups("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);

                });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_red_dark,
                android.R.color.holo_orange_dark, android.R.color.black, android.R.color.holo_blue_dark);
        // Posted so that it runs after layout, leaving the refresh indicator off when the screen
        // first appears.
        mSwipeRefreshLayout.post(() -> {

                mSwipeRefreshLayout.setRefreshing(false);

        });

        // The "create" text shown in the empty state opens the free/paid choice dialog.
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog();
            }
        });

        // First load of the plain invited list; in mode 0 only skip matters, and the filter
        // arguments are ignored.
        loadGroups("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);

    }

    /**
     * Chooses group_list_data_url from mode and filters, then sends it as a GET request. Mode 1
     * builds a JSON filter with a 20-row limit, the attachment, category and sub_category
     * includes, whereHas conditions, "id desc" order, the skip offset, and an OR on to_user or
     * email. Mode 0 uses the invited-groups URL. If no branch matches, or mode is neither 0 nor 1,
     * the field keeps the URL from the previous call and that URL is sent again.
     */
    public void loadGroups(String skip, String keywordsearch, String category, String subcategory, String expertise, String latForVol, String longForVol,
                           int mode, int keyset) {
        if (mode == 1) {
            // filterText JSON-escapes the keyword and URL-encodes it. A null keyword becomes the
            // text "null", and a keyword like a"b becomes a%5C%22b. The like wildcard before it is
            // written %25, so it can't form an escape with the keyword's first two characters.
            String keyword = filterText(keywordsearch);
            // The phone number saved in the "tempSession" preferences (default "") goes into the
            // filter's to_user match, so invites addressed either by that number or by
            // CommonUtils.email are returned.
            SharedPreferences sharedPreferences = contexT.getSharedPreferences("tempSession", 0);
            countrycode = sharedPreferences.getString("currentUserContactNumber", "");
            // Keyset 16, the fullest location search: category, title keyword, expertise level and
            // subcategory are all matched, and the geocoded latitude and longitude are appended as
            // separate query parameters outside the filter.
            if (category != "0" && subcategory != null && !expertise.equalsIgnoreCase("0") && !"".equalsIgnoreCase(keywordsearch) && latForVol != null && longForVol != null && keyset == 16) {
                String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                        + category + "\",\"title\":{\"like\":\"%25" + keyword + "%\"},\"level\":\"" + expertise
                        + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory
                        + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                        + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                        + CommonUtils.email + "\"}}}";
                // Coordinates are appended as their own query parameters; the filter text itself
                // is appended after "&filter=" without further encoding, apart from the keyword
                // already encoded by filterText.
                group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter;
                Log.e("latcatsubcatkeypascat", group_list_data_url);

            } else if (!"0".equalsIgnoreCase(expertise) && (!"".equalsIgnoreCase(keywordsearch) && category != null)) {
                // Searches with a level and a keyword. With keyset 10 and real coordinates, the
                // filter matches category, title and level, and latitude and longitude are sent
                // alongside it.
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && !expertise.equalsIgnoreCase("0") && keywordsearch != null && category != null && keyset == 10) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                            + category + "\",\"title\":{\"like\":\"%25" + keyword + "%\"},\"level\":\"" + expertise
                            + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter;
                    Log.e("groupschlatpasexpercatt", group_list_data_url);
                } else if (!"".equalsIgnoreCase(keywordsearch) && category != "" && expertise.equalsIgnoreCase("0") && subcat != null
                        && latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keyset == 7) {
                    // The same category, title and level match plus a subcategory, with no
                    // coordinates in the URL.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                            + category + "\",\"title\":{\"like\":\"%25" + keyword + "%\"},\"level\":\"" + expertise
                            + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory
                            + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter;
                    Log.e("groupkeychcatsubcatUrll", group_list_data_url);
                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch != null
                        && expertise != "0" && category != null && keyset == 6) {
                    // Category, title and level without subcategory or coordinates; this is the
                    // shape requested for keyset 6.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                            + category + "\",\"title\":{\"like\":\"%25" + keyword + "%\"},\"level\":\"" + expertise
                            + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter;
                    Log.e("invitespasexpertcat", group_list_data_url);
                }

            } else if (!"".equalsIgnoreCase(keywordsearch) && expertise.equalsIgnoreCase("0")) {
                // Keyword without a level. With keyset 14 and real coordinates, it matches
                // category, title and subcategory and sends latitude and longitude.
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && keywordsearch != null && category != "11" && subcat != null && keyset == 14) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                            + category + "\",\"title\":{\"like\":\"%25" + keyword
                            + "%\"},\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory
                            + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter;
                    Log.e("grouchlatlatkeycatsub", group_list_data_url);
                } else if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && !"".equalsIgnoreCase(keywordsearch) && category != "11" && !"".equals(category)) {
                    // Category and title only, with coordinates; no level or subcategory clause is
                    // added.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                            + category + "\",\"title\":{\"like\":\"%25" + keyword
                            + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter;
                    Log.e("grouchlatlatkeycat", group_list_data_url);
                } else if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && keywordsearch != null) {
                    // Title keyword alone with coordinates; category, subcategory and level are
                    // left out of the whereHas block.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"title\":{\"like\":\"%25"
                            + keyword
                            + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter;
                    Log.e("grouchlatlatkey", group_list_data_url);
                } else if (keywordsearch != null && category != null && subcat != null) {
                    // Category, title and subcategory with no coordinates, as sent by keyset 7.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                            + category + "\",\"title\":{\"like\":\"%25" + keyword
                            + "%\"},\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory
                            + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter;
                    Log.e("groupkeychcatsubcatUrl", group_list_data_url);
                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && category != null && subcat != null) {
                    // Sub-cases without coordinates: for category "11" only the category is
                    // matched, for keyset 1 only the title is matched, and otherwise category and
                    // subcategory are matched.
                    if (category == "11" && subcat != null) {
                        String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                                + category
                                + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                                + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode
                                + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                        group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter;
                        Log.e("scatsubcatUrl", group_list_data_url);
                    } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch != null && category == "" && keyset == 1) {
                        // Keyword-only filter: the whereHas block carries just the title pattern
                        // and the fixed is_deleted, is_group, is_active and group_type conditions.
                        String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"title\":{\"like\":\"%25"
                                + keyword
                                + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                                + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode
                                + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                        group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter;
                        Log.e("groupUrlkeywordonly", group_list_data_url);
                    } else {
                        // Category and subcategory match without keyword or level.
                        String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                                + category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory
                                + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                                + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                                + CommonUtils.email + "\"}}}";
                        group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter;
                        Log.e("invitescatsubcatUrl", group_list_data_url);
                    }
                }

            } else if ("0".equalsIgnoreCase(expertise) && !"".equalsIgnoreCase(keywordsearch) && category != "11") {
                // Category and title filter with coordinates, used when the keyset is 13; the
                // level clause is left out because expertise is "0" here.
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && expertise == "0"
                        && keywordsearch != null && category != null && keyset == 13) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                            + category + "\",\"title\":{\"like\":\"%25" + keyword
                            + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter;
                    Log.e("groupschlatkeycat", group_list_data_url);
                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch != null && expertise == "0" && category != null) {
                    // The same category and title filter with no coordinates appended.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                            + category + "\",\"title\":{\"like\":\"%25" + keyword
                            + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter;
                    Log.e("groukeycatt", group_list_data_url);
                }

            } else if (category != null && (subcategory.equalsIgnoreCase("null") && expertise.equalsIgnoreCase("0") && "".equalsIgnoreCase(keywordsearch))) {
                // Category-only searches are recognised by the literal text "null" in subcategory,
                // which keysets 3, 4 and 15 pass. With keyset 15 and real coordinates, the filter
                // matches the category alone and carries latitude and longitude.
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && category != "11" && subcat != null && keyset == 15) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                            + category
                            + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter;
                    Log.e("gslatlongaddress", group_list_data_url);
                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && category != null && keyset == 4) {
                    // Category alone without coordinates, as requested by keyset 4.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                            + category
                            + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter;
                    Log.e("tinvitescategoryUrl", group_list_data_url);
                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && category == "11" && subcat == null) {
                    // Category alone without coordinates; the filter text matches the previous
                    // branch.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                            + category
                            + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode
                            + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter;
                    Log.e("scatsubcatUrl", group_list_data_url);
                }

            } else if (category != null && (!subcategory.equalsIgnoreCase("null") && subcategory != null
                    && !categoryiddata.equalsIgnoreCase("11") && !subcategoryid1.equalsIgnoreCase("27015")
                    && expertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase(""))) {
                // Category and subcategory with no keyword or level. This branch reads the static
                // categoryiddata and subcategoryid1 rather than the parameters to exclude two
                // specific ids. With coordinates, it matches category and subcategory and appends
                // latitude and longitude.
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && category != null) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                            + category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory
                            + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter;
                    Log.e("grouchlatcatsubcatUrl", group_list_data_url);
                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && category != null) {
                    // Without coordinates, category "11" is matched on category alone; every other
                    // category is matched together with its subcategory.
                    if (category == "11") {
                        String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                                + category
                                + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                                + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode
                                + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                        group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter;
                        Log.e("scatsubcatUrl", group_list_data_url);
                    } else {
                        // Category and subcategory filter without coordinates.
                        String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                                + category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory
                                + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                                + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode
                                + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                        group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter;
                        Log.e("nvitescatsubcatUrl", group_list_data_url);
                    }
                }

            } else if (!"0".equalsIgnoreCase(expertise) && keywordsearch.equalsIgnoreCase("")) {
                // Level without keyword. With keyset 11 and coordinates, the whereHas block holds
                // only the level clause and the fixed flags.
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && keywordsearch != null && keyset == 11) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"level\":\""
                            + expertise
                            + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter;
                    Log.e("tactinviteslatpas", group_list_data_url);
                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch != null && !expertise.equalsIgnoreCase("0") && keyset == 8) {
                    // Level-only filter with no coordinates, used for keyset 8.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"level\":\""
                            + expertise
                            + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter;
                    Log.e("groupcontactinvitespas", group_list_data_url);
                }

            } else if (!expertise.equalsIgnoreCase("0") && keywordsearch != null) {
                // Title and level together; with coordinates they are sent as query parameters.
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && !expertise.equalsIgnoreCase("0") && keywordsearch != null) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"title\":{\"like\":\"%25"
                            + keyword + "%\"},\"level\":\"" + expertise
                            + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter;
                    Log.e("actinviteslatkeysexpert", group_list_data_url);
                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch != null && !expertise.equalsIgnoreCase("0") && keyset == 2) {
                    // Title and level without coordinates, as requested by keyset 2.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"title\":{\"like\":\"%25"
                            + keyword + "%\"},\"level\":\"" + expertise
                            + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                            + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                            + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter;
                    Log.e("tactinviteskeyxpert", group_list_data_url);
                }

            } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && category != null && subcat == null && keyset == 7) {
                // Category-only filter without coordinates, matched when keyset is 7 and no
                // subcategory was chosen.
                String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\""
                        + category
                        + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                        + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                        + CommonUtils.email + "\"}}}";
                group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter;
                Log.e("scatsubcatUrl", group_list_data_url);
            } else if (latForVol != null && longForVol != null && keywordsearch.equalsIgnoreCase("") && expertise.equalsIgnoreCase("0") && this.keyset == 9) {
                // Place-only search: the filter has no user-chosen clause, so the location
                // parameters alone narrow the result. Unlike the other branches, the keyset test
                // here reads the field this.keyset instead of the parameter.
                Log.e("entering lat only", "entering pass exper");
                String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":"
                        + skip + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\""
                        + CommonUtils.email + "\"}}}";
                group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter;
                Log.e("gslatonlys", group_list_data_url);
            }

        } else if (mode == 0) {
            // Mode 0 fetches the first page from the invited-groups URL; any other skip value
            // switches to the pagination URL that carries the skip.
            group_list_data_url = HowdyUtils.Invited_Groups(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT), contexT);
            if (!skip.equalsIgnoreCase("0")) {
                group_list_data_url = HowdyUtils.Groups_List_data_pagenation_Invited_Groups(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT), skip, contexT);
                Log.e("myEventsListUrl_invited", group_list_data_url);
            }
        }

                // A plain GET whose body is the raw response text; parsing happens in onResponse.
                StringRequest jsObjRequest = new StringRequest
                        (Request.Method.GET, group_list_data_url, new Response.Listener<String>() {


                            @Override
                            public void onResponse(String response) {

                                // Every response, good or bad, ends the placeholder shimmer and
                                // both progress indicators before the body is looked at.
                                shimmerFrameLayout.stopShimmer();
                                shimmerFrameLayout.setVisibility(View.GONE);

                                if (mSwipeRefreshLayout != null) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }

                                loadmoreProgress.setVisibility(View.GONE);
                                isLoadMoreRunning = false;

                                Log.e("myEvents OnResponse", response);

                                // A body starting with the exact text "<HTML>" is taken as a
                                // failed call (the check is case-sensitive), and only a toast is
                                // shown; the list is left unchanged.
                                if (response != null && !response.startsWith("<HTML>")) {


                                    try {

                                        JSONObject jsonResponse = new JSONObject(response);

                                        // getJSONArray throws JSONException when "data" is absent;
                                        // the catch below only prints it.
                                        JSONArray jsonArray = jsonResponse.getJSONArray("data");
                                        // During a search, an empty first page clears the list, shows
                                        // "no records found" and installs a fresh adapter and
                                        // layout manager over the same, now empty, list.
                                        if(jsonArray.length()==0&&keygroup==1&&skip.equalsIgnoreCase("0")){
                                            CommonUtils.hideKeyPad(contexT);
                                            groupObjectArray.clear();
                                            Snackbar.make(recyclerView, contexT.getString(R.string.Norecordsfound), Snackbar.LENGTH_LONG).show();

                                            mAdapter = new GroupListAdapter(groupObjectArray, contexT);
                                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(contexT);
                                            recyclerView.setLayoutManager(mLayoutManager);
                                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                                            recyclerView.setAdapter(mAdapter);
                                        }
                                        if (jsonResponse.has("data")) {
                                            // A short page ends paging: 13 rows sets
                                            // isLoadMoreCompleted, while exactly 20 rows sets it
                                            // false, so one more request is made and it may come
                                            // back empty.
                                            isLoadMoreCompleted = jsonArray.length() < 20;

                                            // The create-group prompt appears only when the very
                                            // first page is empty; an empty later page keeps the
                                            // rows already shown.
                                            if (skip.equalsIgnoreCase("0")&&jsonArray.length()==0) {
                                                rly_default_create_txt.setVisibility(View.VISIBLE);
                                                txt_create_event.setText(R.string.creategroup);
                                                // For a nonzero partner_id, the stored domain name
                                                // and theme colour are used. The colour is kept as
                                                // decimal text of an ARGB int, for example
                                                // "-16777216" for opaque black. Text that does not
                                                // parse makes Integer.parseInt throw
                                                // NumberFormatException, which the JSONException
                                                // catch does not handle.
                                                if (CommonUtils.partner_id != 0) {
                                                    textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + contexT.getString(R.string.creategroupcontent));
                                                    txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                                    textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                                } else {
                                                    // With no partner, a fixed greeting and the
                                                    // status_bar colour resource are used.
                                                    textView_default_msg.setText("Howdydo!" + contexT.getString(R.string.creategroupcontent));
                                                    txt_create_event.setBackgroundColor(contexT.getResources().getColor(R.color.status_bar));
                                                    textView_default_msg.setTextColor(contexT.getResources().getColor(R.color.status_bar));
                                                }
                                            }
                                            if (jsonArray.length() > 0) {
                                                rly_default_create_txt.setVisibility(View.GONE);
                                                // Records the current size of the shared unread map
                                                // before the rows are added.
                                                CommonUtils.unReadEventMessagesRoomsSize = CommonUtils.hmShowUnReadImageInEvents.size();
                                                // Each row is converted and appended in order. A row
                                                // missing a required field is dropped inside
                                                // eventDatas without stopping the loop.
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                                    eventDatas(jsonObj);
                                                }

                                                // The adapter gets the current list reference, which
                                                // matters after refresh or search replaced
                                                // groupObjectArray with a new list.
                                                mAdapter.update(groupObjectArray);
                                                mAdapter.notifyDataSetChanged();
                                                if(keygroup==1){
                                                    CommonUtils.hideKeyPad(contexT);
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // Shown for a null body or an "<HTML>" body.
                                    CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE);
                                }

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // Stops the pull-to-refresh spinner on failure; the shimmer keeps running,
                        // because only onResponse stops it.
                        if (volleyError != null) {
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        // One automatic retry: if the first page fails, this is the first error
                        // and the device reports a connection, the plain list is requested again
                        // in mode 0. The retry's own failure finds first already true and does not
                        // loop.
                        if (skip.equals("0") && !first && new NetworkCheck(getActivity()).isConnectingToInternet()) {
                            loadGroups("0", keywordsearch, GroupInvitedFragment.category, GroupInvitedFragment.subcategory, GroupInvitedFragment.this.expertise, latForVol, longForVol, 0, 0);
                        }
                        // Set after the check, so later first-page failures show no retry.
                        first = true;
                        isLoadMoreRunning = false;

                        loadmoreProgress.setVisibility(View.GONE);

                    }


                });

                // The cache entry for this URL is dropped, and the request gets a 30000 ms timeout
                // with zero retries.
                RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
                jsObjRequest.setShouldCache(false);
                jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(jsObjRequest);
                requestQueue.getCache().remove(group_list_data_url);
            }


            /**
             * Converts one invite row into an EventsObject and appends it to groupObjectArray. It
             * needs group_contact_id, created, and inside group_contact: title, is_paid_group,
             * category.display_name, sub_category.display_name, min_age, max_age, gender_id,
             * group_image_url, group_type, user_id and views_count_display. A null sub_category
             * gives an empty name and a null gender_id gives "Both"; any other missing key throws
             * JSONException before the add, so incomplete rows never reach the list.
             */
            public void eventDatas(JSONObject jsonObj1) {

                try {
                    // A new object each call; the field only holds the most recent row.
                    eventsObject = new EventsObject();
                    String group_event_id = jsonObj1.getString("group_contact_id");
                    Log.e("id",group_event_id);

                    String group_event_title = jsonObj1.getJSONObject("group_contact").getString("title");
                    Log.e("title",group_event_title);

                    String group_is_paid = jsonObj1.getJSONObject("group_contact").getString("is_paid_group");
                    Log.e("is_paid",group_is_paid);
                    String created = jsonObj1.getString("created");
                    Log.e("is_paid",group_is_paid);
                    // The category and subcategory display names are stored through setAddress and
                    // setDescription below, so the adapter reads them under those names.
                    String group_event_address = jsonObj1.getJSONObject("group_contact").getJSONObject("category").getString("display_name");
                    Log.e("category",group_event_address);

                    String group_event_description = jsonObj1.getJSONObject("group_contact").isNull("sub_category") ? "" : jsonObj1.getJSONObject("group_contact").getJSONObject("sub_category").getString("display_name");
                    Log.e("sub_category",group_event_description);

                    // min_age and max_age are stored through setEvent_month and setEvent_time, and
                    // the invite's created value through setEvent_date.
                    String min_age = jsonObj1.getJSONObject("group_contact").getString("min_age");
                    Log.e("min_age",min_age);

                    String max_age = jsonObj1.getJSONObject("group_contact").getString("max_age");
                    Log.e("min_age",max_age);

                    // gender_id is read as an int; 1 maps to "Male", 2 to "Female" and any other
                    // number or null to "Both", stored through setAdmin.
                    int gender_id=jsonObj1.getJSONObject("group_contact").optInt("gender_id");
                    Log.e("min_age",max_age);

                    String group_image_url = jsonObj1.getJSONObject("group_contact").getString("group_image_url");

                    String group_type = jsonObj1.getJSONObject("group_contact").getString("group_type");

                    String group_user_user_id = jsonObj1.getJSONObject("group_contact").getString("user_id");
                    Log.e("user_idclasssmy",group_user_user_id);


                    String group_views_count = jsonObj1.getJSONObject("group_contact").getString("views_count_display");
                    if(gender_id==1){
                        eventsObject.setAdmin("Male");
                    }else if(gender_id==2){
                        eventsObject.setAdmin("Female");
                    }else{
                        eventsObject.setAdmin("Both");
                    }

                    eventsObject.setId(group_event_id);
                    eventsObject.setTitle(group_event_title);
                    eventsObject.setAddress(group_event_address);
                    eventsObject.setDescription(group_event_description);
                    eventsObject.setIs_paid(group_is_paid);
                    eventsObject.setEvent_date(created);
                    eventsObject.setEvent_month(min_age);
                    eventsObject.setEvent_time(max_age);
                    eventsObject.setImage_url(group_image_url);
                    // The mail icon flag is always "0" for rows built here.
                    eventsObject.setMail_icon("0");
                    eventsObject.setgroup_type(group_type);
                    eventsObject.setUser_user_id_profile(group_user_user_id);
                    eventsObject.setviews_count(group_views_count);
                    // The add comes last, so an exception on any earlier line leaves the list
                    // untouched.
                    groupObjectArray.add(eventsObject);


                } catch (JSONException e) {
                    // A JSONException here only prints the trace; the row is skipped and the
                    // caller's loop carries on with the next one.
                    e.printStackTrace();
                }
            }

            @Override
            public void onResume() {
                super.onResume();
            }


            /**
             * Asks whether the new group is free or paid. setCancelable(false) means only the
             * three buttons close it.
             */
            public void dialog() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                // set title
                alertDialogBuilder.setTitle(getString(R.string.Create));

                // set dialog message
                alertDialogBuilder
                        .setMessage(getString(R.string.Whattypeofgroupdoyouwanttocreate))
                        .setCancelable(false)
                        .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Both choices open AddGroupEventActivity with the same extras
                                // except free_group, which is "free group" here and "paid group"
                                // on the paid button.
                                Intent it = new Intent(getActivity(), AddGroupEventActivity.class);
                                it.putExtra("free_group", "free group");
                                it.putExtra("crated_msg", "group_list");
                                it.putExtra("group", 1);
                                startActivity(it);
                                dialog.cancel();

                            }
                        })
                        .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent it = new Intent(getActivity(), AddGroupEventActivity.class);
                                it.putExtra("free_group", "paid group");
                                it.putExtra("crated_msg", "group_list");
                                it.putExtra("group", 1);
                                startActivity(it);
                                dialog.cancel();
                            }
                        }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // just close the dialog box and do nothing
                        dialog.cancel();
                    }
                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }

    /**
     * Runs when the pager shows or hides this page. The shared search icon in MainActivity is
     * shown and rewired while this page is visible and hidden otherwise.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            // keygrooup starts at 0, so no reload happens here until a search has been submitted.
            // After one, showing the page reloads the plain invited list from skip "0" into a new
            // empty list.
            if (keygrooup == 1) {
                keygroup = 0;
                groupObjectArray.clear();
                groupObjectArray=new ArrayList<>();
                loadGroups("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
            }
            MainActivity.searchIcon.setVisibility(View.VISIBLE);
            // The listener is replaced each time this page becomes visible, so the icon always
            // acts on the page currently shown.
            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {
                // Opening search clears the previous filters and expertise choice, starts the
                // category request and builds the dialog. The category spinner is filled only when
                // that request answers, after the dialog is already on screen.
                public void onClick(View view) {
                    latForVol = "";
                    longForVol = "";
                    keywordsearch = "";
                    categoryiddata = "";
                    subcat = "";
                    passexpertise = "0";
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
     * Builds and shows the search dialog. The category spinner is filled by LoadcategoryTaskk, the
     * subcategory spinner by loadsubcategory, and the expertise spinner from a fixed list here.
     * The search button turns the chosen values into a keyset and the first loadGroups call.
     */
    public void groupsearchlayout() {
        final AlertDialog dialogBuilder = new AlertDialog.Builder(contexT).create();
        LayoutInflater inflater = LayoutInflater.from(contexT);
        final View dialogView = inflater.inflate(R.layout.layout_groupsearch, null);
        searchMultiSpinnersubcat = dialogView.findViewById(R.id.searchMultiSpinnersubcat);
        searchMultiplecategory = dialogView.findViewById(R.id.searchMultiSpinnercategory);
        searchMultiSpinnerexpertise=dialogView.findViewById(R.id.searchMultiSpinnerexpertise);
        linearlayoutsearch = dialogView.findViewById(R.id.linearlayoutsearch);
        final Button searchcontentgroupdata = dialogView.findViewById(R.id.searchcontentgroupdata);
        final EditText keywordsearchcontent = dialogView.findViewById(R.id.keywordsearchh);
        final EditText locationsearchEdit = dialogView.findViewById(R.id.locationsearchh);
        final EditText organizationEdit = dialogView.findViewById(R.id.organization);
        AutoCompleteTextView atvPlaces = (AutoCompleteTextView) dialogView.findViewById(R.id.location_addressatv);
        // Place suggestions come from GooglePlacesAutocompleteAdapter, whose filter calls
        // autocomplete on the filter's worker thread.
        atvPlaces.setAdapter(new GooglePlacesAutocompleteAdapter(contexT, R.layout.auto_complete_text_layout));
        Button closeButton = (Button) dialogView.findViewById(R.id.close);

        keywordsearchcontent.setMovementMethod(new ScrollingMovementMethod());
        // Lets the multi-line keyword field scroll inside the dialog: while it has focus, the
        // parent is told not to take its touches. A generic ACTION_SCROLL event hands control back
        // and is consumed; everything else returns false so the field handles it normally.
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

        // Closing hides the search layout and dismisses the dialog without loading anything.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearlayoutsearch.setVisibility(View.GONE);
                dialogBuilder.dismiss();
            }
        });
        // Fixed expertise entries. Each item's id is its index, and the listener below maps names
        // to the same index, so "Expert" at index 3 gives passexpertise "3". Index 0, "Any",
        // starts selected.
        final List<KeyPairBoolData> listArray = new ArrayList<>();
        final ArrayList<String> categorychoose = new ArrayList<>();
        categorychoose.add(0, "Choose Expertise - Any");
        categorychoose.add(1, "Beginner");
        categorychoose.add(2, "Intermediate");
        categorychoose.add(3, "Expert");
        categorychoose.add(4, "Enthusiast/Fan");
        categorychoose.add(5, "Professional");
        categorychoose.add(6, "Coach/Teacher");
        for (int i = 0; i < categorychoose.size(); i++) {

            expertiseItem = new KeyPairBoolData();
            if (i == 0) {
                expertiseItem.setSelected(true);
                expertiseItem.setId(i);
                expertiseItem.setName(categorychoose.get(i));

            } else {

                expertiseItem.setId(i);
                expertiseItem.setName(categorychoose.get(i));
                expertiseItem.setSelected(false);
            }

            listArray.add(expertiseItem);
        }
        searchMultiSpinnerexpertise.setItems(listArray, -1, new SpinnerListener() {

            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {

            // Choosing an expertise level before any category reopens the category spinner and
            // asks the user to choose one.
            if(searchMultiplecategory.getSelectedItems().size() == 0){
                searchMultiplecategory.performClick();
                Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();

            }
                // Every selected entry is mapped in turn, so passexpertise ends up holding the
                // code of the last selected item.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        String expertisetype = items.get(i).getName();
                        Log.e("selectuser", expertisetype);

                        String result = String.valueOf(items.get(i));
                        try {
                    if(expertisetype.equalsIgnoreCase("Choose Expertise - Any")){
                        passexpertise = "0";
                    }else if("Beginner".equalsIgnoreCase(expertisetype)){
                        passexpertise = "1";
                    }else if(expertisetype.equalsIgnoreCase("Intermediate")){
                        passexpertise = "2";
                    }else if(expertisetype.equalsIgnoreCase("Expert")){
                        passexpertise = "3";
                    }else if(expertisetype.equalsIgnoreCase("Enthusiast/Fan")){
                        passexpertise = "4";
                    }else if(expertisetype.equalsIgnoreCase("Professional")){
                        passexpertise = "5";
                    }else if(expertisetype.equalsIgnoreCase("Coach/Teacher")){
                        passexpertise = "6";
                    }
                            Log.e("expertise", passexpertise);
                        } catch (Exception e) {
                        }
                    }
                }

            }
        });


        // The limit listener shows the "choose one" toast when the library reports the limit was
        // exceeded.
        searchMultiSpinnerexpertise.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
            @Override
            public void onLimitListener(KeyPairBoolData data) {
                Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
            }
        });

        // Turns the dialog's fields into a search. The button is disabled at once, to stop double
        // submits, and re-enabled only when validation fails; a successful submit dismisses the
        // dialog.
        searchcontentgroupdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchcontentgroupdata.setEnabled(false);

                CommonUtils.hideKeyPad(contexT);
                // keygroup is set before validation, so scroll paging switches to loaditer even
                // when the validation message is shown instead of a search.
                keygroup = 1;
                passexpertise = passexpertise;
                categoryiddata = categoryiddata;
                // subcategoryid1 takes the current subcat so loadGroups and loaditer can read it
                // later.
                subcategoryid1 = subcat;
                strlocation=atvPlaces.getText().toString().trim();

                // When keyword, category, subcategory and expertise are all still at their cleared
                // values, only a message is shown and no request is made.
                if(keywordsearchcontent.getText().toString().equals("")&&categoryiddata==""&&subcat==""&&passexpertise.equalsIgnoreCase("0")) {
                    Snackbar.make(linearlayoutsearch,contexT.getString(R.string.searchvalidation), Snackbar.LENGTH_SHORT).show();

                            searchcontentgroupdata.setEnabled(true);


                } else {


                    CommonUtils.hideKeyPad(contexT);

                    passexpertise = passexpertise;
                    categoryiddata = categoryiddata;
                    subcategoryid1 = subcat;
                    strlocation=atvPlaces.getText().toString().trim();
                    linearlayoutsearch.setVisibility(View.GONE);
                    // A new list replaces the old one; the adapter keeps the old rows on screen
                    // until the first response calls update.
                    groupObjectArray = new ArrayList<>();
                    groupObjectArray.clear();
                    // Marks that a search ran, so the next time the page becomes visible it
                    // reloads the plain list.
                    keygrooup = 1;
                    keywordsearch = keywordsearchcontent.getText().toString();
                    Log.e("keywordsear",keywordsearch);
                    // The place path: the typed text is geocoded to its first match, and the
                    // coordinates are stored in the login session. The branches below are tried in
                    // the order 16, 15, 14, 13, 17, 18, 11, 10, 9, and the first whose test passes
                    // sets keyset and sends mode 1 with skip "0" and those coordinates.
                    if(!strlocation.equals("")) {
                        strlocation=atvPlaces.getText().toString().trim();
                        Log.e("strlocation",strlocation);
                        if (!strlocation.equals("")) {

                            Geocoder geocoder = new Geocoder(contexT);
                            String placeText = atvPlaces.getText().toString();
                            // Geocoder.getFromLocationName blocks until it has an answer, so it
                            // runs on a worker thread and the result is handled on the main
                            // thread; an IOException shows a message and sends no search.
                            new Thread(() -> {
                            List<Address> found = null;
                            try {
                                found = geocoder.getFromLocationName(placeText, 1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            final List<Address> addressese = found;
                            recyclerView.post(() -> {
                                if (addressese == null) {
                                    CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE);
                                    return;
                                }
                                // When the place has no match, no branch runs and no request is
                                // sent.
                                if (!addressese.isEmpty()) {
                                    latForVol = String.valueOf(addressese.get(0).getLatitude());
                                    longForVol = String.valueOf(addressese.get(0).getLongitude());
                                    Log.e("Lat", latForVol);
                                    Log.e("Long", longForVol);
                                    Log.e("Location", atvPlaces.getText().toString());
                                    LoginSessionManagement.create_event_cetegory_id__lat_Session(contexT, latForVol);
                                    LoginSessionManagement.printOtpSessionData(contexT);
                                    LoginSessionManagement.create_event_cetegory_id__lon_Session(contexT, longForVol);
                                    LoginSessionManagement.printOtpSessionData(contexT);
                                    if (categoryiddata != null && subcat != null && !passexpertise.equalsIgnoreCase("0") && keywordsearch != null && latForVol != null && longForVol != null) {
                                        Log.e("enterlatcatsubcatkey,cat","entecatlat,cat");
                                        keyset=16;
                                        // Keyset 16 passes every filter value plus coordinates;
                                        // loaditer replays it with the same arguments and a new
                                        // skip.
                                        loadGroups("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);
                                    } else  if(categoryiddata != null&& subcat == null && !categoryiddata.equalsIgnoreCase("11")&&passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")&&  latForVol != null && longForVol != null) {
                                        Log.e("enterlatcat,cat","entecatlat,cat");
                                        keyset=15;
                                        // Keyset 15 passes the text "null" as subcategory, which
                                        // loadGroups treats as a category-only search.
                                        loadGroups("0", keywordsearch, categoryiddata, "null", passexpertise, latForVol, longForVol, 1, keyset);
                                    } else if(passexpertise.equalsIgnoreCase("0")&&categoryiddata!=""&&keywordsearch!=""&& latForVol != null && longForVol != null&&subcat!=""){
                                        Log.e("entering,keycatlatsub", "entering  keycatlat");
                                        keyset=14;
                                        // Keyset 14 forces expertise to "0" and sends keyword,
                                        // category and subcategory with coordinates.
                                        loadGroups("0", keywordsearch, categoryiddata, subcat, "0", latForVol, longForVol, 1, keyset);

                                    } else if(passexpertise.equalsIgnoreCase("0")&&categoryiddata != null &&!"".equalsIgnoreCase(keywordsearch)&&latForVol != null && longForVol != null){
                                        // Keyset 13 sends keyword and category with coordinates
                                        // and expertise "0"; the subcategory argument is the
                                        // static subcategory field, not subcat.
                                        keyset=13;
                                        Log.e("entering,keycatlat", "entering  keycatlat");
                                        loadGroups("0", keywordsearch, categoryiddata, subcategory, "0", latForVol, longForVol, 1, keyset);

                                    } else if (passexpertise != "0" && !passexpertise.equalsIgnoreCase("0") && categoryiddata != "11" && keywordsearch != null && latForVol != null && longForVol != null) {
                                        // Keyset 17 sends the chosen level with keyword, category
                                        // and coordinates.
                                        keyset=17;
                                        Log.e("entering pass,keycat", "entering pass keycat");
                                        loadGroups("0", keywordsearch, categoryiddata, subcategory, passexpertise, latForVol, longForVol, 1, keyset);

                                    } else if(categoryiddata!=""&&!categoryiddata.equalsIgnoreCase("11")&& !subcategoryid1.equalsIgnoreCase("27015")&&passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")){
                                        Log.e("enterlatsub,cat","entersub,cat");
                                        // Keyset 18 sends category and subcat with coordinates
                                        // when there is no keyword and no level.
                                        keyset=18;
                                        loadGroups("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);

                                    } else if ((passexpertise) != "0" && (categoryiddata) == "11" && keywordsearch.equalsIgnoreCase("") && latForVol != null && longForVol != null) {
                                        // Keyset 11 sends the level with coordinates, passing
                                        // subcategoryid1 as the subcategory.
                                        keyset=11;
                                        loadGroups("0", keywordsearch, categoryiddata, subcategoryid1, passexpertise, latForVol, longForVol, 1, keyset);
                                        Log.e("enterexpertise", "enterexpertise");
                                    } else if (!"".equalsIgnoreCase(keywordsearch) && passexpertise != "0"  && latForVol != null && longForVol != null) {
                                        // Keyset 10 sends keyword and level with coordinates,
                                        // using the static category and subcategory fields.
                                        keyset=10;
                                        Log.e("entering pass,key", "entering pass expert");
                                        loadGroups("0", keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1, keyset);

                                    } else  if (strlocation != null) {
                                        // Keyset 9 is the fallback for a place with no usable
                                        // filter combination; loadGroups checks this.keyset for
                                        // it, which was just set to 9.
                                        keyset=9;
                                        Log.e("entering lat only","entering pass expert");
                                        loadGroups("0", keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1, keyset);
                                    }
                                }

                            });
                            }).start();
                        }
                    }else if(!keywordsearch.equalsIgnoreCase("")&& categoryiddata!=""&&subcat!=""&&"0".equalsIgnoreCase(passexpertise)) {
                        // Without a place, every branch passes "0" for both coordinates. Keyset 7
                        // covers keyword, category and subcategory with any expertise.
                        keyset=7;
                        Log.e("entering catsubcat,key", "entering pass expert");
                        loadGroups("0", keywordsearch, categoryiddata, subcat, "0", "0", "0", 1, keyset);

                    } else if (!"0".equalsIgnoreCase(passexpertise) && categoryiddata!=null&&!"".equals(categoryiddata)&&!keywordsearch.equalsIgnoreCase("")&&(subcat==null||"".equals(subcat))) {
                        // Keyset 6 covers keyword, category and a level when no subcategory was
                        // chosen.
                        keyset=6;
                        Log.e("entering pass,keycat", "entering pass keycat");
                        loadGroups("0", keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1, keyset);

                    }else if (!"0".equalsIgnoreCase(passexpertise)&& "".equalsIgnoreCase(keywordsearch)  ) {
                        // Keyset 8 covers a level with no keyword.
                        keyset=8;
                        loadGroups("0", keywordsearch, category, subcategory, passexpertise,"0", "0", 1, keyset);
                        Log.e("enterexpertise", "enterexpertise");
                    } else  if (categoryiddata != "null" &&subcat != "0" && !"".equals(subcat) && "".equalsIgnoreCase(keywordsearch) ) {
                        // Category and subcategory without a keyword. Keyset 5 is used when no
                        // subcategory id is set; the other call leaves keyset at whatever value it
                        // already held.
                        Log.e("entersub,cat","entersub,cat");
                        if(categoryiddata != "0"&&subcat==null ){
                            keyset=5;
                            loadGroups("0", keywordsearch, categoryiddata, subcat,"0", "0", "0", 1, keyset);

                        } else{
                            loadGroups("0", keywordsearch, categoryiddata, subcat,"0", "0", "0", 1, keyset);
                        }

                    } else  if (categoryiddata != "0" && "".equalsIgnoreCase(keywordsearch)) {
                        // Category only: category "11" is sent as keyset 3 with an empty keyword
                        // and the text "null" as subcategory, and any other category as keyset 4.
                        if("11".equalsIgnoreCase(categoryiddata)){
                            Log.e("entercat,catttt","entecat,cat");
                            keyset=3;
                            loadGroups("0", "", "11", "null",passexpertise, "0", "0", 1, keyset);

                        }else{
                            keyset=4;
                            Log.e("entercat,catuuu","entecat,cat");
                            loadGroups("0", "", categoryiddata, "null","0", "0", "0", 1, keyset);

                        }
                    }  else if (keywordsearch != null && !"".equalsIgnoreCase(keywordsearch) && !"0".equalsIgnoreCase(passexpertise)) {
                        // Keyset 2 covers a keyword with a level, with no place and no category
                        // path.
                        Log.e("entering pass,key", "entering pass expert");
                        keyset=2;
                        loadGroups("0", keywordsearch, category, subcategory, passexpertise, "0", "0", 1, keyset);

                    } else if (keywordsearch != null) {
                        // Keyset 1 is the last resort: a plain keyword search with expertise "0".
                        keyset=1;
                        Log.e("keywordsearchhh",keywordsearch);
                        loadGroups("0", keywordsearch, category, subcategory, "0", "0", "0", 1, keyset);
                    }

                    // Loads run asynchronously, so the dialog closes before any results arrive.
                    CommonUtils.hideKeyPad(contexT);
                    dialogBuilder.dismiss();
                }

            }
        });

        dialogBuilder.setView(dialogView);
        dialogBuilder.show();
    }
    /**
     * Makes a keyword safe to embed inside the quoted JSON filter and the URL. JSONObject.quote
     * adds escapes and surrounding quotes, the quotes are cut off, and the result is URL-encoded.
     * A"b becomes A\"b and then A%5C%22b, and a space becomes "+".
     */
    private static String filterText(String value) {
        String quoted = JSONObject.quote(String.valueOf(value));
        String escaped = quoted.substring(1, quoted.length() - 1);
        try {
            // UTF-8 is a standard charset, so the UnsupportedEncodingException fallback to the
            // unencoded text is not expected to run.
            return URLEncoder.encode(escaped, "UTF-8");
        } catch (IOException e) {
            return escaped;
        }
    }

    /**
     * Blocking call to the Google Places autocomplete web service that returns the "description"
     * of each prediction. It returns null when the URL cannot be built or the connection or read
     * fails. A JSONException leaves whatever was gathered: null if parsing failed before the list
     * was made, or the descriptions read so far.
     */
    public static ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder("https://maps.googleapis.com/maps/api/place" + "/autocomplete" + "/json");
            // The input is URL-encoded so that spaces and punctuation in the typed place survive
            // as one query parameter.
            sb.append("?input=" + URLEncoder.encode(input, "utf8"));
            sb.append("&key=" + CommonUtils.GOOGLE_PLACES_API_KEY);

            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            // The whole body is read in 1024-character chunks before any parsing starts; the
            // connection is closed in finally on every path.
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            // A body without a "predictions" array throws JSONException here, and null is
            // returned.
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
     * Suggestion adapter for the place field. getCount and getItem read resultList, which the
     * filter fills, instead of the ArrayAdapter's own item storage.
     */
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {
        private ArrayList resultList;

        /**
         * The row layout id goes to ArrayAdapter, which inflates it for each suggestion.
         */
        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return resultList.size();
        }

        @Override
        public String getItem(int index) {
            return (String) resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        // Retrieve the autocomplete results.
                        ArrayList list = autocomplete(constraint.toString());
                        // A failed request gives no results
                        if (list == null) {
                            list = new ArrayList();
                        }

                        // Assign the data to the FilterResults
                        filterResults.values = list;
                        filterResults.count = list.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    resultList = results == null ? null : (ArrayList) results.values;
                    // Any results refresh the drop-down; none invalidate it.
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
     * Fetches the subcategories for the given category ids. The argument is the bracket-stripped
     * list text, so ids ["4", "9"] arrive as "4, 9". The first subcategory is preselected, and so
     * is any whose id is in SubCategoryViewId. The lists built here are appended to until the user
     * picks in the spinner, which rebuilds them.
     */
    public void loadsubcategory(String jsoncategorydataid) {

        String subcategoryurl = HowdyUtils.Get_Sub_Cate(jsoncategorydataid, LoginSessionManagement.getAccessToken(contexT));
        Log.e("subcategoryurl", subcategoryurl);
        StringRequest jsonObjRequest = new StringRequest
                (Request.Method.GET, subcategoryurl, new Response.Listener<String>() {
                    @Override

                    @SuppressLint("SetTextI18n")
                    public void onResponse(String response) {

                        if (response != null) {
                            Log.e("response", String.valueOf(response));
                            final List<KeyPairBoolData> listArray_subcategory = new ArrayList<>();
                            try {
                                JSONObject jsonUser = new JSONObject(response);

                                jsonArray_subcategories = jsonUser.getJSONArray("data");
                                Log.e("SubCategoryViewId==--", String.valueOf(SubCategoryViewId));

                                for (int i =0; i < jsonArray_subcategories.length(); i++)
                                { JSONObject object = jsonArray_subcategories.getJSONObject(i);
                                    // subcategry and subcategoryid are fields, overwritten on
                                    // every pass; after the loop they hold the last subcategory in
                                    // the response.
                                    subcategry = object.getString("name");
                                    subcategoryid= object.getString("id");

                                    subcategoryItem = new KeyPairBoolData();
                                    subcategoryItem.setName(subcategry);
                                    subcategoryItem.setId(object.getInt("id"));
                                    subcategoryItem.setSelected(false);


                                    // The first subcategory is always preselected and recorded as
                                    // a value (id) / display (name) pair, but subcat is not set
                                    // here.
                                    if (i == 0) {
                                        subcategoryItem.setSelected(true);
                                        subcategoryidlist.add(subcategoryid);

                                        JSONObject jsonObjectss = new JSONObject();
                                        jsonObjectss.put("value", subcategoryid);
                                        jsonObjectss.put("display", subcategry);
                                        jsonArraysubcategory = new JSONArray();
                                        jsonArraysubcategory.put(jsonObjectss);
                                        itemselectedsubcategory.add(jsonArraysubcategory);
                                    } else
                                    {
                                        if (SubCategoryViewId.contains(subcategoryid)){
                                            numberOfEqualElements = i;
                                            Log.e("numberofelements", String.valueOf(numberOfEqualElements));
                                            subcategoryItem.setSelected(true);
                                            subcategoryidlist.add(subcategoryid);

                                            JSONObject jsonObjectss = new JSONObject();
                                            jsonObjectss.put("value", subcategoryid);
                                            jsonObjectss.put("display", subcategry);
                                            jsonArraysubcategory = new JSONArray();
                                            jsonArraysubcategory.put(jsonObjectss);
                                            itemselectedsubcategory.add(jsonArraysubcategory);
                                        }
                                    }
                                    listArray_subcategory.add(subcategoryItem);
                                }
                                // When the selection changes, the id list and JSON pairs are
                                // rebuilt from the selected items only. subcat takes the last
                                // selected id, so choosing 31 then 45 gives subcategoryidlist
                                // ["31", "45"] and subcat "45".
                                searchMultiSpinnersubcat.setItems(listArray_subcategory, -1, new SpinnerListener() {
                                    @Override
                                    public void onItemsSelected(List<KeyPairBoolData> items) {
                                        itemselectedsubcategory = new ArrayList<>();
                                        subcategoryidlist =new ArrayList<>();

                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i).isSelected()) {
                                                String subcategorytypeseleted = items.get(i).getName();
                                                try {
                                                    subcategoryidlist.add(String.valueOf(items.get(i).getId()));
                                                    JSONObject jsonObjects = new JSONObject();
                                                    jsonObjects.put("value", items.get(i).getId());
                                                    jsonObjects.put("display", subcategorytypeseleted);
                                                    jsonArraysubcategory = new JSONArray();
                                                    jsonArraysubcategory.put(jsonObjects);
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
                                Log.e("listArray1", "" + String.valueOf(listArray_subcategory.size()));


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
                })


        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                Log.e("params", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Sent with the GET request even though it has no form body.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }


        };


        // No retry policy is set on this request, so Volley's default timeout and retry count
        // apply.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(jsonObjRequest);
        requestQueue.getCache().remove(subcategoryurl);
    }
    /**
     * Loads the next page of the last search by calling loadGroups again with the new skip and the
     * same argument pattern that groupsearchlayout used for the stored keyset, reading the current
     * field values. A keyset outside 1 to 18 sends nothing.
     */
    public void loaditer(String skip){

        if(keyset==1){
            loadGroups(skip,keywordsearch,category,subcategory,"0","0","0",1,keyset);
        } else if (keyset == 2) {
            loadGroups(skip,keywordsearch,category,subcategory,passexpertise,"0","0",1,keyset);

        } else if (keyset == 3) {
            // Keyset 3 rebuilds the category "11" search from fixed values instead of fields.
            loadGroups(skip,"","11","null",passexpertise,"0","0",1,keyset);

        } else if (keyset == 4) {
            // Keyset 4 passes the text "null" so loadGroups keeps it on the category-only branch.
            loadGroups(skip,"",categoryiddata,"null","0","0","0",1,keyset);

        } else if (keyset == 5) {
            loadGroups(skip, keywordsearch,categoryiddata,subcat,"0","0","0",1,keyset);
        }
        else if (keyset == 8) {
            loadGroups(skip,keywordsearch,category,subcategory,passexpertise,"0","0",1,keyset);
        }
        else if (keyset == 7) {
            loadGroups(skip,keywordsearch,categoryiddata,subcat,"0","0","0",1,keyset);
        }
        else if (keyset == 6) {
            loadGroups(skip, keywordsearch,categoryiddata,subcategory,passexpertise,"0","0",1,keyset);
        }
        else if (keyset == 9) {
            // Keysets 9 and above replay with the stored coordinates; the lower keysets pass "0"
            // for both.
            loadGroups(skip,keywordsearch,category,subcategory,passexpertise,latForVol,longForVol,1,keyset);
        }
        else if (keyset == 10) {
            loadGroups(skip,keywordsearch,category,subcategory,passexpertise,latForVol,longForVol,1,keyset);

        }
        else if (keyset == 11) {
            loadGroups(skip,keywordsearch,categoryiddata,subcategoryid1,passexpertise,latForVol,longForVol,1,keyset);

        }
        else if (keyset == 12) {
            loadGroups(skip,keywordsearch,categoryiddata,subcat,passexpertise,latForVol,longForVol,1,keyset);

        }  else if (keyset == 16) {
            loadGroups(skip,keywordsearch,categoryiddata,subcat,passexpertise,latForVol,longForVol,1,keyset);

        }  else if (keyset == 15) {
            loadGroups(skip,keywordsearch,categoryiddata,"null",passexpertise,latForVol,longForVol,1,keyset);

        } else if (keyset == 14) {
            loadGroups(skip,keywordsearch,categoryiddata,subcat,"0",latForVol,longForVol,1,keyset);

        } else if (keyset == 13) {
            loadGroups(skip,keywordsearch,categoryiddata,subcategory,"0",latForVol,longForVol,1,keyset);

        }    else if (keyset == 17) {
            loadGroups(skip,keywordsearch,categoryiddata,subcategory,passexpertise,latForVol,longForVol,1,keyset);

        } else if (keyset == 18) {
            keyset=18;
            loadGroups(skip,keywordsearch,categoryiddata,subcat,passexpertise,latForVol,longForVol,1,keyset);

        }
    }
   /**
    * AsyncTask whose background step only builds and queues a Volley request and returns at once.
    * The response and error callbacks are delivered by Volley on the main thread, where they can
    * touch the spinners.
    */
   class LoadcategoryTaskk extends AsyncTask<Void, Void, Void> {
       @Override
        protected Void doInBackground(Void... voids) {
        // The category list URL needs the stored access token.
        String categoryurl = HowdyUtils.GET_Cate_INFOe(LoginSessionManagement.getAccessToken(contexT));
        Log.e("category url", categoryurl);
        StringRequest jsonObjRequest = new StringRequest
                (Request.Method.GET, categoryurl, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {


                        if (response != null) {

                            try {
                                final List<KeyPairBoolData> listArray = new ArrayList<>();
                                JSONObject jsonUser = new JSONObject(response);

                                Log.e("LoadcategoryTask ", response);
                                JSONArray jsonArray = jsonUser.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Each category becomes a spinner item whose id is the integer
                                    // id. The first item is preselected, and so is any whose name
                                    // is in CategoryViewName. Here value holds the name and
                                    // display the id, the reverse of the subcategory pairs.
                                    categry = object.getString("name");
                                    categoryid= object.getString("id");
                                    categoryItem = new KeyPairBoolData();
                                    categoryItem.setName(object.getString("name"));
                                    categoryItem.setId(object.getInt("id"));
                                    if (i == 0) {
                                        categoryItem.setSelected(true);
                                        JSONObject jsonObjectss = new JSONObject();
                                        jsonObjectss.put("value", categry);
                                        jsonObjectss.put("display", categoryid);

                                        // A preselected category's id is appended to
                                        // categoryidlist, which grows across loads until the user
                                        // makes a selection.
                                        categoryidlist.add(categoryid);
                                        jsonArraycategory = new JSONArray();
                                        jsonArraycategory.put(jsonObjectss);
                                        itemselectedcategory.add(jsonArraycategory);
                                    } else  {
                                        if (CategoryViewName.contains(categry)) {
                                            numberOfEqualElements = i;
                                            JSONObject jsonObjectss = new JSONObject();
                                            jsonObjectss.put("value", categry);
                                            jsonObjectss.put("display", categoryid);

                                            categoryidlist.add(categoryid);
                                            jsonArraycategory = new JSONArray();
                                            jsonArraycategory.put(jsonObjectss);
                                            itemselectedcategory.add(jsonArraycategory);

                                            categoryItem.setSelected(true);
                                        }
                                    }
                                    listArray.add(categoryItem);
                                }

                                String selectedCounValue = categoryidlist.toString().replace("[", "").replace("]", "");
                                // Wires the category spinner: every change rebuilds the selection
                                // state and reloads the subcategories for the chosen categories.
                                searchMultiplecategory.setItems(listArray, -1, new SpinnerListener() {
                                    @Override
                                    public void onItemsSelected(List<KeyPairBoolData> items) {
                                        // An empty selection reopens the spinner and shows a
                                        // toast, but the code goes on and rebuilds the lists as
                                        // empty.
                                        if(searchMultiplecategory.getSelectedItems().size() == 0){
                                            searchMultiplecategory.performClick();
                                            Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();

                                        }

                                        // Both lists start again from the current selection so
                                        // that earlier picks don't linger.
                                        itemselectedcategory = new ArrayList<>();
                                        categoryidlist =new ArrayList<>();

                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i).isSelected()) {
                                                String category_name = items.get(i).getName();
                                                try {

                                                    JSONObject jsonObjects = new JSONObject();
                                                    jsonObjects.put("value", category_name);
                                                    jsonObjects.put("display", items.get(i).getId());
                                                    // slectedcategorydata, jsoncategorydataid and
                                                    // categoryiddata all end up holding the last
                                                    // selected category's id.
                                                    slectedcategorydata = String.valueOf(items.get(i).getId());
                                                    jsonArraycategory = new JSONArray();
                                                    jsonArraycategory.put(jsonObjects);

                                                    itemselectedcategory.add(jsonArraycategory);

                                                    categoryidlist.add(String.valueOf(items.get(i).getId()));

                                                    jsoncategorydataid = new String[]{String.valueOf(items.get(i).getId())};
                                                    categoryiddata = String.valueOf(items.get(i).getId());
                                                    Log.e("categoryselecttT", categoryiddata);

                                                    // The JSONArray constructor that takes an array
                                                    // exists only from API level 19, hence the KitKat
                                                    // check.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                        categoryid_list = new JSONArray(jsoncategorydataid);
                                                    }

                                                } catch (JSONException e) {
                                                }



                                            }

                                        }

                                        // The selected ids are joined as "4, 9" and passed to
                                        // loadsubcategory, which fills the now-visible subcategory
                                        // spinner.
                                        String selectedCounValue = categoryidlist.toString().replace("[", "").replace("]", "");
                                        searchMultiSpinnersubcat.setVisibility(View.VISIBLE);
                                        loadsubcategory(selectedCounValue);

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
                })


        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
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


        // Same pattern as loadGroups: the cache entry dropped, a 30000 ms timeout and no retries.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        jsonObjRequest.setShouldCache(false);
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjRequest);
        requestQueue.getCache().remove(categoryurl);

        // Returns right away; the request is still pending and its listener fills the category
        // spinner later.
        return null;
    }
}}
