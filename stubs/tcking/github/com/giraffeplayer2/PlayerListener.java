/*
 * Stand-in for the GiraffePlayer2 video player library (tcking.github.com.giraffeplayer2), which no
 * registry here serves. A player is a renderer, so this is a plain one over Android's own
 * VideoView (MediaPlayer): what a player tells about its progress.
 */
package tcking.github.com.giraffeplayer2;

public interface PlayerListener {
    void onPreparing(GiraffePlayer giraffePlayer);

    void onPrepared(GiraffePlayer giraffePlayer);

    void onStart(GiraffePlayer giraffePlayer);

    void onPause(GiraffePlayer giraffePlayer);

    void onCompletion(GiraffePlayer giraffePlayer);

    void onLazyLoadProgress(GiraffePlayer giraffePlayer, int progress);
}
