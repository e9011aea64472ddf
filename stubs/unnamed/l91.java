// Stand-in for androidx.core's WindowInsetsCompat builder for API 31: builds as i91.
package unnamed;

public class l91 extends i91 {
}
