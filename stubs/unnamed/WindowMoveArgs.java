package unnamed;

/** Stand-in for AndroidX's AccessibilityViewCommand.MoveWindowArguments: only the members the tree's copies call (none). */
public final class WindowMoveArgs {
}
