/*
 * Decides when a network change should reset connections, as a state machine fed path updates,
 * sleep, wake and settle-timer events through onEvent. onEvent returns the actions the caller must
 * carry out: state changes, timer schedules and cancels, interface and path notices, commit resets
 * and log lines. The first usable network is committed at once. A later different network, or a
 * long outage on the same one, schedules a settle timer instead, and only the timer firing commits
 * it with a reset. Rapid switching counts as flaps, which lengthen the settle delay within a
 * window capped by maxSettleWindow. Returning to the committed network before the timer fires
 * cancels the pending reset.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkSettlePolicy {

    /**
     * A SettleConfig supplying the delay list, thresholds and the includeGateways switch read by
     * the decisions below.
     */
    public final Object config;
    public Object state;
    /**
     * The NetworkKey connections are currently built on; null until the first satisfied path
     * commits one.
     */
    public Object committedNetwork;
    public Object lastInterface;
    public Object lastPath;
    /**
     * Key of the most recent satisfied path, compared with the next one to detect flaps; it is not
     * necessarily committed.
     */
    public Object pendingNetwork;
    /**
     * Time the path first went unsatisfied, null while the path is usable; moved forward by the
     * sleep time on wake.
     */
    public Object unsatisfiedSince;
    /**
     * Longest outage, in seconds, seen since the last commit or since it was last cleared.
     */
    public Object outageSeconds;
    /**
     * The PendingSettle awaiting its timer: target key, reason, deadline and the delay it was
     * scheduled with.
     */
    public Object pendingSettle;
    public Object settleStart;
    /**
     * Set when the path flaps back to the committed network while a settle is pending; lets
     * scheduleSettle decide whether to open a new window.
     */
    public Object flapRecord;
    public Object lastResetTime;
    /**
     * Times of recent flaps as Doubles; their count picks the settle delay.
     */
    public final Object flapTimes;

    // Provider wiring: every field holds a memoized provider selected by index.
    public NetworkSettlePolicy(ProviderSource source, ProviderScope scope, ComponentSeed seed) {
        config = seed;
        state = ProviderCache.memoize(new IndexedProvider(source, scope, this, 1));
        committedNetwork = ProviderCache.memoize(new IndexedProvider(source, scope, this, 2));
        lastInterface = ProviderCache.memoize(new IndexedProvider(source, scope, this, 7));
        lastPath = ProviderCache.memoize(new IndexedProvider(source, scope, this, 8));
        pendingNetwork = ProviderCache.memoize(new IndexedProvider(source, scope, this, 6));
        unsatisfiedSince = ProviderCache.memoize(new IndexedProvider(source, scope, this, 9));
        outageSeconds = ProviderCache.memoize(new IndexedProvider(source, scope, this, 5));
        pendingSettle = ProviderCache.memoize(new IndexedProvider(source, scope, this, 11));
        settleStart = ProviderCache.memoize(new IndexedProvider(source, scope, this, 10));
        flapRecord = ProviderCache.memoize(new IndexedProvider(source, scope, this, 4));
        flapTimes = ProviderCache.memoize(new IndexedProvider(source, scope, this, 3));
        lastResetTime = ProviderCache.memoize(new IndexedProvider(source, scope, this, 0));
    }

    /**
     * Starts ONLINE with nothing committed and an empty flap list, so the first satisfied path
     * commits immediately.
     */
    public NetworkSettlePolicy() {
        config = new SettleConfig();
        state = ConnectionState.ONLINE;
        lastInterface = "";
        flapTimes = new ArrayList();
    }

    public static String formatSeconds(double seconds) {
        return String.format(Locale.US, "%.1f", seconds);
    }

    /**
     * Example: interface wlan0 with gateways a and b gives wlan0/<type label>/gw=a,b; with no
     * gateways it gives gw=-.
     */
    public static String describeNetwork(NetworkKey network) {
        String gateways;
        if (network.gateways.isEmpty()) {
            gateways = "-";
        } else {
            gateways = CollectionUtils.joinToString(network.gateways, ",", null, null, null, 62);
        }
        return network.interfaceName + "/" + network.type.label() + "/gw=" + gateways;
    }

    public List onEvent(SettleEvent event, double now) {
        List result;
        NetworkKey committed = (NetworkKey) committedNetwork;
        ArrayList flaps = (ArrayList) flapTimes;
        SettleConfig settings = (SettleConfig) config;
        if (event instanceof PathUpdate) {
            result = handleNetwork(((PathUpdate) event).path, now, false);
        } else if (event.equals(SettleTimerFired.INSTANCE)) {
            PendingSettle pending = (PendingSettle) pendingSettle;
            // A timer firing when nothing is pending yields no actions.
            if (pending == null) {
                return EmptyList.INSTANCE;
            }
            String reason = pending.reason;
            NetworkKey target = pending.network;
            Double lastReset = (Double) lastResetTime;
            // Commits only when no reset has happened yet or the last one was at least
            // minResetInterval ago. Committing clears the outage, settle window, flap record and
            // flap list.
            if (lastReset == null || now - lastReset.doubleValue() >= settings.minResetInterval) {
                pendingSettle = null;
                committedNetwork = target;
                outageSeconds = null;
                lastResetTime = Double.valueOf(now);
                settleStart = null;
                flapRecord = null;
                flaps.clear();
                state = ConnectionState.ONLINE;
                result = CollectionsKt.listOf(new PolicyAction[]{new CommitReset(reason), new StateChanged(ConnectionState.ONLINE), new LogMessage("network committed after reset: " + describeNetwork(target))});
            } else {
                // Too soon after the last reset: push the settle out until the minimum interval has passed.
                double wait = (lastReset.doubleValue() + settings.minResetInterval) - now;
                double delay = pending.delay;
                // Example: minResetInterval 5, last reset at 100, timer fired at 102. The wait is
                // 3, the new deadline is 105 and the original delay is kept; no CancelTimer is
                // emitted here.
                pendingSettle = new PendingSettle(target, reason, now + wait, delay);
                result = CollectionsKt.listOf(new PolicyAction[]{new ScheduleTimer(wait), new LogMessage("settle deferred " + formatSeconds(wait) + "s: last reset was " + formatSeconds(now - lastReset.doubleValue()) + "s ago")});
            }
        } else if (event.equals(SleepEvent.INSTANCE)) {
            ArrayList actions = new ArrayList();
            // Sleep drops any pending settle and the settle window but keeps the committed
            // network, the flap list and the outage clock.
            if (pendingSettle != null) {
                pendingSettle = null;
                actions.add(CancelTimer.INSTANCE);
            }
            settleStart = null;
            flapRecord = null;
            actions.add(new LogMessage("sleep: settle policy paused"));
            return actions;
        } else {
            if (event instanceof WakeEvent) {
                WakeEvent wake = (WakeEvent) event;
                NetworkPath path = wake.path;
                double slept = wake.sleptSeconds;
                flaps.clear();
                settleStart = null;
                flapRecord = null;
                // Time spent asleep does not count as outage.
                Double since = (Double) unsatisfiedSince;
                // Example: unsatisfied since 100 and asleep for 30, the clock becomes 130, so a
                // wake at 140 measures a 10-second outage instead of 40.
                unsatisfiedSince = since != null ? Double.valueOf(since.doubleValue() + slept) : null;
                if (path != null) {
                    NetworkType type = path.type;
                    if (path.isSatisfied()) {
                        String name = path.interfaceName;
                        NetworkKey key = settings.includeGateways ? new NetworkKey(name, type, path.gateways) : new NetworkKey(name, type, EmptyList.INSTANCE);
                        Double sinceAfterWake = (Double) unsatisfiedSince;
                        // Same network as committed, with an outage still below
                        // longOutageThreshold, keeps connections. handleNetwork runs its usual
                        // checks and a log line is appended.
                        if (committed != null && key.equals(committed) && (sinceAfterWake == null || now - sinceAfterWake.doubleValue() < settings.longOutageThreshold)) {
                            ArrayList handled = handleNetwork(path, now, true);
                            ArrayList withLog = new ArrayList(handled);
                            withLog.add(new LogMessage(EncoderUtil.wrapInt("wake after ", "s, network unchanged, connections kept", (int) slept)));
                            return withLog;
                        }
                        // Otherwise handleNetwork gets afterWake true, so a change of network is
                        // reported as waking on a different network.
                        return handleNetwork(path, now, true);
                    }
                }
                ArrayList actions = new ArrayList();
                if (unsatisfiedSince == null) {
                    unsatisfiedSince = Double.valueOf(now);
                }
                if (state != ConnectionState.WAITING_FOR_NETWORK) {
                    state = ConnectionState.WAITING_FOR_NETWORK;
                    actions.add(new StateChanged(ConnectionState.WAITING_FOR_NETWORK));
                }
                actions.add(new LogMessage(EncoderUtil.wrapInt("wake after ", "s: no usable network yet; waiting", (int) slept)));
                return actions;
            }
            Errors.unreachable();
            result = null;
        }
        return result;
    }

    public ArrayList handleNetwork(NetworkPath path, double now, boolean afterWake) {
        NetworkKey key;
        SettleConfig settings = (SettleConfig) config;
        ArrayList flaps = (ArrayList) flapTimes;
        ArrayList actions = new ArrayList();
        boolean satisfied = path.isSatisfied();
        NetworkType type = path.type;
        String name = path.interfaceName;
        if (!satisfied) {
            // Only the first unsatisfied report sets the clock, so repeated ones keep the earliest
            // time.
            if (unsatisfiedSince == null) {
                unsatisfiedSince = Double.valueOf(now);
            }
            if (pendingSettle != null) {
                pendingSettle = null;
                actions.add(CancelTimer.INSTANCE);
            }
            settleStart = null;
            flapRecord = null;
            if (state != ConnectionState.WAITING_FOR_NETWORK) {
                ConnectionState waiting = ConnectionState.WAITING_FOR_NETWORK;
                state = waiting;
                actions.add(new StateChanged(waiting));
                actions.add(new LogMessage("path unsatisfied; waiting for network (tunnel kept)"));
                return actions;
            }
        } else {
            // With includeGateways, a gateway change alone makes a different key and so counts as
            // a network change.
            if (settings.includeGateways) {
                key = new NetworkKey(name, type, path.gateways);
            } else {
                key = new NetworkKey(name, type, EmptyList.INSTANCE);
            }
            // Example: unsatisfied at 10 and usable again at 14 gives an outage of 4; with a
            // previous longest of 6, outageSeconds stays 6.
            Double since = (Double) unsatisfiedSince;
            Double outage = since != null ? Double.valueOf(now - since.doubleValue()) : null;
            boolean wasUnsatisfied = unsatisfiedSince != null;
            unsatisfiedSince = null;
            if (outage != null) {
                Double longest = (Double) outageSeconds;
                outageSeconds = Double.valueOf(Math.max(longest != null ? longest.doubleValue() : 0.0d, outage.doubleValue()));
            }
            if (!name.equals(lastInterface) || wasUnsatisfied) {
                lastInterface = name;
                actions.add(new InterfaceChanged(name));
            }
            PathSignature signature = new PathSignature(type, path.expensive, path.constrained);
            if (!Intrinsics.areEqual(lastPath, signature)) {
                lastPath = signature;
                actions.add(new PathChanged(path));
            }
            NetworkKey previous = (NetworkKey) pendingNetwork;
            // A flap is any satisfied key that differs from the previous satisfied key, committed
            // or not. The first one after construction has nothing to compare with and records
            // none.
            if (previous != null && !previous.equals(key)) {
                flaps.add(Double.valueOf(now));
            }
            pendingNetwork = key;
            ListUtils.removeIf(flaps, new ExpiredFlapFilter(now, this));
            NetworkKey committed = (NetworkKey) committedNetwork;
            if (committed == null) {
                committedNetwork = key;
                outageSeconds = null;
                state = ConnectionState.ONLINE;
                actions.add(new StateChanged(ConnectionState.ONLINE));
                actions.add(new LogMessage("network committed: " + describeNetwork(key)));
                return actions;
            }
            if (!key.equals(committed)) {
                String reason;
                if (afterWake) {
                    reason = "woke on a different network " + describeNetwork(committed) + " -> " + describeNetwork(key);
                } else {
                    reason = "network changed " + describeNetwork(committed) + " -> " + describeNetwork(key);
                }
                ListUtils.addAllTo(scheduleSettle(key, reason, now), actions);
                return actions;
            }
            Double longest = (Double) outageSeconds;
            // Coming back to the committed network after an outage of at least longOutageThreshold
            // still schedules a settle, so the timer firing will reset connections.
            if (longest != null && longest.doubleValue() >= settings.longOutageThreshold) {
                ListUtils.addAllTo(scheduleSettle(key, "long outage " + ((int) longest.doubleValue()) + "s on " + describeNetwork(key), now), actions);
                return actions;
            }
            outageSeconds = null;
            PendingSettle pending = (PendingSettle) pendingSettle;
            // A pending settle here means the path flapped back before the timer fired: the reset
            // is cancelled and the flap recorded with the cancelled delay.
            if (pending != null) {
                flapRecord = new FlapRecord(now, pending.delay);
                pendingSettle = null;
                actions.add(CancelTimer.INSTANCE);
                actions.add(new LogMessage(EncoderUtil.concat("flapped back to committed network ", describeNetwork(key), "; reset cancelled")));
            }
            if (state != ConnectionState.ONLINE) {
                state = ConnectionState.ONLINE;
                actions.add(new StateChanged(ConnectionState.ONLINE));
            }
        }
        return actions;
    }

    /**
     * Arms or re-arms the settle timer for key, replacing any pending target and reason, and moves
     * the state to SWITCHING.
     */
    public ArrayList scheduleSettle(NetworkKey key, String reason, double now) {
        ArrayList actions = new ArrayList();
        ArrayList flaps = (ArrayList) flapTimes;
        // Example with delays 0.6, 1.5 and 3: zero or one flap picks 0.6, two flaps pick 1.5, and
        // five flaps pick the last entry, 3.
        int flapCount = Math.max(1, flaps.size());
        SettleConfig settings = (SettleConfig) config;
        List delays = settings.settleDelays;
        if (delays.isEmpty()) {
            delays = CollectionsKt.listOf(0.6d);
        }
        // Each further flap takes the next delay; the last one repeats.
        double delay = ((Number) delays.get(Math.min(flapCount - 1, delays.size() - 1))).doubleValue();
        FlapRecord flap = (FlapRecord) flapRecord;
        // The flap-back record expires once its own delay has passed since it was set.
        boolean flapExpired = flap != null && now - flap.time >= flap.delay;
        // A new window opens for a first change, when none is open, or after an expired flap-back;
        // otherwise repeated flaps share one window.
        if (flapCount <= 1 || settleStart == null || flapExpired) {
            settleStart = Double.valueOf(now);
        }
        flapRecord = null;
        // Example: window opened at 100, maxSettleWindow 4, delay 3. At 103 the wait is min(3, 1)
        // = 1, and from 104 on it is 0, so the timer fires at once.
        double wait = Math.min(delay, Math.max(0.0d, (((Double) settleStart).doubleValue() + settings.maxSettleWindow) - now));
        double deadline = now + wait;
        if (pendingSettle != null) {
            actions.add(CancelTimer.INSTANCE);
        }
        pendingSettle = new PendingSettle(key, reason, deadline, delay);
        actions.add(new ScheduleTimer(wait));
        if (state != ConnectionState.SWITCHING) {
            state = ConnectionState.SWITCHING;
            actions.add(new StateChanged(ConnectionState.SWITCHING));
        }
        actions.add(new LogMessage("settle scheduled in " + formatSeconds(deadline - now) + "s (flaps=" + flaps.size() + "): " + reason));
        return actions;
    }
}
