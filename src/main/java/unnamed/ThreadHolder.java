/*
 * Supplies a stored Thread through getThread; it returns null until the field is set.
 */
package unnamed;

public final class ThreadHolder extends ThreadBase {
    public Thread thread;

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
