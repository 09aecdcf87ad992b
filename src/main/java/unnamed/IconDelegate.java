package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * What one end-icon mode of a text field does (Material's end icon delegate): its icon, its
 * listeners and how the icon shows; the icon view is the view its animators drive.
 */
public abstract class IconDelegate extends PopupController {
    public final IconHost host;
    public final View endIconView;

    public IconDelegate(IconHost host) {
        this.host = host;
        this.endIconView = host.endIconView;
        this.view = endIconView;
    }

    public abstract int getIconRes();

    public abstract int getContentDescriptionRes();

    public abstract View.OnFocusChangeListener getInputFocusListener();

    public abstract void attachEditText(EditText editText);

    /** Called when the suffix text shows or hides. */
    public abstract void onVisibilityChanged(boolean visible);

    public abstract void refreshIconVisibility();

    public abstract View.OnClickListener getIconClickListener();

    public abstract void postUpdate();

    public abstract void createAnimators();

    public abstract View.OnFocusChangeListener getIconFocusListener();
}
