/*
 * Collects prefetch positions for a RecyclerView as flat (adapter position, pixel distance) pairs.
 * measureInto clears the list, asks the layout manager to add pairs through add, and raises the
 * manager's observed maximum when more pairs than before were collected. Raising that maximum is
 * followed by a view cache size update.
 */
package unnamed;

import java.util.Arrays;

public final class PositionList {
    public int lastPosition;
    public int firstPosition;
    public int[] pairs;
    public int size;

    public final void add(int adapterPosition, int pixelDistance) {
        if (adapterPosition < 0) {
            Errors.fail("Layout positions must be non-negative");
            return;
        }
        if (pixelDistance < 0) {
            Errors.fail("Pixel distance must be non-negative");
            return;
        }
        // Pair i occupies slots 2i and 2i+1. The first array holds 2 pairs, and a full array grows
        // to size * 4 ints, which doubles it: at size 2, dataSize 4 reaches length 4, so a new
        // int[8] is made.
        final int dataSize = size * 2;
        if (pairs == null) {
            pairs = new int[4];
            Arrays.fill(pairs, -1);
        } else if (dataSize >= pairs.length) {
            final int[] old = pairs;
            pairs = new int[size * 4];
            System.arraycopy(old, 0, pairs, 0, old.length);
        }

        pairs[dataSize] = adapterPosition;
        pairs[dataSize + 1] = pixelDistance;

        size++;
    }

    public final void measureInto(RecyclerView view, boolean shadowLayout) {
        size = 0;
        if (pairs != null) {
            // Refilling with -1 keeps stale pairs past size from looking like real positions.
            Arrays.fill(pairs, -1);
        }

        final LayoutManager manager = view.layoutManager;
        if (view.adapter != null && manager != null && manager.itemPrefetchEnabled) {
            // Shadow layouts ask for initial positions across the adapter's item count; other
            // layouts ask for positions next to lastPosition and firstPosition. In both cases
            // nothing is asked while updates are pending.
            if (shadowLayout) {
                if (!view.adapterHelper.hasPending()) {
                    manager.collectInitialPrefetchPositions(view.adapter.getItemCount(), this);
                }
            } else {
                if (!view.hasPendingUpdates()) {
                    manager.collectAdjacentPrefetchPositions(lastPosition, firstPosition, view.state, this);
                }
            }

            if (size > manager.prefetchMaxCountObserved) {
                manager.prefetchMaxCountObserved = size;
                // Records whether the new peak came from an initial prefetch.
                manager.prefetchMaxObservedInInitialPrefetch = shadowLayout;
                view.recycler.updateViewCacheSize();
            }
        }
    }
}
