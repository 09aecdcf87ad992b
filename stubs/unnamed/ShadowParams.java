package unnamed;

import android.graphics.RectF;

/** Stand-in for Material's ShapePath.PathArcOperation: the oval, start and sweep of an arc. */
public final class ShadowParams {
    public static final RectF scratchRect = new RectF();
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float startAngle;
    public float sweepAngle;
}
