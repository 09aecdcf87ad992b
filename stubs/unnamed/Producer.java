package unnamed;

/** Stand-in for the library base type that SourceInterface marks; it declares no members. */
public interface Producer {
}
