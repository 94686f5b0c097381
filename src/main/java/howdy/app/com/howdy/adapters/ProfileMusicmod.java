package howdy.app.com.howdy.adapters;

/**
 * A row of the music (singing) section of the profile screen: the fields of Profilesportmod plus its
 * own category field, musiccategory (the category also fills the inherited sportsid). Callers pass
 * ranking_in before type, so this constructor takes them in that order.
 */
public class ProfileMusicmod extends Profilesportmod {

    public String musiccategory;

    public ProfileMusicmod(String title, String description, String debut_date, String ranking, String achievements,
                           String ranking_in, String type, String musiccategory, String id, String feedstextnameid) {
        super(title, description, debut_date, ranking, achievements, type, ranking_in, musiccategory, id, feedstextnameid);
        this.musiccategory = musiccategory;
    }
}
