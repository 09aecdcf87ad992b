package unnamed;

import android.text.TextPaint;

/** Checks with a paint whether a glyph can be drawn; builderCache holds one StringBuilder per thread. */
public final class GlyphChecker {
    public static final ThreadLocal builderCache = new ThreadLocal();
    public final TextPaint paint = new TextPaint();
}
