/*
 * Records path drawing commands and a parallel list of shadow operations while tracking the
 * current point and heading angle. lineTo appends a line command and its shadow op. When the
 * heading changes, rotateTo first queues an arc shadow op at the current point that covers the
 * turn. applyTo replays only the commands onto a Path through a Matrix. reset sets the start and
 * current point and clears both lists; the constructor calls it with heading 270.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;

public final class PathBuilder {

        public final ArrayList commands = new ArrayList();

        public final ArrayList pendingOps = new ArrayList();

        public float startX;

        public float startY;

        public float lastX;

        public float lastY;

        public float angle;

        public float endAngle;

        public PathBuilder() {
            this.reset(0.0f, 0.0f, 270.0f, 0.0f);
        }

        public final void rotateTo(float targetAngle) {
            if (this.angle != targetAngle) {
                // The sweep is the clockwise difference wrapped into 0 to 360, so turning from 270
                // to 0 gives (0 - 270 + 360) % 360 = 90. A sweep above 180 adds no arc and leaves
                // the angle unchanged.
                float sweepAngle = (targetAngle - this.angle + 360.0f) % 360.0f;
                if (sweepAngle > 180.0f) {
                    return;
                }
                float x = this.lastX;
                float y = this.lastY;
                // The arc box has zero size at the current point, so the op only records a turn in
                // place.
                ArcToOperation op = new ArcToOperation(x, y, x, y);
                op.startAngle = this.angle;
                op.sweepAngle = sweepAngle;
                this.pendingOps.add(
                        new ArcShadowOperation(op));
                this.angle = targetAngle;
            }
        }

        public final void applyTo(Matrix matrix, Path path) {
            ArrayList arrayList = this.commands;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((PathTransform) arrayList.get(i)).transformPath(matrix, path);
            }
        }

        public final void lineTo(float x, float y) {
            LineToOperation op = new LineToOperation();
            op.targetX = x;
            op.targetY = y;
            this.commands.add(op);
            float fromX = this.lastX;
            float fromY = this.lastY;
            LineShadowOperation segment = new LineShadowOperation();
            segment.line = op;
            segment.startX = fromX;
            segment.startY = fromY;
            VarHandle.storeStoreFence();
            // The new heading is the segment's direction plus 270. The turn arc is queued before
            // the line's shadow op, so the shadows keep drawing order.
            float rotation = segment.heading() + 270.0f;
            float nextAngle = segment.heading() + 270.0f;
            this.rotateTo(rotation);
            this.pendingOps.add(segment);
            this.angle = nextAngle;
            this.lastX = x;
            this.lastY = y;
        }

        public final void reset(float startX, float startY, float angle, float endAngle) {
            this.lastX = startX;
            this.startX = startX;
            this.lastY = startY;
            this.startY = startY;
            this.angle = angle;
            // endAngle is kept within 360, so angle 270 with endAngle 180 gives 90.
            this.endAngle = (angle + endAngle) % 360.0f;
            this.commands.clear();
            this.pendingOps.clear();
        }
    }
