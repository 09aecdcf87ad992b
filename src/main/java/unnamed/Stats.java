/*
 * Holds dictation totals that are never changed in place: words, number of dictations, total
 * dictated milliseconds and word counts per day. advance returns a new Stats with one dictation
 * added and trims the day map to recent keys. equals and hashCode use all four fields.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Stats {

    public final long words;

    public final long dictations;

    public final long dictatedMs;

    public final Map days;

    public Stats(long words, long dictations, long dictatedMs, Map days) {
        this.words = words;
        this.dictations = dictations;
        this.dictatedMs = dictatedMs;
        this.days = days;
    }

    public final Stats advance(int wordCount, long durationMs, long timestamp) {
        // The word count is widened to long before adding, so the totals are summed as long.
        long f = ((long) wordCount);
        long dWords = this.words + f;
        long dDictations = this.dictations + 1;
        long dDictatedMs = this.dictatedMs + durationMs;
        Long l = timestamp;
        // A missing day counts as 0. With 12 words, day 100 maps to 12; a later call for day 100
        // with 5 words makes it 17.
        Long l3 = (Long) this.days.get(l);
        Map mutableMap =
                kotlin.collections.MapsKt.plus(
                        this.days,
                        kotlin.TuplesKt.to(
                                l,
                                (l3 != null ? l3.longValue() : 0L) + f));
        // The LinkedHashMap keeps the order in which entries come from the combined map.
        LinkedHashMap recentDays = new LinkedHashMap();

        // Keep only the entries of the last seven days
        for (java.util.Iterator it = mutableMap.entrySet().iterator();
                it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            // With timestamp 100, keys 94 to 100 stay and 93 is dropped. Keys above the timestamp
            // also stay.
            if (((Number) entry.getKey()).longValue() > timestamp - 7) {
                recentDays.put(entry.getKey(), entry.getValue());
            }
        }

        return new Stats(
                dWords, dDictations, dDictatedMs, recentDays);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof Stats
                    && this.words == ((Stats) other).words
                    && this.dictations == ((Stats) other).dictations
                    && this.dictatedMs == ((Stats) other).dictatedMs
                    && this.days.equals(((Stats) other).days);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.days.hashCode()
                + (Long.hashCode(this.dictatedMs)
                                + (Long.hashCode(this.dictations)
                                                + Long.hashCode(this.words) * 31)
                                        * 31)
                        * 31;
    }

    public String toString() {
        return "Stats(words="
                + this.words
                + ", dictations="
                + this.dictations
                + ", dictatedMs="
                + this.dictatedMs
                + ", days="
                + this.days
                + ")";
    }
}
