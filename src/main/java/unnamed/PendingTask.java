package unnamed;

import kz.ralvanix.diktant.service.DictationAccessibilityService;

/**
 * The volume-key handler's START: resolves where the text goes, starts a take and logs the trigger
 * (START, or the refusal reason) with the key settings in force.
 */
public final class PendingTask implements Runnable {
    public final byte kind;
    public DictationController controller;
    public Settings2 snapshot;
    /** Where the trigger came from ("key" or "timeout"). */
    public String text;

    public PendingTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        DictationController keys = controller;
        if (keys.pendingTask == this) keys.pendingTask = null;
        DictationAccessibilityService service = keys.service.service;
        ServiceState target = service.resolveTarget();
        keys.lastTarget = target.target;
        String refusal = service.startTake(target, false);
        keys.logTrigger(snapshot, refusal == null ? "START" : "refused reason=" + refusal, text, target.target);
    }
}
