package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt: split, contains and trim. */
@SuppressWarnings("rawtypes")
public final class CharSequenceUtils {
    private CharSequenceUtils() {
    }

    /** The text split at each of the delimiters (the last int is Kotlin's default mask). */
    public static List split(CharSequence text, char[] delimiters, int mask) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean contains(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
