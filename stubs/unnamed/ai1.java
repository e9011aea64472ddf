// Stand-in for the camera library: the text form of a session operating mode.
package unnamed;

public final class ai1 {
    public static String a(int mode) {
        return "OperatingMode(mode=" + mode + ")";
    }
}
