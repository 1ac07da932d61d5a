// Stand-in for the app's backend: the mall and search endpoints.
package server;

final class MallApi {
    private MallApi() {
    }

    static void register(BackendServer s) {
    }
}
