package unnamed;

/** Stand-in for AndroidX's SavedStateRegistryController: only the members the tree's copies call (none). */
public final class StateRegistry {
}
