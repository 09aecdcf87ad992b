/*
 * Packs several small deferred jobs into one Runnable: taskType picks the job, and target supplies
 * the object it acts on, cast to whatever type that case expects. Cases 0 to 14 each have a job,
 * and any other type value runs the default branch, which builds a key action after a press
 * timeout. target is read only when run executes, so it must be set to a matching object before
 * the runnable is posted or called.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.nio.MappedByteBuffer;

import kz.ralvanix.diktant.service.DictationAccessibilityService;
import kz.ralvanix.diktant.ui.HistoryActivity;

public final class RunnableTask2 implements Runnable {
    public final byte taskType;
    public Object target;

    public RunnableTask2(byte type) {
        this.taskType = type;
    }

    @Override
    public final void run() {
        byte type = this.taskType;
        Object obj = this.target;
        switch (type) {
            case 0:
                ((CarouselLayoutManager) obj).refreshKeylineState();
                break;
            case 1:
                ((PasswordToggleDelegate) obj).animateVisibility(true);
                break;
            case 2:
                ((BaseActivity) obj).invalidateOptionsMenu();
                break;
            case 3:
                // The pending task runs once and is then cleared; the clearing happens only after
                // run returns normally.
                FrameDeferredExecutor executor = (FrameDeferredExecutor) obj;
                Runnable task = executor.pendingTask;
                if (task != null) {
                    task.run();
                    executor.pendingTask = null;
                    break;
                }
                break;
            case 4:
                DialogController.runDeferred((DialogController) obj);
                break;
            case 5:
                DictationAccessibilityService service = (DictationAccessibilityService) obj;
                // Both flags are reset before the focus state is recomputed. Pending text is
                // flushed only when textDirty was set, and that flag is cleared first. A null
                // inserter ends in throwUninitialized with the field name.
                service.flushScheduled = false;
                service.focusHandled = false;
                service.updateFocusState();
                if (service.textDirty) {
                    service.textDirty = false;
                    FieldInserter inserter = service.inserter;
                    if (inserter == null) {
                        Checks.throwUninitialized("inserter");
                        throw null;
                    }
                    inserter.flushPending();
                    break;
                }
                break;
            case 6:
                PopupController controller = (PopupController) obj;
                // The popup's current visibility is passed to setShowing and then stored as
                // lastShowing.
                boolean popupShowing = controller.popup.isPopupShowing();
                controller.setShowing(popupShowing);
                controller.lastShowing = popupShowing;
                break;
            case 7:
                String reason = (String) obj;
                // Here target is the reason string. The engine is released only when both job
                // collections are empty, no work or stop is pending and it is still bound. The
                // idle stop callback is removed first so it cannot run again after unbind.
                // Otherwise nothing happens.
                if (DictationEngine.runningJobs.isEmpty()
                        && DictationEngine.idleJobs.isEmpty()
                        && !DictationEngine.pendingWork
                        && !DictationEngine.pendingStop
                        && DictationEngine.bound) {
                    DictationEngine.mainHandler.removeCallbacks(DictationEngine.idleStopTask);
                    Log.i("Diktant", "engine release reason=".concat(reason));
                    DictationEngine instance = DictationEngine.instance;
                    DictationEngine.unbind();
                    break;
                }
                break;
            case 8:
                FontLoader2 fontLoader = (FontLoader2) obj;
                Object lock = fontLoader.lock;
                // With no callback registered the job ends here, since the break leaves the switch
                // from inside the lock.
                synchronized (lock) {
                    if (fontLoader.callback == null) {
                        break;
                    }
                }
                try {
                    PickedFile result = fontLoader.fetchResult();
                    int mode = result.status;
                    if (mode == 2) {
                        Object retryLock = fontLoader.lock;
                        synchronized (retryLock) {
                        }
                    }
                    // Any status other than 0 throws, and the catch below reports it through
                    // onError like any other failure.
                    if (mode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + mode + ")");
                    }
                    DiagnosticsStore metadata;
                    try {
                        // Each beginSection is paired with an endSection in a finally block, so
                        // the trace stays balanced when building the typeface or parsing the
                        // buffer throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = fontLoader.context;
                        Typeface typeface = TypefaceFactory.build(context, new PickedFile[] {result}, 0);
                        MappedByteBuffer buffer = Checks.openFile(fontLoader.context, result.uri);
                        // Both the typeface and the mapped buffer are required; if either is null,
                        // the case is reported as a failure.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new DiagnosticsStore(typeface, BaseInputFilter.parse(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock, so a callback cleared in the
                    // meantime is skipped; clear runs after both success and failure.
                    synchronized (fontLoader.lock) {
                        CommonUtils loadedCallback = fontLoader.callback;
                        if (loadedCallback != null) {
                            loadedCallback.onDataLoaded(metadata);
                        }
                    }
                    fontLoader.clear();
                } catch (Throwable th) {
                    synchronized (fontLoader.lock) {
                        CommonUtils errorCallback = fontLoader.callback;
                        if (errorCallback != null) {
                            errorCallback.onError(th);
                        }
                    }
                    fontLoader.clear();
                }
                break;
            case 9:
                HistoryActivity activity = (HistoryActivity) obj;
                int i = HistoryActivity.INIT_MARKER;
                activity.refresh();
                break;
            case 10:
                LinearLayout linearLayout = (LinearLayout) obj;
                // The rectangle is in the layout's own coordinates and covers its full width and
                // height.
                linearLayout.requestRectangleOnScreen(new Rect(0, 0, linearLayout.getWidth(), linearLayout.getHeight()));
                break;
            case 11:
                AppLifecycleTracker tracker = (AppLifecycleTracker) obj;
                androidx.lifecycle.LifecycleRegistry registry = tracker.registry;
                // ON_PAUSE is sent when resumeCount is 0. ON_STOP follows only when startCount is
                // 0 and a pause has been recorded. For example, resumeCount 0 and startCount 0
                // send both events in that order, while startCount 1 sends at most the pause.
                if (tracker.resumeCount == 0) {
                    tracker.pausedFlag = true;
                    registry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startCount == 0 && tracker.pausedFlag) {
                    registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                    tracker.stoppedFlag = true;
                    break;
                }
                break;
            case 12:
                ((ViewCleanup) obj).cleanup();
                break;
            case 13:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) ((MultiHandler) obj).target;
                byte b = sideSheetBehavior.dragState;
                // Only a dragState of 2 is reset to 0; other values are left as they are.
                if (b == 2 && b != 0) {
                    sideSheetBehavior.dragState = (byte) 0;
                    break;
                }
                break;
            case 14:
                ((InputLayout) obj).editText.requestLayout();
                break;
            default:
                // A cancelled service clears tapPending and yields action code 14 with no key.
                // Double-press mode clears lastDownTime and sends VOLUME_DOWN: with 150L and code
                // 8 when the key is still pressed, which also sets tapPending, or with code 12
                // otherwise. Any other mode marks the key as held and sends START with code 12.
                // The action is then handled with the label timeout.
                DictationController dictationController = (DictationController) obj;
                Settings2 load = dictationController.settings.currentSettings();
                KeyPressState pending = dictationController.pendingState;
                boolean isCancelled = dictationController.service.isCancelled();
                KeyAction action;
                if (isCancelled) {
                    pending.tapPending = false;
                    action = new KeyAction(true, null, null, 14);
                } else if (load.triggerMode == KeyPressType.DOUBLE_PRESS) {
                    pending.lastDownTime = null;
                    if (pending.pressed) {
                        pending.tapPending = true;
                        action =
                                new KeyAction(
                                        true,
                                        KeyCode.VOLUME_DOWN,
                                        150L,
                                        8);
                    } else {
                        action = new KeyAction(true, KeyCode.VOLUME_DOWN, null, 12);
                    }
                } else {
                    pending.holding = true;
                    pending.volumeDownHeld = true;
                    action = new KeyAction(true, KeyCode.START, null, 12);
                }
                dictationController.handleAction(action, load, "timeout");
                break;
        }
    }
}
