/*
 * Shows the people invited to one event in three tabs: every invite, those coming and those not
 * coming. Each tab is filled by GET requests through the shared Volley queue. onCreateView reads
 * the fragment arguments, themes the header from session settings and calls View_call. When the
 * event details arrive, View_call calls eventInviteList, which loads the first page of the current
 * tab into contact_array_list and the three counters. Tab clicks reset the page number and call
 * eventInviteList again. Reaching the list bottom calls eventInviteListWithPagination for the next
 * page, and an admin row's remove button calls event_invite_delete, which reloads the list.
 */
package howdy.app.com.howdy.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.MultipleContactActivity;
import howdy.app.com.howdy.activity.Ticket_PayActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are view references bound once in onCreateView. The rest hold request and paging
 * state that the listeners and Volley callbacks read and write. Volley delivers responses on the
 * main thread, so these fields are never touched by two threads at once.
 */
public class ContactsFragment extends Fragment {
    TextView textView_default_msg_add_contacts;
    /**
     * Both are filled from the event details response in View_call.
     */
    String matrix_room_id, category_id;
    View rlyout_top;
    /**
     * addContact and rly_btn_add_contacts are bound to the same view id, so they name one view.
     * The same holds for defaultContent and rly_default_content below.
     */
    RelativeLayout addContact, rlComingUsers, rlNotComingUsers, rlInviteSentTo, rlComingUsersInner, rlNotComingUsersInner, rlInviteSentToInner, defaultContent, rly_btn_add_contacts;
    ListView contactsList;
    /**
     * aDmin starts as "0" and is replaced by the event's "admin" value in View_call. Every
     * ContactListAdapter receives it and hides the remove buttons while it is "0". userComingOrNot
     * is "" on the invites tab, "1" on the coming tab and "0" on the not-coming tab.
     */
    String View_id, event_id, str_title, event_type_name = "", aDmin = "0", userComingOrNot = "";
    ImageView img_inside_title, event_add_image_plus_event, btn_rly_contact_plus, img_back_arrow, img_inside_title_subdomain;
    /**
     * A single list shared by the fragment and every ContactListAdapter it creates. The adapters
     * keep this same reference, so clearing or appending here and then calling
     * notifyDataSetChanged updates the shown rows.
     */
    private ArrayList<HashMap<String, String>> contact_array_list;
    JSONArray Event_invite_array;
    ProgressBar progressBar3;
    TextView txt_inside_contact_green, txt_inside_contact_red, txt_inside_contact_black, txt_event_title;
    /**
     * restrictPaginationEventInvitePagination gates paging. Each successful list response sets it
     * to "fulFilled", and the scroll listener sets it back to null before it asks for the next
     * page. invitecount is "1" on the invites tab and "0" on the other two. home and currency_type
     * are only copied into CommonUtils.
     */
    String restrictPaginationEventInvitePagination = null, invitecount = "1", home = "",currency_type;
    /**
     * index_segment is 0 for invites, 1 for coming and 2 for not coming. Only zero versus non-zero
     * picks a URL. pageNumberForEventInviteList is 0 for the first page and is reset to 0 by every
     * tab click.
     */
    int index_segment = 0, pageNumberForEventInviteList = 0;
    /**
     * The list's scroll position, saved when the bottom is reached. It is restored after a
     * response installs a new adapter, because setAdapter would otherwise move the list back to
     * the top.
     */
    Parcelable state = null;
    ContactListAdapter contactListAdapter;
    Button img_btn_next, event_buy_img;
    Toolbar toolbar;
    /**
     * eventInviteListWithPagination writes this field once for every row it parses.
     * eventInviteList declares a local of the same name, which hides this field inside that
     * callback.
     */
    public String no_people_coming = null;
    int isPaid;
    String is_Admin,currency_id;
    /**
     * Created empty in onCreateView. It is handed both to CommonUtils and to the Intent extras
     * when the pay screen or the contact picker opens.
     */
    ArrayList<String> array_room_id;
    /**
     * Static, so code outside this instance can set it. onResume then refetches the first page
     * once and clears it.
     */
    static public boolean reload = false;
    int add = 0;
    String[] perms = {Manifest.permission.READ_CONTACTS};

    int permsRequestCode = 200;
    RelativeLayout rly_default_content;
    /**
     * Read from the fragment arguments and forwarded unchanged to Ticket_PayActivity.
     */
    public String currency_id_event;
    /**
     * numberOfPeopleComing holds the top-level "no_people_coming" value of a paged response. It is
     * written to the black counter only when that response is for page 0.
     */
    public String numberOfPeopleComing, show_id;

    /**
     * Fragments need a public no-argument constructor, because the framework re-creates them
     * through it. Data therefore arrives through getArguments rather than constructor parameters.
     */
    public ContactsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contacts, container, false);
        // If getArguments() returns null, the exception is printed and the fields keep their
        // defaults: null for the strings, 0 for isPaid.
        try {
            event_id = getArguments().getString("event_id");
            str_title = getArguments().getString("str_title");
            // A missing "is_paid" argument counts as 0, which hides Buy for non-admins below.
            isPaid = getArguments().getInt("is_paid", 0);
            is_Admin = getArguments().getString("is_Admin");
            currency_id_event = getArguments().getString("currency_id_event");

        } catch (Exception e) {
            e.printStackTrace();
        }

        img_inside_title = (ImageView) v.findViewById(R.id.header_logo);
        img_inside_title_subdomain=(ImageView)v.findViewById(R.id.img_inside_title_subdomain);
        contactsList = (ListView) v.findViewById(R.id.listview_contacts);
        txt_inside_contact_black = (TextView) v.findViewById(R.id.txt_inside_contact_black);
        txt_inside_contact_green = (TextView) v.findViewById(R.id.txt_inside_contact_green);
        txt_inside_contact_red = (TextView) v.findViewById(R.id.txt_inside_contact_red);
        rlComingUsers = (RelativeLayout) v.findViewById(R.id.rlyout_contact_green);
        rlNotComingUsers = (RelativeLayout) v.findViewById(R.id.rlyout_contact_red);
        rlInviteSentTo = (RelativeLayout) v.findViewById(R.id.rlyout_contact_black);
        rlInviteSentToInner = (RelativeLayout) v.findViewById(R.id.rlyout_contact_black_inner);
        rlComingUsersInner = (RelativeLayout) v.findViewById(R.id.rlyout_contact_green_inner);
        rlNotComingUsersInner = (RelativeLayout) v.findViewById(R.id.rlyout_contact_red_inner);
        defaultContent = (RelativeLayout) v.findViewById(R.id.rly_default_content);
        textView_default_msg_add_contacts = (TextView) v.findViewById(R.id.textView_default_msg_add_contacts);
        rly_default_content = (RelativeLayout) v.findViewById(R.id.rly_default_content);
        txt_event_title = (TextView) v.findViewById(R.id.txt_event_title);
        addContact = (RelativeLayout) v.findViewById(R.id.rly_btn_add_contacts);
        rly_btn_add_contacts = (RelativeLayout) v.findViewById(R.id.rly_btn_add_contacts);
        progressBar3 = (ProgressBar) v.findViewById(R.id.progressBar3);
        event_buy_img = (Button) v.findViewById(R.id.img_btn_next_buyevent);
        btn_rly_contact_plus = (ImageView) v.findViewById(R.id.event_add_image_plus_contact);
        btn_rly_contact_plus.setVisibility(View.VISIBLE);
        img_back_arrow = (ImageView) v.findViewById(R.id.img_back_arrow);
        img_btn_next = (Button) v.findViewById(R.id.img_btn_next);
        img_btn_next.setVisibility(View.GONE);
        event_buy_img.setText(getResources().getString(R.string.Buy));
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        event_add_image_plus_event = (ImageView) v.findViewById(R.id.event_add_image_plus);

        // A non-zero partner_id switches to partner branding. The logo is loaded with Picasso from
        // the URL kept in the login session, and the toolbar and back arrow follow the session's
        // background setting, which is "0", "1" or "2". Any other value leaves the toolbar and
        // arrow as the layout defines them.
        if (CommonUtils.partner_id!=0) {

            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);

            Picasso.with(getActivity()).load(LoginSessionManagement.getLogoUrl(getActivity())).into(img_inside_title_subdomain);

            if (LoginSessionManagement.getBackground(getContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getContext()).equals("1")) {
                // The stored theme colour must parse as a decimal int holding a packed ARGB value,
                // as setBackgroundColor expects. Otherwise Integer.parseInt throws
                // NumberFormatException, and nothing in this method catches it.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }

            // The same background value is tested again to choose the add-contact icon. "0" gives
            // plus_icon, "1" and "2" give addeditt, and any other value keeps the layout's
            // drawable.
            if (LoginSessionManagement.getBackground(getContext()).equals("0")) {
                btn_rly_contact_plus.setImageDrawable(getResources().getDrawable(R.drawable.plus_icon));
            } else if (LoginSessionManagement.getBackground(getContext()).equals("1")) {
                btn_rly_contact_plus.setImageDrawable(getResources().getDrawable(R.drawable.addeditt));
            } else if (LoginSessionManagement.getBackground(getContext()).equals("2")) {
                btn_rly_contact_plus.setImageDrawable(getResources().getDrawable(R.drawable.addeditt));
            }

        } else {
            // Without a partner, the default logo, the light back arrow and the addeditt icon are
            // used.
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            btn_rly_contact_plus.setImageDrawable(getResources().getDrawable(R.drawable.addeditt));
        }

        // Buy stays hidden for an admin (is_Admin "1"). For anyone else it shows only when isPaid
        // is not 0. For example, is_Admin "0" with isPaid 1 shows Buy, and is_Admin "1" with
        // isPaid 1 hides it.
        if (is_Admin.equals("1")) {
            event_buy_img.setVisibility(View.GONE);
        } else {
            if (isPaid == 0) {
                event_buy_img.setVisibility(View.GONE);
            } else {
                event_buy_img.setVisibility(View.VISIBLE);
            }
        }

        // Passes the event context to Ticket_PayActivity twice, through static CommonUtils fields
        // and through Intent extras. The extra named "currency_type" is filled from currency_id,
        // while CommonUtils.currency_type gets the currency_type field.
        event_buy_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.show_id=show_id;
                CommonUtils.currency_type = currency_type;
                CommonUtils.array_room_id = array_room_id;
                Intent intent = new Intent(getActivity(), Ticket_PayActivity.class);
                intent.putExtra("private", 1);
                intent.putExtra("event_id", event_id);
                intent.putExtra("str_title", str_title);
                intent.putExtra("is_paid", isPaid);
                intent.putExtra("backpress","contact_frag");
                intent.putExtra("show_id",show_id);
                intent.putExtra("currency_type",currency_id);
                intent.putExtra("array_room_id",array_room_id);
                intent.putExtra("eventbuycontact","eventbuycontact");
                intent.putExtra("currency_id_event",currency_id_event);
                startActivity(intent);
            }
        });

        txt_event_title.setText(str_title);
        contact_array_list = new ArrayList<>();
        array_room_id = new ArrayList<>();
        // Only starts the request; the list itself is fetched after the details response arrives.
        View_call();
        OnClick();
        return v;
    }


    @Override
    public void onResume() {
        // The flag is cleared after the refetch, so a single set causes one reload on the next
        // resume, not one on every later resume.
        if (reload) {
            eventInviteList();
            reload = false;
        }
        super.onResume();
    }

    /**
     * Attaches every click and scroll listener. It must run after onCreateView has bound the
     * views, since each listener is set on a field assigned there.
     */
    public void OnClick() {

        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        addContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-contacts area and the plus icon below both open the contact picker
                // through callEventBuyActivity.
                callEventBuyActivity();
            }
        });

        btn_rly_contact_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callEventBuyActivity();
            }
        });

        // Each of the three tab listeners highlights its own tab and dims the other two. It then
        // sets the tab's query values, resets the page to 0 and empties the shared list. The
        // adapter is notified so old rows vanish before the new response arrives, and then
        // eventInviteList fetches the first page.
        rlComingUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlInviteSentTo.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_un_selected_tab));
                rlInviteSentToInner.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_un_selected_tab));
                rlComingUsers.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_selected_tab));
                rlComingUsersInner.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_selected_tab));
                rlNotComingUsers.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_un_selected_tab));
                rlNotComingUsersInner.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_un_selected_tab));
                // Coming tab: userComingOrNot "1" and index_segment 1 make eventInviteList use the
                // coming-or-not URL rather than the invite list URL.
                invitecount = "0";
                userComingOrNot = "1";
                index_segment = 1;
                pageNumberForEventInviteList = 0;
                contact_array_list.clear();
                if (contactListAdapter != null) {
                    contactListAdapter.notifyDataSetChanged();
                }
                eventInviteList();
            }
        });

        rlNotComingUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlInviteSentTo.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_un_selected_tab));
                rlInviteSentToInner.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_un_selected_tab));
                rlComingUsers.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_un_selected_tab));
                rlComingUsersInner.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_un_selected_tab));
                rlNotComingUsers.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_selected_tab));
                rlNotComingUsersInner.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_selected_tab));
                invitecount = "0";
                // Not-coming tab: the same URL builder as the coming tab, with userComingOrNot
                // "0".
                userComingOrNot = "0";
                index_segment = 2;
                pageNumberForEventInviteList = 0;
                contact_array_list.clear();
                if (contactListAdapter != null) {
                    contactListAdapter.notifyDataSetChanged();
                }
                eventInviteList();
            }
        });

        rlInviteSentTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlInviteSentTo.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_selected_tab));
                rlInviteSentToInner.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_selected_tab));
                rlComingUsers.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_un_selected_tab));
                rlComingUsersInner.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_un_selected_tab));
                rlNotComingUsers.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_un_selected_tab));
                rlNotComingUsersInner.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edit_go_to_event_un_selected_tab));
                // Invites tab: invitecount "1" and index_segment 0 select the plain invite list
                // URL. userComingOrNot is emptied because that URL does not use it.
                invitecount = "1";
                userComingOrNot = "";
                index_segment = 0;
                pageNumberForEventInviteList = 0;
                contact_array_list.clear();

                if (contactListAdapter != null) {
                    contactListAdapter.notifyDataSetChanged();
                }
                eventInviteList();
            }
        });

        // Opens a dialog with the tapped contact's name, occupation, organisation and picture.
        // position indexes contact_array_list directly, which works because the adapter is backed
        // by that same list.
        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view1 = inflater.inflate(R.layout.dialog_contact, null);
                builder.setView(view1);
                // A non-cancelable dialog ignores the back key and outside taps, so the cancel
                // icon below is its only close control.
                builder.setCancelable(false);
                TextView profileName = (TextView) view1.findViewById(R.id.textView2);
                ImageView img_contact_profile = (ImageView) view1.findViewById(R.id.img_contact_profile);
                ImageView img_icon_cancel = (ImageView) view1.findViewById(R.id.img_icon_cancel);
                TextView txtview_organization = (TextView) view1.findViewById(R.id.textView3);
                TextView organisation_tv = (TextView) view1.findViewById(R.id.organisation_tv);

                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // getString in org.json turns a JSON null into the text "null", so such a name is
                // stored as "null" and shown here as "No name". A name left empty because the
                // profile was missing is shown as an empty string.
                if (contact_array_list.get(position).get("first_name").equals("null") || contact_array_list.get(position).get("first_name").equals(null)) {

                    profileName.setText("No name");
                } else {
                    profileName.setText(contact_array_list.get(position).get("first_name"));
                }

                txtview_organization.setText(contact_array_list.get(position).get("occupation"));
                organisation_tv.setText(contact_array_list.get(position).get("organisation"));

                // A non-empty image URL is loaded with Picasso and an empty one shows the
                // howdy_noimg placeholder. A null value loads nothing, so the layout's own image
                // stays.
                if (contact_array_list.get(position).get("profile_image") != null) {
                    if (!contact_array_list.get(position).get("profile_image").toString().equals("")) {
                        Picasso.with(getContext()).load(contact_array_list.get(position).get("profile_image").toString()).into(img_contact_profile);
                    } else {
                        Picasso.with(getContext()).load(R.drawable.howdy_noimg).into(img_contact_profile);
                    }
                }

                img_icon_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                dialog.show();
            }
        });

        contactsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When the whole list fits on screen (for example 6 rows, 6 visible), no page is
                // requested. onScroll can also fire with 0 visible and 0 total before any rows
                // exist, and that case lands in this branch too.
                if (visibleItemCount == totalItemCount) {
                    System.out.println("too little items to use a ScrollView!");
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // Reached the bottom: load the next page unless a request is still pending
                    state = contactsList.onSaveInstanceState();
                    // A page is requested only when the previous response marked the state
                    // "fulFilled". For example, page 0 loads and sets it, and reaching the bottom
                    // nulls it, moves the page from 0 to 1 and asks for page 1. Further bottom
                    // events do nothing until that response sets the flag again. An error response
                    // or a parse failure never sets it, so no later page is requested after one.
                    if (restrictPaginationEventInvitePagination != null) {
                        restrictPaginationEventInvitePagination = null;
                        pageNumberForEventInviteList++;
                        eventInviteListWithPagination();

                    }
                }
            }
        });
    }


    /**
     * Returns true on API 23 and above, the first level past LOLLIPOP_MR1, where permissions are
     * granted at run time.
     */
    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Fetches the event details. When error is "false" and data is present, it starts the first
     * list fetch, stores aDmin and the category, and decides from admin and guest_invite whether
     * this user may invite others.
     */
    private void View_call() {
        String url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getContext()), event_id);

        Log.e("event_call_url", url);
        progressBar3.setVisibility(View.VISIBLE);

        StringRequest event_request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar3.setVisibility(View.GONE);
                // The spinner is hidden before any checks, so it also disappears when the reply is
                // ignored. A reply starting with "<HTML>" is taken to be a page rather than JSON
                // and is skipped.
                if (response != null && !response.startsWith("<HTML>")) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // This endpoint is read with the lowercase "error" key. A missing key
                        // throws, and the catch at the end of the callback swallows it, so nothing
                        // on screen changes.
                        String Error = object.getString("error");
                        String message = object.getString("message");
                        if (Error.equals("false")) {


                            if (object.has("data")) {

                                // The list request starts before the fields are parsed, so it goes
                                // out even if a later read throws. Because Volley delivers on the
                                // main thread, its response cannot run until this callback
                                // returns, and by then aDmin has been set, unless a read before
                                // that point threw.
                                eventInviteList();
                                JSONObject data_object = object.getJSONObject("data");
                                int is_paid = data_object.getInt("is_paid");


                                // Only the first category is kept. A missing or empty category
                                // array is caught here and parsing continues.
                                try {
                                    JSONArray category_array = data_object.getJSONArray("category_id");
                                    category_id = category_array.getString(0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // These values are not used afterwards, but each getString and
                                // getInt still needs its key. One missing key throws to the outer
                                // catch and skips aDmin and the invite-button logic below.
                                String id = data_object.getString("id");
                                String title = data_object.getString("title");
                                String description = data_object.getString("description");
                                String address = data_object.getString("address");
                                String activeStatus = data_object.getString("is_active");
                                String guest_invite = data_object.getString("guest_invite");
                                int isPaid = data_object.getInt("is_paid");
                                String is_guest = data_object.getString("is_guest");
                                Event_invite_array = data_object.getJSONArray("EventInvites");

                                JSONObject d_object = data_object.getJSONObject("event_type");
                                event_type_name = d_object.getString("name");


                                matrix_room_id = data_object.getString("matrix_room_id");
                                aDmin = data_object.getString("admin");

                                // An admin can always invite. For anyone else, guest_invite "1"
                                // shows the plus icon, while "0" and "2" hide the icon and the
                                // add-contacts button, set the "no invite option" text and make
                                // the default panel not clickable. Other values leave the icon
                                // visible as onCreateView set it.
                                if (aDmin.equals("1")) {
                                    btn_rly_contact_plus.setVisibility(View.VISIBLE);
                                } else {
                                    if (guest_invite.equals("1")) {
                                        btn_rly_contact_plus.setVisibility(View.VISIBLE);
                                    } else if (guest_invite.equals("2")) {
                                        btn_rly_contact_plus.setVisibility(View.GONE);
                                        textView_default_msg_add_contacts.setText("You don't have invite option");
                                        rly_default_content.setClickable(false);
                                        rly_btn_add_contacts.setVisibility(View.GONE);

                                    } else if (guest_invite.equals("0")) {
                                        btn_rly_contact_plus.setVisibility(View.GONE);
                                        textView_default_msg_add_contacts.setText("You don't have invite option");
                                        rly_default_content.setClickable(false);
                                        rly_btn_add_contacts.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }


        }, new Response.ErrorListener() {
            // A network error only hides the spinner; no retry is made and the list is not
            // requested.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    progressBar3.setVisibility(View.GONE);
                }

            }
        });

        // After queuing, any cached entry stored under this URL is removed. Volley uses the URL as
        // the cache key for a GET, so the next call is not answered from an old entry.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(event_request);
        requestQueue.getCache().remove(url);
    }


    /**
     * Loads the first page of the current tab. index_segment 0 uses the invite list URL; 1 or 2
     * use the coming-or-not URL with userComingOrNot. The parsed rows go into contact_array_list,
     * and the three counters are set when pageNumberForEventInviteList is 0.
     */
    private void eventInviteList() {
        // The default "add contacts" panel is hidden up front. It reappears only if the server
        // answers with an error on page 0.
        defaultContent.setVisibility(View.GONE);
        final String url;
        if (index_segment == 0) {
            url = HowdyUtils.Event_Invite_memlist(LoginSessionManagement.getAccessToken(getContext()), event_id, "event");
            Log.e("event_invite_list_url", url);
        } else {
            url = HowdyUtils.COMING_FOR_EVENT_Mem(event_id, userComingOrNot, "event", LoginSessionManagement.getAccessToken(getContext()));
            Log.e("userComingOrNot", url);
        }
        progressBar3.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                progressBar3.setVisibility(View.GONE);
                // The counters default to "0". This local no_people_coming hides the field of the
                // same name inside this callback.
                String accept = "0", reject = "0", no_people_coming = "0";
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("onResponse", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("event_invite_list_url", response);
                        String Error = null;

                        // The error flag is read as "Error", with "error" as the fallback. If
                        // neither key exists, the second getString throws to the outer catch and
                        // nothing is updated.
                        try {
                            Error = jsonObject.getString("Error");
                        } catch (JSONException e) {
                            Error = jsonObject.getString("error");
                            e.printStackTrace();
                        }
                        // All three counts are read in order. If one is missing, the counters are
                        // zeroed here, but the page-0 block below then writes these locals back,
                        // and values read before the throw survive. For example, accept "3" with
                        // reject missing ends with green 3, red 0 and black 0.
                        try {
                            accept = jsonObject.getString("accept");
                            reject = jsonObject.getString("reject");
                            no_people_coming = jsonObject.getString("no_people_coming");
                            Log.e("invitepeoplecome", no_people_coming);
                        } catch (JSONException e) {
                            txt_inside_contact_black.setText("0");
                            txt_inside_contact_green.setText("0");
                            txt_inside_contact_red.setText("0");
                            e.printStackTrace();
                        }
                        if (Error.equals("false")) {
                            Log.e("event_invite_list_url3", response);
                            // Marks this response as loaded, which lets the scroll listener ask
                            // for the next page.
                            restrictPaginationEventInvitePagination = "fulFilled";
                            // On page 0 the list is cleared again, so a reload from onResume, a
                            // delete or View_call replaces the rows instead of adding to them.
                            if (pageNumberForEventInviteList == 0) {
                                contact_array_list.clear();
                            }

                            contactsList.setVisibility(View.VISIBLE);

                            if (jsonObject.has("data")) {
                                JSONArray Event_array = jsonObject.getJSONArray("data");
                                // Each row needs id, to_user, attend, no_people_coming and
                                // image_url. A missing key throws out of the loop, keeping the
                                // rows already added, and the adapter has already been set for
                                // each of them.
                                for (int i = 0; i < Event_array.length(); i++) {
                                    HashMap<String, String> contact_item = new HashMap<String, String>();
                                    String contact_id = Event_array.getJSONObject(i).getString("id");
                                    String to_user = Event_array.getJSONObject(i).getString("to_user");
                                    String attend = Event_array.getJSONObject(i).getString("attend");
                                    String no_people_coming1 = Event_array.getJSONObject(i).getString("no_people_coming");
                                    String image_url = Event_array.getJSONObject(i).getString("image_url");

                                    // Rows whose "user" is missing or is not a JSON object (for
                                    // example JSON null) are skipped and never added.
                                    if (Event_array.getJSONObject(i).has("user") && Event_array.getJSONObject(i).get("user") instanceof JSONObject) {

                                        String firstname = "", organisation = "", occupation = "";

                                        // A null user_profile leaves name, organisation and
                                        // occupation as "". The guarded reads below then fail on
                                        // getJSONObject, and the catches keep those values. When
                                        // the profile is present, the unguarded reads here already
                                        // need all three keys, and a missing one throws to the
                                        // outer catch before the guarded reads run.
                                        if (Event_array.getJSONObject(i).getJSONObject("user").isNull("user_profile")) {
                                            Log.e("first_name", "first_name");
                                        } else {
                                            firstname = Event_array.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                            organisation = Event_array.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                            occupation = Event_array.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                        }

                                        try {
                                            firstname = Event_array.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            organisation = Event_array.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            occupation = Event_array.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // attend and no_people_coming are read again and give the
                                        // same values as the reads at the top of the loop.
                                        try {
                                            attend = Event_array.getJSONObject(i).getString("attend");

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            no_people_coming1 = Event_array.getJSONObject(i).getString("no_people_coming");
                                            Log.e("invitepeoplecome11", no_people_coming1);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // The map keys set here ("first_name", "profile_image",
                                        // "attend", "no_people_coming", "to_user", "id") are the
                                        // ones the adapter, the item dialog and the delete dialog
                                        // read back.
                                        contact_item.put("id", contact_id);
                                        contact_item.put("attend", attend);
                                        contact_item.put("no_people_coming", no_people_coming1);
                                        contact_item.put("to_user", to_user);
                                        contact_item.put("first_name", firstname);
                                        contact_item.put("profile_image", image_url);
                                        contact_item.put("organisation", organisation);
                                        contact_item.put("occupation", occupation);

                                        contact_array_list.add(contact_item);
                                        // A new adapter is set after each added row. Each one
                                        // wraps the same shared list, so the last one set is what
                                        // the ListView shows.
                                        contactListAdapter = new ContactListAdapter(getContext(), contact_array_list, aDmin);
                                        contactsList.setAdapter(contactListAdapter);


                                    }
                                }
                                // setAdapter moves the list back to the top, so the scroll
                                // position saved at the last bottom reach is restored.
                                if (state != null) {
                                    contactsList.onRestoreInstanceState(state);
                                }

                                if (contactListAdapter != null) {
                                    contactListAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // A server error on page 0 empties the list, hides it and shows the
                            // default "add contacts" panel. On later pages the current rows are
                            // kept.
                            try {
                                if (pageNumberForEventInviteList == 0) {
                                    contact_array_list.clear();
                                    contactsList.setVisibility(View.GONE);
                                    defaultContent.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                contact_array_list.clear();
                                e.printStackTrace();
                            }
                        }
                        // The counters are written only for page 0. The two branches set the same
                        // three values and differ only in order. For example, no_people_coming
                        // "5", accept "2" and reject "1" give black 5, green 2 and red 1.
                        if (pageNumberForEventInviteList == 0) {
                            if (invitecount.equals("1")) {
                                txt_inside_contact_black.setText(no_people_coming);
                                txt_inside_contact_green.setText(accept);
                                txt_inside_contact_red.setText(reject);
                            } else {
                                txt_inside_contact_red.setText(reject);
                                txt_inside_contact_black.setText(no_people_coming);
                                txt_inside_contact_green.setText(accept);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    progressBar3.setVisibility(View.GONE);
                }
            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * Deletes one invite by its id with a GET request. On error "false" with data, it shows a
     * toast and reloads the list through eventInviteList. On a server error it shows the server's
     * message and hides the list if the list is empty.
     */
    public void event_invite_delete(String id) {
        String url = HowdyUtils.Event_Invite_Delete(LoginSessionManagement.getAccessToken(getContext()), id);
        progressBar3.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                progressBar3.setVisibility(View.GONE);

                if (response != null && !response.startsWith("<HTML>")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Unlike eventInviteList, this reads only the capitalised "Error" key. A
                        // reply with the lowercase key throws to the catch below, and nothing is
                        // shown.
                        String Error = jsonObject.getString("Error");
                        String message = jsonObject.getString("message");
                        if (Error.equals("false")) {
                            if (jsonObject.has("data")) {
                                Toast.makeText(getActivity(), R.string.Eventinvitedeleted, Toast.LENGTH_SHORT).show();
                                eventInviteList();

                            }

                        } else {
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            // The list stays visible only while the shared list has at least one
                            // row.
                            if (contact_array_list.size() <= 0) {
                                contactsList.setVisibility(View.GONE);
                            } else {
                                contactsList.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (error != null)
                    progressBar3.setVisibility(View.GONE);
            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * Binds each row of the shared contact list: name, masked number, picture, an attendance badge
     * and, for admins, a remove button that confirms before calling event_invite_delete.
     */
    public class ContactListAdapter extends BaseAdapter {

        ArrayList<HashMap<String, String>> contact_array_list;
        Context context;
        String aDmin;


        /**
         * Keeps references, not copies, so later changes to the fragment's list show up once
         * notifyDataSetChanged is called. aDmin is fixed when the adapter is built.
         */
        public ContactListAdapter(Context context, ArrayList<HashMap<String, String>> contact_array_list, String aDmin) {
            this.context = context;
            this.contact_array_list = contact_array_list;
            this.aDmin = aDmin;
        }

        @Override
        public int getCount() {
            return contact_array_list.size();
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
        public View getView(final int position, View view, ViewGroup parent) {

            final ListViewHolder holder;

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.buy_contact_lst_item, null);
                holder = new ListViewHolder();
                holder.img_contact_profile = (ImageView) view.findViewById(R.id.img_contact_profile);
                holder.contact_name = (TextView) view.findViewById(R.id.contact_name);
                holder.contact_number = (TextView) view.findViewById(R.id.contact_number);
                holder.rly_remove = (RelativeLayout) view.findViewById(R.id.rly_remove);
                holder.icon_question_img = (RelativeLayout) view.findViewById(R.id.icon_question_img);
                holder.img_count = (TextView) view.findViewById(R.id.img_count);
                view.setTag(holder);
            } else {
                holder = (ListViewHolder) view.getTag();
            }


            try {
                // A name stored as the text "null" becomes "No Name". A row missing "first_name",
                // "attend" or "to_user" throws NullPointerException, and the catch below skips the
                // rest of that row's binding, so a recycled view keeps the previous row's text.
                if (contact_array_list.get(position).get("first_name").equals("null")) {
                    holder.contact_name.setText("No Name");
                } else {
                    holder.contact_name.setText(contact_array_list.get(position).get("first_name"));
                }
                if (contact_array_list.get(position).get("profile_image") != null) {
                    if (!contact_array_list.get(position).get("profile_image").equals("")) {
                        Picasso.with(context).load(contact_array_list.get(position).get("profile_image")).into(holder.img_contact_profile);
                    } else {
                        Picasso.with(context).load(R.drawable.howdy_noimg).into(holder.img_contact_profile);
                    }
                }
                // attend "1" shows a green badge with that row's people count, "0" a red badge
                // with "X", and any other value a yellow badge with "?". For example, attend "1"
                // with no_people_coming "3" shows green 3.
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

                // Any aDmin value except "0", such as "1", shows the remove button.
                if (aDmin.equals("0")) {
                    holder.rly_remove.setVisibility(View.GONE);
                } else {
                    holder.rly_remove.setVisibility(View.VISIBLE);
                }
                // Only the last five characters of the number are shown
                String contactNum = contact_array_list.get(position).get("to_user");
                // For example, "1234567890" has length 10, so substring(5, 10) gives "67890" and
                // the row shows "********67890". A value of 5 characters or fewer is shown whole.
                int length = contactNum.length();

                if (length > 5) {
                    String phoneNum = contactNum.substring(length - 5, length);
                    holder.contact_number.setText("********" + phoneNum);
                } else {
                    holder.contact_number.setText(contactNum);
                }


            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The listener is set again on every bind, replacing the one from the view's earlier
            // row. The final position it captures therefore always matches the row now shown.
            holder.rly_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirmation dialog without a title bar. Outside taps do not close it, so
                    // only the two buttons dismiss it.
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.cancel_event_dialog);
                    ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
                    dialog.getWindow().setBackgroundDrawable(dialogColor);
                    dialog.setCanceledOnTouchOutside(false);
                    ImageView congrats_imageView = (ImageView) dialog.findViewById(R.id.imageView_success);
                    TextView display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                    RelativeLayout btn_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                    RelativeLayout btn_no = (RelativeLayout) dialog.findViewById(R.id.rly_button_no);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    display_msg.setText(R.string.Are_you_sure_want_to_remove);



                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            // The invite id is read when OK is pressed, by position, so it comes
                            // from whatever row holds that position at that moment.
                            String id = contact_array_list.get(position).get("id").toString();
                            event_invite_delete(id);
                        }
                    });
                    btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                }
            });

            return view;
        }

        /**
         * Caches a row's child views so getView does not look them up again each time a view is
         * reused.
         */
        private class ListViewHolder {
            ImageView img_contact_profile;
            TextView contact_name;
            TextView contact_number;
            RelativeLayout rly_remove;
            RelativeLayout icon_question_img;
            TextView img_count;

        }
    }


    /**
     * Opens MultipleContactActivity to pick contacts for this event. The event id, title and
     * related values are also stored in static CommonUtils fields before the activity starts.
     */
    private void callEventBuyActivity() {
        Intent intent = new Intent(getContext(), MultipleContactActivity.class);
        intent.putExtra("contact_pick", "events");
        intent.putExtra("add_from", "contact_fragment");
        CommonUtils.event_id = event_id;
        CommonUtils.event_title = str_title;
        CommonUtils.view_id = View_id;
        CommonUtils.show_id = show_id;
        CommonUtils.home = home;
        CommonUtils.array_room_id = array_room_id;
        startActivity(intent);
    }

    /**
     * Fetches one more page for the current tab, using pageNumberForEventInviteList, which the
     * scroll listener has already increased. Rows are appended to contact_array_list. The counters
     * are written only for page 0, which the scroll path never sends.
     */
    private void eventInviteListWithPagination() {
        Log.e("usercommingornotstage", userComingOrNot);
        String url;
        try {
            // Skips the request while the host activity is finishing. A null activity throws
            // NullPointerException, which the generic catch at the end takes.
            if (!getActivity().isFinishing()) {
                if (index_segment == 0) {
                    url = HowdyUtils.Event_Invite_listWithPagination(LoginSessionManagement.getAccessToken(getContext()), event_id, "event", "" + pageNumberForEventInviteList);
                    Log.e("event_invite_list_url", url);
                } else {
                    url = HowdyUtils.COMING_FOR_EVENT_OR_NOT(event_id, userComingOrNot, "event", LoginSessionManagement.getAccessToken(getContext()), "" + pageNumberForEventInviteList);
                    Log.e("userComingOrNot", url);
                }
                progressBar3.setVisibility(View.VISIBLE);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    public void onResponse(String response) {
                        progressBar3.setVisibility(View.GONE);

                        if (response != null && !response.startsWith("<HTML>")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // "message" is read before the error flag, so a reply without it
                                // throws to the outer catch. That leaves the paging flag null, and
                                // no further pages are requested.
                                String Error = null, message = jsonObject.getString("message");
                                try {
                                    Error = jsonObject.getString("Error");
                                } catch (JSONException e) {
                                    Error = jsonObject.getString("error");
                                    e.printStackTrace();
                                }
                                if (Error.equals("false")) {

                                    // On success, "accept" and "reject" are required. A missing
                                    // one throws before the paging flag is set again.
                                    String accept = jsonObject.getString("accept");
                                    String reject = jsonObject.getString("reject");

                                    restrictPaginationEventInvitePagination = "fulFilled";
                                    contactsList.setVisibility(View.VISIBLE);

                                    if (jsonObject.has("data")) {
                                        // Page 0 clears the shared list before adding rows. Later
                                        // pages append to what is already there.
                                        if (pageNumberForEventInviteList == 0) {
                                            contact_array_list.clear();
                                        }
                                        JSONArray Event_array = jsonObject.getJSONArray("data");
                                        // The top-level "no_people_coming" is required whenever
                                        // data is present, and a missing one ends the page.
                                        numberOfPeopleComing = jsonObject.getString("no_people_coming");
                                        Log.e("Noofpeoplecome11", numberOfPeopleComing);
                                        for (int i = 0; i < Event_array.length(); i++) {
                                            HashMap<String, String> contact_item = new HashMap<String, String>();
                                            String contact_id = Event_array.getJSONObject(i).getString("id");
                                            String to_user = Event_array.getJSONObject(i).getString("to_user");
                                            String image_url = Event_array.getJSONObject(i).getString("image_url");

                                            if (Event_array.getJSONObject(i).has("user") && Event_array.getJSONObject(i).get("user") instanceof JSONObject) {

                                                // organisation and occupation start as null here,
                                                // not "" as in eventInviteList. A row with a null
                                                // user_profile therefore stores null for both, and
                                                // the item dialog passes that null to setText.
                                                String firstname = "", organisation = null, occupation = null;

                                                if (Event_array.getJSONObject(i).getJSONObject("user").isNull("user_profile")) {
                                                    Log.e("first_name", "first_name");
                                                } else {
                                                    firstname = Event_array.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                                    organisation = Event_array.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                                    occupation = Event_array.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                                }

                                                try {
                                                    firstname = Event_array.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    organisation = Event_array.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    occupation = Event_array.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                // attend stays null when missing. The adapter then
                                                // throws NullPointerException on that row, which its
                                                // own catch takes.
                                                String attend = null;
                                                try {
                                                    attend = Event_array.getJSONObject(i).getString("attend");

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // This writes the fragment field, not a local. After
                                                // the loop it holds the last parsed row's value, or
                                                // null if that row lacked the key.
                                                no_people_coming = null;
                                                try {
                                                    no_people_coming = Event_array.getJSONObject(i).getString("no_people_coming");
                                                    Log.e("Noofpeoplecome", no_people_coming);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                contact_item.put("id", contact_id);
                                                contact_item.put("to_user", to_user);
                                                contact_item.put("first_name", firstname);
                                                contact_item.put("organisation", organisation);
                                                contact_item.put("occupation", occupation);
                                                contact_item.put("profile_image", image_url);
                                                contact_item.put("no_people_coming", no_people_coming);
                                                contact_item.put("attend", attend);

                                                contact_array_list.add(contact_item);
                                                Log.e("no.peoplecoming", no_people_coming);

                                            }
                                        }
                                        // Unlike eventInviteList, the adapter is replaced once per
                                        // page, after all rows are added.
                                        contactListAdapter = new ContactListAdapter(getContext(), contact_array_list, aDmin);
                                        contactsList.setAdapter(contactListAdapter);

                                        if (state != null) {
                                            contactsList.onRestoreInstanceState(state);
                                        }

                                        contactListAdapter.notifyDataSetChanged();

                                        if (pageNumberForEventInviteList == 0) {
                                            if (invitecount.equals("1")) {
                                                txt_inside_contact_black.setText(numberOfPeopleComing);
                                                Log.e("accept", "accept");
                                                txt_inside_contact_green.setText(accept);
                                                Log.e("reject", "reject");
                                                txt_inside_contact_red.setText(reject);
                                            } else {
                                                txt_inside_contact_red.setText(reject);
                                                txt_inside_contact_black.setText(numberOfPeopleComing);
                                                Log.e("accept", "accept");
                                                txt_inside_contact_green.setText(accept);
                                            }
                                        }

                                    }
                                } else {
                                    // A server error on page 0 empties and hides the list. On
                                    // later pages the rows stay, and the paging flag stays null.
                                    try {
                                        if (pageNumberForEventInviteList == 0) {
                                            contact_array_list.clear();
                                            contactsList.setVisibility(View.GONE);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            progressBar3.setVisibility(View.GONE);
                        }
                    }
                });
                // The request is not added to the queue directly here; it is passed with its URL
                // to CommonUtils.timeOutError.
                CommonUtils.timeOutError(getContext(), url, stringRequest);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
