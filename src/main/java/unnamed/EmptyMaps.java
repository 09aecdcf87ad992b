package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

/** The shared empty read-only map (kotlin-stdlib's). */
@SuppressWarnings("rawtypes")
public final class EmptyMaps {
    public static final Map EMPTY = MapsKt.emptyMap();

    private EmptyMaps() {
    }
}
