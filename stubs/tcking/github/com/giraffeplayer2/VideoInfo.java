/*
 * Stand-in for the GiraffePlayer2 video player library (tcking.github.com.giraffeplayer2), which no
 * registry here serves. A player is a renderer, so this is a plain one over Android's own
 * VideoView (MediaPlayer): the settings of one video view: decoder options,
 * whether full screen stays portrait (kept; this player has no full screen), and the background
 * colour shown behind the video.
 */
package tcking.github.com.giraffeplayer2;

import android.graphics.Color;

import java.util.LinkedHashSet;
import java.util.Set;

public class VideoInfo {
    private final Set<Option> options = new LinkedHashSet<>();
    private boolean portraitWhenFullScreen = true;
    private int bgColor = Color.BLACK;

    VideoInfo() {
    }

    VideoInfo(VideoInfo defaults) {
        options.addAll(defaults.options);
        portraitWhenFullScreen = defaults.portraitWhenFullScreen;
        bgColor = defaults.bgColor;
    }

    public VideoInfo addOption(Option option) {
        options.add(option);
        return this;
    }

    public VideoInfo setPortraitWhenFullScreen(boolean portraitWhenFullScreen) {
        this.portraitWhenFullScreen = portraitWhenFullScreen;
        return this;
    }

    public VideoInfo setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    int getBgColor() {
        return bgColor;
    }
}
