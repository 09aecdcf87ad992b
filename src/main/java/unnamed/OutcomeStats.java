package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The outcome counters of diag/counters.txt: totals per Outcome, and counts per Outcome per day
 * (epoch day). Lines start with a tab: "kind, count" for a total, "day, kind, count" for a day.
 */
public final class OutcomeStats {
    public HashMap totals = new HashMap();
    public HashMap daily = new HashMap();

    /** Counts each outcome in events once in the totals and once on day. */
    public OutcomeStats add(Iterable events, long day) {
        Map dayCounts = (Map) daily.get(day);
        if (dayCounts == null) {
            dayCounts = new HashMap();
            daily.put(day, dayCounts);
        }
        for (Object kind : events) {
            totals.put(kind, (Long) totals.getOrDefault(kind, 0L) + 1);
            dayCounts.put(kind, (Long) dayCounts.getOrDefault(kind, 0L) + 1);
        }
        return this;
    }

    public String serialize() {
        StringBuilder sb = new StringBuilder();
        for (Object e : totals.entrySet()) {
            Map.Entry entry = (Map.Entry) e;
            sb.append('\t').append(((Outcome) entry.getKey()).name()).append('\t').append(entry.getValue()).append('\n');
        }
        for (Object d : daily.entrySet()) {
            Map.Entry day = (Map.Entry) d;
            for (Object e : ((Map) day.getValue()).entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                sb.append('\t').append(day.getKey()).append('\t').append(((Outcome) entry.getKey()).name())
                        .append('\t').append(entry.getValue()).append('\n');
            }
        }
        return sb.toString();
    }
}
