// Stand-in for the upstream a DelegatingSource passes to.
package unnamed;

public interface UpstreamSource {
}
