package unnamed;

public final class DelegatingSource implements SourceHolder {
    public final UpstreamSource source;

    public DelegatingSource(UpstreamSource source2) {
        // Throws NullPointerException at construction when source is null.
        source2.getClass();
        this.source = source2;
    }
}
