package unnamed;

public final class AlwaysSatisfiedCondition extends AbstractNode {
    @Override
    public final boolean isActive() {
        return true;
    }

    public AlwaysSatisfiedCondition(LiveData data, Observer observer) {
        super(data, observer);
    }
}
