/*
 * API stand-in (see ApiServer): the routes of the wallet: getwallet, walletimage, addtowallet.
 */
package apistub;

class WalletApi {

    static void register(ApiServer s) {
    }
}
