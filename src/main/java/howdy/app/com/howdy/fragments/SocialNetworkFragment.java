/*
 * Shows a paged, pull-to-refresh list of social network profiles fetched with Volley, plus a
 * dialog that starts group creation. onCreateView wires up the RecyclerView, the scroll listener
 * and the refresh listener, then requests the first page through loadsocial(0). Later pages pass
 * the current item count as the skip offset. The response callback turns each profile into a
 * FeedListModelSocial appended to modelListsocial. The flags isLoadMoreRunningsocial and
 * isLoadMoreCompletedsocial are shared by the listeners and the callbacks; they keep one
 * scroll-triggered page request at a time and stop requests once the last page has arrived.
 */
package howdy.app.com.howdy.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.AddGroupEventActivity;
import howdy.app.com.howdy.adapters.FeedListModelSocial;
import howdy.app.com.howdy.adapters.SocialNetworkAdapter;
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialNetworkFragment extends Fragment {
    private Context contexT;
    JSONArray data;
    private RecyclerView recyclerViewsocial;
    private SocialNetworkAdapter mAdaptersocial;

    /**
     * Backing list for the adapter; it grows by one page per parsed response, and the refresh
     * listener replaces it with a fresh empty list.
     */
    private ArrayList<FeedListModelSocial> modelListsocial = new ArrayList<>();

    /**
     * Set before a scroll-triggered page request and cleared when its response or error arrives.
     * While true, the scroll listener requests nothing. The response callback also reads it to
     * choose between updating the current adapter and binding a new one.
     */
    private boolean isLoadMoreRunningsocial = false;
    /**
     * Set once a page comes back with fewer than 15 items or the skip offset reaches the server
     * total; cleared by refresh and at view creation.
     */
    private boolean isLoadMoreCompletedsocial = false;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Handler handler = new Handler();
    /**
     * Server total from _metadata.total of the latest parsed response, compared with the request's
     * skip offset to end paging.
     */
    int maxCount;
    int totalItemCount;
    /**
     * Item count before the current page is appended, used as the start position for
     * notifyItemRangeInserted.
     */
    int listSize;

    String getsocial_url;
    ShimmerFrameLayout shimmerFrameLayout;
    LinearLayout loadmoreProgress, linearlayoutsocial;

    Picasso picasso;
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);
    /**
     * Becomes true after the first request error, so only a failure before any earlier error can
     * trigger the automatic retry in the error listener.
     */
    boolean first = false;
    String sociallistid, other_user_friend_social_jsonarray;
    public String other_user_friend_social, follow;
    JSONObject jsonObject, jsonObject2;
    ImageView syncsocial;
    /**
     * Assigned in onCreateView from this instance's view.
     */
    public RelativeLayout rly_default_create_txt;
    TextView txt_create_event, textView_default_msg;
    LinearLayout synlay;
    NetworkCheck networkCheck;
    JSONArray other_user_friend_social_jsonarrayy, user_friend_jsonarrayy ;
    public int user_loginid;
    ArrayList<String> CategoryName, Subcategory, GroupNamee, GroupNameList;
    String[] stringArray;
    int type = 0;
    public static String user_friend;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.social_layout, container, false);
        contexT = getActivity();
        picasso = Picasso.with(contexT);
        CategoryName = new ArrayList<>();
        Subcategory = new ArrayList<>();
        GroupNamee = new ArrayList<>();
        GroupNameList = new ArrayList<>();
        linearlayoutsocial = (LinearLayout) v.findViewById(R.id.linearlayoutsocial);

        linearlayoutsocial.setVisibility(View.VISIBLE);


        // Integer.parseInt throws NumberFormatException if the stored user id is not a decimal
        // integer, which would abort view creation.
        user_loginid = Integer.parseInt(LoginSessionManagement.getUserId(contexT));
        shimmerFrameLayout = (ShimmerFrameLayout) v.findViewById(R.id.shimmer_view_container);
        // The placeholder shimmer keeps running until onResponse stops and hides it.
        shimmerFrameLayout.startShimmer();
        recyclerViewsocial = (RecyclerView) v.findViewById(R.id.recyclerviewstatussocial);
        loadmoreProgress = (LinearLayout) v.findViewById(R.id.loadmoreProgress);
        networkCheck = new NetworkCheck(getActivity());

        //list
        mAdaptersocial = new SocialNetworkAdapter(modelListsocial, picasso, contexT);
        mLayoutManager = new LinearLayoutManager(contexT);

        recyclerViewsocial.setLayoutManager(mLayoutManager);
        recyclerViewsocial.setItemAnimator(new DefaultItemAnimator());
        recyclerViewsocial.setDrawingCacheEnabled(true);
        recyclerViewsocial.setAdapter(mAdaptersocial);

        //Scrolllistener
        recyclerViewsocial.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager manager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = manager.getItemCount();
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                int total = recyclerView.getAdapter().getItemCount();
                // Acts only when scrolling stops (state 0 is idle). With 15 items loaded and the
                // last visible position at 12, the check 12 >= 15 - 3 holds. The next page is then
                // requested with skip 15, as long as no request is running and paging has not
                // completed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    if (lastVisibleItem >= total - 3
                            && isLoadMoreRunningsocial == false
                            && isLoadMoreCompletedsocial == false) {
                        // Setting the flag before the call keeps later idle events from issuing a
                        // duplicate request for the same offset.
                        isLoadMoreRunningsocial = true;
                        loadsocial(totalItemCount);
                    }
            }

        });

        //refresh
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        // Replaces the list with an empty one, re-enables paging and reloads from offset 0.
        // Because isLoadMoreRunningsocial is normally false here, the response binds a new adapter
        // around the new list. The list the old adapter holds is left as it was.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            modelListsocial = new ArrayList<>();
            isLoadMoreCompletedsocial = false;
            mSwipeRefreshLayout.setRefreshing(true);
            modelListsocial.clear();
             loadsocial(0);
        });

        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_red_dark,
                android.R.color.holo_orange_dark,
                android.R.color.black,
                android.R.color.holo_blue_dark);


        // Posted to the view's queue so it runs after the layout pass, leaving the spinner off at
        // start.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        rly_default_create_txt = (RelativeLayout) v.findViewById(R.id.rly_default_create_txt);
        txt_create_event = (TextView) v.findViewById(R.id.txt_create_event);
        textView_default_msg = (TextView) v.findViewById(R.id.textView_default_msg);


        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog();
            }
        });


        isLoadMoreCompletedsocial = false;
       // Initial page load; isLoadMoreRunningsocial is false, so the response binds a fresh
       // adapter.
       loadsocial(0);
        return v;
    }

    public void loadsocial(int i) {
        // Asks for active records with user_type_id 2, newest id first, 15 per page, skipping i
        // records; the skip value is sent as a quoted string. The page size 15 must match the
        // short-page check in onResponse, or paging would stop early or never stop.
        String filter = "{\"where\":{\"user_type_id\":2,\"is_active\":1},\"order\":\"id desc\",\"limit\":15,\"skip\":\"" + i + "\"}&group_type=allgroups\n";
        getsocial_url = HowdyUtils.getsocialupdatelistview(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter.toString();
        // The URL carries the access token, so only the filter is logged
        Log.e("getfeeds_url_social", filter);

        final StringRequest postReq = new StringRequest(Request.Method.GET, getsocial_url,
                new Response.Listener<String>() {
                    @Override

                    public void onResponse(String response) {

                        // Every response, whatever its body, ends the shimmer, the refresh spinner
                        // and the load-more footer.
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        if (mSwipeRefreshLayout != null) {

                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        loadmoreProgress.setVisibility(View.GONE);
                        final boolean loadingMore = isLoadMoreRunningsocial;
                        isLoadMoreRunningsocial = false;
                        // A body starting with <HTML> is not parsed at all, so the completed flag
                        // keeps its value.
                        if (response != null && !response.startsWith("<HTML>")) {
                            Log.e("onResponse--see", response);

                            try {
                                jsonObject = new JSONObject(response);
                                // getJSONObject throws if error or _metadata is missing. The catch
                                // below then skips the whole page.
                                jsonObject2 = jsonObject.getJSONObject("error");
                                JSONObject result = jsonObject.getJSONObject("_metadata");
                                maxCount = result.getInt("total");
                                Log.e("maxcount", String.valueOf(maxCount));


                                // Items are read only when error.code is 0 and a data array is
                                // present.
                                if (jsonObject2.getInt("code") == 0 && jsonObject.has("data")) {
                                    data = jsonObject.getJSONArray("data");
                                    Log.e("jsonObject", String.valueOf(data));

                                    // A short page means nothing follows it. For example, with 40
                                    // records, offsets 0 and 15 each return 15 and offset 30
                                    // returns 10, which ends paging.
                                    if (data.length() < 15) {
                                        isLoadMoreCompletedsocial = true;
                                    }
                                    // An empty page shows the no-result message in place of the
                                    // list and hides the create link. The text color comes from
                                    // the stored theme when CommonUtils.partner_id is nonzero, and
                                    // from a fixed color otherwise.
                                    if (data.length() == 0) {
                                        rly_default_create_txt.setVisibility(View.VISIBLE);
                                        txt_create_event.setVisibility(View.GONE);
                                        if (CommonUtils.partner_id != 0) {
                                            textView_default_msg.setText(contexT.getString(R.string.no_result_found));
                                            // Integer.parseInt needs the stored theme color as a
                                            // decimal int string and throws otherwise.
                                            textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));

                                        } else {
                                            textView_default_msg.setText(contexT.getString(R.string.no_result_found));
                                            textView_default_msg.setTextColor(Color.parseColor("#3e6402"));

                                        }

                                    }

                                    listSize = modelListsocial.size();


                                    // Each entry must carry id, profile_url, following,
                                    // following_count, followers, followers_count, follow,
                                    // other_user_friend, user_friend, and a user_profiles object
                                    // with organization and first_name. A missing key throws and
                                    // skips the rest of the page, while earlier entries of that
                                    // page stay in modelListsocial.
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject c = data.getJSONObject(i);
                                        sociallistid = c.getString("id");
                                        Log.e("sociallistid", sociallistid);
                                        Log.e("profilecoach",c.getString("profile_url"));

                                        JSONObject c1 = c.getJSONObject("user_profiles");
                                        String organisation = c1.getString("organization");
                                        Log.e("profilecoachorg", organisation);

                                        String following = c.getString("following");
                                        String following_count = c.getString("following_count");
                                        String followers = c.getString("followers");
                                        String followers_count = c.getString("followers_count");
                                        // other_user_friend is read once as a string and, just
                                        // below, as an array; both forms go into the model.
                                        other_user_friend_social = c.getString("other_user_friend");
                                        follow = c.getString("follow");

                                        other_user_friend_social_jsonarray = String.valueOf(c.getJSONArray("other_user_friend").length());
                                        other_user_friend_social_jsonarrayy = c.getJSONArray("other_user_friend");
                                        // This local list shadows the field data inside the loop;
                                        // after the loop, data again refers to the page's
                                        // JSONArray.
                                        List<JSONObject> data = new ArrayList<>();
                                        // Each friend entry must have id, other_user_id, user_id
                                        // and status, or getString throws, even though only the
                                        // object itself is kept.
                                        for (int j = 0; j < other_user_friend_social_jsonarrayy.length(); j++) {
                                            JSONObject dataArray = other_user_friend_social_jsonarrayy.getJSONObject(j);
                                            String id = dataArray.getString("id");
                                            String other_user_id = dataArray.getString("other_user_id");
                                            String user_id = dataArray.getString("user_id");
                                            String user_status = dataArray.getString("status");
                                            data.add(dataArray);
                                            Log.e("data1", String.valueOf(data));

                                        }
                                        // The entry's user_friend array is required here and
                                        // passed to the model unchanged.
                                        user_friend_jsonarrayy = c.getJSONArray("user_friend");
                                        List<JSONObject> data1 = new ArrayList<>();
                                        for (int j = 0; j < user_friend_jsonarrayy.length(); j++) {
                                            JSONObject dataArray = user_friend_jsonarrayy.getJSONObject(j);
                                            String id = dataArray.getString("id");
                                            String other_user_id = dataArray.getString("other_user_id");
                                            String user_id = dataArray.getString("user_id");
                                            String user_status = dataArray.getString("status");
                                            data1.add(dataArray);
                                            Log.e("data", String.valueOf(data1));

                                        }

                                        ArrayList<JSONObject> userfriendlist = new ArrayList<>();
                                        // A separate try block, so a missing user_friend array
                                        // under user_profiles leaves userfriendlist empty instead
                                        // of dropping the entry.
                                        try {

                                            JSONArray user_friend_jsonArray = c1.getJSONArray("user_friend");
                                            for (int j = 0; j < user_friend_jsonArray.length(); j++) {
                                                userfriendlist.add(user_friend_jsonArray.getJSONObject(j));
                                                Log.e("user_friendlist", String.valueOf(userfriendlist));

                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();

                                        }

                                        String firstname = c1.getString("first_name");
                                        // The third-from-start string is the static user_friend
                                        // field, not a JSON value, and jsonObject passes the whole
                                        // response to every item.
                                        modelListsocial.add(new FeedListModelSocial("", organisation, firstname, following, following_count, followers, followers_count, userfriendlist, c, jsonObject, other_user_friend_social, other_user_friend_social_jsonarrayy, user_friend, user_friend_jsonarrayy, follow, sociallistid, data, data1));

                                    }


                                    // Empty pages leave the adapter untouched.
                                    if (data.length() > 0) {
                                        // During a scroll load, the existing adapter receives the
                                        // grown list and is notified. On the first load or after
                                        // refresh, a new adapter is bound instead, which also
                                        // picks up the list that refresh replaced.
                                        if (loadingMore) {
                                            mAdaptersocial.update(modelListsocial);
                                            mAdaptersocial.notifyDataSetChanged();
                                            // listSize marks where the page starts. With 15 items
                                            // before and 15 new, positions 15 to 29 are reported
                                            // as inserted.
                                            mAdaptersocial.notifyItemRangeInserted(listSize, data.length());
                                        } else {

                                            mAdaptersocial = new SocialNetworkAdapter(modelListsocial, picasso, contexT);
                                            recyclerViewsocial.setAdapter(mAdaptersocial);
                                        }
                                    }


                                    Log.e("totalitem", String.valueOf(i));
                                    // Here i is the request's skip offset, not a loop index.
                                    // Paging also ends once the requested offset has reached the
                                    // server total.
                                    if (i >= maxCount) {
                                        isLoadMoreCompletedsocial = true;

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
                    if (mSwipeRefreshLayout != null)
                        mSwipeRefreshLayout.setRefreshing(false);
                }
                // One automatic retry from offset 0, and only when NetworkCheck reports a
                // connection. Because first is set right after, a failure of that retry is not
                // retried again.
                if (i == 0 && !first) {
                    NetworkCheck networkCheck = new NetworkCheck(getActivity());
                    boolean connectionAvailable = networkCheck.isConnectingToInternet();
                    if (connectionAvailable) {
                        loadsocial(0);
                    }
                }
                first = true;
                isLoadMoreRunningsocial = false;
                // Hides the footer whatever the failure, since the response listener that normally
                // hides it never runs.
                loadmoreProgress.setVisibility(View.GONE);
            }
        });

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();

        postReq.setShouldCache(false);
        // A 30 second timeout with zero retries, so Volley reports the first failure straight to
        // the error listener.
        postReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        queue.add(postReq);
        //Don't cache the request
        queue.getCache().remove(getsocial_url);


    }




    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Asks whether to create a free or paid group. The dialog cannot be dismissed without pressing
     * a button, because setCancelable is false.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.Create));
        builder.setMessage(getString(R.string.Whattypeofgroupdoyouwanttocreate))
                .setCancelable(false)
                .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The free and paid buttons start AddGroupEventActivity with identical
                        // extras apart from the free_group value.
                        Intent i = new Intent(getActivity(), AddGroupEventActivity.class);
                        i.putExtra("free_group", "free group");
                        i.putExtra("crated_msg", "group_list");
                        i.putExtra("group", 1);

                        startActivity(i);
                        dialog.cancel();

                    }
                })
                .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent i = new Intent(getActivity(), AddGroupEventActivity.class);
                        i.putExtra("free_group", "paid group");
                        i.putExtra("crated_msg", "group_list");
                        i.putExtra("group", 1);

                        startActivity(i);
                        dialog.cancel();

                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        // Cancel only closes the dialog and starts nothing.
                        dialog.cancel();

                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }
}
