// Stand-in for the Flutter engine: the method call (name and decoded arguments), or a platform channel's holder.
package unnamed;

import java.util.Map;

public final class ChannelHolder {
    public final String method;
    public final Object arguments;
    /** The channel a platform plugin holds (a ChannelInvoker); null on a method call. */
    public Object channel;

    public ChannelHolder(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The value under key when the arguments are a map; null when there are no arguments. Other
     * arguments throw ClassCastException.
     */
    public Object argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return ((Map) arguments).get(key);
        }
        throw new ClassCastException();
    }
}
