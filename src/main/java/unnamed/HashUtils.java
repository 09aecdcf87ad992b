package unnamed;

import android.util.Log;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data-class hashCode steps ({@code (hash + field hash) * multiplier}), compiler-style string
 * concatenation, the null check of FragmentManager and the app's exception logging.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static int mixInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static int mix(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static int mixString(String value, int hash, int multiplier) {
        return (hash + Objects.hashCode(value)) * multiplier;
    }

    public static int combine(String value, int hash, int multiplier) {
        return (hash + Objects.hashCode(value)) * multiplier;
    }

    public static int mixBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static int combine(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    public static String joinPath(String first, String second) {
        return first + second;
    }

    public static String withSuffix(String text, String suffix) {
        return text + suffix;
    }

    public static void check(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /**
     * Logs a failure under {@code tag} as the message followed by the exception's class name, the
     * app's way of logging failures (no exception message, no stack).
     */
    public static void logError(Exception exception, String message, String tag) {
        Log.w(tag, message + exception.getClass().getSimpleName());
    }

    public static void logFailure(Exception exception, String message, String tag) {
        logError(exception, message, tag);
    }
}
