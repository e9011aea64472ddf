// Stand-in for the camera library: a subscription to a camera state source, ended through the source's unsubscribe.
package unnamed;

public interface Subscription {
}
