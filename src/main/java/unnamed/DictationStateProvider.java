/*
 * Supplies values and small actions for DictationAccessibilityService, picked by the kind byte.
 * Most kinds read from the service's current settings, kind 0 reads its input method, kind 9 reads
 * the keyguard state, and kinds 4, 5 and 6 perform an action and return Unit. The service field
 * must be set before getValue is called, since every kind reads it. A missing settings, controller
 * or keyguard field goes to requireField and then a thrown NullPointerException.
 */
package unnamed;

import android.accessibilityservice.InputMethod;
import android.app.KeyguardManager;
import android.content.Intent;
import android.util.Log;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kz.ralvanix.diktant.service.DictationAccessibilityService;
import kz.ralvanix.diktant.ui.HistoryActivity;

public final class DictationStateProvider implements ClickAction {
    public final byte kind;
    public DictationAccessibilityService service;

    public DictationStateProvider(byte b) {
        this.kind = b;
    }

    @Override
    public final Object getValue() {
        Unit unit = Unit.INSTANCE;
        DictationAccessibilityService dictationAccessibilityService = this.service;
        switch (this.kind) {
            case 0:
                DictationAccessibilityService dictationAccessibilityService2 = DictationAccessibilityService.instance;
                InputMethod inputMethod = dictationAccessibilityService.getInputMethod();
                // Returns the service's input method only when it is a DictationInputMethod;
                // otherwise null.
                return inputMethod instanceof DictationInputMethod ? (DictationInputMethod) inputMethod : null;
            case 1:
                DictationAccessibilityService dictationAccessibilityService3 = DictationAccessibilityService.instance;
                List<Integer> list = RecordingLimits.VALUES;
                PrefsStore settingsStore2 = dictationAccessibilityService.settings;
                if (settingsStore2 == null) {
                    Checks.requireField("settings");
                    throw null;
                }
                int i = settingsStore2.currentSettings().maxRecordingMin;
                // A stored minute count not in RecordingLimits.VALUES falls back to 3 minutes, so
                // 3 gives 3 * 60000 = 180000 ms.
                if (!list.contains(Integer.valueOf(i))) {
                    i = 3;
                }
                return Long.valueOf(i * 60000L);
            case 2:
                PrefsStore settingsStore22 = dictationAccessibilityService.settings;
                if (settingsStore22 == null) {
                    Checks.requireField("settings");
                    throw null;
                }
                Settings2 settings2 = settingsStore22.currentSettings();
                settings2.getClass();
                // The current settings are read, but the returned value is a fixed -62.5 whatever
                // they hold.
                return Double.valueOf(-62.5d);
            case 3:
                DictationAccessibilityService dictationAccessibilityService4 = DictationAccessibilityService.instance;
                PrefsStore settingsStore23 = dictationAccessibilityService.settings;
                if (settingsStore23 == null) {
                    Checks.requireField("settings");
                    throw null;
                }
                // Converts autoStopS from seconds to milliseconds in long arithmetic: 5 becomes
                // 5000.
                return Long.valueOf(((long) settingsStore23.currentSettings().autoStopS) * 1000);
            case 4:
                DictationAccessibilityService dictationAccessibilityService5 = DictationAccessibilityService.instance;
                Log.i("Diktant", "no speech insert tapped");
                FragmentManager dictationController = dictationAccessibilityService.controller;
                if (dictationController == null) {
                    Checks.requireField("controller");
                    throw null;
                }
                // The pending chunk and its TextResult are relaunched only when the current state
                // is a StateError that allows insert; execRunnable is cleared first, so a second
                // tap finds nothing pending.
                DictationState dictationState = (DictationState) ((StateHolder) dictationController.stateHolder).get();
                Pair pair = (Pair) dictationController.execRunnable;
                if (pair != null) {
                    PcmAudioChunk pcmAudioChunk = (PcmAudioChunk) pair.first;
                    TextResult recordMeta = (TextResult) pair.second;
                    if ((dictationState instanceof StateError) && ((StateError) dictationState).canInsert) {
                        dictationController.execRunnable = null;
                        CompatUtils.launchCoroutine((CoroutineScope) dictationController.scope, null, null, new UiTaskCoroutine(dictationController, pcmAudioChunk, recordMeta, null, (byte) 0), 3);
                    }
                }
                return unit;
            case 5:
                DictationAccessibilityService dictationAccessibilityService6 = DictationAccessibilityService.instance;
                Log.i("Diktant", "unconfirmed history tapped by=user");
                dictationAccessibilityService.startActivity(new Intent(dictationAccessibilityService, HistoryActivity.class).addFlags(268435456));
                return unit;
            case 6:
                DictationAccessibilityService dictationAccessibilityService7 = DictationAccessibilityService.instance;
                Log.i("Diktant", "mic closed after tail_ms=250");
                PrefsStore settingsStore24 = dictationAccessibilityService.settings;
                if (settingsStore24 == null) {
                    Checks.requireField("settings");
                    throw null;
                }
                // The cue tone plays only when the sound setting is on.
                if (settingsStore24.currentSettings().sound) {
                    dictationAccessibilityService.playCueTone();
                }
                return unit;
            case 7:
                PrefsStore settingsStore25 = dictationAccessibilityService.settings;
                if (settingsStore25 != null) {
                    return Boolean.valueOf(settingsStore25.currentSettings().pauseMedia);
                }
                Checks.requireField("settings");
                throw null;
            case 8:
                PrefsStore settingsStore26 = dictationAccessibilityService.settings;
                if (settingsStore26 != null) {
                    return Boolean.valueOf(settingsStore26.currentSettings().micBluetooth);
                }
                Checks.requireField("settings");
                throw null;
            case 9:
                PrefsStore settingsStore27 = dictationAccessibilityService.keyguard;
                if (settingsStore27 != null) {
                    // The keyguard holder's primary object is cast to KeyguardManager to ask
                    // whether the device is locked.
                    return Boolean.valueOf(((KeyguardManager) settingsStore27.primary).isKeyguardLocked());
                }
                Checks.requireField("keyguard");
                throw null;
            default:
                PrefsStore settingsStore28 = dictationAccessibilityService.settings;
                if (settingsStore28 == null) {
                    Checks.requireField("settings");
                    throw null;
                }
                Settings2 settings22 = settingsStore28.currentSettings();
                // The default kind packs the three smart-formatting flags into one TextOptions in
                // the order spaces, case, paragraphs.
                return new TextOptions(settings22.smartSpaces, settings22.smartCase, settings22.smartParagraphs);
        }
    }
}
