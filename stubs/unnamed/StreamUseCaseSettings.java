// Stand-in for the camera library: the stream use-case settings holder.
package unnamed;

public final class StreamUseCaseSettings {
    public static final SharedConfig CONFIG = new SharedConfig();
}
