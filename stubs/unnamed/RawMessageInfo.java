// Stand-in for the protobuf lite runtime: a message's schema as its default instance, info string and objects.
package unnamed;

public final class RawMessageInfo {
    public final LiteMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
