/*
 * Part of the replacement server (stubs/server): the Discover endpoints.
 */
package mallserver;

final class Discover {
    private Discover() {
    }

    static void register(MallServer s) {
    }
}
