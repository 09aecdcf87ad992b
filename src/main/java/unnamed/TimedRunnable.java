/*
 * Runnable base that stores a delay in milliseconds and whether the task repeats; subclasses
 * supply run.
 */
package unnamed;

public abstract class TimedRunnable implements Runnable {
    public boolean repeating;
    public long delayMillis;

    public TimedRunnable(long delay, boolean repeat) {
        this.delayMillis = delay;
        this.repeating = repeat;
    }
}
