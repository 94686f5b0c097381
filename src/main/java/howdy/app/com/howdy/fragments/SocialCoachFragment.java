/*
 * Shows a paged, pull-to-refresh list of coach profiles loaded from the server, and lets the user
 * narrow it by category and subcategory. onCreateView builds the RecyclerView around
 * SocialCoachesAdapter and asks loadcoaches for the first page; scrolling near the end, swipe
 * refresh and the search dialog all call loadcoaches again with an offset and a mode flag that
 * picks the plain URL or the category/subcategory URL. Tapping MainActivity's search icon starts
 * LoadcategoryTaskk, whose response fills the category spinner and calls loadsubcategory to fill
 * the subcategory spinner. The preselection and the selection listeners store the chosen ids in
 * static fields, which the search button and later page loads read. Paging state is shared
 * through modelListcoaches, maxCount and the isLoadMore…coaches flags.
 */
package howdy.app.com.howdy.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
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
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.AddGroupEventActivity;
import howdy.app.com.howdy.activity.MainActivity;
import howdy.app.com.howdy.adapters.FeedsListModelcoaches;
import howdy.app.com.howdy.adapters.SocialCoachesAdapter;
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialCoachFragment extends Fragment {

    /**
     * Last URL built by loadcoaches, filter included; it is also the key dropped from the Volley
     * cache after the request is queued.
     */
    public String getcoaches_url;
    /**
     * JSON filter text that loadcoaches appends as the filter query parameter; it sets page size,
     * order, skip and the active-coach condition.
     */
    String dataa;
    String[] yy;
    public String categoryadded;
    public String subcategoryadded;
    public static String editstatussubject;
    public static String jsonresultvalue;
    public RelativeLayout rly_default_create_txt;
    public RelativeLayout linearlayoutsearch;
    public LinearLayout linearlayoutsearchh;
    JSONArray data;
    JSONArray categoryid_list;
    JSONArray jsonArray_categories, jsonArray_subcategories;
    SearchView search;
    TextView txt_create_event, textView_default_msg;
    Button searchcontent;
    JSONObject jsonObject2, jsonObject4;
    ProgressDialog progress;
    ProgressDialog dialog, dialogg;
    JSONObject jsonObject;
    Spinner spinner, spinner1;
    public String categry, subcategry, subcategoryid;
    public String[] jsoncategorydataid;
    Button close;
    public static String categoryid;
    public static String subcategoryid1;
    public static String slectedcategorydata;
    ShimmerFrameLayout shimmerFrameLayout;
    MultiSpinnerSearch searchMultiplecategory, searchMultiSpinnerLimit;
    /**
     * Set to 1 by the search button; no shown line reads it.
     */
    int keygroup;
    public static String subcategoryidd;
    public static String categoryiddata;
    private Context contexT;
    LoadcategoryTaskk loadcategoryTask;
    LinearLayoutManager mLayoutManager;

    ArrayList<String> Subcategory, CategoryName;
    LinearLayout linearlayoutcoaches;

    LinearLayout loadmoreProgress;
    Picasso p;
    /**
     * Server-reported total row count from _metadata.total. loadcoaches compares it with the
     * requested offset to decide whether paging is finished, and sets it to 0 when the server
     * reports no records.
     */
    int maxCount;
    public static String createdon;
    public RecyclerView recyclerViewcoaches;
    public SocialCoachesAdapter mAdaptercoaches;
    /**
     * Mode flag for paging: the search button sets it to 1 so that scroll-triggered pages keep the
     * category/subcategory filter. It stays 0 for the plain list. loadcoaches has a parameter with
     * the same name that hides this field inside it.
     */
    public int setclick;
    /**
     * Used as the offset of the search request. Nothing in this class assigns it, so that request
     * always starts at skip 0.
     */
    int totalItemCount;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set by the scroll listener when it requests another page, and reset to false when a
     * response or error arrives.
     */
    private boolean isLoadMoreRunningcoaches = false;
    /**
     * Once true, the scroll listener stops asking for pages. It is set when a page has fewer than
     * five rows or the offset reaches maxCount. onCreateView, refresh, search and the tab-visible
     * reload set it back to false.
     */
    private boolean isLoadMoreCompletedcoaches = false;
    private boolean isLoadMoreRunning = false;
    private boolean isLoadMoreCompleted = false;
    /**
     * Backing list for the adapter. Refresh and the tab-visible reload replace it with a new empty
     * list, and search mode points it at modelListcoachessearch, so the adapter is handed the
     * current object again through update().
     */
    public ArrayList<FeedsListModelcoaches> modelListcoaches = new ArrayList<FeedsListModelcoaches>();
    /**
     * Single list object kept for the fragment's lifetime. Search-mode pages and a no-records reply
     * to a search make modelListcoaches refer to it; the search button empties it.
     */
    private final ArrayList<FeedsListModelcoaches> modelListcoachessearch = new ArrayList<FeedsListModelcoaches>();
    /**
     * Becomes true after the first network error, so the automatic retry of the first page happens
     * at most once.
     */
    boolean first = false;
    /**
     * Ids of the currently selected categories and subcategories as strings. The category ids are
     * joined into a comma-separated list for the subcategory request.
     */
    ArrayList<String> categoryidlist = new ArrayList<>(), subcategoryidlist = new ArrayList<>();
    /**
     * Each entry is a one-element JSONArray holding a {value, display} object for one selected
     * item. The spinner listeners rebuild these lists from scratch on every selection change.
     */
    ArrayList<JSONArray> itemselectedcategory = new ArrayList<>(), itemselectedsubcategory = new ArrayList<>();
    JSONArray jsonArraycategory, jsonArraysubcategory;
    int listSize;
    String message;
    public static String like_count;

    JSONObject jsonObject3;
    /**
     * Category names to preselect in the category spinner besides the first entry. Nothing in this
     * class adds to it.
     */
    ArrayList<String> CategoryViewName = new ArrayList<>();
    /**
     * Subcategory ids to preselect besides the first entry; they are compared as strings against
     * each row's id.
     */
    ArrayList<String> SubCategoryViewId = new ArrayList<>();
    String code;
    /**
     * Index of the last row that matched a preselect list. It is logged for subcategories and
     * otherwise only stored.
     */
    int codevalue, numberOfEqualElements;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_coaches, container, false);
        ButterKnife.bind(getActivity());
        // The activity context is kept in a field because the Volley callbacks and dialogs below
        // need it after onCreateView has returned.
        contexT = getActivity();
        CommonUtils.hideKeyPad(contexT);

        CategoryName = new ArrayList<>();
        Subcategory = new ArrayList<>();
        p = Picasso.with(contexT);
        loadmoreProgress = rootView.findViewById(R.id.loadmoreProgress);
        recyclerViewcoaches = rootView.findViewById(R.id.recyclerviewstatuscoaches);
        linearlayoutsearch = rootView.findViewById(R.id.linearlayoutsearch);
        linearlayoutcoaches = rootView.findViewById(R.id.linearlayoutcoaches);
        // The adapter receives the list object that exists now. The response handler later calls
        // update() with whatever modelListcoaches refers to by then.
        mAdaptercoaches = new SocialCoachesAdapter(modelListcoaches, p, contexT);
        mLayoutManager = new LinearLayoutManager(contexT);
        recyclerViewcoaches.setLayoutManager(mLayoutManager);
        recyclerViewcoaches.setItemAnimator(new DefaultItemAnimator());
        recyclerViewcoaches.setAdapter(mAdaptercoaches);
        recyclerViewcoaches.setDrawingCacheEnabled(true);
        shimmerFrameLayout = rootView.findViewById(R.id.shimmer_view_container);
        // The shimmer placeholder runs until the first successful response stops and hides it. An
        // error response leaves it running.
        shimmerFrameLayout.startShimmer();
        rly_default_create_txt = rootView.findViewById(R.id.rly_default_create_txt);
        txt_create_event = rootView.findViewById(R.id.txt_create_event);
        textView_default_msg = rootView.findViewById(R.id.textView_default_msg);

        recyclerViewcoaches.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {


                // Page checks run only when a fling or drag has settled, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    LinearLayoutManager mLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    int itemCount = mLayoutManager.getItemCount();
                    // Example: with 10 rows loaded and the last visible position at 7, 7 >= 10 - 3
                    // holds, so a request with offset 10 follows.
                    int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    int totalCount = recyclerView.getAdapter().getItemCount();
                    // load the next page once the last visible item is within three of the end
                    if (lastVisibleItem >= totalCount - 3) {
                        // Returns without loading once isLoadMoreCompletedcoaches is set, so
                        // scrolling past the last page sends no more requests.
                        if (isLoadMoreRunningcoaches || isLoadMoreCompletedcoaches) {
                            return;
                        }
                        isLoadMoreRunningcoaches = true;
                        // After a search, the next page keeps the dialog's subcategory id and mode
                        // 1. Otherwise mode 0 is used, and loadcoaches ignores both ids in that
                        // mode. itemCount is the number of rows already shown, so it becomes the
                        // skip value.
                        if (setclick == 1) {
                            setclick = 1;
                            loadcoaches(itemCount, categoryiddata, subcategoryidd, 1);
                        } else {
                            setclick = 0;
                            loadcoaches(itemCount, categoryiddata, subcategoryid1, 0);
                        }
                    }
                }
            }
        });

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener
                (
                        () -> {
                            mSwipeRefreshLayout.setRefreshing(true);
                            // A fresh empty list means the reloaded first page is not appended to
                            // the old rows. Refresh always goes back to the unfiltered mode 0.
                            modelListcoaches = new ArrayList<FeedsListModelcoaches>();
                            isLoadMoreCompletedcoaches = false;
                            setclick = 0;
                            loadcoaches(0, categoryiddata, subcategoryid1, 0);
                        }
                );
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_red_dark, android.R.color.holo_orange_dark, android.R.color.black, android.R.color.holo_blue_dark);
        // Posted so that it runs after the layout pass, which keeps the refresh spinner off when
        // the screen first appears.
        mSwipeRefreshLayout.post(

                new Runnable() {

                    @Override

                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);

                    }

                }

        );

        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog();
            }
        });

        // Clears the completion flag before the first load so that paging can start over on a
        // recreated view.
        isLoadMoreCompletedcoaches = false;

                loadcoaches(0, null, null, 0);
            return rootView;

    }

    /**
     * Requests one page of at most five active coaches (user_type_id 2), newest id first, skipping
     * offset rows. Mode 0 uses the general coach list URL; mode 1 uses the category/subcategory
     * search URL with the given ids. The response handler either shows an empty-state message or
     * appends the rows to modelListcoaches and updates the paging flags; the error handler retries
     * the first page once.
     */
    public void loadcoaches(final int offset, String categoryidvlue, String subcategoryidvlue, int setclick) {



        if (setclick == 0) {
            // For offset 10 the filter asks the server for rows 11 to 15 in descending id order.
            dataa = "{\"limit\":\"5\",\"order\":\"id desc\",\"skip\":\" " + offset + "\" ,\"where\":{\"user_type_id\":\"2\",\"is_active\":\"1\"}}";
            getcoaches_url = HowdyUtils.getcoachesupdatelistview(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + dataa.toString();
            Log.e("getfeeds_url", getcoaches_url);
        } else {
            dataa = "{\"where\":{\"user_type_id\":\"2\",\"is_active\":\"1\"},\"order\":\"id desc\",\"limit\":\"5\",\"skip\":\"" + offset + "\"}";
            getcoaches_url = HowdyUtils.categorysubcategorysearch(categoryidvlue, subcategoryidvlue, LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + dataa.toString();
            Log.e("coach esurl", getcoaches_url);
            Log.e("butonclickurl", String.valueOf(setclick));
        }

        // Volley delivers both callbacks on the main thread, so they can touch views and the
        // shared list without locking.
        final StringRequest postStatus = new StringRequest(Request.Method.GET, getcoaches_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    isLoadMoreRunningcoaches = false;
                    // Any response ends the shimmer, so the placeholder is gone before
                    // rows or the empty-state text appear.
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);

                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    loadmoreProgress.setVisibility(View.GONE);
                    jsonObject = new JSONObject(response.toString());

                    // Code "1" in the error object is the server's no-records case. If the
                    // response has no error object, the JSONException is swallowed and this branch
                    // is skipped.
                    try {
                        jsonObject4 = jsonObject.getJSONObject("error");
                        jsonresultvalue = jsonObject4.getString("code");
                        if (jsonObject4.getString("code").equalsIgnoreCase("1")) {

                            // With maxCount 0, the check below (offset >= 0) always holds, so
                            // paging is marked complete for this list. Example: offset 5, max 0,
                            // completed.
                            maxCount = 0;
                            listSize = modelListcoaches.size();
                            // A later page only ends paging; the rows shown stay.
                            if (offset > 0) {
                                isLoadMoreCompletedcoaches = true;
                                return;
                            }

                            // In search mode the rebuilt adapter below is given
                            // modelListcoachessearch, which the search button emptied; the plain
                            // list keeps its own rows.
                            if (setclick == 1) {
                                modelListcoaches = modelListcoachessearch;
                            }

                            rly_default_create_txt.setVisibility(View.VISIBLE);
                            txt_create_event.setText((R.string.creategroup));
                            txt_create_event.setVisibility(View.GONE);

                            if (CommonUtils.partner_id != 0) {
                                textView_default_msg.setText(contexT.getString(R.string.Norecordsfound));
                                // The partner theme colour is stored as a decimal integer string,
                                // so Integer.parseInt turns it into an ARGB int for setTextColor.
                                textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                            } else {
                                textView_default_msg.setText(contexT.getString(R.string.Norecordsfound));
                            }

                            mAdaptercoaches = new SocialCoachesAdapter(modelListcoaches, p, contexT);
                            mLayoutManager = new LinearLayoutManager(contexT);
                            recyclerViewcoaches.setLayoutManager(mLayoutManager);
                            recyclerViewcoaches.setItemAnimator(new DefaultItemAnimator());
                            recyclerViewcoaches.setAdapter(mAdaptercoaches);

                            if (offset >= maxCount)
                                isLoadMoreCompletedcoaches = true;
                        }
                    } catch (JSONException e) {

                    }
                    if (response == null)
                        return;
                    // Only bodies that do not start with an HTML tag are read as JSON rows.
                    if (!response.startsWith("<HTML>")) {
                        Log.e("onResponse--se", response);
                        try {
                            jsonObject2 = jsonObject.getJSONObject("error");
                            message = jsonObject2.getString("message");
                            // If _metadata.total is absent, the JSONException skips the whole
                            // block below, so no rows from this page are added.
                            maxCount = jsonObject.getJSONObject("_metadata").getInt("total");
                            // Code 0 marks success; rows are read only in this case and only if a
                            // data array is present.
                            if (jsonObject2.getInt("code") == 0) {

                                if (jsonObject.has("data")) {

                                    data = jsonObject.getJSONArray("data");
                                    // The filter's limit is 5, so a short page must be the last
                                    // one. Example: 3 rows, no further scroll loads.
                                    if (data.length() < 5) {
                                        isLoadMoreCompletedcoaches = true;
                                    }
                                    // An empty first page shows the create-group prompt with a
                                    // partner-themed or default message and colour.
                                    if (offset == 0 && data.length() == 0) {
                                        rly_default_create_txt.setVisibility(View.VISIBLE);
                                        txt_create_event.setText((R.string.creategroup));

                                        if (CommonUtils.partner_id != 0) {
                                            textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + contexT.getString(R.string.creategroupcontent));
                                            txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                            textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                        } else {
                                            textView_default_msg.setText("Howdydo!" + contexT.getString(R.string.creategroupcontent));
                                            txt_create_event.setBackgroundColor(Color.parseColor("#3e6402"));
                                            textView_default_msg.setTextColor(Color.parseColor("#3e6402"));
                                        }
                                    }

                                    // The list size before appending gives the start position for
                                    // notifyItemRangeInserted. Example: 5 existing rows plus 5 new
                                    // rows means inserted at 5, count 5.
                                    int responcesListSize = modelListcoaches.size();

                                    for (int i = 0; i < data.length(); i++) {

                                        // Each row needs profile_url and a user_profiles object
                                        // with organization, occupation and first_name. If a key
                                        // is absent, the catch below abandons the rest of the
                                        // page, but rows already added stay in the list.
                                        JSONObject object = data.getJSONObject(i);

                                        String imageurl = object.getString("profile_url");
                                        Log.e("profilecoach", imageurl);

                                        JSONObject object1 = object.getJSONObject("user_profiles");
                                        String organization = object1.getString("organization");
                                        Log.e("profilecoachorg", organization);

                                        String occupation = object1.getString("occupation");
                                        Log.e("profilecoachorg", occupation);

                                        String first_name = object1.getString("first_name");

                                        // In search mode, rows go into modelListcoachessearch,
                                        // which the search button empties before a new search.
                                        if (setclick == 1) {

                                            modelListcoaches = modelListcoachessearch;
                                            int lisize = modelListcoachessearch.size();
                                            Log.e("butonclickurlinside", String.valueOf(setclick));
                                            // The model gets an empty first argument, the row
                                            // object and the whole response object.
                                            modelListcoaches.add(new FeedsListModelcoaches("", organization, occupation, first_name, object, jsonObject));
                                        } else {
                                            modelListcoaches.add(new FeedsListModelcoaches("", organization, occupation, first_name, object, jsonObject));
                                        }
                                    }

                                    // Only a non-empty page hides the empty-state layout and
                                    // refreshes the adapter.
                                    if (data.length() > 0) {
                                        rly_default_create_txt.setVisibility(View.GONE);
                                        if (isLoadMoreRunningcoaches) {
                                            // update() passes in the current list object. This is
                                            // needed because refresh and search make
                                            // modelListcoaches refer to a different list from the
                                            // one the adapter was built with.
                                            mAdaptercoaches.update(modelListcoaches);
                                            mAdaptercoaches.notifyDataSetChanged();
                                            mAdaptercoaches.notifyItemRangeInserted(responcesListSize, data.length());

                                        } else {
                                            mAdaptercoaches.update(modelListcoaches);
                                            mAdaptercoaches.notifyDataSetChanged();
                                            mAdaptercoaches.notifyItemRangeInserted(responcesListSize, data.length());

                                        }
                                        // Closes the keyboard after search results arrive.
                                        if (setclick == 1) {
                                            CommonUtils.hideKeyPad(contexT);
                                        }

                                    }
                                    // Example: a request at offset 10 when the server total is 10
                                    // marks paging complete, even if the page itself was not
                                    // short.
                                    if (offset >= maxCount) {
                                        isLoadMoreCompletedcoaches = true;
                                    }

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The swipe spinner is stopped on any error, so a failed refresh does not leave it
                // spinning.
                if (error != null && mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                        // Retries only a failed first page, and only once: the first error sets
                        // first to true, so a second failure stops here. The retry is skipped when
                        // NetworkCheck reports no connection, and it always uses the unfiltered
                        // mode.
                        if (offset == 0 && !first) {
                            if (new NetworkCheck(getActivity()).isConnectingToInternet()) {
                                loadcoaches(0, null, null, 0);
                            }
                        }
                        first = true;
                        // Hides the load-more footer whether or not a retry was sent.
                        loadmoreProgress.setVisibility(View.GONE);
                        isLoadMoreRunningcoaches = false;
            }

        });
        // Removing the cache entry for this URL keeps a later identical request from reading a
        // stored copy.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(postStatus);
        Cache cache = requestQueue.getCache();
        cache.remove(getcoaches_url);

    }

    /**
     * When this tab becomes visible, the fragment shows MainActivity's shared search icon and
     * points its click at this fragment's search flow. If the last load was a search, it reloads
     * the unfiltered first page into a new list. When the tab is hidden, it hides the icon so that
     * other tabs do not trigger this fragment's dialog.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MainActivity.searchIcon.setVisibility(View.VISIBLE);
            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The category task only queues a request here. Its response arrives on the
                    // main thread after this click handler returns, so groupsearchlayout has
                    // already assigned the spinners the response fills.
                    loadcategoryTask = new LoadcategoryTaskk();
                    loadcategoryTask.execute();
                    groupsearchlayout();
                }
            });
            if (setclick == 1) {
                setclick = 0;
                isLoadMoreCompletedcoaches = false;
                modelListcoaches = new ArrayList<FeedsListModelcoaches>();
                loadcoaches(0, null, null, 0);
            }

        } else {
            MainActivity.searchIcon.setVisibility(View.GONE);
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
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "");
    }

    /**
     * Asks whether the new group is free or paid. Both choices open AddGroupEventActivity with the
     * same extras apart from free_group, which carries "free group" or "paid group".
     */
    public void dialog(){

        AlertDialog.Builder groupbuild = new AlertDialog.Builder(getActivity());
        groupbuild.setTitle(getString(R.string.Create));
        groupbuild.setMessage(getString(R.string.Whattypeofgroupdoyouwanttocreate)).setCancelable(false).setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(getActivity(), AddGroupEventActivity.class);
                intent.putExtra("free_group", "free group");
                intent.putExtra("crated_msg", "group_list");
                intent.putExtra("group", 1);
                startActivity(intent);
                dialog.cancel();

            }
        }).setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(getActivity(), AddGroupEventActivity.class);
                intent.putExtra("free_group", "paid group");
                intent.putExtra("crated_msg", "group_list");
                intent.putExtra("group", 1);
                startActivity(intent);
                dialog.cancel();
            }
        }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog groupalert = groupbuild.create();
        groupalert.show();
    }

    /**
     * Builds the search dialog with a category spinner (searchMultiplecategory) and a subcategory
     * spinner (searchMultiSpinnerLimit), which are filled later by the category and subcategory
     * responses. The search button switches to mode 1 and loads the first filtered page using the
     * ids the spinner listeners stored.
     */
    public void groupsearchlayout() {

        final AlertDialog dialogBuilder = new AlertDialog.Builder(contexT).create();
        // Both name lists are reset each time the dialog opens.
        CategoryName = new ArrayList<>();
        Subcategory = new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(contexT);
        View dialogView = inflater.inflate(R.layout.layout_coachsearch, null);

        LinearLayout linearlayoutsearchh = dialogView.findViewById(R.id.linearlayoutsearchh);
        close = (Button) dialogView.findViewById(R.id.close);
        close.setVisibility(View.VISIBLE);

        searchMultiSpinnerLimit = (MultiSpinnerSearch) dialogView.findViewById(R.id.searchMultiSpinnerLimit);
        searchMultiplecategory = (MultiSpinnerSearch) dialogView.findViewById(R.id.searchMultiSpinnercategory);
        searchcontent = (Button) dialogView.findViewById(R.id.searchcontent);
        searchcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the field to 1 makes later scroll pages keep the filter, and also makes
                // the next tab-visible event reload the unfiltered list.
                setclick = 1;
                keygroup = 1;
                Log.e("butonclick", String.valueOf(setclick));
                // Empties the current list and the search list before the filtered page is
                // appended.
                modelListcoaches.clear();
                isLoadMoreCompletedcoaches = false;
                modelListcoachessearch.clear();
                // categoryiddata and subcategoryidd are set from the spinner preselection and
                // updated by the spinner selection listeners.
                loadcoaches(totalItemCount, categoryiddata, subcategoryidd, 1);
                dialogBuilder.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.setView(dialogView);
        dialogBuilder.show();
    }

    /**
     * doInBackground only builds and queues a Volley request. The parsing and spinner setup run
     * later in the listener on the main thread, which is what allows them to touch views.
     */
    class LoadcategoryTaskk extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            String categoryurl = HowdyUtils.GET_Cate_INFOe(LoginSessionManagement.getAccessToken(contexT));
            Log.e("category url", categoryurl);
            StringRequest strRequest = new StringRequest(Request.Method.GET, categoryurl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            if (response != null) {
                                try {
                                    List<KeyPairBoolData> listArray = new ArrayList<>();
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    Log.e("LoadcategoryTask ", response);
                                    JSONArray categoriesArray = jsonObject.getJSONArray("data");
                                    categoryidlist = new ArrayList<>();
                                    itemselectedcategory = new ArrayList<>();
                                    for (int i = 0; i < categoriesArray.length(); i++) {


                                        JSONObject categoryObject = categoriesArray.getJSONObject(i);
                                        categry = categoryObject.getString("name");
                                        categoryid = categoryObject.getString("id");
                                        KeyPairBoolData categorydata = new KeyPairBoolData();
                                        categorydata.setName(categoryObject.getString("name"));
                                        categorydata.setId(categoryObject.getInt("id"));

                                        // The first category is always preselected and recorded;
                                        // later ones are preselected only if their name is in
                                        // CategoryViewName. Here "value" holds the name and
                                        // "display" holds the id, the opposite of the subcategory
                                        // entries.
                                        if (i == 0) {
                                            categorydata.setSelected(true);
                                            JSONObject mainSearchByObject = new JSONObject();
                                            mainSearchByObject.put("value", categry);
                                            mainSearchByObject.put("display", categoryid);
                                            categoryidlist.add(categoryid);
                                            jsonArraycategory = new JSONArray();
                                            jsonArraycategory.put(mainSearchByObject);
                                            itemselectedcategory.add(jsonArraycategory);
                                        } else if (CategoryViewName.contains(categry)) {
                                            numberOfEqualElements = i;
                                            JSONObject mainSearchByObject = new JSONObject();
                                            mainSearchByObject.put("value", categry);
                                            mainSearchByObject.put("display", categoryid);
                                            categoryidlist.add(categoryid);
                                            jsonArraycategory = new JSONArray();
                                            jsonArraycategory.put(mainSearchByObject);
                                            itemselectedcategory.add(jsonArraycategory);
                                            categorydata.setSelected(true);
                                        }
                                        listArray.add(categorydata);
                                    }
                                    // ArrayList.toString() gives text like "[3, 7]"; removing the
                                    // brackets leaves "3, 7", which loads subcategories for the
                                    // preselected categories.
                                    String replaceStrcategory = categoryidlist.toString().replace("[", "").replace("]", "");
                                    categoryiddata = replaceStrcategory;
                                    loadsubcategory(replaceStrcategory);

                                    searchMultiplecategory.setItems(listArray, -1, new SpinnerListener() {
                                        @Override
                                        public void onItemsSelected(List<KeyPairBoolData> items) {

                                            // An empty selection reopens the spinner and shows a
                                            // toast, but the code goes on to rebuild the lists
                                            // with no ids.
                                            if (searchMultiplecategory.getSelectedItems().size() == 0) {
                                                searchMultiplecategory.performClick();
                                                Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                                            }

                                            // Lists are rebuilt from the current selection rather
                                            // than added to, so deselected categories drop out.
                                            itemselectedcategory = new ArrayList<>();
                                            categoryidlist = new ArrayList<>();


                                            for (int i = 0; i < items.size(); i++) {
                                                if (items.get(i).isSelected()) {
                                                    String name = items.get(i).getName();
                                                    JSONObject mainSearchByObject = null;
                                                    try {
                                                        mainSearchByObject = new JSONObject();
                                                        mainSearchByObject.put("value", name);
                                                        mainSearchByObject.put("display", items.get(i).getId());
                                                        // slectedcategorydata, like jsoncategorydataid, ends
                                                        // up holding only the last selected id.
                                                        slectedcategorydata = String.valueOf(items.get(i).getId());
                                                        jsonArraycategory = new JSONArray();
                                                        jsonArraycategory.put(mainSearchByObject);
                                                        itemselectedcategory.add(jsonArraycategory);
                                                        categoryidlist.add(String.valueOf(items.get(i).getId()));
                                                        jsoncategorydataid = new String[]{String.valueOf(items.get(i).getId())};
                                                        // The JSONArray constructor that takes an array
                                                        // exists only from API 19 (KitKat), so older devices
                                                        // leave categoryid_list unchanged.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                            categoryid_list = new JSONArray(jsoncategorydataid);
                                                        }
                                                    } catch (JSONException e) {
                                                    }
                                                }
                                            }
                                            // Same bracket removal as above. Example: ids [2, 5]
                                            // give "2, 5". That text becomes the category filter
                                            // for the search and the input for the subcategory
                                            // reload.
                                            String replaceStr = categoryidlist.toString().replace("[", "").replace("]", "");
                                            categoryiddata = replaceStr;
                                            Log.e("category", categoryiddata);
                                            loadsubcategory(categoryiddata);

                                        }
                                    });

                                    searchMultiplecategory.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
                                        @Override
                                        public void onLimitListener(KeyPairBoolData data) {
                                            //is called when limit exceed is detected
                                            Toast.makeText(getActivity(), getString(R.string.Choose_one),
                                                    Toast.LENGTH_SHORT).show();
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
                // Volley uses getParams only for POST and PUT bodies, so this empty map has no
                // effect on the GET request.
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();

                    Log.e("paramsssofstatus", String.valueOf(params));
                    return params;
                }

                //Passing some request headers
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }
            };


            // Uses the same pattern as loadcoaches: removal of any cached entry for the URL.
            RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
            strRequest.setShouldCache(false);
            // 30-second timeout, zero retries, backoff multiplier 1.0.
            strRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
            requestQueue.add(strRequest);
            Cache cache = requestQueue.getCache();
            cache.remove(categoryurl);
            return null;
        }
    }

    /**
     * Fetches the subcategories of the given comma-separated category ids and fills the
     * subcategory spinner. The first entry is always preselected and its id stored in
     * subcategoryidd, and other entries are preselected if their id is in SubCategoryViewId. The
     * selection listener rebuilds subcategoryidlist and stores the selected ids, joined, in
     * subcategoryidd, which the search button and scroll paging pass to loadcoaches.
     */
    public void loadsubcategory(String replaceStrcategory) {
        // The token read from SharedPreferences is only logged as present or absent; the request
        // URL takes its token from LoginSessionManagement.
        SharedPreferences myPrefs = this.contexT.getSharedPreferences("Get_Access_Token", Context.MODE_PRIVATE);
        String access_token = myPrefs.getString("AccessToken", "");
        Log.e("Accesstoken", (access_token == null || access_token.isEmpty()) ? "missing" : "present");
        String subcategory = HowdyUtils.Get_Sub_Cate(replaceStrcategory, LoginSessionManagement.getAccessToken(contexT));

        Log.e("subcategoryurl", subcategory);

        StringRequest strRequest = new StringRequest(Request.Method.GET, subcategory,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            Log.e("response", String.valueOf(response));
                            List<KeyPairBoolData> listArray = new ArrayList<>();
                            try {
                                JSONObject jsonObjectt = new JSONObject(response.toString());
                                jsonArray_subcategories = jsonObjectt.getJSONArray("data");

                                Log.e("SubCategoryViewId==--", String.valueOf(SubCategoryViewId));
                                subcategoryidlist = new ArrayList<>();
                                itemselectedsubcategory = new ArrayList<>();
                                for (int i = 0; i < jsonArray_subcategories.length(); i++) {


                                    JSONObject subcategoryObject = jsonArray_subcategories.getJSONObject(i);
                                    subcategry = subcategoryObject.getString("name");
                                    subcategoryid = subcategoryObject.getString("id");
                                    KeyPairBoolData subcategorydata = new KeyPairBoolData();
                                    subcategorydata.setName(subcategry);
                                    subcategorydata.setId(subcategoryObject.getInt("id"));
                                    subcategorydata.setSelected(false);

                                    if (i == 0) {
                                        subcategorydata.setSelected(true);
                                        subcategoryidlist.add(subcategoryid);
                                        subcategoryidd = subcategoryid;
                                        JSONObject mainSearchByObject = new JSONObject();
                                        // Subcategory entries store the id under "value" and the
                                        // name under "display".
                                        mainSearchByObject.put("value", subcategoryid);
                                        mainSearchByObject.put("display", subcategry);
                                        jsonArraysubcategory = new JSONArray();
                                        jsonArraysubcategory.put(mainSearchByObject);
                                        itemselectedsubcategory.add(jsonArraysubcategory);
                                    } else if (SubCategoryViewId.contains(subcategoryid)) {
                                        numberOfEqualElements = i;
                                        Log.e("numberofelements", String.valueOf(numberOfEqualElements));
                                        subcategorydata.setSelected(true);
                                        subcategoryidlist.add(subcategoryid);
                                        JSONObject mainSearchByObject = new JSONObject();
                                        mainSearchByObject.put("value", subcategoryid);
                                        mainSearchByObject.put("display", subcategry);
                                        jsonArraysubcategory = new JSONArray();
                                        jsonArraysubcategory.put(mainSearchByObject);
                                        itemselectedsubcategory.add(jsonArraysubcategory);
                                    }
                                    listArray.add(subcategorydata);

                                }
                                searchMultiSpinnerLimit.setItems(listArray, -1, new SpinnerListener() {

                                    @Override
                                    public void onItemsSelected(List<KeyPairBoolData> items) {

                                        // Rebuilt on every selection change. subcategoryidd ends
                                        // as the selected ids joined: selecting ids 4 and 9 leaves
                                        // "4, 9". With nothing selected, it keeps its earlier value.
                                        itemselectedsubcategory = new ArrayList<>();
                                        subcategoryidlist = new ArrayList<>();
                                        for (int i = 0; i < items.size(); i++) {

                                            if (items.get(i).isSelected()) {

                                                String name = items.get(i).getName();

                                                try {
                                                    subcategoryidlist.add(String.valueOf(items.get(i).getId()));
                                                    JSONObject mainSearchByObject = new JSONObject();
                                                    mainSearchByObject.put("value", items.get(i).getId());
                                                    mainSearchByObject.put("display", name);

                                                    jsonArraysubcategory = new JSONArray();
                                                    jsonArraysubcategory.put(mainSearchByObject);
                                                    itemselectedsubcategory.add(jsonArraysubcategory);
                                                    subcategoryidd = subcategoryidlist.toString().replace("[", "").replace("]", "");
                                                    Log.e("asubcategogort", subcategoryidd);
                                                } catch (JSONException e) {

                                                }
                                            }
                                        }
                                        Log.e("itemselected---", itemselectedsubcategory.toString());
                                        Log.e("subcategoryidlist---", subcategoryidlist.toString());
                                    }
                                });

                                searchMultiSpinnerLimit.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
                                    @Override
                                    public void onLimitListener(KeyPairBoolData data) {
                                        //is called when limit exceed is detected
                                        Toast.makeText(getActivity(), getString(R.string.Choose_one),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });

                                Log.e("listArray1", String.valueOf(listArray.size()));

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
                HashMap<String, String> params = new HashMap<>();
                Log.e("params", String.valueOf(params));
                return params;
            }

            //Passing some request headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };


        // The cached entry for this subcategory URL is dropped so a reopened dialog does not read
        // a stored response.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(strRequest);
        Cache cache = requestQueue.getCache();
        cache.remove(subcategory);
    }
}
