/*
 * Each launch runs as a suspend lambda: invoke builds a fresh frame holding the same service and
 * boot time, then runs its body straight through without suspending and returns Unit. The body
 * wires the service's parts in dependency order. The settings store comes first, since the engine,
 * bubble and key handler take it. The recorder and inserter come before the controller that holds
 * them, and the controller before the key handler's holder. Only then are the static instance and
 * the active flag set and the background subscription launched.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kz.ralvanix.diktant.service.DictationAccessibilityService;

/**
 * The body onServiceConnected launches: builds the service's late parts (settings, keyguard,
 * recorder, dictation controller with its speech engine, inserter, bubble, pill, volume-key
 * handler), marks the service active and starts the state subscription that renders each
 * DictationState.
 */
public final class ServiceSetup extends SuspendLambda2 implements kotlin.jvm.functions.Function2 {
    public final DictationAccessibilityService service;
    public final long bootMs;

    public ServiceSetup(DictationAccessibilityService service, long bootMs, Continuation completion) {
        super(2, completion);
        this.service = service;
        this.bootMs = bootMs;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ServiceSetup) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new ServiceSetup(service, bootMs, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        DictationAccessibilityService svc = service;
        // One settings store is created here and shared by the speech engine, the bubble and the
        // key handler.
        PrefsStore settings = PrefsStore.profileInstallerManager.getInstaller(svc);
        svc.settings = settings;
        svc.keyguard = new PrefsStore(svc, (byte) 10);
        AudioTakeSaver telephony = new AudioTakeSaver();
        telephony.context = svc;
        svc.telephony = telephony;
        Recorder recorder = new Recorder();
        svc.recordingClock = recorder;
        // The same audio manager serves both audio focus and routing.
        Object audioManager = svc.getSystemService("audio");
        DictationStateProvider pauseMedia = new DictationStateProvider((byte) 7);
        pauseMedia.service = svc;
        recorder.audioFocus.audioManager = audioManager;
        recorder.audioFocus.pauseSetting = pauseMedia;
        DictationStateProvider micBluetooth = new DictationStateProvider((byte) 8);
        micBluetooth.service = svc;
        recorder.routing.source = micBluetooth;
        recorder.routing.handle = audioManager;
        FieldInserter inserter = new FieldInserter(svc);
        svc.inserter = inserter;
        DictationStateProvider textOptions = new DictationStateProvider((byte) 10);
        textOptions.service = svc;
        // The lambda asks the provider on every insert, so each take uses the options current at
        // that moment.
        inserter.optionsProvider = () -> textOptions.getValue();

        FragmentManager controller = new FragmentManager((byte) 0);
        controller.stateHolder = new StateHolder();
        controller.scope = svc.scope;
        controller.setWorkContext(Dispatchers.getIO());
        controller.pendingActions = recorder;
        controller.setSettings(inserter);
        controller.sessionHandle = new AutoStopHandle(svc);
        ServiceSpeechEngine engine = new ServiceSpeechEngine(svc, controller, recorder, telephony, settings);
        // The one engine acts as both the controller's recorder and its dispatcher.
        controller.setRecorder(engine);
        controller.setDispatcher(engine);
        controller.setHost(new StatsLoader(svc));
        // As with the inserter, the text options are read again at each call.
        controller.setTextFormatter((kotlin.jvm.functions.Function1<String, String>) text ->
                SmartTextFormatter.format(false, null, null, text, (TextOptions) textOptions.getValue(), null, true).text);
        // The controller's folder store is the service's recheckTarget, which takes a ServiceState
        // and a string.
        controller.setFolderStore(new RecheckFunction(2, svc, DictationAccessibilityService.class, "recheckTarget",
                "recheckTarget(Lunnamed/ServiceState;Ljava/lang/String;)Lunnamed/ServiceState;", 0, (byte) 0));
        svc.controller = controller;

        svc.bubble = new BubbleState(svc, settings);
        svc.pill = new ViewCleanup(svc);

        DictationController keys = new DictationController();
        keys.context = svc;
        keys.handler = svc.mainHandler;
        RunnableTask2 timeout = new RunnableTask2((byte) 15);
        timeout.target = keys;
        keys.delayedStop = timeout;
        keys.pendingState = new KeyPressState();
        keys.settings = settings;
        keys.appSettings = svc.keyguard;
        // The holder reads svc.controller on each call, so key presses see the controller assigned
        // above.
        ServiceHolder holder = new ServiceHolder();
        holder.service = svc;
        keys.service = holder;
        keys.telephony = telephony;
        svc.volumeKeys = keys;

        // Set only after every part above has been assigned.
        DictationAccessibilityService.instance = svc;
        svc.active = true;
        BaseInputFilter.setRunning(svc, true);
        CompatUtils.launchCoroutine(svc.scope, null, null,
                new BackgroundTaskCoroutine(svc, null, (byte) 3), 3);
        // The logged figure is elapsedRealtime minus bootMs, in milliseconds.
        android.util.Log.i("Diktant", "service connected ms=" + (android.os.SystemClock.elapsedRealtime() - bootMs));
        return Unit.INSTANCE;
    }
}
