package unnamed;

import android.graphics.Color;

/**
 * Stand-in for the CAM16 colour model: it approximates CAM16 with CIELAB/LCh (D65). j and jStar are
 * L*, chroma and hue are C*ab and h_ab (degrees), aStar and bStar are a* and b*.
 */
public final class Cam16Color {
    private static final float WHITE_X = 95.047f, WHITE_Z = 108.883f;

    public final float j, chroma, hue, jStar, aStar, bStar;

    private Cam16Color(float j, float chroma, float hue, float aStar, float bStar) {
        this.j = j;
        this.chroma = chroma;
        this.hue = hue;
        // jStar is set equal to j here, while CAM16-UCS derives J* from J as 1.7J / (1 + 0.007J),
        // so the two differ there.
        this.jStar = j;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    public static Cam16Color fromColor(int argb) {
        float r = Checks.linearized(Color.red(argb));
        float g = Checks.linearized(Color.green(argb));
        float b = Checks.linearized(Color.blue(argb));
        float[][] m = Checks.srgbToXyz;
        float fx = labF((m[0][0] * r + m[0][1] * g + m[0][2] * b) / WHITE_X);
        float fy = labF((m[1][0] * r + m[1][1] * g + m[1][2] * b) / 100.0f);
        float fz = labF((m[2][0] * r + m[2][1] * g + m[2][2] * b) / WHITE_Z);
        float a = 500.0f * (fx - fy);
        float bb = 200.0f * (fy - fz);
        float hue = (float) Math.toDegrees(Math.atan2(bb, a));
        return new Cam16Color(116.0f * fy - 16.0f, (float) Math.hypot(a, bb), hue < 0 ? hue + 360.0f : hue, a, bb);
    }

    public static Cam16Color fromJch(float j, float chroma, float hue) {
        double h = Math.toRadians(hue);
        return new Cam16Color(j, chroma, hue, (float) (chroma * Math.cos(h)), (float) (chroma * Math.sin(h)));
    }

    /** The opaque sRGB colour of this L*a*b*, each channel clamped to 0..255. */
    public int toColor(ColorViewingConditions conditions) {
        // The conditions argument is ignored, unlike CAM16, which converts back using the given
        // viewing conditions.
        float fy = (j + 16.0f) / 116.0f;
        double x = WHITE_X * labInv(fy + aStar / 500.0f) / 100.0;
        double y = labInv(fy);
        double z = WHITE_Z * labInv(fy - bStar / 200.0f) / 100.0;
        return Color.rgb(
                encode(3.2406 * x - 1.5372 * y - 0.4986 * z),
                encode(-0.9689 * x + 1.8758 * y + 0.0415 * z),
                encode(0.0557 * x - 0.2040 * y + 1.0570 * z));
    }

    private static float labF(float t) {
        return t > 0.008856452f ? (float) Math.cbrt(t) : (903.2963f * t + 16.0f) / 116.0f;
    }

    private static double labInv(float f) {
        double cube = (double) f * f * f;
        return cube > 0.008856452 ? cube : (116.0 * f - 16.0) / 903.2963;
    }

    private static int encode(double linear) {
        double v = linear > 0.0031308 ? 1.055 * Math.pow(linear, 1.0 / 2.4) - 0.055 : 12.92 * linear;
        return Math.max(0, Math.min(255, (int) Math.round(v * 255.0)));
    }
}
