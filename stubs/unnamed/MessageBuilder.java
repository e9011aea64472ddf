// Stand-in for the protobuf lite runtime: a builder started from a message's default instance.
package unnamed;

public final class MessageBuilder {
    public final int kind;
    public final LiteMessage defaultInstance;

    public MessageBuilder(LiteMessage defaultInstance) {
        this(0, defaultInstance);
    }

    public MessageBuilder(int kind, LiteMessage defaultInstance) {
        this.kind = kind;
        this.defaultInstance = defaultInstance;
    }
}
