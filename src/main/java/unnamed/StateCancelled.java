/*
 * One shared instance stands for every cancelled take, and toString gives its printed name.
 */
package unnamed;

/** The take was cancelled. */
public final class StateCancelled implements DictationState {
    public static final StateCancelled INSTANCE = new StateCancelled();

    private StateCancelled() {
    }

    @Override
    public String toString() {
        return "Cancelled";
    }
}
