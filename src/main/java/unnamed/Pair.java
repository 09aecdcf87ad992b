package unnamed;

/**
 * The pair that ComponentUtils.newPair and MatchUtils.newPair build by setting the mutable fields
 * {@code first} and {@code second}. It is a ValuePair, so it also fills ValuePair arrays and lists.
 */
public final class Pair extends ValuePair {
    public Pair() {
    }

    public Pair(Object first, Object second) {
        super(first, second);
    }
}
