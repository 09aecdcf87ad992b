package unnamed;

/** Stand-in for AndroidX's AccessibilityViewCommand.SetTextArguments: only the members the tree's copies call (none). */
public final class TextArgs {
}
