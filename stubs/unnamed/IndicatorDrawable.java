package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Stand-in for Material's DrawingDelegate: the drawing hooks a progress drawable calls. */
public abstract class IndicatorDrawable {
    public IndicatorSpec settings;

    public abstract void prepare(Canvas canvas, Rect bounds, float progress, boolean showing, boolean hiding);

    public abstract void drawSegment(Canvas canvas, Paint paint, float start, float end, int color, int gap, int count);

    public abstract void drawIndicatorSegment(Canvas canvas, Paint paint, IndicatorSegment segment, int gap);

    public abstract int getHeight();

    public abstract int getWidth();
}
