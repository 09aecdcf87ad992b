package unnamed;

/** The engine could not serve a recording (e.g. "bind_failed"): the reason is the message. */
public class RecordingException extends ServiceCallException {
    public RecordingException(String reason) {
        super(reason);
    }
}
