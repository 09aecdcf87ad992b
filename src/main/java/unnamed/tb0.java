package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt under its short name: startsWith. */
public final class tb0 {
    private tb0() {
    }

    public static boolean S(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }
}
