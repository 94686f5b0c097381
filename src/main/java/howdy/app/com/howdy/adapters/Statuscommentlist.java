/*
 * Holds one comment's text, the commenter's name and the commenter's profile image URL in public
 * fields set by the constructor.
 */
package howdy.app.com.howdy.adapters;

public class Statuscommentlist {
    public  String listcontent;
    public  String listusername;
    public  String listprofileurl;

    public Statuscommentlist(String listcontent, String listusername, String listprofileurl) {
        this.listcontent = listcontent;
        this.listusername=listusername;
        this.listprofileurl=listprofileurl;
    }
}
