/*
 * Prefetches RecyclerView items between frames. addPosition stores a view's prefetch deltas and,
 * for an attached view, posts this worker once per pending run. run finds the latest drawing time
 * among visible views and gives flushPrefetch a nanosecond deadline. flushPrefetch turns each
 * visible view's position pairs into reusable PrefetchTask objects, sorts them and calls
 * prefetchPosition for each, which also covers nested RecyclerViews. frameDeadline is the shared
 * flag that prevents duplicate posts until run clears it.
 */
package unnamed;

import android.os.Trace;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class GapWorker implements Runnable {

    public static final ThreadLocal activeWorker;

    /**
     * Orders the tasks before they are executed.
     */
    public static final ScoreComparator prefetchComparator;

    public ArrayList views;

    public long frameDeadline;

    public long prefetchDelay;

    /**
     * Kept between runs so task objects are reused; a task that has been processed is left with a
     * null view.
     */
    public ArrayList prefetchTasks;
    
    static {
        ThreadLocal locals = new ThreadLocal();
        activeWorker = locals;

        prefetchComparator = new ScoreComparator((byte) 3);
    }

    /**
     * Returns null when an attached, valid child already shows the position. Otherwise it returns
     * the holder it obtained, after handing that holder back to the recycler.
     */
    public static ViewHolderRecord prefetchPosition(RecyclerView rv, int position, long deadlineNs) {
        int childCount = rv.childHelper.getChildCount();
        int i = 0;
        while (i < childCount) {
            ViewHolderRecord holder = RecyclerView.getChildViewHolderInt(rv.childHelper.getChildAt(i));
            if (holder.position == position && !holder.isInvalid()) {
                // Already attached, nothing to prefetch.
                return null;
            }
            i++;
        }

        Recycler recycler = rv.recycler;
        ViewHolderRecord result2;
        try {
            // beginPrefetch and the endPrefetch in finally bracket the lookup even if it throws.
            rv.beginPrefetch();
            result2 = recycler.tryGetViewHolderForPositionByDeadline(position, deadlineNs);
            if (result2 != null) {
                // A valid scrap holder is recycled through its view; any other holder goes to
                // recycleViewHolder.
                if (result2.isScrap() && !result2.isInvalid()) {
                    recycler.recycleView(result2.itemView);
                } else {
                    recycler.recycleViewHolder(result2, false);
                }
            }
        } finally {
            rv.endPrefetch(false);
        }
        
        return result2;
    }

    public final void addPosition(RecyclerView recyclerView, int prefetchDx, int prefetchDy) {
        if (recyclerView.attached) {
            // 0 means no run is pending. run resets it, so there is at most one post until then.
            if (this.frameDeadline == 0L) {
                this.frameDeadline = recyclerView.getNanoTime();
                recyclerView.post(this);
            }
        }
        // The deltas are stored even when the view is detached; only the post is skipped.
        PositionList list = recyclerView.prefetchPositions;
        list.firstPosition = prefetchDx;
        list.lastPosition = prefetchDy;
    }

    public final void flushPrefetch(long deadline) {
        ArrayList tasks = this.prefetchTasks;
        ArrayList views = this.views;
        int viewCount = views.size();
        int totalTaskCount = 0;
        // First pass: measures positions for views whose window visibility is 0 (View.VISIBLE) and
        // totals them, so the task list grows once.
        for (int i = 0; i < viewCount; i++) {
            RecyclerView view = (RecyclerView) views.get(i);
            int windowVisibility = view.getWindowVisibility();
            PositionList positions = view.prefetchPositions;
            if (windowVisibility == 0) {
                positions.measureInto(view, false);
                totalTaskCount += positions.size;
            }
        }
        tasks.ensureCapacity(totalTaskCount);

        int taskIndex = 0;
        for (int i = 0; i < viewCount; i++) {
            RecyclerView view = (RecyclerView) views.get(i);
            if (view.getWindowVisibility() == 0) {
                PositionList positions = view.prefetchPositions;
                // Example: deltas 10 and -30 give distance 40. A pair whose count is 25 becomes
                // immediate; one whose count is 50 does not.
                int firstDistance = Math.abs(positions.firstPosition);
                int distance = Math.abs(positions.lastPosition) + firstDistance;
                // pairs holds positions and counts interleaved, so size pairs span size*2 slots:
                // size 3 visits slots 0, 2 and 4.
                for (int pair = 0; pair < positions.size << 1; pair += 2) {
                    PrefetchTask task;
                    if (taskIndex >= tasks.size()) {
                        task = new PrefetchTask();
                        tasks.add(task);
                    } else {
                        task = (PrefetchTask) tasks.get(taskIndex);
                    }
                    int[] pairs = positions.pairs;
                    int count = pairs[pair + 1];
                    task.immediate = count <= distance;
                    task.distance = distance;
                    task.count = count;
                    task.view = view;
                    task.position = pairs[pair];
                    taskIndex++;
                }
            }
        }

        // The loop below stops at the first task whose view is null.
        Collections.sort(tasks, prefetchComparator);

        for (int i = 0; i < tasks.size(); i++) {
            PrefetchTask prefetchTask = (PrefetchTask) tasks.get(i);
            RecyclerView taskView = prefetchTask.view;
            if (taskView == null) {
                break;
            }

            // Immediate tasks get no time limit; all others must finish by the frame deadline.
            long taskDeadline = prefetchTask.immediate ? Long.MAX_VALUE : deadline;
            ViewHolderRecord holder = prefetchPosition(taskView, prefetchTask.position, taskDeadline);
            // Nested prefetching happens only for a valid scrap holder that refers to a nested
            // RecyclerView.
            if (holder != null && holder.holderRef != null && holder.isScrap() && !holder.isInvalid()) {
                RecyclerView nestedPrefetchRv = (RecyclerView) holder.holderRef.get();
                if (nestedPrefetchRv != null) {
                    // A nested list that has hasNestedPrefetch set and has children first ends its
                    // animations, detaches its recycler from the layout manager and drops its
                    // cached views.
                    if (nestedPrefetchRv.hasNestedPrefetch && nestedPrefetchRv.childHelper.getChildCount() != 0) {
                        Recycler recycler = nestedPrefetchRv.recycler;
                        ItemAnimator animator = nestedPrefetchRv.itemAnimator;
                        if (animator != null) {
                            animator.endAnimations();
                        }

                        LayoutManager layoutManager = nestedPrefetchRv.layoutManager;
                        if (layoutManager != null) {
                            layoutManager.detachRecycler(recycler);
                            nestedPrefetchRv.layoutManager.detachRecyclerView(recycler);
                        }

                        recycler.cachedViews.clear();
                        recycler.updateViewCacheSize();
                    }

                    PositionList nestedPositions = nestedPrefetchRv.prefetchPositions;
                    nestedPositions.measureInto(nestedPrefetchRv, true);
                    if (nestedPositions.size != 0) {
                        try {
                            Trace.beginSection("RV Nested Prefetch");
                            RecyclerState state = nestedPrefetchRv.state;
                            WordsAdapterBase helper = nestedPrefetchRv.adapter;
                            // Marks the nested state as a fresh layout step with the adapter's
                            // current count. Nested fetches always use the frame deadline, never
                            // the unlimited one.
                            state.layoutStep = 1;
                            state.itemCount = helper.getItemCount();
                            state.structureChanged = false;
                            state.inPreLayout = false;
                            state.trackOldChange = false;

                            for (int pair = 0; pair < nestedPositions.size << 1; pair += 2) {
                                prefetchPosition(nestedPrefetchRv, nestedPositions.pairs[pair], deadline);
                            }
                        } finally {
                            Trace.endSection();
                        }
                    }
                }
            }

            // Clearing every field, view included, readies the task for reuse and makes a later
            // round stop at it.
            prefetchTask.immediate = false;
            prefetchTask.distance = 0;
            prefetchTask.count = 0;
            prefetchTask.view = null;
            prefetchTask.position = 0;
        }
    }

    @Override
    public final void run() {
        ArrayList recyclerviews = this.views;
        try {
            Trace.beginSection("RV Prefetch");
            if (!recyclerviews.isEmpty()) {
                int recyclerviewsSize = recyclerviews.size();
                long drawingTime = 0L;
                for (int i = 0; i < recyclerviewsSize; i++) {
                    View recyclerView = (RecyclerView) recyclerviews.get(i);
                    if (recyclerView.getWindowVisibility() == 0) {
                        drawingTime = Math.max(recyclerView.getDrawingTime(), drawingTime);
                    }
                }
                // 0 means no view is visible, so nothing is flushed. Example: a drawing time of 16
                // ms gives 16,000,000 ns plus prefetchDelay as the deadline.
                if (drawingTime != 0L) {
                    this.flushPrefetch(TimeUnit.MILLISECONDS.toNanos(drawingTime) + this.prefetchDelay);
                }
            }
        } finally {
            // Cleared in finally so the next addPosition can post again, even after a failure.
            this.frameDeadline = 0L;
            Trace.endSection();
        }
    }
}
