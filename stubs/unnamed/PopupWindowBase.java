package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

/** Stand-in for AppCompat's AppCompatPopupWindow: a platform PopupWindow made from style attributes. */
public class PopupWindowBase extends PopupWindow {
    public PopupWindowBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
