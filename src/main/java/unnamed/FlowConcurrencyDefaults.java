package unnamed;

public abstract class FlowConcurrencyDefaults {
    public static final int defaultConcurrency;

    static {
        // The lookup uses default 16 and bounds 1 to 2147483647. Its result is assigned.
        defaultConcurrency = (int) CompatUtils.getSystemLongProperty("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1L, 2147483647L);
    }
}
