// Stand-in for the Flutter embedding: the view host whose drag listener forwards drops to the Dart side.
package unnamed;

import android.app.Activity;

public final class DropTargetHost {
    public Activity activity;
    /** The channel drag events go to; null until the Dart side listens. */
    public ChannelInvoker channel;
}
