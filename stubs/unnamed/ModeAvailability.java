// Stand-in for a bundled library fragment: whether a custom operating mode is available.
package unnamed;

public interface ModeAvailability {
    boolean isEnabled();
}
