package unnamed;

import kz.ralvanix.diktant.service.DictationAccessibilityService;

/** Holds the accessibility service for the key handler and the bubble. */
public final class ServiceHolder {
    public DictationAccessibilityService service;

    /** True while a take is recording; keys then stop or cancel it. */
    public boolean isCancelled() {
        FragmentManager controller = service.controller;
        return controller != null && controller.isRecording();
    }
}
