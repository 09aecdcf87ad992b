/*
 * Anchor for a layout pass: a position and a pixel coordinate along the axis given by orientation,
 * plus direction and validity flags. reset restores the unset state, with position -1 and
 * coordinate Integer.MIN_VALUE. assignCoordinate snaps the coordinate to the padded start or end
 * edge. assignFromView takes the coordinate from a child view and corrects it for any change in
 * total space since orientation.lastTotalSpace was recorded.
 */
package unnamed;

import android.view.View;

public final class AnchorInfo {
    public LayoutOrientationHelper orientation;
    public int position;
    public int coordinate;
    public boolean layoutFromEnd;
    public boolean valid;

    public AnchorInfo() {
        reset();
    }

    /**
     * Uses the end edge when laying out from the end, otherwise the start edge; orientation must
     * be set first.
     */
    public final void assignCoordinate() {
        this.coordinate = this.layoutFromEnd ? this.orientation.getEndAfterPadding() : this.orientation.getStartAfterPadding();
    }

    public final void assignFromView(View view, int i) {
        // The delta is 0 whenever orientation.lastTotalSpace equals Integer.MIN_VALUE.
        int spaceDelta = Integer.MIN_VALUE == this.orientation.lastTotalSpace ? 0 : this.orientation.getTotalSpace() - this.orientation.lastTotalSpace;
        if (spaceDelta >= 0) {
            if (this.layoutFromEnd) {
                int viewEnd = this.orientation.getDecoratedEnd(view);
                LayoutOrientationHelper helper = this.orientation;
                // This is the same delta as spaceDelta, added so that an end anchor follows the
                // grown space.
                this.coordinate = (Integer.MIN_VALUE == helper.lastTotalSpace ? 0 : helper.getTotalSpace() - helper.lastTotalSpace) + viewEnd;
            } else {
                this.coordinate = this.orientation.getDecoratedStart(view);
            }
            this.position = i;
            return;
        }
        this.position = i;
        if (this.layoutFromEnd) {
            // Space shrank, so endGap is how far the view's end sits before the old end edge.
            // Example: end 1000, delta -100 and view end 950 give endGap 150 and coordinate 850.
            int endGap = (this.orientation.getEndAfterPadding() - spaceDelta) - this.orientation.getDecoratedEnd(view);
            this.coordinate = this.orientation.getEndAfterPadding() - endGap;
            if (endGap > 0) {
                int estimatedStart = this.coordinate - this.orientation.getDecoratedMeasurement(view);
                int start = this.orientation.getStartAfterPadding();
                int startOverflow = estimatedStart - (Math.min(this.orientation.getDecoratedStart(view) - start, 0) + start);
                if (startOverflow < 0) {
                    // Shifts toward the end only by as much as the view would overrun the start,
                    // and never by more than endGap.
                    this.coordinate += Math.min(endGap, -startOverflow);
                    return;
                }
                return;
            }
            return;
        }
        int viewStart = this.orientation.getDecoratedStart(view);
        int startGap = viewStart - this.orientation.getStartAfterPadding();
        this.coordinate = viewStart;
        if (startGap > 0) {
            int estimatedEnd = this.orientation.getDecoratedMeasurement(view) + viewStart;
            int endGap2 = (this.orientation.getEndAfterPadding() - spaceDelta) - this.orientation.getDecoratedEnd(view);
            int endOverflow = (this.orientation.getEndAfterPadding() - Math.min(0, endGap2)) - estimatedEnd;
            if (endOverflow < 0) {
                // Example: padding start 0, view start 50, size 200, end 200, delta -100 and view
                // end 250 give endOverflow -50 and coordinate 0.
                this.coordinate -= Math.min(startGap, -endOverflow);
            }
        }
    }

    public final void reset() {
        this.position = -1;
        this.coordinate = Integer.MIN_VALUE;
        this.layoutFromEnd = false;
        this.valid = false;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "AnchorInfo{mPosition=" + this.position + ", mCoordinate=" + this.coordinate + ", mLayoutFromEnd=" + this.layoutFromEnd + ", mValid=" + this.valid + '}';
    }
}
