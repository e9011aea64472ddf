package unnamed;

/** The device went to sleep (screen off or idle mode). */
public final class SleepEvent implements SettleEvent {
    public static final SleepEvent INSTANCE = new SleepEvent();

    private SleepEvent() {
    }
}
