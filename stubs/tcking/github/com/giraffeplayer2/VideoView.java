/*
 * Stand-in for the GiraffePlayer2 video player library (tcking.github.com.giraffeplayer2), which no
 * registry here serves. A player is a renderer, so this is a plain one over Android's own
 * VideoView (MediaPlayer): a view usable in a layout that shows a cover image over
 * Android's VideoView until the video is ready. setVideoPath sets what its GiraffePlayer plays
 * (a new path stops the old one); the player reports to the PlayerListener set here.
 */
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView surface;
    private final ImageView coverView;
    private final VideoInfo videoInfo = new VideoInfo(PlayerManager.getInstance().getDefaultVideoInfo());
    private final GiraffePlayer player = new GiraffePlayer(this);
    private PlayerListener playerListener = new DefaultPlayerListener();
    private String videoPath;
    private Object fingerprint;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new android.widget.VideoView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surface.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                coverView.setVisibility(View.GONE);
                playerListener.onPrepared(player);
            }
        });
        surface.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                coverView.setVisibility(View.VISIBLE);
                playerListener.onCompletion(player);
            }
        });
        surface.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("GiraffePlayer", "cannot play " + videoPath + " (" + what + ", " + extra + ")");
                coverView.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }

    public VideoView setVideoPath(String videoPath) {
        player.stop();
        this.videoPath = videoPath;
        return this;
    }

    public VideoView setFingerprint(Object fingerprint) {
        this.fingerprint = fingerprint;
        return this;
    }

    public VideoView setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
        return this;
    }

    public GiraffePlayer getPlayer() {
        return player;
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    String getVideoPath() {
        return videoPath;
    }

    PlayerListener getPlayerListener() {
        return playerListener;
    }

    android.widget.VideoView getSurface() {
        return surface;
    }
}
