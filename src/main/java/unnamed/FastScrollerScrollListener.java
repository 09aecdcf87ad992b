/*
 * Recomputes the fast scroller's thumb geometry after each scroll of the recycler view. It reads
 * the current offsets and scroll ranges, decides separately whether each axis shows a bar, and
 * writes thumb offset and length into the scroller's fields. It then moves the scroller to state
 * 1, or to state 0 when neither bar is shown.
 */
package unnamed;

public final class FastScrollerScrollListener extends ScrollListener {
    public FastScroller scroller;

    @Override
    public void onScrolled(RecyclerView recyclerView) {
        FastScroller fastScroller = this.scroller;
        int horizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
        int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        int scrollbarSize = fastScroller.minTrackSize;
        int range = fastScroller.recyclerView.computeVerticalScrollRange();
        int trackPaintSize = fastScroller.verticalTrackLength;
        boolean z = true;
        // A vertical bar shows only when the content is longer than the track and the track is at
        // least the minimum track size.
        fastScroller.verticalVisible = range - trackPaintSize > 0 && trackPaintSize >= scrollbarSize;
        int range2 = fastScroller.recyclerView.computeHorizontalScrollRange();
        int trackPaintSize2 = fastScroller.horizontalTrackLength;
        if (range2 - trackPaintSize2 <= 0 || trackPaintSize2 < scrollbarSize) {
            z = false;
        }
        fastScroller.horizontalVisible = z;
        // With no bar on either axis, the scroller is dropped to state 0; setState is skipped when
        // it is already 0.
        if (!fastScroller.verticalVisible && !fastScroller.horizontalVisible) {
            if (fastScroller.state != 0) {
                fastScroller.setState(0);
            }
        } else {
            if (fastScroller.verticalVisible) {
                float f = trackPaintSize / 2.0f;
                // The result is the thumb's center. For example, with range 2000, track 500 and
                // offset 0, the center is (0+250)*500/2000 = 62 and the length is min(500,
                // 250000/2000) = 125, so the thumb starts at the top.
                fastScroller.verticalThumbOffset = (int) (((verticalScrollOffset + f) * trackPaintSize) / range);
                fastScroller.verticalThumbLength = Math.min(trackPaintSize, (trackPaintSize * trackPaintSize) / range);
            }
            if (fastScroller.horizontalVisible) {
                float f2 = trackPaintSize2 / 2.0f;
                fastScroller.horizontalThumbOffset = (int) (((horizontalScrollOffset + f2) * trackPaintSize2) / range2);
                fastScroller.horizontalThumbLength = Math.min(trackPaintSize2, (trackPaintSize2 * trackPaintSize2) / range2);
            }
            // Only states 0 and 1 are moved to 1; any other state the scroller is in is left as it
            // is.
            if (fastScroller.state == 0 || fastScroller.state == 1) {
                fastScroller.setState(1);
            }
        }
    }
}
