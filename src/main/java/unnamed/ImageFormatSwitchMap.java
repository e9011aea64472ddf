/*
 * Builds the table that switches on StreamFormat read: PRIV maps to 1, YUV to 2 and JPEG to 3, and
 * any other constant maps to 0.
 */
package unnamed;

public abstract class ImageFormatSwitchMap {
    // Maps StreamFormat ordinals to switch case numbers.
    public static final int[] SWITCH_MAP;

    static {
        int[] map = new int[StreamFormat.values().length];
        // A NoSuchFieldError for one constant is swallowed, so the remaining entries still get
        // filled.
        try {
            map[StreamFormat.PRIV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[StreamFormat.YUV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[StreamFormat.JPEG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = map;
    }
}
