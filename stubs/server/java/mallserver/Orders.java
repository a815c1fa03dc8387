/*
 * Part of the replacement server (stubs/server): the Orders endpoints.
 */
package mallserver;

final class Orders {
    private Orders() {
    }

    static void register(MallServer s) {
    }
}
