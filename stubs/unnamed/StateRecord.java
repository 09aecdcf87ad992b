package unnamed;

/** Stand-in for the library state record ConfigHolder refers to: the tree uses none of its members. */
public abstract class StateRecord {
}
