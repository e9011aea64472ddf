// Stand-in for the protobuf lite runtime: the base of generated messages and their default instances.
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class LiteMessage {
    public static final ConcurrentHashMap DEFAULT_INSTANCES = new ConcurrentHashMap();

    public static void registerDefault(Class type, LiteMessage defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    /** Generated per message: 1 is-initialized, 3 schema info, 4 new instance, 5 new builder, 6 default instance. */
    public abstract Object dispatch(int method, LiteMessage arg);
}
