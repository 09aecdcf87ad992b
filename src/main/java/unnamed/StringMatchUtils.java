package unnamed;

import kotlin.text.StringsKt;

/** String tests handed on to kotlin.text.StringsKt, and the key form of a word. */
public final class StringMatchUtils {
    private StringMatchUtils() {
    }

    public static boolean contains(String text, String part) {
        return StringsKt.contains(text, part, false);
    }

    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    public static boolean endsWith(String text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }

    /**
     * The key form of a lowercased word: "ё" read as "е", so a word matches the tables whichever
     * spelling the recognizer gave (the numeral table keys "четвёрт" and the builder's "четверт").
     */
    public static String normalize(String lower) {
        return StringsKt.replace(lower, 'ё', 'е', false);
    }
}
