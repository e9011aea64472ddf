// Stand-in for androidx.core's WindowInsetsCompat builder for API 35: builds as i91.
package unnamed;

public class n91 extends i91 {
}
