// Stand-in for androidx.core's WindowInsetsCompat builder for API 36: builds as WindowInsetsBuilder.
package unnamed;

public class WindowInsetsBuilder36 extends WindowInsetsBuilder {
}
