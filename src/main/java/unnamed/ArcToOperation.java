package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/** An arc in the oval (left, top, right, bottom) from angle f sweeping g degrees, in the builder's frame. */
public final class e90 extends g90 {
    public final RectF bounds;
    public float f;
    public float g;

    public e90(float left, float top, float right, float bottom) {
        bounds = new RectF(left, top, right, bottom);
    }

    @Override
    public final void transformPath(Matrix matrix, Path path) {
        matrix.invert(inverse);
        path.transform(inverse);
        path.arcTo(bounds, f, g, false);
        path.transform(matrix);
    }
}
