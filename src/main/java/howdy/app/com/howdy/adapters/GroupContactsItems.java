/*
 * A mutable bean with no constructor arguments: every field stays null until its setter runs, and
 * groupId can be set but has no getter here.
 */
package howdy.app.com.howdy.adapters;

/**
 * A contacts group of the phone, listed by GroupContactsAdapter.
 */
public class GroupContactsItems {

    private String groupTitle;
    private String contactsCount;
    private String groupId;

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getContactsCount() {
        return contactsCount;
    }

    public void setContactsCount(String contactsCount) {
        this.contactsCount = contactsCount;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
