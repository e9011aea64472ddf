package unnamed;

public final class ProtoSettings extends LiteMessage implements LiteMessageOrBuilder {
    private static final ProtoSettings DEFAULT_INSTANCE = new ProtoSettings();
    private int zzd;
    private LiteMessage zzf;
    private ByteSequence zze = ByteSequence.EMPTY;
    private int zzg = 1;
    private float zzh = 0.75F;
    private boolean zzi = true;

    static {
        LiteMessage.registerDefault(ProtoSettings.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int i, LiteMessage message) {
        int i2 = i - 1;
        if (i2 == 0) {
            return Byte.valueOf((byte) 1);
        }
        if (i2 == 2) {
            Object[] objArr = new Object[]{"", "", "", "", "", ""};
            ProtoSettings protoSettings = DEFAULT_INSTANCE;
            return new RawMessageInfo(protoSettings, "", objArr);
        }
        if (i2 != 3) {
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new MessageBuilder(DEFAULT_INSTANCE);
        }
        return new ProtoSettings();
    }
}
