package unnamed;

/**
 * How the physical probe routes: DEFAULT on the system's default route (another app's VPN is up),
 * BOUND on the chosen physical network, BOUND_STRICT on it while this app's own tunnel runs, where
 * a refused socket voids the whole probe.
 */
public enum RouteMode {
    DEFAULT,
    BOUND,
    BOUND_STRICT
}
