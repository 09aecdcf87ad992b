package unnamed;

/** Makes a lazy value from its initializer (MathUtils.lazy). */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static LazyValue create(ValueSupplier initializer) {
        return MathUtils.lazy(initializer);
    }
}
