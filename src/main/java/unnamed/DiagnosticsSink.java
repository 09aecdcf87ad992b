package unnamed;

/** Where the app's speed samples and dictation outcomes are recorded (DiagnosticsStore writes them to files). */
public interface DiagnosticsSink {
    /** Whether a day has passed since the last speed measure (or none was taken yet). */
    boolean isMeasureDue();

    /** Records the speed of one transcription that took nanos, in the given mode and cleanup result. */
    void recordSample(long nanos, ProcessingStats stats, String mode, CleanupMode why);

    /** Counts the outcomes of one finished dictation. */
    void recordOutcome(DictationState state, boolean errorFixer);
}
