package unnamed;

import kotlin.collections.CollectionsKt;

/** Collection checks of the Kotlin stdlib that Kotlin code can't call by name. */
public final class CollectionUtils2 {
    private CollectionUtils2() {
    }

    /** Throws the stdlib's ArithmeticException("Count overflow has happened."). */
    public static void throwCountOverflow() {
        CollectionsKt.throwCountOverflow();
    }
}
