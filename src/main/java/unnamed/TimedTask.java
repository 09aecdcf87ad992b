/*
 * Scheduled task, given its time through ScheduledTask, that runs a wrapped Runnable. task must be
 * set before it runs, and toString appends it.
 */
package unnamed;

public final class TimedTask extends ScheduledTask {

    public Runnable task;

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        return new StringBuilder(super.toString()).append(this.task).toString();
    }

    public TimedTask(long time) {
        super(time);
    }
}
