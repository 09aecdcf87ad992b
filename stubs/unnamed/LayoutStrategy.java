package unnamed;

/** Stand-in for the layout-strategy supertype GroupLayout extends; it declares nothing itself. */
public interface LayoutStrategy {
}
