/*
 * Fields are filled one setter at a time and read back by getters; each is a string that stays
 * null until set, and no setter checks or changes what it is given.
 */
package howdy.app.com.howdy.activity;

/**
 * A ticket checker of an event, listed by CheckerActivity.
 */
public class CheckersContactListBeanClass {

    private String first_name;
    private String id;
    private String user_id;
    private String username;
    private String image_url;

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
