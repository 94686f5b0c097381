/*
 * Lets an event admin view and change five settings of one event: public or private, whether
 * guests may invite others, whether invitees may bring family guests, whether the event is paid,
 * and who may post in chat. On creation the screen builds its views, applies partner branding when
 * CommonUtils.partner_id is non-zero, and then fetches the event identified by the static
 * CommonUtils.event_id. The GET response preselects each pair of choices and fills the five string
 * fields that hold the current answers. Later clicks overwrite those same fields. The save button
 * posts all five values only after every one is non-empty. Success and the back action both reopen
 * EventAdminActivity and finish this screen.
 */
package howdy.app.com.howdy.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each setting is a two-button toggle backed by one String field. In branded mode the chosen
 * button gets a flat theme-color fill; otherwise it gets the bg_event_type_fill_color drawable. In
 * both modes the other button is reset to the grey curved outline.
 */
public class Edit_Event_Type extends HowdyAppCompatActivity implements View.OnClickListener {
    RelativeLayout headerlogo;
    TextView txt_choose_event_type_public, txt_choose_event_type_private;
    TextView txt_can_guest_invite_others_yes, txt_can_guest_invite_others_no;
    TextView txt_can_invites_bring_family_guest_yes, txt_can_invites_bring_family_guest_no;
    TextView txt_paid_event_no, txt_paid_event_yes;
    RelativeLayout rlyout_bottom_category, rlyout_bottom_location, rlyout_bottom_event_type;
    Button img_btn_save;
    LinearLayout relativeLayout_bottom;
    ImageView img_back_arrow,img_inside_title,img_inside_title_subdomain;
    /**
     * Empty means "not chosen yet" and blocks saving. The event type holds "1" for public and "2"
     * for private; the two yes/no fields hold "1" for yes and "0" for no.
     */
    String str_choose_event_type = "", str_can_guest_invite_others = "", str_can_invites_bring_family_guest = "";
    /**
     * "1" when the event is paid, "0" when it is not, empty until the server response or a click
     * sets it.
     */
    String str_paid_event = "";
    TextView tvAdminOnlyCanPost, tvAllCanPost;
    View rlyout_top;
    Toolbar toolbar;
    ImageView rly_back_arrow;
    /**
     * "1" when only admins may post in chat, "0" when all members may. It is sent as
     * admin_only_post on save.
     */
    String adminOnlyCanPost="";

    /**
     * initwidget must run before viewEvent_details, because the response handler writes straight
     * into the views that initwidget looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_event_type);
        initwidget();
        viewEvent_details();
    }

    /**
     * Looks up every view, styles them for branded or default mode, and wires the click handlers.
     * The three paid and post toggles get their own anonymous listeners; all other views route to
     * this activity's onClick.
     */
    private void initwidget() {
        rlyout_top = findViewById(R.id.rlyout_top);
        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain=(ImageView)findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_btn_save = (Button) findViewById(R.id.img_btn_next);
        // The layout's "next" button is reused here as the save button, so its label is replaced.
        img_btn_save.setText(getResources().getString(R.string.save));
        rlyout_bottom_location = (RelativeLayout) findViewById(R.id.rlyout_bottom_location);
        rlyout_bottom_event_type = (RelativeLayout) findViewById(R.id.rlyout_bottom_event_type);
        rlyout_bottom_category = (RelativeLayout) findViewById(R.id.rlyout_bottom_category);
        txt_choose_event_type_public = (TextView) findViewById(R.id.txt_choose_event_type_public);
        txt_choose_event_type_private = (TextView) findViewById(R.id.txt_choose_event_type_private);
        txt_can_guest_invite_others_yes = (TextView) findViewById(R.id.txt_can_guest_invite_others_yes);
        txt_can_guest_invite_others_no = (TextView) findViewById(R.id.txt_can_guest_invite_others_no);
        txt_can_invites_bring_family_guest_yes = (TextView) findViewById(R.id.txt_can_invites_bring_family_guest_yes);
        txt_can_invites_bring_family_guest_no = (TextView) findViewById(R.id.txt_can_invites_bring_family_guest_no);
        txt_paid_event_yes = (TextView) findViewById(R.id.txt_paid_event_yes);
        txt_paid_event_no = (TextView) findViewById(R.id.txt_paid_event_no);
        tvAdminOnlyCanPost = (TextView) findViewById(R.id.tv_edit_event_type_who_can_post_admin);
        tvAllCanPost = (TextView) findViewById(R.id.tv_edit_event_type_who_can_post_all);
        relativeLayout_bottom = (LinearLayout) findViewById(R.id.relativeLayout_bottom);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A non-zero partner id switches the screen to branded mode, which shows the partner logo
        // loaded by Picasso and hides the default header logo.
        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            // The stored background mode picks the toolbar style: "0" gives a white toolbar with
            // one arrow icon, while "1" and "2" use the theme color with different arrow icons.
            // Any other value leaves the toolbar as the layout defines it.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                // The stored theme and alternate colors must be decimal integer strings, because
                // Integer.parseInt throws NumberFormatException on anything else. The same rule
                // applies to every theme-color parse in this class.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);

            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
            relativeLayout_bottom.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
            // A single rounded, theme-stroked GradientDrawable is shared as the background of
            // every toggle. A later setBackgroundColor call on a view swaps this drawable for a
            // plain color on that view only.
            GradientDrawable border = new GradientDrawable();
            border.setShape(GradientDrawable.RECTANGLE);
            border.setStroke(3, Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            border.setCornerRadius(15);
            txt_choose_event_type_public.setBackgroundDrawable(border);
            txt_choose_event_type_private.setBackgroundDrawable(border);
            txt_can_guest_invite_others_yes.setBackgroundDrawable(border);
            txt_can_guest_invite_others_no.setBackgroundDrawable(border);
            txt_can_invites_bring_family_guest_yes.setBackgroundDrawable(border);
            txt_can_invites_bring_family_guest_no.setBackgroundDrawable(border);
            txt_can_guest_invite_others_no.setBackgroundDrawable(border);
            txt_paid_event_yes.setBackgroundDrawable(border);
            txt_paid_event_no.setBackgroundDrawable(border);
            tvAdminOnlyCanPost.setBackgroundDrawable(border);
            tvAllCanPost.setBackgroundDrawable(border);
            img_btn_save.setBackgroundDrawable(border);
            // These flat fills replace the shared border on the event-type row and the save
            // button, so those two views show solid theme color without the rounded stroke.
            rlyout_bottom_event_type.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            tvAdminOnlyCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            tvAllCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            img_btn_save.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            Log.e("logo_url", "");
        } else {
            // Default mode keeps the layout's backgrounds. It only sets the chat-post toggles'
            // text color, shows the default logo, and picks the arrow icon.
            tvAdminOnlyCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));
            tvAllCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }


        img_back_arrow.setOnClickListener(this);
        img_btn_save.setOnClickListener(this);
        rlyout_bottom_location.setOnClickListener(this);
        rlyout_bottom_event_type.setOnClickListener(this);
        rlyout_bottom_category.setOnClickListener(this);
        txt_choose_event_type_public.setOnClickListener(this);
        txt_choose_event_type_private.setOnClickListener(this);
        txt_can_guest_invite_others_yes.setOnClickListener(this);
        txt_can_guest_invite_others_no.setOnClickListener(this);
        txt_can_invites_bring_family_guest_yes.setOnClickListener(this);
        txt_can_invites_bring_family_guest_no.setOnClickListener(this);
        txt_paid_event_yes.setOnClickListener(this);
        txt_paid_event_no.setOnClickListener(this);
        // Registering a new listener replaces the activity listener set just above. Taps on the
        // paid toggles and the chat-post toggles are therefore handled only by these anonymous
        // listeners and never reach onClick.
        txt_paid_event_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // It marks the event as paid, colors "yes" as chosen, and returns "no" to the grey
                // outline. The same steps appear in the prefill code in viewEvent_details, so a
                // change to one copy needs the matching change in the other.
                str_paid_event = "1";
                txt_paid_event_yes.setTextColor(Color.parseColor("#FFFFFF"));
                txt_paid_event_no.setBackgroundResource(R.drawable.linear_border_grey_curved);

                if (CommonUtils.partner_id != 0) {
                    txt_paid_event_yes.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    txt_paid_event_no.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else
                {
                    txt_paid_event_yes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    txt_paid_event_no.setTextColor(getResources().getColor(R.color.textcolordomain));
                }


            }
        });
        txt_paid_event_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the "yes" handler: it stores "0" and swaps which button looks
                // chosen.
                str_paid_event = "0";
                txt_paid_event_yes.setBackgroundResource(R.drawable.linear_border_grey_curved);
                txt_paid_event_no.setTextColor(Color.parseColor("#FFFFFF"));

                if (CommonUtils.partner_id != 0) {
                    txt_paid_event_no.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    txt_paid_event_yes.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else
                {
                    txt_paid_event_no.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    txt_paid_event_yes.setTextColor(getResources().getColor(R.color.textcolordomain));
                }
            }
        });
        // When only admins may post, the field is stored as "1". The server response instead
        // reports this setting as "true" or another value, and viewEvent_details converts that
        // into "1" or "0".
        tvAdminOnlyCanPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adminOnlyCanPost = "1";
                tvAdminOnlyCanPost.setTextColor(Color.parseColor("#FFFFFF"));
                tvAllCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
                if (CommonUtils.partner_id != 0) {
                    tvAdminOnlyCanPost.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    tvAllCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else
                {
                    tvAdminOnlyCanPost.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tvAllCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));
                }

            }
        });

        tvAllCanPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All members may post: the field is stored as "0" and "all" is colored as chosen.
                adminOnlyCanPost = "0";
                tvAdminOnlyCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
                tvAllCanPost.setTextColor(Color.parseColor("#FFFFFF"));
                if (CommonUtils.partner_id != 0) {
                    tvAllCanPost.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                    tvAdminOnlyCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else
                {
                    tvAllCanPost.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tvAdminOnlyCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));
                }
            }
        });
    }

    /**
     * It dispatches on view id. The location, category and event-type rows have click listeners
     * but do nothing. The two choice pairs handled here follow the same pattern as the anonymous
     * toggles.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.img_back_arrow)
        {
            // The back arrow goes through onBackPressed, so it follows the same route back to
            // EventAdminActivity as the system back key.
            onBackPressed();
        } else if(v.getId()==R.id.rlyout_bottom_location)
        {
            // no action for this row
        } else if(v.getId()==R.id.img_btn_next)
        {
            Log.e("Event type", str_choose_event_type);
            Log.e("Guest Invite Other", str_can_guest_invite_others);
            Log.e("Paid Event", str_paid_event);
            // The checks run in a fixed order and stop at the first empty field, so the user sees
            // one prompt per tap. For example, with the type set but the guest-invite answer
            // empty, only the "Can Members Invite Others" toast appears and nothing is sent.
            if(str_choose_event_type.equals(""))
            {
                Toast.makeText(this, "Choose Event Type", Toast.LENGTH_SHORT).show();
            } else if(str_can_guest_invite_others.equals(""))
            {
                Toast.makeText(this, "Choose Yes or No for Can Members Invite Others", Toast.LENGTH_SHORT).show();
            } else if(str_can_invites_bring_family_guest.equals(""))
            {
                Toast.makeText(this, "Choose Invites Bring Family Guest", Toast.LENGTH_SHORT).show();
            } else if(str_paid_event.equals(""))
            {
                Toast.makeText(this, "Choose Paid Event", Toast.LENGTH_SHORT).show();
            } else if(adminOnlyCanPost.equals(""))
            {
                CommonUtils.toastLong(this,"Choose who can post on chat - Members or Admin Only");
            } else
            {
                // It is reached only when all five fields are non-empty. This is the only
                // precondition the POST parameters rely on.
                Event_type();
            }
        } else if(v.getId()==R.id.rlyout_bottom_category)
        {
            // no action for this row
        } else if(v.getId()==R.id.rlyout_bottom_event_type)
        {
            // no action for this row
        } else if(v.getId()==R.id.txt_choose_event_type_public)
        {
            // It selects public ("1"), which is the same value the server reports as event_type.id
            // for a public event.
            str_choose_event_type = "1";
            txt_choose_event_type_public.setTextColor(Color.parseColor("#ffffff"));
            txt_choose_event_type_private.setBackgroundResource(R.drawable.linear_border_grey_curved);
            if (CommonUtils.partner_id != 0) {
                txt_choose_event_type_public.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                txt_choose_event_type_private.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            } else
            {
                txt_choose_event_type_public.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                txt_choose_event_type_private.setTextColor(getResources().getColor(R.color.textcolordomain) );
            }


        } else if(v.getId()==R.id.txt_choose_event_type_private) {
            // It selects private ("2"). The public button drops back to the grey outline and takes
            // the theme or default text color.
            str_choose_event_type = "2";
            txt_choose_event_type_public.setBackgroundResource(R.drawable.linear_border_grey_curved);
            txt_choose_event_type_private.setTextColor(Color.parseColor("#ffffff"));
            if (CommonUtils.partner_id != 0) {
                txt_choose_event_type_private.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                txt_choose_event_type_public.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            } else
            {
                txt_choose_event_type_private.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                txt_choose_event_type_public.setTextColor(getResources().getColor(R.color.textcolordomain) );
            }

        } else if(v.getId()==R.id.txt_can_guest_invite_others_yes)
        {
            // Guests may invite others: the field is stored as "1" and the "yes" button is painted
            // as chosen.
            str_can_guest_invite_others = "1";
            txt_can_guest_invite_others_yes.setTextColor(Color.parseColor("#ffffff"));
            txt_can_guest_invite_others_no.setBackgroundResource(R.drawable.linear_border_grey_curved);

            if (CommonUtils.partner_id != 0) {
                txt_can_guest_invite_others_yes.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                txt_can_guest_invite_others_no.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            } else
            {

                txt_can_guest_invite_others_yes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                txt_can_guest_invite_others_no.setTextColor(getResources().getColor(R.color.textcolordomain));
            }

        } else if(v.getId()==R.id.txt_can_guest_invite_others_no)
        {
            // Guests may not invite others: the field is stored as "0". This is the same value
            // stored when the server reports guest_invite as "2".
            str_can_guest_invite_others = "0";
            txt_can_guest_invite_others_no.setTextColor(Color.parseColor("#ffffff"));
            txt_can_guest_invite_others_yes.setBackgroundResource(R.drawable.linear_border_grey_curved);
            if (CommonUtils.partner_id != 0) {
                txt_can_guest_invite_others_no.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                txt_can_guest_invite_others_yes.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            } else
            {

                txt_can_guest_invite_others_no.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                txt_can_guest_invite_others_yes.setTextColor(getResources().getColor(R.color.textcolordomain));
            }

        } else if(v.getId()==R.id.txt_can_invites_bring_family_guest_yes) {
            // Invitees may bring family guests: the field is stored as "1", which is sent as
            // is_guest on save.
            str_can_invites_bring_family_guest = "1";
            txt_can_invites_bring_family_guest_yes.setTextColor(Color.parseColor("#ffffff"));
            txt_can_invites_bring_family_guest_no.setBackgroundResource(R.drawable.linear_border_grey_curved);
            if (CommonUtils.partner_id != 0) {
                txt_can_invites_bring_family_guest_yes.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                txt_can_invites_bring_family_guest_no.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            } else {
                txt_can_invites_bring_family_guest_yes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                txt_can_invites_bring_family_guest_no.setTextColor(getResources().getColor(R.color.textcolordomain));
            }

        } else if(v.getId()==R.id.txt_can_invites_bring_family_guest_no)
        {
            // Invitees may not bring family guests: the field is stored as "0".
            str_can_invites_bring_family_guest = "0";
            txt_can_invites_bring_family_guest_no.setTextColor(Color.parseColor("#ffffff"));
            txt_can_invites_bring_family_guest_yes.setBackgroundResource(R.drawable.linear_border_grey_curved);
            if (CommonUtils.partner_id != 0) {
                txt_can_invites_bring_family_guest_no.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                txt_can_invites_bring_family_guest_yes.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            } else {
                txt_can_invites_bring_family_guest_no.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                txt_can_invites_bring_family_guest_yes.setTextColor(getResources().getColor(R.color.textcolordomain));
            }
        }
    }

    /**
     * It loads the current settings so the toggles start from the saved state. A non-cancelable
     * progress dialog blocks the screen until a response or an error arrives.
     */
    private void viewEvent_details() {
        // The URL is built from the session access token and the static event id, so both must be
        // set before this screen opens.
        String event_viewlist_data_url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id);
        Log.e("event_viewlist_data_url", "" + event_viewlist_data_url);
        final ProgressDialog dialog = new ProgressDialog(Edit_Event_Type.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, event_viewlist_data_url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {


                // A null body, or one beginning with the exact, case-sensitive text "<HTML>", is
                // treated as an unusable page. The dialog is closed and nothing is shown or
                // preselected, so the user must choose every setting by hand.
                if (response == null || response.startsWith("<HTML>")) {

                    // Dismissing a dialog while the activity is finishing can fail because its
                    // window is going away. This check guards every dismiss in the class.
                    if (!Edit_Event_Type.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    return;
                } else {
                    Log.e("onResponse", response);
                    if (!Edit_Event_Type.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject obj = new JSONObject(response);
                        // getString throws JSONException when a key is missing. The catch block
                        // then shows "Unable to load event details".
                        String strerror = obj.getString("error");
                        String strmessage = obj.getString("message");

                        // The flag is compared as the string "false". Any other value shows the
                        // server's message and leaves every field empty.
                        if (strerror.equals("false")) {
                            if(obj.has("data")){
                                JSONObject jobjData = obj.getJSONObject("data");
                                // All seven data keys are read before any toggle changes. If any
                                // one is missing, the whole prefill is abandoned, not just that
                                // setting.
                                String evnet_res_id = jobjData.getString("id");
                                String act = jobjData.getString("is_active");
                                String guestinviteothers = jobjData.getString("guest_invite");
                                String paidevent = jobjData.getString("is_paid");
                                String str_guest = jobjData.getString("is_guest");
                                String str_admin_can_only= jobjData.getString("admin_only_post");
                                String str_url = jobjData.getString("website_url");

                                // The event type is nested as an object whose id is "1" for public
                                // or "2" for private. Any other id leaves the type unselected and
                                // blocks saving until the user picks one.
                                JSONObject jobjevent_type = jobjData.getJSONObject("event_type");
                                String event_type = jobjevent_type.getString("id");

                                if(event_type.equals("1"))
                                {
                                    str_choose_event_type = "1";
                                    txt_choose_event_type_public.setTextColor(Color.parseColor("#ffffff"));
                                    txt_choose_event_type_private.setBackgroundResource(R.drawable.linear_border_grey_curved);
                                    if (CommonUtils.partner_id != 0) {
                                        txt_choose_event_type_public.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                        txt_choose_event_type_private.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                    } else
                                    {
                                        txt_choose_event_type_public.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                                        txt_choose_event_type_private.setTextColor(Color.parseColor("#3e6402"));
                                    }
                                } else if(event_type.equals("2"))
                                {
                                    str_choose_event_type = "2";
                                    txt_choose_event_type_public.setBackgroundResource(R.drawable.linear_border_grey_curved);
                                    txt_choose_event_type_private.setTextColor(Color.parseColor("#ffffff"));
                                    if (CommonUtils.partner_id != 0) {
                                        txt_choose_event_type_private.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                        txt_choose_event_type_public.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                    } else
                                    {
                                        txt_choose_event_type_private.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                                        txt_choose_event_type_public.setTextColor(getResources().getColor(R.color.textcolordomain) );
                                    }
                                }

                                // The server's guest_invite value maps "1" to yes and "0" to no.
                                // For unlisted values the field stays empty.
                                if(guestinviteothers.equals("1"))
                                {
                                    str_can_guest_invite_others = "1";
                                    txt_can_guest_invite_others_yes.setTextColor(Color.parseColor("#ffffff"));
                                    txt_can_guest_invite_others_no.setBackgroundResource(R.drawable.linear_border_grey_curved);

                                    if (CommonUtils.partner_id != 0) {
                                        txt_can_guest_invite_others_yes.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                        txt_can_guest_invite_others_no.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                    } else
                                    {
                                        txt_can_guest_invite_others_yes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                                        txt_can_guest_invite_others_no.setTextColor(getResources().getColor(R.color.textcolordomain) );
                                    }

                                } else if(guestinviteothers.equals("0"))
                                {
                                    str_can_guest_invite_others = "0";
                                    txt_can_guest_invite_others_no.setTextColor(Color.parseColor("#ffffff"));
                                    txt_can_guest_invite_others_yes.setBackgroundResource(R.drawable.linear_border_grey_curved);
                                    if (CommonUtils.partner_id != 0) {
                                        txt_can_guest_invite_others_no.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                        txt_can_guest_invite_others_yes.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                    } else
                                    {
                                        txt_can_guest_invite_others_no.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                                        txt_can_guest_invite_others_yes.setTextColor(getResources().getColor(R.color.textcolordomain) );
                                    }

                                } else if(guestinviteothers.equals("2"))
                                {
                                    // A guest_invite of "2" is shown and stored as "no". The
                                    // screen has no third option, so saving without a change sends
                                    // "0" rather than "2".
                                    str_can_guest_invite_others = "0";
                                    txt_can_guest_invite_others_no.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                                    txt_can_guest_invite_others_no.setTextColor(Color.parseColor("#ffffff"));
                                    txt_can_guest_invite_others_yes.setBackgroundResource(R.drawable.linear_border_grey_curved);
                                    txt_can_guest_invite_others_yes.setTextColor(getResources().getColor(R.color.textcolordomain));
                                    if (CommonUtils.partner_id != 0) {
                                        txt_can_guest_invite_others_no.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                        txt_can_guest_invite_others_yes.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                    } else
                                    {
                                        txt_can_guest_invite_others_no.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                                        txt_can_guest_invite_others_yes.setTextColor(getResources().getColor(R.color.textcolordomain));
                                    }

                                }
                                // is_guest "1" or "0" preselects the family-guest pair. Any other
                                // value leaves it unset.
                                if(str_guest.equals("1"))
                                {
                                    str_can_invites_bring_family_guest = "1";
                                    txt_can_invites_bring_family_guest_yes.setTextColor(Color.parseColor("#ffffff"));
                                    txt_can_invites_bring_family_guest_no.setBackgroundResource(R.drawable.linear_border_grey_curved);
                                    if (CommonUtils.partner_id != 0) {
                                        txt_can_invites_bring_family_guest_yes.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                        txt_can_invites_bring_family_guest_no.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                    } else
                                    {
                                        txt_can_invites_bring_family_guest_yes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                                        txt_can_invites_bring_family_guest_no.setTextColor(getResources().getColor(R.color.textcolordomain));
                                    }

                                } else if(str_guest.equals("0"))
                                {
                                    str_can_invites_bring_family_guest = "0";
                                    txt_can_invites_bring_family_guest_no.setTextColor(Color.parseColor("#ffffff"));
                                    txt_can_invites_bring_family_guest_yes.setBackgroundResource(R.drawable.linear_border_grey_curved);
                                    if (CommonUtils.partner_id != 0) {
                                        txt_can_invites_bring_family_guest_no.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                        txt_can_invites_bring_family_guest_yes.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                    } else
                                    {
                                        txt_can_invites_bring_family_guest_no.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                                        txt_can_invites_bring_family_guest_yes.setTextColor(getResources().getColor(R.color.textcolordomain));

                                    }
                                }

                                // is_paid "1" or "0" preselects the paid pair in the same way.
                                if(paidevent.equals("1"))
                                {
                                    str_paid_event = "1";
                                    txt_paid_event_yes.setTextColor(Color.parseColor("#ffffff"));
                                    txt_paid_event_no.setBackgroundResource(R.drawable.linear_border_grey_curved);

                                    if (CommonUtils.partner_id != 0) {
                                        txt_paid_event_yes.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                        txt_paid_event_no.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                    } else
                                    {
                                        txt_paid_event_yes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                                        txt_paid_event_no.setTextColor(getResources().getColor(R.color.textcolordomain));

                                    }
                                } else if(paidevent.equals("0"))
                                {
                                    str_paid_event = "0";
                                    txt_paid_event_no.setTextColor(Color.parseColor("#ffffff"));
                                    txt_paid_event_yes.setBackgroundResource(R.drawable.linear_border_grey_curved);
                                    if (CommonUtils.partner_id != 0) {
                                        txt_paid_event_no.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                        txt_paid_event_yes.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                    } else
                                    {
                                        txt_paid_event_no.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                                        txt_paid_event_yes.setTextColor(getResources().getColor(R.color.textcolordomain));
                                    }
                                }

                                // admin_only_post is compared with the exact string "true". Every
                                // other value, including "1" or "TRUE", falls to the else branch
                                // and is shown as all-members-can-post.
                                if(str_admin_can_only.equals("true"))
                                {
                                    adminOnlyCanPost = "1";
                                    tvAdminOnlyCanPost.setTextColor(Color.parseColor("#FFFFFF"));
                                    tvAllCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
                                    if (CommonUtils.partner_id != 0) {
                                        tvAdminOnlyCanPost.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                        tvAllCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                    } else
                                    {
                                        tvAdminOnlyCanPost.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                                        tvAllCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));

                                    }
                                } else
                                {
                                    adminOnlyCanPost = "0";
                                    tvAdminOnlyCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
                                    tvAllCanPost.setTextColor(Color.parseColor("#FFFFFF"));
                                    if (CommonUtils.partner_id != 0) {
                                        tvAllCanPost.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                        tvAdminOnlyCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                    } else
                                    {
                                        tvAllCanPost.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                                        tvAdminOnlyCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));

                                    }
                                }
                            }

                        } else {
                            // When the server reports an error, its message is shown and no toggle
                            // is preselected.
                            Toast.makeText(getApplicationContext(), strmessage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtils.toastShort(Edit_Event_Type.this, "Unable to load event details");
                        // The dialog was already dismissed before parsing began, so this second
                        // dismiss only repeats it.
                        if (!Edit_Event_Type.this.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {


                // Network or HTTP failures are only logged. The dialog closes and the toggles stay
                // unselected.
                if (volleyError != null) {
                    Log.e("error", volleyError.toString());
                    if (!Edit_Event_Type.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }


            }
        }
        );
        // The request goes onto the application-wide Volley queue. Afterwards, any cached entry
        // stored under this URL is removed.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(event_viewlist_data_url);


    }

    /**
     * It posts the five chosen values to the edit endpoint for the same static event id. A success
     * is acknowledged with a custom dialog whose OK button leads back to EventAdminActivity.
     */
    private void Event_type() {
        final ProgressDialog dialog = new ProgressDialog(Edit_Event_Type.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // The edit URL uses the same access token and event id as the view request, so the update
        // targets the event that was just loaded.
        String edit_event_url = HowdyUtils.Event_Edit_add(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id);
        Log.e("edit_event_url", "" + edit_event_url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, edit_event_url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                // The dialog is closed as soon as any non-null body arrives, before parsing. Parse
                // failures therefore leave the screen usable.
                if (response != null) {
                    Log.e("response", response);
                    if (!Edit_Event_Type.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject json_obj = new JSONObject(response);
                        // This response's flag is read from the key "Error". If that key is
                        // absent, getString throws, and the catch shows "Unable to read the server
                        // response".
                        String error = json_obj.getString("Error");

                        if (error.equals("false")) {
                            // A successful update must include a data object before the
                            // confirmation appears. Without it, a "No data" toast is shown.
                            if(json_obj.has("data")){

                                JSONObject json_data_obj = json_obj.getJSONObject("data");

                                final Dialog dialog_alert;
                                dialog_alert = new Dialog(Edit_Event_Type.this);
                                dialog_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog_alert.setContentView(R.layout.custom_dialog_box);
                                dialog_alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                // Touching outside the dialog does nothing. The dialog is not
                                // marked non-cancelable, though, so the back key can still dismiss
                                // it without navigating away.
                                dialog_alert.setCanceledOnTouchOutside(false);

                                ImageView image_success = (ImageView) dialog_alert.findViewById(R.id.imageView_success);
                                TextView text_header = (TextView) dialog_alert.findViewById(R.id.textView_howdy);
                                TextView textView_display_msg = (TextView) dialog_alert.findViewById(R.id.textView_display_msg);
                                RelativeLayout rly_button_ok = (RelativeLayout) dialog_alert.findViewById(R.id.rly_button_ok);
                                // In branded mode the OK button takes the theme color. The
                                // confirmation text is a fixed string resource, not taken from the
                                // response.
                                if (CommonUtils.partner_id != 0) {
                                    rly_button_ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                }
                                dialog_alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                textView_display_msg.setText(getString(R.string.Event_updated_successfully));
                                rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // OK closes the dialog, opens EventAdminActivity and
                                        // finishes this activity. The OK button is the only path
                                        // from this dialog to the admin screen.
                                        dialog_alert.cancel();
                                        Intent intent = new Intent(Edit_Event_Type.this, EventAdminActivity.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                                dialog_alert.show();
                            }
                            else
                            {
                                CommonUtils.toastShort(Edit_Event_Type.this,"No data");

                            }
                        } else {
                            // When "Error" is not "false", the server's message is shown. A
                            // missing "message" key throws and lands in the catch below.
                            CommonUtils.toastShort(Edit_Event_Type.this,json_obj.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtils.toastShort(Edit_Event_Type.this, "Unable to read the server response");
                    }
                } else {
                    // A null body shows no toast. The only effect is closing the progress dialog.
                    if (!Edit_Event_Type.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    Log.e("error", volleyError.toString());
                    if (!Edit_Event_Type.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }){
            // Volley calls this when it builds the form body, so the current values of the five
            // fields are read at send time. For example, the choices public, yes, no, paid and
            // admins-only are sent as event_type_id=1, guest_invite=1, is_guest=0, is_paid=1 and
            // admin_only_post=1.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to url.
                Map<String, String> params = new HashMap<String, String>();
                params.put("event_type_id", str_choose_event_type);
                params.put("guest_invite",str_can_guest_invite_others);
                params.put("is_guest", str_can_invites_bring_family_guest);
                params.put("is_paid", str_paid_event);
                params.put("admin_only_post", adminOnlyCanPost);
                return params;
            }

            // The header declares the body as form-urlencoded, which matches how Volley encodes
            // the params map returned above.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");

                return params;
            }
        };

        // The POST goes onto the shared application queue. Any cache entry stored under the edit
        // URL is then removed.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(edit_event_url);
    }

    /**
     * super.onBackPressed finishes this activity. EventAdminActivity is then started explicitly,
     * so leaving without saving still returns to the admin screen and not just to whatever lies
     * beneath this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(Edit_Event_Type.this,EventAdminActivity.class);
        startActivity(intent);
        finish();

    }
}
