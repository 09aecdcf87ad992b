package unnamed;

/** Timings and memory of one take as the engine measured them (DictationEngine.buildStats). */
public final class TranscribeStats {
    public long transcribeMs;
    public Long loadMs;
    public Long cleanupMs;
    public long peakKb;
}
