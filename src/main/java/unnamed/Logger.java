package unnamed;

/** Stops a copied library step whose precondition does not hold. */
public final class Logger {
    private Logger() {
    }

    public static void failWithMessage(String message) {
        throw new IllegalStateException(message);
    }
}
