package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for AndroidX's SavedStateRegistry (its providers by key): only the members the tree's copies call. */
public final class ProviderRegistry {
    public final Map providers = new LinkedHashMap();
}
