// Stand-in for androidx.core's Insets: the four edge sizes; NONE is no insets.
package unnamed;

public final class Insets {
    public static final Insets NONE = new Insets(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * All-zero insets give a new object here, where androidx returns NONE.
     */
    public static Insets of(android.graphics.Insets insets) {
        return new Insets(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Insets)) {
            return false;
        }
        Insets other = (Insets) o;
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }
}
