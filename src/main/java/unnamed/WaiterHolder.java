/*
 * Holds one coroutine Waiter, which may be reassigned, and prints it as WaiterEB(waiter).
 */
package unnamed;

public final class WaiterHolder {
    public kotlinx.coroutines.Waiter waiter;

    @Override public final String toString() {
        return "WaiterEB(" + waiter + ")";
    }
}
