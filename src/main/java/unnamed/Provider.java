/*
 * Supplies a DataSource through getDataSource.
 */
package unnamed;

public interface Provider {
    DataSource getDataSource();
}
