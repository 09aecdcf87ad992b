package unnamed;

/** What one transcription cost: CPU time, thermal and power levels (null when unknown) and its duration. */
public final class ProcessingStats {
    public long cpuTime;
    public Long thermalLevel;
    public Long powerLevel;
    public long duration;
}
