/*
 * Carries one settle timer request from the policy to the service as a fixed value.
 */
package unnamed;

/** Fire SettleTimerFired after delaySeconds. */
public final class ScheduleTimer implements PolicyAction {
    public final double delaySeconds;

    public ScheduleTimer(double delaySeconds) {
        this.delaySeconds = delaySeconds;
    }
}
