package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/** Stand-in for AndroidX's RecyclerView.LayoutManager: only the members the tree's copies call. */
public abstract class LayoutManager {
    public RecyclerView recyclerView;
    public int width;
    public int height;
    public boolean itemPrefetchEnabled = true;
    public int prefetchMaxCountObserved;
    public boolean prefetchMaxObservedInInitialPrefetch;

    public int getPaddingLeft() {
        return recyclerView != null ? recyclerView.getPaddingLeft() : 0;
    }

    public int getPaddingTop() {
        return recyclerView != null ? recyclerView.getPaddingTop() : 0;
    }

    public int getPaddingRight() {
        return recyclerView != null ? recyclerView.getPaddingRight() : 0;
    }

    public int getPaddingBottom() {
        return recyclerView != null ? recyclerView.getPaddingBottom() : 0;
    }

    /**
     * Abstract here, whereas RecyclerView's LayoutManager gives these prefetch hooks empty default
     * bodies, so subclasses there need not override them.
     */
    public abstract void collectInitialPrefetchPositions(int itemCount, PositionList positions);

    public abstract void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerState state, PositionList positions);

    public abstract void detachRecycler(Recycler recycler);

    public abstract void detachRecyclerView(Recycler recycler);

    public abstract int getRowCount(Recycler recycler, RecyclerState state);

    public abstract int getColumnCount(Recycler recycler, RecyclerState state);

    public abstract void onInitializeItemNodeInfo(View view, NodeInfoCompat info);

    public abstract void onInitializeAccessibilityEvent(AccessibilityEvent event);
}
