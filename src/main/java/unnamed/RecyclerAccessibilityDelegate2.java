/*
 * Accessibility delegate for a RecyclerView that reports scrollability and row and column counts
 * from its layout manager and performs page-sized scroll actions. Each step is skipped while the
 * list is computing layout or has no layout manager.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public final class RecyclerAccessibilityDelegate2 extends AccessibilityDelegateBase {
    public RecyclerView recyclerView;
    public RecyclerAccessibilityDelegate itemDelegate;

    @Override
    public final void onRequestSendAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onRequestSendAccessibilityEvent(view, accessibilityEvent);
        // Lets the layout manager add its own details to events from a RecyclerView; the layout
        // check uses this delegate's list, not the event's source view.
        if (view instanceof RecyclerView && !this.recyclerView.isComputingLayout()) {
            RecyclerView accessible = (RecyclerView) view;
            if (accessible.getLayoutManager() != null) {
                accessible.getLayoutManager().onInitializeAccessibilityEvent(accessibilityEvent);
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat nodeInfoWrapper) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoWrapper.nodeInfo;
        this.delegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.isComputingLayout() && recyclerView.getLayoutManager() != null) {
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            RecyclerView owner = layoutManager.recyclerView;
            Recycler recycler = owner.recycler;
            RecyclerState state = owner.state;
            // 8192 and 4096 are AccessibilityNodeInfo's ACTION_SCROLL_BACKWARD and
            // ACTION_SCROLL_FORWARD, offered only for directions that can still scroll on either
            // axis.
            if (owner.canScrollVertically(-1) || layoutManager.recyclerView.canScrollHorizontally(-1)) {
                nodeInfoWrapper.addAction(8192);
                accessibilityNodeInfo.setScrollable(true);
            }
            if (layoutManager.recyclerView.canScrollVertically(1) || layoutManager.recyclerView.canScrollHorizontally(1)) {
                nodeInfoWrapper.addAction(4096);
                accessibilityNodeInfo.setScrollable(true);
            }
            // false marks the collection as not hierarchical and 0 is SELECTION_MODE_NONE.
            accessibilityNodeInfo.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(layoutManager.getRowCount(recycler, state),
                    layoutManager.getColumnCount(recycler, state), false, 0));
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        RecyclerView recyclerView = this.recyclerView;
        // A base-class handler wins; only unhandled actions are treated as scrolls.
        if (super.performAccessibilityAction(view, action, arguments)) {
            return true;
        }
        if (!recyclerView.isComputingLayout() && recyclerView.getLayoutManager() != null) {
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            RecyclerView owner = layoutManager.recyclerView;
            Recycler recycler = owner.recycler;
            int horizontal;
            int vertical;
            if (action != 4096) {
                if (action != 8192) {
                    horizontal = 0;
                    vertical = 0;
                } else {
                    if (owner.canScrollVertically(-1)) {
                        // One page is the visible size without padding: a height of 1000 with 24
                        // top and 24 bottom padding scrolls 952, negated for backward.
                        vertical = -(layoutManager.height - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom());
                    } else {
                        vertical = 0;
                    }
                    if (layoutManager.recyclerView.canScrollHorizontally(-1)) {
                        horizontal = -(layoutManager.width - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight());
                    } else {
                        horizontal = 0;
                    }
                }
            } else {
                if (owner.canScrollVertically(1)) {
                    vertical = layoutManager.height - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
                } else {
                    vertical = 0;
                }
                if (layoutManager.recyclerView.canScrollHorizontally(1)) {
                    horizontal = layoutManager.width - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
                } else {
                    horizontal = 0;
                }
            }
            // Returns false when neither axis can move, so the action reports no effect.
            if (vertical != 0 || horizontal != 0) {
                layoutManager.recyclerView.scrollByAmount(horizontal, vertical, true);
                return true;
            }
        }
        return false;
    }
}
