package unnamed;

/**
 * One transcription's speed: CPU use (per ten thousand of the wall time), thermal and power levels
 * (null when unknown), whether the cleanup timed out, and the latency in ms.
 */
public final class SpeedSample {
    public final long cpuPpm;
    public final Long thermal;
    public final Long power;
    public final boolean timeout;
    public final long latency;

    public SpeedSample(long cpuPpm, Long thermal, Long power, boolean timeout, long latency) {
        this.cpuPpm = cpuPpm;
        this.thermal = thermal;
        this.power = power;
        this.timeout = timeout;
        this.latency = latency;
    }
}
