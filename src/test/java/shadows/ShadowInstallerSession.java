package shadows;

import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;

/**
 * A committed install session waits for the system's answer, as on a device (Robolectric's own
 * session answers at once, with no status). The harness gives the answer through the status receiver.
 */
@Implements(PackageInstaller.Session.class)
public class ShadowInstallerSession extends ShadowPackageInstaller.ShadowSession {
    /** The committed sessions in order: {session id, status receiver}; the harness clears it. */
    public static final List<Object[]> committed = new ArrayList<>();

    @Implementation
    @Override
    protected void commit(IntentSender statusReceiver) {
        try {
            Field id = ShadowPackageInstaller.ShadowSession.class.getDeclaredField("sessionId");
            id.setAccessible(true);
            committed.add(new Object[]{id.get(this), statusReceiver});
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
