package howdy.app.com.howdy.session;

/*
A phone contact group, or one member of it with its number (AddGroupEventContactpick).
 */
public class Item {
    public String id;
    public String name;
    public String phNo;
    public String phDisplayName;
    public String phType;
}
