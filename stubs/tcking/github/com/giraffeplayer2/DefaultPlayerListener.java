/*
 * Stand-in for the GiraffePlayer2 video player library (tcking.github.com.giraffeplayer2), which no
 * registry here serves. A player is a renderer, so this is a plain one over Android's own
 * VideoView (MediaPlayer): a PlayerListener that does nothing, to override in part.
 */
package tcking.github.com.giraffeplayer2;

public class DefaultPlayerListener implements PlayerListener {

    @Override
    public void onPreparing(GiraffePlayer giraffePlayer) {
    }

    @Override
    public void onPrepared(GiraffePlayer giraffePlayer) {
    }

    @Override
    public void onStart(GiraffePlayer giraffePlayer) {
    }

    @Override
    public void onPause(GiraffePlayer giraffePlayer) {
    }

    @Override
    public void onCompletion(GiraffePlayer giraffePlayer) {
    }

    @Override
    public void onLazyLoadProgress(GiraffePlayer giraffePlayer, int progress) {
    }
}
