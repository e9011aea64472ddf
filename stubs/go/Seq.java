// Stand-in for gomobile's Java runtime (go.Seq): the reference counts of Go objects held from Java. It loads no library.
package go;

import java.util.HashMap;
import java.util.Map;

public final class Seq {
    /** References Java holds per Go object (refnum). */
    private static final Map<Integer, Integer> goRefs = new HashMap<>();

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
    public static synchronized void trackGoRef(int refnum, Proxy proxy) {
        goRefs.merge(refnum, 1, Integer::sum);
    }

    /** One more reference before the refnum goes back to Go. */
    public static synchronized void incGoRef(int refnum, Proxy proxy) {
        goRefs.merge(refnum, 1, Integer::sum);
    }
}
