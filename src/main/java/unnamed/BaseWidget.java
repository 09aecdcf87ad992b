package unnamed;

/**
 * The state of a future that threads can wait on (AndroidX AbstractFuture): its value, its
 * listener state (TAKEN once the listeners were taken) and the tail of its waiter queue, changed
 * through utils (ComponentUtils' compare-and-set helpers).
 */
public class BaseWidget {
    /** Marks the listener state once the listeners were taken. */
    public static final Object TAKEN = new Object();
    public static final ComponentUtils utils = new ComponentUtils() {
    };

    public volatile Object value;
    public volatile Object state;
    public volatile QueueNode tail;
}
