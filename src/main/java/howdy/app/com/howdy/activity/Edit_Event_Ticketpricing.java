/*
 * Lets the user edit an event's ticket tiers and post them back as one JSON body. onCreate binds
 * the views, applies partner branding and starts two independent GETs. viewEvent_details fills the
 * email field, locks or unlocks the second currency toggle from the event address, then calls
 * Email_verfication to set email_verification_message. view_ticket_data fills one row per ticket
 * through add_data. Rows are children of scrollview_llayout; display reads every row, collects
 * removed ticket ids from builder_delete_ids and hands json_ticket_array to eventEdit_Ticket_add.
 * For any currency other than "INR", saving waits on the email flag, which the dialog chain
 * emailverification_call, optMethod_call and otp_verification_call can also set.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Edit_Event_Ticketpricing extends HowdyAppCompatActivity {

	/**
	 * btn_inr and btn_usd act as the two currency toggles; their enabled and clickable state is
	 * rewritten by onCreate, viewEvent_details, view_ticket_data and add_data, so the last of
	 * these to run decides it.
	 */
	RelativeLayout rlyout_bottom_event_type, rlyout_bottom_ticket_add,
			rlyout_bottom_category, btn_edit, btn_inr,
			btn_usd, email_edit_field;
	/**
	 * These fields are repointed to whichever row add or add_data touched last, so they do not
	 * name one fixed row; display looks up each row's own views instead of using them.
	 */
	EditText edt_txt_price, edt_txt_seats;
	ImageView img_back_arrow, img_btn_add, img_btn_add1, img_inside_title,img_inside_title_subdomain;
	EditText edt_txt_type, edittext_email_editfield;
	Button img_btn_save;
	/**
	 * json_ticket_array is the body built by display and read by getBody in eventEdit_Ticket_add.
	 * email_verification_message is "" until a check returns, then "Email_verfied" or
	 * "Email_not_verfied".
	 */
	String event_id, finalJsonObjectForVol, json_ticket_array, user_email_id = "", ev_address,email_verification_message = "";
	ImageView rly_back_arrow;
	RelativeLayout headerlogo;
	/**
	 * Comma-terminated ids of server tickets whose rows were removed, e.g. removing ids 7 then 9
	 * gives "7,9,"; display drops the trailing comma before sending.
	 */
	StringBuilder builder_delete_ids;
	TextView textView_ticket_id, charitable_yes_no;
	LinearLayout scrollview_llayout;
	CheckBox checkbox_charitable;
	/**
	 * Set to 1 or 0 from the current row's charitable box inside display's loop, just before that
	 * row's is_donate value is written.
	 */
	int checkbox = 0;
	/**
	 * Static, so the address last passed to emailverification_call is shared by every instance of
	 * this screen.
	 */
	public static String email_id;
	Toolbar toolbar;
	View rlyout_top;

	private static Pattern EMAIL_PATTERN = Pattern
			.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
					+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");

	TextView txt_inr, txt_usd;
	/**
	 * The deleted_ids value written into the last body, "0" when no rows were removed.
	 */
	String delete;
	/**
	 * Currency label sent with the tickets. It starts from txt_inr's text, the toggles change it,
	 * and each loaded ticket overwrites it, so the last ticket's currency wins.
	 */
	String currency_type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_event_ticketpricing);
		// Built here, before any row exists, so a minus click in add_data always has a builder to
		// append to.
		builder_delete_ids = new StringBuilder();
		rlyout_top =findViewById(R.id.rlyout_top);

		headerlogo=(RelativeLayout)findViewById(R.id.headerlogo);
		img_inside_title = (ImageView) findViewById(R.id.header_logo);
		img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
		img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
		img_btn_save = (Button) findViewById(R.id.img_btn_next);
		// The layout's "next" button is relabelled and used as the save action.
		img_btn_save.setText(getResources().getString(R.string.save));

		rlyout_bottom_event_type = (RelativeLayout) findViewById(R.id.rlyout_bottom_event_type);
		rlyout_bottom_ticket_add = (RelativeLayout) findViewById(R.id.rlyout_bottom_ticket_add);
		rlyout_bottom_category = (RelativeLayout) findViewById(R.id.rlyout_bottom_category);

		edt_txt_type = (EditText) findViewById(R.id.edt_txt_type);
		edt_txt_price = (EditText) findViewById(R.id.edt_txt_price);
		edt_txt_seats = (EditText) findViewById(R.id.edt_txt_seats);

		img_btn_add = (ImageView) findViewById(R.id.img_btn_add);
		img_btn_add1 = (ImageView) findViewById(R.id.img_btn_add1);
		textView_ticket_id = (TextView) findViewById(R.id.textView_ticket_id);
		btn_inr = (RelativeLayout) findViewById(R.id.btn_inr);
		btn_usd = (RelativeLayout) findViewById(R.id.btn_usd);
		email_edit_field = (RelativeLayout) findViewById(R.id.email_edit_field);
		edittext_email_editfield = (EditText) findViewById(R.id.edittext_email_editfield);
		btn_edit = (RelativeLayout) findViewById(R.id.btn_edit);
		btn_edit.setVisibility(View.GONE);
		txt_inr = (TextView) findViewById(R.id.txt_inr);
		txt_usd = (TextView) findViewById(R.id.txt_usd);
		checkbox_charitable = (CheckBox) findViewById(R.id.swt_charitable);
		charitable_yes_no = (TextView) findViewById(R.id.charitable_yes_no);

		toolbar=(Toolbar)findViewById(R.id.toolbar);

		// With a partner id set, the partner logo is loaded into the subdomain image and the
		// stored background mode picks the toolbar style: "0" gives a white toolbar with
		// back_arrow, "1" gives the theme colour with back_arrow_icon, and "2" gives the theme
		// colour with back_arrow. Any other mode keeps the toolbar as laid out.
		if (CommonUtils.partner_id != 0) {
			img_inside_title_subdomain.setVisibility(View.VISIBLE);
			img_inside_title.setVisibility(View.GONE);
			Picasso.with(getApplicationContext())
					.load(LoginSessionManagement.getLogoUrl(getApplicationContext()))
					.into(img_inside_title_subdomain);
			if(LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
				toolbar.setBackgroundResource(R.color.white);
				img_back_arrow.setImageResource(R.drawable.back_arrow);
			}
			else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("1")){
				// The theme colour is read with Integer.parseInt, so it must be stored as a
				// decimal integer string holding a packed colour. Any other text throws
				// NumberFormatException.
				toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
				img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
			}
			else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("2")){
				toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
				img_back_arrow.setImageResource(R.drawable.back_arrow);
			}
			btn_inr.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
			Log.e("logo_url","");
		}
		else {
			img_inside_title.setVisibility(View.VISIBLE);
			img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
		}
		// The request is asynchronous, so the label checks below read the texts as laid out,
		// before any event data arrives.
		viewEvent_details();

		currency_type = txt_inr.getText().toString().trim();

		// When both labels read the same, only one currency button is shown; otherwise both are.
		if (txt_inr.getText().toString().trim()
				.equals(txt_usd.getText().toString().trim())) {

			btn_inr.setVisibility(View.VISIBLE);
			btn_usd.setVisibility(View.GONE);
		} else {
			btn_inr.setVisibility(View.VISIBLE);
			btn_usd.setVisibility(View.VISIBLE);
		}
		// If the session currency equals the first label, the second toggle is fully disabled. A
		// later viewEvent_details response can still re-enable it for an address that does not
		// contain "India".
		if (LoginSessionManagement.getcurrency(getApplicationContext())
				.toString().trim().equals(currency_type)) {
			btn_usd.setFocusableInTouchMode(false);
			btn_usd.setFocusable(false);
			btn_usd.setClickable(false);
			btn_usd.setEnabled(false);
		}

		// Choosing the second currency highlights it, greys the first and shows the email field,
		// because display will demand a verified email for any currency other than "INR".
		btn_usd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				btn_usd.setBackgroundColor(getResources().getColor(
						R.color.textcolordomain));
				btn_inr.setBackgroundColor(Color.parseColor("#BDBDBD"));
				email_edit_field.setVisibility(View.VISIBLE);
				currency_type = txt_usd.getText().toString().trim();
			}
		});
		// Switching back hides the email field, since "INR" saves skip the email check in display.
		btn_inr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_usd.setBackgroundColor(Color.parseColor("#BDBDBD"));
				btn_inr.setBackgroundColor(getResources().getColor(
						R.color.textcolordomain));
				email_edit_field.setVisibility(View.GONE);
				currency_type = txt_inr.getText().toString().trim();
			}
		});

		// Opens an email-change dialog prefilled from the email field. A valid address closes it
		// and starts verification, and an invalid one keeps it open with a toast.
		btn_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final Dialog dialog = new Dialog(Edit_Event_Ticketpricing.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_enter_paypal_emailid);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(0x00000000));
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(0x00000000));
				final ImageView cancelIcon = (ImageView) dialog
						.findViewById(R.id.img_icon_cancel);
				final EditText edit_text_email_editfield = (EditText) dialog
						.findViewById(R.id.edittext_email_editfield);
				RelativeLayout btn_email_submit = (RelativeLayout) dialog
						.findViewById(R.id.btn_email_submit);

				// Copies the current address so the user edits it instead of retyping it.
				edit_text_email_editfield.setText(edittext_email_editfield
						.getText().toString().trim());
				cancelIcon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				btn_email_submit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (validateEmailAddress(edit_text_email_editfield
								.getText().toString().trim())
								&& !edit_text_email_editfield.getText()
										.toString().trim().equals("")) {
							dialog.cancel();

							String email_id = edit_text_email_editfield
									.getText().toString().trim();
							// This local email_id shadows the static field; emailverification_call
							// stores it there itself.
							emailverification_call(email_id);
						} else {
							Toast.makeText(getApplicationContext(),
									"Please enter Valid Email",
									Toast.LENGTH_SHORT).show();
						}

					}
				});

				dialog.show();

			}
		});

		// Both add icons get the same handler, so either one appends a blank row.
		add(Edit_Event_Ticketpricing.this, img_btn_add);
		add(Edit_Event_Ticketpricing.this, img_btn_add1);

		// Sent right after viewEvent_details. The two responses may return in either order, and
		// both change the currency toggles.
		view_ticket_data();

		// Goes through onBackPressed, so the arrow also lands on EventAdminActivity.
		img_back_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		rlyout_bottom_event_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		// display validates the rows and only posts once every row has passed.
		img_btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				display(Edit_Event_Ticketpricing.this);

			}
		});

		rlyout_bottom_category.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
	}

	private boolean validateEmailAddress(String emailAdress) {
		Matcher emailMatcher = EMAIL_PATTERN.matcher(emailAdress);
		if (emailMatcher.matches()) {
			return true;
		} else {
			Toast.makeText(getApplicationContext(),
					"Please enter Valid Email", Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * Posts the address and currency as form fields to the verification URL, which is built from
	 * the access token and user id. When "Error" is "false", the server message is shown, the
	 * address goes into the email field and the OTP dialog opens. Any other value also fills the
	 * field, sets the flag to "Email_verfied" and shows the message. A missing key throws
	 * JSONException, which is only printed, and a network failure shows a toast.
	 */
	private void emailverification_call(final String email_id) {
		Edit_Event_Ticketpricing.email_id = email_id;
		String updateUrl = HowdyUtils.Email_Verification(
				LoginSessionManagement.getAccessToken(getApplicationContext()),LoginSessionManagement.getUserId(getApplicationContext()));

		StringRequest updateRequest = new StringRequest(Request.Method.POST,
				updateUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				if (response != null) {
					try {
						JSONObject root = new JSONObject(response);
						String Error = root.getString("Error");

						String message = root.getString("message");

						if (Error.equals("false")) {
							CommonUtils.toastShort(
									Edit_Event_Ticketpricing.this,
									root.getString("message"));

							edittext_email_editfield.setText(email_id);
							optMethod_call();
						} else {
							edittext_email_editfield.setText(email_id);
							email_verification_message = "Email_verfied";
							CommonUtils.toastShort(
									Edit_Event_Ticketpricing.this,
									root.getString("message"));

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.toastShort(Edit_Event_Ticketpricing.this, "Couldn't reach please try again later");
			}
		}) {

			// StringRequest encodes these as a form-urlencoded POST body.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("paypal_email_id", email_id);
				params.put("is_currency", currency_type);
				return params;
			};

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type",
						"application/x-www-form-urlencoded");
				return headers;
			}
		};
		// The same shared queue from MyApplication is used for every request in this screen.
		RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
		requestQueue.add(updateRequest);
		// Drops any cached entry stored under the URL string; the other requests here follow the
		// same pattern.
		Cache cache = requestQueue.getCache();
		cache.remove(updateUrl);
	}

	/**
	 * OTP dialog. An empty entry shows a toast and the dialog stays open. A non-empty one closes
	 * it and goes to otp_verification_call. Resend closes it and calls emailverification_call with
	 * the email field's text, which reopens this dialog if the server accepts. Cancel only closes
	 * it and leaves the flag as it was.
	 */
	private void optMethod_call() {

		final Dialog dialog = new Dialog(Edit_Event_Ticketpricing.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_enter_paypal_otp);

		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(0x00000000));

		// Only the cancel icon, submit or resend can close the dialog; a tap outside it does
		// nothing.
		dialog.setCanceledOnTouchOutside(false);

		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(0x00000000));

		final ImageView cancelIcon = (ImageView) dialog
				.findViewById(R.id.img_icon_cancel);
		final EditText edittext_otp_editfield = (EditText) dialog
				.findViewById(R.id.edittext_otp_editfield);
		RelativeLayout btn_otp_submit = (RelativeLayout) dialog
				.findViewById(R.id.btn_otp_submit);
		RelativeLayout btn_otp_resend = (RelativeLayout) dialog
				.findViewById(R.id.btn_otp_resend);
		cancelIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		btn_otp_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String otp = edittext_otp_editfield.getText().toString()
						.trim();
				if (otp.equals("")) {
					Toast.makeText(getApplicationContext(), "Enter Valid OTP",
							Toast.LENGTH_SHORT).show();
				} else {
					dialog.cancel();
					otp_verification_call(otp);
				}

			}
		});
		btn_otp_resend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();
				String email_id = edittext_email_editfield.getText()
						.toString().trim();
				emailverification_call(email_id);

			}
		});

		dialog.show();

	}

	/**
	 * Posts the entered code with a progress dialog the user cannot cancel. On "Error" == "false"
	 * it sets the flag to verified and calls display again, so the pending save continues without
	 * a second tap. Otherwise it shows the server message and reopens the OTP dialog for another
	 * try.
	 */
	private void otp_verification_call(final String otp) {
		final ProgressDialog dialog;
		dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.loading));
		dialog.setCancelable(false);
		dialog.show();

		String updateUrl = HowdyUtils.Otp_Verification(
				LoginSessionManagement.getAccessToken(getApplicationContext()),LoginSessionManagement.getUserId(getApplicationContext()));

		StringRequest updateRequest = new StringRequest(Request.Method.POST,
				updateUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				if (response != null) {
					// The dialog is dismissed before parsing, so it never stays on screen when the
					// JSON is malformed.
					if (!isFinishing()) {
						dialog.dismiss();
					}
					try {
						JSONObject root = new JSONObject(response);
						String Error = root.getString("Error");

						String message = root.getString("message");

						if (Error.equals("false")) {
							CommonUtils.toastShort(
									Edit_Event_Ticketpricing.this,
									root.getString("message"));
							email_verification_message = "Email_verfied";
							display(Edit_Event_Ticketpricing.this);

						} else {
							// A rejected code reopens the OTP dialog at once, so the user can
							// retry without starting over.
							CommonUtils.toastShort(
									Edit_Event_Ticketpricing.this,
									root.getString("message"));
							optMethod_call();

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
			public void onErrorResponse(VolleyError error) {

				if (error != null) {
					if (!isFinishing()) {
						dialog.dismiss();
					}
				}
			}
		}) {

			// Only the code is sent; the endpoint URL carries the access token and user id.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("paypal_otp", otp);
				return params;
			};

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type",
						"application/x-www-form-urlencoded");
				return headers;
			}
		};

		RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
		requestQueue.add(updateRequest);
		Cache cache = requestQueue.getCache();
		cache.remove(updateUrl);
	}

	/**
	 * GETs the event by CommonUtils.event_id. A null response, or one starting with "<HTML>", is
	 * ignored. This response uses a lowercase "error" key, while the other endpoints here use
	 * "Error".
	 */
	private void viewEvent_details() {

		String url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext())
				,CommonUtils.event_id);
		Log.e("event_viewlist_data_url", url);
		final ProgressDialog dialog;
		dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.loading));
		dialog.setCancelable(false);

		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				// Every getString below throws if its key is absent, so one missing field skips
				// the email fill, the toggle update and the verification check.
				if (response != null && !response.startsWith("<HTML>")) {
					Log.e("onResponse", response);

					try {
						JSONObject root = new JSONObject(response);
						String Error = root.getString("error");
						String message = root.getString("message");

						if (Error.equals("false")) {
							if (root.has("data")) {
								JSONObject object = root.getJSONObject("data");
								String event_id = object.getString("id");
								String title = object.getString("title");
								String description = object
										.getString("description");
								ev_address = object.getString("address");
								String ev_is_active = object
										.getString("is_active");
								String ev_is_guest = object
										.getString("guest_invite");
								String ev_is_paid = object.getString("is_paid");
								String ev_invite_guest = object
										.getString("is_guest");
								String ev_description = object
										.getString("event_description");
								String ev_url = object.getString("website_url");
								JSONObject user = object.getJSONObject("user");
								// The event owner's email becomes the default address for
								// verification and for the resend flow.
								user_email_id = user.getString("email");

								edittext_email_editfield.setText(user_email_id);

								// An address containing "India" locks the second currency toggle,
								// and any other address unlocks it. This can undo the lock that
								// onCreate set from the session currency.
								if (ev_address.contains("India")) {
									btn_usd.setFocusableInTouchMode(false);
									btn_usd.setFocusable(false);
									btn_usd.setClickable(false);
									btn_usd.setEnabled(false);
								} else {
									btn_usd.setFocusableInTouchMode(true);
									btn_usd.setFocusable(true);
									btn_usd.setClickable(true);
									btn_usd.setEnabled(true);
								}

								// Chained here so the verification state is requested only after
								// the event loaded; if this request fails, the flag stays "".
								Email_verfication();

							}
						}

					} catch (JSONException e) {
						e.printStackTrace();

					}

				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
		requestQueue.add(stringRequest);
		Cache cache = requestQueue.getCache();
		cache.remove(url);

	}

	/**
	 * GETs the stored verification status for the event. "Error" == "false" maps to
	 * "Email_verfied" and any other value to "Email_not_verfied". On a network failure or an HTML
	 * response the flag keeps its previous value. The progress dialog is dismissed on every path.
	 */
	private void Email_verfication() {
		String url = HowdyUtils.Verification_email(LoginSessionManagement.getAccessToken(getApplicationContext()),
				CommonUtils.event_id);
		final ProgressDialog dialog;
		dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.loading));
		dialog.setCancelable(false);
		dialog.show();

		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				if (response != null && !response.startsWith("<HTML>")) {
					if (!isFinishing()) {
						dialog.dismiss();
					}
					try {
						JSONObject root = new JSONObject(response);
						String Error = root.getString("Error");
						String message = root.getString("message");
						if (Error.equals("false")) {
							email_verification_message = "Email_verfied";
						} else {
							email_verification_message = "Email_not_verfied";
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
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				if (error != null) {
					if (!isFinishing()) {
						dialog.dismiss();
					}
				}
			}
		});

		RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
		requestQueue.add(stringRequest);
		Cache cache = requestQueue.getCache();
		cache.remove(url);

	}

	/**
	 * Wires an add icon to append a blank llyout_minus row to scrollview_llayout. Rows added this
	 * way record no id when removed, so only rows loaded by add_data can add to the deleted ids.
	 */
	public void add(Activity activity, ImageView add_image) {

		LinearLayout linearLayoutForm = (LinearLayout) activity
				.findViewById(R.id.scrollview_llayout);
		// Final copy so the click listeners below can capture the container.
		final LinearLayout linearLayoutForm1 = linearLayoutForm;
		add_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the keyboard of whichever view has focus before the layout changes.
				View view = getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}

				// Inflated with no parent, so its root layout_ attributes are not applied; addView
				// then gives it the container's default parameters.
				LinearLayout linearLayoutForm2 = (LinearLayout) activity
						.getLayoutInflater().inflate(R.layout.llyout_minus,
								null);
				ImageView img_btn_minus = (ImageView) linearLayoutForm2
						.findViewById(R.id.img_btn_minus);

				// Repoints the shared fields at the new row's inputs.
				edt_txt_type = (EditText) linearLayoutForm2
						.findViewById(R.id.edt_txt_type);
				edt_txt_price = (EditText) linearLayoutForm2
						.findViewById(R.id.edt_txt_price);
				edt_txt_seats = (EditText) linearLayoutForm2
						.findViewById(R.id.edt_txt_seats);
				checkbox_charitable = (CheckBox) linearLayoutForm2
						.findViewById(R.id.swt_charitable);
				charitable_yes_no = (TextView) linearLayoutForm2
						.findViewById(R.id.charitable_yes_no);

				img_btn_minus.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						View view = getCurrentFocus();
						if (view != null) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(view.getWindowToken(),
									0);
						}
						linearLayoutForm1.removeView(linearLayoutForm2);
					}
				});
				// Appended after all existing rows, so display reads it last.
				linearLayoutForm1.addView(linearLayoutForm2);
			}
		});
	}

	/**
	 * GETs the event's tickets and builds one row per array entry through add_data, using the
	 * index to tell the static first row from inflated ones. "merchant_id" and a "site_charge"
	 * object with "commission" and "servie_charge" must be present, or JSONException stops before
	 * any row is built. An empty "data" array leaves the rows and currency_type untouched.
	 */
	private void view_ticket_data() {

		String url = HowdyUtils.Event_ticket_index_view(
				LoginSessionManagement.getAccessToken(getApplicationContext()),
				CommonUtils.event_id);
		Log.e("event_ticket_view_list", url);

		final ProgressDialog dialog;
		dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.loading));
		dialog.setCancelable(false);
		dialog.show();

		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				if (response != null && !response.startsWith("<HTML>")) {
					Log.e("onResponse", response);

					if (!isFinishing()) {
						dialog.dismiss();
					}
					try {

						JSONObject root = new JSONObject(response);
						String Error = root.getString("Error");
						String message = root.getString("message");

						if (Error.equals("false")) {
							if (root.has("data")) {
								String merchent_id = root
										.getString("merchant_id");

								JSONObject site_charge = root
										.getJSONObject("site_charge");
								String commission = site_charge
										.getString("commission");
								String servie_charge = site_charge
										.getString("servie_charge");
								// Rows are filled in server order, so index 0 always lands in the
								// static row.
								JSONArray array = root.getJSONArray("data");
								for (int i = 0; i < array.length(); i++) {
									JSONObject object = array.getJSONObject(i);
									String id = object.getString("id");
									String user_id = object.getString("user_id");
									String event_id = object
											.getString("event_id");
									String ticket_type = object
											.getString("type");
									String ticket_price = object
											.getString("price");
									String ticket_quantity = object
											.getString("ticket");
									// getInt also accepts a numeric string such as "1"; any value
									// other than 0 checks the charitable box.
									int is_donate =object
											.getInt("is_donate");
									Log.e("is_buy", ticket_quantity);
									String event_tickets = object
											.getString("event_tickets");

									// Overwritten for every ticket, so after the loop it holds the
									// last ticket's currency.
									currency_type = object
											.getString("currency_type");
									String is_buy = object.getString("is_buy");
									Log.e("is_buy", is_buy);

									// Passing i lets add_data reuse the static row for i == 0 and
									// inflate a new one for the rest.
									add_data(Edit_Event_Ticketpricing.this, i,
											ticket_type, ticket_price,
											ticket_quantity, id, is_buy,is_donate);
								}

								if (currency_type
										.equals(currency_type)) {

									// Selects the second toggle, shows the email field and puts
									// the loaded currency on its label.
									btn_usd.setBackgroundColor(getResources()
											.getColor(R.color.textcolordomain));
									btn_inr.setBackgroundColor(Color
											.parseColor("#BDBDBD"));
									email_edit_field
											.setVisibility(View.VISIBLE);
									currency_type = currency_type;
									txt_usd.setText(currency_type);
									// If the loaded currency equals the first label's text, the
									// first label is renamed "USD", that toggle is disabled and
									// the email field hidden, so the two buttons no longer show
									// the same code.
									if (txt_usd.getText().toString().trim()
											.equals(txt_inr.getText().toString().trim())) {
										txt_inr.setText("USD");
										btn_inr.setFocusable(false);
										btn_inr.setFocusableInTouchMode(false);
										btn_inr.setEnabled(false);
										email_edit_field
												.setVisibility(View.GONE);
									}
								} else {
									btn_usd.setBackgroundColor(getResources()
											.getColor(R.color.textcolordomain));
									btn_inr.setBackgroundColor(Color
											.parseColor("#04B431"));
									email_edit_field.setVisibility(View.GONE);
									currency_type = "INR";
									txt_inr.setText("INR");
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
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				if (error != null) {
					if (!isFinishing()) {
						dialog.dismiss();
					}
				}
			}
		});

		RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
		requestQueue.add(stringRequest);
		Cache cache = requestQueue.getCache();
		cache.remove(url);

	}

	/**
	 * Fills one row with a ticket's type, price, seat count, id and charitable flag. count 0 uses
	 * the static views in the activity layout, and any other count inflates and appends a new
	 * llyout_minus row. is_buy "0" leaves the fields editable; any other value makes them
	 * read-only.
	 */
	private void add_data(Edit_Event_Ticketpricing activity, int count,
			String ticket_type, String ticket_price, String ticket_quantity,
			String id, String is_buy, int is_donate) {
		LinearLayout linearLayoutForm2;
		if (count == 0) {
			edt_txt_type = (EditText) findViewById(R.id.edt_txt_type);
			edt_txt_price = (EditText) findViewById(R.id.edt_txt_price);
			edt_txt_seats = (EditText) findViewById(R.id.edt_txt_seats);
			textView_ticket_id = (TextView) findViewById(R.id.textView_ticket_id);
			checkbox_charitable = (CheckBox) findViewById(R.id.swt_charitable);
			charitable_yes_no = (TextView) findViewById(R.id.charitable_yes_no);

			// Both currency toggles are also set from this row. With rows whose is_buy values are
			// "1" then "0", the toggles end clickable, because the last row wins.
			if (is_buy.equals("0")) {

				edt_txt_type.setText(ticket_type);
				edt_txt_price.setText(ticket_price);
				edt_txt_seats.setText(ticket_quantity);
				textView_ticket_id.setText(id);
				if (is_donate == 0) {
					checkbox_charitable.setChecked(false);
				} else {
					checkbox_charitable.setChecked(true);
				}
				edt_txt_type.setFocusable(true);
				edt_txt_type.setFocusableInTouchMode(true);
				edt_txt_type.setClickable(true);
				edt_txt_price.setFocusable(true);
				edt_txt_price.setFocusableInTouchMode(true);
				edt_txt_price.setClickable(true);
				edt_txt_seats.setFocusable(true);
				edt_txt_seats.setFocusableInTouchMode(true);
				edt_txt_seats.setClickable(true);
				btn_inr.setFocusable(true);
				btn_inr.setFocusableInTouchMode(true);
				btn_inr.setClickable(true);
				btn_usd.setFocusable(true);
				btn_usd.setFocusableInTouchMode(true);
				btn_usd.setClickable(true);

			} else {

				edt_txt_type.setText(ticket_type);
				edt_txt_price.setText(ticket_price);
				edt_txt_seats.setText(ticket_quantity);
				textView_ticket_id.setText(id);
				if (is_donate == 0) {
					checkbox_charitable.setChecked(false);
				} else {
					checkbox_charitable.setChecked(true);
				}
				edt_txt_type.setFocusable(false);
				edt_txt_type.setFocusableInTouchMode(false);
				edt_txt_type.setClickable(false);
				edt_txt_price.setFocusable(false);
				edt_txt_price.setFocusableInTouchMode(false);
				edt_txt_price.setClickable(false);
				edt_txt_seats.setFocusable(false);
				edt_txt_seats.setFocusableInTouchMode(false);
				edt_txt_seats.setClickable(false);
				btn_inr.setFocusable(false);
				btn_inr.setFocusableInTouchMode(false);
				btn_inr.setClickable(false);
				btn_usd.setFocusable(false);
				btn_usd.setFocusableInTouchMode(false);
				btn_usd.setClickable(false);

			}
		} else {
			// Same container lookup as add, repeated because this runs from the network callback.
			LinearLayout linearLayoutForm = (LinearLayout) activity
					.findViewById(R.id.scrollview_llayout);
			final LinearLayout linearLayoutForm1 = linearLayoutForm;

			linearLayoutForm2 = (LinearLayout) activity.getLayoutInflater()
					.inflate(R.layout.llyout_minus, null);
			ImageView img_btn_minus = (ImageView) linearLayoutForm2
					.findViewById(R.id.img_btn_minus);

			edt_txt_type = (EditText) linearLayoutForm2
					.findViewById(R.id.edt_txt_type);
			edt_txt_price = (EditText) linearLayoutForm2
					.findViewById(R.id.edt_txt_price);
			edt_txt_seats = (EditText) linearLayoutForm2
					.findViewById(R.id.edt_txt_seats);
			checkbox_charitable = (CheckBox) linearLayoutForm2
					.findViewById(R.id.swt_charitable);
			charitable_yes_no = (TextView) linearLayoutForm2
					.findViewById(R.id.charitable_yes_no);
			// This local view shadows the field, so each minus listener reads the id of its own
			// row.
			final TextView textView_ticket_id = (TextView) linearLayoutForm2
					.findViewById(R.id.textView_ticket_id);

			if (is_buy.equals("0")) {

				edt_txt_type.setText(ticket_type);
				edt_txt_price.setText(ticket_price);
				edt_txt_seats.setText(ticket_quantity);
				textView_ticket_id.setText(id);
				if (is_donate == 0) {
					checkbox_charitable.setChecked(false);
				} else {
					checkbox_charitable.setChecked(true);
				}
				edt_txt_type.setFocusable(true);
				edt_txt_type.setFocusableInTouchMode(true);
				edt_txt_type.setClickable(true);
				edt_txt_price.setFocusable(true);
				edt_txt_price.setFocusableInTouchMode(true);
				edt_txt_price.setClickable(true);
				edt_txt_seats.setFocusable(true);
				edt_txt_seats.setFocusableInTouchMode(true);
				edt_txt_seats.setClickable(true);
				btn_inr.setFocusable(true);
				btn_inr.setFocusableInTouchMode(true);
				btn_inr.setClickable(true);
				btn_usd.setFocusable(true);
				btn_usd.setFocusableInTouchMode(true);
				btn_usd.setClickable(true);
				// Only editable rows get a remove handler. Removing one appends its id and a
				// comma, so removing ids 7 and 9 gives "7,9,". Bought rows get no listener, so
				// their minus icon does nothing.
				img_btn_minus.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						String delete_id = textView_ticket_id.getText().toString()
								.trim();
						builder_delete_ids.append(delete_id + ",");
						linearLayoutForm1.removeView(linearLayoutForm2);

					}
				});
			} else {

				edt_txt_type.setText(ticket_type);
				edt_txt_price.setText(ticket_price);
				edt_txt_seats.setText(ticket_quantity);
				textView_ticket_id.setText(id);
				if (is_donate == 0) {
					checkbox_charitable.setChecked(false);
				} else {
					checkbox_charitable.setChecked(true);
				}
				edt_txt_type.setFocusable(false);
				edt_txt_type.setFocusableInTouchMode(false);
				edt_txt_type.setClickable(false);
				edt_txt_price.setFocusable(false);
				edt_txt_price.setFocusableInTouchMode(false);
				edt_txt_price.setClickable(false);
				edt_txt_seats.setFocusable(false);
				edt_txt_seats.setFocusableInTouchMode(false);
				edt_txt_seats.setClickable(false);
				btn_inr.setFocusable(false);
				btn_inr.setFocusableInTouchMode(false);
				btn_inr.setClickable(false);
				btn_usd.setFocusable(false);
				btn_usd.setFocusableInTouchMode(false);
				btn_usd.setClickable(false);

			}
			// Appended in loop order, keeping the server order of tickets.
			linearLayoutForm1.addView(linearLayoutForm2);
		}
	}

	/**
	 * Returning true lets the inflated menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Reads every row of scrollview_llayout and builds the request body. It posts only when the
	 * last row is reached with no row rejected. Every child must be a LinearLayout that holds the
	 * four inputs and the charitable box. The row list is local, so a rejected save keeps nothing.
	 */
	public void display(Activity activity) {

		LinearLayout linearLayout = (LinearLayout) activity
				.findViewById(R.id.scrollview_llayout);

		List<String> list = new ArrayList<String>();
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			// Inner linear layout stuff...

			LinearLayout innerLayout = (LinearLayout) linearLayout.getChildAt(i);

			// Views are looked up inside this row rather than through the shared fields, which
			// only point at the last row touched.
			EditText type_edit = (EditText) innerLayout
					.findViewById(R.id.edt_txt_type);
			EditText price_edit = (EditText) innerLayout
					.findViewById(R.id.edt_txt_price);
			EditText seats_edit = (EditText) innerLayout
					.findViewById(R.id.edt_txt_seats);
			TextView textView_ticket_id = (TextView) innerLayout
					.findViewById(R.id.textView_ticket_id);
			String ticket_type = type_edit.getText().toString().trim();
			String ticket_price = price_edit.getText().toString().trim();
			String ticket_seats = seats_edit.getText().toString().trim();
			String ticket_id = textView_ticket_id.getText().toString().trim();

			CheckBox checkbox_charitable = (CheckBox) innerLayout
					.findViewById(R.id.swt_charitable);
			TextView charitable_yes_no = (TextView) innerLayout
					.findViewById(R.id.charitable_yes_no);

			// Written to the shared field just before this row's JSON uses it.
			boolean checked = checkbox_charitable.isChecked();

			if (checked) {
				checkbox = 1;
			} else {
				checkbox = 0;
			}

			// The first empty type, price or seat field shows a centred custom toast. Setting i to
			// 1000 also means no body is built or sent.
			if (ticket_type.equals("")) {
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast,
						(ViewGroup) findViewById(R.id.toast_layout_root));
				TextView text = (TextView) layout.findViewById(R.id.text);
				text.setText(getString(R.string.EnterType));
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
				// stop checking the remaining rows
				i = 1000;
			} else if (ticket_price.equals("")) {
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast,
						(ViewGroup) findViewById(R.id.toast_layout_root));
				TextView text = (TextView) layout.findViewById(R.id.text);
				text.setText(getString(R.string.EnterPrice));
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
				i = 1000;
			} else if (ticket_seats.equals("")) {
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast,
						(ViewGroup) findViewById(R.id.toast_layout_root));
				TextView text = (TextView) layout.findViewById(R.id.text);
				text.setText(getString(R.string.EnterSeats));
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
				i = 1000;
			} else {

				// For "INR" no email check is done.
				if (currency_type.equals("INR")) {
					// JSONObject.quote escapes quotes and backslashes, so a type such as Gold
					// "VIP" still yields valid JSON; is_donate is written as the string "0" or
					// "1".
					String temp = ("{\"id\"" + ":" + JSONObject.quote(ticket_id)
							+ ",\"type\"" + ":" + JSONObject.quote(ticket_type)
				+ ",\"price\"" + ":" + JSONObject.quote(ticket_price)
				+ ",\"ticket\"" + ":" + JSONObject.quote(ticket_seats)
				+ ",\"is_donate\"" + ":\"" + checkbox + "\"}");
					list.add(temp);
					Log.e("msg", "" + list);
					// The post happens only on the last index, so one invalid row anywhere blocks
					// the whole save.
					if (linearLayout.getChildCount() - 1 == i) {
						Log.e("msg", "" + list);

						// With no deletions, "0" is sent; "7,9," becomes "7,9".
						if (builder_delete_ids.length() == 0) {
							delete = "0";
						} else {
							delete = builder_delete_ids
									.substring(0, builder_delete_ids.length() - 1);
						}

						// List.toString joins the entries as "[a, b]", which is valid JSON. Two
						// rows and no deletions give {"ticket":[{...},
						// {...}],"currency_type":"INR","deleted_ids":"0"}.
						json_ticket_array = "{\"ticket\":" + list + ","
								+ "\"currency_type\":\"INR\","
								+ "\"deleted_ids\":\"" + delete + "\"}";
						eventEdit_Ticket_add();

					}
				} else if (currency_type.equals(currency_type)) {
					// An unverified email stops the save and offers OTP confirmation; OK resends
					// the code to the email field's address. If the flag is still "", neither
					// branch runs, and nothing is sent.
					if (email_verification_message.equals("Email_not_verfied")) {
						final Dialog dialog = new Dialog(
								Edit_Event_Ticketpricing.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.dialog_paypal_verified);
						dialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(0x00000000));
						dialog.setCanceledOnTouchOutside(false);
						ImageView imageView_success = (ImageView) dialog
								.findViewById(R.id.imageView_success);
						TextView textView_display_msg = (TextView) dialog
								.findViewById(R.id.textView_display_msg);
						RelativeLayout rly_button_ok = (RelativeLayout) dialog
								.findViewById(R.id.rly_button_ok);
						dialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(0x00000000));
						textView_display_msg
								.setText("Confirm your Email-ID by submitting the OTP recieved in your Email");
						// After OTP success, otp_verification_call calls display again, which
						// completes this save.
						rly_button_ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();

								emailverification_call(edittext_email_editfield
										.getText().toString().trim());

							}
						});
						dialog.show();
						i = 1000;
					} else if (email_verification_message.equals("Email_verfied")) {
						// Same row encoding as the "INR" branch.
						String temp = ("{\"id\"" + ":" + JSONObject.quote(ticket_id)
								+ ",\"type\"" + ":" + JSONObject.quote(ticket_type)
								+ ",\"price\"" + ":" + JSONObject.quote(ticket_price)
								+ ",\"ticket\"" + ":" + JSONObject.quote(ticket_seats)
								+ ",\"is_donate\"" + ":\"" + checkbox + "\"}");
						list.add(temp);

						if (linearLayout.getChildCount() - 1 == i) {

							if (builder_delete_ids.length() == 0) {
								delete = "0";
							} else {
								delete = builder_delete_ids
										.substring(0, builder_delete_ids
												.length() - 1);
							}

							// Unlike the "INR" branch, the current currency_type is written into
							// the body.
							json_ticket_array = "{\"ticket\":" + list + ","
									+ "\"currency_type\":\"" + currency_type
									+ "\"," + "\"deleted_ids\":\"" + delete
									+ "\"}";
							eventEdit_Ticket_add();

						}
					}
				}

			}

		}

	}

	/**
	 * Posts json_ticket_array as a raw JSON body to the ticket URL for CommonUtils.event_id.
	 * Success with "data" shows a confirmation dialog whose OK opens EventAdminActivity and
	 * finishes this screen. A response without "data", or one with an error, shows the server
	 * message, and unparsable JSON shows a fixed toast.
	 */
	private void eventEdit_Ticket_add() {

		final ProgressDialog dialog;
		dialog = new ProgressDialog(Edit_Event_Ticketpricing.this);
		dialog.setMessage(getString(R.string.loading));
		dialog.setCancelable(false);
		dialog.show();

		RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
		String updateUrl = HowdyUtils.Event_ticket(
				LoginSessionManagement.getAccessToken(getApplicationContext()),
				CommonUtils.event_id);
		Log.e("event_ticket_edit_url", updateUrl);

		StringRequest updateRequest = new StringRequest(Request.Method.POST,
				updateUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				// Dismissed first, so a parse failure below still clears the progress dialog.
				if (!isFinishing()) {
					dialog.dismiss();
				}
				Log.e("updateUrlResponse", response);

				try {
					new JSONObject(response);
					JSONObject jsonObject = new JSONObject(response);
					String Error_value = jsonObject.getString("Error");

					// Only "Error" == "false" with a "data" key counts as saved; anything else
					// shows the server's message.
					if (Error_value.equals("false")) {
						if (jsonObject.has("data")) {
							final Dialog dialog = new Dialog(
									Edit_Event_Ticketpricing.this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.custom_dialog_box);
							dialog.getWindow().setBackgroundDrawable(
									new ColorDrawable(0x00000000));
							dialog.setCanceledOnTouchOutside(false);
							ImageView imageView_success = (ImageView) dialog
									.findViewById(R.id.imageView_success);
							TextView textView_howdy = (TextView) dialog
									.findViewById(R.id.textView_howdy);
							TextView textView_display_msg = (TextView) dialog
									.findViewById(R.id.textView_display_msg);
							RelativeLayout rly_button_ok = (RelativeLayout) dialog
									.findViewById(R.id.rly_button_ok);
							// Partner screens tint the OK button with the stored theme colour,
							// parsed as in onCreate.
							if (CommonUtils.partner_id != 0) {
								rly_button_ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(
										getApplicationContext())));
							}
							dialog.getWindow().setBackgroundDrawable(
									new ColorDrawable(0x00000000));
							textView_display_msg
									.setText(R.string.Eventticketeditedsuccessfully);
							// Cancels the dialog before leaving, so it is not shown over a
							// finishing activity.
							rly_button_ok
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.cancel();

											Intent intent = new Intent(
													Edit_Event_Ticketpricing.this,
													EventAdminActivity.class);
											startActivity(intent);
											finish();
										}
									});
							dialog.show();
							} else {
							Toast.makeText(getApplicationContext(),
									jsonObject.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getApplicationContext(),
								jsonObject.getString("message"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Reached when the reply is not JSON or has no "Error" key.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Unable to save tickets, please try again",
							Toast.LENGTH_SHORT).show();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				// Only the progress dialog is cleared, and the user gets no message.
				if (error != null) {
					if (!isFinishing()) {
						dialog.dismiss();
					}
				}
			}
		}) {

			// Overrides the form body so the request carries json_ticket_array as UTF-8 JSON. It
			// returns null when display has built no body yet.
			@Override
			public byte[] getBody() throws AuthFailureError {

				byte[] st = null;
				try {
					{
						// Mirrors the body into finalJsonObjectForVol before encoding.
						finalJsonObjectForVol = json_ticket_array;
					}
					if (finalJsonObjectForVol != null)
						return json_ticket_array.getBytes("utf-8");
				} catch (UnsupportedEncodingException uee) {
					// UTF-8 is a charset every Java platform must support, so this branch is not
					// expected to run.
					VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
							json_ticket_array, "charset=UTF-8");
					return null;
				}
				return st;
			}

			// Both this header and getBodyContentType declare JSON, matching the raw body.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Content-Type", "application/json; charset=UTF-8");
				return params;
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
		};

		requestQueue.add(updateRequest);
	}
	/**
	 * After the default back handling, EventAdminActivity is opened and this screen finished, so
	 * both back and the toolbar arrow return there.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent i = new Intent(this, EventAdminActivity.class);
		startActivity(i);
		finish();

	}
}
