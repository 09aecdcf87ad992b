package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for AppCompat's AppCompatBackgroundHelper: only the members the tree's copies call; the platform view tints its own background. */
public final class BackgroundTintHelper {
    private final View view;

    public BackgroundTintHelper(View view) {
        this.view = view;
    }

    /** The view has already read android:backgroundTint and its mode. */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    }

    /** The view tints its background itself. */
    public void applySupportBackgroundTint() {
    }

    public void onSetBackgroundDrawable() {
    }

    public void onSetBackgroundResource(int resId) {
    }

    public ColorStateList getSupportBackgroundTintList() {
        return view.getBackgroundTintList();
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        view.setBackgroundTintList(tint);
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return view.getBackgroundTintMode();
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        view.setBackgroundTintMode(mode);
    }
}
