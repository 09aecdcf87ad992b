package unnamed;

/**
 * A daily speed measure of the speed log, made from the samples since the previous one: when, in
 * which mode, the median CPU use (per ten thousand of the wall time), the highest thermal and the
 * last power level, how many cleanups timed out (failures), and the median latency in ms.
 */
public final class DiskSample {
    public final long timestamp;
    public final String mode;
    public final long cpuPpm;
    public final Long thermal;
    public final Long power;
    public final int failures;
    public final long latency;

    public DiskSample(long timestamp, String mode, long cpuPpm, Long thermal, Long power, int failures, long latency) {
        this.timestamp = timestamp;
        this.mode = mode;
        this.cpuPpm = cpuPpm;
        this.thermal = thermal;
        this.power = power;
        this.failures = failures;
        this.latency = latency;
    }
}
