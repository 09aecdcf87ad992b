package unnamed;

/** Stand-in for AndroidX's ViewModelStoreOwner: only the members the tree's copies call (none). */
public interface ViewModelStoreProvider {
}
