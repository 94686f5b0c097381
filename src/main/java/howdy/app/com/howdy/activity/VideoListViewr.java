package howdy.app.com.howdy.activity;

/**
 * A media item of a feed being edited (FeedAdd, VideoListViewAdapter): its URL, and i = 1 for a
 * video, 0 for an image.
 */
public class VideoListViewr {

    private String videovie;
    private int i;

    public VideoListViewr(String videovie, int i) {
        this.videovie = videovie;
        this.i = i;
    }

    public String getVideovie() {
        return videovie;
    }

    public int getI() {
        return i;
    }
}
