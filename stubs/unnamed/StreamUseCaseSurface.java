// Stand-in for the camera library: a surface with the stream use case it is meant for.
package unnamed;

public final class StreamUseCaseSurface {
    /** A stream use case; value is its CameraCharacteristics constant. */
    public interface UseCase {
        Long value();
    }

    public UseCase streamUseCase;
}
