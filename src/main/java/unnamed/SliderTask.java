package unnamed;

import android.view.accessibility.AccessibilityEvent;

/**
 * Posted by the settings slider after its value changed: tells accessibility services the new
 * value once the changes have settled.
 */
public final class SliderTask implements Runnable {
    public SettingsSlider slider;

    @Override
    public void run() {
        slider.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }
}
