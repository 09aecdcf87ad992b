package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kz.ralvanix.diktant.ui.MainActivity;
import kz.ralvanix.diktant.ui.OnboardingActivity;

/**
 * A suspend body of ActivityCoroutine.kt launched from Java, chosen by kind: 2 the controller's
 * finishRecording(onStopped) (first = FragmentManager, second = the ClickAction), 6 the main
 * screen's model check (MainActivity, model), 8 the onboarding model step (model,
 * OnboardingActivity).
 */
public final class ActivityCoroutine implements Function2<Object, Object, Object> {
    private final Object first;
    private final Object second;
    private final byte kind;

    public ActivityCoroutine(Object first, Object second, Continuation<?> completion, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Continuation<? super kotlin.Unit> completion = (Continuation<? super kotlin.Unit>) continuation;
        switch (kind) {
            case 2:
                return ((FragmentManager) first).finishRecording((ClickAction) second, completion);
            case 6:
                return ActivityCoroutineKt.mainCheckModel((MainActivity) first, (FileItem2) second, completion);
            case 8:
                return ActivityCoroutineKt.onboardingModel((OnboardingActivity) second, (FileItem2) first, completion);
            default:
                throw new IllegalStateException("ActivityCoroutine kind " + kind + " has no body");
        }
    }
}
