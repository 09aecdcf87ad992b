package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

/** Map lookups handed on to kotlin-stdlib. */
@SuppressWarnings("rawtypes")
public final class MapHelpers {
    private MapHelpers() {
    }

    /** The value of key; NoSuchElementException when the map has none (MapsKt.getValue). */
    public static Object requireValue(Map map, Object key) {
        return MapsKt.getValue(map, key);
    }
}
