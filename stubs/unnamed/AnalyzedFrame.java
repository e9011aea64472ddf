// Stand-in for the camera library: a frame handed to the scanner's analyzer; closing it closes its image.
package unnamed;

public final class AnalyzedFrame {
    public final ImageProxy source;
    public final ImageInfo imageInfo;

    public AnalyzedFrame(ImageProxy source, ImageInfo imageInfo) {
        this.source = source;
        this.imageInfo = imageInfo;
    }

    public final void close() {
        this.source.close();
    }
}
