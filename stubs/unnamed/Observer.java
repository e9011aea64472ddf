// Stand-in for androidx.lifecycle's Observer: told of each new value.
package unnamed;

public interface Observer {
    void onChanged(Object value);
}
