package unnamed;

import android.graphics.RectF;

/** Stand-in for Material's CornerSize as sized against bounds: only the member the tree's copies call. */
public interface RectSize {
    float sizeOf(RectF bounds);
}
