// Stand-in for the camera library's zoom control: the zoom range and the observable current zoom state.
package unnamed;

public class RatioStateSource {
    public float rangeStart;
    public float rangeEnd;
    public LiveData currentState;
}
