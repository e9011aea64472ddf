// Stand-in for androidx.core's WindowInsetsCompat builder for API 34: builds as i91.
package unnamed;

public class m91 extends i91 {
}
