// Stand-in for the shared-preferences plugin's default list converter, shared by every store.
package unnamed;

public final class DefaultConverter {
    public static final DefaultConverter INSTANCE = new DefaultConverter();
}
