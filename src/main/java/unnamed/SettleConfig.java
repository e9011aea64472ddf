package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The settle policy's tuning, in seconds: the delays picked by flap count (the last repeats), the
 * longest a settle may be pushed out, the least time between two resets, the outage after which
 * even the same network is reset, and how long a flap counts.
 */
public final class SettleConfig implements ComponentSeed {
    public final List settleDelays = CollectionsKt.listOf(new Double[]{0.6d, 1.5d, 3.0d});
    public final double maxSettleWindow = 8.0d;
    public final double minResetInterval = 5.0d;
    public final double longOutageThreshold = 20.0d;
    public final double flapWindow = 30.0d;
    /** Off: a gateway change on the same interface and type is not a network change. */
    public final boolean includeGateways = false;
}
