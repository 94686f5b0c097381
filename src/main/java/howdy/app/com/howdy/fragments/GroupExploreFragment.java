/*
 * Shows a paged, pull-to-refresh list of groups and a search dialog that narrows it by keyword,
 * category, sub-category, expertise and a geocoded place. loadevents builds either a plain list
 * URL (tupe 0) or a search URL with a JSON filter (tupe 1), sends it with Volley, and eventDatas
 * appends each returned row to groupObjectArray. The dialog keeps its choices in static fields and
 * a keyset code, and keygroup marks a search as active, so the scroll listener calls loaditer to
 * replay that search further down the list. LoadcategoryTaskk and loadsubcategory fill the
 * dialog's pickers.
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

public class GroupExploreFragment extends Fragment {
    /**
     * Rows on screen. eventDatas appends to it, so pages pile up. Refresh, search and the
     * tab-visible reload swap in a new list, and each successful page hands the current list to
     * mAdapter.update, which is how the adapter learns of the swap.
     */
    List<EventsObject> groupObjectArray = new ArrayList<EventsObject>();
    public RecyclerView recyclerView;
    public GroupListAdapter mAdapter;
    ProgressDialog dialog;
    String data;
    /**
     * loadmoreProgress is hidden in both the success and the error callback of loadevents; group
     * is made visible in onViewCreated.
     */
    LinearLayout loadmoreProgress,group;
    String group_list_data_url;
    String categry,categoryid;
    public String subcategry, subcategoryid;
    JSONArray jsonArray_categories,jsonArray_subcategories;
    EventsObject eventsObject;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True from the moment the scroll listener starts a page request until either Volley callback
     * of loadevents clears it, so a second idle scroll near the end does not queue a duplicate
     * page.
     */
    private boolean isLoadMoreRunning = false;
    /**
     * Set from each response: true when the page held fewer than 20 rows. While it is true the
     * scroll listener requests nothing more.
     */
    private boolean isLoadMoreCompleted = false;
    MultiSpinnerSearch searchMultiplecategory,searchMultiSpinnersubcat,searchMultiSpinnerexpertise;
    LoadcategoryTaskk loadcategoryTask;
    /**
     * Static search state, shared by every instance of the fragment. The search dialog and the
     * picker listeners write these, and loaditer reads them back to rebuild the same filter for
     * later pages. The search icon handler resets keywordsearch, categoryiddata, subcat and
     * passexpertise before each new search.
     */
    public static String keywordsearch, locationsearch,strlocation,passexpertise,category,subcategory,categoryiddata,slectedcategorydata,subcat,subcategoryid1;
    /**
     * Coordinates as strings. The search icon handler sets both to "", a resolved place sets them
     * from the geocoder, and searches without a place pass "0" into loadevents instead of these
     * fields.
     */
    public static  String latForVol,longForVol;
    JSONArray jsonArraycategory,jsonArraysubcategory;
    JSONArray categoryid_list;
    /**
     * 1 while results come from the search dialog, 0 for the plain list. The search button sets
     * it; refresh and the tab becoming visible reset it. The scroll listener reads it to choose
     * between loaditer and the plain list, and the response handler reads it to decide on the
     * empty-search snackbar.
     */
    public int keygroup;
    LinearLayout linearlayoutsearch;
    Spinner spinnercat,spinnersubcat;
    public String datafiltering,datafil,skipdata;
    String subcategoryidd;
    public String categoryadded, subcategoryadded;
    String spinnercategoryadded,spinnersubcatadded,spinnerexpertiseadded;
    KeyPairBoolData categoryItem, subcategoryItem,expertiseItem;
    TextView txt_create_event,textView_default_msg;
    RelativeLayout rly_default_create_txt;
    public int shimmerclick;
    int setclickgroup;
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * false until the first error callback of loadevents; the error handler retries an offset-0
     * load only while it is false, so at most one retry happens per fragment instance.
     */
    boolean first=false;
    /**
     * Ids and JSON display entries of the picked categories and sub-categories. The loaders append
     * preselected items, and each picker listener replaces its two lists with new ones built from
     * the current selection.
     */
    ArrayList<String> categoryidlist=new ArrayList<>();
    ArrayList<String> subcategoryidlist=new ArrayList<>();
    ArrayList<String> expertiselist=new ArrayList<>();
    ArrayList<JSONArray> itemselectedcategory = new ArrayList<>();
    ArrayList<JSONArray> itemselectedsubcategory = new ArrayList<>();
    /**
     * Names and ids that the loaders preselect besides the first row; the category check compares
     * names, the sub-category check compares ids.
     */
    ArrayList<String> CategoryViewName=new ArrayList<>();
    ArrayList<String> Subcategory,Categorychoose,Subcategorychoose;
    ArrayList<String> SubCategoryViewId=new ArrayList<>();
    String[] Expertise;
    ArrayList<String> CategoryName;
    ArrayList<String> finalSubcategory;
    public String[] jsoncategorydataid;
    private Context contexT;
    /**
     * Code of the search the dialog last ran: 9 to 17 for searches with a resolved place, 1 to 8
     * without. loadevents receives it as KEYEXTRAS and some branches also read this field;
     * loaditer switches on it to repeat the search. The search icon handler resets it to 0.
     */
    public int keyset;
    /**
     * numberOfEqualElements holds the index of the latest preselected match found by a category or
     * sub-category loader.
     */
    int numberOfEqualElements,maxCount;
    String expertise;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // recyclerView and loadmoreProgress are found here, before onViewCreated wires up the
        // adapter and the scroll listener that use them.
        View view = inflater.inflate(R.layout.fragment_recycler_layout, container, false);

        recyclerView=view.findViewById(R.id.recyclerviewstatus);
        loadmoreProgress=view.findViewById(R.id.loadmoreProgress);
         return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contexT must be set before anything else here: the adapter, the layout manager, the
        // session lookups in loadevents and the response handlers all read it.
        contexT = getActivity();
        CategoryName = new ArrayList<String>();
        Subcategory = new ArrayList<String>();
        Subcategorychoose = new ArrayList<String>();
        finalSubcategory = new ArrayList<String>();
        group= view.findViewById(R.id.group);
        // The shimmer placeholder started below keeps running until a successful response stops
        // and hides it.
        group.setVisibility(View.VISIBLE);

        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_containerg);
        shimmerFrameLayout.startShimmer();
        mAdapter = new GroupListAdapter(groupObjectArray, contexT);
        // Replaces the layout manager made by the field initializer, which ran at construction
        // while contexT was still null.
        mLayoutManager = new LinearLayoutManager(contexT);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        rly_default_create_txt = view.findViewById(R.id.rly_default_create_txt);
        txt_create_event = view.findViewById(R.id.txt_create_event);
        textView_default_msg = view.findViewById(R.id.textView_default_msg);

        recyclerView.setAdapter(mAdapter);
        if (setclickgroup==1){
            mSwipeRefreshLayout.setRefreshing(false);

        }


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // load the next page once the list is scrolled near its end
                LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();

                int count = recyclerView.getAdapter().getItemCount();
                // Paging rule: once scrolling stops and the last visible row is within three of
                // the end, the next page is asked for with skip equal to the number of rows held.
                // With 20 rows loaded and row 17 visible, 17 >= 20 - 3, so a request with skip
                // "20" goes out; with row 16 visible nothing happens.
                if (newState == recyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisible >= count -3) {

                        // Neither a page in flight nor the end reached. The flag is raised before
                        // the call so that the asynchronous response, not this listener, decides
                        // when paging may resume.
                        if (!isLoadMoreRunning && !isLoadMoreCompleted) {
                            isLoadMoreRunning = true;
                            String   str_total_item_count = String.valueOf(totalItemCount);
                            // A search is active, so loaditer repeats it with the new offset.
                            // Otherwise the plain list is paged; tupe 0 ignores the keyword,
                            // category, expertise and location arguments.
                            if (keygroup==1){
                                loaditer(str_total_item_count);
                            }
                            else {
                                setclickgroup=0;
                                loadevents(str_total_item_count, keywordsearch, category, subcategory, expertise, latForVol,longForVol,0,keyset);

                            }


                        }

                    }
                }}
        });


        // Looked up after the scroll listener is added; the listener does not touch it, but the
        // refresh and response code do.
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);

        // Pull to refresh drops the search (keygroup 0) and reloads the first plain page into a
        // new list; the adapter keeps showing the old list until the response passes the new one
        // to mAdapter.update. keyset keeps its value and 0 is passed as KEYEXTRAS.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            groupObjectArray = new ArrayList<EventsObject>();
            keygroup = 0;
            mSwipeRefreshLayout.setRefreshing(true);
            loadevents("0", keywordsearch,category,subcategory,expertise,latForVol,longForVol,0,0);

        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_red_dark, android.R.color.holo_orange_dark,
                android.R.color.black, android.R.color.holo_blue_dark);
        // Posted so it runs after the layout pass, leaving the spinner off until a refresh turns
        // it on.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
        // The create button on the empty-list prompt opens the free or paid choice in dialog().
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                dialog();

            }
        });
        // First page of the plain list at offset "0"; the shimmer started above stays on until
        // this request answers successfully.
        groupObjectArray = new ArrayList<EventsObject>();
        loadevents("0", keywordsearch,category,subcategory,expertise,latForVol,longForVol,0,keyset);
    }
    /**
     * Built at construction, when contexT is still null; onViewCreated replaces it before it is
     * used.
     */
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);
    ///// full group datas
    public void loadevents(String str_total_item_count, String keywordsearch, String category, String subcategory, String expertise, String latForVol,String longForVol,int tupe,int KEYEXTRAS) {
        // Keeps the keyword as passed, before jsonText escapes it, for the retry call in the error
        // listener. tupe 1 builds a search filter and tupe 0 a plain list URL. Within tupe 1 the
        // first outer condition that holds picks the filter shape, and an inner condition, mostly
        // keyed on KEYEXTRAS or keyset, decides whether latitude and longitude go into the URL. If
        // no branch matches, group_list_data_url still holds the previous call's URL and that is
        // what gets sent.
        final String searchKeyword = keywordsearch;
        if (tupe == 1) {
            // Escaping keeps a quote or backslash in the keyword from ending the "like" string
            // early; a null keyword stays null and is concatenated as the text null.
            keywordsearch = jsonText(keywordsearch);
            String createdby = LoginSessionManagement.getDomain_userID(contexT);
            String partnerid = LoginSessionManagement.getDomainID(contexT);

            // OR clause added inside "where" only when CommonUtils.partner_id is not 0. With a
            // domain user id of 42 and a domain id of 7 it reads
            // "OR":{"user_id":42,"partner_id":7}. Both ids are concatenated unquoted, so they have
            // to be numeric text for the filter to stay valid JSON.
            String privacy = "\"OR\":{\"user_id\":" + createdby + ",\"partner_id\":" + partnerid + "}";

            // Everything set plus a place: the case for the keyset 16 search. The sub_category_id
            // value comes from the static subcat field, not from the subcategory parameter.
            if (category != null && subcategory != null && !expertise.equalsIgnoreCase("0") && keywordsearch != null && latForVol != null && longForVol != null && KEYEXTRAS == 16) {
                ///// passing key,expertise,source lat,log,category,subcategory

                if (CommonUtils.partner_id != 0) {
                    // Filter shape used by the templates below: "where" holds the field tests plus
                    // fixed ones (is_group 1, group_type 1, privacy_id not 3, is_active 1,
                    // is_deleted 0), "include" asks for related records with group_contact_invites
                    // limited to those addressed to the current user, then newest id first, 20
                    // rows, and skip set to the offset. The two templates of each partner_id pair
                    // differ in the privacy clause.
                    data = "{" +
                            "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise + ",\"category_id\":\"" + category + "\",\"sub_category_id\":\"" + subcat + " \"" +
                            ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                            "\"include\":" +
                            "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                            "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                            "}";

                } else {
                    data = "{" +
                            "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise + ",\"category_id\":\"" + category + "\",\"sub_category_id\":\"" + subcat + " \",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                            "\"include\":" +
                            "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                            "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                            "}";
                }
                // Search URL: the access-token base from HowdyUtils.groupsearch, then latitude and
                // longitude as query values, then the raw filter text; the whole URL passes
                // through CommonUtils.withEncodedFilter before it is sent.
                group_list_data_url=   HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&latitude="+latForVol+"&longitude="+longForVol+"&filter="+data.toString() ;
                Log.e("latcatsubcatkeycat", group_list_data_url);

            }
            else if (!"0".equalsIgnoreCase(expertise) && !"".equalsIgnoreCase(keywordsearch) && category != null) {
                ///// passing key,expertise,category

                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" &&
                        !expertise.equalsIgnoreCase("0") && keywordsearch != null && category != null && KEYEXTRAS == 10) {
                    ///// passing key,expertise,source lat,log,category

                    if (CommonUtils.partner_id != 0) {
                        // Inside the keyword, expertise and category branch, KEYEXTRAS 10 sends
                        // this filter with the place in the URL, KEYEXTRAS 6 sends the same filter
                        // without coordinates, and a keyset 7 template comes last.
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise + ",\"category_id\":\"" + category + "\"" +
                                ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise + ",\"category_id\":\"" + category + "\"" +
                                ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }
                    group_list_data_url=    HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&latitude="+latForVol+"&longitude="+longForVol+"&filter="+data.toString() ;
                    Log.e("groupschlatpasexpercatt", group_list_data_url);

                }
                else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch!=null && expertise!="0" && category!=null && KEYEXTRAS == 6){
                    if (CommonUtils.partner_id != 0) {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise + ",\"category_id\":\"" + category + "\",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise + ",\"category_id\":\"" + category + "\",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }
                    group_list_data_url= HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&filter="+data.toString() ;
                    Log.e("groupsearchpasexpertcat", group_list_data_url);

                }
                else if (keywordsearch != null && category != "11" && expertise.equalsIgnoreCase("0") && subcat != null
                        && latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && KEYEXTRAS == 7) {

                    // Keyword with category and sub-category: this template takes the category
                    // from categoryiddata and the sub-category from subcat and writes both
                    // unquoted; both come from picker ids, which are ints.
                    if (CommonUtils.partner_id != 0) {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%\"" + keywordsearch + "" +
                                " \"%\"},\"category_id\":" + categoryiddata +
                                ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%\"" + keywordsearch + "" +
                                " \"%\"},\"category_id\":" + categoryiddata +
                                ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }

                    group_list_data_url= HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&filter="+data.toString() ;
                    Log.e("groupkeychcatsubcatUrl", group_list_data_url);

                }
            } else if (!"".equalsIgnoreCase(keywordsearch)&& expertise.equalsIgnoreCase("0")){
                ///// passing keywordsearch

                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0"
                        && keywordsearch != null && category != "11" && subcat != null && !subcat.isEmpty()) {
                    // Keyword with expertise "0". The inner ladder tries, in order: keyword,
                    // category and sub-category with a place; keyword and category with a place
                    // when keyset is 13; keyword alone with a place; keyword alone without
                    // coordinates; keyword with categoryiddata and subcat; and category with
                    // sub-category.
                    if (CommonUtils.partner_id != 0) {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"category_id\":\"" + category + "\",\"subcategory_id\":\"" + subcat +
                                "\",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"category_id\":\"" + category + "\",\"subcategory_id\":\"" + subcat +
                                "\",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }
                    group_list_data_url= HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&latitude="+latForVol+"&longitude="+longForVol+"&filter="+data.toString() ;
                    Log.e("grouchlatlatkeycatsub", group_list_data_url);

                } else if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0"
                        && keywordsearch != null && category != "11" && !"".equals(category) && keyset == 13) {
                    // Reads the keyset field rather than KEYEXTRAS; for the search calls in this
                    // class the two hold the same value, because each of them passes keyset as
                    // KEYEXTRAS.
                    if (CommonUtils.partner_id != 0) {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"category_id\":\"" + category +
                                "\",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"category_id\":\"" + category +
                                "\",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }
                    group_list_data_url= HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&latitude="+latForVol+"&longitude="+longForVol+"&filter="+data.toString() ;
                    Log.e("grouchlatlatkeycat", group_list_data_url);

                } else if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0"
                        && keywordsearch != null) {
                    // Keyword only, with the coordinates in the URL.
                    if (CommonUtils.partner_id != 0) {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }
                    group_list_data_url= HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&latitude="+latForVol+"&longitude="+longForVol+"&filter="+data.toString() ;
                    Log.e("grouchlatlatkey", group_list_data_url);

                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch != null) {

                    // Keyword only, without coordinates; the URL carries just the access token and
                    // the filter.
                    if (CommonUtils.partner_id != 0) {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }
                    group_list_data_url=   HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&filter="+data.toString() ;
                    Log.e("groupUrlkeywordonly", group_list_data_url);

                } else if (keywordsearch != null && category != "11" && subcat != null) {

                    if (CommonUtils.partner_id != 0) {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%\"" + keywordsearch + "" +
                                " \"%\"},\"category_id\":" + categoryiddata +
                                ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%\"" + keywordsearch + "" +
                                " \"%\"},\"category_id\":" + categoryiddata +
                                ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }
                    group_list_data_url=  HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&filter="+data.toString() ;
                    Log.e("groupkeychcatsubcatUrl", group_list_data_url);

                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && category != "11" && subcat != null && KEYEXTRAS == 7) {
                    ///// passing category,subcategoryid

                    if (CommonUtils.partner_id != 0) {
                        // Category and sub-category ids from categoryiddata and subcat, without a
                        // keyword and without coordinates.
                        data = "{" +
                                "\"where\":{\"category_id\":" + categoryiddata +
                                ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"category_id\":" + categoryiddata +
                                ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }

                    group_list_data_url=   HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&filter="+data.toString() ;
                    Log.e("groupsearchcatsubcatUrl", group_list_data_url);

                }

            } else if ("".equalsIgnoreCase(keywordsearch)&& "0".equalsIgnoreCase(expertise)
                    && latForVol.equalsIgnoreCase("0")&&longForVol.equalsIgnoreCase("0")&& category!=null &&
                    subcat!=null &&KEYEXTRAS ==5){
                // No keyword, expertise "0", both coordinates "0" and KEYEXTRAS 5: the keyset 5
                // search by category and sub-category, both taken from the static picker fields.
                if (CommonUtils.partner_id != 0) {
                    data = "{" +
                            "\"where\":{\"category_id\":" + categoryiddata +
                            ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                            "\"include\":" +
                            "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                            "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                            "}";

                } else {
                    data = "{" +
                            "\"where\":{\"category_id\":" + categoryiddata +
                            ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                            "\"include\":" +
                            "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                            "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                            "}";

                }
                group_list_data_url= HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&filter="+data.toString() ;
                Log.e("grouhcatsubcatUrlonly", group_list_data_url);


            }
            else if (!"".equalsIgnoreCase(keywordsearch) && expertise.equalsIgnoreCase("0") && category == "11"){
                ///// passing keywordsearch,exact category(id - 11)

                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && expertise == "0"
                        && keywordsearch != null && category != null && keyset == 15) {
                    // Keyword with expertise "0" and the category parameter "11". With a place and
                    // keyset 15 the coordinates go into the URL; otherwise only the filter is
                    // sent.
                    if (CommonUtils.partner_id != 0) {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"category_id\":\"" + category +
                                "\",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"category_id\":\"" + category + "\",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }
                    group_list_data_url=  HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&latitude="+latForVol+"&longitude="+longForVol+"&filter="+data.toString() ;
                    Log.e("groupschlatkeycat", group_list_data_url);

                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch != null && expertise == "0" && category != null) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"category_id\":\"" + category +
                                "\",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"category_id\":\"" + category + "\",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }
                    group_list_data_url=  HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&filter="+data.toString() ;
                    Log.e("groukeycatt", group_list_data_url);
                }

            } else if (category != null && subcategory.equalsIgnoreCase("null") && expertise.equalsIgnoreCase("0")){
                ///// passing category only

                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && category != "11"
                        && subcat != null && KEYEXTRAS == 16) {
                    // Category only: callers mark a missing sub-category by passing the text
                    // "null" as subcategory, as the keyset 3, 4 and 15 calls do. The filter takes
                    // its id from categoryiddata, not from the category parameter; KEYEXTRAS 16
                    // with a place also adds subcat, while KEYEXTRAS 3 or 4 sends category_id
                    // alone.
                    if (CommonUtils.partner_id != 0) {
                        data = "{" +
                                "\"where\":{\"category_id\":" + categoryiddata +
                                ",\"sub_category_id\":\" " + subcat + " \",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"category_id\":" + categoryiddata +
                                ",\"sub_category_id\":\" " + subcat + " \",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }
                    group_list_data_url=   HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&latitude="+latForVol+"&longitude="+longForVol+"&filter="+data.toString() ;
                    Log.e("gslatlongaddress", group_list_data_url);

                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && category != null && (KEYEXTRAS == 4 || KEYEXTRAS == 3)) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{" +
                                "\"where\":{\"category_id\":" + categoryiddata + "" +
                                ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"category_id\":" + categoryiddata + "" +
                                ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }

                    group_list_data_url=   HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&filter="+data.toString() ;
                    Log.e("groupsearchcategoryUrl", group_list_data_url);
                }

            } else if (category != null && !subcategory.equalsIgnoreCase("null") && subcategory != null && !categoryiddata.equalsIgnoreCase("11")
                    && !subcategoryid1.equalsIgnoreCase("27015")&& expertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")){
                ///// passing category,subcategoryid
                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0" && category != null
                        && (keyset ==14||keyset ==12)) {
                    // Category with a real sub-category, no keyword and expertise "0". With a
                    // place, keyset 14 or 12 adds coordinates; KEYEXTRAS 7 sends the filter
                    // without them. Both ids come from categoryiddata and subcat.
                    if (CommonUtils.partner_id != 0) {
                        data = "{" +
                                "\"where\":{\"category_id\":" + categoryiddata +
                                ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"category_id\":" + categoryiddata +
                                ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";
                    }

                    group_list_data_url= HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&latitude="+latForVol+"&longitude="+longForVol+"&filter="+data.toString() ;
                    Log.e("grouchlatcatsubcatUrl", group_list_data_url);
                } else if ((latForVol.equalsIgnoreCase("0")) || longForVol.equalsIgnoreCase("0") && category!=null&& KEYEXTRAS ==7) {
                    if (CommonUtils.partner_id != 0) {
                        data = "{" +
                                "\"where\":{\"category_id\":" + categoryiddata +
                                ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"category_id\":" + categoryiddata +
                                ",\"sub_category_id\":" + subcat + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }
                    group_list_data_url=   HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&filter="+data.toString() ;
                    Log.e("groupsearchcatsubcatUrl", group_list_data_url);
                }

            } else if (!expertise.equalsIgnoreCase("0") && "".equalsIgnoreCase(keywordsearch)){
                ///// passing expertise

                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0"
                        && keywordsearch != null) {
                    // Expertise level only, no keyword. level is written unquoted, so the "1" to
                    // "6" held by passexpertise become numbers in the filter.
                    if (CommonUtils.partner_id != 0) {
                        data = "{" +
                                "\"where\":{\"level\":" + expertise + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"level\":" + expertise + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }
                    group_list_data_url= HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&latitude="+latForVol+"&longitude="+longForVol+"&filter="+data.toString() ;
                    Log.e("groupsearchlatpas", group_list_data_url);

                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch != null && !expertise.equalsIgnoreCase("0")) {
                    data = "{" +
                            "\"where\":{\"level\":" + expertise + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                            "\"include\":" +
                            "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                            "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                            "}";
                    group_list_data_url= HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&filter="+data.toString() ;
                    Log.e("groupsearchpas", group_list_data_url);
                }

            } else if (!expertise.equalsIgnoreCase("0") && !"".equalsIgnoreCase(keywordsearch)){
                ///// passing expertise,keywordsearch

                if (latForVol != null && longForVol != null && latForVol != "0" && longForVol != "0"
                        && !expertise.equalsIgnoreCase("0") && keywordsearch != null) {
                    // Keyword and expertise, reached when none of the category branches above
                    // matched first.
                    if (CommonUtils.partner_id != 0) {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    } else {
                        data = "{" +
                                "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                                "\"include\":" +
                                "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                                "}";

                    }
                    group_list_data_url= HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&latitude="+latForVol+"&longitude="+longForVol+"&filter="+data.toString() ;
                    Log.e("groupsearchlatpasexpert", group_list_data_url);

                } else if (latForVol.equalsIgnoreCase("0") || longForVol.equalsIgnoreCase("0") && keywordsearch != null && !expertise.equalsIgnoreCase("0")) {
                    String filter = "{" +
                            "\"where\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expertise + ",\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                            "\"include\":" +
                            "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                            "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                            "}";
                    group_list_data_url= HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&filter="+filter.toString() ;
                    Log.e("groupsearchpasexpert", group_list_data_url);
                }

            } else if (latForVol != null && longForVol != null && "".equalsIgnoreCase(keywordsearch)
                    && expertise.equalsIgnoreCase("0") && keyset ==9) {
                ///// passing source lat, long
                Log.e("entering lat only","entering pass exper");

                // Place only, for keyset 9: no field tests besides the fixed ones, with the
                // coordinates in the URL.
                if (CommonUtils.partner_id != 0) {
                    data = "{" +
                            "\"where\":{\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0," + privacy + "}," +

                            "\"include\":" +
                            "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                            "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                            "}";

                } else {
                    data = "{" +
                            "\"where\":{\"is_group\":1,\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +

                            "\"include\":" +
                            "{\"0\":\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\",\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + "}}}," +
                            "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + str_total_item_count + "" +
                            "}";

                }
                group_list_data_url=HowdyUtils.groupsearch(LoginSessionManagement.getAccessToken(contexT))+"&latitude="+
                        latForVol+"&longitude="+longForVol+"&filter="+data.toString() ;

                Log.e("gslatonlys", group_list_data_url);
            }
        }

        else if (tupe == 0) {
            // Plain list: offset "0" asks for the first page through the explore helper, any other
            // offset through the pagination helper. When CommonUtils.partner_id is not 0 the
            // domain variants are used, which also take the domain user id and domain id from the
            // session.
            if (!str_total_item_count.equalsIgnoreCase("0")) {

                if (CommonUtils.partner_id != 0) {

                    group_list_data_url = HowdyUtils.Grouplist_datapagenation_explore(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT),LoginSessionManagement.getDomain_userID(contexT),LoginSessionManagement.getDomainID(contexT), str_total_item_count);
                    Log.e("myEventsListUrl_explore", group_list_data_url);
                } else {

                    group_list_data_url = HowdyUtils.Group_list_data_pagenation_explore(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT), str_total_item_count);
                    Log.e("myEventsListUrl_explore", group_list_data_url);
                }
            } else {

                if (CommonUtils.partner_id != 0) {
                    group_list_data_url = HowdyUtils.Groups_List_Explore_subdomain(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT),LoginSessionManagement.getDomain_userID(contexT),LoginSessionManagement.getDomainID(contexT));

                    Log.e("myEventsListUrl", group_list_data_url);
                }
                else {

                    group_list_data_url = HowdyUtils.Groups_List_Explore(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT));
                    Log.e("myEventsListUrl", group_list_data_url);
                }
            }
        }

        // Only search URLs pass through CommonUtils.withEncodedFilter, since they carry the raw
        // filter text; helper-built list URLs are sent as they are. The final value is kept in
        // requestUrl so that the cache entry removed below matches the request.
        final String requestUrl = tupe == 1 ? CommonUtils.withEncodedFilter(group_list_data_url) : group_list_data_url;
        // Volley delivers both callbacks on the main thread, so they update views directly.
        StringRequest sr = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
            @Override
           public void onResponse(String response) {
                // Loading indicators are cleared before parsing so they go away even when the body
                // is not usable JSON.
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                loadmoreProgress.setVisibility(View.GONE);
                isLoadMoreRunning = false;
                Log.e("myEvents OnResponse", response);
                // A null body, or one starting with "<HTML>" in that exact case, is treated as a
                // connection problem and only toasts; the list stays as it was.
                if (response == null || response.startsWith("<HTML>")) {
                    CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE);
                } else {
                    try {

                        // getJSONArray("data") in the check below throws when the key is missing,
                        // which jumps to the JSONException handler before the has("data") test is
                        // reached.
                        JSONObject object = new JSONObject(response);
                        // A search whose first page returns nothing empties the list and swaps in
                        // a fresh adapter, so earlier results are not left on screen.
                        if (object.getJSONArray("data").length()==0&&keygroup==1&&str_total_item_count.equalsIgnoreCase("0")){
                            CommonUtils.hideKeyPad(contexT);
                            groupObjectArray.clear();

                            Snackbar.make(recyclerView, contexT.getString(R.string.Norecordsfound), Snackbar.LENGTH_LONG).show();
                            mAdapter = new GroupListAdapter(groupObjectArray, contexT);

                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(contexT);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(mAdapter);
                        }
                        if (object.has("data")) {
                            JSONArray myEvents = object.getJSONArray("data");
                            Log.e("jsonarraygroup", String.valueOf(myEvents));

                            // The filters ask for at most 20 rows per page, so a shorter page
                            // means the end of the list. Once set, no more pages load until a
                            // search or refresh brings a full first page.
                            isLoadMoreCompleted = myEvents.length() < 20;
                            // Empty first page: the create-group prompt appears. With a partner,
                            // its text starts with the session domain name and both views take the
                            // session theme colour, parsed as an int; otherwise the app's own text
                            // and the status_bar colour are used.
                            if (str_total_item_count.equalsIgnoreCase("0") && myEvents.length() == 0) {
                                rly_default_create_txt.setVisibility(View.VISIBLE);
                                txt_create_event.setText(R.string.creategroup);

                                if (CommonUtils.partner_id != 0) {
                                    textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + contexT.getString(R.string.creategroupcontent));
                                    txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                    textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                } else {
                                    textView_default_msg.setText("Howdydo!" + contexT.getString(R.string.creategroupcontent));
                                    txt_create_event.setBackgroundColor(contexT.getResources().getColor(R.color.status_bar));
                                    textView_default_msg.setTextColor(contexT.getResources().getColor(R.color.status_bar));
                                }
                            }
                            // Rows are appended to whatever list groupObjectArray holds now: later
                            // pages add to it, while a refresh or search has already swapped in an
                            // empty one. With 20 rows shown and a 12-row page, the list grows to
                            // 32 and paging stops.
                            if (myEvents.length() > 0) {
                                rly_default_create_txt.setVisibility(View.GONE);

                                // Copies the size of CommonUtils.hmShowUnReadImageInEvents into
                                // the shared counter before the rows are built.
                                CommonUtils.unReadEventMessagesRoomsSize = CommonUtils.hmShowUnReadImageInEvents.size();
                                for (int i = 0; i < myEvents.length(); i++) {
                                    JSONObject jsonObjectEvent = myEvents.getJSONObject(i);
                                    eventDatas(jsonObjectEvent);
                                }
                                // update hands over the current list, since refresh and search
                                // replace groupObjectArray with a new object the adapter would not
                                // otherwise see; notifyDataSetChanged then redraws.
                                mAdapter.update(groupObjectArray);
                                mAdapter.notifyDataSetChanged();
                                // After a search, the keyboard opened by the dialog is hidden once
                                // results show.
                                if (keygroup==1){
                                    CommonUtils.hideKeyPad(contexT);
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // On failure the refresh spinner stops. If the failed call was for offset "0", no
            // earlier error happened in this fragment and the device is online, the plain list
            // (tupe 0) is requested once more, even when the failed call was a search; first then
            // blocks further retries. A failed page request just clears isLoadMoreRunning, so the
            // next scroll can try again.
            @Override
            public void onErrorResponse(VolleyError error) {

                //handle errors here
                if (error != null) {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }


                }
                if (str_total_item_count.equals("0") && !first) {
                    if (new NetworkCheck(getActivity()).isConnectingToInternet()) {
                        loadevents("0", searchKeyword,GroupExploreFragment.category,GroupExploreFragment.subcategory,GroupExploreFragment.this.expertise,latForVol,longForVol,0,keyset);

                    }
                }
                first = true;
                isLoadMoreRunning = false;
               loadmoreProgress.setVisibility(View.GONE);
            }
        });

        // Shared app queue. Caching is off, the timeout is 30 seconds with zero retries, and any
        // cached entry for the URL is removed right after queuing.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        sr.setShouldCache(false);//disables cache for this request
        sr.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));///increase time out for request
        requestQueue.add(sr);
        requestQueue.getCache().remove(requestUrl);

    }

    // escapes a value for use inside a JSON string literal of the filter
    private static String jsonText(String value) {
        // A null value is returned unchanged. Otherwise JSONObject.quote adds surrounding quotes
        // and escapes the content, and the substring drops just those two quotes: the keyword a"b
        // becomes a\"b, which fits inside the filter's "%...%" string.
        if (value == null) {
            return null;
        }
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Turns one group JSON object into an EventsObject and appends it to groupObjectArray. Every
     * field read here is required, except that a null sub_category gives an empty name and a null
     * gender_id gives "Both". If any other is missing or has the wrong type, the whole row is
     * skipped, because the add comes last and Exception is caught.
     */
    public void eventDatas(JSONObject object) {
        try {
            // A new EventsObject per row, held in the field while it is filled; only the add at
            // the end puts it in the list.
            eventsObject = new EventsObject();
            String id = object.getString("id");
            Log.e("id", id);
            String title = object.getString("title");
            Log.e("title", title);
            String is_paid = object.getString("is_paid_group");
            Log.e("is_paid", is_paid);
            String created = object.getString("created");
            Log.e("is_paid", is_paid);
            JSONObject category_object=object.getJSONObject("category");
            String category=category_object.getString("display_name");
            Log.e("category", category);
            JSONObject sub_category_object=object.optJSONObject("sub_category");
            String sub_categoryo=sub_category_object==null ? "" : sub_category_object.getString("display_name");
            Log.e("sub_category", sub_categoryo);
            String min_age = object.getString("min_age");
            Log.e("min_age", min_age);
            String max_age = object.getString("max_age");
            Log.e("min_age", max_age);
            int gender_id = object.optInt("gender_id");
            Log.e("min_age", max_age);
            String user_id = object.getString("user_id");
            Log.e("user_idgroups", user_id);
            String group_icon_url = object.getString("group_image_url");
            String views_count_display = object.getString("views_count_display");
            String group_type = object.getString("group_type");
            // Maps gender_id 1 to "Male" and 2 to "Female". Any other value, including 0 and null,
            // becomes "Both".
            if (gender_id == 1) {
                eventsObject.setAdmin("Male");
            } else if (gender_id == 2) {
                eventsObject.setAdmin("Female");
            } else {
                eventsObject.setAdmin("Both");
            }
            eventsObject.setId(id);
            eventsObject.setTitle(title);
            // Setter names do not match the data: the category name goes into address, the
            // sub-category name into description, the creation time into event_date, min and max
            // age into event_month and event_time, and the gender label into admin.
            eventsObject.setAddress(category);
            eventsObject.setDescription(sub_categoryo);
            eventsObject.setIs_paid(is_paid);
            eventsObject.setEvent_date(created);
            eventsObject.setEvent_month(min_age);
            eventsObject.setEvent_time(max_age);
            eventsObject.setImage_url(group_icon_url);
            // mail_icon is fixed at "0" for the rows built here.
            eventsObject.setMail_icon("0");
            eventsObject.setgroup_type(group_type);
            eventsObject.setUser_user_id_profile(user_id);
            eventsObject.setviews_count(views_count_display);

            groupObjectArray.add(eventsObject);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        // Adds nothing to the default; loading happens in onViewCreated and setUserVisibleHint.
        super.onResume();


    }
    /**
     * Free or paid group choice. Both buttons open AddGroupEventActivity with the same
     * "crated_msg" and "group" extras and differ only in the "free_group" text; the neutral button
     * just closes. setCancelable(false) means the dialog closes only through one of its buttons.
     */
    public void dialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

// set title

        alertDialogBuilder.setTitle(getString(R.string.Create));

// set dialog message
        alertDialogBuilder
                .setMessage(getString(R.string.Whattypeofgroupdoyouwanttocreate))
                .setCancelable(false)
                .setPositiveButton(R.string.free,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        Intent j = new Intent(getActivity(), AddGroupEventActivity.class);
                        j.putExtra("free_group", "free group");
                        j.putExtra("crated_msg", "group_list");
                        j.putExtra("group", 1);
                        startActivity(j);

                        dialog.cancel();
                    }
                })
                .setNegativeButton(R.string.paid,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        Intent j = new Intent(getActivity(), AddGroupEventActivity.class);
                        j.putExtra("free_group", "paid group");
                        j.putExtra("crated_msg", "group_list");
                        j.putExtra("group", 1);
                        startActivity(j);

                        dialog.cancel();
                    }
                }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

// create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

// show it
        alertDialog.show();


    }

    /**
     * Runs when the pager shows or hides this tab. On show, an active search (keygroup 1) is
     * dropped and the first plain page reloads into a new list, then the shared static
     * MainActivity.searchIcon is shown and its click is bound to this fragment's search. On hide
     * the icon is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (keygroup == 1) {
                keygroup = 0;
                groupObjectArray.clear();
                groupObjectArray = new ArrayList<EventsObject>();
                loadevents("0", keywordsearch, category, subcategory, expertise, latForVol,longForVol,0,0);
                MainActivity.searchIcon.setVisibility(View.GONE);

            }
            MainActivity.searchIcon.setVisibility(View.VISIBLE);
            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the previous search before the dialog opens: coordinates, keyword,
                    // category and sub-category ids to "", expertise to "0", keyset to 0. The
                    // category list is fetched while the dialog is being built, so the category
                    // picker fills once its response arrives.
                    latForVol = "";
                    longForVol = "";
                    keyset = 0;
                    keywordsearch = "";
                    categoryiddata = "";
                    subcat = "";
                    passexpertise = "0";
                    loadcategoryTask = new LoadcategoryTaskk();
                    loadcategoryTask.execute();
                    groupsearchlayout();

                }
            });
        }
        else {
            // Hides the icon while this tab is not the visible one.
            MainActivity.searchIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Builds and shows the search dialog. The expertise and category pickers write static fields
     * as the user picks; the keyword and the place are read only when Search is tapped, which
     * chooses a keyset and calls loadevents.
     */
    public void groupsearchlayout() {
        final AlertDialog dialogBuilder = new AlertDialog.Builder(contexT).create();
        final View dialogView = LayoutInflater.from(contexT).inflate(R.layout.layout_groupsearch, null);
        List<KeyPairBoolData> listArray4 = new ArrayList<>();
        linearlayoutsearch= dialogView.findViewById(R.id.linearlayoutsearch);
        Button searchButton = dialogView.findViewById(R.id.searchcontentgroupdata);
        final EditText keywordsearchcontent = dialogView.findViewById(R.id.keywordsearchh);
        final EditText location = dialogView.findViewById(R.id.locationsearchh);
        final EditText organization = dialogView.findViewById(R.id.organization);
        searchMultiSpinnersubcat = dialogView.findViewById(R.id.searchMultiSpinnersubcat);
        searchMultiplecategory = dialogView.findViewById(R.id.searchMultiSpinnercategory);
        searchMultiSpinnerexpertise = dialogView.findViewById(R.id.searchMultiSpinnerexpertise);


        // Labels at positions 0 to 6. The listener below maps a selected label, by its text, to
        // passexpertise "0" to "6", so renaming or adding a label needs a matching case there.
        ArrayList<String> expert=new ArrayList<String>();
        expert.add(0, "Choose Expertise - Any");
        expert.add(1,"Beginner");
        expert.add(2,"Intermediate");
        expert.add(3,"Expert");
        expert.add(4,"Enthusiast/Fan");
        expert.add(5,"Professional");
        expert.add(6,"Coach/Teacher");


        for (int i=0;i<expert.size();i++) {
            expertiseItem = new KeyPairBoolData();

            // Position 0, the any-expertise entry, starts selected, matching the passexpertise "0"
            // set by the search icon handler.
            if(i==0){
               expertiseItem .setSelected(true);
                expertiseItem .setId(i);
               expertiseItem.setName(expert.get(i));
            }
            else {
                expertiseItem.setId(i);
                expertiseItem.setName(expert.get(i));
                expertiseItem.setSelected(false);
            }
            listArray4.add(expertiseItem);
        }
        searchMultiSpinnerexpertise.setItems(listArray4, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {

                // Choosing an expertise before any category reopens the category picker and
                // toasts; the expertise is still recorded below.
                if (searchMultiplecategory.getSelectedItems().size()==0){
                    searchMultiplecategory.performClick();
                    Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();

                }
                // Selected labels are mapped in turn, so if several were selected the last one
                // decides passexpertise. A label matching no case leaves passexpertise as it was.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        String select = items.get(i).getName();
                        Log.e("selectuser",select);
                        String ids = String.valueOf(items.get(i));
                        try {
                            if ("Choose Expertise - Any"
                                    .equalsIgnoreCase(select)) {
                                passexpertise ="0";
                            }
                            else if ("Beginner"
                                    .equalsIgnoreCase(select)) {
                                passexpertise ="1";
                            }
                            else if (select
                                    .equalsIgnoreCase("Intermediate")) {
                                passexpertise ="2";
                            }
                            else if (select
                                    .equalsIgnoreCase("Expert")) {
                                passexpertise = "3";
                            }
                            else if (select
                                    .equalsIgnoreCase("Enthusiast/Fan")) {
                                passexpertise = "4";
                            }
                            else if (select
                                    .equalsIgnoreCase("Professional")) {
                                passexpertise = "5";
                            }
                            else if (select
                                    .equalsIgnoreCase("Coach/Teacher")) {
                                passexpertise = "6";
                            }
                            Log.e("expertise",passexpertise);
                        }

                        catch (Exception ignored) {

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
        // Lets the keyword field scroll its own text inside the dialog: while it has focus the
        // parent is told not to intercept the touch. Returning false leaves normal handling to the
        // EditText.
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
        // Close hides the keyboard and dismisses without searching; the choices made in the
        // pickers stay in the static fields.
        Button btnCancel = (Button)dialogView.findViewById(R.id.close);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyPad(contexT);
                dialogBuilder.dismiss();
            }
        });

        final AutoCompleteTextView location_addressatv = (AutoCompleteTextView) dialogView.findViewById(R.id.location_addressatv);
        // Place suggestions come from the adapter below, whose filter calls autocomplete on a
        // worker thread.
        location_addressatv.setAdapter(new GooglePlacesAutocompleteAdapter(contexT, R.layout.auto_complete_text_layout));

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // Disabled at once to stop repeated taps; only a failed validation turns it back
                  // on, since a valid search closes the dialog.
                  searchButton.setEnabled(false);
                keygroup=1;
                passexpertise=GroupExploreFragment.passexpertise;
                categoryiddata=GroupExploreFragment.categoryiddata;
                subcategoryid1=GroupExploreFragment.subcat;
                GroupExploreFragment.strlocation = location_addressatv.getText().toString().trim();

                Log.e("strlocation", strlocation);
                keywordsearch =keywordsearchcontent.getText().toString();

                // Nothing chosen: the keyword is empty, expertise is "0", and the category and
                // sub-category ids are still the "" stored by the search icon handler. A snackbar
                // asks for input and no request is made.
                if (keywordsearchcontent.getText().toString().equals("")&&categoryiddata==""&&subcat==""&&passexpertise.equalsIgnoreCase("0")) {
                    Snackbar.make(linearlayoutsearch, contexT.getString(R.string.searchvalidation), Snackbar.LENGTH_SHORT).show();
                    searchButton.setEnabled(true);


                }
                else {
                    CommonUtils.hideKeyPad(contexT);
                    mSwipeRefreshLayout.setRefreshing(false);
                    keygroup=1;
                    passexpertise=GroupExploreFragment.passexpertise;
                    categoryiddata=GroupExploreFragment.categoryiddata;
                    subcategoryid1=GroupExploreFragment.subcat;
                    GroupExploreFragment.strlocation = location_addressatv.getText().toString().trim();

                    Log.e("strlocation", strlocation);
                    linearlayoutsearch.setVisibility(View.GONE);
                    // A fresh list for the new results; the adapter keeps the old one until the
                    // response calls mAdapter.update.
                    groupObjectArray = new ArrayList<EventsObject>();
                    groupObjectArray.clear();

                    keywordsearch =keywordsearchcontent.getText().toString();
                    Log.e("keywordsear",keywordsearch);
                   // A location is geocoded first, and only a location that resolves leads to a
                   // location search. If no address is found or the lookup throws IOException, no
                   // request is sent, although the dialog still closes; a failed lookup says so in
                   // a toast.
                   if (!strlocation.equals("")){
                       strlocation = location_addressatv.getText().toString().trim();
                       Log.e("strlocation", strlocation);
                       if (!strlocation.equals("")) {

                           if (!strlocation.equals("")) {
                               final String place = location_addressatv.getText().toString();
                               new Thread(() -> {
                               try {
                                   // Asks for at most one match, and only the first result's
                                   // coordinates are used. The lookup runs off the main thread
                                   // and its result is handled back on it.
                                   final List<Address> address_one = new Geocoder(contexT).getFromLocationName(place, 1);
                                   recyclerView.post(() -> {
                                   if (address_one == null || address_one.isEmpty()){

                                   }
                                   else {
                                       // The first match's coordinates become strings for the URL
                                       // and are also saved to the session.
                                       latForVol =String.valueOf(address_one.get(0).getLatitude());
                                       longForVol = String.valueOf(address_one.get(0).getLongitude());
                                       Log.e("Lat",latForVol);
                                       Log.e("Long",longForVol);
                                       Log.e("Location",location_addressatv.getText().toString());

                                       LoginSessionManagement.create_event_cetegory_id__lat_Session(contexT, latForVol);
                                       LoginSessionManagement.printOtpSessionData(contexT);

                                       LoginSessionManagement.create_event_cetegory_id__lon_Session(contexT, longForVol);
                                       LoginSessionManagement.printOtpSessionData(contexT);

                                          // First match wins. Codes: 16 expertise with category
                                          // and sub-category set, 15 category without
                                          // sub-category, 13 keyword with category, 14 keyword
                                          // with category and sub-category, 12 category and
                                          // sub-category, 11 expertise with category "11" and no
                                          // keyword, 10 keyword with expertise, 9 place with no
                                          // keyword or expertise, 17 expertise otherwise. Each
                                          // call passes its keyset as KEYEXTRAS, and loaditer
                                          // repeats the same arguments for later pages.
                                          if (categoryiddata!=null&&subcat!=null&&!passexpertise.equalsIgnoreCase("0") && keywordsearch!= null && latForVol != null && longForVol != null ){
                                               Log.e("enterlatcatsubcatkey,cat", "entecatlat,cat");
                                               keyset = 16;
                                               loadevents("0", keywordsearch, category, subcategory, passexpertise,latForVol,longForVol,1,keyset);

                                           }
                                          else
                                           if (categoryiddata!=null&&subcat==null && !categoryiddata.equalsIgnoreCase("11")&&"0".equalsIgnoreCase(passexpertise)
                                                  &&"".equalsIgnoreCase(keywordsearch)&&latForVol!=null&&longForVol!=null) {
                                          keyset = 15;
                                          Log.e("enterlatcat,cat", "entecatlat,cat");
                                          loadevents("0", keywordsearch, categoryiddata, "null", passexpertise,latForVol,longForVol,1,keyset);

                                      }
                                      else if (passexpertise.equalsIgnoreCase("0")
                                               &&categoryiddata!=null&&!keywordsearch.equalsIgnoreCase("")&&
                                               latForVol!=null&&longForVol!=null){
                                              Log.e("entering,keycatlat", "entering  keycatlat");
                                              keyset = 13;
                                              loadevents("0", keywordsearch, categoryiddata,subcategory,"0",latForVol,longForVol,1,keyset);

                                          }
                                          else if (!keywordsearch.equalsIgnoreCase("")&&passexpertise.equalsIgnoreCase("0")&&
                                               latForVol!=null&&longForVol!=null&&subcat!=null&&categoryiddata!=null){
                                              Log.e("entering,keycatlatsub", "entering  keycatlat");
                                              keyset = 14;
                                              loadevents("0", keywordsearch, categoryiddata,subcat,"0",latForVol,longForVol,1,keyset);

                                          }
                                          else if ("0".equalsIgnoreCase(passexpertise)&&"".equalsIgnoreCase(keywordsearch)&&categoryiddata!=""&&!categoryiddata.equalsIgnoreCase("11")&&subcat!="") {
                                              keyset = 12;
                                              Log.e("enterlatsub,cat", "entersub,cat");
                                              loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);

                                          }

                                          else if (passexpertise!="0"&&categoryiddata=="11"&&keywordsearch.equalsIgnoreCase("")&&
                                                  latForVol!=null&&longForVol!=null){
                                              keyset = 11;
                                              loadevents("0", keywordsearch, categoryiddata,subcategoryid1,passexpertise,latForVol,longForVol,1,keyset);
                                              Log.e("enterexpertise", "enterexpertise");

                                          }
                                          else if (!"".equalsIgnoreCase(keywordsearch)&&passexpertise!="0"
                                                  &&latForVol!=null&&longForVol!=null){
                                              Log.e("entering pass,key", "entering pass expert");
                                              keyset = 10;
                                              loadevents("0", keywordsearch, category, subcategory, passexpertise,latForVol,longForVol,1,keyset);

                                          }

                                          else if (latForVol != null && longForVol != null && "".equalsIgnoreCase(keywordsearch) && "0".equalsIgnoreCase(passexpertise)
                                                  &&categoryiddata!=null){
                                              Log.e("entering lat only", "entering pass expert");
                                              keyset = 9;
                                              loadevents("0", keywordsearch, category, subcategory, passexpertise,latForVol,longForVol,1,keyset);

                                          }
                                          else if (passexpertise!="0"&&!passexpertise.equalsIgnoreCase("0")&&
                                                  categoryiddata!="11"&&keywordsearch!=null&&
                                                  latForVol!=null&&longForVol!=null){
                                              Log.e("entering pass,keycat", "entering pass keycat");
                                              keyset = 17;
                                              loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise,latForVol,longForVol,1,keyset);

                                          }
                                      }
                                   });
                                  }catch (IOException e) {
                                     e.printStackTrace();
                                     recyclerView.post(() -> CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE));
                                  }
                               }).start();


                           }
                       }



                   }
                   else   if (!passexpertise.equalsIgnoreCase("0")&&categoryiddata=="11"&&"".equalsIgnoreCase(keywordsearch)&&
                            subcat==null){
                              // From here the search has no place and the coordinates are passed
                              // as "0". Codes: 8 expertise with category "11" and no sub-category,
                              // 7 keyword with expertise "0" and a non-null subcat, 6 keyword,
                              // expertise and category without sub-category, 5 category and
                              // sub-category only, 4 or 3 category only (3 when it is "11"), 2
                              // keyword with expertise, and 1 for whatever is left.
                              keyset = 8;
                       loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1, keyset);
                       Log.e("enterexpertise", "enterexpertise");
                   }

                   else if (!keywordsearch.equalsIgnoreCase("")&& categoryiddata != "11"&&subcat!=null&&passexpertise.equalsIgnoreCase("0")){

                          Log.e("entering catsubcat,key", "entering pass expert");
                          keyset = 7;
                          loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise,"0","0",1,keyset);

                      }
                  else if (!passexpertise.equalsIgnoreCase("0")&&categoryiddata!=null&&!"".equals(categoryiddata)&&!keywordsearch.equalsIgnoreCase("")&&(subcat==null||subcat.isEmpty())){
                          Log.e("entering pass,keycat", "entering pass keycat");
                          keyset = 6;
                          loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise,"0","0",1,keyset);

                      }
                  else if (categoryiddata!=null&&subcat!=null&&!subcat.isEmpty()&&passexpertise.equalsIgnoreCase("0")&&"".equalsIgnoreCase(keywordsearch)){
                          Log.e("entersub,cat", "entersub,cat");
                          keyset = 5;
                          loadevents("0", keywordsearch, categoryiddata, subcat,passexpertise, "0", "0",1, keyset);
                      }

                      else if (categoryiddata!=null && (subcat==null || subcat.isEmpty()) && passexpertise.equalsIgnoreCase("0") && "".equalsIgnoreCase(keywordsearch)){
                          if (categoryiddata.equalsIgnoreCase("11")){
                              Log.e("entercat,cat", "entecat,cat");
                              keyset = 3;
                              // keyset 3 passes the literal category "11" and sub-category "null";
                              // loaditer repeats these literals for later pages.
                              loadevents("0", "", "11", "null", passexpertise, "0", "0", 1, keyset);
                          }
                          else {
                              keyset = 4;
                              Log.e("entercat,cat", "entecat,cat");
                              loadevents("0", "", categoryiddata, "null", passexpertise, "0", "0",1, keyset);
                          }
                      }
                      else if (keywordsearch!=null&&!keywordsearch.equalsIgnoreCase("")&&
                               !passexpertise.equalsIgnoreCase("0")){
                          keyset = 2;
                              Log.e("entering pass,key", "entering pass expert");
                              loadevents("0", keywordsearch, category, subcategory, passexpertise,"0","0",1,keyset);

                      }
                      else if (keywordsearch!= null){
                          Log.e("keywordsearch", keywordsearch);
                          skipdata="0";
                          keyset = 1;
                          loadevents("0", keywordsearch, category, subcategory, passexpertise,"0","0",1,keyset);
                      }
                       // Runs after either ladder has sent its request or, for a place, handed the
                       // work to the geocoder thread; the dialog closes in both cases.
                       CommonUtils.hideKeyPad(contexT);
                       dialogBuilder.dismiss();

                }
            }
        });
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();

    }


    /**
     * Autocomplete adapter whose rows come from the filter results rather than from add():
     * getCount and getItem read resultList, which publishResults replaces.
     */
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {
        private ArrayList resultList;

        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            // 0 until the first filter result arrives, or after a failed lookup leaves resultList
            // null.
            return resultList != null ? resultList.size() : 0;
        }

        @Override
        public String getItem(int index) {
            // Callers stay within getCount, so the index is inside resultList; the cast holds
            // because autocomplete fills it with strings.
            return (String) resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Filter runs performFiltering on a worker thread, so the blocking network
                    // call in autocomplete stays off the main thread. A null constraint yields an
                    // empty result with count 0.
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

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // resultList is replaced on the main thread. A non-empty result redraws the
                    // list; an empty or failed one invalidates the adapter.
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
     * Blocking call to the Google Places autocomplete service: the input is URL-encoded as UTF-8,
     * the key comes from CommonUtils, and the body is read in 1024-char chunks. A malformed URL or
     * an IO error returns null. Otherwise each prediction's "description" is collected in order,
     * so two predictions give a two-element list. It must not run on the main thread.
     */
    public static ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder("https://maps.googleapis.com/maps/api/place" + "/autocomplete" + "/json");
            sb.append("?input=" + URLEncoder.encode(input, "utf8"));
            sb.append("&key=" + CommonUtils.GOOGLE_PLACES_API_KEY);

            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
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

        // A body without "predictions" leaves the result null; a bad entry partway through keeps
        // the descriptions read before it, since the list exists before the loop.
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
     * Replays the last dialog search for a later page: each keyset branch passes the same
     * category, sub-category, expertise and coordinate arguments the search button used, with
     * str_total_item_count as the skip. Codes 3 and 4 pass keyword "" and sub-category "null", 13
     * and 14 pass expertise "0". A keyset with no branch here, such as 0, sends nothing.
     */
    public void loaditer(String str_total_item_count){
        if (keyset==1){
            loadevents(str_total_item_count, keywordsearch, category, subcategory, passexpertise,"0","0",1,keyset);
        }
        else if (keyset==2){
            loadevents(str_total_item_count, keywordsearch, category, subcategory, passexpertise,"0","0",1,keyset);
        }
        else if (keyset==3){
            loadevents(str_total_item_count, "", "11", "null", passexpertise,"0","0",1,keyset);
        }
        else if (keyset==4){
            loadevents(str_total_item_count, "", categoryiddata, "null", passexpertise,"0","0",1,keyset);
        }
        else if (keyset==5){
            loadevents(str_total_item_count, keywordsearch, categoryiddata, subcat, passexpertise,"0","0",1,keyset);
        }
        else if (keyset==8){
            loadevents(str_total_item_count, keywordsearch, categoryiddata, subcategory, passexpertise,"0","0",1,keyset);
        }
        else if (keyset==7){
            loadevents(str_total_item_count, keywordsearch, categoryiddata, subcat, passexpertise,"0","0",1,keyset);
        }
        else if (keyset==6){
            loadevents(str_total_item_count, keywordsearch, categoryiddata, subcategory, passexpertise,"0","0",1,keyset);
        }else if (keyset==9){
            loadevents(str_total_item_count, keywordsearch, category, subcategory, passexpertise,latForVol,longForVol,1,keyset);
        }
        else if (keyset==10){
            loadevents(str_total_item_count, keywordsearch, category, subcategory, passexpertise,latForVol,longForVol,1,keyset);
        }
        else if (keyset==11){
            loadevents(str_total_item_count, keywordsearch, categoryiddata,subcategoryid1,passexpertise,latForVol,longForVol,1,keyset);
        }
        else if (keyset==12){
            loadevents(str_total_item_count, keywordsearch, categoryiddata,subcat,passexpertise,latForVol,longForVol,1,keyset);
        }
       else if (keyset==16){
            loadevents(str_total_item_count, keywordsearch, category, subcategory, passexpertise,latForVol,longForVol,1,keyset);
        }
        else if (keyset==15){
            loadevents(str_total_item_count, keywordsearch, categoryiddata,"null",passexpertise,latForVol,longForVol,1,keyset);
        }
        else if (keyset==14){
            loadevents(str_total_item_count, keywordsearch, categoryiddata,subcat,"0",latForVol,longForVol,1,keyset);
        }
        else if (keyset==13){
            loadevents(str_total_item_count, keywordsearch, categoryiddata,subcategory,"0",latForVol,longForVol,1,keyset);
        }
        else if (keyset==17){
            loadevents(str_total_item_count, keywordsearch, categoryiddata, subcategory, passexpertise,latForVol,longForVol,1,keyset);
        }
    }
    /**
     * Loads the sub-categories of the categories in ca, a comma list such as "3, 8", into the
     * sub-category picker. The first row, and rows whose ids are in SubCategoryViewId, start
     * selected and are appended to subcategoryidlist and itemselectedsubcategory, which are not
     * cleared first, so repeated loads accumulate until the picker listener rebuilds them.
     * Preselection alone does not set subcat; only a picker selection does.
     */
    public void loadsubcategory(String  ca) {

        String url_new = HowdyUtils.Get_Sub_Cate(ca, LoginSessionManagement.getAccessToken(contexT));
        Log.e("subcategoryurl", url_new);
        StringRequest request = new StringRequest(Request.Method.GET,   url_new , new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
           public void onResponse(String response) {
                    if (response!=null) {
                    Log.e("response", String.valueOf(response));
                       List<KeyPairBoolData> listArray = new ArrayList<>();

                    try {
                       JSONObject object = new JSONObject(response);
                       // A response without "data", or a row lacking name or an int id, ends in
                       // the JSONException handler before setItems, so the picker keeps its
                       // previous rows.
                       jsonArray_subcategories =object.getJSONArray("data");
                        Log.e("SubCategoryViewId==--", String.valueOf(SubCategoryViewId));

                        for (int i=0;i<jsonArray_subcategories.length();i++){

                             JSONObject jsonObject1 = jsonArray_subcategories.getJSONObject(i);
                             subcategry=jsonObject1.getString("name");
                             subcategoryid=jsonObject1.getString("id");
                             subcategoryItem = new KeyPairBoolData();
                             subcategoryItem.setName(subcategry);
                             subcategoryItem.setId(jsonObject1.getInt("id"));
                             subcategoryItem.setSelected(false);


                             if (i==0) {

                                 subcategoryItem.setSelected(true);
                                 subcategoryidlist.add(subcategoryid);

                                 JSONObject obj=new JSONObject();
                                 obj.put("value", subcategoryid);
                                 obj.put("display", subcategry);
                                 jsonArraysubcategory=new JSONArray();

                                 jsonArraysubcategory.put(obj);
                                 itemselectedsubcategory.add(jsonArraysubcategory);
                             }
                             else if (SubCategoryViewId.contains(subcategoryid)){

                                 numberOfEqualElements=i;
                                 Log.e("numberofelements", String.valueOf(numberOfEqualElements));
                                 subcategoryItem.setSelected(true);
                                 subcategoryidlist.add(subcategoryid);

                                 JSONObject obj=new JSONObject();
                                 obj.put("value", subcategoryid);
                                 obj.put("display", subcategry);
                                 jsonArraysubcategory=new JSONArray();

                                 jsonArraysubcategory.put(obj);
                                 itemselectedsubcategory.add(jsonArraysubcategory);
                             }

                             listArray.add(subcategoryItem);

                        }
                        // On a selection the two lists are rebuilt from the picked rows, and
                        // subcat ends as the id of the last picked row, which is the value the
                        // search reads.
                        searchMultiSpinnersubcat.setItems(listArray, -1, new SpinnerListener() {
                            @Override
                            public void onItemsSelected(List<KeyPairBoolData> items) {
                                itemselectedsubcategory=new ArrayList<JSONArray>();
                                subcategoryidlist=new ArrayList<String>();
                                for (int i = 0; i < items.size(); i++) {
                                    if (items.get(i).isSelected()) {
                                        String select = items.get(i).getName();
                                        try {
                                            subcategoryidlist.add(String.valueOf(items.get(i).getId()));

                                            JSONObject obj = new JSONObject();
                                            obj.put("value", items.get(i).getId());

                                            obj.put("display", select);
                                            jsonArraysubcategory = new JSONArray();

                                            jsonArraysubcategory.put(obj);
                                            itemselectedsubcategory.add(jsonArraysubcategory);
                                            subcategoryidd = String.valueOf(items.get(i).getId());
                                            GroupExploreFragment.subcat = subcategoryidd;

                                            Log.e("asubcategogort", subcat);
                                        } catch (JSONException ignored) {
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

                    }


                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //handle errors here
                if (volleyError != null) {
                          Log.e("error", String.valueOf(volleyError));
                }
            }
        }) {
            // Volley uses getParams only for request bodies, so this empty map has no effect on
            // the GET.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.e("params", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();

                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;

            }
        };
        // Queued with Volley's default cache and retry settings, unlike the group and category
        // requests; the cache entry for the URL is removed right after queuing.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url_new);
    }
    ////// category
    class LoadcategoryTaskk extends AsyncTask<Void, Void, Void> {

        /**
         * doInBackground only builds and queues the request; Volley runs it on its own threads and
         * delivers the response on the main thread, which is why the listener can fill the
         * category picker directly.
         */
        @Override
         protected Void doInBackground(Void... voids) {
            String url_new = HowdyUtils.GET_Cate_INFOe(LoginSessionManagement.getAccessToken(contexT));
            Log.e("category url", url_new);

            StringRequest request = new StringRequest(Request.Method.GET,   url_new , new Response.Listener<String>() {

                @Override
                 public void onResponse(String response) {
                    if (response!=null) {
                        try {
                            List<KeyPairBoolData> listArray1 = new ArrayList<>();
                            JSONObject object = new JSONObject(response);
                            Log.e("LoadcategoryTask ", response);

                            // A response without "data", or a row lacking name or an int id, ends
                            // in the JSONException handler before setItems, so the category picker
                            // stays as it was.
                            JSONArray jsonArray_categoties = object.getJSONArray("data");
                            for (int i = 0; i < jsonArray_categoties.length(); i++) {

                                JSONObject jsonObject = jsonArray_categoties.getJSONObject(i);

                                categry=jsonObject.getString("name");
                                categoryid=jsonObject.getString("id");
                                categoryItem = new KeyPairBoolData();
                                categoryItem.setName(jsonObject.getString("name"));
                                categoryItem.setId(jsonObject.getInt("id"));

                                // The first category starts selected, as do later ones whose names
                                // are in CategoryViewName; each adds its id to categoryidlist.
                                // These entries store the name under "value" and the id under
                                // "display".
                                if (i==0) {
                                    categoryItem.setSelected(true);

                                    JSONObject obj=new JSONObject();
                                    obj.put("value", categry);
                                    obj.put("display", categoryid);

                                    categoryidlist.add(categoryid);

                                    jsonArraycategory=new JSONArray();

                                    jsonArraycategory.put(obj);
                                    itemselectedcategory.add(jsonArraycategory);
                                }
                                else if (CategoryViewName.contains(categry)){

                                    numberOfEqualElements=i;

                                    JSONObject obj=new JSONObject();
                                    obj.put("value", categry);
                                    obj.put("display", categoryid);

                                    categoryidlist.add(categoryid);

                                    jsonArraycategory=new JSONArray();

                                    jsonArraycategory.put(obj);
                                    itemselectedcategory.add(jsonArraycategory);
                                    categoryItem.setSelected(true);

                                }
                                listArray1.add(categoryItem);



                            }
                            // comma separated list of the selected category ids
                            String category_ids= categoryidlist.toString().replace("[","").replace("]","");


                            searchMultiplecategory.setItems(listArray1, -1, new SpinnerListener() {
                                @Override
                                public void onItemsSelected(List<KeyPairBoolData> items) {

                                    // Clearing every category reopens the picker with a toast; the
                                    // lists below are still rebuilt, empty in that case, and
                                    // loadsubcategory is then called with an empty id list.
                                    if (searchMultiplecategory.getSelectedItems().size()==0){
                                        searchMultiplecategory.performClick();
                                        Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();

                                    }

                                        // Rebuilt from the current selection: categoryiddata and
                                        // slectedcategorydata end as the id of the last selected
                                        // category, which is what the search uses, while
                                        // categoryidlist keeps all of them for the sub-category
                                        // request.
                                        itemselectedcategory=new ArrayList<JSONArray>();
                                        categoryidlist=new ArrayList<String>();
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i).isSelected()) {
                                                String select = items.get(i).getName();

                                                try {

                                                    JSONObject obj=new JSONObject();
                                                    obj.put("value", select);
                                                    obj.put("display", items.get(i).getId());
                                                    slectedcategorydata=String.valueOf(items.get(i).getId());


                                                    jsonArraycategory=new JSONArray();
                                                    jsonArraycategory.put(obj);
                                                    itemselectedcategory.add(jsonArraycategory);
                                                    categoryidlist.add(String.valueOf(items.get(i).getId()));
                                                    jsoncategorydataid = new String[] {String.valueOf(items.get(i).getId())};
                                                   categoryiddata=String.valueOf(items.get(i).getId());

                                                    Log.e("categoryselecttT",categoryiddata);
                                                    // JSONArray's array constructor exists from API 19,
                                                    // hence the version check; categoryid_list holds
                                                    // only the current item's id.
                                                    if (Build.VERSION.SDK_INT >= 19) {
                                                        categoryid_list = new JSONArray(jsoncategorydataid);
                                                    }

                                                } catch (JSONException ignored) {
                                                }
                                            }
                                        }

                                    // comma separated list of the selected category ids
                                    String category_ids= categoryidlist.toString().replace("[","").replace("]","");

                                    // The sub-category picker appears and loads for the joined
                                    // ids: ArrayList.toString with the brackets removed turns [3,
                                    // 8] into "3, 8", and that text is what loadsubcategory sends.
                                    searchMultiSpinnersubcat.setVisibility(View.VISIBLE);
                                    loadsubcategory(category_ids);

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
                public void onErrorResponse(VolleyError volleyError) {
                    //handle errors here
                    if (volleyError != null) {
                        Log.e("error", String.valueOf(volleyError));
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

                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }
            };

            RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
            // Cache off, 30-second timeout, no retries, and any cached copy removed after queuing,
            // as in loadevents.
            request.setShouldCache(false);//disables cache for this request
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));///increase time out for request
            requestQueue.add(request);
            requestQueue.getCache().remove(url_new);

            // Returns at once; the response arrives later through the listener above.
            return null;
        }
    }
}
