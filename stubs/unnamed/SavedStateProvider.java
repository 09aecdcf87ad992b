package unnamed;

/** Stand-in for AndroidX's SavedStateRegistryOwner: only the members the tree's copies call (none). */
public interface SavedStateProvider {
}
