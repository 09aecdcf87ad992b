package unnamed;

import kotlin.text.CharsKt;

/** Ranges and chars under their short name: {@code until} as a Progression, and whitespace. */
public final class mb0 {
    private mb0() {
    }

    public static Progression J(int from, int to) {
        IndexRange range = MathUtils.until(from, to);
        return new Progression(range.first, range.last, 1);
    }

    public static boolean q(char c) {
        return CharsKt.isWhitespace(c);
    }
}
