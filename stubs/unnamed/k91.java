// Stand-in for androidx.core's WindowInsetsCompat builder for API 30: builds as i91.
package unnamed;

public class k91 extends i91 {
}
