// Stand-in for androidx.core's WindowInsetsCompat builder for API 29: builds as i91.
package unnamed;

public class j91 extends i91 {
}
