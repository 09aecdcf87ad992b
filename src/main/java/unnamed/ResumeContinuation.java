/*
 * Holds the saved state of a suspended verifyCommit call on inserter. invokeSuspend stores the
 * resume result, flags label, and re-enters verifyCommit with null arguments and this
 * continuation, so the call can read its saved fields.
 */
package unnamed;

import android.accessibilityservice.InputMethod;

public final class ResumeContinuation extends SafeDisposable {
    public Object value;
    public int label;
    public InputMethod.AccessibilityInputConnection database;
    public String daoName;
    public String entityName;
    public long queriedAt;
    public final FieldInserter inserter;

    public ResumeContinuation(FieldInserter inserter, SafeDisposable completion) {
        super(completion);
        this.inserter = inserter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The result must be stored before re-entering, because verifyCommit receives only this
        // object.
        this.value = result;
        // mark the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.inserter.verifyCommit(null, null, null, this);
    }
}
