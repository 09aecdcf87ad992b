package unnamed;

import android.graphics.Matrix;

import java.util.List;

/** Stand-in for Material's ShapePath shadow operation of a whole edge or corner: its operations and transform. */
public final class EdgeData {
    public final List operations;
    public final Matrix matrix;

    public EdgeData(List operations, Matrix matrix) {
        this.operations = operations;
        this.matrix = matrix;
    }
}
