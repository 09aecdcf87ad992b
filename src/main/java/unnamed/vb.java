package unnamed;

import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt under its short name: the size hint of an iterable. */
public final class vb {
    private vb() {
    }

    /** The size of a collection, else 10. */
    @SuppressWarnings("rawtypes")
    public static int W(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
