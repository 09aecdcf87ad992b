/*
 * Appends a line to (targetX, targetY) in untransformed coordinates by mapping the path through
 * the inverse of matrix, then back.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LineToOperation extends PathTransform {

    public float targetX;
    public float targetY;

    @Override
    public final void transformPath(Matrix matrix, Path path) {
        Matrix inverse = ((PathTransform)this).matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        path.lineTo(targetX, targetY);
        path.transform(matrix);
    }

}
