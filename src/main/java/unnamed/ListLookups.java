package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt: the index key of token keys, and getOrNull. */
@SuppressWarnings("rawtypes")
public final class ListLookups {
    private ListLookups() {
    }

    /** The token keys joined as the replacement index keys them (RuleTextTransformer.indexKey). */
    public static String indexKey(List keys) {
        return RuleTextTransformer.indexKey(keys);
    }

    public static Object getOrNull(List list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }
}
