// Stand-in for the app's backend: the wallet, card and bill endpoints.
package server;

final class WalletApi {
    private WalletApi() {
    }

    static void register(BackendServer s) {
    }
}
