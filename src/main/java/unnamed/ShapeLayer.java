package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

/** The round thumb of the settings slider, filled with a colour that follows the view state. */
public final class ShapeLayer extends GradientDrawable {
    public ShapeLayer() {
        setShape(OVAL);
    }

    /** The dialog background: a rectangle whose corners come from its shape model. */
    public ShapeLayer(android.content.Context context, int defStyleAttr, int defStyleRes) {
        setShape(RECTANGLE);
    }

    /** Holds the shape model, as Material's drawable state does. */
    public static final class State {
        public ShapeModel shapeModel = new ShapeModelBuilder().build();
    }

    public final State state = new State();
    public float elevation;
    public boolean elevationOverlay;

    /** Material tints a surface by its elevation in dark themes; this shape only remembers it was asked to. */
    public void initElevationOverlay(android.content.Context context) {
        elevationOverlay = true;
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
    }

    /** Rounds the corners as the model says (top-left, top-right, bottom-right, bottom-left). */
    public void setShapeAppearanceModel(ShapeModel model) {
        state.shapeModel = model;
        float tl = model.topLeft.size;
        float tr = model.topRight.size;
        float br = model.bottomRight.size;
        float bl = model.bottomLeft.size;
        setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
    }

    public void setFillColor(ColorStateList color) {
        setColor(color);
    }

    /** Redraws the shape after its colours or size changed. */
    public void refresh() {
        invalidateSelf();
    }
}
