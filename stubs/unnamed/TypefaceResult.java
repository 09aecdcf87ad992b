package unnamed;

import android.graphics.Typeface;

/** Stand-in for AndroidX core's FontRequestWorker.TypefaceResult: a typeface with result 0, or a failure code. */
public final class TypefaceResult {
    public final Typeface typeface;
    public final int result;

    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    public TypefaceResult(int result) {
        this.typeface = null;
        this.result = result;
    }
}
