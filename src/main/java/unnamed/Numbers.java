package unnamed;

import kotlin.text.StringsKt;

/** Number parsing that gives null instead of throwing (kotlin's toLongOrNull / toIntOrNull). */
public final class Numbers {
    private Numbers() {
    }

    public static Long toLongOrNull(String s) {
        return StringsKt.toLongOrNull(s);
    }

    public static Integer toIntOrNull(String s) {
        return StringsKt.toIntOrNull(s);
    }
}
