/*
 * Shows the class invitations sent to the signed-in user as a paged list, and lets the user narrow
 * them by keyword, category, subcategory, expertise and location. onViewCreated starts a default
 * load through loadevents in mode 0. The search dialog sets keygroup to 1, picks a keyset and
 * calls loadevents in mode 1, which builds a JSON filter into the request URL. Scroll paging,
 * swipe refresh and setUserVisibleHint all go back through loadevents, and loaditer repeats the
 * last search by keyset with a new skip. Search criteria live in static fields that the dialog
 * callbacks, the spinners and later page requests all share.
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
 * The rows on screen live in groupObjectArray, which eventDatas appends to and GroupListAdapter
 * displays. Most search state is static, so it outlives the dialog and every later page request
 * reads it again.
 */
public class ClassInvitedFragment extends Fragment {
    /**
     * Expertise level chosen in the search dialog, as a string from "0" to "6", where "0" is the
     * "Any" entry. The search icon resets it to "0" before the dialog opens, and loaditer reads it
     * again for each later page.
     */
    public static String passexpertise;
    EventsObject eventsObject;
    /**
     * Rows parsed from every page received so far, one EventsObject per response row. Refresh and
     * search replace this with a new list, and the adapter only sees the new list when the next
     * successful response passes it to mAdapter.update.
     */
    List<EventsObject> groupObjectArray = new ArrayList<>();
    public GroupListAdapter mAdapter;
    public RecyclerView recyclerView;
    LoadcategoryTaskk loadcategoryTask;
    /**
     * Coordinates of the geocoded search location, stored as String.valueOf of a double such as
     * "40.7". The search icon sets both to "". The search paths without a location pass "0"
     * instead, which is the value loadevents tests for when it picks a filter without coordinates.
     */
    public static String latForVol;
    public static String longForVol;
    LinearLayout group;
    /**
     * Guards for scroll paging. isLoadMoreRunning is set before a page request and cleared when any
     * response arrives or the request fails, so idle scroll events in between start no second
     * request. isLoadMoreCompleted is set once a page returns fewer than
     * 20 rows, and after that the scroll listener requests nothing more until a refresh, a new
     * search or a reload on becoming visible starts over.
     */
    private boolean isLoadMoreRunning = false, isLoadMoreCompleted = false;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout loadmoreProgress;
    private Context contexT;
    ProgressDialog dialog;
    /**
     * Search criteria shared as statics. keywordsearch is the dialog's keyword text and subcat is
     * the last subcategory id picked in the subcategory spinner. category and subcategory are
     * passed along by the default load, by paging and by several search paths. strlocation holds
     * the typed location text, and countrycode holds the stored contact number that is sent as
     * to_user.
     */
    public static String locationsearch, strlocation, countrycode, keywordsearch, category, subcategory, subcat;
    String categry, categoryid;
    JSONArray categoryid_list;
    ShimmerFrameLayout shimmerFrameLayout;
    KeyPairBoolData categoryItem;
    KeyPairBoolData subcategoryItem;
    KeyPairBoolData expertiseItem;
    ArrayList<String> Categorychoose;
    ArrayList<String> Subcategory, finalSubcategory, Subcategorychoose, CategoryName;
    public String categoryadded;
    String subcategoryidd;
    String[] Expertise;
    String expertise;
    String spinnercategoryadded, spinnersubcatadded, spinnerexpertiseadded;
    public String subcategoryadded, subcategoryid;
    /**
     * categoryiddata is the id of the last category selected in the category spinner, and
     * subcategoryid1 is a copy of subcat taken when the search button is pressed. One branch of
     * loadevents reads both directly, so both must be non-null when that branch is tested.
     */
    public static String slectedcategorydata, categoryiddata, subcategoryid1;
    Spinner spinnercat, spinnersubcat;
    String group_list_data_url;
    JSONArray jsonArraysubcategory, jsonArraycategory;
    JSONArray jsonArray_categories, jsonArray_subcategories;
    public String subcategry;
    public String[] jsoncategorydataid;
    /**
     * keygroup is 0 until the search button is pressed and 1 afterwards, until the default list
     * is reloaded on becoming visible or by pull-to-refresh. While it is 1, scroll paging goes
     * through loaditer and an empty first page clears the list. keyset records which
     * search path the button chose; it is passed to loadevents as seteventmode, and loaditer uses
     * it to rebuild the same request for later pages.
     */
    public int keyset, keygroup;
    /**
     * numberOfEqualElements gets the index of the last category or subcategory that was
     * preselected while the spinners were filled.
     */
    int setclickgroup, numberOfEqualElements, maxCount;
    LinearLayout linearlayoutsearch;
    TextView txt_create_event, textView_default_msg;
    RelativeLayout rly_default_create_txt;
    /**
     * Set after the first failed request, so the first-page retry in onErrorResponse happens at
     * most once for each instance of the fragment.
     */
    boolean first = false;
    /**
     * Ids and JSON entries of the current category and subcategory selections. Filling a spinner
     * appends to these lists, and each spinner listener replaces them with lists built from the
     * new selection.
     */
    ArrayList<String> categoryidlist = new ArrayList<>();
    ArrayList<String> subcategoryidlist = new ArrayList<>();
    ArrayList<String> expertiselist = new ArrayList<>();
    ArrayList<JSONArray> itemselectedcategory = new ArrayList<>();
    ArrayList<JSONArray> itemselectedsubcategory = new ArrayList<>();
    /**
     * Category names in CategoryViewName and subcategory ids in SubCategoryViewId mark which
     * spinner entries start selected. The first entry of each spinner also always starts selected.
     */
    ArrayList<String> CategoryViewName = new ArrayList<>();
    ArrayList<String> SubCategoryViewId = new ArrayList<>();
    MultiSpinnerSearch searchMultiSpinnersubcat, searchMultiplecategory, searchMultiSpinnerexpertise;

    public ClassInvitedFragment() {

    }

    /**
     * Inflates the list layout and binds the empty-state views; the create button opens the
     * free-or-paid choice in dialog(). The RecyclerView and the refresh listeners are set up
     * later, in onViewCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler_layout, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerviewstatus);
        loadmoreProgress = rootView.findViewById(R.id.loadmoreProgress);
        rly_default_create_txt = rootView.findViewById(R.id.rly_default_create_txt);
        txt_create_event = rootView.findViewById(R.id.txt_create_event);
        textView_default_msg = rootView.findViewById(R.id.textView_default_msg);
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every later call that reads preferences, builds a request queue or creates an adapter
        // uses contexT, so it must be set before the first loadevents call below.
        contexT = getActivity();
        CommonUtils.hideKeyPad(contexT);
        group = (LinearLayout) view.findViewById(R.id.group);
        group.setVisibility(View.VISIBLE);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_containerg);
        // The shimmer placeholder keeps running until a successful response stops and hides it;
        // onErrorResponse does not touch it.
        shimmerFrameLayout.startShimmer();
        CategoryName = new ArrayList<>();
        Subcategory = new ArrayList<>();
        Subcategorychoose = new ArrayList<>();
        finalSubcategory = new ArrayList<>();
        // The adapter gets the groupObjectArray instance that exists now. Later reassignments of
        // that field do not reach the adapter until mAdapter.update is called.
        mAdapter = new GroupListAdapter(groupObjectArray, contexT);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Asks for the next page when scrolling stops near the end of the list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 20 rows loaded, itemCount is 20, so the request fires once the
                // last visible position is 17 or more, that is, within three rows of the end. "20"
                // is then sent as the skip, so the server returns rows from the 21st on.
                int visibleThreshold = 3;
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItems = layoutManager.findLastVisibleItemPosition();
                int itemCount = recyclerView.getAdapter().getItemCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleItems >= itemCount - visibleThreshold && !isLoadMoreRunning && !isLoadMoreCompleted) {
                        // Set before the call so that repeated idle events during the request are
                        // ignored; the response clears it.
                        isLoadMoreRunning = true;
                        String loadItemCount = String.valueOf(totalItemCount);
                        // After a search, paging repeats the same search through loaditer with the
                        // stored keyset. Otherwise it asks for the next page of the default invite
                        // list in mode 0.
                        if (keygroup == 1) {
                            loaditer(loadItemCount);
                        } else {
                            setclickgroup = 0;
                            loadevents(loadItemCount, keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
                        }
                    }
                }
            }
        });
        //Swipe refresh layout..  Pulling and refreshing the list..
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // Pull-to-refresh always reloads the default, unfiltered first page in mode 0, even after
        // a search. keygroup goes back to 0, so paging after a refresh follows that list.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            groupObjectArray = new ArrayList<>();
            isLoadMoreCompleted = false;
            keygroup = 0;
            mSwipeRefreshLayout.setRefreshing(true);
            loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_red_dark, android.R.color.holo_orange_dark, android.R.color.black, android.R.color.holo_blue_dark);
        // Posted to the view's message queue so it runs after the layout pass. During the first
        // load below, the shimmer shows progress instead of the refresh spinner.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
        // First load: skip "0" in mode 0, so the URL comes from class_Invited_Groups and the
        // search fields are ignored.
        loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
    }

    /**
     * Builds the request URL, sends one Volley GET and appends the returned rows to
     * groupObjectArray. totalItemCount is the skip offset as a string, "0" for the first page. In
     * mode 0 the URL comes from HowdyUtils.class_Invited_Groups and the filter arguments are
     * ignored. In mode 1 the arguments and seteventmode pick one branch below, and each branch
     * builds a JSON filter. group_list_data_url is a field, so a mode-1 call whose arguments match
     * no branch sends the URL built by the previous call.
     */
    public void loadevents(final String totalItemCount, final String keywordsearch, final String category, final String subcategory, final String expertise, final String latForVol, final String longForVol, int mode, int seteventmode) {
        if (mode == 1) {
            // Build the filtered invites URL for the selected search combination
            countrycode = contexT.getSharedPreferences("tempSession", Context.MODE_PRIVATE).getString("currentUserContactNumber", "");
            CommonUtils.email = contexT.getSharedPreferences("preference", Context.MODE_PRIVATE).getString("email", "");
            // Several conditions call equalsIgnoreCase on expertise and keywordsearch, so callers
            // in mode 1 must pass non-null values; the search button passes passexpertise or "0"
            // and the keyword text. The branches are tested in order and the first match builds
            // the filter, so a more specific combination must be tested before a broader one.
            if (category!=null&&subcategory!=null&&!expertise.equalsIgnoreCase("0")&&!"".equalsIgnoreCase(keywordsearch)&&latForVol!=null&&longForVol!=null&&seteventmode==16){
                    // The filter asks for 20 rows ("limit") and includes each invitation's
                    // group_contact with its attachment, category and sub_category. It keeps only
                    // group contacts that match every whereHas field, orders by id descending, and
                    // skips totalItemCount rows, inserted unquoted as a number. The keyword goes
                    // through jsonStringContent so that quotes in it stay inside the JSON string;
                    // the other values are inserted as they are.
                    StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + jsonStringContent(keywordsearch) + "%\"},\"level\":\"" + expertise + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                    // The coordinates go as separate latitude and longitude query parameters next
                    // to the filter, not inside it.
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                    Log.e("latcatsubcatkeypascat",group_list_data_url);
            }
            else if(!"0".equalsIgnoreCase(expertise)&&!"".equalsIgnoreCase(keywordsearch)&&category!=null){
                // This group covers a keyword plus a chosen expertise and a category. keyset 10
                // adds category_id, title and level to whereHas with coordinates, but no
                // sub_category_id, unlike keyset 16.
                if(latForVol!=null&& longForVol!=null&&latForVol!="0"&&longForVol!="0"&&!expertise.equalsIgnoreCase("0")&&keywordsearch!=null&&category!=null&&seteventmode==10){
                    StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + jsonStringContent(keywordsearch) + "%\"},\"level\":\"" + expertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                    Log.e("groupschlatpasexpercatt", group_list_data_url);
                }
                else if(!"".equalsIgnoreCase(keywordsearch)&&category!="11"&&expertise.equalsIgnoreCase("0")&&subcat!=null&&latForVol.equalsIgnoreCase("0")||longForVol.equalsIgnoreCase("0")&&seteventmode==7) {
                    StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + jsonStringContent(keywordsearch) + "%\"},\"level\":\"" + expertise + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"3\",\"is_active\":\"1\",\"group_type\":\"1\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupkeychcatsubcatUrl",group_list_data_url);
                }
                else if(latForVol.equalsIgnoreCase("0")||longForVol.equalsIgnoreCase("0")&&keywordsearch!=null&&expertise!="0"&&category!=null&&seteventmode==6) {
                    StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + jsonStringContent(keywordsearch) + "%\"},\"level\":\"" + expertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("invitespasexpertcat", group_list_data_url);
                }
            }
            else if(!"".equalsIgnoreCase(keywordsearch)&&expertise.equalsIgnoreCase("0")){
                // A keyword is given and expertise is "0" ("Any"). The branches below go from
                // keyword with category, subcategory and coordinates down to category and
                // subcategory alone, and the first match wins. keyset 14 filters on title,
                // category_id and sub_category_id, with coordinates.
                if(latForVol!=null&&longForVol!=null&&latForVol!="0"&&longForVol!="0"&&keywordsearch!=null&&category!="11"&&subcat!=null&&seteventmode==14){
                    StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + jsonStringContent(keywordsearch) + "%\"},\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                    Log.e("grouchlatlatkeycatsub", group_list_data_url);
                }
                else if(latForVol!=null&& longForVol!=null&&latForVol!="0"&&longForVol!="0"&&!"".equalsIgnoreCase(keywordsearch)&&category!="11"&&!"".equals(category)){
                    StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + jsonStringContent(keywordsearch) + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                    Log.e("grouchlatlatkeycat", group_list_data_url);
                }
                else if(latForVol!=null&& longForVol!=null&&latForVol!="0"&&longForVol!="0"&&keywordsearch!=null){
                    StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"title\":{\"like\":\"%" + jsonStringContent(keywordsearch) + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                    Log.e("grouchlatlatkey", group_list_data_url);
                }
                else if((latForVol.equalsIgnoreCase("0")||longForVol.equalsIgnoreCase("0"))&&keywordsearch!=null&&seteventmode==1){
                    StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"title\":{\"like\":\"%" + jsonStringContent(keywordsearch) + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupUrlkeywordonly", group_list_data_url);
                }
                else if(keywordsearch!=null&&category!="11"&&subcat!=null) {
                    StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + jsonStringContent(keywordsearch) + "%\"},\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupkeychcatsubcatUrl",group_list_data_url);
                }
                else if(latForVol.equalsIgnoreCase("0")||longForVol.equalsIgnoreCase("0")&&category!="11"&&subcat!=null){
                    StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                    group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("invitescatsubcatUrl", group_list_data_url);
                }
            }
            else if(expertise.equalsIgnoreCase("0")&&!"".equalsIgnoreCase(keywordsearch)&&category!="11") {
                 if(latForVol!=null&&longForVol!=null&&latForVol!="0"&&longForVol!="0"&&expertise=="0"&&keywordsearch!=null&&category!=null&&seteventmode==13){
                     StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + jsonStringContent(keywordsearch) + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                     group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                     Log.e("groupschlatkeycat", group_list_data_url);
                 }
                 else if(latForVol.equalsIgnoreCase("0")||longForVol.equalsIgnoreCase("0")&&keywordsearch!=null&&expertise=="0"&&category!=null){
                     StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"title\":{\"like\":\"%" + jsonStringContent(keywordsearch) + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                     group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                     Log.e("groukeycatt", group_list_data_url);
                 }
            }
            else if(category!=null&& (subcategory.equalsIgnoreCase("null")&&expertise.equalsIgnoreCase("0"))){
                // Callers pass the literal string "null" as subcategory to mean no subcategory
                // (keysets 15, 3 and 4), so this group tests the text, not a null reference; a
                // real null would throw in equalsIgnoreCase. This inner branch is the
                // category-only filter with coordinates.
                if(latForVol!=null&&longForVol!=null&&latForVol!="0"&&longForVol!="0"&&category!="11"&&subcat!=null&&seteventmode==15){
                      StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                      group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                      Log.e("gslatlongaddress", group_list_data_url);
                 }
                else if(latForVol.equalsIgnoreCase("0")||longForVol.equalsIgnoreCase("0")&&category!=null&&seteventmode==4){
                      StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                      group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                      Log.e("tinvitescategoryUrl", group_list_data_url);
                }
            }
            else if(category!=null&& !subcategory.equalsIgnoreCase("null")&&subcategory!=null&&!categoryiddata.equalsIgnoreCase("11")&&!subcategoryid1.equalsIgnoreCase("27015")&&expertise.equalsIgnoreCase("0")&&keywordsearch.equalsIgnoreCase("")){
                // Same filter with or without coordinates; only the latitude and longitude
                // parameters differ.
                if(latForVol!=null&&longForVol!=null&&latForVol!="0"&&longForVol!="0"&& category!=null){
                         StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                         group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                         Log.e("grouchlatcatsubcatUrl", group_list_data_url);
                }
                else if(latForVol.equalsIgnoreCase("0") ||longForVol.equalsIgnoreCase("0")&&category!=null){
                        StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":\"" + category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcategory + "\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                        group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                        Log.e("nvitescatsubcatUrl", group_list_data_url);
                }
            }
            else if(!expertise.equalsIgnoreCase("0")&&keywordsearch.equalsIgnoreCase("")){
               // Expertise chosen and keyword empty: whereHas filters on level alone. keyset 11
               // takes the branch with coordinates and keyset 8 the one without.
               if(latForVol!=null&&longForVol!=null&&latForVol!="0"&&longForVol!="0"&&keywordsearch!=null&&seteventmode==11){
                       StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"level\":\"" + expertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                       group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                       Log.e("tactinviteslatpas", group_list_data_url);
               }
               else if(latForVol.equalsIgnoreCase("0") ||longForVol.equalsIgnoreCase("0")&&keywordsearch!=null&&!expertise.equalsIgnoreCase("0")&&seteventmode==8){
                   StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"level\":\"" + expertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                   group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                   Log.e("groupcontactinvitespas", group_list_data_url);
               }
            }
            else if(!expertise.equalsIgnoreCase("0")&&keywordsearch!=null){
                  // Expertise and keyword together: title like plus level, with coordinates when
                  // they are present.
                  if(latForVol!=null&&longForVol!=null&&latForVol!="0"&&longForVol!="0"&&!expertise.equalsIgnoreCase("0")&&keywordsearch!=null){
                      StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"title\":{\"like\":\"%" + jsonStringContent(keywordsearch) + "%\"},\"level\":\"" + expertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                      group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latForVol + "&longitude=" + longForVol + "&filter=" + filter.toString();
                      Log.e("actinviteslatkeysexpert", group_list_data_url);
                  }
                 else if(latForVol.equalsIgnoreCase("0") ||longForVol.equalsIgnoreCase("0")&&keywordsearch!=null&&!expertise.equalsIgnoreCase("0")&&seteventmode==2){
                     StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"title\":{\"like\":\"%" + jsonStringContent(keywordsearch) + "%\"},\"level\":\"" + expertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                     group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                     Log.e("tactinviteskeyxpert", group_list_data_url);
                 }
            }
            else if(latForVol!=null&& longForVol!=null&& keywordsearch.equalsIgnoreCase("")&&expertise.equalsIgnoreCase("0")&&seteventmode==9){
                // keyset 9 is the location fallback. Only the fixed flags are filtered, and the
                // latitude and longitude parameters carry the search.
                Log.e("entering lat only", "entering pass exper");
                StringBuilder filter = new StringBuilder("{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"3\"}}},\"order\":\"id desc\",\"skip\":" + totalItemCount + ",\"where\":{\"OR\":{\"to_user\":\"" + countrycode + "\",\"email\":\"" + CommonUtils.email + "\"}}}");
                group_list_data_url = HowdyUtils.groupinvites(LoginSessionManagement.getAccessToken(contexT))+"&latitude="+latForVol+"&longitude="+longForVol+"&filter=" + filter.toString();
                Log.e("gslatonlys",group_list_data_url);
            }
        } else if (mode == 0) {
            // Default invited-classes URL, which HowdyUtils builds from the access token and the
            // user id; no JSON filter is added here.
            group_list_data_url = HowdyUtils.class_Invited_Groups(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT));
            if (!totalItemCount.equalsIgnoreCase("0")) {
                group_list_data_url = HowdyUtils.class_List_data_pagenation_Invited_Groups(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT), totalItemCount);
            }
            Log.e("myEventsListUrl", group_list_data_url);
        }
        final String requestUrl = mode == 1 ? CommonUtils.withEncodedFilter(group_list_data_url) : group_list_data_url;
        //Volley Get method Request.
        StringRequest postRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
            // Volley delivers both listeners on the main thread, so they can touch views directly.
            @Override
            public void onResponse(String response) {
                // Any parsed or unparsed response ends the placeholder, the pull-to-refresh
                // spinner and the load-more footer.
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                loadmoreProgress.setVisibility(View.GONE);
                isLoadMoreRunning = false;
                // Null bodies and bodies that start with the exact uppercase "<HTML>" only produce
                // the internet toast below. Other bodies go to the JSON parser.
                Log.e("myEvents OnResponse", response);
                //If the response is not null and not an HTML page...
                if (response != null && !response.startsWith("<HTML>")) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // Throws JSONException if the body has no "data" array. The catch below
                        // only logs it, so nothing after this line runs for that response.
                        JSONArray datasavailable = jsonResponse.getJSONArray("data");
                        //if the data Size is Zero means no records found..
                        if (datasavailable.length() == 0 && keygroup == 1 && totalItemCount.equalsIgnoreCase("0")) {
                            // An empty first page while a search is active clears the list, puts a
                            // fresh adapter over it and shows the no-records snackbar.
                            CommonUtils.hideKeyPad(contexT);
                            groupObjectArray.clear();
                            mAdapter = new GroupListAdapter(groupObjectArray, contexT);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(mAdapter);
                            Snackbar.make(recyclerView, contexT.getString(R.string.Norecordsfound), Snackbar.LENGTH_LONG).show();
                        }
                        //If The Response has a data array
                        if (jsonResponse.has("data")) {
                            JSONArray json_array_data = jsonResponse.getJSONArray("data");
                            // Fewer rows than the filter's limit of 20 marks the last page.
                            // Example: 45 matching invitations arrive as 20, 20 and 5 rows; the
                            // third response sets isLoadMoreCompleted and scrolling stops asking
                            // for more.
                            if (json_array_data.length() < 20) {
                                isLoadMoreCompleted = true;
                            }
                            if (json_array_data.length() > 0) {
                                //If the Data Size is  Greater Than ZEro
                                rly_default_create_txt.setVisibility(View.GONE);
                                // Copies the current size of CommonUtils.hmShowUnReadImageInEvents
                                // into CommonUtils.unReadEventMessagesRoomsSize each time a
                                // non-empty page arrives.
                                CommonUtils.unReadEventMessagesRoomsSize = CommonUtils.hmShowUnReadImageInEvents.size();
                                // eventDatas parses each row and appends it to groupObjectArray. A
                                // row missing an expected key is skipped there, so the list can
                                // grow by fewer than json_array_data.length() entries.
                                for (int i = 0; i < json_array_data.length(); i++) {
                                    JSONObject array_descriptions = json_array_data.getJSONObject(i);
                                    //sending Single array object to eventdatas method....
                                    eventDatas(array_descriptions);
                                }
                                //update recyclerview adapter..
                                mAdapter.update(groupObjectArray);
                                // The list was just handed to the adapter through update, because
                                // refresh and search assign a new groupObjectArray that the
                                // adapter does not hold yet.
                                mAdapter.notifyDataSetChanged();
                                if (keygroup == 1) {
                                    CommonUtils.hideKeyPad(contexT);
                                }
                            } else if (totalItemCount.equalsIgnoreCase("0") && json_array_data.length() == 0) {
                                //If The Response has no Data Means Display the Default Textview
                                // with creating Needed Text..
                                rly_default_create_txt.setVisibility(View.VISIBLE);
                                // The empty-state prompt appears only when the first page (skip
                                // "0") is empty; an empty later page just ends paging.
                                txt_create_event.setText(R.string.createclass);
                                // A non-zero partner_id selects the partner's domain name and
                                // theme colour. The theme colour string must be a decimal int such
                                // as "-123456"; otherwise Integer.parseInt throws
                                // NumberFormatException, and only JSONException is caught here.
                                if (CommonUtils.partner_id != 0) {
                                    textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + contexT.getString(R.string.creatclasscontent));
                                    txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                    textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                } else {
                                    // Without a partner, the message gets a fixed greeting prefix
                                    // and the app's status_bar colour.
                                    textView_default_msg.setText("Howdydo!" + contexT.getString(R.string.creatclasscontent));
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Error Scenario..
                if (error != null && mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                //retry the first page once while the device is online
                if (totalItemCount.equals("0") && !first && new NetworkCheck(getActivity()).isConnectingToInternet()) {
                    // The first page is retried once, and only while the device reports a
                    // connection. The retry is always a default mode-0 load, even if the failed
                    // request was a search. It reads the static category and subcategory and the
                    // instance field expertise, not this call's arguments. first becomes true
                    // after any error, so later failures are never retried.
                    loadevents("0", keywordsearch, ClassInvitedFragment.category, ClassInvitedFragment.subcategory, ClassInvitedFragment.this.expertise, latForVol, longForVol, 0, 0);
                }

                first = true;
                isLoadMoreRunning = false;
                loadmoreProgress.setVisibility(View.GONE);

            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        postRequest.setShouldCache(false);
        // A 30 000 ms timeout, no retries and a backoff multiplier of 1.0, so a request that times
        // out goes straight to onErrorResponse.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        requestQueue.add(postRequest);
        // Removes any cached entry for this URL so the list reflects the server's current state;
        // the request is also marked as not cacheable.
        requestQueue.getCache().remove(requestUrl);
    }

    /**
     * Returns value escaped as JSON string content, without its outer quotes, so it can be placed
     * inside the hand-built filter. Example: the keyword say "hi" becomes say \"hi\", so the
     * filter's closing quote still ends the title value.
     */
    private static String jsonStringContent(String value) {
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Turns one invitation row into an EventsObject and appends it to groupObjectArray.
     * group_contact_id and created come from the row itself; the other fields come from its nested
     * group_contact, including the included category and sub_category objects. A null
     * sub_category gives an empty name; any other missing key throws, the catch logs it, and
     * because the append is the last step, no half-built object is added. The setters carry other
     * meanings here: address holds the category name, description the subcategory name,
     * event_month the min_age and event_time the max_age.
     */
    public void eventDatas(JSONObject array_descriptions) {

        try {
            //event details.
            eventsObject = new EventsObject();
            // eventsObject is a field replaced with a new instance for every row, so each appended
            // element is a separate object.
            String event_id = array_descriptions.getString("group_contact_id");
            Log.e("id", event_id);
            String event_title = array_descriptions.getJSONObject("group_contact").getString("title");
            Log.e("title", event_title);
            String event_ispaid = array_descriptions.getJSONObject("group_contact").getString("is_paid_group");
            Log.e("is_paid", event_ispaid);
            String event_date = array_descriptions.getString("created");
            Log.e("is_paid", event_ispaid);
            String event_address = array_descriptions.getJSONObject("group_contact").getJSONObject("category").getString("display_name");
            Log.e("category", event_address);
            String event_description = array_descriptions.getJSONObject("group_contact").isNull("sub_category") ? "" : array_descriptions.getJSONObject("group_contact").getJSONObject("sub_category").getString("display_name");
            Log.e("sub_category", event_description);
            String min_age = array_descriptions.getJSONObject("group_contact").getString("min_age");
            Log.e("min_age", min_age);
            String max_age = array_descriptions.getJSONObject("group_contact").getString("max_age");
            Log.e("min_age", max_age);
            // optInt also accepts a numeric string such as "2", because org.json coerces it;
            // null or non-numeric text gives 0.
            int gender = array_descriptions.getJSONObject("group_contact").optInt("gender_id");
            Log.e("min_age", max_age);
            String set_event_image = array_descriptions.getJSONObject("group_contact").getString("group_image_url");
            String group_type = array_descriptions.getJSONObject("group_contact").getString("group_type");
            String view_count = array_descriptions.getJSONObject("group_contact").getString("views_count_display");
            // gender_id 1 maps to "Male", 2 to "Female", and any other value, 0 included, to
            // "Both", stored through setAdmin.
            if (gender == 1) {
                eventsObject.setAdmin("Male");
            } else if (gender == 2) {
                eventsObject.setAdmin("Female");
            } else {
                eventsObject.setAdmin("Both");
            }

            eventsObject.setId(event_id);
            eventsObject.setTitle(event_title);
            eventsObject.setAddress(event_address);
            eventsObject.setDescription(event_description);
            eventsObject.setIs_paid(event_ispaid);
            eventsObject.setEvent_date(event_date);
            eventsObject.setEvent_month(min_age);
            eventsObject.setEvent_time(max_age);
            eventsObject.setImage_url(set_event_image);
            // Mail_icon is always "0" for invitation rows.
            eventsObject.setMail_icon("0");
            eventsObject.setgroup_type(group_type);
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
     * Asks whether the class to create is free or paid, then starts AddGroupEventActivity with
     * "free_group" set to "free group" or "paid group", "crated_msg" set to "class_list" and
     * "group" set to 0. setCancelable(false) means only the three buttons close the dialog.
     */
    public void dialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.Create));
        alertDialogBuilder
                .setMessage(getString(R.string.Whattypeofclassdoyouwanttocreate))
                .setCancelable(false)
                .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getActivity(), AddGroupEventActivity.class);
                        intent.putExtra("free_group", "free group");
                        intent.putExtra("crated_msg", "class_list");
                        intent.putExtra("group",0);
                        startActivity(intent);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getActivity(), AddGroupEventActivity.class);
                        intent.putExtra("free_group", "paid group");
                        intent.putExtra("crated_msg", "class_list");
                        intent.putExtra("group",0);
                        startActivity(intent);
                        dialog.cancel();
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        Log.e("visible", "ClassInvitedFragment ");
        super.onAttachFragment(childFragment);
    }

    /**
     * Runs whenever the fragment's user-visible hint changes. When the fragment becomes visible
     * after a search, the list is cleared and the default first page is loaded in mode 0. keygroup
     * goes back to 0, so scroll paging follows the default list again. The shared
     * MainActivity.searchIcon is shown and bound to this fragment while it is visible, and hidden
     * otherwise.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(keygroup==1){
                keygroup = 0;
                isLoadMoreCompleted = false;
                groupObjectArray.clear();
                groupObjectArray = new ArrayList<>();
                loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
            }
            MainActivity.searchIcon.setVisibility(View.VISIBLE);
            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets the shared search criteria before the dialog opens. The search button
                    // compares categoryiddata and subcat with == against "" literals. Java interns
                    // string literals, so that test holds while a field still has a literal set
                    // here, and fails once a spinner has stored a computed id string.
                    latForVol = "";
                    longForVol = "";
                    keywordsearch = "";
                    categoryiddata = "";
                    subcat = "";
                    passexpertise = "0";
                    // The task only queues a Volley request. Its callback fills
                    // searchMultiplecategory, which groupsearchlayout assigns on the next line;
                    // the response is posted to the main thread and cannot run before this click
                    // handler returns.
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
     * Builds and shows the search dialog. The expertise spinner is filled here, the category
     * spinner by the LoadcategoryTaskk response, and the subcategory spinner by loadsubcategory
     * after a category is picked. The location field suggests places through
     * GooglePlacesAutocompleteAdapter. Pressing search checks the input, turns a typed location
     * into coordinates, picks a keyset and calls loadevents in mode 1.
     */
    public void groupsearchlayout() {
        final AlertDialog dialogBuilder = new AlertDialog.Builder(contexT).create();
        LayoutInflater inflater = LayoutInflater.from(contexT);
        final View dialogView = inflater.inflate(R.layout.layout_groupsearch, null);
        linearlayoutsearch = dialogView.findViewById(R.id.linearlayoutsearch);
        final Button searchcontentgroupdata = dialogView.findViewById(R.id.searchcontentgroupdata);
        final EditText keywordsearchcontent = (EditText) dialogView.findViewById(R.id.keywordsearchh);
        final EditText locationsearchEdit = (EditText) dialogView.findViewById(R.id.locationsearchh);
        final EditText organizationEdit = (EditText) dialogView.findViewById(R.id.organization);
        Button closebtn = dialogView.findViewById(R.id.close);
        searchMultiSpinnersubcat = dialogView.findViewById(R.id.searchMultiSpinnersubcat);
        searchMultiplecategory = dialogView.findViewById(R.id.searchMultiSpinnercategory);
        searchMultiSpinnerexpertise = dialogView.findViewById(R.id.searchMultiSpinnerexpertise);
        keywordsearchcontent.setMovementMethod(new ScrollingMovementMethod());
        // While the keyword field has focus, it stops the dialog's parent from taking over
        // touches, so dragging scrolls the multi-line text. Returning false lets the EditText
        // still handle the event itself.
        keywordsearchcontent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keywordsearchcontent.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });
        // Closing keeps the criteria already stored in the static fields; they stay set until the
        // search icon resets them.
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearlayoutsearch.setVisibility(View.GONE);
                dialogBuilder.dismiss();
            }
        });
        // Each entry's position is also its id, from 0 to 6, and entry 0, "Any", starts selected.
        List<KeyPairBoolData> list = new ArrayList<>();
        ArrayList<String> expertiselist = new ArrayList<>();
        expertiselist.add(0, "Choose Expertise - Any");
        expertiselist.add(1, "Beginner");
        expertiselist.add(2, "Intermediate");
        expertiselist.add(3, "Expert");
        expertiselist.add(4, "Enthusiast/Fan");
        expertiselist.add(5, "Professional");
        expertiselist.add(6, "Coach/Teacher");
        for (int i = 0; i < expertiselist.size(); i++) {
            expertiseItem = new KeyPairBoolData();
            if (i == 0) {
                expertiseItem.setSelected(true);
                expertiseItem.setId(i);
                expertiseItem.setName(expertiselist.get(i));
            } else {
                expertiseItem.setId(i);
                expertiseItem.setName(expertiselist.get(i));
                expertiseItem.setSelected(false);
            }
            list.add(expertiseItem);
        }
        searchMultiSpinnerexpertise.setItems(list, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // Picking an expertise with no category selected reopens the category spinner and
                // shows Choose_one; the expertise is still recorded below.
                int intSize = searchMultiplecategory.getSelectedItems().size();
                if (intSize == 0) {
                    searchMultiplecategory.performClick();
                    Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                }
                // Maps the selected entry's name to passexpertise "0" to "6" in list order; for
                // example, "Expert" gives "3". If several entries are selected, the last one in
                // list order wins.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        String spinnerText = items.get(i).getName();
                        Log.e("selectuser", spinnerText);
                        String.valueOf(items.get(i));
                        try {
                            if (spinnerText.equalsIgnoreCase("Choose Expertise - Any")) {
                                passexpertise = "0";
                            } else if ("Beginner".equalsIgnoreCase(spinnerText)) {
                                passexpertise = "1";
                            } else if ("Intermediate".equalsIgnoreCase(spinnerText)) {
                                passexpertise = "2";
                            } else if ("Expert".equalsIgnoreCase(spinnerText)) {
                                passexpertise = "3";
                            } else if ("Enthusiast/Fan".equalsIgnoreCase(spinnerText)) {
                                passexpertise = "4";
                            } else if ("Professional".equalsIgnoreCase(spinnerText)) {
                                passexpertise = "5";
                            } else if ("Coach/Teacher".equalsIgnoreCase(spinnerText)) {
                                passexpertise = "6";
                            }
                            Log.e("expertise", passexpertise);

                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
        // The limit listener only shows Choose_one; the spinner library decides when it fires.
        searchMultiSpinnerexpertise.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
            @Override
            public void onLimitListener(KeyPairBoolData data) {
                Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
            }
        });
        spinnercat = (Spinner) dialogView.findViewById(R.id.Spinnercategory);
        spinnersubcat = (Spinner) dialogView.findViewById(R.id.SpinnerSubcategory);
        final AutoCompleteTextView location_addressatv = (AutoCompleteTextView) dialogView.findViewById(R.id.location_addressatv);
        // Suggestions come from autocomplete, which the adapter's filter calls off the main
        // thread.
        location_addressatv.setAdapter(new ClassInvitedFragment.GooglePlacesAutocompleteAdapter(contexT, R.layout.auto_complete_text_layout));
        searchcontentgroupdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled so the search cannot be sent twice. It is turned on again only when the
                // input check fails, because a valid search closes the dialog.
                searchcontentgroupdata.setEnabled(false);
                keygroup = 1;
                passexpertise = ClassInvitedFragment.passexpertise;
                Log.e("passexpertise", passexpertise);
                categoryiddata = ClassInvitedFragment.categoryiddata;
                Log.e("categorydatainclusion", categoryiddata);
                subcategoryid1 = subcat;
                strlocation = location_addressatv.getText().toString().trim();
                // Rejects a search that has no keyword, no category, no subcategory and expertise
                // "Any". Once a spinner has stored an id in categoryiddata or subcat, the
                // reference test against "" fails, and that field counts as given.
                if (keywordsearchcontent.getText().toString().equals("") && categoryiddata == "" && subcat == "" && passexpertise.equalsIgnoreCase("0")) {
                    Snackbar.make(linearlayoutsearch, contexT.getString(R.string.searchvalidation), Snackbar.LENGTH_SHORT).show();
                    searchcontentgroupdata.setEnabled(true);
                } else {
                    CommonUtils.hideKeyPad(contexT);
                    mSwipeRefreshLayout.setRefreshing(false);
                keygroup = 1;
                passexpertise = ClassInvitedFragment.passexpertise;
                Log.e("passexpertise", passexpertise);
                categoryiddata = ClassInvitedFragment.categoryiddata;
                Log.e("categorydatainclusion", categoryiddata);
                subcategoryid1 = subcat;
                strlocation = location_addressatv.getText().toString().trim();
                linearlayoutsearch.setVisibility(View.GONE);
                // The new list is filled by the response and only then handed to the adapter, so
                // the old rows stay on screen until the response arrives.
                groupObjectArray = new ArrayList<>();
                groupObjectArray.clear();
                isLoadMoreCompleted = false;
                keywordsearch = keywordsearchcontent.getText().toString();
                Log.e("keywordsear", keywordsearch);
                // With a location typed, the first Geocoder match supplies latForVol and
                // longForVol, and one of the coordinate keysets below is chosen. If the geocoder
                // finds nothing or throws IOException, no request is sent, but the dialog still
                // closes.
                if (!strlocation.equals("")) {
                    strlocation = location_addressatv.getText().toString().trim();
                    Log.e("strlocation", strlocation);
                    if (!strlocation.equals("") && !strlocation.equals("")) {
                        final String locationText = location_addressatv.getText().toString();
                        new Thread(() -> {
                        try {
                            // getFromLocationName waits for the lookup to finish, so it runs off
                            // the main thread and the result is handled back on it; maxResults of
                            // 1 means only the best match is used.
                            final List<Address> address = new Geocoder(contexT).getFromLocationName(locationText, 1);
                            recyclerView.post(() -> {
                            if (address != null && !address.isEmpty()) {
                                latForVol = String.valueOf(address.get(0).getLatitude());
                                longForVol = String.valueOf(address.get(0).getLongitude());
                                Log.e("Lat", latForVol);
                                Log.e("Long", longForVol);
                                Log.e("Location", location_addressatv.getText().toString());
                                // The coordinates are also saved in the login session through
                                // LoginSessionManagement.
                                LoginSessionManagement.create_event_cetegory_id__lat_Session(contexT, latForVol);
                                LoginSessionManagement.printOtpSessionData(contexT);
                                LoginSessionManagement.create_event_cetegory_id__lon_Session(contexT, longForVol);
                                LoginSessionManagement.printOtpSessionData(contexT);
                                // The first matching test wins. keyset 16 sends keyword, category,
                                // subcategory, expertise and coordinates, and needs a keyword and a
                                // chosen category. An expertise without a keyword goes to keyset
                                // 11, and one with a keyword but no category to keyset 10.
                                if(categoryiddata!=null&&!"".equals(categoryiddata)&&subcat!=null&&!passexpertise.equalsIgnoreCase("0")&&!"".equals(keywordsearch)&&latForVol!=null&&longForVol!=null) {
                                    Log.e("enterlatcatsubcatkey,cat","entecatlat,cat");
                                    keyset = 16;
                                    loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol,1,keyset);
                                }
                                else if(!passexpertise.equalsIgnoreCase("0")&&"".equals(keywordsearch)) {
                                    keyset = 11;
                                    loadevents("0", keywordsearch, categoryiddata, subcategoryid1, passexpertise, latForVol, longForVol,1,keyset);
                                }
                                else if(!passexpertise.equalsIgnoreCase("0")&&"".equals(categoryiddata)) {
                                    keyset = 10;
                                    loadevents("0", keywordsearch, category, subcategory, passexpertise, latForVol, longForVol,1,keyset);
                                }
                                else if(categoryiddata!=null&&subcat==null&&!categoryiddata.equalsIgnoreCase("11")&&passexpertise.equalsIgnoreCase("0")&&keywordsearch.equalsIgnoreCase("")&&latForVol!=null&&longForVol!=null){
                                    // keyset 15: category only, with the "null" marker passed for
                                    // the subcategory.
                                    Log.e("enterlatcat,cat","entecatlat,cat");
                                    keyset = 15;
                                    loadevents("0", keywordsearch, categoryiddata, "null", passexpertise, latForVol, longForVol,1,keyset);
                                }
                                else if(passexpertise.equalsIgnoreCase("0")&&categoryiddata!=""&&keywordsearch!=""&&latForVol!=null&&longForVol!=null&&subcat!="") {
                                    // keyset 14: keyword, category and subcategory with expertise
                                    // "Any"; "0" is passed as the expertise.
                                    Log.e("entering,keycatlatsub","entering  keycatlat");
                                    keyset = 14;
                                    loadevents("0", keywordsearch, categoryiddata, subcat, "0", latForVol, longForVol,1,keyset);
                                }
                                else if(passexpertise.equalsIgnoreCase("0")&&categoryiddata!=null&&!"".equalsIgnoreCase(keywordsearch)&&latForVol!=null&&longForVol!=null) {
                                    // keyset 13: keyword and category with expertise "Any"; the
                                    // static subcategory is passed instead of subcat.
                                    keyset = 13;
                                    Log.e("entering,keycatlat","entering  keycatlat");
                                    loadevents("0", keywordsearch, categoryiddata, subcategory, "0", latForVol, longForVol,1,keyset);
                                }
                                else if(passexpertise!="0"&&!passexpertise.equalsIgnoreCase("0")&&categoryiddata!="11"&&keywordsearch!=null&&latForVol!=null&&longForVol!=null) {
                                    // keyset 17: expertise with keyword and category, sending the
                                    // static subcategory along with the coordinates.
                                    keyset = 17;
                                    Log.e("entering pass,keycat","entering pass keycat");
                                    loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise, latForVol, longForVol,1,keyset);
                                }
                                else if(categoryiddata!=""&&!categoryiddata.equalsIgnoreCase("11")&&!subcategoryid1.equalsIgnoreCase("27015")&&passexpertise.equalsIgnoreCase("0")&&keywordsearch.equalsIgnoreCase("")) {
                                    // keyset 18 reads subcategoryid1, copied from subcat above, so
                                    // subcat must be non-null when this test runs.
                                    Log.e("enterlatsub,cat","entersub,cat");
                                    keyset = 18;
                                    loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol,1,keyset);
                                }
                                else if(passexpertise!="0"&&categoryiddata=="11"&&keywordsearch.equalsIgnoreCase("")&&latForVol!=null&&longForVol!=null){
                                    // keyset 11: expertise without a keyword, with categoryiddata
                                    // and subcategoryid1 passed through.
                                    keyset = 11;
                                    loadevents("0", keywordsearch, categoryiddata, subcategoryid1, passexpertise, latForVol, longForVol,1,keyset);
                                    Log.e("enterexpertise", "enterexpertise");
                                }
                                else if(!"".equalsIgnoreCase(keywordsearch)&&passexpertise!="0"&&latForVol!=null&&longForVol!=null){
                                    // keyset 10: keyword and expertise; this passes the static
                                    // category and subcategory instead of the spinner selections.
                                    keyset = 10;
                                    Log.e("entering pass,key","entering pass expert");
                                    loadevents("0", keywordsearch, category, subcategory, passexpertise, latForVol, longForVol,1,keyset);
                                }
                                else if(strlocation!=null) {
                                    // keyset 9: strlocation is non-null here, so this is the last
                                    // fallback on the coordinate path.
                                    keyset = 9;
                                    Log.e("entering lat only", "entering pass expert");
                                    loadevents("0", keywordsearch, category, subcategory, passexpertise, latForVol, longForVol,1,keyset);
                                }
                            }
                            });
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            recyclerView.post(() -> CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE));
                        }
                        }).start();
                    }
                }
                else {
                    // Without a location, every call passes "0" for both coordinates, which is
                    // what the coordinate-free branches of loadevents look for. keyset 7 sends
                    // keyword, category and subcategory with expertise "Any".
                    if(!keywordsearch.equalsIgnoreCase("")&&categoryiddata!=""&&subcat!=""&&"0".equalsIgnoreCase(passexpertise)){
                        keyset = 7;
                        Log.e("entering catsubcat,key","entering pass expert");
                        loadevents("0", keywordsearch, categoryiddata, subcat, "0", "0", "0",1,keyset);
                    }
                    else if(!"0".equalsIgnoreCase(passexpertise)&&categoryiddata!=null&&!"".equals(categoryiddata)&&!keywordsearch.equalsIgnoreCase("")&&(subcat==null||"".equals(subcat))){
                        // keyset 6: expertise with keyword and category, when no subcategory was
                        // chosen.
                        keyset = 6;
                        Log.e("entering pass,keycat","entering pass keycat");
                        loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0",1,keyset);
                    }
                    else if(!"0".equalsIgnoreCase(passexpertise)&&"".equalsIgnoreCase(keywordsearch)){
                        // keyset 8: expertise with no keyword.
                        keyset = 8;
                        loadevents("0", keywordsearch, category, subcategory, passexpertise, "0", "0",1,keyset);
                        Log.e("enterexpertise", "enterexpertise");
                    }
                    else if(categoryiddata!="null"&&subcat!="0"&&!"".equals(subcat)&& "".equalsIgnoreCase(keywordsearch)){
                        // A category and subcategory without a keyword. Both calls below use
                        // keyset 5, so loaditer pages with the same arguments.
                        Log.e("entersub,cat","entersub,cat");
                        if(categoryiddata!="0"&&subcat==null){
                            keyset = 5;
                            loadevents("0", keywordsearch, categoryiddata, subcat, "0", "0", "0",1,keyset);
                        }else
                        {
                            keyset = 5;
                            loadevents("0", keywordsearch, categoryiddata, subcat, "0", "0", "0",1,keyset);
                        }
                    }
                    else if(categoryiddata!="0"&& "".equalsIgnoreCase(keywordsearch)){
                        // keyset 3 sends the literal category "11" and keeps passexpertise; keyset
                        // 4 sends categoryiddata with expertise "0". Both pass "null" as the
                        // subcategory and "" as the keyword.
                        if("11".equalsIgnoreCase(categoryiddata)) {
                            Log.e("entercat,catttt","entecat,cat");
                            keyset = 3;
                            loadevents("0", "", "11" , "null", passexpertise, "0", "0",1,keyset);
                        }else{
                            keyset = 4;
                            Log.e("entercat,catuuu", "entecat,cat");
                            loadevents("0", "", categoryiddata, "null", "0", "0", "0",1,keyset);
                        }
                    }
                    else if(keywordsearch!=null&&!keywordsearch.equalsIgnoreCase("")&&!passexpertise.equalsIgnoreCase("0")){
                        // keyset 2: keyword and expertise with no location; it passes the static
                        // category and subcategory.
                        Log.e("entering pass,key","entering pass expert");
                        keyset = 2;
                        loadevents("0", keywordsearch, category, subcategory, passexpertise, "0", "0",1,keyset);
                    }
                    else if(keywordsearch!=null) {
                        // keywordsearch comes from getText().toString() and is never null here, so
                        // this keyset 1 branch catches every remaining combination.
                        keyset = 1;
                        Log.e("keywordsearchhh", keywordsearch);
                        loadevents("0", keywordsearch, category, subcategory, "0", "0", "0",1,keyset);
                    }
                }
                    // Reached for every valid search, including those where geocoding sent no
                    // request.
                    CommonUtils.hideKeyPad(contexT);
                    dialogBuilder.dismiss();
                }

            }
        });
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();
    }

    /**
     * Path pieces that autocomplete joins into the Places autocomplete JSON endpoint.
     */
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";

    /**
     * Fetches place-name suggestions synchronously and returns their description strings. The
     * input is URL-encoded as UTF-8, so "New York" becomes "New+York". A malformed URL or an I/O
     * failure returns null; a JSON error returns null or the descriptions parsed before it. It
     * blocks on the network, so it has to run off the main thread, as the adapter's filter does.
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
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            // Reads in chunks of 1024 chars and appends only the count actually read, so the last
            // partial chunk adds no leftover characters.
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            return resultList;
        } catch (IOException e) {
            return resultList;
        } finally {
            // The connection is released in every outcome, including the early returns from the
            // catch blocks.
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            // Each object in "predictions" adds its "description" text, and the list is sized to
            // the array length up front.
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
     * Dropdown adapter for the location field. Its suggestions live in resultList instead of
     * ArrayAdapter's own storage, which is why getCount and getItem are overridden; a null list
     * reports zero items.
     */
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {
        private ArrayList resultList;

        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return resultList != null ? resultList.size() : 0;
        }

        @Override
        public String getItem(int index) {
            // Valid only for an index below getCount(); resultList holds the description strings
            // that autocomplete returned.
            return (String) resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                // Filter calls performFiltering on a worker thread, so the network call in
                // autocomplete happens there. A null constraint returns empty results with count 0
                // and publishResults then sets resultList to null.
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        // Retrieve the autocomplete results.
                        ArrayList list = autocomplete(constraint.toString());

                        // Assign the data to the FilterResults
                        filterResults.values = list;
                        filterResults.count = list != null ? list.size() : 0;
                    }
                    return filterResults;
                }

                // Runs on the main thread. A positive count redraws the dropdown from the new
                // resultList; otherwise the adapter is invalidated.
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


    //Loads the subcategories for the given category ids...
    public void loadsubcategory(String categoryIds) {
        // Fetches the subcategories of the given categories and fills the subcategory spinner.
        // categoryIds is the list text without brackets, for example "5, 9" for ids 5 and 9. The
        // first subcategory, and any whose id is in SubCategoryViewId, start selected and are
        // appended to subcategoryidlist and itemselectedsubcategory, which are not cleared first.
        // subcat is set only when the user changes the selection, not by this preselection.
        String Url = HowdyUtils.Get_Sub_Cate(categoryIds, LoginSessionManagement.getAccessToken(contexT));
        Log.e("subcategoryurl", Url);
        //Volley Get Request...
        StringRequest postRequest = new StringRequest(Request.Method.GET, Url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("response", String.valueOf(response));
                            List<KeyPairBoolData> listArray = new ArrayList<>();
                            try {
                                JSONObject jsonObjRecv = new JSONObject(response);
                                jsonArray_subcategories = jsonObjRecv.getJSONArray("data");
                                Log.e("SubCategoryViewId==--", String.valueOf(SubCategoryViewId));
                                for (int i = 0; i < jsonArray_subcategories.length(); i++) {
                                    JSONObject explrObject = jsonArray_subcategories.getJSONObject(i);
                                    subcategry = explrObject.getString("name");
                                    subcategoryid = explrObject.getString("id");
                                    subcategoryItem = new KeyPairBoolData();
                                    subcategoryItem.setName(subcategry);
                                    // A JSONException anywhere in this loop skips setItems, so the
                                    // spinner keeps its previous items.
                                    subcategoryItem.setId(explrObject.getInt("id"));
                                    subcategoryItem.setSelected(false);
                                    if(i==0) {
                                        subcategoryItem.setSelected(true);
                                        subcategoryidlist.add(subcategoryid);
                                        JSONObject loginDetails = new JSONObject();
                                        loginDetails.put("value", subcategoryid);
                                        loginDetails.put("display", subcategry);
                                        jsonArraysubcategory = new JSONArray();
                                        jsonArraysubcategory.put(loginDetails);
                                        itemselectedsubcategory.add(jsonArraysubcategory);
                                    }else if(SubCategoryViewId.contains(subcategoryid)){
                                        numberOfEqualElements = i;
                                        Log.e("numberofelements", String.valueOf(numberOfEqualElements));
                                        subcategoryItem.setSelected(true);
                                        subcategoryidlist.add(subcategoryid);
                                        JSONObject loginDetails = new JSONObject();
                                        loginDetails.put("value", subcategoryid);
                                        loginDetails.put("display", subcategry);
                                        jsonArraysubcategory = new JSONArray();
                                        jsonArraysubcategory.put(loginDetails);
                                        itemselectedsubcategory.add(jsonArraysubcategory);
                                    }
                                    listArray.add(subcategoryItem);
                                }
                                searchMultiSpinnersubcat.setItems(listArray, -1, new SpinnerListener() {
                                    @Override
                                    public void onItemsSelected(List<KeyPairBoolData> items) {
                                        // Every change rebuilds both selection lists from the
                                        // items now selected. subcat and subcategoryidd end up
                                        // holding the id of the last selected item. Example: with
                                        // ids 12 and 30 selected, subcategoryidlist is ["12",
                                        // "30"] and subcat is "30".
                                        itemselectedsubcategory = new ArrayList<JSONArray>();
                                        subcategoryidlist = new ArrayList<String>();
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i).isSelected()) {
                                                String spinnerText = items.get(i).getName();
                                                try {
                                                    subcategoryidlist.add(String.valueOf(items.get(i).getId()));
                                                    JSONObject loginDetails = new JSONObject();
                                                    // In subcategory entries, "value" holds the numeric
                                                    // id and "display" holds the name.
                                                    loginDetails.put("value", items.get(i).getId());
                                                    loginDetails.put("display", spinnerText);
                                                    jsonArraysubcategory = new JSONArray();
                                                    jsonArraysubcategory.put(loginDetails);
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
                                Log.e("listArray1", ""+ String.valueOf(listArray.size()));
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
            // Volley uses getParams only for request bodies, so for this GET the empty map adds
            // nothing; the header sets a form content type.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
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
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        //Adding request to the queue
        requestQueue.add(postRequest);
        // Removes any cached copy of the subcategory list so each category change fetches it
        // fresh.
        requestQueue.getCache().remove(Url);
    }

    //Loads the category list through a background task....
    class LoadcategoryTaskk extends AsyncTask<Void,Void,Void> {
        /**
         * doInBackground only builds and queues a Volley request and returns at once. The response
         * arrives later on the main thread, where it fills searchMultiplecategory;
         * groupsearchlayout has already assigned that field by then.
         */
        @Override
        protected Void doInBackground(Void... avoid) {
            //category request: category id and name
            String Url = HowdyUtils.GET_Cate_INFOe(LoginSessionManagement.getAccessToken(contexT));
            Log.e("category url", Url);
            //Volley Get Request...
            StringRequest postRequest = new StringRequest(Request.Method.GET, Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null) {
                                try {
                                    List<KeyPairBoolData> listArray = new ArrayList<>();
                                    JSONObject jsonObjRecv = new JSONObject(response);
                                    Log.e("LoadcategoryTask ", response);
                                    JSONArray jsonCategoryArray = jsonObjRecv.getJSONArray("data");
                                    for (int i = 0; i < jsonCategoryArray.length(); i++) {
                                        JSONObject explrObject = jsonCategoryArray.getJSONObject(i);
                                        categry = explrObject.getString("name");
                                        categoryid = explrObject.getString("id");
                                        categoryItem = new KeyPairBoolData();
                                        categoryItem.setName(explrObject.getString("name"));
                                        categoryItem.setId(explrObject.getInt("id"));
                                        // The first category starts selected and its entry is
                                        // recorded, but categoryiddata is set only when the user
                                        // changes the selection. Here "value" holds the name and
                                        // "display" the id, the reverse of the subcategory
                                        // entries.
                                        if (i == 0) {
                                            categoryItem.setSelected(true);
                                            JSONObject loginDetails = new JSONObject();
                                            loginDetails.put("value", categry);
                                            loginDetails.put("display", categoryid);
                                            categoryidlist.add(categoryid);
                                            jsonArraycategory = new JSONArray();
                                            jsonArraycategory.put(loginDetails);
                                            itemselectedcategory.add(jsonArraycategory);
                                        } else if (CategoryViewName.contains(categry)) {
                                            // Other categories start selected when their name is
                                            // in CategoryViewName.
                                            numberOfEqualElements = i;
                                            JSONObject loginDetails = new JSONObject();
                                            loginDetails.put("value", categry);
                                            loginDetails.put("display", categoryid);
                                            categoryidlist.add(categoryid);
                                            jsonArraycategory = new JSONArray();
                                            jsonArraycategory.put(loginDetails);
                                            itemselectedcategory.add(jsonArraycategory);
                                            categoryItem.setSelected(true);
                                        }
                                        listArray.add(categoryItem);
                                    }
                                    categoryidlist.toString().replace("[", "").replace("]", "");
                                    searchMultiplecategory.setItems(listArray, -1, new SpinnerListener() {
                                        @Override
                                        public void onItemsSelected(List<KeyPairBoolData> items) {
                                            // If the user clears the selection, the spinner
                                            // reopens with a toast, and the code below still runs
                                            // with an empty list, calling loadsubcategory with an
                                            // empty id string.
                                            int intSize = searchMultiplecategory.getSelectedItems().size();
                                            if (intSize == 0) {
                                                searchMultiplecategory.performClick();
                                                Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                                            }
                                            // Both lists are rebuilt from the current selection.
                                            // categoryiddata, slectedcategorydata and
                                            // jsoncategorydataid end up holding the id of the last
                                            // selected item.
                                            itemselectedcategory = new ArrayList<JSONArray>();
                                            categoryidlist = new ArrayList<String>();
                                            for (int i = 0; i < items.size(); i++) {
                                                if (items.get(i).isSelected()) {
                                                    String spinnerText = items.get(i).getName();
                                                    try {
                                                        JSONObject loginDetails = new JSONObject();
                                                        loginDetails.put("value", spinnerText);
                                                        loginDetails.put("display", items.get(i).getId());
                                                        slectedcategorydata = String.valueOf(items.get(i).getId());
                                                        jsonArraycategory = new JSONArray();
                                                        jsonArraycategory.put(loginDetails);
                                                        itemselectedcategory.add(jsonArraycategory);
                                                        categoryidlist.add(String.valueOf(items.get(i).getId()));
                                                        jsoncategorydataid = ( new String[] {String.valueOf(items.get(i).getId())});
                                                        categoryiddata = String.valueOf(items.get(i).getId());
                                                        Log.e("categoryselecttT", categoryiddata);
                                                        // The JSONArray(Object) constructor exists only from
                                                        // API 19, so on older versions categoryid_list keeps
                                                        // its previous value.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                            categoryid_list = new JSONArray(jsoncategorydataid);
                                                        }
                                                    } catch (JSONException e) {
                                                    }
                                                }
                                            }
                                            // ArrayList.toString gives "[5, 9]" for ids 5 and 9.
                                            // Removing the brackets leaves "5, 9", which
                                            // loadsubcategory passes to HowdyUtils.Get_Sub_Cate.
                                            String categoryIds = categoryidlist.toString().replace("[", "").replace("]", "");
                                            searchMultiSpinnersubcat.setVisibility(View.VISIBLE);
                                            loadsubcategory(categoryIds);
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
                    Map<String, String> params = new HashMap<String, String>();
                    Log.e("paramsssofstatus", String.valueOf(params));
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }
            };
            RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
            //Adding request to the queue
            // Same request settings as in loadevents: no caching, a 30 s timeout and no retries.
            postRequest.setShouldCache(false);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
            requestQueue.add(postRequest);
            requestQueue.getCache().remove(Url);
            // The returned null is not used; results arrive only through the Volley callbacks.
            return null;
        }
    }


    //Loads the next page for the current search mode...
    public void loaditer(String ITEM_COUNT) {
        // Repeats the search the search button chose for the next page, using ITEM_COUNT as the
        // skip. For each keyset the arguments match what the button passed. They are read from the
        // static fields at paging time, so criteria changed since the search, for example by the
        // search icon's reset, apply to later pages.
        if(keyset==1){
            loadevents(ITEM_COUNT, keywordsearch, category, subcategory, "0", "0", "0",1,keyset);
        }else if(keyset==2){
            loadevents(ITEM_COUNT, keywordsearch, category, subcategory, passexpertise, "0", "0",1,keyset);
        }else if(keyset==3){
            // keyset 3 matches the button: the literal category "11" with "null" as subcategory
            // and an empty keyword.
            loadevents(ITEM_COUNT, "", "11", "null", passexpertise, "0", "0",1,keyset);
        }else if(keyset==4) {
            loadevents(ITEM_COUNT, "", categoryiddata, "null", "0", "0", "0",1,keyset);
        }else if(keyset==5){
            loadevents(ITEM_COUNT, keywordsearch, categoryiddata, subcat, "0", "0", "0",1,keyset);
        }else if(keyset==8){
            loadevents(ITEM_COUNT, keywordsearch, category, subcategory, passexpertise, "0", "0",1,keyset);
        }else if(keyset==7){
            loadevents(ITEM_COUNT, keywordsearch, categoryiddata, subcat, "0", "0", "0",1,keyset);
        }else if(keyset==6){
            loadevents(ITEM_COUNT, keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0",1,keyset);
        }else if(keyset==9){
            loadevents(ITEM_COUNT, keywordsearch, category, subcategory, passexpertise, latForVol, longForVol,1,keyset);
        }else if(keyset==10){
            loadevents(ITEM_COUNT, keywordsearch, category, subcategory, passexpertise, latForVol, longForVol,1,keyset);
        }else if(keyset==11){
            loadevents(ITEM_COUNT, keywordsearch, categoryiddata, subcategoryid1, passexpertise, latForVol, longForVol,1,keyset);
        }else if(keyset==12){
            loadevents(ITEM_COUNT, keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol,1,keyset);
        }else if(keyset==16){
            loadevents(ITEM_COUNT, keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol,1,keyset);
        }else if(keyset==15){
            loadevents(ITEM_COUNT, keywordsearch, categoryiddata, "null", passexpertise, latForVol, longForVol,1,keyset);
        }else if(keyset==14){
            loadevents(ITEM_COUNT, keywordsearch, categoryiddata, subcat, "0",latForVol, longForVol,1,keyset);
        }else if(keyset==13){
            loadevents(ITEM_COUNT, keywordsearch, categoryiddata, subcategory,"0", latForVol, longForVol,1,keyset);
        }else if(keyset==17){
            loadevents(ITEM_COUNT, keywordsearch, categoryiddata, subcategory, passexpertise, latForVol, longForVol,1,keyset);
        }else if(keyset==18){
            keyset=18;
            loadevents(ITEM_COUNT, keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol,1,keyset);
        }
    }
}
