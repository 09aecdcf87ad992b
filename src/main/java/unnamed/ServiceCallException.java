package unnamed;

/** A call to the engine service failed: it could not be bound or reached, or went away. */
public class ServiceCallException extends RuntimeException {
    public ServiceCallException(String reason) {
        super(reason);
    }
}
