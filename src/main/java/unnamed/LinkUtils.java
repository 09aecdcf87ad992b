package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Joins two coroutine contexts, and compares two values that may be null (kotlin.comparisons).
 */
public final class LinkUtils {

    public static CoroutineContext plusContext(CoroutineContext context, CoroutineContext other) {
        return context.plus(other);
    }

    /** Null first, then natural order (kotlin.comparisons.compareValues). */
    @SuppressWarnings("rawtypes")
    public static int compareValues(Comparable first, Comparable second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
