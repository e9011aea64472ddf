// Stand-in for the Kotlin standard library's closeFinally behind Closeable.use (kotlin.io).
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class ResourceCloser {

    /** Closes the resource; a close failure after cause is added to cause as suppressed. */
    public static void closeFinally(Closeable resource, Throwable cause) {
        if (resource == null) {
            return;
        }
        if (cause == null) {
            try {
                resource.close();
            } catch (IOException e) {
                throw FileIo.rethrow(e);
            }
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
