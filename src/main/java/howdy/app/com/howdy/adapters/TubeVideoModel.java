/*
 * Mutable bean with no logic: each setter stores its value as given and the matching getter
 * returns it unchanged, and a field never set stays at 0 or null. Whoever builds it fills it field
 * by field from its data, and views read it back the same way.
 */
package howdy.app.com.howdy.adapters;

/**
 * A video of the Tube tab (TubeFragmentNew): its counts, its owner and its URLs.
 */
public class TubeVideoModel {

    private int likeCount;
    private int commentCount;
    private int id;
    private String userHandle;
    private int userId;
    private String title;
    private String coverUrl;
    private String url;
    /**
     * Held as text rather than an int like the other counts, so it is returned exactly as set,
     * with no parsing or formatting here.
     */
    private String viewCount;
    /**
     * An int rather than a boolean; this class gives its values no meaning and keeps whatever
     * number it is set to.
     */
    private int liked;
    private String mProfileUrl;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserHandle() {
        return userHandle;
    }

    public void setUserHandle(String userHandle) {
        this.userHandle = userHandle;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public String getmProfileUrl() {
        return mProfileUrl;
    }

    public void setmProfileUrl(String mProfileUrl) {
        this.mProfileUrl = mProfileUrl;
    }
}
