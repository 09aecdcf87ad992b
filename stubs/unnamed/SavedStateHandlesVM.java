package unnamed;

/** Stand-in for AndroidX's SavedStateHandlesVM (a ViewModel): only the members the tree's copies call. */
public final class SavedStateHandlesVM extends ViewModelEntry {
}
