package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of toggle buttons (ActionButton) of which the checked ones are selected; with single
 * selection checking one unchecks the others, and a required selection can't be cleared.
 */
public class ItemContainer extends LinearLayout {
    private boolean singleSelection;
    private boolean selectionRequired;

    public ItemContainer(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setSingleSelection(boolean singleSelection) {
        this.singleSelection = singleSelection;
    }

    public void setSelectionRequired(boolean selectionRequired) {
        this.selectionRequired = selectionRequired;
    }

    /** Checks or unchecks the button with this id. */
    public void checkItem(int id, boolean checked) {
        View target = findViewById(id);
        if (!(target instanceof ActionButton)) return;
        if (!checked && selectionRequired && countChecked() == 1 && ((ActionButton) target).selected) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ActionButton)) continue;
            if (child == target) {
                setChecked((ActionButton) child, checked);
            } else if (checked && singleSelection) {
                setChecked((ActionButton) child, false);
            }
        }
    }

    private int countChecked() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ActionButton && ((ActionButton) child).selected) count++;
        }
        return count;
    }

    private static void setChecked(ActionButton button, boolean checked) {
        button.selected = checked;
        button.setSelected(checked);
    }
}
