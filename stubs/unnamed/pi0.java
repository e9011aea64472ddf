// Stand-in for androidx.lifecycle's Observer: told of each new value.
package unnamed;

public interface pi0 {
    void onChanged(Object value);
}
