package unnamed;

/** Stand-in for the library collection type that ItemArray implements; it declares no members. */
public interface ItemCollection {
}
