package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/** One drawing step of a PathBuilder (the shape-path copy): applied to a path in the given frame. */
public abstract class g90 {
    protected final Matrix inverse = new Matrix();

    public abstract void transformPath(Matrix matrix, Path path);
}
