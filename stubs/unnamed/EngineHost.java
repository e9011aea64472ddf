// Stand-in for the Flutter engine: an engine with its Dart executor.
package unnamed;

import android.content.Context;

public final class EngineHost {
    public final EngineExecutor executor = new EngineExecutor();

    public EngineHost(Context context, String[] dartArgs, EngineJni jni, boolean registerPlugins, boolean waitForRestoration) {
    }

    /** Nothing runs in the engine, so there is nothing to free. */
    public void destroy() {
    }
}
