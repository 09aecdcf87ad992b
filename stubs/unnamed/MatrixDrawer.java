package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** Stand-in for Material's ShapePath.ShadowCompatOperation: the draw hook the tree's copies override. */
public abstract class MatrixDrawer {
    public abstract void draw(Matrix matrix, ShadowPaints shadowPaints, int shadowSize, Canvas canvas);
}
