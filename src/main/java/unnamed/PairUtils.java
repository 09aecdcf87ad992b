package unnamed;

/** Pairs (Kotlin's {@code a to b}, as ImmutablePair) and the fuzzy word match. */
public final class PairUtils {
    private PairUtils() {
    }

    public static ImmutablePair to(Object first, Object second) {
        return new ImmutablePair(first, second);
    }

    /** The match score of two sound keys, or null when they are too far apart (ComponentUtils.similarityScore). */
    public static Double similarityScore(String first, String second, int queryLength, double maxRatio) {
        return ComponentUtils.similarityScore(first, second, queryLength, maxRatio);
    }
}
