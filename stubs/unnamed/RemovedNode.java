package unnamed;

/** Stand-in for kotlinx-coroutines' Removed: marks a list node as unlinked and points at its successor. */
public final class RemovedNode {
    public LinkedNode ref;
}
