package unnamed;

/** Stand-in for AndroidX's AccessibilityViewCommand.MoveAtGranularityArguments: only the members the tree's copies call (none). */
public final class MovementGranularityArgs {
}
