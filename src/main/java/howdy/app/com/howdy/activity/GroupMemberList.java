/*
 * Shows one group's members, loaded from the server with the session access token, in three
 * segments: everyone invited, members coming, and members not coming. onResume calls View_call,
 * which reads the group's settings and then starts eventInviteList. Scrolling to the end of the
 * list calls eventInviteListWithPagination, gated by restrictPaginationEventInvitePagination. Rows
 * are kept as string maps in contact_array_list and drawn by ContactListAdapter. Every fetch reads
 * the shared segment state in index_segment, userComingOrNot and invitecount. Tickets are fetched
 * on demand and shown in a dialog, and adding members hands off to MultipleContactActivity through
 * CommonUtils static fields.
 */
package howdy.app.com.howdy.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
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
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.FeedsListModel;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberList extends HowdyAppCompatActivity {
    /**
     * Only used to call Picasso's static with(...) method. Because with is static, calls written
     * as p.with(...) resolve on the class and do not depend on what this field holds.
     */
    com.squareup.picasso.Picasso p;
    static final int PICK_CONTACT = 1;
    public static String event = "event";
    /**
     * Set up in onCreate, but each network method below creates its own local ProgressDialog with
     * the same name. Inside those methods and their callbacks, that local dialog hides this field,
     * so dismissing there does not touch this one.
     */
    ProgressDialog dialog;
    RelativeLayout rly_back_arrow, rly_back_home, rly_default_create_txt, rly_btn_add_contacts;
    ImageView img_back_arrow, img_inside_title, img_inside_chat_mail, img_inside_chat;
    /**
     * aDmin starts as "0" and is replaced in View_call by the group's is_active value; the plus
     * button compares it with "1". home starts empty. It decides which back button onCreate shows
     * and is passed as an extra to the map and agenda screens.
     */
    String event_id, aDmin = "0",attend, alert, event_title, home = "", View_id, show_id, matrix_room_id;
    Toolbar toolbar;
    RelativeLayout rly_default_content;
    TextView txt_inside_contact_black, txt_inside_contact_green, txt_inside_contact_red, txt_event_title, txt_create_event;
    RelativeLayout rlyout_bottom_contacts, rlyout_bottom_map, rlyout_bottom_agenda, rlyout_bottom_ticket, rlyout_bottom_chat, rlyout_top;
    LinearLayout loadmoreProgress;
    RelativeLayout btn_rly_contact_plus, rlInviteSentTo, rlComingUsers, rlNotComingUsers;
    RelativeLayout feedsLayout;
    RelativeLayout rlInviteSentToInner, rlComingUsersInner, rlNotComingUsersInner;
    LinearLayout llyout_default;
    String str_title, tickets_array = "0", total_ticket, mobileNumber;
    ContactListAdapter contactListAdapter;
    TextView textView_default_msg, textView_default_msg_add_contacts;
    ListView listview_contacts, listview_tickets_details;
    EventTicketListAdapter eventTicketListAdapter;
    /**
     * Each row map carries the keys id, attend, no_people_coming, to_user, first_name,
     * profile_image, organisation and occupation. ContactListAdapter reads this list by position,
     * so replacing the list object must be followed by notifyDataSetChanged for the ListView to
     * match it.
     */
    private ArrayList<HashMap<String, String>> contact_array_list;
    /**
     * Built fresh in Ticket_array_show only when the ticket response has a data array.
     * EventTicketListAdapter reads it, so it must be filled before that adapter is attached to the
     * dialog's list.
     */
    private ArrayList<HashMap<String, String>> event_ticketarray_list;
    /**
     * Starts empty in onCreate. It is passed to the agenda screen as an extra and copied into
     * CommonUtils.array_room_id by callEventBuyActivity.
     */
    ArrayList<String> array_room_id;
    /**
     * pageNumberForEventInviteList is the zero-based page of the member list. On page 0, incoming
     * rows replace the list and the three segment counters are rewritten; on later pages, rows are
     * added and the counters are left alone. View_call sets privacy_id, is_paid and group_type
     * from the group record.
     */
    int pageNumberForEventInviteList = 0, privacy_id,is_paid, maxCount, group_type;
    /**
     * Gate for endless scrolling. Null blocks further page loads, and "fulFilled" allows one. Both
     * fetch methods set it to "fulFilled" on a success response, and the paginated error handler
     * sets it back too. onScroll sets it to null just before asking for the next page.
     */
    String restrictPaginationEventInvitePagination = null;
    /**
     * List scroll position saved by onScroll right before a page request. The fetch methods
     * restore it after setting an adapter, so a rebuilt list keeps its place instead of returning
     * to the top.
     */
    Parcelable state = null;
    /**
     * Static, so the value is shared by every instance of this screen. It is "" for the invited
     * segment, "1" for coming and "0" for not coming, and goes into the URL whenever index_segment
     * is not 0.
     */
    public static String userComingOrNot = "";
    /**
     * Static segment flag: "1" while the invited segment is selected and "0" for the coming or
     * not-coming segments. It is read when page 0 counters are written.
     */
    public static String invitecount = "1";
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static Activity activity;
    String[] perms = {Manifest.permission.READ_CONTACTS};
    /**
     * Request code for the READ_CONTACTS request made by the plus button.
     * onRequestPermissionsResult acts only on results carrying this same code, 200.
     */
    int permsRequestCode = 200;
    /**
     * index_segment is 0 for invited, 1 for coming and 2 for not coming. The fetch methods use 0
     * to pick the invitee URL and any other value to pick the coming-or-not URL. add is set to 1
     * by the contacts tab and 0 by the chat tab.
     */
    int index_segment = 0,add=0;
    /**
     * Replaced with a new empty list by the chat tab, together with resetting isLoadMoreCompleted
     * to false.
     */
    private ArrayList<FeedsListModel> modelList = new ArrayList<>();
    private boolean isLoadMoreRunning = false;
    private boolean isLoadMoreCompleted = false;
    /**
     * Interrupted in onPause if it is set and still running.
     */
    Thread showUnReadMsgThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated by setContentView before any of the findViewById lookups
        // below, or they return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_activity_memberlist);
        array_room_id=new ArrayList<>();
        activity = this;
        event_id = getIntent().getStringExtra("event_id");
        // The "str_title" extra is required: trim() is called on it directly, so a launcher that
        // omits it makes onCreate throw a NullPointerException.
        str_title = getIntent().getStringExtra("str_title").trim();
        // The "types" extra defaults to 0. eventInviteList maps 0 to the "group" path segment
        // until View_call replaces group_type with the server's value.
        group_type=getIntent().getIntExtra("types",0);


        btn_rly_contact_plus = (RelativeLayout) findViewById(R.id.btn_rly_contact_plus);
        txt_inside_contact_black = (TextView) findViewById(R.id.txt_inside_contact_black);
        txt_inside_contact_green = (TextView) findViewById(R.id.txt_inside_contact_green);
        txt_inside_contact_red = (TextView) findViewById(R.id.txt_inside_contact_red);
        rly_btn_add_contacts = (RelativeLayout) findViewById(R.id.rly_btn_add_contacts);
        textView_default_msg_add_contacts = (TextView) findViewById(R.id.textView_default_msg_add_contacts);


        img_back_arrow= (ImageView) findViewById(R.id.img_back_arrow);
        rlyout_bottom_contacts=(RelativeLayout)findViewById(R.id.rlyout_bottom_contacts);
        rlyout_bottom_map=(RelativeLayout)findViewById(R.id.rlyout_bottom_map);
        rlyout_bottom_agenda=(RelativeLayout)findViewById(R.id.rlyout_bottom_agenda);
        rlyout_bottom_ticket=(RelativeLayout)findViewById(R.id.rlyout_bottom_ticket);
        rlyout_bottom_chat=(RelativeLayout)findViewById(R.id.rlyout_bottom_chat);
        feedsLayout=(RelativeLayout)findViewById(R.id.feedsLayout);
        img_inside_chat_mail = (ImageView) findViewById(R.id.img_inside_chat_mail);
        img_inside_chat = (ImageView) findViewById(R.id.img_inside_chat);
        txt_event_title = (TextView) findViewById(R.id.txt_event_title);
        rly_back_arrow = (RelativeLayout) findViewById(R.id.rly_back_arrow);
        rly_default_content = (RelativeLayout) findViewById(R.id.rly_default_content);


        listview_contacts = (ListView) findViewById(R.id.listview_contacts);
        contact_array_list = new ArrayList<HashMap<String, String>>();


        rlInviteSentTo = (RelativeLayout) findViewById(R.id.rlyout_contact_black);
        rlInviteSentToInner = (RelativeLayout) findViewById(R.id.rlyout_contact_black_inner);
        rlComingUsers = (RelativeLayout) findViewById(R.id.rlyout_contact_green);
        rlComingUsersInner = (RelativeLayout) findViewById(R.id.rlyout_contact_green_inner);
        rlNotComingUsers = (RelativeLayout) findViewById(R.id.rlyout_contact_red);
        rlNotComingUsersInner = (RelativeLayout) findViewById(R.id.rlyout_contact_red_inner);
        rly_back_home = (RelativeLayout) findViewById(R.id.rly_back_home);
        // The invited tab is highlighted at start, which matches index_segment starting at 0, so
        // the first list load shows invitees.
        rlInviteSentTo.setBackgroundColor(ContextCompat.getColor(this, R.color.edit_go_to_event_selected_tab));
        rlInviteSentToInner.setBackgroundColor(ContextCompat.getColor(this, R.color.edit_go_to_event_selected_tab));

        img_inside_title = (ImageView) findViewById(R.id.img_inside_title);
        rlyout_top = (RelativeLayout) findViewById(R.id.rlyout_top);
        // A nonzero partner_id switches to partner branding: the logo URL from the session is
        // loaded into the title image. The session background mode then picks the bar style: "0"
        // gives a white bar with back_arrow, "1" gives the theme color with back_arrow_icon, and
        // "2" gives the theme color with back_arrow. Any other mode leaves the bar as the layout
        // defines it.
        if (CommonUtils.partner_id != 0) {
            p.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title);
            img_inside_title.setVisibility(View.VISIBLE);
            Log.e("logo_url", "");
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                rlyout_top.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                // The stored theme color must be an integer written in decimal, such as a signed
                // ARGB value. Integer.parseInt throws NumberFormatException on any other text,
                // which ends onCreate.
                rlyout_top.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                rlyout_top.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            rlyout_top.setBackgroundColor(getResources().getColor(R.color.status_bar));

        }
        txt_event_title.setText(str_title);

        // Because home starts as "", this takes the else branch and shows the back arrow. Both
        // back buttons end up calling onBackPressed, so only the icon differs.
        if (home.equals("1")) {
            rly_back_arrow.setVisibility(View.GONE);
            rly_back_home.setVisibility(View.VISIBLE);
        } else {
            rly_back_arrow.setVisibility(View.VISIBLE);
            rly_back_home.setVisibility(View.GONE);
        }
        loadmoreProgress = (LinearLayout) findViewById(R.id.loadmoreProgress);
        rly_default_create_txt = (RelativeLayout) findViewById(R.id.rly_default_create_txt);
        txt_create_event = (TextView) findViewById(R.id.txt_create_event);
        textView_default_msg = (TextView) findViewById(R.id.textView_default_msg);


        // Puts the group's id, title and view id into CommonUtils static fields before opening the
        // contact picker in "groups" mode. finish() then removes this screen, so pressing back
        // from the picker does not return here.
        rly_btn_add_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupMemberList.this, MultipleContactActivity.class);
                intent.putExtra("contact_pick", "groups");
                intent.putExtra("add_from", "group_member_frgment");
                intent.putExtra("group_type",group_type);
                CommonUtils.event_id=event_id;
                CommonUtils.event_title=str_title;
                CommonUtils.view_id=View_id;
                startActivity(intent);
                finish();
            }
        });
        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feed composer with fixed extras: a first-time status flag,
                // user_idprofile "0" and private set to 1. This screen stays open underneath.
                Intent createFeed = new Intent(getApplicationContext(), FeedAdd.class);
                createFeed.putExtra("statusupdatefirsttime", "statusupdatefirsttime");
                createFeed.putExtra("user_idprofile", "0");
                createFeed.putExtra("private", 1);
                startActivity(createFeed);
            }
        });

        // The loading message is set and the dialog made non-cancelable, so it can only close
        // through dismiss().
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);


        listview_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GroupMemberList.this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View filtervieww = inflater.inflate(R.layout.dialog_contact, null);
                dialogBuilder.setView(filtervieww);
                dialogBuilder.setCancelable(false);


                TextView name, phone_number, organisation;
                final ImageView imageView_Profile;

                name = (TextView) filtervieww.findViewById(R.id.textView2);
                imageView_Profile = (ImageView) filtervieww.findViewById(R.id.img_contact_profile);
                final ImageView imageView_Cross = (ImageView) filtervieww.findViewById(R.id.img_icon_cancel);
                phone_number = (TextView) filtervieww.findViewById(R.id.textView3);
                organisation = (TextView) filtervieww.findViewById(R.id.organisation_tv);


                // The dialog is created before the text is filled in so its window background can
                // be made transparent. The cross icon cancels it, which is needed because back and
                // outside touches are disabled by setCancelable(false).
                final AlertDialog b = dialogBuilder.create();
                b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A first_name holding the literal text "null" shows "No name". The occupation
                // value goes into the view named phone_number.
                if ((contact_array_list.get(position).get("first_name").equals("null")) || (contact_array_list.get(position).get("first_name").equals(null))) {
                    name.setText("No name");
                } else {
                    name.setText(contact_array_list.get(position).get("first_name"));
                }
                phone_number.setText(contact_array_list.get(position).get("occupation"));
                organisation.setText(contact_array_list.get(position).get("organisation"));

                imageView_Cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        b.cancel();
                    }
                });
                b.show();

            }
        });

        rlyout_bottom_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen receives CommonUtils.array_room_id, the static copy, while the
                // agenda handler below passes this screen's own array_room_id.
                Intent intent = new Intent(GroupMemberList.this, Event_goto_map_buyActivity.class);
                intent.putExtra("event_id", event_id);
                intent.putExtra("event_title", str_title);
                intent.putExtra("show_id", show_id);
                intent.putExtra("str_title", str_title);
                intent.putExtra("home",home);
                intent.putStringArrayListExtra("array_room_id", CommonUtils.array_room_id);
                startActivity(intent);

            }
        });

        rlyout_bottom_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides the shared event extras, the agenda screen also receives is_paid as
                // loaded by View_call, which stays 0 until that call succeeds.
                Intent intent = new Intent(GroupMemberList.this, Event_buy_ViewAgenda_Activity.class);
                intent.putExtra("event_id", event_id);
                intent.putExtra("event_title", str_title);
                intent.putExtra("show_id", show_id);
                intent.putExtra("str_title", str_title);
                intent.putExtra("home",home);
                intent.putStringArrayListExtra("array_room_id", array_room_id);
                intent.putExtra("is_paid", is_paid);
                startActivity(intent);
            }
        });

        rlyout_bottom_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_paid comes from is_paid_group in View_call. A value of 0 only shows a toast;
                // any other value fetches tickets and opens the ticket dialog.
                if (is_paid==0)
                {
                    CommonUtils.toastShort(GroupMemberList.this, getString(R.string.This_is_not_paid_event));
                }
                else
                {
                    Ticket_array_show();
                }

            }
        });



        rly_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rly_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_rly_contact_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Admins (aDmin "1") can add members whatever the privacy setting. Non-admins can
                // add only when privacy_id is 3 or 1; any other privacy_id makes the tap do
                // nothing.
                if (aDmin.equals("1")) {
                    if (canMakeSmores()) {
                        // On API 23 and above, canMakeSmores is true and READ_CONTACTS is
                        // requested at runtime; the picker opens later from
                        // onRequestPermissionsResult, and only if the permission is granted. On
                        // API 22 and below, the picker opens directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(perms, permsRequestCode);
                        }
                    } else
                        callEventBuyActivity();
                } else {
                    if (privacy_id == 3) {
                        if (canMakeSmores()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(perms, permsRequestCode);
                            }
                        } else {
                            callEventBuyActivity();
                        }
                    } else if (privacy_id == 1) {
                        if (canMakeSmores()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(perms, permsRequestCode);
                            }
                        } else {
                            callEventBuyActivity();
                        }
                    }
                }
            }
        });


        rlyout_bottom_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the feed view: the contacts tab is dimmed, feedsLayout is shown, and
                // the feed paging state is reset with an empty modelList and isLoadMoreCompleted
                // set to false.
                add=0;
                rlyout_bottom_contacts.setBackgroundResource(R.color.black);
                rlyout_bottom_chat.setBackgroundResource(R.color.green_900);
                feedsLayout.setVisibility(View.VISIBLE);
                modelList = new ArrayList<>();
                isLoadMoreCompleted = false;
            }
        });

        rlyout_bottom_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the feed view and calls View_call, which reloads the group settings and,
                // through eventInviteList, the member list for the current segment.
                add=1;
                feedsLayout.setVisibility(View.GONE);
                rlyout_bottom_contacts.setBackgroundResource(R.color.green_900);
                rlyout_bottom_chat.setBackgroundResource(R.color.black);
                View_call();
            }
        });


        // Shows the tapped member's details in a dialog. A null name or the literal "null" shows
        // "No name". A non-empty profile_image URL is loaded with Picasso, an empty one loads the
        // placeholder drawable, and a null one leaves the layout's own image.
        listview_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GroupMemberList.this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View filtervieww = inflater.inflate(R.layout.dialog_contact, null);
                dialogBuilder.setView(filtervieww);
                dialogBuilder.setCancelable(false);


                TextView name, organisation, phone_number;
                final ImageView imageView_Profile;

                name = (TextView) filtervieww.findViewById(R.id.textView2);
                imageView_Profile = (ImageView) filtervieww.findViewById(R.id.img_contact_profile);
                final ImageView imageView_Cross = (ImageView) filtervieww.findViewById(R.id.img_icon_cancel);
                phone_number = (TextView) filtervieww.findViewById(R.id.textView3);
                organisation = (TextView) filtervieww.findViewById(R.id.organisation_tv);


                final AlertDialog b = dialogBuilder.create();
                b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The null test comes first, so equals is never called on a missing first_name;
                // rows from the paginated fetch can carry a null name.
                if ((contact_array_list.get(position).get("first_name") == null) || (contact_array_list.get(position).get("first_name").equals("null"))) {
                    name.setText("No name");
                } else {
                    name.setText(contact_array_list.get(position).get("first_name"));
                }
                phone_number.setText(contact_array_list.get(position).get("occupation"));
                organisation.setText(contact_array_list.get(position).get("organisation"));

                if (contact_array_list.get(position).get("profile_image") != null) {
                    if (!contact_array_list.get(position).get("profile_image").toString().equals("")) {
                        p.with(getApplicationContext()).load(contact_array_list.get(position).get("profile_image").toString()).into(imageView_Profile);

                    } else {
                        p.with(getApplicationContext()).load(R.drawable.howdy_noimg).into(imageView_Profile);

                    }

                }

                imageView_Cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        b.cancel();
                    }
                });
                b.show();

            }
        });


        listview_contacts.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When every row fits on screen, for example 5 rows with 5 visible, no page is
                // requested, because there is nothing further to scroll to.
                if (visibleItemCount == totalItemCount) {
                    System.out.println("too little items to use a ScrollView!");
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // code to fetch more data for endless scrolling
                    state = listview_contacts.onSaveInstanceState();
                    if (restrictPaginationEventInvitePagination != null) {
                        // Clearing the gate before requesting means the repeated onScroll
                        // callbacks fired while resting at the bottom send only one request. The
                        // gate reopens when that request succeeds or fails.
                        restrictPaginationEventInvitePagination = null;
                        pageNumberForEventInviteList++;
                        eventInviteListWithPagination();
                    }
                }
            }

        });


        rlInviteSentTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the invited segment: it highlights this tab, resets the segment flags to
                // invited values and the page to 0, and swaps in an empty list before
                // eventInviteList fetches page 0.
                rlInviteSentTo.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_selected_tab));
                rlInviteSentToInner.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_selected_tab));
                rlComingUsers.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_un_selected_tab));
                rlComingUsersInner.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_un_selected_tab));
                rlNotComingUsers.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_un_selected_tab));
                rlNotComingUsersInner.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_un_selected_tab));
                invitecount = "1";
                userComingOrNot = "";
                index_segment = 0;
                pageNumberForEventInviteList = 0;
                // The list is replaced, not cleared. notifyDataSetChanged does not make the
                // adapter see the new object, because the adapter reads the contact_array_list
                // field on every call.
                contact_array_list = new ArrayList<HashMap<String, String>>();
                if (contactListAdapter != null) {
                    contactListAdapter.notifyDataSetChanged();
                }
                eventInviteList();
            }
        });

        rlComingUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                rlInviteSentTo.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_un_selected_tab));
                rlInviteSentToInner.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_un_selected_tab));
                rlComingUsers.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_selected_tab));
                rlComingUsersInner.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_selected_tab));
                rlNotComingUsers.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_un_selected_tab));
                rlNotComingUsersInner.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_un_selected_tab));
                // Coming segment: invitecount "0", userComingOrNot "1" and index_segment 1, so
                // eventInviteList builds the coming-or-not URL with "1".
                invitecount = "0";
                userComingOrNot = "1";
                index_segment = 1;
                pageNumberForEventInviteList = 0;
                contact_array_list = new ArrayList<HashMap<String, String>>();

                if (contactListAdapter != null) {
                    contactListAdapter.notifyDataSetChanged();
                }

                eventInviteList();
            }
        });

        rly_default_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the contact picker in the same "groups" mode as the add-contacts button.
                // Unlike that button, it leaves CommonUtils untouched and does not finish this
                // screen.
                Intent intent = new Intent(GroupMemberList.this, MultipleContactActivity.class);
                intent.putExtra("contact_pick", "groups");
                intent.putExtra("add_from", "group_member_frgment");
                intent.putExtra("group_type",group_type);
                startActivity(intent);
            }
        });


        rlNotComingUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                rlInviteSentTo.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_un_selected_tab));
                rlInviteSentToInner.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_un_selected_tab));
                rlComingUsers.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_un_selected_tab));
                rlComingUsersInner.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_un_selected_tab));
                rlNotComingUsers.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_selected_tab));
                rlNotComingUsersInner.setBackgroundColor(ContextCompat.getColor(GroupMemberList.this, R.color.edit_go_to_event_selected_tab));
                // Not-coming segment: invitecount "0", userComingOrNot "0" and index_segment 2.
                // The fetch methods treat 2 the same as 1 apart from the "0" sent in the URL.
                invitecount = "0";
                userComingOrNot = "0";
                index_segment = 2;
                pageNumberForEventInviteList = 0;
                contact_array_list = new ArrayList<HashMap<String, String>>();
                if (contactListAdapter != null) {
                    contactListAdapter.notifyDataSetChanged();
                }
                eventInviteList();
            }
        });

    }

    /**
     * Returns true when PackageManager finds the package and false when the lookup throws
     * NameNotFoundException.
     */
    private boolean appInstalledOrNot(String appPackage) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Copies this screen's group state (id, title, view id, show id, home and room ids) into
     * CommonUtils static fields, and passes the picker mode and group_type as extras. It then
     * opens MultipleContactActivity and calls finish(), so this screen is gone when the picker
     * returns.
     */
    private void callEventBuyActivity() {
        Intent intent=new Intent(this,MultipleContactActivity.class);
        intent.putExtra("contact_pick", "groups");
        intent.putExtra("add_from", "group_member_frgment");
        intent.putExtra("group_type",group_type);
        CommonUtils.event_id=event_id;
        CommonUtils.event_title=str_title;
        CommonUtils.view_id=View_id;
        CommonUtils.show_id=show_id;
        CommonUtils.home=home;
        CommonUtils.array_room_id=array_room_id;
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        // Runs on first start and on every return to this screen, so the group settings and member
        // list are refetched each time it comes to the foreground.
        super.onResume();
        View_call();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null and isAlive checks mean a thread that was never started, or has already ended,
        // is left alone.
        if (showUnReadMsgThread != null && showUnReadMsgThread.isAlive()) {
            showUnReadMsgThread.interrupt();
        }
    }

    /**
     * Loads the ticket listing and collects the tickets of this group's event into
     * event_ticketarray_list. It then shows either a "No ticket's" dialog or a list dialog. A
     * loading dialog covers the request, and the success, parse-failure and network-error paths
     * each dismiss it.
     */
    private void Ticket_array_show() {
        String url = HowdyUtils.Event_Tickets_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("event_tickets_data_url", url);

        final ProgressDialog dialog = new ProgressDialog(GroupMemberList.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A body that starts with "<HTML>" is not parsed as JSON and only closes
                        // the loading dialog. The same happens with a null body.
                        if (response != null && !response.startsWith("<HTML>")) {
                            Log.e("onResponse", response);
                            // isFinishing guards the dismiss so a response that arrives while this
                            // screen is closing does not touch its dialog.
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                            try {
                                JSONObject jsonObject_prifile = new JSONObject(response);
                                String Error_prifile = jsonObject_prifile.getString("Error");
                                String message_profile = jsonObject_prifile.getString("message");
                                // Success is signalled by an "Error" field holding the text
                                // "false"; any other value shows the server's message as a toast.
                                if (Error_prifile.equals("false")) {
                                    if (jsonObject_prifile.has("data")) {
                                        event_ticketarray_list = new ArrayList<HashMap<String, String>>();
                                        JSONArray dataArray_ticket = jsonObject_prifile.getJSONArray("data");

                                        // Each event object must contain every field read with
                                        // getString here, including the nested event_type and
                                        // user_profile. One missing key throws JSONException,
                                        // which skips the rest of the parse and falls to the outer
                                        // catch, so no ticket dialog opens.
                                        for (int i = 0; i < dataArray_ticket.length(); i++) {
                                            JSONObject jsonObject1 = dataArray_ticket.getJSONObject(i);
                                            String ids = jsonObject1.getString("id");
                                            Log.e("ids", ids);
                                            String tickets_array_title = dataArray_ticket.getJSONObject(i).getString("title");
                                            String tickets_array_description = dataArray_ticket.getJSONObject(i).getString("description");
                                            String tickets_array_address = dataArray_ticket.getJSONObject(i).getString("address");
                                            String tickets_array_event_is_active = dataArray_ticket.getJSONObject(i).getString("is_active");
                                            String tickets_array_guest_invite = dataArray_ticket.getJSONObject(i).getString("guest_invite");
                                            String tickets_array_is_paid = dataArray_ticket.getJSONObject(i).getString("is_paid");
                                            String tickets_array_is_guest = dataArray_ticket.getJSONObject(i).getString("is_guest");
                                            String tickets_array_event_type_id = dataArray_ticket.getJSONObject(i).getJSONObject("event_type").getString("id");
                                            String tickets_array_event_type_name = dataArray_ticket.getJSONObject(i).getJSONObject("event_type").getString("name");
                                            String tickets_array_user_id = dataArray_ticket.getJSONObject(i).getJSONObject("user").getString("id");
                                            String tickets_array_user_id_user_profile_id = dataArray_ticket.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("id");
                                            String tickets_array_user_first_name = dataArray_ticket.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                            String tickets_array_event_date = dataArray_ticket.getJSONObject(i).getString("event_date");
                                            String tickets_array_event_month = dataArray_ticket.getJSONObject(i).getString("event_month");
                                            String tickets_array_event_time = dataArray_ticket.getJSONObject(i).getString("event_time");
                                            String admin_chk = dataArray_ticket.getJSONObject(i).getString("admin");
                                            Log.e("admin", admin_chk);

                                            String image_url = dataArray_ticket.getJSONObject(i).getString("image_url");

                                            Log.e("image_url", image_url);

                                            // Only events whose admin flag is "0" and whose
                                            // EventInvites array is not empty are examined. Of
                                            // those, only the one whose id string equals event_id
                                            // has its TicketDetails copied, so for event_id "12"
                                            // the id must also be exactly "12".
                                            if (admin_chk.equals("0")) {
                                                if (dataArray_ticket.getJSONObject(i).getJSONArray("EventInvites").length() != 0) {
                                                    try {
                                                        JSONArray tickets_details_array = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails");

                                                        Log.e("image_url", "image_url");
                                                        if (event_id.equals(ids)) {
                                                            for (int ticket_array_value = 0; ticket_array_value < tickets_details_array.length(); ticket_array_value++) {
                                                                // Each ticket becomes a map with six keys.
                                                                // EventTicketListAdapter reads only
                                                                // tickets_array_event_ticket_type and
                                                                // tickets_array_ticket_otp.
                                                                HashMap<String, String> map = new HashMap<String, String>();
                                                                String tickets_array_id = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getString("id");
                                                                String tickets_array_user_id_ticket = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getString("user_id");
                                                                String tickets_array_event_owner_id = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getString("event_owner_id");
                                                                String tickets_array_event_id = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getString("event_id");
                                                                String tickets_array_ticket_otp = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getString("ticket_otp");
                                                                String tickets_array_ticket_is_checkin = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getString("is_checkin");
                                                                String tickets_array_ticket_id = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getString("ticket_id");
                                                                String tickets_array_event_ticket = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getJSONObject("event_ticket").getString("id");
                                                                String tickets_array_event_ticket_user_id = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getJSONObject("event_ticket").getString("user_id");
                                                                String tickets_array_event_ticket_event_id = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getJSONObject("event_ticket").getString("event_id");
                                                                String tickets_array_event_ticket_type = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getJSONObject("event_ticket").getString("type");
                                                                String tickets_array_event_ticket_price = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getJSONObject("event_ticket").getString("price");
                                                                String tickets_array_event_ticket_ticket = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getJSONObject("event_ticket").getString("ticket");
                                                                String tickets_array_event_ticket_event_tickets = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getJSONObject("event_ticket").getString("event_tickets");
                                                                String tickets_array_event_ticket_currency_type = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getJSONObject("event_ticket").getString("currency_type");
                                                                String tickets_array_event_ticket_currency_is_buy = dataArray_ticket.getJSONObject(i).getJSONArray("TicketDetails").getJSONObject(ticket_array_value).getJSONObject("event_ticket").getString("is_buy");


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
                                                }
                                            }
                                        }
                                        // With no matching tickets, a confirm-style dialog shows
                                        // "No ticket's". Both of its buttons only cancel it, and
                                        // touches outside it are ignored.
                                        if (event_ticketarray_list.size() == 0) {
                                            final Dialog dialog = new Dialog(GroupMemberList.this);

                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.cancel_event_dialog);

                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            dialog.setCanceledOnTouchOutside(false);

                                            Log.e("image_url1", "image_url");
                                            ImageView imageView_Success = (ImageView) dialog.findViewById(R.id.imageView_success);
                                            TextView textView_btn_ok = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                            RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                                            RelativeLayout rly_button_no = (RelativeLayout) dialog.findViewById(R.id.rly_button_no);
                                            TextView textView_btn_ok_button = (TextView) dialog.findViewById(R.id.textView_btn_ok);
                                            TextView textView_btn_no_button = (TextView) dialog.findViewById(R.id.textView_btn_no);
                                            textView_btn_ok_button.setText("Ok !");
                                            textView_btn_no_button.setText("Cancel");


                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            textView_btn_ok.setText("No ticket's");

                                            rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                }
                                            });
                                            rly_button_no.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                }
                                            });

                                            dialog.show();
                                        } else {
                                            // With tickets present, the list dialog is shown, and
                                            // its adapter is attached afterwards; the adapter
                                            // reads event_ticketarray_list as built above.
                                            final Dialog dialog = new Dialog(GroupMemberList.this);


                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.view_tickets);

                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            dialog.setCanceledOnTouchOutside(false);

                                            ImageView img_back_cancel = (ImageView) dialog.findViewById(R.id.imageView_cancel);
                                            listview_tickets_details = (ListView) dialog.findViewById(R.id.listview_tickets_details);
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                            img_back_cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                }
                                            });

                                            dialog.show();

                                            Log.e("image_url", "image_url");

                                            eventTicketListAdapter = new EventTicketListAdapter();

                                            listview_tickets_details.setAdapter(eventTicketListAdapter);

                                        }
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), message_profile, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("Exception", "" + e);

                                if (!isFinishing()) {
                                    dialog.dismiss();
                                }
                            }
                        } else {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
        // Every request goes to the app-wide Volley queue. Right after queuing, any cache entry
        // stored under the same URL is removed.
        RequestQueue queue_dialog = MyApplication.getInstance().getmRequestQueue();
        queue_dialog.add(stringRequest);
        queue_dialog.getCache().remove(url);
    }

    /**
     * Fetches the group record, then updates the title, paid flag, privacy, type, admin flag and
     * plus-button visibility. It is called from onResume and the contacts tab, and it starts
     * eventInviteList when the record arrives.
     */
    private void View_call() {
        String url = HowdyUtils.Group_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        Log.e("event_call_url", url);

        final ProgressDialog dialog = new ProgressDialog(GroupMemberList.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.startsWith("<HTML>")) {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // This endpoint reports status in a nested error object. A code of
                                // "0" means success; other codes leave the screen as it was, apart
                                // from closing the loading dialog.
                                JSONObject error_jsonObject = jsonObject.getJSONObject("error");
                                Log.e("error", String.valueOf(error_jsonObject));
                                String code_error = error_jsonObject.getString("code");

                                if (code_error.equals("0")) {
                                    if (jsonObject.has("data")) {
                                        // eventInviteList runs before group_type is reread below,
                                        // so its URL uses the group_type held at that moment,
                                        // which is the intent's value on the first load.
                                        eventInviteList();

                                        JSONObject data_jsonObject = jsonObject.getJSONObject("data");
                                        Log.e("id", data_jsonObject.getString("id"));
                                        str_title = data_jsonObject.getString("title");
                                        Log.e("str_title", str_title);

                                        String guest_invite_status = data_jsonObject.getString("guest_invite");
                                        Log.e("guest_invite", guest_invite_status);

                                        // getInt also accepts numeric strings; a field that is
                                        // missing or not numeric throws, which skips every setting
                                        // that follows it.
                                        is_paid = data_jsonObject.getInt("is_paid_group");
                                        Log.e("is_paid", String.valueOf(is_paid));
                                        privacy_id = data_jsonObject.getInt("privacy_id");
                                        Log.e("privacy_id", String.valueOf(privacy_id));
                                        group_type=data_jsonObject.getInt("group_type");

                                        txt_event_title.setText(str_title);
                                        // The group's is_active value becomes aDmin, and "1" lets
                                        // the plus button open the picker regardless of
                                        // privacy_id.
                                        aDmin = data_jsonObject.getString("is_active");


                                        // guest_invite "1" shows the plus button, while "0" and
                                        // "2" hide it. Any other value leaves its visibility
                                        // unchanged.
                                        if (guest_invite_status.equals("1")) {
                                            btn_rly_contact_plus.setVisibility(View.VISIBLE);
                                        } else if (guest_invite_status.equals("2")) {
                                            btn_rly_contact_plus.setVisibility(View.GONE);
                                        } else if (guest_invite_status.equals("0")) {
                                            btn_rly_contact_plus.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (!isFinishing()) {
                                    dialog.dismiss();
                                }
                            }
                        } else {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
        RequestQueue queue_dialog = MyApplication.getInstance().getmRequestQueue();
        queue_dialog.add(stringRequest);
        queue_dialog.getCache().remove(url);
    }

    /**
     * Loads the first page of the current segment's members into contact_array_list and writes the
     * segment counters. It is called by View_call, the three segment tabs and event_invite_delete.
     * Neither URL carries a page number.
     */
    private void eventInviteList() {
        final String urls;
        String group_type_;
        // Maps group_type to the path segment used by both URL builders: 3 gives "class", 2 gives
        // "team", and anything else (0 or 1, for example) gives "group".
        if(group_type==3)
        {
            group_type_="class";
        }
        else if (group_type==2)
        {
            group_type_="team";
        }
        else {
            group_type_="group";
        }
        // Segment 0 asks for everyone invited. Segments 1 and 2 ask for members filtered by
        // userComingOrNot, so the tab handlers must set that field before calling here.
        if (index_segment == 0) {
            urls= HowdyUtils.Event_Invite_memlist(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id,group_type_);
        }else{
            urls=HowdyUtils.COMING_FOR_EVENT_Mem(event_id, userComingOrNot,group_type_ ,LoginSessionManagement.getAccessToken(getApplicationContext()));
            Log.e("userComingOrNot",urls);
        }

        final ProgressDialog dialog = new ProgressDialog(GroupMemberList.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urls,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.startsWith("<HTML>")) {
                            Log.e("onResponse", response);
                            if (!isFinishing()) {
                                dialog.dismiss();
                                Log.e("event_invite_list_url", response);
                            }
                            try {
                                JSONObject jsonObject_prifile = new JSONObject(response);
                                Log.e("event_invite_list_url", response);
                                String Error_profile;
                                // The status key is read as "Error" first and "error" second. When
                                // neither exists, the second read throws into the outer catch,
                                // which only dismisses the dialog.
                                try {
                                    Error_profile = jsonObject_prifile.getString("Error");
                                } catch (JSONException e) {
                                    Error_profile = jsonObject_prifile.getString("error");
                                    e.printStackTrace();
                                }
                                Log.e("event_invite_list_url1", response);
                                String message_profile = jsonObject_prifile.getString("message");
                                Log.e("event_invite_list_url2", message_profile);
                                if (Error_profile.equals("false")) {
                                    Log.e("event_invite_list_url3", response);
                                    // Opening the pagination gate here is what allows onScroll to
                                    // request page 1 after the first page is shown.
                                    restrictPaginationEventInvitePagination = "fulFilled";
                                    String accept_count = jsonObject_prifile.getString("accept");
                                    String reject_count = jsonObject_prifile.getString("reject");
                                    rly_default_content.setVisibility(View.GONE);
                                    listview_contacts.setVisibility(View.VISIBLE);
                                    if (jsonObject_prifile.has("data")) {
                                        // On page 0, rows already held are dropped so a reload
                                        // does not repeat them.
                                        if (pageNumberForEventInviteList == 0) {
                                            contact_array_list.clear();
                                        }

                                        JSONArray dataArray = jsonObject_prifile.getJSONArray("data");
                                        // no_people_coming is read once from the top level of the
                                        // response and stored unchanged in every row of this load.
                                        final String toUserArray = jsonObject_prifile.getString("no_people_coming");
                                        for (int data_rows = 0; data_rows < dataArray.length(); data_rows++) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            String get_data_sucess = dataArray.getJSONObject(data_rows).getString("id");
                                            String get_data_to_user = dataArray.getJSONObject(data_rows).getString("to_user");

                                            String get_image_url = dataArray.getJSONObject(data_rows).getString("image_url");
                                            Log.e("image_url", get_image_url);

                                            // Rows whose user field is missing or is not a JSON
                                            // object are skipped entirely, so the list can hold
                                            // fewer entries than the data array.
                                            if (dataArray.getJSONObject(data_rows).has("user")) {
                                                if (dataArray.getJSONObject(data_rows).get("user") instanceof JSONObject) {
                                                    String item_first_name = "";
                                                    String item_organisation;
                                                    String item_occupation;
                                                    // A null or missing user_profile gives an empty
                                                    // first name, organisation and occupation.
                                                    // ContactListAdapter then shows an empty name rather
                                                    // than "No Name".
                                                    if (dataArray.getJSONObject(data_rows).getJSONObject("user").isNull("user_profile")) {
                                                        Log.e("first_name", "first_name");
                                                        item_organisation = "";
                                                        item_occupation = "";
                                                    } else {
                                                        item_first_name = dataArray.getJSONObject(data_rows).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                                        item_organisation = dataArray.getJSONObject(data_rows).getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                                        item_occupation = dataArray.getJSONObject(data_rows).getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                                    }


                                                    // When user_profile is null, this lookup throws and
                                                    // is caught, so item_first_name keeps the empty
                                                    // string set above.
                                                    try {
                                                        item_first_name = dataArray.getJSONObject(data_rows).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        dataArray.getJSONObject(data_rows).getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        dataArray.getJSONObject(data_rows).getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // attend stays null when a row has no attend field;
                                                    // the null is stored in the map as is.
                                                    String attend = null;
                                                    try {
                                                        attend = dataArray.getJSONObject(data_rows).getString("attend");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    try
                                                    {
                                                        dataArray.getJSONObject(data_rows).getString("no_people_coming");
                                                    }  catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                    map.put("id", get_data_sucess);
                                                    map.put("attend", attend);
                                                    map.put("no_people_coming", toUserArray);
                                                    map.put("to_user", get_data_to_user);
                                                    map.put("first_name", item_first_name);
                                                    map.put("profile_image", get_image_url);
                                                    map.put("organisation", item_organisation);
                                                    map.put("occupation", item_occupation);

                                                    contact_array_list.add(map);
                                                    contactListAdapter = new ContactListAdapter();
                                                    listview_contacts.setAdapter(contactListAdapter);
                                                }
                                            }
                                        }
                                        // Covers a load where no row was added, such as an empty
                                        // data array, so the list still gets an adapter before
                                        // notifyDataSetChanged is called.
                                        if (contactListAdapter == null) {
                                            contactListAdapter = new ContactListAdapter();
                                            listview_contacts.setAdapter(contactListAdapter);
                                        }
                                        if (state != null) {
                                            listview_contacts.onRestoreInstanceState(state);
                                        }
                                        contactListAdapter.notifyDataSetChanged();
                                        // Counters are written only on page 0. Both branches set
                                        // the same three values: black is the top-level
                                        // no_people_coming, green is accept, and red is reject.
                                        if (pageNumberForEventInviteList == 0) {
                                            if (invitecount.equals("1")) {
                                                txt_inside_contact_black.setText(toUserArray);
                                                Log.e("accept", "accept");
                                                txt_inside_contact_green.setText(accept_count);
                                                Log.e("reject", "reject");
                                                txt_inside_contact_red.setText(reject_count);

                                            } else {

                                                txt_inside_contact_red.setText(reject_count);
                                                txt_inside_contact_black.setText(toUserArray);
                                                Log.e("accept", "accept");
                                                txt_inside_contact_green.setText(accept_count);
                                                Log.e("reject", "reject");
                                                txt_inside_contact_red.setText(reject_count);

                                            }
                                        }
                                    }


                                } else {
                                    // A failed status on page 0 empties the list and shows the
                                    // default content, which leads to adding members. On later
                                    // pages, the rows already shown are kept.
                                    if (pageNumberForEventInviteList == 0) {
                                        if (contact_array_list.size() > 0) {
                                            contact_array_list.clear();
                                        }
                                        rly_default_content.setVisibility(View.VISIBLE);
                                        listview_contacts.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (!isFinishing()) {
                                    dialog.dismiss();
                                }
                            }
                        } else {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
        RequestQueue queue_dialog = MyApplication.getInstance().getmRequestQueue();
        queue_dialog.add(stringRequest);
        queue_dialog.getCache().remove(urls);
    }

    /**
     * Fetches page pageNumberForEventInviteList of the current segment and appends its rows.
     * onScroll calls it after advancing the page. On a network error the page number is stepped
     * back, so the next scroll retries the same page.
     */
    private void eventInviteListWithPagination() {
        Log.e("usercommingornotstage", userComingOrNot);
        final String urls;
        // The page is captured once, so the URL uses the value onScroll set, even if the field
        // changes while the request is in flight.
        int page_number = pageNumberForEventInviteList;
        try {
            if (!isFinishing()) {

                // Same group_type mapping as eventInviteList: 3 gives "class", 2 gives "team", and
                // anything else gives "group".
                String group_type_ = group_type == 3 ? "class" : group_type == 2 ? "team" : "group";
                if (index_segment == 0) {
                    // Unlike eventInviteList, both builders here receive the page number as a
                    // string, for example "2" for the third page.
                    urls = HowdyUtils.Event_Invite_listWithPagination(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id, group_type_, "" + page_number);
                    Log.e("event_invite_list_url", urls);
                } else {
                    urls = HowdyUtils.COMING_FOR_EVENT_OR_NOT(event_id, userComingOrNot, group_type_, LoginSessionManagement.getAccessToken(getApplicationContext()), "" + page_number);
                    Log.e("useComingOrNot", urls);
                }

                final ProgressDialog dialog = new ProgressDialog(GroupMemberList.this);
                dialog.setMessage(getString(R.string.loading));
                dialog.setCancelable(false);
                dialog.show();
                StringRequest stringRequest = new StringRequest(Request.Method.GET, urls,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (response != null && !response.startsWith("<HTML>")) {

                                    if (!isFinishing()) {
                                        dialog.dismiss();
                                    }
                                    try {
                                        JSONObject jsonObject_prifile = new JSONObject(response);
                                        String message_profile = jsonObject_prifile.getString("message");
                                        String Error_profile;
                                        try {
                                            Error_profile = jsonObject_prifile.getString("Error");
                                        } catch (JSONException e) {
                                            Error_profile = jsonObject_prifile.getString("error");
                                            e.printStackTrace();
                                        }
                                        if (Error_profile.equals("false")) {
                                            String accept_count = jsonObject_prifile.getString("accept");
                                            String reject_count = jsonObject_prifile.getString("reject");
                                            restrictPaginationEventInvitePagination = "fulFilled";
                                            rly_default_content.setVisibility(View.GONE);
                                            listview_contacts.setVisibility(View.VISIBLE);
                                            if (jsonObject_prifile.has("data")) {
                                                if (pageNumberForEventInviteList == 0) {
                                                    contact_array_list.clear();
                                                }

                                                JSONArray dataArray = jsonObject_prifile.getJSONArray("data");
                                                final String toUserArray = jsonObject_prifile.getString("no_people_coming");
                                                for (int data_rows = 0; data_rows < dataArray.length(); data_rows++) {
                                                    HashMap<String, String> map = new HashMap<String, String>();
                                                    String get_data_sucess = dataArray.getJSONObject(data_rows).getString("id");
                                                    String get_data_to_user = dataArray.getJSONObject(data_rows).getString("to_user");

                                                    String get_image_url = dataArray.getJSONObject(data_rows).getString("image_url");

                                                    if (dataArray.getJSONObject(data_rows).has("user")) {
                                                        if (dataArray.getJSONObject(data_rows).get("user") instanceof JSONObject) {
                                                            if (dataArray.getJSONObject(data_rows).getJSONObject("user").isNull("user_profile")) {
                                                                Log.e("first_name", "first_name");
                                                            } else {
                                                                dataArray.getJSONObject(data_rows).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                                                dataArray.getJSONObject(data_rows).getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                                                dataArray.getJSONObject(data_rows).getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                                            }
                                                            // Each field starts null and stays null when its
                                                            // lookup throws; for example, a null user_profile
                                                            // leaves first_name, organisation and occupation
                                                            // null. ContactListAdapter then catches the
                                                            // NullPointerException from its first_name check.
                                                            String item_first_name = null;
                                                            try {
                                                                item_first_name = dataArray.getJSONObject(data_rows).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                            String item_organisation = null;
                                                            try {
                                                                item_organisation = dataArray.getJSONObject(data_rows).getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                            String item_occupation = null;
                                                            try {
                                                                item_occupation = dataArray.getJSONObject(data_rows).getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                            String attend = null;
                                                            try {
                                                                attend = dataArray.getJSONObject(data_rows).getString("attend");
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                            // Here no_people_coming is read from each row,
                                                            // whereas eventInviteList copies the top-level value
                                                            // into every row.
                                                            String no_people_coming = null;
                                                            try {
                                                                no_people_coming = dataArray.getJSONObject(data_rows).getString("no_people_coming");
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }

                                                            map.put("id", get_data_sucess);
                                                            map.put("to_user", get_data_to_user);
                                                            map.put("first_name", item_first_name);
                                                            map.put("organisation", item_organisation);
                                                            map.put("occupation", item_occupation);
                                                            map.put("profile_image", get_image_url);

                                                            map.put("no_people_coming", no_people_coming);
                                                            map.put("attend", attend);
                                                            contact_array_list.add(map);
                                                        }
                                                    }
                                                }

                                                // A new adapter is set after each page, and the
                                                // position saved in state is restored so the
                                                // appended rows appear without the list jumping back
                                                // to the top.
                                                contactListAdapter = new ContactListAdapter();
                                                listview_contacts.setAdapter(contactListAdapter);
                                                if (state != null) {
                                                    listview_contacts.onRestoreInstanceState(state);
                                                }
                                                contactListAdapter.notifyDataSetChanged();
                                                if (pageNumberForEventInviteList == 0) {
                                                    if (invitecount.equals("1")) {

                                                        txt_inside_contact_black.setText(toUserArray);
                                                        Log.e("accept", "accept");
                                                        txt_inside_contact_green.setText(accept_count);
                                                        Log.e("reject", "reject");
                                                        txt_inside_contact_red.setText(reject_count);

                                                    } else {

                                                        txt_inside_contact_red.setText(reject_count);
                                                        txt_inside_contact_black.setText(toUserArray);
                                                        Log.e("accept", "accept");
                                                        txt_inside_contact_green.setText(accept_count);
                                                        Log.e("reject", "reject");
                                                        txt_inside_contact_red.setText(reject_count);

                                                    }
                                                }
                                            }


                                        } else {
                                            if (pageNumberForEventInviteList == 0) {
                                                if (contact_array_list.size() > 0) {
                                                    contact_array_list.clear();
                                                }
                                                rly_default_content.setVisibility(View.VISIBLE);
                                                listview_contacts.setVisibility(View.GONE);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        if (!isFinishing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                } else {
                                    if (!isFinishing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (error != null) {
                                    if (!isFinishing()) {
                                        dialog.dismiss();
                                    }
                                }
                                // A network error reopens the gate and undoes onScroll's
                                // increment. For example, page 1 fails, the page returns to 0, and
                                // the next scroll to the bottom requests page 1 again.
                                restrictPaginationEventInvitePagination = "fulFilled";
                                pageNumberForEventInviteList--;
                            }
                        });
                // The request is handed to CommonUtils.timeOutError together with its URL, rather
                // than being added to the queue here.
                CommonUtils.timeOutError(GroupMemberList.this, urls, stringRequest);
            }
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes one invite by its id. On success it shows a toast, reloads page 0 of the current
     * segment and sets the red counter. ContactListAdapter's remove dialog passes the row's id
     * here.
     */
    private void event_invite_delete(final String ids) {
        String url = HowdyUtils.Event_Invite_Delete(LoginSessionManagement.getAccessToken(getApplicationContext()), ids);

        final ProgressDialog dialog = new ProgressDialog(GroupMemberList.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.startsWith("<HTML>")) {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String error = jsonObject.getString("Error");
                                String message = jsonObject.getString("message");
                                if (error.equals("false")) {
                                    if (jsonObject.has("data")) {
                                        Toast.makeText(getApplicationContext(), "Event invite deleted", Toast.LENGTH_SHORT).show();
                                        eventInviteList();
                                        // The count is taken from the list before the reload's
                                        // response arrives. For example, 5 rows held give "4" in
                                        // the red counter until eventInviteList rewrites it.
                                        int count = contact_array_list.size() - 1;

                                        txt_inside_contact_red.setText(String.valueOf(count));

                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    // On a failed status, the empty-state view or the list is
                                    // shown depending on whether any rows are currently held.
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
                                    dialog.dismiss();
                                }
                            }
                        } else {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        if (e != null) {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(stringRequest);
        queue.getCache().remove(url);
    }

    /**
     * Posts one invite for this group as a form request. The s argument picks the dialog text: "1"
     * gives a count message built from contactObj, "0" gives the loading text, and any other value
     * shows the dialog with no message.
     */
    private void eventInvite(final String finalPhone_number, String s, final String contactObj, final String group_contact_id) {
        final ProgressDialog dialog = new ProgressDialog(GroupMemberList.this);
        if (s.equals("1")) {
            dialog.setMessage("Sending Invites to " + contactObj + " people. Please wait.");
        }
        else if (s.equals("0")){
            dialog.setMessage(getString(R.string.loading));
        }
        dialog.setCancelable(false);
        dialog.show();

        String url = HowdyUtils.Event_Invite(LoginSessionManagement.getAccessToken(getApplicationContext()));

        StringRequest post_text = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String checkerror = jsonObject.getString("Error");
                                if (checkerror.equals("false")) {
                                    // The toast shows the response's "group" field whether Error
                                    // is "false" or not. A missing "group" field throws, is
                                    // logged, and shows nothing.
                                    CommonUtils.toastShort(GroupMemberList.this, jsonObject.getString("group"));
                                } else {
                                    CommonUtils.toastShort(GroupMemberList.this, jsonObject.getString("group"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                if (e != null) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Spaces, parentheses and hyphens are removed from the number, so "(555) 123-4567"
                // is sent as "5551234567". Other characters, such as a leading "+", are kept.
                params.put("username", finalPhone_number.replace(" ", "").replace("(", "").replace(")", "").replace("-", ""));
                params.put("event_id", event_id);
                // A group_contact_id of "0" leaves the field out of the form. The value must not
                // be null, since equals is called on it.
                if (!group_contact_id.equals("0")) {
                    params.put("group_contact_id", group_contact_id);
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Declares the body as URL-encoded form data to match the parameters returned by
                // getParams.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        RequestQueue rQueue = MyApplication.getInstance().getmRequestQueue();
        rQueue.add(post_text);
        rQueue.getCache().remove(url);
    }


    @Override
    public void onBackPressed() {
        // If the intent carries fromPush set to 1, MainActivity is started so leaving does not end
        // the app with no screen behind it; finish() then closes this screen in either case.
        super.onBackPressed();
        Intent intent = getIntent();
        if (intent.getIntExtra("fromPush", 0) == 1) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        finish();
    }

    private boolean canMakeSmores() {
        // LOLLIPOP_MR1 is API level 22, so this returns true on API 23 and above, where runtime
        // permission requests exist.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // grantResults is empty when the permission request is interrupted, so the length check
        // prevents reading index 0. Only the first result matters, because READ_CONTACTS is the
        // only permission requested.
        if (requestCode == permsRequestCode && grantResults.length > 0) {
            boolean phoneAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (phoneAccepted) {
                Log.e("", "");
                callEventBuyActivity();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.due_to_missing_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends a PUT to the badge-update endpoint for this group, typed "event" and including the
     * partner id. The response is only logged and errors are ignored.
     */
    public void badgeUpdateApi() {
        String eventFeedTypeforbadrgeUpdate = "event";
        String getfeeds_url = HowdyUtils.badgeUpdateApi(event_id, eventFeedTypeforbadrgeUpdate, CommonUtils.partner_id, LoginSessionManagement.getAccessToken(this));
        Log.e("getfeeds_url", getfeeds_url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.PUT, getfeeds_url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("onResponse--se", response);
                    }
                },

                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        // Caching is disabled on the request itself, and any entry under the URL is also removed
        // after queuing.
        stringRequest.setShouldCache(false);
        // 30000 ms timeout, 0 retries and a backoff multiplier of 1, so a slow server produces one
        // failed attempt after 30 seconds with no retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        queue.add(stringRequest);
        queue.getCache().remove(getfeeds_url);

    }

    /**
     * Renders contact_array_list as member rows. It reads the list field on every call, so it
     * always sees whichever list object the field currently holds.
     */
    private class ContactListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contact_array_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the row map; callers read contact_array_list
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ListViewHolder viewHolder;
            // A new row view is inflated only when there is none to reuse. The remove and question
            // views are hidden once, at inflation, and the holder saved as the tag is reused for
            // recycled rows.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.buy_contact_lst_item, null);

                viewHolder = new ListViewHolder();

                viewHolder.img_contact_profile = (ImageView) convertView.findViewById(R.id.img_contact_profile);
                viewHolder.contact_name = (TextView) convertView.findViewById(R.id.contact_name);
                viewHolder.contact_number = (TextView) convertView.findViewById(R.id.contact_number);
                viewHolder.rly_remove = (RelativeLayout) convertView.findViewById(R.id.rly_remove);
                viewHolder.icon_question_img = (RelativeLayout) convertView.findViewById(R.id.icon_question_img);
                viewHolder.img_count = (TextView) convertView.findViewById(R.id.img_count);

                viewHolder.rly_remove.setVisibility(View.GONE);
                viewHolder.icon_question_img.setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ListViewHolder) convertView.getTag();
            }
            try {
                // The literal text "null" shows "No Name". A null first_name throws here, and the
                // catch below skips the image and number for that row.
                if ((contact_array_list.get(position).get("first_name").equals("null"))) {
                    viewHolder.contact_name.setText("No Name");
                } else
                    viewHolder.contact_name.setText(contact_array_list.get(position).get("first_name"));
                // A non-empty URL is loaded with Picasso and an empty one loads the placeholder
                // drawable. A null value skips both, so a recycled row keeps its previous image.
                if (contact_array_list.get(position).get("profile_image") != null) {
                    if (!contact_array_list.get(position).get("profile_image").equals("")) {
                        p.with(getApplicationContext()).load(contact_array_list.get(position).get("profile_image")).into(viewHolder.img_contact_profile);
                    } else {
                        p.with(getApplicationContext()).load(R.drawable.howdy_noimg).into(viewHolder.img_contact_profile);
                    }

                }

                String value = contact_array_list.get(position).get("to_user");

                // only the last five digits of the number are shown
                int main_value_length = value.length();
                // Math.max keeps the start index at 0 or above for short values: "9876543210"
                // shows "********43210", while "123" starts at index 0 and shows "********123".
                String output_Text = value.substring(Math.max(0, main_value_length-5), main_value_length);

                viewHolder.contact_number.setText("********"+output_Text);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The remove view opens a confirmation dialog. Yes deletes the invite whose id is in
            // this row's map; No only closes the dialog.
            viewHolder.rly_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(GroupMemberList.this);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.cancel_event_dialog);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);

                    ImageView imageView_Success = (ImageView) dialog.findViewById(R.id.imageView_success);
                    TextView imageView_Msg = (TextView) dialog.findViewById(R.id.textView_display_msg);

                    RelativeLayout yes = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                    RelativeLayout nO = (RelativeLayout) dialog.findViewById(R.id.rly_button_no);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    imageView_Msg.setText("Are you sure want to remove");
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            // position is the one captured when this row was bound, so the id is
                            // read from whatever row sits at that index when Yes is tapped.
                            String contact_delete_ids = contact_array_list.get(position).get("id").toString();
                            event_invite_delete(contact_delete_ids);
                        }
                    });
                    nO.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                }
            });
            return convertView;
        }
    }

    private class ListViewHolder {
        ImageView img_contact_profile;
        TextView contact_name;
        TextView contact_number, img_count;
        RelativeLayout rly_remove, icon_question_img;
    }

    /**
     * Renders event_ticketarray_list in the ticket dialog, using one line per ticket.
     */
    private class EventTicketListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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

            // Recycled views are reused, but their text views are looked up again on every call,
            // because this adapter keeps no holder.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.view_tickets_items, null);
            }


                TextView textView_tickets_items_id = (TextView) convertView.findViewById(R.id.textView_id);
                TextView textView_tickets_items_name = (TextView) convertView.findViewById(R.id.textView_name);

                // The ticket type goes into the id view and the ticket OTP into the name view.
                textView_tickets_items_id.setText(event_ticketarray_list.get(position).get("tickets_array_event_ticket_type"));
                textView_tickets_items_name.setText(event_ticketarray_list.get(position).get("tickets_array_ticket_otp"));

            return convertView;
        }
    }

    @Override
    public void onDestroy() {
        // The cache directory is passed to LoginSessionManagement.deleteTempFiles when the screen
        // is destroyed.
        super.onDestroy();
        Log.e("onDestroy", "");
        LoginSessionManagement.deleteTempFiles(getCacheDir());
    }

    @Override
    public void onLowMemory() {
        // Runs the same cache cleanup as onDestroy when the system reports low memory. The screen
        // itself stays alive.
        super.onLowMemory();
        Log.e("onDestroy", "");
        LoginSessionManagement.deleteTempFiles(getCacheDir());
    }

}
