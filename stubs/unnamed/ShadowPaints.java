package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

/** Stand-in for Material's ShadowRenderer: only the members the tree's copies read. */
public final class ShadowPaints {
    /** Gradient colours and stops shared by every corner draw, overwritten on each one. */
    public static final int[] colors = new int[4];
    public static final float[] positions = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint paint = new Paint();
    public final Paint cornerPaint = new Paint();
    public final Path path = new Path();
    public int shadowStartColor;
    public int shadowMidColor;
    public int shadowEndColor;
}
