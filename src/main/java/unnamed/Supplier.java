package unnamed;

/** A task run for its value, as BackgroundTask's kinds are. */
public interface Supplier extends java.util.function.Supplier<Object> {
}
