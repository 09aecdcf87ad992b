package unnamed;

/** Stand-in for the minified view whose outline ShapeOutlineProvider gives: only the field it reads. */
public class OutlineOwner {
    public OutlineDelegate outlineDelegate;
}
