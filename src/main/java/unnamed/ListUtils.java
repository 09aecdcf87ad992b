/*
 * Gives Java callers Kotlin collection operations by passing each call on to
 * kotlin.collections.CollectionsKt. withIndex and zipPairs turn Kotlin's results into the tree's
 * IndexedEntry and ValuePair. The class holds no state, so its helpers may be called in any order,
 * and none of them changes the collection it is given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * List and iterable helpers handed on to kotlin.collections.CollectionsKt. The last int of
 * joinToString/join is the Kotlin default mask: bit 1 means the default separator ", ", bit 32 no
 * transform.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ListUtils {
    private ListUtils() {
    }

    // An index outside 0 until size gives null instead of throwing.
    public static Object getOrNull(List list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    // first and last throw NoSuchElementException on an empty list, while firstOrNull returns
    // null.
    public static Object first(List list) {
        return CollectionsKt.first(list);
    }

    public static Object firstOrNull(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static Object last(List list) {
        return CollectionsKt.last(list);
    }

    public static Object lastItem(List list) {
        return CollectionsKt.last(list);
    }

    public static boolean contains(Iterable items, Object element) {
        return CollectionsKt.contains(items, element);
    }

    public static boolean containsItem(Iterable items, Object element) {
        return CollectionsKt.contains(items, element);
    }

    public static String joinToString(Iterable items, String separator, Function1 transform, int mask) {
        // No prefix or postfix is added, and the limit -1 means nothing is cut, so "..." never
        // appears. With mask 33 and the list [1, 2], this gives "1, 2".
        return CollectionsKt.joinToString(items, (mask & 1) != 0 ? ", " : separator, "", "", -1, "...",
                (mask & 32) != 0 ? null : transform);
    }

    public static String join(Iterable items, String separator, Function1 transform, int mask) {
        return joinToString(items, separator, transform, mask);
    }

    /** Each element with its position (Kotlin's withIndex), as IndexedEntry. */
    public static List withIndex(Iterable items) {
        // Copies into an ArrayList so callers read fields, not Kotlin's IndexedValue. For ["a",
        // "b"], this gives (0, "a") and (1, "b").
        ArrayList entries = new ArrayList();
        for (Object entry : CollectionsKt.withIndex(items)) {
            kotlin.collections.IndexedValue indexed = (kotlin.collections.IndexedValue) entry;
            entries.add(new IndexedEntry(indexed.getIndex(), indexed.getValue()));
        }
        return entries;
    }

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    public static List toList(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static List toMutableList(Collection items) {
        return CollectionsKt.toMutableList(items);
    }

    public static List drop(Iterable items, int count) {
        return CollectionsKt.drop(items, count);
    }

    /** The last {@code count} elements (all of them when there are fewer). */
    public static List trimTo(List list, int count) {
        // A negative count makes takeLast throw IllegalArgumentException.
        return CollectionsKt.takeLast(list, count);
    }

    public static List distinct(Iterable items) {
        return CollectionsKt.distinct(items);
    }

    public static List sortedWith(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static ArrayList plus(Collection items, Iterable more) {
        // The copy into a new ArrayList lets the caller change the result, which concat does not
        // promise.
        return new ArrayList(CollectionsKt.plus(items, more));
    }

    public static List concat(Collection items, Iterable more) {
        return CollectionsKt.plus(items, more);
    }

    public static List append(Collection items, Object element) {
        return CollectionsKt.plus(items, element);
    }

    public static ArrayList minus(Iterable items, Iterable excluded) {
        // Every occurrence of any excluded element is removed, and the result is a new ArrayList.
        return new ArrayList(CollectionsKt.minus(items, excluded));
    }

    /** Pairs the elements at equal positions as ValuePairs, up to the shorter of the two. */
    public static ArrayList zipPairs(Iterable firsts, Iterable seconds) {
        // For [1, 2, 3] and ["a", "b"], this gives (1, "a") and (2, "b"), and the 3 is dropped.
        return new ArrayList(CollectionsKt.zip(firsts, seconds, (first, second) -> new ValuePair(first, second)));
    }
}
