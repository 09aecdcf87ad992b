package unnamed;

/** Stand-in for AndroidX's AccessibilityViewCommand: only the members the tree's copies call (none). */
public interface ViewCommand {
}
