// Stand-in for gomobile's Java runtime (go.Seq): it loads no library and counts no references, as the kernel stand-in keeps its objects.
package go;

public final class Seq {
    private Seq() {
    }

    /** A Java proxy of a Go object. */
    public interface Proxy {
        int incRefnum();
    }

    /** Calling it loads this class; there is no library to load. */
    public static void touch() {
    }

    /** A new proxy holds its Go object. */
    public static void trackGoRef(int refnum, Proxy proxy) {
    }

    /** One more reference before the refnum goes back to Go. */
    public static void incGoRef(int refnum, Proxy proxy) {
    }
}
