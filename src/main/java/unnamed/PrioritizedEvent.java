/*
 * Value object pairing a non-null payload with a non-null priority, with equality, hashing and
 * text built from both fields.
 */
package unnamed;

public final class PrioritizedEvent extends Event {
    public final Object payload;
    public final Priority priority;

    public PrioritizedEvent(Object payload, Priority priority) {
        if (payload == null) {
            // A null argument is reported and then rejected by throw null, which raises
            // NullPointerException.
            Preconditions.reportNull("Null payload");
            throw null;
        }
        this.payload = payload;
        if (priority == null) {
            Preconditions.reportNull("Null priority");
            throw null;
        }
        this.priority = priority;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Event) {
            PrioritizedEvent other = (PrioritizedEvent) obj;
            if (this.payload.equals(other.payload) && this.priority.equals(other.priority)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds each field into the running hash with the multiplier 1000003 and XOR, payload
        // first, then priority.
        return ((((1000003 * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode());
    }

    @Override
    public final String toString() {
        // The code part always prints as null, since this type holds no code field.
        return "Event{code=null, payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
