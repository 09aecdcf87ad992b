package unnamed;

import android.view.View;

/** Focus moving to or from the field or its end icon shows or hides the icon. */
public final class IconFocusListener implements View.OnFocusChangeListener {
    public final PasswordToggleDelegate delegate;

    public IconFocusListener(PasswordToggleDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        delegate.animateVisibility(delegate.shouldShowIcon());
    }
}
