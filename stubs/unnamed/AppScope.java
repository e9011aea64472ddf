// Stand-in for a bundled library fragment: the scope a runtime is built in.
package unnamed;

public final class AppScope {
}
