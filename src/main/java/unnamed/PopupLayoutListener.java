/*
 * When the popup is dismissed, removes the stored global layout listener from the spinner's view
 * tree observer, so it stops firing after dismissal.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupLayoutListener implements PopupWindow.OnDismissListener {
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public SpinnerDropdown presenter;

    @Override
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserver = this.presenter.spinner.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }
}
