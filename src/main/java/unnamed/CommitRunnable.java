package unnamed;

/** The scheduled commit of a FragmentManager (library copy): runs its pending actions. */
public final class CommitRunnable implements Runnable {
    public final FragmentManager manager;

    public CommitRunnable(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.execPendingActions(true);
    }
}
