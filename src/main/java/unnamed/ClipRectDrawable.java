/*
 * Draws its shape with an optional rectangle cut out. setClipRect edits the rectangle held in the
 * shared state and redraws only when a value actually changes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.lang.invoke.VarHandle;

public final class ClipRectDrawable extends ShapeStateDrawable {
    public static final int DEFAULT_VALUE;
    public ClipRectState state;

    static {
        DEFAULT_VALUE = 0;
    }

    public ClipRectDrawable(ShapeState state) {
        super(state);
    }

    @Override
    public final void drawShape(Canvas canvas) {
        // An empty rect, such as one with left equal to right, means no cutout, so the canvas is
        // neither saved nor clipped.
        if (this.state.clipRect.isEmpty()) {
            super.drawShape(canvas);
        } else {
            // save and restore bracket the clip, so the cutout does not leak into later drawing on
            // the same canvas.
            canvas.save();
            canvas.clipOutRect(this.state.clipRect);
            super.drawShape(canvas);
            canvas.restore();
        }

    }

    @Override
    public final Drawable mutate() {
        ClipRectState current = this.state;
        ClipRectState copy = new ClipRectState(current);
        // The copy is given the same RectF object as the old state.
        copy.clipRect = current.clipRect;
        // The fence makes the copy's field writes visible before state is published to other
        // threads.
        VarHandle.storeStoreFence();
        this.state = copy;
        return (Drawable) this;
    }

    public final void setClipRect(float left, float top, float right, float bottom) {
        RectF rect = this.state.clipRect;
        // Floats are compared exactly, and identical values skip invalidateSelf, which avoids a
        // redraw.
        if (!(left == rect.left && top == rect.top && right == rect.right && bottom == rect.bottom)) {
            rect.set(left, top, right, bottom);
            this.invalidateSelf();
        }

    }
}
