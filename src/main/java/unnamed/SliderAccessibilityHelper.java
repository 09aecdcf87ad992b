/*
 * Lets accessibility services read and drive the slider: the node mirrors its range and current
 * value, scroll actions are offered only while the slider is enabled and can still move that way,
 * and each scroll action moves it one step through moveTo.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

/**
 * Describes the settings slider to accessibility services as a seek bar with its range and value,
 * and moves it one step on the scroll actions.
 */
public final class SliderAccessibilityHelper extends View.AccessibilityDelegate {
    public SettingsSlider slider;
    /** The thumb's bounds on screen, for the node. */
    public Rect virtualViewBounds;

    public SliderAccessibilityHelper(SettingsSlider slider) {
        this.slider = slider;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(SeekBar.class.getName());
        info.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_FLOAT,
                slider.getValueFrom(), slider.getValueTo(), slider.getValue()));
        if (slider.isEnabled()) {
            // At the lower end no backward action is offered, so services never list a move that
            // cannot happen.
            if (slider.getValue() > slider.getValueFrom()) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
            }
            if (slider.getValue() < slider.getValueTo()) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
            }
        }
        slider.thumbBounds(virtualViewBounds);
        info.setBoundsInParent(virtualViewBounds);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (slider.isEnabled()) {
            // Without a step size, one step is a twentieth of the range, so a range of 0 to 100
            // moves 5 per action.
            float step = slider.stepSize > 0.0F ? slider.stepSize : (slider.getValueTo() - slider.getValueFrom()) / 20.0F;
            if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
                // The action's result is whatever moveTo returns.
                return slider.moveTo(slider.getValue() + step);
            }
            if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
                return slider.moveTo(slider.getValue() - step);
            }
        }
        // Other actions, and any action on a disabled slider, get the default handling.
        return super.performAccessibilityAction(host, action, args);
    }
}
