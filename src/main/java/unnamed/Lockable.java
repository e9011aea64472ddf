/*
 * An interface exposing one shared LockHolder constant and a List-to-ArrayList conversion.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface Lockable {
	public static final LockHolder LOCK = new LockHolder(new Object());

	ArrayList toArrayList(List list);
}
