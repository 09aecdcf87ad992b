package unnamed;

/** No model download is running: none started yet, the last one finished or was cancelled. */
public final class DoneState implements ExecutionState {
    public static final DoneState INSTANCE = new DoneState();

    private DoneState() {
    }

    @Override
    public String toString() {
        return "Done";
    }
}
