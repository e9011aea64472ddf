package unnamed;

/** Updates one network's state in place (SupplierTask kind 1). */
public interface TransformFunction {
    void transform(NetworkState state);
}
