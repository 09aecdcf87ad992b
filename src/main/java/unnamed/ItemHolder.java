package unnamed;

import android.view.View;

/**
 * One child view of an ItemListView and its state flags (256: temporarily detached, 128:
 * ignored), with the accessibility setting saved while the child is hidden (-1: none pending).
 */
public class ItemHolder {
    public final View itemView;
    public int flags;
    public int savedAccessibility;
    public int pendingAccessibility = -1;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public final boolean isTmpDetached() {
        return (flags & 256) != 0;
    }

    public final boolean shouldIgnore() {
        return (flags & 128) != 0;
    }

    public final void addFlags(int flags) {
        this.flags |= flags;
    }
}
