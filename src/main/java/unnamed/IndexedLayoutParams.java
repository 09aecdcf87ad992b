/*
 * Layout params that add a position and a flags word. Only the width/height constructor sets
 * position to -1; the other three leave position and flags at the Java default of 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class IndexedLayoutParams extends CompatLayoutParams {
    public int flags;
    public int position;

    public IndexedLayoutParams(int i, int i2) {
        super(i, i2);
        this.position = -1;
        this.flags = 0;
    }

    public IndexedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public IndexedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public IndexedLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
