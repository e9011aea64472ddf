// Stand-in for the Flutter engine: the handler of the method calls on one channel.
package unnamed;

public interface MethodCallHandler {
    void onMethodCall(ChannelHolder call, MethodResult result);
}
