package unnamed;

/** Stand-in for the library result type the tree's DoneResult implements: the tree uses none of its members. */
public interface Result2 {
}
