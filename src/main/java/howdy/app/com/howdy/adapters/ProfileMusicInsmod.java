package howdy.app.com.howdy.adapters;

/**
 * A row of the music instruments section of the profile screen: the fields of Profilesportmod plus its
 * own category field, musicinscategory (the category also fills the inherited sportsid). Callers pass
 * ranking_in before type, so this constructor takes them in that order.
 */
public class ProfileMusicInsmod extends Profilesportmod {

    public String musicinscategory;

    public ProfileMusicInsmod(String title, String description, String debut_date, String ranking, String achievements,
                              String ranking_in, String type, String musicinscategory, String id, String feedstextnameid) {
        super(title, description, debut_date, ranking, achievements, type, ranking_in, musicinscategory, id, feedstextnameid);
        this.musicinscategory = musicinscategory;
    }
}
