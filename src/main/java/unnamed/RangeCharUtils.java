package unnamed;

import kotlin.text.CharsKt;

/** Ranges and chars: {@code until} as a Progression, and whitespace. */
public final class RangeCharUtils {
    private RangeCharUtils() {
    }

    public static Progression until(int from, int to) {
        IndexRange range = MathUtils.until(from, to);
        return new Progression(range.first, range.last, 1);
    }

    public static boolean isWhitespace(char c) {
        return CharsKt.isWhitespace(c);
    }
}
