package unnamed;

/** The automatic start may go ahead now. */
public final class StartAllowed {
    public static final StartAllowed INSTANCE = new StartAllowed();

    private StartAllowed() {
    }
}
