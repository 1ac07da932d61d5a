// Stand-in for the app's backend: the account endpoints (login, register, passwords, profile).
package server;

final class AccountApi {
    private AccountApi() {
    }

    static void register(BackendServer s) {
    }
}
