// Stand-in for a library object that creates its resource lazily and completes a job when done.
package unnamed;

public final class ResourceOwner {
    public SynchronizedLazy lazyResource;
    public JobImpl completion;
}
