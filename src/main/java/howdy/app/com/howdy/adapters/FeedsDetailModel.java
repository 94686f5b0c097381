package howdy.app.com.howdy.adapters;

/**
 * One media item of a feed post, shown by FeedsDetailAdapter. The same getters as StatusModel,
 * but the constructor keeps both URLs.
 */
public class FeedsDetailModel {
    private String image_url;
    private String video_url;
    private String name;

    public FeedsDetailModel(String image_url, String video_url, String name) {
        this.image_url = image_url;
        this.video_url = video_url;
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getName() {
        return name;
    }

}
