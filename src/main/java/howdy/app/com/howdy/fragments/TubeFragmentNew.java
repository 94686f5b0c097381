/*
 * Shows a vertically swiped feed of short videos, one full-screen page per video, loaded in pages
 * of 15 from the server with Volley. loadFeed_call resets the shared state and requests the first
 * page. Its response fills videoInfoList and then calls createFragments, which turns each entry
 * into a TubeVideoFragment page and attaches the adapter. Later pages are requested from
 * onPageSelected as the user nears the end; their responses append fragments to the same
 * listFragments that the adapter reads. toCount, taken from the server's "_metadata.to", drives
 * both the skip offset and the load-more trigger. Lifecycle callbacks stop playback and cancel the
 * repeating connectivity check.
 */
package howdy.app.com.howdy.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.github.tcking.viewquery.ViewQuery;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.FeedAdd;
import howdy.app.com.howdy.adapters.TubeVideoAdapter;
import howdy.app.com.howdy.adapters.TubeVideoModel;
import howdy.app.com.howdy.helpers.VerticalViewPager;
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tcking.github.com.giraffeplayer2.Option;
import tcking.github.com.giraffeplayer2.PlayerManager;
import tcking.github.com.giraffeplayer2.VideoView;

public class TubeFragmentNew extends Fragment {
    /**
     * Pager that hosts one TubeVideoFragment per video; it is given an adapter only inside
     * createFragments.
     */
    VerticalViewPager viewPager;
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * The adapter keeps a reference to this list, so fragments appended here appear as pages once
     * the adapter is notified. loadFeed_call replaces the list, and the previous adapter keeps the
     * old list until createFragments builds a new one.
     */
    List<Fragment> listFragments = new ArrayList<>();
    private Context contexT;
    ProgressDialog dialog;
    /**
     * Main-thread handler that runs the repeating runnable from startBackground; every lifecycle
     * exit clears it with removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler();
    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    NetworkCheck networkCheck;
    RecyclerView recyclerViewFeed;
    /**
     * Cleared while a like or comment count request is in flight and set again when it finishes or
     * fails.
     */
    private boolean likeCall = true, commentCall = true;
    int playPosition;
    RecyclerView.LayoutManager layoutManager;
    private TubeVideoAdapter mAdapter;
    /**
     * Parsed video entries in server order; index i matches page i of the pager.
     */
    private List<TubeVideoModel> videoInfoList = new ArrayList<>();
    private LinearLayoutManager layoutManagerTube;
    protected ViewQuery $;
    LinearLayout loadmoreProgress;
    public RelativeLayout rly_default_create_txt;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean firstTime = true;
    TextView txt_create_event, textView_default_msg;
    /**
     * isLoadMoreCompleted becomes true once the server has no more entries; it switches
     * onPageSelected from loading more to showing the end-of-list Snackbar.
     */
    private boolean isLoadMoreRunning = false, isLoadMoreCompleted = false;
    private boolean isRunning = false;
    private boolean isRunningFeed = false;
    private boolean paused = false;
    /**
     * toCount is the server's "to" index from the last response (0 when absent) and is sent as the
     * skip offset of the next request; currentReqCount is the number of entries in the last
     * response.
     */
    private int toCount = 0, currentReqCount = 0;
    /**
     * Pixel and pixel-per-second thresholds read by MyGestureDetector.onFling.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    RelativeLayout swipeHint;
    private VideoView videoViewTube;
    ProgressBar loadMoreprogressBar7;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, binds views and starts the shimmer placeholder, then queues the
        // first feed request. The shimmer is hidden only when that request answers or fails.
        View rootView = inflater.inflate(R.layout.tubevideo_layout_exo, container, false);
        contexT = getActivity();
        networkCheck = new NetworkCheck(getActivity());
        $ = new ViewQuery(getActivity());
        // Adds the format option "multiple_requests" = 1 to the player manager's default video
        // info, which the video pages read when they play.
        PlayerManager.getInstance().getDefaultVideoInfo().addOption(Option.create(Option.CATEGORY_FORMAT, "multiple_requests", 1L));
        recyclerViewFeed = (RecyclerView) rootView.findViewById(R.id.recyclerViewFeed);
        loadmoreProgress = (LinearLayout) rootView.findViewById(R.id.loadmoreProgress);
        rly_default_create_txt = (RelativeLayout) rootView.findViewById(R.id.rly_default_create_txt);
        txt_create_event = (TextView) rootView.findViewById(R.id.txt_create_event);
        textView_default_msg = (TextView) rootView.findViewById(R.id.textView_default_msg);
        swipeHint = (RelativeLayout) rootView.findViewById(R.id.swipehintLayout);
        loadMoreprogressBar7 = (ProgressBar) rootView.findViewById(R.id.progressBar7);
        shimmerFrameLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        // The placeholder keeps animating until loadfeeds gets a response or an error.
        shimmerFrameLayout.startShimmer();

        // The create button on the empty-feed panel opens FeedAdd with the extras that mark a
        // first status update.
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent custom = new Intent(getActivity(), FeedAdd.class);
                custom.putExtra("statusupdatefirsttime", "statusupdatefirsttime");
                custom.putExtra("user_idprofile","0");
                startActivity(custom);
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        // Pull-to-refresh drops all loaded videos and pages and starts again from skip 0.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
                loadFeed_call();
        });
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_orange_dark, android.R.color.black, android.R.color.holo_blue_dark);

        // The request is only queued here. viewPager is assigned below, before the response can
        // arrive, because Volley delivers the response on the main thread after this method
        // returns, and createFragments reads viewPager only then.
        loadFeed_call();

        viewPager = (VerticalViewPager) rootView.findViewById(R.id.viewPager);

        // Forwards to swipeHint's own click listener. That listener is set in createFragments, so
        // a click before the first page is built does nothing.
        rootView.findViewById(R.id.okClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeHint.callOnClick();
            }
        });

        return rootView;
    }

    /**
     * Builds one TubeVideoFragment per entry in videoInfoList, passing the video fields through
     * Bundle keys, then attaches a new adapter over listFragments. It is called only for the first
     * page, so entries from later pages are added by loadfeeds instead. Any exception is printed
     * and the pager stays as it was.
     */
    private void createFragments() {
        try {
            // The Bundle keys must match what TubeVideoFragment reads; the loop in loadfeeds
            // builds the same Bundle for appended pages.
            for (int i = 0; i < videoInfoList.size(); i++) {
                Bundle arg = new Bundle();
                arg.putString("videoURl", videoInfoList.get(i).getUrl());
                arg.putString("profileUrl", videoInfoList.get(i).getmProfileUrl());
                arg.putString("username", videoInfoList.get(i).getUserHandle());
                arg.putString("title", videoInfoList.get(i).getTitle());
                arg.putInt("liked_user", videoInfoList.get(i).getLiked());
                arg.putInt("like_count", videoInfoList.get(i).getLikeCount());
                arg.putInt("comment_count", videoInfoList.get(i).getCommentCount());
                arg.putInt("id", videoInfoList.get(i).getId());
                arg.putString("views_count", videoInfoList.get(i).getViewCount());
                arg.putInt("user_id", videoInfoList.get(i).getUserId());
                arg.putString("coverUrl", videoInfoList.get(i).getCoverUrl());
                TubeVideoFragment fragment = new TubeVideoFragment();
                fragment.setArguments(arg);
                listFragments.add(fragment);
            }

            viewPager.setVisibility(View.VISIBLE);
            // A new adapter on every refresh, reading the list by reference, so later appends plus
            // notifyDataSetChanged grow the pager without rebuilding it.
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), listFragments);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setCurrentItem(0);
            // Keeps one page on each side of the current one alive, so at most three video pages
            // hold views at once.
            viewPager.setOffscreenPageLimit(1);

            // The old listener is removed before a new one is added, so repeated refreshes do not
            // stack listeners that would each start a load.
            if (pageChangeListener != null)
                viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int position) {

                }

                @Override
                public void onPageSelected(final int position) {
                    Log.e("--", " cur position //////  " + position);
                    Log.e("--", " toCount//////  " + toCount);
                    // Loads the next page once the selected position passes toCount - 5. For
                    // example, with toCount 15 the limit is 10, so selecting page 11 queues a
                    // request with skip 15.
                    int limit = toCount - 5;
                    // isRunningFeed stops a second request while one is in flight, since each
                    // later page change past the limit would otherwise queue another.
                    if (!isLoadMoreCompleted) {
                        if (position > limit && !isRunningFeed) {
                            loadMoreprogressBar7.setVisibility(View.VISIBLE);
                            // The current list size is passed only so the response can tell an
                            // append from a first load and check completion; the skip value comes
                            // from toCount.
                            loadfeeds(videoInfoList.size());
                        }
                    } else {
                        // After the last page has loaded, reaching the final page, index toCount -
                        // 1, offers a reload from the start through the Snackbar action.
                        if (position == (toCount - 1)) {
                            Snackbar.make(viewPager, "Video List ends", Snackbar.LENGTH_LONG)
                                    .setAction("Load from start", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mSwipeRefreshLayout.setRefreshing(true);
                                            loadFeed_call();
                                        }
                                    }).show();
                        }
                    }
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
            // Tapping the swipe hint hides it; the okClose button reaches this listener through
            // callOnClick.
            swipeHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeHint.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set after the first request error, so the error listener retries the first page at most
     * once.
     */
    boolean first = false;

    /**
     * Resets everything that load-more depends on before fetching from skip 0. toCount must be 0
     * here because loadfeeds uses it as the skip value.
     */
    private void loadFeed_call() {
        videoInfoList = new ArrayList<>();
        listFragments = new ArrayList<>();
        isLoadMoreCompleted = false;
        isLoadMoreRunning = true;
        toCount = 0;
        loadfeeds(0);
    }

    /**
     * Requests up to 15 videos, newest id first, skipping toCount entries. totalItemCount is the
     * number already loaded: 0 means a fresh load, and the response then builds the pager; above
     * 0, parsed entries are appended as new pages. Sets isRunningFeed for the life of the request.
     */
    private void loadfeeds(final int totalItemCount) {
        String whereNsorting;
        String url;
        isRunningFeed = true;
        // With a nonzero partner_id, the filter adds a where clause on the user's subdomain and
        // partner id from the login session; otherwise only order, limit and skip are sent.
        if (CommonUtils.partner_id != 0) {
            whereNsorting = "{\"order\":\"id desc\",\"limit\":\"15\",\"skip\":\"" + toCount + "\"}&where={\"subdomain\":" + LoginSessionManagement.getDomain_userID(contexT) + ",\"partner_id\":" + LoginSessionManagement.getDomainID(contexT) + "}";
        } else {
            whereNsorting = "{\"order\":\"id desc\",\"limit\":\"15\",\"skip\":\"" + toCount + "\"}\n";
        }
        // The filter JSON is appended to the access-token URL from HowdyUtils as the "filter"
        // query parameter.
        url = HowdyUtils.getTubeVideolist(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + whereNsorting;
        Log.e("gettubefeeds_url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hides every loading indicator and clears isRunningFeed first, so they reset even
                // when the body is not usable JSON.
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
                loadMoreprogressBar7.setVisibility(View.GONE);
                isRunningFeed = false;
                // A body starting with "<HTML>" is not parsed; for a first load createFragments
                // still runs below with whatever videoInfoList holds.
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("onResponse--se", response);
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        JSONObject error = jsonObject1.getJSONObject("error");
                        JSONObject metadata = jsonObject1.getJSONObject("_metadata");
                        // A missing "error" or "_metadata" object throws JSONException, which
                        // skips the rest of the parse.
                        int total = metadata.getInt("total");
                        // toCount takes the server's "to" value, which the next request uses as
                        // its skip offset; a null "to" sets it back to 0.
                        if (jsonObject1.getJSONObject("_metadata").isNull("to")) {
                            toCount = 0;
                        } else {
                            toCount = jsonObject1.getJSONObject("_metadata").getInt("to");
                        }
                        // Entries are read only when the error code is 0 and a "data" array is
                        // present.
                        if (error.getInt("code") == 0) {
                            if (jsonObject1.has("data")) {
                                JSONArray dataArray = jsonObject1.getJSONArray("data");
                                // Kept for the completion check: an empty page ends loading even
                                // if "total" says there is more.
                                currentReqCount = dataArray.length();
                                // An empty first page shows the create-feed prompt with the domain
                                // name prepended to the message.
                                if (totalItemCount == 0 && dataArray.length() == 0) {
                                    rly_default_create_txt.setVisibility(View.VISIBLE);
                                    txt_create_event.setText(R.string.createfeeds);
                                    textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + contexT.getString(R.string.createfeedscontent));
                                    if (CommonUtils.partner_id != 0) {
                                        // For partners, the theme color is stored in the session
                                        // as a decimal integer string and parsed into an ARGB
                                        // color.
                                        txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                        textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                    } else {
                                        txt_create_event.setBackgroundColor(contexT.getResources().getColor(R.color.status_bar));
                                        textView_default_msg.setTextColor(contexT.getResources().getColor(R.color.status_bar));
                                    }
                                }
                                // Each entry nests its counts, id, subject and like flag under
                                // "content" and the author under "user"; the media and profile
                                // URLs sit at the top level. A missing key throws and stops the
                                // loop, keeping the entries already added.
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject jsonObject = dataArray.getJSONObject(i);
                                    TubeVideoModel tubeVideoModel = new TubeVideoModel();
                                    tubeVideoModel.setLikeCount(jsonObject.getJSONObject("content").getInt("like_count"));
                                    tubeVideoModel.setCommentCount(jsonObject.getJSONObject("content").getInt("comment_count"));
                                    tubeVideoModel.setId(jsonObject.getJSONObject("content").getInt("id"));

                                    tubeVideoModel.setUserHandle(jsonObject.getJSONObject("user").getString("first_name"));
                                    tubeVideoModel.setUserId(jsonObject.getJSONObject("user").getInt("user_id"));

                                    tubeVideoModel.setTitle(jsonObject.getJSONObject("content").getString("subject"));
                                    tubeVideoModel.setCoverUrl(jsonObject.getString("image_s3_url"));
                                    tubeVideoModel.setUrl(jsonObject.getString("s3_url"));
                                    tubeVideoModel.setViewCount(jsonObject.getString("views_count_display"));
                                    tubeVideoModel.setLiked(jsonObject.getJSONObject("content").getInt("liked_user"));
                                    tubeVideoModel.setmProfileUrl(jsonObject.getString("user_profile_url"));
                                    videoInfoList.add(tubeVideoModel);

                                    // For appended pages, each entry becomes a page at once and
                                    // the adapter is notified per entry, since createFragments is
                                    // not run again.
                                    if (totalItemCount > 0) {
                                    Bundle arg = new Bundle();
                                    arg.putString("videoURl", tubeVideoModel.getUrl());
                                    arg.putString("profileUrl", tubeVideoModel.getmProfileUrl());
                                    arg.putString("username", tubeVideoModel.getUserHandle());
                                    arg.putString("title", tubeVideoModel.getTitle());
                                    arg.putInt("liked_user", tubeVideoModel.getLiked());
                                    arg.putInt("like_count", tubeVideoModel.getLikeCount());
                                    arg.putInt("comment_count", tubeVideoModel.getCommentCount());
                                    arg.putInt("id", tubeVideoModel.getId());
                                    arg.putString("views_count", tubeVideoModel.getViewCount());
                                    arg.putInt("user_id", tubeVideoModel.getUserId());
                                    arg.putString("coverUrl", tubeVideoModel.getCoverUrl());
                                    TubeVideoFragment fragment = new TubeVideoFragment();
                                    fragment.setArguments(arg);
                                    listFragments.add(fragment);
                                        viewPagerAdapter.notifyDataSetChanged();}
                                }
                                isLoadMoreRunning = false;
                                // Marks the end of the list. For total 20: the first call (0
                                // loaded) gets 15; the second (15 loaded, 15 < 20) gets 5; the
                                // third (20 loaded) is at or past the total, so it completes.
                                if (totalItemCount >= total || currentReqCount == 0) {
                                    isLoadMoreCompleted = true;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The pager is built only after a fresh load, even if the response could not be
                // parsed.
                if (totalItemCount == 0) {
                    createFragments();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed first load, retries the whole reset-and-load once if the device
                // reports a connection; since first is set true before that retry can answer, a
                // second failure does not retry again.
                if (totalItemCount == 0 && !first) {
                    if (new NetworkCheck(getActivity()).isConnectingToInternet()) {
                        loadFeed_call();
                    }
                }
                first = true;
                shimmerFrameLayout.stopShimmer();
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
                loadMoreprogressBar7.setVisibility(View.GONE);
                isRunningFeed = false;
            }
        });

        // Uses the application-wide request queue.
        final RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        stringRequest.setShouldCache(false);
        // Volley's DefaultRetryPolicy takes a 30,000 ms timeout, 0 retries and a backoff
        // multiplier of 1.0, so a slow request fails once and goes to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        requestQueue.add(stringRequest);
        // Removes any cached entry for this URL, alongside setShouldCache(false), so the next
        // request fetches fresh data.
        requestQueue.getCache().remove(url);

    }

    /**
     * When the fragment stops being visible to the user, the video is stopped through videoStop.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (videoViewTube != null) {
                new Runnable() {
                    @Override
                    public void run() {

                    }
                };
            }
        } else {
            videoStop();
        }
    }

    /**
     * Posts the stop to the main looper so it can be called from any thread; exceptions thrown by
     * the player during stop are printed and ignored.
     */
    public void videoStop() {
        if (videoViewTube != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        videoViewTube.getPlayer().stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Starts the repeating connectivity check every time the fragment resumes; onPause removes it,
     * so resumes do not add extra chains.
     */
    @Override
    public void onResume() {
        startBackground();
        super.onResume();
    }

    @Override
    public void onDetach() {
        handler.removeCallbacksAndMessages(null);
        super.onDetach();
        Log.e("onDetach", "");
    }

    /**
     * Clears the repeating runnable; it is posted again in onResume.
     */
    @Override
    public void onPause() {
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * Stops playback and clears pending handler work before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        videoStop();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Stops playback when the fragment is no longer shown and clears the handler.
     */
    @Override
    public void onStop() {
        videoStop();
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * Resets the like and comment flags and runs a runnable at once, then every 30,000 ms while
     * the handler keeps it. When the device reports no connection it shows a short toast on each
     * run.
     */
    private void startBackground() {
        isRunning = true;
        likeCall = true;
        commentCall = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (networkCheck.isConnectingToInternet()) {
                    // like and comment counts are not polled while connected
                } else {
                    CommonUtils.toastShort(getActivity(), "You don't have internet connection.");
                }
                // The runnable posts itself again, so it repeats until a lifecycle callback clears
                // the handler.
                handler.postDelayed(this, 30000);
            }
        }, 0);
    }

    /**
     * Sends the current like counts of five entries around the last visible row of
     * recyclerViewFeed and copies the counts returned by the server into matching entries.
     * likeCall is false until the request answers or fails.
     */
    private void like_feeds() {
        likeCall = false;
        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerViewFeed.getLayoutManager()).findLastVisibleItemPosition();
        String strCSV = "", newStr = "";
        try {
            int weight = 0;
            // Collects entries at last, last+1, last+2, last-1 and last-2. For last = 4 that is
            // indices 4, 5, 6, 3, 2. An index outside the list throws, and the pairs gathered
            // before it are still sent.
            while (weight < 5) {
                TubeVideoModel object1;
                if (weight == 3) {
                    object1 = videoInfoList.get(lastVisibleItemPosition - 1);
                } else if (weight == 4) {
                    object1 = videoInfoList.get(lastVisibleItemPosition - 2);
                } else
                    object1 = videoInfoList.get(lastVisibleItemPosition + weight);
                List<String> list = new ArrayList<>();
                list.add(object1.getId() + "-" + object1.getLikeCount());
                String[] stringArray = list.toArray(new String[list.size()]);
                for (String string : stringArray) {
                    strCSV += string + ",";
                    // Each pair is "id-count"; the trailing comma is stripped after every append,
                    // so newStr is always a comma-separated list without a final comma.
                    newStr = strCSV.replaceAll(",$", "");
                }
                weight++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If no pair was collected, newStr is empty and is passed to the URL builder as is.
        String url = HowdyUtils.Feeds_like_url(newStr, LoginSessionManagement.getAccessToken(getActivity()));
        Log.e("Tube----Feeds__url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                // The flag is reset at the start of the response, before parsing, so a parse
                // failure does not leave it false.
                likeCall = true;
                if (response != null) {
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        Log.e("Feeds_pusher_res", String.valueOf(responseObject));
                        JSONObject error = responseObject.getJSONObject("error");
                        if (error.getInt("code") == 0) {
                            if (responseObject.has("data")) {
                                JSONArray jsonArray = responseObject.getJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    // Matches each entry's id against every "id" in the response
                                    // and replaces its like count with "count". The adapter is
                                    // notified for every match.
                                    for (int index = 0; index < videoInfoList.size(); index++) {
                                        TubeVideoModel object = videoInfoList.get(index);
                                        int object_id = object.getId();
                                        Log.e("data_list", String.valueOf(videoInfoList));
                                        for (int x = 0; x < jsonArray.length(); x++) {
                                            JSONObject object1 = jsonArray.getJSONObject(x);
                                            if (object_id == object1.getInt("id")) {
                                                object.setLikeCount(object1.getInt("count"));
                                                Log.e("object1_like_count", String.valueOf(object.getLikeCount()));
                                                videoInfoList.set(index, object);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                            if (responseObject.has("error")) {
                                Log.e("error", "error");
                            }
                        }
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
                likeCall = true;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();

                return params;
            }
        };
        // The request is handed to CommonUtils.timeOutError with its URL rather than added to a
        // queue here.
        CommonUtils.timeOutError(getActivity(), url, stringRequest);
    }

    /**
     * Same exchange as like_feeds for comment counts: sends "id-commentCount" pairs for the same
     * five positions and writes the returned counts into matching entries.
     */
    private void comments_feeds() {
        commentCall = false;
        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerViewFeed.getLayoutManager()).findLastVisibleItemPosition();
        String strCSV = "", newStr = "";
        try {
            int weight = 0;
            while (weight < 5) {
                TubeVideoModel object1;
                if (weight == 3) {
                    object1 = videoInfoList.get(lastVisibleItemPosition - 1);
                } else if (weight == 4) {
                    object1 = videoInfoList.get(lastVisibleItemPosition - 2);
                } else
                    object1 = videoInfoList.get(lastVisibleItemPosition + weight);
                List<String> list = new ArrayList<>();
                // Same position order and error handling as like_feeds, with the comment count in
                // place of the like count.
                list.add(object1.getId() + "-" + object1.getCommentCount());
                String[] stringArray = list.toArray(new String[list.size()]);
                for (String string : stringArray) {
                    strCSV += string + ",";
                    newStr = strCSV.replaceAll(",$", "");
                }
                weight++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = HowdyUtils.Feeds_comment_url(newStr, LoginSessionManagement.getAccessToken(getActivity()));
        Log.e("Tube comment Feeds__url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        Log.e("Feeds_pusher_res", String.valueOf(responseObject));
                        JSONObject error = responseObject.getJSONObject("error");
                        if (error.getInt("code") == 0) {
                            if (responseObject.has("data")) {
                                JSONArray jsonArray = responseObject.getJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    Log.e("eventsObjectArray3", String.valueOf(videoInfoList));
                                    for (int index = 0; index < videoInfoList.size(); index++) {
                                        TubeVideoModel object = videoInfoList.get(index);
                                        int object_id = object.getId();
                                        Log.e("data_list", String.valueOf(videoInfoList));
                                        for (int x = 0; x < jsonArray.length(); x++) {
                                            JSONObject object1 = jsonArray.getJSONObject(x);
                                            if (object_id == object1.getInt("id")) {
                                                object.setCommentCount(object1.getInt("count"));
                                                Log.e("object1_like_count", String.valueOf(object.getCommentCount()));
                                                videoInfoList.set(index, object);
                                                Log.e("object1_like_count11", String.valueOf(videoInfoList));
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                            if (responseObject.has("error")) {
                                Log.e("error", "error");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reset after the try block, so it runs whether parsing succeeds or throws.
                commentCall = true;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
                commentCall = true;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                return params;
            }
        };
        CommonUtils.timeOutError(getActivity(), url, stringRequest);
    }

    /**
     * Passes configuration changes such as rotation on to the player manager.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlayerManager.getInstance().onConfigurationChanged(newConfig);
    }

    interface Tom {
        void onNext(List<TubeVideoModel> data);
    }

    /**
     * Serves the fragments held in the list passed in, in list order. FragmentPagerAdapter keeps
     * fragments it has created in the FragmentManager by position, so getItem is asked only for
     * positions it has not yet created.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> listFragment;
        private Observable mObservers = new FragmentObserver();

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> listFragment) {
            super(fm);
            // Stored by reference: appending to the caller's list and calling notifyDataSetChanged
            // adds pages.
            this.listFragment = listFragment;
        }

        /**
         * Returns the stored instance instead of creating one; position must be within the list.
         */
        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        public void updateFragments() {
            mObservers.notifyObservers();
        }

        /**
         * The page count follows the list size, so it grows as loadfeeds appends fragments.
         */
        @Override
        public int getCount() {
            return listFragment.size();
        }
    }

    /**
     * Reads a fling. A fling whose vertical travel exceeds SWIPE_MAX_OFF_PATH (250 px) is
     * rejected; otherwise it is tested for horizontal travel over 120 px at more than 200 px/s in
     * either direction.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                }
            } catch (Exception e) {
                // nothing
            }
            // Returns false in every path, so the fling is never consumed and other listeners
            // still receive it.
            return false;
        }
    }

}
