package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** kotlin.collections.MapsKt under its short name: mapOf from w10 pairs (b the key, c the value). */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class dw {
    private dw() {
    }

    public static Map S(w10... pairs) {
        LinkedHashMap map = new LinkedHashMap(CollectionUtils.mapCapacity(pairs.length));
        for (w10 pair : pairs) {
            map.put(pair.b, pair.c);
        }
        return map;
    }
}
