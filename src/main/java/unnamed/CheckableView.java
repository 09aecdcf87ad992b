package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

/** A chip: a check box that a CheckableGroup lays out; when not checkable it only shows its text. */
public class CheckableView extends CheckBox {

    /** The group's hook (a MultiHandler over its CheckedState), told of each change first. */
    public VisibilityCallback checkedStateListener;
    /** The view's own listener, told after the group. */
    public android.widget.CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private final Drawable checkMark;
    private boolean checkable = true;

    public CheckableView(Context context) {
        super(context);
        checkMark = getButtonDrawable();
        // Changes go to the group first (ToggleListener kind 0), then to onCheckedChangeListener.
        ToggleListener toggle = new ToggleListener((byte) 0);
        toggle.listener = this;
        super.setOnCheckedChangeListener(toggle);
    }

    @Override
    public void setOnCheckedChangeListener(android.widget.CompoundButton.OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /** Set by the group this chip is added to; null once it is removed. */
    public void setInternalOnCheckedChangeListener(VisibilityCallback listener) {
        checkedStateListener = listener;
    }

    public boolean isCheckable() {
        return checkable;
    }

    /** A chip that is not checkable drops its check mark and stays unchecked. */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        if (!checkable) {
            setChecked(false);
        }
        setButtonDrawable(checkable ? checkMark : null);
    }

    @Override
    public void toggle() {
        if (checkable) {
            super.toggle();
        }
    }
}
