// Stand-in for a library listener told of a changed int value.
package unnamed;

public interface Listener {
    void onChanged(int value);
}
