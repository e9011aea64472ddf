/*
 * Holds one upstream source and rejects null at construction through getClass.
 */
package unnamed;

public final class DelegatingSource implements SourceHolder {
    public final UpstreamSource source;

    public DelegatingSource(UpstreamSource source) {
        source.getClass();
        this.source = source;
    }
}
