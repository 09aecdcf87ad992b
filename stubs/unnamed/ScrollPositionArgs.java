package unnamed;

/** Stand-in for AndroidX's AccessibilityViewCommand.ScrollToPositionArguments: only the members the tree's copies call (none). */
public final class ScrollPositionArgs {
}
