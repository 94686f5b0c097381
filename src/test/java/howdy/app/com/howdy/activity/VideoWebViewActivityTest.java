/*
 * Checks how VideoWebViewActivity plays an event's video inside a WebView through the server's
 * load_video_url page. The first test reaches the player from the event page's video button and
 * then fetches the loaded page itself; the others build the player directly with a videoUrl extra
 * to cover Vimeo addresses, YouTube addresses without the www subdomain, a Vimeo page without a
 * video number, and the case with no address at all. Every case reads the WebView's last loaded
 * URL through Robolectric's shadow and inspects its path and query parameters.
 */
package howdy.app.com.howdy.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An event's promo video: the video button of the event page opens the player screen, which
 * shows the YouTube or Vimeo embed page that the server wraps the video's address in (load_video_url).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoWebViewActivityTest {

    @Test
    public void theEventsVideoButtonPlaysItsYouTubeVideo() throws Exception {
        String organiser = StandIn.signIn("Sundar").getString("access_token");
        // A watch-page address is stored with the event; the player has to turn it into the embed
        // form.
        String id = event(organiser, "Harbour kite day", "https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        String token = StandIn.signIn("Tara").getString("access_token");
        // These extras are what Event_Buy_Activity reads; is_paid "0" makes the event free.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Event_Buy_Activity.class).putExtra("event_id", id)
                .putExtra("str_title", "Harbour kite day").putExtra("is_paid", "0").putExtra("is_admin", "0").putExtra("currency_id", "INR");
        Event_Buy_Activity page = Robolectric.buildActivity(Event_Buy_Activity.class, i).setup().get();
        View video = page.findViewById(R.id.iv_home_event_list_video);
        // The button appears only after the event's details, including its video address, have
        // loaded.
        StandIn.waitFor(() -> video.getVisibility() == View.VISIBLE);

        video.performClick();
        Intent toPlayer = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoWebViewActivity.class.getName(), toPlayer.getComponent().getClassName());
        VideoWebViewActivity player = Robolectric.buildActivity(VideoWebViewActivity.class, toPlayer).setup().get();

        // Parsed as a Uri so that the path and each query parameter can be checked separately.
        Uri shown = Uri.parse(shadowOf((WebView) player.findViewById(R.id.wv_dialog_video)).getLastLoadedUrl());
        assertEquals("/api/v1/load_video_url", shown.getPath());
        // The player puts the signed-in user's token into the page URL.
        assertEquals(token, shown.getQueryParameter("token"));
        assertEquals("https://www.youtube.com/embed/dQw4w9WgXcQ", shown.getQueryParameter("url"));
        // fetch requests the page over HTTP; the server's answer must wrap the embed address in an
        // iframe.
        assertTrue(fetch(shown.toString()).contains("<iframe src=\"https://www.youtube.com/embed/dQw4w9WgXcQ\""));
    }

    @Test
    public void aVimeoAddressPlaysInVimeosPlayerAndNoAddressSaysThereIsNoVideo() throws Exception {
        // The result is unused; a session is needed because the player's URL carries a token.
        StandIn.signIn("Uma");
        // Built straight from an intent with videoUrl, without the event page.
        VideoWebViewActivity vimeo = Robolectric.buildActivity(VideoWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoWebViewActivity.class).putExtra("videoUrl", "https://vimeo.com/76979871"))
                .setup().get();
        Uri shown = Uri.parse(shadowOf((WebView) vimeo.findViewById(R.id.wv_dialog_video)).getLastLoadedUrl());
        assertEquals("https://player.vimeo.com/video/76979871", shown.getQueryParameter("url"));

        // No videoUrl extra at all, only an empty title, which makes the player show its no-video
        // text and hide the WebView.
        VideoWebViewActivity none = Robolectric.buildActivity(VideoWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoWebViewActivity.class).putExtra("str_title", "")).setup().get();
        TextView noVideo = none.findViewById(R.id.tv_video_web_view_no_video);
        assertEquals(View.VISIBLE, noVideo.getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.wv_dialog_video).getVisibility());
    }

    // A YouTube address without "www." plays too, and a Vimeo page address without a video number opens without a crash.
    @Test
    public void aYouTubeAddressWithoutSubdomainPlaysAndAVimeoPageWithoutNumberOpens() throws Exception {
        StandIn.signIn("Ravi");
        VideoWebViewActivity youTube = Robolectric.buildActivity(VideoWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoWebViewActivity.class).putExtra("videoUrl", "https://youtube.com/watch?v=dQw4w9WgXcQ"))
                .setup().get();
        Uri shown = Uri.parse(shadowOf((WebView) youTube.findViewById(R.id.wv_dialog_video)).getLastLoadedUrl());
        assertEquals("https://www.youtube.com/embed/dQw4w9WgXcQ", shown.getQueryParameter("url"));

        VideoWebViewActivity channel = Robolectric.buildActivity(VideoWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoWebViewActivity.class).putExtra("videoUrl", "https://vimeo.com/channels/staffpicks"))
                .setup().get();
        // A Vimeo address without a video number must not crash the screen; the WebView's last
        // loaded URL is the empty string.
        assertEquals("", shadowOf((WebView) channel.findViewById(R.id.wv_dialog_video)).getLastLoadedUrl());
    }

    /**
     * Creates an event with URL-encoded title and video address and returns data.event_id;
     * toString accepts the id whether the server sends a number or a string.
     */
    private static String event(String token, String title, String video) throws Exception {
        JSONObject created = StandIn.call("POST", "eventscreate?token=" + token, "title=" + URLEncoder.encode(title, "UTF-8")
                + "&address=Marina&video_url=" + URLEncoder.encode(video, "UTF-8"));
        return created.getJSONObject("data").get("event_id").toString();
    }

    /**
     * Reads the whole response in 8192-byte chunks, stopping when read reports end of stream with
     * -1, and decodes it as UTF-8.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
