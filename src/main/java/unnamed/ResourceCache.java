/*
 * One static map, created once when the class loads, and shared.
 */
package unnamed;

import java.io.Closeable;
import java.util.HashMap;

public abstract class ResourceCache implements Closeable {
    public static final HashMap CACHE = new HashMap();
}
