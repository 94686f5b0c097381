package howdy.app.com.howdy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "My" tab of Events (MainHomeFragment): the events the user organises or goes to ("myevents").
 * Everything but the list's address is the Explore tab's: its layout, EventListAdapter, row parsing
 * (eventDatas), empty state, create link and search icon. Explore builds its address inside loadevents
 * and keeps its paging state in private fields, so loadevents and the scroll paging are repeated here
 * with the "myevents" builders.
 */
public class EventMyFragment extends EventExploreFragment {

    private Context contexT;
    private boolean isLoadMoreRunning = false;
    private boolean isLoadMoreCompleted = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        contexT = getActivity();
        isLoadMoreCompleted = false;
        super.onViewCreated(view, savedInstanceState);

        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                LinearLayoutManager llm = LinearLayoutManager.class.cast(view.getLayoutManager());
                int totalItemCount = llm.getItemCount();
                int lastVisible = llm.findLastVisibleItemPosition();
                int visibleThreshold = 3;
                int totalItem = view.getAdapter().getItemCount();

                if (scrollState == 0) {
                    if (lastVisible >= totalItem - visibleThreshold && !isLoadMoreRunning && !isLoadMoreCompleted) {
                        isLoadMoreRunning = true;
                        String loadMore = String.valueOf(totalItemCount / 15);
                        loadevents(loadMore);
                    }
                }
            }
        });
    }

    @Override
    public void loadevents(final String totalItemCount) {
        String eventslistUrl;
        if (!totalItemCount.equalsIgnoreCase("0")) {
            if (CommonUtils.partner_id != 0) {
                eventslistUrl = HowdyUtils.MyEvent_list_datapagenation_subdomain(LoginSessionManagement.getAccessToken(contexT), totalItemCount,
                        LoginSessionManagement.getDomain_userID(contexT), LoginSessionManagement.getDomainID(contexT));
            } else {
                eventslistUrl = HowdyUtils.Event_Group_list_datapagenation(LoginSessionManagement.getAccessToken(contexT), totalItemCount);
            }
        } else {
            if (CommonUtils.partner_id != 0) {
                eventslistUrl = HowdyUtils.MyEvent_listdata_subdomain(LoginSessionManagement.getAccessToken(contexT),
                        LoginSessionManagement.getDomain_userID(contexT), LoginSessionManagement.getDomainID(contexT));
            } else {
                eventslistUrl = HowdyUtils.Event_MyEvent_list_data(LoginSessionManagement.getAccessToken(contexT));
            }
        }
        Log.e("my - EventsListUrl", eventslistUrl);
        StringRequest myReq = new StringRequest(0, eventslistUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        loadmoreProgress.setVisibility(View.GONE);
                        Log.e("myEvents OnResponse", response);
                        if (response == null || response.startsWith("<HTML>")) {
                            CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE);
                        } else {
                            try {
                                JSONObject jsonobj = new JSONObject(response);
                                String msg = jsonobj.getString("Error");
                                jsonobj.getString("message");
                                if (msg.equals("false")) {
                                    if (jsonobj.has("data")) {
                                        JSONArray events = jsonobj.getJSONArray("data");
                                        if (events.length() < 15) {
                                            isLoadMoreCompleted = true;
                                        }
                                        if (events.length() > 0) {
                                            rly_default_create_txt.setVisibility(View.GONE);
                                            CommonUtils.unReadEventMessagesRoomsSize = CommonUtils.hmShowUnReadImageInEvents.size();
                                            for (int i = 0; i < events.length(); i++) {
                                                eventDatas(events.getJSONObject(i));
                                            }
                                            mAdapter.update(eventsObjectArray);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        isLoadMoreRunning = false;
                                    }
                                } else {
                                    isLoadMoreCompleted = true;
                                    if (totalItemCount.equalsIgnoreCase("0")) {
                                        rly_default_create_txt.setVisibility(View.VISIBLE);
                                        txt_create_event.setText(R.string.createevent);
                                        if (CommonUtils.partner_id != 0) {
                                            textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + contexT.getString(R.string.createeventcontent));
                                            txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                            textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                        } else {
                                            textView_default_msg.setText("Howdydo!" + contexT.getString(R.string.createeventcontent));
                                            txt_create_event.setBackgroundColor(contexT.getResources().getColor(R.color.status_bar));
                                            textView_default_msg.setTextColor(contexT.getResources().getColor(R.color.status_bar));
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
                        if (totalItemCount.equals("0")) {
                            if (!first) {
                                if (new NetworkCheck(getActivity()).isConnectingToInternet()) {
                                    loadevents("0");
                                }
                            }
                        }
                        first = true;
                        loadmoreProgress.setVisibility(View.GONE);
                    }
                });

        RequestQueue mRequestQueue = Volley.newRequestQueue(contexT.getApplicationContext());
        mRequestQueue.add(myReq);
        Cache cache = mRequestQueue.getCache();
        cache.remove(eventslistUrl);
        myReq.setShouldCache(false);
        myReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
    }
}
