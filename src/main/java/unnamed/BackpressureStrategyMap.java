/*
 * Builds the table that switches on OverflowStrategy read: SUSPEND maps to 1, DROP_LATEST to 2 and
 * DROP_OLDEST to 3, and any other constant stays 0.
 */
package unnamed;

public abstract class BackpressureStrategyMap {
    // Maps OverflowStrategy ordinals to switch case numbers.
    public static final int[] SWITCH_MAP;

    static {
        int[] map = new int[OverflowStrategy.values().length];
        // Each entry has its own try, so a NoSuchFieldError for one constant still lets the others
        // be filled.
        try {
            map[OverflowStrategy.SUSPEND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverflowStrategy.DROP_LATEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverflowStrategy.DROP_OLDEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = map;
    }
}
