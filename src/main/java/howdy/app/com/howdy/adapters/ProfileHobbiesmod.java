package howdy.app.com.howdy.adapters;

/**
 * A row of the hobbies and interests section of the profile screen: the fields of Profilesportmod plus its
 * own category field, hobbiesid (the category also fills the inherited sportsid). Callers pass
 * ranking_in before type, so this constructor takes them in that order.
 */
public class ProfileHobbiesmod extends Profilesportmod {

    public String hobbiesid;

    public ProfileHobbiesmod(String title, String description, String debut_date, String ranking, String achievements,
                             String ranking_in, String type, String hobbiesid, String id, String feedstextnameid) {
        super(title, description, debut_date, ranking, achievements, type, ranking_in, hobbiesid, id, feedstextnameid);
        this.hobbiesid = hobbiesid;
    }
}
