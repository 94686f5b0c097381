/*
 * Shows a paged list of events the signed-in user is invited to, fetched with Volley GET requests
 * and shown in a RecyclerView. onViewCreated builds the list, wires paging on scroll and
 * swipe-to-refresh, then requests page "0". loadevents picks one of four URL builders, depending
 * on whether the page is the first and whether CommonUtils.partner_id is set, and sends the
 * request. Each event in the response's "data" array goes through eventDatas, which turns it into
 * an EventsObject and appends it to eventsObjectArray before the adapter is refreshed. The
 * isLoadMoreRunning and isLoadMoreCompleted flags are shared by the scroll listener and the
 * response handlers so that page loads do not overlap or run past the last page.
 */
package howdy.app.com.howdy.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import howdy.app.com.howdy.adapters.EventListAdapter;
import howdy.app.com.howdy.adapters.EventsObject;
import howdy.app.com.howdy.adapters.FeedsListModel;
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.util.EventTicketObj;
import howdy.app.com.howdy.util.TcketDetailsEntity;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields attend, tickets_array and checkers hold scratch values for the event being parsed,
 * and eventDatas overwrites them for each item.
 */
@SuppressWarnings("ALL")
public class EventInvitedFragment extends Fragment {

    ProgressDialog dialog;
    String checkers;
    Picasso picasso;
    TextView txt_create_event;
    RelativeLayout rly_default_create_txt;
    TextView textView_default_msg;
    /**
     * Recycler View
     */
    public RecyclerView recyclerView;
    public EventListAdapter mAdapter;
    /**
     * Paging is not tracked here; the page index is worked out from the adapter's item count in
     * the scroll listener.
     */
    private int page;
    ShimmerFrameLayout shimmerFrameLayout;
    EventsObject eventsObject;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set only in onViewCreated, so loadevents and eventDatas rely on the view having been created
     * first.
     */
    private Context contexT;
    LinearLayout loadmoreProgress, event;
    int maxCount;
    private String title;
    private final ArrayList<FeedsListModel> modelList = new ArrayList<>();
    /**
     * isLoadMoreRunning blocks a second page request while one is in flight, and each response or
     * error clears it. isLoadMoreCompleted stops paging once a short page or an error reply
     * arrives, and swipe-refresh clears it.
     */
    private boolean isLoadMoreRunning = false, isLoadMoreCompleted = false;
    /**
     * The list handed to the adapter and filled by eventDatas. Swipe-refresh replaces it with a
     * new list, and mAdapter.update passes the new list back to the adapter.
     */
    List<EventsObject> eventsObjectArray = new ArrayList<>();
    String attend = "0";
    String tickets_array = "0";
    String loadMore = "0";
    /**
     * Becomes true after the first failed request, so the automatic retry of the first page
     * happens at most once.
     */
    boolean first = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_layout, container, false);
        recyclerView = view.findViewById(R.id.recyclerviewstatus);
        loadmoreProgress = view.findViewById(R.id.loadmoreProgress);
        rly_default_create_txt = view.findViewById(R.id.rly_default_create_txt);
        txt_create_event = view.findViewById(R.id.txt_create_event);
        textView_default_msg = view.findViewById(R.id.textView_default_msg);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        // The shimmer placeholder runs until the first successful response hides it.
        shimmerFrameLayout.startShimmer();
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        event = view.findViewById(R.id.event);
        event.setVisibility(View.VISIBLE);

        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        shimmerFrameLayout.startShimmer();

        // The adapter is built over the same list object that eventDatas appends to.
        mAdapter = new EventListAdapter(eventsObjectArray, contexT);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);
        // The scroll listener casts the layout manager back to LinearLayoutManager, which holds
        // because it is set here.
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager mLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = mLayoutManager.getItemCount();
                int lastVisible = mLayoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Load the next page of 15 once the list is idle within 3 items of its end
                    if (lastVisible >= recyclerView.getAdapter().getItemCount() - 3 && !isLoadMoreRunning && !isLoadMoreCompleted) {
                        isLoadMoreRunning = true;
                        // Integer division turns the loaded item count into the next page index,
                        // e.g. 30 items gives "2" and 45 gives "3". A list under 15 items gives
                        // "0", which loadevents treats as a first-page request.
                        int no_of_pages = totalItemCount / 15;
                        loadevents("" + no_of_pages);
                    }
                }
            }
        });
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // A new list is started so the refreshed first page does not append to stale items,
            // and isLoadMoreCompleted is cleared so paging can resume.
            eventsObjectArray = new ArrayList<>();
            isLoadMoreCompleted = false;
            mSwipeRefreshLayout.setRefreshing(true);
            loadevents("0");
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_red_dark,
                android.R.color.holo_orange_dark,
                android.R.color.black,
                android.R.color.holo_blue_dark);
        // Posted so the indicator is reset after the layout pass, leaving the shimmer as the only
        // loading cue on first display.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));

        isLoadMoreCompleted = false;
        // The initial load always uses the first-page URL.
        loadevents("0");
    }

    /**
     * totalItemCount is a page index as a string, and "0" selects the first-page URLs that carry
     * no page argument. When CommonUtils.partner_id is non-zero, the subdomain variants add the
     * domain user id and domain id from the login session.
     */
    public void loadevents(String totalItemCount) {
        String eventsdata;
        if (!totalItemCount.equalsIgnoreCase("0")) {
            if (CommonUtils.partner_id != 0) {
                eventsdata = HowdyUtils.Eventinvitelist_datapagenation_subdomain(LoginSessionManagement.getAccessToken(contexT), totalItemCount, LoginSessionManagement.getDomain_userID(contexT), LoginSessionManagement.getDomainID(contexT));

            } else {
                eventsdata = HowdyUtils.Event_invite_to_list_datapagenation(LoginSessionManagement.getAccessToken(contexT), totalItemCount);
            }

        } else {
            if (CommonUtils.partner_id != 0) {
                eventsdata = HowdyUtils.Eventinvite_listdata_subdomain(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getDomain_userID(contexT), LoginSessionManagement.getDomainID(contexT));
            } else {
                eventsdata = HowdyUtils.Event_invite_to_list_data(LoginSessionManagement.getAccessToken(contexT));
            }
        }
        // Volley delivers both listeners on the main thread, so the views can be updated directly
        // in them.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, eventsdata, new Response.Listener<String>() {
            @Override
            public void onResponse(String msg) {
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                loadmoreProgress.setVisibility(View.GONE);
                // Cleared before parsing so that a later scroll can request the next page even if
                // parsing below throws.
                isLoadMoreRunning = false;
                Log.e("myEvents OnResponse", msg);
                // A null body or one starting with "<HTML>" is treated as a network problem: only
                // a toast is shown and the list is left unchanged.
                if (msg == null || msg.startsWith("<HTML>")) {

                    CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE);
                } else {
                    try {
                        JSONObject object = new JSONObject(msg);
                        // getString throws if "Error" or "message" is missing, which lands in the
                        // catch below with no list update.
                        String error = object.getString("Error");
                        object.getString("message");
                        if (error.equals("false")) {
                            if (object.has("data")) {
                                JSONArray responseArr = object.getJSONArray("data");
                                // A page shorter than 15 items is taken as the last page. For
                                // example, a reply with 9 events sets the flag, and the scroll
                                // listener stops asking for more.
                                if (responseArr.length() < 15) {
                                    isLoadMoreCompleted = true;
                                }
                                if (responseArr.length() > 0) {
                                    rly_default_create_txt.setVisibility(View.GONE);
                                    // Keeps a count of unread event rooms at the moment this page
                                    // arrived. eventDatas uses the same map to set each event's
                                    // mail icon.
                                    CommonUtils.unReadEventMessagesRoomsSize = CommonUtils.hmShowUnReadImageInEvents.size();
                                    for (int i = 0; i < responseArr.length(); i++) {
                                        JSONObject jsonObject = responseArr.getJSONObject(i);
                                        // An event whose JSON fails to parse is skipped inside
                                        // eventDatas, so the list can grow by fewer items than the
                                        // array holds.
                                        eventDatas(jsonObject);
                                    }
                                    mAdapter.update(eventsObjectArray);
                                    mAdapter.notifyDataSetChanged();

                                }
                            }
                        } else {
                            // Any reply whose "Error" is not "false" also ends paging. The
                            // empty-state prompt is shown only when this was a first-page request.
                            isLoadMoreCompleted = true;

                            if (totalItemCount.equalsIgnoreCase("0")) {
                                rly_default_create_txt.setVisibility(View.VISIBLE);

                                txt_create_event.setText(R.string.createevent);
                                if (CommonUtils.partner_id != 0) {

                                    // For partner domains the message starts with the domain name
                                    // from the session.
                                    textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + contexT.getString(R.string.createeventcontent));
                                    // The theme colour is stored as a decimal integer string. If
                                    // it does not parse, the exception reaches the catch below and
                                    // the rest of the prompt styling is skipped.
                                    txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                    textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                } else {
                                    textView_default_msg.setText("Howdydo!" + contexT.getString(R.string.createeventcontent));
                                    txt_create_event.setBackgroundColor(contexT.getResources().getColor(R.color.status_bar));
                                    textView_default_msg.setTextColor(contexT.getResources().getColor(R.color.status_bar));

                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any JSON or parsing failure is only logged; the adapter keeps whatever
                        // it showed before.
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // The refresh indicator is cleared on any error so that a failed pull does not
                // spin forever.
                if (volleyError != null) {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                }
                // Only a failed first-page load is retried, and only once and only when
                // NetworkCheck reports a connection. For example, the first error on "0" retries;
                // a second error on "0" does not, because first is now true.
                if (totalItemCount.equals("0") && !first) {
                    if (new NetworkCheck(getActivity()).isConnectingToInternet()) {
                        loadevents("0");
                    }
                }
                first = true;
                // Paging stays possible after an error because isLoadMoreCompleted is left as it
                // was.
                isLoadMoreRunning = false;
                loadmoreProgress.setVisibility(View.GONE);
            }
        });

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        // Caching is off and any cached entry for this URL is removed, so each load goes to the
        // network.
        stringRequest.setShouldCache(false);
        // 30-second timeout with zero Volley retries, so the error listener's single first-page
        // retry is the only retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(eventsdata);


    }

    /**
     * Builds one EventsObject from an event's JSON and appends it to eventsObjectArray. Every
     * getString, getInt and getJSONObject here requires its key, so one missing field throws, and
     * the whole event is dropped because the append is the last step.
     */
    public void eventDatas(JSONObject jsonObject) {
        ArrayList<TcketDetailsEntity> ticketDetailsEntityArrayList;
        try {

            String mailIcon = "0";
            eventsObject = new EventsObject();
            String id = jsonObject.getString("id");
            String title = jsonObject.getString("title");
            String description = jsonObject.getString("description");
            String address = jsonObject.getString("address");
            String is_active = jsonObject.getString("is_active");
            String guest_invite = jsonObject.getString("guest_invite");
            String is_paid = jsonObject.getString("is_paid");
            String is_guest = jsonObject.getString("is_guest");
            String is_featured_event = jsonObject.getString("is_featured_event");

            String event_type_id = jsonObject.getJSONObject("event_type").getString("id");
            String event_type_name = jsonObject.getJSONObject("event_type").getString("name");

            String user_id = jsonObject.getJSONObject("user").getString("id");
            // The creator's profile fields come from the nested user.user_profile object, so both
            // levels must be present.
            String user_user_profile_id = jsonObject.getJSONObject("user").getJSONObject("user_profile").getString("id");
            String user_user_profile_first_name = jsonObject.getJSONObject("user").getJSONObject("user_profile").getString("first_name");
            String user_user_id_profile = jsonObject.getJSONObject("user").getJSONObject("user_profile").getString("user_id");

            String event_date = jsonObject.getString("event_date");
            String event_month = jsonObject.getString("event_month");
            String event_time = jsonObject.getString("event_time");
            String admin = jsonObject.getString("admin");
            String image_url = jsonObject.getString("image_url");
            String videoUrl = jsonObject.getString("video_url");
            String eventscategoryexplore = jsonObject.getString("category_id");
            String matrixRoomId = jsonObject.getString("matrix_room_id");
            String ticket_lower = jsonObject.getString("ticket_lower");
            String ticket_higher = jsonObject.getString("ticket_higher");
            String currency_id = jsonObject.getString("currency_type");
            // fixtures and is_donate are read as ints; the other scalar fields are kept as
            // strings.
            int fixtures = jsonObject.getInt("fixtures");
            String Team_a = jsonObject.getString("team_a");
            String Team_b = jsonObject.getString("team_b");
            String is_draft = jsonObject.getString("is_draft");
            int is_donate = jsonObject.getInt("is_donate");
            Log.e("myEventseinvited", eventscategoryexplore);

            String views_count = jsonObject.getString("views_count_display");

            // Reset for each event so values from the previous item do not carry over. checkers
            // becomes "1" only when user_checkers is a non-empty array.
            checkers = "0";
            attend = "0";
            if (jsonObject.has("user_checkers")) {
                JSONArray jsonArray = jsonObject.getJSONArray("user_checkers");
                if (jsonArray.length() > 0) {
                    checkers = "1";

                }
            }

            // For events where admin is "0", EventInvites is required and attend comes from its
            // first entry. When that array is empty, attend stays "0". For other admin values,
            // attend stays "0".
            if (admin.equals("0")) {

                JSONArray jsonArray = jsonObject.getJSONArray("EventInvites");
                tickets_array = "0";
                if (jsonArray.length() == 0) {

                } else {
                    attend = jsonObject.getJSONArray("EventInvites").getJSONObject(0).getString("attend");
                }

                if (jsonObject.has("TicketDetails")) {

                    // tickets_array is "1" only when TicketDetails is a JSON array, not some other
                    // value.
                    if (jsonObject.get("TicketDetails") instanceof JSONArray) {
                        JSONArray ticketDetailArray = jsonObject.getJSONArray("TicketDetails");
                        tickets_array = "1";

                    } else {
                        tickets_array = "0";
                    }

                }
            } else {

                tickets_array = "0";


            }

            // mailIcon is "1" when this event's matrix room id has an entry in the shared unread
            // map.
            if (CommonUtils.hmShowUnReadImageInEvents.containsKey(matrixRoomId)) {
                mailIcon = "1";

            }

            ticketDetailsEntityArrayList = new ArrayList<>();
            EventTicketObj eventTicketObj;
            // optJSONArray gives null when TicketDetails is absent or not an array. When it is an
            // array, tickets_array becomes "1" for every admin value. For example, an admin "1"
            // event with a TicketDetails array is first set to "0" above and then to "1" here.
            if (jsonObject.optJSONArray("TicketDetails") != null) {
                JSONArray ticketDetailArray = jsonObject.getJSONArray("TicketDetails");
                tickets_array = "1";
                // Each ticket detail is paired with its nested event_ticket object. A missing key
                // in either throws and drops the whole event, not just that ticket.
                for (int i = 0; i < ticketDetailArray.length(); i++) {
                    TcketDetailsEntity ticketDetailsEntity = new TcketDetailsEntity();
                    eventTicketObj = new EventTicketObj();
                    String id_ticket_detail = ticketDetailArray.getJSONObject(i).getString("id");
                    String user_id_ticket_detail = ticketDetailArray.getJSONObject(i).getString("user_id");
                    String event_owner_ticket_detail = ticketDetailArray.getJSONObject(i).getString("event_owner_id");
                    String event_id_tickect_detail = ticketDetailArray.getJSONObject(i).getString("event_id");
                    String otp_ticket_detail = ticketDetailArray.getJSONObject(i).getString("ticket_otp");
                    String checkin_ticket_detail = ticketDetailArray.getJSONObject(i).getString("is_checkin");
                    String ticket_id_ticket_detail = ticketDetailArray.getJSONObject(i).getString("ticket_id");

                    String id_ticket = ticketDetailArray.getJSONObject(i).getJSONObject("event_ticket").getString("id");
                    String user_id_tickets = ticketDetailArray.getJSONObject(i).getJSONObject("event_ticket").getString("user_id");
                    String event_id_ticket = ticketDetailArray.getJSONObject(i).getJSONObject("event_ticket").getString("event_id");
                    String type_ticket = ticketDetailArray.getJSONObject(i).getJSONObject("event_ticket").getString("type");
                    String price_ticket = ticketDetailArray.getJSONObject(i).getJSONObject("event_ticket").getString("price");
                    String ticket_ticket = ticketDetailArray.getJSONObject(i).getJSONObject("event_ticket").getString("ticket");
                    String event_tickets_ticket = ticketDetailArray.getJSONObject(i).getJSONObject("event_ticket").getString("event_tickets");
                    String currency_type_ticket = ticketDetailArray.getJSONObject(i).getJSONObject("event_ticket").getString("currency_type");
                    Boolean is_buy_ticket = ticketDetailArray.getJSONObject(i).getJSONObject("event_ticket").getBoolean("is_buy");

                    eventTicketObj.setId(id_ticket);
                    eventTicketObj.setUser_id(user_id_tickets);
                    eventTicketObj.setEvent_id(event_id_ticket);
                    eventTicketObj.setType(type_ticket);
                    eventTicketObj.setPrice(price_ticket);
                    eventTicketObj.setTicket(price_ticket);
                    eventTicketObj.setTicket(ticket_ticket);
                    eventTicketObj.setEvent_tickets(event_tickets_ticket);
                    eventTicketObj.setCurrency_type(currency_type_ticket);
                    eventTicketObj.setIs_buy(is_buy_ticket);

                    ticketDetailsEntity.setId(id_ticket_detail);
                    ticketDetailsEntity.setEvent_id(event_id_tickect_detail);
                    ticketDetailsEntity.setUser_id(user_id_ticket_detail);
                    ticketDetailsEntity.setEvent_owner_id(event_owner_ticket_detail);
                    ticketDetailsEntity.setTicket_otp(otp_ticket_detail);
                    ticketDetailsEntity.setIs_checkin(checkin_ticket_detail);
                    ticketDetailsEntity.setTicket_id(ticket_id_ticket_detail);

                    // The EventTicketObj built above is attached to the entity before the entity
                    // is added to the list.
                    ticketDetailsEntity.setEvent_ticket(eventTicketObj);
                    ticketDetailsEntityArrayList.add(ticketDetailsEntity);

                }
            }
            eventsObject.setIs_featured_event(is_featured_event);
            eventsObject.setIs_draft_value(is_draft);
            eventsObject.setMail_icon(mailIcon);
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
            eventsObject.setUser_user_profile_id(user_user_profile_id);
            eventsObject.setUser_user_profile_first_name(user_user_profile_first_name);
            eventsObject.setEvent_date(event_date);
            eventsObject.setEvent_month(event_month);
            eventsObject.setEvent_time(event_time);
            eventsObject.setAdmin(admin);
            eventsObject.setImage_url(image_url);
            eventsObject.setCheckers(checkers);
            eventsObject.setVideoUrl(videoUrl);
            // An event without a TicketDetails array gets an empty list, not null.
            eventsObject.setTicketDetails(ticketDetailsEntityArrayList);
            eventsObject.setEventscategoryexplore(eventscategoryexplore);
            eventsObject.setUser_user_id_profile(user_user_id_profile);
            eventsObject.setticket_lower(ticket_lower);
            eventsObject.setticket_higher(ticket_higher);
            eventsObject.setcurrency_id(currency_id);
            eventsObject.setfixtures(fixtures);
            eventsObject.setTeam_a(Team_a);
            eventsObject.setTeam_b(Team_b);
            eventsObject.setis_donate(is_donate);
            eventsObject.setviews_count(views_count);

            // Reached only when every field above parsed, so a partly parsed event is never
            // appended.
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
                    Intent intent = new Intent(getActivity(), EventSearch.class);
                    startActivity(intent);
                }
            });
        } else {
            MainActivity.searchIcon.setVisibility(View.GONE);
        }
    }
}
