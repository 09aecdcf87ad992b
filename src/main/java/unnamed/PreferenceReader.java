package unnamed;

import android.content.Context;

/**
 * Static helpers over the settings: the resolved speech model (ModelCatalog.resolveModel of the
 * current settings), whether it is on the device, and whether text cleanup runs.
 */
public final class PreferenceReader {
    /** Read by callers and never used; no store is kept here. */
    public static final HistoryStore defaultStore = null;

    private PreferenceReader() {
    }

    /** The speech model the settings select (model id and language). */
    public static FileItem2 read(Context context) {
        return ModelCatalog.resolveModel(PrefsStore.profileInstallerManager.getInstaller(context).currentSettings());
    }

    public static FileItem2 selectedModel(Context context) {
        return read(context);
    }

    public static FileItem2 getSelectedModel(Context context) {
        return read(context);
    }

    /** True when the selected model's files are downloaded and verified. */
    public static boolean hasModel(Context context) {
        ModelStore store = new ModelStore();
        store.context = context.getApplicationContext();
        return store.isVerified(read(context));
    }

    /** True when the selected model sits on the device outside the store (no catalog model does). */
    public static boolean hasBundled(Context context) {
        return read(context).localPath != null;
    }

    /**
     * Cleanup runs only where its model can run; an explicit setting wins, otherwise it is on with
     * at least 7 GiB of memory (the settings screen's default).
     */
    public static boolean isCleanupEnabled(Context context) {
        if (CleanupSettings.getModelStatus(context) != null) {
            return false;
        }
        Boolean chosen = PrefsStore.profileInstallerManager.getInstaller(context.getApplicationContext()).currentSettings().aiCleanup;
        return chosen != null ? chosen : CleanupSettings.getTotalMemory(context) >= 7516192768L;
    }
}
