package unnamed;

/** A callback role that MultiHandler takes on; it declares no calls of its own. */
public interface VisibilityCallback {
}
