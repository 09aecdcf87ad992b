/*
 * Margin layout params that add an order and an alignment byte to the standard fields. Only the
 * constructor taking another ExtendedMarginLayoutParams carries order across; the other
 * constructors leave order at 0, and no constructor sets alignment.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedMarginLayoutParams extends ViewGroup.MarginLayoutParams {
    public int order = 0;
    public byte alignment;

    public ExtendedMarginLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public ExtendedMarginLayoutParams(ExtendedMarginLayoutParams other) {
        super(other);
        this.order = other.order;
    }

    public ExtendedMarginLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedMarginLayoutParams(int width, int height) {
        super(width, height);
    }
}
