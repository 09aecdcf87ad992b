package unnamed;

/**
 * Three values, the tree's copy of kotlin.Triple. The middle value is always an int count or end
 * index, so callers read {@code second.intValue()} directly.
 */
public final class Triple {
    public final Object first;
    public final Integer second;
    public final Object third;

    public Triple(Object first, Integer second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ", " + third + ")";
    }
}
