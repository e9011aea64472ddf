// Stand-in for androidx.core's WindowInsetsCompat builder for API 34: builds as WindowInsetsBuilder.
package unnamed;

public class WindowInsetsBuilder34 extends WindowInsetsBuilder {
}
