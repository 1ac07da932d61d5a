// Stand-in for the app's backend: the message, team and push endpoints.
package server;

final class MessageApi {
    private MessageApi() {
    }

    static void register(BackendServer s) {
    }
}
