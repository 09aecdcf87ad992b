/*
 * Paints a soft shadow for a pie-shaped arc described by ShadowParams, using a radial gradient
 * whose colour stops are written into the static colors and positions arrays of ShadowPaints on
 * every call. The caller's matrix is applied inside a save/restore pair, so the canvas state is
 * the same afterwards.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class ArcShadowDrawer extends MatrixDrawer {
    public final ShadowParams shadowParams;

    public ArcShadowDrawer(ShadowParams shadowParams) {
        this.shadowParams = shadowParams;
    }

    @Override
    public final void draw(Matrix matrix, ShadowPaints shadowPaints, int shadowSize, Canvas canvas) {
        RectF scratchRect = ShadowParams.scratchRect;
        ShadowParams shadowParams = this.shadowParams;
        float startAngle = shadowParams.startAngle;
        float sweepAngle = shadowParams.sweepAngle;
        RectF bounds = new RectF(shadowParams.left, shadowParams.top, shadowParams.right, shadowParams.bottom);
        Paint paint = shadowPaints.paint;
        boolean negativeSweep;
        if (sweepAngle < 0.0f) {
            negativeSweep = true;
        } else {
            negativeSweep = false;
        }
        Path path = shadowPaints.path;
        int[] colors = ShadowPaints.colors;
        // A negative sweep reverses the colour order and skips building the wedge path and growing
        // the bounds, so the gradient then spans only the original oval.
        if (negativeSweep) {
            colors[0] = 0;
            colors[1] = shadowPaints.shadowEndColor;
            colors[2] = shadowPaints.shadowMidColor;
            colors[3] = shadowPaints.shadowStartColor;
        } else {
            path.rewind();
            path.moveTo(bounds.centerX(), bounds.centerY());
            path.arcTo(bounds, startAngle, sweepAngle);
            path.close();
            // Growing the bounds outward by shadowSize on each side lets the gradient fade beyond
            // the arc's own edge.
            bounds.inset(-shadowSize, -shadowSize);
            colors[0] = 0;
            colors[1] = shadowPaints.shadowStartColor;
            colors[2] = shadowPaints.shadowMidColor;
            colors[3] = shadowPaints.shadowEndColor;
        }
        float radius = bounds.width() / 2.0f;
        // A zero or negative width would divide by zero below and give an invalid gradient radius,
        // so nothing is drawn.
        if (radius <= 0.0f) {
            return;
        }
        // Example: radius 50 and shadowSize 10 give innerStop 0.8, and the middle stop becomes
        // 0.9, halfway from innerStop to the outer rim.
        float innerStop = 1.0f - (shadowSize / radius);
        float[] positions = ShadowPaints.positions;
        positions[1] = innerStop;
        positions[2] = (1.0f - innerStop) / 2.0f + innerStop;
        paint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius, colors, positions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        // Scaling y by height/width turns the circular gradient into one that follows an oval with
        // the bounds' aspect.
        canvas.scale(1.0f, bounds.height() / bounds.width());
        if (!negativeSweep) {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, shadowPaints.cornerPaint);
        }
        canvas.drawArc(bounds, startAngle, sweepAngle, true, paint);
        canvas.restore();
    }
}
