/*
 * API stand-in (see ApiServer): the routes of groups, classes and teams (group_contacts): lists, search, create, edit, join/leave, invites, memberships.
 */
package apistub;

class GroupsApi {

    static void register(ApiServer s) {
    }
}
