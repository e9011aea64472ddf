// Stand-in for the protobuf lite runtime: a builder started from a message's default instance.
package unnamed;

public final class MessageBuilder {
    public MessageBuilder(LiteMessage defaultInstance) {
    }

    public MessageBuilder(int kind, LiteMessage defaultInstance) {
    }
}
