package unnamed;

import android.content.Intent;

public abstract class IntentExtras {
    /** The typed lookup of EXTRA_INTENT (API 33 and above). */
    public static Intent getParcelableIntentExtra(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }
}
