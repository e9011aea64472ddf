// Stand-in for the Flutter engine's texture registry: its surface producer, a texture that hands out a
// Surface to draw into.
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface TextureRegistry {
    final class SurfaceProducer {
        public final SurfaceTexture texture = new SurfaceTexture(0);
        private Surface surface;

        /** The stand-in never reports surface changes, so the callback is not kept. */
        public void setCallback(Object callback) {
        }

        public void setSize(int width, int height) {
            texture.setDefaultBufferSize(width, height);
        }

        public Surface getSurface() {
            if (surface == null) {
                surface = new Surface(texture);
            }
            return surface;
        }
    }
}
