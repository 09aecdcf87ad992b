package unnamed;

/** Stand-in for AndroidX's AccessibilityNodeInfoCompat.getActionSymbolicName: the names of the plain action ids. */
public final class ActionNames {
    private static final String[] NAMES = {"ACTION_FOCUS", "ACTION_CLEAR_FOCUS", "ACTION_SELECT",
            "ACTION_CLEAR_SELECTION", "ACTION_CLICK", "ACTION_LONG_CLICK", "ACTION_ACCESSIBILITY_FOCUS",
            "ACTION_CLEAR_ACCESSIBILITY_FOCUS", "ACTION_NEXT_AT_MOVEMENT_GRANULARITY",
            "ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY", "ACTION_NEXT_HTML_ELEMENT", "ACTION_PREVIOUS_HTML_ELEMENT",
            "ACTION_SCROLL_FORWARD", "ACTION_SCROLL_BACKWARD", "ACTION_COPY", "ACTION_PASTE", "ACTION_CUT",
            "ACTION_SET_SELECTION", "ACTION_EXPAND", "ACTION_COLLAPSE", "ACTION_DISMISS", "ACTION_SET_TEXT"};

    private ActionNames() {
    }

    /** The name of a single-bit action id (1 is ACTION_FOCUS, each next bit the next name), else ACTION_UNKNOWN. */
    public static String symbolicName(int actionId) {
        for (int i = 0; i < NAMES.length; i++) {
            if (actionId == 1 << i) {
                return NAMES[i];
            }
        }
        return "ACTION_UNKNOWN";
    }
}
