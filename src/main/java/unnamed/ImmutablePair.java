package unnamed;

/**
 * A pair: the first value in {@code first}, the second in {@code second} (as in the
 * language option lists and the aligner's number entries).
 */
public final class ImmutablePair {
    public final Object first;
    public final Object second;

    public ImmutablePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
