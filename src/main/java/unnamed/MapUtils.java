package unnamed;

import java.util.Arrays;
import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Map builders and lookups handed on to kotlin.collections.MapsKt; the maps are built from the
 * tree's pairs (ValuePair and its subclasses: first is the key, second the value).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class MapUtils {
    private MapUtils() {
    }

    public static Map mapOf(ValuePair... pairs) {
        return CollectionUtils.mapOf(pairs);
    }

    public static Map toMap(ValuePair[] pairs) {
        return CollectionUtils.mapOf(pairs);
    }

    public static Map toMap(Iterable pairs) {
        return CollectionUtils.toMap(pairs);
    }

    /** The initial capacity of a hash map meant to hold expectedSize entries. */
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** The value for key; a missing key throws NoSuchElementException. */
    public static Object getValue(Map map, Object key) {
        return MapsKt.getValue(map, key);
    }
}
