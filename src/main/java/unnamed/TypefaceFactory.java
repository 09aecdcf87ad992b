package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

/** Builds a typeface from font files that a font provider returned. */
public final class TypefaceFactory {
    private TypefaceFactory() {
    }

    /** The typeface of the first font file in the given style; null when it can't be read. */
    public static Typeface build(Context context, PickedFile[] fonts, int style) {
        if (fonts.length == 0) return null;
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r", null)) {
            if (descriptor == null) return null;
            Typeface typeface = new Typeface.Builder(descriptor.getFileDescriptor()).build();
            return style == Typeface.NORMAL ? typeface : Typeface.create(typeface, style);
        } catch (Exception e) {
            return null;
        }
    }
}
