package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for AndroidX's CreationExtras: only the members the tree's copies call. */
public final class CreationExtras {
    public static final CreationExtras EMPTY = new CreationExtras();

    public final Map values = new LinkedHashMap();
}
