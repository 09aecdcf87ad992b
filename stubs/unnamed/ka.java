package unnamed;

/** Stand-in for the minified view (ka) whose outline ShapeOutlineProvider gives: only the field it reads. */
public class ka {
    public la f;
}
