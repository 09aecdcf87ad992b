package unnamed;

/** What a finished dictation result is tracked under (passed to ModeListener.onResult). */
public interface Tracker {
}
