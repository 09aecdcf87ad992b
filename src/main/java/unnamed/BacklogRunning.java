package unnamed;

/** The backlog job has started and not yet reached its first recording. */
public final class BacklogRunning implements CoroutineContextHolder {
    public static final BacklogRunning INSTANCE = new BacklogRunning();

    private BacklogRunning() {
    }

    @Override
    public String toString() {
        return "Running";
    }
}
