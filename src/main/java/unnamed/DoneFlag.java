package unnamed;

/** Set once a guard restore session is settled, so it settles only once. */
public final class DoneFlag {
    public boolean done;
}
