/*
 * Part of the replacement server (stubs/server): the Member endpoints.
 */
package mallserver;

final class Member {
    private Member() {
    }

    static void register(MallServer s) {
    }
}
