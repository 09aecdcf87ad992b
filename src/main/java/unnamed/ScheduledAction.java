package unnamed;

/**
 * One task of a SerialExecutor's queue (kind 0): runs the command, then hands the executor its
 * next task, so the queued commands run one after another.
 */
public final class ScheduledAction implements Runnable {
    public final byte kind;
    public SerialExecutor owner;
    public Runnable command;

    public ScheduledAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            command.run();
        } finally {
            owner.scheduleNext();
        }
    }
}
