package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for AppCompat's AppCompatTextHelper (compound-drawable tint): only the members the tree's copies call; the platform TextView tints them itself. */
public final class TextCompatOverride {
    private final TextView view;

    public TextCompatOverride(TextView view) {
        this.view = view;
    }

    /** The view has already read android:drawableTint and its mode. */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    }

    /** The view tints its compound drawables itself. */
    public void applyCompoundDrawablesTints() {
    }

    /** The view applies the text appearance itself. */
    public void onSetTextAppearance(Context context, int resId) {
    }

    public ColorStateList getCompoundDrawablesTintList() {
        return view.getCompoundDrawableTintList();
    }

    public void setCompoundDrawablesTintList(ColorStateList tint) {
        view.setCompoundDrawableTintList(tint);
    }

    public PorterDuff.Mode getCompoundDrawablesTintMode() {
        return view.getCompoundDrawableTintMode();
    }

    public void setCompoundDrawablesTintMode(PorterDuff.Mode mode) {
        view.setCompoundDrawableTintMode(mode);
    }
}
