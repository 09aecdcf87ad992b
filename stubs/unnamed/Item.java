package unnamed;

/** Stand-in for the element type of ItemArray; it declares no members. */
public class Item {
}
