package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Default insets behaviour: inset getters return p70.e, list getters return empty lists, setters
 * do nothing, and three accessors return the wrapped ca1 unchanged.
 */
public class InsetsImpl
{
    public static final ca1 CONSUMED;

    static {
        int sdk = Build.VERSION.SDK_INT;
        // The builder is picked by SDK level from 29 to 36, with i91 for anything below 29;
        // CONSUMED is whatever the built value yields after the chained accessors.
        CONSUMED = (sdk >= 36 ? new o91()
                : sdk >= 35 ? new n91()
                : sdk >= 34 ? new m91() : sdk >= 31 ? new l91() : sdk >= 30 ? new k91() : sdk >= 29 ? new j91() : new i91())
                .b().a.getImpl().a.getSystemInsets().a.getStableInsets();
    }


    public final ca1 impl;

    public InsetsImpl( ca1 impl) {
        this.impl = impl;
    }

    public ca1 getImpl() {
        return impl;
    }

    public ca1 getSystemInsets() {
        return impl;
    }


    public ca1 getStableInsets() {
        return impl;
    }

    public void resetRootView( View view) {
    }

    public p70 getInsetsIgnoringVisibility() {
        return p70.e;
    }

    public p70 getInsetsForType() {
        return getInsets();
    }

    public p70 getSafeInsets() {
        return getInsets();
    }

    public p70 getInsets() {
        return p70.e;
    }

    public p70 getMandatoryInsets() {
        return getInsets();
    }

    public boolean isVisible(int insetsType) {
        return true;
    }

    public void setInsetsArray(p70[] insetsArray) {
    }

    public void setTypeMask(int typeMask) {
    }

    public void setRootInsets(ca1 rootInsets) {
    }

    public void setStableInsets(p70 stableInsets) {
    }


    public boolean isRound() {
        return false;
    }

    public boolean isConsumed() {
        return false;
    }

     /**
      * Always null here, so equals and hashCode treat the cutout as null unless a subclass
      * overrides this.
      */
     public or getDisplayCutout() {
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


    public void setDisplayCutout( or displayCutout) {
    }

    public void applyToView( View host) {
    }


    public void clearCache() {
    }

    /**
     * Equality goes only through the overridable getters, so subclasses that override them take
     * part without changing this method.
     */
    @Override
    public boolean equals( Object o) {
        if (this == o) return true;
        if (!(o instanceof InsetsImpl)) return false;
        InsetsImpl that = (InsetsImpl) o;
        return isRound() == that.isRound()
                && isConsumed() == that.isConsumed()
                && Objects.equals(getInsets(), that.getInsets())
                && Objects.equals(
                getInsetsIgnoringVisibility(), that.getInsetsIgnoringVisibility())
                && Objects.equals(getDisplayCutout(), that.getDisplayCutout());
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                isRound(),
                isConsumed(),
                getInsets(),
                getInsetsIgnoringVisibility(),
                getDisplayCutout());
    }
}
