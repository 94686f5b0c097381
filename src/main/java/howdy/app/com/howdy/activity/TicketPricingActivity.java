/*
 * Lets an event owner define ticket rows (type, price, seats and a donation flag) and a currency,
 * then posts them as JSON for the event stored in the login session. On create, it themes the
 * toolbar for partner builds and wires the add buttons that insert removable rows. It also loads
 * the event to get the owner's email and address, and from that checks whether the email is
 * verified and which currency code applies. INR is selected by default and is sent without any
 * email check. Other currencies need the email verified through an email dialog followed by an OTP
 * dialog before display() will submit. display() validates the rows and builds json_ticket_array,
 * which eventTicket_add() sends. The state shared between these callbacks is currency_type,
 * email_verification_message, ev_address and json_ticket_array.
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
import android.os.Handler;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley delivers responses on the main thread, so the network callbacks and click handlers below
 * all touch these fields from one thread.
 */
public class TicketPricingActivity extends HowdyAppCompatActivity {

	/**
	 * Holds the session currency set in onCreate, then "INR" or "USD" once a currency button is
	 * clicked. display() branches on it, and emailverification_call sends it as is_currency.
	 */
	String currency_type = "";
	
	View rlyout_top;
	RelativeLayout headerlogo;
	ImageView img_inside_title, img_inside_title_subdomain, img_back_arrow;
	RelativeLayout rlyout_bottom_event_type,rlyout_bottom_ticket_add,rlyout_bottom_category;
	EditText edt_txt_seats;

	EditText edittext_email_editfield;
	String user_email_id = "";
	ImageView txt_back_home, img_btn_add,img_btn_add1;
	LinearLayout scrollview_llayout;
	Button img_btn_next;
	
	RelativeLayout email_edit_field;
	/**
	 * Starts empty. Email_verfication sets it to "Email_verfied" or "Email_not_verfied", and a
	 * successful OTP check also sets "Email_verfied". display() acts only on these two values.
	 */
	String email_verification_message = "";
	RelativeLayout btn_usd, btn_inr;
	RelativeLayout btn_edit;
	TextView txt_usd, txt_inr, txt_edit;

	/**
	 * Event address from viewEvent_details. Email_verfication matches country names against it
	 * with contains(), so it must be assigned before that request's response is handled.
	 */
	String ev_address;

	CheckBox checkbox_charitable;
	TextView charitable_yes_no;
	/**
	 * Donation flag (1 or 0) of the row display() is currently reading. It is overwritten for
	 * every row.
	 */
	int checkbox = 0;
	Toolbar toolbar;
	
	EditText edt_txt_type,edt_txt_price;
	
	/**
	 * Request body built by display() and read by getBody() in eventTicket_add when Volley sends
	 * the request.
	 */
	String json_ticket_array;
	String finalJsonObjectForVol;
	String str_txt_price, str_txt_seats, str_txt_type;
	ArrayList<String> array_room_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_and_price);
		
		array_room_id = new ArrayList<String>();
		
		rlyout_top = findViewById(R.id.rlyout_top);
		headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
		img_inside_title = (ImageView) findViewById(R.id.header_logo);
		img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
		txt_back_home = (ImageView) findViewById(R.id.txt_back_home);
		
		img_btn_next = (Button) findViewById(R.id.img_btn_next);
		
		rlyout_bottom_event_type = (RelativeLayout) findViewById(R.id.rlyout_bottom_event_type);
		rlyout_bottom_ticket_add = (RelativeLayout) findViewById(R.id.rlyout_bottom_ticket_add);
		rlyout_bottom_category = (RelativeLayout) findViewById(R.id.rlyout_bottom_category);
		
		edt_txt_type = (EditText) findViewById(R.id.edt_txt_type);
		edt_txt_price = (EditText) findViewById(R.id.edt_txt_price);
		edt_txt_seats = (EditText) findViewById(R.id.edt_txt_seats);
		img_btn_add = (ImageView) findViewById(R.id.img_btn_add);
		img_btn_add1 = (ImageView) findViewById(R.id.img_btn_add1);
		img_btn_next.setText(getResources().getString(R.string.next));
		
		btn_usd = (RelativeLayout) findViewById(R.id.btn_usd);
		btn_inr = (RelativeLayout) findViewById(R.id.btn_inr);
		btn_edit = (RelativeLayout) findViewById(R.id.btn_edit);
		email_edit_field = (RelativeLayout) findViewById(R.id.email_edit_field);
		edittext_email_editfield = (EditText) findViewById(R.id.edittext_email_editfield);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		txt_inr = (TextView) findViewById(R.id.txt_inr);
		txt_usd = (TextView) findViewById(R.id.txt_usd);
		txt_edit = (TextView) findViewById(R.id.txt_edit);
		checkbox_charitable = (CheckBox) findViewById(R.id.swt_charitable);
		charitable_yes_no = (TextView) findViewById(R.id.charitable_yes_no);
		
		// A non-zero partner id switches from the default header logo to the partner logo loaded
		// from the session URL and applies the partner's colours.
		if (CommonUtils.partner_id != 0) {
			Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
			img_inside_title_subdomain.setVisibility(View.VISIBLE);
			img_inside_title.setVisibility(View.GONE);
			// Background code "0" gives a white toolbar with the dark home icon, "1" the theme
			// colour with the howdy home icon, and "2" the theme colour with the dark icon. Any
			// other value leaves the toolbar as laid out.
			if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")){
				toolbar.setBackgroundResource(R.color.white);
				txt_back_home.setImageResource(R.drawable.homeblack);
			}
			else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")){
				// The stored theme colour must be a decimal integer string, such as a signed ARGB
				// value, because Integer.parseInt throws on anything else, including hex with a
				// '#'.
				toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
				txt_back_home.setImageResource(R.drawable.homehowdy);
			}
			else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")){
				toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
				txt_back_home.setImageResource(R.drawable.homeblack);
			}
			img_btn_next.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
			Log.e("logo_url", "");
		}else{
			img_inside_title_subdomain.setVisibility(View.GONE);
			img_inside_title.setVisibility(View.VISIBLE);
			txt_back_home.setImageResource(R.drawable.homehowdy);
		}
		
		// Both add buttons get the same row-adding listener and append to the same container.
		add(TicketPricingActivity.this, img_btn_add);
		add(TicketPricingActivity.this, img_btn_add1);
		
		// Starts the event details request. Its success path chains into Email_verfication, which
		// needs the address this request stores.
		viewEvent_details();
		
		// This is only the starting value. The click posted below replaces it with "INR".
		currency_type = LoginSessionManagement.getcurrency(getApplicationContext()).toString().trim();
		Handler handle3 = new Handler();
		handle3.postDelayed(new Runnable() {
			@Override
			public void run() {
				btn_inr.performClick();
			}
		}, 0);
		// Compares the two labels as laid out, because network responses cannot arrive before
		// onCreate ends. When they read the same, only the INR button is shown.
		if (txt_inr.getText().toString().trim().equals(txt_usd.getText().toString().trim())){
			btn_inr.setVisibility(View.VISIBLE);
			btn_usd.setVisibility(View.GONE);
		}else{
			btn_inr.setVisibility(View.VISIBLE);
			btn_usd.setVisibility(View.VISIBLE);
		}
		
		btn_usd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_usd.setBackgroundColor(getResources().getColor(R.color.textcolordomain));
				btn_inr.setBackgroundColor(Color.parseColor("#BDBDBD"));
				// The email row is shown only for USD, because display() demands a verified email
				// only on the non-INR path.
				email_edit_field.setVisibility(View.VISIBLE);
				currency_type = "USD";
				CommonUtils.eventscurrencytype = currency_type;
				Log.e("currency_type", currency_type + "");
			}
		});

		btn_inr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_usd.setBackgroundColor(Color.parseColor("#BDBDBD"));
				btn_inr.setBackgroundColor(getResources().getColor(R.color.textcolordomain));
				email_edit_field.setVisibility(View.GONE);
				currency_type = "INR";
				CommonUtils.eventscurrencytype = currency_type;
				Log.e("currency_type1", currency_type + "");
			}
		});
		
		btn_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dialog for entering or changing the PayPal email. It cannot be dismissed by
				// touching outside, only by cancel or a valid submit.
				final Dialog dialog_enter_paypal_emailid = new Dialog(TicketPricingActivity.this);
				dialog_enter_paypal_emailid.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_enter_paypal_emailid.setContentView(R.layout.dialog_enter_paypal_emailid);
				dialog_enter_paypal_emailid.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog_enter_paypal_emailid.setCanceledOnTouchOutside(false);
				dialog_enter_paypal_emailid.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				
				ImageView img_icon_cancel = (ImageView) dialog_enter_paypal_emailid.findViewById(R.id.img_icon_cancel);
				// This local field shadows the activity's field of the same name, so the
				// activity's copy is reached through TicketPricingActivity.this.
				EditText edittext_email_editfield = (EditText) dialog_enter_paypal_emailid.findViewById(R.id.edittext_email_editfield);
				RelativeLayout btn_email_submit = (RelativeLayout) dialog_enter_paypal_emailid.findViewById(R.id.btn_email_submit);

				edittext_email_editfield.setText(TicketPricingActivity.this.edittext_email_editfield.getText().toString().trim());
				
				img_icon_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_enter_paypal_emailid.cancel();
					}
				});

				btn_email_submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// validateEmailAddress already shows its own toast on a mismatch. On a
						// valid address the dialog closes and verification starts, and a success
						// there opens the OTP dialog.
						if (validateEmailAddress(edittext_email_editfield.getText().toString().trim()) && !edittext_email_editfield.getText().toString().trim().equals("")) {
							dialog_enter_paypal_emailid.cancel();
							final String email_id = edittext_email_editfield.getText().toString().trim();
							emailverification_call(email_id);
						} else {
							Toast.makeText(getApplicationContext(),"Please enter Valid Email", Toast.LENGTH_SHORT).show();
						}
					}
				});
				dialog_enter_paypal_emailid.show();
			}
		});

		txt_back_home.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				// Hides the keyboard of whichever view has focus before closing, so it does not
				// stay on screen over the previous activity.
				View view = TicketPricingActivity.this.getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				array_room_id.add("1");
				finish();
			}
		});
		
		rlyout_bottom_event_type.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			}
		});

		img_btn_next.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				display(TicketPricingActivity.this);
			}
		});
		
		rlyout_bottom_category.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			}
		});
  		
	}

	/**
	 * Posts the email and current currency as form fields. When "Error" is "false" it opens the
	 * OTP dialog; otherwise it toasts the server message. In both cases it copies the email into
	 * the activity's field, so the OTP resend and later dialogs reuse it.
	 */
	private void emailverification_call(final String email_id) {

		final ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage(getString(R.string.loading));
		progress.setCancelable(false);

		String urlMailVerification = HowdyUtils.Email_Verification(LoginSessionManagement.getAccessToken(getApplicationContext()), LoginSessionManagement.getUserId(getApplicationContext()));
		Log.e("emailverification_url", urlMailVerification);

		StringRequest stringRequest = new StringRequest(Request.Method.POST,urlMailVerification,
				
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null) {


							try {
								JSONObject json_response = new JSONObject(response);
								
								// getString throws JSONException when a key is missing. That
								// exception is caught below, leaving the screen unchanged.
								String email_verification_error = json_response.getString("Error");
								String email_verification_message = json_response.getString("message");
								
								if (json_response.getString("Error").equals("false")) {
									TicketPricingActivity.this.edittext_email_editfield.setText(email_id);
									optMethod_call();
								}else{

									TicketPricingActivity.this.edittext_email_editfield.setText(email_id);
									CommonUtils.toastShort(TicketPricingActivity.this, json_response.getString("message"));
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
				}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("paypal_email_id",email_id);
						params.put("is_currency",currency_type);
						return params;
					}

					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> headers = new HashMap<>();
						headers.put("Content-Type", "application/x-www-form-urlencoded");
						return headers;
					}
				};

		RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
		// adding the request to requestqueue
		requestQueue.add(stringRequest);
		// Drops any cached response stored under this URL, so an earlier result for it is not
		// reused.
		requestQueue.getCache().remove(urlMailVerification);
	}
	
	
	/**
	 * Builds the OTP dialog. Submitting a non-empty code closes the dialog and checks the code.
	 * Resend closes it and reruns emailverification_call, which reopens this dialog on success.
	 * Cancel closes it and leaves the verification status as it was.
	 */
	private void optMethod_call() {
		final Dialog dialog_enter_paypal_otp_verification = new Dialog(TicketPricingActivity.this);
		dialog_enter_paypal_otp_verification.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_enter_paypal_otp_verification.setContentView(R.layout.dialog_enter_paypal_otp);
		dialog_enter_paypal_otp_verification.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog_enter_paypal_otp_verification.setCanceledOnTouchOutside(false);
		dialog_enter_paypal_otp_verification.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		ImageView img_icon_cancel = (ImageView) dialog_enter_paypal_otp_verification.findViewById(R.id.img_icon_cancel);
		final EditText edittext_otp_editfield = (EditText) dialog_enter_paypal_otp_verification.findViewById(R.id.edittext_otp_editfield);
		RelativeLayout btn_otp_submit = (RelativeLayout) dialog_enter_paypal_otp_verification.findViewById(R.id.btn_otp_submit);
		RelativeLayout btn_otp_resend = (RelativeLayout) dialog_enter_paypal_otp_verification.findViewById(R.id.btn_otp_resend);

		
		img_icon_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_enter_paypal_otp_verification.cancel();
			}
		});

		btn_otp_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String otp_id = edittext_otp_editfield.getText().toString().trim();
				
				if (otp_id.equals("")) {

					Toast.makeText(getApplicationContext(),"Enter Valid OTP", Toast.LENGTH_SHORT).show();

				}else {
					dialog_enter_paypal_otp_verification.cancel();
					otp_verification_call(otp_id);
				}
			}
		});
		
		btn_otp_resend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_enter_paypal_otp_verification.cancel();

				String email_id = TicketPricingActivity.this.edittext_email_editfield.getText().toString().trim();

				emailverification_call(email_id);
			}
		});
		
		
		dialog_enter_paypal_otp_verification.show();
	}
	
	
	/**
	 * Posts the OTP with a blocking progress dialog. On success it marks the email verified and
	 * calls display() again, so the tickets are submitted without another tap on next. On failure
	 * it toasts the message and reopens the OTP dialog.
	 */
	private void otp_verification_call(final String OTP_id) {
		final ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage(getString(R.string.loading));
		progress.setCancelable(false);
		progress.show();

		String urlOtpVerification = HowdyUtils.Otp_Verification(LoginSessionManagement.getAccessToken(getApplicationContext()), LoginSessionManagement.getUserId(getApplicationContext()));

		StringRequest stringRequest = new StringRequest(Request.Method.POST,urlOtpVerification,
				
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null) {

							// isFinishing() guards the dismiss so it is not attempted on a window
							// that is being torn down.
							if (!isFinishing()) {
								progress.dismiss();
							}

							try {
								JSONObject json_response = new JSONObject(response);
								
								String otp_verification_error = json_response.getString("Error");
								String otp_verification_message = json_response.getString("message");
								
								if (json_response.getString("Error").equals("false")) {

									CommonUtils.toastShort(TicketPricingActivity.this, json_response.getString("message"));

									email_verification_message = "Email_verfied";

									display(TicketPricingActivity.this);
									
								}else{
									CommonUtils.toastShort(TicketPricingActivity.this, json_response.getString("message"));
									optMethod_call();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {
							if (!isFinishing()) {
								progress.dismiss();
							}
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(error!=null) {
							if (!isFinishing()) {
								progress.dismiss();
							}
						}
					}
				}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("paypal_otp",OTP_id );
						return params;
					}

					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> headers = new HashMap<>();
						headers.put("Content-Type", "application/x-www-form-urlencoded");
						return headers;
					}
				};

		RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
		// adding the request to requestqueue
		requestQueue.add(stringRequest);
		requestQueue.getCache().remove(urlOtpVerification);
	}
	
	private boolean validateEmailAddress(String email_id) {
		Matcher matcher = EMAIL_PATTERN.matcher(email_id);
		if (matcher.matches()){
			return true;
		}
		Toast.makeText(getApplicationContext(),"Please enter Valid Email", Toast.LENGTH_SHORT).show();
		return false;
	}
	/**
	 * Compiled once per class load and shared by every call.
	 */
	private static Pattern EMAIL_PATTERN = Pattern
			.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
	
	
	/**
	 * Fetches the event for the session's event id. It skips bodies starting with "<HTML>", which
	 * cannot be parsed as JSON, and reads a lowercase "error" key, unlike the other responses in
	 * this screen.
	 */
	private void viewEvent_details() {
		String EventviewlistUrl = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), LoginSessionManagement.getEvent_id(getApplicationContext()));
		Log.e("event_viewlist_data_url", EventviewlistUrl);

		final ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage(getString(R.string.loading));
		progress.setCancelable(false);

		StringRequest stringRequest = new StringRequest(Request.Method.GET, EventviewlistUrl,
				
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A null, HTML or failed response leaves ev_address unset and never starts
						// Email_verfication.
						if (response != null && !response.startsWith("<HTML>")) {

									try {
										JSONObject json1 = new JSONObject(response);
										
										String Error = json1.getString("error");
										String str_message = json1.getString("message");
										
										if (Error.equals("false")){

											
											if (json1.has("data")){

												// Each getString here throws if its key is absent.
												// That aborts the rest of the block, so the email is
												// only prefilled when every listed key exists.
												JSONObject data_obj = json1.getJSONObject("data");

												String evt_id =data_obj.getString("id");
												String evt_title = data_obj.getString("title");
												
												String evt_description = data_obj.getString("description");
												String evt_address = data_obj.getString("address");
												ev_address=evt_address;
												String ev_is_active = data_obj.getString("is_active");
												String ev_guest_invite = data_obj.getString("guest_invite");
												String ev_paid = data_obj.getString("is_paid");
												String ev_isguest = data_obj.getString("is_guest");
												String ev_eventdescription = data_obj.getString("event_description");
												String ev_websiteurl = data_obj.getString("website_url");
												JSONObject user_obj = data_obj.getJSONObject("user");
												
												user_email_id = user_obj.getString("email");
												edittext_email_editfield.setText(user_email_id);
												// Called only here, after ev_address has been
												// assigned from this response.
												Email_verfication();
											}
										}else{
											Toast.makeText(getApplicationContext(), str_message, Toast.LENGTH_SHORT).show();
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
		// adding the request to requestqueue
		requestQueue.add(stringRequest);
		requestQueue.getCache().remove(EventviewlistUrl);
	}

	/**
	 * Fetches the user's email verification status together with a list of country and currency
	 * rows. It records the status for display() and, when verified, decides whether the USD button
	 * can be tapped. In both cases it relabels txt_usd with the currency code of the event's
	 * country.
	 */
	private void Email_verfication() {

		String Email_verify_url = HowdyUtils.Verification_email(LoginSessionManagement.getAccessToken(getApplicationContext()), LoginSessionManagement.getUserId(getApplicationContext()));

		final ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage(getString(R.string.loading));
		progress.setCancelable(false);
		progress.show();
		
		StringRequest stringRequest = new StringRequest(Request.Method.GET, Email_verify_url,

				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null && !response.startsWith("<HTML>")) {
							if (!isFinishing()) {
								progress.dismiss();
							}
							try {
								JSONObject json = new JSONObject(response);
								String str_email_verfication_error = json.getString("Error");

								String str_email_verfication_message = json.getString("message");
								
								if (str_email_verfication_error.equals("false")){

									email_verification_message = "Email_verfied";
									
									if (json.has("currency")) {

										JSONArray payment_jsonArray = json.getJSONArray("currency");

										// Every row rewrites the USD button state, so the state
										// left after the loop comes from the last row alone. For
										// example, with rows [INR, USD], session currency "INR"
										// and an address in Berlin, row 0 disables the button and
										// row 1 enables it again.
										for (int i = 0; i < payment_jsonArray.length(); i++) {

											String str_country_id = payment_jsonArray.getJSONObject(i).getString("id");
											String str_country_created = payment_jsonArray.getJSONObject(i).getString("created");
											String str_country_modified = payment_jsonArray.getJSONObject(i).getString("modified");
											
											String str_country_country = payment_jsonArray.getJSONObject(i).getString("country");

											String str_country_currency = payment_jsonArray.getJSONObject(i).getString("currency");
											String str_country_currency_code = payment_jsonArray.getJSONObject(i).getString("currency_code");
											String str_is_active = payment_jsonArray.getJSONObject(i).getString("is_active");

											// An address containing "India" keeps the USD button
											// disabled whatever the row holds.
											if (ev_address.contains("India")){
												btn_usd.setFocusableInTouchMode(false);
												btn_usd.setFocusable(false);
												btn_usd.setClickable(false);
												btn_usd.setEnabled(false);
											}else{
												btn_usd.setFocusableInTouchMode(true);
												btn_usd.setFocusable(true);
												btn_usd.setClickable(true);
												btn_usd.setEnabled(true);
											}
										
											// A row whose currency code equals the session
											// currency disables the button for that pass.
											if(LoginSessionManagement.getcurrency(getApplicationContext()).toString().trim().equals(str_country_currency_code)){
												btn_usd.setFocusableInTouchMode(false);
												btn_usd.setFocusable(false);
												btn_usd.setClickable(false);
												btn_usd.setEnabled(false);
											}
											
											// When several countries occur in the address, the
											// last matching row sets the label. An address ending
											// in "France" with a France/EUR row shows "EUR".
											if (ev_address.contains(str_country_country)) {
												txt_usd.setText(str_country_currency_code);
											}
										}
									}
								}
								else if (str_email_verfication_error.equals("true")){

									// When not verified, only the label is updated and the USD
									// button keeps the state it had.
									email_verification_message = "Email_not_verfied";

									if (json.has("currency")) {

										JSONArray payment_jsonArray = json.getJSONArray("currency");

										for (int i = 0; i < payment_jsonArray.length(); i++) {

											String str_country_id = payment_jsonArray.getJSONObject(i).getString("id");
											String str_country_created = payment_jsonArray.getJSONObject(i).getString("created");
											String str_country_modified = payment_jsonArray.getJSONObject(i).getString("modified");
											
											String str_country_country = payment_jsonArray.getJSONObject(i).getString("country");

											String str_country_currency = payment_jsonArray.getJSONObject(i).getString("currency");
											String str_country_currency_code = payment_jsonArray.getJSONObject(i).getString("currency_code");
											String str_is_active = payment_jsonArray.getJSONObject(i).getString("is_active");

											if (ev_address.contains(str_country_country)) {
												txt_usd.setText(str_country_currency_code);

											}
										}
									}
									
								}
							} catch (JSONException e) {
								e.printStackTrace();
								if (!isFinishing()) {
									progress.dismiss();
								}
							}
						} else {
							if (!isFinishing()) {
								progress.dismiss();
							}
						}

					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error){
				if(error!=null) {
					if (!isFinishing()) {
						progress.dismiss();
					}
				}
			}
		});

		RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
		// adding the request to requestqueue
		requestQueue.add(stringRequest);
		requestQueue.getCache().remove(Email_verify_url);


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Reads every row under scrollview_llayout in order and submits only after the last one
	 * passes. The first row with an empty field, or an unverified email on the non-INR path, shows
	 * a message and breaks, so nothing is sent. With zero rows the loop never runs and nothing is
	 * sent.
	 */
	public void display(Activity act) {

		Log.e("currency_type21", currency_type + "");
		String type, price, seats;
		
		// These locals shadow the activity fields of the same names. Each child is cast to
		// LinearLayout, so the container must hold only rows inflated from llyout_minus.
		LinearLayout scrollview_llayout = (LinearLayout) act.findViewById(R.id.scrollview_llayout);
		
		final ArrayList<String> ticket_rows = new ArrayList<String>();
		
		for (int i = 0; i < scrollview_llayout.getChildCount(); i++) {
			
            LinearLayout tempLayout = (LinearLayout) scrollview_llayout.getChildAt(i);
            
            EditText type_edit = (EditText) tempLayout.findViewById(R.id.edt_txt_type);
            
            EditText price_edit = (EditText) tempLayout.findViewById(R.id.edt_txt_price);
            
            EditText seats_edit = (EditText) tempLayout.findViewById(R.id.edt_txt_seats);
            
            CheckBox checkbox_charitable = (CheckBox) tempLayout.findViewById(R.id.swt_charitable);
            TextView charitable_yes_no = (TextView) tempLayout.findViewById(R.id.charitable_yes_no);
            
            type = type_edit.getText().toString();
            
            price = price_edit.getText().toString();
            
            seats = seats_edit.getText().toString();
           
            Log.e("Type", type);
            Log.e("Price", price);
            Log.e("Seats",seats);

			// Taken from the row's own checkbox and used only when the INR branch builds this row.
			if (checkbox_charitable.isChecked()) {
				checkbox = 1;
			} else {
				checkbox = 0;
			}
			// an incomplete row shows a message and stops the scan
            if (type.equals("")) {
        		
        		// The toast uses a custom layout centred vertically. Each of the three empty-field
        		// cases differs only in its message string.
        		LayoutInflater inflater = getLayoutInflater();
        		View layout = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));
        		TextView text = (TextView) layout.findViewById(R.id.text);
        		text.setText(R.string.EnterType);
        		Toast toast = new Toast(getApplicationContext());
        		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        		toast.setDuration(Toast.LENGTH_SHORT);
        		toast.setView(layout);
        		toast.show();
        		break;
        		
            } else if (price.equals("")) {
            	LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast,(ViewGroup) findViewById(R.id.toast_layout_root));
				TextView text = (TextView) layout.findViewById(R.id.text);
				text.setText(R.string.EnterPrice);
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
				break;
            } else if (seats.equals("")) {
            	LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast,(ViewGroup) findViewById(R.id.toast_layout_root));
				TextView text = (TextView) layout.findViewById(R.id.text);
				text.setText(R.string.EnterSeats);
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
				break;
           } else if (currency_type.equals("INR")) {

				Log.e("seatssss", seats + "");

				Log.e("currency_type11", currency_type + "");

				// Builds the row by string concatenation with price and seats as strings and
				// is_donate as "0" or "1". For example:
				// {"type":"Gold","price":"500","ticket":"20","is_donate":"1"}.
				ticket_rows.add("{\"type\":\"" + type + "\",\"price\":\"" + price
						+ "\",\"ticket\":\"" + seats + "\",\"is_donate\":\""
						+ checkbox + "\"}");

				// The request is sent once, when the loop reaches the last row, and only if no
				// earlier row broke the scan.
				if (scrollview_llayout.getChildCount() - 1 == i) {

					Log.e("json_ticket_array", "{\"type\":\"" + type
							+ "\",\"price\":\"" + price + "\",\"ticket\":\""
							+ seats + "\",\"is_donate\":\"" + checkbox + "\"}");

					Log.e("msg11111", ticket_rows + "");
					// ArrayList.toString joins the entries as "[a, b]", which forms a JSON array
					// because each entry is an object. Two rows give {"ticket":[{...},
					// {...}],"currency_type":"INR"}.
					json_ticket_array = "{\"ticket\":" + ticket_rows + ",\"currency_type\":\"INR\"}";
					
					Log.e("json_ticket_array", json_ticket_array);

					CommonUtils.eventscurrencytype="INR";
					eventTicket_add();
				}

			} else if (currency_type.equals(currency_type)) {

				// An unverified email stops the scan and shows a prompt. Pressing OK on it reruns
				// emailverification_call with the activity's email field, which leads on to the
				// OTP dialog.
				if (email_verification_message.equals("Email_not_verfied")){
					final Dialog dialog = new Dialog(TicketPricingActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_paypal_verified);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.setCanceledOnTouchOutside(false);

					ImageView success_Image = (ImageView) dialog.findViewById(R.id.imageView_success);
					TextView display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);

					RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);

					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					display_msg.setText("Confirm your Email-ID by submitting the OTP recieved in your Email");

					rly_button_ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();
							String email_id = TicketPricingActivity.this.edittext_email_editfield.getText().toString().trim();

							emailverification_call(email_id );
						}
					});
					dialog.show();
					break;

				}else if (email_verification_message.equals("Email_verfied")){

					// Rows on this path carry no is_donate key. When the status is still empty
					// because the verification request has not answered, neither inner branch runs
					// and nothing is sent.
					ticket_rows.add("{\"type\":\"" + type + "\",\"price\":\"" + price + "\",\"ticket\":\"" + seats + "\"}");

					if (scrollview_llayout.getChildCount() - 1 == i) {

						Log.e("msg", ticket_rows + "");
						json_ticket_array = "{\"ticket\":" + ticket_rows + ",\"currency_type\":\"" + currency_type + "\"}";
						Log.e("json_ticket_array", json_ticket_array);
						eventTicket_add();
					}
				}
				Log.e("json_ticket_array11", "{\"ticket\":" + ticket_rows + ",\"currency_type\":\"INR\"}");
			}
		}
	}
	
	
	/**
	 * Posts json_ticket_array as a JSON body with a blocking progress dialog. On "Error" equal to
	 * "false" it shows a success dialog whose OK button opens ChooseEventCategoryActivity and
	 * finishes this screen. Any other value shows "No Data".
	 */
	private void eventTicket_add() {

		final ProgressDialog progressDialog2;
		progressDialog2 = new ProgressDialog(TicketPricingActivity.this);
		progressDialog2.setMessage(getString(R.string.loading));
		progressDialog2.setCancelable(false);
		progressDialog2.show();
		
		 RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
		 String ticket_add_url = HowdyUtils.Event_Ticket_add(LoginSessionManagement.getAccessToken(getApplicationContext()),LoginSessionManagement.getEvent_id(getApplicationContext()));
				
		Log.e("event_ticket_add_url", ticket_add_url);
		 StringRequest postRequest = new StringRequest(Request.Method.POST, ticket_add_url,
	                new Response.Listener<String>(){
	                    @Override
	                    public void onResponse(String response) {

							if (!isFinishing()) {
								progressDialog2.dismiss();
							}
							Log.e("response---", response);

							try {
	                            JSONObject jsonObject= new JSONObject(response);

	                            String msg = jsonObject.getString("message");

	                            String error = jsonObject.getString("Error");

								if (error.equals("false")) {

									final Dialog dialog = new Dialog(TicketPricingActivity.this);
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialog.setContentView(R.layout.custom_dialog_box);
									dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									dialog.setCanceledOnTouchOutside(false);

									ImageView success_Image = (ImageView) dialog.findViewById(R.id.imageView_success);
									TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
									TextView display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);

									RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
									if (CommonUtils.partner_id != 0) {
										rly_button_ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
									}

									dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

									// The server's exact English text, compared ignoring case, is
									// swapped for the localized string. Any other message is shown
									// as received.
									if (msg.equalsIgnoreCase("Ticket details updated.")){
										display_msg.setText(getString(R.string.Ticketdetailsupdated));
									}else {
										display_msg.setText(msg);
									}
									rly_button_ok.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.cancel();
											Intent in = new Intent(TicketPricingActivity.this, ChooseEventCategoryActivity.class);
											startActivity(in);
											finish();
										}
									});
									dialog.show();

								}else {
									Toast.makeText(getApplicationContext(),"No Data", Toast.LENGTH_SHORT).show();
								}
	                        } catch (JSONException e) {
	                            e.printStackTrace();
	                        }
	                    }
	                }, new Response.ErrorListener() {
	                    @Override
	                    public void onErrorResponse(VolleyError error) {

							if(error!=null) {
								if (!isFinishing()) {
									progressDialog2.dismiss();
								}
							}
						}

	                }
	        ) {
	            @Override
	            public String getBodyContentType() {
	                return "application/json; charset=utf-8";
	            }
	 
	            @Override
	            public byte[] getBody() throws AuthFailureError {
	                try {
	                	// The body is read when Volley builds the request, so it carries whatever
	                	// display() last stored in json_ticket_array.
	                	finalJsonObjectForVol=json_ticket_array;
	                    return finalJsonObjectForVol == null ? null : finalJsonObjectForVol.getBytes("utf-8");
	                } catch (UnsupportedEncodingException uee) {
	                    return null;
	                }
	            }
	 
	              @Override
	            public Map<String, String> getHeaders() throws AuthFailureError {
	            	Map<String, String> headers = new HashMap<>();
					headers.put("Content-Type",
							"application/json; charset=UTF-8");
					return headers;
	            }
	 		};
	    
	    queue.add(postRequest);
	}
	

	/**
	 * Attaches a click listener to add_btn. Each click inflates a new ticket row, gives it a minus
	 * button that removes that same row, and appends it to scrollview_llayout, where display()
	 * reads it.
	 */
	public void add(final Activity act, ImageView add_btn) {

		final LinearLayout llparent = (LinearLayout) act.findViewById(R.id.scrollview_llayout);
		
		add_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v){

				View view = TicketPricingActivity.this.getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}

				// Inflated with a null parent, so the row is sized by addView into llparent below.
				final LinearLayout tiketRelatalayout = (LinearLayout)	act.getLayoutInflater().inflate(R.layout.llyout_minus,null);
				ImageView img_btn_minus = (ImageView) tiketRelatalayout.findViewById(R.id.img_btn_minus);
				// The activity's row fields are rebound to the newest row's inputs on each click.
				edt_txt_type = (EditText) tiketRelatalayout.findViewById(R.id.edt_txt_type);
				edt_txt_price = (EditText) tiketRelatalayout.findViewById(R.id.edt_txt_price);
				edt_txt_seats = (EditText) tiketRelatalayout.findViewById(R.id.edt_txt_seats);

				checkbox_charitable = (CheckBox) findViewById(R.id.swt_charitable);
				charitable_yes_no = (TextView) findViewById(R.id.charitable_yes_no);

				img_btn_minus.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						//keyboard disable for edittext
						View view = TicketPricingActivity.this.getCurrentFocus();
						if (view != null) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
						}

						// The closure holds this exact row, so only the row whose minus was tapped
						// is removed.
						llparent.removeView(tiketRelatalayout);
					}
				});

                llparent.addView(tiketRelatalayout);
			}
		});
		
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		array_room_id.add("1");
		finish();
	}

}
