/*
 * Content frame that passes key events and outside touches to a ReceiverHost. Key events go to the
 * host first, and the frame handles them only if the host does not consume them. A press that
 * lands outside the frame closes the host's panel in state 0.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DecorContentFrame extends ContentFrameLayout
{
    public final ReceiverHost delegate;
    
    public DecorContentFrame(final ReceiverHost delegate, final ThemeWrapper context) {
        super(context);
        this.delegate = delegate;
    }
    
    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // Because of the short-circuit, the framework never sees a key event that the host has
        // consumed.
        return this.delegate.handleKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }
    
    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        // Only ACTION_DOWN (0) is checked, and there is a 5-pixel tolerance; for example, with a
        // width of 300, x = 305 passes through and x = 306 closes the panel.
        if (motionEvent.getAction() == 0) {
            final int n = (int)motionEvent.getX();
            final int n2 = (int)motionEvent.getY();
            // a touch outside the frame closes the panel
            if (n < -5 || n2 < -5 || n > this.getWidth() + 5 || n2 > this.getHeight() + 5) {
                this.delegate.closePanel(this.delegate.getPanelState(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
    
    @Override
    public final void setBackgroundResource(final int n) {
        // Loads the resource through CompatUtils rather than the framework's own loader.
        this.setBackgroundDrawable(CompatUtils.loadDrawableCompat(this.getContext(), n));
    }
}
