/*
 * Shows the teams the signed-in user administers in a paged RecyclerView, and lets the user narrow
 * them with a search dialog. Every load goes through loadevents. It picks a URL: the plain
 * admin-team list when key is 0, or a filtered group query when key is 1. It then sends a Volley
 * GET, turns each JSON item into an EventsObject through eventDatas, and hands the growing
 * groupObjectArray to GroupListAdapter. The scroll listener, swipe refresh, onResume and tab
 * visibility all call loadevents and share the paging flags and the static search fields. The
 * search dialog needs loadSpinnerData first, then getsubcategory for each category choice, before
 * its button builds a query.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class TeamAdminFragment extends Fragment {
    public RecyclerView recyclerView;
    EventsObject eventsObject;


    public GroupListAdapter mAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Rows currently shown. eventDatas appends to whatever list this field holds. Refresh,
     * onResume, the search button and tab visibility replace it with a new empty list before their
     * first-page load, so those new rows do not follow the old ones.
     */
    List<EventsObject> groupObjectArray = new ArrayList<>();
    TextView textView_default_msg;
    TextView txt_create_event;
    /**
     * URL of the most recent request. Being a field, it keeps its old value when a call to
     * loadevents takes a path that assigns nothing, and that old URL is then requested again.
     */
    String group_list_data_url;
    RelativeLayout rly_default_create_txt;
    private Context contexT;
    String max;
    int maxCount;
    int setclickgroup;
    LinearLayout group;
    String[] Expertise;
    LinearLayout linearlayoutsearch;
    /**
     * Set by the scroll listener just before it asks for the next page. It is cleared when the
     * response or error arrives, so idle events that arrive while a page is in flight do not
     * start a second request.
     */
    private boolean isLoadMoreRunning = false;
    LinearLayout loadmoreProgress;
    /**
     * Becomes true when a response has fewer than 20 rows, and false again when a full page (such
     * as a refreshed first page) arrives. While true, the scroll listener asks for no further pages.
     */
    private boolean isLoadMoreCompleted = false;
    /**
     * Guards the error listener so the automatic retry of the first page happens at most once per
     * fragment instance.
     */
    boolean first = false;
    /**
     * Static, so these values outlive this fragment and are shared by every instance. The search
     * dialog writes latForVol, longForVol, keywordsearch, categoryiddata, subcat, subcategoryid1,
     * strlocation and passexpertise. The scroll listener, refresh and onResume read them back as
     * loadevents arguments. Coordinates are kept as decimal strings.
     */
    public static String latForVol, longForVol, locationsearch, category, subcategory, keywordsearch, strlocation, categoryiddata, subcategoryid1, subcat, passexpertise;
    String expertise;
    int totalcal;

    Spinner spinnercat,spinnersubcat;
        ProgressDialog dialog;
        /**
         * Raw category and subcategory arrays from the latest responses. They are kept so that a
         * spinner selection, which only yields a display name, can be mapped back to the matching
         * id.
         */
        JSONArray jsonArray_categories, jsonArray_subcategories;
        String categoryid;
        String categry;
        ArrayList<String> Categorychoose;

        /**
         * Names shown in the category spinner, rebuilt from scratch on every category response.
         */
        ArrayList<String> CategoryName;
    String spinnercategoryadded;
    String spinnersubcatadded;
    String spinnerexpertiseadded;
    public String categoryadded;
    public String subcategoryadded;
    String subcategoryidd;
    ShimmerFrameLayout shimmerFrameLayout;
    ArrayList<String> finalSubcategory;
    /**
     * Subcategory holds the names from the latest subcategory response. Subcategorychoose is what
     * the subcategory spinner shows: the prompt "Choose Subcategory" at index 0, followed by those
     * names.
     */
    ArrayList<String> Subcategory;
    ArrayList<String> Subcategorychoose;
    /**
     * 0 while the plain admin-team list is shown, 1 after the search button is pressed. It picks
     * the argument set the scroll listener passes for further pages. It also turns on the
     * no-records dialog and the keypad hiding in the response handler.
     */
    public int keygroup;
    public TeamAdminFragment() {

    }
    /**
     * Inflates the list layout and keeps references to the list, the load-more footer and the
     * empty-state views. The spinner name lists are created here, before any search dialog can
     * open, because the category and subcategory callbacks clear and fill them. Everything that
     * needs the activity context waits for onViewCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_layout, container, false);
        recyclerView = view.findViewById(R.id.recyclerviewstatus);
        loadmoreProgress = view.findViewById(R.id.loadmoreProgress);
        rly_default_create_txt = view.findViewById(R.id.rly_default_create_txt);
        txt_create_event = view.findViewById(R.id.txt_create_event);

        textView_default_msg = view.findViewById(R.id.textView_default_msg);
        // The create text is only visible in the empty state; tapping it opens the free-or-paid
        // choice in dialog().
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog();
            }
        });
        CategoryName = new ArrayList();
        Subcategory = new ArrayList<>();
        Subcategorychoose = new ArrayList<>();
        finalSubcategory = new ArrayList();
        return view;
   }

    /**
     * Wires the list to the adapter and sets up paging and pull-to-refresh. It does not load data
     * itself; the first load comes from onResume, which the lifecycle runs after this method.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every later request, dialog and adapter in this class uses this context, so it must be
        // set before loadevents runs.
        this.contexT = getActivity();
        group = view.findViewById(R.id.group);
        group.setVisibility(View.VISIBLE);
        shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_containerg);
        // The shimmer placeholder animates until a response arrives; the response handler then
        // stops it and hides it.
        shimmerFrameLayout.startShimmer();
        // The adapter is built over the same list object that eventDatas appends to. The response
        // handler still passes the current list through update, because other paths swap this
        // field for a new list.
        mAdapter = new GroupListAdapter(groupObjectArray, contexT);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Paging runs only when scrolling comes to rest, not on every scroll step, and
        // isLoadMoreRunning keeps a second request from starting while one is in flight.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int sizeInRecyclerView = recyclerView.getAdapter().getItemCount();
                // Example: with 20 rows loaded, the last visible index must reach 17 (20 minus 3).
                // totalItemCount, here 20, is then sent as the skip offset for the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // load the next page when the list is scrolled near its end
                    if ((lastVisibleItem >= sizeInRecyclerView - 3) && !isLoadMoreRunning && !isLoadMoreCompleted) {
                        // Raised before the call so idle events during the request are ignored;
                        // the response handler lowers it again.
                        isLoadMoreRunning = true;
                        String totalCount1 = String.valueOf(totalItemCount);
                        // After a search, the page request repeats the dialog's own fields
                        // (categoryiddata, subcat, passexpertise) with key 1. Otherwise it passes
                        // category, subcategory and expertise with key 0, and that path uses only
                        // the offset.
                        if (keygroup==1){
                            setclickgroup=1;
                            loadevents(totalCount1, keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, setclickgroup);
                        }else {
                            setclickgroup=0;
                            loadevents(totalCount1,keywordsearch, category, subcategory, expertise, latForVol, longForVol, setclickgroup);

                        }


                    }
                }


            }

        });

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        // Pull-to-refresh always reloads the first page of the admin-team list with key 0, even
        // after a search. It starts from a new empty list so the reloaded page is not appended to
        // the old rows.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            groupObjectArray = new ArrayList<>();
            mSwipeRefreshLayout.setRefreshing(true);
            loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0);
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_red_dark,
                android.R.color.holo_orange_dark,
                android.R.color.black,
                android.R.color.holo_blue_dark);
        // Posted to run after the view is laid out, switching the refresh indicator off at start.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
    }

    // builds the list url (search filter when key is 1, own teams when key is 0) and loads it
    public void loadevents(String click_count, String str_keyword, String str_category, String str_sub_category, String str_expertise, String str_latForVol, String str_longForVol, int key) {
        // With key 1, the branches below are tried in order and only the first matching one sets
        // the URL. Each builds a JSON filter that is pasted after "&filter=" and URL-encoded
        // before the request is sent.
        // The keyword goes inside a like pattern as "%keyword%", and some branches also add
        // latitude and longitude query parameters. Page sizes differ between branches (10, 20 or
        // 30), while the response handler ends paging on any page shorter than 20.
        if (key==1){
            //pagination of a search
            if(!click_count.equalsIgnoreCase("0")){
                totalcal = Integer.parseInt(click_count);
                String urlBeforePage = group_list_data_url;

                // The literal text "null" as subcategory is how the search button signals that no
                // subcategory was chosen. Expertise "0" means no level was picked, matching the
                // prompt's position in the expertise spinner.
                if (str_category !=null && (str_sub_category == null || str_sub_category.equalsIgnoreCase("null")) && str_expertise.equalsIgnoreCase("0")) {
                    // With coordinates, this query filters by str_category and the static subcat
                    // rather than the str_sub_category argument, and adds latitude and longitude
                    // as plain query parameters.
                    if(str_latForVol!=null && str_longForVol!=null && str_latForVol!="0" && str_longForVol!="0" && str_category!="11" && subcat!=null){
                        String filter = "{\"limit\":\"10\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"" + click_count + "\",\"where\":{\"category_id\":\"" + str_category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcat + "\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                        group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + str_latForVol + "&longitude=" + str_longForVol + "&filter=" + filter.toString();
                        Log.e("gslatlongaddress", group_list_data_url);
                    }
                    else if (str_latForVol.equalsIgnoreCase("0") || str_longForVol.equalsIgnoreCase("0") && str_category!=null) {
                        // Unlike the first-page queries, skip here is click_count, so each later
                        // page starts where the list ends; for example, skip 20 after 20 rows. The
                        // category comes from the static categoryiddata, not from the argument.
                        String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"" + click_count + "\",\"where\":{\"category_id\":\"" + categoryiddata + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                        group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                        Log.e("groupsearchcategoryUrl", group_list_data_url);
                    }

                }
                else if (str_latForVol.equalsIgnoreCase("0") || str_longForVol.equalsIgnoreCase( "0")&& str_category!=null && ("".equalsIgnoreCase(str_keyword) && "0".equalsIgnoreCase(str_expertise))) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"" + click_count + "\",\"where\":{\"category_id\":\"" + categoryiddata + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupsearchcategoryUrl", group_list_data_url);
                }
                // When no query above fits this page, the field still holds the very same URL object
                // as the previous request; that request is asked again from this page's skip.
                if (group_list_data_url == urlBeforePage) {
                    group_list_data_url = CommonUtils.withSkip(urlBeforePage, click_count);
                }
            }
            //first page of a search
            else if (str_category!=null && str_sub_category!=null && !str_expertise.equalsIgnoreCase("0") && str_keyword!=null && str_latForVol!=null && str_longForVol!=null) {
                String filter="{\"where\":{\"title\":{\"like\":\"%"+str_keyword+"%\"},\"level\":"+str_expertise+",\"category_id\":\""+str_category+"\",\"sub_category_id\":\""+subcat+" \",\"is_group\":1,\"group_type\":2,\"is_deleted\":0},\"include\":{\"0\":\"user\",\"1\":\"category\",\"2\":\"sub_category\",\"3\":\"attachment\",\"4\":\"user_profiles\",\"5\":\"user_avatar\"},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + str_latForVol + "&longitude=" + str_longForVol + "&filter=" + filter.toString();
                Log.e("latcatsubcatkeycat", group_list_data_url);
            }
            else if(!"0".equalsIgnoreCase(str_expertise) && !"".equalsIgnoreCase(str_keyword) && str_category!=null)
            {
                if(str_latForVol!=null && str_longForVol!=null && str_latForVol!="0" && str_longForVol!="0" && !str_expertise.equalsIgnoreCase("0") && str_keyword!=null && str_category!=null) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"category_id\":\"" + str_category + "\",\"title\":{\"like\":\"%"+str_keyword+"%\"},\"level\":\"" + str_expertise + "\",\"is_deleted\":\"0\",\"sub_category_id\":\""+str_sub_category+"\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + str_latForVol + "&longitude=" + str_longForVol + "&filter=" + filter.toString();
                    Log.e("groupschlatpasexpercatt", group_list_data_url);
                }
                else if(!"".equalsIgnoreCase(str_keyword) && str_category!= "11" && str_expertise.equalsIgnoreCase("0")==true && subcat!=null && (str_latForVol.equalsIgnoreCase("0")|| str_longForVol.equalsIgnoreCase( "0"))) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"category_id\":\"" + str_category + "\",\"title\":{\"like\":\"%"+str_keyword+"%\"},\"is_deleted\":\"0\",\"sub_category_id\":\""+str_sub_category+"\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT))   + "&filter="+filter.toString();

                    Log.e("groupkeychcatsubcatUrl", group_list_data_url);
                }
                else if (str_latForVol.equalsIgnoreCase("0") || str_longForVol.equalsIgnoreCase("0") && str_keyword!=null &&  str_expertise!="0" && str_category != null) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"category_id\":\""+str_category+"\",\"title\":{\"like\":\"%"+str_keyword+"%\"},\"level\":\"" + str_expertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupsearchpasexpertcat", group_list_data_url);
                }
            }
            else if(!"".equalsIgnoreCase(str_keyword) && str_expertise.equalsIgnoreCase("0")){
                if (str_latForVol!=null && str_longForVol!=null && str_latForVol!="0" && str_longForVol!="0" && str_keyword!=null && str_category!="11" && subcat!=null) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"category_id\":\""+str_category+"\",\"title\":{\"like\":\"%"+str_keyword+"%\"},\"is_deleted\":\"0\",\"sub_category_id\":\""+str_sub_category+"\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + str_latForVol + "&longitude=" + str_longForVol + "&filter=" + filter.toString();
                    Log.e("grouchlatlatkeycatsub", group_list_data_url);
                }
                else if (str_latForVol!=null && str_longForVol!=null && str_latForVol!="0" && str_longForVol!="0" && str_keyword!=null && str_category!="11") {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"category_id\":\""+str_category+"\",\"title\":{\"like\":\"%"+str_keyword+"%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + str_latForVol + "&longitude=" + str_longForVol + "&filter=" + filter.toString();
                    Log.e("grouchlatlatkeycat", group_list_data_url);
                }
                else if (str_latForVol!=null && str_longForVol!=null && str_latForVol!="0" && str_longForVol!="0" && str_keyword!=null) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"title\":{\"like\":\"%"+str_keyword+"%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + str_latForVol + "&longitude=" + str_longForVol + "&filter=" + filter.toString();
                    Log.e("grouchlatlatkey", group_list_data_url);
                }
                else if (!str_latForVol.equalsIgnoreCase("0") && (!str_longForVol.equalsIgnoreCase("0") || str_keyword==null)) {
                    if (str_keyword!=null && str_category!="11" && subcat!=null) {
                        String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"category_id\":\""+str_category+"\",\"title\":{\"like\":\"%"+str_keyword+"%\"},\"is_deleted\":\"0\",\"sub_category_id\":\""+subcat+"\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                        group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                        Log.e("groupkeychcatsubcatUrl", group_list_data_url);
                    }
                    else if (str_latForVol.equalsIgnoreCase("0") || str_longForVol.equalsIgnoreCase("0") && str_category!="11" && subcat!=null) {
                        String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"category_id\":\""+str_category+"\",\"is_deleted\":\"0\",\"sub_category_id\":\""+subcat+"\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                        group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                        Log.e("groupsearchcatsubcatUrl", group_list_data_url);
                    }
                }
                else {
                    String filter="{\"where\":{\"title\":{\"like\":\"%"+str_keyword+"%\"},\"is_group\":1,\"group_type\":2,\"is_deleted\":0},\"include\":{\"0\":\"user\",\"1\":\"category\",\"2\":\"sub_category\",\"3\":\"attachment\",\"4\":\"user_profiles\",\"5\":\"user_avatar\"},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupUrlkeywordonly", group_list_data_url);
                }
            }
            else if (str_expertise.equalsIgnoreCase("0") && (!"".equalsIgnoreCase(str_keyword) && str_category!="11")) {
                if ( str_latForVol!=null && str_longForVol!=null && str_latForVol!= "0" && str_longForVol!= "0" && str_expertise=="0" && str_keyword!=null && str_category!=null) {
                    String filter = "{\"limit\":\"10\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"category_id\":\""+str_category+"\",\"title\":{\"like\":\"%"+str_keyword+"%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT))    +"&latitude="+str_latForVol+"&longitude="+str_longForVol + "&filter=" + filter.toString();
                    Log.e("groupschlatkeycat", group_list_data_url);
                }
                else if (str_latForVol.equalsIgnoreCase("0") || str_longForVol.equalsIgnoreCase("0") && str_keyword!=null && str_expertise=="0" && str_category!=null) {
                    String filter = "{\"limit\":\"10\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"category_id\":\""+str_category+"\",\"title\":{\"like\":\"%"+str_keyword+"%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT))   + "&filter="+filter.toString();
                    Log.e("groukeycatt", group_list_data_url);
                }
            }
            else if (str_category!=null && str_sub_category.equalsIgnoreCase("null") && str_expertise.equalsIgnoreCase("0")) {
                if(str_latForVol!=null && str_longForVol!=null && str_latForVol!="0" && str_longForVol!="0" && str_category!="11" && subcat!=null) {
                    String filter = "{\"limit\":\"10\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"category_id\":\"" + str_category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\"" + subcat + "\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + str_latForVol + "&longitude=" + str_longForVol + "&filter=" + filter.toString();
                    Log.e("gslatlongaddress", group_list_data_url);
                }
                else if (str_latForVol.equalsIgnoreCase("0") || str_longForVol.equalsIgnoreCase("0") && str_category!=null) {
                    String filter = "{\"limit\":\"30\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"" + click_count + "\",\"where\":{\"category_id\":\"" + categoryiddata + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupsearchcategoryUrl", group_list_data_url);
                }
            }
            else if(str_category!=null && !str_sub_category.equalsIgnoreCase("null") && str_sub_category!=null && !categoryiddata.equalsIgnoreCase("11") && !subcategoryid1.equalsIgnoreCase("27015") && str_expertise.equalsIgnoreCase("0") && str_keyword.equalsIgnoreCase("")){
                if(str_latForVol!=null && str_longForVol!=null && str_latForVol!="0" && str_longForVol!= "0" && str_category!=null) {
                    String filter = "{\"limit\":\"30\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"category_id\":\"" + str_category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\""+subcat+"\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT))    +"&latitude="+str_latForVol+"&longitude="+str_longForVol +  "&filter=" + filter.toString();
                    Log.e("grouchlatcatsubcatUrl", group_list_data_url);
                }
                else if (str_latForVol.equalsIgnoreCase("0") || str_longForVol.equalsIgnoreCase( "0") && str_category!=null ) {
                    String filter = "{\"limit\":\"30\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"category_id\":\"" + str_category + "\",\"is_deleted\":\"0\",\"sub_category_id\":\""+subcat+"\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
                    Log.e("groupsearchcatsubcatUrl", group_list_data_url);
                }
            }
            else if(!str_expertise.equalsIgnoreCase("0") && "".equalsIgnoreCase(str_keyword)) {
                if (str_latForVol != null && str_longForVol != null && str_latForVol != "0" && str_longForVol != "0" && str_keyword != null) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"level\":\"" + str_expertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT))  + "&latitude=" + str_latForVol + "&longitude=" + str_longForVol + "&filter=" + filter.toString();
                    Log.e("groupsearchlatpas", group_list_data_url);
                }
                else if (str_latForVol.equalsIgnoreCase("0") || str_longForVol.equalsIgnoreCase( "0") && str_keyword!=null && !str_expertise.equalsIgnoreCase("0")) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"level\":\"" + str_expertise + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT))   + "&filter=" + filter.toString();
                    Log.e("groupsearchpas", group_list_data_url);
                }

            }
            else if(!str_expertise.equalsIgnoreCase("0") && !"".equalsIgnoreCase(str_keyword))
            {
                if(str_latForVol!=null && str_longForVol!=null && str_latForVol!="0" && str_longForVol!= "0" && !str_expertise.equalsIgnoreCase("0") && str_keyword!=null) {
                    String filter ="{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"title\":{\"like\":\"%"+str_keyword+"%\"},\"level\":\""+str_expertise+"\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT))   + "&latitude="+str_latForVol+"&longitude="+str_longForVol+"&filter="+filter.toString();
                    Log.e("groupsearchlatpasexpert", group_list_data_url);
                }
                else if (str_latForVol.equalsIgnoreCase("0") || str_longForVol.equalsIgnoreCase("0") && str_keyword!=null && !str_expertise.equalsIgnoreCase("0")) {
                    String filter = "{\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"title\":{\"like\":\"%"+str_keyword+"%\"},\"level\":\""+str_expertise+"\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT))   + "&filter="+filter.toString();
                    Log.e("groupsearchpasexpert", group_list_data_url);
                }

            }
            else if(!str_latForVol.equalsIgnoreCase("0") && (!str_longForVol.equalsIgnoreCase("0") || str_category==null || !"".equalsIgnoreCase(str_keyword) || !"0".equalsIgnoreCase(str_expertise)))
            {
                if (str_latForVol != null && str_longForVol != null && str_keyword.equalsIgnoreCase("") == true && str_expertise.equalsIgnoreCase("0") == true) {
                    Log.e("entering lat only","entering pass exper");
                    group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT))   + "&latitude=" + str_latForVol + "&longitude=" + str_longForVol + "&filter={\"limit\":\"20\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                    Log.e("gslatonlys", group_list_data_url);
                }
            }

            else {
                String filter = "{\"limit\":\"30\",\"include\":{\"3\":\"attachment\",\"1\":\"category\",\"2\":\"sub_category\",\"0\":\"user\"},\"order\":\"id desc\",\"skip\":\"" + click_count + "\",\"where\":{\"category_id\":\"" + categoryiddata + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"group_type\":\"2\"}}";
                group_list_data_url = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(contexT))   + "&filter=" + filter.toString();
                Log.e("groupsearchcategoryUrl", group_list_data_url);
            }

        }else if (key==0){
            keygroup = 0;
            group_list_data_url = HowdyUtils.myAdminteam(LoginSessionManagement.getAccessToken(contexT));
            if (!click_count.equalsIgnoreCase("0")) {
                group_list_data_url = HowdyUtils.myAdminteam_pagination(LoginSessionManagement.getAccessToken(contexT), click_count);
            }
            Log.e("myEventsListUrl", group_list_data_url);
        }


        // Volley delivers responses on the main thread, so this listener updates views directly.
        // Every response first ends the shimmer, the refresh spinner and the load-more footer,
        // whatever the body holds.
        final String requestUrl = key == 1 ? CommonUtils.withEncodedFilter(group_list_data_url) : group_list_data_url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                loadmoreProgress.setVisibility(View.GONE);
                isLoadMoreRunning = false;
                Log.e("myEvents OnResponse", response);
                // A body starting with "<HTML>" (case-sensitive) is treated like a lost
                // connection: only the toast shows and no rows change.
                if (response != null && !response.startsWith("<HTML>")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getJSONArray throws JSONException when data is absent or not an array;
                        // that is caught below and only printed.
                        JSONArray jobjmessage22 = jsonObject.getJSONArray("data");
                        // An empty first page while keygroup is 1 empties the list, puts a new
                        // adapter and layout manager on the RecyclerView, and tells the user no
                        // records were found. An empty later page of a search keeps the rows
                        // already shown.
                        if(jobjmessage22.length()==0 && keygroup==1 && click_count.equalsIgnoreCase("0")){
                            groupObjectArray.clear();
                            mAdapter = new GroupListAdapter(groupObjectArray, contexT);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(mAdapter);
                            AlertDialog alertDialog = new AlertDialog.Builder(contexT).create();
                            alertDialog.setTitle((contexT).getString(R.string.searchresult));
                            alertDialog.setMessage((contexT).getString(R.string.Norecordsfound));
                            // The OK button hides the soft keyboard before closing the alert.
                            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, (contexT).getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            CommonUtils.hideKeyPad(contexT);
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                        if (jsonObject.has("data")) {
                            JSONArray jobjmessage = jsonObject.getJSONArray("data");
                            totalcal = Integer.parseInt(click_count);
                            // a short page means there is nothing more to load
                            // For example, asking for 20 and getting 13 rows sets this.
                            // Getting exactly 20 leaves paging open for one more request,
                            // which may return nothing.
                            isLoadMoreCompleted = jobjmessage.length()<20;
                           // The empty state applies only to an empty first page; an empty later
                           // page just means the end of the list was reached.
                           if(click_count.equalsIgnoreCase("0") && jobjmessage.length()==0){
                                rly_default_create_txt.setVisibility(View.VISIBLE);
                               txt_create_event.setText("Create a Free or Paid team");
                                // With a nonzero partner_id, the text and colours come from the
                                // session. The stored theme colour goes through Integer.parseInt,
                                // so it has to be a decimal integer string. A
                                // NumberFormatException would not be caught by the JSONException
                                // handler here.
                                if (CommonUtils.partner_id != 0) {
                                    textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT)+contexT.getString(R.string.creatteamcontent));
                                    txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                    textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                } else {
                                    txt_create_event.setBackgroundColor(contexT.getResources().getColor(R.color.status_bar));
                                    textView_default_msg.setText("Greetly!"+ contexT.getString(R.string.creatteamcontent));
                                    textView_default_msg.setTextColor(contexT.getResources().getColor(R.color.status_bar));
                                }

                            }

                            if (jobjmessage.length()>0) {
                                rly_default_create_txt.setVisibility(View.GONE);
                                CommonUtils.unReadEventMessagesRoomsSize = CommonUtils.hmShowUnReadImageInEvents.size();
                                // Each item goes through eventDatas, which appends to
                                // groupObjectArray and skips an item it cannot read. So the list
                                // can grow by fewer rows than the page held.
                                for (int i = 0; i < jobjmessage.length(); i++) {
                                    JSONObject eventsJson = jobjmessage.getJSONObject(i);
                                    eventDatas(eventsJson);

                                }
                                // Passes the current list object to the adapter, since refresh,
                                // onResume and search replace this field with new lists the
                                // adapter was not built with.
                                mAdapter.update(groupObjectArray);
                                mAdapter.notifyDataSetChanged();
                                // After a search, the keyboard opened by the search fields is
                                // hidden once rows arrive.
                                if(keygroup==1) {
                                    CommonUtils.hideKeyPad(contexT);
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
                // Errors end any refresh and hide the load-more footer, and let the next scroll
                // ask for the page again.
                if (error != null && mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                loadmoreProgress.setVisibility(View.GONE);
                isLoadMoreRunning = false;

                // retry the first page once when the device is online
                if (click_count.equals("0") && first==false) {
                    // Retries only when NetworkCheck reports a connection. It reloads the own-team
                    // list with key 0 and the class-level category, subcategory and expertise, not
                    // the failed request's filter.
                    if (new NetworkCheck(getActivity()).isConnectingToInternet()) {
                        loadevents("0", str_keyword, category, subcategory, expertise, str_latForVol, str_longForVol,0);
                    }
                }
                // Set after any error, first page or not, so once one failure has been seen, no
                // later first-page error is retried.
                first = true;
            }
        });
        RequestQueue requestQueue2 = MyApplication.getInstance().getmRequestQueue();
        stringRequest.setShouldCache(false);
        // A 30-second timeout with zero retries and a backoff multiplier of 1, so a timeout goes
        // straight to the error listener after one attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        requestQueue2.add(stringRequest);
        // Drops any cache entry stored under this URL.
        requestQueue2.getCache().remove(requestUrl);
    }

    /**
     * Turns one team item into an EventsObject and appends it to groupObjectArray. The setters
     * carry other meanings here: setAdmin takes the gender label, setEvent_month the minimum age,
     * setEvent_time the maximum age, setAddress the category name and setDescription the
     * subcategory name, empty for a null sub_category. A missing key or a non-object category
     * throws; the catch prints it and the item is left out.
     */
    public void eventDatas(JSONObject eventsJson) {
        try {
            // A new object per item; the field only ever refers to the last one built.
            eventsObject = new EventsObject();
            String eventsId = eventsJson.getString("id");
            Log.e("id", eventsId);
            String title = eventsJson.getString("title");
            Log.e("title", title);
            String isPaid = eventsJson.getString("is_paid_group");
            Log.e("is_paid", isPaid);
            String date = eventsJson.getString("created");
            Log.e("is_paid", isPaid);
            String categoryjson = eventsJson.getJSONObject("category").getString("display_name");
            Log.e("category", categoryjson);
            String subcategoryjson = eventsJson.isNull("sub_category") ? "" : eventsJson.getJSONObject("sub_category").getString("display_name");
            Log.e("sub_category", subcategoryjson);

            String min_age = eventsJson.getString("min_age");
            Log.e("min_age", min_age);
            String max_age = eventsJson.getString("max_age");
            Log.e("min_age", max_age);
            // optInt gives 0 when gender_id is JSON null or not numeric, which maps to Both.
            int gender_id = eventsJson.optInt("gender_id");
            Log.e("min_age", max_age);
            String group_image_url = eventsJson.getString("group_image_url");
            String grouptype = eventsJson.getString("group_type");
            String userid = eventsJson.getString("user_id");
            Log.e("user_idgroups",userid);
            // 1 maps to Male, 2 to Female, and any other number to Both.
            if (String.valueOf(gender_id).equalsIgnoreCase("null") == true) {
                Log.e("null","null");
                eventsObject.setAdmin("Both");
            }
             else if(gender_id==1)
            {
                eventsObject.setAdmin("Male");
            }
            else if (gender_id==2){
                eventsObject.setAdmin("Female");
            }
            else {
                eventsObject.setAdmin("Both");
            }
            String views_count_display = eventsJson.getString("views_count_display");
            // getString renders a JSON null as the text "null", which is why the ages are compared
            // with that word. Example: min_age null and max_age 35 give Any and 35.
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
            // An empty category or subcategory display name is shown as Any.
            if (categoryjson.equalsIgnoreCase("")) {
                Log.e("category","category");
                eventsObject.setAddress("Any");
            } else {
                Log.e("category1","category");

                eventsObject.setAddress(categoryjson);
            }
            if (subcategoryjson.equalsIgnoreCase("")) {
                eventsObject.setDescription("Any");
            } else {
                eventsObject.setDescription(subcategoryjson);
            }
            eventsObject.setId(eventsId);
            eventsObject.setTitle(title);
            eventsObject.setIs_paid(isPaid);
            eventsObject.setEvent_date(date);
            eventsObject.setImage_url(group_image_url);
            eventsObject.setMail_icon("0");
            eventsObject.setgroup_type(grouptype);
            eventsObject.setUser_user_id_profile(userid);
            eventsObject.setviews_count(views_count_display);
            // Added only after every field has been read, so a failure part way through leaves no
            // half-filled row.
            groupObjectArray.add(eventsObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every resume, including the first one after onViewCreated, starts a new list and loads the
     * first page of the own-team list with key 0. A search result on screen is therefore replaced
     * when the user returns.
     */
    @Override
    public void onResume() {
    groupObjectArray = new ArrayList<>();
        loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol,0);
        super.onResume();

    }
    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Only logs and defers to the framework.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        Log.e("visible", "ClassAdinFragment ");
        super.onAttachFragment(childFragment);
    }


    /**
     * Asks whether to create a free or paid team and starts AddGroupEventActivity. The extras
     * differ only in free_group ("free group" or "paid group"); crated_msg "team_list" and group 0
     * are the same for both. Because setCancelable is false, back or an outside touch does not
     * close it, only one of its three buttons.
     */
    public void dialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.Create));
        // set dialog message
        builder.setMessage(getString(R.string.Team_Type_to_create))
                .setCancelable(false)
                .setPositiveButton(R.string.free,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                    Intent intent = new Intent(getActivity(), AddGroupEventActivity.class);

                                    intent.putExtra("free_group", "free group");
                                    intent.putExtra("crated_msg", "team_list");
                                    intent.putExtra("group",0);
                                    startActivity(intent);
                                    dialog.cancel();


                            }
                        })
                .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                          Intent intent = new Intent(getActivity(), AddGroupEventActivity.class);
                            intent.putExtra("free_group", "paid group");
                            intent.putExtra("crated_msg", "team_list");
                        intent.putExtra("group",0);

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


    /**
     * Called by the framework or a pager adapter when this page becomes visible or hidden. If
     * keygroup is 1, showing the page clears the list and loads the first page of the own-team
     * list with key 0. keygroup goes back to 0, so scroll paging follows that list again.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            if (keygroup==1){
                groupObjectArray.clear();
                groupObjectArray=new ArrayList<>();
                loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0);

            }

            // searchIcon is a static view on MainActivity. It is hidden both when this page shows
            // and when it hides, and its click handler is replaced each time the page becomes
            // visible.
            MainActivity.searchIcon.setVisibility(View.GONE);
            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click clears the coordinates to empty strings, starts the category request
                    // and builds the dialog. The category response arrives later on the main
                    // thread, by which time groupsearchlayout has already assigned spinnercat.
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

    /**
     * Builds and shows the search dialog: keyword and location fields with place suggestions,
     * expertise, category and subcategory spinners, and two buttons. Spinner callbacks write the
     * shared static fields, and the search button reads them to pick one loadevents call with key
     * 1. The close button instead reloads the own-team list. Each call inflates a new dialog.
     */
    public void groupsearchlayout() {
        final AlertDialog dialogBuilder = new AlertDialog.Builder(contexT).create();
        // The list index is the level sent to the server. Index 0 is the prompt, so "0" means no
        // level, and Beginner through Coach/Teacher give 1 to 6.
        ArrayList<String> Expertise = new ArrayList<>();
        Expertise.add("Choose Expertise");
        Expertise.add("Beginner");
        Expertise.add("Intermediate");
        Expertise.add("Expert");
        Expertise.add("Enthusiast/Fan");
        Expertise.add("Professional");
        Expertise.add("Coach/Teacher");

        LayoutInflater inflater = LayoutInflater.from(contexT);
        final View dialogView = inflater.inflate(R.layout.layout_groupsearch, null);
        linearlayoutsearch = dialogView.findViewById(R.id.linearlayoutsearch);
        Button searchcontentgroupdata = (Button) dialogView.findViewById(R.id.searchcontentgroupdata);
        final EditText keywordsearchcontent = (EditText) dialogView.findViewById(R.id.keywordsearchh);
        EditText locationsear = (EditText) dialogView.findViewById(R.id.locationsearchh);
        EditText organizationsearch = (EditText) dialogView.findViewById(R.id.organization);
        spinnercat=dialogView.findViewById(R.id.Spinnercategory);
        spinnersubcat=dialogView.findViewById(R.id.SpinnerSubcategory);
        final AutoCompleteTextView location_addressatv = (AutoCompleteTextView) dialogView.findViewById(R.id.location_addressatv);


        Button close = (Button) dialogView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.hideKeyPad(contexT);
                linearlayoutsearch.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(true);
                // The progress dialog is dismissed by the handler after 50 ms, independent of when
                // the reload finishes.
                final ProgressDialog loadingDialog = ProgressDialog.show(getActivity(), "", "Loading...", true);
                // Close reloads the own-team list with key 0 using the class-level fields into a
                // new list; loadevents sets keygroup back to 0.
                groupObjectArray = new ArrayList<>();
                loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol,0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                }, 50);
                dialogBuilder.dismiss();
            }
        });


        // Suggestions for the location field come from autocomplete(), run through this adapter's
        // filter as the user types.
        location_addressatv.setAdapter(new GooglePlacesAutocompleteAdapter(contexT, R.layout.auto_complete_text_layout));

        Spinner spinnerexperitse = (Spinner) dialogView.findViewById(R.id.SpinnerExpertise);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(contexT,
                android.R.layout.simple_spinner_item, Expertise);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerexperitse.setAdapter(spinnerArrayAdapter);
        spinnerexperitse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // ArrayAdapter uses the position as item id, so passexpertise ends up as the
                // selected index as text. Example: choosing Expert at index 3 gives "3"; the
                // prompt gives "0". The loop uses matches, a full regular-expression test, against
                // every entry. No entry holds special regex characters, so only the selected entry
                // matches itself.
                spinnerexpertiseadded=parent.getItemAtPosition(position).toString();
                Log.e("spinnerdata",spinnerexpertiseadded);
                for (int spinner=0;spinner<Expertise.size();spinner++){

                    if (spinnerexpertiseadded.matches(Expertise.get(spinner))){
                        passexpertise= String.valueOf(parent.getItemIdAtPosition(position));
                        Log.e("expertise",passexpertise);
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(contexT,
                android.R.layout.simple_spinner_item);
        spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      // Maps the chosen category name back to its id by walking jsonArray_categories; the first
      // entry with the same name wins, and its id becomes categoryiddata. The subcategory choices
      // are then cleared and fetched again for that id. The return ends the scan at the match.
      spinnercat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

              categoryadded = spinnercat.getItemAtPosition(spinnercat.getSelectedItemPosition()).toString();
              Log.e("jadfh",CategoryName.get(i));
              try {
                  for (int spiner = 0; spiner < jsonArray_categories.length(); spiner++) {
                      JSONObject eventsJson = jsonArray_categories.getJSONObject(spiner);
                      String spinerr = eventsJson.getString("name");
                      if (categoryadded.equals(spinerr)) {
                          // categoryiddata is static, so it stays set after the dialog closes and
                          // is reused by later searches and page loads.
                          categoryiddata = eventsJson.getString("id");
                          categoryid.split(",");
                          String display_name = eventsJson.getString("name");
                          Log.e("category", display_name);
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
          public void onNothingSelected(AdapterView<?> adapterView) {
          }
      });

      // Resolves the chosen subcategory name to an id in subcat, matching against
      // jsonArray_subcategories with the first match winning. The prompt and the two "any" entries
      // store null, which the search button treats as no subcategory.
      spinnersubcat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
              subcategoryadded = spinnersubcat.getItemAtPosition(spinnersubcat.getSelectedItemPosition()).toString();
              Log.e("subcategory", subcategoryadded);
              try {
                  if (subcategoryadded.equalsIgnoreCase("Choose Subcategory")) {
                      subcat=null;
                      return;
                  }
                  for (int subPOs = 0; subPOs < jsonArray_subcategories.length(); subPOs++) {
                      JSONObject eventsJson = jsonArray_subcategories.getJSONObject(subPOs);
                      String spinnerupdate = eventsJson.getString("name");

                      if (subcategoryadded.equals(spinnerupdate)) {
                          if (subcategoryadded.equalsIgnoreCase("Any -All- Does Not Matter") || subcategoryadded.equalsIgnoreCase("Any")) {
                              subcat = null;
                              Log.e("null for any allsubcat","null for any all");
                          } else {
                              subcategoryidd = eventsJson.getString("id");
                              subcat=subcategoryidd;
                              Log.e("subspinnercategory", spinnerupdate);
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
          public void onNothingSelected(AdapterView<?> adapterView) {

              // With nothing selected, the spinner loses its adapter and with it the subcategory
              // names.
              spinnersubcat.setAdapter(null);
          }
      });

        searchcontentgroupdata.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Marks search mode: later scroll pages repeat the search arguments, and an empty
                // first page shows the no-records dialog.
                keygroup=1;

       passexpertise=passexpertise;

       Log.e("passexpertise",passexpertise);
       categoryiddata=categoryiddata;

       Log.e("categorydatainclusion",categoryiddata);
       // subcategoryid1 takes the chosen subcategory id (null when none), replacing the last id
       // the subcategory response stored there. Some tests below call equalsIgnoreCase on it.
       subcategoryid1=subcat;
       strlocation = location_addressatv.getText().toString().trim();

    linearlayoutsearch.setVisibility(View.GONE);

    // A fresh list, so the search rows do not follow the rows shown before.
    groupObjectArray=new ArrayList<>();
            groupObjectArray.clear();
   // Escaped once here for the JSON filters, so a quote or backslash stays inside the title value.
   keywordsearch = CommonUtils.jsonText(keywordsearchcontent.getText().toString());
            Log.e("keywordsear",keywordsearch);

                // A typed location is geocoded to its first match, off the UI thread. Its latitude
                // and longitude become decimal strings in latForVol and longForVol. If the geocoder
                // finds nothing, no search request is made; if it can't be reached, a toast says so.
                if (!strlocation.equals("")) {
                    strlocation = location_addressatv.getText().toString().trim();
                    Log.e("strlocation", strlocation);
                    if (!strlocation.equals("") && !strlocation.equals("")) {
                        final String locationText = location_addressatv.getText().toString();
                        new Thread(() -> {
                        try {
                            Geocoder coder = new Geocoder(contexT);
                            List<Address> address;

                                address = coder.getFromLocationName(locationText, 1);

                            recyclerView.post(() -> {
                            if (address != null && !address.isEmpty()) {
                                Address location = address.get(0);
                                latForVol = String.valueOf(location.getLatitude());
                                longForVol = String.valueOf(location.getLongitude());
                                Log.e("Lat", latForVol);
                                Log.e("Long", longForVol);
                                Log.e("Location", location_addressatv.getText().toString());
                                // The coordinates are also written into the login session, in
                                // addition to the static fields.
                                LoginSessionManagement.create_event_cetegory_id__lat_Session(contexT, latForVol);
                                LoginSessionManagement.printOtpSessionData(contexT);
                                LoginSessionManagement.create_event_cetegory_id__lon_Session(contexT, longForVol);
                                LoginSessionManagement.printOtpSessionData(contexT);

                                 // The tests run top to bottom and the first true one sends its
                                 // request, so their order is the priority. It goes: all filters;
                                 // category only, with "null" as subcategory; keyword with
                                 // category and subcategory; keyword with category; a level;
                                 // category with subcategory; category "11" with a level; keyword
                                 // with a level; and finally location only. They call
                                 // equalsIgnoreCase on passexpertise and keywordsearch, so both
                                 // must be non-null.
                                 if (categoryiddata != null && subcat!=null && passexpertise.equalsIgnoreCase("0") == false && keywordsearch!=null && latForVol!=null && longForVol!=null) {
                                   Log.e("enterlatccatkey,cat","entecatlat,cat");
                                    loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1);

                                }
                                else if (categoryiddata != null &&  subcat==null && !categoryiddata.equalsIgnoreCase("11") && passexpertise.equalsIgnoreCase("0") == true && keywordsearch.equalsIgnoreCase("")&& latForVol!=null && longForVol!=null) {
                                    Log.e("enterlatcat,cat","entecatlat,cat");
                                    loadevents("0",keywordsearch, categoryiddata, "null", passexpertise, latForVol, longForVol, 1);

                                }
                                else if(passexpertise.equalsIgnoreCase("0") == true && categoryiddata!=null && !"".equalsIgnoreCase(keywordsearch) && latForVol!=null && longForVol!=null && subcat!=null)
                                {
                                    Log.e("entering,keycatlatsub","entering  keycatlat");
                                    loadevents("0",keywordsearch, categoryiddata, subcat, "0", latForVol, longForVol, 1);

                                }else if(passexpertise.equalsIgnoreCase("0") == true && categoryiddata!=null && !"".equalsIgnoreCase(keywordsearch) && latForVol!=null && longForVol!=null)
                                {
                                    Log.e("entering,keycatlat","entering  keycatlat");
                                    loadevents("0",keywordsearch, categoryiddata, subcategory, "0", latForVol, longForVol, 1);

                                }
                                 else if (passexpertise != "0" && passexpertise.equalsIgnoreCase("0") == false && categoryiddata!="11" && keywordsearch!=null && latForVol!=null && longForVol!=null) {
                                    Log.e("entering pass,keycat","entering pass keycat");
                                    loadevents("0",keywordsearch, categoryiddata, subcategory, passexpertise, latForVol, longForVol, 1);

                                }

                                else if (categoryiddata != null && !categoryiddata.equalsIgnoreCase("11") && !subcategoryid1.equalsIgnoreCase("27015") && passexpertise.equalsIgnoreCase("0") == true && keywordsearch.equalsIgnoreCase("")) {
                                    Log.e("enterlatsub,cat","entersub,cat");
                                    loadevents("0",keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1);

                                }

                                 else if (passexpertise != "0" && categoryiddata=="11" && keywordsearch.equalsIgnoreCase("") ==true && latForVol!=null && longForVol!=null) {
                                   loadevents("0",keywordsearch,categoryiddata, subcategoryid1,  passexpertise, latForVol,longForVol, 1);
                                    Log.e("enterexpertise","enterexpertise");

                                }

                                 else if (!"".equalsIgnoreCase(keywordsearch) && passexpertise != "0" && latForVol!=null && longForVol!=null) {
                                    Log.e("entering pass,key","entering pass expert");
                                    loadevents("0",keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1);

                                }else if (strlocation != null) {
                                    Log.e("entering lat only","entering pass expert");
                                    loadevents("0",keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1);

                                }

                            }
                            });

                        } catch (IOException e) {
                            e.printStackTrace();
                            recyclerView.post(() -> CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE));
                        }
                        }).start();

                    }
                }
                else {

      // Without a location, the coordinates go in as "0", which loadevents reads as no location.
      // The same first-match order applies: keyword with level and category, category only,
      // category with subcategory, category "11" with a level, keyword with subcategory, category
      // alone, keyword with a level, then keyword alone.
      if (!"0".equalsIgnoreCase(passexpertise) && categoryiddata!=null && !keywordsearch.equalsIgnoreCase("") && subcat==null) {
          Log.e("entering pass,keycat","entering pass keycat");
          loadevents("0",keywordsearch,categoryiddata, subcategory, passexpertise, "0", "0", 1);

      }

     else if ( categoryiddata!= null && subcat==null && !categoryiddata.equalsIgnoreCase("11") && "0".equalsIgnoreCase(passexpertise) && "".equalsIgnoreCase(keywordsearch)) {
          Log.e("entercat,cat","entecat,cat");
          loadevents("0", keywordsearch,categoryiddata, "null", passexpertise, "0", "0", 1);

      }
      else if (categoryiddata!=null && !categoryiddata.equalsIgnoreCase("11") && !"27015".equalsIgnoreCase(subcategoryid1) && passexpertise.equalsIgnoreCase("0") == true && keywordsearch.equalsIgnoreCase("")==true) {
          Log.e("entersub,cat","entersub,cat");
          loadevents("0",keywordsearch,categoryiddata, subcat, passexpertise, "0", "0", 1);

      }

      else if (passexpertise != "0" && categoryiddata=="11" && keywordsearch.equalsIgnoreCase("") ) {
          loadevents("0",keywordsearch,categoryiddata, subcategoryid1,  passexpertise, "0","0", 1);
          Log.e("enterexpertise","enterexpertise");

      }

      else if (keywordsearch!=null && categoryiddata!="11" && subcat!=null && passexpertise.equalsIgnoreCase("0")==true){
          Log.e("entering catsubcat,key","entering pass expert");
          loadevents("0",keywordsearch,categoryiddata, subcat, passexpertise, "0", "0", 1);
      }
     else if (categoryiddata!=null && subcat==null && passexpertise.equalsIgnoreCase("0") == true && keywordsearch.equalsIgnoreCase("")==true) {
          // Both arms send the same category-only query; the first spells out "11" and an empty
          // keyword.
          if(categoryiddata.equalsIgnoreCase("11")) {
              Log.e("entercat,cat", "entecat,cat");
              loadevents("0", "", "11", "null", passexpertise, "0", "0", 1);
          }
          else {
              Log.e("entercat,cat", "entecat,cat");
              loadevents("0", "", categoryiddata, "null", passexpertise, "0", "0", 1);

          }

      }

       else if ( keywordsearch!=null && passexpertise.equalsIgnoreCase("0") != true) {
          Log.e("entering pass,key","entering pass expert");
          loadevents("0",keywordsearch, category, subcategory, passexpertise, "0", "0", 1);

      }

       else if ( keywordsearch!=null ) {
          Log.e("keywordsearch",keywordsearch);
          loadevents("0",keywordsearch, category, subcategory, passexpertise, "0", "0", 1);

      }

    }

                // The dialog closes after every press, whether or not a request was sent.
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.setView(dialogView);
        dialogBuilder.show();


    }
    /**
     * Fetches the category list and fills the category spinner. CategoryName is cleared first so
     * repeated dialogs do not duplicate names. jsonArray_categories keeps the raw items for the
     * name-to-id lookup, and categoryid ends up holding the id of the last item. Setting the
     * adapter makes the spinner report its first position, which runs the category listener and so
     * starts the subcategory request for the first category.
     */
    private void loadSpinnerData() {

        String url = HowdyUtils.GET_Cate_INFO( LoginSessionManagement.getAccessToken(contexT));
        Log.e("category url",url);
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    CategoryName.clear();
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(response);
                    Log.e("response", response);
                    jsonArray_categories = jsonObject.getJSONArray("data");

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int cat = 0; cat < jsonArray.length(); cat++) {
                        JSONObject eventsJson = jsonArray.getJSONObject(cat);
                        String display_name = eventsJson.getString("name");
                        categoryid = eventsJson.getString("id");
                        Log.e("category", display_name);
                        CategoryName.add(display_name);

                    }

                    spinnercat.setAdapter(new ArrayAdapter(contexT, android.R.layout.simple_spinner_item, CategoryName));



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed category request is only printed; the spinner stays without categories.
                error.printStackTrace();
            }
        });
        // A 30-second timeout with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * Fetches the subcategories of one category and shows them, under a "Choose Subcategory"
     * prompt, in the subcategory spinner. Subcategory is cleared here and Subcategorychoose by the
     * caller, so the spinner lists only this category's names.
     */
    private void getsubcategory(String categoryiddata) {
        Subcategory.clear();
        String getsubcategory = HowdyUtils.Get_Sub_Cat(categoryiddata,LoginSessionManagement.getAccessToken(contexT));
        Log.e("phooo", getsubcategory);
        StringRequest subcategoryRequest = new StringRequest(Request.Method.GET, getsubcategory, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    JSONObject jsonObject;
                    Log.e("response", String.valueOf(response));

                    try {
                        jsonObject = new JSONObject(response);
                        jsonArray_subcategories = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray_subcategories.length(); i++) {
                            JSONObject jsonObject1 = jsonArray_subcategories.getJSONObject(i);
                            String displayname = jsonObject1.getString("name");
                            // Overwritten per item, so after the loop subcategoryid1 holds the
                            // last subcategory's id until the search button replaces it.
                            subcategoryid1 = jsonObject1.getString("id");
                            Subcategory.add(displayname);
                        }
                        Subcategorychoose.add("Choose Subcategory");
                        // Inserted from index 1 so the prompt stays first; a selection at position
                        // 0 therefore means no subcategory.
                        Subcategorychoose.addAll(1, Subcategory);

                        Log.e("subcat", String.valueOf(Subcategorychoose));

                        spinnersubcat.setAdapter(new ArrayAdapter(contexT, android.R.layout.simple_spinner_item, Subcategorychoose));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the spinner keeps whatever adapter it had.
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
                // The request carries a form Content-Type header, and getParams supplies no
                // parameters.
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        RequestQueue requestQueue2 = MyApplication.getInstance().getmRequestQueue();
        requestQueue2.add(subcategoryRequest);
        // Drops any cache entry stored under the subcategory URL.
        requestQueue2.getCache().remove(getsubcategory);
    }

    /**
     * An ArrayAdapter for the location field whose rows live in resultList rather than in the
     * ArrayAdapter's own storage, so getCount and getItem are overridden to read it. The filter
     * fills resultList with place descriptions for the typed text.
     */
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {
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
        public String getItem(int position) {
            // Reads the list stored by the last filtering pass.
            return (String) resultList.get(position);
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
                    // publishResults runs on the main thread: results refresh the dropdown, and no
                    // results invalidate it.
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
     * These three parts are joined into the path of the Places autocomplete JSON endpoint.
     */
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";
    /**
     * Sends the typed text to the Places autocomplete service and returns each prediction's
     * description in response order. The input is URL-encoded as UTF-8, so "New York" goes out as
     * New+York, and the key comes from CommonUtils. A malformed URL or any I/O error returns null.
     * A body that is not JSON, or has no predictions array, also returns null. If reading fails
     * part way through the predictions, the descriptions read so far are returned.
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
            char[] buff = new char[1024];
            // Reads in 1024-char chunks until the end of the stream (-1), appending only the count
            // actually read.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);

            }
        } catch (MalformedURLException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // The connection is closed in finally, on success and on error alike.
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
            // unparsable response: return what was collected so far
        }

        return resultList;
    }
}
