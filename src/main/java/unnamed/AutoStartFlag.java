package unnamed;

/**
 * Automatic starts are suppressed; newlySuppressed is true when this start stored the suppression.
 */
public final class AutoStartFlag {
    public final boolean newlySuppressed;

    public AutoStartFlag(boolean newlySuppressed) {
        this.newlySuppressed = newlySuppressed;
    }
}
