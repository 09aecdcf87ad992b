package unnamed;

import android.text.Editable;
import android.view.View;

/** A tap on the clear-text end icon: empties the field and updates the icon. */
public final class IconClickListener implements View.OnClickListener {
    public final PasswordToggleDelegate delegate;

    public IconClickListener(PasswordToggleDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        if (delegate.editText == null) return;
        Editable text = delegate.editText.getText();
        if (text != null) text.clear();
        delegate.refreshIconVisibility();
    }
}
