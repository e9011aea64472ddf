// Stand-in for the camera library: a shared configuration object.
package unnamed;

public final class SharedConfig {
}
