/*
 * Lists the team invitations for the signed-in user, fetched page by page from the server, and
 * offers a search dialog that narrows them by keyword, category, subcategory, expertise level and
 * a geocoded place. Every load goes through loadevents: in mode 0 it asks for the plain
 * invited-teams list, in mode 1 it builds a JSON filter into the URL, and either way its response
 * feeds each row through eventDatas into groupObjectArray, which the adapter then shows. Resume,
 * becoming visible after a search, pull to refresh and the dialog's close button restart mode 0
 * from offset "0", while the scroll listener asks for the next page in the mode kept in
 * setclickgroup. The search choices live in static members written by the spinner listeners,
 * loadSpinnerData and getsubcategory, so the dialog must fill them before its search button calls
 * loadevents. Place suggestions come from autocomplete, which the location adapter's filter runs
 * off the UI thread.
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
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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

public class TeamInvitedFragment extends Fragment {

    /**
     * Holds the URL of the last request loadevents built. A later search page does not rebuild the
     * filter but rewrites the skip inside this string, so the string must still hold the first
     * page of that same search.
     */
    String group_list_data_url;
    public RecyclerView recyclerView;
    public GroupListAdapter mAdapter;
    LinearLayout loadmoreProgress, linearlayoutsearch, group;
    RelativeLayout rly_default_create_txt;
    TextView textView_default_msg, txt_create_event;
    EventsObject eventsObject;
    JSONArray jsonArray_categories, jsonArray_subcategories;
    /**
     * Reset to false by both the response and the error listener, so a failed page request does
     * not block paging for the rest of the fragment's life.
     */
    private boolean isLoadMoreRunning = false;
    private boolean isLoadMoreCompleted = false;
    int maxCount;
    String categoryid, subcategoryidd;
    ArrayList<String> CategoryName, Subcategory, Subcategorychoose, finalSubcategory;
    Spinner spinnercat, spinnersubcat;
    ArrayList<String> Categorychoose;
    public String categoryadded;
    String spinnercategoryadded;
    public String subcategoryadded;
    String spinnersubcatadded;
    public static String subcategoryid1;
    /**
     * Rows shown by the list. eventDatas appends to whatever list this field holds at the time,
     * and several callers swap in a new empty list before a first-page load so old rows are not
     * kept; the adapter is handed the current list through update after each page.
     */
    List<EventsObject> groupObjectArray = new ArrayList<>();
    /**
     * Static search state shared by every instance and by the dialog listeners. loadevents
     * declares parameters with several of these names, so inside it keywordsearch, category,
     * subcategory, latForVol and longForVol mean the arguments, while subcat, categoryiddata and
     * subcategoryid1 still mean the static fields.
     */
    public static String categoryiddata, subcat, keywordsearch, strlocation, latForVol, longForVol, category, subcategory, locationsearch;
    String spinnerexpertiseadded;
    String[] Expertise;
    String expertise;
    private Context contexT;
    /**
     * 1 once the search button has been pressed, 0 otherwise. The response handler uses it to
     * choose the no-results dialog and to hide the keypad, and setUserVisibleHint uses it to drop
     * search results and reload the plain list.
     */
    public int keygroup;
    /**
     * Phone number read from the tempSession preferences in search mode; it fills the to_user side
     * of every search filter's OR clause.
     */
    public static String countrycode;
    /**
     * Expertise level picked in the search dialog, kept as the spinner position written as text;
     * "0" means none was chosen.
     */
    public static String passexpertise;
    String categry;

    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Becomes true after the first request error, so the error listener's automatic first-page
     * reload can happen only once in this fragment's life.
     */
    boolean first = false;
    /**
     * Mode of the last loadevents call: 1 for a search, 0 for the plain invited-teams list. The
     * scroll listener repeats it for the next page, and the response handler checks it before
     * showing the no-results dialog.
     */
    int setclickgroup;
    ProgressDialog dialog;
    ShimmerFrameLayout shimmerFrameLayout;


    /**
     * Inflates the shared recycler layout and keeps its views; the adapter, scroll listener and
     * refresh handling are set up later in onViewCreated, once the view exists.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recycler_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewstatus);
        loadmoreProgress = (LinearLayout) view.findViewById(R.id.loadmoreProgress);
        rly_default_create_txt = (RelativeLayout) view.findViewById(R.id.rly_default_create_txt);
        txt_create_event = (TextView) view.findViewById(R.id.txt_create_event);
        textView_default_msg = (TextView) view.findViewById(R.id.textView_default_msg);

        // Tapping the create text on the empty-list message asks whether the new team is free or
        // paid.
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Context stored here and used by every later callback; loadevents and both dialogs read
        // it, so they need this method to have run first.
        contexT = getActivity();
        CommonUtils.hideKeyPad(contexT);
        group = (LinearLayout) view.findViewById(R.id.group);
        group.setVisibility(View.VISIBLE);

        shimmerFrameLayout =
                (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_containerg);
        // The placeholder animation runs until onResponse stops and hides it.
        shimmerFrameLayout.startShimmer();

        // Backing lists for the search dialog's spinners, created once per view and refilled by
        // loadSpinnerData and getsubcategory.
        CategoryName = new ArrayList<String>();
        Subcategory = new ArrayList<String>();
        Subcategorychoose = new ArrayList<String>();
        finalSubcategory = new ArrayList<String>();


        //groupadapter
        mAdapter = new GroupListAdapter(groupObjectArray, contexT);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Requests the next page when scrolling stops near the end. With 20 rows loaded and row 17
        // the last visible, 17 + 3 = 20 reaches the count of 20, so a request is sent with offset
        // "20"; with row 16 last visible, 19 falls short and nothing is sent.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager linearLayoutManager = LinearLayoutManager.class
                        .cast(recyclerView.getLayoutManager());
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                int lastItemCount = recyclerView.getAdapter().getItemCount();

                boolean endHasBeenReached = lastVisible + 3 >= lastItemCount;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (endHasBeenReached &&
                            !isLoadMoreRunning && !isLoadMoreCompleted) {
                        // The running flag stays set until the response or error clears it. This
                        // stops overlapping page requests from firing on repeated idle events.
                        isLoadMoreRunning = true;

                        // The number of rows already held becomes the offset the next page starts
                        // from, so the server skips exactly the rows on screen.
                        String Count = String.valueOf(totalItemCount);
                        // The page request repeats the mode of the last load, which loadevents
                        // records in setclickgroup, so a search pages its own filter.
                        if (setclickgroup == 1) {
                            setclickgroup = 1;
                            loadevents(Count, keywordsearch, category, subcategory, expertise, latForVol, longForVol, setclickgroup);
                        } else {
                            setclickgroup = 0;
                            loadevents(Count, keywordsearch, category, subcategory, expertise, latForVol, longForVol, setclickgroup);
                        }

                    }
                }
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        // Pull to refresh reloads the list from the first page.
        mSwipeRefreshLayout.setOnRefreshListener(
                () -> {
                    // A fresh list keeps the reloaded first page from being appended after the
                    // rows already shown.
                    groupObjectArray = new ArrayList<>();
                    mSwipeRefreshLayout.setRefreshing(true);
                    loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0);
                }
        );

        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_red_dark,
                android.R.color.holo_orange_dark,
                android.R.color.black,
                android.R.color.holo_blue_dark);

        // Posted so it runs after layout, leaving the refresh spinner off until a pull or an
        // explicit setRefreshing(true) turns it on.
        mSwipeRefreshLayout.post(
                () -> mSwipeRefreshLayout.setRefreshing(false)
        );

    }


    /**
     * Builds and sends one list request. Id_list is the offset as text, "0" meaning the first
     * page. Mode 1 builds a search URL from the arguments plus the static subcat, categoryiddata
     * and subcategoryid1; mode 0 uses the per-user invited-teams endpoint; any other mode leaves
     * the previous URL in place and sends it again. The response parses the rows, appends them to
     * groupObjectArray and refreshes the adapter.
     */
    public void loadevents(String Id_list, String keywordsearch, String category, String subcategory, String xpertise, String latForVol, String longForVol, int setclickgroup) {
        // Recorded before the request goes out so the scroll listener and the response handler
        // both see which mode this load used.
        this.setclickgroup = setclickgroup;

        if (setclickgroup == 1) {
            // The phone number and email read here go into the where clause of every search filter
            // below as an OR, so an invitation addressed to either one matches.
            countrycode = contexT.getSharedPreferences("tempSession", Context.MODE_PRIVATE).getString("currentUserContactNumber", "");
            CommonUtils.email = contexT.getSharedPreferences("preference", Context.MODE_PRIVATE).getString("email", "");
            // The keyword is JSON-escaped once here and reused by each branch that puts it into a
            // title like pattern.
            String keywordterm = filterTerm(keywordsearch);
            // A nonzero offset asks the last search again from that skip.
            if (!Id_list.equalsIgnoreCase("0")) {

                // Paging a search keeps the filter of the previous first page and only changes its
                // skip, so this path needs a mode-1 first page to have set group_list_data_url
                // before.
                group_list_data_url = CommonUtils.withSkip(group_list_data_url, Id_list);

            } else if (category != null && subcategory != null && !xpertise.equalsIgnoreCase("0") && !"".equalsIgnoreCase(keywordsearch) && latForVol != null && longForVol != null) {
                // The branches from here pick a filter from which arguments are set, the first
                // matching branch winning. Each filter asks for 20 rows, newest id first, from
                // skip 0, includes the team's attachment, category and subcategory, and requires
                // is_deleted 0, is_active 1 and group_type 2. Branches that send coordinates
                // append latitude and longitude as separate query parameters. This fullest one
                // needs category, subcategory, level and keyword together; its limit of 20 is the
                // same 20 the response compares against to end paging.
                String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordterm + "%\"},\"level\":\"" + xpertise + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                Log.e("latcatsubcatkeypascat", group_list_data_url);
            } else if (!"0".equalsIgnoreCase(xpertise) && !"".equalsIgnoreCase(keywordsearch) && category != null) {


                // Reached when expertise, keyword and category are all set; the inner branches
                // choose between filters with or without the coordinate parameters, and one of
                // them adds the subcategory.
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && !xpertise.equalsIgnoreCase("0") && keywordsearch != null && category != null) {

                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordterm + "%\"},\"level\":\"" + xpertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                    Log.e("groupschlatpasexpercatt", group_list_data_url);
                } else if ((!"".equalsIgnoreCase(keywordsearch)) && (category != "11") && (xpertise.equalsIgnoreCase("0") && subcat != null)
                        && (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0"))) {
                    // This filter also matches the subcategory and sets is_group to 3; no
                    // coordinates are sent.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordterm + "%\"},\"level\":\"" + xpertise + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"3\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupkeychcatsubcatUrl", group_list_data_url);

                } else if ((latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0")) &&
                        keywordsearch != null && xpertise != "0" && category != null) {

                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordterm + "%\"},\"level\":\"" + xpertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("invitespasexpertcat", group_list_data_url);
                }
            } else if (!"".equalsIgnoreCase(keywordsearch) && xpertise.equalsIgnoreCase("0")) {


                // Reached with a keyword but no expertise; the inner branches narrow by category
                // and subcategory where those are set and send coordinates where present, and the
                // final else falls back to a keyword-only filter.
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && keywordsearch != null && category != "11" && subcat != null) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordterm + "%\"},\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                    Log.e("grouchlatlatkeycatsub", group_list_data_url);
                } else if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && !"".equalsIgnoreCase(keywordsearch) && category != "11") {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordterm + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                    Log.e("grouchlatlatkeycat", group_list_data_url);
                } else if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && keywordsearch != null) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"title\":{\"like\":\"%" + keywordterm + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                    Log.e("grouchlatlatkey", group_list_data_url);
                } else if (!latForVol.equalsIgnoreCase("0") && (!longForVol.equalsIgnoreCase("0") || keywordsearch == null)) {
                    if (keywordsearch != null && category != "11" && subcat != null) {
                        String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordterm + "%\"},\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                        group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                        Log.e("groupkeychcatsubcatUrl", group_list_data_url);

                    } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && category != "11" && subcat != null) {
                        String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                        group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                        Log.e("invitescatsubcatUrl", group_list_data_url);

                    }
                } else {
                    // Keyword-only filter without coordinates; the escaped keyword sits between %
                    // signs in the title like pattern.
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"title\":{\"like\":\"%" + keywordterm + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupUrlkeywordonly", group_list_data_url);

                }
            } else if (xpertise.equalsIgnoreCase("0") && !"".equalsIgnoreCase(keywordsearch) && category != "11") {

                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && xpertise == "0" && keywordsearch != null && category != null) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordterm + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                    Log.e("groupschlatkeycat", group_list_data_url);
                } else if ((latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0")) &&
                        keywordsearch != null && xpertise == "0" && category != null) {

                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + keywordterm + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groukeycatt", group_list_data_url);
                }
            } else if (category != null && ("null".equalsIgnoreCase(subcategory) && xpertise.equalsIgnoreCase("0"))) {


                // Reached for a category alone. The search button passes the literal text "null"
                // as subcategory when none was chosen, which is what the test above looks for, so
                // a real null subcategory does not land here.
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && (category != "11") && subcat != null) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                    Log.e("gslatlongaddress", group_list_data_url);


                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && category != null) {

                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("tinvitescategoryUrl", group_list_data_url);
                }
            } else if (category != null && subcategory != null && !subcategory.equalsIgnoreCase("null") && !categoryiddata.equalsIgnoreCase("11") && !subcategoryid1.equalsIgnoreCase("27015") && xpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")) {


                // Reached for a category and a real subcategory without keyword or expertise. The
                // test above also calls methods on the static categoryiddata and subcategoryid1,
                // so both must be non-null by the time a search reaches it; the dialog sets them
                // before the search button calls loadevents.
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && category != null) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                    Log.e("grouchlatcatsubcatUrl", group_list_data_url);
                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && category != null) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("nvitescatsubcatUrl", group_list_data_url);

                }
            } else if (!xpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")) {

                // Reached for expertise without a keyword; the filter matches the level only, with
                // no category or title condition.
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && keywordsearch != null) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"level\":\"" + xpertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                    Log.e("tactinviteslatpas", group_list_data_url);
                } else if ((latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch != null && !xpertise.equalsIgnoreCase("0"))) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"level\":\"" + xpertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupcontactinvitespas", group_list_data_url);

                }
            } else if (!xpertise.equalsIgnoreCase("0") && keywordsearch != null) {

                // Reached for expertise with a keyword; the filter matches the title and the level
                // but no category.
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && !xpertise.equalsIgnoreCase("0") && keywordsearch != null) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"title\":{\"like\":\"%" + keywordterm + "%\"},\"level\":\"" + xpertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                    Log.e("actinviteslatkeysexpert", group_list_data_url);
                } else if ((latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch != null && !xpertise.equalsIgnoreCase("0"))) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"title\":{\"like\":\"%" + keywordterm + "%\"},\"level\":\"" + xpertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("tactinviteskeyxpert", group_list_data_url);

                }
            }else  if (latForVol != null && longForVol != null &&
                    keywordsearch.equalsIgnoreCase("") && xpertise.equalsIgnoreCase("0")) {
                // Reached when only a location was given; the base filter is sent with the
                // coordinates as parameters.
                Log.e("entering lat only", "entering pass exper");
                String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"2\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}";
                group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                Log.e("gslatonlys", group_list_data_url);

            }
        } else if (setclickgroup == 0) {
            // Mode 0 ignores the search arguments and uses the per-user invited-teams URL; a
            // nonzero offset replaces it with the paged form of the same URL.
            group_list_data_url = HowdyUtils.team_Invited_Groups(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT));

            if (!Id_list.equalsIgnoreCase("0")) {

                // The paginated URL replaces the first-page URL.
                group_list_data_url = HowdyUtils.team_List_data_pagenation_Invited_Groups(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT), Id_list);

            }

            Log.e("myEventsListUrl", group_list_data_url);

        }


        // The filter, with the user's email and any keyword, is URL-encoded as one value.
        final String requestUrl = CommonUtils.withEncodedFilter(group_list_data_url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,
                requestUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any response ends the placeholder and loading indicators and clears the
                        // running flag before parsing, so a body that fails to parse still lets
                        // the next scroll request a page.
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        if (mSwipeRefreshLayout != null)
                            mSwipeRefreshLayout.setRefreshing(false);

                        loadmoreProgress.setVisibility(View.GONE);
                        isLoadMoreRunning = false;
                        Log.e("myEvents OnResponse", response);

                        // A body starting with <HTML> in capitals is treated as a failure page
                        // rather than JSON, and the connection toast is shown instead of touching
                        // the list.
                        if (response != null && !response.startsWith("<HTML>")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                // getJSONArray throws when data is missing, which lands in the
                                // JSONException catch below and leaves the list as it was.
                                JSONArray data = jsonObject.getJSONArray("data");
                                // An empty first page after a search (keygroup 1) clears the list,
                                // installs a fresh adapter and tells the user nothing was found.
                                if (data.length() == 0 && keygroup == 1 && setclickgroup == 1 && Id_list.equalsIgnoreCase("0")) {
                                    groupObjectArray.clear();
                                    mAdapter = new GroupListAdapter(groupObjectArray, contexT);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);
                                    recyclerView.setLayoutManager(mLayoutManager);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setAdapter(mAdapter);
                                    AlertDialog alertDialog = new AlertDialog.Builder(contexT).create();
                                    alertDialog.setTitle(contexT.getString(R.string.searchresult));
                                    alertDialog.setMessage(contexT.getString(R.string.Norecordsfound));
                                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, contexT.getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //hide keyboard
                                                    CommonUtils.hideKeyPad(contexT);
                                                    dialog.dismiss();
                                                }
                                            });
                                    alertDialog.show();
                                }

                                if (jsonObject.has("data")) {

                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // A page shorter than 20 marks the list finished, so the
                                    // scroll listener stops asking for more, until a full page
                                    // (such as a refreshed first page) clears it.
                                    isLoadMoreCompleted = jsonArray.length() < 20;

                                    if (jsonArray.length() > 0) {
                                        rly_default_create_txt.setVisibility(View.GONE);
                                        CommonUtils.unReadEventMessagesRoomsSize = CommonUtils.hmShowUnReadImageInEvents.size();

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                            eventDatas(jsonObject1);
                                        }
                                        // The adapter receives the whole accumulated list, not
                                        // only the new page, and then redraws every row.
                                        mAdapter.update(groupObjectArray);
                                        mAdapter.notifyDataSetChanged();
                                        if (keygroup == 1) {
                                            CommonUtils.hideKeyPad(contexT);
                                        }
                                    } else if (Id_list.equalsIgnoreCase("0") && jsonArray.length() == 0) {
                                        //group default msg
                                        rly_default_create_txt.setVisibility(View.VISIBLE);
                                        // Reached only for an empty first page; an empty later
                                        // page leaves the list as it is, with paging already
                                        // stopped by the completed flag.
                                        txt_create_event.setText("Create a Free or Paid team");
                                        // A nonzero partner id brands the prompt with the
                                        // session's domain name and theme colour, which the
                                        // session keeps as a decimal integer in text form;
                                        // otherwise fixed app text and the status bar colour are
                                        // used.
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

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        } else {
                            CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE);
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Stops the refresh spinner; the running flag and the footer are reset
                        // below so paging can resume after a failure.
                        if (error != null) {
                            if (mSwipeRefreshLayout != null)
                                mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // A failed first page, while the device reports a connection, is reloaded
                        // in mode 0 using the static category and subcategory, even when the
                        // failed load was a search. Setting first afterwards blocks every later
                        // automatic reload.
                        if (Id_list.equals("0") && !first && new NetworkCheck(getActivity()).isConnectingToInternet()) {
                            loadevents("0", keywordsearch, TeamInvitedFragment.category, TeamInvitedFragment.subcategory, expertise, latForVol, longForVol, 0);
                        }
                        first = true;
                        isLoadMoreRunning = false;
                        loadmoreProgress.setVisibility(View.GONE);

                    }


                });

        // The entry is dropped from the cache and caching is turned off, so every request hits the
        // network.
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        stringRequest.setShouldCache(false);

        // One attempt with a 30 second timeout: zero retries means a timeout goes straight to the
        // error listener, whose first-page reload is the only repeat.
        int socketTimeout = 30000; // 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
        queue.getCache().remove(requestUrl);
    }


    /**
     * Maps one invitation JSON row into an EventsObject and appends it to groupObjectArray. A null
     * sub_category gives an empty name and a null gender_id gives Both; any other missing key or
     * type mismatch skips that row silently, so one bad row never aborts the page.
     */
    public void eventDatas(JSONObject Jobject) {

        try {

            // A new object per row; the field only points at the row being built, and the row
            // joins the list at the end only if every read before that succeeded.
            eventsObject = new EventsObject();

            // getString and getJSONObject throw when a key is missing, so a row lacking
            // group_contact, its title or any other field read below is skipped by the catch.
            String id = Jobject.getString("group_contact_id");
            Log.e("id", id);

            String title = Jobject.getJSONObject("group_contact").getString("title");
            Log.e("title", title);

            String is_paid = Jobject.getJSONObject("group_contact").getString("is_paid_group");
            Log.e("is_paid", is_paid);

            String created = Jobject.getString("created");
            Log.e("is_paid", is_paid);

            // The category name comes from the nested category object; unlike the subcategory, a
            // null category makes getJSONObject throw and the row is skipped.
            String category = Jobject.getJSONObject("group_contact").getJSONObject("category").getString("display_name");
            Log.e("category", category);

            String sub_category = Jobject.getJSONObject("group_contact").isNull("sub_category") ? "" : Jobject.getJSONObject("group_contact").getJSONObject("sub_category").getString("display_name");
            Log.e("sub_category", sub_category);

            String min_age = Jobject.getJSONObject("group_contact").getString("min_age");
            Log.e("min_age", min_age);

            String max_age = Jobject.getJSONObject("group_contact").getString("max_age");
            Log.e("min_age", max_age);

            // gender_id 1 maps to Male, 2 to Female, and anything else, null included, to Both,
            // stored through setAdmin.
            int gender_id = Jobject.getJSONObject("group_contact").optInt("gender_id");
            Log.e("min_age", max_age);

            String image_ur = Jobject.getJSONObject("group_contact").getString("group_image_url");
            String gruop_type = Jobject.getJSONObject("group_contact").getString("group_type");
            String views_count = Jobject.getJSONObject("group_contact").getString("views_count_display");
            if (gender_id == 1) {
                eventsObject.setAdmin("Male");
            } else if (gender_id == 2) {
                eventsObject.setAdmin("Female");
            } else {
                eventsObject.setAdmin("Both");
            }
            // EventsObject setters carry other meanings here: the category name goes into address,
            // the subcategory into description, created into event date, min and max age into
            // month and time, and the gender label into admin. Code that displays these rows has
            // to read them back under those names.
            eventsObject.setId(id);
            eventsObject.setTitle(title);
            eventsObject.setAddress(category);
            eventsObject.setDescription(sub_category);
            eventsObject.setIs_paid(is_paid);
            eventsObject.setEvent_date(created);
            eventsObject.setEvent_month(min_age);
            eventsObject.setEvent_time(max_age);
            eventsObject.setImage_url(image_ur);
            // The mail icon value is always "0" for invitation rows.
            eventsObject.setMail_icon("0");
            eventsObject.setgroup_type(gruop_type);
            eventsObject.setviews_count(views_count);

            groupObjectArray.add(eventsObject);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {
        // Each resume starts over with an empty list and the plain first page, so search results
        // do not survive leaving and returning; the load is sent before super.onResume runs.
        groupObjectArray = new ArrayList<>();
        loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Asks whether the new team is free or paid and starts the creation screen. The dialog is not
     * cancelable, so back and outside taps are ignored and only its three buttons close it.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.Create));
        builder.setMessage(getString(R.string.Team_Type_to_create))
                .setCancelable(false)
                .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Both creation buttons send the same extras except free_group, which
                        // carries "free group" or "paid group".
                        Intent i = new Intent(getActivity(), AddGroupEventActivity.class);
                        i.putExtra("free_group", "free group");
                        i.putExtra("crated_msg", "team_list");
                        i.putExtra("group", 0);
                        startActivity(i);
                        dialog.cancel();
                    }
                })

                .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(getActivity(), AddGroupEventActivity.class);
                        i.putExtra("free_group", "paid group");
                        i.putExtra("crated_msg", "team_list");
                        i.putExtra("group", 0);
                        startActivity(i);
                        dialog.cancel();
                    }
                }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        Log.e("visible", "ClassInvitedFragment ");
        super.onAttachFragment(childFragment);
    }

    /**
     * Runs when a pager shows or hides this page. If a search was the last thing run, being shown
     * again resets keygroup and reloads the plain list. The shared search icon is hidden in both
     * cases, and when shown its click handler is replaced with one that clears the coordinates,
     * requests categories and opens the search dialog.
     */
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

            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty text rather than "0": a search without a location passes "0" for both
                    // instead, and one with a location overwrites these fields from the geocoder.
                    latForVol = "";
                    longForVol = "";
                    // Categories are requested before the dialog is built. The response handler
                    // fills spinnercat, which groupsearchlayout assigns within this same click,
                    // before a response delivered on the main thread can run.
                    loadSpinnerData();
                    groupsearchlayout();
                }
            });
        } else {
            MainActivity.searchIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and shows the search dialog. Its spinners and text fields write the static search
     * state, and the search button turns that state into one mode-1 loadevents call, after
     * geocoding when a place was typed. The close button instead reloads the plain list in mode 0.
     */
    public void groupsearchlayout() {
        AlertDialog dialogBuilder = new AlertDialog.Builder(contexT).create();

        // Positions matter: the chosen position, as text, is the level sent to the server, so
        // Choose Expertise gives "0", Beginner "1" and Coach/Teacher "6".
        ArrayList<String> exp = new ArrayList<String>();
        exp.add("Choose Expertise");
        exp.add("Beginner");
        exp.add("Intermediate");
        exp.add("Expert");
        exp.add("Enthusiast/Fan");
        exp.add("Professional");
        exp.add("Coach/Teacher");

        final View dialogView = LayoutInflater.from(contexT).inflate(R.layout.layout_groupsearch, null);
        linearlayoutsearch = (LinearLayout) dialogView.findViewById(R.id.linearlayoutsearch);
        final Button searchcontentgroup = (Button) dialogView.findViewById(R.id.searchcontentgroupdata);
        final EditText keywordsearchcontent = (EditText) dialogView.findViewById(R.id.keywordsearchh);
        final EditText locationsearch = (EditText) dialogView.findViewById(R.id.locationsearchh);
        final EditText org_name_text = (EditText) dialogView.findViewById(R.id.organization);
        final Button close = (Button) dialogView.findViewById(R.id.close);

        // Closing hides the search, reloads the plain first page in mode 0 and shows a progress
        // dialog that the handler removes after 50 ms; keygroup is left as it was.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearlayoutsearch.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(true);
                final ProgressDialog dialogg = ProgressDialog.show(getActivity(), "", "Loading...", true);
                CommonUtils.hideKeyPad(contexT);

                groupObjectArray = new ArrayList<>();
                loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0);

                final int SPLASH_DISPLAY_LENGTH = 50;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogg.dismiss();
                    }
                }, SPLASH_DISPLAY_LENGTH);

                dialogBuilder.dismiss();
            }
        });


        spinnercat = (Spinner) dialogView.findViewById(R.id.Spinnercategory);
        spinnersubcat = (Spinner) dialogView.findViewById(R.id.SpinnerSubcategory);


        // get the references of views

        final AutoCompleteTextView location_addressatv = (AutoCompleteTextView) dialogView.findViewById(R.id.location_addressatv);

        // Set adapter to AutoCompleteTextView
        location_addressatv.setAdapter(new GooglePlacesAutocompleteAdapter(contexT, R.layout.auto_complete_text_layout));


        Spinner spinnerexpertise = (Spinner) dialogView.findViewById(R.id.SpinnerExpertise);
        ArrayAdapter<String> dataAdapterexpertise = new ArrayAdapter<String>(contexT, android.R.layout.simple_spinner_item, exp);
        dataAdapterexpertise.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerexpertise.setAdapter(dataAdapterexpertise);

        spinnerexpertise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                spinnerexpertiseadded = adapterView.getItemAtPosition(i).toString();
                Log.e("spinnerdata", spinnerexpertiseadded);

                for (int expert = 0; expert < exp.size(); expert++) {

                    if (spinnerexpertiseadded.matches(exp.get(expert))) {
                        // ArrayAdapter ids are positions, so this stores the position as text; the
                        // loop repeats the same assignment whenever the label matches, and a
                        // spinner left on its first entry gives "0".
                        passexpertise = String.valueOf(adapterView.getItemIdAtPosition(i));
                        Log.e("expertise", passexpertise);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        ArrayAdapter<String> dataAdapters = new ArrayAdapter<String>(contexT, android.R.layout.simple_spinner_item);
        dataAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Maps the chosen category name back to its id through the raw array from loadSpinnerData,
        // stores it in categoryiddata and requests that category's subcategories. Names are
        // compared exactly and the first match wins. Subcategorychoose is cleared first because
        // getsubcategory appends to it.
        spinnercat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                categoryadded = spinnercat.getItemAtPosition(spinnercat.getSelectedItemPosition()).toString();

                Log.e("jadfh", CategoryName.get(i));
                try {
                    for (int category = 0; category < jsonArray_categories.length(); category++) {
                        JSONObject jsonObject = jsonArray_categories.getJSONObject(category);
                        String name = jsonObject.getString("name");

                        if (categoryadded.equals(name)) {
                            categoryiddata = jsonObject.getString("id");
                            String[] split = categoryid.split(",");
                            String cat = jsonObject.getString("name");
                            Log.e("category", name);
                            Log.e("spinnercategoryidd", categoryiddata);

                            Subcategorychoose.clear();
                            getsubcategory(categoryiddata);
                            break;
                        }
                        ((BaseAdapter) spinnercat.getAdapter()).notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnersubcat.setFocusableInTouchMode(true);
        spinnersubcat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    spinnersubcat.getWindowToken();
                }
            }
        });

        // Maps the chosen subcategory name back to its id. subcat starts null on each selection
        // and stays null for the local Choose Subcategory entry, which the server array does not
        // hold, and for the two any-style names; otherwise it takes that row's id.
        spinnersubcat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                subcategoryadded = spinnersubcat.getItemAtPosition(spinnersubcat.getSelectedItemPosition()).toString();
                subcat = null;
                Log.e("subcategory", subcategoryadded);
                try {
                    int length1 = jsonArray_subcategories.length();
                    for (int j = 0; j < length1; j++) {
                        JSONObject jsonObject = jsonArray_subcategories.getJSONObject(j);
                        String sub_name = jsonObject.getString("name");

                        if (subcategoryadded.equals(sub_name)) {

                            if (subcategoryadded.equalsIgnoreCase("Any -All- Does Not Matter") || subcategoryadded.equalsIgnoreCase("Any")) {
                                subcat = null;
                                Log.e("null for any allsubcat", "null for any all");

                            } else {
                                subcategoryidd = jsonObject.getString("id");
                                subcat = subcategoryidd;
                                String spinnersubcatidd = jsonObject.getString("name");
                                Log.e("subspinnercategory", sub_name);
                                Log.e("subspinnercategoryidd", subcategoryidd);
                            }
                            return;

                        }
                    }
                    ((BaseAdapter) spinnersubcat.getAdapter()).notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With nothing selected, the subcategory names are cleared and the spinner loses
                // its adapter.
                Subcategory.clear();
                spinnersubcat.setAdapter(null);

            }
        });

        searchcontentgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks that a search ran, for the response handler and for setUserVisibleHint.
                keygroup = 1;
                passexpertise = passexpertise;
                Log.e("passexpertise", passexpertise);
                categoryiddata = categoryiddata;
                Log.e("categorydatainclusion", categoryiddata);

                // subcat holds the chosen subcategory id, or null for none, and this copies it
                // into subcategoryid1.
                subcategoryid1 = subcat;


                // A typed place sends the search only after geocoding; with no place, the chain
                // further down sends it at once with "0" coordinates.
                strlocation = location_addressatv.getText().toString().trim();
                linearlayoutsearch.setVisibility(View.GONE);
                groupObjectArray = new ArrayList<>();
                groupObjectArray.clear();

                keywordsearch = keywordsearchcontent.getText().toString();
                Log.e("keywordsear", keywordsearch);

                if (!strlocation.equals("")) {
                    strlocation = location_addressatv.getText().toString().trim();
                    Log.e("strlocation", strlocation);
                    if (!strlocation.equals("") && !strlocation.equals("")) {

                        final String locationText = location_addressatv.getText().toString();
                        // Geocoding runs off the UI thread, and the result is handled back on it.
                        new Thread(() -> {
                        try {
                            Geocoder geocoder = new Geocoder(contexT);
                            // Only the first match is asked for; when the list is null or empty,
                            // no search is sent at all.
                            List<Address> listAddresses = geocoder.getFromLocationName(locationText, 1);
                            recyclerView.post(() -> {
                            if (listAddresses != null && !listAddresses.isEmpty()) {
                                latForVol = String.valueOf(listAddresses.get(0).getLatitude());
                                longForVol = String.valueOf(listAddresses.get(0).getLongitude());
                                Log.e("Lat", latForVol);
                                Log.e("Long", longForVol);
                                Log.e("Location", location_addressatv.getText().toString());
                                // The coordinates are also saved to the session before the search
                                // arguments are chosen.
                                LoginSessionManagement.create_event_cetegory_id__lat_Session(contexT, latForVol);
                                LoginSessionManagement.printOtpSessionData(contexT);
                                LoginSessionManagement.create_event_cetegory_id__lon_Session(contexT, longForVol);
                                LoginSessionManagement.printOtpSessionData(contexT);
                                // The branches below choose arguments from which of category,
                                // subcategory, expertise and keyword were set, first match
                                // winning. Where no subcategory was chosen, the category-only call
                                // passes the text "null", which loadevents needs to pick its
                                // category-only filter. Several tests call methods on
                                // passexpertise, so it must be non-null here.
                                if (categoryiddata != null && subcat != null && !passexpertise.equalsIgnoreCase("0") && keywordsearch != null && latForVol != null && longForVol != null) {
                                    Log.e("enterlatbcatkey,cat", "entecatlat,cat");
                                    loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1);
                                } else if ((categoryiddata != null && subcat == null) && (!categoryiddata.equalsIgnoreCase("11")) && (passexpertise.equalsIgnoreCase("0"))
                                        && (keywordsearch.equalsIgnoreCase("")) && latForVol != null && longForVol != null) {
                                    Log.e("enterlatcat,cat", "entecatlat,cat");
                                    loadevents("0", keywordsearch, categoryiddata, "null", passexpertise, latForVol, longForVol, 1);
                                } else if (passexpertise.equalsIgnoreCase("0") && (categoryiddata != null) && (keywordsearch != null) && latForVol != null && longForVol != null && subcat != null) {
                                    Log.e("entering,keycatlatsub", "entering  keycatlat");
                                    loadevents("0", keywordsearch, categoryiddata, subcat, "0", latForVol, longForVol, 1);

                                } else if (passexpertise.equalsIgnoreCase("0") && (categoryiddata != null) && (!"".equalsIgnoreCase(keywordsearch)) && latForVol != null && longForVol != null) {
                                    Log.e("entering,keycatlat", "entering  keycatlat");
                                    loadevents("0", keywordsearch, categoryiddata, subcategory, "0", latForVol, longForVol, 1);

                                } else if (passexpertise != "0" && !passexpertise.equalsIgnoreCase("0") && categoryiddata != "11" && (!"".equalsIgnoreCase(keywordsearch)) && latForVol != null && longForVol != null) {
                                    Log.e("entering pass,keycat", "entering pass keycat");
                                    loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise, latForVol, longForVol, 1);

                                } else if ((categoryiddata != null && !categoryiddata.equalsIgnoreCase("11"))
                                        && (!subcategoryid1.equalsIgnoreCase("27015")) && passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")) {

                                    Log.e("enterlatsub,cat", "entersub,cat");
                                    loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1);
                                } else if (passexpertise != "0" && categoryiddata == "11" && (keywordsearch.equalsIgnoreCase("")) && latForVol != null && longForVol != null) {

                                    loadevents("0", keywordsearch, categoryiddata, subcategoryid1, passexpertise, latForVol, longForVol, 1);
                                    Log.e("enterexpertise", "enterexpertise");
                                } else if (keywordsearch != null && passexpertise != "0" && (latForVol != null && longForVol != null)) {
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
                            // A geocoder I/O failure shows the connection toast on the UI thread
                            // and sends no search.
                            recyclerView.post(() -> CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE));
                        }
                        }).start();

                    }

                } else if (!passexpertise.equalsIgnoreCase("0") && "11".equals(categoryiddata) && ("".equalsIgnoreCase(keywordsearch) && (subcat == null))) {
                    // No place typed: this chain runs at once, passing "0" for both coordinates.
                    // This first branch takes an expertise with category id 11 and no keyword or
                    // subcategory.
                    loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1);
                    Log.e("enterexpertise", "enterexpertise");
                } else if (!keywordsearch.equalsIgnoreCase("") && categoryiddata != "11" && (subcat != null) && passexpertise.equalsIgnoreCase("0")) {
                    // Keyword with a chosen subcategory and no expertise.
                    Log.e("entering catsubcat,key", "entering pass expert");
                    loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, "0", "0", 1);
                } else if ((!passexpertise.equalsIgnoreCase("0")) && categoryiddata != null && !keywordsearch.equalsIgnoreCase("") && subcat == null) {
                    // Expertise, category and keyword with no subcategory.
                    Log.e("entering pass,keycat", "entering pass keycat");
                    loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1);
                } else if ((categoryiddata != null && subcat != null) && (passexpertise.equalsIgnoreCase("0") && ("".equalsIgnoreCase(keywordsearch)))) {
                    // Category and subcategory without expertise or keyword; both inner calls send
                    // the same arguments.
                    Log.e("entersub,cat", "entersub,cat");
                    if (categoryiddata.equalsIgnoreCase("11") && subcategoryid1.equalsIgnoreCase("27015")) {
                        loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, "0", "0", 1);
                    } else {
                        loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, "0", "0", 1);
                    }

                } else if ((categoryiddata != null && subcat == null) && (passexpertise.equalsIgnoreCase("0") && (keywordsearch.equalsIgnoreCase("")))) {

                    // Category without subcategory, expertise or keyword: the subcategory goes as
                    // the text "null" so loadevents picks its category-only filter, and the
                    // keyword goes as empty text.
                    if (categoryiddata.equalsIgnoreCase("11")) {
                        Log.e("entercat,cat", "entecat,cat");
                        loadevents("0", "", "11", "null", passexpertise, "0", "0", 1);
                    } else {
                        Log.e("entercat,cat", "entecat,cat");
                        loadevents("0", "", categoryiddata, "null", passexpertise, "0", "0", 1);
                    }

                } else if ((keywordsearch != null && !keywordsearch.equalsIgnoreCase("")) && !passexpertise.equalsIgnoreCase("0")) {
                    // Keyword with expertise passes the static category and subcategory rather
                    // than the dialog's choices.
                    Log.e("entering pass,key", "entering pass expert");
                    loadevents("0", keywordsearch, category, subcategory, passexpertise, "0", "0", 1);
                } else if (keywordsearch != null) {
                    // Fallback for any remaining non-null keyword, again with the static category
                    // and subcategory.
                    Log.e("keywordsearch", keywordsearch);
                    loadevents("0", keywordsearch, category, subcategory, passexpertise, "0", "0", 1);

                }
                // The dialog closes right away; in the place case the search is still waiting on
                // the geocoder and is sent later.
                CommonUtils.hideKeyPad(contexT);
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();
    }


    /**
     * Fetches the categories and puts their names in CategoryName. The list is cleared first,
     * so opening search again does not repeat the entries.
     */
    private void loadSpinnerData() {
        String url = HowdyUtils.GET_Cate_INFO(LoginSessionManagement.getAccessToken(contexT));
        Log.e("category url", url);
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    Log.e("response", response);
                    // The raw array is kept so the category listener can turn a chosen name back
                    // into its id.
                    jsonArray_categories = jsonObject.getJSONArray("data");
                    JSONArray data = jsonObject.getJSONArray("data");
                    CategoryName.clear();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject1 = data.getJSONObject(i);
                        String name = jsonObject1.getString("name");
                        // categoryid ends up holding the last row's id.
                        categoryid = jsonObject1.getString("id");
                        Log.e("category", name);

                        CategoryName.add(name);
                    }
                    // The spinner is rebuilt over CategoryName and set to its first entry; when
                    // the spinner reports that selection, the category listener fetches that
                    // category's subcategories.
                    spinnercat.setAdapter(new ArrayAdapter<String>(contexT, android.R.layout.simple_spinner_item, CategoryName));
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
        int socketTimeout = 30000;
        // Unlike loadevents, this request keeps Volley's default retry count.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }

    /**
     * Requests the subcategories of one category and shows them under a leading Choose Subcategory
     * entry. The caller clears Subcategorychoose and this method clears Subcategory, so each call
     * rebuilds both lists.
     */
    private void getsubcategory(String SpinnerCateid) {

        Subcategory.clear();

        final String url = HowdyUtils.Get_Sub_Cat(SpinnerCateid, LoginSessionManagement.getAccessToken(contexT));
        Log.e("phooo", url);


        StringRequest SubCaterequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {

                            Log.e("response", String.valueOf(response));
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                jsonArray_subcategories = jsonObject.getJSONArray("data");
                                for (int j = 0; j < jsonArray_subcategories.length(); j++) {
                                    JSONObject jsonObject1 = jsonArray_subcategories.getJSONObject(j);
                                    String sub_name = jsonObject1.getString("name");
                                    // subcategoryid1 is overwritten by each row and keeps the last
                                    // row's id until the search button sets it from subcat.
                                    subcategoryid1 = jsonObject1.getString("id");
                                    Subcategory.add(sub_name);

                                }


                                Subcategorychoose.add("Choose Subcategory");

                                // Example: names A and B give the entries Choose Subcategory, A,
                                // B, so spinner position 0 is the prompt.
                                Subcategorychoose.addAll(1, Subcategory);
                                Log.e("subcat", String.valueOf(Subcategorychoose));


                                spinnersubcat.setAdapter(new ArrayAdapter<String>(contexT, android.R.layout.simple_spinner_item, Subcategorychoose));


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
                }
        ) {


            // Volley sends params only as a POST or PUT body, so this empty map has no effect on
            // this GET.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                Log.e("params", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Overriding getHeaders replaces Volley's default empty header map with this
                // single content-type header.
                Map<String, String> headerparameters = new HashMap<String, String>();
                headerparameters.put("Content-Type", "application/x-www-form-urlencoded");

                return headerparameters;
            }
        };

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(SubCaterequest);
        requestQueue.getCache().remove(url);
    }


    /**
     * Turns a free-text keyword into a fragment that can sit inside the hand-built JSON filter
     * string, which is later URL-encoded as a whole. Null input returns null, so callers that
     * concatenate the result would write the text "null" into the filter.
     */
    private static String filterTerm(String value) {
        if (value == null) {
            return null;
        }
        // quote wraps the text in quotes and escapes quotes, backslashes and control characters;
        // the substring then drops the outer quotes. Example: say "hi" becomes "say \"hi\"" and
        // then say \"hi\".
        String quoted = JSONObject.quote(value);
        String escaped = quoted.substring(1, quoted.length() - 1);
        // URL-encoding happens after the JSON escaping, on the whole filter, so the server
        // receives the escaped form once it decodes the query. For example, a\"b is sent as
        // a%5C%22b, and a space is sent as +.
        return escaped;
    }


    //..........google locations auto complete


    public static ArrayList<String> autocomplete(String input) {

        // Calls the Places autocomplete web service for the typed text and returns the description
        // of each prediction. It blocks on the network, and the adapter's filter calls it on its
        // worker thread. A bad URL or I/O error returns null; a JSON error returns null if it
        // comes before the list is made, or the rows read so far if it comes inside the loop.
        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;

        StringBuilder jsonResults = new StringBuilder();

        try {
            StringBuilder sb = new StringBuilder("https://maps.googleapis.com/maps/api/place" + "/autocomplete" + "/json");
            // The input is URL-encoded as UTF-8 so spaces and symbols survive in the query string.
            sb.append("?input=" + URLEncoder.encode(input, "utf8"));
            sb.append("&key=" + CommonUtils.GOOGLE_PLACES_API_KEY);

            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            // Reads the whole body in 1024-character chunks; read returns -1 at the end of the
            // stream.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {

            return resultList;
        } catch (IOException e) {

            return resultList;
        } finally {
            // The connection is closed whether reading succeeded or threw.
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


    //location Adapter
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {
        /**
         * Results of the last filtering pass, replaced each time publishResults runs.
         */
        private ArrayList resultList;

        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            // Zero until a filtering pass has stored results, and again after a pass whose request
            // failed.
            return resultList == null ? 0 : resultList.size();
        }

        @Override
        public String getItem(int index) {
            // Indexes below getCount exist only once resultList is set, so this cast and lookup
            // run on a stored list.
            return (String) resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // performFiltering runs on the filter's worker thread, which is why the
                    // blocking autocomplete call can be made here. A null constraint or a failed
                    // request leaves values null and count 0.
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
                    // On the UI thread the stored list is replaced; a pass with results redraws
                    // the dropdown, and one without invalidates it so the dropdown shows nothing.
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


}
