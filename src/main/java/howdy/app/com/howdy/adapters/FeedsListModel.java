/*
 * Holds one feed entry: optional video, image and stream URLs plus the JSONObject it was built
 * from. The constructor chosen decides which URLs are set; any not passed stay null, and image_url
 * cannot change after construction.
 */
package howdy.app.com.howdy.adapters;

import org.json.JSONObject;

public class FeedsListModel {

    private String video_url=null;
    /**
     * Final, so every constructor must assign it; the JSONObject-only constructor sets it to null
     * explicitly.
     */
    private final String image_url;
    /**
     * Only the four-argument constructor and setStream_url assign it.
     */
    private String stream_url;
    private JSONObject object;

    public void setStream_url(String stream_url) {
        this.stream_url = stream_url;
    }

    public String getStream_url() {
        return stream_url;
    }

    public FeedsListModel(String video_url, String image_url,  JSONObject object,String stream_url) {
        this.video_url = video_url;
        this.image_url = image_url;
        this.object = object;
        this.stream_url = stream_url;
    }

    public FeedsListModel(String video_url, String image_url, JSONObject object) {
        this.video_url = video_url;
        this.image_url = image_url;
        this.object = object;
    }

    public FeedsListModel(String image_url, JSONObject object) {
        this.image_url = image_url;
        this.object = object;
    }

    public FeedsListModel(JSONObject object)
    {
        this.image_url = null;
        this.object = object;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public JSONObject getObject() {
        return object;
    }

    public void setObject(JSONObject object) {
        this.object = object;
    }

}
