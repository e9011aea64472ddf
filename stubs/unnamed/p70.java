// Stand-in for androidx.core's Insets: the four edge sizes; e is no insets.
package unnamed;

import android.graphics.Insets;

public final class p70 {
    public static final p70 e = new p70(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public p70(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static p70 of(Insets insets) {
        return new p70(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof p70)) {
            return false;
        }
        p70 other = (p70) o;
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }
}
