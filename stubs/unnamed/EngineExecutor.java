// Stand-in for the Flutter engine: the Dart executor of one engine; no Dart code runs here.
package unnamed;

import java.util.List;

public final class EngineExecutor {
    /** Every engine hands out the one process-wide messenger. */
    public final ChannelMessenger messenger = ChannelMessenger.get();

    /** No Dart code runs: running an entry point does nothing. */
    public void run(EntryPoint entryPoint, List<String> args) {
    }
}
