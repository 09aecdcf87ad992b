package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

/** Loads a font resource; the platform's Resources.getFont does the work. */
public final class FontResources {
    public static Typeface loadFont(Context context, int id, TypedValue value, int style, FontCallback callback,
            boolean handlerless, boolean cachedOnly) {
        return context.getResources().getFont(id);
    }
}
