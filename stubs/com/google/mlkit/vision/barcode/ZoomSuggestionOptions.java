// Stand-in for the barcode SDK: zoom suggestions; ZoomCallback is asked to zoom to a ratio.
package com.google.mlkit.vision.barcode;

public final class ZoomSuggestionOptions {
    public interface ZoomCallback {
        /** Returns whether the zoom was applied. */
        boolean setZoom(float zoomRatio);
    }
}
