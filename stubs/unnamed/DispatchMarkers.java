// Stand-in for kotlinx.coroutines' dispatched-continuation markers.
package unnamed;

public final class DispatchMarkers {
    /** A reusable continuation is parked in the slot. */
    public static final Marker REUSABLE = new Marker("REUSABLE_CLAIMED");
}
