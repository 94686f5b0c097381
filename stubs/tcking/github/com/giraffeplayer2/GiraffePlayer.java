/*
 * Stand-in for the GiraffePlayer2 video player library (tcking.github.com.giraffeplayer2), which no
 * registry here serves. A player is a renderer, so this is a plain one over Android's own
 * VideoView (MediaPlayer): the player of one VideoView. start loads the video path on first use
 * (onPreparing, then onPrepared when Android's player is ready), shows the VideoInfo's background
 * colour and plays it (onStart); pause pauses (onPause); stop ends playback and shows the cover
 * again, and a later start loads the video anew. Starting a player stops the one playing before
 * it. A view with no video path does not play. debug and nativeDebug are only kept.
 */
package tcking.github.com.giraffeplayer2;

import android.net.Uri;
import android.view.View;

public class GiraffePlayer {
    public static boolean debug;
    public static boolean nativeDebug;

    private final VideoView videoView;
    private boolean loaded;

    GiraffePlayer(VideoView videoView) {
        this.videoView = videoView;
    }

    public void start() {
        String path = videoView.getVideoPath();
        if (path == null || path.isEmpty()) {
            return;
        }
        PlayerManager.getInstance().setCurrentPlayer(this);
        videoView.setBackgroundColor(videoView.getVideoInfo().getBgColor());
        if (!loaded) {
            loaded = true;
            videoView.getPlayerListener().onPreparing(this);
            videoView.getSurface().setVideoURI(Uri.parse(path));
        }
        videoView.getSurface().start();
        videoView.getPlayerListener().onStart(this);
    }

    public void pause() {
        videoView.getSurface().pause();
        videoView.getPlayerListener().onPause(this);
    }

    public void stop() {
        if (loaded) {
            loaded = false;
            videoView.getSurface().stopPlayback();
            videoView.getCoverView().setVisibility(View.VISIBLE);
        }
    }
}
