package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/** List builders handed on to kotlin-stdlib (listOf, asList) and its index overflow throw. */
@SuppressWarnings("rawtypes")
public final class ListFactory {
    private ListFactory() {
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static List fromArray(Object[] elements) {
        return ArraysKt.asList(elements);
    }

    /** The valid indices of the list, as the tree's IndexRange. */
    public static IndexRange indices(List list) {
        return new IndexRange(0, list.size() - 1);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
