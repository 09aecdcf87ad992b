/*
 * Continuation that carries a saved lock, target and text across a suspension of
 * ComponentHost.insertTranscript, and re-enters that method when it is resumed.
 */
package unnamed;

public final class RetryingContinuation extends SafeDisposable {
    public PendingLock savedLock;
    public PendingTarget savedTarget;
    public String savedText;
    public Object result;
    public int label;
    public final ComponentHost host;

    public RetryingContinuation(ComponentHost host, SafeDisposable continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object resumeWithResult(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its lower bits, e.g. label 2 becomes 0x80000002,
        // before this object is handed back to insertTranscript with null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.host.insertTranscript(null, null, this);
    }
}
