/*
 * Part of the replacement server (stubs/server): the Cart endpoints.
 */
package mallserver;

final class Cart {
    private Cart() {
    }

    static void register(MallServer s) {
    }
}
