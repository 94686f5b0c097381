/*
 * Plain holder for one sport entry with public string fields. The constructor fills ten of the
 * twelve fields; emptydata and sportsdisplay stay null until assigned directly, since there are no
 * setters.
 */
package howdy.app.com.howdy.adapters;

public class Profilesportmod {

    public String title;
    public String description;
    public String debut_date;
    public String ranking;
    public String achievements;
    public String type;
    public String ranking_in;
    public String emptydata;
    public String sportsdisplay;
    public String sportsid;
    public String id;
    public String feedstextnameid;

    /**
     * Arguments are stored as given, without checks; ranking and debut_date stay strings.
     */
    public Profilesportmod(String title, String description, String debut_date, String ranking, String achievements,
                           String type, String ranking_in, String sportsid, String id, String feedstextnameid) {
        this.title = title;
        this.description = description;
        this.debut_date = debut_date;
        this.ranking = ranking;
        this.achievements = achievements;
        this.type = type;
        this.ranking_in = ranking_in;
        this.sportsid = sportsid;
        this.id = id;


        this.feedstextnameid = feedstextnameid;


    }
}
