// Stand-in for the camera library: checks the stream use cases a camera supports.
package unnamed;

public final class StreamUseCaseChecker {
    public final ClassFactoryHolder cameraInfo;

    public StreamUseCaseChecker(ClassFactoryHolder cameraInfo) {
        this.cameraInfo = cameraInfo;
    }
}
