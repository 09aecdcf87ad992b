package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * The AI text cleanup's model and state: which model it uses, whether that model is on the device
 * and verified, and what keeps the cleanup from running.
 */
public final class CleanupSettings {
    /** The cleanup model (ModelCatalog.CLEANUP_MODEL). */
    public static final FileItem2 model = ModelCatalog.CLEANUP_MODEL;

    private CleanupSettings() {
    }

    /** True when the cleanup model's files are on the device and verified. */
    public static boolean isModelReady(Context context) {
        ModelStore store = new ModelStore();
        store.context = context.getApplicationContext();
        return store.isVerified(model);
    }

    /** The cleanup model's folder when the model is ready, else null. */
    public static String getCleanupPath(Context context) {
        if (!isModelReady(context)) {
            return null;
        }
        ModelStore store = new ModelStore();
        store.context = context.getApplicationContext();
        java.io.File folder = store.getModelFile(model);
        return folder == null ? null : folder.getAbsolutePath();
    }

    /**
     * What keeps the cleanup from running: UNSUPPORTED on a device without a 64-bit ABI (the model
     * runtime needs one), NO_MODEL while the model is not ready; null when it can run.
     */
    public static ModelStatus getModelStatus(Context context) {
        if (Build.SUPPORTED_64_BIT_ABIS.length == 0) {
            return ModelStatus.UNSUPPORTED;
        }
        if (!isModelReady(context)) {
            return ModelStatus.NO_MODEL;
        }
        return null;
    }

    /** The device's total memory in bytes. */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        context.getSystemService(ActivityManager.class).getMemoryInfo(info);
        return info.totalMem;
    }
}
