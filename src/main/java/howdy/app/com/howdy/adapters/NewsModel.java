/*
 * A mutable bean whose three fields stay null until set; descUrl has a setter but no getter here,
 * so only the description and image are read back.
 */
package howdy.app.com.howdy.adapters;

/**
 * A news article, listed by NewsAdapter.
 */
public class NewsModel {

    private String desc;
    private String descUrl;
    private String image_url;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
