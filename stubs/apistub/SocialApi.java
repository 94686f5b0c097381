/*
 * API stand-in (see ApiServer): the routes of the social feed, comments, likes, coaches, players, network, the Tube videos.
 */
package apistub;

class SocialApi {

    static void register(ApiServer s) {
    }
}
