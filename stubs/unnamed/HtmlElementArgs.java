package unnamed;

/** Stand-in for AndroidX's AccessibilityViewCommand.MoveHtmlArguments: only the members the tree's copies call (none). */
public final class HtmlElementArgs {
}
