/*
 * Maps each ToggleMode ordinal to a case number from 1 to 4 for use in switch statements. Any
 * ordinal left unmapped stays 0.
 */
package unnamed;

public abstract class ModeSwitchMap {
    public static final int[] SWITCH_MAP = new int[ToggleMode.values().length];

    static {
        // Each entry has its own guard, so a constant that is missing at runtime
        // (NoSuchFieldError) leaves only its own slot at 0.
        try {
            SWITCH_MAP[ToggleMode.UNSPECIFIED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[ToggleMode.OFF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[ToggleMode.ON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[ToggleMode.PREVIEW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
