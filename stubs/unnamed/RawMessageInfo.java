// Stand-in for the protobuf lite runtime: a message's schema as its default instance, info string and objects.
package unnamed;

public final class RawMessageInfo {
    public RawMessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
    }
}
