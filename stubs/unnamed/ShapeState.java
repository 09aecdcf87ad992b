package unnamed;

import android.graphics.drawable.Drawable;

/** Stand-in for Material's MaterialShapeDrawable.MaterialShapeDrawableState: only what the tree's copies use. */
public class ShapeState extends Drawable.ConstantState {
    public ShapeState() {
    }

    public ShapeState(ShapeState other) {
    }

    @Override
    public Drawable newDrawable() {
        return new ShapeStateDrawable(this);
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
