/*
 * Collects four public corner fields that callers assign directly. build passes them, in order, to
 * a new ShapeModel.
 */
package unnamed;

/** Builds a ShapeModel; corners left unset are square (size 0). */
public final class ShapeModelBuilder {
    public FixedCornerSize topLeft = new FixedCornerSize(0.0f);
    public FixedCornerSize topRight = new FixedCornerSize(0.0f);
    public FixedCornerSize bottomRight = new FixedCornerSize(0.0f);
    public FixedCornerSize bottomLeft = new FixedCornerSize(0.0f);

    public ShapeModel build() {
        return new ShapeModel(topLeft, topRight, bottomRight, bottomLeft);
    }
}
