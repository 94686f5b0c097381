/*
 * Shows a paged list of player profiles fetched five at a time with Volley, and lets the user
 * narrow it by category and subcategory through a search dialog. onCreateView sets up the list,
 * swipe refresh and scroll listener, then loadcoaches requests the first page and appends parsed
 * rows to modelListcoaches, which the adapter displays. The flags isLoadMoreRunningcoaches and
 * isLoadMoreCompletedcoaches gate further pages, and maxCount holds the server's total. When the
 * tab becomes visible, a click on MainActivity.searchIcon starts LoadcategoryTaskk, which fills
 * the category spinner and chains into loadsubcategory, and it also opens the groupsearchlayout
 * dialog. The preselection and the spinner listeners store the chosen ids in categoryiddata and
 * subcategoryidd, and setclick records whether the filtered (1) or unfiltered (0) list is current,
 * so scroll paging requests the matching URL.
 */
package howdy.app.com.howdy.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import howdy.app.com.howdy.adapters.PlayersAdapter;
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

/**
 * Owns the list state, the search selections and every network call for the players tab; all
 * Volley responses are handled back in these fields.
 */
public class PlayersFragment extends Fragment {


    /**
     * Views of this instance's layout, set in onCreateView.
     */
    public RecyclerView recyclerViewcoaches;
    public RelativeLayout linearlayoutsearch, rly_default_create_txt;
    public LinearLayout linearlayoutsearchh;
    /**
     * categoryiddata and subcategoryidd hold the joined ids that the filtered mode of loadcoaches
     * sends; jsonresultvalue keeps the error code of the last list response.
     */
    public static String slectedcategorydata, subcategoryidd, subcategoryid1, like_count, editstatussubject, jsonresultvalue, createdon, categoryiddata, categoryid;
    TextView txt_create_event, textView_default_msg;
    /**
     * maxCount is the server total from the last list response, and loadcoaches compares the
     * requested offset with it to stop paging.
     */
    int codevalue, maxCount, numberOfEqualElements, listSize;
    Button close, searchcontent;
    ProgressDialog dialog, dialogg, progress;
    LoadcategoryTaskk loadcategoryTask;
    MultiSpinnerSearch searchMultiSpinnerLimit, searchMultiplecategory;
    JSONArray jsonArraysubcategory, jsonArraycategory, data, categoryid_list, jsonArray_categories, jsonArray_subcategories;
    ArrayList<String> Subcategory, CategoryName;
    String message, code;
    JSONObject jsonObject, jsonObject2, jsonObject3, jsonObject4;
    private Context contexT;
    /**
     * True while a page request is in flight; the scroll listener will not start another page
     * while it is set.
     */
    private boolean isLoadMoreRunningcoaches = false;
    /**
     * Set once the last page has arrived, by a short page, an offset reaching the total, or a
     * no-records reply; it is reset before each reload from the first page.
     */
    private boolean isLoadMoreCompletedcoaches = false;
    private boolean isLoadMoreRunning = false;
    private boolean isLoadMoreCompleted = false;
    public String[] jsoncategorydataid;
    String dataa;
    /**
     * 1 after the search button ran a filtered query, 0 for the plain list; the scroll listener
     * reads it to choose the URL for the next page.
     */
    public int setclick;
    int keygroup;
    int totalItemCount;
    Picasso picasso;
    public String categry, subcategry;
    public PlayersAdapter mAdaptercoaches;
    /**
     * Rows in display order; it is replaced by a new list on refresh and handed to the adapter
     * through update() or a new adapter.
     */
    public ArrayList<FeedsListModelcoaches> modelListcoaches = new ArrayList<>();
    /**
     * Final list that modelListcoaches is pointed at in filtered mode, so both fields can then
     * name the same list.
     */
    private final ArrayList<FeedsListModelcoaches> modelListcoachessearch = new ArrayList<>();
    public String subcategoryid;
    public String getcoaches_url, categoryadded, subcategoryadded;
    LinearLayoutManager mLayoutManager;
    /**
     * Becomes true after the first failed request, after which failures no longer trigger the
     * automatic reload.
     */
    boolean first = false;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Category ids of the current selection; joined into a comma list for the subcategory request
     * and for categoryiddata.
     */
    ArrayList<String> categoryidlist = new ArrayList<>();
    /**
     * Subcategory ids of the current selection, rebuilt whenever the subcategory spinner reports a
     * change.
     */
    ArrayList<String> subcategoryidlist = new ArrayList<>();

    /**
     * Each selected category wrapped as a one-entry JSON array of value and display.
     */
    ArrayList<JSONArray> itemselectedcategory = new ArrayList<>();
    ArrayList<JSONArray> itemselectedsubcategory = new ArrayList<>();
    /**
     * Category names to preselect in the spinner, matched by name in LoadcategoryTaskk.
     */
    ArrayList<String> CategoryViewName = new ArrayList<>();
    /**
     * Subcategory ids to preselect, matched by id in loadsubcategory.
     */
    ArrayList<String> SubCategoryViewId = new ArrayList<>();
    Spinner spinner1, spinner;
    LinearLayout linearlayoutcoaches, loadmoreProgress;
    ShimmerFrameLayout shimmerFrameLayout;
    SearchView search;
    String[] yy;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        final View view = inflater.inflate(R.layout.activity_coaches, container, false);
        // Binds against the host activity, not the inflated view; every view here is looked up
        // with findViewById.
        ButterKnife.bind(getActivity());

        contexT = getActivity();

        CommonUtils.hideKeyPad(contexT);

        CategoryName = new ArrayList<String>();
        Subcategory = new ArrayList<String>();

        picasso = Picasso.with(contexT);
        loadmoreProgress = view.findViewById(R.id.loadmoreProgress);
        recyclerViewcoaches = view.findViewById(R.id.recyclerviewstatuscoaches);
        linearlayoutsearch = view.findViewById(R.id.linearlayoutsearch);
        linearlayoutcoaches = view.findViewById(R.id.linearlayoutcoaches);

        // The adapter starts on the same list object as modelListcoaches; once the field is
        // reassigned, only update() or a new adapter passes the new list on.
        mAdaptercoaches = new PlayersAdapter(modelListcoaches, picasso, contexT);
        mLayoutManager = new LinearLayoutManager(contexT);
        recyclerViewcoaches.setLayoutManager(mLayoutManager);
        recyclerViewcoaches.setItemAnimator(new DefaultItemAnimator());
        recyclerViewcoaches.setAdapter(mAdaptercoaches);
        recyclerViewcoaches.setDrawingCacheEnabled(true);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        // The shimmer placeholder runs until the first response that reaches the success handler
        // stops and hides it.
        shimmerFrameLayout.startShimmer();

        rly_default_create_txt = view.findViewById(R.id.rly_default_create_txt);
        txt_create_event = view.findViewById(R.id.txt_create_event);
        textView_default_msg = view.findViewById(R.id.textView_default_msg);

        // Pages in more rows when scrolling stops near the end of the list.
        recyclerViewcoaches.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager mLayoutManagerr =
                        LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                // Used as the skip offset of the next request, so the next page starts right after
                // the rows already loaded.
                int totalItemCount = mLayoutManagerr.getItemCount();
                int lastVisibleItem = mLayoutManagerr.findLastVisibleItemPosition();
                int adapterItemCount = recyclerView.getAdapter().getItemCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // scrolling has stopped
                    // Starts loading three rows before the end: with 10 rows itemPosition is 7, so
                    // a last visible position of 7, 8 or 9 triggers a load.
                    int preloadItemCount = 3;
                    int itemPosition = adapterItemCount - preloadItemCount;
                    if (lastVisibleItem >= itemPosition) {
                        if (!isLoadMoreRunningcoaches && !isLoadMoreCompletedcoaches) {
                            isLoadMoreRunningcoaches = true;
                            // A filtered list keeps paging with the same category and subcategory
                            // ids; otherwise the unfiltered mode is used and its id arguments are
                            // ignored.
                            if (setclick == 1) {
                                setclick = 1;
                                loadcoaches(totalItemCount, categoryiddata, subcategoryidd, 1);
                            } else {
                                setclick = 0;
                                loadcoaches(totalItemCount, categoryiddata, subcategoryid1, 0);
                            }
                        }
                    }

                }
            }
        });

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(
                () -> {
                    mSwipeRefreshLayout.setRefreshing(true);
                    setclick = 0;
                    modelListcoaches = new ArrayList<>();
                    isLoadMoreCompletedcoaches = false;
                    loadcoaches(0, categoryiddata, subcategoryid1, 0);
                }
        );

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_red_dark,
                android.R.color.holo_orange_dark,
                android.R.color.black,
                android.R.color.holo_blue_dark);


        // Posted so it runs after the layout pass, leaving the refresh indicator off when the tab
        // first appears.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });



        // The create link in the empty-list prompt opens the free or paid group chooser.
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog();

            }

        });
        // Clears the end-of-list flag so paging can run, then asks for the first unfiltered page.
        isLoadMoreCompletedcoaches = false;
        loadcoaches(0, null, null, 0);


        return view;
    }



    /*************
     * Loads a page of players; with setclick 1 the list is filtered by category and subcategory
     **************/

    public void loadcoaches(final int totalItemCount, String categoryiddata, String subcategoryidd, final int setclick) {

        // Mode 0 builds the plain player list URL and mode 1 the category search URL; both ask for
        // five rows starting at totalItemCount.
        if (setclick == 0) {

            // The filter text asks for five rows, highest id first, skipping totalItemCount rows,
            // restricted by the user_type_id and is_active values shown. It is appended unencoded
            // after "&filter=", so its trailing "&result=player" becomes a separate query
            // parameter.
            dataa = "{\"limit\":\"5\",\"order\":\"id desc\",\"skip\":\" "
                    + totalItemCount
                    + "\" ,\"where\":{\"user_type_id\":\"2\",\"is_active\":\"1\"}}&result=player";
            getcoaches_url = HowdyUtils.getplayerslistview(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + dataa.toString();
            Log.e("getfeeds_url", getcoaches_url);
        } else {

            // Same paging filter without the result parameter; the category and subcategory ids go
            // into the base URL through HowdyUtils.categorysubcategorysearch.
            dataa = "{\"where\":{\"user_type_id\":\"2\",\"is_active\":\"1\"},\"order\":\"id desc\",\"limit\":\"5\",\"skip\":\"" + totalItemCount + "\"}";
            getcoaches_url = HowdyUtils.categorysubcategorysearch(categoryiddata, subcategoryidd, LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + dataa.toString();
            Log.e("coach esurl", getcoaches_url);
            Log.e("butonclickurl", String.valueOf(setclick));
        }

        // Volley delivers both callbacks on the main thread, so the handlers below change views
        // directly.
        StringRequest postRequest = new StringRequest(Request.Method.GET, getcoaches_url,
                response -> {
                    isLoadMoreRunningcoaches = false;

                    try {
                        // Any response that reaches this handler ends the placeholder, even one
                        // that holds no rows.
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        // The whole body is parsed once and kept in the field, and every row model
                        // later gets a reference to it.
                        jsonObject = new JSONObject(response);
                        if (mSwipeRefreshLayout != null)
                            mSwipeRefreshLayout.setRefreshing(false);

                        {
                            loadmoreProgress.setVisibility(View.GONE);
                            try {
                                // An error code of "1" is handled as a no-records reply; if the
                                // error object is missing, the catch below skips this branch.
                                jsonObject4 = jsonObject.getJSONObject("error");

                                jsonresultvalue = jsonObject4.getString("code");
                                if (jsonObject4.getString("code").equalsIgnoreCase("1")) {

                                    // Setting maxCount to 0 makes the offset check below always
                                    // true, so paging stops after a no-records reply.
                                    maxCount = 0;
                                    listSize = modelListcoaches.size();
                                    // A later page only ends paging; the rows shown stay.
                                    if (totalItemCount > 0) {
                                        isLoadMoreCompletedcoaches = true;
                                        return;
                                    }
                                    // A search shows modelListcoachessearch, and the adapter is
                                    // rebuilt on it below; the plain list keeps its own rows.
                                    if (setclick == 1)
                                        modelListcoaches = modelListcoachessearch;


                                    rly_default_create_txt.setVisibility(View.VISIBLE);
                                    txt_create_event.setText(R.string.creategroup);

                                    txt_create_event.setVisibility(View.GONE);
                                    // A nonzero partner_id colours the prompt with the stored
                                    // theme colour; otherwise the app colour resource is used.
                                    if (CommonUtils.partner_id != 0) {
                                        textView_default_msg.setText(contexT.getString(R.string.Norecordsfound));
                                        // The stored theme colour must be a decimal integer
                                        // string; Integer.parseInt throws NumberFormatException
                                        // otherwise, and that is not caught as a JSONException.
                                        txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                        textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                    } else {
                                        textView_default_msg.setText(contexT.getString(R.string.Norecordsfound));
                                        txt_create_event.setBackgroundColor(contexT.getResources().getColor(R.color.status_bar));
                                        textView_default_msg.setTextColor(contexT.getResources().getColor(R.color.status_bar));
                                    }


                                    // A new adapter and layout manager replace the old ones, so
                                    // any rows shown before are dropped from the view.
                                    mAdaptercoaches = new PlayersAdapter(modelListcoaches, picasso, contexT);
                                    mLayoutManager = new LinearLayoutManager(contexT);
                                    recyclerViewcoaches.setLayoutManager(mLayoutManager);
                                    recyclerViewcoaches.setItemAnimator(new DefaultItemAnimator());
                                    recyclerViewcoaches.setAdapter(mAdaptercoaches);
                                    if (totalItemCount >= maxCount) {
                                        isLoadMoreCompletedcoaches = true;
                                    }


                                }
                            } catch (JSONException ignored) {
                            }

                            // Runs for every non-HTML body, including after the no-records branch;
                            // there the code is not 0, so no rows are added.
                            if (response != null && !response.startsWith("<HTML>")) {
                                Log.e("onResponse--se", response);

                                try {

                                    jsonObject2 = jsonObject.getJSONObject("error");
                                    message = jsonObject2.getString("message");
                                    // The server total; getInt throws if _metadata is missing, and
                                    // the catch below then skips the whole row update.
                                    maxCount = jsonObject.getJSONObject("_metadata").getInt("total");
                                    if (jsonObject2.getInt("code") == 0 && jsonObject.has("data")) {
                                        data = jsonObject.getJSONArray("data");
                                        // Fewer rows than the requested limit of five means this
                                        // was the last page.
                                        if (data.length() < 5) {
                                            isLoadMoreCompletedcoaches = true;
                                        }


                                        // An empty first page shows the create-group prompt; an
                                        // empty later page changes nothing on screen.
                                        if (totalItemCount == 0 && data.length() == 0) {
                                            rly_default_create_txt.setVisibility(View.VISIBLE);
                                            txt_create_event.setText(R.string.creategroup);

                                            if (CommonUtils.partner_id != 0) {
                                                // Partner builds put the stored domain name in front
                                                // of the prompt text.
                                                textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + contexT.getString(R.string.creategroupcontent));

                                                txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                                textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                            } else {
                                                textView_default_msg.setText("Teamly!" + contexT.getString(R.string.creategroupcontent));
                                                txt_create_event.setBackgroundColor(Color.parseColor("#3e6402"));
                                                textView_default_msg.setTextColor(Color.parseColor("#3e6402"));

                                            }
                                        }


                                        // The size before appending is the start of the inserted
                                        // range: with 5 rows and a new page of 5, positions 5 to 9
                                        // are reported.
                                        int currentSize = modelListcoaches.size();
                                        for (int i = 0; i < data.length(); i++) {


                                            // This local shadows the field, so the row object goes
                                            // in as the fifth argument and the whole response,
                                            // reached through PlayersFragment.this, as the sixth.
                                            JSONObject jsonObject = data.getJSONObject(i);
                                            // Read only for logging, but getString throws when the
                                            // key is missing; the catch then ends the loop, and
                                            // rows already appended stay in the list without an
                                            // adapter update.
                                            String profilr = jsonObject.getString("profile_url");
                                            Log.e("profilecoach", profilr);
                                            // From user_profiles, organization, occupation and
                                            // first_name become the second, third and fourth model
                                            // arguments, after an empty first argument.
                                            JSONObject jsonObject1 = jsonObject.getJSONObject("user_profiles");
                                            String organization = jsonObject1.getString("organization");
                                            Log.e("profilecoachorg", organization);
                                            String occupation = jsonObject1.getString("occupation");
                                            Log.e("profilecoachorg", occupation);
                                            String first_name = jsonObject1.getString("first_name");
                                            // In filtered mode, rows are appended to
                                            // modelListcoachessearch, which modelListcoaches is
                                            // pointed at first.
                                            if (setclick == 1) {
                                                modelListcoaches = modelListcoachessearch;
                                                int modelsize = modelListcoachessearch.size();

                                                Log.e("butonclickurlinside", String.valueOf(setclick));

                                                modelListcoaches.add(new FeedsListModelcoaches("", organization, occupation, first_name, jsonObject, PlayersFragment.this.jsonObject));
                                            } else {
                                                modelListcoaches.add(new FeedsListModelcoaches("", organization, occupation, first_name, jsonObject, PlayersFragment.this.jsonObject));
                                            }

                                        }

                                        // Only a page with rows hides the empty prompt and updates
                                        // the adapter.
                                        if (data.length() > 0) {

                                            rly_default_create_txt.setVisibility(View.GONE);
                                            if (isLoadMoreRunningcoaches) {

                                                // Both branches hand the list to the adapter, notify
                                                // a full change, then report the appended range from
                                                // currentSize.
                                                mAdaptercoaches.update(modelListcoaches);

                                                mAdaptercoaches.notifyDataSetChanged();
                                                mAdaptercoaches.notifyItemRangeInserted(currentSize, data.length());
                                            } else {
                                                mAdaptercoaches.update(modelListcoaches);
                                                mAdaptercoaches.notifyDataSetChanged();

                                                mAdaptercoaches.notifyItemRangeInserted(currentSize, data.length());

                                            }
                                            // Closes the keyboard once search results are on
                                            // screen.
                                            if (setclick == 1) {
                                                CommonUtils.hideKeyPad(contexT);
                                            }
                                        }
                                        // Compares the offset that was requested, not the new
                                        // size: with a skip of 10 and a total of 10 the list is
                                        // marked complete; a short page usually ends paging first.
                                        if (totalItemCount >= maxCount) {
                                            isLoadMoreCompletedcoaches = true;
                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (mSwipeRefreshLayout != null)
                            mSwipeRefreshLayout.setRefreshing(false);
                        loadmoreProgress.setVisibility(View.GONE);
                    }

                },
                error -> {
                    // Stops the refresh indicator on any failure.
                    if (error != null && mSwipeRefreshLayout != null)
                        mSwipeRefreshLayout.setRefreshing(false);
                    isLoadMoreRunningcoaches = false;

                    // A failed first page triggers one unfiltered reload when the device reports a
                    // connection; first is set after every error, so later failures never reload.
                    if (totalItemCount == 0 && !first) {
                        if (new NetworkCheck(getActivity()).isConnectingToInternet()) {
                            loadcoaches(0, null,null, 0);
                        }


                    }
                    first = true;
                    loadmoreProgress.setVisibility(View.GONE);

                });

        // Adds the GET, then removes any cached entry for that URL from the queue's cache.
        RequestQueue queuepost = MyApplication.getInstance().getmRequestQueue();
        queuepost.add(postRequest);
        Cache cache = queuepost.getCache();
        cache.remove(getcoaches_url);



    }



    /**
     * When the tab becomes visible, the search icon gets a click handler that opens the filter
     * dialog and loads categories.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The icon is hidden in both branches; the handler set below runs only if the icon
            // becomes visible.
            MainActivity.searchIcon.setVisibility(View.GONE);
            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An AsyncTask instance can run only once, so each click makes a new one.
                    loadcategoryTask = new PlayersFragment.LoadcategoryTaskk();
                    loadcategoryTask.execute();
                    groupsearchlayout();

                }

            });
            // Coming back to the tab after a search goes back to the unfiltered mode, clears the
            // end-of-list flag and loads the first unfiltered page into a new list.
            if (setclick == 1) {
                setclick = 0;
                isLoadMoreCompletedcoaches = false;
                modelListcoaches = new ArrayList<>();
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
        // Logs only an empty message.
        Log.e("onDestroy", "");
    }

    /*
    Dialog for creating a new group, either free or paid
     */

    public void dialog() {

        // Not cancelable, so only one of its three buttons closes the dialog.
        AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
        alertBox.setTitle(getString(R.string.Create));
        alertBox.setMessage(getString(R.string.Whattypeofgroupdoyouwanttocreate))
                .setCancelable(false)
                .setPositiveButton(R.string.free, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {


                                // The free and paid buttons open the same screen with the same
                                // extras, except the free_group text.
                                Intent intent = new Intent(getActivity(), AddGroupEventActivity.class);
                                intent.putExtra("free_group", "free group");
                                intent.putExtra("crated_msg", "group_list");
                                intent.putExtra("group", 1);

                                startActivity(intent);

                                dialog.cancel();
                            }
                        }).setNegativeButton(R.string.paid, new
                DialogInterface.OnClickListener() {
                    @Override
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
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        AlertDialog alertDialog = alertBox.create();
        alertDialog.show();
    }

    public void groupsearchlayout() {
        // Builds the filter dialog; the spinners it finds are filled by LoadcategoryTaskk and
        // loadsubcategory as their responses arrive.
        final AlertDialog dialogBuilder = new AlertDialog.Builder(contexT).create();
        CategoryName = new ArrayList<String>();
        Subcategory = new ArrayList<String>();
        LayoutInflater inflater = LayoutInflater.from(contexT);
        View dialogView = inflater.inflate(R.layout.layout_coachsearch, null);
        LinearLayout l = dialogView.findViewById(R.id.linearlayoutsearchh);
        close = dialogView.findViewById(R.id.close);
        close.setVisibility(View.VISIBLE);
        searchMultiSpinnerLimit = dialogView.findViewById(R.id.searchMultiSpinnerLimit);
        searchMultiplecategory = dialogView.findViewById(R.id.searchMultiSpinnercategory);
        searchcontent = dialogView.findViewById(R.id.searchcontent);


        // Runs a filtered search with the ids the spinners last stored, then closes the dialog.
        searchcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setclick = 1;
                keygroup = 1;
                Log.e("butonclick", String.valueOf(setclick));
                // Clears whichever list modelListcoaches names at this point, and the search list,
                // so the results are not appended to those of an earlier search.
                modelListcoaches.clear();
                modelListcoachessearch.clear();
                isLoadMoreCompletedcoaches = false;
                // The totalItemCount field is not assigned anywhere in this class, so within it
                // the search starts at offset 0.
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


    /*****
     * Step 1 of the search filter:
     * loads the categories
     ****/
    class LoadcategoryTaskk extends AsyncTask<Void, Void, Void> {


        /**
         * Only builds and enqueues a Volley request; the network work happens on Volley's threads,
         * so this background method returns at once.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            String GET_Cate_INFOe = HowdyUtils.GET_Cate_INFOe(LoginSessionManagement.getAccessToken(contexT));
            Log.e("category url", GET_Cate_INFOe);

            StringRequest postRequest = new StringRequest(Request.Method.GET, GET_Cate_INFOe,
                    response -> {
                        if (response != null) {
                            try {


                                List<KeyPairBoolData> listArray = new ArrayList<>();
                                JSONObject jsonObject = new JSONObject(response);
                                Log.e("LoadcategoryTask ", response);
                                JSONArray categories = jsonObject.getJSONArray("data");
                                categoryidlist = new ArrayList<>();
                                itemselectedcategory = new ArrayList<>();
                                // The first category is always preselected; later ones are
                                // preselected when their name is in CategoryViewName, and each
                                // preselected id goes into categoryidlist.
                                for (int i = 0; i < categories.length(); i++) {
                                    JSONObject object = categories.getJSONObject(i);
                                    categry = object.getString("name");
                                    categoryid = object.getString("id");
                                    KeyPairBoolData h = new KeyPairBoolData();
                                    h.setName(object.getString("name"));
                                    h.setId(object.getInt("id"));
                                    if (i == 0) {
                                        h.setSelected(true);
                                        JSONObject entry = new JSONObject();

                                        // Category entries hold the name as value and the id as
                                        // display; subcategory entries store them the other way
                                        // round.
                                        entry.put("value", categry);
                                        entry.put("display", categoryid);
                                        categoryidlist.add(categoryid);

                                        jsonArraycategory = new JSONArray();
                                        jsonArraycategory.put(entry);
                                        itemselectedcategory.add(jsonArraycategory);


                                    } else {
                                        if (CategoryViewName.contains(categry)) {
                                            numberOfEqualElements = i;
                                            JSONObject entry = new JSONObject();
                                            entry.put("value", categry);
                                            entry.put("display", categoryid);
                                            categoryidlist.add(categoryid);
                                            jsonArraycategory = new JSONArray();
                                            jsonArraycategory.put(entry);
                                            itemselectedcategory.add(jsonArraycategory);
                                            h.setSelected(true);

                                        }
                                    }

                                    listArray.add(h);
                                }
                                // ArrayList.toString gives "[3, 7]" for ids 3 and 7, and removing
                                // the brackets leaves "3, 7", the form sent to the subcategory
                                // request.
                                String categoryids = categoryidlist.toString().replace("[", "").replace("]", "");
                                categoryiddata = categoryids;
                                // Subcategories for the preselected categories are requested
                                // before the category spinner gets its items.
                                loadsubcategory(categoryids);
                                searchMultiplecategory.setItems(listArray, -1, new SpinnerListener() {

                                    @Override
                                    public void onItemsSelected(List<KeyPairBoolData> items) {
                                        // An empty selection reopens the spinner with a toast, but
                                        // processing continues, so the id list below is rebuilt
                                        // empty.
                                        if (searchMultiplecategory.getSelectedItems().size() == 0) {
                                            searchMultiplecategory.performClick();
                                            Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                                        }
                                        // The selection lists are rebuilt from scratch on each
                                        // change instead of being edited.
                                        itemselectedcategory = new ArrayList<>();
                                        categoryidlist = new ArrayList<>();
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i).isSelected()) {
                                                String key = items.get(i).getName();

                                                try {
                                                    JSONObject entry = new JSONObject();
                                                    entry.put("value", key);
                                                    entry.put("display", items.get(i).getId());
                                                    // slectedcategorydata and jsoncategorydataid are
                                                    // overwritten on each pass, so only the last
                                                    // selected id remains in them.
                                                    slectedcategorydata = String.valueOf(items.get(i).getId());

                                                    jsonArraycategory = new JSONArray();
                                                    jsonArraycategory.put(entry);
                                                    itemselectedcategory.add(jsonArraycategory);
                                                    categoryidlist.add(String.valueOf(items.get(i).getId()));
                                                    jsoncategorydataid = new String[]{String.valueOf(items.get(i).getId())};
                                                    // The JSONArray constructor taking an array exists
                                                    // from API 19, hence the KITKAT check.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                                        categoryid_list = new JSONArray(jsoncategorydataid);

                                                } catch (JSONException ignored) {
                                                }
                                            }
                                        }
                                        // categoryiddata is the value the search button and the
                                        // filtered paging pass to loadcoaches.
                                        categoryiddata = categoryidlist.toString().replace("[", "").replace("]", "");
                                        Log.e("category", categoryiddata);
                                        String categoryids = categoryidlist.toString().replace("[", "").replace("]", "");
                                        // Each category change reloads the subcategory spinner for
                                        // the new id list.
                                        loadsubcategory(categoryids);


                                    }
                                });
                                searchMultiplecategory.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
                                    @Override
                                    public void onLimitListener(KeyPairBoolData data) {
                                        Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();

                                    }
                                });


                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }
                    },
                    error -> {
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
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
                    headers.put("Content-Type",
                            "application/x-www-form-urlencoded");
                    return headers;
                }

            };
            // Caching and the retry policy are set first; the cache entry is removed once the
            // request is added.
            RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
            postRequest.setShouldCache(false);
            // 30000 ms timeout, zero retries, backoff multiplier 1.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000, 0, 1f));
            queue.add(postRequest);
            Cache cache = queue.getCache();
            cache.remove(GET_Cate_INFOe);
            // onPostExecute is not overridden, so nothing runs after this null result.
            return null;
        }

    }

    /**
     * s is the comma-joined list of category ids; the response replaces the items of the
     * subcategory spinner.
     */
    public void loadsubcategory(String s) {


        String Get_Sub_Cate =
                HowdyUtils.Get_Sub_Cate(s,LoginSessionManagement.getAccessToken(contexT));
        Log.e("subcategoryurl", Get_Sub_Cate);
        StringRequest postRequest = new StringRequest(Request.Method.GET, Get_Sub_Cate,
                response -> {

                    if (response != null) {

                        try {

                            Log.e("response", String.valueOf(response));
                            List<KeyPairBoolData> listArray = new ArrayList<>();
                            JSONObject responseObject = new JSONObject(response);
                            jsonArray_subcategories = responseObject.getJSONArray("data");
                            Log.e("SubCategoryViewId==--", String.valueOf(SubCategoryViewId));
                            subcategoryidlist = new ArrayList<>();
                            itemselectedsubcategory = new ArrayList<>();

                            // The first subcategory is always preselected; later ones are
                            // preselected when their id is in SubCategoryViewId, and each one goes
                            // into subcategoryidlist.
                            for (int i = 0; i < jsonArray_subcategories.length(); i++) {
                                JSONObject object = jsonArray_subcategories.getJSONObject(i);
                                subcategry = object.getString("name");
                                subcategoryid = object.getString("id");
                                KeyPairBoolData h = new KeyPairBoolData();
                                h.setName(subcategry);
                                h.setId(object.getInt("id"));
                                // Unselected by default; the branches below may select it.
                                h.setSelected(false);

                                if (i == 0) {
                                    h.setSelected(true);
                                    subcategoryidlist.add(subcategoryid);
                                    JSONObject entry = new JSONObject();
                                    entry.put("value", subcategoryid);
                                    entry.put("display", subcategry);
                                    jsonArraysubcategory = new JSONArray();
                                    jsonArraysubcategory.put(entry);
                                    itemselectedsubcategory.add(jsonArraysubcategory);


                                } else {
                                    if (SubCategoryViewId.contains(subcategoryid)) {
                                        numberOfEqualElements = i;
                                        Log.e("numberofelements", String.valueOf(numberOfEqualElements));
                                        h.setSelected(true);
                                        subcategoryidlist.add(subcategoryid);
                                        JSONObject entry = new JSONObject();
                                        entry.put("value", subcategoryid);
                                        entry.put("display", subcategry);
                                        jsonArraysubcategory = new JSONArray();
                                        jsonArraysubcategory.put(entry);
                                        itemselectedsubcategory.add(jsonArraysubcategory);

                                    }
                                }

                                listArray.add(h);

                            }
                            subcategoryidd = subcategoryidlist.toString().replace("[", "").replace("]", "");
                            // Rebuilds the subcategory selection from scratch whenever the spinner
                            // reports a change.
                            searchMultiSpinnerLimit.setItems(listArray, -1, new SpinnerListener() {

                                @Override
                                public void onItemsSelected(List<KeyPairBoolData> items) {

                                    itemselectedsubcategory = new ArrayList<>();
                                    subcategoryidlist = new ArrayList<>();
                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i).isSelected()) {
                                            String key = items.get(i).getName();
                                            try {
                                                subcategoryidlist.add(String.valueOf(items.get(i).getId()));
                                                JSONObject entry = new JSONObject();
                                                entry.put("value", items.get(i).getId());
                                                entry.put("display", key);


                                                jsonArraysubcategory = new JSONArray();
                                                jsonArraysubcategory.put(entry);
                                                itemselectedsubcategory.add(jsonArraysubcategory);
                                                // The ids selected so far, joined as "4, 9", the
                                                // form that the search sends.
                                                subcategoryidd = subcategoryidlist.toString().replace("[", "").replace("]", "");
                                                Log.e("asubcategogort", subcategoryidd);

                                            } catch (JSONException ignored) {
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

                                    Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();

                                }
                            });
                            Log.e("listArray1", "" + String.valueOf(listArray.size()));


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },
                error -> {
                    if (error != null) {
                        Log.e("error", String.valueOf(error));
                    }
                }) {
            // As for the category request, an empty map that a GET does not send.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                Log.e("params", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return headers;
            }

        };
        // No retry policy is set here, so Volley's default timeout and retry count apply.
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(postRequest);
        Cache cache = queue.getCache();
        // Removes any cached entry for the URL after the request has been added.
        cache.remove(Get_Sub_Cate);
    }



}
