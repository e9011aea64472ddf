// Stand-in for the shared-preferences plugin's typed result of a read.
package unnamed;

public interface DataItem {
}
