/*
 * A FrameFactory that creates no request, returning null for any config and id.
 */
package unnamed;

public final class NullFrameFactory implements FrameFactory {
    @Override
    public final FrameRequest createRequest(FrameConfig config, int requestId) {
        return null;
    }
}
