package unnamed;

/**
 * What NetworkSettlePolicy.onEvent takes: PathUpdate, SettleTimerFired, SleepEvent or WakeEvent.
 */
public interface SettleEvent {
}
