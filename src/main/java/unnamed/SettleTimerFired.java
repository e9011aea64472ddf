package unnamed;

/** The settle timer the policy asked for (ScheduleTimer) is due. */
public final class SettleTimerFired implements SettleEvent {
    public static final SettleTimerFired INSTANCE = new SettleTimerFired();

    private SettleTimerFired() {
    }
}
