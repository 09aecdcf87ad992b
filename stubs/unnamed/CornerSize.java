package unnamed;

/** Stand-in for Material's CornerSize: only the type the tree's copies name. */
public interface CornerSize {
}
