/*
 * Holder for one picker row: id, name and image address as set, plus isChecked, which is public
 * and can be changed directly or through setChecked with the same effect.
 */
package howdy.app.com.howdy.session;

/*
One event category with its check box state (category pickers).
 */
public class BeanListofCategory {
    private String id;
    private String name;
    private String image_url;
    /**
     * false until set.
     */
    public boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
