package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A list view group whose children each carry an ItemHolder (as their tag); HistoryStore's child
 * helper adds, hides and detaches them.
 */
public class ItemListView extends ViewGroup {
    public final ArrayList<ItemHolder> pendingAccessibilityChanges = new ArrayList<>();
    /** Above 0 while a layout pass runs. */
    public int layoutDepth;

    public ItemListView(Context context) {
        super(context);
    }

    public static ItemHolder getHolder(View child) {
        Object tag = child == null ? null : child.getTag();
        return tag instanceof ItemHolder ? (ItemHolder) tag : null;
    }

    public static void attachToParent(ItemListView list, View child, int index, ViewGroup.LayoutParams params) {
        list.attachViewToParent(child, index, params);
    }

    public static void detachFromParent(ItemListView list, int index) {
        list.detachViewFromParent(index);
    }

    public final boolean isComputingLayout() {
        return layoutDepth > 0;
    }

    /** A label for error messages naming this list. */
    public final String describe() {
        return " " + super.toString();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutDepth++;
        try {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        } finally {
            layoutDepth--;
        }
    }
}
