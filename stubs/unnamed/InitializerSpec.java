package unnamed;

/** Stand-in for AndroidX's ViewModelInitializer: only the members the tree's copies call. */
public final class InitializerSpec {
    /** The view-model class this initializer creates. */
    public Class type;
}
