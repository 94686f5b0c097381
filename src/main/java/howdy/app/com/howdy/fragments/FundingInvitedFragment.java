/*
 * Shows a paged list of events the user has been invited to, fetched from the server with Volley
 * and shown in a RecyclerView with a shimmer placeholder, pull-to-refresh and load-on-scroll.
 * onCreateView binds the views, and onViewCreated wires the adapter, scroll listener and refresh
 * listener before asking for page "0". loadevents picks a URL for the current domain mode and
 * sends a GET request. On success, it passes each entry through eventDatas, which appends an
 * EventsObject to eventsObjectArray, and then hands that list to the adapter. The
 * isLoadMoreRunning and isLoadMoreCompleted flags, shared by the scroll listener and both Volley
 * listeners, keep at most one page request pending and stop paging after the last page.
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
import org.json.JSONObject;

public class FundingInvitedFragment extends Fragment {
    RelativeLayout rly_default_create_txt;
    TextView txt_create_event, textView_default_msg;
    Picasso p;
    String checkers;
    ProgressDialog dialog;
    EventsObject eventsObject;
    private final ArrayList<FeedsListModel> modelList = new ArrayList<>();
    ShimmerFrameLayout shimmerFrameLayout;
    public RecyclerView recyclerView;
    public FundingListAdapter mAdapter;
    LinearLayout loadmoreProgress;
    LinearLayout event;
    SwipeRefreshLayout mSwipeRefreshLayout;
    int maxCount;
    private int page;
    private String title;
    /**
     * Set true by the scroll listener just before it asks for a page, and cleared by both the
     * success and the error listener, so a second page request cannot start while one is still
     * pending.
     */
    private boolean isLoadMoreRunning = false;
    /**
     * Becomes true when a page returns fewer than 15 entries or the server flags an error.
     * Pull-to-refresh and onViewCreated reset it so that paging can start again.
     */
    private boolean isLoadMoreCompleted = false;
    private Context contexT;
    /**
     * Grows across pages because eventDatas only appends to it. The adapter receives this list in
     * its constructor and again through update after each successful response.
     */
    List<EventsObject> eventsObjectArray = new ArrayList<EventsObject>();
    /**
     * attend and tickets_array are fields rewritten for every entry in eventDatas, so each entry
     * resets them before reading its own values.
     */
    String attend = "0";
    String tickets_array = "0";
    String loadMore = "0";
    /**
     * Becomes true after the first error response and never goes back to false, so the automatic
     * retry in the error listener can run at most once for this fragment.
     */
    boolean first = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_recycler_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewstatus);
        loadmoreProgress = (LinearLayout) view.findViewById(R.id.loadmoreProgress);
        rly_default_create_txt = (RelativeLayout) view.findViewById(R.id.rly_default_create_txt);
        txt_create_event = (TextView) view.findViewById(R.id.txt_create_event);
        textView_default_msg = (TextView) view.findViewById(R.id.textView_default_msg);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        // The shimmer keeps running until the success listener in loadevents stops it and hides
        // it.
        shimmerFrameLayout.startShimmer();
        // This button appears only in the empty state that loadevents shows when the first page
        // comes back with an error flag.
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
        // loadevents and its callbacks use contexT, so no request can be made before this
        // assignment.
        contexT = getActivity();
        event = (LinearLayout) view.findViewById(R.id.event);
        event.setVisibility(View.VISIBLE);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        shimmerFrameLayout.startShimmer();
        // The adapter starts with the same list object that eventDatas fills.
        mAdapter = new FundingListAdapter(eventsObjectArray,contexT);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(contexT);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The listener acts only when scrolling stops, not on every scroll step.
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = layoutManager.getItemCount();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                int totalItemCounts = recyclerView.getAdapter().getItemCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Both checks reduce to lastVisible + 3 >= count. With 15 items, a last
                    // visible position of 12 gives 15 <= 15 and triggers a load, while position 11
                    // does not.
                    if (totalItemCounts <= (lastVisible + 3)) {
                        if (lastVisible >= totalItemCounts - 3) {
                            if (!isLoadMoreRunning && !isLoadMoreCompleted) {
                                isLoadMoreRunning = true;
                                // The page index is the item count divided by 15, rounded down. 15
                                // items ask for page "1" and 30 items ask for "2". 20 items also
                                // give "1" because of integer division.
                                String updatedCounts = String.valueOf(totalItemCount / 15);
                                loadevents(updatedCounts);
                            }

                        }
                    }
                }

            }

        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // A refresh swaps in a new empty list and clears the completed flag before reloading page
        // "0". The adapter is given the new list only when a response brings at least one entry.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            eventsObjectArray = new ArrayList<EventsObject>();
            isLoadMoreCompleted = false;
            mSwipeRefreshLayout.setRefreshing(true);
            loadevents("0");

        });

        // Configure the refreshing colors

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_red_dark,
                android.R.color.holo_orange_dark,
                android.R.color.black,
                android.R.color.holo_blue_dark);
        // Posting the call makes it run after the layout is attached, so the refresh spinner
        // starts hidden while the shimmer covers the first load.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // This starts the first load. Page "0" selects the unpaged URL in loadevents.
        isLoadMoreCompleted = false;
        loadevents("0");


    }

    /**
     * Any value of loadMore other than "0" is a page index and selects the paged URL. The
     * callbacks read this parameter, not the field with the same name. A non-zero
     * CommonUtils.partner_id selects the subdomain URLs built from the domain user and domain IDs.
     * Otherwise the default URLs are used, with is_funding=1 appended.
     */
    public void loadevents(String loadMore) {
        String myEventsListUrl;
        if (CommonUtils.partner_id != 0) {
            myEventsListUrl = HowdyUtils.Eventinvite_listdata_subdomain(LoginSessionManagement.getAccessToken(contexT),LoginSessionManagement.getDomain_userID(contexT),LoginSessionManagement.getDomainID(contexT));
        } else {
            myEventsListUrl = HowdyUtils.Event_invite_to_list_data(LoginSessionManagement.getAccessToken(contexT))+"&is_funding=1";
        }

        if (!loadMore.equalsIgnoreCase("0")){
            if (CommonUtils.partner_id != 0) {
                myEventsListUrl = HowdyUtils.Eventinvitelist_datapagenation_subdomain(LoginSessionManagement.getAccessToken(contexT),loadMore,LoginSessionManagement.getDomain_userID(contexT),LoginSessionManagement.getDomainID(contexT));

            }else{
                myEventsListUrl = HowdyUtils.Event_invite_to_list_datapagenation(LoginSessionManagement.getAccessToken(contexT), loadMore)+"&is_funding=1";

            }
        }
        StringRequest stringrequest = new StringRequest(Request.Method.GET, myEventsListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loading UI and the running flag are reset before parsing, so a parse failure
                // caught below still leaves the screen settled and paging able to continue.
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);// dismiss progressbar when lists are fetched
                }
                loadmoreProgress.setVisibility(View.GONE);
                isLoadMoreRunning = false;
                Log.e("myEvents OnResponse", response);
                // A body starting with "<HTML>" is treated like a missing connection: it only
                // produces a toast, and neither the list nor the flags change further.
                if (response == null || response.startsWith("<HTML>")) {
                    CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE);
                } else {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        // getString throws if "Error" is absent. The catch below then swallows the
                        // exception, so nothing is shown for that response.
                        String errorfields = jobj.getString("Error");
                        // The value is discarded, but the call still throws when "message" is
                        // missing, which drops the whole response through the catch.
                        jobj.getString("message");
                        if (errorfields.equals("false")) {
                            if (jobj.has("data")) {
                                JSONArray jsonArray = jobj.getJSONArray("data");
                                // Pages hold 15 entries, so a shorter page is taken as the last
                                // one. For example, 7 entries end paging, while exactly 15 let the
                                // scroll listener ask for the next page. An empty page also ends
                                // paging but leaves the empty-state view unchanged.
                                if (jsonArray.length() < 15) {
                                    isLoadMoreCompleted = true;
                                }
                                if (jsonArray.length() > 0) {
                                    rly_default_create_txt.setVisibility(View.GONE);
                                    // Takes a snapshot of the number of entries in the
                                    // unread-rooms map; eventDatas uses the same map to set each
                                    // event's mail icon.
                                    CommonUtils.unReadEventMessagesRoomsSize = CommonUtils.hmShowUnReadImageInEvents.size();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jobj_Data = jsonArray.getJSONObject(i);
                                        eventDatas(jobj_Data);
                                    }
                                    // The adapter is refreshed only after all entries of the page
                                    // have been appended.
                                    mAdapter.update(eventsObjectArray);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // A server error flag ends paging on any page. The create-event prompt
                            // appears only when the failed request was for the first page.
                            isLoadMoreCompleted = true;
                            if (loadMore.equalsIgnoreCase("0")) {
                                rly_default_create_txt.setVisibility(View.VISIBLE);
                                txt_create_event.setText(R.string.createevent);
                                if (CommonUtils.partner_id != 0) {
                                    textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + contexT.getString(R.string.createeventcontent));
                                    // The stored theme colour is parsed as a decimal int colour
                                    // value. If it is not numeric, the NumberFormatException goes
                                    // to the catch below and the rest of the styling is skipped.
                                    txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                    textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                } else {
                                    textView_default_msg.setText("Howdydo!" + contexT.getString(R.string.createeventcontent));
                                    txt_create_event.setBackgroundColor(getResources().getColor(R.color.status_bar));
                                    textView_default_msg.setTextColor(getResources().getColor(R.color.status_bar));
                                }


                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The refresh spinner is cleared here, but the shimmer is not. The shimmer is only
                // stopped by the success listener.
                if (error != null && mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);// dismiss progressbar when lists are fetched
                }
                // A first-page failure triggers one more request for page "0" if the device
                // reports a connection. Because first is set true right after that request is
                // queued, a later failure never retries again.
                if (loadMore.equals("0")) {
                    if (!first) {
                        NetworkCheck networkCheck = new NetworkCheck(getActivity());

                        if (networkCheck.isConnectingToInternet()) {
                            loadevents("0");
                        }
                    }

                }
                first = true;
                isLoadMoreRunning = false;
                loadmoreProgress.setVisibility(View.GONE);
            }
        });


        // Requests go through the application-wide queue held by MyApplication.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        stringrequest.setShouldCache(false);
        // A 30 second timeout with zero retries means Volley sends each request once, and every
        // failure goes straight to the error listener.
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringrequest);
        // Caching is already off for this request. Removing the URL's cache entry also clears any
        // earlier stored response for the same URL.
        requestQueue.getCache().remove(myEventsListUrl);
    }

    /**
     * Converts one server entry into an EventsObject and appends it to eventsObjectArray. Every
     * required key is read with a getter that throws when the key is missing. The append is the
     * last step, so a malformed entry is skipped entirely instead of being added half-filled.
     */
    public void eventDatas(JSONObject jobj_Data) {


        try {
            // "1" means the event's chat room is in the unread map. It is computed fresh for each
            // entry.
            String Mail_icon = "0";
            eventsObject = new EventsObject();
            String id = jobj_Data.getString("id");
            String title = jobj_Data.getString("title");
            String description = jobj_Data.getString("description");
            String address = jobj_Data.getString("address");
            String is_active = jobj_Data.getString("is_active");
            String guest_invite = jobj_Data.getString("guest_invite");
            String is_paid = jobj_Data.getString("is_paid");
            String is_guest = jobj_Data.getString("is_guest");
            String is_featured_event = jobj_Data.getString("is_featured_event");
            String event_type_id = jobj_Data.getJSONObject("event_type").getString("id");
            String event_type_name = jobj_Data.getJSONObject("event_type").getString("name");
            String user_id = jobj_Data.getJSONObject("user").getString("id");
            String user_user_profile_id = jobj_Data.getJSONObject("user").getJSONObject("user_profile").getString("id");
            String user_user_profile_first_name = jobj_Data.getJSONObject("user").getJSONObject("user_profile").getString("first_name");
            String user_user_id_profile = jobj_Data.getJSONObject("user").getJSONObject("user_profile").getString("user_id");
            String event_date = jobj_Data.getString("event_date");
            String event_month = jobj_Data.getString("event_month");
            String event_time = jobj_Data.getString("event_time");
            String admin = jobj_Data.getString("admin");
            String image_url = jobj_Data.getString("image_url");
            String videoUrl = jobj_Data.getString("video_url");
            String eventscategoryexplore = jobj_Data.getString("category_id");
            String room_id = jobj_Data.getString("matrix_room_id");
            String ticket_lower = jobj_Data.getString("ticket_lower");
            String ticket_higher = jobj_Data.getString("ticket_higher");
            String cur_id = jobj_Data.getString("currency_type");
            int fixtures = jobj_Data.getInt("fixtures");
            String team_a = jobj_Data.getString("team_a");
            String team_b = jobj_Data.getString("team_b");
            String is_draft_value = jobj_Data.getString("is_draft");
            int is_donate = jobj_Data.getInt("is_donate");
            Log.e("myEventseinvited",eventscategoryexplore);
            // checkers and attend are fields, so they are reset here; otherwise the previous
            // entry's values would carry over.
            checkers = "0";
            attend = "0";
            // checkers becomes "1" only when user_checkers exists and is a non-empty array.
            if (jobj_Data.has("user_checkers")) {
                JSONArray jsonArrayuser_checkers = jobj_Data.getJSONArray("user_checkers");
                if (jsonArrayuser_checkers.length() > 0) {
                    checkers = "1";
                }
            }
            // Only entries with admin "0" read EventInvites, and a missing EventInvites array
            // throws and drops the entry. attend takes the value from the first invite, or stays
            // "0" when the array is empty.
            if (admin.equals("0")) {
                JSONArray jsonArrayEventInvites = jobj_Data.getJSONArray("EventInvites");
                tickets_array = "0";
                if (jsonArrayEventInvites.length() != 0) {
                    attend = jobj_Data.getJSONArray("EventInvites").getJSONObject(0).getString("attend");
                }
                // tickets_array is "1" here only when TicketDetails is an array; an object or any
                // other value leaves it at "0".
                if (jobj_Data.has("TicketDetails")) {
                    Object object = jobj_Data.get("TicketDetails");
                    if (object instanceof JSONArray) {
                        jobj_Data.getJSONArray("TicketDetails");
                        tickets_array = "1";
                    } else {
                        tickets_array = "0";
                    }
                }
            } else {
                tickets_array = "0";
            }
            if (CommonUtils.hmShowUnReadImageInEvents.containsKey(room_id)) {
                Mail_icon = "1";
            }
            // optJSONArray returns null when TicketDetails is missing or not an array. Any entry
            // with an array here, including an admin entry, ends up with tickets_array "1" and one
            // ticket record per array element.
            ArrayList<TcketDetailsEntity> Ticket_Details = new ArrayList<TcketDetailsEntity>();
            if (jobj_Data.optJSONArray("TicketDetails") != null) {
                JSONArray jsonArray3 = jobj_Data.getJSONArray("TicketDetails");
                tickets_array = "1";
                for (int k = 0; k < jsonArray3.length(); k++) {
                    TcketDetailsEntity entity = new TcketDetailsEntity();
                    EventTicketObj eventTicketObj = new EventTicketObj();
                    String id1 = jsonArray3.getJSONObject(k).getString("id");
                    String user_id1 = jsonArray3.getJSONObject(k).getString("user_id");
                    String event_owner_id1 = jsonArray3.getJSONObject(k).getString("event_owner_id");
                    String event_id1 = jsonArray3.getJSONObject(k).getString("event_id");
                    String ticket_otp = jsonArray3.getJSONObject(k).getString("ticket_otp");
                    String is_checkin = jsonArray3.getJSONObject(k).getString("is_checkin");
                    String ticket_id = jsonArray3.getJSONObject(k).getString("ticket_id");
                    String id2 = jsonArray3.getJSONObject(k).getJSONObject("event_ticket").getString("id");
                    String user_id2 = jsonArray3.getJSONObject(k).getJSONObject("event_ticket").getString("user_id");
                    String event_id2 = jsonArray3.getJSONObject(k).getJSONObject("event_ticket").getString("event_id");
                    String type = jsonArray3.getJSONObject(k).getJSONObject("event_ticket").getString("type");
                    String price = jsonArray3.getJSONObject(k).getJSONObject("event_ticket").getString("price");
                    String ticket = jsonArray3.getJSONObject(k).getJSONObject("event_ticket").getString("ticket");
                    String event_tickets = jsonArray3.getJSONObject(k).getJSONObject("event_ticket").getString("event_tickets");
                    String currency_type = jsonArray3.getJSONObject(k).getJSONObject("event_ticket").getString("currency_type");
                    // org.json's getBoolean accepts a JSON boolean or the strings "true"/"false"
                    // and throws on anything else, which would drop the entry.
                    Boolean is_buy = jsonArray3.getJSONObject(k).getJSONObject("event_ticket").getBoolean("is_buy");

                    eventTicketObj.setId(id2);
                    eventTicketObj.setUser_id(user_id2);
                    eventTicketObj.setEvent_id(event_id2);
                    eventTicketObj.setType(type);
                    eventTicketObj.setPrice(price);
                    eventTicketObj.setTicket(price);
                    eventTicketObj.setTicket(ticket);
                    eventTicketObj.setEvent_tickets(event_tickets);
                    eventTicketObj.setCurrency_type(currency_type);
                    eventTicketObj.setIs_buy(is_buy);

                    entity.setId(id1);
                    entity.setEvent_id(event_id1);
                    entity.setUser_id(user_id1);
                    entity.setEvent_owner_id(event_owner_id1);
                    entity.setTicket_otp(ticket_otp);
                    entity.setIs_checkin(is_checkin);
                    entity.setTicket_id(ticket_id);
                    entity.setEvent_ticket(eventTicketObj);
                    Ticket_Details.add(entity);
                }
            }
            // The parsed values are copied onto the new EventsObject only after every read above
            // has succeeded.
            eventsObject.setIs_featured_event(is_featured_event);
            eventsObject.setIs_draft_value(is_draft_value);
            eventsObject.setMail_icon(Mail_icon);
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
            eventsObject.setTicketDetails(Ticket_Details);
            eventsObject.setEventscategoryexplore(eventscategoryexplore);
            eventsObject.setUser_user_id_profile(user_user_id_profile);
            eventsObject.setticket_lower(ticket_lower);
            eventsObject.setticket_higher(ticket_higher);
            eventsObject.setcurrency_id(cur_id);
            eventsObject.setfixtures(fixtures);
            eventsObject.setTeam_a(team_a);
            eventsObject.setTeam_b(team_b);
            eventsObject.setis_donate(is_donate);

            eventsObjectArray.add(eventsObject);
        } catch (Exception ex) {
            ex.printStackTrace();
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
     * Pager-style hosts call this when the page's visibility changes. It shows or hides the static
     * MainActivity.searchIcon, so that view must already exist by then. The click handler set here
     * opens EventSearch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser){
            MainActivity.searchIcon.setVisibility(View.VISIBLE);
            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(),EventSearch.class);
                    startActivity(i);
                }
            });
        }else{
            MainActivity.searchIcon.setVisibility(View.GONE);
        }
    }
}
