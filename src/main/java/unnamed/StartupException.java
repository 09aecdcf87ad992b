package unnamed;

/** Thrown when a startup initializer cannot be found or created. */
public final class StartupException extends RuntimeException {
    public StartupException(Throwable cause) {
        super(cause);
    }
}
