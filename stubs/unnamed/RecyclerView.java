package unnamed;

import android.content.Context;
import android.view.View;

/** Stand-in for AndroidX's RecyclerView: only the members the tree's copies call. */
public class RecyclerView extends ItemListView {
    public HistoryStore childHelper;
    public Recycler recycler;
    public RecyclerState state;
    public WordsAdapterBase adapter;
    public WordDictionary adapterHelper;
    public LayoutManager layoutManager;
    public ItemAnimator itemAnimator;
    public final PositionList prefetchPositions = new PositionList();
    public boolean attached;
    public boolean hasNestedPrefetch;

    public RecyclerView(Context context) {
        super(context);
    }

    /** The holder a child carries as its tag, or null. */
    public static ViewHolderRecord getChildViewHolderInt(View child) {
        // Reads the holder from the child's tag, whereas AndroidX RecyclerView takes it from the
        // child's LayoutParams.
        Object tag = child == null ? null : child.getTag();
        return tag instanceof ViewHolderRecord ? (ViewHolderRecord) tag : null;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public boolean hasPendingUpdates() {
        return adapterHelper != null && adapterHelper.hasPending();
    }

    /** A prefetch counts as a layout pass while it runs. */
    public void beginPrefetch() {
        layoutDepth++;
    }

    public void endPrefetch(boolean enableChangeEvents) {
        layoutDepth--;
    }

    public long getNanoTime() {
        return System.nanoTime();
    }

    public void scrollByAmount(int x, int y, boolean smooth) {
        scrollBy(x, y);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * These four pass to the superclass, whereas AndroidX RecyclerView asks its layout manager and
     * gives 0 without one.
     */
    @Override
    public int computeHorizontalScrollOffset() {
        return super.computeHorizontalScrollOffset();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }
}
