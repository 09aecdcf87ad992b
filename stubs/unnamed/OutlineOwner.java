package unnamed;

/** Stand-in for the view whose outline ShapeOutlineProvider gives: only the field it reads. */
public class OutlineOwner {
    public OutlineDelegate outlineDelegate;
}
