/*
 * Marker adding nothing beyond CameraSession's own members.
 */
package unnamed;

public interface SessionAlias extends CameraSession {}
