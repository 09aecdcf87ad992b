package unnamed;

import android.graphics.Typeface;

/** The outcome of a font request: reason 0 with the loaded typeface, or the failure reason. */
public final class FontResult {
    public final int reason;
    public Typeface typeface;

    public FontResult(Typeface typeface) {
        this.reason = 0;
        this.typeface = typeface;
    }

    public FontResult(int reason) {
        this.reason = reason;
    }
}
