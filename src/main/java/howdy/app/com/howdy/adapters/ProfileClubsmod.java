/*
 * Holds one club entry for ProfileClubAdapter and ProfileClubAdaptere. The constructor sets seven
 * fields, and type, ranking, ranking_in, achievements and emptydata stay null unless assigned
 * directly.
 */
package howdy.app.com.howdy.adapters;

public class ProfileClubsmod {

    public String type;
    public String title;
    public String description;
    public String ranking;
    public String ranking_in;
    public String achievements;
    public String debut_date;
    public String category;
    public String clubid;
    public String emptydata;
    public String id;
    public String feedstextnameid;

    /**
     * id comes before clubid. ProfileClubAdapter uses id as the entry id sent when editing, and
     * clubid as the key looked up in the associations data.
     */
    public ProfileClubsmod(String title, String description,  String debut_date, String category, String id,String clubid, String feedstextnameid) {
        this.title = title;
        this.description = description;
        this.debut_date = debut_date;
        this.clubid = clubid;
        this.category = category;
        this.id = id;
        this.feedstextnameid = feedstextnameid;
    }
}
