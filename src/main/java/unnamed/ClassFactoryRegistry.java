/*
 * Callers check hasFactory for a type, then fetch it with getFactory.
 */
package unnamed;

public interface ClassFactoryRegistry {
    boolean hasFactory(Class type);

    ClassFactory getFactory(Class type);
}
