package unnamed;

import com.alrotro.mobileclient.AlrotroVpnService;

/**
 * Tests one node through the running service, for the generation read when the call came in.
 * Kind 0 serves "retestOne" and kind 1 "urltestOne"; both answer the service's JSON (delay, or
 * delay -1 with a reason).
 */
public final class UrlTestTask implements TaskCallable {
    public final AlrotroVpnService service;
    public final String tag;
    public final long generation;
    public final int kind;

    public UrlTestTask(AlrotroVpnService service, String tag, long generation, int kind) {
        this.service = service;
        this.tag = tag;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
            case 1:
                return this.service.urlTestOne(this.tag, this.generation);
            default:
                throw new IllegalStateException("UrlTestTask kind " + this.kind);
        }
    }
}
