package unnamed;

public interface ClassFactoryHolder extends fe0, CameraSession {
    /**
     * Shared by every implementer; interface fields cannot be overridden.
     */
    public static final xd DEFAULT_FACTORY = xd.a;
}
