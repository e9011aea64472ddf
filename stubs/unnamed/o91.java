// Stand-in for androidx.core's WindowInsetsCompat builder for API 36: builds as i91.
package unnamed;

public class o91 extends i91 {
}
