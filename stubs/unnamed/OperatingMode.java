// Stand-in for the camera library: the text form of a session operating mode.
package unnamed;

public final class OperatingMode {
    public static String toString(int mode) {
        return "OperatingMode(mode=" + mode + ")";
    }
}
