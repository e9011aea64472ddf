// Stand-in for the Flutter engine: a method-call handler whose entry point is named handleMethodCall.
package unnamed;

public interface ChannelCallHandler extends MethodCallHandler {
    void handleMethodCall(ChannelHolder call, MethodResult result);

    @Override
    default void onMethodCall(ChannelHolder call, MethodResult result) {
        handleMethodCall(call, result);
    }
}
