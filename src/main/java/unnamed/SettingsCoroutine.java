/*
 * Runs a one-step suspend lambda for the settings activity. invoke builds a fresh instance through
 * create, which carries over activity, withRecordings and kind, and then starts it. invokeSuspend
 * makes one suspending call with the activity and the flag, and finishes with Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kz.ralvanix.diktant.ui.SettingsActivity;

/**
 * The settings screen's clear-history job (kind 1): clears history on the IO dispatcher, with the
 * saved recordings too when withRecordings is set, then confirms with a toast (showAppNotice).
 */
public final class SettingsCoroutine extends SuspendLambda2 implements kotlin.jvm.functions.Function2 {
    public final SettingsActivity activity;
    public final boolean withRecordings;
    public final byte kind;
    private int label;

    public SettingsCoroutine(SettingsActivity activity, boolean withRecordings, Continuation completion, byte kind) {
        super(2, completion);
        this.activity = activity;
        this.withRecordings = withRecordings;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((SettingsCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new SettingsCoroutine(activity, withRecordings, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows a failure delivered on resumption before any step runs.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            // The label moves to 1 before the call, so a later resumption skips the call and goes
            // straight to returning Unit.
            label = 1;
            Object done = OnboardingDisclosureCoroutineKt.showAppNotice(activity, withRecordings, this);
            // On suspension the marker is handed back unchanged. The result then comes back in
            // through invokeSuspend.
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
