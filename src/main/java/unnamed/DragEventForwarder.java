/*
 * Turns Android drag events on a view into named calls on the host's channel. Entering and moving
 * report the pointer's x and y, and exiting reports nothing. A drop requests drag-and-drop
 * permissions and then sends the string forms of the dropped items' URIs.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.net.Uri;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;
import android.view.View;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class DragEventForwarder implements View.OnDragListener {
    public final DropTargetHost host;

    public DragEventForwarder(DropTargetHost host) {
        this.host = host;
    }

    @Override
    public final boolean onDrag(View view, DragEvent dropEvent) {
        ChannelInvoker dropTarget = this.host.channel;
        // With no channel the listener declines the event; declining ACTION_DRAG_STARTED means
        // Android sends the view no further events for that drag.
        if (dropTarget == null) {
            return false;
        }
        int action = dropEvent.getAction();
        // Drag started and drag ended fall through and return true.
        switch (action) {
            case DragEvent.ACTION_DRAG_LOCATION:
                dropTarget.invoke("updated", CollectionsKt.listOf(new Float[]{dropEvent.getX(), dropEvent.getY()}), null);
                break;
            case DragEvent.ACTION_DROP:
                Activity activity = this.host.activity;
                DragAndDropPermissions permissions = activity.requestDragAndDropPermissions(dropEvent);
                // A null permissions object ends the drop without any channel call, though the
                // event still returns true.
                if (permissions != null) {
                    ArrayList uris = new ArrayList();
                    int itemCount = dropEvent.getClipData().getItemCount();
                    for (int i = 0; i < itemCount; i++) {
                        ClipData.Item item = dropEvent.getClipData().getItemAt(i);
                        // Null items and items without a URI are skipped, so the list can be empty
                        // and is still sent.
                        if (item != null) {
                            Uri uri = item.getUri();
                            if (uri != null) {
                                uris.add(uri.toString());
                            }
                        }
                    }
                    permissions.release();
                    dropTarget.invoke("performOperation", uris, null);
                    break;
                }
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                dropTarget.invoke("entered", CollectionsKt.listOf(new Float[]{dropEvent.getX(), dropEvent.getY()}), null);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                dropTarget.invoke("exited", null, null);
                break;
        }
        return true;
    }
}
