package unnamed;

import android.widget.LinearLayout;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kz.ralvanix.diktant.ui.SettingsActivity;

/**
 * A screen's suspend task (the bodies in UiTaskCoroutine.kt), launched from Java: kind 0 inserts a
 * no-speech take's fallback text anyway (DictationStateProvider kind 4); kind 6 fills the
 * settings About page's device check (showSubscriptionNote) with first = the activity, second =
 * the group of verdict rows and third = the group for the speed note.
 */
public final class UiTaskCoroutine extends SuspendLambda2 implements kotlin.jvm.functions.Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;
    private int label;

    public UiTaskCoroutine(Object first, Object second, Object third, Continuation completion, byte kind) {
        super(2, completion);
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((UiTaskCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new UiTaskCoroutine(first, second, third, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (kind == 0) {
            // "Insert anyway" of a no-speech take: first = the controller, second = the take's
            // audio, third = its fallback text.
            if (label == 0) {
                label = 1;
                Object done = UiTaskCoroutineKt.insertTranscriptTask((FragmentManager) first, (PcmAudioChunk) second, (TextResult) third, this);
                if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return done;
                }
            }
            return Unit.INSTANCE;
        }
        if (kind != 6) {
            throw new IllegalStateException("UiTaskCoroutine kind " + kind + " has no body");
        }
        if (label == 0) {
            label = 1;
            Object done = UiTaskCoroutineKt.showSubscriptionNote((SettingsActivity) first, (LinearLayout) second, (LinearLayout) third, this);
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
