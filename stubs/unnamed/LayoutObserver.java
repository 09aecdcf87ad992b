package unnamed;

import android.view.ViewTreeObserver;

/** Stand-in for AppCompatSpinner's dropdown layout listener: re-shows the popup while the spinner is visible. */
public class LayoutObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    public final byte kind;
    public SpinnerDropdown target;

    public LayoutObserver(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        CompatSpinner spinner = target.spinner;
        if (spinner.isAttachedToWindow() && spinner.getGlobalVisibleRect(target.visibleRect)) {
            target.updateWidth();
            target.show();
        } else {
            target.dismiss();
        }
    }
}
