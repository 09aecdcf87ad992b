/*
 * Turns key actions into dictation commands on an accessibility service: it schedules or cancels a
 * delayed stop, starts, stops or cancels dictation, or passes a volume key through to the system.
 * The delayed stop and any posted start task share one Handler, and reset clears both along with
 * the key press state. service must be set before handleAction, which reads its service on entry.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import java.lang.invoke.VarHandle;

import kz.ralvanix.diktant.service.DictationAccessibilityService;

public final class DictationController {

    public Context context;

    public Handler handler;

    public RunnableTask2 delayedStop;

    public PendingTask pendingTask;

    public KeyPressState pendingState;

    public OutputTarget lastTarget;

    public PrefsStore appSettings;

    public PrefsStore settings;

    public AudioTakeSaver engineState;

    public ServiceHolder service;

    public AudioTakeSaver telephony;

    /**
     * Returns the action's consumed flag, or false when the action enum holds a value this switch
     * does not handle.
     */
    public final boolean handleAction(KeyAction keyAction, Settings2 snapshot, String source) {
        RunnableTask2 stopTask = delayedStop;
        DictationAccessibilityService dictationService = service.service;
        Handler handler = this.handler;
        // Clearing happens before any new delay is scheduled, so one action can both cancel and
        // restart the stop timer.
        if (keyAction.clearPending) {
            handler.removeCallbacks(stopTask);
        }
        Number number = keyAction.delayMs;
        if (number != null) {
            long delay = number.longValue();
            // Removing first keeps at most one delayed stop queued. With a delay of 1500, the stop
            // runs 1.5 s after the latest action, not after the first.
            handler.removeCallbacks(stopTask);
            handler.postDelayed(stopTask, delay);
        }
        // Dispatches on the declaration order of the action enum.
        switch (keyAction.action.ordinal()) {
            case 1: {
                PendingTask task = new PendingTask((byte) 1);
                task.controller = this;
                task.snapshot = snapshot;
                task.text = source;
                VarHandle.storeStoreFence();
                // Starts from a key press are posted and remembered in pendingTask so that reset
                // can still cancel them. Any other source runs the task at once on the caller's
                // thread.
                if (source.equals("key")) {
                    pendingTask = task;
                    handler.post(task);
                } else {
                    task.run();
                }
                break;
            }
            case 2: {
                FragmentManager controller = dictationService.controller;
                if (controller == null) {
                    Checks.throwUninitialized("controller");
                    throw null;
                }
                OutputTarget target = controller.getCurrentState();
                // The controller's current target is logged when present; otherwise the last known
                // target is logged.
                logTrigger(snapshot, "STOP", source, target == null ? lastTarget : target);
                DictationAccessibilityService instance = DictationAccessibilityService.instance;
                dictationService.stopDictation();
                break;
            }
            case 3: {
                FragmentManager controller2 = dictationService.controller;
                if (controller2 == null) {
                    Checks.throwUninitialized("controller");
                    throw null;
                }
                OutputTarget target2 = controller2.getCurrentState();
                logTrigger(snapshot, "CANCEL", source, target2 == null ? lastTarget : target2);
                DictationAccessibilityService instance2 = DictationAccessibilityService.instance;
                dictationService.cancelRecording();
                break;
            }
            case 0:
                break;
            case 4:
                logTrigger(snapshot, "passthrough", source, null);
                try {
                    // adjustSuggestedStreamVolume with ADJUST_LOWER (-1), USE_DEFAULT_STREAM_TYPE
                    // (Integer.MIN_VALUE) and FLAG_SHOW_UI (1) lowers the stream the system picks
                    // and shows the volume panel, so the volume key keeps its normal effect.
                    Object systemService = context.getSystemService("audio");
                    systemService.getClass();
                    ((AudioManager) systemService).adjustSuggestedStreamVolume(-1, Integer.MIN_VALUE, 1);
                } catch (SecurityException unused) {
                    Log.w("Diktant", "volume passthrough blocked");
                }
                break;
            default:
                Errors.noBranchMatched();
                return false;
        }
        return keyAction.consumed;
    }

    /**
     * Writes one info line with the trigger mode, action, source, optional target and whether the
     * screen is interactive. appSettings.secondary must hold a PowerManager.
     */
    public final void logTrigger(Settings2 snapshot, String action, String source, OutputTarget target) {
        // A null target leaves the target part out of the line entirely.
        String targetText = target == null ? "" : " target=" + target;
        KeyPressType trigger = snapshot.triggerMode;
        boolean interactive = ((PowerManager) appSettings.secondary).isInteractive();
        Log.i("Diktant", "trigger=" + trigger + " action=" + action + " via=" + source + targetText + " screen_on=" + interactive);
    }

    /**
     * Cancels the delayed stop and any posted start task, then clears every key press flag and the
     * last down time, so the next press starts with no prior press recorded.
     */
    public final void reset() {
        Handler handler = this.handler;
        handler.removeCallbacks(delayedStop);
        PendingTask task = this.pendingTask;
        if (task != null) {
            handler.removeCallbacks(task);
        }
        this.pendingTask = null;
        KeyPressState state = pendingState;
        state.lastDownTime = null;
        state.holding = false;
        state.tapPending = false;
        state.pressed = false;
        state.volumeDownHeld = false;
    }
}
