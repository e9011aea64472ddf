// Stand-in for a library object that posts its work to a Handler.
package unnamed;

import android.os.Handler;

public final class HandlerHolder {
    public Handler handler;
}
