package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** A read-only list of the given elements (kotlin's listOf). */
public final class ListBuilders {
    private ListBuilders() {
    }

    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
