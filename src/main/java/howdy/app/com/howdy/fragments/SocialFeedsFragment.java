/*
 * Shows a paged social feed of status posts (event, group or general, chosen by the "private"
 * argument) in a RecyclerView, loading pages of 15 from the server with Volley and refreshing like
 * and comment counts in the background. onCreateView wires the views, calls init to attach the
 * adapter and scroll listener, then calls loadfeeds(0). Each response appends one FeedsListModel
 * row per post to modelList and stores the raw post JSON at the same index in eventsObjectArray3.
 * Scrolling near the end requests the next page, and pull-to-refresh resets both lists and reloads
 * from offset 0. start() posts a handler task that runs now and then every 30 seconds, polling
 * counts for posts near the last visible row; onPause and onStop cancel it.
 */
package howdy.app.com.howdy.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.tcking.viewquery.ViewQuery;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.FeedAdd;
import howdy.app.com.howdy.adapters.FeedVideoListAdapter;
import howdy.app.com.howdy.adapters.FeedsListModel;
import howdy.app.com.howdy.services.MyApplication;
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tcking.github.com.giraffeplayer2.Option;
import tcking.github.com.giraffeplayer2.PlayerManager;
import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Load-more is guarded by isLoadMoreRunning, so only one page request is in flight at a time, and
 * by isLoadMoreCompleted, so no more pages are asked for once the end is reached.
 */
public class SocialFeedsFragment extends Fragment {

    protected ViewQuery $;
    private RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    FeedVideoListAdapter videoAdapter;
    /**
     * Row models in display order; refresh and reload replace it with a new list, which reaches
     * the adapter through update() when the next response arrives.
     */
    public ArrayList<FeedsListModel> modelList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * Set by the scroll listener when it starts a page request and cleared by both response
     * callbacks, so one page is requested at a time.
     */
    private boolean isLoadMoreRunning = false;
    /**
     * Set when a page returns fewer than 5 posts or when the requested offset reaches the server
     * total; refresh, reload and onCreateView clear it.
     */
    private boolean isLoadMoreCompleted = false;
    LinearLayout loadmoreProgress;
    Picasso picasso;
    private Context contexT;
    String like_res = "";
    String listString1 = "";
    String listString2 = "";
    String comment_res = "";
    /**
     * Total post count reported in the response's _metadata, compared with the requested offset to
     * stop paging.
     */
    int maxCount;
    private boolean isRunning = false;
    Handler handler = new Handler();
    /**
     * Each of these two flags is false while a count poll of its kind is pending; the callbacks
     * set it back to true, so a slow poll is not stacked under the next 30 second tick.
     */
    private boolean likeCall = true;
    private boolean commentCall = true;
    NetworkCheck networkCheck;
    String event_id;
    private int aspectRatio = 0;
    int myValue;
    int feedlist_id;
    TextView textView_default_msg;
    TextView txt_create_event;
    private VideoView videoViewFeeds;
    protected String fileName = "sample.json";
    public FeedVideoListAdapter.VideoItem videoItem = new FeedVideoListAdapter.VideoItem();
    /**
     * When set, the next onResume discards the loaded feed and reloads it from offset 0, then
     * clears the flag; being static, it is shared by all instances.
     */
    public static boolean reload;
    /**
     * Static, so it holds the layout of the most recently created view; each onCreateView
     * reassigns it.
     */
    public static RelativeLayout rly_default_create_txt;
    ShimmerFrameLayout shimmerFrameLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_recycler_list, container, false);
        try {
            // If there are no arguments, the exception is caught and logged, leaving myValue at 0
            // and event_id null, so loadfeeds falls through to the general status-update list.
            myValue = getArguments().getInt("private");
            event_id = getArguments().getString("event_id");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // contexT must be set before init(), because the adapter is constructed with it there.
        contexT = getActivity();
        // Adds the format option multiple_requests with value 1 to the player manager's default
        // video info, so players created afterwards receive it.
        PlayerManager.getInstance().getDefaultVideoInfo()
                .addOption(Option.create(Option.CATEGORY_FORMAT, "multiple_requests", 1L));
        $ = new ViewQuery(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        // init() needs recyclerView, which is looked up on the line above, to attach the layout
        // manager, adapter and scroll listener.
        init();
        networkCheck = new NetworkCheck(getActivity());
        loadmoreProgress = (LinearLayout) rootView.findViewById(R.id.loadmoreProgress);
        rly_default_create_txt = (RelativeLayout) rootView.findViewById(R.id.rly_default_create_txt);
        txt_create_event = (TextView) rootView.findViewById(R.id.txt_create_event);
        textView_default_msg = (TextView) rootView.findViewById(R.id.textView_default_msg);
        shimmerFrameLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        shimmerFrameLayout.startShimmer();
        // Opens FeedAdd to create a post, passing myValue so the new post goes to the same feed
        // type.
        txt_create_event.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), FeedAdd.class);
            intent.putExtra("statusupdatefirsttime", "statusupdatefirsttime");
            intent.putExtra("user_idprofile", "0");
            intent.putExtra("private", myValue);
            try {
                // A group feed (2) sends the id as group_id and any other value sends it as
                // event_id; if event_id is null or not numeric, parseInt throws, the exception is
                // logged, and the activity still starts without an id extra.
                if (myValue == 2) {
                    intent.putExtra("group_id", Integer.parseInt(event_id));

                } else {
                    intent.putExtra("event_id", Integer.parseInt(event_id));

                }
            }catch (Exception e){
                e.printStackTrace();
            }
            startActivity(intent);
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        // Refresh drops both lists together so that row positions in modelList and
        // eventsObjectArray3 stay aligned, re-enables paging and reloads from offset 0.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            modelList = new ArrayList<>();
            eventsObjectArray3.clear();
            isLoadMoreCompleted = false;
            mSwipeRefreshLayout.setRefreshing(true);
            loadfeeds(0);
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_red_dark, android.R.color.holo_orange_dark,
                android.R.color.black,
                android.R.color.holo_blue_dark);
        // Posted so it runs after the layout pass; it makes sure the refresh spinner is not
        // showing when the view first appears.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
        modelList = new ArrayList<>();
        isLoadMoreCompleted = false;
        reload = false;
        // The initial load starts at offset 0; the shimmer placeholder started above is stopped
        // when this response arrives.
        loadfeeds(0);
        return rootView;

    }


    protected void init() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        videoAdapter = new FeedVideoListAdapter(modelList, picasso, contexT);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(videoAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // getItemCount() on the layout manager returns the number of adapter rows, not
                // just the visible ones, so this value is the number of posts already loaded and
                // becomes the skip offset for the next page.
                int visibleItemCount = (LinearLayoutManager.class.cast(recyclerView.getLayoutManager()).getItemCount());
                int lastItem = (LinearLayoutManager.class.cast(recyclerView.getLayoutManager()).findLastVisibleItemPosition());
                int total = recyclerView.getAdapter().getItemCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads the next page once scrolling stops with the last visible row within 4
                    // of the end; for example, with 15 rows loaded, stopping with row 11 or later
                    // visible calls loadfeeds(15).
                    if (lastItem >= total - 4 && !isLoadMoreRunning && !isLoadMoreCompleted) {
                        isLoadMoreRunning = true;
                        loadfeeds(visibleItemCount);
                    }
                }
            }

            // pause the current video while scrolling down
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy above 1) pause the player; any exception from getting
                // or pausing the current player is caught and logged, so scrolling carries on.
                if (dy > 1) {
                    try {
                        PlayerManager.getInstance().getCurrentPlayer().pause();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Limits the automatic retry of a failed first page to a single attempt; it is set after the
     * first error and is never reset.
     */
    boolean first = false;

    /**
     * visibleItemCount is the number of posts to skip; 0 means a fresh first page, and the error
     * callback and the empty-feed prompt both treat it that way.
     */
    public void loadfeeds(final int visibleItemCount) {
        final String url;
        final String url_get;
        String filter;
        // The filter asks for 15 posts, newest id first, skipping the given count; when
        // CommonUtils.partner_id is non-zero, it adds a where clause with the session's subdomain
        // user id and domain id. For example, visibleItemCount 30 requests the third page.
        if (CommonUtils.partner_id != 0) {
            filter = "{\"order\":\"id desc\",\"limit\":\"15\",\"skip\":\" " + visibleItemCount + "\"}" +
                    "&where={\"subdomain\":" + LoginSessionManagement.getDomain_userID(contexT) + ",\"partner_id\":" + LoginSessionManagement.getDomainID(contexT) + "}";
        } else {
            filter = "{\"order\":\"id desc\",\"limit\":\"15\",\"skip\":\" " + visibleItemCount + "\"}\n";
        }
        // The argument value 1 selects an event's feed and 2 a group's feed, both built from
        // event_id; any other value requests the general status-update list.
        if (myValue == 1) {
            url_get = HowdyUtils.getEventsFeedslist(event_id, "events", LoginSessionManagement.getAccessToken(contexT));
            url = url_get + "&filter=" + filter;
        } else if (myValue == 2) {
            url_get = HowdyUtils.getEventsFeedslist(event_id, "groups", LoginSessionManagement.getAccessToken(contexT));
            url = url_get + "&filter=" + filter;
        } else {
            url_get = HowdyUtils.getStatusUpdatelistview(LoginSessionManagement.getAccessToken(contexT));
            url = url_get + "&filter=" + filter;

        }
        Log.e("getlisfeeds_url", filter);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadmoreProgress.setVisibility(View.GONE);
                        // The load-more flag is captured before it is cleared, so the branch
                        // further down can still tell whether this response answers a scroll
                        // request.
                        final boolean loadingMore = isLoadMoreRunning;
                        isLoadMoreRunning = false;
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // A body starting with "<HTML>" is not treated as JSON and is ignored; the
                        // spinners are already off at this point.
                        if (response != null && !response.startsWith("<HTML>")) {
                            Log.e("onResponse--feeds", response);
                            JSONObject jsonObject;
                            JSONObject jsonObject_m;
                            try {
                                jsonObject = new JSONObject(response);
                                // Both "error" and "_metadata" are required: if either is missing,
                                // getJSONObject throws, the JSONException is caught, and no rows
                                // are added.
                                JSONObject jsonObject_error = jsonObject.getJSONObject("error");
                                jsonObject_m = jsonObject.getJSONObject("_metadata");
                                maxCount = jsonObject_m.getInt("total");
                                if (jsonObject_error.getInt("code") == 0) {
                                    if (jsonObject.has("data")) {
                                        JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                                        // A page is 15 posts, so fewer than 5 marks the end of the
                                        // feed; a short page of 5 to 14 leaves paging open until
                                        // the offset check below.
                                        if (jsonArrayData.length() < 5) {
                                            isLoadMoreCompleted = true;
                                        }
                                        // An empty first page shows the create-post prompt instead
                                        // of a list.
                                        if ((visibleItemCount == 0) && (jsonArrayData.length() == 0)) {
                                            rly_default_create_txt.setVisibility(View.VISIBLE);
                                            txt_create_event.setVisibility(View.VISIBLE);
                                            txt_create_event.setText(R.string.createfeeds);
                                            textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + contexT.getString(R.string.createfeeds_content));

                                            // With a partner set, the stored theme colour string
                                            // is parsed as a decimal ARGB integer; otherwise the
                                            // status_bar colour resource is used.
                                            if (CommonUtils.partner_id != 0) {
                                                txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                                textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));

                                            } else {
                                                txt_create_event.setBackgroundColor(contexT.getResources().getColor(R.color.status_bar));
                                                textView_default_msg.setTextColor(contexT.getResources().getColor(R.color.status_bar));

                                            }
                                        }
                                        // sizeCheck is the index where the first new row will go,
                                        // used for the inserted-range notification.
                                        int sizeCheck = modelList.size();
                                        for (int i = 0; i < jsonArrayData.length(); i++) {
                                            JSONObject jsonObject1 = jsonArrayData.getJSONObject(i);
                                            // The raw post is kept at the same index as its row
                                            // model, and it is the same JSONObject instance passed
                                            // to the FeedsListModel below; the count pollers look
                                            // up posts by that index.
                                            eventsObjectArray3.add(jsonObject1);

                                            // Row type is picked in order: a post with any video
                                            // becomes a video row (first video, first image as
                                            // thumbnail or "" if there is none), otherwise one
                                            // with an image becomes an image row, otherwise a text
                                            // row. A missing status_videos or status_images array
                                            // throws and ends the page, but rows already added are
                                            // kept.
                                            if (jsonObject1.getJSONArray("status_videos").length() > 0) {
                                                String videoUrl = jsonObject1.getJSONArray("status_videos").getString(0);
                                                String thumbUrl = "";
                                                if (jsonObject1.getJSONArray("status_images").length() > 0) {
                                                    thumbUrl = jsonObject1.getJSONArray("status_images").getString(0);
                                                }
                                                modelList.add(new FeedsListModel(videoUrl, thumbUrl, jsonObject1));

                                            } else if (jsonObject1.getJSONArray("status_images").length() > 0) {
                                                String imageUrl = jsonObject1.getJSONArray("status_images").getString(0);
                                                modelList.add(new FeedsListModel(imageUrl, jsonObject1));

                                            } else {
                                                modelList.add(new FeedsListModel(jsonObject1));
                                            }
                                        }
                                        if (jsonArrayData.length() > 0) {
                                            rly_default_create_txt.setVisibility(View.GONE);
                                            // Both branches hand the whole list to the adapter and
                                            // notify it the same way; the load-more branch also
                                            // hides the shimmer.
                                            if (loadingMore) {
                                                shimmerFrameLayout.setVisibility(View.GONE);
                                                videoAdapter.update(modelList);
                                                videoAdapter.notifyDataSetChanged();
                                                videoAdapter.notifyItemRangeInserted(sizeCheck, jsonArrayData.length());

                                            } else {
                                                videoAdapter.update(modelList);
                                                videoAdapter.notifyDataSetChanged();
                                                videoAdapter.notifyItemRangeInserted(sizeCheck, jsonArrayData.length());

                                            }
                                            // Restarts the count polling with an immediate run now
                                            // that there are posts to poll.
                                            start();
                                        }

                                        // Stops paging when the requested offset has reached the
                                        // server total; for example, with total 30, the request
                                        // with skip 30 sets the flag.
                                        if ((visibleItemCount >= maxCount)) {
                                            isLoadMoreCompleted = true;
                                            shimmerFrameLayout.setVisibility(View.GONE);

                                        }
                                    }
                                }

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
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        loadmoreProgress.setVisibility(View.GONE);
                        // Only a failed first page is retried: once, and only if NetworkCheck
                        // reports a connection; later failures just clear the flags and hide the
                        // progress.
                        if (visibleItemCount == 0) {
                            if (!first) {
                                if (new NetworkCheck(getActivity()).isConnectingToInternet()) {
                                    loadfeeds(0);

                                }
                            }
                        }
                        first = true;
                        isLoadMoreRunning = false;
                        loadmoreProgress.setVisibility(View.GONE);
                    }

                });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        // Caching is off and there are no retries; a request waits up to 30 seconds. The URL is
        // also removed from the queue's cache after it is queued.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, // how long the request will wait until times out.
                0, // how many times it will attempt to retry.
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }


    /**
     * Raw post JSON in the same order as modelList; like_feeds and comments_feeds read ids and
     * counts from it by row position and write new counts back into it.
     */
    ArrayList<JSONObject> eventsObjectArray3 = new ArrayList<>();

    /**
     * A pending reload rebuilds the feed from offset 0, and polling restarts on every resume
     * because onPause removed the handler's callbacks.
     */
    @Override
    public void onResume() {
        if (reload) {
            modelList = new ArrayList<>();
            eventsObjectArray3.clear();
            isLoadMoreCompleted = false;
            loadfeeds(0);
            reload = false;
        }
        start();
        super.onResume();
    }

    /**
     * Resets both call flags so the first tick fires both polls, then posts a task that runs
     * immediately and reposts itself every 30 seconds until onPause or onStop removes the
     * handler's callbacks. Offline ticks show a toast instead of polling.
     */
    private void start() {
        isRunning = true;
        likeCall = true;
        commentCall = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (networkCheck.isConnectingToInternet()) {
                    if (likeCall) {

                        like_feeds();
                    }
                    if (commentCall) {

                        comments_feeds();

                    }

                } else {
                    CommonUtils.toastShort(contexT, "You don't have internet connection.");
                }
                handler.postDelayed(this, 30000);
                // Each tick also deletes temporary files from the app's cache directory.
                LoginSessionManagement.deleteTempFiles(contexT.getCacheDir());
            }
        }, 0);
    }

    /**
     * Stops video playback when the fragment is marked not visible, for example when a pager
     * switches away from it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            videoStop();
        }
    }

    /**
     * Any exception from getting or stopping the current player is caught and logged, so the
     * lifecycle callbacks that call this do not fail.
     */
    public void videoStop() {
        try {
            PlayerManager.getInstance().getCurrentPlayer().stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Cancels the 30 second polling task; onResume starts it again.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoStop();
        Log.e("onDestroy", "");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("onDetach", "");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        videoStop();
        LoginSessionManagement.deleteTempFiles(contexT.getCacheDir());
        Log.e("Low MEM", "");
    }

    /**
     * Stops playback and cancels polling; isRunning is cleared here and set again by start().
     */
    @Override
    public void onStop() {
        super.onStop();
        videoStop();
        Log.e("onStop", "");
        isRunning = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends the like counts of up to five posts near the last visible row to the server and
     * applies the counts it returns. likeCall is cleared first so ticks skip this poll until the
     * request finishes.
     */
    private void like_feeds() {
        likeCall = false;
        ArrayList<String> tempArray = new ArrayList<>();
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // collect "id-count" pairs for the items around the last visible position
        for (int k = 0; k < 5; k++) {
            try {
                if (k == 3) {
                    JSONObject object = eventsObjectArray3.get(lastVisibleItemPosition - 1);
                    tempArray.add(object.getInt("id") + "-" + object.getInt("like_count"));
                } else if (k == 4) {
                    JSONObject object = eventsObjectArray3.get(lastVisibleItemPosition - 2);
                    tempArray.add(object.getInt("id") + "-" + object.getInt("like_count"));
                } else {
                    JSONObject object = eventsObjectArray3.get(lastVisibleItemPosition + k);
                    tempArray.add(object.getInt("id") + "-" + object.getInt("like_count"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        String[] array = tempArray.toArray(new String[tempArray.size()]);
        String ids = "";
        StringBuilder csv = new StringBuilder();
        // Joins the pairs as "id-count" separated by commas and strips the trailing comma, giving
        // for example "12-3,11-0"; with no pairs, ids stays "".
        for (String s : array) {
            csv.append(s);
            csv.append(",");
            ids = csv.toString().replaceAll(",$", "");
        }
        final String url = HowdyUtils.Feeds_like_url(ids, LoginSessionManagement.getAccessToken(contexT));
        Log.e("Feeds_pusher_url", ids);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        // The flag is reset before parsing, so a malformed response still lets the
                        // next tick poll again.
                        likeCall = true;
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Log.e("Feeds_pusher_res", String.valueOf(jsonObject));
                                JSONObject jsonObject_error = jsonObject.getJSONObject("error");
                                if (jsonObject_error.getInt("code") == 0) {
                                    if (jsonObject.has("data")) {
                                        JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                                        if (jsonArrayData.length() > 0) {
                                            Log.e("eventsObjectArray3", String.valueOf(eventsObjectArray3));
                                            // For each stored post, every returned entry is
                                            // checked by id, and a match copies its "count" into
                                            // like_count on the stored object; the adapter is
                                            // fully refreshed after each match.
                                            for (int k = 0; k < eventsObjectArray3.size(); k++) {
                                                JSONObject object = eventsObjectArray3.get(k);
                                                int objectID = object.getInt("id");
                                                Log.e("data_list", String.valueOf(eventsObjectArray3));
                                                for (int i = 0; i < jsonArrayData.length(); i++) {
                                                    JSONObject jsonObject1 = jsonArrayData.getJSONObject(i);
                                                    int id = jsonObject1.getInt("id");
                                                    if (objectID == id) {
                                                        object.put("like_count", jsonObject1.getInt("count"));
                                                        Log.e("object1_like_count", String.valueOf(object.getInt("like_count")));
                                                        eventsObjectArray3.set(k, object);
                                                        videoAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    if (jsonObject.has("error")) {
                                        Log.e("error", "error");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a non-null error resets likeCall.
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                            likeCall = true;
                        }
                    }
                }) {
            // Both overrides return empty maps, so the request adds no headers and no form
            // parameters.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                return headers;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);


    }

    /**
     * Same polling as like_feeds, but it sends and updates comment_count and is gated by
     * commentCall.
     */
    private void comments_feeds() {
        commentCall = false;
        LinearLayoutManager linearLayoutManager;
        ArrayList<String> tempArray = new ArrayList<>();
        linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // collect "id-count" pairs for the items around the last visible position
        for (int k = 0; k < 5; k++) {
            try {
                if (k == 3) {
                    JSONObject object = eventsObjectArray3.get(lastVisibleItemPosition - 1);
                    tempArray.add(object.getInt("id") + "-" + object.getInt("comment_count"));
                } else if (k == 4) {
                    JSONObject object = eventsObjectArray3.get(lastVisibleItemPosition - 2);
                    tempArray.add(object.getInt("id") + "-" + object.getInt("comment_count"));
                } else {
                    JSONObject object = eventsObjectArray3.get(lastVisibleItemPosition + k);
                    tempArray.add(object.getInt("id") + "-" + object.getInt("comment_count"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        String[] array = tempArray.toArray(new String[tempArray.size()]);
        String ids = "";
        StringBuilder csv = new StringBuilder();
        // Builds the same comma-separated "id-count" list, here with comment counts.
        for (String s : array) {
            csv.append(s);
            csv.append(",");
            ids = csv.toString().replaceAll(",$", "");
        }
        final String url = HowdyUtils.Feeds_comment_url(ids, LoginSessionManagement.getAccessToken(contexT));
        Log.e("Feeds_pusher_url", ids);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        // Reset before parsing so a parse failure does not block later comment
                        // polls.
                        commentCall = true;
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Log.e("Feeds_pusher_res", String.valueOf(jsonObject));

                                JSONObject jsonObject_error = jsonObject.getJSONObject("error");
                                if (jsonObject_error.getInt("code") == 0) {
                                    if (jsonObject.has("data")) {
                                        JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                                        if (jsonArrayData.length() > 0) {
                                            Log.e("eventsObjectArray3", String.valueOf(eventsObjectArray3));
                                            // Matching ids get their comment_count replaced with
                                            // the returned "count", followed by a full adapter
                                            // refresh for each match.
                                            for (int k = 0; k < eventsObjectArray3.size(); k++) {
                                                JSONObject object = eventsObjectArray3.get(k);
                                                int objectID = object.getInt("id");
                                                Log.e("data_list", String.valueOf(eventsObjectArray3));
                                                for (int i = 0; i < jsonArrayData.length(); i++) {
                                                    JSONObject jsonObject1 = jsonArrayData.getJSONObject(i);
                                                    int id = jsonObject1.getInt("id");
                                                    if (objectID == id) {
                                                        object.put("comment_count", jsonObject1.getInt("count"));
                                                        Log.e("object1_like_count", String.valueOf(object.getInt("comment_count")));
                                                        eventsObjectArray3.set(k, object);
                                                        Log.e("object1_like_count11", String.valueOf(eventsObjectArray3));
                                                        videoAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    if (jsonObject.has("error")) {
                                        Log.e("error", "error");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a non-null error resets commentCall.
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                            commentCall = true;
                        }
                    }
                }) {
            // Empty parameter and header maps, as in the like poll.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                return headers;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);


    }

    /**
     * Passes configuration changes, such as rotation, to the player manager so the video player
     * can adjust.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlayerManager.getInstance().onConfigurationChanged(newConfig);

    }
}
