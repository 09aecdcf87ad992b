/*
 * Touch listener for a dialog window. Touches inside the content view, offset by offsetX and
 * offsetY, return false and are handled normally. Any other touch is copied, an ACTION_UP becomes
 * ACTION_OUTSIDE, and the copy goes to delegate.onTouchEvent after a performClick.
 */
package unnamed;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public final class OutsideTouchListener implements View.OnTouchListener {
    public android.app.Dialog delegate;
    public int offsetX;
    public int offsetY;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        RectF rectF = new RectF(this.offsetX + content.getLeft(), this.offsetY + content.getTop(), this.offsetX + content.getLeft() + content.getWidth(), this.offsetY + content.getTop() + content.getHeight());
        if (rectF.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == 1) {
            obtain.setAction(4);
        }
        view.performClick();
        return this.delegate.onTouchEvent(obtain);
    }
}
