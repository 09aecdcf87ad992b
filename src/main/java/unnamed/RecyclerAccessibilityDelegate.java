/*
 * Routes accessibility calls for a RecyclerView's item views to a per-view delegate found in a
 * weak map, and falls back to the base behavior when the view has none. Node info and actions also
 * check the host RecyclerView. Only when it has no pending updates and has a layout manager does
 * the layout manager fill item info and the per-view delegate get a turn; otherwise the platform
 * delegate answers alone. Weak keys let item views be collected without removing their map entries
 * here.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.WeakHashMap;

public final class RecyclerAccessibilityDelegate extends AccessibilityDelegateBase {
    public RecyclerAccessibilityDelegate2 host;
    /**
     * A lookup miss means the view gets the base class's handling; weak keys drop entries once a
     * view is collected.
     */
    public WeakHashMap delegates;

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateBase accessibilityDelegateBase = (AccessibilityDelegateBase) this.delegates.get(view);
        // Without a per-view delegate, the call goes straight to the platform delegate held by the
        // base class.
        return accessibilityDelegateBase != null ? accessibilityDelegateBase.dispatchPopulateAccessibilityEvent(view, accessibilityEvent) : this.delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    @Override
    public final MultiHandler getAccessibilityNodeProvider(View view) {
        AccessibilityDelegateBase accessibilityDelegateBase = (AccessibilityDelegateBase) this.delegates.get(view);
        // Falls back to the base class's node provider when no per-view delegate exists.
        return accessibilityDelegateBase != null ? accessibilityDelegateBase.getAccessibilityNodeProvider(view) : super.getAccessibilityNodeProvider(view);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateBase accessibilityDelegateBase = (AccessibilityDelegateBase) this.delegates.get(view);
        if (accessibilityDelegateBase != null) {
            accessibilityDelegateBase.onInitializeAccessibilityEvent(view, accessibilityEvent);
        } else {
            super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat nodeInfoCompat) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.nodeInfo;
        RecyclerView recyclerView = this.host.recyclerView;
        View.AccessibilityDelegate delegate = this.delegate;
        // While updates are pending or no layout manager is attached, only the platform delegate
        // fills the node info.
        if (!recyclerView.hasPendingUpdates() && recyclerView.getLayoutManager() != null) {
            // The layout manager writes item-level info first, and then either the per-view
            // delegate or the platform delegate adds to the same node.
            recyclerView.getLayoutManager().onInitializeItemNodeInfo(view, nodeInfoCompat);
            AccessibilityDelegateBase accessibilityDelegateBase = (AccessibilityDelegateBase) this.delegates.get(view);
            if (accessibilityDelegateBase != null) {
                accessibilityDelegateBase.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat);
            } else {
                delegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
            }
        } else {
            delegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        }
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateBase accessibilityDelegateBase = (AccessibilityDelegateBase) this.delegates.get(view);
        if (accessibilityDelegateBase != null) {
            accessibilityDelegateBase.onPopulateAccessibilityEvent(view, accessibilityEvent);
        } else {
            super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        }
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        // The lookup uses the parent group, not the child that raised the event.
        AccessibilityDelegateBase accessibilityDelegateBase = (AccessibilityDelegateBase) this.delegates.get(viewGroup);
        return accessibilityDelegateBase != null ? accessibilityDelegateBase.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent) : this.delegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    @Override
    public final boolean performAccessibilityAction(View view, int n, Bundle bundle) {
        RecyclerView recyclerView = this.host.recyclerView;
        if (!recyclerView.hasPendingUpdates() && recyclerView.getLayoutManager() != null) {
            AccessibilityDelegateBase accessibilityDelegateBase = (AccessibilityDelegateBase) this.delegates.get(view);
            // A true result from the per-view delegate or the base class ends handling at once.
            if (accessibilityDelegateBase != null ? accessibilityDelegateBase.performAccessibilityAction(view, n, bundle) : super.performAccessibilityAction(view, n, bundle)) {
                return true;
            }
            Recycler recycler = recyclerView.getLayoutManager().recyclerView.recycler;
            // If neither handler took the action, it reports as not handled.
            return false;
        }
        // With updates pending or no layout manager, the base class handles the action and
        // per-view delegates are skipped.
        return super.performAccessibilityAction(view, n, bundle);
    }

    @Override
    public final void sendAccessibilityEvent(View view, int n) {
        AccessibilityDelegateBase accessibilityDelegateBase = (AccessibilityDelegateBase) this.delegates.get(view);
        if (accessibilityDelegateBase != null) {
            accessibilityDelegateBase.sendAccessibilityEvent(view, n);
        } else {
            super.sendAccessibilityEvent(view, n);
        }
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateBase accessibilityDelegateBase = (AccessibilityDelegateBase) this.delegates.get(view);
        if (accessibilityDelegateBase != null) {
            accessibilityDelegateBase.sendAccessibilityEventUnchecked(view, accessibilityEvent);
        } else {
            super.sendAccessibilityEventUnchecked(view, accessibilityEvent);
        }
    }
}
