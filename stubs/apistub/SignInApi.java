/*
 * API stand-in (see ApiServer): the routes of sign-in and session: oauth/token/all, users/fire_login, users/login, preregister, users_devicetoken, backendsocials, users_location.
 */
package apistub;

class SignInApi {

    static void register(ApiServer s) {
    }
}
