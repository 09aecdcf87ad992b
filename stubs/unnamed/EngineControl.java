package unnamed;

import android.util.Log;

import kz.ralvanix.diktant.transcribe.EngineService;

/**
 * Stand-in for the GGUF text-cleanup engine (an LLM; no runtime for it can be had here): it "loads" a
 * cleanup pack by remembering its id, and cleans a text plainly (spaces collapsed, first letter
 * capitalised, a closing full stop added) instead of rewriting it with the model.
 */
public final class EngineControl {
    private static String loadedPack;

    /** Makes the cleanup pack ready (preload, or before the first cleanup with it). */
    public static synchronized void prepare(EngineService service, String pack) {
        if (pack.equals(loadedPack)) return;
        loadedPack = pack;
        Log.i("Diktant", "cleanup engine ready pack=" + pack);
    }

    /** Drops the loaded cleanup pack, if any. */
    public static synchronized void release() {
        if (loadedPack == null) return;
        Log.i("Diktant", "cleanup engine released pack=" + loadedPack);
        loadedPack = null;
    }

    /** The cleaned text of text with the pack (prepared first when another one is loaded). */
    public static synchronized String clean(EngineService service, String pack, String text) {
        prepare(service, pack);
        String cleaned = text.trim().replaceAll("\\s+", " ");
        if (cleaned.isEmpty()) return cleaned;
        cleaned = Character.toUpperCase(cleaned.charAt(0)) + cleaned.substring(1);
        return Character.isLetterOrDigit(cleaned.charAt(cleaned.length() - 1)) ? cleaned + "." : cleaned;
    }
}
