/*
 * Holds one group's fields as strings, set one at a time and read back by getters; each stays null
 * until its setter runs. invited, member and usernames are stored as given, with no parsing or
 * counting here, so whatever format they carry is for the code that fills and reads them to agree
 * on.
 */
package howdy.app.com.howdy.activity;

/**
 * A group of the user's own ("do") groups, listed by DoGroupListAdapter in Contact_pick_gotoevent.
 */
public class DoGroupObjectclass {

    private String usernames;
    private String id;
    private String title;
    private String user_id;
    private String invited;
    private String member;

    public String getUsernames() {
        return usernames;
    }

    public void setUsernames(String usernames) {
        this.usernames = usernames;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getInvited() {
        return invited;
    }

    public void setInvited(String invited) {
        this.invited = invited;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }
}
