// Stand-in for the camera library: the default metadata transform of a camera graph.
package unnamed;

public final class MetadataTransform {
}
