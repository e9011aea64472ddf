/*
 * Protobuf-lite message holding five text fields and two byte fields, with one shared default
 * instance registered at class load. dispatch answers the runtime's method codes for
 * initialization status, schema info, new instances, builders and the default instance.
 */
package unnamed;

public final class ProtoDetails extends LiteMessage implements LiteMessageOrBuilder {
    private static final ProtoDetails DEFAULT_INSTANCE;
    private int bitField;
    private ByteSequence bodyBytes;
    private ByteSequence extraBytes;
    private String author = "";
    private String publisher = "";
    private String language = "";
    private String summary = "";
    private String title = "";

    @Override
    public final Object dispatch(int method, LiteMessage arg) {
        // method is shifted to a zero-based ordinal: 1 returns byte 1, 3 the schema info, 4 a new
        // message, 5 a builder, 6 the default instance, and any other code null.
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal == 2) {
                Object[] objects = {"", "", "", "", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            if (ordinal == 3) {
                return new ProtoDetails();
            }
            if (ordinal != 4) {
                if (ordinal == 5) {
                    return DEFAULT_INSTANCE;
                }
                return null;
            }
            return new MessageBuilder(DEFAULT_INSTANCE);
        }
        return (byte) 1;
    }

    static {
        // Registering the default with LiteMessage at class initialization lets the runtime look
        // it up by class.
        ProtoDetails defaultInstance = new ProtoDetails();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefault(ProtoDetails.class, defaultInstance);
    }

    public static ProtoDetails getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ByteSequence getExtraBytes() {
        // An unset byte field reads as ByteSequence.EMPTY instead of null; the text fields start
        // as empty strings.
        ByteSequence value = this.extraBytes;
        if (value == null) {
            return ByteSequence.EMPTY;
        }
        return value;
    }

    public final ByteSequence getBodyBytes() {
        ByteSequence value = this.bodyBytes;
        if (value == null) {
            return ByteSequence.EMPTY;
        }
        return value;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getPublisher() {
        return this.publisher;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final String getTitle() {
        return this.title;
    }
}
