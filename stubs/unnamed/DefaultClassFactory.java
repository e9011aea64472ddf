// Stand-in for the camera library: the default class factory; INSTANCE is its one instance.
package unnamed;

public final class DefaultClassFactory {
    public static final DefaultClassFactory INSTANCE = new DefaultClassFactory();
}
