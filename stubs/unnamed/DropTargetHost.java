// Stand-in for the Flutter embedding: the view host whose drag listener forwards drops to the Dart side.
package unnamed;

import android.app.Activity;

public final class DropTargetHost {
    public final Activity activity;
    /** The channel drag events go to; null until the Dart side listens. */
    public ChannelInvoker channel;

    public DropTargetHost(Activity activity) {
        this.activity = activity;
    }
}
