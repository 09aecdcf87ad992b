package unnamed;

import android.graphics.RectF;

/** Stand-in for Material's CornerSize as CornerPathBuilder uses it: the size of a corner for given bounds. */
public interface StateMap {
    float resolve(RectF bounds);
}
