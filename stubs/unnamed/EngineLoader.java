// Stand-in for the Flutter engine: the loader that finds the Dart bundle; nothing is loaded here.
package unnamed;

import android.content.Context;

public final class EngineLoader {
    /** Set by startInit. */
    public Paths paths;

    public void startInit(Context context) {
        if (paths == null) {
            paths = new Paths("flutter_assets");
        }
    }

    /** Throws IllegalStateException when startInit has not run. */
    public void finishInit(Context context, String[] args) {
        if (paths == null) {
            throw new IllegalStateException("startInit must be called first");
        }
    }

    public static final class Paths {
        public final String bundlePath;

        public Paths(String bundlePath) {
            this.bundlePath = bundlePath;
        }
    }
}
