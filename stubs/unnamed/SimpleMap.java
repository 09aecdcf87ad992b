package unnamed;

import java.util.HashMap;

/** Stand-in for AndroidX collection's ArrayMap, which the tree's VersionedParcel copy names. */
public final class SimpleMap extends HashMap {
}
