package unnamed;

import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt: the size hint of an iterable. */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    /** The size of a collection, else 10. */
    @SuppressWarnings("rawtypes")
    public static int sizeOrDefault(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
