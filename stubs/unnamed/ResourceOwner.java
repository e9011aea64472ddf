// Stand-in for a library object that creates its resource lazily and completes a job when done.
package unnamed;

public final class ResourceOwner {
    public final SynchronizedLazy lazyResource;
    public final JobImpl completion;

    public ResourceOwner(SynchronizedLazy lazyResource, JobImpl completion) {
        this.lazyResource = lazyResource;
        this.completion = completion;
    }
}
