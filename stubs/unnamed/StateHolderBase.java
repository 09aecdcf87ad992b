package unnamed;

/** Stand-in for the library base class of the tree's ByteStateHolder: the tree uses none of its members. */
public abstract class StateHolderBase {
}
