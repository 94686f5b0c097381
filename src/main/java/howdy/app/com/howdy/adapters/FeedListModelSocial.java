/*
 * Holds one social-list row as plain state handed in whole through the constructor. An adapter
 * reads the row object, the page response and the friend and post lists back through the getters,
 * and may swap the row object, the follow value or either friend array through the setters.
 * Nothing is derived or checked here, so whatever the caller passes, including null, is what the
 * getters return.
 */
package howdy.app.com.howdy.adapters;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the social network list (SocialNetworkFragment, SocialNetworkAdapter): the user's row
 * object, the whole page response, and the follow and friend data read from the row.
 */
public class FeedListModelSocial {

    private String profile_url;
    private String organisation;
    private String firstname;
    private String following;
    private String following_count;
    private String followers;
    private String followers_count;
    private ArrayList<JSONObject> userfriendlist;
    private JSONObject object;
    private JSONObject jsonObject;
    private String other_user_friend_social;
    private JSONArray other_user_friend_social_jsonarrayy;
    private String user_friend;
    private JSONArray user_friend_jsonarrayy;
    private String follow;
    private String sociallistid;
    private List<JSONObject> postList;
    private List<JSONObject> postListfriend;

    /**
     * Takes eighteen arguments by position, and runs of neighbours share a type: eleven Strings,
     * plus two JSONObjects, two JSONArrays and two lists. Arguments swapped within a type still
     * compile and land in the wrong fields.
     */
    public FeedListModelSocial(String profile_url, String organisation, String firstname, String following,
                               String following_count, String followers, String followers_count,
                               ArrayList<JSONObject> userfriendlist, JSONObject object, JSONObject jsonObject,
                               String other_user_friend_social, JSONArray other_user_friend_social_jsonarrayy,
                               String user_friend, JSONArray user_friend_jsonarrayy, String follow,
                               String sociallistid, List<JSONObject> postList,
                               List<JSONObject> postListfriend) {
        this.profile_url = profile_url;
        this.organisation = organisation;
        this.firstname = firstname;
        this.following = following;
        this.following_count = following_count;
        this.followers = followers;
        this.followers_count = followers_count;
        this.userfriendlist = userfriendlist;
        this.object = object;
        this.jsonObject = jsonObject;
        this.other_user_friend_social = other_user_friend_social;
        this.other_user_friend_social_jsonarrayy = other_user_friend_social_jsonarrayy;
        this.user_friend = user_friend;
        this.user_friend_jsonarrayy = user_friend_jsonarrayy;
        this.follow = follow;
        this.sociallistid = sociallistid;
        // The lists are stored as given, not copied, so later changes to them by the caller show
        // through getPostList and getPostListfriend.
        this.postList = postList;
        this.postListfriend = postListfriend;
    }

    public JSONObject getObject() {
        return object;
    }

    /**
     * Replaces the row object that getObject returns; the page response in jsonObject stays as it
     * was.
     */
    public void setObject(JSONObject object) {
        this.object = object;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getOther_user_friend_social() {
        return other_user_friend_social;
    }

    public JSONArray getOther_user_friend_social_jsonarrayy() {
        return other_user_friend_social_jsonarrayy;
    }

    /**
     * Replaces only the friend array; getOther_user_friend_social, the string read alongside it,
     * keeps its old value, so the two can differ after this call.
     */
    public void setOther_user_friend_social_jsonarrayy(JSONArray other_user_friend_social_jsonarrayy) {
        this.other_user_friend_social_jsonarrayy = other_user_friend_social_jsonarrayy;
    }

    public JSONArray getUser_friend_jsonarrayy() {
        return user_friend_jsonarrayy;
    }

    public void setUser_friend_jsonarrayy(JSONArray user_friend_jsonarrayy) {
        this.user_friend_jsonarrayy = user_friend_jsonarrayy;
    }

    public List<JSONObject> getPostList() {
        return postList;
    }

    public List<JSONObject> getPostListfriend() {
        return postListfriend;
    }

}
