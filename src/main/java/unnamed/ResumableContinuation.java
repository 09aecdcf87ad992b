/*
 * Continuation for a suspending call of FieldInserter.insertIntoHiddenField. invokeSuspend stores
 * the incoming result and sets the sign bit of resumeLabel. It then calls that method again, with
 * itself as the continuation and null for the other two arguments.
 */
package unnamed;

public final class ResumableContinuation extends SafeDisposable {
    public final FieldInserter owner;
    public Object result4;
    public int resumeLabel;

    public Integer boxedState;
    public long longState;
    public String stringState;

    public ResumableContinuation(FieldInserter owner, SafeDisposable parent) {
        super(parent);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result4 = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.owner.insertIntoHiddenField(null, null, this);
    }
}
