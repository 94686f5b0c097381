/*
 * Shows a paged, pull-to-refresh list of events fetched over HTTP with Volley, parsing each JSON
 * event into an EventsObject that is appended to a shared list the EventListAdapter displays.
 * onViewCreated wires the RecyclerView, the scroll listener and the swipe refresh, then requests
 * page "0"; the scroll listener asks for further pages when the user stops near the end.
 * loadevents builds its address through listUrl, and its response callback hands each item to
 * eventDatas, hides the shimmer placeholder and switches the empty-state prompt. The flags
 * isLoadMoreRunning and isLoadMoreCompleted gate paging, so scrolling starts one page request at a
 * time and stops after a short page or a server error. setUserVisibleHint shows and binds the
 * activity's shared search icon while this tab is visible.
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

import com.android.volley.Cache;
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
import org.json.JSONException;
import org.json.JSONObject;

public class EventExploreFragment extends Fragment {

    private final ArrayList<FeedsListModel> modelList = new ArrayList();
    /**
     * Attend value for the event being parsed: reset to "0" for each event, then taken from its
     * first invite when the viewer is not admin.
     */
    String attend;
    LinearLayout event;
    /**
     * Scratch holder replaced by a new EventsObject on every eventDatas call, so each list entry
     * is a distinct instance.
     */
    EventsObject eventsObject;
    ProgressDialog dialog;
    /**
     * "1" when the event being parsed has a non-empty user_checkers array, otherwise "0"; reset
     * for each event.
     */
    String checkers;
    TextView txt_create_event, textView_default_msg;
    /**
     * Holds every event parsed so far across all pages; the adapter gets this reference, and a
     * swipe refresh swaps in a new empty list that the next successful response passes back
     * through mAdapter.update.
     */
    List<EventsObject> eventsObjectArray = new ArrayList();
    int maxCount;
    public EventListAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    public RecyclerView recyclerView;
    private Context contexT;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout loadmoreProgress;
    String tickets_array;
    String loadMore;
    Picasso picasso;
    ShimmerFrameLayout shimmerFrameLayout;
    RelativeLayout rly_default_create_txt;
    /**
     * True while a scroll-triggered page request is in flight; both response paths clear it so the
     * next scroll can page again.
     */
    private boolean isLoadMoreRunning = false;
    /**
     * Set once the server returns fewer than 15 items or reports an error, after which scrolling
     * requests no more pages; refresh and first load clear it.
     */
    private boolean isLoadMoreCompleted = false;
    private String title;
    private int page;

    /**
     * Becomes true after the first failed request, which limits the automatic retry of page "0" in
     * the error listener to one.
     */
    boolean first = false;


    /**
     * String state starts at "0", the same value eventDatas uses for "not attending" and "no
     * tickets".
     */
    public EventExploreFragment() {
        this.attend = "0";
        this.tickets_array = "0";
        this.loadMore = "0";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_recycler_layout, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewstatus);
        loadmoreProgress = (LinearLayout) view.findViewById(R.id.loadmoreProgress);

        rly_default_create_txt = (RelativeLayout) view.findViewById(R.id.rly_default_create_txt);
        txt_create_event = (TextView) view.findViewById(R.id.txt_create_event);
        textView_default_msg = (TextView) view.findViewById(R.id.textView_default_msg);

        // The create-event button lives in the empty-state layout, which the response handler
        // shows only when the first page comes back with an error.
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent formTab = new Intent(getActivity(), AddEventActivity.class);
                startActivity(formTab);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The callbacks and listUrl read the session through contexT, so no request may start
        // before this assignment.
        this.contexT = getActivity();


        event = (LinearLayout) view.findViewById(R.id.event);
        event.setVisibility(View.VISIBLE);

        shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);

        // The placeholder shimmers until the first response arrives; onResponse stops and hides
        // it.
        shimmerFrameLayout.startShimmer();
        // The adapter is built over the same list object that eventDatas appends to.
        mAdapter = new EventListAdapter(eventsObjectArray, contexT);

        mLayoutManager = new LinearLayoutManager(this.contexT);
        this.recyclerView.setLayoutManager(this.mLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.mAdapter);

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                // Both the layout manager and the adapter report item counts here; the page index
                // is taken from the first, the threshold test from the second.
                LinearLayoutManager llm = LinearLayoutManager.class.cast(view.getLayoutManager());
                int totalItemCount = llm.getItemCount();
                int lastVisible = llm.findLastVisibleItemPosition();
                int visibleThreshold = 3;
                int totalItem = view.getAdapter().getItemCount();

                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {

                    // With 15 items loaded and a threshold of 3, stopping with the item at index
                    // 12 visible triggers a load because 12 >= 15 - 3.
                    if (lastVisible >= totalItem - visibleThreshold && !isLoadMoreRunning && !isLoadMoreCompleted) {

                        isLoadMoreRunning = true;

                        // Page index is the loaded count divided by the page size of 15 with
                        // integer division: 15 items give "1", 30 give "2". A short page ends
                        // paging before this can land mid-page.
                        String loadMore = String.valueOf(totalItemCount / 15);
                        loadevents(loadMore);

                    }

                }
            }
        });

        this.mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // Refresh starts a new list and reopens paging, then reloads page "0"; old rows stay on
        // screen until the response calls mAdapter.update.
        this.mSwipeRefreshLayout.setOnRefreshListener(() -> {
            eventsObjectArray = new ArrayList<>();
            isLoadMoreCompleted = false;
            mSwipeRefreshLayout.setRefreshing(true);
            loadevents("0");
        });
        this.mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_red_dark, android.R.color.holo_orange_dark, android.R.color.black, android.R.color.holo_blue_dark);

        // Posted so it runs after the layout pass, leaving the refresh spinner off on first
        // display; the shimmer shows progress instead.
        this.mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                EventExploreFragment.this.mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Initial load of the first page once all views and listeners are ready.
        this.isLoadMoreCompleted = false;
        loadevents("0");
    }


    /** The list's address for the page from totalItemCount on ("0" is the first page); the My tab overrides it. */
    String listUrl(String totalItemCount) {
        // Every branch below assigns the address, so the empty starting value is never returned.
        String eventslistUrl = "";
        // "0" selects the first-page endpoint; any other value is passed on as the page index to
        // the pagination endpoints.
        if (!totalItemCount.equalsIgnoreCase("0")) {
            // A non-zero partner id switches to the subdomain endpoints, which also take the
            // domain user id and domain id from the session.
            if (CommonUtils.partner_id != 0) {
                eventslistUrl = HowdyUtils.Eventlist_data_pagenation_subdomain(LoginSessionManagement.getAccessToken(contexT),
                        LoginSessionManagement.getDomain_userID(contexT), LoginSessionManagement.getDomainID(contexT),
                        totalItemCount);
            } else {
                // The non-partner list appends a filter_search JSON clause that limits results to
                // events whose is_funding is 0.
                eventslistUrl = HowdyUtils.Event_list_data_pagenation(LoginSessionManagement.getAccessToken(contexT), totalItemCount)
                        + "&filter_search=" + "{\"where\":{\"is_funding\":0}}";
            }
        } else {
            if (CommonUtils.partner_id != 0) {
                eventslistUrl = HowdyUtils.Event_list_data_subdomain(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getDomain_userID(contexT), LoginSessionManagement.getDomainID(contexT));
            } else {
                eventslistUrl = HowdyUtils.Event_list_data(LoginSessionManagement.getAccessToken(contexT)) + "&filter_search=" + "{\"where\":{\"is_funding\":0}}";
            }
        }
        return eventslistUrl;
    }

    public void loadevents(final String totalItemCount) {
        // totalItemCount is the page index as a string, "0" for the first page, and both callbacks
        // compare against it.
        String eventslistUrl = listUrl(totalItemCount);
        StringRequest myReq = new StringRequest(Request.Method.GET, eventslistUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Stop and hide the loading placeholder
                        shimmerFrameLayout.stopShimmer();
                        // Hiding it here means the placeholder disappears on the first reply of
                        // any kind, including the HTML and error-flag cases.
                        shimmerFrameLayout.setVisibility(View.GONE);

                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Clearing the running flag before parsing lets the next scroll request
                        // another page even if parsing then fails.
                        loadmoreProgress.setVisibility(View.GONE);
                        isLoadMoreRunning = false;
                        Log.e("myEvents OnResponse", response);
                        // An HTML body is treated as a connectivity problem and only raises a
                        // toast; no list or flag state beyond the above changes.
                        if (response == null || response.startsWith("<HTML>")) {
                            CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE);
                        } else {
                            try {
                                JSONObject jsonobj = new JSONObject(response);
                                // The server signals success with the string "false" under
                                // "Error"; a missing key throws JSONException, which the catch
                                // below logs and the page is dropped.
                                String msg = jsonobj.getString("Error");
                                jsonobj.getString("message");
                                if (msg.equals("false")) {
                                    if (jsonobj.has("data")) {
                                        JSONArray events = jsonobj.getJSONArray("data");

                                        // A page shorter than the page size of 15 is taken as the
                                        // last one, e.g. 9 items end paging.
                                        if (events.length() < 15) {
                                            isLoadMoreCompleted = true;

                                        }

                                        // An empty successful page changes nothing on screen, so
                                        // the empty-state prompt is not shown for it.
                                        if (events.length() > 0) {
                                            rly_default_create_txt.setVisibility(View.GONE);
                                            // Records how many rooms currently have unread
                                            // messages; eventDatas checks each event's room
                                            // against the same map.
                                            CommonUtils.unReadEventMessagesRoomsSize = CommonUtils.hmShowUnReadImageInEvents.size();
                                            for (int i = 0; i < events.length(); i++) {
                                                // Each call appends to eventsObjectArray; an item
                                                // that fails to parse is skipped without stopping
                                                // the loop.
                                                eventDatas(events.getJSONObject(i));
                                            }


                                            // Passing the list again matters after a refresh,
                                            // since the adapter may still hold the list that was
                                            // replaced.
                                            mAdapter.update(eventsObjectArray);
                                            mAdapter.notifyDataSetChanged();

                                        }


                                    }

                                } else {
                                    // A server-reported error stops paging; only on the first page
                                    // is the empty-state prompt shown.
                                    isLoadMoreCompleted = true;
                                    if (totalItemCount.equalsIgnoreCase("0")) {
                                        rly_default_create_txt.setVisibility(View.VISIBLE);
                                        txt_create_event.setText(R.string.createevent);
                                        if (CommonUtils.partner_id != 0) {
                                            // Partner builds prefix the domain name and take the
                                            // colour from the session, where it is stored as a
                                            // string parsed into a packed ARGB int.
                                            textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + contexT.getString(R.string.createeventcontent));
                                            txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                            textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                        } else {
                                            // Non-partner builds use a fixed prefix and the app's
                                            // status_bar colour.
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
                        // Stops the refresh spinner for any failure, including timeouts, since the
                        // retry policy below makes no retries of its own.
                        if (error != null) {
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }


                        }
                        // Only a failed first page is retried, and only once: the retry is queued
                        // before first is set, so when it fails too, first is already true and no
                        // further retry happens.
                        if (totalItemCount.equals("0")) {
                            if (!first) {
                                if (new NetworkCheck(getActivity()).isConnectingToInternet()) {
                                    loadevents("0");
                                }
                            }
                        }

                        first = true;
                        // Clearing these lets the user trigger the page again by scrolling.
                        isLoadMoreRunning = false;
                        loadmoreProgress.setVisibility(View.GONE);
                    }
                });


        // Requests go through the application-wide Volley queue.
        RequestQueue mRequestQueue = MyApplication.getInstance().getmRequestQueue();
        // Responses are not cached, the timeout is 30000 ms with zero retries and backoff
        // multiplier 1.0, so one slow reply goes straight to the error listener.
        myReq.setShouldCache(false);
        myReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        mRequestQueue.add(myReq);
        // Also drops any entry already stored in the queue's cache under this address, so no
        // earlier copy of the list can be served.
        Cache cache = mRequestQueue.getCache();
        cache.remove(eventslistUrl);
    }

    /**
     * Turns one event JSON object into an EventsObject and appends it to eventsObjectArray. Any
     * missing key or wrong type throws before the append, so the whole event is skipped and
     * earlier events remain.
     */
    public void eventDatas(JSONObject branch_objects) {
        try {
            // "1" marks events whose chat room has unread messages.
            String mailIcon = "0";
            this.eventsObject = new EventsObject();
            String id = branch_objects.getString("id");
            String eventTitle = branch_objects.getString("title");
            String event_description = branch_objects.getString("description");
            String event_address = branch_objects.getString("address");
            String event_is_active = branch_objects.getString("is_active");
            String event_guest_invite = branch_objects.getString("guest_invite");
            String event_is_paid = branch_objects.getString("is_paid");
            String event_is_guest = branch_objects.getString("is_guest");
            String event_is_featured_event = branch_objects.getString("is_featured_event");
            // event_type, user and user.user_profile must be nested objects; a missing one throws
            // and skips the event.
            String event_type_id = branch_objects.getJSONObject("event_type").getString("id");
            String event_type_name = branch_objects.getJSONObject("event_type").getString("name");
            String user_id = branch_objects.getJSONObject("user").getString("id");
            String user_profile_id = branch_objects.getJSONObject("user").getJSONObject("user_profile").getString("id");
            String user_profile_first_name = branch_objects.getJSONObject("user").getJSONObject("user_profile").getString("first_name");
            String user_profile_user_id = branch_objects.getJSONObject("user").getJSONObject("user_profile").getString("user_id");
            String event_date = branch_objects.getString("event_date");
            String event_month = branch_objects.getString("event_month");
            String event_time = branch_objects.getString("event_time");
            String admin = branch_objects.getString("admin");
            String image_url = branch_objects.getString("image_url");
            String videoUrl = branch_objects.getString("video_url");
            String matrix_room_id = branch_objects.getString("matrix_room_id");
            String category_id = branch_objects.getString("category_id");
            String ticketl = branch_objects.getString("ticket_lower");
            String tickeh = branch_objects.getString("ticket_higher");
            String currency = branch_objects.getString("currency_type");
            // fixtures and is_donate are read as ints, so non-numeric values throw and skip the
            // event.
            int fix = branch_objects.getInt("fixtures");
            String team_a = branch_objects.getString("team_a");
            String team_b = branch_objects.getString("team_b");
            String is_draft = branch_objects.getString("is_draft");
            int is_donate = branch_objects.getInt("is_donate");
            String views_count = branch_objects.getString("views_count_display");
            Log.e("myEvents OnResponse", user_profile_user_id);

            // These are fields shared across calls, so they are reset here to keep one event's
            // values out of the next.
            checkers = "0";
            this.attend = "0";
            if (branch_objects.has("user_checkers")) {
                if (branch_objects.getJSONArray("user_checkers").length() > 0) {
                    checkers = "1";
                }
            }
            // For non-admin viewers EventInvites is required; when it has entries, attend comes
            // from the first one.
            if (admin.equals("0")) {
                JSONArray EventInvites_array = branch_objects.getJSONArray("EventInvites");
                tickets_array = "0";
                if (EventInvites_array.length() != 0) {
                    this.attend = branch_objects.getJSONArray("EventInvites").getJSONObject(0).getString("attend");
                }
                // A TicketDetails array sets the ticket flag to "1"; an object or any other value
                // leaves it "0".
                if (branch_objects.has("TicketDetails")) {
                    Object obj = branch_objects.get("TicketDetails");
                    if (obj instanceof JSONArray) {
                        branch_objects.getJSONArray("TicketDetails");
                        tickets_array = "1";
                    } else if (obj instanceof JSONObject) {
                        tickets_array = "0";
                    } else {
                        tickets_array = "0";
                    }
                }
            } else {
                tickets_array = "0";
            }
            // The unread map is keyed by matrix room id.
            if (CommonUtils.hmShowUnReadImageInEvents.containsKey(matrix_room_id)) {
                mailIcon = "1";
            }
            ArrayList<TcketDetailsEntity> arrayList = new ArrayList();
            // optJSONArray yields null when TicketDetails is absent or not an array, so only an
            // array enters the loop, and then the flag becomes "1" whether or not the viewer is
            // admin.
            if (branch_objects.optJSONArray("TicketDetails") != null) {
                JSONArray TicketDetails_array = branch_objects.getJSONArray("TicketDetails");
                tickets_array = "1";
                // Each ticket entry needs an event_ticket object; a missing field in any ticket
                // throws and drops the whole event.
                for (int p = 0; p < TicketDetails_array.length(); p++) {
                    TcketDetailsEntity ticketDetailsEntity = new TcketDetailsEntity();
                    EventTicketObj eventTicketObj = new EventTicketObj();

                    String id_tick = TicketDetails_array.getJSONObject(p).getString("id");
                    String user_id_tic = TicketDetails_array.getJSONObject(p).getString("user_id");
                    String event_owner_id = TicketDetails_array.getJSONObject(p).getString("event_owner_id");
                    String event_id_tick = TicketDetails_array.getJSONObject(p).getString("event_id");
                    String ticket_otp = TicketDetails_array.getJSONObject(p).getString("ticket_otp");
                    String is_checkin = TicketDetails_array.getJSONObject(p).getString("is_checkin");
                    String ticket_id = TicketDetails_array.getJSONObject(p).getString("ticket_id");
                    String id_tick_et = TicketDetails_array.getJSONObject(p).getJSONObject("event_ticket").getString("id");
                    String user_id_et = TicketDetails_array.getJSONObject(p).getJSONObject("event_ticket").getString("user_id");
                    String event_id_et = TicketDetails_array.getJSONObject(p).getJSONObject("event_ticket").getString("event_id");
                    String type = TicketDetails_array.getJSONObject(p).getJSONObject("event_ticket").getString("type");
                    String price = TicketDetails_array.getJSONObject(p).getJSONObject("event_ticket").getString("price");
                    String tik = TicketDetails_array.getJSONObject(p).getJSONObject("event_ticket").getString("ticket");
                    String tik_tick = TicketDetails_array.getJSONObject(p).getJSONObject("event_ticket").getString("event_tickets");
                    String currency_type = TicketDetails_array.getJSONObject(p).getJSONObject("event_ticket").getString("currency_type");
                    // Only the integer 1 counts as bought; any other value gives false.
                    int is_buy_int = TicketDetails_array.getJSONObject(p).getJSONObject("event_ticket").getInt("is_buy");
                    Boolean is_buy = false;
                    if (is_buy_int == 1) {
                        is_buy = true;
                    }
                    eventTicketObj.setId(id_tick_et);
                    eventTicketObj.setUser_id(user_id_et);
                    eventTicketObj.setEvent_id(event_id_et);
                    eventTicketObj.setType(type);
                    eventTicketObj.setPrice(price);
                    eventTicketObj.setTicket(price);
                    eventTicketObj.setTicket(tik);
                    eventTicketObj.setEvent_tickets(tik_tick);
                    eventTicketObj.setCurrency_type(currency_type);
                    eventTicketObj.setIs_buy(is_buy);
                    ticketDetailsEntity.setId(id_tick);
                    ticketDetailsEntity.setEvent_id(event_id_tick);
                    ticketDetailsEntity.setUser_id(user_id_tic);
                    ticketDetailsEntity.setEvent_owner_id(event_owner_id);
                    ticketDetailsEntity.setTicket_otp(ticket_otp);
                    ticketDetailsEntity.setIs_checkin(is_checkin);
                    ticketDetailsEntity.setTicket_id(ticket_id);
                    ticketDetailsEntity.setEvent_ticket(eventTicketObj);
                    arrayList.add(ticketDetailsEntity);
                }
            }

            // The object is filled from the locals only after all parsing has succeeded.
            this.eventsObject.setIs_featured_event(event_is_featured_event);
            this.eventsObject.setIs_draft_value(is_draft);
            this.eventsObject.setMail_icon(mailIcon);
            this.eventsObject.setTickets_array(tickets_array);
            this.eventsObject.setAttend(attend);
            this.eventsObject.setId(id);
            this.eventsObject.setTitle(eventTitle);
            this.eventsObject.setDescription(event_description);
            this.eventsObject.setAddress(event_address);
            this.eventsObject.setIs_active(event_is_active);
            this.eventsObject.setGuest_invite(event_guest_invite);
            this.eventsObject.setIs_paid(event_is_paid);
            this.eventsObject.setIs_guest(event_is_guest);
            this.eventsObject.setEvent_type_id(event_type_id);
            this.eventsObject.setEvent_type_name(event_type_name);
            this.eventsObject.setUser_id(user_id);
            this.eventsObject.setUser_user_profile_id(user_profile_id);
            this.eventsObject.setUser_user_profile_first_name(user_profile_first_name);
            this.eventsObject.setEvent_date(event_date);
            this.eventsObject.setEvent_month(event_month);
            this.eventsObject.setEvent_time(event_time);
            this.eventsObject.setAdmin(admin);
            this.eventsObject.setImage_url(image_url);
            this.eventsObject.setCheckers(checkers);
            this.eventsObject.setVideoUrl(videoUrl);
            this.eventsObject.setTicketDetails(arrayList);
            this.eventsObject.setEventscategoryexplore(category_id);
            this.eventsObject.setUser_user_id_profile(user_profile_user_id);
            this.eventsObject.setticket_lower(ticketl);
            this.eventsObject.setticket_higher(tickeh);
            this.eventsObject.setcurrency_id(currency);
            this.eventsObject.setfixtures(fix);
            this.eventsObject.setTeam_a(team_a);
            this.eventsObject.setTeam_b(team_b);
            this.eventsObject.setis_donate(is_donate);
            this.eventsObject.setviews_count(views_count);
            // Appended at the end so rows keep server order across pages.
            this.eventsObjectArray.add(this.eventsObject);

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


    /**
     * The pager calls this when the tab's visibility changes; MainActivity.searchIcon is a static
     * view shared by the activity's tabs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // While this tab is visible the icon is shown and rebound to open EventSearch,
            // replacing whatever listener was set before.
            MainActivity.searchIcon.setVisibility(View.VISIBLE);

            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent formTab = new Intent(getActivity(), EventSearch.class);

                    startActivity(formTab);
                }
            });


        } else {
            // Hidden when the tab is not visible, so the icon does not stay bound to this tab.
            MainActivity.searchIcon.setVisibility(View.GONE);
        }
    }


}
