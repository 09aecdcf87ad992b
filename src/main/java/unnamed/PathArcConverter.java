/*
 * Converts an elliptical arc, given by its endpoints, radii, rotation and the large-arc and sweep
 * flags, into cubic Bézier curves appended to a Path. The endpoints are mapped into a space where
 * the ellipse is a unit circle, and the centre and start and end angles are solved there. The arc
 * is then split into pieces of at most 45 degrees, each approximated from the ellipse's points and
 * tangents.
 */
package unnamed;

import android.graphics.Path;
import android.util.Log;

public final class PathArcConverter {
    public char command;
    public float[] params;

    // Appends an elliptical arc to the path as a series of cubic Bézier segments
    public static void addArc(
            Path outPath,
            float x0, float y0,
            float x1, float y1,
            float a, float b,
            float theta,
            boolean isLargeArc,
            boolean isSweep) {
        // Convert rotation angle from degrees to radians
        double thetaD = Math.toRadians(theta);
        // Pre-compute rotation matrix entries
        double cosTheta = Math.cos(thetaD);
        double sinTheta = Math.sin(thetaD);
        // Transform (x0, y0) and (x1, y1) into unit space
        // using (inverse) rotation, followed by (inverse) scale
        double x0p = (x0 * cosTheta + y0 * sinTheta) / a;
        double y0p = (-x0 * sinTheta + y0 * cosTheta) / b;
        double x1p = (x1 * cosTheta + y1 * sinTheta) / a;
        double y1p = (-x1 * sinTheta + y1 * cosTheta) / b;

        // Compute differences and averages
        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double xm = (x0p + x1p) / 2;
        double ym = (y0p + y1p) / 2;
        // Solve for intersecting unit circles
        double dsq = dx * dx + dy * dy;
        if (dsq == 0.0) {
            Log.w("PathParser", " Points are coincident");
            // Points are coincident
            return;
        }
        // disc is 1/d² minus 1/4 for chord length d in unit space, and goes negative once the
        // chord exceeds the unit diameter 2. For d² = 16 the radii are scaled by 4 / 1.99999,
        // slightly over 2, so the retried chord just fits.
        double disc = 1.0 / dsq - 1.0 / 4.0;
        if (disc < 0.0) {
            Log.w("PathParser", "Points are too far apart " + dsq);
            float adjust = (float) (Math.sqrt(dsq) / 1.99999);
            addArc(outPath, x0, y0, x1, y1, a * adjust,
                    b * adjust, theta, isLargeArc, isSweep);
            return;
        }
        double s = Math.sqrt(disc);
        double sdx = s * dx;
        double sdy = s * dy;
        double cx;
        double cy;
        // Two centres fit both points; equal flags take one side of the chord, differing flags the
        // other.
        if (isLargeArc == isSweep) {
            cx = xm - sdy;
            cy = ym + sdx;
        } else {
            cx = xm + sdy;
            cy = ym - sdx;
        }

        double eta0 = Math.atan2(y0p - cy, x0p - cx);

        double eta1 = Math.atan2(y1p - cy, x1p - cx);

        double sweep = (eta1 - eta0);
        // Forces the sweep direction to match the flag; for example a computed sweep of -π/2 with
        // isSweep true becomes 3π/2.
        if (isSweep != (sweep >= 0)) {
            if (sweep > 0) {
                sweep -= 2 * Math.PI;
            } else {
                sweep += 2 * Math.PI;
            }
        }

        // Maps the centre back out of unit space: scale by the radii, then rotate.
        cx *= a;
        cy *= b;
        double tcx = cx;
        cx = cx * cosTheta - cy * sinTheta;
        cy = tcx * sinTheta + cy * cosTheta;

        // A sweep of 3π/2 gives 6 segments of π/4 each.
        int segments = (int) Math.ceil(Math.abs(sweep * 4 / Math.PI));

        double eta = eta0;
        double cosPhi = Math.cos(thetaD);
        double sinPhi = Math.sin(thetaD);
        double cosEta = Math.cos(eta);
        double sinEta = Math.sin(eta);
        // cubicTo draws from the path's current point, so the path must already stand at (x0, y0);
        // e1 starts there and ep1 is the ellipse tangent at eta0.
        double e1x = x0;
        double e1y = y0;
        double ep1x = (-a * cosPhi * sinEta) - (b * sinPhi * cosEta);
        double ep1y = (-a * sinPhi * sinEta) + (b * cosPhi * cosEta);

        double anglePerSegment = sweep / segments;
        for (int i = 0; i < segments; i++) {
            double eta2 = eta + anglePerSegment;
            double sinEta2 = Math.sin(eta2);
            double cosEta2 = Math.cos(eta2);
            double e2x = cx + (a * cosPhi * cosEta2) - (b * sinPhi * sinEta2);
            double e2y = cy + (a * sinPhi * cosEta2) + (b * cosPhi * sinEta2);
            double ep2x = -a * cosPhi * sinEta2 - b * sinPhi * cosEta2;
            double ep2y = -a * sinPhi * sinEta2 + b * cosPhi * cosEta2;
            double tanDiff2 = Math.tan((eta2 - eta) / 2);
            // alpha scales the end tangents into control-point offsets for the cubic that
            // approximates this slice.
            double alpha =
                    Math.sin(eta2 - eta) * (Math.sqrt(4 + (3 * tanDiff2 * tanDiff2)) - 1) / 3;
            double q1x = e1x + alpha * ep1x;
            double q1y = e1y + alpha * ep1y;
            double q2x = e2x - alpha * ep2x;
            double q2y = e2y - alpha * ep2y;
            // Zero-length line before each segment
            outPath.rLineTo(0f,0f);

            outPath.cubicTo((float) q1x, (float) q1y, (float) q2x, (float) q2y,
                    (float) e2x, (float) e2y);
            eta = eta2;
            e1x = e2x;
            e1y = e2y;
            ep1x = ep2x;
            ep1y = ep2y;
        }
    }
}
