/*
 * Shows a paged list of the user's ticketed events and lets each row explain its status icons or
 * open the event. onCreate applies the stored partner theme, wires the click handlers and calls
 * Checkin_list_data for the first page. A scroll listener then calls Checkin_list_datapagenation
 * with the page token saved from the last good response. Both loaders parse each event into an
 * EventsObject and append it to eventsObjectArray, which EventListAdapter renders. Row icons open
 * small dialogs, or a ticket dialog backed by EventTicketListAdapter. Row taps go to
 * EventDetailView (a show_id mode that opens a store page needs group rows, which this screen never
 * loads), passing state through CommonUtils statics.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
 * The LocationListener and Google API client callbacks all have empty bodies below, so the
 * behaviour of this activity lives in the list, the dialogs and the Volley requests.
 */
public class Side_Nav_Ticket extends HowdyAppCompatActivity implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * The one progress dialog reference shared by the paging and event-view requests. Each request
     * calls dismissProgressDialog before it replaces this reference, so at most one dialog is
     * tracked at a time.
     */
    public ProgressDialog dialog;
    /**
     * Set to "fulFilled" after each list response whose error flag is false.
     */
    String restrictPagination = null;
    boolean loadingPage = false;
    ListView sliderLv;
    /**
     * page holds the next-page token copied from the server's "page" field after each successful
     * response. While it is still empty, the scroll listener never asks for more.
     */
    String page = "", page_no = "", page_no_invite = "";
    /**
     * The backing list for EventListAdapter. Both loaders only append to it, so rows build up
     * across pages in server order. The positions passed to click callbacks index straight into
     * this list.
     */
    List<EventsObject> eventsObjectArray = new ArrayList<>();
    /**
     * The item currently being filled during parsing. Each loop pass assigns a fresh instance
     * before any setter runs, so items already added are not changed later.
     */
    EventsObject eventsObject;
    /**
     * This adapter is built in onCreate and is built again and attached after the first page
     * parses. The paging handler reattaches whichever instance the field holds at that time.
     */
    EventListAdapter eventtListAdapter;
    /**
     * Rebuilt on every tap of the ticket icon, over whatever event_ticketarray_list holds at that
     * moment.
     */
    EventTicketListAdapter eventTicketListAdapter;
    ListView listview_event;
    RelativeLayout rly_default_create_txt;
    RelativeLayout rly_search_event_detail;
    /**
     * A list of room ids that is checked against each event's matrix_room_id to set the mail flag.
     * It is also passed to EventDetailView as array_room_id.
     */
    ArrayList<String> arrayList_room_id;
    TextView txt_create_event;
    TextView textView_default_msg;
    NetworkCheck cd;
    RelativeLayout rlyout_click_explore;
    RelativeLayout rlyout_back_explore;
    RelativeLayout rlyout_view_explore;
    LinearLayout linear_search_layout;
    ImageView imageView_explore_auto_edit;
    View rlyout_top;
    RelativeLayout headerlogo;
    ImageView img_inside_title_subdomain, imageView_explore_auto_edit2;
    ImageView img_inside_event_blue_dot, img_inside_event_blue_dot_group;
    Toolbar toolbar;
    ImageView img_back_arrow;
    Button event_add_image_plus;
    ImageView img_profile, img_profile_edit;
    ScrollView scrollview_search;
    ImageView img_inside_title;
    /**
     * Activity-level values written while parsing. Both are reset to "0" for each event, and
     * attend then takes the attend value of that event's first invite, if any.
     */
    String attend = "0", tickets_array = "0";
    Boolean isInternetPresent = false;
    /**
     * The rows for EventTicketListAdapter. It is null until the ticket icon is tapped, and that
     * handler assigns the tapped event's ticket list before it attaches the adapter.
     */
    private ArrayList<TcketDetailsEntity> event_ticketarray_list;
    /**
     * Read by the row click handler only when CommonUtils.show_id is "4" and it holds rows. This
     * screen never fills it, so its rows, all events, take the event branch in every mode.
     */
    List<GroupObject> groupObjectArray = new ArrayList<>();


    /**
     * Builds the screen in a fixed order: find views, apply the theme, attach click handlers,
     * request the first page, then attach the scroll listener that loads later pages. page is
     * still empty when the listener is attached, so paging can't start until the first response
     * stores a token.
     */
    @SuppressLint("LongLogTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.side_nave_bar);
        // Closes any soft keyboard left open by the screen that launched this one.
        CommonUtils.hideKeyPad(Side_Nav_Ticket.this);
        listview_event = (ListView) findViewById(R.id.listview_event);
        // Created before any request, so the mail-flag check in both loaders and the
        // EventDetailView extras always get a non-null list, even if it is empty.
        arrayList_room_id = new ArrayList<String>();
        // An instance exists from the start, so the paging handler always has an adapter to
        // reattach, even when the first page had no data key and never built its own.
        eventtListAdapter = new EventListAdapter();
        rly_default_create_txt = (RelativeLayout) findViewById(R.id.rly_default_create_txt);
        txt_create_event = (TextView) findViewById(R.id.txt_create_event);
        textView_default_msg = (TextView) findViewById(R.id.textView_default_msg);
        rlyout_top = (View) findViewById(R.id.rlyout_top);
        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        event_add_image_plus = (Button) findViewById(R.id.img_btn_next);
        // The header's next button is reused as an event button, with its text shrunk to 12sp to
        // fit.
        event_add_image_plus.setText(getResources().getString(R.string.event));
        event_add_image_plus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A nonzero CommonUtils.partner_id switches to the logo and colours stored in
        // LoginSessionManagement. The stored theme colour goes through Integer.parseInt, so it
        // must be a signed decimal ARGB integer string. Any other text throws
        // NumberFormatException here and onCreate fails.
        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            // Picasso loads the stored logo URL into the partner title image, in place of the
            // default header logo hidden above.
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            event_add_image_plus.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            // The stored background value picks the toolbar colour and the back arrow. "0" gives a
            // white toolbar with back_arrow, "1" the theme colour with back_arrow_icon, and "2"
            // the theme colour with back_arrow. Any other value leaves both as the layout defines
            // them.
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
        } else {
            // Without a partner, the default header logo and the back_arrow_icon drawable are
            // used, and no theme colour is read.
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }
        // Both the header button and the empty-state text open AddEventActivity with no extras.
        // This screen stays on the back stack beneath it.
        event_add_image_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Side_Nav_Ticket.this, AddEventActivity.class);
                startActivity(i);
            }
        });
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Side_Nav_Ticket.this, AddEventActivity.class);
                startActivity(i);
            }
        });
        // The back arrow goes through onBackPressed, so it ends the screen in the same way as the
        // system back key.
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A row tap branches on the global CommonUtils.show_id. Mode "4" with groups loaded treats
        // the row as a group entry read from groupObjectArray. Otherwise the row is an event from
        // eventsObjectArray and opens its detail screen.
        listview_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Cleared on every tap so a flag left by an earlier group tap does not carry into
                // this one. Only the group branch below sets it again.
                CommonUtils.NAV_CAME_FROM_GROUP=null;
                if (CommonUtils.show_id.equals("4") && !groupObjectArray.isEmpty()) {
                    final String group_id = groupObjectArray.get(position).getId();
                    final String str_title = groupObjectArray.get(position).getTitle();
                    String is_group = groupObjectArray.get(position).getIs_group();
                    String str_matrix_room_id = groupObjectArray.get(position).getMatrix_room_id();
                    // is_group is compared as text. "false" marks the one-to-one flag, and "true"
                    // clears that flag and sets the group flag. Any other value leaves
                    // CAME_FROM_1_TO_1 as it was.
                    if (is_group.equals("false")) {
                        CommonUtils.CAME_FROM_1_TO_1 = "fulFilled";
                    } else if (is_group.equals("true")) {
                        CommonUtils.CAME_FROM_1_TO_1 = null;
                        CommonUtils.NAV_CAME_FROM_GROUP = "fulFilled";
                    }
                    // Removes this room's unread marker from the shared map so other screens stop
                    // showing it. The containsKey check only guards the call, since removing a
                    // missing key changes nothing.
                    if (CommonUtils.hmShowUnReadImageInGroups.containsKey(str_matrix_room_id)) {
                        CommonUtils.hmShowUnReadImageInGroups.remove(str_matrix_room_id);
                    }
                    // These statics carry the chosen group's id, title and room to whatever screen
                    // reads them next. No extras are attached to the intents below.
                    CommonUtils.groupOrEventId = group_id;
                    CommonUtils.GROUP_TITLE = str_title;
                    CommonUtils.MATRIX_ROOM_ID = str_matrix_room_id;
                    // Both branches open a store page for the messenger package named in the call.
                    // If the package is installed, a market: scheme URI is used, otherwise the
                    // https store details page.
                    if (appInstalledOrNot("com.howdy.messenger")) {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.howdy.messenger"));
                        startActivity(intent1);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.howdy.messenger")));
                    }
                } else {
                    // Saves the list's scroll state into a shared static. The paging handler
                    // restores it after it appends rows, and another screen can read it back.
                    CommonUtils.listViewPosition = listview_event.onSaveInstanceState();
                    final String view_id = eventsObjectArray.get(position).getId();
                    eventsObjectArray.get(position).getAdmin();
                    final String str_attend = eventsObjectArray.get(position).getAttend();
                    Log.e("str_attend", str_attend);
                    final String str_title = eventsObjectArray.get(position).getTitle();
                    Log.e("str_attend1", str_attend);
                    // The event id also goes into CommonUtils, and the invite-dialog flag is set,
                    // for the detail screen and later screens that read those statics.
                    CommonUtils.groupOrEventId = view_id;
                    CommonUtils.NAV_INVITE_OTHER_PEOPLE_DIALOG = "fulFilled";
                    eventsObjectArray.get(position).getCheckers();
                    Log.e("str_attend2", str_attend);
                    // EventDetailView gets the event id, the current show_id, the title and the
                    // room ids. View_id, alert and home are fixed at "0" from this screen.
                    Intent i = new Intent(Side_Nav_Ticket.this, EventDetailView.class);
                    i.putExtra("event_id", view_id);
                    i.putExtra("show_id", CommonUtils.show_id);
                    i.putExtra("str_title", str_title);
                    i.putStringArrayListExtra("array_room_id", arrayList_room_id);
                    i.putExtra("View_id", "0");
                    i.putExtra("alert", "0");
                    i.putExtra("home", "0");
                    startActivity(i);
                }
            }
        });
        // The first page is requested before the scroll listener below exists. Even if onScroll
        // fired during layout, page would still be empty, so no second request can race the first.
        Checkin_list_data();

        // Loads the next page when the last row comes into view. Only onScroll has a body, and
        // scroll state changes are ignored.
        listview_event.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                Log.e("Checkin_list_datapagenation1", "Checkin_list_datapagenation");
                // When every row fits on screen, for example 4 visible of 4 total, the list can't
                // scroll, so no further page is requested.
                if (visibleItemCount == totalItemCount) {
                    System.out.println("too little items to use a ScrollView!");
                    Log.e("Checkin_list_datapagenation2", "Checkin_list_datapagenation");
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    Log.e("Checkin_list_datapagenation3", "Checkin_list_datapagenation");
                    // Saves the scroll state before the request, so the paging handler can put the
                    // user back at this spot after reattaching the adapter.
                    CommonUtils.listViewPosition = listview_event.onSaveInstanceState();
                    // Copies the token so the request uses the value at trigger time, even if a
                    // response updates page meanwhile.
                    String current_page = page;
                    // An empty token means no successful list response has arrived yet, so nothing
                    // is requested.
                    if (!current_page.equals("")) {
                        if (!loadingPage) {
                            Log.e("Checkin_list_datapagenation", "Checkin_list_datapagenation");
                            Checkin_list_datapagenation(current_page);
                        }
                    }
                }

            }
        });
    }

    /**
     * Dismisses only when a dialog exists, is showing and the activity is not finishing. Calling
     * it twice, or before any dialog was made, does nothing.
     */
    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            if (!isFinishing())
                dialog.dismiss();
        }
    }

    /**
     * The location and Play services callbacks are empty. No location or connection state is kept,
     * and none of these affects the list.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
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

    /**
     * Shows Textdisplay in a titleless dialog from cancel_event_dialog with a transparent window,
     * so the layout's own background shapes it. Both buttons only close it. The row's img_icon_6
     * handler uses it for the block prompt.
     */
    private void DialogCancel_Diplay(String Textdisplay) {
        final Dialog alertDialog = new Dialog(Side_Nav_Ticket.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.cancel_event_dialog);
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Touches outside the dialog don't close it. The back key still does, because
        // setCancelable is left at its default.
        alertDialog.setCanceledOnTouchOutside(false);
        // imageView_success is looked up but not changed, so it shows whatever the layout defines.
        ImageView imageView_success = (ImageView) alertDialog.findViewById(R.id.imageView_success);
        TextView textView_display_msg = (TextView) alertDialog.findViewById(R.id.textView_display_msg);
        RelativeLayout rly_button_ok = (RelativeLayout) alertDialog.findViewById(R.id.rly_button_ok);
        RelativeLayout rly_button_no = (RelativeLayout) alertDialog.findViewById(R.id.rly_button_no);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The caller's text fills the message view. The title and the buttons come from the
        // layout.
        textView_display_msg.setText(Textdisplay);
        rly_button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

            }
        });
        rly_button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Shows a one-message dialog from custom_dialog_nobtn_layout with no window title and a
     * transparent window. The row icon handlers use it to explain what an icon means. Both buttons
     * just close it.
     */
    private void Dialog_Diplay(String Textdisplay) {
        final Dialog alertDialog = new Dialog(Side_Nav_Ticket.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_dialog_nobtn_layout);
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(false);
        ImageView imageView_success = (ImageView) alertDialog.findViewById(R.id.imageView_success);
        // textView_howdy and imageView_success keep their layout content; only the message text is
        // set from the argument.
        TextView textView_howdy = (TextView) alertDialog
                .findViewById(R.id.textView_howdy);
        TextView textView_display_msg = (TextView) alertDialog.findViewById(R.id.textView_display_msg);
        RelativeLayout rly_button_ok = (RelativeLayout) alertDialog
                .findViewById(R.id.rly_button_ok);
        RelativeLayout rly_button_cancel = (RelativeLayout) alertDialog.findViewById(R.id.rly_button_cancel);
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Sets the message after the layout is in place, since findViewById on a Dialog only finds
        // views once setContentView has run.
        textView_display_msg.setText(Textdisplay);
        rly_button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        rly_button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Uses the same layout and button behaviour as Dialog_Diplay. The row's img_icon_5 handler
     * uses it with the offensive-event question. Either button only closes the dialog.
     */
    private void Dialog_Diplayreport(final String event_id, String Textdisplay) {
        final Dialog alertDialog = new Dialog(Side_Nav_Ticket.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_dialog_nobtn_layout);
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(false);
        ImageView imageView_success = (ImageView) alertDialog
                .findViewById(R.id.imageView_success);
        TextView textView_howdy = (TextView) alertDialog
                .findViewById(R.id.textView_howdy);
        TextView textView_display_msg = (TextView) alertDialog
                .findViewById(R.id.textView_display_msg);
        RelativeLayout rly_button_ok = (RelativeLayout) alertDialog
                .findViewById(R.id.rly_button_ok);
        RelativeLayout rly_button_cancel = (RelativeLayout) alertDialog
                .findViewById(R.id.rly_button_cancel);
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Only the message text differs between calls. The layout's own images and title stay as
        // they are.
        textView_display_msg.setText(Textdisplay);
        rly_button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        rly_button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Requests the first page of ticketed events with the stored access token and shows no
     * progress dialog. On a parsed response with Error false, it stores the next page token,
     * appends each event to eventsObjectArray and attaches a new EventListAdapter. With Error
     * true, it shows the empty-state panel instead. The request is passed, with its URL, to
     * CommonUtils.timeOutError.
     */
    @SuppressLint("LongLogTag")
    private void Checkin_list_data() {
        String str_Checkin_list = HowdyUtils
                .Event_Tickets_list_data(LoginSessionManagement
                        .getAccessToken(getApplicationContext()));
        Log.e("event_checkin_data---->url", str_Checkin_list);
        StringRequest reqCheckinList = new StringRequest(Request.Method.GET,
                str_Checkin_list, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null body, or one that starts with the literal uppercase "<HTML>", is treated
                // as a failure: the list is hidden and the internet toast is shown. The check is
                // case sensitive, so a lowercase html page reaches the JSON parser and ends in the
                // catch.
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("CheckinListURL ----->onResponse", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getBoolean accepts a JSON boolean or the strings "true"/"false", and any
                        // other value throws JSONException. The "message" lookup also throws if
                        // the key is missing.
                        boolean Error = jsonObject.getBoolean("Error");
                        jsonObject.getString("message");
                        Log.e("jsonObject", String.valueOf(jsonObject));
                        if (!Error) {
                            restrictPagination = "fulFilled";
                            // The token is read before the data array, so a response with an empty
                            // data array still updates page.
                            page = jsonObject.getString("page");
                            listview_event.setVisibility(View.VISIBLE);
                            // Without a data key, the token and visibility are updated, but no
                            // adapter is attached and no rows appear.
                            if (jsonObject.has("data")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                String checker = "0";
                                // Each getString or getJSONObject below throws when a key is
                                // missing or has the wrong type, which ends the whole loop in the
                                // catch. Events added before that point stay in eventsObjectArray,
                                // but the adapter attach after the loop is then skipped.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    eventsObject = new EventsObject();
                                    Log.e("jsonObject2", " page");
                                    String jsonObject2 = jsonArray.getJSONObject(i).getString("id");
                                    String jsonObject3 = jsonArray.getJSONObject(i).getString("title");
                                    String jsonObject4 = jsonArray.getJSONObject(i).getString("description");
                                    String jsonObject5 = jsonArray.getJSONObject(i).getString("address");
                                    String jsonObject6 = jsonArray.getJSONObject(i).getString("is_active");
                                    String jsonObject7 = jsonArray.getJSONObject(i).getString("guest_invite");
                                    String jsonObject8 = jsonArray.getJSONObject(i).getString("is_paid");
                                    String jsonObject9 = jsonArray.getJSONObject(i).getString("is_guest");
                                    String jsonObject10 = jsonArray.getJSONObject(i).getString("is_featured_event");
                                    Log.e("jsonObject2", jsonObject10);
                                    // event_type and user.user_profile must be nested JSON
                                    // objects. A null or a string in their place throws and stops
                                    // parsing.
                                    String jsonObject11 = jsonArray.getJSONObject(i).getJSONObject("event_type").getString("id");
                                    String jsonObject12 = jsonArray.getJSONObject(i).getJSONObject("event_type").getString("name");
                                    Log.e("jsonObject8", jsonObject12);
                                    String jsonObject13 = jsonArray.getJSONObject(i).getJSONObject("user").getString("id");
                                    Log.e("jsonObject9", jsonObject13);
                                    String jsonObject14 = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("id");
                                    String jsonObject15 = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                    Log.e("jsonObject10", jsonObject15);
                                    String jsonObject16 = jsonArray.getJSONObject(i).getString("event_date");
                                    String jsonObject17 = jsonArray.getJSONObject(i).getString("event_month");
                                    String jsonObject18 = jsonArray.getJSONObject(i).getString("event_time");
                                    String jsonObject19 = jsonArray.getJSONObject(i).getString("admin");
                                    String jsonObject20 = jsonArray.getJSONObject(i).getString("image_url");
                                    Log.e("jsonObject4", jsonObject20);
                                    String matrixRoomId = jsonArray.getJSONObject(i).getString("matrix_room_id");
                                    String jsonObject_is_draft = jsonArray.getJSONObject(i).getString("is_draft");
                                    Log.e("jsonObject5", jsonObject_is_draft);
                                    // The checker flag becomes "1" only when user_checkers is
                                    // present and has at least one entry. The adapter then shows
                                    // img_icon_checkers.
                                    checker = "0";
                                    if (jsonArray.getJSONObject(i).has("user_checkers") && jsonArray.getJSONObject(i).getJSONArray("user_checkers").length() > 0)
                                        checker = "1";
                                    // attend comes from the first invite only. An empty or missing
                                    // EventInvites array leaves attend at "0".
                                    attend = "0";
                                    if (jsonArray.getJSONObject(i).has("EventInvites")) {
                                        JSONArray eventInvites = jsonArray.getJSONObject(i).getJSONArray("EventInvites");
                                        if (eventInvites.length() > 0) {
                                            attend = eventInvites.getJSONObject(0).getString("attend");
                                        }
                                    }
                                    Log.e("jsonObject6", jsonObject_is_draft);
                                    String mail_main = "0";
                                    // mail_main is "1" only for a Private or Public type whose
                                    // matrixRoomId appears in arrayList_room_id. For example,
                                    // "Private" with a listed room gives "1", "Public" with an
                                    // unlisted room gives "0", and any other type name gives "0".
                                    if (jsonObject12.equals("Private") || jsonObject12.equals("Public")) {
                                        if (arrayList_room_id != null && !arrayList_room_id.equals("")) {
                                            if (arrayList_room_id.contains(matrixRoomId)) {
                                                mail_main = "1";
                                            } else {
                                                mail_main = "0";
                                            }
                                        } else {
                                            mail_main = "0";
                                        }
                                    } else {
                                        mail_main = "0";
                                    }
                                    // Each event gets its own list, which is empty when
                                    // TicketDetails is absent. The ticket dialog then shows zero
                                    // rows and does not fail on a null list.
                                    ArrayList<TcketDetailsEntity> Ticket_main_array = new ArrayList<>();
                                    tickets_array = "0";
                                    if (jsonArray.getJSONObject(i).has("TicketDetails")) {
                                        JSONArray jsonArray_ticketDetails = jsonArray.getJSONObject(i).getJSONArray("TicketDetails");
                                        tickets_array = "1";
                                        String data12 = String.valueOf(jsonArray_ticketDetails);
                                        Log.e("jsonObject7", data12);
                                        // Each ticket entry becomes a TcketDetailsEntity with its
                                        // ids, ticket_otp, is_checkin and ticket_id. An
                                        // EventTicketObj built from the nested event_ticket object
                                        // is attached to it. is_buy must be a JSON boolean or the
                                        // text "true"/"false".
                                        for (int j = 0; j < jsonArray_ticketDetails.length(); j++) {
                                            String TicketDetails_array = String.valueOf(j);
                                            Log.e("jsonObject_ticket1", TicketDetails_array);
                                            TcketDetailsEntity ticketDetails_entity = new TcketDetailsEntity();
                                            EventTicketObj event_ticket_obj = new EventTicketObj();
                                            String id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("id");
                                            String user_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("user_id");
                                            String event_owner_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("event_owner_id");
                                            String event_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("event_id");
                                            String ticket_otp = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("ticket_otp");
                                            String is_checkin = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("is_checkin");
                                            String ticket_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("ticket_id");
                                            Log.e("jsonObject_ticket3", String.valueOf(ticket_id));
                                            String id_ticket = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("id");
                                            String user_id_ticket = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("user_id");
                                            String event_id_ticket = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("event_id");
                                            String type = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("type");
                                            String price = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("price");
                                            Log.e("jsonObject_ticket4", String.valueOf(price));
                                            String ticket = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("ticket");
                                            String event_tickets = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("event_tickets");
                                            String currency_type = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("currency_type");
                                            Boolean is_buy = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getBoolean("is_buy");
                                            Log.e("jsonObject_ticket2", String.valueOf(is_buy));
                                            event_ticket_obj.setId(id_ticket);
                                            event_ticket_obj.setUser_id(user_id_ticket);
                                            event_ticket_obj.setEvent_id(event_id_ticket);
                                            event_ticket_obj.setType(type);
                                            event_ticket_obj.setPrice(price);
                                            event_ticket_obj.setTicket(price);
                                            event_ticket_obj.setTicket(ticket);
                                            event_ticket_obj.setEvent_tickets(event_tickets);
                                            event_ticket_obj.setCurrency_type(currency_type);
                                            event_ticket_obj.setIs_buy(is_buy);
                                            ticketDetails_entity.setId(id);
                                            ticketDetails_entity.setEvent_id(event_id);
                                            ticketDetails_entity.setUser_id(user_id);
                                            ticketDetails_entity.setEvent_owner_id(event_owner_id);
                                            ticketDetails_entity.setTicket_otp(ticket_otp);
                                            ticketDetails_entity.setIs_checkin(is_checkin);
                                            ticketDetails_entity.setTicket_id(ticket_id);
                                            ticketDetails_entity.setEvent_ticket(event_ticket_obj);
                                            Ticket_main_array.add(ticketDetails_entity);
                                        }
                                    }
                                    Log.e("jsonObject_ticket", "String.valueOf(jsonArray2)");

                                    // The event keeps its own ticket list reference. The ticket
                                    // dialog later reads this list through getTicketDetails.
                                    eventsObject.setTicketDetails(Ticket_main_array);
                                    eventsObject.setIs_draft_value(jsonObject_is_draft);
                                    eventsObject.setIs_featured_event(jsonObject10);
                                    // The mail flag stored here is the "0"/"1" result of the
                                    // room-id check above.
                                    eventsObject.setMail_icon(mail_main);
                                    eventsObject.setTickets_array(tickets_array);
                                    eventsObject.setAttend(attend);
                                    eventsObject.setId(jsonObject2);
                                    eventsObject.setTitle(jsonObject3);
                                    eventsObject.setDescription(jsonObject4);
                                    eventsObject.setAddress(jsonObject5);
                                    eventsObject.setIs_active(jsonObject6);
                                    eventsObject.setGuest_invite(jsonObject7);
                                    eventsObject.setIs_paid(jsonObject8);
                                    eventsObject.setIs_guest(jsonObject9);
                                    eventsObject.setEvent_type_id(jsonObject11);
                                    eventsObject.setEvent_type_name(jsonObject12);
                                    eventsObject.setUser_id(jsonObject13);
                                    eventsObject.setUser_user_profile_id(jsonObject14);
                                    eventsObject.setUser_user_profile_first_name(jsonObject15);
                                    eventsObject.setEvent_date(jsonObject16);
                                    eventsObject.setEvent_month(jsonObject17);
                                    eventsObject.setEvent_time(jsonObject18);
                                    eventsObject.setAdmin(jsonObject19);
                                    eventsObject.setImage_url(jsonObject20);
                                    // The checker flag is copied as the current "0"/"1" text and
                                    // read by the adapter's checkers icon.
                                    eventsObject.setCheckers(checker);

                                    // The list grows in response order, so row positions match the
                                    // order of the server's data array.
                                    eventsObjectArray.add(eventsObject);
                                }
                                Log.e("jsonObject7", "String.valueOf(jsonArray2)");
                                // A fresh adapter over the same list is attached after the loop,
                                // so the whole first page appears in one pass.
                                eventtListAdapter = new EventListAdapter();
                                listview_event.setAdapter(eventtListAdapter);
                                listview_event.requestLayout();
                            }

                        } else {
                            // With Error true, the empty-state panel is shown, and its message is
                            // the stored domain name followed by the create-event text. The list's
                            // visibility is not changed in this branch.
                            rly_default_create_txt.setVisibility(View.VISIBLE);
                            txt_create_event.setText(R.string.createevent);
                            textView_default_msg.setText(LoginSessionManagement.getDomainName(getApplicationContext())+getString(R.string.createeventcontent));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // This branch runs only for a null or uppercase-HTML body. A Volley error goes
                    // to the error listener below, which shows the same toast.
                    listview_event.setVisibility(View.GONE);
                    CommonUtils.toastShort(Side_Nav_Ticket.this, CommonUtils.INTERNET_TOAST_MESSAGE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.toastShort(Side_Nav_Ticket.this, CommonUtils.INTERNET_TOAST_MESSAGE);
            }
        });
        // The request and its URL are passed to CommonUtils.timeOutError. No RequestQueue is
        // created in this method.
        CommonUtils.timeOutError(this, str_Checkin_list, reqCheckinList);

    }

    /**
     * Requests the page named by paging_number and appends its events after the rows already
     * shown. Unlike the first load, it shows a modal progress dialog, dismissing any earlier one
     * first. It restores the saved scroll position once rows are appended. Every listener path
     * dismisses the dialog unless the activity is finishing.
     */
    private void Checkin_list_datapagenation(String paging_number) {
        final String str_Checkin_list = HowdyUtils.Event_Tickets_list_datapagenation(LoginSessionManagement.getAccessToken(getApplicationContext()), paging_number);
        Log.e("event_checkin_data_url", str_Checkin_list);
        // Any dialog still showing from an earlier request is dismissed before the field is
        // replaced. Otherwise it would lose its only reference and stay on screen.
        dismissProgressDialog();
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        // Not cancelable, so the user can't back out while a page loads. Each response and error
        // path below dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        loadingPage = true;
        StringRequest reqCheckinList = new StringRequest(Request.Method.GET,
                str_Checkin_list, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loadingPage = false;
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("onResponse", response);
                    // The dialog is dismissed before parsing, so a slow or failing parse does not
                    // leave the spinner up.
                    if (!isFinishing()) {
                        dismissProgressDialog();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Error is read as text and compared to "false", so both a JSON false and
                        // the string "false" pass. Any other value skips the rest of the branch,
                        // leaving the rows as they were.
                        String is_error = jsonObject.getString("Error");
                        jsonObject.getString("message");
                        if (is_error.equals("false")) {
                            restrictPagination = "fulFilled";
                            // The new token replaces the old one, so the next scroll to the bottom
                            // asks for the page after this one.
                            page = jsonObject.getString("page");
                            listview_event.setVisibility(View.VISIBLE);
                            if (jsonObject.has("data")) {
                                Log.e("data", String.valueOf(jsonObject));
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                String checker = "0";
                                // Same field layout as the first load. A missing or wrongly typed
                                // key throws, which ends the loop in the catch with the earlier
                                // events of this page already appended.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    eventsObject = new EventsObject();
                                    Log.e("data", String.valueOf(i));
                                    String jsonObject2 = jsonArray.getJSONObject(i).getString("id");
                                    Log.e("data", jsonObject2);
                                    String jsonObject3 = jsonArray.getJSONObject(i).getString("title");
                                    String jsonObject4 = jsonArray.getJSONObject(i).getString("description");
                                    String jsonObject5 = jsonArray.getJSONObject(i).getString("address");
                                    String jsonObject6 = jsonArray.getJSONObject(i).getString("is_active");
                                    String jsonObject7 = jsonArray.getJSONObject(i).getString("guest_invite");
                                    String jsonObject8 = jsonArray.getJSONObject(i).getString("is_paid");
                                    String jsonObject9 = jsonArray.getJSONObject(i).getString("is_guest");
                                    String jsonObject10 = jsonArray.getJSONObject(i).getString("is_featured_event");
                                    String jsonObject11 = jsonArray.getJSONObject(i).getJSONObject("event_type").getString("id");
                                    String jsonObject12 = jsonArray.getJSONObject(i).getJSONObject("event_type").getString("name");
                                    String jsonObject13 = jsonArray.getJSONObject(i).getJSONObject("user").getString("id");
                                    String jsonObject14 = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("id");
                                    String jsonObject15 = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                    String jsonObject16 = jsonArray.getJSONObject(i).getString("event_date");
                                    String jsonObject17 = jsonArray.getJSONObject(i).getString("event_month");
                                    String jsonObject18 = jsonArray.getJSONObject(i).getString("event_time");
                                    String jsonObject19 = jsonArray.getJSONObject(i).getString("admin");
                                    String jsonObject20 = jsonArray.getJSONObject(i).getString("image_url");
                                    String matrixRoomId = jsonArray.getJSONObject(i).getString("matrix_room_id");
                                    String jsonObject_is_draft = jsonArray.getJSONObject(i).getString("is_draft");
                                    checker = "0";
                                    if (jsonArray.getJSONObject(i).has("user_checkers") && jsonArray.getJSONObject(i).getJSONArray("user_checkers").length() > 0)
                                        checker = "1";
                                    attend = "0";
                                    if (jsonArray.getJSONObject(i).has("EventInvites")) {
                                        JSONArray eventInvites = jsonArray.getJSONObject(i).getJSONArray("EventInvites");
                                        if (eventInvites.length() > 0) {
                                            attend = eventInvites.getJSONObject(0).getString("attend");
                                        }
                                    }
                                    // The same mail-flag rule as the first load: "1" only for
                                    // Private or Public events whose room id is in
                                    // arrayList_room_id.
                                    String mail_main = "0";
                                    if (jsonObject12.equals("Private") || jsonObject12.equals("Public")) {

                                        if (arrayList_room_id != null && !arrayList_room_id.equals("")) {
                                            if (arrayList_room_id.contains(matrixRoomId)) {
                                                mail_main = "1";
                                            } else {
                                                mail_main = "0";
                                            }
                                        } else {
                                            mail_main = "0";
                                        }
                                    } else {
                                        mail_main = "0";
                                    }
                                    // Each paged event also gets its own ticket list, which is
                                    // empty when TicketDetails is absent.
                                    ArrayList<TcketDetailsEntity> Ticket_main_array = new ArrayList<>();
                                    tickets_array = "0";
                                    if (jsonArray.getJSONObject(i).has("TicketDetails")) {
                                        JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("TicketDetails");
                                        tickets_array = "1";
                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            TcketDetailsEntity ticketDetails_entity = new TcketDetailsEntity();
                                            EventTicketObj event_ticket_obj = new EventTicketObj();
                                            String id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("id");
                                            String user_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("user_id");
                                            String event_owner_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("event_owner_id");
                                            String event_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("event_id");
                                            String ticket_otp = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("ticket_otp");
                                            String is_checkin = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("is_checkin");
                                            String ticket_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getString("ticket_id");
                                            String id_ticket = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("id");
                                            String user_id_ticket = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("user_id");
                                            String event_id_ticket = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("event_id");
                                            String type = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("type");
                                            String price = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("price");
                                            String ticket = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("ticket");
                                            String event_tickets = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("event_tickets");
                                            String currency_type = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getString("currency_type");
                                            Boolean is_buy = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(j).getJSONObject("event_ticket").getBoolean("is_buy");
                                            event_ticket_obj.setId(id_ticket);
                                            event_ticket_obj.setUser_id(user_id_ticket);
                                            event_ticket_obj.setEvent_id(event_id_ticket);
                                            event_ticket_obj.setType(type);
                                            event_ticket_obj.setPrice(price);
                                            event_ticket_obj.setTicket(price);
                                            event_ticket_obj.setTicket(ticket);
                                            event_ticket_obj.setEvent_tickets(event_tickets);
                                            event_ticket_obj.setCurrency_type(currency_type);
                                            event_ticket_obj.setIs_buy(is_buy);
                                            ticketDetails_entity.setId(id);
                                            ticketDetails_entity.setEvent_id(event_id);
                                            ticketDetails_entity.setUser_id(user_id);
                                            ticketDetails_entity.setEvent_owner_id(event_owner_id);
                                            ticketDetails_entity.setTicket_otp(ticket_otp);
                                            ticketDetails_entity.setIs_checkin(is_checkin);
                                            ticketDetails_entity.setTicket_id(ticket_id);
                                            ticketDetails_entity.setEvent_ticket(event_ticket_obj);
                                            Ticket_main_array.add(ticketDetails_entity);
                                        }
                                    }

                                    eventsObject.setIs_draft_value(jsonObject_is_draft);
                                    eventsObject.setTicketDetails(Ticket_main_array);
                                    eventsObject.setIs_featured_event(jsonObject10);
                                    eventsObject.setMail_icon(mail_main);
                                    eventsObject.setTickets_array(tickets_array);
                                    eventsObject.setAttend(attend);
                                    eventsObject.setId(jsonObject2);
                                    eventsObject.setTitle(jsonObject3);
                                    eventsObject.setDescription(jsonObject4);
                                    eventsObject.setAddress(jsonObject5);
                                    eventsObject.setIs_active(jsonObject6);
                                    eventsObject.setGuest_invite(jsonObject7);
                                    eventsObject.setIs_paid(jsonObject8);
                                    eventsObject.setIs_guest(jsonObject9);
                                    eventsObject.setEvent_type_id(jsonObject11);
                                    eventsObject.setEvent_type_name(jsonObject12);
                                    eventsObject.setUser_id(jsonObject13);
                                    eventsObject.setUser_user_profile_id(jsonObject14);
                                    eventsObject.setUser_user_profile_first_name(jsonObject15);
                                    eventsObject.setEvent_date(jsonObject16);
                                    eventsObject.setEvent_month(jsonObject17);
                                    eventsObject.setEvent_time(jsonObject18);
                                    eventsObject.setAdmin(jsonObject19);
                                    eventsObject.setImage_url(jsonObject20);
                                    eventsObject.setCheckers(checker);
                                    // The new item goes to the end of the shared list, after all
                                    // rows from earlier pages.
                                    eventsObjectArray.add(eventsObject);
                                    // The adapter is reattached and notified once for each
                                    // appended event. Reattaching moves the ListView back to the
                                    // top, which is why the saved scroll state is restored after
                                    // the loop.
                                    listview_event.setAdapter(eventtListAdapter);
                                    eventtListAdapter.notifyDataSetChanged();
                                }
                                listview_event.requestLayout();
                                // listViewPosition was saved when the bottom was reached or a row
                                // was tapped. Restoring it keeps the user near the rows they were
                                // reading instead of at the top.
                                if (CommonUtils.listViewPosition != null) {
                                    listview_event.onRestoreInstanceState(CommonUtils.listViewPosition);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // On a parse failure, events appended before the bad entry stay, but the
                        // scroll state is not restored.
                        e.printStackTrace();
                        if (!isFinishing()) {
                            dismissProgressDialog();
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        dismissProgressDialog();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error dismisses the dialog. page keeps its old value,
                // so the next time the bottom is reached, the same page is asked for again.
                loadingPage = false;
                if (error != null) {
                    if (!isFinishing()) {
                        dismissProgressDialog();
                    }
                }
            }
        });
        // This request is queued on the app's one RequestQueue. Any response cached under this
        // URL is then removed.
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(reqCheckinList);
        queue.getCache().remove(str_Checkin_list);
    }

    /**
     * Fetches one event's view data and opens EventDetailView with the given id, show_id and title
     * only when data.is_set_permission is not "1". When the error flag is not "false", the server
     * message is shown as a toast. A modal progress dialog covers the request.
     */
    private void viewEvent_details(final String event_id, final String show_id, final String str_title) {
        final String event_viewurl = HowdyUtils.Event_View_list_data(
                LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        Log.e("eventView_Url", event_viewurl);
        dismissProgressDialog();
        dialog = new ProgressDialog(Side_Nav_Ticket.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest reqView = new StringRequest(Request.Method.GET,
                event_viewurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("eventView_UrlOnResponse", response);
                    if (!isFinishing()) {
                        dismissProgressDialog();
                    }
                    Log.e("response", "response");
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("response", String.valueOf(jsonObject));
                        // This endpoint uses a lowercase "error" key read as text, unlike the
                        // "Error" key in the list endpoints. A missing key throws and ends in the
                        // catch.
                        String error = jsonObject.getString("error");
                        Log.e("error", error);
                        String message = jsonObject.getString("message");
                        Log.e("message", message);
                        if (error.equals("false")) {
                            Log.e("response", error);
                            if (jsonObject.has("data")) {
                                Log.e("responsee", String.valueOf(jsonObject));
                                JSONObject jsonObject_data = jsonObject
                                        .getJSONObject("data");
                                Log.e("response1", String.valueOf(jsonObject_data));
                                // is_set_permission must be present in data. A value of "1" ends
                                // the handler with no navigation and no message.
                                String is_permission = jsonObject_data.getString("is_set_permission");
                                if (!is_permission.equals("1")) {
                                    // The same extras as a direct row tap, with View_id, alert and
                                    // home fixed at "0".
                                    Intent i = new Intent(Side_Nav_Ticket.this, EventDetailView.class);
                                    i.putExtra("event_id", event_id);
                                    i.putExtra("show_id", show_id);
                                    i.putExtra("str_title", str_title);
                                    i.putStringArrayListExtra("array_room_id", arrayList_room_id);
                                    i.putExtra("View_id", "0");
                                    i.putExtra("alert", "0");
                                    i.putExtra("home", "0");
                                    startActivity(i);
                                }
                            }
                        } else {
                            // The server's message text is shown as-is in a short toast.
                            Toast.makeText(getApplicationContext(),
                                    message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!isFinishing()) {
                            dismissProgressDialog();
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        dismissProgressDialog();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!isFinishing()) {
                        dismissProgressDialog();
                    }
                }
            }
        });
        // As with paging, the shared queue takes this request, and any response cached under
        // this URL is removed.
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(reqView);
        queue.getCache().remove(event_viewurl);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Holds the row views looked up once when a row is inflated, so recycled rows skip
     * findViewById. img_icon_3 is a TextView, unlike the other icons.
     */
    private class ListViewHolder {
        ImageView event_img, img_icon_1, img_icon_2, img_icon_4,img_share, img_icon_5, img_icon_6, img_icon_checkers, img_icon_mail, ivVideoIcon;
        TextView txt_by_name, txt_name, txt_address, txt_month_and_date, txt_time, textView_unread_count, img_icon_3;
        RelativeLayout is_featured, draft_img;
        View view_s;
    }

    /**
     * Feeds the ticket dialog's list from event_ticketarray_list. Each row shows a ticket's
     * ticket_id and ticket_otp. The list must be assigned before this adapter is attached.
     */
    private class EventTicketListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Throws NullPointerException if the list is null. The ticket icon handler assigns it
            // before attaching this adapter.
            return event_ticketarray_list.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself, not a ticket. Callers wanting the ticket must index
            // event_ticketarray_list.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // The row layout is inflated only when no recycled view is passed in; its two text
            // views are filled on every call.
            if (view == null) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.view_tickets_items, null);
            }
            TextView textView_id = (TextView) view.findViewById(R.id.textView_id);
            TextView textView_name = (TextView) view.findViewById(R.id.textView_name);
            textView_id.setText(event_ticketarray_list.get(position).getTicket_id());
            textView_name.setText(event_ticketarray_list.get(position).getTicket_otp());
            return view;
        }
    }

    /**
     * Renders one row per entry of eventsObjectArray, turning an event's text flags into icon
     * visibility and drawables. Each icon gets a click handler that explains it or opens the
     * ticket dialog.
     */
    private class EventListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows the shared list directly, so items appended by either loader
            // appear after the next notify or reattach.
            return eventsObjectArray.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself, not the event. Callers index eventsObjectArray
            // directly.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ListViewHolder holder;
            // A new row is inflated and its holder filled only when no recycled view is given.
            // Otherwise the holder is read back from the view's tag.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.home_event_lst_item, null);
                holder = new ListViewHolder();
                holder.event_img = (ImageView) view.findViewById(R.id.event_img);
                holder.txt_by_name = (TextView) view.findViewById(R.id.txt_by_name);
                holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
                holder.txt_address = (TextView) view.findViewById(R.id.txt_address);
                holder.txt_month_and_date = (TextView) view.findViewById(R.id.txt_month_and_date);
                holder.txt_time = (TextView) view.findViewById(R.id.txt_time);
                holder.textView_unread_count = (TextView) view.findViewById(R.id.textView_unread_count);
                holder.ivVideoIcon = (ImageView) view.findViewById(R.id.iv_home_event_list_video);
                holder.view_s = (View) view.findViewById(R.id.view_s);
                holder.draft_img = (RelativeLayout) view.findViewById(R.id.draft_img);
                holder.is_featured = (RelativeLayout) view.findViewById(R.id.is_featured);
                holder.img_icon_1 = (ImageView) view.findViewById(R.id.img_icon_1);
                holder.img_icon_2 = (ImageView) view.findViewById(R.id.img_icon_2);
                holder.img_icon_3 = (TextView) view.findViewById(R.id.img_icon_3);
                holder.img_icon_4 = (ImageView) view.findViewById(R.id.img_icon_4);
                holder.img_icon_5 = (ImageView) view.findViewById(R.id.img_icon_5);
                holder.img_icon_6 = (ImageView) view.findViewById(R.id.img_icon_6);
                holder.img_share = (ImageView) view.findViewById(R.id.img_icon_22);
                // The share icon is hidden once at inflate time and never shown in this list.
                holder.img_share.setVisibility(View.INVISIBLE);
                holder.img_icon_checkers = (ImageView) view.findViewById(R.id.img_icon_checkers);
                // With a partner set, the paid and attendance icons get the theme colour once at
                // inflate time, which needs the same decimal colour format as onCreate.
                if (CommonUtils.partner_id != 0) {
                    holder.img_icon_3.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    holder.img_icon_2.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                }
                view.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ListViewHolder) view.getTag();
            }
            // Featured values "1" and "2" show the badge, and any other value hides it. A null
            // value leaves the recycled row's badge as it was.
            if (eventsObjectArray.get(position).getIs_featured_event() != null || eventsObjectArray.get(position).getIs_featured_event() != null) {
                if (eventsObjectArray.get(position).getIs_featured_event().equals("1") ||
                        eventsObjectArray.get(position).getIs_featured_event().equals("2")) {
                    holder.is_featured.setVisibility(View.VISIBLE);
                } else {
                    holder.is_featured.setVisibility(View.GONE);
                }
            }
            // The checkers icon shows for "1" and hides for "0". A null or other value leaves it
            // as the recycled row had it.
            if (eventsObjectArray.size() > 0) {
                String is_checkers = eventsObjectArray.get(position).getCheckers();
                if (is_checkers != null) {
                    if (is_checkers.equals("1")) {
                        holder.img_icon_checkers.setVisibility(View.VISIBLE);
                    } else if (is_checkers.equals("0")) {
                        holder.img_icon_checkers.setVisibility(View.GONE);

                    }
                }
            } else {
                holder.img_icon_checkers.setVisibility(View.GONE);
            }

            // The video icon shows only for a non-empty URL that is not the literal text "null",
            // which org.json getString returns for a JSON null.
            if (eventsObjectArray.get(position).getVideoUrl() != null) {
                if (!eventsObjectArray.get(position).getVideoUrl().equals("") && !eventsObjectArray.get(position).getVideoUrl().equals("null")) {
                    holder.ivVideoIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.ivVideoIcon.setVisibility(View.GONE);
                }
            } else {
                holder.ivVideoIcon.setVisibility(View.GONE);
            }
            // A tap opens VideoWebViewActivity with the row's videoUrl, read when tapped rather
            // than when bound.
            holder.ivVideoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent webIntent = new Intent(Side_Nav_Ticket.this, VideoWebViewActivity.class);
                    webIntent.putExtra("videoUrl", eventsObjectArray.get(position).getVideoUrl());
                    startActivity(webIntent);
                }
            });

            // A JSON null first name comes through as the text "null", so only "By " is shown for
            // it.
            if (!eventsObjectArray.get(position).getUser_user_profile_first_name().equals("null")) {
                holder.txt_by_name.setText("By " + eventsObjectArray.get(position).getUser_user_profile_first_name());
            } else {
                holder.txt_by_name.setText("By ");
            }
            holder.txt_name.setText(eventsObjectArray.get(position).getTitle());
            // An empty description shows the fixed text "No Address". Otherwise the description
            // fills this field.
            if (eventsObjectArray.get(position).getDescription().equals("")) {
                holder.txt_address.setText("No Address");
            } else {
                holder.txt_address.setText(eventsObjectArray.get(position).getDescription());
            }
            // The date text is the month, then a space, then the date, both as sent by the server.
            holder.txt_month_and_date.setText(eventsObjectArray.get(position).getEvent_month() + " " + eventsObjectArray.get(position).getEvent_date());
            holder.txt_time.setText(eventsObjectArray.get(position).getEvent_time());

            // Glide shows howdy_noimg while loading and again if the image fails, so rows never
            // show a stale picture from a recycled view.
            Glide.with(getApplicationContext())
                    .load(eventsObjectArray.get(position).getImage_url())
                    .apply(new RequestOptions().placeholder(R.drawable.howdy_noimg).error(R.drawable.howdy_noimg))
                    .into(holder.event_img);

            // A Public type gets the unlock drawable and a Private type the lock drawable. Any
            // other type name hides the icon.
            if (eventsObjectArray.get(position).getEvent_type_name() != null) {
                holder.img_icon_1.setVisibility(View.VISIBLE);
                if (eventsObjectArray.get(position).getEvent_type_name().equals("Public")) {
                    holder.img_icon_1.setBackgroundResource(R.drawable.icon_unlock);
                } else if (eventsObjectArray.get(position).getEvent_type_name().equals("Private")) {
                    holder.img_icon_1.setBackgroundResource(R.drawable.icon_lock);
                } else {
                    holder.img_icon_1.setVisibility(View.GONE);
                }
            }
            // The ticket icon is hidden for "0" and shown for "1". Other values leave it as it
            // was.
            if (eventsObjectArray.get(position).getTickets_array() != null) {
                if (eventsObjectArray.get(position).getTickets_array().toString().equals("0")) {
                    holder.img_icon_4.setVisibility(View.GONE);
                } else if (eventsObjectArray.get(position).getTickets_array().equals("1")) {
                    holder.img_icon_4.setVisibility(View.VISIBLE);
                }
            }

            // For an admin ("1"), the row shows the admin icon, hides the report and block icons,
            // and shows the draft badge unless is_draft is "0". For "0", the draft badge is hidden
            // and the attendance icon is shown with the report and block icons.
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
                    holder.draft_img.setVisibility(View.GONE);
                    // The attendance icon maps attend "0" to cancel_btn and "1" to icon_succes.
                    // "2", "3" and "4" all map to icon_question. Any other value keeps the
                    // recycled drawable.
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
                    holder.img_icon_5.setVisibility(View.VISIBLE);
                    holder.img_icon_6.setVisibility(View.VISIBLE);
                }
            }
            // The paid badge is hidden for is_paid "0" and shown for "1". Other values leave the
            // recycled state.
            if (eventsObjectArray.get(position).getIs_paid() != null) {
                if (eventsObjectArray.get(position).getIs_paid().equals("0")) {
                    holder.img_icon_3.setVisibility(View.GONE);
                } else if (eventsObjectArray.get(position).getIs_paid().equals("1")) {
                    holder.img_icon_3.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are set on every getView call and replace those from the row's previous
            // position. Each closure reads eventsObjectArray at the position now bound when it is
            // tapped.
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
            // Explains the attendance icon with the same rules as its drawable: an admin message
            // for "1", else a message chosen by attend. Attend values outside "0"–"4" show
            // nothing.
            holder.img_icon_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventsObjectArray.get(position).getAdmin() != null) {
                        if (eventsObjectArray.get(position).getAdmin().equals("1")) {
                            Dialog_Diplay(getString(R.string.This_Shows_you_arethe_admin_of_event));
                        } else if (eventsObjectArray.get(position).getAdmin().toString().trim().equals("0")) {
                            {
                                if (eventsObjectArray.get(position).getAttend().toString().trim().equals("0")) {
                                    Dialog_Diplay(getString(R.string.Thisshowsifyounotgoing));
                                } else if (eventsObjectArray.get(position).getAttend().toString().trim().equals("1")) {
                                    Dialog_Diplay(getString(R.string.Thisshowifyouaregoing));
                                } else if (eventsObjectArray.get(position).getAttend().trim().equals("2") ||
                                        eventsObjectArray.get(position).getAttend().trim().equals("4") ||
                                        eventsObjectArray.get(position).getAttend().trim().equals("3")) {
                                    Dialog_Diplay(getString(R.string.Youhavenotrespondedtothisevent));
                                }
                            }
                        }
                    }
                }
            });
            // Explains the paid badge with a separate message for is_paid "0" and "1". Other
            // values show nothing.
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
            // Opens a dialog listing the tapped event's tickets. It points event_ticketarray_list
            // at that event's list, then builds and attaches a fresh EventTicketListAdapter. Only
            // the cancel image closes it, not a touch outside.
            holder.img_icon_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventsObjectArray.get(position).getId();
                    event_ticketarray_list = new ArrayList<>();
                    final Dialog alertDialog = new Dialog(Side_Nav_Ticket.this);
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialog.setContentView(R.layout.view_tickets);
                    alertDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    alertDialog.setCanceledOnTouchOutside(false);
                    ImageView imageView_cancel = (ImageView) alertDialog.findViewById(R.id.imageView_cancel);
                    TextView txt_noticket = (TextView) alertDialog.findViewById(R.id.txt_noticket);
                    ListView listview_tickets_details = (ListView) alertDialog.findViewById(R.id.listview_tickets_details);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    // This must run before the adapter is attached, since getCount reads this
                    // field. It shares the event's own list rather than a copy.
                    event_ticketarray_list = eventsObjectArray.get(position).getTicketDetails();
                    eventTicketListAdapter = new EventTicketListAdapter();
                    listview_tickets_details.setAdapter(eventTicketListAdapter);
                    imageView_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.cancel();
                        }
                    });
                    alertDialog.show();
                }
            });
            // For a non-admin row, it asks whether the event is offensive using
            // Dialog_Diplayreport. Admin rows do nothing, and the attend checks that follow don't
            // change any state.
            holder.img_icon_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventsObjectArray.get(position).getAdmin() != null) {
                        if (eventsObjectArray.get(position).getAdmin().equals("1")) {
                        } else if (eventsObjectArray.get(position).getAdmin().trim().equals("0")) {
                            final String GId = eventsObjectArray.get(position).getId();
                            Dialog_Diplayreport(GId, getString(R.string.Doyoufindthiseventoffensive));
                            if (eventsObjectArray.get(position).getAttend().toString().trim().equals("0")) {
                            } else if (eventsObjectArray.get(position).getAttend().toString().trim().equals("1")) {
                            } else if (eventsObjectArray.get(position).getAttend().toString().trim().equals("2")) {
                            } else if (eventsObjectArray.get(position).getAttend().toString().trim().equals("4")) {
                            }
                        }
                    }
                }
            });
            // For a non-admin row, it shows the block-user confirmation through
            // DialogCancel_Diplay. Admin rows do nothing.
            holder.img_icon_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (eventsObjectArray.get(position).getAdmin() != null) {
                        if (eventsObjectArray.get(position).getAdmin().equals("1")) {
                        } else if (eventsObjectArray.get(position).getAdmin().toString().trim().equals("0")) {

                            DialogCancel_Diplay(getString(R.string.Areyousurewanttoblockthisuser));

                        }
                    }

                }
            });
            return view;
        }
    }

    /**
     * Reports whether a package is installed: getPackageInfo throws NameNotFoundException for an
     * unknown package name, which gives false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
