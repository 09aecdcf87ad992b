package unnamed;

import android.graphics.RectF;

/** Stand-in for Material's CutoutDrawable state: the shape state plus the rectangle cut out of it. */
public final class ClipRectState extends ShapeState {
    public RectF clipRect;

    public ClipRectState(ShapeState other) {
        super(other);
        clipRect = other instanceof ClipRectState ? ((ClipRectState) other).clipRect : new RectF();
    }
}
