/*
 * Opens a coach's profile page inside a WebView, built from the coach id stored in
 * CommonUtils.other_user_id_coaches, which must be set before this activity starts. onCreate
 * enables JavaScript, DOM storage, wide viewport, overview mode and zoom controls, then loads the
 * page. A WebViewClient set at the end replaces the plain client set earlier; it logs page starts,
 * finishes and clicked links, and keeps navigation inside the WebView.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.utils.CommonUtils;

//Shows a coach's profile page in a WebView
public class WebViewCoaches extends AppCompatActivity {

    //initialization
    WebView webView_ask_question;
    RelativeLayout rly_back_arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_coaches);
        rly_back_arrow = (RelativeLayout) findViewById(R.id.rly_back_arrow);
        webView_ask_question = (WebView) findViewById(R.id.webView_ask_question);
//loading WebView from Loading URL

        //WebView settings: JavaScript and DOM storage enabled
        webView_ask_question.getSettings().setJavaScriptEnabled(true);
        webView_ask_question.getSettings().setDomStorageEnabled(true);
        WebViewClient webViewClient = new WebViewClient();
        webView_ask_question.setWebViewClient(webViewClient);
        webView_ask_question.getSettings().setJavaScriptEnabled(true);
        webView_ask_question.getSettings().setDomStorageEnabled(true);
        // Overview mode with a wide viewport fits the page to the screen width at first, and
        // built-in zoom lets the user enlarge it.
        webView_ask_question.getSettings().setLoadWithOverviewMode(true);
        webView_ask_question.getSettings().setUseWideViewPort(true);
        webView_ask_question.getSettings().setBuiltInZoomControls(true);
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        // The profile path ends with the shared coach id; any value there, including null, is
        // appended as text.
        webView_ask_question.loadUrl("https://" + "coaches" + ".example/" + "profile/" + CommonUtils.other_user_id_coaches);
        Log.e("loadcoaches", "https://" + "coaches" + ".example/" + "profile/" + CommonUtils.other_user_id_coaches);
        rly_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Replaces the earlier client; each override logs and then calls the superclass, so
        // loading behaves as with the default client.
        webView_ask_question.setWebViewClient(new WebViewClient() {
            @SuppressLint("LongLogTag")
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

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
                // The default client returns false here, so tapped links open inside this WebView
                // rather than in another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }
}
