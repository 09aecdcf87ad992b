/*
 * Wraps a platform AccessibilityNodeInfo.AccessibilityAction together with a numeric id and an
 * optional argument class, and predefines the standard actions in a static initializer. Every
 * instance holds a non-null platform action: the constructor makes a new one from the id and label
 * when none is passed. getId2, equals, hashCode and toString all read that wrapped action.
 * toString also looks up a symbolic name from the numeric id, so the actionId field and the
 * wrapped action need to describe the same action.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    /**
     * Shared instances kept for callers; each is also built in the static initializer below.
     */
    public static final AccessibilityActionCompat ACTION_CLICK;
    public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_UP;
    public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
    public static final AccessibilityActionCompat ACTION_SET_PROGRESS;
    /**
     * Always an AccessibilityNodeInfo.AccessibilityAction after construction; getId2 and toString
     * cast to that type without a check.
     */
    public final Object action;
    /**
     * Id given at construction, used by toString for the symbolic-name lookup; for the predefined
     * platform actions it is the framework resource id rather than a power-of-two flag.
     */
    public final int actionId;
    /**
     * Type of the arguments the action takes, or null when it takes none; for example 256 and 512
     * are paired with MovementGranularityArgs.
     */
    public final Class viewCommandClass;
    
    static {
        // The first block uses the power-of-two ids, which the wrapped platform action receives
        // directly: 16 becomes ACTION_CLICK, 4096 ACTION_SCROLL_FORWARD and 8192
        // ACTION_SCROLL_BACKWARD.
        new AccessibilityActionCompat(1);
        new AccessibilityActionCompat(2);
        new AccessibilityActionCompat(4);
        new AccessibilityActionCompat(8);
        ACTION_CLICK = new AccessibilityActionCompat(16);
        new AccessibilityActionCompat(32);
        new AccessibilityActionCompat(64);
        new AccessibilityActionCompat(128);
        new AccessibilityActionCompat(256, MovementGranularityArgs.class);
        new AccessibilityActionCompat(512, MovementGranularityArgs.class);
        new AccessibilityActionCompat(1024, HtmlElementArgs.class);
        new AccessibilityActionCompat(2048, HtmlElementArgs.class);
        ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(4096);
        ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(8192);
        new AccessibilityActionCompat(16384);
        new AccessibilityActionCompat(32768);
        new AccessibilityActionCompat(65536);
        new AccessibilityActionCompat(131072, SelectionArgs.class);
        new AccessibilityActionCompat(262144);
        new AccessibilityActionCompat(524288);
        new AccessibilityActionCompat(1048576);
        new AccessibilityActionCompat(2097152, TextArgs.class);
        // From here on, each entry wraps the platform's own predefined AccessibilityAction
        // constant instead of building one, and passes the matching android.R.id value as
        // actionId.
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, (String)null, (ViewCommand)null, ScrollPositionArgs.class);
        ACTION_SCROLL_UP = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, (String)null, (ViewCommand)null, (Class)null);
        ACTION_SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP, android.R.id.accessibilityActionPageUp, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN, android.R.id.accessibilityActionPageDown, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT, android.R.id.accessibilityActionPageLeft, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT, android.R.id.accessibilityActionPageRight, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, (String)null, (ViewCommand)null, (Class)null);
        ACTION_SET_PROGRESS = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS, android.R.id.accessibilityActionSetProgress, (String)null, (ViewCommand)null, ProgressArgs.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW, android.R.id.accessibilityActionMoveWindow, (String)null, (ViewCommand)null, WindowMoveArgs.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP, android.R.id.accessibilityActionShowTooltip, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP, android.R.id.accessibilityActionHideTooltip, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD, android.R.id.accessibilityActionPressAndHold, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER, android.R.id.accessibilityActionImeEnter, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START, android.R.id.accessibilityActionDragStart, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP, android.R.id.accessibilityActionDragDrop, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL, android.R.id.accessibilityActionDragCancel, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS, android.R.id.accessibilityActionShowTextSuggestions, (String)null, (ViewCommand)null, (Class)null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION, android.R.id.accessibilityActionScrollInDirection, (String)null, (ViewCommand)null, (Class)null);
    }
    
    /**
     * Action with no argument type; the wrapped platform action is built from the id with a null
     * label.
     */
    public AccessibilityActionCompat(final int id) {
        this(null, id, null, null, null);
    }
    
    public AccessibilityActionCompat(final int id, final Class viewCommandClass) {
        this(null, id, null, null, viewCommandClass);
    }
    
    /**
     * When action is null, a new platform action is made from id and label, so a non-null action
     * argument makes label unused; for example, the predefined entries above pass a null label and
     * keep the platform's own label.
     */
    public AccessibilityActionCompat(final Object action, final int id, final String label, final ViewCommand command, final Class viewCommandClass) {
        this.actionId = id;
        Object resolved = action;
        if (action == null) {
            resolved = new AccessibilityNodeInfo.AccessibilityAction(id, label);
        }
        this.action = resolved;
        this.viewCommandClass = viewCommandClass;
    }
    
    /**
     * Reads the id from the wrapped platform action rather than the actionId field, so for the
     * predefined constants it gives whatever id that platform object carries.
     */
    public final int getId2() {
        return ((AccessibilityNodeInfo.AccessibilityAction)this.action).getId();
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof AccessibilityActionCompat)) {
            return false;
        }
        final Object action = ((AccessibilityActionCompat)o).action;
        final Object action2 = this.action;
        if (action2 == null) {
            if (action != null) {
                return false;
            }
        }
        else if (!action2.equals(action)) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        final Object action = this.action;
        int hashCode;
        if (action != null) {
            hashCode = action.hashCode();
        }
        else {
            hashCode = 0;
        }
        return hashCode;
    }
    
    @Override
    public final String toString() {
        final StringBuilder append = new StringBuilder().append("AccessibilityActionCompat: ");
        String label;
        if ((label = ActionNames.symbolicName(this.actionId)).equals("ACTION_UNKNOWN")) {
            if (((AccessibilityNodeInfo.AccessibilityAction)this.action).getLabel() != null) {
                label = ((AccessibilityNodeInfo.AccessibilityAction)this.action).getLabel().toString();
            }
        }
        return append.append(label).toString();
    }
}
