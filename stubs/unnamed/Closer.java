// Stand-in for the Kotlin standard library's closeFinally behind Closeable.use (kotlin.io).
package unnamed;

import java.io.Closeable;

public final class Closer {

    public static void closeAfterFailure(Closeable resource, Throwable cause) {
        ResourceCloser.closeFinally(resource, cause);
    }
}
