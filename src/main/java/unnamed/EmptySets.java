package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/** Kotlin's shared empty set, under the two names the code reads it by. */
@SuppressWarnings("rawtypes")
public final class EmptySets {
    public static final Set EMPTY = SetsKt.emptySet();
    public static final Set INSTANCE = EMPTY;

    private EmptySets() {
    }
}
