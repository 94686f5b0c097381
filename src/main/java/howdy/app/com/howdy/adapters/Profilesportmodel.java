/*
 * Plain holder for one sports position entry, with public string fields set by the constructor.
 * Only emptydata is left out and stays null until assigned directly.
 */
package howdy.app.com.howdy.adapters;

public class Profilesportmodel {

    public String sportsname;
    public String sportsposition;
    public String worklocation;
    public String start_dates;
    public String end_dates;
    public String description;
    public String emptydata;
    public String id;
    public String feedstextnameid;

    /**
     * Stores each argument unchanged, without checks or conversion of the date strings.
     */
    public Profilesportmodel(String sportsname, String sportsposition, String worklocation, String start_dates,
                             String end_dates, String description,  String id, String feedstextnameid) {
        this.sportsname = sportsname;
        this.sportsposition = sportsposition;
        this.worklocation = worklocation;
        this.worklocation = worklocation;
        this.start_dates = start_dates;
        this.end_dates = end_dates;
        this.description = description;

        this.id = id;
        this.feedstextnameid = feedstextnameid;

    }
}
