// Stand-in for androidx.core's WindowInsetsCompat builder for API 30: builds as WindowInsetsBuilder.
package unnamed;

public class WindowInsetsBuilder30 extends WindowInsetsBuilder {
}
