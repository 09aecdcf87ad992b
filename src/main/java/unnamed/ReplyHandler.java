/*
 * Each reply is matched to its waiter by looking up the request id in DictationEngine's pending
 * maps and completing that deferred with a value built from arg2 and the "payload" text. What 6
 * instead drives the engine's idle stop, and unknown codes return false so the Handler handles
 * them itself.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import kotlinx.coroutines.CompletableDeferred;

/**
 * Routes the engine service's replies (main looper) to the waiters of their request id (arg1): what 3
 * (transcript) and 4 (error) to pendingResults, 8 (cleanup) to pendingDiagnostics and pendingCalls,
 * 10 (speech check) and 4 to pendingAudio; what 6 ends the active preload.
 */
public final class ReplyHandler implements Handler.Callback {
    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        // A missing payload reads as an empty string, so results never carry null text.
        String text = data.getString("payload", "");
        Integer id = msg.arg1;
        switch (msg.what) {
            case 3:
                complete(DictationEngine.pendingResults.get(id), new EngineResult(msg.arg2, text, data));
                return true;
            case 4:
                // An error completes with code 1 and also completes any speech check for the same
                // id with null.
                complete(DictationEngine.pendingResults.get(id), new EngineResult(1, text, data));
                complete(DictationEngine.pendingAudio.get(id), null);
                return true;
            case 6:
                // The flag is cleared before scheduling, so one preload end schedules one idle
                // stop.
                if (id == DictationEngine.activeRequestId && DictationEngine.pendingStop) {
                    DictationEngine.pendingStop = false;
                    DictationEngine.scheduleIdleStop();
                }
                return true;
            case 8:
                complete(DictationEngine.pendingDiagnostics.get(id), new EngineResult(msg.arg2, text, data));
                complete(DictationEngine.pendingCalls.get(id), new TranscriptReply(msg.arg2, text));
                return true;
            case 10:
                complete(DictationEngine.pendingAudio.get(id), new Heard(data.getLong("silence_ms"), msg.arg2 == 1));
                return true;
            default:
                return false;
        }
    }

    private static void complete(Object waiter, Object value) {
        // Ids with no waiter are skipped; an already completed deferred ignores the second value.
        if (waiter != null) ((CompletableDeferred) waiter).complete(value);
    }
}
