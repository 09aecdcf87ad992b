package unnamed;

import kotlin.coroutines.Continuation;

import kz.ralvanix.diktant.service.DictationAccessibilityService;

/**
 * Launched by startTake once a take has started on an unlocked device (kind 3): rechecks a FOLDER
 * target at once, so a take started over the folder's app switches to that app's text field.
 */
public final class StartTakeCoroutine extends SuspendLambda2 implements kotlin.jvm.functions.Function2 {
    public final DictationAccessibilityService service;
    public final byte kind;

    public StartTakeCoroutine(DictationAccessibilityService service, Continuation completion, byte kind) {
        super(2, completion);
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((StartTakeCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new StartTakeCoroutine(service, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        FragmentManager controller = service.controller;
        if (controller != null && controller.isRecording()) {
            controller.resolveFolderToField("start");
        }
        return Unit.INSTANCE;
    }
}
