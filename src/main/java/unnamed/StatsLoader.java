package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * The dictation statistics store: totals of words, dictations and dictated time, and words per day
 * for the last week, kept in the SharedPreferences file "stats". record adds one dictation; load
 * reads the totals for the main screen.
 */
public final class StatsLoader {
    private static final Object LOCK = new Object();

    /** Today as days since 1970-01-01, the key of the per-day word counts. */
    public final Supplier<Long> currentDay = () -> LocalDate.now().toEpochDay();
    private final SharedPreferences prefs;

    public StatsLoader(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("stats", Context.MODE_PRIVATE);
    }

    public Stats load() {
        // Each day is stored as "day:words", e.g. "20089:42".
        LinkedHashMap<Long, Long> days = new LinkedHashMap<>();
        for (String day : prefs.getStringSet("days", new HashSet<>())) {
            int colon = day.indexOf(':');
            days.put(Long.parseLong(day.substring(0, colon)), Long.parseLong(day.substring(colon + 1)));
        }
        return new Stats(prefs.getLong("words", 0L), prefs.getLong("dictations", 0L), prefs.getLong("dictated_ms", 0L), days);
    }

    /** Adds one dictation of count words lasting durationMs, counted for today. */
    public void record(int count, long durationMs) {
        synchronized (LOCK) {
            Stats stats = load().advance(count, durationMs, currentDay.get());
            Set<String> days = new HashSet<>();
            for (Map.Entry<?, ?> day : ((Map<?, ?>) stats.days).entrySet()) {
                days.add(day.getKey() + ":" + day.getValue());
            }
            prefs.edit().putLong("words", stats.words).putLong("dictations", stats.dictations)
                    .putLong("dictated_ms", stats.dictatedMs).putStringSet("days", days).commit();
        }
    }
}
