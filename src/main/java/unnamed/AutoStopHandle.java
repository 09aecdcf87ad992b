package unnamed;

import android.util.Log;

import kz.ralvanix.diktant.service.DictationAccessibilityService;

/**
 * The controller's silence auto-stop: getValue is the trailing silence in ms after which a take
 * stops (the auto-stop setting, DictationStateProvider kind 3; 0 = off), and accept stops the
 * recording take once the speech check has heard that much silence after speech.
 */
public final class AutoStopHandle implements ClickAction {
    public final DictationAccessibilityService service;
    public final DictationStateProvider setting;

    public AutoStopHandle(DictationAccessibilityService service) {
        this.service = service;
        this.setting = new DictationStateProvider((byte) 3);
        this.setting.service = service;
    }

    @Override
    public Object getValue() {
        return setting.getValue();
    }

    public void accept(long silenceMs) {
        FragmentManager controller = service.controller;
        if (controller == null || !controller.isRecording()) return;
        service.logTrigger("SILENCE", "STOP silence_ms=" + silenceMs, controller.getCurrentState());
        service.stopDictation();
    }
}
