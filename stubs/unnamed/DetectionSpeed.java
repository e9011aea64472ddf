// Stand-in for the barcode-scanner plugin: how often camera frames are scanned.
package unnamed;

public enum DetectionSpeed {
    /** At most one frame per throttle period is scanned. */
    NORMAL,
    /** Every frame is scanned. */
    UNRESTRICTED
}
