/*
 * API stand-in (see ApiServer): the routes of what the main screen calls as it opens: settings, badges (sync/*), partner branding, album/videos.
 */
package apistub;

class HomeApi {

    static void register(ApiServer s) {
    }
}
