package unnamed;

/** Stand-in for AndroidX's AccessibilityViewCommand.SetSelectionArguments: only the members the tree's copies call (none). */
public final class SelectionArgs {
}
