package unnamed;

public abstract class ModeSwitchMap {
    /**
     * Indexed by ToggleMode ordinal, giving case numbers 1 to 4. A slot left at 0 is unmapped.
     */
    public static final int[] $SwitchMap$unnamed$ToggleMode = new int[ToggleMode.values().length];

    static {
        // Each NoSuchFieldError is caught, so a missing constant leaves its slot 0 instead of
        // failing class initialization.
        try {
            $SwitchMap$unnamed$ToggleMode[ToggleMode.UNSPECIFIED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ToggleMode[ToggleMode.OFF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ToggleMode[ToggleMode.ON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ToggleMode[ToggleMode.PREVIEW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
