// Stand-in for the camera library: the image an analyzer is working on, with the sink it came from.
package unnamed;

public final class ImageHolder {
    public final ImageProxy image;
    public final LatestImageHolder owner;

    public ImageHolder(ImageProxy image, LatestImageHolder owner) {
        this.image = image;
        this.owner = owner;
    }
}
