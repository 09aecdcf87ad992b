package unnamed;

/** Pairs: Kotlin's {@code a to b}, as ImmutablePair. */
public final class PairUtils {
    private PairUtils() {
    }

    public static ImmutablePair to(Object first, Object second) {
        return new ImmutablePair(first, second);
    }
}
