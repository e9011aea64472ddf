/*
 * Joins two interfaces and shares one default factory constant.
 */
package unnamed;

public interface ClassFactoryHolder extends ClassFactoryCarrier, CameraSession {
    public static final DefaultClassFactory DEFAULT_FACTORY = DefaultClassFactory.INSTANCE;
}
