/*
 * Shows the user's event check-in list in a paged ListView and sends taps on rows to the check-in,
 * messenger or detail screens. onCreate themes the toolbar from the partner settings in
 * LoginSessionManagement, wires the click and scroll listeners, then calls Checkin_list_data for
 * the first page. The scroll listener then calls Checkin_list_datapagenation with the page value
 * that each successful reply stores in the page field. Both loaders turn every JSON event into an
 * EventsObject and append it to eventsObjectArray, the one list that EventListAdapter draws and
 * that the row handlers index by position. The chosen event or group id, the saved scroll state
 * and several navigation flags pass between screens through static CommonUtils fields.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.EventsObject;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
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

/**
 * The activity owns all list state. eventsObjectArray only grows, one parsed page at a time. Both
 * inner adapters read the activity's fields directly instead of keeping their own copies, so
 * reassigning one of those fields changes what the next getView call draws.
 */
public class Side_Nav extends HowdyAppCompatActivity
        implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Shared progress dialog for the paging and detail requests. dismissProgressDialog is called
     * before each new one is created, so an earlier dialog is not left on screen after this field
     * is overwritten.
     */
    public ProgressDialog dialog;
    View rlyout_top;
    RelativeLayout headerlogo, rlyout_view_explore, rlyout_click_explore, rly_btn_explore_public_event, rlyout_bottom_events, rlyout_bottom_explore, rlyout_bottom_tickets, rlyout_bottom_checkin, rly_default_create_txt, rly_search_event_detail,
            rly_menu_search, rly_menu_tickets, rly_menu_book_venue, rly_menu_home, rly_menu_invited_to, rly_menu_myevents, rly_menu_check_in, rly_menu_help, rly_menu_logout,
            rly_btn_create_event;
    LinearLayout linear_search_layout;
    ScrollView scrollview_search;
    Toolbar toolbar;
    ListView listview_event, sliderLv;
    EventListAdapter eventtListAdapter;
    Button event_add_image_plus;
    ImageView img_back_arrow, img_inside_title, img_inside_title_subdomain, img_profile, img_profile_edit, imageView_explore_auto_edit, imageView_explore_auto_edit2,
            img_inside_event_blue_dot, img_inside_event_blue_dot_group;
    /**
     * page holds the next-page value read from the last successful reply. It starts empty, and the
     * scroll listener only asks for more rows once it is non-empty, so no paging happens before
     * the first load succeeds.
     */
    String restrictPagination = null, page = "", page_no = "", page_no_invite = "";
    boolean isLoadingPage = false;
    EventsObject eventsObject;
    /**
     * Backing list for EventListAdapter and for every row click handler, which index it by list
     * position. Both loaders append to it and no code here clears it, so rows build up in the
     * order the server sends them.
     */
    List<EventsObject> eventsObjectArray = new ArrayList<EventsObject>();
    /**
     * Copied into every parsed event through setAttend. It starts as "0", which the adapter turns
     * into the not-going icon on rows where the user is not the admin.
     */
    String attend = "0";
    String tickets_array = "0";
    Boolean isInternetPresent = false;
    NetworkCheck cd;
    TextView txt_create_event, textView_default_msg;
    EventTicketListAdapter eventTicketListAdapter;
    /**
     * Ticket list shown by the ticket popup. The ticket icon handler points it at the tapped
     * event's own list before attaching EventTicketListAdapter, which reads this field in both
     * getCount and getView.
     */
    private ArrayList<TcketDetailsEntity> event_ticketarray_list;
    /**
     * Room ids handed to the check-in and detail screens as an extra and checked when deciding an
     * event's mail icon. onCreate creates it empty.
     */
    ArrayList<String> arrayList_room_id;
    /**
     * Rows for the show_id "4" branch of the item click handler, which reads a group's id, title,
     * is_group flag and room id from it at the clicked position when it holds rows. This screen
     * never fills it, so its rows, all events, take the event branch in every mode.
     */
    List<GroupObject> groupObjectArray = new ArrayList<>();

    /**
     * Binds the views, applies partner or default branding, wires the navigation listeners, starts
     * the first page load and installs the paging scroll listener. The order matters: listeners
     * are in place before data arrives, so rows react to taps as soon as they appear.
     */
    @SuppressLint("LongLogTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.side_nave_bar);
        // Hides the soft keyboard on entry so it does not cover the list when coming from a screen
        // that had it open.
        CommonUtils.hideKeyPad(Side_Nav.this);
        listview_event = (ListView) findViewById(R.id.listview_event);
        arrayList_room_id = new ArrayList<String>();
        // Created here but not attached to the list until the first page arrives.
        // Checkin_list_data replaces this instance with a new one, and the paging code re-attaches
        // whichever instance the field holds at that moment.
        eventtListAdapter = new EventListAdapter();
        rlyout_top = (View) findViewById(R.id.rlyout_top);
        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        event_add_image_plus = (Button) findViewById(R.id.img_btn_next);
        rly_btn_create_event = (RelativeLayout) findViewById(R.id.rly_btn_create_event);
        // The toolbar button is relabelled with the event string at 12sp; it opens the add-event
        // screen below.
        event_add_image_plus.setText(getResources().getString(R.string.event));
        event_add_image_plus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        rly_default_create_txt = (RelativeLayout) findViewById(R.id.rly_default_create_txt);
        txt_create_event = (TextView) findViewById(R.id.txt_create_event);
        textView_default_msg = (TextView) findViewById(R.id.textView_default_msg);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Local only, since it needs nothing beyond its click listener, which opens the search
        // screen.
        ImageView imageInsideExplore = (ImageView) findViewById(R.id.img_inside_explore);

        // A non-zero partner_id switches to partner branding. The partner logo loaded by Picasso
        // replaces the default header logo, and the toolbar, button and message text take the
        // stored theme colour. The theme colour is kept as a decimal string of a packed colour
        // int, so Integer.parseInt gives the value setBackgroundColor expects. A non-numeric
        // string throws NumberFormatException and stops onCreate.
        if (CommonUtils.partner_id != 0) {

            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).
                    into(img_inside_title_subdomain);
            // The stored background mode picks the toolbar look. "0" gives a white toolbar with
            // back_arrow, "1" the theme colour with back_arrow_icon, and "2" the theme colour with
            // back_arrow. Any other value leaves the toolbar and arrow as the layout defines them.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
            // These three take the theme colour in every partner mode, whichever background branch
            // ran above.
            event_add_image_plus.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));


        } else {

            // Without a partner the default logo shows and the back arrow uses back_arrow_icon,
            // while the toolbar keeps the colour from the layout.
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }

        // The explore icon opens EventSearch on top of this screen without finishing it, so back
        // returns here.
        imageInsideExplore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_eventSearch = new Intent(Side_Nav.this, EventSearch.class);
                startActivity(intent_eventSearch);
            }
        });

        // The toolbar button and the empty-state create text below both start AddEventActivity,
        // and this screen stays in the back stack beneath it.
        event_add_image_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent add_event_intent = new Intent(Side_Nav.this, AddEventActivity.class);
                startActivity(add_event_intent);

            }
        });


        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent add_event_intent = new Intent(Side_Nav.this, AddEventActivity.class);
                startActivity(add_event_intent);

            }
        });

        // The toolbar arrow finishes this screen, the same result as the back key.
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A row tap follows one of two paths, chosen by the shared CommonUtils.show_id and whether
        // groups are loaded. The position is an index into whichever list belongs to the chosen
        // path: groupObjectArray for groups, eventsObjectArray for events.
        listview_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reset first, so a group flag left by an earlier tap cannot carry over into a
                // one-to-one chat or an event.
                CommonUtils.NAV_CAME_FROM_GROUP = null;

                // "4" with groups loaded treats the row as a chat group and hands off to the messenger
                // app. Otherwise the row is an event and opens Edit_Event_Checkin.
                if (CommonUtils.show_id.equals("4") && !groupObjectArray.isEmpty()) {

                    String group_id = groupObjectArray.get(position).getId();
                    String str_title = groupObjectArray.get(position).getTitle();
                    String str_is_group = groupObjectArray.get(position).getIs_group();
                    String get_room_id = groupObjectArray.get(position).getMatrix_room_id();

                    // is_group arrives as a string. "false" marks a one-to-one chat and leaves
                    // NAV_CAME_FROM_GROUP null from the reset above. "true" clears the one-to-one
                    // flag and sets the group flag. Any other value leaves CAME_FROM_1_TO_1 as an
                    // earlier tap set it.
                    if (str_is_group.equals("false")) {
                        CommonUtils.CAME_FROM_1_TO_1 = "fulFilled";

                    } else if (str_is_group.equals("true")) {

                        CommonUtils.CAME_FROM_1_TO_1 = null;
                        CommonUtils.NAV_CAME_FROM_GROUP = "fulFilled";
                    }

                    // Removing the room's key from the shared unread map drops its unread marker
                    // once the user opens that room.
                    if (CommonUtils.hmShowUnReadImageInGroups.containsKey(get_room_id)) {
                        CommonUtils.hmShowUnReadImageInGroups.remove(get_room_id);
                    }

                    // The chosen group, its title and room id travel only through static
                    // CommonUtils fields; the intent started below carries no extras.
                    CommonUtils.groupOrEventId = group_id;
                    CommonUtils.GROUP_TITLE = str_title;
                    CommonUtils.MATRIX_ROOM_ID = get_room_id;

                    // getLaunchIntentForPackage returns null when no app with that package is
                    // installed, which the next branch handles.
                    Intent intent = Side_Nav.this.getPackageManager().getLaunchIntentForPackage("com.howdy.messenger");

                    // messenger not installed: open its store page instead
                    if (intent == null) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.howdy.messenger"));
                    }
                    startActivity(intent);

                } else {

                    // Saves the list's scroll state into the shared CommonUtils slot. The paging
                    // code restores from that same slot after each appended page.
                    CommonUtils.listViewPosition = listview_event.onSaveInstanceState();
                    String event_id = eventsObjectArray.get(position).getId();
                    String str_admin = eventsObjectArray.get(position).getAdmin();
                    String str_attend = eventsObjectArray.get(position).getAttend();
                    Log.e("str_attend", str_attend);
                    String str_title = eventsObjectArray.get(position).getTitle();
                    Log.e("str_attend1", str_attend);
                    CommonUtils.groupOrEventId = event_id;
                    // The event id and this flag are set in shared CommonUtils fields just before
                    // the check-in screen starts.
                    CommonUtils.NAV_INVITE_OTHER_PEOPLE_DIALOG = "fulFilled";

                    String str_chek = eventsObjectArray.get(position).getCheckers();
                    Log.e("str_attend2", str_attend);
                    // The check-in screen gets the event id and title, "1" as from, and the
                    // room-id list as extras.
                    Intent intent = new Intent(Side_Nav.this, Edit_Event_Checkin.class);
                    intent.putExtra("event_id", event_id);
                    intent.putExtra("event_title", str_title);
                    intent.putExtra("from", "1");
                    intent.putStringArrayListExtra("array_room_id", arrayList_room_id);
                    startActivity(intent);
                }
            }
        });

        // The first page load runs only after the item click listener is set.
        Checkin_list_data();

        // Paging listener: when the last row comes into view it asks for the page named in the
        // page field.
        listview_event.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e("Checkin_list_datapagenation1", "Checkin_list_datapagenation");
                // onScroll fires many times while scrolling and also after layout. When every row
                // fits on screen, for example 4 visible of 4 in total, there is nothing past the
                // end to page into, so nothing is loaded.
                if (visibleItemCount == totalItemCount) {
                    System.out.println("too little items to use a ScrollView!");
                    Log.e("Checkin_list_datapagenation2", "Checkin_list_datapagenation");
                } else // when there is at least one invisible item
                {
                    // The last row is visible once the first visible index plus the visible count
                    // reaches the total. For a 10-row list, 7 + 3 == 10 starts a load and 6 + 3 ==
                    // 9 does not.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {  // if last item is visible then trigger the query for next items

                        Log.e("Checkin_list_datapagenation3", "Checkin_list_datapagenation");

                        // Scroll state is saved before the request, so the reply handler can put
                        // the list back where it was after re-attaching the adapter.
                        CommonUtils.listViewPosition = listview_event.onSaveInstanceState();

                        // An empty page value means no successful reply has set it yet, so no
                        // request is sent.
                        String get_page = page;
                        if (!isLoadingPage && !get_page.equals("") && !get_page.equals("")) {
                            Log.e("Checkin_list_datapagenation", "Checkin_list_datapagenation");
                            isLoadingPage = true;
                            Checkin_list_datapagenation(get_page);
                        }
                    }
                }
            }
        });
    }

    /**
     * Dismisses the shared dialog only when one exists, is showing and the activity is not
     * finishing. Touching a dialog after its activity window is gone can throw, and callers reach
     * this from network callbacks that may arrive late.
     */
    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing() && !isFinishing())
            dialog.dismiss();
    }

    /**
     * Confirm-style popup built from cancel_event_dialog with the given message. Both OK and No
     * only cancel it, and because of setCanceledOnTouchOutside(false) a tap outside does not close
     * it; the back key still can.
     */
    private void DialogCancel_Diplay(String str_msg) {

        final Dialog alertDialog = new Dialog(Side_Nav.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.cancel_event_dialog);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(false);

        ImageView imageSuccess = (ImageView) alertDialog.findViewById(R.id.imageView_success);
        TextView textDisplayMsg = (TextView) alertDialog.findViewById(R.id.textView_display_msg);
        RelativeLayout buttonOk = (RelativeLayout) alertDialog.findViewById(R.id.rly_button_ok);
        RelativeLayout buttonNo = (RelativeLayout) alertDialog.findViewById(R.id.rly_button_no);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDisplayMsg.setText(str_msg);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();


            }
        });

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

            }
        });


        alertDialog.show();
    }

    /**
     * Information popup from custom_dialog_nobtn_layout that shows the given text. OK and Cancel
     * both just cancel it. The row icons use it to explain what they mean.
     */
    private void Dialog_Diplay(String str_msg) {

        final Dialog alertDialog = new Dialog(Side_Nav.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_dialog_nobtn_layout);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(false);

        ImageView imageSuccess = (ImageView) alertDialog.findViewById(R.id.imageView_success);
        TextView textHowdy = (TextView) alertDialog.findViewById(R.id.textView_howdy);
        TextView textDisplayMsg = (TextView) alertDialog.findViewById(R.id.textView_display_msg);
        RelativeLayout buttonOk = (RelativeLayout) alertDialog.findViewById(R.id.rly_button_ok);
        RelativeLayout buttonCancel = (RelativeLayout) alertDialog.findViewById(R.id.rly_button_cancel);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDisplayMsg.setText(str_msg);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();


            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });


        alertDialog.show();


    }


    /**
     * Same layout and button behaviour as Dialog_Diplay. It is shown when a user who is not the
     * admin taps the report icon on an event row.
     */
    private void Dialog_Diplayreport(final String id, String str_msg) {
        final Dialog alertDialog = new Dialog(Side_Nav.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_dialog_nobtn_layout);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(false);

        ImageView imageSuccess = (ImageView) alertDialog.findViewById(R.id.imageView_success);
        TextView textHowdy = (TextView) alertDialog.findViewById(R.id.textView_howdy);
        TextView textDisplayMsg = (TextView) alertDialog.findViewById(R.id.textView_display_msg);
        RelativeLayout buttonOk = (RelativeLayout) alertDialog.findViewById(R.id.rly_button_ok);
        RelativeLayout buttonCancel = (RelativeLayout) alertDialog.findViewById(R.id.rly_button_cancel);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDisplayMsg.setText(str_msg);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

            }
        });


        alertDialog.show();


    }

    /**
     * Loads the first page of the check-in list. The request goes to CommonUtils.timeOutError
     * together with its URL. On a JSON reply whose Error is "false" it stores the next page value,
     * parses every event into eventsObjectArray and attaches a new adapter. Otherwise it shows the
     * empty-state prompt. Unlike the paging and detail loaders, it shows no progress dialog.
     */
    @SuppressLint("LongLogTag")
    private void Checkin_list_data() {
        // The URL comes from HowdyUtils and is built from the session access token.
        String url = HowdyUtils.Event_Checkin_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()));

        Log.e("event_checkin_data---->url", url);
        CommonUtils.timeOutError(this, url, new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A null body, or one starting with "<HTML>", is treated as a non-JSON
                        // error page and handled in the else branch. The match is case-sensitive,
                        // so a lower-case html body reaches new JSONObject, throws JSONException
                        // and is only logged.
                        if (response != null && !response.startsWith("<HTML>")) {
                            Log.e("CheckinListURL ----->onResponse", response);
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws JSONException when Error or message is missing,
                                // which skips everything below and leaves the list as it was.
                                // Error is compared as text; a JSON boolean false also comes back
                                // from getString as "false".
                                String Error = jsonObject.getString("Error");
                                String message = jsonObject.getString("message");
                                Log.e("jsonObject", String.valueOf(jsonObject));

                                if (Error.equals("false")) {
                                    restrictPagination = "fulFilled";
                                    // page is stored before any event is parsed. A later parse
                                    // failure therefore does not stop the scroll listener from
                                    // asking for the next page.
                                    page = jsonObject.getString("page");
                                    Log.e("jsonObject1", page);
                                    listview_event.setVisibility(View.VISIBLE);

                                    // A success reply without data makes the list visible but adds
                                    // nothing and attaches no adapter.
                                    if (jsonObject.has("data")) {
                                        JSONArray jsonObject_data = jsonObject.getJSONArray("data");
                                        for (int data = 0; data < jsonObject_data.length(); data++) {
                                            // Per-event flags start over on each pass: str_check
                                            // and mail_icon begin at "0" and are raised only by
                                            // that event's own fields.
                                            String str_check = "0";

                                            eventsObject = new EventsObject();
                                            Log.e("jsonObject2", " page");
                                            // Every key read with getString or getJSONObject is
                                            // required. A missing one throws JSONException and
                                            // ends the loop. Events already appended stay in
                                            // eventsObjectArray, but the adapter is only attached
                                            // after the loop. A JSON null comes back from
                                            // getString as the text "null", which is why the
                                            // adapter compares some fields with "null".
                                            String id = jsonObject_data.getJSONObject(data).getString("id");
                                            String title = jsonObject_data.getJSONObject(data).getString("title");
                                            String description = jsonObject_data.getJSONObject(data).getString("description");
                                            String address = jsonObject_data.getJSONObject(data).getString("address");
                                            String is_active = jsonObject_data.getJSONObject(data).getString("is_active");
                                            String guest_invite = jsonObject_data.getJSONObject(data).getString("guest_invite");
                                            String is_paid = jsonObject_data.getJSONObject(data).getString("is_paid");
                                            String is_guest = jsonObject_data.getJSONObject(data).getString("is_guest");
                                            String is_featured_event = jsonObject_data.getJSONObject(data).getString("is_featured_event");
                                            Log.e("jsonObject2", is_featured_event);
                                            // event_type, user and user.user_profile must be
                                            // nested objects. The type name later decides the lock
                                            // icon and the mail-icon rule.
                                            String event_type_id = jsonObject_data.getJSONObject(data).getJSONObject("event_type").
                                                    getString("id");
                                            String event_type_name = jsonObject_data.getJSONObject(data).getJSONObject("event_type").
                                                    getString("name");
                                            Log.e("jsonObject8", event_type_name);
                                            String user_id = jsonObject_data.getJSONObject(data).getJSONObject("user").
                                                    getString("id");
                                            Log.e("jsonObject9", user_id);
                                            String user_user_profile_id = jsonObject_data.getJSONObject(data).getJSONObject("user").getJSONObject("user_profile").
                                                    getString("id");
                                            String user_user_profile_first_name = jsonObject_data.getJSONObject(data).getJSONObject("user").getJSONObject("user_profile").
                                                    getString("first_name");
                                            Log.e("jsonObject10", user_user_profile_first_name);
                                            String event_date = jsonObject_data.getJSONObject(data).getString("event_date");
                                            String event_month = jsonObject_data.getJSONObject(data).getString("event_month");
                                            String event_time = jsonObject_data.getJSONObject(data).getString("event_time");
                                            String admin = jsonObject_data.getJSONObject(data).getString("admin");
                                            String image_url = jsonObject_data.getJSONObject(data).
                                                    getString("image_url");
                                            Log.e("jsonObject4", image_url);

                                            // The matrix room id is kept only to decide the mail
                                            // icon below.
                                            String str_room_id = jsonObject_data.getJSONObject(data).getString("matrix_room_id");
                                            String str_draft_value = jsonObject_data.getJSONObject(data).getString("is_draft");
                                            Log.e("jsonObject5", str_draft_value);

                                            // str_check becomes "1" only when user_checkers exists
                                            // and is a non-empty array, for example [] keeps "0"
                                            // and a one-element array gives "1". The adapter shows
                                            // the checkers icon for "1".
                                            if (jsonObject_data.getJSONObject(data).has("user_checkers")) {
                                                if (jsonObject_data.getJSONObject(data).getJSONArray("user_checkers").length() > 0) {
                                                    str_check = "1";
                                                }
                                            }

                                            Log.e("jsonObject6", str_draft_value);

                                            // mail_icon becomes "1" only for Private or Public
                                            // events whose room id is in arrayList_room_id. Any
                                            // other type name keeps "0".
                                            String mail_icon = "0";
                                            if (event_type_name.equals("Private") || event_type_name.equals("Public")) {
                                                if (arrayList_room_id != null && !arrayList_room_id.equals("")) {
                                                    if (arrayList_room_id.contains(str_room_id)) {
                                                        mail_icon = "1";
                                                    }
                                                }
                                            }

                                            // A new ticket list for each event, so tickets cannot
                                            // carry over between events. An event without
                                            // TicketDetails keeps the empty list, and the ticket
                                            // popup then shows no rows.
                                            ArrayList<TcketDetailsEntity> event_ticketarray_list = new ArrayList<>();

                                            if (jsonObject_data.getJSONObject(data).has("TicketDetails")) {

                                                JSONArray TicketDetailsArrayarray = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails");

                                                tickets_array = "1";

                                                Log.e("jsonObject7", String.valueOf(TicketDetailsArrayarray));

                                                // Each TicketDetails entry becomes one
                                                // TcketDetailsEntity. It holds the entry's ids, OTP
                                                // and check-in state, plus an EventTicketObj built
                                                // from its nested event_ticket object.
                                                for (int i = 0; i < TicketDetailsArrayarray.length(); i++) {
                                                    TcketDetailsEntity tcketDetailsEntity = new TcketDetailsEntity();
                                                    EventTicketObj eventTicketObj = new EventTicketObj();

                                                    String ticket_details_id = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getString("id");
                                                    tcketDetailsEntity.setId(ticket_details_id);

                                                    String user_id_TicketDetails = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getString("user_id");
                                                    tcketDetailsEntity.setUser_id(user_id_TicketDetails);

                                                    String str_event_owner_id = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getString("event_owner_id");

                                                    tcketDetailsEntity.setEvent_owner_id(str_event_owner_id);

                                                    String event_ticket_id = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getString("event_id");
                                                    tcketDetailsEntity.setEvent_id(event_ticket_id);
                                                    String str_ticket_otp = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getString("ticket_otp");
                                                    tcketDetailsEntity.setTicket_otp(str_ticket_otp);
                                                    String str_is_chkeckin = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getString("is_checkin");
                                                    tcketDetailsEntity.setIs_checkin(str_is_chkeckin);
                                                    String str_ticket_id = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getString("ticket_id");
                                                    tcketDetailsEntity.setTicket_id(str_ticket_id);


                                                    // event_ticket must be present on every ticket
                                                    // entry. Its fields are copied as strings, except
                                                    // is_buy.
                                                    String event_ticket_id_event_ticket = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("id");
                                                    String str_user_id = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("user_id");
                                                    String str_event_id = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("event_id");
                                                    String str_type = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("type");
                                                    String str_price = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("price");
                                                    String str_ticket = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("ticket");
                                                    String str_event_tickets = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("event_tickets");
                                                    String currency_type = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("currency_type");
                                                    // getBoolean accepts a JSON boolean or the strings
                                                    // "true" and "false" in any letter case. Anything
                                                    // else, such as 0 or 1, throws JSONException and
                                                    // ends the parse.
                                                    Boolean str_is_buy = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getBoolean("is_buy");

                                                    eventTicketObj.setId(event_ticket_id_event_ticket);
                                                    eventTicketObj.setUser_id(str_user_id);
                                                    eventTicketObj.setEvent_id(str_event_id);
                                                    eventTicketObj.setType(str_type);
                                                    eventTicketObj.setPrice(str_price);
                                                    eventTicketObj.setTicket(str_price);
                                                    eventTicketObj.setTicket(str_ticket);
                                                    eventTicketObj.setEvent_tickets(str_event_tickets);
                                                    eventTicketObj.setCurrency_type(currency_type);
                                                    eventTicketObj.setIs_buy(str_is_buy);

                                                    // The nested ticket object is attached before the
                                                    // entity is added to the event's list, so every list
                                                    // entry is complete.
                                                    tcketDetailsEntity.setEvent_ticket(eventTicketObj);

                                                    event_ticketarray_list.add(tcketDetailsEntity);
                                                }


                                            }

                                            // The finished ticket list is set on the event before
                                            // it is appended, so the ticket popup can read it
                                            // straight from the row's EventsObject.
                                            eventsObject.setTicketDetails(event_ticketarray_list);
                                            eventsObject.setIs_draft_value(str_draft_value);
                                            eventsObject.setIs_featured_event(is_featured_event);
                                            eventsObject.setMail_icon(mail_icon);
                                            eventsObject.setTickets_array(event_ticketarray_list.size() > 0 ? "1" : "0");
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
                                            eventsObject.setCheckers(str_check);

                                            // Appended to the shared list in server order; rows
                                            // from earlier calls stay in front of it.
                                            eventsObjectArray.add(eventsObject);


                                        }
                                        // A new adapter is attached once the whole page is parsed.
                                        // Attaching it makes the ListView call getCount and draw
                                        // every row from eventsObjectArray.
                                        eventtListAdapter = new EventListAdapter();

                                        listview_event.setAdapter(eventtListAdapter);
                                        listview_event.requestLayout();
                                    }

                                } else {

                                    // Any Error value other than "false" shows the empty-state
                                    // prompt. The create button takes the partner theme colour, or
                                    // the default colour resource when there is no partner, and
                                    // the create text and default message become visible.
                                    if (CommonUtils.partner_id != 0) {

                                        rly_btn_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                    } else {
                                        rly_btn_create_event.setBackgroundColor(getResources().getColor(R.color.domainbuttonokchangecolor));
                                    }

                                    rly_default_create_txt.setVisibility(View.VISIBLE);
                                    textView_default_msg.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // For a null or non-JSON reply the list is hidden and the shared
                            // internet toast is shown.
                            listview_event.setVisibility(View.GONE);

                            CommonUtils.toastShort(Side_Nav.this, CommonUtils.INTERNET_TOAST_MESSAGE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }


    /**
     * Loads the page named by get_page and appends its events. A non-cancelable progress dialog
     * covers the screen until a reply, a parse failure or a Volley error arrives. Each of those
     * paths dismisses it while the activity is not finishing. Events are parsed field for field as
     * in Checkin_list_data.
     */
    private void Checkin_list_datapagenation(final String get_page) {
        String url = HowdyUtils.Event_Checkin_list_datapagenation(LoginSessionManagement.getAccessToken(getApplicationContext()), get_page);
        Log.e("event_checkin_data_url", url);
        // Any dialog still showing is dismissed before the field is overwritten; otherwise the old
        // one would stay on screen with nothing left to close it.
        dismissProgressDialog();
        dialog = new ProgressDialog(Side_Nav.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        // The request is queued directly on the app's one queue at the end of this method instead
        // of going through CommonUtils.timeOutError.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        isLoadingPage = false;
                        // Same HTML check as the first load; the dialog is dismissed in this
                        // branch and in the else branch.
                        if (response != null && !response.startsWith("<HTML>")) {
                            Log.e("onResponse", response);
                            if (!isFinishing())
                                dismissProgressDialog();
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                String Error = jsonObject.getString("Error");
                                String message = jsonObject.getString("message");

                                // When Error is not "false" nothing changes. page keeps its old
                                // value, so the next scroll to the end asks for the same page
                                // again.
                                if (Error.equals("false")) {
                                    restrictPagination = "fulFilled";
                                    // The new page value replaces the one just requested, and the
                                    // next scroll to the end asks for it.
                                    page = jsonObject.getString("page");
                                    listview_event.setVisibility(View.VISIBLE);

                                    if (jsonObject.has("data")) {
                                        Log.e("data", String.valueOf(jsonObject));
                                        JSONArray jsonObject_data = jsonObject.getJSONArray("data");
                                        // Same per-event parse as the first load: any missing
                                        // required key throws JSONException and ends the loop.
                                        for (int data = 0; data < jsonObject_data.length(); data++) {
                                            String str_check = "0";
                                            eventsObject = new EventsObject();
                                            Log.e("data", String.valueOf(data));
                                            String id = jsonObject_data.getJSONObject(data).getString("id");
                                            Log.e("data", id);
                                            String title = jsonObject_data.getJSONObject(data).getString("title");
                                            String description = jsonObject_data.getJSONObject(data).getString("description");
                                            String address = jsonObject_data.getJSONObject(data).getString("address");
                                            String is_active = jsonObject_data.getJSONObject(data).getString("is_active");
                                            String guest_invite = jsonObject_data.getJSONObject(data).getString("guest_invite");
                                            String is_paid = jsonObject_data.getJSONObject(data).getString("is_paid");
                                            String is_guest = jsonObject_data.getJSONObject(data).getString("is_guest");

                                            String is_featured_event = jsonObject_data.getJSONObject(data).getString("is_featured_event");

                                            String event_type_id = jsonObject_data.getJSONObject(data).getJSONObject("event_type").
                                                    getString("id");
                                            String event_type_name = jsonObject_data.getJSONObject(data).getJSONObject("event_type").
                                                    getString("name");
                                            String user_id = jsonObject_data.getJSONObject(data).getJSONObject("user").
                                                    getString("id");
                                            String user_user_profile_id = jsonObject_data.getJSONObject(data).getJSONObject("user").getJSONObject("user_profile").
                                                    getString("id");
                                            String user_user_profile_first_name = jsonObject_data.getJSONObject(data).getJSONObject("user").getJSONObject("user_profile").
                                                    getString("first_name");
                                            String event_date = jsonObject_data.getJSONObject(data).getString("event_date");
                                            String event_month = jsonObject_data.getJSONObject(data).getString("event_month");
                                            String event_time = jsonObject_data.getJSONObject(data).getString("event_time");
                                            String admin = jsonObject_data.getJSONObject(data).getString("admin");
                                            String image_url = jsonObject_data.getJSONObject(data).
                                                    getString("image_url");

                                            String str_room_id = jsonObject_data.getJSONObject(data).getString("matrix_room_id");
                                            String str_draft_value = jsonObject_data.getJSONObject(data).getString("is_draft");

                                            if (jsonObject_data.getJSONObject(data).has("user_checkers")) {
                                                if (jsonObject_data.getJSONObject(data).getJSONArray("user_checkers").length() > 0) {
                                                    str_check = "1";
                                                }
                                            }

                                            String mail_icon = "0";
                                            if (event_type_name.equals("Private") || event_type_name.equals("Public")) {
                                                if (arrayList_room_id != null && !arrayList_room_id.equals("")) {
                                                    if (arrayList_room_id.contains(str_room_id)) {
                                                        mail_icon = "1";
                                                    }
                                                }
                                            }

                                            // A new list for each event, filled from TicketDetails
                                            // exactly as in Checkin_list_data.
                                            ArrayList<TcketDetailsEntity> event_ticketarray_list = new ArrayList<>();

                                            if (jsonObject_data.getJSONObject(data).has("TicketDetails")) {

                                                JSONArray TicketDetailsArrayarray = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails");

                                                tickets_array = "1";

                                                for (int i = 0; i < TicketDetailsArrayarray.length(); i++) {
                                                    TcketDetailsEntity tcketDetailsEntity = new TcketDetailsEntity();
                                                    EventTicketObj eventTicketObj = new EventTicketObj();

                                                    String ticket_details_id = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getString("id");
                                                    tcketDetailsEntity.setId(ticket_details_id);

                                                    String user_id_TicketDetails = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getString("user_id");
                                                    tcketDetailsEntity.setUser_id(user_id_TicketDetails);

                                                    String str_event_owner_id = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getString("event_owner_id");

                                                    tcketDetailsEntity.setEvent_owner_id(str_event_owner_id);

                                                    String event_ticket_id = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getString("event_id");
                                                    tcketDetailsEntity.setEvent_id(event_ticket_id);
                                                    String str_ticket_otp = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getString("ticket_otp");
                                                    tcketDetailsEntity.setTicket_otp(str_ticket_otp);
                                                    String str_is_chkeckin = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getString("is_checkin");
                                                    tcketDetailsEntity.setIs_checkin(str_is_chkeckin);
                                                    String str_ticket_id = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getString("ticket_id");
                                                    tcketDetailsEntity.setTicket_id(str_ticket_id);


                                                    String event_ticket_id_event_ticket = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("id");
                                                    String str_user_id = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("user_id");
                                                    String str_event_id = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("event_id");
                                                    String str_type = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("type");
                                                    String str_price = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("price");
                                                    String str_ticket = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("ticket");
                                                    String str_event_tickets = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("event_tickets");
                                                    String currency_type = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getString("currency_type");
                                                    Boolean str_is_buy = jsonObject_data.getJSONObject(data).getJSONArray("TicketDetails").getJSONObject(i).getJSONObject("event_ticket").getBoolean("is_buy");

                                                    eventTicketObj.setId(event_ticket_id_event_ticket);
                                                    eventTicketObj.setUser_id(str_user_id);
                                                    eventTicketObj.setEvent_id(str_event_id);
                                                    eventTicketObj.setType(str_type);
                                                    eventTicketObj.setPrice(str_price);
                                                    eventTicketObj.setTicket(str_price);
                                                    eventTicketObj.setTicket(str_ticket);
                                                    eventTicketObj.setEvent_tickets(str_event_tickets);
                                                    eventTicketObj.setCurrency_type(currency_type);
                                                    eventTicketObj.setIs_buy(str_is_buy);

                                                    tcketDetailsEntity.setEvent_ticket(eventTicketObj);

                                                    event_ticketarray_list.add(tcketDetailsEntity);
                                                }
                                            }

                                            eventsObject.setIs_draft_value(str_draft_value);
                                            eventsObject.setTicketDetails(event_ticketarray_list);
                                            eventsObject.setIs_featured_event(is_featured_event);
                                            eventsObject.setMail_icon(mail_icon);
                                            eventsObject.setTickets_array(event_ticketarray_list.size() > 0 ? "1" : "0");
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
                                            eventsObject.setCheckers(str_check);
                                            // Unlike the first load, the adapter is re-attached
                                            // and notified after every appended event, so events
                                            // parsed before a JSONException still show.
                                            // Re-attaching an adapter resets the ListView's scroll
                                            // position, which is why the saved state is restored
                                            // after the loop.
                                            eventsObjectArray.add(eventsObject);
                                            listview_event.setAdapter(eventtListAdapter);
                                            eventtListAdapter.notifyDataSetChanged();
                                        }
                                        // A new layout pass places the appended rows before the
                                        // saved scroll state is put back.
                                        listview_event.requestLayout();
                                        // keep the scroll position from before the next page was loaded
                                        if (CommonUtils.listViewPosition != null) {
                                            listview_event.onRestoreInstanceState(CommonUtils.listViewPosition);
                                        }


                                    }
                                }

                            } catch (JSONException e) {
                                // A parse failure only logs and dismisses the dialog. page may
                                // already hold the new value set above, so the next scroll asks
                                // for the page after the failed one.
                                e.printStackTrace();
                                if (!isFinishing())
                                    dismissProgressDialog();
                            }

                        } else {
                            // A null or HTML reply only closes the dialog; the list and page stay
                            // as they were.
                            if (!isFinishing())
                                dismissProgressDialog();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a Volley error the dialog is closed and page is unchanged, so scrolling to
                // the end again retries the same page.
                isLoadingPage = false;
                if (error != null) {
                    if (!isFinishing())
                        dismissProgressDialog();
                }
            }
        });
        // Each call adds the request to the app's one RequestQueue.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        // Removes any cached reply stored under this URL, so asking again for the same page does
        // not reuse an earlier cached response.
        requestQueue.getCache().remove(url);
    }


    /**
     * Fetches one event's details and opens EventDetailView when the reply's is_set_permission is
     * anything other than "1". With "1" the dialog closes and nothing opens. It shows the same
     * non-cancelable progress dialog as the paging loader and queues its request the same way.
     */
    private void viewEvent_details(final String event_id, final String show_id, final String str_title) {
        String url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        Log.e("eventView_Url", url);
        dismissProgressDialog();
        dialog = new ProgressDialog(Side_Nav.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Same null and HTML check as the list loaders; only a JSON body is
                        // parsed.
                        if (response != null && !response.startsWith("<HTML>")) {
                            Log.e("eventView_UrlOnResponse", response);
                            if (!isFinishing())
                                dismissProgressDialog();
                            Log.e("response", "response");
                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                Log.e("response", String.valueOf(jsonObject));
                                // This endpoint's status key is the lower-case "error", unlike the
                                // "Error" key of the list endpoints. A missing key throws
                                // JSONException, which is caught below.
                                String error = jsonObject.getString("error");
                                Log.e("error", error);
                                String str_message = jsonObject.getString("message");
                                Log.e("message", str_message);
                                if (error.equals("false")) {
                                    Log.e("response", error);
                                    if (jsonObject.has("data")) {
                                        Log.e("responsee", String.valueOf(jsonObject));
                                        JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                                        Log.e("response1", String.valueOf(jsonObject_data));

                                        // data must be an object that holds is_set_permission,
                                        // otherwise JSONException ends the handler.
                                        String str_is_set_permission = jsonObject_data.getString("is_set_permission");
                                        // The detail screen gets the event id, show_id, title and
                                        // room ids, with "0" for View_id, alert and home.
                                        if (!str_is_set_permission.equals("1")) {
                                            Intent intent = new Intent(Side_Nav.this, EventDetailView.class);
                                            intent.putExtra("event_id", event_id);
                                            intent.putExtra("show_id", show_id);
                                            intent.putExtra("str_title", str_title);
                                            intent.putStringArrayListExtra("array_room_id", arrayList_room_id);
                                            intent.putExtra("View_id", "0");
                                            intent.putExtra("alert", "0");
                                            intent.putExtra("home", "0");
                                            startActivity(intent);
                                        }
                                    }
                                } else {
                                    // When error is not "false" the server's own message is shown
                                    // as a short toast.
                                    Toast.makeText(getApplicationContext(), str_message, Toast.LENGTH_SHORT).show();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (!isFinishing())
                                    dismissProgressDialog();
                            }
                        } else {
                            if (!isFinishing())
                                dismissProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!isFinishing())
                        dismissProgressDialog();
                }
            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);

    }

    /**
     * Back runs the default handling and then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Adapter over eventsObjectArray. getItem and getItemId both return the position itself, so
     * rows are identified by their index into eventsObjectArray and not by the returned object.
     */
    private class EventListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows the shared list, so appending and then notifying or
            // re-attaching is enough to show new events.
            return eventsObjectArray.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills one row from the event at position: badges, icons, text, image and the click
         * listeners that explain each icon.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ListViewHolder holder;
            // Rows are recycled. A row is inflated and its views cached in a ListViewHolder stored
            // as the tag only when convertView is null, and recycled rows reuse that holder. Any
            // state set below on one event must therefore also be set back for other events, or
            // the old value shows.
            if (convertView == null) {
                LayoutInflater layout_inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layout_inflater.inflate(R.layout.home_event_lst_item, null);
                holder = new ListViewHolder();
                holder.event_img = (ImageView) convertView.findViewById(R.id.event_img);
                holder.txt_by_name = (TextView) convertView.findViewById(R.id.txt_by_name);
                holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                holder.txt_address = (TextView) convertView.findViewById(R.id.txt_address);
                holder.txt_month_and_date = (TextView) convertView.findViewById(R.id.txt_month_and_date);
                holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
                holder.textView_unread_count = (TextView) convertView.findViewById(R.id.textView_unread_count);
                holder.ivVideoIcon = (ImageView) convertView.findViewById(R.id.iv_home_event_list_video);
                holder.view_s = (View) convertView.findViewById(R.id.view_s);
                holder.draft_img = (RelativeLayout) convertView.findViewById(R.id.draft_img);
                holder.is_featured = (RelativeLayout) convertView.findViewById(R.id.is_featured);
                holder.img_icon_1 = (ImageView) convertView.findViewById(R.id.img_icon_1);
                holder.img_icon_2 = (ImageView) convertView.findViewById(R.id.img_icon_2);
                holder.img_icon_3 = (TextView) convertView.findViewById(R.id.img_icon_3);
                holder.img_icon_4 = (ImageView) convertView.findViewById(R.id.img_icon_4);
                holder.img_icon_5 = (ImageView) convertView.findViewById(R.id.img_icon_5);
                holder.img_icon_6 = (ImageView) convertView.findViewById(R.id.img_icon_6);
                holder.img_share = (ImageView) convertView.findViewById(R.id.img_icon_22);
                // The share icon is hidden once, when the row is inflated, and nothing here shows
                // it again.
                holder.img_share.setVisibility(View.INVISIBLE);
                holder.img_icon_checkers = (ImageView) convertView.findViewById(R.id.img_icon_checkers);


                // The partner theme colour is applied only when a row is first inflated, so
                // recycled rows keep the colour they were created with.
                if (CommonUtils.partner_id != 0) {
                    holder.img_icon_3.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    holder.img_icon_2.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                }

                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }

            // is_featured_event "1" or "2" shows the featured badge and any other value hides it.
            // A null value leaves the badge as the recycled row had it.
            if (eventsObjectArray.get(position).getIs_featured_event() != null || eventsObjectArray.get(position).getIs_featured_event() != null) {
                if (eventsObjectArray.get(position).getIs_featured_event().equals("1") || eventsObjectArray.get(position).getIs_featured_event().equals("2")) {
                    holder.is_featured.setVisibility(View.VISIBLE);
                } else {
                    holder.is_featured.setVisibility(View.GONE);
                }
            }

            // The checkers icon shows for "1" and hides for "0". A null or other value leaves it
            // as the recycled row had it.
            if (eventsObjectArray.size() > 0) {
                String str_check = eventsObjectArray.get(position).getCheckers();
                if (str_check != null) {
                    if (str_check.equals("1")) {
                        holder.img_icon_checkers.setVisibility(View.VISIBLE);
                    } else if (str_check.equals("0")) {
                        holder.img_icon_checkers.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.img_icon_checkers.setVisibility(View.GONE);
            }

            // The video icon shows only for a non-null URL that is neither empty nor the text
            // "null", which is what getString returns for a JSON null.
            if (eventsObjectArray.get(position).getVideoUrl() != null) {
                if (!eventsObjectArray.get(position).getVideoUrl().equals("") && !eventsObjectArray.get(position).getVideoUrl().equals("null")) {
                    holder.ivVideoIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.ivVideoIcon.setVisibility(View.GONE);
                }
            } else {
                holder.ivVideoIcon.setVisibility(View.GONE);
            }

            // Listeners are created again on every getView so each one captures this call's
            // position. A recycled row therefore acts on the event it currently shows.
            holder.ivVideoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_videoview = new Intent(Side_Nav.this, VideoWebViewActivity.class);
                    intent_videoview.putExtra("videoUrl", eventsObjectArray.get(position).getVideoUrl());
                    startActivity(intent_videoview);
                }
            });


            // A first name equal to "null" (a JSON null read through getString) shows just "By ".
            if (!eventsObjectArray.get(position).getUser_user_profile_first_name().equals("null")) {
                holder.txt_by_name.setText("By " + eventsObjectArray.get(position).getUser_user_profile_first_name());
            } else {

                holder.txt_by_name.setText("By ");
            }

            holder.txt_name.setText(eventsObjectArray.get(position).getTitle());

            // The address line shows the event description, with "No Address" when the description
            // is empty.
            if (eventsObjectArray.get(position).getDescription().equals("")) {

                holder.txt_address.setText("No Address");
            } else {

                holder.txt_address.setText(eventsObjectArray.get(position).getDescription());

            }
            // Month and date are joined with one space, for example month "Mar" and date "5" give
            // "Mar 5".
            holder.txt_month_and_date.setText(eventsObjectArray.get(position).getEvent_month() + " " + eventsObjectArray.get(position).getEvent_date());
            holder.txt_time.setText(eventsObjectArray.get(position).getEvent_time());

            // Glide shows howdy_noimg while loading and when the load fails. Loading through the
            // application context ties the request to the application's lifecycle rather than this
            // activity's.
            Glide.with(getApplicationContext())
                    .load(eventsObjectArray.get(position).getImage_url()).
                    apply(new RequestOptions()
                            .placeholder(R.drawable.howdy_noimg).error(R.drawable.howdy_noimg)).
                    into(holder.event_img);


            // "Public" shows the unlock icon, "Private" the lock icon, and any other type name
            // hides the icon.
            if (eventsObjectArray.get(position).getEvent_type_name() != null) {
                if (eventsObjectArray.get(position).getEvent_type_name().equals("Public")) {

                    holder.img_icon_1.setBackgroundResource(R.drawable.icon_unlock);
                    holder.img_icon_1.setVisibility(View.VISIBLE);
                } else if (eventsObjectArray.get(position).getEvent_type_name().equals("Private")) {
                    holder.img_icon_1.setBackgroundResource(R.drawable.icon_lock);
                    holder.img_icon_1.setVisibility(View.VISIBLE);

                } else {
                    holder.img_icon_1.setVisibility(View.GONE);
                }
            }

            // The ticket icon hides for "0" and shows for "1"; other values leave it as the
            // recycled row had it.
            if (eventsObjectArray.get(position).getTickets_array() != null) {
                if (eventsObjectArray.get(position).getTickets_array().toString().equals("0")) {

                    holder.img_icon_4.setVisibility(View.GONE);

                } else if (eventsObjectArray.get(position).getTickets_array().equals("1")) {
                    holder.img_icon_4.setVisibility(View.VISIBLE);


                }
            }


            // For admin "1" the row shows the admin icon, hides the report (icon 5) and block
            // (icon 6) icons, and shows the draft badge unless is_draft is "0". Values other than
            // "1" or a trimmed "0" leave these views as the recycled row had them.
            if (eventsObjectArray.get(position).getAdmin() != null) {
                if (eventsObjectArray.get(position).getAdmin().equals("1")) {
                    holder.img_icon_2.setBackgroundResource(R.drawable.icon_admin);
                    holder.img_icon_5.setVisibility(View.GONE);
                    holder.img_icon_6.setVisibility(View.GONE);
                    if (eventsObjectArray.get(position).getIs_draft_value().equals("0")) {
                        holder.draft_img.setVisibility(View.GONE);
                    } else {
                        holder.draft_img.setVisibility(View.VISIBLE);
                    }

                } else if (eventsObjectArray.get(position).getAdmin().trim().equals("0")) {
                    // When the user is not the admin, attend picks the status icon: "0" gives
                    // cancel_btn, "1" icon_succes, and "2", "3" or "4" icon_question. Any other
                    // value leaves the previous icon.
                    holder.draft_img.setVisibility(View.GONE);
                    if (eventsObjectArray.get(position).getAttend().toString().trim().equals("0")) {
                        holder.img_icon_2.setBackgroundResource(R.drawable.cancel_btn);
                    } else if (eventsObjectArray.get(position).getAttend().toString().trim().equals("1")) {
                        holder.img_icon_2.setBackgroundResource(R.drawable.icon_succes);

                    } else if (eventsObjectArray.get(position).getAttend().toString().trim().equals("2")) {
                        holder.img_icon_2.setBackgroundResource(R.drawable.icon_question);

                    } else if (eventsObjectArray.get(position).getAttend().toString().trim().equals("4")) {
                        holder.img_icon_2.setBackgroundResource(R.drawable.icon_question);

                    } else if (eventsObjectArray.get(position).getAttend().toString().trim().equals("3")) {
                        holder.img_icon_2.setBackgroundResource(R.drawable.icon_question);

                    }

                    // Report and block are offered only on events where the user is not the admin.
                    holder.img_icon_5.setVisibility(View.VISIBLE);
                    holder.img_icon_6.setVisibility(View.VISIBLE);
                }
            }

            // is_paid "1" shows the paid marker and "0" hides it.
            if (eventsObjectArray.get(position).getIs_paid() != null) {
                if (eventsObjectArray.get(position).getIs_paid().equals("0")) {
                    holder.img_icon_3.setVisibility(View.GONE);

                } else if (eventsObjectArray.get(position).getIs_paid().equals("1")) {
                    holder.img_icon_3.setVisibility(View.VISIBLE);
                }
            }


            // Tapping the lock icon explains whether the event is public or private; other type
            // names show nothing.
            holder.img_icon_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventsObjectArray.get(position).getEvent_type_name() != null) {
                        if (eventsObjectArray.get(position).getEvent_type_name().equals("Public")) {
                            Dialog_Diplay("Public Event");
                        } else if (eventsObjectArray.get(position).getEvent_type_name().equals("Private")) {
                            Dialog_Diplay("Private Event");

                        }
                    }

                }
            });

            // Tapping the status icon explains it. Admin rows get the admin message. Otherwise
            // attend "0" gives the not-going text, "1" the going text, and "2", "3" or "4" the
            // not-responded text.
            holder.img_icon_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventsObjectArray.get(position).getAdmin() != null) {
                        if (eventsObjectArray.get(position).getAdmin().equals("1")) {

                            Dialog_Diplay(getString(R.string.This_Shows_you_arethe_admin_of_event));
                        } else if (eventsObjectArray.get(position).getAdmin().toString().trim().equals("0")) {

                            if (eventsObjectArray.get(position).getAttend().toString().trim().equals("0")) {
                                Dialog_Diplay(getString(R.string.Thisshowsifyounotgoing));
                            } else if (eventsObjectArray.get(position).getAttend().toString().trim().equals("1")) {
                                Dialog_Diplay(getString(R.string.Thisshowifyouaregoing));

                            } else if (eventsObjectArray.get(position).getAttend().trim().equals("2") ||
                                    eventsObjectArray.get(position).getAttend().trim().equals("4")
                                    || eventsObjectArray.get(position).getAttend().trim().equals("3")) {
                                Dialog_Diplay(getString(R.string.Youhavenotrespondedtothisevent));
                            }
                        }
                    }
                }

            });

            // Tapping the paid marker shows the paid or unpaid text, chosen from is_paid.
            holder.img_icon_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (eventsObjectArray.get(position).getIs_paid() != null) {
                        if (eventsObjectArray.get(position).getIs_paid().equals("0")) {
                            Dialog_Diplay(getString(R.string.UnpaidEvent));
                        } else if (eventsObjectArray.get(position).getIs_paid().equals("1")) {
                            Dialog_Diplay(getString(R.string.PaidEvent));

                        }
                    }
                }
            });

            // Opens a popup listing the tapped event's tickets. The popup closes only through its
            // cancel image or the back key.
            holder.img_icon_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str_event_ids = eventsObjectArray.get(position).getId();

                    event_ticketarray_list = new ArrayList<TcketDetailsEntity>();

                    final Dialog alertDialog = new Dialog(Side_Nav.this);
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialog.setContentView(R.layout.view_tickets);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.setCanceledOnTouchOutside(false);

                    ImageView imageCancel = (ImageView) alertDialog.findViewById(R.id.imageView_cancel);
                    TextView txtNoticket = (TextView) alertDialog.findViewById(R.id.txt_noticket);
                    ListView listviewTickets = (ListView) alertDialog.findViewById(R.id.listview_tickets_details);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                    // The field must point at this event's list before the adapter is attached,
                    // because EventTicketListAdapter reads the field and not a copy.
                    event_ticketarray_list = eventsObjectArray.get(position).getTicketDetails();

                    // A new adapter per popup; the count it reports is the size of the list
                    // assigned just above.
                    eventTicketListAdapter = new EventTicketListAdapter();

                    listviewTickets.setAdapter(eventTicketListAdapter);


                    imageCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.cancel();
                        }
                    });


                    alertDialog.show();

                }
            });
            // For events where the user is not the admin, asks whether the event is offensive,
            // using the event's id. Admin rows get no action.
            holder.img_icon_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (eventsObjectArray.get(position).getAdmin() != null) {


                        if (eventsObjectArray.get(position).getAdmin().equals("1")) {

                        } else if (eventsObjectArray.get(position).getAdmin().toString().trim().equals("0")) {

                            String id = eventsObjectArray.get(position).getId();

                            Dialog_Diplayreport(id, getString(R.string.Doyoufindthiseventoffensive));
                            if (eventsObjectArray.get(position).getAttend().toString().trim().equals("0")) {


                            } else if (eventsObjectArray.get(position).getAttend().toString().trim().equals("1")) {


                            } else if (eventsObjectArray.get(position).getAttend().toString().trim().equals("2")) {

                            } else if (eventsObjectArray.get(position).getAttend().toString().trim().equals("4")) {

                            }
                        }
                    }
                }
            });
            // For events where the user is not the admin, shows the block-user confirmation; admin
            // rows get no action.
            holder.img_icon_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (eventsObjectArray.get(position).getAdmin() != null) {

                        if (eventsObjectArray.get(position).getAdmin().equals("1")) {

                        } else if (eventsObjectArray.get(position).getAdmin().trim().equals("0")) {

                            DialogCancel_Diplay(getString(R.string.Areyousurewanttoblockthisuser));
                        }
                    }
                }
            });


            return convertView;
        }
    }

    /**
     * Per-row view cache stored in each row's tag, so getView skips findViewById on recycled rows.
     * img_icon_3 is a TextView even though its name matches the image icons.
     */
    private class ListViewHolder {
        ImageView event_img, img_icon_1, img_icon_2, img_icon_4, ivVideoIcon, img_icon_5, img_icon_6, img_share, img_icon_checkers, img_icon_mail;
        TextView txt_by_name, txt_name, txt_address, txt_month_and_date, txt_time, textView_unread_count, img_icon_3;
        View view_s;
        RelativeLayout draft_img, is_featured;
    }

    /**
     * Lists the tickets in event_ticketarray_list, one row per ticket showing its ticket_id and
     * ticket_otp.
     */
    private class EventTicketListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the activity field on every call, so the count always matches the list most
            // recently assigned by the ticket icon handler.
            return event_ticketarray_list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled, but there is no holder: the two TextViews are looked up again on
            // every call.
            if (convertView == null) {
                LayoutInflater layout_inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layout_inflater.inflate(R.layout.view_tickets_items, null);
            }

            TextView txt_id = (TextView) convertView.findViewById(R.id.textView_id);
            TextView txt_name = (TextView) convertView.findViewById(R.id.textView_name);
            txt_id.setText(event_ticketarray_list.get(position).getTicket_id());
            txt_name.setText(event_ticketarray_list.get(position).getTicket_otp());
            return convertView;
        }
    }


}
