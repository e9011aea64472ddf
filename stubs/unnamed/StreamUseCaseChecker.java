// Stand-in for the camera library: checks the stream use cases a camera supports.
package unnamed;

public final class StreamUseCaseChecker {
    public ClassFactoryHolder cameraInfo;
}
