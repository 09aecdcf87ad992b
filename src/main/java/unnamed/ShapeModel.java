/*
 * Holds one corner size per corner, fixed at construction. toBuilder copies the four references
 * into a fresh ShapeModelBuilder, so a changed model can be built while this one stays as it is.
 */
package unnamed;

/** The corner sizes of a ShapeLayer (Material's ShapeAppearanceModel); change one through toBuilder. */
public final class ShapeModel {
    public final FixedCornerSize topLeft;
    public final FixedCornerSize topRight;
    public final FixedCornerSize bottomRight;
    public final FixedCornerSize bottomLeft;

    public ShapeModel(FixedCornerSize topLeft, FixedCornerSize topRight, FixedCornerSize bottomRight,
                      FixedCornerSize bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    public ShapeModelBuilder toBuilder() {
        // The builder shares these FixedCornerSize objects rather than new ones.
        ShapeModelBuilder builder = new ShapeModelBuilder();
        builder.topLeft = topLeft;
        builder.topRight = topRight;
        builder.bottomRight = bottomRight;
        builder.bottomLeft = bottomLeft;
        return builder;
    }
}
