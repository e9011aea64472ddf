// Stand-in for the Flutter engine: told whether the Dart side handled a key event.
package unnamed;

public interface KeyEventCallback {
    void onKeyEventHandled(boolean handled);
}
