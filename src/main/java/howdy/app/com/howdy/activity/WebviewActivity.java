/*
 * Shows an event page inside a WebView, under a header that shows either the default logo or a
 * partner logo. For a partner, Picasso loads that logo from the URL kept by the login session.
 * onCreate inflates the layout and picks the logo from the shared CommonUtils.partner_id. It then
 * turns on JavaScript, DOM storage, wide viewport and zoom, and loads the page for
 * CommonUtils.event_id. A back area closes the screen, and a WebViewClient logs page starts, page
 * finishes and link clicks.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

public class WebviewActivity extends Activity{

	WebView webView_ask_question;
	RelativeLayout rly_back_arrow;
	ImageView img_inside_title,img_inside_title_subdomain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview_layout);
		rly_back_arrow=(RelativeLayout) findViewById(R.id.rly_back_arrow);
		webView_ask_question=(WebView) findViewById(R.id.webView_ask_question);
		img_inside_title=(ImageView) findViewById(R.id.header_logo);

		img_inside_title_subdomain=(ImageView) findViewById(R.id.img_inside_title_subdomain);

		// a partner shows its own logo instead of the default header logo
		if(CommonUtils.partner_id!=0) {
			img_inside_title_subdomain.setVisibility(View.VISIBLE);
			Picasso.with(getApplicationContext())
					.load(LoginSessionManagement.getLogoUrl(getApplicationContext()))
					.into(img_inside_title_subdomain);

			img_inside_title.setVisibility(View.GONE);
			Log.e("logo_url", "");
		}else {
			img_inside_title.setVisibility(View.VISIBLE);
		}


		// The page's scripts and web storage only work once JavaScript and DOM storage are
		// enabled.
		webView_ask_question.getSettings().setJavaScriptEnabled(true);

		webView_ask_question.getSettings().setDomStorageEnabled(true);

		WebViewClient webViewClient = new WebViewClient();
		webView_ask_question.setWebViewClient(webViewClient);

		webView_ask_question.getSettings().setJavaScriptEnabled(true);

		webView_ask_question.getSettings().setDomStorageEnabled(true);

		// Together with the wide viewport, the page is laid out at its declared width and zoomed
		// out to fit the screen; built-in zoom then lets the user pinch to scale it.
		webView_ask_question.getSettings().setLoadWithOverviewMode(true);

		webView_ask_question.getSettings().setUseWideViewPort(true);

		webView_ask_question.getSettings().setBuiltInZoomControls(true);

		Long timestamp = System.currentTimeMillis();

		String timestamp1 = timestamp.toString();

		// The id is appended to the event path, so an event_id of 42 loads the page for event 42;
		// event_id must be set before this screen opens.
		webView_ask_question.loadUrl("https://app.example/event/"+CommonUtils.event_id);

		rly_back_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On a plain Activity this finishes the screen; it does not step back through the
				// WebView's history.
				onBackPressed();
			}
		});


		// Setting a client keeps link navigation inside this WebView instead of handing it to a
		// browser; the overrides only add logging.
		webView_ask_question.setWebViewClient(new WebViewClient() {
			@SuppressLint("LongLogTag")
			@Override
			public void onPageStarted(WebView view, String url, Bitmap facIcon) {
				super.onPageStarted(view, url, facIcon);
				Log.e("your current url when webpage loading..", url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				System.out.println("your current url when webpage loading.. finish" + url);
				super.onPageFinished(view, url);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("when you click on any interlink on webview that time you got url :-" + url);
				// The superclass returns false, so the WebView loads the clicked link itself.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}

}
