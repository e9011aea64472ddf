// Stand-in for the data source a Provider gives.
package unnamed;

public interface DataSource {
}
