package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

/** Array helpers handed on to kotlin.collections.ArraysKt. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static List toList(Object[] elements) {
        return ArraysKt.toList(elements);
    }

    /** The non-null elements in order (Kotlin's listOfNotNull). */
    public static ArrayList listOfNotNull(Object[] elements) {
        return ArraysKt.filterNotNullTo(elements, new ArrayList());
    }

    /** The samples from {@code from} (inclusive) to {@code to} (exclusive). */
    public static float[] slice(float[] samples, int from, int to) {
        return ArraysKt.copyOfRange(samples, from, to);
    }
}
