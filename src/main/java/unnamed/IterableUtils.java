package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Iterable helpers handed on to kotlin.collections.CollectionsKt. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class IterableUtils {
    private IterableUtils() {
    }

    /** The size of a collection, else 10 (the capacity hint of Kotlin's map/mapTo). */
    public static int sizeOrDefault(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }

    public static List sortedWith(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }
}
