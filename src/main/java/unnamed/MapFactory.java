package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** kotlin.collections.MapsKt: mapOf from ImmutablePair pairs (first the key, second the value). */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class MapFactory {
    private MapFactory() {
    }

    public static Map mapOf(ImmutablePair... pairs) {
        LinkedHashMap map = new LinkedHashMap(CollectionUtils.mapCapacity(pairs.length));
        for (ImmutablePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
