/*
 * Part of the replacement server (stubs/server): the Account endpoints.
 */
package mallserver;

final class Account {
    private Account() {
    }

    static void register(MallServer s) {
    }
}
