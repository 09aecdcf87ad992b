package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/** An arc in the oval (left, top, right, bottom) from startAngle sweeping sweepAngle degrees, in the builder's frame. */
public final class ArcToOperation extends PathTransform {
    public final RectF bounds;
    public float startAngle;
    public float sweepAngle;

    public ArcToOperation(float left, float top, float right, float bottom) {
        bounds = new RectF(left, top, right, bottom);
    }

    @Override
    public final void transformPath(Matrix matrix, Path path) {
        matrix.invert(this.matrix);
        path.transform(this.matrix);
        path.arcTo(bounds, startAngle, sweepAngle, false);
        path.transform(matrix);
    }
}
