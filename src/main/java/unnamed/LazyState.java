/*
 * Holds a listener, a value, a volatile cached value, an int state and two flags, with no methods.
 */
package unnamed;

public final class LazyState {
    public UiActionHandler listener;
    public Object value;
    public volatile Object cachedValue = null;
    public int state = 0;
    public boolean isCompleted = false;
    public boolean isCancelled = false;
}
