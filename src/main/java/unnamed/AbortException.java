package unnamed;

/** The engine call was given up: the engine went away, timed out or was unbound while it was awaited. */
public final class AbortException extends RecordingException {
    public AbortException() {
        super("engine_aborted");
    }
}
