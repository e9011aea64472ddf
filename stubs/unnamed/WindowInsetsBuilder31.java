// Stand-in for androidx.core's WindowInsetsCompat builder for API 31: builds as WindowInsetsBuilder.
package unnamed;

public class WindowInsetsBuilder31 extends WindowInsetsBuilder {
}
