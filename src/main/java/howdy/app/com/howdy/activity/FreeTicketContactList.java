/*
 * Lets the user pick or type a phone number to receive a free event ticket, then hands off to
 * Ticket_PayActivity. onCreate reads the launch extras, applies partner branding to the toolbar
 * and wires every click handler. With view_id "1" it opens an invite confirmation for a number
 * passed in. Otherwise CodeMethod fetches the country list and fills in the dialling code, and the
 * user types a number or opens a contact picker. The next screen receives only event_id in the
 * Intent; name, number, offline flag, invite ids and the room list go through static fields on
 * CommonUtils.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	/**
	 * Screen state lives in fields so anonymous click and network listeners can read and overwrite
	 * it, for example name and strContactNo after the add button is pressed.
	 */
	public class FreeTicketContactList extends HowdyAppCompatActivity {

	// EditText Declaration
	EditText edt_contact, edt_textcontent, etContryCode;

	// TextView Declaration
	TextView txt_contact_number;

	// ListView Declaration
	ListView listview_contacts;

	// RelativeLayout Declaration
	RelativeLayout btn_rly_back, headerlogo, rlyout_btn_contact_add, rly_default_content, rly_btn_default_add_contacts;

	// Button Declaration
	Button img_btn_next, btn_rly_contact_plus_img;

	// ImageView Declaration
	ImageView img_inside_title, img_inside_title_subdomain, img_back_arrow;

	// String Declaration
	String contact_number, contactlist;
	// Customer network check class initialization
	NetworkCheck cd;

	// Boolean declaration
	Boolean isInternetPresent = false;

	/**
	 * Country code and local number joined, filled each time the add button is validated and read
	 * later by that dialog's OK handler.
	 */
	String strContactNo;

	LinearLayout Add_contacts;

	/**
	 * view_id picks the flow in onCreate: "1" means a number was passed in to invite at once; any
	 * other value shows manual entry.
	 */
	String view_id, event_id;
	/**
	 * Starts empty so the view_id "1" dialog can test it with equals(""); overwritten from the
	 * extras or the name field.
	 */
	String name = "", mobileNumber;

	Toolbar toolbar;
	View rlyout_top;
	/**
	 * Starts empty and is assigned to CommonUtils.array_room_id on every handoff; onBackPressed
	 * appends "1" before closing.
	 */
	ArrayList<String> array_room_id;
	/**
	 * Asked for at runtime on API 23 and up; permsRequestCode 200 is matched again in
	 * onRequestPermissionsResult.
	 */
	String[] perms = {android.Manifest.permission.READ_CONTACTS};
	int permsRequestCode = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freeticket_contactlist);

		array_room_id = new ArrayList<>();

		// Checking Internet Funcition Initialization
		cd = new NetworkCheck(getApplicationContext());

		// Getting intent value
		event_id = getIntent().getStringExtra("event_id").trim();
		// Both extras are required: calling trim() on a missing extra throws NullPointerException,
		// so onCreate fails before the layout is wired.
		view_id = getIntent().getStringExtra("view_id").trim();
		// These two extras are optional; getStringExtra returns null for a missing key rather than
		// throwing, and the null is handled further down.
		try {
			contactlist = getIntent().getStringExtra("contactlist");
			contact_number = getIntent().getStringExtra("contact_number");
		} catch (Exception e) {
			e.printStackTrace();
		}

		CommonUtils.hideKeyPad(FreeTicketContactList.this);

		rly_default_content = (RelativeLayout) findViewById(R.id.rly_default_content);
		rly_btn_default_add_contacts = (RelativeLayout) findViewById(R.id.rly_btn_default_add_contacts);
		etContryCode = findViewById(R.id.edt_country_code);
		edt_contact = (EditText) findViewById(R.id.edt_contact);
		rlyout_btn_contact_add = (RelativeLayout) findViewById(R.id.rlyout_btn_contact_add);
		edt_textcontent = (EditText) findViewById(R.id.edt_textcontent);
		listview_contacts = (ListView) findViewById(R.id.listview_contacts);

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Lower-case ISO code of the current network's country, for example "us". CodeMethod
		// compares it with each server entry; with no network it may be empty, and then nothing
		// matches.
		String countryCodeValue = tm.getNetworkCountryIso();

		rlyout_top = findViewById(R.id.rlyout_top);
		headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
		img_inside_title = (ImageView) findViewById(R.id.header_logo);
		img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
		img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);

		// This Button is bound to the img_btn_next id and stored in the plus field; it gets the
		// contact_plus background and is hidden just below.
		btn_rly_contact_plus_img = (Button) findViewById(R.id.img_btn_next);

		btn_rly_contact_plus_img.setBackground(getResources().getDrawable(R.drawable.contact_plus));

		Add_contacts = (LinearLayout) findViewById(R.id.Add_contacts);
		txt_contact_number = (TextView) findViewById(R.id.txt_contact_number);

		toolbar = (Toolbar) findViewById(R.id.toolbar);

		btn_rly_contact_plus_img.setVisibility(View.GONE);

		// A non-zero partner_id switches to partner branding: the remote logo loaded by Picasso
		// replaces the default title image, and the stored background setting picks toolbar colour
		// and arrow icon.
		if (CommonUtils.partner_id != 0) {

			img_inside_title_subdomain.setVisibility(View.VISIBLE);

			Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);

			img_inside_title.setVisibility(View.GONE);

			Log.e("logo_url", "");

			// "0" gives a white toolbar with the dark arrow. "1" and "2" both parse the stored
			// theme colour as a decimal int, so a non-numeric value throws NumberFormatException,
			// and they differ only in the arrow icon. Any other value leaves the toolbar as laid
			// out.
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

			img_inside_title.setVisibility(View.VISIBLE);
			img_back_arrow.setImageResource(R.drawable.back_arrow_icon);

		}


		// If the contactlist extra was absent, equals on null throws, the catch only prints it,
		// and the label keeps its layout text.
		try {
			if (contactlist.equals("contact_activity")) {
				txt_contact_number.setText(contact_number);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		// check internet is connected or not if not then display no internet
		// tost
		isInternetPresent = cd.isConnectingToInternet();
		// No connection only shows a toast; the screen still loads and the country-code request
		// below is still sent.
		if (!isInternetPresent) {
			CommonUtils.toastShort(getApplication(), "You don't have internet connection.");
		}

		// Direct-invite path: both the mobileNumber and name extras must be present, since trim()
		// on a missing one throws.
		if (view_id.equals("1")) {

			mobileNumber = getIntent().getStringExtra("mobileNumber").trim();
			name = getIntent().getStringExtra("name").trim();

			CommonUtils.hideKeyPad(FreeTicketContactList.this);

			final Dialog dialog = new Dialog(FreeTicketContactList.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.alert_box_invite);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.setCanceledOnTouchOutside(false);
			ImageView imgOk = dialog.findViewById(R.id.imageView_success);
			TextView txtHeader = dialog.findViewById(R.id.textView_howdy);
			TextView txtHeaderMsg = dialog.findViewById(R.id.textView_display_msg);
			TextView btn_text_ok = dialog.findViewById(R.id.textView_btn_ok);
			btn_text_ok.setText("Invite");
			TextView btn_text_cancel = dialog.findViewById(R.id.textView_btn_cancel);
			btn_text_cancel.setText("Cancel");
			RelativeLayout okbutton = dialog.findViewById(R.id.rly_button_ok);
			RelativeLayout cancelbutton = dialog.findViewById(R.id.rly_button_cancel);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

			// An empty name drops the "with" part, for example "You are about to invite
			// [5551234567]".
			if (!name.equals("")) {
				txtHeaderMsg.setText("You are about to invite " + name + " with [" + mobileNumber + "]\n");
			} else {
				txtHeaderMsg.setText("You are about to invite " + "[" + mobileNumber + "]\n");
			}
			// OK copies event, name and number into CommonUtils with show_id "0", offline "1" and
			// an empty currency_type before starting the pay screen. finish() takes this screen
			// off the back stack, so Back from the pay screen does not return here.
			okbutton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.cancel();

					Intent intent = new Intent(FreeTicketContactList.this, Ticket_PayActivity.class);
					intent.putExtra("event_id", event_id);
					CommonUtils.event_id = event_id;
					CommonUtils.show_id = "0";
					CommonUtils.offline = "1";
					CommonUtils.name = name;
					CommonUtils.mobile_number = mobileNumber;
					CommonUtils.currency_type = "";
					CommonUtils.array_room_id = array_room_id;
					startActivity(intent);
					finish();

				}
			});
			cancelbutton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.cancel();
				}
			});

			dialog.show();
		} else {

			// Manual-entry path: loads the country list so the code field can be pre-filled from
			// the network country.
			CodeMethod(countryCodeValue);
		}


		/* Back arrow click event listener */
		img_back_arrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				CommonUtils.hideKeyPad(FreeTicketContactList.this);
				onBackPressed();
			}
		});

		// Same behaviour as the default add-contacts button below. This one is hidden in onCreate,
		// so only the default button reaches it here.
		btn_rly_contact_plus_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				// On API 23 and up the permission is asked on every tap, even if already granted,
				// and the picker opens from onRequestPermissionsResult. On older versions the
				// permission is granted at install, so the picker opens at once.
				if (canMakeSmores()) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						requestPermissions(perms, permsRequestCode);
					}
				} else {
					Intent intent = new Intent(FreeTicketContactList.this, FreeTicketContactPick.class);
					intent.putExtra("event_id", event_id);
					startActivity(intent);
					finish();
				}
			}
		});

		rly_btn_default_add_contacts.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				if (canMakeSmores()) {
					// canMakeSmores already means API 23 or higher; this check also keeps
					// requestPermissions, which exists only from API 23, inside a guarded block.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						requestPermissions(perms, permsRequestCode);
					}
				} else {
					Intent intent = new Intent(FreeTicketContactList.this, FreeTicketContactPick.class);
					intent.putExtra("event_id", event_id);
					startActivity(intent);
					finish();
				}
			}
		});

		// Opens the multi-contact screen tagged as an events pick from the free-ticket flow. This
		// screen is not finished, so Back returns here; event_id is passed only through
		// CommonUtils.
		Add_contacts.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clickedView) {

				Intent intent = new Intent(FreeTicketContactList.this, MultipleContactActivity.class);
				intent.putExtra("contact_pick", "events");
				intent.putExtra("add_from", "free_ticket");
				CommonUtils.event_id = event_id;

				startActivity(intent);
			}
		});


		rlyout_btn_contact_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clickedView) {

				// Taken before validation, so the joined number exists even when a check fails;
				// for example code "1" and number "5551234567" give "15551234567".
				strContactNo = etContryCode.getText().toString().trim() + edt_contact.getText().toString().trim();

				name = edt_textcontent.getText().toString().trim();

				// Checks run in order and stop at the first failure: number empty, name empty,
				// country code empty, then the untrimmed number's length not exactly 10. So "555
				// 123 4567" (12 characters) is rejected even though it has 10 digits.
				if (edt_contact.getText().toString().trim().equals("")) {
					edt_contact.setError(getString(R.string.EnterValidMobile));
				} else if (edt_textcontent.getText().toString().equals("")) {
					edt_textcontent.requestFocus();
					edt_textcontent.setError(getString(R.string.PleaseEntername));
				} else if (etContryCode.getText().toString().equals("")) {
					etContryCode.requestFocus();
					etContryCode.setError("Please Enter Country Code");
				} else if (edt_contact.getText().toString().length() != 10) {
					edt_contact.requestFocus();
					edt_contact.setError(getString(R.string.EnterValidMobile));
				} else {

					CommonUtils.hideKeyPad(FreeTicketContactList.this);

					final Dialog dialog = new Dialog(FreeTicketContactList.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.alert_box_invite);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					dialog.setCanceledOnTouchOutside(false);
					ImageView imgOk = dialog.findViewById(R.id.imageView_success);
					TextView txtHeader = dialog.findViewById(R.id.textView_howdy);
					TextView txtHeaderMsg = dialog.findViewById(R.id.textView_display_msg);
					TextView btn_text_ok = dialog.findViewById(R.id.textView_btn_ok);
					btn_text_ok.setText(getString(R.string.invite));
					TextView btn_text_cancel = dialog.findViewById(R.id.textView_btn_cancel);
					btn_text_cancel.setText(getString(R.string.cancel));
					RelativeLayout okbutton = dialog.findViewById(R.id.rly_button_ok);
					RelativeLayout cancelbutton = dialog.findViewById(R.id.rly_button_cancel);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					// Shows the full joined number in brackets so the user sees the dialling code
					// that will be used.
					txtHeaderMsg.setText(getString(R.string.Youareabouttoinvit) + "[" + strContactNo + "]\n");

					// Same handoff as the direct-invite dialog, but with the typed name and the
					// joined number.
					okbutton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.cancel();

							Intent intent = new Intent(FreeTicketContactList.this, Ticket_PayActivity.class);
							intent.putExtra("event_id", event_id);
							CommonUtils.event_id = event_id;
							CommonUtils.show_id = "0";
							CommonUtils.offline = "1";
							CommonUtils.name = name;
							CommonUtils.mobile_number = strContactNo;
							CommonUtils.currency_type = "";
							CommonUtils.array_room_id = array_room_id;
							startActivity(intent);
							finish();

						}
					});
					cancelbutton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.cancel();
						}
					});

					dialog.show();
				}
			}
		});

	}

	/**
	 * Posts an invite for the number and event and routes on the server reply. A non-cancellable
	 * progress dialog blocks the screen until a response or error arrives. Every path dismisses it
	 * unless the activity is already finishing, since dismissing then could fail on a closed
	 * window.
	 */
	@SuppressLint("LongLogTag")
	private void inviteCall(final String strContactNo, final String event_id, final String name) {

		final ProgressDialog dialog = new ProgressDialog(FreeTicketContactList.this);

		dialog.setMessage(getString(R.string.loading));
		dialog.setCancelable(false);
		dialog.show();

		// The access token is built into the URL by HowdyUtils; the form body carries only the
		// number, event id and offline flag.
		String URle = HowdyUtils.Event_Invite(LoginSessionManagement.getAccessToken(getApplicationContext()));

		Log.e("postInviteContact--->URL", URle);

		StringRequest sq = new StringRequest(Request.Method.POST, URle, new Response.Listener<String>() {

			@SuppressLint("LongLogTag")
			@Override
			public void onResponse(String response) {

				if (response != null) {

					Log.e("postInviteContact__URL--->Responce", response);

					if (!FreeTicketContactList.this.isFinishing()) {
						dialog.dismiss();
					}

					// Progress is dismissed before parsing, so a missing key (getString throws
					// JSONException) only reaches the catch, which prints the trace and leaves the
					// screen as it is.
					try {
						JSONObject jobj = new JSONObject(response);

						String errorstatus = jobj.getString("Error");
						String msg = jobj.getString("message");

						// Both "true" and "false" read the same event_invite_status object. Only
						// "true" branches on its attend value; any other Error value does nothing.
						if (errorstatus.equals("true")) {

							JSONObject eventinvitestatusobj = jobj.getJSONObject("event_invite_status");
							String id = eventinvitestatusobj.getString("id");
							String from_user = eventinvitestatusobj.getString("from_user");
							String to_user = eventinvitestatusobj.getString("to_user");
							// This local shadows the event_id parameter, so the pay screen gets
							// the event id returned by the server.
							String event_id = eventinvitestatusobj.getString("event_id");
							String invite_status = eventinvitestatusobj.getString("attend");

							String user_id = "";
							JSONArray jsonuserArray = jobj.getJSONArray("data");

							if (jsonuserArray.length() > 0) {

								// Each pass overwrites user_id, so the last element wins: data
								// [{id:"5"},{id:"9"}] gives "9"; an empty array leaves "".
								for (int i = 0; i < jsonuserArray.length(); i++) {

									user_id = jsonuserArray.getJSONObject(i).getString("id");
								}
							}

							// attend "2" or "4" go straight to the pay screen with the invite id
							// and user id set. "0", "1" or "3" show the server message instead,
							// and any other value does nothing.
							if (invite_status.equals("2") || invite_status.equals("4")) {

								// Call the buy ticket page
								Intent intent = new Intent(FreeTicketContactList.this, Ticket_PayActivity.class);
								intent.putExtra("event_id", event_id);
								CommonUtils.event_id = event_id;
								CommonUtils.show_id = "0";
								CommonUtils.offline = "1";
								CommonUtils.invite_user_id = user_id;
								CommonUtils.invite_id = id;
								CommonUtils.name = name;
								CommonUtils.mobile_number = strContactNo;
								CommonUtils.currency_type = "";
								CommonUtils.array_room_id = array_room_id;

								startActivity(intent);
								finish();

							}
							else if ((invite_status.equals("0")) || (invite_status.equals("1")) || (invite_status.equals("3"))) {

								// This Dialog shadows the progress dialog of the same name, which
								// was dismissed above.
								final Dialog dialog = new Dialog(FreeTicketContactList.this);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.setContentView(R.layout.custom_dialog_box);
								dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
								dialog.setCanceledOnTouchOutside(false);
								ImageView imgOk = dialog.findViewById(R.id.imageView_success);
								TextView txtHeader = dialog.findViewById(R.id.textView_howdy);
								TextView txtHeaderMsg = dialog.findViewById(R.id.textView_display_msg);
								RelativeLayout okbutton = dialog.findViewById(R.id.rly_button_ok);
								dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
								txtHeaderMsg.setText(msg);

								okbutton.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {

										// Clears the number so the user can type another before
										// inviting again.
										edt_contact.setText("");
										dialog.cancel();

									}
								});

								dialog.show();
							}

						} else if (errorstatus.equals("false")) {

							// Clears the number even though the screen finishes below, which
							// matters only if finish is delayed.
							edt_contact.setText("");

							// Object from invite user details
							JSONObject eventinvitestatusobj = jobj.getJSONObject("event_invite_status");
							String id = eventinvitestatusobj.getString("id");
							String from_user = eventinvitestatusobj.getString("from_user");
							String to_user = eventinvitestatusobj.getString("to_user");
							String event_id = eventinvitestatusobj.getString("event_id");
							String invite_status = eventinvitestatusobj.getString("attend");

							// Array from invite user details
							String user_id = "";
							JSONArray jsonuserArray = jobj.getJSONArray("data");

							if (jsonuserArray.length() > 0) {

								for (int i = 0; i < jsonuserArray.length(); i++) {

									user_id = jsonuserArray.getJSONObject(i).getString("id");
								}
							}

							// Call the buy ticket page
							Intent intent = new Intent(FreeTicketContactList.this, Ticket_PayActivity.class);
							intent.putExtra("event_id", event_id);
							CommonUtils.event_id = event_id;
							CommonUtils.show_id = "0";
							CommonUtils.offline = "1";
							CommonUtils.invite_user_id = user_id;
							CommonUtils.invite_id = id;
							CommonUtils.name = name;
							CommonUtils.mobile_number = strContactNo;
							CommonUtils.currency_type = "";
							CommonUtils.array_room_id = array_room_id;
							startActivity(intent);
							finish();

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {

					if (!FreeTicketContactList.this.isFinishing()) {
						dialog.dismiss();
					}

				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				if (error != null) {
					if (!FreeTicketContactList.this.isFinishing()) {
						dialog.dismiss();
					}

				}
			}
		}) {

			@SuppressLint("LongLogTag")
			@Override
			protected Map<String, String> getParams() {

				// Sent as form fields, matching the urlencoded Content-Type in getHeaders;
				// offline_purchase is always "1".
				Map<String, String> m = new HashMap<String, String>();

				m.put("username", strContactNo);

				m.put("event_id", event_id);
				m.put("offline_purchase", "1");

				Log.e("username", strContactNo);

				Log.e("event_id", event_id);
				Log.e("offline_purchase", "1");

				return m;

			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/x-www-form-urlencoded");
				return headers;
			}
		};

		RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
		requestQueue.add(sq);

		// Removes any cache entry stored under the URL string right after queueing, so a later
		// call does not reuse an old reply.
		Cache cache = requestQueue.getCache();
		cache.remove(URle);

	}

	/**
	 * GETs the country list and writes the phone code of the entry whose lower-cased iso equals
	 * the network country into the code field. For example iso "US" becomes "us", matches "us",
	 * and its phonecode is set. If several entries match, the last one wins. If none match, the
	 * field stays empty and the add button asks for a code.
	 */
	private void CodeMethod(final String countrycodevalue) {

		String CountryCode_URL = HowdyUtils.HOWDY_COUNTRY_CODE_URL(LoginSessionManagement.getAccessToken(getApplicationContext()));

		Log.e("Country_code_url", CountryCode_URL);

		final ProgressDialog dialog = new ProgressDialog(FreeTicketContactList.this);

		dialog.setMessage(getString(R.string.loading));
		dialog.setCancelable(false);
		dialog.show();

		StringRequest sq = new StringRequest(Request.Method.GET, CountryCode_URL, new Response.Listener<String>() {

			@SuppressLint("LongLogTag")
			@Override
			public void onResponse(String response) {

				// A body starting with "<HTML>" is treated as a non-JSON page and skipped; only
				// the progress dialog is closed, and the code field stays as it is.
				if (response != null && !(response.startsWith("<HTML>"))) {

					Log.e("Mobile_number_code_responce", response);

					if (!FreeTicketContactList.this.isFinishing()) {
						dialog.dismiss();
					}

					try {
						JSONObject jobj = new JSONObject(response);

						if (jobj.has("countries")) {

							JSONArray jarr = jobj.getJSONArray("countries");

							for (int index = 0; index < jarr.length(); index++) {

								String iso = jarr.getJSONObject(index).getString("iso").toLowerCase();
								String Phonecode = jarr.getJSONObject(index).getString("phonecode");
								// Read but not used; only iso and phonecode affect the screen.
								String Length = jarr.getJSONObject(index).getString("length");

								if (iso.equals(countrycodevalue)) {

									etContryCode.setText(Phonecode);
								}

							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
						if (!FreeTicketContactList.this.isFinishing()) {
							dialog.dismiss();
						}
					}

				} else {

					if (!FreeTicketContactList.this.isFinishing()) {
						dialog.dismiss();
					}

				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				if (error != null) {
					if (!FreeTicketContactList.this.isFinishing()) {
						dialog.dismiss();
					}

				}
			}
		});

		RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
		requestQueue.add(sq);

		Cache cache = requestQueue.getCache();
		// Same cache removal as in inviteCall, so each visit fetches the country list again.
		cache.remove(CountryCode_URL);
	}

	// ---------------------------------------------------------------------------------------------------------------------
	/** onBackPressed */
	@Override
	public void onBackPressed() {
		// super.onBackPressed already closes the activity. Both branches call finish() as well,
		// and the first also clears the home navigation flag and appends "1" to array_room_id.
		super.onBackPressed();
		if (CommonUtils.NAV_CHECKERS_TO_HOME != null) {
			CommonUtils.NAV_CHECKERS_TO_HOME = null;
			array_room_id.add("1");
			finish();
		} else {
			finish();
		}
	}

	// Android Marshmallow runtime permission
	private boolean canMakeSmores() {
		// True from API 23 (Marshmallow) on, where dangerous permissions such as READ_CONTACTS
		// must be requested at runtime.
		return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
	}

	// Opens the contact picker once the contacts permission is granted
	@Override
	@TargetApi(23)
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Ignores results for other request codes and empty results, which can arrive when the
		// request is interrupted.
		if ((requestCode == permsRequestCode) && (grantResults.length > 0)) {

			// Only the first result is checked because perms holds a single permission.
			if ((grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				Log.e("", "");

				Intent intent = new Intent(FreeTicketContactList.this, FreeTicketContactPick.class);
				intent.putExtra("event_id", event_id);
				startActivity(intent);
				finish();

			} else {
				// permission denied
				Toast.makeText(getApplicationContext(), getString(R.string.due_to_missing_permission), Toast.LENGTH_SHORT).show();
			}

		}
	}

	}
