/*
 * Collects five settings for an event being created or edited (public or private, whether guests
 * may invite others, whether invitees may bring family, whether it is paid, and who may post in
 * chat) and saves them to the server as an edit. initwidget binds the views, applies partner
 * theming when CommonUtils.partner_id is non-zero, and schedules clicks that preselect a default
 * for every choice. onClick keeps each option pair exclusive and records the choice in a string
 * field. The next button checks those fields and calls Event_type, whose success dialog opens
 * ticket pricing or category selection and closes the earlier screens.
 */
package howdy.app.com.howdy.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen of the event-creation flow that sits after AddEventActivity and
 * EventStartEndDateActivity, whose static activity references it finishes when leaving.
 */
public class EventTypeActivity extends HowdyAppCompatActivity implements
		View.OnClickListener {

	TextView txt_choose_event_type_public, txt_choose_event_type_private;
	TextView tvAdminOnlyCanPost, tvAllCanPost;
	TextView textView_choose_event_type;
	RelativeLayout headerlogo;
	ImageView img_back_arrow, txt_back_home;
	ImageView img_inside_title, img_inside_title_subdomain;
	RelativeLayout rlyout_bottom_category, rlyout_bottom_event_type,
			rlyout_bottom_location;
	Toolbar toolbar;
	ArrayList<String> array_room_id ;

	/**
	 * Each string holds the code of the chosen option and stays empty until a choice is made:
	 * event type is "1" for public or "2" for private, the three yes/no settings are "1" or "0",
	 * and adminOnlyCanPost is "1" for admin only or "0" for everyone. These exact values are sent
	 * as form parameters by Event_type.
	 */
	String str_choose_event_type = "", str_can_guest_invite_others = "",
			str_can_invites_bring_family_guest = "", str_paid_event = "",
			adminOnlyCanPost = "";
	View rlyout_top;
	Button img_btn_next;
	TextView txt_can_guest_invite_others_yes,
			txt_can_guest_invite_others_no,
			txt_can_invites_bring_family_guest_yes,
			txt_can_invites_bring_family_guest_no, txt_paid_event,
			txt_paid_event_yes, txt_paid_event_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_event_type_layout);
		initwidget();
	}

	/**
	 * Must run after setContentView, since every findViewById here reads the
	 * choose_event_type_layout hierarchy and a missing id would leave a null field that the later
	 * setter calls would fail on.
	 */
	private void initwidget() {

		rlyout_top = findViewById(R.id.rlyout_top);
		headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
		img_inside_title = (ImageView) findViewById(R.id.header_logo);
		img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
		txt_back_home = (ImageView) findViewById(R.id.txt_back_home);
		img_btn_next = (Button) findViewById(R.id.img_btn_next);
        img_btn_next.setText(getResources().getString(R.string.next));
		rlyout_bottom_location = (RelativeLayout) findViewById(R.id.rlyout_bottom_location);
		rlyout_bottom_event_type = (RelativeLayout) findViewById(R.id.rlyout_bottom_event_type);
		rlyout_bottom_category = (RelativeLayout) findViewById(R.id.rlyout_bottom_category);
		textView_choose_event_type = (TextView) findViewById(R.id.textView_choose_event_type);
		txt_choose_event_type_public = (TextView) findViewById(R.id.txt_choose_event_type_public);
		txt_choose_event_type_private = (TextView) findViewById(R.id.txt_choose_event_type_private);
		txt_can_guest_invite_others_yes = (TextView) findViewById(R.id.txt_can_guest_invite_others_yes);
		txt_can_guest_invite_others_no = (TextView) findViewById(R.id.txt_can_guest_invite_others_no);
		txt_can_invites_bring_family_guest_yes = (TextView) findViewById(R.id.txt_can_invites_bring_family_guest_yes);
		txt_can_invites_bring_family_guest_no = (TextView) findViewById(R.id.txt_can_invites_bring_family_guest_no);
		txt_paid_event = (TextView) findViewById(R.id.txt_paid_event);
		txt_paid_event_yes = (TextView) findViewById(R.id.txt_paid_event_yes);
		txt_paid_event_no = (TextView) findViewById(R.id.txt_paid_event_no);
        tvAdminOnlyCanPost = (TextView) findViewById(R.id.tv_choose_event_type_who_can_post_admin);
        tvAllCanPost = (TextView) findViewById(R.id.tv_choose_event_type_who_can_post_all);

        // Both chat-permission buttons start as grey outlines; the partner branch below replaces
        // this, and the click handlers switch one of them to the filled look.
        tvAdminOnlyCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
        tvAllCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		// A non-zero partner_id means a partner-branded session: the partner logo from the session
		// replaces the default header logo, and the toolbar, outlines, text and next button use
		// the stored theme colour. That colour is kept as a string and read with Integer.parseInt,
		// so it must be a base-10 integer that fits an int colour value.
		if (CommonUtils.partner_id != 0) {
			Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext()))
					.into(img_inside_title_subdomain);
			img_inside_title_subdomain.setVisibility(View.VISIBLE);
			img_inside_title.setVisibility(View.GONE);
			// The stored background mode picks the toolbar look: "0" gives a white toolbar with
			// the dark home icon, "1" the theme colour with the light icon, "2" the theme colour
			// with the dark icon. Any other value leaves the toolbar and icon as the layout set
			// them.
			if(LoginSessionManagement.getBackground(getApplicationContext()).equals("0")){
				toolbar.setBackgroundResource(R.color.white);
				txt_back_home.setImageResource(R.drawable.homeblack);
			}
			else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("1")){
				toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
				txt_back_home.setImageResource(R.drawable.homehowdy);
			}
			else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("2")){
				toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
				txt_back_home.setImageResource(R.drawable.homeblack);
			}

			// One outlined rounded rectangle with a 3-pixel stroke in the theme colour and a
			// 15-pixel corner radius, used as the unselected look of every option button.
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.RECTANGLE);
			shape.setStroke(3, Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
			shape.setCornerRadius(15);

			txt_choose_event_type_public.setBackgroundDrawable(shape);
			txt_choose_event_type_private.setBackgroundDrawable(shape);
			txt_can_guest_invite_others_yes.setBackgroundDrawable(shape);
			txt_can_guest_invite_others_no.setBackgroundDrawable(shape);
			txt_can_invites_bring_family_guest_yes.setBackgroundDrawable(shape);
			txt_can_invites_bring_family_guest_no.setBackgroundDrawable(shape);
			txt_can_guest_invite_others_no.setBackgroundDrawable(shape);
			txt_paid_event_yes.setBackgroundDrawable(shape);
			txt_paid_event_no.setBackgroundDrawable(shape);
            tvAdminOnlyCanPost.setBackgroundDrawable(shape);
            tvAllCanPost.setBackgroundDrawable(shape);
			img_btn_next.setBackgroundDrawable(shape);

			tvAdminOnlyCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
			tvAllCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
			// Setting a plain colour replaces the outline drawable set a few lines earlier, so the
			// partner next button shows a solid theme-coloured fill.
			img_btn_next.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

			if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
				txt_back_home.setImageResource(R.drawable.homeblack);
			}
			else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
				txt_back_home.setImageResource(R.drawable.homehowdy);
			}
			else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
				txt_back_home.setImageResource(R.drawable.homeblack);
			}
		}
		else {
            // Without a partner theme, the default logo, the default text colour and the light
            // home icon are used.
            tvAdminOnlyCanPost.setTextColor(getResources().getColor(R.color.domainbuttonokchangecolor));
            tvAllCanPost.setTextColor(getResources().getColor(R.color.domainbuttonokchangecolor));
			img_inside_title.setVisibility(View.VISIBLE);
			txt_back_home.setImageResource(R.drawable.homehowdy);
		}
		// Fund events reuse this screen with funding labels and without the paid-event row.
		if (CommonUtils.event_type.equals("fund")) {
			textView_choose_event_type.setText(getResources().getString(
					R.string.choosefundingtype));
			txt_choose_event_type_public.setText(getResources().getString(
					R.string.publicfunding));
			txt_choose_event_type_private.setText(getResources().getString(
					R.string.privatefunding));
			txt_paid_event.setVisibility(View.GONE);
			txt_paid_event_yes.setVisibility(View.GONE);
			txt_paid_event_no.setVisibility(View.GONE);
		}

		// The list starts empty here; the back handlers append to it.
		array_room_id = new ArrayList<String>();
		txt_back_home.setOnClickListener(this);
		img_btn_next.setOnClickListener(this);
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
		// Each posted Runnable clicks one button so that every setting starts with a default:
		// private, guests may invite others, all members may post, no family guests, not paid. The
		// runnables run on the main thread only after onCreate returns, so the two chat-permission
		// listeners set further down are already attached when tvAllCanPost is clicked.
		// performClick calls the listener even for views that are GONE, so fund events still end
		// up with str_paid_event set to "0".
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				txt_choose_event_type_private.performClick();
			}
		}, 1);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				txt_can_guest_invite_others_yes.performClick();
			}
		}, 1);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				tvAllCanPost.performClick();
			}
		}, 1);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				txt_can_invites_bring_family_guest_no.performClick();
			}
		}, 1);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				txt_paid_event_no.performClick();
			}
		}, 1);

        // The chat-permission pair has its own listeners instead of the shared onClick. Choosing
        // admin only stores "1", makes this button's text white, and gives the other button a grey
        // outline with the normal text colour.
        tvAdminOnlyCanPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adminOnlyCanPost = "1";
                tvAdminOnlyCanPost.setTextColor(Color.parseColor("#FFFFFF"));
                tvAllCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);

    				if (CommonUtils.partner_id != 0) {
    					tvAdminOnlyCanPost.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                        tvAllCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
    				} else {
                        tvAdminOnlyCanPost.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                        tvAllCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));
    				}
            }
        });

        // Choosing all members stores "0" and mirrors the admin-only handler. The white text is
        // set last so that it is not overwritten by the theme text colour.
        tvAllCanPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adminOnlyCanPost = "0";
                tvAdminOnlyCanPost.setBackgroundResource(R.drawable.linear_border_grey_curved);

    				if (CommonUtils.partner_id != 0) {
    					tvAdminOnlyCanPost.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
    					tvAllCanPost.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
    				} else {
                        tvAdminOnlyCanPost.setTextColor(getResources().getColor(R.color.textcolordomain));
                        tvAllCanPost.setBackgroundResource(R.drawable.bg_event_type_fill_color);
    				}
                tvAllCanPost.setTextColor(Color.parseColor("#FFFFFF"));

            }
        });
	}

	/**
	 * Shared click handler for the navigation items, the next button and four option pairs. In
	 * each option pair the clicked button gets white text on a filled background (the theme colour
	 * for partners, bg_event_type_fill_color otherwise), and its partner gets a grey outline with
	 * the theme or default text colour. Clicking the same button twice stores the same value
	 * again.
	 */
	@Override
	public void onClick(View view) {

		// Home closes the keyboard if a view has focus, then finishes this screen and the two
		// earlier screens of the flow. Each of those finish calls sits in its own try block, so if
		// a static reference is null the exception is printed and the rest still runs.
		if (view.getId() == R.id.txt_back_home) {
			View mView = getCurrentFocus();
			if (mView != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
			}
			array_room_id.add("1");
			finish();
			try {
				AddEventActivity.activity.finish();
			} catch (Exception e){
				e.printStackTrace();
			}
			try {
				EventStartEndDateActivity.activity.finish();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		else if (view.getId() == R.id.rlyout_bottom_location) {
			// The location tab does nothing on this screen.
		}
		else if (view.getId() == R.id.img_btn_next) {
			// The checks run in order and only the first empty field is reported, so a user
			// missing both type and paid status sees only the type message. After the scheduled
			// default clicks have run, every field is set and this branch goes straight to
			// Event_type.
			if (str_choose_event_type.equals("")) {
				Toast.makeText(EventTypeActivity.this, "Choose Event Type", Toast.LENGTH_SHORT).show();
			} else if (str_can_guest_invite_others.equals("")) {
				Toast.makeText(EventTypeActivity.this, "Choose Yes or No for Can Guest Invite Others", Toast.LENGTH_SHORT).show();
			} else if (str_can_invites_bring_family_guest.equals("")) {
				Toast.makeText(EventTypeActivity.this, "Choose Invites Bring Family Guest", Toast.LENGTH_SHORT).show();
			} else if (str_paid_event.equals("")) {
				Toast.makeText(EventTypeActivity.this, "Choose Paid Event", Toast.LENGTH_SHORT).show();
			}
			else if(adminOnlyCanPost.equals("")) {
                CommonUtils.toastLong(EventTypeActivity.this, "Choose who can post on chat - Members or Admin Only");
            }
			else {
				Event_type();
			}
		}
		else if (view.getId() == R.id.rlyout_bottom_category
				|| view.getId() == R.id.rlyout_bottom_event_type) {
			// The category and event type tabs do nothing on this screen.
		}
		else if (view.getId() == R.id.txt_choose_event_type_public) {
			// Public stores "1"; its white text is set before the background, since only the other
			// button's text colour changes afterwards.
			str_choose_event_type = "1";
			txt_choose_event_type_public.setTextColor(Color.parseColor("#ffffff"));
			txt_choose_event_type_private.setBackgroundResource(R.drawable.linear_border_grey_curved);
			if (CommonUtils.partner_id != 0) {
				txt_choose_event_type_public.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
				txt_choose_event_type_private.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
			} else {
				txt_choose_event_type_public.setBackgroundResource(R.drawable.bg_event_type_fill_color);
				txt_choose_event_type_private.setTextColor(getResources().getColor(R.color.textcolordomain));
			}
		}
		else if (view.getId() == R.id.txt_choose_event_type_private) {
			// Private stores "2". Its white text is applied after the theme branch because in the
			// partner case that branch only recolours the public button's text.
			str_choose_event_type = "2";
			txt_choose_event_type_public.setBackgroundResource(R.drawable.linear_border_grey_curved);
			if (CommonUtils.partner_id != 0) {
				txt_choose_event_type_public.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
				txt_choose_event_type_private.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
			} else {
				txt_choose_event_type_public.setTextColor(getResources().getColor(R.color.textcolordomain));
				txt_choose_event_type_private.setBackgroundResource(R.drawable.bg_event_type_fill_color);
			}
			txt_choose_event_type_private.setTextColor(Color.parseColor("#ffffff"));
		}
		else if (view.getId() == R.id.txt_can_guest_invite_others_yes) {
			str_can_guest_invite_others = "1";
			txt_can_guest_invite_others_yes.setTextColor(Color.parseColor("#ffffff"));
			txt_can_guest_invite_others_no.setBackgroundResource(R.drawable.linear_border_grey_curved);
			if (CommonUtils.partner_id != 0) {
				txt_can_guest_invite_others_yes.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
				txt_can_guest_invite_others_no.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
			} else {
				txt_can_guest_invite_others_yes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
				txt_can_guest_invite_others_no.setTextColor(getResources().getColor(R.color.textcolordomain));
			}
		}
		else if (view.getId() == R.id.txt_can_guest_invite_others_no) {
			str_can_guest_invite_others = "0";
			txt_can_guest_invite_others_no.setTextColor(Color.parseColor("#ffffff"));
			txt_can_guest_invite_others_yes.setBackgroundResource(R.drawable.linear_border_grey_curved);
			if (CommonUtils.partner_id != 0) {
				txt_can_guest_invite_others_no.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
				txt_can_guest_invite_others_yes.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
			} else {
				txt_can_guest_invite_others_no.setBackgroundResource(R.drawable.bg_event_type_fill_color);
				txt_can_guest_invite_others_yes.setTextColor(getResources().getColor(R.color.textcolordomain));
			}
		}
		else if (view.getId() == R.id.txt_can_invites_bring_family_guest_yes) {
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
		}
		else if (view.getId() == R.id.txt_can_invites_bring_family_guest_no) {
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
		else if (view.getId() == R.id.txt_paid_event_yes) {
			str_paid_event = "1";
			txt_paid_event_yes.setTextColor(Color.parseColor("#ffffff"));
			txt_paid_event_no.setBackgroundResource(R.drawable.linear_border_grey_curved);
			if (CommonUtils.partner_id != 0) {
				txt_paid_event_yes.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
				txt_paid_event_no.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
			} else {
				txt_paid_event_yes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
				txt_paid_event_no.setTextColor(getResources().getColor(R.color.textcolordomain));
			}
		}
		else if (view.getId() == R.id.txt_paid_event_no) {
			str_paid_event = "0";
			txt_paid_event_no.setTextColor(Color.parseColor("#ffffff"));
			txt_paid_event_yes.setBackgroundResource(R.drawable.linear_border_grey_curved);
			// The default text colour set here is replaced by whichever branch below runs.
			txt_paid_event_yes.setTextColor(getResources().getColor(R.color.textcolordomain));
			if (CommonUtils.partner_id != 0) {
				txt_paid_event_no.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
				txt_paid_event_yes.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
			} else {
				txt_paid_event_no.setBackgroundResource(R.drawable.bg_event_type_fill_color);
				txt_paid_event_yes.setTextColor(getResources().getColor(R.color.textcolordomain));
			}
		}
	}

	/**
	 * Sends the chosen settings as an edit of the event whose id is in the session and handles the
	 * reply. The URL carries the access token and event id, and the body is form-encoded from
	 * getParams. The progress dialog cannot be cancelled, so the screen stays blocked until one of
	 * the two listeners dismisses it.
	 */
	private void Event_type() {

		final ProgressDialog pDialog = new ProgressDialog(EventTypeActivity.this);
		pDialog.setMessage(getString(R.string.loading));
		pDialog.setCancelable(false);
		pDialog.show();

		String url = HowdyUtils.Event_Edit_add(LoginSessionManagement.getAccessToken(
                getApplicationContext()), LoginSessionManagement.getEvent_id(
                getApplicationContext()));
		StringRequest sr = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				pDialog.dismiss();

				// A null response still dismisses the dialog above but shows nothing further.
				if (response != null) {
					try {
						JSONObject jObj = new JSONObject(response);
						// Success requires the "Error" field to read "false"; otherwise the
						// server's "message" is shown. Reading data.event_id discards the value,
						// but a missing key throws JSONException and lands in the catch, so a
						// reply without an event id is reported as a failed save.
						if (jObj.getString("Error").equals("false")) {

							if(jObj.has("data")){
								JSONObject jdata = jObj.getJSONObject("data");
								jdata.getString("event_id");


								final Dialog alertDialog = new Dialog(EventTypeActivity.this);
								alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								alertDialog.setContentView(R.layout.custom_dialog_box);
								alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								alertDialog.setCanceledOnTouchOutside(false);


								ImageView imageView_success = (ImageView) alertDialog.findViewById(R.id.imageView_success);
								TextView textView_howdy = (TextView) alertDialog.findViewById(R.id.textView_howdy);
								TextView textView_display_msg = (TextView) alertDialog.findViewById(R.id.textView_display_msg);
								RelativeLayout rly_button_ok = (RelativeLayout) alertDialog.findViewById(R.id.rly_button_ok);

								// Partner sessions colour the dialog's OK bar with the theme
								// colour; otherwise the layout's own colour is used.
								if(CommonUtils.partner_id != 0){
									rly_button_ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
								}

								alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

								textView_display_msg.setText(getString(R.string.Drafthasbeensaved));
								// OK routes on the paid choice: "1" sets the shared paid flag and
								// opens TicketPricingActivity, "0" clears the flag and opens
								// ChooseEventCategoryActivity. Any other value finishes neither
								// this screen nor opens another, but the earlier flow screens are
								// still finished below.
								rly_button_ok.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										alertDialog.cancel();
										if(str_paid_event.equals("1")){
											CommonUtils.PAID_OR_UN_PAID_EVENT = "paidEvent";
											Intent intent_add_camera = new Intent(EventTypeActivity.this,TicketPricingActivity.class);
											startActivity(intent_add_camera);
											finish();

										}
										else if(str_paid_event.equals("0")){
											CommonUtils.PAID_OR_UN_PAID_EVENT = null;
											Intent intent = new Intent(EventTypeActivity.this,ChooseEventCategoryActivity.class);
											startActivity(intent);
											finish();
										}

										try {
											AddEventActivity.activity.finish();
										} catch (Exception e){
											e.printStackTrace();
										}
										try {
											EventStartEndDateActivity.activity.finish();
										} catch (Exception e){
											e.printStackTrace();
										}
									}
								});

								alertDialog.show();
							}
							else{
								CommonUtils.toastShort(EventTypeActivity.this, "No data");
							}
						} else {

							CommonUtils.toastShort(EventTypeActivity.this, jObj.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						CommonUtils.toastShort(EventTypeActivity.this, "Could not save, please try again");
					}
				}
			}
		}, new Response.ErrorListener() {

			// Network failures and error status codes from Volley end here with a generic message;
			// the stored choices are kept, so the user can press next again.
			@Override
			public void onErrorResponse(VolleyError error) {
				pDialog.dismiss();
				CommonUtils.toastShort(EventTypeActivity.this, "Couldn't reach please try again later");
			}
		})
		{
			// Volley reads these values when the request is sent, so they reflect the fields at
			// that time. is_edit is always "1" because this screen updates an existing event id,
			// and the whole map is logged under the edit_event_urlParams tag.
			@Override
			protected Map<String, String> getParams() {
				Map<String,String> params = new HashMap<>();
				params.put("event_type_id", str_choose_event_type);
				params.put("guest_invite", str_can_guest_invite_others);
				params.put("is_guest", str_can_invites_bring_family_guest);
                params.put("is_paid", str_paid_event);
                params.put("admin_only_post",adminOnlyCanPost);
				params.put("is_edit","1");
				Log.e("edit_event_urlParams", String.valueOf(params));
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Content-Type", "application/x-www-form-urlencoded");
				return params;
			}
		};
		// The request goes on the application-wide queue. Any cache entry stored under this URL is
		// then removed so that a later request to it is not answered from the Volley cache.
		RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
		queue.add(sr);
		queue.getCache().remove(url);
	}

	/**
	 * The base call already finishes this activity; the extra finish leaves the earlier flow
	 * screens open, unlike the home button, so back returns to the previous step.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		array_room_id.add("1");
		finish();
	}

}
