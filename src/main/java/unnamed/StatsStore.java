package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The diagnostics counters as the diagnostics report reads them: typed views of DiagnosticsStore's
 * speed records (diag/speed.txt) and outcome counters (diag/counters.txt).
 */
@SuppressWarnings("unchecked")
public final class StatsStore {
    private final DiagnosticsStore store;

    public StatsStore(Context context) {
        store = new DiagnosticsStore(context);
    }

    public Samples speedSamples() {
        DiagnosticsReport report = store.readSpeedRecords();
        return new Samples(report.measures, report.samples);
    }

    public Outcomes outcomes() {
        OutcomeStats stats = store.loadCounters();
        return new Outcomes(stats.totals, stats.daily);
    }

    /** The daily measures (finished, newest last) and the samples not yet folded into one. */
    public static final class Samples {
        public final List<DiskSample> finished;
        public final List<SpeedSample> unfinished;

        public Samples(List<DiskSample> finished, List<SpeedSample> unfinished) {
            this.finished = finished;
            this.unfinished = unfinished;
        }
    }

    /** Counts per outcome over all time, and per epoch day. */
    public static final class Outcomes {
        public final Map<Outcome, Long> total;
        public final Map<Long, Map<Outcome, Long>> byDay;

        public Outcomes(Map<Outcome, Long> total, Map<Long, Map<Outcome, Long>> byDay) {
            this.total = total;
            this.byDay = byDay;
        }
    }
}
