// Stand-in for the Flutter engine: receives the Dart side's reply to a key event.
package unnamed;

public interface KeyEventReplyHandler {
    void onKeyEvent(Object reply);
}
