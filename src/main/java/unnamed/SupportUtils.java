package unnamed;

/** Two small helpers: an index message built from its parts, and a failure log (HashUtils). */
public final class SupportUtils {
    private SupportUtils() {
    }

    /** For example concat(5, 3, "index: ", ", size: ") gives "index: 5, size: 3". */
    public static String concat(int first, int second, String prefix, String infix) {
        return prefix + first + infix + second;
    }

    public static void logFailure(Exception exception, String message, String tag) {
        HashUtils.logFailure(exception, message, tag);
    }
}
