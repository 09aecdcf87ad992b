package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.SetsKt;

/** Set builders: setOf (kotlin.collections.SetsKt) and the union of two sets. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class SetUtils {
    private SetUtils() {
    }

    public static Set setOf(Object... elements) {
        return SetsKt.setOf(elements);
    }

    /** The elements of both sets, first's order then the new ones of second. */
    public static LinkedHashSet union(Set first, Set second) {
        LinkedHashSet union = new LinkedHashSet(first);
        union.addAll(second);
        return union;
    }
}
