/*
 * Plain data holder for one profile row: public string fields, including the sms and email flags
 * the privacy adapter reads and overwrites on taps, plus a raw JSON object, with getters and
 * setters for only three of the fields.
 */
package howdy.app.com.howdy.adapters;

import org.json.JSONObject;

public class ProfileMainmod {

    public String follow;

    public String firstname,following_count,organization,occupation,address,img,email,followers_count,feedstextnameid,profileotheruserid;
    public String sms,profilecompletepercentage;


    public JSONObject jsonObjectyy;

    public String getFollow() {
        return follow;
    }

    public String getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(String followers_count) {
        this.followers_count = followers_count;
    }

    public JSONObject getJsonObjectyy() {
        return jsonObjectyy;
    }

    public void setJsonObjectyy(JSONObject jsonObjectyy) {
        this.jsonObjectyy = jsonObjectyy;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}
