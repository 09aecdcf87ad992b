/*
 * Resumption object for ModelActivity.refreshState: invokeSuspend stores the resumed value in
 * result, sets the sign bit of label and calls refreshState again, passing itself.
 */
package unnamed;

import kz.ralvanix.diktant.ui.ModelActivity;

public final class ModelContinuation extends SafeDisposable {
    public Object result;
    public final ModelActivity activity;
    public int label;

    public ModelContinuation(ModelActivity arg1, SafeDisposable completion) {
        super(completion);
        this.activity = arg1;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        int code = ModelActivity.DEFAULT_CODE;
        return this.activity.refreshState(this);
    }
}
