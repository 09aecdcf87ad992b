package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * String helpers handed on to kotlin.text.StringsKt. A trailing int named mask is the Kotlin
 * default mask of the call: the arguments it covers (ignoreCase, limit, startIndex) take their
 * defaults.
 */
@SuppressWarnings("rawtypes")
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null too (isNullOrBlank). */
    public static boolean isBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trimmed(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** Text for export: the text without surrounding whitespace. */
    public static CharSequence sanitize(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String removePrefix(String text, String prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String removeSuffix(String text, String suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    public static boolean contains(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static boolean containsChar(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static List split(CharSequence text, char[] delimiters, int mask) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static int indexOf(CharSequence text, char c, int mask) {
        return StringsKt.indexOf(text, c, 0, false);
    }

    public static String take(String text, int count) {
        return StringsKt.take(text, count);
    }

    public static char lastChar(CharSequence text) {
        return StringsKt.last(text);
    }

    public static void requireNonNegativeLimit(int limit) {
        StringsKt.requireNonNegativeLimit(limit);
    }

    /** {@code text} with the characters from start (inclusive) to end (exclusive) replaced. */
    public static CharSequence replaceRange(int start, int end, CharSequence text, CharSequence replacement) {
        return StringsKt.replaceRange(text, start, end, replacement);
    }

    /** The text cut into groups of three characters from its start (the last may be shorter). */
    public static List chunk(String text) {
        return StringsKt.chunked(text, 3);
    }

    public static List splitChars(String text) {
        return StringsKt.chunked(text, 3);
    }

    /** The lines of text, split at \n, \r\n and \r (lineSequence). */
    public static kotlin.sequences.Sequence lines(CharSequence text) {
        return StringsKt.lineSequence(text);
    }
}
