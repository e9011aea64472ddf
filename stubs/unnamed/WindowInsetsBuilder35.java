// Stand-in for androidx.core's WindowInsetsCompat builder for API 35: builds as WindowInsetsBuilder.
package unnamed;

public class WindowInsetsBuilder35 extends WindowInsetsBuilder {
}
