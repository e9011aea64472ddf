// Stand-in for the Flutter engine: a channel that invokes a method on the Dart side.
package unnamed;

public interface ChannelInvoker {
    void invoke(String method, Object arguments, MethodResult result);
}
