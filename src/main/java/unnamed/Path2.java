package unnamed;

import android.graphics.Path;

/**
 * A corner outline being built (Material's ShapePath): it starts at a point and goes on in
 * straight lines, drawn into an android.graphics.Path. The two angles of reset are the directions
 * in which the outline's shadow starts and ends.
 */
public final class Path2 {
    public final Path path = new Path();
    public float endX;
    public float endY;
    public float startShadowAngle;
    public float endShadowAngle;

    public void reset(float startX, float startY, float startShadowAngle, float endShadowAngle) {
        path.reset();
        path.moveTo(startX, startY);
        this.endX = startX;
        this.endY = startY;
        this.startShadowAngle = startShadowAngle;
        this.endShadowAngle = endShadowAngle;
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
        this.endX = x;
        this.endY = y;
    }
}
