package howdy.app.com.howdy.session;

/*
One phone contact group in the group picker (SelectUserGroupAdapter): its name with the member
count, the members' numbers in phone, and the bare group name in gname.
 */
public class SelectGroupUser {
    private String name;
    private String phone;
    private String groupMembers_count;
    private String gname;
    private String group_id;
    private boolean checkedBox;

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

    public String getGroupMembers_count() {
        return groupMembers_count;
    }

    public void setGroupMembers_count(String groupMembers_count) {
        this.groupMembers_count = groupMembers_count;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public boolean getCheckedBox() {
        return checkedBox;
    }
}
