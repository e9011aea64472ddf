// Stand-in for the camera library's zoom state: the ratio and its allowed range.
package unnamed;

public final class RatioState {
    public final float ratio;
    public final float rangeStart;
    public final float rangeEnd;

    public RatioState(float ratio, float rangeStart, float rangeEnd) {
        this.ratio = ratio;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }
}
