package unnamed;

/**
 * Attribute arrays of the tree's own widgets. EDIT_TEXT is read by the emoji EditText helper
 * (PrefsStore kind 3) for index 14, the emoji switch; the app's resources define none of these
 * attributes, so every slot is 0 and the switch keeps its default.
 */
public final class StyleableAttrs {
    public static final int[] EDIT_TEXT = new int[15];

    private StyleableAttrs() {
    }
}
