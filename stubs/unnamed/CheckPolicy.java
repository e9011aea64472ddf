// Stand-in for androidx.window's verification mode.
package unnamed;

public interface CheckPolicy {
}
