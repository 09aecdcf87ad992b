package unnamed;

/** A task run for its value, as BackgroundTask's kinds are. */
public interface Supplier extends java.util.function.Supplier<Object>, ClickAction {
    /** Run as a click action (as the settings choice rows do): the same as get(). */
    @Override
    default Object getValue() {
        return get();
    }
}
