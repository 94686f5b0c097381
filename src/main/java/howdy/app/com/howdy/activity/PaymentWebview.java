/*
 * Shows a group's web page inside a WebView, loading a URL built from the stored access token and
 * the group id passed in the launching intent. Before loading, it styles the header. When
 * partner_id is non-zero, the header gets the stored logo and a background chosen by a stored
 * setting. Otherwise it gets a default arrow icon. The header's back arrow calls onBackPressed.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

public class PaymentWebview extends HowdyAppCompatActivity
{

    WebView webView_ask_question;
    String user_access_token;
    Toolbar toolbar;
    RelativeLayout rly_back_arrow;
    RelativeLayout rlyout_top;
    String group_id,group_info;
    ImageView img_inside_title,img_back_arrow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        Intent intent=getIntent();
        // group_id becomes the last path segment of the page URL built below.
        group_id=intent.getStringExtra("group_id");
        group_info=intent.getStringExtra("group_info_web");

        rlyout_top=(RelativeLayout)findViewById(R.id.rlyout_top);
        rly_back_arrow=(RelativeLayout)findViewById(R.id.rly_back_arrow);
        webView_ask_question=(WebView)findViewById(R.id.webView_ask_question);
        img_inside_title=(ImageView)findViewById(R.id.img_inside_title);
        img_back_arrow=(ImageView)findViewById(R.id.img_back_arrow);

        // A non-zero partner_id switches to partner branding: the stored logo, plus a header
        // background chosen by the stored background setting.
        if (CommonUtils.partner_id!=0)
        {

            Picasso.with(getApplicationContext())
                    .load(LoginSessionManagement.getLogoUrl(getApplicationContext()))
                    .into(img_inside_title);
            img_inside_title.setVisibility(View.VISIBLE);
            String logo_url ="";
            Log.e("logo_url",logo_url);



            // The stored background setting picks the header style: "0" gives white with
            // back_arrow, "1" the theme colour with back_arrow_icon, "2" the theme colour with
            // back_arrow. Any other value keeps the layout's default header.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0"))
            {
                rlyout_top.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
            else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1"))
            {
                // The theme colour must be stored as a decimal integer string, for example
                // "-16777216" for opaque black; Integer.parseInt throws NumberFormatException on
                // any other form, such as "#000000".
                rlyout_top.setBackgroundColor(Integer.parseInt((LoginSessionManagement.getThemeColor(getApplicationContext()))));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            }
            else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2"))
            {
                rlyout_top.setBackgroundColor(Integer.parseInt((LoginSessionManagement.getThemeColor(getApplicationContext()))));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
        }

        else
            {

            // Without a partner, the title image keeps whatever the layout gives it and the back
            // arrow uses back_arrow_icon.
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            }

        // JavaScript and DOM storage are on. Wide viewport and overview mode scale the page to the
        // screen width, and built-in zoom controls allow zooming.
        webView_ask_question.getSettings().setJavaScriptEnabled(true);
        webView_ask_question.getSettings().setDomStorageEnabled(true);
        // This default client keeps navigation inside the WebView; the client set further down
        // replaces it before onCreate returns.
        final WebViewClient webViewClient = new WebViewClient();
        webView_ask_question.setWebViewClient(webViewClient);
        webView_ask_question.getSettings().setJavaScriptEnabled(true);
        webView_ask_question.getSettings().setDomStorageEnabled(true);
        webView_ask_question.getSettings().setLoadWithOverviewMode(true);
        webView_ask_question.getSettings().setUseWideViewPort(true);
        webView_ask_question.getSettings().setBuiltInZoomControls(true);

        Long tsLong;
        String ts;

        tsLong = System.currentTimeMillis();
        ts = tsLong.toString();

        // The path embeds the stored access token, then /groups/ and group_id; a missing group_id
        // extra is concatenated as the text "null".
        webView_ask_question.loadUrl("https://portal.example/autologin/"+LoginSessionManagement.getAccessToken(getApplicationContext())+"/groups/"+group_id);


        rly_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the activity's onBackPressed; this class does not override it to step back
                // through the WebView's history.
                onBackPressed();
            }
        });

        // This client replaces the earlier one. Each override only calls super, so pages load with
        // default WebViewClient behaviour and links open inside the WebView.
        webView_ask_question.setWebViewClient(new WebViewClient() {
            @SuppressLint("LongLogTag")
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url)            {
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }
}
