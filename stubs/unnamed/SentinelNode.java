package unnamed;

/** Stand-in for AndroidX's SafeIterableMap (its head entry): only the members the tree's copies call. */
public final class SentinelNode {
    public TreeEntry first;
}
