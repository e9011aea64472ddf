// Stand-in for the Flutter engine: the process-wide holder of the engine loader.
package unnamed;

public final class EngineInjector {
    private static final EngineInjector INSTANCE = new EngineInjector();

    public final EngineLoader loader = new EngineLoader();

    public static EngineInjector instance() {
        return INSTANCE;
    }
}
