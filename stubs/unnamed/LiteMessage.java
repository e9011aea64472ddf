// Stand-in for the protobuf lite runtime: the base of generated messages.
package unnamed;

public abstract class LiteMessage {
    /** Nothing here looks a default instance up, so none is kept. */
    public static void registerDefault(Class type, LiteMessage defaultInstance) {
    }

    /** Generated per message: 1 is-initialized, 3 schema info, 4 new instance, 5 new builder, 6 default instance. */
    public abstract Object dispatch(int method, LiteMessage arg);
}
