/*
 * Plain mutable holder for one contact's thumbnail, name, phone, e-mail and checked flag. Only
 * name, phone and the checked flag can be read back; thumbnail and e-mail have setters alone.
 * Nothing is checked here, so unset strings stay null.
 */
package howdy.app.com.howdy.session;

import android.graphics.Bitmap;

/*
One phone contact in the contact pickers (SelectUserAdapter).
 */
public class SelectUser {
    private Bitmap thumb;
    private String name;
    private String phone;
    private String email;
    private boolean checkedBox;

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * False until setCheckedBox is called, since a boolean field starts false.
     */
    public boolean getCheckedBox() {
        return checkedBox;
    }

    public void setCheckedBox(boolean checkedBox) {
        this.checkedBox = checkedBox;
    }
}
