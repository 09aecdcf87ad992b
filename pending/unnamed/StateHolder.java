package unnamed;

/**
 * Holds a CheckableGroup reference and declares no listener methods of its own.
 */
public final class StateHolder implements CheckableGroupListener {
    public CheckableGroup holder;
}
