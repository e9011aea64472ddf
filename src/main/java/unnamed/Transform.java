package unnamed;

/**
 * A callback. Kind 3 is MainActivity's network listener: each new network snapshot goes to
 * the Dart side as a "network" event.
 */
public final class Transform {
    public final int kind;

    public Transform(int kind) {
        this.kind = kind;
    }

    public final Object transform(Object value) {
        switch (this.kind) {
            case 3:
                Broadcaster.broadcast(Broadcaster.networkMap((NetworkSnapshot) value));
                return UnitValue.INSTANCE;
            default:
                throw new IllegalStateException("Transform kind " + this.kind);
        }
    }
}
