/*
 * Stand-in for the GiraffePlayer2 video player library (tcking.github.com.giraffeplayer2), which no
 * registry here serves. A player is a renderer, so this is a plain one over Android's own
 * VideoView (MediaPlayer): keeps the default VideoInfo that new video views copy,
 * and the player started last. It has no full screen to leave, so onBackPressed never consumes the
 * back key and a configuration change needs nothing.
 */
package tcking.github.com.giraffeplayer2;

import android.content.res.Configuration;

public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();
    private final VideoInfo defaultVideoInfo = new VideoInfo();
    private GiraffePlayer currentPlayer;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public VideoInfo getDefaultVideoInfo() {
        return defaultVideoInfo;
    }

    public GiraffePlayer getCurrentPlayer() {
        return currentPlayer;
    }

    void setCurrentPlayer(GiraffePlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.stop();
        }
        currentPlayer = player;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
