package unnamed;

import java.util.Comparator;

/** Orders by primary, and ties by secondary (Comparator.thenComparing). */
public final class ChainedComparator implements Comparator {
    public Comparator primary;
    public Comparator secondary;

    @Override
    public int compare(Object left, Object right) {
        return primary.thenComparing(secondary).compare(left, right);
    }
}
