package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/** kotlin.text helpers for parsing text files: lines, split on chars, toLongOrNull. */
public final class StringParsing {
    private StringParsing() {
    }

    public static List<String> lines(String text) {
        return StringsKt.lines(text);
    }

    /** Splits on any of the delimiters (mask: kotlin's default-argument mask, defaults only). */
    public static List<String> split(String text, char[] delimiters, int mask) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static Long toLongOrNull(String s) {
        return StringsKt.toLongOrNull(s);
    }
}
