/*
 * Part of the replacement server (stubs/server): the Catalog endpoints.
 */
package mallserver;

final class Catalog {
    private Catalog() {
    }

    static void register(MallServer s) {
    }
}
