package unnamed;

/** Stand-in for AndroidX's SavedStateRegistryController: only the members the tree's copies call (register). */
public final class StateRegistry {
    /** Registers a saved-state key; nothing here reads the keys back. */
    public void register(String key) {
    }
}
