package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.BitSet;

/**
 * Stand-in for Material's MaterialShapeDrawable: only the members the tree's copies use. The tree has no shape
 * model to fill, so drawShape draws nothing here.
 */
public class ShapeStateDrawable extends Drawable {
    public final ShapeState shapeState;
    /** Which of the 8 recorded shadow operations (4 edges, then 4 corners) the platform cannot draw. */
    public final BitSet flags = new BitSet(8);
    public final EdgeData[] edgeDrawers = new EdgeData[4];
    public final EdgeData[] cornerDrawers = new EdgeData[4];

    public ShapeStateDrawable(ShapeState state) {
        this.shapeState = state;
    }

    public void drawShape(Canvas canvas) {
    }

    @Override
    public void draw(Canvas canvas) {
        drawShape(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
