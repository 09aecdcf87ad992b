package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Timings and memory of one take as the engine measured them (DictationEngine.buildStats). */
public final class TranscribeStats {
    public long transcribeMs;
    public Long loadMs;
    public Long cleanupMs;
    public long peakKb;

    /** The stats under the engine's bundle keys (transcribe_ms, load_ms, cleanup_ms, peak_kb); an unknown time is left out. */
    public Map<String, Object> toMap() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("transcribe_ms", transcribeMs);
        if (loadMs != null) map.put("load_ms", loadMs);
        if (cleanupMs != null) map.put("cleanup_ms", cleanupMs);
        map.put("peak_kb", peakKb);
        return map;
    }
}
