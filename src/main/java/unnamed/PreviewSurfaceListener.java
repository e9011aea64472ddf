/*
 * Callback interface that receives a preview request needing a surface.
 */
package unnamed;

public interface PreviewSurfaceListener {
    void onPreviewSurface(PreviewRequest previewRequest);
}
