package unnamed;

import java.util.ArrayList;

/** Stand-in for AndroidX's SavedStateRegistryController: only the members the tree's copies call (register). */
public final class StateRegistry {
    public final ArrayList<String> keys = new ArrayList<>();

    /** Records a saved-state key. */
    public void register(String key) {
        keys.add(key);
    }
}
