package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics under its short name: null-safe equality. */
public final class is {
    private is() {
    }

    public static boolean b(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
