package unnamed;

public final class AlwaysSatisfiedCondition extends AbstractNode {
    @Override
    public final boolean isActive() {
        return true;
    }

    public AlwaysSatisfiedCondition(xf0 data, pi0 observer) {
        super(data, observer);
    }
}
