package unnamed;

import android.util.Log;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Throw helpers of the compiled Kotlin (callers write a dead {@code return} after the throwing ones)
 * and the app's log of an unhandled case, after which callers return null.
 */
public final class Errors {
    private Errors() {
    }

    /** A `when` without a matching branch. */
    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unexpected() {
        throw new NoWhenBranchMatchedException();
    }

    public static void reportUnexpected() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unexpectedBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    /** A member reached through a null or never-created object. */
    public static void fail() {
        Intrinsics.throwJavaNpe();
    }

    /** A failed {@code require}. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void badArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A failed {@code check}. */
    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    /** Logs a case the caller doesn't handle; the caller then returns null instead of a result. */
    public static void report() {
        Log.w("Diktant", "unhandled case", new IllegalStateException());
    }

    public static void logUnknown() {
        report();
    }
}
