package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

/** Stand-in for AppCompatSpinner's dropdown dismiss listener: it removes the popup's layout listener. */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public SpinnerDropdown popup;
    public LayoutObserver layoutListener;

    @Override
    public void onDismiss() {
        ViewTreeObserver observer = popup.spinner.getViewTreeObserver();
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
