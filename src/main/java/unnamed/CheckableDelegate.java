package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;

/** Makes a whole row read as checkable, checked as its (non-focusable) check box is. */
public final class CheckableDelegate extends View.AccessibilityDelegate {
    public final CompoundButton box;
    public final byte kind;

    public CheckableDelegate(CompoundButton box, byte kind) {
        this.box = box;
        this.kind = kind;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCheckable(true);
        info.setChecked(box.isChecked());
    }
}
