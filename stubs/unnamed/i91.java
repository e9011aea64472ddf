// Stand-in for androidx.core's WindowInsetsCompat builder (below API 29): builds empty insets.
package unnamed;

public class i91 {
    public ca1 b() {
        return new ca1();
    }
}
