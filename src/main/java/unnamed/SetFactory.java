/*
 * Builds read-only sets and adds or removes one element by handing each call to
 * kotlin.collections. setOf and of do the same, as do plus and withElement. plus and minus return
 * new sets and leave the given set unchanged.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

/** Read-only set builders and set arithmetic handed on to kotlin.collections (SetsKt, ArraysKt). */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class SetFactory {
    private SetFactory() {
    }

    public static Set setOf(Object... elements) {
        return SetsKt.setOf(elements);
    }

    public static Set of(Object... elements) {
        return SetsKt.setOf(elements);
    }

    // Duplicates are dropped, and the first occurrence keeps its place.
    public static Set fromArray(Object[] elements) {
        return ArraysKt.toSet(elements);
    }

    public static Set plus(Set set, Object element) {
        return SetsKt.plus(set, element);
    }

    public static Set withElement(Set set, Object element) {
        return SetsKt.plus(set, element);
    }

    public static Set minus(Set set, Object element) {
        return SetsKt.minus(set, element);
    }
}
