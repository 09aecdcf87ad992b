package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's shared empty list under its short name. */
@SuppressWarnings("rawtypes")
public final class wj {
    public static final List b = CollectionsKt.emptyList();

    private wj() {
    }
}
