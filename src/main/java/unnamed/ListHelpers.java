package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt: listOf and indices. */
@SuppressWarnings("rawtypes")
public final class ListHelpers {
    private ListHelpers() {
    }

    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /** The valid indices of the collection. */
    public static Progression indices(Collection items) {
        return new Progression(0, items.size() - 1, 1);
    }
}
