/*
 * Drags a floating bubble window with the finger and turns its gestures into dictation commands.
 * Each gesture runs as down, then move events, then up or cancel, and all steps share touch state
 * kept in BubbleState. The down step records the start point and posts the state's start task
 * after the long-press delay. The move step drags the window once the finger passes a 10 dp slop.
 * The release step chooses between a tap that toggles dictation, a drag that may cancel a take, or
 * stopping a take while locked. After a drag, the window snaps to a side edge and the new position
 * is saved through the settings store.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import java.lang.invoke.VarHandle;

import kz.ralvanix.diktant.service.DictationAccessibilityService;

public final class BubbleTouchListener implements View.OnTouchListener {
    /**
     * Shared gesture state: start point, start position, moved and locked flags, handler and
     * pending start task, plus the service and settings it acts on.
     */
    public BubbleState bubbleState;
    /**
     * Layout of the bubble window; its x and y are changed in place and passed back to the window
     * manager.
     */
    public WindowManager.LayoutParams layoutParams;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        BubbleState bubbleState = this.bubbleState;
        ViewManager windowManager = bubbleState.windowManager;
        Context context = bubbleState.context;
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        view.getClass();
        motionEvent.getClass();
        PrefsStore settingsStore2 = bubbleState.settings;
        DictationAccessibilityService dictationAccessibilityService = bubbleState.serviceRef.service;
        Runnable runnable = bubbleState.startTask;
        Handler handler = bubbleState.handler;
        // Up (1) and cancel (3) fall through to the same release handling below, and any other
        // action returns false so the event is not consumed.
        int action = motionEvent.getAction();
        // 0 = down, 1 = up, 2 = move, 3 = cancel
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    // Offsets are measured from the raw screen point saved on down, so the window
                    // follows the finger even though the view itself moves.
                    float rawX = motionEvent.getRawX() - bubbleState.downX;
                    float rawY = motionEvent.getRawY() - bubbleState.downY;
                    // The 10 dp slop separates a tap from a drag; crossing it the first time also
                    // removes the delayed start task, so a drag never triggers the long-press
                    // action.
                    if (!bubbleState.moved && ((float) Math.hypot(rawX, rawY)) > bubbleState.density() * 10.0f) {
                        bubbleState.moved = true;
                        handler.removeCallbacks(runnable);
                    }
                    // Until the slop is crossed the window stays put, which keeps small finger
                    // jitter from nudging the bubble before a tap.
                    if (bubbleState.moved && !bubbleState.locked) {
                        layoutParams.x = bubbleState.startX + ((int) rawX);
                        layoutParams.y = bubbleState.startY + ((int) rawY);
                        try {
                            windowManager.updateViewLayout(view, layoutParams);
                            return true;
                        } catch (Exception e) {
                            HashUtils.logError(e, "bubble move failed ", "Diktant");
                            return true;
                        }
                    }
                    return true;
                }
                if (action != 3) {
                    return false;
                }
            }
            // Any release removes the pending start task, so lifting the finger before the
            // long-press delay keeps that task from ever running.
            handler.removeCallbacks(runnable);
            // When locked is set at release, the dragging and tapping branches are skipped and
            // only the lock handling at the end runs.
            if (!bubbleState.locked) {
                float distance = (float) Math.hypot(motionEvent.getRawX() - bubbleState.downX, motionEvent.getRawY() - bubbleState.downY);
                // Total travel from the down point decides the case: with density 2, a lift 15 px
                // away is under 20 px and counts as a tap.
                if (distance < bubbleState.density() * 10.0f) {
                    // a tap toggles dictation
                    FragmentManager controller = dictationAccessibilityService.controller;
                    if (controller == null) {
                        Checks.throwUninitializedPropertyAccessException("controller");
                        throw null;
                    }
                    // A tap while recording stops the take; otherwise it resolves a target and
                    // tries to start a new one.
                    if (controller.isRecording()) {
                        FragmentManager current = dictationAccessibilityService.controller;
                        if (current == null) {
                            Checks.throwUninitializedPropertyAccessException("controller");
                            throw null;
                        }
                        dictationAccessibilityService.logTrigger("BUBBLE", "STOP", current.getCurrentState());
                        dictationAccessibilityService.stopDictation();
                        return true;
                    }
                    DictationAccessibilityService instance = DictationAccessibilityService.instance;
                    // startTake returns a refusal reason or null, and the log line records either
                    // the reason or START together with the resolved target.
                    ServiceState serviceState = dictationAccessibilityService.resolveTarget();
                    String refusal = dictationAccessibilityService.startTake(serviceState, false);
                    dictationAccessibilityService.logTrigger("BUBBLE", refusal != null ? "refused reason=".concat(refusal) : "START", serviceState.target);
                    return true;
                }
                FragmentManager controller = dictationAccessibilityService.controller;
                if (controller == null) {
                    Checks.throwUninitializedPropertyAccessException("controller");
                    throw null;
                }
                // A drag of more than 100 dp while recording cancels the take (with density 2,
                // more than 200 px); shorter drags only move the bubble.
                if (controller.isRecording() && distance > bubbleState.density() * 100.0f) {
                    FragmentManager current = dictationAccessibilityService.controller;
                    if (current == null) {
                        Checks.throwUninitializedPropertyAccessException("controller");
                        throw null;
                    }
                    dictationAccessibilityService.logTrigger("BUBBLE", "CANCEL", current.getCurrentState());
                    dictationAccessibilityService.cancelRecording();
                }
                // snap the bubble to the nearest screen edge and keep it on screen
                int margin = (int) (bubbleState.density() * 8.0f);
                // With density 2, the margin is 16 px and the bubble size is 112 px; on a 1080 px
                // wide screen, x 500 puts the centre at 556, which is past 540, so x becomes 1080
                // - 112 - 16 = 952.
                int size = (int) (bubbleState.density() * 56.0f);
                int i = layoutParams.x;
                layoutParams.x = (size / 2) + i > context.getResources().getDisplayMetrics().widthPixels / 2
                        ? (context.getResources().getDisplayMetrics().widthPixels - size) - margin : margin;
                // y is kept between the margin and the screen height minus size and margin, so the
                // whole bubble stays visible vertically.
                layoutParams.y = MathUtils.clamp(layoutParams.y, margin, (context.getResources().getDisplayMetrics().heightPixels - size) - margin);
                try {
                    windowManager.updateViewLayout(view, layoutParams);
                } catch (Exception e2) {
                    HashUtils.logError(e2, "bubble move failed ", "Diktant");
                }
                // The final position is handed to the settings store through an update action of
                // kind 2 that carries these layout params.
                UiActionHandler uiActionHandler = new UiActionHandler((byte) 2);
                uiActionHandler.ref = layoutParams;
                // The fence orders the write of ref before the action is handed on, so a reader on
                // another thread sees the params set.
                VarHandle.storeStoreFence();
                settingsStore2.update(uiActionHandler);
                return true;
            }
            // Releasing while locked clears the lock for the next gesture and stops a running
            // take; if nothing is recording, the release is simply consumed.
            bubbleState.locked = false;
            FragmentManager controller = dictationAccessibilityService.controller;
            if (controller == null) {
                Checks.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            if (controller.isRecording()) {
                FragmentManager current = dictationAccessibilityService.controller;
                if (current == null) {
                    Checks.throwUninitializedPropertyAccessException("controller");
                    throw null;
                }
                dictationAccessibilityService.logTrigger("BUBBLE", "STOP", current.getCurrentState());
                dictationAccessibilityService.stopDictation();
                return true;
            }
            return true;
        }
        // Raw screen coordinates and the window's current x and y form the baseline that every
        // later move offset is added to.
        bubbleState.downX = motionEvent.getRawX();
        bubbleState.downY = motionEvent.getRawY();
        bubbleState.startX = layoutParams.x;
        bubbleState.startY = layoutParams.y;
        bubbleState.moved = false;
        bubbleState.locked = false;
        // The delayed start task is the long-press action; the slop check on move and any release
        // remove it if it has not yet run.
        handler.postDelayed(runnable, settingsStore2.currentSettings().longPressThresholdMs);
        return true;
    }
}
