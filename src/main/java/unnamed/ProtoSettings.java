/*
 * A lite protobuf message type with a default instance registered in a static block; dispatch
 * answers the runtime's requests by number.
 */
package unnamed;

public final class ProtoSettings extends LiteMessage implements LiteMessageOrBuilder {
    private static final ProtoSettings DEFAULT_INSTANCE = new ProtoSettings();
    private int zzd;
    private LiteMessage zzf;
    private ByteSequence zze = ByteSequence.EMPTY;
    /**
     * Defaults for new instances: zzg 1, zzh 0.75, zzi true and zze the empty byte sequence.
     */
    private int zzg = 1;
    private float zzh = 0.75F;
    private boolean zzi = true;

    static {
        LiteMessage.registerDefault(ProtoSettings.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int method, LiteMessage arg) {
        // Codes are shifted down by one: 1 returns byte 1, 3 the message info, 4 a new instance, 5
        // a new builder, 6 the default instance, and any other code null.
        int ordinal = method - 1;
        if (ordinal == 0) {
            return Byte.valueOf((byte) 1);
        }
        if (ordinal == 2) {
            Object[] objects = new Object[]{"", "", "", "", "", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
        if (ordinal != 3) {
            if (ordinal != 4) {
                if (ordinal != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new MessageBuilder(DEFAULT_INSTANCE);
        }
        return new ProtoSettings();
    }
}
