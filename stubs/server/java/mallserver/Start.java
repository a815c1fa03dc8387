/*
 * Part of the replacement server (stubs/server): the Start endpoints.
 */
package mallserver;

final class Start {
    private Start() {
    }

    static void register(MallServer s) {
    }
}
