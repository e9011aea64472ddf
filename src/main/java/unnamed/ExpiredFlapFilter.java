package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Matches the flap times (seconds) older than the policy's flap window at now.
 */
public final class ExpiredFlapFilter implements Function1 {
    public final double now;
    public final NetworkSettlePolicy policy;

    public ExpiredFlapFilter(double now, NetworkSettlePolicy policy) {
        this.now = now;
        this.policy = policy;
    }

    @Override
    public final Object invoke(Object time) {
        return Boolean.valueOf(this.now - ((Number) time).doubleValue() > ((SettleConfig) this.policy.config).flapWindow);
    }
}
