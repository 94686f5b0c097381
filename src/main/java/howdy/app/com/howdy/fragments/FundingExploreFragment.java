/*
 * Shows a paged, pull-to-refresh list of funding events fetched over HTTP with Volley.
 * onViewCreated sets up the RecyclerView, the scroll listener and the swipe refresh, then requests
 * page "0". loadevents builds a URL that depends on whether CommonUtils.partner_id is set and
 * queues a GET whose listener parses the JSON reply. Each entry of the reply's data array goes
 * through eventDatas, which appends an EventsObject to eventsObjectArray, the list the adapter is
 * updated with. The isLoadMoreRunning and isLoadMoreCompleted flags are shared by the scroll
 * listener and the response handlers; they stop a second scroll-triggered request while one is
 * pending, and stop paging after a short or failed page.
 */
package howdy.app.com.howdy.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import howdy.app.com.howdy.util.EventTicketObj;
import howdy.app.com.howdy.util.TcketDetailsEntity;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundingExploreFragment extends Fragment {
    public FundingListAdapter mAdapter;
    public RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;
    private Context contexT;
    private final ArrayList<FeedsListModel> modelList = new ArrayList<>();

    /**
     * Set when a scroll-triggered page request starts and cleared in both the success and error
     * listeners, so a scroll that settles near the end again while a page is pending sends no
     * second request.
     */
    private boolean isLoadMoreRunning = false;
    /**
     * Becomes true once a page returns fewer than 15 items or the server reports an error. It is
     * reset only by pull-to-refresh and by onViewCreated.
     */
    private boolean isLoadMoreCompleted = false;
    EventsObject eventsObject;
    LinearLayout event;
    Picasso picasso;

    LinearLayout loadmoreProgress;
    RelativeLayout rly_default_create_txt;
    TextView txt_create_event, textView_default_msg;
    int maxCount;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Backing list for the adapter; eventDatas appends to it and pull-to-refresh swaps in a fresh
     * instance.
     */
    List<EventsObject> eventsObjectArray = new ArrayList<>();

    String checkers;

    /**
     * attend, tickets_array and checkers are per-event scratch values that eventDatas rewrites for
     * each JSON entry before copying them into the EventsObject.
     */
    String attend = "0";
    String tickets_array = "0";

    String loadMore = "0";

    ProgressDialog dialog;
    private String title;
    private int page;

    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Turns true after the first network error and never goes back to false, so the automatic
     * page-0 retry in the error listener can happen at most once in the fragment's lifetime.
     */
    boolean first = false;

    public FundingExploreFragment() {

        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_recycler_layout, container, false);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerviewstatus);
        loadmoreProgress = (LinearLayout) rootView.findViewById(R.id.loadmoreProgress);
        rly_default_create_txt = (RelativeLayout) rootView.findViewById(R.id.rly_default_create_txt);
        txt_create_event = (TextView) rootView.findViewById(R.id.txt_create_event);
        textView_default_msg = (TextView) rootView.findViewById(R.id.textView_default_msg);

        // The empty-state button opens AddEventActivity so the user can create an event when the
        // list comes back empty.
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AddEventActivity.class);
                startActivity(i);
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        contexT = getActivity();

        event = (LinearLayout)rootView.findViewById(R.id.event);
        event.setVisibility(View.VISIBLE);
        shimmerFrameLayout = (ShimmerFrameLayout)rootView.findViewById(R.id.shimmer_view_container);
        // The shimmer placeholder stands in for the list until the first successful response stops
        // it and hides it.
        shimmerFrameLayout.startShimmer();
        mAdapter = new FundingListAdapter(eventsObjectArray, contexT);
        mLayoutManager = new LinearLayoutManager(contexT);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = linearLayoutManager.getItemCount();
                int totalItemCount = recyclerView.getAdapter().getItemCount();

                // Paging is checked only when scrolling settles to idle, not on every scroll
                // frame, so one fling triggers at most one check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Fires when the last visible row is within three of the end. With 15 items
                    // loaded, indexes 0 to 14, stopping with row 12 or later visible qualifies,
                    // and next_page becomes 15 / 15 = "1"; after 30 items it becomes "2".
                    if (lastVisibleItem >= (totalItemCount - 3)) {


                        if (!isLoadMoreRunning && !isLoadMoreCompleted) {


                            isLoadMoreRunning = true;
                            // the page parameter is the number of pages of 15 already loaded
                            String next_page = String.valueOf(itemCount / 15);

                            loadevents(next_page);

                        }

                    }
                }
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // The fresh list is passed to the adapter through update only when a response brings
            // data, so until then the adapter keeps the old rows on screen.
            eventsObjectArray = new ArrayList<>();
            // Reopens paging so that a list that had reached its end can page again after the
            // refresh.
            isLoadMoreCompleted = false;
            mSwipeRefreshLayout.setRefreshing(true);
            loadevents("0");
        });
        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_red_dark,
                android.R.color.holo_orange_dark,
                android.R.color.black,
                android.R.color.holo_blue_dark
        );

        // Posted to the view's message queue so it runs after the layout pass; the first load
        // shows the shimmer, not the swipe spinner.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Cleared here as well because the flag is a field that can still be true from an earlier
        // view of this fragment.
        isLoadMoreCompleted = false;
        loadevents("0");

    }

    /**
     * Builds the URL for page next ("0" for the first page), sends a GET with no cache and no
     * retries, and handles the reply on the main thread. The success path appends parsed events
     * and updates the adapter. The error paths hide the progress views and release the paging
     * flag.
     */
    public void loadevents(String next) {


        String myEventsListUrl;
        // A non-zero partner_id selects the subdomain endpoint keyed by the domain user and domain
        // ids. Without one, the general list is used and the is_funding filter is appended as a
        // URL query.
        if(CommonUtils.partner_id != 0) {
            //subdomain API
            myEventsListUrl = HowdyUtils.Event_list_data_subdomain(LoginSessionManagement.getAccessToken(contexT),
                    LoginSessionManagement.getDomain_userID(contexT),
                    LoginSessionManagement.getDomainID(contexT));
            Log.e("myEventsListUrl", myEventsListUrl);
        }else{
            myEventsListUrl = HowdyUtils.Event_list_data(LoginSessionManagement.getAccessToken(contexT))+"&filter_search={\"where\":{\"is_funding\":1}}";
            Log.e("myEventsListUrl", myEventsListUrl);
        }
        // Any page other than "0" replaces the first-page URL with the pagination variant, which
        // also carries the page number.
        if (!next.equalsIgnoreCase("0")) {

            if(CommonUtils.partner_id != 0) {
                myEventsListUrl =  HowdyUtils.Eventlist_data_pagenation_subdomain(LoginSessionManagement.getAccessToken(contexT),
                        LoginSessionManagement.getDomain_userID(contexT),
                        LoginSessionManagement.getDomainID(contexT) ,next);
                Log.e("myEventsListUrllll", myEventsListUrl);
            }else {
                myEventsListUrl = HowdyUtils.Event_list_data_pagenation(LoginSessionManagement.getAccessToken(contexT), next)+"&filter_search={\"where\":{\"is_funding\":1}}";
                Log.e("myEventsListUrllll", myEventsListUrl);
            }

        }

        StringRequest MyUpcomingEventsList = new StringRequest(Request.Method.GET, myEventsListUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Progress indicators are cleared before parsing, so they stop even when
                        // the body turns out not to be valid JSON.
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        if(mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        loadmoreProgress.setVisibility(View.GONE);
                        // Released here, before parsing, so the next scroll may ask for a new page
                        // even if this reply fails to parse.
                        isLoadMoreRunning = false;
                        Log.e("myEvents OnResponse", response);

                        // A body starting with "<HTML>" is an HTML page rather than the JSON API
                        // reply, so it is treated like a connectivity problem and only a toast is
                        // shown.
                        if(response != null && !response.startsWith("<HTML>")) {
                            try {

                                JSONObject Obj = new JSONObject(response);
                                // getString throws JSONException when Error or message is absent;
                                // the catch below then logs it and the list is left unchanged.
                                String Error = Obj.getString("Error");
                                String message = Obj.getString("message");
                                if (Error.equals("false")) {

                                    if (Obj.has("data")) {
                                        JSONArray dataObj = Obj.getJSONArray("data");
                                        // A page shorter than 15 items is taken as the last one. A
                                        // full 15 leaves paging open, so an exact multiple of 15
                                        // needs one more request, which returns fewer items,
                                        // before paging stops.
                                        if (dataObj.length() < 15) {
                                            isLoadMoreCompleted = true;
                                        }

                                        if (dataObj.length() > 0) {
                                            rly_default_create_txt.setVisibility(View.GONE);

                                            // Snapshots the unread-room map size before the events
                                            // are parsed; eventDatas looks up each event's room id
                                            // in the same map.
                                            CommonUtils.unReadEventMessagesRoomsSize = CommonUtils.hmShowUnReadImageInEvents.size();
                                            for (int i = 0; i < dataObj.length(); i++) {
                                                JSONObject eventDta = dataObj.getJSONObject(i);
                                                eventDatas(eventDta);
                                            }
                                            // Called only when this page had at least one item; a
                                            // page with an empty data array changes neither the
                                            // list nor the empty-state view.
                                            mAdapter.update(eventsObjectArray);
                                            mAdapter.notifyDataSetChanged();
                                        }

                                    }

                                } else {

                                    //show the no event available page
                                    isLoadMoreCompleted = true;

                                    // Only a first-page failure shows the create-event prompt. A
                                    // failed later page just ends paging and leaves the loaded
                                    // rows in place.
                                    if (next.equalsIgnoreCase("0")) {

                                        rly_default_create_txt.setVisibility(View.VISIBLE);
                                        txt_create_event.setText(R.string.createevent);

                                        if(CommonUtils.partner_id != 0){
                                            textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + contexT.getString(R.string.createeventcontent));
                                            // The stored theme colour is a decimal integer string
                                            // parsed straight into an ARGB int; if it is not
                                            // numeric, Integer.parseInt throws
                                            // NumberFormatException, which the JSONException catch
                                            // does not handle.
                                            txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                            textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                        } else {
                                            textView_default_msg.setText("Howdydo!" + contexT.getString(R.string.createeventcontent));
                                            txt_create_event.setBackgroundColor(Color.parseColor("#3e6402"));
                                            textView_default_msg.setTextColor(Color.parseColor("#3e6402"));
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Stops the swipe spinner for both first-page and later-page failures.
                if(error != null && mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // retry the first page once if the device is online
                if(next.equals("0") && !first){
                    NetworkCheck networkCheck = new NetworkCheck(getActivity());
                    if(networkCheck.isConnectingToInternet()){
                        loadevents("0");
                    }
                }
                // Set after the retry check, so a retry's own failure sees first as true and does
                // not retry again.
                first = true;
                isLoadMoreRunning = false;
                // Hides the footer spinner so the list looks idle again and a later scroll can try
                // the same page.
                loadmoreProgress.setVisibility(View.GONE);
            }
        });

        // Adding request to request queue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        MyUpcomingEventsList.setShouldCache(false);
        // A 30-second timeout with zero retries means one failed attempt goes straight to the
        // error listener; the default backoff multiplier has no effect with no retries.
        MyUpcomingEventsList.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(MyUpcomingEventsList);
        // Drops any cached entry for this URL as well as disabling caching on the request, so
        // every load reads from the network.
        requestQueue.getCache().remove(myEventsListUrl);

    }

    /**
     * Maps one event JSON object onto a new EventsObject and appends it to eventsObjectArray.
     * Every field read with getString, getInt or getJSONObject is required. If any is missing, the
     * exception is caught and the event is skipped, because the append is the last statement of
     * the try.
     */
    public void eventDatas(JSONObject datas) {

        try {

            String mail_icon;
            mail_icon = "0";
            eventsObject = new EventsObject();

            String id = datas.getString("id");
            String title = datas.getString("title");
            String description = datas.getString("description");
            String add = datas.getString("address");

            String is_active = datas.getString("is_active");
            String guest_invite = datas.getString("guest_invite");
            String is_paid = datas.getString("is_paid");
            String is_guest = datas.getString("is_guest");
            String is_featured_event = datas.getString("is_featured_event");

            JSONObject event_type = datas.getJSONObject("event_type");
            String event_type_id = event_type.getString("id");
            String event_type_name = event_type.getString("name");

            JSONObject user = datas.getJSONObject("user");
            String user_id = user.getString("id");

            JSONObject user_profile = user.getJSONObject("user_profile");
            String user_profile_id = user_profile.getString("id");
            String first_name = user_profile.getString("first_name");

            String user_id_profile = user_profile.getString("user_id");

            String event_date = datas.getString("event_date");
            String event_month = datas.getString("event_month");
            String event_time = datas.getString("event_time");
            String admin = datas.getString("admin");
            String image_url = datas.getString("image_url");
            String video_url = datas.getString("video_url");
            String room_id = datas.getString("matrix_room_id");
            String category_id = datas.getString("category_id");

            String ticket_lower = datas.getString("ticket_lower");
            String ticket_higher = datas.getString("ticket_higher");

            String currency_id = datas.getString("currency_type");
            int fixtures = datas.getInt("fixtures");

            String team_a = datas.getString("team_a");
            String team_b = datas.getString("team_b");
            String is_draft = datas.getString("is_draft");
            int is_donate = datas.getInt("is_donate");

            Log.e("myEvents OnResponse", user_id_profile);
            // Reset for each event so the previous event's values do not carry over; checkers
            // becomes "1" only when user_checkers is a non-empty array.
            checkers = "0";
            attend = "0";

            if (datas.has("user_checkers")) {
                JSONArray user_checkers = datas.getJSONArray("user_checkers");
                if (user_checkers.length() > 0) {
                    checkers = "1"; //user is a checker

                }
            }

            // When admin is "0", the attend value comes from the first EventInvites entry, and
            // EventInvites must be present or the event is skipped. tickets_array marks whether
            // TicketDetails is an array. For any other admin value, tickets_array starts as "0".
            if (admin.equals("0")) {

                JSONArray eventInvites = datas.getJSONArray("EventInvites");

                tickets_array = "0";

                if (eventInvites.length() != 0) {
                    JSONArray eventInvitesData = datas.getJSONArray("EventInvites");
                    JSONObject EventInvitesData = eventInvitesData.getJSONObject(0);

                    attend = EventInvitesData.getString("attend");

                }
                // TicketDetails may be an array or some other JSON value; only the array form
                // counts as tickets.
                if (datas.has("TicketDetails")) {
                    Object ticketinvites = datas.get("TicketDetails");

                    if (ticketinvites instanceof JSONArray) {
                        JSONArray ticketArray = datas.getJSONArray("TicketDetails");

                        tickets_array = "1";

                    } else {
                        tickets_array = "0";
                    }
                }

            } else {
                tickets_array = "0";

            }

            // mail_icon is "1" when the event's matrix room id is a key in the unread-messages
            // map, for example when the room has unread messages waiting.
            if (CommonUtils.hmShowUnReadImageInEvents.containsKey(room_id)) {
                mail_icon = "1";
            }


            ArrayList<TcketDetailsEntity> TicketDetailsData = new ArrayList<>();
            // optJSONArray returns null when TicketDetails is absent or is not an array, so the
            // loop runs only for the array form. That form sets tickets_array to "1" whatever
            // admin is.
            if (datas.optJSONArray("TicketDetails") != null) {

                JSONArray ticketDetails = datas.getJSONArray("TicketDetails");
                tickets_array = "1";
                for (int j = 0; j < ticketDetails.length(); j++) {
                    TcketDetailsEntity ticket = new TcketDetailsEntity();
                    EventTicketObj eventTicket = new EventTicketObj();

                    String id_ = ticketDetails.getJSONObject(j).getString("id");
                    String user_id_ = ticketDetails.getJSONObject(j).getString("user_id");
                    String event_owner_id_ = ticketDetails.getJSONObject(j).getString("event_owner_id");
                    String event_id_ = ticketDetails.getJSONObject(j).getString("event_id");
                    String ticket_otp_ = ticketDetails.getJSONObject(j).getString("ticket_otp");
                    String is_checkin_ = ticketDetails.getJSONObject(j).getString("is_checkin");
                    String ticket_id_ = ticketDetails.getJSONObject(j).getString("ticket_id");

                    // Each ticket record must hold a nested event_ticket object; its fields fill
                    // an EventTicketObj that is attached to the ticket entity.
                    String event_ticket_id_ = ticketDetails.getJSONObject(j).getJSONObject("event_ticket").getString("id");
                    String event_ticket_user_id_ = ticketDetails.getJSONObject(j).getJSONObject("event_ticket").getString("user_id");
                    String event_ticket_event_id_ = ticketDetails.getJSONObject(j).getJSONObject("event_ticket").getString("event_id");
                    String event_ticket_type_ = ticketDetails.getJSONObject(j).getJSONObject("event_ticket").getString("type");
                    String event_ticket_price_ = ticketDetails.getJSONObject(j).getJSONObject("event_ticket").getString("price");
                    String event_ticket_ticket_ = ticketDetails.getJSONObject(j).getJSONObject("event_ticket").getString("ticket");
                    String event_ticket_event_tickets_ = ticketDetails.getJSONObject(j).getJSONObject("event_ticket").getString("event_tickets");
                    String event_ticket_currency_type_ = ticketDetails.getJSONObject(j).getJSONObject("event_ticket").getString("currency_type");
                    Boolean event_ticket_is_buy_ = false;
                    // is_buy is read as an int; only the value 1 counts as bought, and any other
                    // number leaves it false.
                    if (ticketDetails.getJSONObject(j).getJSONObject("event_ticket").getInt("is_buy") == 1) {
                        event_ticket_is_buy_ = true;
                    }

                    eventTicket.setId(event_ticket_id_);
                    eventTicket.setUser_id(event_ticket_user_id_);
                    eventTicket.setEvent_id(event_ticket_event_id_);
                    eventTicket.setType(event_ticket_type_);
                    eventTicket.setPrice(event_ticket_price_);
                    eventTicket.setTicket(event_ticket_price_);
                    eventTicket.setTicket(event_ticket_ticket_);
                    eventTicket.setEvent_tickets(event_ticket_event_tickets_);
                    eventTicket.setCurrency_type(event_ticket_currency_type_);
                    eventTicket.setIs_buy(event_ticket_is_buy_);

                    ticket.setId(id_);
                    ticket.setEvent_id(event_id_);
                    ticket.setUser_id(user_id_);
                    ticket.setEvent_owner_id(event_owner_id_);
                    ticket.setTicket_otp(ticket_otp_);
                    ticket.setIs_checkin(is_checkin_);
                    ticket.setTicket_id(ticket_id_);
                    ticket.setEvent_ticket(eventTicket);
                    TicketDetailsData.add(ticket);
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
            eventsObject.setAddress(add);

            eventsObject.setIs_active(is_active);
            eventsObject.setGuest_invite(guest_invite);
            eventsObject.setIs_paid(is_paid);
            eventsObject.setIs_guest(is_guest);

            eventsObject.setEvent_type_id(event_type_id);
            eventsObject.setEvent_type_name(event_type_name);

            eventsObject.setUser_id(user_id);
            eventsObject.setUser_user_profile_id(user_profile_id);
            eventsObject.setUser_user_profile_first_name(first_name);

            eventsObject.setEvent_date(event_date);
            eventsObject.setEvent_month(event_month);
            eventsObject.setEvent_time(event_time);
            eventsObject.setAdmin(admin);

            eventsObject.setImage_url(image_url);
            eventsObject.setCheckers(checkers);

            eventsObject.setVideoUrl(video_url);
            eventsObject.setTicketDetails(TicketDetailsData);
            eventsObject.setEventscategoryexplore(category_id);
            eventsObject.setUser_user_id_profile(user_id_profile);

            eventsObject.setticket_lower(ticket_lower);
            eventsObject.setticket_higher(ticket_higher);
            eventsObject.setcurrency_id(currency_id);
            eventsObject.setfixtures(fixtures);
            eventsObject.setTeam_a(team_a);
            eventsObject.setTeam_b(team_b);
            eventsObject.setis_donate(is_donate);

            // Appending last means a partly parsed event is never added; the adapter sees it only
            // after the caller passes eventsObjectArray to update.
            eventsObjectArray.add(eventsObject);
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MainActivity.searchIcon.setVisibility(View.VISIBLE);
            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), EventSearch.class);
                    startActivity(i);

                }
            });

        } else {
            MainActivity.searchIcon.setVisibility(View.GONE);
        }
    }

}
