package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Stand-in for Material's DrawableWithAnimatedVisibilityChange: only the members the tree's copies use. */
public abstract class AnimatableIndicator extends Drawable {
    public final Context context;
    public final IndicatorSpec spec;
    public final Paint paint = new Paint();
    public Object animationState;
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    public int gap;
    public float progress;

    public AnimatableIndicator(Context context, IndicatorSpec spec) {
        this.context = context;
        this.spec = spec;
    }

    public boolean updateVisibility(boolean visible, boolean restart, boolean animate) {
        // Ignores animate and starts neither showAnimator nor hideAnimator, unlike Material, whose
        // drawable animates the change of visibility when asked to.
        return super.setVisible(visible, restart);
    }

    public boolean isRunning() {
        return (showAnimator != null && showAnimator.isRunning()) || (hideAnimator != null && hideAnimator.isRunning());
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
