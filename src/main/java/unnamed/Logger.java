package unnamed;

/** Stops a copied library step whose precondition does not hold. */
public final class Logger {
    private Logger() {
    }

    public static void failWithMessage(String message) {
        throw new IllegalStateException(message);
    }

    /** Logs a broken precondition of the copied FragmentManager; the caller then returns. */
    public static void error(String message) {
        android.util.Log.e("FragmentManager", message);
    }

    public static void argError(String message, Object value) {
        error(message + value);
    }

    public static void castError() {
        error("unexpected entry type");
    }

    public static void whenError() {
        error("no branch matched");
    }

    /** Reports a copied library step that should not be reached; the caller then returns. */
    public static void info(String message) {
        android.util.Log.i("Logger", message);
    }

    public static void abort() {
        throw new IllegalStateException();
    }
}
