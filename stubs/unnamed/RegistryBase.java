package unnamed;

/** Stand-in for the library base class of the tree's JobRegistry: the tree uses none of its members. */
public abstract class RegistryBase {
}
