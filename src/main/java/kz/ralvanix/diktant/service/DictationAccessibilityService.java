/*
 * Runs a voice-dictation accessibility service. onTrigger either stops the running take, or asks
 * resolveTarget where text should go and hands that to startTake. resolveTarget combines the
 * focused editable node, the window list, the keyguard and the dictation input method to choose
 * FIELD, HIDDEN_FIELD or FOLDER. startTake writes that choice into the controller, opens a 16 kHz
 * AudioRecord, takes audio focus, may route to a Bluetooth headset, and starts the recorder thread
 * and ticker coroutine. Accessibility events are folded into one delayed main-thread task, and
 * volume keys become KeyActions handed to volumeKeys. The fields settings, keyguard, controller,
 * bubble, pill and inserter must be set before use, because reading any of them while null aborts
 * through Checks.uninitialized.
 */
package kz.ralvanix.diktant.service;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.InputMethod;
import android.app.KeyguardManager;
import android.app.LocaleManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.Set;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.widget.DictationWidgetProvider;

import unnamed.ActivityCoroutine;
import unnamed.AudioDeviceEntry;
import unnamed.AudioDeviceType;
import unnamed.AudioFocusHelper;
import unnamed.AudioTakeSaver;
import unnamed.BackgroundTask;
import unnamed.BackgroundTaskCoroutine;
import unnamed.BaseInputFilter;
import unnamed.BooleanHolder;
import unnamed.BranchCallback;
import unnamed.BubbleState;
import unnamed.ByteTag;
import unnamed.Checks;
import unnamed.CompatUtils;
import unnamed.ConfirmationStatus;
import unnamed.ConstantLambda;
import kotlinx.coroutines.CompletableJob;
import unnamed.Defaults;
import unnamed.DictationController;
import unnamed.DictationInputMethod;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import unnamed.EditorInfoSnapshot;
import unnamed.StateRecording;
import unnamed.EngineCommandRunnable;
import unnamed.DictationEngine;
import unnamed.ErrorReason;
import unnamed.StateError;
import unnamed.Errors;
import unnamed.ServiceHolder;
import unnamed.FieldInserter;
import kotlin.jvm.internal.Ref;
import unnamed.FocusChangeListener;
import unnamed.FocusTracker;
import unnamed.HoldSubmode;
import unnamed.StateHidden;
import unnamed.KeyAction;
import unnamed.KeyCode;
import unnamed.KeyPressState;
import unnamed.KeyPressType;
import unnamed.LevelWindow;
import unnamed.ListUtils;
import unnamed.HashUtils;
import unnamed.LongHolder;
import unnamed.SyncCursor;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.OutputTarget;
import unnamed.PreferenceReader;
import unnamed.RecordStartResult;
import unnamed.Recorder;
import kotlinx.coroutines.Job;
import unnamed.RecordingLoop;
import unnamed.RecordingTicker;
import unnamed.RunnableTask2;
import kotlinx.coroutines.SupervisorKt;
import unnamed.SeenField;
import unnamed.DictationStateProvider;
import unnamed.ServiceSetup;
import unnamed.ServiceState;
import unnamed.SetFactory;
import unnamed.Settings2;
import unnamed.PrefsStore;
import unnamed.StartTakeCoroutine;
import unnamed.StateHolder;
import unnamed.StateCancelled;
import unnamed.TreeWalker;
import unnamed.TriggerSource;
import unnamed.ClickAction;
import unnamed.ViewCleanup;
import unnamed.FragmentManager;

public final class DictationAccessibilityService extends AccessibilityService {
    public Boolean cachedFlag;
    public ViewCleanup pill;
    public BubbleState bubble;
    public FragmentManager controller;
    public FieldInserter inserter;
    public DictationController volumeKeys;
    /**
     * Consulted by startTake, where isInCall() turns a start request into the IN_CALL refusal
     * before any controller state is touched.
     */
    public AudioTakeSaver telephony;
    /**
     * onDestroy stops this recorder when it is non-null, logging how long it had been running.
     */
    public Recorder recordingClock;
    /**
     * Resources built for the per-app locale list, or null when no app locale is set; getResources
     * falls back to the base resources on null.
     */
    public Resources localeResources;

    public PrefsStore settings;
    /**
     * Holds a KeyguardManager in primary and a PowerManager in secondary, as the casts throughout
     * the service show.
     */
    public PrefsStore keyguard;

    /**
     * Uses a supervisor job, so a failing child coroutine does not cancel its siblings, on the
     * main dispatcher's immediate variant.
     */
    public final CoroutineScope scope;
    /**
     * source holds the elapsedRealtime Long at which an editable focus was last seen, handle its
     * package and flag its password state; resolveTarget turns these into an age.
     */
    public final FocusTracker lastFocus;
    /**
     * Written at the end of resolveTarget and logged as look_ms when a take starts.
     */
    public long lookDurationMs;
    /**
     * True only after a successful start whose target was FOLDER while the keyguard was unlocked.
     */
    public boolean folderTarget;
    public boolean active;
    /**
     * Set by onAccessibilityEvent for most event types; scheduledTask is what runs after those
     * events.
     */
    public boolean textDirty;
    /**
     * Set on the first window-state-change event handled; after that, such events only mark
     * textDirty.
     */
    public boolean focusHandled;
    /**
     * Whether the previous updateFocusState call found an editable focus, so the call that first
     * finds none can stamp the moment focus left.
     */
    public boolean hadFocusedInput;
    public final Handler mainHandler;
    /**
     * Set whenever scheduledTask is posted, so further events within the 100 ms delay do not post
     * it again while the flag stays true.
     */
    public boolean flushScheduled;
    /**
     * One runnable instance is reused for every post, so removeCallbacks in onDestroy matches
     * exactly what was posted.
     */
    public final RunnableTask2 scheduledTask;

    public boolean pendingStart;
    /**
     * Anchor rectangle captured when a take starts; null for FOLDER takes.
     */
    public Rect focusBounds;

    /**
     * Static handle to the running service, cleared first thing in onDestroy.
     */
    public static DictationAccessibilityService instance;
    public static final Set excludedFieldKinds = SetFactory.of(new ConfirmationStatus[]{
            ConfirmationStatus.CLIPBOARD_ONLY,
            ConfirmationStatus.EMPTY_FIELD,
            ConfirmationStatus.UNCONFIRMED,
            ConfirmationStatus.HIDDEN_FIELD
    });

    /**
     * Incremented once a start passes the busy and in-call checks, so it also counts takes whose
     * recorder then fails.
     */
    public static int takeCount;

    public DictationAccessibilityService() {
        // A SupervisorJob keeps one failed child from cancelling the whole scope.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        scope = Checks.newScope(job.plus(Dispatchers.getMain().getImmediate()));
        lastFocus = new FocusTracker();
        mainHandler = new Handler(Looper.getMainLooper());
        RunnableTask2 task = new RunnableTask2((byte) 5);
        task.target = this;
        // The fence orders the write of task.target before the task is published through the final
        // field.
        VarHandle.storeStoreFence();
        scheduledTask = task;
    }

    /**
     * Plays a 30 ms one-shot at default amplitude (-1) on the default vibrator, and does nothing
     * on devices without one; the getClass calls throw if a service lookup returned null.
     */
    public final void vibrate() {
        Object systemService = getSystemService("vibrator_manager");
        systemService.getClass();
        Vibrator defaultVibrator = ((VibratorManager) systemService).getDefaultVibrator();
        defaultVibrator.getClass();
        if (!defaultVibrator.hasVibrator())
            ;
        else
            defaultVibrator.vibrate(
                    VibrationEffect.createOneShot(
                            30L,
                            -1));
    }

    /**
     * Starts a 90 ms tone of type 24 on stream 5 at volume 60 of 100. The generator is then handed
     * to a coroutine in scope rather than released here. A RuntimeException, for example when no
     * tone generator can be created, is logged by class name only and the cue is skipped.
     */
    public final void playCueTone() {
        try {
            ToneGenerator toneGenerator = new ToneGenerator(5, 60);
            toneGenerator.startTone(24, 90);
            CoroutineScope scope = this.scope;
            BackgroundTaskCoroutine cont = new BackgroundTaskCoroutine(toneGenerator, null, (byte) 2);
            CompatUtils.launchCoroutine(scope, null, null, cont, 3);
            return;
        } catch (RuntimeException ex) {
            StringBuilder sb = new StringBuilder("cue tone failed ");
            sb.append(ex.getClass().getSimpleName());
            Log.w("Diktant", sb.toString());
            return;
        }
    }

    /**
     * Reads the current settings once, and may both vibrate and play the tone; stopDictation uses
     * only the vibration part.
     */
    public final void applyFeedback() {
        PrefsStore swipeStore = this.settings;
        if (swipeStore == null) {
            Checks.uninitialized("settings");
            throw null;
        } else {
            Settings2 snapshot = swipeStore.currentSettings();
            if (snapshot.vibrate) this.vibrate();
            if (snapshot.sound) this.playCueTone();
        }
    }

    /**
     * Picks a screen rectangle to anchor pill messages. It tries the editable focus bounds first,
     * then the first window of type 2 (TYPE_INPUT_METHOD), then a square at the bubble's position.
     * It returns null only if all are unavailable and the bubble has no layout params.
     */
    public final Rect getAnchorBounds() {
        Rect rect;
        AccessibilityNodeInfo focus = this.findEditableFocus();
        if (focus != null) {
            rect = new Rect();
            focus.getBoundsInScreen(rect);

            // An empty rectangle, such as an off-screen node, falls through to the keyboard window
            // rather than anchoring at zero size.
            if (!rect.isEmpty()) return rect;
        }
        List windowsList = this.getWindows();
        if (windowsList != null) {
            AccessibilityWindowInfo potentialTarget = null;
            Iterator windowsIterator = windowsList.iterator();
            do {
                if (!windowsIterator.hasNext()) {

                    break;
                } else {
                    Object windowItem = windowsIterator.next();
                    if (((AccessibilityWindowInfo) windowItem).getType() == 2) {
                        potentialTarget = (AccessibilityWindowInfo) windowItem;
                        break;
                    }
                }
            } while (true);
            AccessibilityWindowInfo keyboardWindow = potentialTarget;
            if (keyboardWindow != null) {
                rect = new Rect();
                keyboardWindow.getBoundsInScreen(rect);

                if (!rect.isEmpty()) return rect;
            }
        }
        BubbleState bubbleStore = this.bubble;
        if (bubbleStore == null) {
            Checks.uninitialized("bubble");
            throw null;
        }
        WindowManager.LayoutParams layoutParams = bubbleStore.layoutParams;
        if (layoutParams == null) return null;
        // The square side is 56 scaled by bubble.scale(); with a scale of 3.0 it is 168 px, so the
        // rectangle spans x to x+168 and y to y+168.
        float scaledDp = 56.0F * bubbleStore.scale();
        return new Rect(layoutParams.x, layoutParams.y, layoutParams.x + (int) scaledDp, (int) scaledDp + layoutParams.y);
    }

    /**
     * findFocus(1) asks for input focus. An editable node is returned directly; otherwise the
     * walker searches from the focused node, and the result is whatever onMatch leaves in the
     * reference, or null when nothing matches.
     */
    public final AccessibilityNodeInfo findEditableFocus() {
        AccessibilityNodeInfo focus = this.findFocus(1);
        if (focus == null) return null;
        if (focus.isEditable()) return focus;
        else {
            Ref.ObjectRef focusOutputRef = new Ref.ObjectRef();
            TreeWalker walker = new TreeWalker(8);
            ByteTag filter = new ByteTag((byte) 4);
            ConstantLambda mfStrategy = new ConstantLambda((byte) 6);
            BranchCallback onMatch = new BranchCallback((byte) 1);
            onMatch.first = focus;
            onMatch.second = focusOutputRef;
            // Publishes the callback's fields before the walker can run it.
            VarHandle.storeStoreFence();
            walker.walk(focus, filter, mfStrategy, onMatch);
            return (AccessibilityNodeInfo) focusOutputRef.element;
        }
    }

    /**
     * Rebuilds localeResources from LocaleManager's per-app locales, which startTake calls at
     * every take so a locale changed in the meantime applies to the pill messages.
     */
    public final void refreshLocaleResources() {
        Resources baseResources = super.getResources();
        baseResources.getClass();
        Object systemService = this.getSystemService(LocaleManager.class);
        systemService.getClass();
        LocaleList localeList = ((LocaleManager) systemService).getApplicationLocales();
        localeList.getClass();

        // An empty list means the app follows the system locale, so the override is dropped and
        // getResources returns the base resources.
        if (localeList.isEmpty()) localeResources = null;
        else {
            // A copy of the base configuration is changed, leaving the service's own configuration
            // untouched.
            Configuration config = new Configuration(baseResources.getConfiguration());
            config.setLocales(localeList);
            localeResources = createConfigurationContext(config).getResources();
        }
    }

    /**
     * Every getString in this service goes through here, so pill texts use the app locale whenever
     * one is set.
     */
    @Override
    public final Resources getResources() {
        Resources localized = this.localeResources;
        if (localized == null) {
            Resources baseResources = super.getResources();
            baseResources.getClass();
            return baseResources;
        }
        return localized;
    }

    /**
     * Returns only the historyEnabled setting; no other state affects the answer.
     */
    public final boolean isFeedbackAllowed() {
        PrefsStore swipeStore = this.settings;
        if (swipeStore == null) {
            Checks.uninitialized("settings");
            throw null;
        }
        if (swipeStore.currentSettings().historyEnabled) return true;
        return false;
    }

    /**
     * Returns the id of the window that findInputWindow picks, the active window of type 1,
     * provided some window of type 2 (an input method) is present; otherwise it returns null.
     */
    public final Integer findWindowId(boolean ignoreInputWindow) {
        List windowsList = this.getWindows();
        if (windowsList == null) return null;
        AccessibilityWindowInfo keyboardWindow = findInputWindow(windowsList);
        if (keyboardWindow == null || windowsList.isEmpty()) return null;
        Iterator windowsIterator = windowsList.iterator();
        do {
            // This loop only checks that a type-2 window exists and keeps nothing from it.
            if (!windowsIterator.hasNext()) return null;
        } while (((AccessibilityWindowInfo) windowsIterator.next()).getType() != 2);
        // When the caller already has a live editable focus (ignoreInputWindow true) and the
        // active window's root is readable, no id is reported, so resolveTarget does not treat the
        // keyboard as open.
        if (keyboardWindow.getRoot() != null
                && ignoreInputWindow) return null;
        else return Integer.valueOf(keyboardWindow.getId());
    }

    /**
     * Hides the bubble only if it is currently flagged visible, clearing the flag before hide();
     * setVisible(false) then runs in every case.
     */
    public final void resetBubble() {
        BubbleState bubbleStore = this.bubble;
        if (bubbleStore == null) {
            Checks.uninitialized("bubble");
            throw null;
        }
        if (bubbleStore.visible) {
            bubbleStore.visible = false;
            bubbleStore.hide();
        }
        bubbleStore = this.bubble;
        if (bubbleStore == null) {
            Checks.uninitialized("bubble");
            throw null;
        }
        bubbleStore.setVisible(false);
    }

    /**
     * Asks the dictation input method, when it is the current InputMethod, for its editor
     * snapshot. It returns a zero-age SeenField when the editor's package matches the active
     * window's package. It also returns one when the active package is unknown but findWindowId
     * reported a window.
     */
    public final SeenField currentInputTarget(Integer lookedWindowId) {
        InputMethod method = getInputMethod();
        DictationInputMethod imController;
        if (method instanceof DictationInputMethod)
            imController = (DictationInputMethod) method;
        else imController = null;
        if (imController != null) {
            EditorInfoSnapshot snapshot = imController.currentInputSnapshot();
            if (snapshot != null) {
                String inputPkg = snapshot.packageName;
                // A snapshot without a package cannot be matched to any window, so no target is
                // reported.
                if (inputPkg == null) return null;
                AccessibilityNodeInfo root = getRootInActiveWindow();
                String activePkg;
                if (root != null) {
                    CharSequence charSeq = root.getPackageName();
                    if (charSeq != null) activePkg = charSeq.toString();
                    else activePkg = null;
                } else activePkg = null;
                // For example, a snapshot package of com.example.notes matches when the active
                // root reports the same package; a null root counts only if lookedWindowId is
                // non-null.
                if (inputPkg.equals(activePkg)
                        || (activePkg == null
                        && lookedWindowId != null))
                    return new SeenField(0L, inputPkg, snapshot.isPassword());
            }
        }
        return null;
    }


    /**
     * Logs one line per trigger with the action taken, the target kind when known, and whether the
     * screen is interactive according to the PowerManager in keyguard.secondary.
     */
    public final void logTrigger(Object trigger, String action, OutputTarget kind) {
        String desc = kind == null ? "" : " target=" + kind;

        PrefsStore keyguardStore = this.keyguard;
        if (keyguardStore == null) {
            Checks.uninitialized("keyguard");
            throw null;
        }
        boolean isInteractive = ((PowerManager) keyguardStore.secondary).isInteractive();
        Log.i("Diktant", "trigger=" + trigger + " action=" + action + desc + " screen_on=" + isInteractive);
    }

    /**
     * Toggles dictation. While the controller records, it stops and logs STOP. Otherwise it
     * refuses when the controller is busy, or resolves a target and tries to start, logging START
     * or the refusal string that startTake returned.
     */
    public final void onTrigger(TriggerSource trigger) {
        FragmentManager controller = this.controller;
        if (controller == null) {
            Checks.uninitialized("controller");
            throw null;
        }
        boolean isRecording = controller.isRecording();
        controller = this.controller;
        if (isRecording) {
            if (controller == null) {
                Checks.uninitialized("controller");
                throw null;
            }
            // The target is read from the controller before stopDictation runs, so the log shows
            // the target of the take being stopped.
            logTrigger(trigger, "STOP", controller.getCurrentState());
            this.stopDictation();
        } else {
            if (controller == null) {
                Checks.uninitialized("controller");
                throw null;
            }
            if (controller.isBusy()) {
                controller = this.controller;
                if (controller == null) {
                    Checks.uninitialized("controller");
                    throw null;
                }
                logTrigger(trigger, "refused reason=busy", controller.getCurrentState());
            } else {
                // hedge is false here, so the session length setting applies to triggered takes.
                ServiceState action = this.resolveTarget();
                String refusal = this.startTake(action, false);
                logTrigger(trigger, refusal == null ? "START" : "refused reason=" + refusal, action.target);
            }
        }
    }

    /**
     * Decides where a new take's text goes and records how long that took in lookDurationMs. A
     * live editable focus or a recent one from lastFocus, the keyguard state, any open keyboard
     * window and the input method's editor all feed the choice. The result carries a window id for
     * HIDDEN_FIELD and input-method-confirmed targets.
     */
    public final ServiceState resolveTarget() {
        long uptime = SystemClock.uptimeMillis();
        long realtime = SystemClock.elapsedRealtime();
        AccessibilityNodeInfo focus = this.findEditableFocus();
        SeenField seen = null;
        if (focus != null) {
            String pkg;
            CharSequence charSeq = focus.getPackageName();
            if (charSeq != null) pkg = charSeq.toString();
            else pkg = null;
            // A focus found right now gets age 0, which later decides FIELD directly.
            seen = new SeenField(0L, pkg, focus.isPassword());
        }
        FocusTracker tracker = this.lastFocus;
        if (seen != null) {
            tracker.getClass();
        } else {
            // With no live focus, the age is elapsedRealtime minus the stored timestamp; a null
            // timestamp means no field has ever been recorded.
            Long ageMs = (Long) tracker.source;
            if (ageMs != null) {
                seen = new SeenField(realtime - ageMs, (String) tracker.handle, tracker.flag);
            }
        }
        // Passes true only when a field is focused right now, so findWindowId can hide the
        // keyboard window in that case.
        Integer lookedWindowId = this.findWindowId(seen != null && seen.msAgo == 0L);
        PrefsStore keyguardStore = this.keyguard;
        if (keyguardStore == null) {
            Checks.uninitialized("keyguard");
            throw null;
        }
        KeyguardManager keyguardManager = (KeyguardManager) keyguardStore.primary;
        boolean locked = keyguardManager.isKeyguardLocked();
        boolean isKeyboardOpen = lookedWindowId != null;
        SeenField imeSeen = this.currentInputTarget(lookedWindowId);
        AccessibilityNodeInfo root = getRootInActiveWindow();
        String activePkg;
        if (root != null) {
            CharSequence charSeq = root.getPackageName();
            if (charSeq != null) activePkg = charSeq.toString();
            else activePkg = null;
        } else activePkg = null;
        SeenField imeField = imeSeen;
        // The input method's editor is used only when the screen is unlocked and no live editable
        // focus was found, since a live node already identifies the field.
        if (imeField != null
                && !locked
                && imeSeen.app != null
                && (seen == null || seen.msAgo != 0L))
            ; // imeField stays imeSeen
        else imeField = null;
        ServiceState result;
        if (imeField != null) {
            // An editor confirmed by the input method is always a FIELD target, and the true flag
            // later attaches the active window id.
            result = new ServiceState(OutputTarget.FIELD, imeField.app, imeField.password, true, null, 40);
        } else {
            Long lastTextMs = seen != null ? seen.msAgo : null;
            OutputTarget kind;
            // The order matters. A locked screen always gives FOLDER; a live focus gives FIELD; an
            // open keyboard without a visible node gives HIDDEN_FIELD; otherwise the age of the
            // last field decides.
            if (locked) kind = OutputTarget.FOLDER;
            else if (lastTextMs != null
                    && lastTextMs == 0L)
                kind = OutputTarget.FIELD;
            else if (isKeyboardOpen) kind = OutputTarget.HIDDEN_FIELD;
            else {
                // Example: focus left a field at 50,000 ms and the trigger comes at 57,500 ms, so
                // the age is 7,500, at most 10,000, and the result is FIELD; at 61,000 ms the age
                // is 11,000 and the result is FOLDER.
                kind = lastTextMs == null ? OutputTarget.FOLDER :
                        lastTextMs <= 10000L ? OutputTarget.FIELD : OutputTarget.FOLDER;
            }
            boolean isField = kind == OutputTarget.FIELD;
            // The input method's view of the editor is kept only for FIELD targets and only when
            // it names the same package as the seen field.
            SeenField confirmed = imeSeen;
            if (confirmed != null
                    && isField
                    && (confirmed.app != null && confirmed.app.equals(seen != null ? seen.app : null)))
                ;
            else confirmed = null;
            String focusApp = isField
                            && seen != null ? seen.app : null;
            // The target is a password field if either the accessibility node or the matching
            // editor snapshot says so, and only for FIELD targets.
            boolean password = isField
                            && (seen != null && seen.password
                            || (confirmed != null && confirmed.password));

            // The active package is recorded as the folder app only for FOLDER targets on an
            // unlocked screen; a locked screen's foreground would not belong to the user's app.
            boolean isUserPkg = kind == OutputTarget.FOLDER
                    && !locked;

            result = new ServiceState(kind, focusApp, password, false, isUserPkg ? activePkg : null, 24);
        }
        lookDurationMs = SystemClock.uptimeMillis() - uptime;
        // HIDDEN_FIELD keeps the id from findWindowId, while confirmed editors take the id of the
        // active window from a fresh window scan.
        if (result.target == OutputTarget.HIDDEN_FIELD)
            return ServiceState.withWindowId(result, lookedWindowId);
        else if (result.imeConfirmed) {
            AccessibilityWindowInfo inputWindow = findInputWindow(this.getWindows());
            Integer inputWindowId = inputWindow != null ? Integer.valueOf(inputWindow.getId()) : null;
            return ServiceState.withWindowId(result, inputWindowId);
        }
        return result;
    }

    /**
     * Tries to start a take for the resolved target and returns null on success, or a short
     * refusal reason that onTrigger logs. Refusals for no model, no microphone permission, busy,
     * in call and recorder failure are checked in that order, and some show a pill for 2000 ms.
     * hedge set to true disables the session length limit.
     */
    public final String startTake(ServiceState target, boolean hedge) {
        this.refreshLocaleResources();

        OutputTarget targetKind = target.target;
        OutputTarget folder = OutputTarget.FOLDER;

        // Only non-folder targets need a downloaded or bundled model; FOLDER takes may start
        // without one.
        if (targetKind != folder && !PreferenceReader.hasModel(this) && !PreferenceReader.hasBundled(this)) {
            Log.w("Diktant", "take refused reason=no_model target=" + targetKind);
            ViewCleanup pillStore = this.pill;
            if (pillStore == null) {
                Checks.uninitialized("pill");
                throw null;
            }
            String message = this.getString(R.string.model_not_ready);
            message.getClass();
            pillStore.show(message, this.getAnchorBounds(), 2000L);
            return "no_model";
        }
        // 0 is PERMISSION_GRANTED; without microphone permission nothing on the controller or
        // recorder is touched.
        if (this.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == 0) {
            long anchorStartMs = SystemClock.uptimeMillis();
            // FOLDER takes show nothing next to a field, so computing an anchor is skipped and its
            // timing reads near zero.
            Rect anchor = targetKind == folder ? null : this.getAnchorBounds();

            long anchorEndMs = SystemClock.uptimeMillis();
            FragmentManager controller = this.controller;
            if (controller == null) {
                Checks.uninitialized("controller");
                throw null;
            }
            OutputTarget kind = target.target;
            String focusApp = target.app;
            boolean targetPassword = target.password;
            Integer inputWindowId = target.windowId;
            boolean keyboardVisible = target.imeConfirmed;
            String appFor = target.folderApp;

            kind.getClass();
            RecordStartResult outcome;
            // Busy and in-call checks come before any controller field is written, so a refused
            // start leaves the previous take's state intact.
            if (controller.isBusy())
                outcome = RecordStartResult.BUSY;
            else if (this.telephony.isInCall())
                outcome = RecordStartResult.IN_CALL;
            else {
                // Target fields are written together. Field details only for FIELD, a window id
                // only for HIDDEN_FIELD or editor-confirmed takes, and the folder app only for
                // FOLDER, so stale values from an earlier take cannot leak in.
                controller.pendingRecords = null;
                controller.destroyed = false;
                controller.state = kind;
                controller.records = kind == OutputTarget.FIELD ? focusApp : null;
                controller.executingTransactions = kind == OutputTarget.FIELD ? targetPassword : false;
                controller.hasIntent = kind == OutputTarget.FIELD ? keyboardVisible : false;
                controller.tempList = kind == OutputTarget.HIDDEN_FIELD || controller.hasIntent ? inputWindowId : null;
                controller.pendingRecords = kind == folder ? appFor : null;
                controller.forced = false;
                this.focusBounds = anchor;
                ++takeCount;
                this.applyFeedback();
                Recorder recorder = (Recorder) controller.pendingActions;
                boolean recorderStarted = recorder.started;
                // A recorder that is still started is reused as is, and all setup below is
                // skipped.
                if (!recorderStarted) {
                    // 16000 Hz, mono input (16) and 16-bit PCM (2); a result of zero or below is
                    // an error code, so no AudioRecord is attempted.
                    int buffer = AudioRecord.getMinBufferSize(16000, 16, 2);
                    if (buffer <= 0) Log.w("Diktant", "recorder failed reason=buffer_size");
                    else {
                        AudioRecord rec = null;
                        try {
                            // The buffer is doubled, so a minimum of 1,280 bytes gives a
                            // 2,560-byte record buffer.
                            rec = new AudioRecord(1 /* mic */, 16000,
                                    16 /* mono */, 2 /* 16-bit PCM */, buffer << 1);
                        } catch (SecurityException ex) {
                            Log.w("Diktant", "recorder failed reason=permission");
                        } catch (IllegalArgumentException ex) {
                            Log.w("Diktant", "recorder failed reason=unsupported_format");
                        }
                        // A null record means construction threw; an uninitialized one is released
                        // immediately so the microphone is not held.
                        if (rec == null)
                            ;
                        else if (rec.getState() != AudioRecord.STATE_INITIALIZED) {
                            Log.w("Diktant", "recorder failed reason=not_initialized");
                            rec.release();
                        } else {
                            // Sample and level buffers are cleared under their own locks, because
                            // the recorder thread from a previous take may still read them.
                            synchronized (recorder.lock) {
                                recorder.buffer.reset();
                            }
                            LevelWindow levels = recorder.levelWindow;
                            synchronized (levels) {
                                levels.head = 0;
                                levels.size = 0;
                            }
                            recorder.levelCount = 0;
                            // The level starts at -99 so the display shows silence until real
                            // samples arrive.
                            recorder.setLevel(-99.0);

                            AudioFocusHelper focusHelper = recorder.audioFocus;
                            // Focus is requested only when none is held, so a reused request is
                            // not stacked.
                            if ((AudioFocusRequest) focusHelper.focusRequest == null) {
                                boolean pauseOthers = (Boolean) ((ClickAction) focusHelper.pauseSetting).getValue();
                                // 2 is AUDIOFOCUS_GAIN_TRANSIENT, which pauses other playback, and
                                // 3 is the transient may-duck gain, which only lowers it.
                                int focusGain = pauseOthers ? 2 : 3;
                                AudioFocusRequest request = new AudioFocusRequest.Builder(focusGain)
                                        .setAudioAttributes(new AudioAttributes.Builder().setUsage(16)
                                        .setContentType(1).build()).setOnAudioFocusChangeListener(new FocusChangeListener())
                                        .build();
                                boolean granted;
                                try {
                                    // 1 is AUDIOFOCUS_REQUEST_GRANTED; any exception counts as
                                    // refused, and recording goes on either way.
                                    granted = ((AudioManager) focusHelper.audioManager).requestAudioFocus(request) == 1;
                                } catch (Exception ex) {
                                    HashUtils.logError(ex, "audio focus failed ", "Diktant");
                                    granted = false;
                                }
                                Log.i("Diktant",
                                        "audio focus mode=" + (pauseOthers ? "pause" : "duck")
                                        + " granted=" + granted);
                                // The request is kept only when granted, so a refused request is
                                // asked for again on the next take.
                                if (granted) {
                                    focusHelper.focusRequest = request;
                                }
                            }

                            FocusTracker routing = recorder.routing;
                            AudioManager audioManager = (AudioManager) routing.handle;
                            String micLog;
                            // When headset routing is off, the phone microphone is used and no
                            // device is chosen.
                            if ((Boolean) ((ClickAction) routing.source).getValue()) {
                                AudioDeviceInfo[] devices = audioManager.getDevices(1);
                                devices.getClass();
                                ArrayList inputs = new ArrayList<>(devices.length);
                                for (AudioDeviceInfo device : devices) {
                                    inputs.add(FocusTracker.describe(device));
                                }
                                // prefer an LE audio headset (26), then a SCO headset (7)
                                AudioDeviceEntry chosen = null;
                                for (int index = 0; index < inputs.size(); index++) {
                                    int type = ((AudioDeviceEntry) inputs.get(index)).type;
                                    AudioDeviceType group = type != 7 ? type != 26 ? null : AudioDeviceType.BLE : AudioDeviceType.SCO;
                                    if (group == AudioDeviceType.BLE) {
                                        chosen = (AudioDeviceEntry) inputs.get(index);
                                        break;
                                    }
                                }
                                if (chosen == null) {
                                    for (int index = 0; index < inputs.size(); index++) {
                                        int type = ((AudioDeviceEntry) inputs.get(index)).type;
                                        AudioDeviceType group = type != 7 ? type != 26 ? null : AudioDeviceType.BLE : AudioDeviceType.SCO;
                                        if (group == AudioDeviceType.SCO) {
                                            chosen = (AudioDeviceEntry) inputs.get(index);
                                            break;
                                        }
                                    }
                                }
                                // Maps the chosen entry back to the AudioDeviceInfo it came from,
                                // because setPreferredDevice needs the framework object.
                                AudioDeviceInfo inputDevice = null;
                                for (AudioDeviceInfo device : devices) {
                                    if (chosen != null) {
                                        device.getClass();
                                        if (FocusTracker.describe(device).equals(chosen)) {
                                            inputDevice = device;
                                            break;
                                        }
                                    }
                                }
                                if (chosen != null && inputDevice != null) {
                                    int chosenType = chosen.type;
                                    AudioDeviceType wantedGroup = chosenType != 7
                                            ? chosenType != 26 ? null : AudioDeviceType.BLE : AudioDeviceType.SCO;
                                    // Communication devices are matched to the chosen input's
                                    // group, SCO or BLE, so the call path uses the same kind of
                                    // headset.
                                    List<AudioDeviceInfo> available = audioManager.getAvailableCommunicationDevices();
                                    available.getClass();
                                    ArrayList candidates = new ArrayList<>(available.size());
                                    for (AudioDeviceInfo device : available) {
                                        candidates.add(FocusTracker.describe(device));
                                    }
                                    ArrayList sameGroup = new ArrayList<>();
                                    for (Object candidate : candidates) {
                                        int type = ((AudioDeviceEntry) candidate).type;
                                        AudioDeviceType group = type != 7 ? type != 26 ? null : AudioDeviceType.BLE : AudioDeviceType.SCO;
                                        if (group == wantedGroup) {
                                            sameGroup.add(candidate);
                                        }
                                    }
                                    AudioDeviceEntry commEntry = null;
                                    for (Object candidate : sameGroup) {
                                        AudioDeviceEntry entry = (AudioDeviceEntry) candidate;
                                        // An equal, non-empty address picks the same physical
                                        // headset; otherwise the first device of the group is
                                        // taken.
                                        if (entry.address.length() > 0 && entry.address.equals(chosen.address)) {
                                            commEntry = entry;
                                            break;
                                        }
                                    }
                                    if (commEntry == null) {
                                        commEntry = (AudioDeviceEntry) ListUtils.firstOrNull(sameGroup);
                                    }
                                    AudioDeviceInfo commDevice = null;
                                    if (commEntry != null) {
                                        for (AudioDeviceInfo device : available) {
                                            device.getClass();
                                            if (FocusTracker.describe(device).equals(commEntry)) {
                                                commDevice = device;
                                                break;
                                            }
                                        }
                                    }
                                    boolean communicationSet = false;
                                    if (commDevice != null) {
                                        try {
                                            // Failure leaves communicationSet false, and that
                                            // value is what routing.flag records for the later
                                            // restore.
                                            communicationSet = audioManager.setCommunicationDevice(commDevice);
                                        } catch (Exception ex) {
                                            // leave routing unchanged on failure
                                        }
                                    }
                                    routing.flag = communicationSet;
                                    // The preferred input is set on the record whether or not the
                                    // communication device was switched, and the log reports both
                                    // results.
                                    boolean preferredSet = rec.setPreferredDevice(inputDevice);
                                    wantedGroup.getClass();
                                    micLog = wantedGroup.label + " communication=" + routing.flag
                                            + " preferred=" + preferredSet;
                                } else {
                                    micLog = "phone reason=no_headset";
                                }
                            } else {
                                micLog = "phone";
                            }

                            // Recording is checked right after start, because startRecording can
                            // leave the record stopped without throwing.
                            rec.startRecording();
                            if (rec.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                                Log.i("Diktant", "mic=" + micLog + " rate=16000");
                                // Only the plain "phone" label, meaning routing is off, skips the
                                // diktant-mic-route thread; the no_headset case still starts it.
                                if (!micLog.equals("phone")) {
                                    BackgroundTask task = new BackgroundTask((byte) 5);
                                    task.target = recorder;
                                    task.argument = rec;
                                    VarHandle.storeStoreFence();
                                    CompatUtils.startNamedThread("diktant-mic-route", task);
                                }
                                // The record and started flag are stored before the loop thread
                                // starts, so the loop and any later stop see the same record.
                                recorder.record = rec;
                                recorder.started = true;
                                RecordingLoop recordingLoop = new RecordingLoop();
                                recordingLoop.recorder = recorder;
                                recordingLoop.record = rec;
                                recordingLoop.bufferSize = buffer;
                                VarHandle.storeStoreFence();
                                recorder.job = CompatUtils.startNamedThread("diktant-recorder", recordingLoop);
                                Log.i("Diktant", "recording started");
                                recorderStarted = true;
                            } else {
                                Log.w("Diktant", "recorder failed reason=not_recording");
                                // Routing and then audio focus are undone before release, since
                                // both were changed before recording was tried.
                                recorder.routing.restoreRouting();
                                recorder.audioFocus.releaseAudioFocus();
                                rec.release();
                            }
                        }
                    }
                }
                if (!recorderStarted) {
                    StateError vgState = new StateError(ErrorReason.RECORDER_FAILED, false);
                    // The error state is shown after 1500 ms rather than at once.
                    controller.sendStateDelayed(vgState, 1500L);
                    outcome = RecordStartResult.RECORDER_FAILED;
                } else {
                    ((StateHolder) controller.stateHolder).set(new StateRecording(0L, false));
                    // Each started take bumps the controller's level counter and passes the new
                    // value to its ticker.
                    int levelToken = ++controller.currentLevel;
                    // A hedged take or a session setting of zero or less gets no lookHolder, so
                    // the ticker has no length limit to apply.
                    long sessionMs = hedge ? 0L
                            : ((Number) ((ClickAction) controller.sessionHandle).getValue()).longValue();
                    SyncCursor lookHolder = sessionMs > 0 ? new SyncCursor() : null;
                    if (lookHolder != null) lookHolder.value=sessionMs;
                    if (lookHolder != null) VarHandle.storeStoreFence();
                    BooleanHolder warningShown = new BooleanHolder();
                    BooleanHolder lastTickWasLive = new BooleanHolder();
                    LongHolder intervalMs = new LongHolder();
                    // The ticker starts with a 500 ms interval.
                    intervalMs.value=500L;
                    controller.pendingJob = CompatUtils.launchCoroutine((CoroutineScope)(controller.scope),null,null,
                            new  RecordingTicker( controller, lookHolder, warningShown, lastTickWasLive, intervalMs,
                                sessionMs, levelToken, null ),
                                    3
                    );

                    outcome = RecordStartResult.STARTED;
                }
            }
            String refusal;
            // Ordinal 0 is the started case and the only one returning null; ordinals 1 to 3
            // become the refusal strings below.
            switch (outcome.ordinal()) {
                case 0: {
                    // folderTarget is set on every successful start, true only for FOLDER takes
                    // made while unlocked.
                    boolean unlockedFolder = false;
                    if (targetKind == folder) {
                        PrefsStore folderLockStore = this.keyguard;
                        if (folderLockStore == null) {
                            Checks.uninitialized("keyguard");
                            throw null;
                        }
                        if (!((KeyguardManager) folderLockStore.primary).isKeyguardLocked())
                            unlockedFolder = true;
                    }
                    this.folderTarget = unlockedFolder;
                    long pipelineEnd = SystemClock.uptimeMillis();
                    // Logs three timings: look_ms from resolveTarget, anchor_ms for
                    // getAnchorBounds, and open_ms for the controller and recorder setup.
                    Log.i("Diktant",
                            "take start look_ms=" + lookDurationMs +
                                    " anchor_ms=" + (anchorEndMs - anchorStartMs) +
                                    " open_ms=" + (pipelineEnd - anchorEndMs));
                    PrefsStore lockStore = this.keyguard;
                    if (lockStore == null) {
                        Checks.uninitialized("keyguard");
                        throw null;
                    }
                    KeyguardManager keyguard = (KeyguardManager) lockStore.primary;

                    // The StartTakeCoroutine is launched only when the screen is unlocked.
                    if (!keyguard.isKeyguardLocked()) {
                        CoroutineScope screenScope = this.scope;
                        StartTakeCoroutine screenCapture = new StartTakeCoroutine(this, null, (byte) 3);
                        CompatUtils.launchCoroutine(screenScope, null, null, screenCapture, 3);
                    }
                    return null;
                }
                case 1:
                    refusal = "busy";
                    break;
                // The in-call pill uses the anchor already computed, which is null for FOLDER
                // targets.
                case 2: {
                    ViewCleanup pillStore = this.pill;

                    if (pillStore == null) {
                        Checks.uninitialized("pill");
                        throw null;
                    } else {
                        String cleanString = this.getString(R.string.pill_in_call);
                        cleanString.getClass();
                        pillStore.show(cleanString, anchor, 2000L);
                        refusal = "in_call";
                        break;
                    }
                }
                case 3:
                    refusal = "recorder_failed";
                    break;
                default: {
                    Errors.unexpected();
                    return null;
                }
            }
            Log.w("Diktant", "take refused reason=" + refusal);

            return refusal;
        } else {
            // This pill has no anchor, since bounds are not computed when permission is missing.
            Log.w("Diktant", "take refused reason=no_microphone");

            ViewCleanup pillStore = this.pill;

            if (pillStore == null) {
                Checks.uninitialized("pill");
                throw null;
            } else {
                String cleanString = this.getString(R.string.pill_no_microphone);
                cleanString.getClass();
                pillStore.show(cleanString, null, 2000L);
                return "no_microphone";
            }
        }
    }

    /**
     * Stops the current take with a vibration but no tone. A call with no recording running does
     * nothing beyond that feedback.
     */
    public final void stopDictation() {
        PrefsStore swipeStore = this.settings;
        if (swipeStore == null) {
            Checks.uninitialized("settings");
            throw null;
        } else {
            if (swipeStore.currentSettings().vibrate) this.vibrate();
            FragmentManager controller = this.controller;

            if (controller == null) {
                Checks.uninitialized("controller");
                throw null;
            }
            // The fence publishes the callback's service field before the coroutine can read it.
            DictationStateProvider onStopped = new DictationStateProvider((byte) 6);
            onStopped.service = this;
            VarHandle.storeStoreFence();

            if (controller.isRecording()) {
                // The ticker job is cancelled and cleared first, so it cannot act on the take
                // being stopped.
                Job pending = (Job) controller.pendingJob;
                if (pending != null) pending.cancel((CancellationException) null);
                controller.pendingJob = null;
                ((StateHolder) controller.stateHolder).set(StateHidden.INSTANCE);
                controller.resolveFolderToField("stop");
                CoroutineScope scope = (CoroutineScope) (controller.scope);
                ActivityCoroutine cont = new ActivityCoroutine(controller, onStopped, null, (byte) 2);
                CompatUtils.launchCoroutine(scope, null, null, cont, 3);
            }
        }
    }

    /**
     * Keeps lastFocus current and sets whether the bubble accepts touches. With the keyguard
     * locked, the bubble is made untouchable and no focus is recorded, so a locked screen never
     * refreshes the remembered field.
     */
    public final void updateFocusState() {
        PrefsStore keyguardStore = this.keyguard;
        if (keyguardStore == null) {
            Checks.uninitialized("keyguard");
            throw null;
        }
        KeyguardManager keyguardManager = (KeyguardManager) keyguardStore.primary;
        boolean isLocked = keyguardManager.isKeyguardLocked();
        if (isLocked) {
            this.hadFocusedInput = false;
            BubbleState bubbleStore = this.bubble;
            if (bubbleStore != null) {

                bubbleStore.setTouchable(false);
                return;
            } else {
                Checks.uninitialized("bubble");
                throw null;
            }
        }
        AccessibilityNodeInfo focus = this.findEditableFocus();
        FocusTracker tracker = this.lastFocus;
        // A live editable focus stamps the current time, package and password flag, giving
        // resolveTarget an age of 0.
        if (focus != null) {
            long realtime = SystemClock.elapsedRealtime();
            String pkg;
            CharSequence charSeq = focus.getPackageName();
            if (charSeq != null) pkg = charSeq.toString();
            else pkg = null;
            boolean password = focus.isPassword();
            tracker.source = realtime;
            tracker.handle = pkg;
            tracker.flag = password;
        } else if (this.hadFocusedInput) {
            long realtime = SystemClock.elapsedRealtime();
            if ((Long) tracker.source != null ) tracker.source=realtime;

        }
        // Stored for the next call, which is how the leave moment above is detected.
        this.hadFocusedInput = focus != null;

        BubbleState bubbleStore = this.bubble;
        if (bubbleStore == null) {
            Checks.uninitialized("bubble");
            throw null;
        }
        FragmentManager controller = this.controller;
        if (controller == null) {
            Checks.uninitialized("controller");
            throw null;
        } else {
            // The bubble takes touches only while recording or while a field is focused.
            bubbleStore.setTouchable(controller.isRecording() || focus != null);
        }
    }

    /**
     * Plays the full feedback even when nothing is recording. During a recording it cancels the
     * ticker, stops the recorder without finishing the take, and shows the cancelled state after
     * 1500 ms.
     */
    public final void cancelRecording() {
        this.applyFeedback();
        FragmentManager controller = this.controller;
        if (controller == null) {
            Checks.uninitialized("controller");
            throw null;
        } else if (!controller.isRecording()) ;
        else {
            Job pending = (Job) controller.pendingJob;
            if (pending != null)
                pending.cancel((CancellationException) null);

            controller.pendingJob = null;
            Recorder recorder = (Recorder) controller.pendingActions;
            StringBuilder sb = new StringBuilder("recording cancelled ms=");
            // Elapsed time is read before stop(), since stopping ends the take being measured.
            sb.append(recorder.clock().elapsedMs());
            Log.i("Diktant", sb.toString());
            recorder.stop();
            controller.sendStateDelayed(StateCancelled.INSTANCE, 1500L);
        }
    }

    /**
     * Returns the first window that is both active and of type 1 (TYPE_APPLICATION); null for a
     * null list or when no window matches.
     */
    public static AccessibilityWindowInfo findInputWindow(List windows) {
        AccessibilityWindowInfo result = null;
        if (windows != null) {
            Iterator windowsIterator = windows.iterator();
            Object windowItem = null;
            do {
                if (!windowsIterator.hasNext()) {

                    break;
                } else {
                    windowItem = windowsIterator.next();
                    AccessibilityWindowInfo windowInfo = (AccessibilityWindowInfo) windowItem;
                    if (windowInfo.isActive())
                        if (windowInfo.getType() == 1) {
                            result = (AccessibilityWindowInfo) windowItem;
                            break;
                        }
                }

            } while (true);
        }

        return result;
    }

    /**
     * Each call builds a new DictationInputMethod; currentInputTarget and the key handling only
     * read editor snapshots when getInputMethod returns this type.
     */
    @Override
    public final InputMethod onCreateInputMethod() {
        return new DictationInputMethod(this);
    }

    /**
     * Handles only keycodes 24 and 25 (volume up and down) while active. It returns true only when
     * volumeKeys.handleAction consumes the resulting action, so other keys and refused cases reach
     * the system unchanged.
     */
    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        keyEvent.getClass();
        if (active) {
            DictationController keys = this.volumeKeys;
            if (keys == null) {
                Checks.uninitialized("volumeKeys");
                throw null;
            } else {
                ServiceHolder appCheck = keys.service;
                boolean consumedKey = false;
                boolean isVolumeKey = keyEvent.getKeyCode() == 25 || keyEvent.getKeyCode() == 24;

                if (isVolumeKey) {
                    // During a call, or with the screen off while appCheck.isCancelled() is false,
                    // pending key state is reset and the key passes through.
                    if (keys.telephony.isInCall()) keys.reset();

                    else if (!((PowerManager) keys.appSettings.secondary).isInteractive() && !appCheck.isCancelled())
                        keys.reset();
                    else {
                        Settings2 settings = keys.settings.currentSettings();
                        Set excludedPkgs = settings.volumeKeyExceptions;
                        boolean appExcluded = false;
                        // Excepted apps are checked only when isCancelled() is false and the list
                        // is non-empty. Otherwise appExcluded stays false, so stop and cancel
                        // presses still work in every app.
                        if (!appCheck.isCancelled() && !excludedPkgs.isEmpty()) {
                            AccessibilityService service = appCheck.service;
                            AccessibilityNodeInfo root = service.getRootInActiveWindow();
                            String pkg;
                            if (root != null) {
                                CharSequence charSeq = root.getPackageName();
                                if (charSeq != null) pkg = charSeq.toString();
                                else pkg = null;
                            } else pkg = null;
                            // The package is taken from the active root first and then from the
                            // input method's editor, the same sources resolveTarget uses.
                            if (pkg == null) {
                                InputMethod m = service.getInputMethod();
                                DictationInputMethod inputMethodController;
                                if (m instanceof DictationInputMethod)
                                    inputMethodController = (DictationInputMethod) m;
                                else inputMethodController = null;
                                pkg = null;
                                if (inputMethodController != null) {
                                    EditorInfoSnapshot snapshot = inputMethodController.currentInputSnapshot();
                                    if (snapshot != null) pkg = snapshot.packageName;
                                }
                            }
                            if (pkg == null) {
                                FieldInserter fieldInserter = appCheck.service.inserter;
                                if (fieldInserter == null) {
                                    Checks.uninitialized("inserter");
                                    throw null;
                                }
                                String cachedPkg = fieldInserter.lastPackage;
                                // A cached package older than 5000 ms is ignored. For example, one
                                // recorded 6,000 ms ago is dropped, and with no package known the
                                // key counts as excluded.
                                if (cachedPkg == null || SystemClock.uptimeMillis() - fieldInserter.lastPackageTime > 5000L)
                                    cachedPkg = null;
                                if (cachedPkg == null) appExcluded = true;
                                else appExcluded = excludedPkgs.contains(cachedPkg);
                            } else appExcluded = excludedPkgs.contains(pkg);
                        }
                        if (!appExcluded) {
                            KeyPressState pressState = keys.pendingState;
                            int keyCode = keyEvent.getKeyCode();
                            int action = keyEvent.getAction();
                            long eventTime = keyEvent.getEventTime();
                            // When isCancelled() is true, a volume-down press gives STOP and a
                            // volume-up press gives CANCEL, whatever the trigger mode.
                            boolean isExcluded = appCheck.isCancelled();
                            pressState.getClass();
                            KeyPressType triggerMode = settings.triggerMode;
                            KeyAction action$iv;
                            if (keyCode != 24) {
                                if (keyCode != 25)
                                    action$iv = new KeyAction(false, null, null, 14);
                                else {
                                    // pressed follows every volume-down event, and is true between
                                    // the down and the up.
                                    pressState.pressed = action == 0;
                                    if (isExcluded) {
                                        if (action == 0) {
                                            pressState.holding = false;
                                            pressState.volumeDownHeld = true;
                                            action$iv = new KeyAction(true, KeyCode.STOP, null, 4);
                                        } else {
                                            // On release, STOP is sent only in long-press mode
                                            // with push-to-talk and only while holding is still
                                            // set; any other release only clears holding.
                                            boolean stopHold = triggerMode == KeyPressType.LONG_PRESS
                                                    && settings.holdSubmode == HoldSubmode.PUSH_TO_TALK;
                                            if (pressState.holding && stopHold) {
                                                pressState.holding = false;
                                                action$iv = new KeyAction(true, KeyCode.STOP, null, 12);
                                            } else {
                                                pressState.holding = false;
                                                action$iv = new KeyAction(true, null, null, 14);
                                            }
                                        }
                                    } else {
                                        // Ordinal 0 handles double presses and ordinal 1 long
                                        // presses.
                                        switch (triggerMode.ordinal()) {
                                            case 0: {
                                                if (action != 0) {
                                                    // A release clears tapPending when it is set and
                                                    // still returns a volume key action.
                                                    if (pressState.tapPending) {
                                                        pressState.tapPending = false;
                                                        action$iv = new KeyAction(true, null, null, 6);
                                                    } else action$iv = new KeyAction(true, null, null, 14);
                                                } else {
                                                    Long lastDownTime = pressState.lastDownTime;
                                                    long windowMs = settings.doublePressWindowMs;
                                                    // Example: with a 400 ms window, presses at 1,000
                                                    // and 1,300 ms are 300 ms apart, so START is sent
                                                    // and the stored time cleared; a press at 1,500 ms
                                                    // would instead start a new window.
                                                    if (lastDownTime != null && eventTime - lastDownTime <= windowMs) {
                                                        pressState.lastDownTime = null;
                                                        action$iv = new KeyAction(true, KeyCode.START, null, 4);
                                                    } else {
                                                        pressState.lastDownTime = eventTime;
                                                        // A first press stores its time and passes the
                                                        // window length along in the action.
                                                        action$iv = new KeyAction(true, null, windowMs, 10);
                                                    }
                                                }
                                                break;
                                            }
                                            case 1:
                                                if (action == 0) {
                                                    pressState.volumeDownHeld = false;
                                                    // A press clears volumeDownHeld and passes the
                                                    // long-press threshold along in the action.
                                                    action$iv = new KeyAction(true, null, (long) settings.longPressThresholdMs, 10);
                                                } else if (pressState.volumeDownHeld) {
                                                    pressState.volumeDownHeld = false;
                                                    pressState.holding = false;
                                                    action$iv = new KeyAction(true, null, null, 6);
                                                } else action$iv = new KeyAction(true, KeyCode.VOLUME_DOWN, null, 4);

                                                break;
                                            default: {
                                                Errors.unexpected();
                                                return false;
                                            }
                                        }
                                    }
                                }

                            } else if (!isExcluded)
                                action$iv = new KeyAction(false, null, null, 14);

                            else
                                action$iv = action == 0 ? new KeyAction(true, KeyCode.CANCEL, null, 4)
                                        : new KeyAction(true, null, null, 14);

                            // The source "key" is passed so handleAction can tell these presses
                            // from other triggers.
                            consumedKey = keys.handleAction(action$iv, settings, "key");
                        } else {
                            // In an excepted app the key state is reset, and only the press, not
                            // the release, is logged, giving one log line per key.
                            keys.reset();
                            if (keyEvent.getAction() == 0)
                                Log.i("Diktant", "trigger skipped reason=excepted_app");
                        }
                    }
                }
                if (consumedKey) return true;
            }
        }
        return false;
    }

    /**
     * No interrupt handling; takes are stopped through onTrigger, cancelRecording or onDestroy.
     */
    @Override
    public final void onInterrupt() {
    }

    /**
     * Setup runs in a coroutine on the service scope and receives the connection time, so it is
     * cancelled with the scope in onDestroy.
     */
    @Override
    public final void onServiceConnected() {
        long bootMs = SystemClock.elapsedRealtime();
        ServiceSetup svc = new ServiceSetup(this, bootMs, null);
        CompatUtils.launchCoroutine(this.scope, null, null, svc, 3);
    }

    /**
     * Ignored until active is set. Events are folded into one scheduledTask posted 100 ms later,
     * and flushScheduled keeps it from being posted twice.
     */
    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        if (!this.active) ;
        else {
            Integer type;
            if (event != null) type = event.getEventType();
            else type = null;
            // Event type 8 (view focused) changes no flag but still schedules the task.
            if (type != null
                    && type == 8) ;
            else if (type != null
                    && type == 32) if (this.focusHandled) this.textDirty = true;
            else {
                this.focusHandled = true;
                FieldInserter fieldInserter = this.inserter;
                if (fieldInserter == null) {
                    Checks.uninitialized("inserter");
                    throw null;
                } else {
                    fieldInserter.updateLastPackage();
                    // The package is always recorded, but the task is posted only when none is
                    // pending.
                    if (this.flushScheduled) return;
                    this.flushScheduled = true;
                    RunnableTask2 task = this.scheduledTask;
                    this.mainHandler.postDelayed(task, 100L);
                    return;
                }
            }
            else {
                // Every other event type, including a null event, marks text as dirty.
                this.textDirty = true;
            }
            if (!this.flushScheduled) {
                this.flushScheduled = true;
                RunnableTask2 task = this.scheduledTask;
                this.mainHandler.postDelayed(task, 100L);
            }
        }
    }

    /**
     * Releases the service in a fixed order. The static instance and pending flush go first, then
     * the recorder, the engine, the input filter, the key state, the bubble and the pill, and
     * finally the coroutine scope before the framework destroy.
     */
    @Override
    public final void onDestroy() {
        instance = null;
        // Removing the one shared runnable means no flush runs on a destroyed service.
        this.mainHandler.removeCallbacks(this.scheduledTask);
        Recorder recorder = this.recordingClock;
        if (recorder != null) {
            StringBuilder sb = new StringBuilder("recording cancelled ms=");
            sb.append(recorder.clock().elapsedMs());
            Log.i("Diktant", sb.toString());
            recorder.stop();
        }
        DictationEngine connector = DictationEngine.instance;
        // The engine command is posted to the engine's handler rather than run inline.
        DictationEngine.mainHandler.post(new EngineCommandRunnable((byte) 1));
        int widgetCount = DictationWidgetProvider.widgetCount;
        // The running flag for this service is turned off through BaseInputFilter.
        BaseInputFilter.setRunning(this, false);
        DictationController keys = this.volumeKeys;
        if (keys != null) keys.reset();
        BubbleState bubbleStore = this.bubble;
        if (bubbleStore != null) {
            // The bubble's pending hide task is removed before release, so it cannot run against
            // released views.
            bubbleStore.view.removeCallbacks(bubbleStore.hideTask);
            bubbleStore.release();
        }
        ViewCleanup pillStore = this.pill;
        if (pillStore != null) pillStore.dismiss();
        CoroutineScope scope = this.scope;
        // Cancelling the scope also cancels ServiceSetup and any cue or take coroutines still
        // running in it.
        Checks.cancelScope(scope);
        Log.i("Diktant", "service disconnected");
        super.onDestroy();
    }

}
