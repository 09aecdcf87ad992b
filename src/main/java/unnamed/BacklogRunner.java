package unnamed;

/** The backlog job is idle: not started since the app began, or cancelled or stopped by an error. */
public final class BacklogRunner implements CoroutineContextHolder {
    public static final BacklogRunner INSTANCE = new BacklogRunner();

    private BacklogRunner() {
    }

    @Override
    public String toString() {
        return "Idle";
    }
}
