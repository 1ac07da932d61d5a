// Stand-in for the app's backend: the recharge and payment endpoints.
package server;

final class RechargeApi {
    private RechargeApi() {
    }

    static void register(BackendServer s) {
    }
}
