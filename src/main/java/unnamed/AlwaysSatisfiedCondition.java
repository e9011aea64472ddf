package unnamed;

public final class AlwaysSatisfiedCondition extends ObserverEntry {
    @Override
    public final boolean isActive() {
        return true;
    }

    public AlwaysSatisfiedCondition(ObservableData data, DataObserver observer) {
        super(data, observer);
    }
}
