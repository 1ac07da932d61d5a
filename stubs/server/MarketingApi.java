// Stand-in for the app's backend: the marketing material and content endpoints.
package server;

final class MarketingApi {
    private MarketingApi() {
    }

    static void register(BackendServer s) {
    }
}
