/*
 * Surface contract that builds animations, either plain or at a given scale, and reports its
 * bounds and its allowed scale range.
 */
package unnamed;

import android.graphics.Rect;

public interface AnimatedSurface {
    SurfaceAnimation createAnimation(AnimationConfig config);

    SurfaceAnimation createScaledAnimation(float scale, AnimationConfig config);

    Rect getBounds();

    float getMaxScale();

    float getMinScale();
}
