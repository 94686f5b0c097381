/*
 * API stand-in (see ApiServer): the routes of profiles: users/{id}, updateusers, other details, privacy, followers.
 */
package apistub;

class ProfileApi {

    static void register(ApiServer s) {
    }
}
