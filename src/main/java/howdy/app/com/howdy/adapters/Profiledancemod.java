package howdy.app.com.howdy.adapters;

/**
 * A row of the dance section of the profile screen: the fields of Profilesportmod plus its
 * own category field, categorydance (the category also fills the inherited sportsid). Callers pass
 * ranking_in before type, so this constructor takes them in that order.
 */
public class Profiledancemod extends Profilesportmod {

    public String categorydance;

    public Profiledancemod(String title, String description, String debut_date, String ranking, String achievements,
                           String ranking_in, String type, String categorydance, String id, String feedstextnameid) {
        super(title, description, debut_date, ranking, achievements, type, ranking_in, categorydance, id, feedstextnameid);
        this.categorydance = categorydance;
    }
}
