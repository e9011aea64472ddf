/*
 * Static geometry helpers that map rectangles through rotation and mirroring, read rotation and
 * mirroring back out of a matrix, and compare or rotate sizes. computeMatrix maps a source rect
 * onto a normalized square, rotates and optionally flips it there, then stretches the square onto
 * the target rect. getRotationDegrees and isMirrored inspect such matrices, and normalizeDegrees
 * folds any angle into the range 0 to 359.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

public abstract class GeometryUtils {

    /**
     * This square of side 2 is centred on the origin, so rotations and flips in computeMatrix turn
     * about the centre of the source rect.
     */
    public static final RectF NORMALIZED_RECT = new RectF(-1.0f, -1.0f, 1.0f, 1.0f);

    public static Matrix computeMatrix(RectF realRect, RectF boundaryRect, int rotation, boolean mirror) {
        Matrix visualMatrix = new Matrix();
        // FILL scales x and y independently, so the aspect ratio is not kept at this step.
        visualMatrix.setRectToRect(realRect, NORMALIZED_RECT, Matrix.ScaleToFit.FILL);
        visualMatrix.postRotate(rotation);
        if (mirror) {
            visualMatrix.postScale(-1.0f, 1.0f);
        }
        Matrix boundaryMatrix = new Matrix();
        boundaryMatrix.setRectToRect(NORMALIZED_RECT, boundaryRect, Matrix.ScaleToFit.FILL);
        visualMatrix.postConcat(boundaryMatrix);
        return visualMatrix;
    }

    public static int getRotationDegrees(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // values[3] and values[0] hold the sine and cosine terms, and the constant converts
        // radians to degrees; a 90-degree rotation gives atan2(1, 0), which is 90.
        return normalizeDegrees((int) Math.round(Math.atan2(values[3], values[0]) * 57.29577951308232));
    }

    public static boolean isValidRotation(int degrees) {
        // 90 and 270 mean width and height swap; 0 and 180 return false. Any other value is passed
        // to Failures.raise before the method returns false.
        if (degrees == 90 || degrees == 270) {
            return true;
        }
        if (degrees != 0 && degrees != 180) {
            Failures.raise(EncoderUtil.prefixed(degrees, "Invalid rotation degrees: "));
        }
        return false;
    }

    public static boolean isAspectCompatible(Size size, Size other) {
        // Moving width and height by one pixel in opposite directions gives a range of aspect
        // ratios, and two sizes match when their ranges overlap. For example, 1920x1080 spans
        // about 1.775 to 1.780 and 1280x720 about 1.774 to 1.782, so they match. A height of 1
        // makes the upper bound infinite.
        float upper = (size.getWidth() + 1.0f) / (size.getHeight() - 1.0f);
        float lower = (size.getWidth() - 1.0f) / (size.getHeight() + 1.0f);
        float otherUpper = (other.getWidth() + 1.0f) / (other.getHeight() - 1.0f);
        float otherLower = (other.getWidth() - 1.0f) / (other.getHeight() + 1.0f);
        return upper >= otherLower && otherUpper >= lower;
    }

    public static boolean isMirrored(Matrix matrix) {
        float[] vectors = {0.0f, 1.0f, 1.0f, 0.0f};
        matrix.mapVectors(vectors);
        float x1 = vectors[0];
        float y1 = vectors[1];
        float x2 = vectors[2];
        float y2 = vectors[3];
        double length = Math.sqrt((y1 * y1) + (x1 * x1)) * Math.sqrt((y2 * y2) + (x2 * x2));
        // This is the signed angle between the mapped x and y unit vectors: the identity or any
        // pure rotation gives -90, and a horizontal flip gives +90, so a positive angle means the
        // matrix is mirrored.
        double degrees = Math.toDegrees(Math.atan2(((x1 * y2) - (y1 * x2)) / length, ((y1 * y2) + (x1 * x2)) / length));
        if (((float) degrees) > 0.0f) {
            return true;
        }
        return false;
    }

    public static Size toSize(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    public static Size rotateSize(int rotationDegrees, Size size) {
        // Only multiples of 90 pass the check. For example, -90 normalizes to 270 and swaps width
        // and height, while 180 returns the size unchanged.
        Checks.require("Invalid rotation degrees: " + rotationDegrees, rotationDegrees % 90 == 0);
        if (isValidRotation(normalizeDegrees(rotationDegrees))) {
            return new Size(size.getHeight(), size.getWidth());
        }
        return size;
    }

    public static RectF toRectF(Size size) {
        return new RectF(0.0f, 0.0f, size.getWidth(), size.getHeight());
    }

    public static int normalizeDegrees(int degrees) {
        // Adding 360 after the first modulo handles negative input: -90 % 360 is -90, and adding
        // 360 gives 270.
        return ((degrees % 360) + 360) % 360;
    }
}
