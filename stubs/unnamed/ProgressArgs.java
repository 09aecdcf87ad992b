package unnamed;

/** Stand-in for AndroidX's AccessibilityViewCommand.SetProgressArguments: only the members the tree's copies call (none). */
public final class ProgressArgs {
}
