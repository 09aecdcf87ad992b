package unnamed;

/** Stand-in for the marker of Material's corner sizes that do not depend on the bounds. */
public interface ConstantValue {
}
