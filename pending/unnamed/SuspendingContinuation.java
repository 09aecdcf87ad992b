/*
 * Continuation used by RecordingController.executeSafely: invokeSuspend stores the resumed value
 * in result, sets the top bit of label, and calls executeSafely again, passing itself.
 */
package unnamed;

public final class SuspendingContinuation extends SafeDisposable {
    public final RecordingController outer;
    public Object result;
    public int label;

    public SuspendingContinuation(RecordingController recordingController, SafeDisposable safeDisposable) {
        super(safeDisposable);
        this.outer = recordingController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.executeSafely(null, this);
    }
}
