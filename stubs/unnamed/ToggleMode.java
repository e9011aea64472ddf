// Stand-in for the camera library: a setting that is unspecified, off, on or preview-only.
package unnamed;

public enum ToggleMode {
    UNSPECIFIED,
    OFF,
    ON,
    PREVIEW
}
