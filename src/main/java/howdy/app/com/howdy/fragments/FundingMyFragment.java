package howdy.app.com.howdy.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.AddEventActivity;
import howdy.app.com.howdy.activity.EventSearch;
import howdy.app.com.howdy.activity.MainActivity;
import howdy.app.com.howdy.adapters.EventsObject;
import howdy.app.com.howdy.adapters.FeedsListModel;
import howdy.app.com.howdy.adapters.FundingListAdapter;
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundingMyFragment extends Fragment {
    private final ArrayList<FeedsListModel> modelList = new ArrayList<FeedsListModel>();
    public FundingListAdapter mAdapter;
    public RecyclerView recyclerView;
    Picasso picasso;
    JSONArray jsonArray;
    List<EventsObject> eventsObjectArray = new ArrayList<>();
    EventsObject eventsObject;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressDialog dialog;
    String unread_msg;
    LinearLayout loadmoreProgress, event;
    RelativeLayout rly_default_create_txt;
    TextView txt_create_event, textView_default_msg;
    String attend = "0";

    String tickets_array = "0";

    String checkers;
    int maxCount;
    String loadMore = "0";
    private int page;
    private String title;
    private boolean isLoadMoreRunning = false;
    private boolean isLoadMoreCompleted = false;
    private boolean isRunning = false;
    Handler badgeHandler = new Handler();
    private Context contexT;
    ShimmerFrameLayout shimmerFrameLayout;
    boolean first=false;

    public FundingMyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_recycler_layout, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewstatus);
        loadmoreProgress = (LinearLayout) view.findViewById(R.id.loadmoreProgress);
        rly_default_create_txt = (RelativeLayout) view.findViewById(R.id.rly_default_create_txt);
        txt_create_event = (TextView) view.findViewById(R.id.txt_create_event);
        textView_default_msg = (TextView) view.findViewById(R.id.textView_default_msg);

        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddEventActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contexT = getActivity();

        event = (LinearLayout) view.findViewById(R.id.event);
        event.setVisibility(View.VISIBLE);
        shimmerFrameLayout = view
                .findViewById(R.id.shimmer_view_container);
        shimmerFrameLayout.startShimmer();
        mAdapter = new FundingListAdapter(eventsObjectArray, contexT);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(contexT);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                LinearLayoutManager linearLayoutManager =
                        LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int myVisibleItem = recyclerView.getAdapter().getItemCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleItem >= myVisibleItem - 3) {
                        if (!isLoadMoreRunning && !isLoadMoreCompleted) {
                            isLoadMoreRunning = true;
                            // Page parameter: the number of pages of 15 already loaded
                            String s = String.valueOf(totalItemCount / 15);
                            loadevents(s);

                        }
                    }
                }

            }

        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
                eventsObjectArray = new ArrayList<>();
                isLoadMoreCompleted = false;
                mSwipeRefreshLayout.setRefreshing(true);
                loadevents("0");
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_red_dark, android.R.color.holo_orange_dark,
                android.R.color.black, android.R.color.holo_blue_dark);

        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(false);
        });

        isLoadMoreCompleted = false;
        loadevents("0");

    }


    //make volley call to load events
    public void loadevents(final String lastId) {
        String Url;
        if(CommonUtils.partner_id!=0) {
            Url = HowdyUtils.MyEvent_listdata_subdomain(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getDomain_userID(contexT), LoginSessionManagement.getDomainID(contexT));
        }
        else{
            Url = HowdyUtils.Event_MyEvent_list_data(LoginSessionManagement.getAccessToken(contexT))+"&is_funding=1";
        }
        if (!lastId.equalsIgnoreCase("0")) {
            if(CommonUtils.partner_id!=0){
                Url= HowdyUtils.MyEvent_list_datapagenation_subdomain(LoginSessionManagement.getAccessToken(contexT), lastId, LoginSessionManagement.getDomain_userID(contexT), LoginSessionManagement.getDomainID(contexT));
            }
            else{
                Url = HowdyUtils.Event_MyEvent_list_datapagenation(LoginSessionManagement.getAccessToken(contexT), lastId) + "&is_funding=1";
            }
        }

        Log.e("my - EventsListUrl", Url);


        StringRequest request = new StringRequest(Request.Method.GET,
                Url, new Response.Listener<String>() {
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
                if ((response == null) || response.startsWith("<HTML>")) {
                    CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String error = jsonObject.getString("Error");
                        String message = jsonObject.getString("message");
                        if (error.equals("false")) {
                            if (jsonObject.has("data")) {
                                jsonArray = jsonObject.getJSONArray("data");
                                start();
                                if( jsonArray.length()<15){
                                    isLoadMoreCompleted = true;
                                }
                                if (jsonArray.length() > 0) {
                                    rly_default_create_txt.setVisibility(View.GONE);

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject eventObject = jsonArray.getJSONObject(i);
                                        eventDatas(eventObject);
                                    }

                                    mAdapter.update(eventsObjectArray);
                                    mAdapter.notifyDataSetChanged();

                                }
                            }


                        } else {

                            isLoadMoreCompleted = true;
                            if (lastId.equalsIgnoreCase("0")) {
                                rly_default_create_txt.setVisibility(View.VISIBLE);
                                txt_create_event.setText(R.string.createevent);
                                if(CommonUtils.partner_id!=0) {
                                    textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT)+contexT.getString(R.string.createeventcontent));
                                    txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                    textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                }
                                else{
                                    textView_default_msg.setText("Howdydo!"+contexT.getString(R.string.createeventcontent));
                                    txt_create_event.setBackgroundColor(getResources().getColor(R.color.status_bar));
                                    textView_default_msg.setTextColor(getResources().getColor(R.color.status_bar));
                                }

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
                if(error != null){
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
                if(lastId.equals("0")&&!first)
                {
                    if (new NetworkCheck(getActivity()).isConnectingToInternet())
                    {
                        loadevents("0");
                    }
                }
                first=true;
                isLoadMoreRunning = false;
                loadmoreProgress.setVisibility(View.GONE);
            }

        });
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                1.0f));
        queue.add(request);
        queue.getCache().remove(Url);
    }


    public void eventDatas(JSONObject eventObject){

        try {
            eventsObject = new EventsObject();

            String id = eventObject.getString("id");
            String title = eventObject.getString("title");
            String description = eventObject.getString("description");
            String address = eventObject.getString("address");
            String is_active = eventObject.getString("is_active");
            String guest_invite = eventObject.getString("guest_invite");
            String is_paid = eventObject.getString("is_paid");
            String is_guest = eventObject.getString("is_guest");
            String is_featured_event = eventObject.getString("is_featured_event");

            String event_type_id = eventObject.getJSONObject("event_type").getString("id");
            String event_type_name = eventObject.getJSONObject("event_type").getString("name");

            String user_id = eventObject.getJSONObject("user").getString("id");
            String user_id_profile = eventObject.getJSONObject("user").getJSONObject("user_profile").getString("id");
            String user_first_name = eventObject.getJSONObject("user").getJSONObject("user_profile").getString("first_name");
            String user_user_id = eventObject.getJSONObject("user").getJSONObject("user_profile").getString("user_id");

            String event_date = eventObject.getString("event_date");
            String event_month = eventObject.getString("event_month");
            String event_time = eventObject.getString("event_time");

            String admin = eventObject.getString("admin");
            String image_url = eventObject.getString("image_url");
            String video_url = eventObject.getString("video_url");
            String ticket_lower = eventObject.getString("ticket_lower");
            String ticket_higher = eventObject.getString("ticket_higher");
            String currency_id = eventObject.getString("currency_type");
            String room_id = eventObject.getString("matrix_room_id");
            String category_id = eventObject.getString("category_id");
            int fixtures = eventObject.getInt("fixtures");
            String team_a = eventObject.getString("team_a");
            String team_b = eventObject.getString("team_b");
            int is_donate = eventObject.getInt("is_donate");
            String is_draft = eventObject.getString("is_draft");
            Log.e("myEvents OnResponsemy", user_user_id);

            checkers = "0";
            attend = "0";
            if (eventObject.has("user_checkers")) {
                JSONArray checker = eventObject.getJSONArray("user_checkers");
                if (checker.length() > 0) {
                    checkers = "1";
                }
            }
            // check role if member then check whether he is going or not
            if (admin.equals("0")) {
                JSONArray arr = eventObject.getJSONArray("EventInvites");

                tickets_array = "0";
                if (arr.length() != 0) {
                    attend = eventObject.getJSONArray("EventInvites").getJSONObject(0).getString("attend");
                }

                if (eventObject.has("TicketDetails")) {

                    if (eventObject.get("TicketDetails") instanceof JSONArray) {
                        JSONArray tickets = eventObject.getJSONArray("TicketDetails");
                        tickets_array = "1";
                    } else {
                        tickets_array = "0";
                    }
                }
            } else {
                tickets_array = "0";
            }


            // mail icon is set when the event's room is among the known chat rooms
            String mail_icon = "0";
            if (event_type_name.equals("Private") || event_type_name.equals("Public")
            ) {
                if(CommonUtils.array_room_id != null)
                {
                    if(!CommonUtils.array_room_id.equals("") &&
                            CommonUtils.array_room_id.contains(room_id)
                    )
                        mail_icon ="1";
                }
            }


            eventsObject.setIs_featured_event(is_featured_event);
            eventsObject.setIs_draft_value(is_draft);

            eventsObject.setMail_icon(mail_icon);
            eventsObject.setTickets_array(tickets_array);
            eventsObject.setAttend(attend);

            eventsObject.setId(id);
            eventsObject.setTitle(title);
            eventsObject.setDescription(description);
            eventsObject.setAddress(address);
            eventsObject.setIs_active(is_active);
            eventsObject.setGuest_invite(guest_invite);
            eventsObject.setIs_paid(is_paid);
            eventsObject.setIs_guest(is_guest);

            eventsObject.setEvent_type_id(event_type_id);
            eventsObject.setEvent_type_name(event_type_name);

            eventsObject.setUser_id(user_id);
            eventsObject.setUser_user_profile_id(user_id_profile);
            eventsObject.setUser_user_profile_first_name(user_first_name);

            eventsObject.setEvent_date(event_date);
            eventsObject.setEvent_month(event_month);
            eventsObject.setEvent_time(event_time);

            eventsObject.setAdmin(admin);
            eventsObject.setImage_url(image_url);
            eventsObject.setCheckers(checkers);

            eventsObject.setEventscategoryexplore(category_id);
            eventsObject.setUser_user_id_profile(user_user_id);
            eventsObject.setticket_lower(ticket_lower);
            eventsObject.setticket_higher(ticket_higher);
            eventsObject.setcurrency_id(currency_id);
            eventsObject.setfixtures(fixtures);
            eventsObject.setTeam_a(team_a);
            eventsObject.setTeam_b(team_b);
            eventsObject.setis_donate(is_donate);

            eventsObjectArray.add(eventsObject);

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void start() {
        isRunning = true;
        // First run immediately;
        badgeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                badge_count();
                if (isRunning) {
                    // And schedule me again after an interval
                    badgeHandler.postDelayed(this, 30 * 1000);
                }
            }
        }, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tell the callback to stop if its still active
        isRunning = false;
        // Remove pending callbacks if any
        badgeHandler.removeCallbacksAndMessages(null);
    }

    private void badge_count() {


        JSONObject jObj = new JSONObject();
        try {
            jObj = new JSONObject(String.valueOf(CommonUtils.events));
            Log.e("jObj", String.valueOf(jObj));

        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }


        for (int i = 0; i < eventsObjectArray.size(); i++) {
            EventsObject scan = eventsObjectArray.get(i);
            String event_ids = scan.getId();


            Iterator<String> iter = jObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();

                if (key.equals(event_ids)) {
                    try {
                        unread_msg = jObj.getString(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    scan.setMail_icon(unread_msg);
                    eventsObjectArray.set(i, scan);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MainActivity.searchIcon.setVisibility(View.VISIBLE);
            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), EventSearch.class);
                    startActivity(intent);
                }
            });
        } else {
            MainActivity.searchIcon.setVisibility(View.GONE);
        }
    }

}
