package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The contents of diag/speed.txt: the daily measures (DiskSample, newest last), the samples since
 * the last measure (SpeedSample) and the mode of the last sample. Each line starts with a tab and
 * has tab-separated fields: 8 for a measure, 7 for a sample.
 */
public final class DiagnosticsReport {
    public final List measures;
    public final List samples;
    public final String lastMode;

    public DiagnosticsReport(List measures, List samples, String lastMode) {
        this.measures = measures;
        this.samples = samples;
        this.lastMode = lastMode;
    }

    /**
     * Adds a sample taken at now. When a day has passed since the last measure (or there is none,
     * or the clock went back), the samples so far are folded into a new measure (medians of CPU use
     * and latency) and start afresh.
     * At most 7 measures are kept.
     */
    public DiagnosticsReport append(String mode, SpeedSample sample, long now) {
        ArrayList allSamples = new ArrayList(samples);
        allSamples.add(sample);
        DiskSample last = (DiskSample) (measures.isEmpty() ? null : measures.get(measures.size() - 1));
        if (last != null && now - last.timestamp < 86_400_000L && now >= last.timestamp) {
            return new DiagnosticsReport(measures, allSamples, mode);
        }
        ArrayList cpu = new ArrayList();
        ArrayList latencies = new ArrayList();
        Long thermal = null;
        Long power = null;
        int failures = 0;
        for (Object o : allSamples) {
            SpeedSample s = (SpeedSample) o;
            cpu.add(s.cpuPpm);
            latencies.add(s.latency);
            if (s.thermal != null && (thermal == null || s.thermal > thermal)) thermal = s.thermal;
            if (s.power != null) power = s.power;
            if (s.timeout) failures++;
        }
        Collections.sort(cpu);
        Collections.sort(latencies);
        long medianCpu = (Long) cpu.get(cpu.size() / 2);
        long medianLatency = (Long) latencies.get(latencies.size() / 2);
        ArrayList allMeasures = new ArrayList(measures);
        allMeasures.add(new DiskSample(now, mode, medianCpu, thermal, power, failures, medianLatency));
        return new DiagnosticsReport(ListUtils.trimTo(allMeasures, 7), new ArrayList(), mode);
    }

    /** The highest latency among the measures, or null when none was taken. */
    public Long maxLatency() {
        Long max = null;
        for (Object o : measures) {
            long latency = ((DiskSample) o).latency;
            if (max == null || latency > max) max = latency;
        }
        return max;
    }

    /** The file text: the measures, then the samples (each with the last mode). */
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        for (Object o : measures) {
            DiskSample m = (DiskSample) o;
            sb.append('\t').append(m.timestamp).append('\t').append(m.mode).append('\t').append(m.cpuPpm)
                    .append('\t').append(m.thermal == null ? "" : m.thermal)
                    .append('\t').append(m.power == null ? "" : m.power)
                    .append('\t').append(m.failures).append('\t').append(m.latency).append('\n');
        }
        String mode = lastMode == null ? "" : lastMode;
        for (Object o : samples) {
            SpeedSample s = (SpeedSample) o;
            sb.append('\t').append(mode).append('\t').append(s.cpuPpm)
                    .append('\t').append(s.thermal == null ? "" : s.thermal)
                    .append('\t').append(s.power == null ? "" : s.power)
                    .append('\t').append(s.timeout ? "1" : "0").append('\t').append(s.latency).append('\n');
        }
        return sb.toString();
    }
}
