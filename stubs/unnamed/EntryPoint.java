// Stand-in for the Flutter engine: a Dart entry point (bundle path and function name).
package unnamed;

public final class EntryPoint {
    public final String bundlePath;
    public final String function;

    public EntryPoint(String bundlePath, String function) {
        this.bundlePath = bundlePath;
        this.function = function;
    }
}
