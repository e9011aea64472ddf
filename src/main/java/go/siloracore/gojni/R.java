package go.siloracore.gojni;

public final class R {
    private R() {}
}
