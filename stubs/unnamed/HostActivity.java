// Stand-in for the Flutter engine: the activity that hosts the Flutter app and attaches its engine.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class HostActivity extends Activity {
    /** Attaches an engine, then calls the configure step with its messenger. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureEngine(new EngineHost(this, null, new EngineJni(), false, false).executor.messenger);
    }

    /** Called once the engine is attached; subclasses register their channels here. */
    public void configureEngine(ChannelMessenger messenger) {
    }
}
