package unnamed;

/** What listens to a CheckableGroup; it declares no methods of its own. */
public interface CheckableGroupListener {
}
