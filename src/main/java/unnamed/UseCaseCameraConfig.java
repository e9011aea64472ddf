/*
 * Bundles the camera graph factory, state adapter, session config adapter and lazy creation result
 * for a use-case camera. Only the factory is null-checked at construction.
 */
package unnamed;

public final class UseCaseCameraConfig {
    public final ValueTransformer cameraGraphFactory;
    public final GraphStateAdapter graphStateAdapter;
    public final SessionConfigAdapter sessionConfigAdapter;
    public final LazyCreationResult lazyCreationResult;

    public UseCaseCameraConfig(ValueTransformer cameraGraphFactory, GraphStateAdapter graphStateAdapter, SessionConfigAdapter sessionConfigAdapter, LazyCreationResult lazyCreationResult) {
        if (cameraGraphFactory == null) {
            throw new NullPointerException();
        }
        this.cameraGraphFactory = cameraGraphFactory;
        this.graphStateAdapter = graphStateAdapter;
        this.sessionConfigAdapter = sessionConfigAdapter;
        this.lazyCreationResult = lazyCreationResult;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, and equality then compares only the two adapters by
        // reference; the factory and lazy creation result are ignored.
        Class<?> cls = obj != null ? obj.getClass() : null;
        if (!UseCaseCameraConfig.class.equals(cls)) {
            return false;
        }
        UseCaseCameraConfig that = (UseCaseCameraConfig) obj;
        return (this.sessionConfigAdapter == that.sessionConfigAdapter) && (this.graphStateAdapter == that.graphStateAdapter);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on both adapters, so it throws if either is null; e.g. hashes 5 and 2
        // give (5 + 2 * 31) * 31 = 2077.
        return (this.graphStateAdapter.hashCode() + (this.sessionConfigAdapter.hashCode() * 31)) * 31;
    }

    @Override
    public final String toString() {
        // sessionProcessor always prints as null because the class holds no such field.
        return "UseCaseCameraConfig(cameraGraphFactory=" + this.cameraGraphFactory + ", graphStateToCameraStateAdapter=" + this.graphStateAdapter + ", sessionConfigAdapter=" + this.sessionConfigAdapter + ", sessionProcessor=null, lazyCreationResult=" + this.lazyCreationResult + ")";
    }
}
