/*
 * Traces a rectangle's outline from four corner shapes and four side shapes taken from a
 * ShapeAppearance. The first pass of buildPath draws each corner into its own PathBuilder in local
 * coordinates and computes two matrices per corner: one places the corner at its point of the
 * bounds, the other places the side that follows it. The second pass joins corner, side, corner
 * and so on, clockwise, into the destination, and can store a snapshot of each piece in a
 * recorder. The scratch paths, arrays and matrices are fields reused on every call, so calls on
 * one instance must not overlap.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * Builds the outline of a shape into a destination {@link Path}, recording each edge and corner as a sequence of
 * {@link PathBuilder} operations plus the transform used to place it. When {@code clipOverlapEnabled} is set, shapes
 * that overlap their neighbours are clipped against the bounds and merged into the outline separately.
 */
public final class CornerPathBuilder {

    /**
     * Index i covers corner i (0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left):
     * edgePaths[i] holds that corner's shape, edgeMatrices[i] places it, and cornerMatrices[i]
     * places the side drawn after it.
     */
    public final PathBuilder[] edgePaths = new PathBuilder[4];
    public final Matrix[] edgeMatrices = new Matrix[4];
    public final Matrix[] cornerMatrices = new Matrix[4];

    public final PointF tempPoint = new PointF();
    public final Path overlapPath = new Path();
    public final Path boundsPath = new Path();
    /** Scratch builder reused per edge to emit each frame-treatment shape into. */
    public final PathBuilder shapePath = new PathBuilder();

    public final float[] pointsA = new float[2];
    public final float[] pointsB = new float[2];
    public final Path cornerPath = new Path();
    public final Path intersectPath = new Path();

    /**
     * Set to true by the constructor, so whether a side is clipped is decided for each side inside
     * buildPath.
     */
    public final boolean clipOverlapEnabled;

    public CornerPathBuilder() {
        clipOverlapEnabled = true;
        for (int i = 0; i < 4; i++) {
            edgePaths[i] = new PathBuilder();
            edgeMatrices[i] = new Matrix();
            cornerMatrices[i] = new Matrix();
        }
    }

    public final void buildPath(
            ShapeAppearance appearance,
            float interpolation,
            RectF bounds,
            MultiHandler boundsRecorder,
            Path destination) {
        // All three paths are rewound so nothing from the previous call survives; boundsPath then
        // holds the plain rectangle that clipped sides are cut against.
        destination.rewind();
        overlapPath.rewind();
        boundsPath.rewind();
        boundsPath.addRect(bounds, Path.Direction.CW);

        for (int i = 0; i < 4; i++) {
            CommonUtils corner = getCornerTreatment(appearance, i);
            StateMap size = getCornerSize(appearance, i);
            corner.addArc(edgePaths[i], interpolation, size.resolve(bounds));

            // The rotation for index i is (i+1)%4*90, giving 90, 180, 270 and 0 degrees for
            // indices 0 to 3. Because setTranslate comes before preRotate, local points are
            // rotated first and then moved to the corner point; for corner 1 that point is (right,
            // bottom).
            float edgeAngle = (i + 1) % 4 * 90;
            edgeMatrices[i].reset();
            getEdgeOrigin(bounds, i, tempPoint);
            edgeMatrices[i].setTranslate(tempPoint.x, tempPoint.y);
            edgeMatrices[i].preRotate(edgeAngle);

            // Place the corner so it continues off the end of its edge.
            PathBuilder edge = edgePaths[i];
            // The corner's last local point, mapped into bounds space, becomes the origin of the
            // side that follows, so that side starts exactly where the corner ends and shares its
            // rotation.
            pointsA[0] = edge.lastX;
            pointsA[1] = edge.lastY;
            edgeMatrices[i].mapPoints(pointsA);
            cornerMatrices[i].reset();
            cornerMatrices[i].setTranslate(pointsA[0], pointsA[1]);
            cornerMatrices[i].preRotate(edgeAngle);
        }

        for (int i = 0; i < 4; i++) {
            // End of this shape (last corner) should meet the start of the next shape.
            PathBuilder edge = edgePaths[i];
            pointsA[0] = edge.startX;
            pointsA[1] = edge.startY;
            edgeMatrices[i].mapPoints(pointsA);

            // The first corner opens the contour with moveTo; each later one draws a lineTo from
            // the end of the previous side.
            if (i == 0) {
                destination.moveTo(pointsA[0], pointsA[1]);
            } else {
                destination.lineTo(pointsA[0], pointsA[1]);
            }

            edgePaths[i].applyTo(edgeMatrices[i], destination);
            if (boundsRecorder != null) {
                PathBuilder edgePath = edgePaths[i];
                Matrix matrix = edgeMatrices[i];
                // The recorder's target must be a ShapeStateDrawable. Flag bit i is cleared, and
                // copies of the operation list and the matrix are stored, so later reuse of the
                // shared builders and matrices leaves the snapshot unchanged.
                ShapeStateDrawable shapeLayer = (ShapeStateDrawable) boundsRecorder.target;
                shapeLayer.flags.set(i, false);
                edgePath.rotateTo(edgePath.endAngle);
                Matrix matrixCopy = new Matrix(matrix);
                shapeLayer.edgeDrawers[i] =
                        new EdgeData(
                                new ArrayList<>(edgePath.pendingOps),
                                matrixCopy);
            }

            // From this point to the edge of the shape where the corner begins.
            int prevIndex = i;
            // The index wraps, so side 3 measures toward corner 0 and closes the loop.
            int nextIndex = (i + 1) % 4;
            PathBuilder prevEdge = edgePaths[prevIndex];
            pointsA[0] = prevEdge.lastX;
            pointsA[1] = prevEdge.lastY;
            edgeMatrices[prevIndex].mapPoints(pointsA);
            PathBuilder nextEdge = edgePaths[nextIndex];
            float nextX = nextEdge.startX;
            pointsB[0] = nextX;
            float nextY = nextEdge.startY;
            pointsB[1] = nextY;
            edgeMatrices[nextIndex].mapPoints(pointsB);

            // Length between the two ends, less a small safety margin.
            float shadowSize = (float) Math.hypot(pointsA[0] - pointsB[0], pointsA[1] - pointsB[1]) - 0.001F;
            if (shadowSize < 0) {
                shadowSize = 0;
            }

            PathBuilder temp = edgePaths[i];
            pointsA[0] = temp.lastX;
            pointsA[1] = temp.lastY;
            edgeMatrices[i].mapPoints(pointsA);
            float edgeOffset;
            // For indices 1 and 3 the offset is the horizontal distance from the center, otherwise
            // the vertical one; with bounds from 0 to 200 wide and the point at x = 200, it is
            // 100.
            if (i == 1 || i == 3) {
                edgeOffset = Math.abs(bounds.centerX() - pointsA[0]);
            } else {
                edgeOffset = Math.abs(bounds.centerY() - pointsA[1]);
            }

            PathBuilder shadowBuilder = this.shapePath;
            // The shared builder restarts at the origin with angle 270 before each side is drawn
            // into it.
            shadowBuilder.reset(0.0F, 0.0F, 270.0F, 0.0F);

            ModeTag edgeTreatment = getEdgeTreatment(appearance, i);
            edgeTreatment.drawFrame(shadowSize, edgeOffset, interpolation, shadowBuilder);

            cornerPath.reset();
            shadowBuilder.applyTo(cornerMatrices[i], cornerPath);
            // A side is split off when its treatment reports isSpecial or when its placed path
            // meets either neighbouring corner. It then goes into overlapPath as its own subpath
            // instead of continuing the destination contour. Each edgeIntersects call changes
            // cornerPath in place.
            if (clipOverlapEnabled
                    && (edgeTreatment.isSpecial() || edgeIntersects(cornerPath, prevIndex) || edgeIntersects(
                    cornerPath,
                    nextIndex))) {
                cornerPath.op(cornerPath, boundsPath, Path.Op.DIFFERENCE);
                // Collect the overlapping shape separately; it is unioned into the destination at the end.
                pointsA[0] = shadowBuilder.startX;
                pointsA[1] = shadowBuilder.startY;
                cornerMatrices[i].mapPoints(pointsA);
                overlapPath.moveTo(pointsA[0], pointsA[1]);
                shadowBuilder.applyTo(cornerMatrices[i], overlapPath);
            } else {
                shadowBuilder.applyTo(cornerMatrices[i], destination);
            }
            if (boundsRecorder != null) {
                Matrix matrix = cornerMatrices[i];
                ShapeStateDrawable shapeLayer = (ShapeStateDrawable) boundsRecorder.target;
                // Bits 4 to 7 cover the sides, with bit i + 4 for the side after corner i.
                shapeLayer.flags.set(i + 4, false);
                shadowBuilder.rotateTo(shadowBuilder.endAngle);
                Matrix matrixCopy = new Matrix(matrix);
                shapeLayer.cornerDrawers[i] =
                        new EdgeData(
                                new ArrayList<>(shadowBuilder.pendingOps),
                                matrixCopy);
            }
        }

        destination.close();
        overlapPath.close();
        // The union is done only when at least one side went into overlapPath.
        if (!overlapPath.isEmpty()) {
            destination.op(overlapPath, Path.Op.UNION);
        }
    }

    private void getEdgeOrigin(RectF bounds, int edgeIndex, PointF output) {
        switch (edgeIndex) {
            case 1:
                output.set(bounds.right, bounds.bottom);
                break;
            case 2:
                output.set(bounds.left, bounds.bottom);
                break;
            case 3:
                output.set(bounds.left, bounds.top);
                break;
            default:
                output.set(bounds.right, bounds.top);
                break;
        }
    }

    private CommonUtils getCornerTreatment(ShapeAppearance shapeAppearance, int index) {
        switch (index) {
            case 1:
                return shapeAppearance.bottomRightCorner;
            case 2:
                return shapeAppearance.bottomLeftCorner;
            case 3:
                return shapeAppearance.topLeftCorner;
            default:
                return shapeAppearance.topRightCorner;
        }
    }

    private StateMap getCornerSize(ShapeAppearance shapeAppearance, int index) {
        switch (index) {
            case 1:
                return shapeAppearance.bottomRightSize;
            case 2:
                return shapeAppearance.bottomLeftSize;
            case 3:
                return shapeAppearance.topLeftSize;
            default:
                return shapeAppearance.topRightSize;
        }
    }

    private ModeTag getEdgeTreatment(ShapeAppearance shapeAppearance, int index) {
        switch (index) {
            case 1:
                return shapeAppearance.rightEdge;
            case 2:
                return shapeAppearance.bottomEdge;
            case 3:
                return shapeAppearance.leftEdge;
            default:
                return shapeAppearance.topEdge;
        }
    }

    /**
     * Places corner edgeIndex into intersectPath and replaces overlapEdge with its intersection
     * with that corner, so the caller's path is changed. An empty RectF also fails the width and
     * height test, so the result is true exactly when the intersection's bounds are non-empty.
     */
    public final boolean edgeIntersects(Path overlapEdge, int edgeIndex) {
        intersectPath.reset();
        edgePaths[edgeIndex].applyTo(edgeMatrices[edgeIndex], intersectPath);

        RectF rectF = new RectF();
        overlapEdge.computeBounds(rectF, true);
        intersectPath.computeBounds(rectF, true);
        overlapEdge.op(intersectPath, Path.Op.INTERSECT);
        overlapEdge.computeBounds(rectF, true);
        return !rectF.isEmpty() || rectF.width() > 1.0F && rectF.height() > 1.0F;
    }
}
