package unnamed;

/** The outstanding settle timer no longer applies. */
public final class CancelTimer implements PolicyAction {
    public static final CancelTimer INSTANCE = new CancelTimer();

    private CancelTimer() {
    }
}
