/*
 * Reacts to a checked-state change in one of two ways chosen by kind. Kind 0 updates the
 * CheckedState group that owns a CheckableView and then forwards the event to that view's own
 * listener. Every other kind passes the new checked value to a Function1.
 */
package unnamed;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;

import kz.ralvanix.diktant.ui.SettingsActivity;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    /**
     * Holds a CheckableView for kind 0 and a Function1 for any other kind, and is cast
     * accordingly.
     */
    public Object listener;

    public ToggleListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.kind) {
            default: {
                Function1 function = (Function1) this.listener;
                int flag = SettingsActivity.NONE;
                function.invoke(checked);
                break;
            }
            case 0: {
                CheckableView checkableView = (CheckableView) this.listener;
                VisibilityCallback visibilityListener = checkableView.checkedStateListener;
                if (visibilityListener != null) {
                    CheckedState state = (CheckedState) ((MultiHandler) visibilityListener).target;
                    // Unchecking also receives the group's selectionRequired flag. Listeners are
                    // notified only when check or uncheck returns true.
                    boolean bl = checked ? state.check(checkableView) : state.uncheck(checkableView, state.selectionRequired);
                    if (bl) {
                        state.notifyCheckedStateChanged();
                    }
                }
                // The view's own listener runs even when the group state did not change.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = checkableView.onCheckedChangeListener;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, checked);
                }
            }
        }
    }
}
