/*
 * Holds one contact entry: a person, a relationship, a phone number, an id and feedstextnameid.
 * Each field is public and mutable.
 */
package howdy.app.com.howdy.adapters;

public class ProfileBloodmod {
    public String person;
    public String relation_ship;
    public String phone_number;
    public String id;
    /**
     * The constructor never sets emptydata, so it stays null unless a caller assigns it directly.
     */
    public String emptydata;
    public String feedstextnameid;



    public ProfileBloodmod(String person, String relation_ship, String phone_number, String id, String feedstextnameid) {
        this.person = person;
        this.relation_ship = relation_ship;
        this.phone_number = phone_number;
        this.id = id;
        this.feedstextnameid = feedstextnameid;
    }
}
