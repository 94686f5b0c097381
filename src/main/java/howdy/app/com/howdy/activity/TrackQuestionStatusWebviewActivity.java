/*
 * Shows a web page for one event's questions in a WebView and then sends the user on based on the
 * "from" extra. The page address is built from the event id, the count, and the session's user id
 * and access token. When the page reaches the event route, the WebView is hidden and a dialog is
 * shown. Its OK button opens EventDetailView directly or, for "event_buy", first posts an accept
 * call through Volley. Back navigation also branches on "from". array_room_id starts empty and is
 * passed along unchanged.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackQuestionStatusWebviewActivity extends Activity {
	String event_id;
	String show_id;
	String count;
	String from;
	WebView webView_question_status;
	ImageView img_inside_title;
	ImageView img_back_arrow;
	ArrayList<String> array_room_id;
	RelativeLayout rly_back_arrow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.track_questionstatus_webview);
		rly_back_arrow =(RelativeLayout)findViewById(R.id.rly_back_arrow);
		webView_question_status = (WebView) findViewById(R.id.webView_question_status);
		img_inside_title = (ImageView) findViewById(R.id.img_inside_title);
		img_back_arrow = (ImageView)findViewById(R.id.img_back_arrow);
		// A non-zero partner id switches to the session's logo, loaded by Picasso, and the partner
		// back-arrow drawable. Both branches leave the title image visible.
		if (CommonUtils.partner_id != 0) {
			Picasso.with(getApplicationContext())
					.load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title);
			img_inside_title.setVisibility(View.VISIBLE);
			img_back_arrow.setImageResource(R.drawable.back_arrow);
			Log.e("logo_url", "");
		} else {
			img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
			img_inside_title.setVisibility(View.VISIBLE);
		}
		// getStringExtra returns null for a missing key, so trim() throws here. The event_id,
		// count and from extras are therefore required. show_id is not trimmed and may be null.
		event_id = getIntent().getStringExtra("event_id").trim();
		show_id = getIntent().getStringExtra("show_id");
		count = getIntent().getStringExtra("count").trim();
		from = getIntent().getStringExtra("from").trim();
		array_room_id = new ArrayList<String>();
		webView_question_status.getSettings().setJavaScriptEnabled(true);
		webView_question_status.getSettings().setDomStorageEnabled(true);
		WebViewClient client = new WebViewClient();

		webView_question_status.setWebViewClient(client);
		webView_question_status.getSettings().setJavaScriptEnabled(true);
		webView_question_status.getSettings().setDomStorageEnabled(true);
		webView_question_status.getSettings().setLoadWithOverviewMode(true);
		webView_question_status.getSettings().setUseWideViewPort(true);
		webView_question_status.getSettings().setBuiltInZoomControls(true);
		// The current time in milliseconds goes in as a query parameter, so every load uses a
		// different URL string.
		String currentDateTimeString = Long.valueOf(System.currentTimeMillis()).toString();
		// Path segments in order: event id, user id, access token, count. The hash route is
		// handled by the page's own script, which is why JavaScript and DOM storage are enabled
		// above.
		webView_question_status.loadUrl("https://questions.example/#/question/" + event_id + "/"
				+ LoginSessionManagement.getUserId(this) + "/" + LoginSessionManagement.getAccessToken(this) + "/"
				+ count + "?str="+currentDateTimeString);

		// Replaces the plain client set above. Only this client's callbacks take effect.
		webView_question_status.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Hiding as soon as the event route starts keeps that page from being seen before
				// the dialog appears.
				if (url.contains("https://questions.example/#/event/")) {
					webView_question_status.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Any finished URL containing the event route triggers the dialog. A second such
				// load would build and show another one.
				if (url.contains("https://questions.example/#/event/")) {
					webView_question_status.setVisibility(View.INVISIBLE);
					final Dialog dialog = new Dialog(TrackQuestionStatusWebviewActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog_box);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					// Touches outside the dialog do not dismiss it, so the OK button is the way
					// on.
					dialog.setCanceledOnTouchOutside(false);

					ImageView imageSuccess = (ImageView) dialog.findViewById(R.id.imageView_success);
					TextView textHowdy = (TextView) dialog.findViewById(R.id.textView_howdy);
					TextView textDisplayMsg = (TextView) dialog.findViewById(R.id.textView_display_msg);
					RelativeLayout buttonOk = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					textDisplayMsg.setText("User information set successfully.");
					buttonOk.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();
							// "home" opens the event details with alert and home set to "0".
							// "event_buy" waits for the accept call. Every other value opens
							// details with both set to "1".
							if (from.equals("home")) {
								Intent intent = new Intent(TrackQuestionStatusWebviewActivity.this, EventDetailView.class);
								intent.putExtra("event_id", event_id);
								intent.putExtra("show_id", show_id);
								intent.putExtra("str_title", "");
								intent.putStringArrayListExtra("array_room_id", array_room_id);
								intent.putExtra("View_id", "0");
								intent.putExtra("alert", "0");
								intent.putExtra("home", "0");
								startActivity(intent);
								finish();
							} else if (from.equals("event_buy")) {

								Success_Accept_Call();

							} else {
								Intent intent = new Intent(TrackQuestionStatusWebviewActivity.this, EventDetailView.class);
								intent.putExtra("event_id", event_id);
								intent.putExtra("str_title", "");
								intent.putExtra("View_id", "0");
								intent.putExtra("show_id", show_id);
								intent.putExtra("alert", "1");
								intent.putExtra("home", "1");
								intent.putStringArrayListExtra("array_room_id", array_room_id);
								startActivity(intent);
								finish();
							}
						}
					});
					// Showing a dialog after the activity has started finishing would fail because
					// its window is going away, so it is skipped then.
					if (!isFinishing()) {
						dialog.show();
					}
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("when you click on any interlink on webview that time you got url :-" + url);
				// The super implementation returns false, so the WebView keeps loading links
				// itself. The override only logs them.
				return super.shouldOverrideUrlLoading(view, url);
			}

		});

		rly_back_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity. The branches below only add the
		// return to Event_Buy_Activity for "event_buy". Other "from" values get just the default
		// behaviour.
		super.onBackPressed();
		if (from.equals("pay")) {
			finish();
		} else if (from.equals("event_buy")) {
			Intent intent = new Intent(TrackQuestionStatusWebviewActivity.this, Event_Buy_Activity.class);
			intent.putExtra("event_id", event_id);
			intent.putExtra("show_id", show_id);
			intent.putStringArrayListExtra("array_room_id", array_room_id);
			startActivity(intent);
			finish();
		} else if (from.equals("home")) {
			finish();
		}
	}

	/**
	 * Posts the accept call for this event, then opens the event details once the server confirms.
	 * The progress dialog cannot be cancelled and is dismissed in both callbacks, unless the
	 * activity is finishing.
	 */
	private void Success_Accept_Call() {
		String url;
		// The user name is trimmed and every '+' removed before use, so "+1234" is sent as "1234".
		// The constant "1" is passed along with the event id and count.
		url = HowdyUtils.Event_By_attend_accept_call(
				LoginSessionManagement.getAccessToken(getApplicationContext()), event_id, "1", count,
				LoginSessionManagement.getUserName(getApplicationContext()).toString().trim().replace("+", ""));
		Log.e("event_by_accept_call", url);

		final ProgressDialog csprogress = new ProgressDialog(this);
		csprogress.setMessage("Loading...");
		csprogress.setCancelable(false);
		csprogress.show();
		StringRequest req = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String responseString) {
				if (responseString != null) {
					Log.e("eventaccept_call", responseString);
					if (!isFinishing()) {
						csprogress.dismiss();
					}
					try {
						JSONObject jsonObj = new JSONObject(responseString);
						// The server reports success as the string "false" in "Error". Any other
						// value shows the server's "message" as a toast.
						if (jsonObj.getString("Error").equals("false")) {

							// Records the event in the shared ACCEPTED_OR_DECLINED collection
							// before checking for data, so it is recorded even when "No data"
							// follows.
							CommonUtils.ACCEPTED_OR_DECLINED.add(event_id);

							if (jsonObj.has("data")) {
								// The result is discarded. The call only throws JSONException when
								// "data" is not an object, which leads to the "Something went
								// wrong" toast.
								jsonObj.getJSONObject("data");
								Intent intent = new Intent(TrackQuestionStatusWebviewActivity.this, EventDetailView.class);
								intent.putExtra("event_id", event_id);
								intent.putExtra("str_title", "");
								intent.putExtra("View_id", "0");
								intent.putExtra("show_id", show_id);
								intent.putExtra("alert", "1");
								intent.putExtra("home", "1");
								intent.putStringArrayListExtra("array_room_id", array_room_id);
								startActivity(intent);
								finish();

							} else {
								CommonUtils.toastShort(TrackQuestionStatusWebviewActivity.this, "No data");

							}
						} else {
							CommonUtils.toastShort(TrackQuestionStatusWebviewActivity.this, jsonObj.getString("message"));

						}
					} catch (JSONException e) {
						e.printStackTrace();
						CommonUtils.toastShort(TrackQuestionStatusWebviewActivity.this, "Something went wrong");
					}

				} else {
					if (!isFinishing()) {
						csprogress.dismiss();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure only dismisses the dialog. The user stays on this screen with
				// no message.
				if (error != null) {

					if (!isFinishing()) {
						csprogress.dismiss();
					}
				}
			}
		}) {

			@Override
			protected Map<String, String> getParams() {

				// The POST body is empty. All values travel in the URL built above.
				Map<String, String> params = new HashMap<String, String>();

				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params2 = new HashMap<String, String>();
				params2.put("Content-Type", "application/x-www-form-urlencoded");
				return params2;
			}

		};
		RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
		requestQueue.add(req);
		// Drops any cached response for this URL after queuing, so a later read of the same URL
		// goes to the network.
		requestQueue.getCache().remove(url);
	}

}
