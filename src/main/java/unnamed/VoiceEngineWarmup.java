/*
 * Task that switches the dictation engine's recording hold on or off and, when turning it on,
 * starts preloading the speech model. It acts only when the requested hold differs from the
 * engine's current flag. Releasing the hold schedules the engine's idle stop. Taking it cancels
 * any pending idle stop, binds the engine and launches a remote call for the parts to load,
 * guarded by a two-minute timeout that carries the same request id.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.lang.invoke.VarHandle;
import java.util.List;

public final class VoiceEngineWarmup implements Runnable {
    public Context context;
    public boolean holdRecording;

    @Override
    public void run() {
        boolean hold = this.holdRecording;
        Context ctx = this.context;
        DictationEngine engineConnector = DictationEngine.instance;
        // A repeated request for the state already set does nothing, so neither scheduling nor
        // preloading happens twice.
        if (hold != DictationEngine.pendingWork) {
            DictationEngine.pendingWork = hold;
            Log.i("Diktant", "engine hold recording=" + hold);
            if (!hold) {
                DictationEngine.scheduleIdleStop();
                return;
            }
            Handler handler = DictationEngine.mainHandler;
            // A pending idle stop is removed first so the engine is not stopped while recording is
            // being held.
            handler.removeCallbacks(DictationEngine.idleStopTask);
            FileItem2 prefs = PreferenceReader.read(ctx);
            String model = prefs.id;
            boolean enabled = PreferenceReader.isCleanupEnabled(ctx);
            String pack = CleanupSettings.getCleanupPath(ctx);
            List parts;
            // With cleanup disabled, the part list is empty and the hold is recorded without any
            // preload.
            if (!enabled) {
                parts = EmptyLists.EMPTY;
            } else {
                StringPair asr = new StringPair();
                asr.first = "asr";
                asr.second = model;
                StringPair cleanup;
                if (pack != null) {
                    cleanup = new StringPair();
                    cleanup.first = "cleanup";
                    cleanup.second = pack;
                } else {
                    cleanup = null;
                }
                // The asr part is always present when cleanup is enabled; the cleanup part is
                // dropped when no cleanup path is set, leaving one part.
                parts = ArrayUtils.listOfNotNull(new StringPair[]{asr, cleanup});
            }
            if (!parts.isEmpty()) {
                try {
                    // If binding fails, the task returns quietly with the hold flag already set
                    // and no request started.
                    DictationEngine.bind(ctx);
                } catch (RecordingException ignored) {
                    return;
                }
                // Each preload takes a new id from the counter and records it as the active
                // request, so the timeout and remote call refer to the same request.
                int i = DictationEngine.nextId;
                DictationEngine.nextId = i + 1;
                DictationEngine.activeRequestId = i;
                DictationEngine.pendingStop = true;
                PreloadTimeoutTask timeoutTask = new PreloadTimeoutTask();
                timeoutTask.token = i;
                VarHandle.storeStoreFence();
                // The timeout fires after 120000 ms, two minutes, and carries the request id as
                // its token.
                handler.postDelayed(timeoutTask, 120000L);
                Log.i("Diktant", "engine preload parts=" + (parts.isEmpty() ? "none" : ListUtils.join(parts, ",", new ByteStringProcessor((byte) 5), 30)));
                // The remote call receives the same id and part list and runs in the engine's
                // coroutine scope.
                CompatUtils.launchCoroutine(DictationEngine.scope, null, null, new RemoteCallTask(i, parts, null), 3);
            }
        }
    }
}
