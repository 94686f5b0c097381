package howdy.app.com.howdy.adapters;

import org.json.JSONObject;

/**
 * A row of the coaches and players lists (PlayersAdapter, SocialCoachesAdapter). The adapters
 * read the row's own JSON object through getObject().
 */
public class FeedsListModelcoaches {

    private String profile_url;
    private String organization;
    private String occupation;
    private String first_name;
    private JSONObject object;
    private JSONObject jsonObject;
    private int setclick;

    public FeedsListModelcoaches(String profile_url, String organization, String occupation, String first_name,
                                 JSONObject object, JSONObject jsonObject) {
        this.profile_url = profile_url;
        this.organization = organization;
        this.occupation = occupation;
        this.first_name = first_name;
        this.object = object;
        this.jsonObject = jsonObject;
    }

    public String getProfile_url() {
        return profile_url;
    }

    public int getSetclick() {
        return setclick;
    }

    public JSONObject getObject() {
        return object;
    }

}
