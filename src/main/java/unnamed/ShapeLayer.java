package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

/** The round thumb of the settings slider, filled with a colour that follows the view state. */
public final class ShapeLayer extends GradientDrawable {
    public ShapeLayer() {
        setShape(OVAL);
    }

    public void setFillColor(ColorStateList color) {
        setColor(color);
    }

    /** Redraws the shape after its colours or size changed. */
    public void refresh() {
        invalidateSelf();
    }
}
