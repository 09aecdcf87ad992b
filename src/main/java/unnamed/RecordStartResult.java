package unnamed;

/** Outcome of starting a take; startTake switches on this order. */
public enum RecordStartResult {
    STARTED,
    BUSY,
    IN_CALL,
    RECORDER_FAILED
}
