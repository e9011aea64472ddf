// Stand-in for androidx.core's WindowInsetsCompat builder (below API 29): builds empty insets.
package unnamed;

public class WindowInsetsBuilder {
    public WindowInsetsCompat build() {
        return new WindowInsetsCompat();
    }
}
