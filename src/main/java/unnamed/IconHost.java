package unnamed;

import android.view.View;

/** The end part of a text field's layout (Material's end compound layout): the end icon and the suffix text. */
public class IconHost {
    public final View endIconView;
    public CharSequence suffixText;

    public IconHost(View endIconView) {
        this.endIconView = endIconView;
    }

    public boolean isEndIconVisible() {
        return endIconView.getVisibility() == View.VISIBLE;
    }

    public void setEndIconVisible(boolean visible) {
        endIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
