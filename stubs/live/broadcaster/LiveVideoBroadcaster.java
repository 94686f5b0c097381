/*
 * Stand-in for an RTMP live-publishing library (camera capture, video/audio encoding and the RTMP push
 * to a streaming server), which the broadcaster screen needs and no registry here serves. The camera is
 * a device and the streaming server a server, neither of them here, so this is plain: the preview area
 * shows an empty dark frame where the camera picture would be, and startBroadcasting only takes note
 * of the address it would publish to (isBroadcasting is then true) instead of sending anything.
 */
package live.broadcaster;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

public class LiveVideoBroadcaster {
    private String url;

    /** Opens the camera preview in the given area. */
    public LiveVideoBroadcaster(Context context, ViewGroup previewArea) {
        previewArea.setBackgroundColor(Color.BLACK);
    }

    /** Starts publishing the camera to an rtmp:// address; false when it could not start. */
    public boolean startBroadcasting(String url) {
        this.url = url;
        return true;
    }

    public void stopBroadcasting() {
        url = null;
    }

    public boolean isBroadcasting() {
        return url != null;
    }
}
