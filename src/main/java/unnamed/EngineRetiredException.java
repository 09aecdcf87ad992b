package unnamed;

/** Thrown when a speech engine was released (retired) before a job could use it; the job may fetch it again. */
public final class EngineRetiredException extends RuntimeException {
    public EngineRetiredException() {
        super("engine retired");
    }
}
