/*
 * Base insets behaviour that subclasses override one method at a time. The static CONSUMED value
 * is built once, when the class is first loaded. It comes from a builder chosen by the running SDK
 * level, followed by a chain of accessors on the built result. Because equals and hashCode compare
 * only the values returned by overridable getters, subclasses decide what equality means. Two base
 * instances always compare equal, whatever WindowInsetsCompat each one wraps.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Default insets behaviour: inset getters return Insets.NONE, list getters return empty lists, setters
 * do nothing, and three accessors return the wrapped WindowInsetsCompat unchanged.
 */
public class InsetsImpl
{
    public static final WindowInsetsCompat CONSUMED;

    static {
        // Read once during class initialisation. The builder chosen here stays fixed for the life
        // of the process.
        int sdk = Build.VERSION.SDK_INT;
        // The builder is picked by SDK level from 29 to 36, with WindowInsetsBuilder for anything below 29;
        // CONSUMED is whatever the built value yields after the chained accessors.
        CONSUMED = (sdk >= 36 ? new WindowInsetsBuilder36()
                : sdk >= 35 ? new WindowInsetsBuilder35()
                : sdk >= 34 ? new WindowInsetsBuilder34() : sdk >= 31 ? new WindowInsetsBuilder31() : sdk >= 30 ? new WindowInsetsBuilder30() : sdk >= 29 ? new WindowInsetsBuilder29() : new WindowInsetsBuilder())
                .build().impl.getImpl().impl.getSystemInsets().impl.getStableInsets();
    }


    public final WindowInsetsCompat impl;

    public InsetsImpl( WindowInsetsCompat impl) {
        this.impl = impl;
    }

    public WindowInsetsCompat getImpl() {
        return impl;
    }

    public WindowInsetsCompat getSystemInsets() {
        return impl;
    }


    public WindowInsetsCompat getStableInsets() {
        return impl;
    }

    public void resetRootView( View view) {
    }

    public Insets getInsetsIgnoringVisibility() {
        return Insets.NONE;
    }

    /**
     * Passes the call to getInsets, as getSafeInsets and getMandatoryInsets also do, so a subclass
     * that overrides only getInsets changes all three.
     */
    public Insets getInsetsForType() {
        return getInsets();
    }

    public Insets getSafeInsets() {
        return getInsets();
    }

    public Insets getInsets() {
        return Insets.NONE;
    }

    public Insets getMandatoryInsets() {
        return getInsets();
    }

    /**
     * Every type counts as visible, whatever insetsType is passed.
     */
    public boolean isVisible(int insetsType) {
        return true;
    }

    public void setInsetsArray(Insets[] insetsArray) {
    }

    public void setTypeMask(int typeMask) {
    }

    public void setRootInsets(WindowInsetsCompat rootInsets) {
    }

    public void setStableInsets(Insets stableInsets) {
    }


    public boolean isRound() {
        return false;
    }

    public boolean isConsumed() {
        return false;
    }

     /**
      * A null here still works in equals and hashCode, because Objects.equals and Objects.hash
      * both accept null.
      */
     public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }


    public List<Rect> getBoundingRects(int edge) {
        return Collections.emptyList();
    }

    public List<Rect> getCutoutRects(int edge) {
        return Collections.emptyList();
    }

    public void setCutoutRects( Rect[][] rects) {
    }

    public void setBoundingRects( Rect[][] rects) {
    }


    public void setDisplayCutout( DisplayCutoutCompat displayCutout) {
    }

    public void applyToView( View host) {
    }


    public void clearCache() {
    }

    @Override
    public boolean equals( Object o) {
        if (this == o) return true;
        if (!(o instanceof InsetsImpl)) return false;
        InsetsImpl that = (InsetsImpl) o;
        // Calls the getters instead of reading fields, so a subclass override is what gets
        // compared. The wrapped impl takes no part.
        return isRound() == that.isRound()
                && isConsumed() == that.isConsumed()
                && Objects.equals(getInsets(), that.getInsets())
                && Objects.equals(
                getInsetsIgnoringVisibility(), that.getInsetsIgnoringVisibility())
                && Objects.equals(getDisplayCutout(), that.getDisplayCutout());
    }

    @Override
    public int hashCode() {
        // Uses the same five getters as equals, so objects that compare equal also get equal
        // hashes.
        return Objects.hash(
                isRound(),
                isConsumed(),
                getInsets(),
                getInsetsIgnoringVisibility(),
                getDisplayCutout());
    }
}
