package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

/**
 * Collection and map helpers handed on to kotlin.collections (CollectionsKt, MapsKt); the maps are
 * built from the tree's pairs (ValuePair/Pair: first is the key, second the value).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The size of a collection, else 10 (the capacity hint of Kotlin's map/mapTo). */
    public static int sizeOrDefault(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static String joinToString(Iterable items, String separator, Function1 transform, int mask) {
        return ListUtils.joinToString(items, separator, transform, mask);
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static IntRange indices(Collection items) {
        return CollectionsKt.getIndices(items);
    }

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    public static List sorted(Iterable items) {
        return CollectionsKt.sorted(items);
    }

    public static List plus(Collection items, Object element) {
        return CollectionsKt.plus(items, element);
    }

    /** A map of the pairs in order; a later pair with the same key wins. */
    public static Map mapOf(ValuePair... pairs) {
        LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(pairs.length));
        for (ValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static Map toMap(Iterable pairs) {
        LinkedHashMap map = new LinkedHashMap(mapCapacity(sizeOrDefault(pairs)));
        putAll(map, pairs);
        return map;
    }

    public static void putAll(Map map, Iterable pairs) {
        for (Object element : pairs) {
            ValuePair pair = (ValuePair) element;
            map.put(pair.first, pair.second);
        }
    }
}
