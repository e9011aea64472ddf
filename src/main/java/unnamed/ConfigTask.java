package unnamed;

import io.alrotro.core.siloracore.Siloracore;

/**
 * Kernel config calls. Kind 0 starts the config URL test ("urltestConfigStart"; the Dart side
 * polls its progress), kind 1 parses a subscription, kind 2 imports a config with its warnings.
 */
public final class ConfigTask implements TaskCallable {
    public final String text;
    public final int kind;

    public ConfigTask(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                Siloracore.urlTestConfigStart(this.text);
                return UnitValue.INSTANCE;
            case 1:
                return Siloracore.parseSubscription(this.text);
            case 2:
                return Siloracore.importConfigWithWarnings(this.text);
            default:
                throw new IllegalStateException("ConfigTask kind " + this.kind);
        }
    }
}
