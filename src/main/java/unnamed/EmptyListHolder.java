/*
 * Exposes kotlin-stdlib's read-only empty list as a constant; the holder cannot be instantiated.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's shared empty list. */
@SuppressWarnings("rawtypes")
public final class EmptyListHolder {
    public static final List EMPTY = CollectionsKt.emptyList();

    private EmptyListHolder() {
    }
}
