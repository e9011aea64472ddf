/*
 * Receives window layout updates from the window extensions, translates each into a
 * LayoutSnapshot, caches the latest and forwards it to registered listeners. One lock guards both
 * the cache and the listener set, and listeners are called while it is held.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutTracker implements ValueConsumer, Consumer {
    public final Context context;
    public LayoutSnapshot layoutInfo;
    public final ReentrantLock lock;
    public final LinkedHashSet listeners;

    public WindowLayoutTracker(Context context) {
        this.context = context;
        this.lock = new ReentrantLock();
        this.listeners = new LinkedHashSet();
    }

    /**
     * The cached snapshot is replayed to a new listener under the same lock as updates, so the
     * listener neither misses an update nor sees one twice around registration. Nothing is
     * replayed before the first update. Adding the same listener again replays the snapshot, but
     * the set keeps only one entry.
     */
    public final void addListener(ValueConsumer listener) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            LayoutSnapshot current = this.layoutInfo;
            if (current != null) {
                listener.accept(current);
            }
            this.listeners.add(listener);
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void accept(Object value) {
        updateLayout((WindowLayoutInfo) value);
    }

    public final void updateLayout(WindowLayoutInfo windowLayoutInfo) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.layoutInfo = LayoutAdapter.translate(this.context, windowLayoutInfo);
            // Listeners are notified in registration order.
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((ValueConsumer) it.next()).accept(this.layoutInfo);
            }
        } finally {
            reentrantLock.unlock();
        }
    }
}
