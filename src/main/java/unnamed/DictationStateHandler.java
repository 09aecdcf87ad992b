/*
 * Reacts to each new dictation state for the accessibility service held in super.service, updating
 * the quick settings tile, the bubble and the pill message view. A change in whether the state is
 * recording triggers a tile listening request and BaseInputFilter.notifyTileState. Every state
 * posts a VoiceEngineWarmup to the main handler. Recording states drive the bubble, the
 * elapsed-time label and the level dots. Every other state resets or hides the bubble and shows a
 * pill message chosen from the state and its reason.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.service.quicksettings.TileService;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.service.DictationAccessibilityService;
import kz.ralvanix.diktant.trigger.DictationTileService;
import kz.ralvanix.diktant.widget.DictationWidgetProvider;

public final class DictationStateHandler extends SuspendLambdaParent implements BinaryFunction {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the emitted DictationState. The service that all the updates below
        // act on comes from super.service.
        DictationState dictationState = (DictationState) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        DictationAccessibilityService dictationAccessibilityService = (DictationAccessibilityService) super.service;
        DictationAccessibilityService dictationAccessibilityService2 = DictationAccessibilityService.instance;
        boolean z = dictationState instanceof StateRecording;
        // cachedFlag remembers the last recording flag, so the tile request and notifyTileState
        // run only when the state switches into or out of recording.
        if (!Checks.areEqual(dictationAccessibilityService.cachedFlag, z)) {
            dictationAccessibilityService.cachedFlag = z;
            int tileFlags = DictationTileService.flags;
            try {
                // requestListeningState asks the system to bind the tile service. Any
                // RuntimeException it throws is logged by class name and does not stop the rest of
                // the update.
                TileService.requestListeningState(dictationAccessibilityService, new ComponentName(dictationAccessibilityService, (Class<?>) DictationTileService.class));
            } catch (RuntimeException e) {
                Log.w("Diktant", "tile listen request failed ".concat(e.getClass().getSimpleName()));
            }
            int widgetFlags = DictationWidgetProvider.flags;
            BaseInputFilter.notifyTileState(dictationAccessibilityService, z);
        }
        Handler handler = DictationEngine.mainHandler;
        VoiceEngineWarmup voiceEngineWarmup = new VoiceEngineWarmup();
        voiceEngineWarmup.holdRecording = z;
        voiceEngineWarmup.context = dictationAccessibilityService;
        // The fence orders the writes to holdRecording and context before the runnable is handed
        // to the main thread's queue.
        VarHandle.storeStoreFence();
        handler.post(voiceEngineWarmup);
        if (z) {
            BubbleState bubbleState = dictationAccessibilityService.bubble;
            if (bubbleState == null) {
                // Each required field (bubble, pill, recorder, inserter) is checked for null and
                // its name passed to Checks.fail. The throw null after it ensures execution never
                // continues with a null value.
                Checks.fail("bubble");
                throw null;
            }
            bubbleState.setPaused(false);
            BubbleState bubbleState2 = dictationAccessibilityService.bubble;
            if (bubbleState2 == null) {
                Checks.fail("bubble");
                throw null;
            }
            if (true != bubbleState2.visible) {
                bubbleState2.visible = true;
                bubbleState2.hide();
            }
            ViewCleanup viewCleanup = dictationAccessibilityService.pill;
            if (viewCleanup == null) {
                Checks.fail("pill");
                throw null;
            }
            // The cast holds because z came from the instanceof StateRecording test.
            StateRecording stateRecording = (StateRecording) dictationState;
            boolean z2 = stateRecording.holdRecording;
            long j = stateRecording.elapsedMs;
            Recorder recorder = dictationAccessibilityService.recordingClock;
            if (recorder == null) {
                Checks.fail("recorder");
                throw null;
            }
            // The current input level is read as a Number from the StateFlow behind
            // recorder.meter.source and drives the dot display below.
            double dDoubleValue = ((Number) ((kotlinx.coroutines.flow.StateFlow) recorder.meter.source).getValue()).doubleValue();
            Rect rect = dictationAccessibilityService.focusBounds;
            // The pending hideRunnable is removed and the pill is reset and its texts cleared
            // before redrawing. Each recording update therefore starts from a blank pill with the
            // dot and every level dot made visible.
            viewCleanup.handler.removeCallbacks(viewCleanup.hideRunnable);
            viewCleanup.reset();
            viewCleanup.setTexts(null, null);
            View view = viewCleanup.dot;
            if (view != null) {
                view.setVisibility(0);
            }
            Iterator it = viewCleanup.dots.iterator();
            while (it.hasNext()) {
                ((View) it.next()).setVisibility(0);
            }
            TextView textView = viewCleanup.label;
            if (textView != null) {
                Context context = viewCleanup.context;
                // holdRecording picks the no-sound text over the normal recording text. Elapsed
                // milliseconds become minutes and zero-padded seconds in the US locale, so 125000
                // ms is 125 s, shown as 2:05.
                int i = z2 ? R.string.pill_no_sound : R.string.pill_recording;
                long j2 = j / 1000;
                String str = String.format(Locale.US, "%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(j2 / 60), Long.valueOf(j2 % 60)}, 2));
                textView.setText(context.getString(i, str));
            }
            if (!viewCleanup.dots.isEmpty()) {
                // Map the level from -60..0 dB onto 0..4 lit dots
                double d = (dDoubleValue - (-60.0d)) / 60.0d;
                if (d < 0.0d) {
                    d = 0.0d;
                } else if (d > 1.0d) {
                    d = 1.0d;
                }
                // For example, -30 dB gives d = 0.5 and round(0.5 * 4) = 2, so the first two dots
                // get alpha 1 and the rest 0.25. -15 dB lights three dots, and any level at or
                // below -60 lights none.
                int iRoundToInt = (dDoubleValue <= -60.0d || dDoubleValue <= -99.0d) ? 0 : (int) Math.round(d * 4);
                int i2 = 0;
                for (Object obj3 : viewCleanup.dots) {
                    int i3 = i2 + 1;
                    if (i2 < 0) {
                        ListFactory.throwIndexOverflow();
                        throw null;
                    }
                    ((View) obj3).setAlpha(i2 < iRoundToInt ? 1.0f : 0.25f);
                    i2 = i3;
                }
            }
            // The pill is positioned from focusBounds only after its texts and dots are set.
            viewCleanup.position(rect);
            // pendingStart mirrors the last logged holdRecording value. The no-sound hint is
            // logged once with the elapsed ms when it appears and once when it clears.
            if (z2 != dictationAccessibilityService.pendingStart) {
                dictationAccessibilityService.pendingStart = z2;
                Log.i("Diktant", z2 ? "hint=no_sound ms=" + j : "hint=no_sound cleared");
            }
        } else {
            // Leaving recording clears pendingStart, so a hold in the next recording logs its hint
            // again.
            dictationAccessibilityService.pendingStart = false;
            // Hidden, and the Ignored/Silent pair further down, hide and pause the bubble and pass
            // 0 as the pill time. The final outcomes instead call resetBubble and pass 2000, or
            // 4000 for an unconfirmed insert without feedback.
            if (Checks.areEqual(dictationState, StateHidden.INSTANCE)) {
                BubbleState bubbleState3 = dictationAccessibilityService.bubble;
                if (bubbleState3 == null) {
                    Checks.fail("bubble");
                    throw null;
                }
                if (bubbleState3.visible) {
                    bubbleState3.visible = false;
                    bubbleState3.hide();
                }
                BubbleState bubbleState4 = dictationAccessibilityService.bubble;
                if (bubbleState4 == null) {
                    Checks.fail("bubble");
                    throw null;
                }
                bubbleState4.setPaused(true);
                ViewCleanup viewCleanup2 = dictationAccessibilityService.pill;
                if (viewCleanup2 == null) {
                    Checks.fail("pill");
                    throw null;
                }
                String string = dictationAccessibilityService.getString(R.string.pill_transcribing);
                viewCleanup2.show(string, dictationAccessibilityService.focusBounds, 0L);
            } else if (Checks.areEqual(dictationState, StateStopped.INSTANCE)) {
                dictationAccessibilityService.resetBubble();
                ViewCleanup viewCleanup3 = dictationAccessibilityService.pill;
                if (viewCleanup3 == null) {
                    Checks.fail("pill");
                    throw null;
                }
                String string2 = dictationAccessibilityService.getString(dictationAccessibilityService.folderTarget ? R.string.pill_saved_no_field : R.string.pill_recording_saved);
                viewCleanup3.show(string2, dictationAccessibilityService.focusBounds, 2000L);
            } else if (dictationState instanceof StateFailed) {
                dictationAccessibilityService.resetBubble();
                ViewCleanup viewCleanup4 = dictationAccessibilityService.pill;
                int i;
                Rect failedBounds;
                // Reasons 0 and 3 place the pill at focusBounds, while 1 and 2 pass null bounds.
                // All four use 2000.
                switch (((StateFailed) dictationState).reason.ordinal()) {
                    case 0:
                        if (viewCleanup4 == null) {
                            Checks.fail("pill");
                            throw null;
                        }
                        i = R.string.pill_saved_engine_stopped;
                        failedBounds = dictationAccessibilityService.focusBounds;
                        break;
                    case 1:
                        if (viewCleanup4 == null) {
                            Checks.fail("pill");
                            throw null;
                        }
                        i = R.string.pill_saved_locked;
                        failedBounds = null;
                        break;
                    case 2:
                        if (viewCleanup4 == null) {
                            Checks.fail("pill");
                            throw null;
                        }
                        i = R.string.pill_saved_app_changed;
                        failedBounds = null;
                        break;
                    case 3:
                        if (viewCleanup4 == null) {
                            Checks.fail("pill");
                            throw null;
                        }
                        i = R.string.pill_saved_model_damaged;
                        failedBounds = dictationAccessibilityService.focusBounds;
                        break;
                    // An unknown reason is logged and the method returns null instead of
                    // Unit, with no pill shown.
                    default:
                        Errors.logUnknown();
                        return null;
                }
                String string3 = dictationAccessibilityService.getString(i);
                viewCleanup4.show(string3, failedBounds, 2000L);
            } else {
                if (dictationState instanceof KeptInHistory) {
                    dictationAccessibilityService.resetBubble();
                    LockReason lockReason = ((KeptInHistory) dictationState).reason;
                    boolean z3 = lockReason == LockReason.LOCKED;
                    int i;
                    // With feedback allowed, a LOCKED reason gives pill_locked_kept and any other
                    // reason gives pill_app_changed_kept. Without feedback, the not-inserted text
                    // matching the reason is used. The pill always gets null bounds here.
                    if (dictationAccessibilityService.isFeedbackAllowed() && z3) {
                        i = R.string.pill_locked_kept;
                    } else if (dictationAccessibilityService.isFeedbackAllowed()) {
                        i = R.string.pill_app_changed_kept;
                    } else {
                        i = z3 ? R.string.pill_locked_not_inserted : R.string.pill_app_changed_not_inserted;
                    }
                    boolean zIsFeedbackAllowed = dictationAccessibilityService.isFeedbackAllowed();
                    Log.i("Diktant", "hidden field kept reason=" + lockReason + " history=" + zIsFeedbackAllowed);
                    ViewCleanup viewCleanup5 = dictationAccessibilityService.pill;
                    if (viewCleanup5 == null) {
                        Checks.fail("pill");
                        throw null;
                    }
                    String string4 = dictationAccessibilityService.getString(i);
                    viewCleanup5.show(string4, null, 2000L);
                } else if (Checks.areEqual(dictationState, StateIgnored.INSTANCE) || Checks.areEqual(dictationState, StateSilent.INSTANCE)) {
                    BubbleState bubbleState5 = dictationAccessibilityService.bubble;
                    if (bubbleState5 == null) {
                        Checks.fail("bubble");
                        throw null;
                    }
                    if (bubbleState5.visible) {
                        bubbleState5.visible = false;
                        bubbleState5.hide();
                    }
                    BubbleState bubbleState6 = dictationAccessibilityService.bubble;
                    if (bubbleState6 == null) {
                        Checks.fail("bubble");
                        throw null;
                    }
                    bubbleState6.setPaused(true);
                    ViewCleanup viewCleanup6 = dictationAccessibilityService.pill;
                    if (viewCleanup6 == null) {
                        Checks.fail("pill");
                        throw null;
                    }
                    String string5 = dictationAccessibilityService.getString(R.string.pill_finishing);
                    viewCleanup6.show(string5, dictationAccessibilityService.focusBounds, 0L);
                } else if (dictationState instanceof InsertedResult) {
                    dictationAccessibilityService.resetBubble();
                    ConfirmationStatus confirmationStatus = ((InsertedResult) dictationState).outcome;
                    // Outcomes listed in excludedFieldKinds also log a field probe marked fail
                    // before the message is chosen.
                    if (DictationAccessibilityService.excludedFieldKinds.contains(confirmationStatus)) {
                        FieldInserter fieldInserter = dictationAccessibilityService.inserter;
                        if (fieldInserter == null) {
                            Checks.fail("inserter");
                            throw null;
                        }
                        fieldInserter.logFieldProbe("fail");
                    }
                    // Without feedback an unconfirmed insert shows pill_unconfirmed for 4000. With
                    // feedback it shows the history text plus an open-history action, whose
                    // provider is built with code 5 and bound to this service.
                    if (confirmationStatus == ConfirmationStatus.UNCONFIRMED) {
                        boolean feedbackAllowed = dictationAccessibilityService.isFeedbackAllowed();
                        ViewCleanup viewCleanup7 = dictationAccessibilityService.pill;
                        if (!feedbackAllowed) {
                            if (viewCleanup7 == null) {
                                Checks.fail("pill");
                                throw null;
                            }
                            String string8 = dictationAccessibilityService.getString(R.string.pill_unconfirmed);
                            viewCleanup7.show(string8, dictationAccessibilityService.focusBounds, 4000L);
                        } else {
                            if (viewCleanup7 == null) {
                                Checks.fail("pill");
                                throw null;
                            }
                            String string6 = dictationAccessibilityService.getString(R.string.pill_unconfirmed_in_history);
                            String string7 = dictationAccessibilityService.getString(R.string.pill_open_history);
                            Rect rect2 = dictationAccessibilityService.focusBounds;
                            DictationStateProvider dictationStateProvider = new DictationStateProvider((byte) 5);
                            dictationStateProvider.service = dictationAccessibilityService;
                            VarHandle.storeStoreFence();
                            viewCleanup7.showWithAction(string6, string7, rect2, dictationStateProvider);
                        }
                    } else {
                        ViewCleanup viewCleanup9 = dictationAccessibilityService.pill;
                        if (viewCleanup9 == null) {
                            Checks.fail("pill");
                            throw null;
                        }
                        // pill_failed is the default and stays for ordinals 7, 8 and 9. Ordinals 0
                        // and 2 both report inserted, and any ordinal beyond 9 logs and returns
                        // null without a pill.
                        int i = R.string.pill_failed;
                        switch (confirmationStatus.ordinal()) {
                            case 0:
                            case 2:
                                i = R.string.pill_inserted;
                                break;
                            case 1:
                                i = R.string.pill_pasted;
                                break;
                            case 3:
                                i = R.string.pill_copied_to_clipboard;
                                break;
                            case 4:
                                i = R.string.pill_field_empty_copied;
                                break;
                            case 5:
                                i = R.string.pill_unconfirmed;
                                break;
                            case 6:
                                i = R.string.pill_sent_hidden_field;
                                break;
                            case 7:
                            case 8:
                            case 9:
                                break;
                            default:
                                Errors.logUnknown();
                                return null;
                        }
                        String string9 = dictationAccessibilityService.getString(i);
                        viewCleanup9.show(string9, dictationAccessibilityService.focusBounds, 2000L);
                    }
                } else if (Checks.areEqual(dictationState, StateCancelled.INSTANCE)) {
                    dictationAccessibilityService.resetBubble();
                    ViewCleanup viewCleanup10 = dictationAccessibilityService.pill;
                    if (viewCleanup10 == null) {
                        Checks.fail("pill");
                        throw null;
                    }
                    String string10 = dictationAccessibilityService.getString(R.string.pill_cancelled);
                    viewCleanup10.show(string10, dictationAccessibilityService.focusBounds, 2000L);
                } else if (dictationState instanceof StateError) {
                    StateError stateError = (StateError) dictationState;
                    // When canInsert is set, the no-speech text gets an insert-anyway action
                    // through a provider built with code 4. Otherwise the reason's ordinal maps 0
                    // to no microphone, 5 to no speech, 6 to password not inserted, and anything
                    // else to pill_failed.
                    boolean z4 = stateError.canInsert;
                    ErrorReason errorReason = stateError.reason;
                    Log.w("Diktant", "dictation error reason=" + errorReason + " can_insert=" + z4);
                    dictationAccessibilityService.resetBubble();
                    if (z4) {
                        ViewCleanup viewCleanup11 = dictationAccessibilityService.pill;
                        if (viewCleanup11 == null) {
                            Checks.fail("pill");
                            throw null;
                        }
                        String string11 = dictationAccessibilityService.getString(R.string.pill_no_speech);
                        String string12 = dictationAccessibilityService.getString(R.string.pill_insert_anyway);
                        Rect rect3 = dictationAccessibilityService.focusBounds;
                        DictationStateProvider dictationStateProvider2 = new DictationStateProvider((byte) 4);
                        dictationStateProvider2.service = dictationAccessibilityService;
                        VarHandle.storeStoreFence();
                        viewCleanup11.showWithAction(string11, string12, rect3, dictationStateProvider2);
                    } else {
                        int iOrdinal = errorReason.ordinal();
                        int i = iOrdinal == 0 ? R.string.pill_no_microphone : iOrdinal == 5 ? R.string.pill_no_speech : iOrdinal == 6 ? R.string.pill_password_not_inserted : R.string.pill_failed;
                        ViewCleanup viewCleanup12 = dictationAccessibilityService.pill;
                        if (viewCleanup12 == null) {
                            Checks.fail("pill");
                            throw null;
                        }
                        String string13 = dictationAccessibilityService.getString(i);
                        viewCleanup12.show(string13, dictationAccessibilityService.focusBounds, 2000L);
                    }
                } else {
                    // StateReset only resets the bubble and updates the focus state, with no pill.
                    // Any state the chain does not match is logged as unknown and the method
                    // returns null.
                    if (!Checks.areEqual(dictationState, StateReset.INSTANCE)) {
                        Errors.logUnknown();
                        return null;
                    }
                    dictationAccessibilityService.resetBubble();
                    dictationAccessibilityService.updateFocusState();
                }
            }
        }
        // Every handled state returns Unit.
        return kotlin.Unit.INSTANCE;
    }

    public DictationStateHandler(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }
}
