/*
 * An Android screen for one event. onCreate reads the event's identity from the launching intent,
 * binds the views, colours them from the partner theme or the default theme, and wires every click
 * handler. onResume calls view_call, which loads the event details into jsonObject1,
 * Event_invite_array, category_id and event_type_name; it also places a SocialFeedsFragment for
 * the event in rootFeedLayout. The contacts area has three tabs (invited, coming, not coming).
 * eventInviteList fills them with a first page, and the scroll listener appends further pages
 * through eventInviteList_Page. Every request goes through the shared Volley queue behind a
 * ProgressDialog.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.medialablk.easygifview.EasyGifView;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.FeedsListModel;
import howdy.app.com.howdy.fragments.SocialFeedsFragment;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.live_video.liveVideoBroadcaster.LiveVideoBroadcasterActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tcking.github.com.giraffeplayer2.Option;
import tcking.github.com.giraffeplayer2.PlayerManager;

/**
 * Most state sits in instance fields so that Volley callbacks and click listeners can share it.
 * Volley hands responses back on the main thread, so these fields are read and written from the UI
 * thread, except for the unread-message thread, which posts its work back through runOnUiThread.
 */
public class Edit_GoTo_Event extends HowdyAppCompatActivity {

    /**
     * The three counters above the contact tabs. A first-page invite response sets black from its
     * top-level no_people_coming, green from accept and red from reject; later pages leave them as
     * they are.
     */
    TextView txt_inside_contact_black, txt_inside_contact_green, txt_inside_contact_red,
            txt_event_title, textView_default_msg_add_contacts;

    /**
     * listview_tickets_details is bound only when Ticket_array_show builds its ticket dialog, so
     * it stays null until that dialog has been shown once.
     */
    ListView listview_contacts, listview_tickets_details;

    /**
     * A GIF button whose animation is chosen in onCreate: live_ic_black for a partner theme,
     * live_icon otherwise.
     */
    EasyGifView btn_rly_contact_plus_live;

    ImageView img_inside_title, img_inside_chat, img_inside_chat_mail, event_add_image, img_back_arrow;

    LinearLayout relativeLayout_bottom, loadmoreProgress;

    /**
     * The tab pairs rlInviteSentTo, rlComingUsers and rlNotComingUsers each have an outer and an
     * inner layout. A tab click recolours both layouts of every pair, so exactly one pair shows
     * the selected colour.
     */
    RelativeLayout rly_back_arrow, rly_btn_add_contacts, rly_default_content,
            rlyout_bottom_ticket, rlyout_bottom_agenda, rlyout_bottom_chat,
            rlyout_bottom_contacts, rlyout_bottom_map,
            rlInviteSentTo, rlInviteSentToInner, rlComingUsers, rlComingUsersInner,
            rlNotComingUsers, rlNotComingUsersInner, feedsLayout;
    RelativeLayout rly_default_create_txt, btn_rly_contact_plus, btn_rly_contact_live;

    /**
     * contactListAdapter is rebuilt and reattached for every row parsed from an invite response.
     * It reads contact_array_list through the outer instance, so replacing that list also changes
     * what the adapter shows.
     */
    ContactListAdapter contactListAdapter;
    EventTicketListAdapter eventTicketListAdapter;
    ProgressDialog dialog;
    /**
     * A static reference set to the current instance in onCreate, so other code can reach the live
     * screen without holding a Context.
     */
    public static Activity activity;
    Fragment fragment;
    /**
     * The EventInvites array from the last successful view_call. The ticket tab only looks at
     * element 0 and its attend value.
     */
    JSONArray Event_invite_array;
    /**
     * The "data" object of the event details response. It stays null until view_call succeeds, and
     * the ticket tab reads is_paid and admin from it.
     */
    JSONObject jsonObject1;
    /**
     * Starts as an empty list and is replaced by the intent extra when View_id is "0" or "1". It
     * is then forwarded to the map, agenda, contact picker and admin screens.
     */
    ArrayList<String> array_room_id;

    /**
     * The background loop started by runUnreadMsgThread. It is kept in a field so that a restart
     * or onPause can interrupt the running instance.
     */
    Thread showUnReadMsgThread;
    Picasso p;

    private Context contexT;
    Toolbar toolbar;

    public static String event = "event";
    /**
     * category_id and event_type_name are filled only by view_call, which runs from onResume after
     * onCreate. Click handlers that use them therefore see null until that response arrives.
     */
    String total_ticket, category_id, matrix_room_id, event_title, event_type_name;
    String event_id, View_id, admin, attend, is_paid, mobileNumber;

    static final int PICK_CONTACT = 1;

    TextView txt_create_event, textView_default_msg;

    /**
     * The zero-based page index of the current contact tab. It is reset to 0 on a tab switch or
     * after a delete, raised by the scroll listener before a page fetch, and lowered again if that
     * fetch fails.
     */
    int pageNumberForEventInviteList = 0;
    private ArrayList<HashMap<String, String>> event_ticketarray_list, contact_array_list;
    /**
     * Acts as a one-request-at-a-time gate for paging. A successful invite response, or a failed
     * page request, sets it to "fulFilled". The scroll listener sets it back to null when it
     * starts a page fetch, so repeated end-of-list scroll events fire only one request until that
     * request answers.
     */
    String restrictPaginationEventInvitePagination = null;
    /**
     * invitecount is "1" only while the invited tab is selected. userComingOrNot goes into the
     * coming/not-coming URLs: "1" for coming, "0" for not coming, and "" while the invited tab is
     * active. Both are static, so every instance shares them.
     */
    public static String invitecount = "1";
    public static String userComingOrNot = "";
    /**
     * The list scroll position, saved when the end of the list is reached. It is restored after
     * each parsed response so that appending a page does not jump the list back to the top.
     */
    Parcelable state = null;
    String[] perms = {"android.permission.READ_CONTACTS"};
    /**
     * Request code 200 must match case 200 in onRequestPermissionsResult, which opens the contact
     * picker once READ_CONTACTS is granted.
     */
    int permsRequestCode = 200;
    /**
     * 0 while the feeds/chat tab is active and 1 while the contacts tab is active. It decides
     * whether the plus button starts a new post or opens the contact picker.
     */
    int add = 0;
    private ArrayList<FeedsListModel> modelList = new ArrayList<>();
    private boolean isLoadMoreRunning = false;
    private boolean isLoadMoreCompleted = false;

    /**
     * Chooses the tab: 0 is invited, 1 is coming, 2 is not coming. eventInviteList and
     * eventInviteList_Page only separate 0 from the rest; for the other two, userComingOrNot tells
     * the server which list to return.
     */
    int index_segment = 0, maxCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_goto_event);
        contexT = getApplicationContext();
        activity = this;
        // Adds a format-category option to the player library's default video info, so players
        // created later, such as those in the feeds fragment, are built with it.
        PlayerManager.getInstance().getDefaultVideoInfo().addOption(Option.create(Option.CATEGORY_FORMAT, "multiple_requests", 1L));

        Log.d("current class--", "Edit_GoTo_Event");
        array_room_id = new ArrayList<>();

        // The trimmed extras (event_id, event_title, View_id, admin) must be present in the
        // intent, because trim on a missing extra throws. is_paid is read without trim and may be
        // absent.
        event_id = getIntent().getStringExtra("event_id").trim();
        event_title = getIntent().getStringExtra("event_title").trim();
        View_id = getIntent().getStringExtra("View_id").trim();
        admin = getIntent().getStringExtra("admin").trim();
        is_paid = getIntent().getStringExtra("is_paid");
        btn_rly_contact_plus = (RelativeLayout) findViewById(R.id.btn_rly_contact_plus);
        event_add_image = (ImageView) findViewById(R.id.event_add_image);

        txt_inside_contact_black = (TextView) findViewById(R.id.txt_inside_contact_black);
        txt_inside_contact_green = (TextView) findViewById(R.id.txt_inside_contact_green);
        txt_inside_contact_red = (TextView) findViewById(R.id.txt_inside_contact_red);
        rly_btn_add_contacts = (RelativeLayout) findViewById(R.id.rly_btn_add_contacts);
        textView_default_msg_add_contacts = (TextView) findViewById(R.id.textView_default_msg_add_contacts);
        btn_rly_contact_live = (RelativeLayout) findViewById(R.id.btn_rly_contact_live);
        btn_rly_contact_plus_live = (EasyGifView) findViewById(R.id.btn_rly_contact_plus_live);

        rlyout_bottom_contacts = (RelativeLayout) findViewById(R.id.rlyout_bottom_contacts);
        rlyout_bottom_map = (RelativeLayout) findViewById(R.id.rlyout_bottom_map);
        rlyout_bottom_agenda = (RelativeLayout) findViewById(R.id.rlyout_bottom_agenda);
        rlyout_bottom_ticket = (RelativeLayout) findViewById(R.id.rlyout_bottom_ticket);
        img_inside_chat_mail = (ImageView) findViewById(R.id.img_inside_chat_mail);
        img_inside_chat = (ImageView) findViewById(R.id.img_inside_chat);
        rlyout_bottom_chat = (RelativeLayout) findViewById(R.id.rlyout_bottom_chat);
        txt_event_title = (TextView) findViewById(R.id.txt_event_title);
        txt_event_title.setText(event_title);
        rly_back_arrow = findViewById(R.id.rly_back_arrow);
        rly_default_content = findViewById(R.id.rly_default_content);

        listview_contacts = findViewById(R.id.listview_contacts);
        img_inside_title = findViewById(R.id.img_inside_title);
        img_back_arrow = findViewById(R.id.img_back_arrow);
        relativeLayout_bottom = findViewById(R.id.relativeLayout_bottom);
        toolbar = findViewById(R.id.toolbar);

        // A non-zero partner id selects the partner theme. The stored theme and alternate colours
        // are parsed with Integer.parseInt, so they must be signed decimal ARGB ints; for example
        // "-16777216" gives opaque black (0xFF000000). A hex string would throw
        // NumberFormatException here.
        if (CommonUtils.partner_id != 0) {
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title);
            img_inside_title.setVisibility(View.VISIBLE);
            rlyout_bottom_chat.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            rly_btn_add_contacts.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            textView_default_msg_add_contacts.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            relativeLayout_bottom.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
            btn_rly_contact_plus_live.setGifFromResource(R.drawable.live_ic_black);
            Log.e("logo_url", "");

            // The stored background value picks the toolbar style: "0" white with the back_arrow
            // image, "1" theme colour with back_arrow_icon, "2" theme colour with back_arrow. Any
            // other value leaves the toolbar as the layout defines it.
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
            // Without a partner, fixed resource colours are used and no stored value is parsed, so
            // this branch cannot fail on bad theme data.
            img_inside_title.setVisibility(View.VISIBLE);
            rlyout_bottom_chat.setBackgroundResource(R.color.dark_theme_color);
            rly_btn_add_contacts.setBackgroundResource(R.color.dark_theme_color);
            textView_default_msg_add_contacts.setTextColor(getResources().getColor(R.color.domainbuttonokchangecolor));
            btn_rly_contact_plus_live.setGifFromResource(R.drawable.live_icon);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }

        contact_array_list = new ArrayList<>();

        rlInviteSentTo = findViewById(R.id.rlyout_contact_black);
        rlInviteSentToInner = findViewById(R.id.rlyout_contact_black_inner);

        rlComingUsers = findViewById(R.id.rlyout_contact_green);
        rlComingUsersInner = findViewById(R.id.rlyout_contact_green_inner);

        rlNotComingUsers = findViewById(R.id.rlyout_contact_red);
        rlNotComingUsersInner = findViewById(R.id.rlyout_contact_red_inner);

        // The invited tab starts out highlighted, matching the initial index_segment of 0.
        rlInviteSentTo.setBackgroundColor(ContextCompat.getColor(this, R.color.edit_go_to_event_selected_tab));
        rlInviteSentToInner.setBackgroundColor(ContextCompat.getColor(this, R.color.edit_go_to_event_selected_tab));

        feedsLayout = findViewById(R.id.feedsLayout);
        loadmoreProgress = findViewById(R.id.loadmoreProgress);

        rly_default_create_txt = (RelativeLayout) findViewById(R.id.rly_default_create_txt);
        txt_create_event = (TextView) findViewById(R.id.txt_create_event);
        textView_default_msg = (TextView) findViewById(R.id.textView_default_msg);

        // Opens the post composer for this event as a private post. Integer.parseInt requires
        // event_id to be a plain decimal number; anything else throws before the screen opens.
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainfeed = new Intent(Edit_GoTo_Event.this.getApplicationContext(), FeedAdd.class);
                mainfeed.putExtra("statusupdatefirsttime", "statusupdatefirsttime");
                mainfeed.putExtra("user_idprofile", "0");
                mainfeed.putExtra("private", 1);
                mainfeed.putExtra("event_id", Integer.parseInt(event_id));
                startActivity(mainfeed);
            }
        });

        dialog = new ProgressDialog(Edit_GoTo_Event.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);

        // Only View_id "0" loads the invite list at once. With View_id "1" the list stays empty
        // until a contact tab is tapped.
        if (View_id.equals("0")) {
            matrix_room_id = getIntent().getStringExtra("matrix_room_id").trim();
            array_room_id = getIntent().getStringArrayListExtra("array_room_id");
            eventInviteList();

        } else if (View_id.equals("1")) {
            matrix_room_id = getIntent().getStringExtra("matrix_room_id").trim();
            array_room_id = getIntent().getStringArrayListExtra("array_room_id");

            // On the first pass event_type_name is still null here, so this block is skipped.
            // Every branch inside it hides the mail icon and shows the chat icon whether or not
            // the room id is in array_room_id.
            if (event_type_name != null) {
                if (event_type_name.equals("Private")) {
                    if (array_room_id.contains(matrix_room_id)) {
                        img_inside_chat_mail.setVisibility(View.GONE);
                        img_inside_chat.setVisibility(View.VISIBLE);
                    } else {
                        img_inside_chat_mail.setVisibility(View.GONE);
                        img_inside_chat.setVisibility(View.VISIBLE);
                    }
                } else if (event_type_name.equals("Public")) {
                    if (array_room_id.contains(matrix_room_id)) {
                        img_inside_chat_mail.setVisibility(View.GONE);
                        img_inside_chat.setVisibility(View.VISIBLE);
                    } else {
                        img_inside_chat_mail.setVisibility(View.GONE);
                        img_inside_chat.setVisibility(View.VISIBLE);
                    }
                }
            }

            // These four extras are trimmed and the results discarded. The reads still require the
            // extras to be present when View_id is "1", since a missing one makes trim throw.
            getIntent().getStringExtra("mobileNumber").trim();
            getIntent().getStringExtra("is_group").trim();
            getIntent().getStringExtra("group_count").trim();
            getIntent().getStringExtra("group_contact_id").trim();
        }

        // Switches to the feeds tab: add returns to 0 so the plus button posts to the feed, the
        // chat tab is highlighted, and the feeds container is shown again.
        rlyout_bottom_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                add = 0;
                if (CommonUtils.partner_id != 0) {
                    rlyout_bottom_chat.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    rlyout_bottom_contacts.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
                } else {
                    rlyout_bottom_chat.setBackgroundResource(R.color.dark_theme_color);
                    rlyout_bottom_contacts.setBackgroundResource(R.color.black);

                }

                feedsLayout.setVisibility(View.VISIBLE);

            }
        });
        // Switches to the contacts tab. The fragment set up in onResume is told it is not visible,
        // add becomes 1 so the plus button opens the picker, and view_call re-fetches the event
        // details; the contact list itself is fetched only by eventInviteList.
        rlyout_bottom_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fragment.setUserVisibleHint(false);
                add = 1;
                feedsLayout.setVisibility(View.GONE);


                if (CommonUtils.partner_id != 0) {
                    rlyout_bottom_contacts.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    rlyout_bottom_chat.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
                } else {
                    rlyout_bottom_contacts.setBackgroundResource(R.color.dark_theme_color);
                    rlyout_bottom_chat.setBackgroundResource(R.color.black);
                }

                view_call();
            }
        });
        // Opens the event map with the same identity extras and finishes this screen, so going
        // back from the map does not return here.
        rlyout_bottom_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent GoToMap = new Intent(Edit_GoTo_Event.this, Event_goto_map_Activity.class);
                GoToMap.putExtra("event_id", event_id);
                GoToMap.putExtra("event_title", event_title);
                GoToMap.putExtra("matrix_room_id", matrix_room_id);
                GoToMap.putExtra("admin", admin);
                GoToMap.putStringArrayListExtra("array_room_id", array_room_id);
                startActivity(GoToMap);
                Edit_GoTo_Event.this.finish();
            }
        });
        // Opens the agenda with the same extras and finishes this screen.
        rlyout_bottom_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent GoToAgenda = new Intent(Edit_GoTo_Event.this, Event_goto_ViewAgenda_Activity.class);
                GoToAgenda.putExtra("event_id", event_id);
                GoToAgenda.putExtra("event_title", event_title);
                GoToAgenda.putStringArrayListExtra("array_room_id", array_room_id);
                GoToAgenda.putExtra("matrix_room_id", matrix_room_id);
                GoToAgenda.putExtra("admin", admin);
                startActivity(GoToAgenda);
                Edit_GoTo_Event.this.finish();

            }
        });
        // Depends on view_call having filled jsonObject1 and Event_invite_array. Before that, the
        // first read fails and the click does nothing. An admin of a paid event gets an alert; a
        // paid event whose first invite has attend "1" shows the tickets; any other paid case gets
        // a no-ticket alert; a free event gets a not-paid alert.
        rlyout_bottom_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String is_paid = jsonObject1.getString("is_paid");
                    String admin = jsonObject1.getString("admin");
                    if (admin.equals("1") && is_paid.equals("1")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(Edit_GoTo_Event.this).create();
                        alertDialog.setTitle(getString(R.string.alert));
                        alertDialog.setMessage(getString(R.string.Youareadminofthisevent));
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        return;
                    } else if (is_paid.equals("1")) {
                        // For example, with is_paid "1", admin "0" and EventInvites
                        // [{"attend":"1"}], this path calls Ticket_array_show. With attend "0", or
                        // an empty array, the user gets the no-ticket alert instead.
                        if (Event_invite_array.length() > 0) {
                            try {
                                if (Event_invite_array.getJSONObject(0).getString("attend").equals("1")) {
                                    Ticket_array_show();
                                } else {
                                    AlertDialog alertDialog = new AlertDialog.Builder(Edit_GoTo_Event.this).create();
                                    alertDialog.setTitle(getString(R.string.alert));
                                    alertDialog.setMessage("You have not brought ticket for this event");
                                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    alertDialog.show();
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {

                            AlertDialog alertDialog = new AlertDialog.Builder(Edit_GoTo_Event.this).create();
                            alertDialog.setTitle(getString(R.string.alert));
                            alertDialog.setMessage("You have not brought ticket for this event");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                            return;
                        }
                    } else {

                        AlertDialog alertDialog = new AlertDialog.Builder(Edit_GoTo_Event.this).create();
                        alertDialog.setTitle(getString(R.string.alert));
                        alertDialog.setMessage(getString(R.string.This_is_not_paid_event));
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        rly_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // On API 23 and above the contact picker opens only after READ_CONTACTS is granted, via
        // onRequestPermissionsResult. On older versions it opens straight away with the same
        // extras.
        rly_btn_add_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canMakeSmores()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(perms, permsRequestCode);
                    }
                } else {

                    Intent intent = new Intent(Edit_GoTo_Event.this, MultipleContactActivity.class);
                    intent.putExtra("contact_pick", "events");
                    intent.putExtra("add_from", "edit_goto_event");
                    intent.putExtra("event_id", Edit_GoTo_Event.this.event_id);
                    intent.putExtra("event_title", Edit_GoTo_Event.this.event_title);
                    intent.putExtra("matrix_room_id", matrix_room_id);
                    intent.putStringArrayListExtra("array_room_id", array_room_id);
                    intent.putExtra("admin", admin);
                    startActivity(intent);
                }
            }
        });
        // Opens the live broadcaster for this event. category_id comes from view_call, so a tap
        // before that response arrives passes a null category.
        btn_rly_contact_plus_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Edit_GoTo_Event.this, LiveVideoBroadcasterActivity.class);
                intent.putExtra("type", "event");
                intent.putExtra("event_id", Edit_GoTo_Event.this.event_id);
                intent.putExtra("category_id", Edit_GoTo_Event.this.category_id);
                intent.putExtra("accesstoken", LoginSessionManagement.getAccessToken(contexT));

                startActivity(intent);

            }
        });
        // Same launch as the GIF live button, for the second live control in the layout.
        btn_rly_contact_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Edit_GoTo_Event.this, LiveVideoBroadcasterActivity.class);
                intent.putExtra("type", "event");
                intent.putExtra("event_id", Edit_GoTo_Event.this.event_id);
                intent.putExtra("category_id", Edit_GoTo_Event.this.category_id);
                intent.putExtra("accesstoken", LoginSessionManagement.getAccessToken(contexT));
                startActivity(intent);

            }
        });
        // The plus button has two roles, chosen by add. On the feeds tab (0) it opens the private
        // post composer for the event. On the contacts tab it takes the same permission-gated path
        // to the contact picker as rly_btn_add_contacts.
        btn_rly_contact_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (add == 0) {
                    Context context = Edit_GoTo_Event.this.getApplicationContext();
                    Intent mainfeed = new Intent(context, FeedAdd.class);
                    mainfeed.putExtra("statusupdatefirsttime", "statusupdatefirsttime");
                    mainfeed.putExtra("user_idprofile", "0");
                    mainfeed.putExtra("private", 1);
                    mainfeed.putExtra("event_id", Integer.parseInt(event_id));
                    startActivity(mainfeed);
                } else {
                    if (canMakeSmores()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(perms, permsRequestCode);
                        }
                    } else {

                        Intent intent = new Intent(Edit_GoTo_Event.this, MultipleContactActivity.class);
                        intent.putExtra("contact_pick", "events");
                        intent.putExtra("add_from", "edit_goto_event");
                        intent.putExtra("event_id", Edit_GoTo_Event.this.event_id);
                        intent.putExtra("event_title", Edit_GoTo_Event.this.event_title);
                        intent.putExtra("matrix_room_id", matrix_room_id);
                        intent.putStringArrayListExtra("array_room_id", array_room_id);
                        intent.putExtra("admin", admin);
                        startActivity(intent);
                    }

                }
            }
        });


        // Shows a card for the tapped contact using the map stored at that position by the invite
        // parsers. The first name is compared against the literal string "null", which
        // JSONObject.getString returns for a JSON null, and "No name" is shown in that case.
        listview_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Edit_GoTo_Event.this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.dialog_contact, null);
                dialogBuilder.setView(dialogView);
                dialogBuilder.setCancelable(false);

                final TextView contact_name = (TextView) dialogView.findViewById(R.id.textView2);
                ImageView img_contact_profile = (ImageView) dialogView.findViewById(R.id.img_contact_profile);
                ImageView img_contact_cancel = (ImageView) dialogView.findViewById(R.id.img_icon_cancel);
                TextView occupation_tv = (TextView) dialogView.findViewById(R.id.textView3);
                TextView organisation = (TextView) dialogView.findViewById(R.id.organisation_tv);

                final AlertDialog b = dialogBuilder.create();
                // A transparent window background lets the rounded shape of the custom dialog
                // layout show instead of the default dialog frame.
                b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (!contact_array_list.get(position).get("first_name").equals("null") &&
                        !contact_array_list.get(position).get("first_name").equals(null)) {
                    contact_name.setText(contact_array_list.get(position).get("first_name"));

                } else
                    contact_name.setText("No name");

                occupation_tv.setText(contact_array_list.get(position).get("occupation"));
                organisation.setText(contact_array_list.get(position).get("organization"));

                // Glide shows the howdy_noimg drawable while loading and again if the URL is null
                // or fails.
                Glide.with(getApplicationContext()).load(contact_array_list.get(position).get("image_url")).
                        apply(new RequestOptions().
                                error(R.drawable.howdy_noimg).placeholder(R.drawable.howdy_noimg)).
                        into(img_contact_profile);

                img_contact_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        b.cancel();
                    }
                });

                b.show();

            }
        });

        // Paging trigger. When the last row becomes visible and no page request is running, it
        // saves the scroll state, clears the gate, raises the page index and fetches the next
        // page.
        listview_contacts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // If every row is already visible, the user is not scrolling to an end, so no page
                // is requested.
                if (visibleItemCount == totalItemCount) {
                    System.out.println("too little items to use a ScrollView!");
                } else {
                    // For example, with 20 rows loaded, 8 visible and the first visible row at 12,
                    // the sum is 12 + 8 = 20, so the end has been reached.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        //              reach end
                        state = listview_contacts.onSaveInstanceState();
                        if (restrictPaginationEventInvitePagination != null) {
                            restrictPaginationEventInvitePagination = null;
                            pageNumberForEventInviteList++;
                            eventInviteList_Page();
                        }
                    }
                }
            }
        });

        // Selects the invited tab. It clears the old rows, recolours the tabs, sets the tab state
        // (invitecount "1", userComingOrNot "", index 0) and reloads page 0 from the invite member
        // list URL.
        rlInviteSentTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact_array_list.clear();

                rlInviteSentTo.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_selected_tab));
                rlInviteSentToInner.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_selected_tab));

                rlComingUsers.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_un_selected_tab));
                rlComingUsersInner.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_un_selected_tab));

                rlNotComingUsers.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_un_selected_tab));
                rlNotComingUsersInner.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_un_selected_tab));

                invitecount = "1";
                userComingOrNot = "";
                index_segment = 0;
                pageNumberForEventInviteList = 0;
                // The field is pointed at a fresh empty list before notifying, so the adapter
                // redraws with no rows until the new response arrives.
                contact_array_list = new ArrayList<>();
                if (contactListAdapter != null)
                    contactListAdapter.notifyDataSetChanged();
                eventInviteList();
            }
        });
        // Selects the coming tab: index 1 and userComingOrNot "1". eventInviteList then uses the
        // coming/not-coming URL for page 0.
        rlComingUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact_array_list.clear();

                rlInviteSentTo.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_un_selected_tab));
                rlInviteSentToInner.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_un_selected_tab));

                rlComingUsers.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_selected_tab));
                rlComingUsersInner.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_selected_tab));

                rlNotComingUsers.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_un_selected_tab));
                rlNotComingUsersInner.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_un_selected_tab));


                invitecount = "0";
                userComingOrNot = "1";
                index_segment = 1;
                pageNumberForEventInviteList = 0;
                contact_array_list = new ArrayList<>();
                if (contactListAdapter != null)
                    contactListAdapter.notifyDataSetChanged();
                eventInviteList();
            }
        });
        // Selects the not-coming tab: index 2 and userComingOrNot "0". The rest of the reset
        // matches the other two tabs.
        rlNotComingUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact_array_list.clear();

                rlInviteSentTo.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_un_selected_tab));
                rlInviteSentToInner.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_un_selected_tab));

                rlComingUsers.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_un_selected_tab));
                rlComingUsersInner.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_un_selected_tab));

                rlNotComingUsers.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_selected_tab));
                rlNotComingUsersInner.setBackgroundColor(ContextCompat.getColor(Edit_GoTo_Event.this, R.color.edit_go_to_event_selected_tab));

                invitecount = "0";
                userComingOrNot = "0";
                index_segment = 2;
                pageNumberForEventInviteList = 0;
                contact_array_list = new ArrayList<>();
                if (contactListAdapter != null)
                    contactListAdapter.notifyDataSetChanged();
                eventInviteList();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Returns true when the package manager can find the named package, and false when it throws
     * NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Fetches the event details for event_id with the stored access token. It runs on every
     * onResume and every contacts-tab click, and fills the fields that the ticket tab, the live
     * buttons and the unread thread depend on.
     */
    private void view_call() {

        String url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(Edit_GoTo_Event.this.getApplicationContext()), Edit_GoTo_Event.this.event_id);
        Log.e("event_viewlist_data_url", url);
        final ProgressDialog Dialog = new ProgressDialog(Edit_GoTo_Event.this);
        Dialog.setMessage(getString(R.string.loading));
        Dialog.setCancelable(false);
        Dialog.show();

        StringRequest str = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A body starting with "<HTML>" is treated as a non-JSON error page: the dialog is
                // closed and nothing is parsed.
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("onResponse", response);

                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("onResponse1", response);

                        String error = jsonObject.getString("error");
                        String message = jsonObject.getString("message");

                        // The server signals success with the string "false" in the error field.
                        // Any other value shows the server's message as a toast.
                        if (error.equals("false")) {
                            if (jsonObject.has("data")) {
                                Edit_GoTo_Event.this.jsonObject1 = jsonObject.getJSONObject("data");
                                // The first element of the category array becomes the event's
                                // category. It is also published in CommonUtils.categoryidevent
                                // for other screens.
                                category_id = Edit_GoTo_Event.this.jsonObject1.getJSONArray("category_id").getString(0);
                                CommonUtils.categoryidevent = category_id;
                                int is_paid = Edit_GoTo_Event.this.jsonObject1.getInt("is_paid");

                                // For a free event the ticket tab is removed and the bottom bar's
                                // weight sum drops to 4, so the remaining tabs fill its width.
                                if (is_paid == 0) {
                                    Edit_GoTo_Event.this.rlyout_bottom_ticket.setVisibility(View.GONE);
                                    Edit_GoTo_Event.this.relativeLayout_bottom.setWeightSum(4);
                                }
                                // Each getString below throws JSONException if its key is missing.
                                // That jumps to the catch and skips the Event_invite_array
                                // assignment and thread start further down, so the response must
                                // contain every one of these keys.
                                String id = Edit_GoTo_Event.this.jsonObject1.getString("id");
                                Log.e("onResponse1", id);
                                String title = Edit_GoTo_Event.this.jsonObject1.getString("title");
                                String description = Edit_GoTo_Event.this.jsonObject1.getString("description");
                                String address = Edit_GoTo_Event.this.jsonObject1.getString("address");
                                String is_active = Edit_GoTo_Event.this.jsonObject1.getString("is_active");
                                String guest_invite = Edit_GoTo_Event.this.jsonObject1.getString("guest_invite");

                                String is_guest = Edit_GoTo_Event.this.jsonObject1.getString("is_guest");
                                String event_description = Edit_GoTo_Event.this.jsonObject1.getString("event_description");
                                Log.e("onResponse2", event_description);

                                String website_url = Edit_GoTo_Event.this.jsonObject1.getString("website_url");
                                Log.e("onResponse3", website_url);

                                String event_type_id = Edit_GoTo_Event.this.jsonObject1.getJSONObject("event_type").getString("id");
                                event_type_name = Edit_GoTo_Event.this.jsonObject1.getJSONObject("event_type").getString("name");
                                Log.e("onResponse4", event_type_name);

                                String user_id = Edit_GoTo_Event.this.jsonObject1.getJSONObject("user").getString("id");
                                String user_profile_id = Edit_GoTo_Event.this.jsonObject1.getJSONObject("user").getJSONObject("user_profile").getString("id");
                                String user_profile_first_name = Edit_GoTo_Event.this.jsonObject1.getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                String event_date = Edit_GoTo_Event.this.jsonObject1.getString("event_date");
                                String event_month = Edit_GoTo_Event.this.jsonObject1.getString("event_month");
                                String event_time = Edit_GoTo_Event.this.jsonObject1.getString("event_time");
                                String admin = Edit_GoTo_Event.this.jsonObject1.getString("admin");
                                String image_url = Edit_GoTo_Event.this.jsonObject1.getString("image_url");

                                // Kept for the ticket tab, which looks at element 0's attend flag.
                                Event_invite_array = Edit_GoTo_Event.this.jsonObject1.getJSONArray("EventInvites");
                                // Once the event type is known, the unread-message loop is
                                // (re)started for this event's room. runUnreadMsgThread interrupts
                                // any previous loop first, so repeated resumes keep only one
                                // running.
                                if (event_type_name != null) {
                                    runUnreadMsgThread(matrix_room_id);
                                }
                            }
                        } else
                            Toast.makeText(Edit_GoTo_Event.this, message, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!isFinishing()) {
                            Dialog.dismiss();
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != error) {
                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                }
            }
        });

        // The request is queued and then the cached entry for the URL is removed, so the next call
        // for the same URL goes back to the network.
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(str);
        queue.getCache().remove(url);
    }

    /**
     * Fetches the ticket list for the current user across events and keeps only the tickets of
     * this event_id. It then shows either a "No ticket's" dialog or a list dialog backed by
     * EventTicketListAdapter.
     */
    private void Ticket_array_show() {
        String url = HowdyUtils.Event_Tickets_list_data(LoginSessionManagement.getAccessToken(Edit_GoTo_Event.this.getApplicationContext()));
        Log.e("event_tickets_data_url", url);

        final ProgressDialog Dialog = new ProgressDialog(Edit_GoTo_Event.this);
        Dialog.setMessage(getString(R.string.loading));
        Dialog.setCancelable(false);
        Dialog.show();


        StringRequest str = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // This endpoint's success flag is read from "Error" with a capital E,
                        // unlike the lower-case key in view_call.
                        String Error = jsonObject.getString("Error");
                        String message = jsonObject.getString("message");

                        if (Error.equals("false")) {
                            if (jsonObject.has("data")) {
                                // A fresh list on every call, so tickets from an earlier dialog
                                // are never shown twice.
                                event_ticketarray_list = new ArrayList<>();

                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String id = jsonArray.getJSONObject(i).getString("id");
                                    String title = jsonArray.getJSONObject(i).getString("title");
                                    String description = jsonArray.getJSONObject(i).getString("description");
                                    String address = jsonArray.getJSONObject(i).getString("address");
                                    String is_active = jsonArray.getJSONObject(i).getString("is_active");
                                    String guest_invite = jsonArray.getJSONObject(i).getString("guest_invite");
                                    String is_paid = jsonArray.getJSONObject(i).getString("is_paid");
                                    String is_guest = jsonArray.getJSONObject(i).getString("is_guest");
                                    String event_type_id = jsonArray.getJSONObject(i).getJSONObject("event_type").getString("id");
                                    String event_type_name = jsonArray.getJSONObject(i).getJSONObject("event_type").getString("name");
                                    String user_id = jsonArray.getJSONObject(i).getJSONObject("user").getString("id");
                                    String user_profile_id = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("id");
                                    String user_profile_first_name = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                    String event_date = jsonArray.getJSONObject(i).getString("event_date");
                                    String event_month = jsonArray.getJSONObject(i).getString("event_month");
                                    String event_time = jsonArray.getJSONObject(i).getString("event_time");
                                    String admin = jsonArray.getJSONObject(i).getString("admin");
                                    Log.e("admin", admin);
                                    String image_url = jsonArray.getJSONObject(i).getString("image_url");

                                    // Tickets are taken only from events where admin is "0",
                                    // EventInvites is non-empty and the id matches this screen's
                                    // event_id. For example, a data array with events 5 and 7 on a
                                    // screen for event 7 adds only event 7's TicketDetails
                                    // entries.
                                    if (admin.equals("0")) {
                                        Log.e("admin1", admin);
                                        JSONArray EventInvites = jsonArray.getJSONObject(i).getJSONArray("EventInvites");
                                        if (EventInvites.length() != 0) {
                                            Log.e("admin2", String.valueOf(EventInvites));
                                            JSONArray TicketDetails = null;
                                            try {
                                                TicketDetails = jsonArray.getJSONObject(i).getJSONArray("TicketDetails");
                                                if (event_id.equals(id)) {
                                                    for (int m = 0; m < TicketDetails.length(); m++) {
                                                        HashMap<String, String> map = new HashMap<String, String>();
                                                        String tickets_array_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getString("id");
                                                        String tickets_array_user_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getString("user_id");
                                                        String tickets_array_event_owner_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getString("event_owner_id");
                                                        String tickets_array_event_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getString("event_id");
                                                        String tickets_array_ticket_otp = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getString("ticket_otp");
                                                        String tickets_array_is_checkin = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getString("is_checkin");
                                                        String tickets_array_ticket_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getString("ticket_id");
                                                        String tickets_array_event_ticket = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getJSONObject("event_ticket").getString("id");
                                                        String tickets_array_event_ticket_user_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getJSONObject("event_ticket").getString("user_id");
                                                        String tickets_array_event_ticket_event_id = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getJSONObject("event_ticket").getString("event_id");
                                                        String tickets_array_event_ticket_type = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getJSONObject("event_ticket").getString("type");
                                                        String tickets_array_event_ticket_price = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getJSONObject("event_ticket").getString("price");
                                                        Log.e("admin223", String.valueOf(tickets_array_event_ticket_type));
                                                        String tickets_array_event_ticket_ticket = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getJSONObject("event_ticket").getString("ticket");
                                                        String tickets_array_event_ticket_tickets = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getJSONObject("event_ticket").getString("event_tickets");
                                                        String tickets_array_currency_type = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getJSONObject("event_ticket").getString("currency_type");
                                                        String tickets_array_is_buy = jsonArray.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(m).getJSONObject("event_ticket").getString("is_buy");

                                                        // Only six fields of each ticket are kept in the row
                                                        // map. The adapter displays two of them:
                                                        // tickets_array_ticket_id and
                                                        // tickets_array_ticket_otp.
                                                        map.put("tickets_array_ticket_otp", tickets_array_ticket_otp);
                                                        map.put("tickets_array_ticket_id", tickets_array_ticket_id);
                                                        map.put("tickets_array_event_ticket", tickets_array_event_ticket);
                                                        map.put("tickets_array_event_ticket_user_id", tickets_array_event_ticket_user_id);
                                                        map.put("tickets_array_event_ticket_event_id", tickets_array_event_ticket_event_id);
                                                        map.put("tickets_array_event_ticket_type", tickets_array_event_ticket_type);
                                                        event_ticketarray_list.add(map);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            Log.e("admin22", String.valueOf(TicketDetails));
                                        }
                                    }
                                }
                                // If nothing matched, the confirmation layout is reused as a
                                // message box, and both of its buttons simply close it.
                                if (event_ticketarray_list.size() == 0) {
                                    final Dialog dTicketlist = new Dialog(Edit_GoTo_Event.this);
                                    dTicketlist.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dTicketlist.setContentView(R.layout.cancel_event_dialog);
                                    dTicketlist.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dTicketlist.setCanceledOnTouchOutside(false);

                                    ImageView imageView_success = (ImageView) dTicketlist.findViewById(R.id.imageView_success);
                                    final TextView textView_display_msg = (TextView) dTicketlist.findViewById(R.id.textView_display_msg);
                                    RelativeLayout rly_button_ok = (RelativeLayout) dTicketlist.findViewById(R.id.rly_button_ok);
                                    RelativeLayout rly_button_no = (RelativeLayout) dTicketlist.findViewById(R.id.rly_button_no);

                                    TextView textView_btn_ok = (TextView) dTicketlist.findViewById(R.id.textView_btn_ok);
                                    TextView textView_btn_no = (TextView) dTicketlist.findViewById(R.id.textView_btn_no);
                                    textView_btn_ok.setText("Ok !");
                                    textView_btn_no.setText("Cancel");
                                    dTicketlist.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    textView_display_msg.setText("No ticket's");
                                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dTicketlist.cancel();
                                        }
                                    });
                                    rly_button_no.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dTicketlist.cancel();
                                        }
                                    });
                                    dTicketlist.show();
                                } else {
                                    // The adapter is attached after show(). The ListView is a
                                    // child of the dialog's content view, so it fills from
                                    // event_ticketarray_list as soon as the adapter is set.
                                    final Dialog dTicketlist = new Dialog(Edit_GoTo_Event.this);
                                    dTicketlist.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dTicketlist.setContentView(R.layout.view_tickets);
                                    dTicketlist.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dTicketlist.setCanceledOnTouchOutside(false);

                                    ImageView imageView_cancel = (ImageView) dTicketlist.findViewById(R.id.imageView_cancel);
                                    listview_tickets_details = (ListView) dTicketlist.findViewById(R.id.listview_tickets_details);
                                    dTicketlist.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    imageView_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dTicketlist.cancel();
                                        }
                                    });
                                    dTicketlist.show();
                                    eventTicketListAdapter = new EventTicketListAdapter();
                                    listview_tickets_details.setAdapter(eventTicketListAdapter);
                                }
                            }
                        } else {
                            Toast.makeText(Edit_GoTo_Event.this, message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!isFinishing()) {
                            Dialog.dismiss();
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != error) {
                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                }
            }
        });

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(str);
        queue.getCache().remove(url);
    }

    /**
     * Loads page 0 of the current contact tab. The invited tab uses the invite member URL; the
     * coming and not-coming tabs use the coming URL with userComingOrNot. It replaces the rows,
     * sets the three counters and opens the paging gate.
     */
    private void eventInviteList() {
        String url;
        if (index_segment == 0) {
            url = HowdyUtils.Event_Invite_memlist(LoginSessionManagement.getAccessToken(Edit_GoTo_Event.this.getApplicationContext()), Edit_GoTo_Event.this.event_id, "event");
            Log.e("event_invite_list_url", url);

        } else {
            url = HowdyUtils.COMING_FOR_EVENT_Mem(Edit_GoTo_Event.this.event_id, userComingOrNot, "event", LoginSessionManagement.getAccessToken(Edit_GoTo_Event.this.getApplicationContext()));
            Log.e("userComingOrNot", url);
        }
        final ProgressDialog Dialog = new ProgressDialog(Edit_GoTo_Event.this);
        Dialog.setMessage(getString(R.string.loading));
        Dialog.setCancelable(false);
        Dialog.show();

        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("onResponse", response);

                    if (!isFinishing()) {
                        Dialog.dismiss();
                        Log.e("event_invite_list_url", response);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("event_invite_list_url", response);

                        // Both spellings of the success key are accepted: "Error" is tried first
                        // and "error" second. If neither exists, the second getString throws to
                        // the outer catch, which dismisses the dialog.
                        String Error = null;
                        try {
                            Error = jsonObject.getString("Error");
                        } catch (JSONException e) {
                            Error = jsonObject.getString("error");
                            e.printStackTrace();
                        }
                        Log.e("event_invite_list_url1", response);
                        String message = jsonObject.getString("message");
                        Log.e("event_invite_list_url2", message);

                        if (Error.equals("false")) {
                            Log.e("event_invite_list_url3", response);

                            // Opens the paging gate as soon as a successful response arrives,
                            // before any rows are parsed.
                            restrictPaginationEventInvitePagination = "fulFilled";
                            String accept = jsonObject.getString("accept");
                            String reject = jsonObject.getString("reject");
                            // Page 0 replaces the list; later pages are appended to it.
                            if (pageNumberForEventInviteList == 0) {
                                contact_array_list.clear();
                            }
                            rly_default_content.setVisibility(View.GONE);
                            listview_contacts.setVisibility(View.VISIBLE);
                            if (jsonObject.has("data")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // The top-level no_people_coming becomes the invited counter. It
                                // is read before the loop, so a response without this key fails
                                // before any row is added.
                                String count = jsonObject.getString("no_people_coming");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    String id = jsonArray.getJSONObject(i).getString("id");
                                    String to_user = jsonArray.getJSONObject(i).getString("to_user");

                                    String attend = jsonArray.getJSONObject(i).getString("attend");
                                    String no_people_coming = jsonArray.getJSONObject(i).getString("no_people_coming");
                                    String image_url = jsonArray.getJSONObject(i).getString("image_url");
                                    String organization = null;
                                    String occupation = null;
                                    String first_name;

                                    // Only rows whose "user" value is a JSON object are added. A
                                    // row with a null or missing user is skipped without an error.
                                    if (jsonArray.getJSONObject(i).has("user") && jsonArray.getJSONObject(i).get("user") instanceof JSONObject) {
                                        // With a null user_profile, first_name becomes "" and
                                        // organization and occupation stay null. The guarded
                                        // re-reads below then fail quietly and keep those values.
                                        // With a present profile, the unguarded reads here require
                                        // all three keys; a missing one throws to the outer catch
                                        // and ends parsing.
                                        if (jsonArray.getJSONObject(i).getJSONObject("user").isNull("user_profile")) {
                                            Log.e("first_name", "first_name");
                                            first_name = "";
                                        } else {
                                            first_name = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                            organization = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                            occupation = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                        }
                                        try {
                                            first_name = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            organization = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            occupation = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // attend and no_people_coming were already read unguarded
                                        // above, so these re-reads only repeat them; the row still
                                        // requires both keys.
                                        try {
                                            attend = jsonArray.getJSONObject(i).getString("attend");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            no_people_coming = jsonArray.getJSONObject(i).getString("no_people_coming");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        map.put("id", id);
                                        map.put("attend", attend);
                                        map.put("no_people_coming", no_people_coming);
                                        map.put("to_user", to_user);
                                        map.put("first_name", first_name);
                                        map.put("image_url", image_url);
                                        map.put("organization", organization);
                                        map.put("occupation", occupation);
                                        contact_array_list.add(map);
                                        // The adapter is rebuilt and set after every row, so the
                                        // list shows the rows added so far.
                                        contactListAdapter = new ContactListAdapter();
                                        listview_contacts.setAdapter(contactListAdapter);

                                    }
                                }
                                // Restores the scroll position saved by the scroll listener so
                                // that newly appended rows do not reset the view. On page 0 after
                                // a tab switch, state may still hold the old tab's position.
                                if (state != null) {
                                    listview_contacts.onRestoreInstanceState(state);
                                    contactListAdapter.notifyDataSetChanged();
                                }
                                // Counters are written only from page-0 responses. For example,
                                // with no_people_coming "12", accept "7" and reject "3", the tabs
                                // show 12, 7 and 3. Both branches write the same three values.
                                if (pageNumberForEventInviteList == 0) {
                                    if (invitecount.equals("1")) {
                                        txt_inside_contact_black.setText(count);
                                        Log.e("accept", "accept");
                                        txt_inside_contact_green.setText(accept);
                                        Log.e("reject", "reject");
                                        txt_inside_contact_red.setText(reject);
                                    } else {
                                        txt_inside_contact_black.setText(count);
                                        Log.e("accept", "accept");
                                        txt_inside_contact_green.setText(accept);
                                        txt_inside_contact_red.setText(reject);
                                    }
                                } else
                                    return;
                            } else {
                                return;
                            }
                        } else {

                            try {
                                // A non-success answer for page 0 empties the list and shows the
                                // default empty-state layout. For later pages it leaves the
                                // existing rows as they are.
                                if (pageNumberForEventInviteList == 0) {
                                    contact_array_list.clear();
                                    rly_default_content.setVisibility(View.VISIBLE);
                                    listview_contacts.setVisibility(View.GONE);
                                    return;
                                } else
                                    return;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!isFinishing()) {
                            Dialog.dismiss();
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != error) {
                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                }
            }
        });
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(sr);
        queue.getCache().remove(url);
    }

    /**
     * Fetches page pageNumberForEventInviteList of the current tab using the paginated URL
     * builders. Parsing matches eventInviteList, so rows are appended to contact_array_list when
     * the page is above 0.
     */
    private void eventInviteList_Page() {
        String url;
        if (index_segment == 0) {
            url = HowdyUtils.Event_Invite_listWithPagination(LoginSessionManagement.getAccessToken(Edit_GoTo_Event.this.getApplicationContext()), Edit_GoTo_Event.this.event_id, "event", "" + pageNumberForEventInviteList);
            Log.e("event_invite_list_url", url);

        } else {
            // The page number is passed as a decimal string, for example "2" for the third page.
            url = HowdyUtils.COMING_FOR_EVENT_OR_NOT(Edit_GoTo_Event.this.event_id, userComingOrNot, "event", LoginSessionManagement.getAccessToken(Edit_GoTo_Event.this.getApplicationContext()), "" + pageNumberForEventInviteList);
            Log.e("userComingOrNot", url);
        }
        final ProgressDialog Dialog = new ProgressDialog(Edit_GoTo_Event.this);
        Dialog.setMessage(getString(R.string.loading));
        Dialog.setCancelable(false);
        Dialog.show();

        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("onResponse", response);

                    if (!isFinishing()) {
                        Dialog.dismiss();
                        Log.e("event_invite_list_url", response);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("event_invite_list_url", response);

                        String Error = null;
                        try {
                            Error = jsonObject.getString("Error");
                        } catch (JSONException e) {
                            Error = jsonObject.getString("error");
                            e.printStackTrace();
                        }
                        Log.e("event_invite_list_url1", response);
                        String message = jsonObject.getString("message");
                        Log.e("event_invite_list_url2", message);

                        // On success the gate is opened again so the next end-of-list scroll may
                        // request the following page.
                        if (Error.equals("false")) {
                            Log.e("event_invite_list_url3", response);

                            restrictPaginationEventInvitePagination = "fulFilled";
                            String accept = jsonObject.getString("accept");
                            String reject = jsonObject.getString("reject");
                            rly_default_content.setVisibility(View.GONE);
                            listview_contacts.setVisibility(View.VISIBLE);
                            if (pageNumberForEventInviteList == 0) {
                                contact_array_list.clear();
                            }
                            if (jsonObject.has("data")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                String count = jsonObject.getString("no_people_coming");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    String id = jsonArray.getJSONObject(i).getString("id");
                                    String to_user = jsonArray.getJSONObject(i).getString("to_user");

                                    String attend = jsonArray.getJSONObject(i).getString("attend");
                                    String no_people_coming = jsonArray.getJSONObject(i).getString("no_people_coming");
                                    String image_url = jsonArray.getJSONObject(i).getString("image_url");
                                    String organization = null;
                                    String occupation = null;
                                    String first_name;
                                    // Row rules as in eventInviteList: only object-valued users
                                    // are kept, and a null profile gives an empty first name.
                                    if (jsonArray.getJSONObject(i).has("user") && jsonArray.getJSONObject(i).get("user") instanceof JSONObject) {
                                        if (jsonArray.getJSONObject(i).getJSONObject("user").isNull("user_profile")) {
                                            Log.e("first_name", "first_name");
                                            first_name = "";
                                        } else {
                                            first_name = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                            organization = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                            occupation = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("occupation");

                                        }
                                        try {
                                            first_name = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            organization = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            occupation = jsonArray.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            attend = jsonArray.getJSONObject(i).getString("attend");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            no_people_coming = jsonArray.getJSONObject(i).getString("no_people_coming");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        map.put("id", id);
                                        map.put("attend", attend);
                                        map.put("no_people_coming", no_people_coming);
                                        map.put("to_user", to_user);
                                        map.put("first_name", first_name);
                                        map.put("image_url", image_url);
                                        map.put("organization", organization);
                                        map.put("occupation", occupation);
                                        contact_array_list.add(map);
                                        contactListAdapter = new ContactListAdapter();
                                        listview_contacts.setAdapter(contactListAdapter);
                                    }
                                }
                                if (state != null) {
                                    listview_contacts.onRestoreInstanceState(state);
                                    contactListAdapter.notifyDataSetChanged();
                                }
                                // Counters change only if this response is for page 0. Normally
                                // the scroll listener has already raised the page index by then,
                                // so paged responses leave the counters untouched.
                                if (pageNumberForEventInviteList == 0) {
                                    if (invitecount.equals("1")) {
                                        txt_inside_contact_black.setText(count);
                                        Log.e("accept", "accept");
                                        txt_inside_contact_green.setText(accept);
                                        Log.e("reject", "reject");
                                        txt_inside_contact_red.setText(reject);
                                    } else {
                                        txt_inside_contact_red.setText(reject);
                                        txt_inside_contact_black.setText(count);
                                        Log.e("accept", "accept");
                                        txt_inside_contact_green.setText(accept);
                                    }
                                } else
                                    return;
                            } else {
                                return;
                            }
                        } else {

                            try {
                                if (pageNumberForEventInviteList == 0) {
                                    contact_array_list.clear();
                                    rly_default_content.setVisibility(View.VISIBLE);
                                    listview_contacts.setVisibility(View.GONE);
                                    return;
                                } else
                                    return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!isFinishing()) {
                            Dialog.dismiss();
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // A failed page request reopens the gate and undoes the page increment, so the next
            // end-of-list scroll retries the same page. For example, a failure fetching page 2
            // sets the index back to 1, and the next scroll asks for 2 again.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != error) {
                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                }
                restrictPaginationEventInvitePagination = "fulFilled";
                pageNumberForEventInviteList--;
            }
        });
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(sr);
        queue.getCache().remove(url);
    }

    /**
     * Holds the row's child views, cached with setTag, so recycled rows skip findViewById.
     */
    private class ListViewHolder {
        ImageView img_contact_profile;
        TextView contact_name, contact_number, img_count;
        RelativeLayout rly_remove, icon_question_img;

    }

    /**
     * Shows one invitee per row from contact_array_list: name, masked number, avatar, an
     * attendance badge, and a remove control for admins.
     */
    private class ContactListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is read from the field on every call, so replacing the field changes the
            // row count at the next layout pass.
            return Edit_GoTo_Event.this.contact_array_list.size();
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
            ListViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) Edit_GoTo_Event.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.buy_contact_lst_item, null);

                holder = new ListViewHolder();
                holder.img_contact_profile = (ImageView) convertView.findViewById(R.id.img_contact_profile);
                holder.contact_name = (TextView) convertView.findViewById(R.id.contact_name);
                holder.contact_number = (TextView) convertView.findViewById(R.id.contact_number);
                holder.rly_remove = (RelativeLayout) convertView.findViewById(R.id.rly_remove);
                holder.icon_question_img = (RelativeLayout) convertView.findViewById(R.id.icon_question_img);
                holder.img_count = (TextView) convertView.findViewById(R.id.img_count);
                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }
            // The remove control is shown for admin "1" and hidden for "0". Any other value leaves
            // a recycled row's previous visibility in place.
            if (Edit_GoTo_Event.this.admin.equals("1")) {
                holder.rly_remove.setVisibility(View.VISIBLE);
            } else if (Edit_GoTo_Event.this.admin.equals("0")) {
                holder.rly_remove.setVisibility(View.GONE);
            }
            // "null" is the string that getString yields for a JSON null name. A row built with an
            // empty first name shows as blank rather than "No Name".
            if (contact_array_list.get(position).get("first_name").equals("null")) {
                holder.contact_name.setText("No Name");
            } else
                holder.contact_name.setText(contact_array_list.get(position).get("first_name"));

            Glide.with(getApplicationContext()).load(contact_array_list.get(position).get("image_url")).
                    apply(new RequestOptions().
                            error(R.drawable.howdy_noimg).placeholder(R.drawable.howdy_noimg)).
                    into(holder.img_contact_profile);

            // attend "1" shows a green badge with no_people_coming as the count, "0" a red badge
            // with "X", and any other value, such as an empty string, a yellow badge with "?".
            if (contact_array_list.get(position).get("attend").equals("1")) {
                holder.icon_question_img.setBackgroundResource(R.drawable.green_color);

                holder.img_count.setText(contact_array_list.get(position).get("no_people_coming"));

            } else if (contact_array_list.get(position).get("attend").equals("0")) {
                holder.icon_question_img.setBackgroundResource(R.drawable.red_round);
                holder.img_count.setText("X");

            } else {
                holder.icon_question_img.setBackgroundResource(R.drawable.yellow_round);
                holder.img_count.setText("?");

            }
            // Only the last five characters of to_user are shown behind eight asterisks. For
            // example, "9876543210" becomes "********43210". A to_user shorter than five
            // characters makes substring throw, so the server must send at least five.
            String phone_number = contact_array_list.get(position).get("to_user");
            int contact_length = phone_number.length();
            String last_five_digits = phone_number.substring(contact_length - 5, contact_length);
            holder.contact_number.setText("********" + last_five_digits);

            // A new listener is attached on every bind, and it captures this bind's position.
            // After confirmation it deletes the invite whose id is stored at that position in the
            // current list.
            holder.rly_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog removebuyer_dialog = new Dialog(Edit_GoTo_Event.this);
                    removebuyer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    removebuyer_dialog.setContentView(R.layout.cancel_event_dialog);
                    removebuyer_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    removebuyer_dialog.setCanceledOnTouchOutside(false);

                    ImageView imageView_success = (ImageView) removebuyer_dialog.findViewById(R.id.imageView_success);
                    final TextView textView_display_msg = (TextView) removebuyer_dialog.findViewById(R.id.textView_display_msg);
                    RelativeLayout rly_button_ok = (RelativeLayout) removebuyer_dialog.findViewById(R.id.rly_button_ok);
                    RelativeLayout rly_button_no = (RelativeLayout) removebuyer_dialog.findViewById(R.id.rly_button_no);

                    removebuyer_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    textView_display_msg.setText(R.string.Areyousurewantremove);
                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            removebuyer_dialog.cancel();
                            String invite_id = Edit_GoTo_Event.this.contact_array_list.get(position).get("id");
                            Edit_GoTo_Event.this.event_invite_delete(invite_id);
                        }

                    });
                    rly_button_no.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            removebuyer_dialog.cancel();
                        }

                    });
                    removebuyer_dialog.show();
                }
            });
            return convertView;
        }
    }

    /**
     * Deletes one invite by id with a GET request. On success it reloads page 0 of the current
     * tab.
     */
    private void event_invite_delete(String invite_id) {
        String url = HowdyUtils.Event_Invite_Delete(LoginSessionManagement.getAccessToken(Edit_GoTo_Event.this.getApplicationContext()), invite_id);

        final ProgressDialog Dialog = new ProgressDialog(Edit_GoTo_Event.this);
        Dialog.setMessage(getString(R.string.loading));
        Dialog.setCancelable(false);
        Dialog.show();

        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.startsWith("<HTML>")) {
                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String Error = jsonObject.getString("Error");
                        String message = jsonObject.getString("message");
                        // Success requires Error "false" and a data key. The toast, the reload and
                        // the counter update then run.
                        if (Error.equals("false")) {
                            if (jsonObject.has("data")) {
                                Toast.makeText(Edit_GoTo_Event.this, R.string.Eventinvitedeleted, Toast.LENGTH_SHORT).show();
                                pageNumberForEventInviteList = 0;
                                eventInviteList();
                                // The invited counter is set right away from the list as it is
                                // before the reload returns. For example, with 6 rows it shows 5,
                                // on the assumption that one row was removed; the reload's own
                                // page-0 response then rewrites it.
                                if (contact_array_list.size() != 0) {
                                    int size = contact_array_list.size() - 1;
                                    txt_inside_contact_black.setText(String.valueOf(size));
                                } else if (contact_array_list.size() == 0) {
                                    int size = contact_array_list.size();
                                    txt_inside_contact_black.setText("0");
                                }
                            }
                        } else {
                            // On a failure answer, the empty-state layout is shown or hidden
                            // according to whether any rows remain.
                            Toast.makeText(Edit_GoTo_Event.this, message, Toast.LENGTH_SHORT).show();
                            if (contact_array_list.size() == 0) {
                                rly_default_content.setVisibility(View.VISIBLE);
                                listview_contacts.setVisibility(View.GONE);
                            } else {
                                rly_default_content.setVisibility(View.GONE);
                                listview_contacts.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!isFinishing()) {
                            Dialog.dismiss();
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != error) {
                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                }
            }
        });
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(sr);
        queue.getCache().remove(url);
    }

    /**
     * Shows the filtered tickets, one row per map in event_ticketarray_list: the ticket id and the
     * ticket otp. The row views are looked up on every bind because no holder is kept.
     */
    private class EventTicketListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return Edit_GoTo_Event.this.event_ticketarray_list.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) Edit_GoTo_Event.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.view_tickets_items, null);
            }
            TextView textView_id = (TextView) convertView.findViewById(R.id.textView_id);
            TextView textView_name = (TextView) convertView.findViewById(R.id.textView_name);
            textView_id.setText(event_ticketarray_list.get(position).get("tickets_array_ticket_id"));
            textView_name.setText(event_ticketarray_list.get(position).get("tickets_array_ticket_otp"));

            return convertView;
        }
    }

    /**
     * Sends one invite as a form POST for this event. friend_number becomes the username. When
     * group is "1" the progress text names how many people are being invited, and a
     * group_contact_id other than "0" is sent with the request.
     */
    private void eventInvite(final String friend_number, final String group, final String group_count, final String group_contact_id) {
        final ProgressDialog Dialog = new ProgressDialog(Edit_GoTo_Event.this);
        if (group.equals("1")) {
            Dialog.setMessage("Sending Invites to " + group_count + " people. Please wait.");
        } else if (group.equals("0"))
            Dialog.setMessage(getString(R.string.loading));
        Dialog.setCancelable(false);
        Dialog.show();
        String url = HowdyUtils.Event_Invite(LoginSessionManagement.getAccessToken(Edit_GoTo_Event.this.getApplicationContext()));
        Log.e("eventInviteUrl", url);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            @SuppressLint("LongLogTag")
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("eventInviteUrlOnResponse", response);
                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A toast is shown only when Error is exactly "true". A "false" answer, or
                        // any other value, is silent.
                        if (!jsonObject.getString("Error").equals("false") && jsonObject.getString("Error").equals("true")) {
                            CommonUtils.toastShort(Edit_GoTo_Event.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                    // A null body is treated as a reachability failure and reported to the user.
                    CommonUtils.toastShort(Edit_GoTo_Event.this, "Couldn't reach please try again later");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != error) {
                    if (!isFinishing()) {
                        Dialog.dismiss();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parms = new HashMap<>();

                // Formatting characters are removed from the number before sending. For example,
                // "(555) 123-4567" becomes "5551234567"; other characters such as "+" are kept.
                parms.put("username", friend_number.
                        replace(" ", "").
                        replace("(", "").
                        replace(")", "").
                        replace("-", ""));
                parms.put("event_id", Edit_GoTo_Event.this.event_id);
                if (!group_contact_id.equals("0")) {
                    parms.put("group_contact_id", group_contact_id);
                }
                return parms;

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Declares the body as form-encoded, matching the parameter map that Volley builds
                // from getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;

            }
        };
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(sr);
        queue.getCache().remove(url);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        fragment.setUserVisibleHint(false);
        if (CommonUtils.NAV_EVENT_BUY_TO_CONTACT_PIC) {
            CommonUtils.NAV_EVENT_BUY_TO_CONTACT_PIC = false;
            finish();
        } else {
            Intent intent = new Intent(Edit_GoTo_Event.this, EventAdminActivity.class);
            // The event id and room list are handed over through static CommonUtils fields rather
            // than intent extras, so EventAdminActivity must read them from there.
            CommonUtils.event_id = event_id;
            CommonUtils.array_room_id = array_room_id;
            startActivity(intent);
            finish();
        }
    }

    /**
     * Restarts the per-second loop that updates the chat icon on the UI thread. A previous live
     * loop is interrupted first, so only the newest one keeps posting.
     */
    private void runUnreadMsgThread(final String matrixRoomId) {
        if (showUnReadMsgThread != null && showUnReadMsgThread.isAlive()) {
            showUnReadMsgThread.interrupt();
        }
        showUnReadMsgThread = new Thread() {
            @Override
            public void run() {
                try {
                    // An interrupt during sleep throws InterruptedException and ends the loop. One
                    // arriving between sleeps is caught by this check on the next pass.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        Edit_GoTo_Event.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Every branch hides the mail icon and shows the chat icon,
                                // whatever the room id is.
                                if (matrixRoomId != null) {
                                    if (matrixRoomId.length() != 0) {
                                        img_inside_chat_mail.setVisibility(View.GONE);
                                        img_inside_chat.setVisibility(View.VISIBLE);
                                    } else {
                                        img_inside_chat_mail.setVisibility(View.GONE);
                                        img_inside_chat.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    img_inside_chat_mail.setVisibility(View.GONE);
                                    img_inside_chat.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        showUnReadMsgThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loop when the screen leaves the foreground. onResume calls view_call, which
        // starts it again once the details arrive.
        if (showUnReadMsgThread != null && showUnReadMsgThread.isAlive()) {
            showUnReadMsgThread.interrupt();
        }
    }

    /**
     * True from API 23 upward, because LOLLIPOP_MR1 is API 22. Those are the versions where
     * READ_CONTACTS must be requested at run time before the picker opens.
     */
    private boolean canMakeSmores() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        // Only request code 200, the contacts request, is handled. An empty grantResults, which
        // happens when the request is interrupted, does nothing.
        switch (permsRequestCode) {
            case 200:
                if (grantResults.length > 0) {
                    boolean readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (readAccepted) {
                        Log.e("", "");

                        Intent intent = new Intent(Edit_GoTo_Event.this, MultipleContactActivity.class);
                        intent.putExtra("contact_pick", "events");
                        intent.putExtra("add_from", "edit_goto_event");
                        intent.putExtra("event_id", Edit_GoTo_Event.this.event_id);
                        intent.putExtra("event_title", Edit_GoTo_Event.this.event_title);
                        intent.putExtra("matrix_room_id", matrix_room_id);
                        intent.putStringArrayListExtra("array_room_id", array_room_id);
                        intent.putExtra("admin", admin);
                        startActivity(intent);
                    } else {
                        Toast.makeText(Edit_GoTo_Event.this, getString(R.string.due_to_missing_permission), Toast.LENGTH_SHORT).show();

                    }
                }
        }
    }

    /**
     * Sends a PUT for this event's badge with the partner id and token. The response is only
     * logged and errors are ignored.
     */
    public void badgeUpdateApi() {
        String badgeUrl = HowdyUtils.badgeUpdateApi(event_id, "event", CommonUtils.partner_id, LoginSessionManagement.getAccessToken(this));
        Log.e("getfeeds_url", badgeUrl);

        StringRequest badgeRequest = new StringRequest(Request.Method.PUT, badgeUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {

                Log.e("onResponse--se", Response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        badgeRequest.setShouldCache(false);
        // A 30000 ms timeout with zero retries means each call reaches the server at most once.
        badgeRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(badgeRequest);
        queue.getCache().remove(badgeUrl);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "");

        File cacheDir = this.getCacheDir();
        // Both onDestroy and onLowMemory clear the app's cache directory of temporary files
        // through the session helper.
        LoginSessionManagement.deleteTempFiles(cacheDir);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("onDestroy", "");

        File cacheDir = this.getCacheDir();
        LoginSessionManagement.deleteTempFiles(cacheDir);
    }

    @Override
    protected void onResume() {
        // view_call runs on every resume, so the event details, including paid status and invites,
        // are refreshed each time the screen returns to the front.
        view_call();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A new feeds fragment is created on every resume with private=1 and this event_id.
        // replace removes the previous one, and the field then points at the new one for the tab
        // and back handlers.
        fragment = new SocialFeedsFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("private", 1);
        bundle.putString("event_id", event_id);

        fragment.setArguments(bundle);
        if (fragmentManager != null) {
            FragmentTransaction mainTransaction = fragmentManager.beginTransaction();
            if (mainTransaction != null) {
                mainTransaction.replace(R.id.rootFeedLayout, fragment);
                mainTransaction.commit();

            }
        }
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes rotation and other configuration changes to the video player manager so that
        // playing videos can adjust their layout.
        PlayerManager.getInstance().onConfigurationChanged(newConfig);
    }
}
