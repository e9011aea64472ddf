// Stand-in for androidx.core's WindowInsetsCompat builder for API 29: builds as WindowInsetsBuilder.
package unnamed;

public class WindowInsetsBuilder29 extends WindowInsetsBuilder {
}
