package unnamed;

/** Stand-in for kotlinx-coroutines' EventLoopImplBase.DelayedTask: a runnable due at a time, as TimedTask extends it. */
public abstract class ScheduledTask implements Runnable {
    public long time;

    public ScheduledTask(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + time + "]";
    }
}
