package unnamed;

/** Stand-in for the library interface the tree's Snapshot implements: the tree uses none of its members. */
public interface Snapshotable {
}
