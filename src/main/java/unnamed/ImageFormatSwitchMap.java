package unnamed;

public abstract class ImageFormatSwitchMap {
    // Maps StreamFormat ordinals to switch case numbers.
    public static final int[] SWITCH_MAP;

    static {
        // Ordinals that are not mapped stay 0.
        int[] is = new int[StreamFormat.values().length];
        // NoSuchFieldError is caught so that a missing constant leaves its slot unmapped.
        try {
            is[StreamFormat.PRIV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[StreamFormat.YUV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[StreamFormat.JPEG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = is;
    }
}
