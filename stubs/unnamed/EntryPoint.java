// Stand-in for the Flutter engine: a Dart entry point (bundle path and function name).
package unnamed;

public final class EntryPoint {
    public EntryPoint(String bundlePath, String function) {
    }
}
