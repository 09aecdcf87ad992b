/*
 * Tests whether a string begins with a prefix, case-sensitively, through Kotlin's startsWith with
 * ignoreCase false.
 */
package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt: startsWith. */
public final class StringPrefixUtils {
    private StringPrefixUtils() {
    }

    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }
}
