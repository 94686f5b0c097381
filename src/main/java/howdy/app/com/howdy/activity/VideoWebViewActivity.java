/*
 * Plays one YouTube or Vimeo video in an embedded WebView. onCreate reads the "videoUrl" extra and
 * sorts it by host into videoSource. It then calls loadYoutubeWebView, which builds a player URL
 * through HowdyUtils.VIDEO_FORMATION_URL with the session access token, shows a progress dialog
 * and loads that URL. A WebViewClient keeps every navigation on that URL, closes the dialog when a
 * page finishes, and switches to the "no video" text on a main-frame error. The WebView's history
 * is saved and restored with the activity state.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoWebViewActivity extends HowdyAppCompatActivity
{
    WebView wvVideo;
    TextView tvNoVideo;

    /**
     * Stays empty unless onCreate finds a YouTube or Vimeo host in the URL. An empty value sends
     * loadYoutubeWebView to its default branch. It must be set before loadYoutubeWebView runs,
     * because that method's switch reads it.
     */
    String videoSource="";

    ProgressDialog dialog;
    ImageView back_arrow;
    ImageView img_inside_title;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_web_view_layout);
        String videoUrl = getIntent().getExtras().getString("videoUrl");

        RelativeLayout rl_dialog_video_back = (RelativeLayout)findViewById(R.id.rl_dialog_video_back);
        tvNoVideo = (TextView) findViewById(R.id.tv_video_web_view_no_video);
        wvVideo = (WebView) findViewById(R.id.wv_dialog_video);
        img_inside_title = (ImageView) findViewById(R.id.img_inside_title);
        // A nonzero partner id selects partner branding, loading the partner logo URL from the
        // session into the title image.
        if (CommonUtils.partner_id != 0) {
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title);
            img_inside_title.setVisibility(View.VISIBLE);
                    Log.e("logo_url","");
            if (back_arrow != null) {
                back_arrow.setImageResource(R.drawable.back_arrow);
            }
        }else {
            img_inside_title.setVisibility(View.VISIBLE);
            if (back_arrow != null) {
                back_arrow.setImageResource(R.drawable.back_arrow_icon);
            }
        }
        rl_dialog_video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        Log.e("youtube1","Url");

        // Without the extra, only the "no video" text is shown and no page is loaded.
        if(videoUrl != null)
        {
            tvNoVideo.setVisibility(View.GONE);
            wvVideo.setVisibility(View.VISIBLE);

            // Hosts are matched as substrings anywhere in the URL, and the YouTube checks come
            // first, so they win when both hosts appear.
            if (videoUrl.contains("youtube.com") ||videoUrl.contains("youtu.be") || videoUrl.contains("youtube-nocookie."))
            {
                Log.e("youtube7","Url");
                videoSource = "youTube";

            }
            else if (videoUrl.contains("vimeo.com"))
            {
                Log.e("youtube8","Url");
                videoSource = "vimeo";
            }
            loadYoutubeWebView(videoUrl);
        }
        else
        {
            tvNoVideo.setVisibility(View.VISIBLE);
            wvVideo.setVisibility(View.GONE);
        }
        Log.e("youtube","Url");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        wvVideo.onPause();

        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadYoutubeWebView(String videoUrl)
    {
        String title = getString(R.string.loading);
        // The dialog cannot be cancelled by the user; only onPageFinished below dismisses it.
        dialog = ProgressDialog.show(this, "", title, false);

        String url;
        Log.e("youtube3","Url");

        switch (videoSource)
        {
            case "youTube":
                Log.e("youtube4","Url");
                url = HowdyUtils.VIDEO_FORMATION_URL(LoginSessionManagement.getAccessToken(getApplicationContext()), "https://www.youtube.com/embed/" + getVideoId(videoUrl));
                Log.e("youtube6",url);

                break;
            case "vimeo":
                Log.e("youtube5","Url");
                Scanner vimeoScanner = new Scanner(videoUrl).useDelimiter("\\D+");
                url = vimeoScanner.hasNextInt() ? HowdyUtils.VIDEO_FORMATION_URL(LoginSessionManagement.getAccessToken(getApplicationContext()), "https://player.vimeo.com/video/" + vimeoScanner.nextInt()) : "";
                Log.e("player",url);
                break;
            default:
                url = "";
                break;
        }
        Log.e("Url",url);
        wvVideo.getSettings().setJavaScriptEnabled(true);
        wvVideo.loadUrl(url);
        // A final copy lets the anonymous client capture the player URL; the callback's own url
        // parameter shadows the outer local.
        final String Url = url;
        wvVideo.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // always stay on the player URL
                view.loadUrl(Url);
                // Returning true marks the navigation as handled here, so the requested link
                // itself is never opened.
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url)
            {
                Log.e("FinishedUrl...",url);
                // Skips the dismissal once the activity is finishing, so a page that completes
                // after back is pressed leaves the closing window's dialog alone.
                if (!isFinishing() && dialog != null)
                {
                    dialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                // Failures of images, scripts or other subresources are ignored; only a failed
                // page load swaps the player for the "no video" text.
                if (!request.isForMainFrame())
                {
                    return;
                }
                tvNoVideo.setVisibility(View.VISIBLE);
                wvVideo.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's back/forward list in the activity's bundle so
        // onRestoreInstanceState can rebuild it after recreation.
        wvVideo.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        wvVideo.restoreState(savedInstanceState);
    }

    /**
     * Returns the 11-character id, or "" when the URL is null, blank, doesn't start with "http",
     * doesn't match, or the captured text isn't exactly 11 characters long.
     */
    public static String getVideoId(String videoUrl) {
        String video_id = "";
        if (videoUrl != null && videoUrl.trim().length() > 0 && videoUrl.startsWith("http")) {
            String expression = "^.*((youtu.be/)|(v/)|(/u/w/)|(embed/)|(watch\\?))\\??v?=?([^#&\\?]*).*";
            CharSequence input = videoUrl;
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(input);
            if (matcher.matches()) {
                String groupIndex1 = matcher.group(7);
                if (groupIndex1 != null && groupIndex1.length() == 11)
                    video_id = groupIndex1;
            }
        }
        return video_id;
    }

}
