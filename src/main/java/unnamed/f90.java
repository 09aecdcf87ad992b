package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/** A straight line to (b, c), in the builder's frame. */
public final class f90 extends g90 {
    public float b;
    public float c;

    @Override
    public final void transformPath(Matrix matrix, Path path) {
        matrix.invert(inverse);
        path.transform(inverse);
        path.lineTo(b, c);
        path.transform(matrix);
    }
}
