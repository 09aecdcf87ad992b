package unnamed;

import android.view.View;

/**
 * position -1 and coordinate Integer.MIN_VALUE together mean no anchor is set.
 */
public final class AnchorInfo {
    public s10 orientation;
    public int position;
    public int coordinate;
    public boolean layoutFromEnd;
    public boolean valid;

    public AnchorInfo() {
        reset();
    }

    public final void assignCoordinate() {
        this.coordinate = this.layoutFromEnd ? this.orientation.g() : this.orientation.j();
    }

    public final void assignFromView(View view, int i) {
        // The delta is 0 whenever orientation.b equals Integer.MIN_VALUE.
        int spaceDelta = Integer.MIN_VALUE == this.orientation.b ? 0 : this.orientation.k() - this.orientation.b;
        // A non-negative delta uses the view's edge directly; only a negative delta reaches the
        // clamping below.
        if (spaceDelta >= 0) {
            if (this.layoutFromEnd) {
                int viewEnd = this.orientation.b(view);
                s10 helper = this.orientation;
                this.coordinate = (Integer.MIN_VALUE == helper.b ? 0 : helper.k() - helper.b) + viewEnd;
            } else {
                this.coordinate = this.orientation.e(view);
            }
            this.position = i;
            return;
        }
        this.position = i;
        if (this.layoutFromEnd) {
            int endGap = (this.orientation.g() - spaceDelta) - this.orientation.b(view);
            this.coordinate = this.orientation.g() - endGap;
            if (endGap > 0) {
                int estimatedStart = this.coordinate - this.orientation.c(view);
                int start = this.orientation.j();
                int startOverflow = estimatedStart - (Math.min(this.orientation.e(view) - start, 0) + start);
                if (startOverflow < 0) {
                    // The shift is capped at endGap; for example, endGap 30 and startOverflow -50
                    // move the coordinate by 30.
                    this.coordinate += Math.min(endGap, -startOverflow);
                    return;
                }
                return;
            }
            return;
        }
        int viewStart = this.orientation.e(view);
        int startGap = viewStart - this.orientation.j();
        this.coordinate = viewStart;
        if (startGap > 0) {
            int estimatedEnd = this.orientation.c(view) + viewStart;
            int endGap2 = (this.orientation.g() - spaceDelta) - this.orientation.b(view);
            int endOverflow = (this.orientation.g() - Math.min(0, endGap2)) - estimatedEnd;
            if (endOverflow < 0) {
                // The shift is capped at startGap, mirroring the layoutFromEnd branch.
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
