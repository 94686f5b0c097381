/*
 * API stand-in (see ApiServer): the routes of events: explore/my/invited lists, search, create and edit, view, attend, tickets, check-in, sales, invites.
 */
package apistub;

class EventsApi {

    static void register(ApiServer s) {
    }
}
